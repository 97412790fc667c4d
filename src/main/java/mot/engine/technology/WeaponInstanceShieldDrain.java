/*
 * Implements a weapon that drains power from the target's strongest shield and feeds what fits
 * into the weakest shield of the attacker or of a better-placed ally. fire allocates shots,
 * rejects immune targets and picks a donor whose shield has room. It then moves power: the amount
 * drained is capped by the target's shield, and the amount received is capped by the donor's free
 * space. Results go out as BattleWeaponFireEF multicasts: an immune or no-effect event, one
 * reversed event when the attacker receives the power, or two linked events when another craft
 * does.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.L;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.players.Player;

public class WeaponInstanceShieldDrain extends WeaponInstance {

    public WeaponInstanceShieldDrain(TechnologyBundle bundle, boolean heavy, boolean infiniteShots, WeaponBayDetails details) {
        super(bundle, heavy, infiniteShots, details);
    }

    public WeaponInstanceShieldDrain(Weapon weapon, int qty, boolean heavy, boolean infiniteShots, WeaponBayDetails details) {
        super(weapon, qty, heavy, infiniteShots, details);
    }

    @Override
    public void fire(BattleObject attacker, BattleObject target, int qtyWeaponsToUse) throws ApplicationError {
        if (handleEncumbants(attacker, target, qtyWeaponsToUse)) return;


        // Shots are allocated before the immunity and shield checks, so they are spent even when
        // the drain has no effect.
        qtyWeaponsToUse = allocateShots(qtyWeaponsToUse, true);

        if (isImune(target)) {
            String failMessage = weapon.getName() + " " + L.immuneLabel;
            BattleWeaponFireEF event = new BattleWeaponFireEF(attacker, target, getWeapon(), 0, 0,
                    null, failMessage, false,
                    attacker.getCraftState(), target.getCraftState(),
                    null, null);
           
            MotEngine.instance.multicast(event, attacker.getBattle().getStartingUserPlayers());
            return;
        }

        ShieldInstance lowest = attacker.getShieldsWithLowestPower("Shield");
        ShieldInstance highest = target.getShieldsWithHighestPower("Shield");

        double lowestAvailable = 0;
        // The donor is the craft whose shield receives the drained power; it starts as the
        // attacker.
        BattleObject shieldDonor = attacker;

        // Space the attacker's weakest shield can still take.
        if (lowest != null)
            lowestAvailable = lowest.getShield().getPower() - lowest.getPower();

        // If I dont have enough shields to get the all the power in one hit, find possibly another donor.
        if (lowestAvailable < 1) {
            BattleCraft betterShieldShare = findBestShieldCraft(shieldDonor.getBattle(), shieldDonor.getOwner(), shieldDonor.getLocation(), getRange());
            // The search can return the attacker itself, which counts as no better donor.
            if (betterShieldShare != null && betterShieldShare != shieldDonor) {

                // Found a donor with available space.

                shieldDonor = betterShieldShare;
                // Free space is recomputed for the new donor; findBestShieldCraft only returns
                // crafts that have a lowest shield.
                lowest = shieldDonor.getShieldsWithLowestPower("Shield");
                if (lowest != null)
                    lowestAvailable = lowest.getShield().getPower() - lowest.getPower();
            }
        }

        // Checked after the donor search, so a target without shields still costs the allocated
        // shots.
        if (highest == null) {
            // Target has no shields. So nothing to drain.
            String failMessage = weapon.getName() + " " + L.noEffectLabel;
            BattleWeaponFireEF event = new BattleWeaponFireEF(attacker, target, getWeapon(), 0, 0,
                    null, failMessage, false,
                    attacker.getCraftState(), target.getCraftState(),
                    null, null);

            MotEngine.instance.multicast(event, shieldDonor.getBattle().getStartingUserPlayers());
            return;
        }

        double damage = getDamageAgainst(attacker, target);

        // Zero or negative damage ends the shot silently, with no event.
        if (damage <= 0) return; // Weapon is useless?

        CraftStateFactory targetState = target.getCraftState();
        CraftStateFactory donorState = shieldDonor.getCraftState();

        // Give only what's taken or what can be accepted.
        double drained = Comp.min(damage * qtyWeaponsToUse, highest.getPower());
        double accepted = Comp.min(drained, lowestAvailable);

        // With no donor shield the target still loses the drained power and nothing is stored.
        if (lowest != null)
            lowest.setPower(lowest.getPower() + accepted);

        highest.setPower(highest.getPower() - drained);

        String failMessage = "-" + Formatter.fraction(drained);
        String successMessage = "+" + Formatter.fraction(accepted);

        if (Logger.isDebug())
            Logger.logDebug("ShieldDrain.fire() " + attacker.getName() + " fires " + weapon.getName() + "X" + qtyWeaponsToUse + " at " + target.getName() + " drain power=" + failMessage + " power " + successMessage + " given to " + attacker.getName());

        // When an ally receives the power, the drain on the target and the gain on the donor are
        // two events linked into one multicast.
        if (shieldDonor != attacker) {
            // Some else is donating shield strength.

            CraftStateFactory attackerState = attacker.getCraftState();

            BattleWeaponFireEF event = new BattleWeaponFireEF(attacker, target, getWeapon(), 0, accepted,
                    null, failMessage, false,
                    attackerState, targetState,
                    null, target.getCraftState());
            event.setReverseAnimation(true);
            BattleWeaponFireEF receiveEvent = new BattleWeaponFireEF(attacker, shieldDonor, getWeapon(), 0, accepted,
                    null, successMessage, false,
                    attackerState, donorState,
                    null, shieldDonor.getCraftState());
            event.link(receiveEvent);

            MotEngine.instance.multicast(event, shieldDonor.getBattle().getStartingUserPlayers());
        } else {
            // The attacker is its own donor, so one reversed event carries both the gain and loss
            // messages and both crafts' states.
            BattleWeaponFireEF event = new BattleWeaponFireEF(attacker, target, getWeapon(), 0, accepted,
                    successMessage, failMessage, false,
                    donorState, targetState,
                    shieldDonor.getCraftState(), target.getCraftState());
            event.setReverseAnimation(true);
            MotEngine.instance.multicast(event, shieldDonor.getBattle().getStartingUserPlayers());
        }
    }

    /**
     * Returns the craft of the given owner, within range of the location, whose weakest shield
     * reports the largest getMaxRecharge. A value of zero never qualifies. It returns null when
     * there is no candidate, including when the battle has no crafts.
     */
    private static BattleCraft findBestShieldCraft(Battle battle, Player owner, Location location, long range) throws ApplicationError {
        BattleCraft[] crafts = battle.getCrafts();

        if (crafts == null)
            return null;

        double highestFreeShieldStrength = 0;
        int objectIndex = -1;

        for (int i = 0; i < crafts.length; i++) {
            Location test = crafts[i].getLocation();
            int distance = test.getDistanceTo(location);
            if (crafts[i].getOwner() == owner && distance <= range) {
                ShieldInstance shield = crafts[i].getShieldsWithLowestPower("Shield");
                if (shield != null) {

                    // NOTE this version only find a possible donor, and does not coordinate how much can be given
                    // by each shield.
                    double freeSpace = shield.getMaxRecharge();
                    // Strictly greater, so on a tie the earlier craft in the array wins.
                    if (freeSpace > highestFreeShieldStrength) {
                        objectIndex = i;
                        highestFreeShieldStrength = freeSpace;
                    }
                }
            }
        }

        if (objectIndex >= 0)
            return crafts[objectIndex];

        return null;
    }

    @Override
    public boolean willHaveAnEffectOn(BattleObject target) {
        // Only targets with shield power are reported as affected; a null target never is.
        if (target == null)
            return false;
        else
            return target.hasShieldPower();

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

    @Override
    public boolean usesWeaponBayFireAngle() {
        return false;
    }
}
