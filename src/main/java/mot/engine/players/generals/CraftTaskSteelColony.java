package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.planets.SolarSystem;

/**
 * This is a task where a battle group clears enemy craft from a guarded planet and then colonises
 * it with a colony craft from the fleet.
 */
public class CraftTaskSteelColony extends CraftTask {

	/**
	 * Age limit in engine date units, used only while enemy crafts hold the planet. A task created
	 * on date 100 gives up after date 150.
	 */
	private final static int MAX_AGE = 50;

	/**
	 * @see mot.engine.players.generals.CraftTask#getPriority()
	 */
	@Override
	public int getPriority() {
		// Ranks above the protect task (25), so it can take crafts from lower priority tasks that
		// can donate them.
		return 55;
	}

	/**
	 * @see mot.engine.players.Taskable#getTaskName()
	 */
	@Override
	public String getTaskName() {
		return "Colonise Guarded Planet";
	}

	@Override
	public String getDescription() throws ApplicationError {
		return super.getDescription() + " planet=" + this.getTarget();
	}

	public CraftTaskSteelColony() {

	}

	public CraftTaskSteelColony(Planet planet, Player player) throws ApplicationError {
		super(planet, player);
		if (Logger.isDebug()) {
			Logger.logDebug("CraftTaskSteelColony.init() New task " + this.getDescription());
		}
	}

	/**
	 * Check the fleet is big enough to take planet.
	 * 
	 * @see mot.engine.players.generals.CraftTask#readyForAssignment()
	 */
	@Override
	public boolean readyForAssignment() throws ApplicationError {
		Player owner = this.getOwner();
		Fleet fleet = this.getFleet();
		if (fleet == null || fleet.getSize() == 0) {
			return false;
		}
		// Only enemy crafts at the planet count here, not those elsewhere in the solar system.
		Craft[] enemyCrafts = owner.getEnemyCraftAt(this.getTargetStellarObject(), false);
		if (enemyCrafts != null && enemyCrafts.length != 0) {
			// The total weapons strength of the enemy.
			long enemyStrength = getTotalWeaponsDamage(enemyCrafts);
			// Get our strength
			long ourStrength = getTotalWeaponsDamage(fleet.getCrafts());
			// Strict comparison: our damage must be greater, so a fleet of 40 against 40 waits.
			if (ourStrength > enemyStrength) {
				return true;
			}
		} else {
			// No enemy crafts at the planet, so any non-empty fleet is ready.
			return true;
		}
		return false;
	}

	/**
	 * Moves the fleet to the planet if it is not already at the object. Once there attack any
	 * enemy craft in the solar system, then colonise the planet.
	 * 
	 * @see mot.engine.players.generals.CraftTask#assignTaskToFleet()
	 */
	@Override
	public void assignTaskToFleet() throws ApplicationError {
		Fleet fleet = this.getFleet();
		if (Logger.isDebug()) {
			Logger.logDebug("CraftTaskSteelColony.assignTaskToFleet() fleet="
					+ (fleet == null ? "None" : fleet.getName())
					+ " assign "
					+ this.getDescription());
		}
		if (fleet == null || fleet.getSize() == 0) {
			// Probably dead!
			return;
		}
		Planet planet = this.getTargetPlanet();
		// Identity comparison: the fleet is only treated as arrived when it orbits the same
		// stellar object instance.
		if (fleet.getOrbitStellarObject() != planet.getStellarObject()) {
			this.moveAlongRoute(fleet, new Orbit(planet));
		} else {
			SolarSystem system = planet.getSolarSystem();
			// Get enemy crafts at system
			Craft[] enemyCrafts = fleet.getOwner().getEnemyCraftAt(system, false);
			if (enemyCrafts != null && enemyCrafts.length > 0) {
				fleet.attack(system, enemyCrafts);
			} else {
				// Colonise
				Craft colonyCraft = this.takeColonyCraft();
				// The colony craft has already left the fleet when colonise is called, so a failed
				// colonise does not put it back.
				if (colonyCraft != null && planet != null) {
					planet.colonise(colonyCraft);
				} else {
					Logger
							.logWarning("CraftTaskSteelColony.dispatch() Steel Colony has no colony craft in fleet");
				}
			}
		}
	}

	/**
	 * Removes the first craft able to colonise from the fleet.
	 * 
	 * @return null, if the fleet has no such craft
	 */
	private Craft takeColonyCraft() throws ApplicationError {
		Fleet fleet = this.getFleet();
		if (fleet == null) {
			return null;
		}
		Craft[] crafts = fleet.getCrafts();
		if (crafts == null) {
			return null;
		}
		// Takes the first craft that can colonise, so the order of the fleet decides which craft
		// is used.
		for (int i = 0; i < crafts.length; ++i) {
			if (crafts[i].canColonise()) {
				fleet.remove(crafts[i]);
				return crafts[i];
			}
		}
		return null;
	}

	/**
	 * While enemy craft are at the planet the task is complete once the planet has an owner or
	 * the task is older than the maximum age. Otherwise it is complete once the planet has an
	 * owner or the fleet is gone or cannot colonise the planet.
	 * 
	 * @see mot.engine.players.generals.CraftTask#complete()
	 */
	@Override
	public boolean complete() throws ApplicationError {
		Player owner = this.getOwner();
		Planet planet = this.getTargetPlanet();
		if (planet == null)
			return true;
		Craft[] crafts = owner.getEnemyCraftAt(planet.getStellarObject(), false);
		if (crafts != null && crafts.length != 0) {
			// Give up once the task is older than the maximum age
			int date = MotEngine.instance.getDate();
			long createdDate = this.getCreatedDate();
			return (planet.getOwner() != null || date > createdDate + MAX_AGE);
		}
		// Check the planet has been colonised or the fleet is dead
		Fleet fleet = this.getFleet();
		// A fleet that no longer holds a craft able to colonise this planet ends the task.
		return (planet.getOwner() != null || fleet == null || fleet.canColonise(planet) == false);
	}

	static public int getTotalWeaponsDamage(Craft[] crafts) {
		if (crafts == null) {
			return 0;
		}
		// Sums plain ints, so a large total could overflow before readyForAssignment compares it.
		int damage = 0;
		for (int i = 0; i < crafts.length; ++i) {
			if (crafts[i].getWeaponBays() != null) {
				// The false argument is passed on to getDamageSum for every craft alike.
				damage += crafts[i].getWeaponBays().getDamageSum(false);
			}
		}
		return damage;
	}

	/**
	 * @see mot.engine.players.generals.CraftTask#requires(mot.engine.crafts.Craft)
	 */
	@Override
	public boolean requires(Craft craft) throws ApplicationError {
		return craft.containsWeapons();
	}

	/**
	 * @see mot.common.xml.XMLAble#getElementName()
	 */
	@Override
	protected String getElementName() {
		return "craft-task-steel-colony";
	}

}
