/*
 * Drives a raiding fleet against the colonies and outposts of players other than its owner and the
 * source player it was raised against. The constructors bind an existing fleet and a starting
 * orbit, narrowing a bare solar system to its least defended planet, and the owner defaults to the
 * monster player. Each assignTaskToFleet call retargets when the current target is gone, picking
 * the nearer of the best outpost and the best colony. It then moves there, and attacks or bombards
 * once the fleet has arrived. The task never recruits or donates crafts. When its source player
 * disappears or the task ages past its limit, complete() destroys the fleet's crafts.
 */
package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

/**
 * Set out to 'privateer' or raid the colonies and outposts of other players.
 * 
 */
public class CraftTaskPrivateer extends CraftTask {

	/**
	 * Dates after creation before complete() destroys the crafts: a task created on date 20
	 * destroys them on the first check after date 120.
	 */
	public static final int MAX_AGE = 100;

	/**
	 * Player the raid was raised from. Its holdings are never targeted, and distances to candidate
	 * targets are measured from its nearest stellar object. Losing it ends the task.
	 */
	private PlayerReference sourcePlayer;
	/**
	 * Counts every battle reported to informBattleFinished, won or lost, and is saved with the
	 * task.
	 */
	private int qtyTargetsAttacked;

	public int getPriority() {
		// Low fixed priority of 20 whatever the task's state.
		return 20;
	}

	public String getTaskName() {
		return "Privateer";
	}

	public CraftTaskPrivateer() {
		// Required by XML
	}

	/**
	 * Privateer task owned by the monster player
	 */
	public CraftTaskPrivateer(Player sourcePlayer, Fleet fleet,
			Orbit nearThisOrbit) throws ApplicationError {
		// Delegates with the monster player as owner, so targets owned by the monster player are
		// skipped.
		this(MotEngine.instance.getMonsterPlayer(), sourcePlayer, fleet,
				nearThisOrbit);
	}

	/**
	 * Should always have a fleet and will not be in receipt of a target most
	 * of the time
	 */
	public CraftTaskPrivateer(Player destPlayer, Player sourcePlayer,
			Fleet fleet, Orbit nearThisOrbit) throws ApplicationError {

		// Starts with no target orbit; the target is set further down, after the fleet is bound.
		super((Orbit) null, destPlayer); // Init as no-planet task

		this.sourcePlayer = new PlayerReference(sourcePlayer);
		this.qtyTargetsAttacked = 0;

		// Only an orbit without a planet that belongs to a stellar object is narrowed. A solar
		// system with no orbital is swapped for the orbit of its least defended planet not owned
		// by the task owner, and the original orbit stays when no such planet exists.
		StellarObject stellarObject = nearThisOrbit.getStellarObject();

		/**
		 * If the nearThisOrbit passed in is not on a planet but a solar system
		 * without an orbital then make target the least defended planet
		 */
		if (nearThisOrbit.getPlanet() == null && stellarObject != null) {

			// We have a solar system - find the weakest planet in the system
			if (stellarObject.hasOrbital() == false
					&& stellarObject instanceof SolarSystem) {

				SolarSystem solarSystem = (SolarSystem) stellarObject;
				Planet p = solarSystem
						.getPlanetWithLowestDefenseNotOwnedBy(destPlayer);
				if (p != null) {
					// Target attack planets with lowest plan defence
					nearThisOrbit = p.getOrbit();
				}
			}
		}

		// This is the orbit we are privateering - Attack this
		setFleet(fleet);
		setTarget(nearThisOrbit);
		// Registers the task on the fleet, so fleet and task refer to each other from the start.
		fleet.setTask(this);

		if (Logger.isDebug())
			Logger.logDebug("CraftTaskPrivateer.init() New task "
					+ getDescription());
	}

	/**
	 * Privateer is always ready for assignment
	 * 
	 */
	public boolean readyForAssignment() throws ApplicationError {
		return true;
	}

	/**
	 * Privateer fleets never donate their crafts
	 * 
	 */
	public boolean canDonateCraft() {
		return false;
	}

