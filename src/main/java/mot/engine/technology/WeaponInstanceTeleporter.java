/*
 * Moves a target craft to a random free location in the same battle. A shot first goes through
 * encumbrance handling. It then checks immunity and allocates shots, and only a non-immune target
 * gets a destination, which a chance roll on the weapon's damage can still cancel. The fire event
 * is scheduled holding the target's pre-teleport state. If the craft is moved, a separate teleport
 * event is multicast, the event's new target state is filled in, and only then is the scheduled
 * event sent.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.L;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattleStation;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.HoloCraft;
import mot.engine.event.BattleCraftTeleportEF;
import mot.engine.event.BattleWeaponFireEF;

public class WeaponInstanceTeleporter extends WeaponInstance {
    public WeaponInstanceTeleporter(TechnologyBundle weaponBundle, WeaponBayDetails details) {
        super(weaponBundle, false, false, details);
    }

    public WeaponInstanceTeleporter(Weapon weapon, WeaponBayDetails details) {
        super(weapon, 1, false, false, details);
    }

    @Override
    public void fire(BattleObject shooter, BattleObject target, int usages) throws ApplicationError {
        stateUpdateNeeded = true;

        if (handleEncumbants(shooter, target, usages)) {
            return;
        }

        // Anything that is not a plain BattleCraft counts as immune even when isImune is false, so
        // a BattleStation can never be teleported.
        boolean immune = isImune(target) || (!(target instanceof BattleCraft) || (target instanceof BattleStation));

        Battle battle = shooter.getBattle();
        Location targetLocation = null;

        // Shots are allocated on every path past the encumbrance check, immune targets included;
        // qty is used here only in the debug log.
        int qty = allocateShots(usages, true);

        if (!immune) {
            targetLocation = battle.getRandomFreeLocationFor(target);
            // A destination is picked first and then dropped when this roll fails, so a null
            // location below means the shot failed.
            if (!Utils.random(getDamage())) {
                targetLocation = null;
            }
        }

        if (Logger.isDebug()) {
            Logger.logDebug("Teleporter.fire() " + shooter.getName() + " fires " + weapon.getName() + "X" + qty + " at " + target.getName() + " dest="
                    + targetLocation);
        }

        String onFailMessage = null;
        // Immunity wins over a failed roll; a null message marks success.
        if (immune) {
            onFailMessage = weapon.getName() + " " + L.immuneLabel;
        } else if (targetLocation == null) {
            onFailMessage = getDefaultFailMessage();
        }

        // The target state passed here is taken before any move; the post-move state is set on the
        // event just before it is sent.
        BattleWeaponFireEF fire = new BattleWeaponFireEF(shooter, target, getWeapon(), 0, 0, null, onFailMessage, false, shooter.getCraftState(), target.getCraftState(), null, null);

        MotEngine.instance.getProxyManager().scheduleMulticast(fire, shooter.getBattle().getStartingUserPlayers());

        // AddState that actually has the target location
        if ((target instanceof BattleCraft) && targetLocation != null) {
            BattleCraft t = (BattleCraft) target;
            CraftStateFactory before = t.getCraftState();
            t.getLocation().shiftTo(targetLocation);
            CraftStateFactory after = t.getCraftState();

            BattleCraftTeleportEF tele = new BattleCraftTeleportEF(t, before, after, 0);
            MotEngine.instance.getProxyManager().multicast(tele, shooter.getBattle().getStartingUserPlayers());

            // Runs only after the location has shifted, so incumbents are activated at the new
            // spot.
            t.activateIncumbentsAt(targetLocation);
        }

        fire.setNewTargetState(target.getCraftState());
        MotEngine.instance.getProxyManager().sendScheduledEvent(fire);

    }

    @Override
    public void fire(BattleObject shooter, Location location, int shots) {

    }

    @Override
    public boolean willHaveAnEffectOn(BattleObject target) throws ApplicationError {
        // Null targets, non-craft objects, stations and HoloCraft all report no effect.
        return target != null && target instanceof BattleCraft && !(target instanceof BattleStation) && !(target instanceof HoloCraft);
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {

        return false;
    }
}
