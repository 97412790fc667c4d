/*
 * Sends a small fleet of one coloniser and two military crafts to take a planet, declaring war on
 * its owner first if the two are not already at war. assignTaskToFleet works in stages across
 * calls. First it reaches the orbit; then it colonises an unowned planet directly, or attacks or
 * bombards an owned one and colonises it in the same call if it loses its owner. The task gives up
 * as soon as enemy military crafts appear, the planet reaches two weapons, ten dates pass, or the
 * fleet runs out of colonisers or military crafts.
 */
package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class CraftTaskSurpriseAttackStealColony extends CraftTask {

	/**
	 * Short lifetime: a task created on date 30 ends on the first check after date 40.
	 */
	private static final int MAX_AGE = 10;

	public int getPriority() {
		return 50;
	}

	public String getTaskName() {
		return "Suprise Attack on Planet";
	}

	public String getDescription() throws ApplicationError {
		return super.getDescription() + " planet=" + getTarget();
	}

	public CraftTaskSurpriseAttackStealColony() {
	}

	public CraftTaskSurpriseAttackStealColony(Planet planet, Player owner)
			throws ApplicationError {
		super(planet, owner);

		if (Logger.isDebug())
			Logger.logDebug("CraftTaskSurpriseAttackStealColony.init() New task "
					+ getDescription());
	}

	/**
	 * Only attack if the fleet has at least 1 coloniser and 2 millitary
	 * units.
	 */
	public boolean readyForAssignment() throws ApplicationError {
		getFleet();
		getTargetPlanet();

		// Both counts come from the fleet, so a fleet holding a coloniser and only one military
		// craft is not ready.
		return getQtyColonisersInFleet() >= 1
				&& getQtyMillitaryInFleet() >= 2;
	}

	/** Attack target */
	public void assignTaskToFleet() throws ApplicationError {

		Fleet fleet = getFleet();
		Planet planet = getTargetPlanet();
		Player owner = getOwner();

		if (Logger.isDebug()) {
			StringBuilder message = new StringBuilder();
			message
					.append("CraftTaskSurpriseAttackStealColony.assignTaskToFleet()");
			message.append(" fleet=");
			message.append(fleet == null ? null : fleet.getName());
			message.append(" assign ");
			message.append(getDescription());
			Logger.logDebug(message.toString());
		}

		// Target doesnt exist or our fleet doesnt exist
		if (planet == null || fleet == null || fleet.getSize() == 0)
			return;

		// WARNING ORDER OF PROCESSING IS VERY IMPORTANT HERE

		// 1) Try getting to dest planet
		if (fleet.isOrbiting(planet.getStellarObject()) == false) {
			fleet.moveTo(planet.getOrbit());
			return;
		}

		// 2) Attack the planet
		Player destPlanetOwner = planet.getOwner();
		// Unowned planets are colonised, not bombarded
		if (destPlanetOwner == null) {
			// An unowned planet is taken without fighting; if the fleet has no coloniser, nothing
			// happens on this call.
			Craft colonyShip = fleet.getColoniser();
			if (colonyShip != null)
				colonyShip.colonise(planet);
			return;
		}
		// Shouldn't Attack self
		if (destPlanetOwner == owner)
			return;

		// War is declared before any fighting, using the owner's character statement, so an attack
		// is never made while the two players are at peace.
		if (destPlanetOwner != owner) {
			// Check if we are at war and if not start war
			if (destPlanetOwner.isWar(owner) == false) {
				String msg = owner.getPlayerCharacter().getDiplomaticStatement(
						"WAR_SUPRISE_ATTACK");
				destPlanetOwner.startWar(owner, msg);
			}

			// Attack a defended planet, otherwise bombard it
			if (planet.hasDefenses())
				fleet.attack(planet);
			else
				fleet.bombard(planet);

			// The planet has lost its owner - colonise it
			if (planet.getOwner() == null) {
				// Checked right after the attack or bombard, so a planet emptied on this call is
				// colonised at once.
				Craft colonyShip = fleet.getColoniser();
				if (colonyShip != null)
					colonyShip.colonise(planet);
			}
		}
	}

	public boolean complete() throws ApplicationError {
		// The enemy check comes first, so the fleet turns back even when the planet is otherwise
		// ready to take.
		Player owner = getOwner();
		Planet planet = getTargetPlanet();
		if (planet == null)
			return true;

		// If an enemy fleet is about we need to turn back immedieatly
		if (owner.getQtyEnemyMilitaryCraftAt(planet.getStellarObject()) > 0)
			return true;

		// Give up after 10 sweeps
		if (MotEngine.instance.getDate() > getCreatedDate() + MAX_AGE)
			return true;

		// We bypassed the role of this task - as the planet has completed
		// development
		if (planet.getQtyWeapons() >= 2)
			return true;
		// Owning the planet means the steal has succeeded.
		if (planet.getOwner() == owner)
			return true;

		// Complete if we have no colonisers left to take over the planet
		// Complete if all millitary crafts killed
		if (getQtyColonisers() == 0)
			return true;
		if (getQtyMillitary() == 0)
			return true;

		return false;
	}

	/**
	 * Require one colony ship and up to 2 military crafts in the fleet
	 */
	public boolean requires(Craft craft) throws ApplicationError {
		Fleet fleet = getFleet();

		if (craft.canColonise()) {
			// Colonisers are wanted only while the fleet has none, and military crafts until it
			// holds two; with no fleet yet, any craft is accepted.
			return (fleet == null || fleet.getQtyColinserCraft() == 0);
		} else
			return (fleet == null || fleet.getQtyMilitaryCraft() < 2);
	}

	/** Check to see if any of the crafts can colonise */
	private boolean containsColonyCraft() throws ApplicationError {
		Craft[] allCrafts = getAllCrafts();
		if (allCrafts != null) {
			for (int count = 0; count < allCrafts.length; count++) {
				if (allCrafts[count].canColonise())
					return true;
			}
		}

		return false;
	}

	protected String getElementName() {
		return "craft-task-surprise-attack-steal-colony";
	}
}
