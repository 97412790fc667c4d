/*
 * Launches missiles as separate battle objects instead of applying damage on the spot. fire checks
 * range and target type, consumes shots, creates a Missiles object, registers it with the battle
 * (and with the target when it is a craft) and announces it with a BattleMissileLaunchEF. No
 * weapon bay details are passed, and the bay fire angle is not used.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.Missiles;
import mot.engine.event.BattleMissileLaunchEF;

/**
 * Weapon instance for missiles.
 *
 */
public class WeaponInstanceMissile extends WeaponInstance {
    public WeaponInstanceMissile(final TechnologyBundle bundle, final boolean heavy, final boolean infiniteShots) {
        super(bundle, heavy, infiniteShots, null);
    }

    public WeaponInstanceMissile(final Weapon weapon, final int qty, final boolean heavy, final boolean infiniteShots) {
        super(weapon, qty, heavy, infiniteShots, null);
    }

    @Override
    public void fire(final BattleObject source, final BattleObject target, final int shots) throws ApplicationError {
        this.stateUpdateNeeded = true;
        final Location sourceLoc = source.getLocation();
        final Location targLoc = target.getLocation();
        // Out-of-range and Automaton targets end the call silently, before any shot is allocated,
        // so nothing is consumed and no event is sent.
        if (sourceLoc.getDistanceTo(targLoc) > this.getRange()) {
            // Fails if out of range
            return;
        }
        if (target instanceof Automaton) {
            // Doesn't target Automata
            return;
        }
        this.allocateShots(shots, true);
        final Battle battle = source.getBattle();
        final Missiles missiles;
        // Only a BattleCraft target is also given the missile and passed as the fourth constructor
        // argument; other targets get null there.
        if (target instanceof BattleCraft) {
            missiles = new Missiles(source, target, this, target);
            target.add(missiles);
        } else {
            missiles = new Missiles(source, target, this, null);
        }
        battle.add(missiles);
        MotEngine.instance.multicast(new BattleMissileLaunchEF(missiles), battle.getStartingUserPlayers());
    }

    @Override
    public void fire(final BattleObject source, final Location location, final int shots) {
        // not implemented
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return false;
    }

    @Override
    public boolean usesWeaponBayFireAngle() {
        return false;
    }
}
