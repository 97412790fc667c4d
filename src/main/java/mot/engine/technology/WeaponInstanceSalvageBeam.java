/*
 * Implements a salvage beam that, fired at a location, removes a craft wreckage there and passes
 * its salvage to the attacker, up to a lifetime capacity of the weapon's shot count times its
 * quantity. quantitySalvaged grows across firings and gates recharge, canRecharge and
 * getQtySalvageCanCollect, so once the capacity is used up the beam is no longer reset. Each
 * location shot spends one shot and ends with a salvage event multicast to the battle's starting
 * user players; firing at an object only flags a state update.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.bean.SalvageList;
import mot.common.bean.WreckageDetails;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.BattleObject;
import mot.engine.battles.Wreckage;
import mot.engine.battles.WreckageCraft;
import mot.engine.battles.Wreckages;
import mot.engine.event.BattleWeaponFireEF;

public class WeaponInstanceSalvageBeam extends WeaponInstance {
    private static final String NO_EFFECT_MESSAGE = "Salvage - No Effect";
    /**
     * Total salvage units collected over this instance's life; nothing here resets it.
     */
    private int quantitySalvaged = 0;

    public WeaponInstanceSalvageBeam(Weapon weapon) {
        super(weapon, 1, false, false, null);
    }

    public WeaponInstanceSalvageBeam(Weapon weapon, int qty, boolean infiniteShots, WeaponBayDetails details) {
        super(weapon, qty, false, infiniteShots, details);
    }

    @Override
    public void recharge() {
        if (qtyFired > 0) {
            Integer qtyShots = weapon.getQtyShots();

            // Infinite shots or a null shot count means unlimited capacity; otherwise qtyShots 5
            // and qty 2 allow 10 units, and once 10 are collected qtyFired is left at its fired
            // value.
            if (infiniteShots || qtyShots == null || (qtyShots * qty > quantitySalvaged))
                qtyFired = 0;
        }
    }

    @Override
    public boolean canRecharge() {
        Integer qtyShots = weapon.getQtyShots();

        if (infiniteShots || qtyShots == null || (qtyShots * qty > quantitySalvaged))
            return true;
        else
            return false;
    }

    @Override
    public boolean hasWeaponsToFire() {
        return qtyFired < qty;
    }

    /**
     * Remaining capacity, for example 10 minus 7 already salvaged gives 3; unlimited capacity is
     * reported as Integer.MAX_VALUE so the collection request is effectively uncapped.
     */
    public int getQtySalvageCanCollect() {
        Integer qtyShots = weapon.getQtyShots();

        if (qtyShots != null)
            return qtyShots * qty - quantitySalvaged;
        else
            return Integer.MAX_VALUE;
    }

    @Override
    public void fire(BattleObject attacker, BattleObject targetObject, int qtyWeaponsToUse) throws ApplicationError {
        stateUpdateNeeded = true;
    }

    private void sendSalvageEvent(BattleObject attacker, Location targetLocation, String failMessage, WreckageDetails wreckageDetails) throws ApplicationError {
        // The event has no target object; the message travels as the target description, with the
        // location, reverse animation and optional wreckage details attached.
        BattleWeaponFireEF event = new BattleWeaponFireEF(attacker, null, getWeapon(), 0, 0,
                null, null, false,
                attacker.getCraftState(), null,
                null, null);

        event.setTargetDescription(failMessage);
        event.setTargetLocation(targetLocation);
        event.setReverseAnimation(true);
        event.setData(wreckageDetails);

        MotEngine.instance.multicast(event, attacker.getBattle().getStartingUserPlayers());
    }

    @Override
    public void fire(BattleObject attacker, Location target, int qtyWeaponsToUse) throws ApplicationError {
        stateUpdateNeeded = true;

        //----- Check whether something else should be attacked as something is threatening attacker.
        if (handleEncumbants(attacker, target, qtyWeaponsToUse)) return;

        if (Logger.isDebug())
            Logger.logDebug("SalvageBeam.fire() " + attacker.getName() + " fires " + weapon.getName() + " at " + target);


        // Just 1 "shot" into space. Shouldn't be able to fire to many times in a turn..
        allocateShots(1, true);
        getDamage();

        Wreckages wreckages = attacker.getBattle().getWreckages();
        Wreckage wreckage = wreckages.getWreckageAt(target);

        // An empty spot or a wreckage that is not a craft wreck produces a no-effect event, after
        // the shot has already been allocated.
        if (!(wreckage instanceof WreckageCraft)) {
            sendSalvageEvent(attacker, target, NO_EFFECT_MESSAGE, null);
            return;
        }

        WreckageCraft wreckageCraft = (WreckageCraft) wreckage;
        SalvageList salvageList = wreckageCraft.getSalvage();

        // Removed before collecting, so the wreck disappears even when it has no salvage list or
        // the capacity is already used up.
        wreckages.remove(wreckage); // Clean up the wreckage.

        //----- Collect the salvage if any.
        if (salvageList != null) {
            // The remaining capacity is passed to getSalvage, and the quantity of the list it
            // returns is what the attacker receives and what counts against capacity.
            salvageList = salvageList.getSalvage(getQtySalvageCanCollect());

            attacker.addSalvage(salvageList);

            quantitySalvaged += salvageList.getQuantity();
        }

        sendSalvageEvent(attacker, target, "Salvage Transported",
                new WreckageDetails(wreckage.getRectangle(), wreckageCraft.getBattleCraft().getName()));
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return hasWeaponsToFire();
    }

}
