/*
 * Copies an enemy craft for the firing player at a boralium cost. fire checks range and discharges
 * the weapon, then turns away non-craft and stations, owners holding less than the cost, and
 * immune targets, each with its own fire event. Only after all three checks is the cost deducted
 * and the craft duplicated. The result is sent as one BattleCraftNewEF with two linked fire
 * events, one on the original and one on the copy.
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
import mot.engine.event.BattleCraftNewEF;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.players.Player;

/**
 * Weapon instance for ReplicaBeams.
 *
 */
public class WeaponInstanceReplicaBeam extends WeaponInstance {
    /**
     * Boralium taken from the firing player's owner for each successful copy; a balance below it
     * blocks the copy.
     */
    private final static int BORALIUM_COST = 25;

    public WeaponInstanceReplicaBeam(final TechnologyBundle bundle, final WeaponBayDetails wbd) {
        super(bundle, false, false, wbd);
        // Forces a quantity of one, matching the other constructor, which passes 1 directly.
        this.setQty(1);
    }

    public WeaponInstanceReplicaBeam(final Weapon weapon, final WeaponBayDetails wbd) {
        super(weapon, 1, false, false, wbd);
    }

    @Override
    public void fire(final BattleObject source, final BattleObject target, final int shots) throws ApplicationError {
        this.stateUpdateNeeded = true;
        final Location sourceLoc = source.getLocation();
        final Location targLoc = target.getLocation();
        if (sourceLoc.getDistanceTo(targLoc) > this.getRange()) {
            // Fails if out of range
            return;
        }
        // Discharge happens once range is confirmed but before the target checks, so a shot at a
        // station or an immune target, or one made without enough boralium, still spends the
        // charge.
        this.discharge();
        if (Logger.isDebug()) {
            Logger.logDebug("ReplicaBeam.fire() " + source.getName() + " fires " + weapon.getName() + "X" + shots
                    + " at " + target.getName());
        }
        final CraftStateFactory sourceState = source.getCraftState();
        final CraftStateFactory targetState = target.getCraftState();
        if (!(target instanceof BattleCraft) || (target instanceof BattleStation)) {
            final BattleWeaponFireEF ef = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null,
                    GameStrings.replicaBeamNoEffect, false, sourceState, targetState, sourceState, targetState);
            MotEngine.instance.multicast(ef, source.getBattle().getStartingUserPlayers());
            return;
        }
        final BattleCraft craft = (BattleCraft) target;
        final Player owner = source.getOwner();
        // Checked before immunity, so a player short of boralium sees that message even against an
        // immune craft; this text goes in a different argument slot from the other messages.
        if (owner.getBoralium() < BORALIUM_COST) {
            MotEngine.instance.multicast(new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0,
                    GameStrings.replicaBeamNoBoralium, null, false, sourceState, targetState, sourceState, targetState),
                    source.getBattle().getStartingUserPlayers());
            return;
        }
        final boolean imune = this.isImune(target);
        if (imune) {
            final BattleWeaponFireEF ef = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null, weapon
                    .getName()
                    + " " + GameStrings.immuneLabel, false, sourceState, targetState, sourceState, targetState);
            MotEngine.instance.multicast(ef, source.getBattle().getStartingUserPlayers());
            return;
        }
        // Deducted only here, so failed attempts cost nothing; e.g. a balance of 40 drops to 15,
        // and the event below shows the remaining 15.
        owner.addBoralium(-BORALIUM_COST);
        // The copy belongs to the firer's owner and is built with the original craft's location
        // and the firer's location.
        final BattleCraft copy = craft.duplicate(owner, craft.getLocation(), source.getLocation());
        final CraftStateFactory copyState = copy.getCraftState();
        final BattleCraftNewEF newEvent = new BattleCraftNewEF(copy, true);
        final BattleWeaponFireEF fireEvent = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0,
                GameStrings.boraliumUsed + owner.getBoralium(), null, false, sourceState, targetState, sourceState,
                targetState);
        // The event on the original plays reversed, while the event on the copy uses the put
        // suffix; both are linked to the new-craft event so they travel in a single multicast.
        fireEvent.setReverseAnimation(true);
        newEvent.link(fireEvent);
        final BattleWeaponFireEF copyFireEvent = new BattleWeaponFireEF(source, copy, this.getWeapon(), 0, 0, null, "",
                false, sourceState, copyState, sourceState, copyState);
        copyFireEvent.setAnimationConfigNameSuffix(GameStrings.putLabel);
        newEvent.link(copyFireEvent);
        MotEngine.instance.multicast(newEvent, source.getBattle().getStartingUserPlayers());
    }

    @Override
    public void fire(final BattleObject source, final Location currentLocation, final int shots) {
        // N/A to replicabeam
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return false;
    }

}
