/*
 * Galaxy-map button that asks the server to take the leader away from the selected solar system or
 * fleet. _doAction requires the selection to carry a leader and reads that leader's name. It then
 * calls ProxyStore.assignLeader with a null target and this object as callback. Failures surface
 * as ValidationError before any request, and complete refreshes the map panel and the context
 * panel once the proxy finishes.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowContextPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.leaders.Leader;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapButtonLeaderRemove extends GalaxyMapButton implements
        MotGalaxyMapActions, CompletedCallback {
    /**
     * Shared static cursor, read and advanced only by selectLeader.
     */
    private static int lastIndex = 0;

    public GalaxyMapButtonLeaderRemove(GalaxyWindowListener listener, int panelWidth, int panelHeight) throws ApplicationError {
        super(listener, "Remove Leader", null, panelWidth, panelHeight);
        setTip(L.REMOVE_LEADER_TT);
    }

    protected void _doAction() throws ApplicationError, ValidationError {
        MainWindow window = MainWindow.getInstance();
        NamedObjectDelegate object = listener.getSelection();
        if ( object == null) {
        	throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_OBJECT_FIRST);
        }
        String id = null;
        String leaderId = null;
        // A system without a leader object is rejected before its leader name is read.
        if ( object instanceof SolarSystemDelegate) {
            id = ((SolarSystemDelegate)object).getName();
            if ( ((SolarSystemDelegate)object).getLeader() == null) {
            	throw new ValidationError(L.INVALID_COMMAND_NO_LEADER_TO_ASSIGN);
            }
            leaderId = ((SolarSystemDelegate)object).getLeaderName();
        }
        // Same rule for fleets. A selection of any other type leaves leaderId null.
        if ( object instanceof FleetDelegate) {
            id = ((FleetDelegate)object).getName();
            if ( ((FleetDelegate)object).getLeader() == null) {
            	throw new ValidationError(L.INVALID_COMMAND_NO_LEADER_TO_ASSIGN);
            }
            leaderId = ((FleetDelegate)object).getLeaderName();
        }
        // Catches selections of other types, and a leader object whose name is null.
        if ( leaderId == null) {
        	throw new ValidationError(L.INVALID_COMMAND_NO_LEADER_TO_ASSIGN);
        }
        // Differs from the assign request only in passing null as the target id, so the request
        // carries just the leader's name.
        ProxyStore.getInstance().assignLeader(leaderId, null, this, this);
    }
    
    /**
     * Same rotation as the assign button: a single entry is returned directly; otherwise the
     * cursor wraps to 0 once it reaches the pool length. For a pool of two, successive calls give
     * indexes 0, 1, 0.
     */
    public String selectLeader(Leader[] pool) {
        if ( pool == null || pool.length == 0) {
            return null;
        }
        
        if (pool.length == 1) {
            return pool[0].getName();
        }
        if ( lastIndex >= pool.length) {
            lastIndex = 0;
        }
        Leader l = pool[lastIndex++]; 
        return l.getName();
    }

	/**
	 * Refreshes the map selection before rebuilding its content. The context panel is optional.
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
