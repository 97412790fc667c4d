/*
 * A "Bombard" menu button, shortcut 'b', that bombards a colony in the system the selected craft
 * or base is orbiting. The orbited body must have an owner the player counts as an enemy, or
 * noEnemyHere is raised. It must also be a solar system, or cannotAttackStellarType is raised. The
 * listener then supplies the target colony, and the command is sent only when one is returned.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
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

public class ActionButtonCraftBombard extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
    public ActionButtonCraftBombard(GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Bombard", new Character('b'));
        setTip(GameStrings.bombardTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        MainWindow.getInstance();
        // The owning player is needed for the enemy test on the orbited body's owners.
        UserPlayerDelegate player = this.getOwner();
        MoveableOwnedObjectDelegate attacker = listener.getSelectedCraftBaseInOrbit();
        if (attacker == null) {
            throw new ValidationError(GameStrings.selectCraftFirst);
        }
        StellarObjectDelegate destination = DeligateCacheManager.getStellarObject(attacker.getOrbit().getStellarObject());
        // Both conditions must hold. An unowned body, or one owned by a non-enemy, falls through
        // to noEnemyHere.
        if ((destination.hasOwner()) && (player.isEnemy(destination.getOwners()))) {
            if ((destination instanceof SolarSystemDelegate) == false) {
                throw new ValidationError(GameStrings.cannotAttackStellarType);
            }
            // If no colony comes back, nothing is sent and no error is raised.
            PlanetDelegate target = listener.getColonyToAttack(attacker.getOrbit(), false, false);
            if (target != null) {
                ProxyStore.getInstance().craftBombardPlanetCmd(attacker, target, this);
            }
        } else {
            throw new ValidationError(GameStrings.noEnemyHere);
        }
    }
}
