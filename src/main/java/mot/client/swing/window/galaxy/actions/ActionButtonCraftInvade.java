/*
 * An "Invade" menu button, shortcut 'i', that sends the selected transport to invade a colony. The
 * checks run in order: an object must be selected, the orbited body must be owned by an enemy, it
 * must be a solar system, and the selection must be a transport. Each check has its own error
 * message. Only then does the listener supply a colony, and the invasion is sent only if one is
 * returned.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftInvade extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
    public ActionButtonCraftInvade(GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Invade", new Character('i'));
        setTip(GameStrings.invadeTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        MainWindow.getInstance();
        UserPlayerDelegate player = this.getOwner();
        MoveableOwnedObjectDelegate attacker = listener.getSelectedMooInOrbit();
        if (attacker == null) {
            throw new ValidationError(GameStrings.selectCraftFirst);
        }
        // The orbited body is looked up in the delegate cache from the orbit's stellar object
        // reference.
        StellarObjectDelegate destination = DeligateCacheManager.getStellarObject(attacker.getOrbit().getStellarObject());
        if ((destination.hasOwner()) && (player.isEnemy(destination.getOwners()))) {
            if ((destination instanceof SolarSystemDelegate) == false) {
                throw new ValidationError(GameStrings.cannotAttackStellarType);
            }
            // A craft or fleet in orbit over a valid enemy system is still refused here; only a
            // transport can invade.
            if ((attacker instanceof TransportDelegate) == false) {
                throw new ValidationError(GameStrings.invalidInvadeCommand);
            }
            TransportDelegate transport = (TransportDelegate) attacker;
            PlanetDelegate target = listener.getColonyToAttack(attacker.getOrbit(), false, false);
            // If no colony is chosen, nothing is sent and no error is raised.
            if (target != null) {
                ProxyStore.getInstance().invadePlanet(transport, target, this);
            }
        } else {
            throw new ValidationError(GameStrings.noEnemyHere);
        }
    }
}
