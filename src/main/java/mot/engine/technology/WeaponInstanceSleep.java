/*
 * Implements a weapon that knocks out a craft's crew: when the total adjusted damage exceeds the
 * crew count, it adds or extends a Sleep trigger on the target by one turn per weapon used. fire
 * passes through incumbent and shield handling first and spends shots. If the target can still
 * move or fire this turn, it loses both at once. A single BattleWeaponFireEF reports the result,
 * with a null fail message marking success.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.L;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.triggers.Sleep;
import mot.engine.event.BattleWeaponFireEF;

public class WeaponInstanceSleep extends WeaponInstance {

    public WeaponInstanceSleep(TechnologyBundle bundle, WeaponBayDetails details) {
        super(bundle, false, false, details);
    }

    public WeaponInstanceSleep(Weapon weapon, int qty, WeaponBayDetails details) {
        super(weapon, qty, false, false, details);
    }

    @Override
    public void fire(BattleObject attacker, BattleObject target, int qtyWeaponsToUse) throws ApplicationError {
        stateUpdateNeeded = true;

        if (handleEncumbants(attacker, target, qtyWeaponsToUse)) return;
        // Either handler may take over the shot and end the call here.
        if (handleShields(attacker, target, qtyWeaponsToUse)) return;

        boolean immune = isImune(target);
        String failMessage = getDefaultFailMessage();
        CraftStateFactory targetState = target.getCraftState();

        // Shots allocated anyway even tho the sleep may not happen if the crew dont need knocking out.
        qtyWeaponsToUse = allocateShots(qtyWeaponsToUse, true);

        // An immune target, or any object that is not a BattleCraft, gets the immune message.
        if (!immune && target instanceof BattleCraft) {
            BattleCraft targetBC = (BattleCraft) target;
            double damageInflict = getAdjustedDamage(attacker, false);
            damageInflict *= qtyWeaponsToUse;

            int crew = targetBC.getCrew();

            // Example: adjusted damage 4 over 3 weapons gives 12, which beats a crew of 10;
            // against a crew of 12 the shot keeps the default fail message.
            if (damageInflict > crew) {
                failMessage = null;
                attacker.getOwner();
                Battle battle = targetBC.getBattle();
                Sleep sleep = (Sleep) battle.getTriggersNotNull().getBattleObjectTriggerOn(target, Sleep.class);

                if (sleep != null) {
                    // An existing Sleep on this target is extended by the weapons used, so 2 turns
                    // plus 3 gives 5, rather than adding a second trigger.
                    sleep.setQtyTurnsToMiss(sleep.getQtyTurnsToMiss() + qtyWeaponsToUse);
                } else {
                    sleep = new Sleep(attacker.getOwner(), battle, targetBC, qtyWeaponsToUse);
                    battle.getTriggers().add(sleep);
                }

                targetBC.getDecorators().update();

                // A craft that can still act this turn loses its move and weapons now, and that
                // counts as one missed turn; a craft that has already acted is left to the
                // trigger.
                if (targetBC.getMoveRemaining() > 0 || targetBC.hasWeaponsToFire()) {
                    targetBC.setMoveRemaining(0);
                    targetBC.dischargeWeapons(); // Can only sleep once.
                    sleep.increaseQtyTurnsMissed(1);
                }
            }
        } else
            failMessage = weapon.getName() + " " + L.immuneLabel;

        if (Logger.isDebug())
            Logger.logDebug(weapon.getName() + ".fire() " + attacker.getName() + " fires " + weapon.getName() + "X" + qtyWeaponsToUse + " at " + target.getName() + " success=" + failMessage);

        BattleWeaponFireEF event = new BattleWeaponFireEF(attacker, target, getWeapon(), 0, 0,
                null, failMessage, false,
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
}
