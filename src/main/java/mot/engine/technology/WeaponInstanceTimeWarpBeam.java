/*
 * Resurrects a destroyed craft from its wreckage at a target location and hands it to the
 * shooter's owner. The location overload checks encumbrance and requires craft wreckage at that
 * spot. The wreck's age in turns must not exceed the weapon's damage, and an enemy wreck must pass
 * a percentage roll taken from param1. Every rejected shot goes through sendFailureMessage, which
 * counts the shot and multicasts a labelled event. Firing at an object only flags a state update.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.Wreckage;
import mot.engine.battles.WreckageCraft;
import mot.engine.event.BattleWeaponFireEF;

public class WeaponInstanceTimeWarpBeam extends WeaponInstance {
    private static final String FAILED_SUFFIX = " - Failed";
    private static final String NO_EFFECT_SUFFIX = " - No Effect";

    public WeaponInstanceTimeWarpBeam(Weapon weapon) {
        super(weapon, 1, false, false, null);
    }

    @Override
    public void fire(BattleObject shooter, BattleObject target, int shots) throws ApplicationError {

        stateUpdateNeeded = true;

    }

    /**
     * Counts qtyFired and qtyShots just as a success does, so a failed beam still uses up the
     * shot.
     */
    private void sendFailureMessage(BattleObject shooter, Location targetLocation, String targetDescription) throws ApplicationError {
        qtyFired++;
        qtyShots++;

        BattleWeaponFireEF shotEF = new BattleWeaponFireEF(shooter, null, getWeapon(), 0, 0, null, null, false, shooter.getCraftState(), null, null, null);
        shotEF.setTargetDescription(targetDescription);
        shotEF.setTargetLocation(targetLocation);
        MotEngine.instance.multicast(shotEF, shooter.getBattle().getStartingUserPlayers());
    }

    @Override
    public void fire(BattleObject shooter, Location location, int shots) throws ApplicationError {
        stateUpdateNeeded = true;

        if (handleEncumbants(shooter, location, 1)) {
            return;
        }

        if (Logger.isDebug()) {
            Logger.logDebug("TimeWarpBeam.fire() " + shooter.getName() + " fires " + weapon.getName() + " at " + location);
        }

        // Get the wreckage
        double damage = getDamage();
        // Damage is read as the largest wreck age allowed, in turns.
        Wreckage wreckage = shooter.getBattle().getWreckages().getWreckageAt(location);

        if (wreckage == null || !(wreckage instanceof WreckageCraft)) {
            sendFailureMessage(shooter, location, weapon.getName() + NO_EFFECT_SUFFIX);
            return;
        }

        WreckageCraft wreckCraft = (WreckageCraft) wreckage;
        // Example: damage 3 with a wreck created on turn 5 passes on turn 8 (age 3) and fails on
        // turn 9 (age 4).
        if (shooter.getBattle().getTurn() - wreckage.getTurnCreated() > damage) {
            sendFailureMessage(shooter, location, weapon.getName() + NO_EFFECT_SUFFIX);
            return;
        }

        BattleCraft target = wreckCraft.getBattleCraft();

        // Percentage chance applied only to wrecks owned by someone other than the shooter; the
        // shooter's own wrecks skip the roll.
        int chanceOnEnemy = weapon.getParam1AsInt();

        if (target.getOwner() != shooter.getOwner()) {
            // Zero means enemy wrecks can never be revived. Otherwise a chance of 40 against a
            // roll of 55 fails, because 40 < 55.
            if (chanceOnEnemy == 0) {
                sendFailureMessage(shooter, location, weapon.getName() + NO_EFFECT_SUFFIX);
                return;
            } else if (chanceOnEnemy < Utils.random(100)) {
                sendFailureMessage(shooter, location, weapon.getName() + FAILED_SUFFIX);
                return;
            }
        }

        // The revived craft changes to the shooter's owner and comes back with its weapons
        // discharged.
        target.resurect(shooter.getOwner());
        target.dischargeWeapons();

        qtyFired++;
        qtyShots++;

        // The target object is null and the location is set instead; the revived craft's state is
        // sent as the new target state.
        BattleWeaponFireEF shotEF = new BattleWeaponFireEF(shooter, null, getWeapon(), 0, 0, null, null, false, shooter.getCraftState(), target.getCraftState(), null, null);
        shotEF.setTargetLocation(location);
        MotEngine.instance.multicast(shotEF, shooter.getBattle().getStartingUserPlayers());
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return hasWeaponsToFire();
    }
}
