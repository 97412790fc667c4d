/*
 * Runs an AI general's task of sending a military fleet to a stellar object that carries a
 * mission, and fighting the crafts that guard it. The task becomes ready only when the fleet's
 * estimated military power beats the mission's craft designs multiplied by a power factor. That
 * factor grows with the number of failed tasks the general has recorded at the target. Once
 * assigned, the fleet travels to the object's orbit on one call and attacks the enemy crafts there
 * on a later call. The task ends when the mission disappears from the object or the task ages past
 * its limit. A lost battle at the target also ends it and records a failure with the general, so
 * later tries demand more power.
 */
package mot.engine.players.generals;

import mot.common.missions.Mission;
import mot.common.missions.Missions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

/**
 * Send the fleet to 'perform this mission' on a stellar object. The task is
 * sent to military crafts with an engine generation difference of less than 3
 * to the best craft.
 * 
 */
public class CraftTaskPerformMission extends CraftTask {

	/**
	 * Number of dates after creation before complete() gives up; a task created on date 10 ends on
	 * the first check after date 60.
	 */
	private static final int MAX_AGE = 50;

	@Override
	public int getPriority() throws ApplicationError {
		// A fleet already at or heading to the target keeps this task near the top at 92;
		// otherwise it competes at 60.
		if (fleetIsAtOrTravellingToTarget())
			return 92;
		return 60;
	}

	@Override
	public String getTaskName() {
		return "Perform Mission";
	}

	@Override
	public String getDescription() throws ApplicationError {
		return super.getDescription() + " stellar object=" + getTarget();
	}

	/** Required by XML so keep public */
	public CraftTaskPerformMission() {
	}

	/**
	 * Create new task to perform the specified Mission. The mission has a set
	 * of craft that can complete the mission - We need to have more military
	 * power than those craft before we can perform the mission
	 */
	public CraftTaskPerformMission(StellarObject stellarObject, Player owner,
			Orbit nearOrbit) throws ApplicationError {

		super(stellarObject, owner);

		// Set the congregate orbit.
		calculateCongregateOrbit(nearOrbit, stellarObject.getOrbit(), null);

		if (Logger.isDebug())
			Logger.logDebug("CraftTaskPerformMission.init() New task "
					+ getDescription());
	}

	/**
	 * Power factor is higher if this task has failed tries - Powerful enemies
	 * dont get conquered by pansy crafts
	 */
	public double getPowerFactor() throws ApplicationError {
		// Base margin of 1.5 plus one per failed task at this target, so with two recorded
		// failures the fleet needs 3.5 times the enemy power.
		double powerFactor = 1.5d;

		// We only need a greater military power if we have several failed
		// attempts.
		General general = getGeneral();
		// Without a general the base factor of 1.5 is used unchanged.
		if (general != null)
			powerFactor += general.getQtyFailedTasksAt(getTarget());
		return powerFactor;
	}

	/** Ready once the fleet has the power to complete the mission */
	public boolean readyForAssignment() throws ApplicationError {

		Fleet fleet = getFleet();
		if (fleet == null)
			return false;

		StellarObject stellarObject = getTargetStellarObject();
		// No mission left means there is nothing to fight, so the task is never made ready.
		if (stellarObject.getMission() == null) // The mission has been
			// completed somehow
			return false;

		double powerFactor = getPowerFactor();
		return havePowerToConquer(stellarObject.getMission(),
				fleet.getCrafts(), powerFactor);
	}

