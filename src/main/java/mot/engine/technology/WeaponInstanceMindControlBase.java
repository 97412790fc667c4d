/*
 * Shared firing rules for the mind-control weapons. fire allocates shots, turns away anything that
 * is not a BattleCraft or already has controller details, then converts the damage left after
 * psiBlockShields into turns of control and installs the controller built by the subclass's
 * createController. Subclasses also supply the success and failure texts, and the outcome goes to
 * the battle's starting user players as one BattleWeaponFireEF. Mind control never fires at a
 * location, and the weapon is built neither heavy nor with infinite shots.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.GameStrings;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleCraftController;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.players.Player;

/**
 * Basic Mind Control functionality
 *
 */
public abstract class WeaponInstanceMindControlBase extends WeaponInstance {

    public WeaponInstanceMindControlBase(final TechnologyBundle bundle, final WeaponBayDetails wbd) {
        super(bundle, false, false, wbd);
    }

    public WeaponInstanceMindControlBase(final Weapon weapon, final int qty, final WeaponBayDetails wbd) {
        super(weapon, qty, false, false, wbd);
    }

    @Override
    public void fire(final BattleObject source, final BattleObject target, final int qty) throws ApplicationError {
        this.stateUpdateNeeded = true;
        if (this.handleEncumbants(source, target, qty)) {
            return;
        }
        // The shot count is only logged; whether control is gained depends on damage alone, not on
        // how many shots were allocated.
        final int shots = this.allocateShots(qty, true);
        boolean success = false;
        if (!(target instanceof BattleCraft)) {
            final BattleWeaponFireEF ef = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null,
                    this.getFailMessage(), false, source.getCraftState(), target.getCraftState(), null, null);
            MotEngine.instance.multicast(ef, source.getBattle().getStartingUserPlayers());
            return;
        }
        final BattleCraft bc = (BattleCraft) target;
        // A craft already under a controller cannot be taken over again while its controller
        // details are set, so each craft holds at most one controller from this weapon.
        if (bc.getControllerDetails() != null) {
            final BattleWeaponFireEF ef = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null,
                    this.getFailMessage(), false, source.getCraftState(), target.getCraftState(), null, null);
            MotEngine.instance.multicast(ef, source.getBattle().getStartingUserPlayers());
            return;
        }
        final boolean imune = this.isImune(target);
        double damageApplied = 0;
        // Snapshot taken before the controller changes; a fresh one from after is passed alongside
        // it.
        final CraftStateFactory craftState = target.getCraftState();
        if (!imune) {
            damageApplied = bc.psiBlockShields(this.getDamageAgainst(source, target));
            int controlQty = (int) Math.floor(damageApplied); // Integer portion of damage = turns of control
            // Chance of one further turn, certain once the damage reaches 1
            if (Utils.random(Comp.min(1.0, damageApplied))) {
                controlQty++;
            }
            // Worked example: 2.3 damage gives 2 turns plus a certain third, so 3; 0.4 damage
            // gives 0 turns plus a 0.4 chance of one, and failure otherwise.
            success = controlQty > 0;
            if (success) {
                bc.setControllerDetails(this.createController(source.getOwner(), bc, controlQty));
            }
        }
        if (Logger.isDebug()) {
            Logger.logDebug(weapon.getName() + ".fire() " + source.getName() + " fires " + weapon.getName() + "X"
                    + shots + " at " + target.getName() + " success=" + success + " dam=" + damageApplied);
        }
        // An immune target gets the immune label and never a controller, and damageApplied stays 0
        // in the log.
        final String message = imune ? weapon.getName() + " " + GameStrings.immuneLabel : success ? this
                .getSuccessMessage() : this.getFailMessage();
        final BattleWeaponFireEF ef = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null, message,
                false, source.getCraftState(), craftState, null, target.getCraftState());
        MotEngine.instance.multicast(ef, source.getBattle().getStartingUserPlayers());
    }

    /**
     * @return the message to be returned with the BattleWeaponFireEF if the
     *         mind control is successful
     */
    public abstract String getSuccessMessage();

    /**
     * @return the message to be returned with the BattleWeaponFireEF if the
     *         mind control fails
     */
    public abstract String getFailMessage();

    @Override
    public void fire(final BattleObject source, final Location currentLocation, final int qty) {
        // N/A to mindcontrol
    }

    /**
     * True if the target is a BattleCraft without a controller
     *
     * @throws ApplicationError
     */
    @Override
    public boolean willHaveAnEffectOn(final BattleObject object) throws ApplicationError {
        if (object == null || !(object instanceof BattleCraft)) {
            return false;
        }
        // Immunity and shields are not consulted here, so a craft reported as affected can still
        // resist when fired at.
        return ((BattleCraft) object).getControllerDetails() == null;
    }

    protected abstract BattleCraftController createController(final Player currentOwner, final BattleCraft bc,
            final int controlQty);

}
