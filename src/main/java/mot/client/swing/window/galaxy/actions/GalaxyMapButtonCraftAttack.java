/*
 * Map button with shortcut 'a' that sends an attack command for the selected craft or fleet in
 * orbit. Inside a solar system the listener picks the planet to attack; elsewhere no planet is
 * sent. Holding control includes transports. When the proxy completes, the map refreshes the moo
 * list for the attacking craft.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapButtonCraftAttack extends GalaxyMapButton implements MotGalaxyMapActions, CompletedCallback
    {
    /**
     * Remembered from the last action so that complete, which runs later, knows which craft to
     * refresh.
     */
    private MoveableOwnedObjectDelegate craft;

    public GalaxyMapButtonCraftAttack(GalaxyWindowListener listener, int x, int y) throws ApplicationError
        {
        super(listener, "Attack", 'a', x, y);
        setTip(L.ATTACK_AN_ENEMY_PLANET_CRAFT_OR_FLEET);
        }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError
        {
        craft = listener.getSelectedMooInOrbit();
        // Without a selected moo in orbit, nothing is sent and a validation error is raised
        // instead.
        if (craft == null)
            throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_CRAFT_FIRST);

        // The stellar object is resolved through the cache from the orbit's reference, and its
        // type decides whether a target planet is chosen.
        StellarObjectDelegate stellarObject = DeligateCacheManager.getStellarObject(craft.getOrbit().getStellarObject());
        boolean includeTransports = isControlKeyDown();
        if (stellarObject instanceof SolarSystemDelegate)
            {
            PlanetDelegate planet = listener.getColonyToAttack(craft.getOrbit(), true, true);
            ProxyStore.getInstance().craftAttackCmd(craft, planet, includeTransports, this, this);
            }
        else
            ProxyStore.getInstance().craftAttackCmd(craft, null, includeTransports, this, this);

        // Shown right after the command is sent, before completion, since the attack only resolves
        // at the end of the turn.
        MainWindow.getInstance().showTemporaryMessage(L.BATTLES_OCCUR_AT_END_OF_TURN, true, null, 0);
        }

    @Override
    public void complete(Object object) throws ApplicationError, ValidationError
        {
        GalaxyMapPanel mapPanel = listener.getView().getMapPanel();
        if (craft != null)
            mapPanel.updateMooList(craft);
        }

    }