	/**
	 * Do we have more millitary power than our enemy ? (this is calculated by
	 * EstimatedMilitaryPower)
	 */
	public static boolean havePowerToConquer(Mission mission,
			Craft[] myCraft, double powerFactor) throws ApplicationError {

		Missions missions = Missions.getInstance();
		int qtyEnemies = getEstimatedMilitaryPower(missions
				.getCraftDesigns(mission));
		int qtyMine = getEstimatedMilitaryPower(myCraft);

		// The int power is compared with a double product: enemy power 10 with factor 1.5 needs at
		// least 15 of ours, and 14 fails.
		if (qtyMine >= qtyEnemies * powerFactor) {

			if (Logger.isDebug()) {
				StringBuilder message = new StringBuilder();
				message.append("CraftTaskPerformMission.havePowerToConquer()");
				message.append(" mission=");
				message.append(mission.getName());
				message.append(" [qtyEnemies=");
				message.append(qtyEnemies);
				message.append(" qtyMine=");
				message.append(qtyMine);
				message.append("]");
				Logger.logDebug(message.toString());
			}

			return true; // We have the power to conquer - Make the attack
		}

		return false;
	}

	public void assignTaskToFleet() throws ApplicationError {

		Fleet fleet = getFleet();
		StellarObject stellarObject = getTargetStellarObject();
		Player owner = getOwner();

		if (Logger.isDebug()) {
			StringBuilder message = new StringBuilder();
			message.append("CraftTaskPerformMission.assignTaskToFleet()");
			message.append(" fleet=");
			message.append(fleet == null ? null : fleet.getName());
			message.append(" assign ");
			message.append(getDescription());
			Logger.logDebug(message.toString());
		}

		// Nothing is done when the target is gone or the fleet has no crafts.
		if (stellarObject == null || fleet == null || fleet.getSize() == 0)
			return;

		// If we are not here - get here
		if (!fleet.isOrbiting(stellarObject)) {
			// Moving and attacking happen on separate calls; the attack is only issued on a later
			// call that finds the fleet orbiting the object.
			fleet.moveTo(stellarObject.getOrbit());
			return;
		}

		// We are here so attack the enemy crafts at the stellar object
		if (stellarObject.getMission() != null) {
			fleet.attack(stellarObject,
					owner.getEnemyCraftAt(stellarObject, false)); // Attack
		}
	}

	public boolean complete() throws ApplicationError {

		// The age check runs first, so an old task ends even while the mission still exists.
		if (getCreatedDate() < 0
				|| MotEngine.instance.getDate() > getCreatedDate() + MAX_AGE) // Give
			// up
			// on
			// this
			// task
			return true; // Complete

		StellarObject stellarObject = getTargetStellarObject();
		if (stellarObject.getMission() == null) // Mission complete
			return true;

		return false;
	}

	/**
	 * Require military crafts whose engine generation differs from the best
	 * craft by less than 3.
	 */
	public boolean requires(Craft craft) throws ApplicationError {
		// The engine generation gap to the best craft must be below 3; a military craft with a gap
		// of 3 or more is not taken.
		return (craft.isMilitary() && getEngineGenerationDifferenceToBestCraft(craft
				.getEngine()) < 3);
	}

	public void informBattleFinished(Battle battle, boolean isWinner)
			throws ApplicationError {
		final StellarObject stellarObject = getTargetStellarObject();

		// Only battles at this task's target count, found by comparing the battle's actual orbit
		// with the target stellar object by reference.
		if (battle != null && battle.getActualOrbit() == stellarObject) {

			// If the fleet has lost the battle then - Give up for good by
			// setting date to -1
			if (!isWinner) {
				if (Logger.isDebug())
					Logger.logDebug("CraftTaskPerformMission.informBattleFinished() "
							+ "Mission failed - Complete this mission set Date to -1");
				// With the created date at -1, complete() treats the task as given up, so
				// the task ends on its next check whatever the game date.
				setCreatedDate(-1);

				// Add a failed task here
				Player p = getOwner();
				if (p instanceof ComputerPlayer) {
					ComputerPlayer cp = (ComputerPlayer) p;
					General g = cp.getGeneral();
					// Only computer players have a general to record the failure with, and the
					// general's failure count feeds getPowerFactor().
					g.addFailedTask(battle.getOrbit());
				}
			}
		}
	}

	protected String getElementName() {
		return "craft-task-perform-mission";
	}
}
