/*
 * Button that sends a privatise command for the fleet selected in orbit on the galaxy map.
 * _doAction stores the chosen fleet in a field, and complete, invoked when the proxy finishes,
 * uses it to refresh that fleet's entry in the map panel.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapButtonPrivatiseFleet extends GalaxyMapButton implements
		MotGalaxyMapActions, CompletedCallback {
	
	/**
	 * Written by _doAction before the request and read by complete. It keeps the last fleet sent.
	 */
	private FleetDelegate fleet;

	public GalaxyMapButtonPrivatiseFleet(GalaxyWindowListener listener, int panelWidth, int panelHeight) throws ApplicationError {
		super(listener, "Privatise Fleet", null, panelWidth, panelHeight);
		setTip(L.PRIVATISE_A_FLEET);
	}

    protected void _doAction() throws ApplicationError, ValidationError {
    	MainWindow window = MainWindow.getInstance();
        MoveableOwnedObjectDelegate mo = listener.getSelectedCraftBaseInOrbit();
        // Any selected craft or base that is not a fleet is rejected, as is an empty selection.
        if ( mo == null || ! (mo instanceof FleetDelegate)) {
            throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_FLEET_FIRST);
        }
        fleet = (FleetDelegate)mo;
        ProxyStore.getInstance().fleetPrivatiseCmd(fleet, this, this);
    }

	/**
	 * Skips the refresh if no fleet was ever recorded. The result argument is unused.
	 */
	public void complete(Object result) throws ApplicationError, ValidationError {
		if ( fleet != null) {
		    GalaxyMapPanel panel = listener.getView().getMapPanel();
	        panel.updateMooList(fleet);
		}
	}
}
