/*
 * Gives the shooter another action inside the same command. It restores move to 1.0 and recharges
 * the shooter's weapons, then discharges this weapon and counts the shot. It multicasts a fire
 * event and sets a flag that hasFiredTimeWarpThisCommand reports until notifyStartCommand clears
 * it at the next command. Firing at a location runs the same path with no target.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.event.BattleWeaponFireEF;

public class WeaponInstanceTimeWarp extends WeaponInstance {
    /**
     * Set by each fire and cleared by notifyStartCommand, so it only covers the current command.
     */
    private boolean firedThisCommand = false;

    public WeaponInstanceTimeWarp(Weapon weapon) {
        super(weapon, 1, false, false, null);
    }

    @Override
    public boolean notifyStartCommand() {
        firedThisCommand = false;
        return false;
    }

    public boolean hasFiredTimeWarpThisCommand() {
        return firedThisCommand;
    }

    @Override
    public void fire(BattleObject shooter, BattleObject target, int usages) throws ApplicationError {
        this.stateUpdateNeeded = true;
        if (shooter instanceof BattleCraft) {
            ((BattleCraft) shooter).setMoveRemaining(1.0);
        }

        shooter.rechargeWeapons();
        // discharge runs after rechargeWeapons, so this weapon's own charge is spent after the
        // shooter's recharge.
        discharge();

        qtyShots++;

        // Target may be null when reached from the location overload, so no target state is sent.
        BattleWeaponFireEF shotEF = new BattleWeaponFireEF(shooter, target, getWeapon(), 0, 0, null, "", false, shooter.getCraftState(), null, null, null);
        MotEngine.instance.multicast(shotEF, shooter.getBattle().getStartingUserPlayers());
        firedThisCommand = true;
    }

    @Override
    public void fire(BattleObject shooter, Location location, int shots) throws ApplicationError {
        // The location is ignored; the cast only selects the object overload.
        fire(shooter, (BattleObject) null, shots);
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return hasWeaponsToFire();
    }

    @Override
    public boolean canMiss() {
        return false;
    }

    @Override
    public boolean inRange(BattleObject shooter, Location location) {
        return true;
    }
}
