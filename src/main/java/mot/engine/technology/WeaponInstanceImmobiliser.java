/*
 * Slows enemy craft in battle: a hit adds to the target craft's movement damage instead of hull
 * damage, and each outcome that does anything is announced to the battle's starting user players
 * as a BattleWeaponFireEF. fire runs a fixed sequence: mark state for update, let handleEncumbants
 * take over if it reports true, allocate shots, then turn away immune targets and anything that is
 * not a plain BattleCraft. Firing at a location does nothing, and willHaveAnEffectOn accepts only
 * craft that are currently moving.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.GameStrings;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattleStation;
import mot.engine.battles.CraftStateFactory;
import mot.engine.event.BattleWeaponFireEF;

/**
 * Weapon instance for Immobilisers.
 *
 */
public class WeaponInstanceImmobiliser extends WeaponInstance {

    public WeaponInstanceImmobiliser(final TechnologyBundle bundle, final boolean heavy, final boolean infiniteShots,
            final WeaponBayDetails wbd) {
        super(bundle, heavy, infiniteShots, wbd);
    }

    public WeaponInstanceImmobiliser(final Weapon weapon, final int qty, final boolean heavy, final boolean infiniteShots,
            final WeaponBayDetails wbd) {
        super(weapon, qty, heavy, infiniteShots, wbd);
    }

    @Override
    public void fire(final BattleObject source, final BattleObject target, final int shots) throws ApplicationError {
        this.stateUpdateNeeded = true;
        if (this.handleEncumbants(source, target, shots)) {
            return;
        }
        // Shots are allocated before the immunity and target-type checks, so an immune target or a
        // station still consumes them; the returned count, not the requested one, scales the
        // damage.
        final int shotCount = this.allocateShots(shots, true);
        if (this.isImune(target)) {
            final BattleWeaponFireEF ef = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null, weapon
                    .getName()
                    + " " + GameStrings.immuneLabel, false, source.getCraftState(), target.getCraftState(), null,
                    null);
            MotEngine.instance.multicast(ef, source.getBattle().getStartingUserPlayers());
            return;
        }
        // A station is also a BattleCraft, so it is excluded explicitly and reported with the same
        // immune label as an immune target.
        if (!(target instanceof BattleCraft) || (target instanceof BattleStation)) {
            final BattleWeaponFireEF ef = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null, weapon
                    .getName()
                    + " " + GameStrings.immuneLabel, false, source.getCraftState(), target.getCraftState(), null,
                    null);
            MotEngine.instance.multicast(ef, source.getBattle().getStartingUserPlayers());
            return;

        }
        final double baseDamage = this.getDamageAgainst(source, target);
        // Zero or negative damage ends the shot silently, with no event sent.
        if (baseDamage <= 0) {
            return;
        }
        final CraftStateFactory craftState = target.getCraftState();
        final BattleCraft bc = (BattleCraft) target;
        final int movementDamage = bc.getMovementDamage();
        // The product is truncated when added, e.g. 1.5 damage times 3 shots gives 4.5 and raises
        // movement damage by 4.
        final double damageDealt = baseDamage * shotCount;
        bc.setMovementDamage(bc.getMovementDamage() + (int) damageDealt);
        if (Logger.isDebug()) {
            Logger.logDebug("Immobiliser.fire() " + source.getName() + " fires " + weapon.getName() + "X" + shotCount
                    + " at " + target.getName() + " damage=" + damageDealt);
        }
        // The value is read back from the craft rather than reusing the truncated product, so the
        // message shows whatever change the setter actually kept.
        final int movementAdded = bc.getMovementDamage() - movementDamage;
        final String message = GameStrings.engineDamagePrefix + movementAdded;
        // The target snapshot taken before the change and a fresh one taken after it are both
        // handed to the event.
        final BattleWeaponFireEF ef = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null, message,
                false, source.getCraftState(), craftState, null, target.getCraftState());
        MotEngine.instance.multicast(ef, source.getBattle().getStartingUserPlayers());
    }

    @Override
    public void fire(final BattleObject source, final Location location, final int shots) {
        // do nothing
    }

    @Override
    public boolean willHaveAnEffectOn(final BattleObject object) throws ApplicationError {
        if (object == null || (!(object instanceof BattleCraft)) || object instanceof BattleStation) {
            return false;
        }
        // A craft with zero speed is reported as unaffected by more movement damage.
        return ((BattleCraft) object).getSpeed() > 0;
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return false;
    }

}