	public void assignTaskToFleet() throws ApplicationError {

		Fleet fleet = getFleet();

		if (Logger.isDebug()) {
			StringBuilder message = new StringBuilder();
			message.append("CraftTaskPrivateer.assignTaskToFleet()");
			message.append(" fleet=");
			message.append(fleet == null ? null : fleet.getName());
			message.append(" assign ");
			message.append(getDescription());
			Logger.logDebug(message.toString());
		}

		// complete() may itself destroy the crafts here when the task has expired or lost its
		// source player.
		if (fleet == null || complete())
			return; // Do nothing

		// Set target if this is not fixed
		Orbit orbit = getTarget();

		// An unowned planet, or a stellar object without an orbital, counts as destroyed and
		// triggers a fresh search, which may return null.
		if (orbit == null || targetDestroyed())
			// If targetDestroyed try picking best planet
			orbit = getBestTarget();

		// Set field as getTarget() is used later
		setTarget(orbit);

		if (orbit == null) {
			if (Logger.isDebug())
				Logger.logDebug("CraftTaskPrivateer.assignTaskToFleet() fleet="
						+ fleet.getName() + " No Target - Fleet not moving");
			return;
		}

		// A fleet with no current orbit is left alone on this call.
		if (fleet.getOrbit() == null)
			return;
		else if (fleet.getOrbit().equals(orbit) == false) {
			// Arrival and attack are split across calls: the move is issued now, and the attack
			// waits for a call that finds the fleet at the target orbit.
			fleet.moveTo(orbit);
			return; // Dont attack as soon as you arrive - Wait until you get
			// there.
		}

		// Fleet is there - attack a defended planet, otherwise bombard it
		Planet planet = orbit.getPlanet();
		// Planets with defenses are fought and undefended planets are bombarded directly; orbits
		// with no planet, as returned for outpost targets, are attacked.
		if (planet != null) {
			if (planet.hasDefenses())
				fleet.attack(orbit);
			else
				fleet.bombard(planet); // Else bombard regardless
		} else
			fleet.attack(orbit);
	}

	/** Target is destroyed if its gone or the planet has no owner */
	private boolean targetDestroyed() throws ApplicationError {
		Orbit targetOrbit = getTarget();
		if (targetOrbit == null)
			return true;

		Planet planet = targetOrbit.getPlanet();
		// A planet target counts as destroyed once it has lost its owner, so a successful raid
		// leads to a retarget.
		if (planet != null)
			return (planet.hasOwner()) == false;

		// No planet - destroyed once the stellar object has no orbital
		return targetOrbit.getStellarObject().hasOrbital() == false;
	}

	/**
	 * Best targets are colonies or outposts. Work out the closest one and move
	 * to that.
	 */
	private Orbit getBestTarget() throws ApplicationError {
		Fleet fleet = getFleet();
		Orbit outpostTarget = getBestTargetOutpost();
		Orbit colonyTarget = getBestTargetColony();

		boolean chooseColony = false;
		Orbit bestTarget = null;
		// Distances are only compared when both candidates exist, the colony orbit has a planet
		// and the fleet has an orbit; otherwise the outpost wins if it exists, else the colony,
		// which may be null.
		if (outpostTarget != null && colonyTarget != null
				&& colonyTarget.getPlanet() != null && fleet != null
				&& fleet.getOrbit() != null) {

			// We can travel to an outpost or a colony
			// Check the distances to see which is better

			Orbit fleetOrbit = fleet.getOrbit();

			int outpostDistance = outpostTarget.getDistanceTo(fleetOrbit);
			int colonyDistance = colonyTarget.getDistanceTo(fleetOrbit);

			// Here distance is measured from the fleet, and ties go to the outpost: a colony at 4
			// beats an outpost at 5, but at 5 and 5 the outpost is chosen.
			if (colonyDistance < outpostDistance)
				chooseColony = true;

			if (chooseColony)
				bestTarget = colonyTarget;
			else
				bestTarget = outpostTarget;
		}
		// We have one of the potential targets or neither
		else if (outpostTarget != null)
			bestTarget = outpostTarget;
		else
			bestTarget = colonyTarget;

		return bestTarget;
	}

