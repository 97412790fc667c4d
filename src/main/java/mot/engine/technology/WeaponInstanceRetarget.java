/*
 * Implements a weapon that either turns a moving automaton against an enemy of the attacker or,
 * when the weapon's param1 is zero or less, simply damages it. fire first lets incumbent handling
 * take over, rejects any target that is not a MovingAutamaton with an immune event, allocates
 * shots, then uses param1 to pick the retarget or the damage branch. Each branch ends by
 * multicasting one BattleWeaponFireEF to the battle's starting user players. The damage branch
 * returns early, so the closing event is built only after a retarget attempt.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.L;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.MovingAutamaton;
import mot.engine.event.BattleWeaponFireEF;

public class WeaponInstanceRetarget extends WeaponInstance {

    public WeaponInstanceRetarget(TechnologyBundle bundle, boolean infiniteShots, WeaponBayDetails details) {
        // The heavy argument is always false for this weapon.
        super(bundle, false, infiniteShots, details);
    }

    public WeaponInstanceRetarget(Weapon weapon, int qty, boolean infiniteShots, WeaponBayDetails details) {
        super(weapon, qty, false, infiniteShots, details);
    }

    @Override
    public void fire(BattleObject attacker, BattleObject target, int qtyWeaponsToUse) throws ApplicationError {
        // Set first, so it stays set even when a later check returns early.
        stateUpdateNeeded = true;

        //----- Check whether something else should be attacked as something is threatening attacker.
        if (handleEncumbants(attacker, target, qtyWeaponsToUse)) return;

        //----- Only MovingAutamatons can retarget.
        if (!(target instanceof MovingAutamaton)) {
            String failMessage = getWeapon().getName() + " " + L.immuneLabel;
            BattleWeaponFireEF event = new BattleWeaponFireEF(attacker, target, getWeapon(), 0, 0,
                    null, failMessage, false,
                    attacker.getCraftState(), target.getCraftState(),
                    null, null);
            MotEngine.instance.multicast(event, attacker.getBattle().getStartingUserPlayers());
            return;
        }

        MovingAutamaton targetb = (MovingAutamaton) target;
        CraftStateFactory targetState = targetb.getCraftState();

        // The count returned by allocateShots, not the requested one, multiplies the per-weapon
        // damage: for example 3 shots at 4 adjusted damage give 12.
        qtyWeaponsToUse = allocateShots(qtyWeaponsToUse, true);

        // Recorded before any damage so the number destroyed can be worked out as before minus
        // after.
        int before = targetb.getQty();
        double damage = getAdjustedDamage(attacker, false);

        damage *= qtyWeaponsToUse;
        BattleCraft retargetObject = null;

        //----- Retarget when param1 is set, otherwise inflict damage.
        if (weapon.getParam1AsInt() > 0) {
            // Utils.random is given the total damage and decides whether a retarget is tried at
            // all; on false nothing changes and the fail message is sent.
            if (Utils.random(damage)) {
                Battle battle = attacker.getBattle();
                Location location = target.getLocation();
                // The search is centred on the target's location, not the attacker's, so the
                // automaton is turned toward the enemy craft nearest to itself; with no such craft
                // retargetObject stays null and the attempt counts as a failure.
                BattleCraft newTarget = battle.getClosestEnemyCraft(attacker.getOwner(), location, false);

                if (newTarget != null) {
                    retargetObject = newTarget;
                    targetb.retargetTo(newTarget);
                }

            }
            if (Logger.isDebug())
                if (retargetObject != null)
                    Logger.logDebug("Retarget.fire() " + attacker.getName() + " fires " + weapon.getName() + " at " + target.getName() + " retarget to " + retargetObject);
                else
                    Logger.logDebug("Retarget.fire() " + attacker.getName() + " fires " + weapon.getName() + " at " + target.getName() + " fails to retarget");

        } else {
            // The target state captured before the hit goes with the damage, and the quantity is
            // read again right after: 5 before and 3 after reports 2 destroyed.
            targetb.damage(damage, attacker.getOwner(), targetState, null);

            int after = targetb.getQty();
            int qtyDestroyed = before - after;
            if (Logger.isDebug()) {
                Logger.logDebug("Retarget.fire() " + attacker.getName() + " fires " + weapon.getName() + " at " + target.getName() + " dam " + damage + " qtyDestroyed " + qtyDestroyed);
            }

            String failMessage = Formatter.getDamageDescription(damage, 0) + " (" + qtyDestroyed + " " + L.destroyedWord + ")";
            BattleWeaponFireEF event = new BattleWeaponFireEF(attacker, target, getWeapon(), 0, 0,
                    null, failMessage, target.isDestroyed(),
                    attacker.getCraftState(), targetState,
                    null, target.getCraftState());
            MotEngine.instance.multicast(event, attacker.getBattle().getStartingUserPlayers());
            return;
        }

        // Reached only from the retarget branch: the success label when a new target was set,
        // otherwise the default fail message.
        String message = retargetObject != null ? L.successLabel : getDefaultFailMessage();
        BattleWeaponFireEF event = new BattleWeaponFireEF(attacker, target, getWeapon(), 0, 0,
                null, message, false,
                attacker.getCraftState(), targetState,
                null, target.getCraftState());
        MotEngine.instance.multicast(event, attacker.getBattle().getStartingUserPlayers());
    }

    @Override
    public void fire(BattleObject attacker, Location target, int qtyWeaponsToUse) {
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return false;
    }

    @Override
    public boolean canMiss() {
        return false;
    }
}
