/*
 * Menu button that opens a FleetDetailsWindow for the fleet currently selected on the galaxy map,
 * clearing the map selection first.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.craft.FleetDetailsWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Command button for viewing the details of a selected fleet
 */
public class ActionButtonCraftViewAFleetDetails extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonCraftViewAFleetDetails(GalaxyWindowListener listener) throws ApplicationError {
		super(listener, "A Fleet Details", null);
		setTip(GameStrings.fleetDetailsTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		MoveableOwnedObjectDelegate selection = this.listener.getSelectedMoo();
		// When nothing is selected, or the selection is a single craft or any other non-fleet
		// object, the button does nothing and raises no error.
		if ((selection != null)&&((selection instanceof FleetDelegate))) {
			UserPlayerDelegate planetOwner = this.getOwner();

			// The fleet is already held in the local selection, so clearing the map selection here
			// does not change which fleet the window shows.
			mainWindow.getGalaxyMapListener().clearSelection();
			new FleetDetailsWindow(null, planetOwner, (FleetDelegate)selection);
		}
	}
}
