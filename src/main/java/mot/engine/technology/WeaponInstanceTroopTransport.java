/*
 * Sends crew from the shooter onto a target craft. When both craft share an owner, the crew is
 * moved across without checking shields. Against another owner the shot passes shield handling, a
 * TroopBattle decides the boarding, and the target's crew is set from its result. Surviving
 * attackers make the target surrender to the shooter's owner. Immune targets and non-craft targets
 * or shooters only get a message, while a HoloCraft that is boarded is destroyed. The enemy branch
 * schedules its event and sends it only after any surrender, so the new target state reflects the
 * capture.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.bean.TroopBattleResult;
import mot.common.lang.L;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.HoloCraft;
import mot.engine.battles.TroopBattle;
import mot.engine.event.BattleWeaponFireEF;

public class WeaponInstanceTroopTransport extends WeaponInstance {

    private static final double boardingDamageFactor = 1.50;

    public WeaponInstanceTroopTransport(TechnologyBundle weaponBundle, boolean heavy, boolean infiniteShots, WeaponBayDetails details) {
        super(weaponBundle, heavy, infiniteShots, details);
    }

    public WeaponInstanceTroopTransport(Weapon weapon, int qty, boolean heavy, boolean infiniteShots, WeaponBayDetails details) {
        super(weapon, qty, heavy, infiniteShots, details);
    }

    @Override
    public void fire(BattleObject shooter, BattleObject target, int usages) throws ApplicationError {

        stateUpdateNeeded = true;

        if (handleEncumbants(shooter, target, usages)) {
            return;
        }

        target.getShieldsWithHighestPower("Shield");
        // Ownership is compared by reference, and the result decides both the shield check and
        // which branch runs below.
        boolean isOwnCraft = (target.getOwner() == shooter.getOwner());

        if (!isOwnCraft && handleShields(shooter, target, usages)) {
            return;
        }

        int qty = allocateShots(usages, true);

        // Immunity is checked first, ahead of the HoloCraft and craft cases.
        if (isImune(target)) {
            BattleWeaponFireEF fire = new BattleWeaponFireEF(shooter, target, getWeapon(), 0, 0, null, weapon.getName() + " " + L.immuneLabel, false,
                    shooter.getCraftState(), null, null, null);
            MotEngine.instance.multicast(fire, shooter.getBattle().getStartingUserPlayers());

        } else if (target instanceof HoloCraft) {
            BattleWeaponFireEF fire = new BattleWeaponFireEF(shooter, target, getWeapon(), 0, 0, null, L.lostLabel, true, shooter.getCraftState(), null, null, null);
            MotEngine.instance.multicast(fire, shooter.getBattle().getStartingUserPlayers());

            // The HoloCraft is destroyed with the shooter's owner as the destroyer, after the lost
            // message has been multicast.
            target.destroy(shooter.getOwner(), target.getCraftState(), null);

        } else if (target instanceof BattleCraft) {
            if (!(shooter instanceof BattleCraft)) {
                BattleWeaponFireEF fire = new BattleWeaponFireEF(shooter, target, getWeapon(), 0, 0, null, weapon.getName() + " " + L.lostLabel, false, shooter.getCraftState(),
                        null, null, null);
                MotEngine.instance.multicast(fire, shooter.getBattle().getStartingUserPlayers());
                return;
            }

            BattleCraft defender = (BattleCraft) target;
            BattleCraft aggresser = (BattleCraft) shooter;
            // Both states are captured before any crew changes and go out as the old states in
            // either branch.
            CraftStateFactory defenderState = defender.getCraftState();
            CraftStateFactory aggresserState = aggresser.getCraftState();

            // Per-shot boarding crew is the weapon's damage, truncated to an int.
            int crew = (int) getDamage();

            // A shooter with no crew ends the shot without sending an event.
            if (aggresser.getCrew() < 1) {
                return;
            }

            // At least one crew always stays on the shooter: damage 4 with qty 3 wants 12, but a
            // shooter with 8 crew sends only 7. A shooter with 1 crew sends 0, and the check below
            // returns.
            crew = Comp.min(crew * qty, aggresser.getCrew() - 1);

            if (crew <= 0) {
                return;
            }

            BattleWeaponFireEF fire;

            // if same side, rendesvous crew and cancel
            // attack
            if (isOwnCraft) {
                defender.setCrew(defender.getCrew() + crew);
                aggresser.setCrew(aggresser.getCrew() - crew);
                // Each line shows the change with the resulting total in parentheses.
                String firstLine = L.crewLabel + " -" + crew + " (" + aggresser.getCrew() + ")";
                String secondLine = L.crewLabel + " +" + crew + " (" + defender.getCrew() + ")";

                // The old states of both craft go first, followed by their states after the
                // transfer.
                fire = new BattleWeaponFireEF(shooter, target, getWeapon(), 0, 0, firstLine, secondLine, false, aggresserState, defenderState,
                        shooter.getCraftState(), target.getCraftState());
                MotEngine.instance.multicast(fire, shooter.getBattle().getStartingUserPlayers());
            } else {
                // Resolving Battle here.
                int altDef = defender.getCrew();

                // Attackers are the boarding crew and defenders the target's full current crew.
                TroopBattle battle = new TroopBattle(shooter.getOwner(), target.getOwner(), crew, altDef, -2);
                TroopBattleResult result = battle.execute();

                int defenders = battle.getRemainingDefenders();
                int aggressors = battle.getRemainingAttackers();

                if (Logger.isDebug()) {
                    Logger.logDebug("TroopTransport.fire() " + shooter.getName() + " fires " + weapon.getName() + "X" + qty + " at " + target.getName() + " boardingCrew=" + crew
                            + " remainingDefenders=" + defenders + " remainingAttackers=" + aggressors);
                }

                // The boarding crew leaves the shooter whatever the outcome.
                aggresser.setCrew(aggresser.getCrew() - crew);
                String firstLine = L.crewLabel + " -" + crew;
                String secondLine = null;

                // If defenders remain, they keep the craft. If only attackers remain, they become
                // its crew; for example 0 defenders and 3 attackers leaves a crew of 3. If neither
                // side survives, the craft has no crew.
                if (defenders > 0) {
                    secondLine = getDefaultFailMessage();
                    defender.setCrew(defenders);
                } else if (defenders <= 0 && aggressors > 0) {
                    secondLine = L.successLabel;
                    defender.setCrew(aggressors);
                } else {
                    secondLine = L.inoperableNoCrew;
                    defender.setCrew(0);
                }

                // A craft left with no crew cannot move for the rest of the turn.
                if (defender.getCrew() == 0) {
                    defender.setMoveRemaining(0);
                }

                fire = new BattleWeaponFireEF(shooter, target, getWeapon(), 0, 0, firstLine, secondLine, false, aggresserState, defenderState, shooter.getCraftState(),
                        null);
                // The TroopBattleResult rides on the event as its data.
                fire.setData(result);

                // Only scheduled here; it is sent after any surrender so the filled-in target
                // state includes the change of owner.
                MotEngine.instance.getProxyManager().scheduleMulticast(fire, shooter.getBattle().getStartingUserPlayers());

                // Captured
                if (aggressors > 0) {
                    // Runs whenever attackers remain, including the case where defenders also
                    // remain and the first branch kept the defender count as crew.
                    defender.surrender(shooter.getOwner(), false);
                }

                fire.setNewTargetState(target.getCraftState());
                MotEngine.instance.getProxyManager().sendScheduledEvent(fire);

            }
        } else {
            // target is not a craft type thing
            BattleWeaponFireEF fire = new BattleWeaponFireEF(shooter, target, getWeapon(), 0, 0, null, weapon.getName() + " " + L.lostLabel, false, shooter.getCraftState(), null,
                    null, null);
            MotEngine.instance.multicast(fire, shooter.getBattle().getStartingUserPlayers());

        }

    }

    @Override
    public void fire(BattleObject shooter, Location location, int shots) {

    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return false;
    }

    @Override
    public boolean usesWeaponBayFireAngle() {
        // Troop boarding ignores the weapon bay's fire angle.
        return false;
    }

    @Override
    public boolean canMiss() {
        return false;
    }
}
