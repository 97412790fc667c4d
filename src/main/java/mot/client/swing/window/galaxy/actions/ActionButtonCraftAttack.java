/*
 * An "Attack" menu button, shortcut 'a', that sends an attack command for the selected craft or
 * base in orbit. If the orbited stellar object is a solar system, the listener first supplies a
 * colony to attack. Otherwise the command is sent with no target. A temporary note about battles
 * is shown once the command call returns.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftAttack extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
    public ActionButtonCraftAttack(GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Attack", new Character('a'));
        setTip(GameStrings.attackEnemyTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        this.getOwner();
        MoveableOwnedObjectDelegate attacker = listener.getSelectedCraftBaseInOrbit();

        if (attacker == null) {
            throw new ValidationError(GameStrings.selectCraftFirst);
        }
        // The orbited body is looked up in the delegate cache from the orbit's stellar object
        // reference.
        StellarObjectDelegate destination = DeligateCacheManager.getStellarObject(attacker.getOrbit().getStellarObject());
        if (destination instanceof SolarSystemDelegate) {
            // The colony chosen here is passed straight to the command, with no null check, unlike
            // in the bombard and invade buttons.
            PlanetDelegate target = listener.getColonyToAttack(attacker.getOrbit(), true, true);
            ProxyStore.getInstance().craftAttackCmd(attacker, target, this);
        } else {
            ProxyStore.getInstance().craftAttackCmd(attacker, null, this);
        }
        // Shown right after craftAttackCmd returns, before any outcome is known.
        MainWindow.getInstance().showTemporaryMessage(GameStrings.battlesOccurNote, true, null, 0);
    }
}
