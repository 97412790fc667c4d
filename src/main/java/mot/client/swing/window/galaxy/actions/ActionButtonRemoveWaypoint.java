/*
 * Galaxy-map menu button that asks ProxyStore to set the fleet waypoint with a null orbit, passing
 * itself as both trailing callback arguments. When the request completes, complete redraws the map
 * panel and then refreshes the holding panel's selection so the change is shown.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.GalaxyWindowStateHoldingPanel;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * When a spacecraft/fleet is selected on the galaxy map, allows to give cancel
 * any waiting way points
 */
public class ActionButtonRemoveWaypoint extends GalaxyWindowMenuButton implements
        CompletedCallback, MotGalaxyMapActions {

    /**
     * Kept only so complete can refresh the selection display after the server reply.
     */
    private GalaxyWindowStateHoldingPanel holdingPanel;

    public ActionButtonRemoveWaypoint(GalaxyWindowListener listener,
            GalaxyWindowStateHoldingPanel holdingPanel) throws ApplicationError {
        super(listener, "Remove Waypoint", null);
        this.holdingPanel = holdingPanel;
        setTip(GameStrings.removeWayPointTooltip);
    }
    
    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        // The null orbit is the only difference from ActionButtonSetWaypoint, which passes the
        // selected object's orbit to the same call.
        ProxyStore.getInstance().setFleetWayPoint(null, this, this);
    }

    @Override
    public void complete(Object object) throws ApplicationError, ValidationError {
        // The map is rebuilt before the selection is refreshed, so the selection panel reads the
        // redrawn state.
        this.view.getMapPanel().rebuildContent();
        holdingPanel.updateSelection();
    }    

}
