/*
 * Menu button that asks the proxy store to delete the trade route between two named solar systems,
 * then refreshes the galaxy window once the request reports completion. The button passes itself
 * to the proxy call, and the proxy later calls its complete method. Only then are the map, the
 * context panel and the status panel redrawn.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonDeleteTradeRoute extends GalaxyWindowMenuButton implements MotGalaxyMapActions, CompletedCallback
    {
    /**
     * Endpoint names of the route, fixed at construction and sent unchanged with every delete
     * request.
     */
    private String solarSystemName1;
    private String solarSystemName2;

    public ActionButtonDeleteTradeRoute (String solarSystemName1,String solarSystemName2, GalaxyWindowListener listener) throws ApplicationError
        {
        super(listener, "Delete Trade Route", null);
        this.solarSystemName1 = solarSystemName1;
        this.solarSystemName2 = solarSystemName2;
        setTip(L.DELETE_TRADE_ROUTE);
        }

    @Override
    protected void performAction() throws ApplicationError, ValidationError
        {
        ProxyStore.getInstance().deleteTradeRoute(solarSystemName1,solarSystemName2, this, this);
        }

    @Override
    public void complete (Object result) throws ApplicationError, ValidationError
        {
        // The map selection and content are rebuilt first, then the context panel selection, then
        // the owner's status, so that no panel still shows the deleted route.
        GalaxyWindowView view = listener.getView ();
        GalaxyMapPanel mapPanel = view.getMapPanel ();
        mapPanel.updateSelection();
        mapPanel.rebuildContent ();
        
        view.getContextPanel().updateSelectionState();
        
        view.getStatusPanel().updateStatus (MainWindow.getOwner());
        }
    
    }
