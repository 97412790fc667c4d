/*
 * Button that clears a fleet waypoint by sending a null orbit through setFleetWayPoint. No
 * selection is checked here. When the proxy completes, the map selection, map content and context
 * panel are refreshed.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowContextPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapButtonRemoveWaypoint extends GalaxyMapButton implements MotGalaxyMapActions, CompletedCallback {

	public GalaxyMapButtonRemoveWaypoint(GalaxyWindowListener listener,
			int panelWidth, int panelHeight) throws ApplicationError {
		super(listener, "Remove Waypoint", null, panelWidth, panelHeight);
        setTip(L.REMOVE_WAYPOINT_TT);
	}

	@Override
	protected void _doAction() throws ApplicationError, ValidationError {
		// A null orbit is sent in place of a target. This class does not choose which fleet is
		// affected.
		ProxyStore.getInstance().setFleetWayPoint(null,this, this);
	}
	
    /**
     * The selection is updated before content is rebuilt. The context panel may be absent.
     */
    public void complete(Object result) throws ApplicationError, ValidationError {
        GalaxyMapPanel panel = listener.getView().getMapPanel();
        panel.updateSelection();
        panel.rebuildContent();
        GalaxyWindowContextPanel ctxPanel = listener.getView().getContextPanel();
        if ( ctxPanel != null) {
            ctxPanel.updateSelectionState();
        }
    }

}
