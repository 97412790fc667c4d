/*
 * Galaxy-map button that asks the server to put a leader in charge of the selected solar system or
 * fleet. _doAction reads the listener's current selection and takes the owner's governor pool for
 * a solar system or its general pool for a fleet. It picks one leader name through selectLeader
 * and passes the request to ProxyStore with this object as callback. Bad selections and empty
 * pools raise ValidationError before any request is sent, and complete refreshes the map and
 * context panels afterwards.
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

public class GalaxyMapButtonLeaderAssign extends GalaxyMapButton implements
        MotGalaxyMapActions, CompletedCallback {
    /**
     * Static, so every instance shares one rotation cursor; repeated assigns from a multi-leader
     * pool cycle through it instead of always taking the first leader.
     */
    private static int lastIndex = 0;

    public GalaxyMapButtonLeaderAssign(GalaxyWindowListener listener, int panelWidth, int panelHeight) throws ApplicationError {
        super(listener, "Assign Leader", null, panelWidth, panelHeight);
        setTip(L.ASSIGN_LEADER);
    }

    protected void _doAction() throws ApplicationError, ValidationError {
        MainWindow window = MainWindow.getInstance();
        NamedObjectDelegate object = listener.getSelection();
        if ( object == null) {
        	throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_OBJECT_FIRST);
        }
        String id = null;
        Leader[] leaderPool = null;
        if ( object instanceof SolarSystemDelegate) {
            id = ((SolarSystemDelegate)object).getName();
            leaderPool = MainWindow.getOwner().getLeaderPoolGovernor();
        }
        // A selection that is neither a solar system nor a fleet leaves id null and is rejected
        // just below.
        if ( object instanceof FleetDelegate) {
            id = ((FleetDelegate)object).getName();
            leaderPool = MainWindow.getOwner().getLeaderPoolGeneral();
        }
        if (id == null) {
        	throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_OBJECT_FIRST);
        }
        
        if ( leaderPool == null ) {
        	throw new ValidationError(L.INVALID_COMMAND_NO_LEADER_TO_ASSIGN);
	    }
        // selectLeader also returns null for an empty array, so an empty pool ends at the same
        // error as a missing one.
        String leaderId = selectLeader(leaderPool);
	    if ( leaderId == null) {
	    	throw new ValidationError(L.INVALID_COMMAND_NO_LEADER_TO_ASSIGN);
	    }
        // This button is passed in both trailing positions; as the CompletedCallback, its complete
        // method refreshes the view.
        ProxyStore.getInstance().assignLeader(leaderId, id, this, this);
    }
    
    /**
     * A one-leader pool always yields that leader without moving lastIndex. Otherwise an
     * out-of-range cursor wraps to 0 before use, which also covers a shrunken pool. Example with
     * three leaders and lastIndex 0: calls return indexes 0, 1, 2, and the fourth call sees 3 >=
     * 3, resets, and returns index 0.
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
	 * The result is ignored. The map selection is updated before its content is rebuilt, and the
	 * context panel may be null.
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
