/*
 * Map button, without a shortcut, that deploys the selected moo in orbit through the proxy store.
 * The stellar object and planet for that orbit are sent with the request. On completion the
 * selection is updated if the moo is still in the cache, or cleared if it is gone, and then the
 * map and owner status are rebuilt.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class GalaxyMapButtonCraftDeploy extends GalaxyMapButton implements MotGalaxyMapActions, CompletedCallback
    {

    /**
     * Kept from the last action so that complete can look it up again by name.
     */
    private MoveableOwnedObjectDelegate moo;

    public GalaxyMapButtonCraftDeploy(GalaxyWindowListener listener, int x, int y) throws ApplicationError
        {
        // With a null shortcut, no key listener is registered and the tip has no shortcut suffix.
        super(listener, "Deploy", null, x, y);
        setTip(L.DEPLOY_THE_CURRENTLY_SELECTED_MOO);
        }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError
        {
        MainWindow.getOwner();
        moo = listener.getSelectedMooInOrbit();
        if (moo == null)
            throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_CRAFT_FIRST);
        OrbitVO orbit = moo.getOrbit();
        // Both lookups use the same orbit of the selected moo.
        StellarObjectDelegate stellarObject = DeligateCacheManager.getStellarObject(orbit);
        PlanetDelegate planet = DeligateCacheManager.getPlanet(orbit);

        // request the deploy through the proxy store
        ProxyStore.getInstance().mooDeploy(moo, stellarObject, planet, this, this);
        }

    @Override
    public void complete(Object object) throws ApplicationError, ValidationError
        {
        GalaxyWindowView view = listener.getView();
        GalaxyMapPanel mapPanel = view.getMapPanel();
        // if the moo still exists then update the selection, otherwise clear it
        if (moo != null && DeligateCacheManager.getMoo(moo.getName()) != null)
            mapPanel.updateSelection();
        else
            listener.clearSelection();
        // rebuild the graphics
        mapPanel.rebuildContent();
        // Runs after the map rebuild, on every completion, whether or not the moo survived.
        view.getStatusPanel().updateStatus(MainWindow.getOwner());
        }
    }
