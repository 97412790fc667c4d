/*
 * Map button with shortcut 'b' that bombards an enemy planet from the selected craft base in
 * orbit. The checks run in order: a craft must be selected, the stellar object must be owned by an
 * enemy of the current owner, it must be a solar system, and the listener must return a planet.
 * Only then is the command sent, with control adding transports. On completion the map is
 * refreshed and the craft's moo list updated.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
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

public class GalaxyMapButtonCraftBombard extends GalaxyMapButton implements MotGalaxyMapActions, CompletedCallback
    {
    /**
     * Kept from the last action for use in complete.
     */
    private MoveableOwnedObjectDelegate craft;

    public GalaxyMapButtonCraftBombard(GalaxyWindowListener listener, int x, int y) throws ApplicationError
        {
        super(listener, "Bombard", 'b', x, y);
        setTip(L.BOMBARD_AN_ENEMY_PLANET);
        }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError
        {
        UserPlayerDelegate owner = MainWindow.getOwner();
        craft = listener.getSelectedCraftBaseInOrbit();
        if (craft == null)
            throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_CRAFT_FIRST);

        // only bombard when an enemy owns the stellar object
        StellarObjectDelegate stellar = DeligateCacheManager.getStellarObject(craft.getOrbit().getStellarObject());
        // An unowned location, or one owned only by non-enemies, gives the no-enemy validation
        // error before the object type is checked.
        if (stellar.hasOwner() && owner.isEnemy(stellar.getOwners()))
            {
            if (stellar instanceof SolarSystemDelegate)
                {
                PlanetDelegate planet = listener.getColonyToAttack(craft.getOrbit(), false, false);
                // When no planet is chosen, the method returns quietly, with no command and no
                // error.
                if (planet != null)
                    {
                    boolean includeTransports = isControlKeyDown();
                    ProxyStore.getInstance().craftBombardPlanetCmd(craft, planet, includeTransports, this, this);
                    }
                }
            else
                throw new ValidationError(L.INVALID_COMMAND_CANNOT_ATTACK_THIS_TYPE_OF_STELLAR_OBJECT);
            }
        else
            throw new ValidationError(L.INVALID_COMMAND_YOU_DO_NOT_HAVE_AN_ENEMY_AT_THIS_LOCATION);
        }

    @Override
    public void complete(Object object) throws ApplicationError, ValidationError
        {
        GalaxyWindowView view = listener.getView();
        GalaxyMapPanel mapPanel = view.getMapPanel();
        // The panel is fetched again after refresh, so the moo list update goes to whatever panel
        // the view holds at that point.
        mapPanel.refresh();
        mapPanel = view.getMapPanel();
        if (craft != null)
            mapPanel.updateMooList(craft);
        }

    }