	/** Get the closest outpost around */
	private Orbit getBestTargetOutpost() throws ApplicationError {

		// When the source reference no longer resolves to a player, every object is skipped and
		// null is returned.
		Player sourcePlayer = (this.sourcePlayer == null) ? null
				: this.sourcePlayer.getPlayer();
		Player destPlayer = getOwner();
		StellarObject bestStellarObject = null;
		StellarObject[] allStellarObjects = MotEngine.instance
				.getStellarObjectsAsArray();
		int lowestDistance = Integer.MAX_VALUE;

		for (int count = 0; count < allStellarObjects.length; count++) {

			// Ignore outposts owned by our owner or the source player
			if (allStellarObjects[count].hasOutpost() == false
					|| sourcePlayer == null
					|| destPlayer == null
					|| allStellarObjects[count].isOwnedBy(destPlayer)
					|| allStellarObjects[count].isOwnedBy(sourcePlayer))
				continue;

			// Distance runs from the source player's nearest stellar object, not from the fleet.
			int distance = sourcePlayer
					.getDistanceToClosestStellarObject(allStellarObjects[count]);

			// Black holes qualify on distance alone, while solar systems must also have no
			// colonies; other stellar object types are never chosen.
			if (allStellarObjects[count] instanceof BlackHole) {

				BlackHole blackHole = (BlackHole) allStellarObjects[count];
				if (distance < lowestDistance) {
					lowestDistance = distance;
					bestStellarObject = blackHole;
				}
			} else if (allStellarObjects[count] instanceof SolarSystem) {

				SolarSystem solarSystem = (SolarSystem) allStellarObjects[count];
				// Dont take over systems with colonies in them- we want basic
				// outposts here
				if (distance < lowestDistance
						&& solarSystem.getQtyColonies(true) == 0) {
					lowestDistance = distance;
					bestStellarObject = solarSystem;
				}
			}
		}

		if (bestStellarObject == null)
			return null;
		else
			return bestStellarObject.getOrbit();
	}

	/** Get the closest weakly defended colony around */
	private Orbit getBestTargetColony() throws ApplicationError {

		Player sourcePlayer = (this.sourcePlayer == null) ? null
				: this.sourcePlayer.getPlayer();
		Player destPlayer = getOwner();
		Planet bestPlanet = null;
		int lowestDistance = Integer.MAX_VALUE;
		Planet[] planets = MotEngine.instance.getPlanetsAsArray();

		// A candidate must be owned by a third player, have no shields and have at most one
		// weapon, so a planet with two weapons is skipped.
		for (int count = 0; count < planets.length; count++) {

			// Ignore planets owned by our owner, the source player or no owner
			if (sourcePlayer == null
					|| destPlayer == null
					|| planets[count].hasOwner() == false
					|| planets[count].isOwnedBy(destPlayer)
					|| planets[count].isOwnedBy(sourcePlayer)
					|| planets[count].hasShields() // Dont attack these big
					// boys
					|| planets[count].getQtyWeapons() > 1)
				continue;

			// Distance runs from the source player's nearest stellar object to the planet's solar
			// system, so planets in one system tie and the first in the array is kept because of
			// the strict less-than.
			int distance = sourcePlayer
					.getDistanceToClosestStellarObject(planets[count]
							.getSolarSystem());

			if (distance < lowestDistance) {
				lowestDistance = distance;
				bestPlanet = planets[count];
			}
		}

		if (bestPlanet == null)
			return null;
		else
			return bestPlanet.getOrbit();
	}

	/**
	 * Only pillage defended planets with more than half their maximum
	 * population.
	 */
	private boolean canPillage(Planet planet) throws ApplicationError {

		// Never pillage planets with no defences
		if (planet.hasDefenses() == false)
			return false;

		// Population must exceed half the maximum: with a maximum of 9, a population of 5
		// qualifies (5 > 4.5) and 4 does not.
		return (planet.getPopulation() > planet.getMaxPopulation() / 2d);
	}

