/*
 * Applies psionic damage to craft, or heals them when the firer and target share an owner, and
 * reports the amount as a BattleWeaponFireEF. Non-craft targets are handled as immune. Damage per
 * shot is multiplied by the allocated shot count, and against another owner it first passes
 * through the target's psi block shields.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.GameStrings;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.event.BattleWeaponFireEF;

/**
 * Weapon instance for psi weapons.
 *
 */
public class WeaponInstancePsi extends WeaponInstance {
    /**
     * Psionic damage applied against the firer's own units is multiplied by
     * this.
     */
    private static final double SELF_DAMAGE_FACTOR = 1;

    public WeaponInstancePsi(final TechnologyBundle bundle, final boolean heavy, final boolean infiniteShots,
            final WeaponBayDetails wbd) {
        super(bundle, heavy, infiniteShots, wbd);
    }

    public WeaponInstancePsi(final Weapon weapon, final int qty, final boolean heavy, final boolean infiniteShots,
            final WeaponBayDetails wbd) {
        super(weapon, qty, heavy, infiniteShots, wbd);
    }

    @Override
    public void fire(final BattleObject source, final BattleObject target, final int qty) throws ApplicationError {
        this.stateUpdateNeeded = true;
        // Shots are still allocated below for immune and non-craft targets, so the shot is
        // consumed while only the immune message is sent.
        boolean imune = this.isImune(target);
        if (!(target instanceof BattleCraft)) {
            imune = true;
        }
        final CraftStateFactory craftState = target.getCraftState();
        final int shots = this.allocateShots(qty, true);
        double damageApplied = 0.0;
        if (!imune) {
            final double dam = this.getDamageAgainst(source, target);
            // Non-positive damage returns without sending any event, after shots were already
            // allocated.
            if (dam <= 0) {
                return;
            }
            final BattleCraft bc = (BattleCraft) target;
            final double combinedDamage = dam * shots;
            // Owners are compared by reference. Example: 2 damage times 3 shots is 6; against the
            // firer's own craft this becomes -6, which psiDamage receives and the message shows as
            // a heal of 6, with no shield reduction.
            if (target.getOwner() == source.getOwner()) {
                damageApplied = -combinedDamage * SELF_DAMAGE_FACTOR; // Applied Psi Self Damage
            } else {
                damageApplied = bc.psiBlockShields(combinedDamage);
            }
            bc.psiDamage(damageApplied);
        }
        if (Logger.isDebug()) {
            Logger.logDebug("Psi.fire() " + source.getName() + " fires " + weapon.getName() + "X" + shots + " at "
                    + target.getName() + " damage=" + damageApplied);
        }
        final String message;
        if (imune) {
            message = weapon.getName() + " " + GameStrings.immuneLabel;
        } else if (damageApplied < 0) {
            message = GameStrings.psiHeal + Formatter.fractionWithSign(-damageApplied);
        } else {
            message = GameStrings.psiDamage + Formatter.fractionWithSign(damageApplied);
        }
        final BattleWeaponFireEF ef = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null, message,
                false, source.getCraftState(), craftState, null, target.getCraftState());
        MotEngine.instance.multicast(ef, source.getBattle().getStartingUserPlayers());
    }

    @Override
    public void fire(final BattleObject source, final Location currentLocation, final int qty) {
        // N/A to psi
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return false;
    }

}
