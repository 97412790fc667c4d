/*
 * Steals a random technology from an enemy craft and adds it to the shooter as salvage. A shot
 * passes encumbrance and shield handling, and its shots are allocated. When both sides are
 * BattleCraft, per-shot damage times quantity becomes a percentage chance of taking one weapon,
 * shield or special. Either way a single fire event is multicast with the target's state before
 * and after. If either side is not a craft, an immune message is sent instead.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.crafts.Craft;
import mot.engine.event.BattleWeaponFireEF;

/**
 * A transport weapon is something that steals techs from other crafts.
 *
 */
public class WeaponInstanceTransport extends WeaponInstance {

    public WeaponInstanceTransport(TechnologyBundle weaponBundle, boolean heavy, boolean infiniteShots, WeaponBayDetails details) {
        super(weaponBundle, heavy, infiniteShots, details);
    }

    public WeaponInstanceTransport(Weapon weapon, int qty, boolean heavy, boolean infiniteShots, WeaponBayDetails details) {
        super(weapon, qty, heavy, infiniteShots, details);
    }

    @Override
    public void fire(BattleObject shooter, BattleObject target, int usages) throws ApplicationError {
        stateUpdateNeeded = true;

        if (handleEncumbants(shooter, target, usages)) {
            return;
        }

        if (handleShields(shooter, target, usages)) {
            return;
        }

        int qty = allocateShots(usages, true);

        if (target instanceof BattleCraft && shooter instanceof BattleCraft) {
            // A non-positive damage value ends the shot without sending any event.
            double damage = getDamageAgainst(shooter, target);
            if (damage <= 0) {
                return;
            }

            // The target state is taken before any tech is removed and sent as the old state; the
            // new state is taken when the event is built, so it shows the target as it now is.
            CraftStateFactory oldState = target.getCraftState();
            Technology newTech = null;

            // Example: damage 15 with qty 3 gives 45, so a roll of Utils.random(100) below 45
            // steals a tech.
            damage *= qty;

            if (Logger.isDebug()) {
                Logger.logDebug("Transport.fire() " + shooter.getName() + " fires " + weapon.getName() + "X" + qty + " at " + target.getName() + " damage=" + damage);
            }

            // Stays as the default text unless a tech is actually taken, in which case both lines
            // name it.
            String onFailMessage = getDefaultFailMessage();

            BattleCraft craftShooter = (BattleCraft) shooter;
            BattleCraft craftTarget = (BattleCraft) target;

            String successMessage = null;

            if (Utils.random(100) < (damage)) {

                Technology tech = pickRandomTechnology(craftTarget.getCraft());
                // When nothing is picked, the event still goes out with the default fail message
                // and no success text.
                if (tech != null) {
                    craftTarget.remove(tech);
                    // The tech is taken off the target before it is added to the shooter, so the
                    // target's current state sent below no longer includes it.
                    craftShooter.addSalvage(tech);
                    craftShooter.getCraftState();

                    successMessage = "+" + tech.getName();
                    onFailMessage = "-" + tech.getName();

                }
            }

            // The shooter state is read after the salvage is added, oldState predates the removal
            // and the last argument is the target as it now is.
            BattleWeaponFireEF fire = new BattleWeaponFireEF(shooter, target, getWeapon(), 0, 0, successMessage, onFailMessage,
                    false, shooter.getCraftState(), oldState, null, target.getCraftState());

            // Marks the event's animation as reversed.
            fire.setReverseAnimation(true);

            MotEngine.instance.multicast(fire, shooter.getBattle().getStartingUserPlayers());
        } else {
            // Shooter or target is not a craft
            BattleWeaponFireEF fire = new BattleWeaponFireEF(shooter, target, getWeapon(), 0, 0, null, weapon.getName() + " " + L.immuneLabel, false,
                    shooter.getCraftState(), null, null, null);
            MotEngine.instance.multicast(fire, shooter.getBattle().getStartingUserPlayers());

            return;
        }
    }

    /**
     * Collects the weapon bays' weapons when bays exist, then shields and specials, and takes the
     * entry at an index drawn by Utils.random over the list quantity.
     */
    private Technology pickRandomTechnology(Craft craft) {

        GeneralTechnologyList techs = new GeneralTechnologyList();
        if (craft.getWeaponBays() != null) {
            techs.add(craft.getWeaponBays().getAllWeapons());
        }
        techs.add(craft.getShields());
        techs.add(craft.getSpecials());

        return techs.getTechnologyAtIndex(Utils.random(techs.getQuantity()));
    }

    @Override
    public void fire(BattleObject shooter, Location location, int shots) {

    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return false;
    }

}