	public boolean complete() throws ApplicationError {

		// A source player that no longer resolves ends the task and destroys its crafts, and this
		// is checked before age.
		if (sourcePlayer == null || sourcePlayer.getPlayer() == null) {
			destroyCrafts();
			return true;
		}

		if (MotEngine.instance.getDate() > getCreatedDate() + MAX_AGE) {

			// Task too old - destroy the crafts
			destroyCrafts();

			return true;
		}

		Fleet f = getFleet();
		// Otherwise the task lives only as long as the fleet still has crafts.
		if (f != null && f.getQtyCrafts() != 0)
			return false;
		else
			return true;
	}

	/** Destroy all crafts belonging to this fleet */
	private void destroyCrafts() throws ApplicationError {

		Fleet fleet = getFleet();

		if (Logger.isDebug()) {
			StringBuilder message = new StringBuilder();
			message.append("CraftTaskPrivateer.destroyCraftAndFleet()");
			message.append(" fleet=");
			message.append(fleet);
			message.append(" Task Complete - Destroy fleet and crafts ");
			Logger.logDebug(message.toString());
		}

		// Destroy crafts in the fleet
		if (fleet != null) {
			// Only the crafts are destroyed; the fleet object itself is not touched here.
			Craft[] crafts = fleet.getCrafts();
			if (crafts != null)
				for (int count = 0; count < crafts.length; count++)
					crafts[count].destroy();
		}
	}

	/**
	 * NEVER require a craft - Privateering is only done with already aquired
	 * military craft
	 */
	public boolean requires(Craft craft) throws ApplicationError {
		return false;
	}

	/**
	 * Count the attacked target and bombard the target planet if the fleet
	 * still has crafts.
	 */
	public void informBattleFinished(Battle battle, boolean isWinner)
			throws ApplicationError {

		if (Logger.isDebug()) {
			StringBuilder message = new StringBuilder(90);
			message.append("CraftTaskPrivateer.informBattleFinished()");
			message.append(" battle=");
			message.append(battle.getName());
			message.append(" isWinner=");
			message.append(isWinner);

			Logger.logDebug(message.toString());
		}

		// Counted for every reported battle, before the result or the target is looked at.
		qtyTargetsAttacked++;

		Fleet fleet = getFleet();
		Planet planet = getTargetPlanet();
		if (planet != null) {
			// The fleet follows up by bombarding a target planet if any crafts survive; targets
			// without a planet get no follow-up.
			if (fleet != null && fleet.getQtyCrafts() >= 1)
				fleet.bombard(planet);
		}
	}

	// ---------------------------------------------------------------------
	// Section: Persistence
	// ---------------------------------------------------------------------

	protected String getElementName() {
		return "craft-task-privateer";
	}

	protected void encode(XMLWriter writer) throws ApplicationError {
		super.encode(writer);

		// The source player is written only while it still resolves, so a source that has gone is
		// left out of the saved element.
		if (sourcePlayer != null && sourcePlayer.getPlayer() != null)
			sourcePlayer.toXML(writer, "source-player");

		writer.addElement("qty-targets-attacked", qtyTargetsAttacked);
	}

	// ---------------------------------------------------------------------
	// Section: Accessors
	// ---------------------------------------------------------------------

	public PlayerReference getSourcePlayer() {
		return sourcePlayer;
	}

	public Player getSource() throws ApplicationError {
		return (sourcePlayer == null) ? null : sourcePlayer.getPlayer();
	}

	public void setSourcePlayer(PlayerReference privateeredPlayer) {
		this.sourcePlayer = privateeredPlayer;
	}

	public int getQtyTargetsAttacked() {
		return qtyTargetsAttacked;
	}

	public void setQtyTargetsAttacked(int qtyTargetsAttacked) {
		this.qtyTargetsAttacked = qtyTargetsAttacked;
	}
}
