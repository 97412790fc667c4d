/*
 * Button that sets a fleet waypoint to the orbit of the selected stellar object or planet.
 * _doAction checks the selection, takes its OrbitVO, sends it through setFleetWayPoint with this
 * object as callback, and returns. Any other selection raises ValidationError. Once the proxy
 * completes, complete refreshes the map selection and content and, if present, the context panel.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowContextPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class GalaxyMapButtonSetWaypoint extends GalaxyMapButton implements MotGalaxyMapActions, CompletedCallback {

	public GalaxyMapButtonSetWaypoint(GalaxyWindowListener listener,
			int panelWidth, int panelHeight) throws ApplicationError {
		super(listener, "Set Waypoint", null, panelWidth, panelHeight);
        setTip(L.SET_WAYPOINT);
	}

	@Override
	protected void _doAction() throws ApplicationError, ValidationError {
        MainWindow window = MainWindow.getInstance();
        NamedObjectDelegate object = listener.getSelection();
        if ( object == null) {
        	throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_OBJECT_FIRST);
        }
        // Stellar objects are tested first, so an object matching both types takes this branch.
        if (object instanceof StellarObjectDelegate)
        {
        	OrbitVO orbit = ((StellarObjectDelegate)object).getOrbit();
        	ProxyStore.getInstance().setFleetWayPoint(orbit,this, this);
            // Returning here keeps control from reaching the closing throw.
            return;
        }
        if (object instanceof PlanetDelegate)
        {
        	OrbitVO orbit = ((PlanetDelegate)object).getOrbit();
        	ProxyStore.getInstance().setFleetWayPoint(orbit,this, this);
            return;
        }
    	// Reached for any selection that is neither type, with the same message as an empty
    	// selection.
    	throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_OBJECT_FIRST);
	}
	
    /**
     * The result is ignored. The selection is updated before the map content is rebuilt, and a
     * null context panel is skipped.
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
