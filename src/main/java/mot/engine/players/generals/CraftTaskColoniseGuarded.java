/*
 * Steers a computer opponent's fleet to take and colonise a planet protected by defenses or enemy
 * craft. The task starts with one colony craft and collects military craft until its estimated
 * power beats the defenders' by a set ratio, then flies to the target. There it works through a
 * fixed order of cases until the way is clear, then removes a coloniser from the fleet and
 * colonises the planet. While the task waits, assesPosition may hand the coloniser to a plain
 * colonisation task for a better planet. The task ends when the planet has a non-monster owner,
 * can no longer be colonised, or grows too old.
 */
package mot.engine.players.generals;

import mot.common.bean.DiplomaticProposal;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;

/**
 * Instructs Craft to Colonise a Planet which has Defences and must be captured.
 * Contains Colony Craft, and Military Craft.
 */
public class CraftTaskColoniseGuarded extends CraftTask
{
	/** How much better my military strength needs to be than the opposition to launch the attack */
	public static final double READY_FOR_ASSIGNMENT_POWER_RATIO_ANCIENTS = 3;
	/**
	 * Ratio needed against ordinary defenders. READY_FOR_ASSIGNMENT_POWER_RATIO_ANCIENTS replaces
	 * it once enemy power passes 400.
	 */
	public static final double READY_FOR_ASSIGNMENT_POWER_RATIO = 1.5;
	/**
	 * Same age limit as the independent attack: a task created on date 100 that still faces
	 * defenders is complete from date 151.
	 */
	private static final int MAX_AGE = 50;
	
	/**
	 * Craft may be given to other tasks only until the fleet reaches the target planet, so the
	 * attack force is not broken up on arrival.
	 */
	@Override
	public boolean canDonateCraft() throws ApplicationError
	{
		// Don't donate once the fleet is at the target planet
		return !fleetIsAtTargetPlanet();
	}

	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#getPriority()
	 */
	@Override
	public int getPriority() throws ApplicationError
	{
		if (fleetIsAtOrTravellingToTarget())
			return 100;
		else
			return 70;
	}
	
	@Override
	public String getTaskName()
	{
		return "Colonise Guarded Planet";
	}
	
	@Override
	public String getDescription() throws ApplicationError
	{
		return super.getDescription() + " planet=" + getTarget();
	}
	
	@Override
	public String getAiDescription() throws ApplicationError
	{
		return getOwner() + " Colonise " + getFromLocation();
	}
	
	@Override
	public String getLongDescription() throws ApplicationError
	{
		Craft[] fleetCraft = getFleetCraft(); 
		if (fleetCraft == null || fleetCraft.length == 0)
			return getDescription();
		double enemyPower = getEstimatedEnemyMilitaryPowerDefending(getOwner(), getTargetPlanet());
		double myPower = getEstimatedMilitaryPower(fleetCraft);
		return super.getDescription() + " planet=" + getTarget() + " Task Power=" + myPower + " <=> Enemy Power=" + enemyPower;
	}
	
	/**
	 * For reflection.
	 */
	public CraftTaskColoniseGuarded()
	{		
	}
	
	/**
	 * Instantiate a <code>CraftTaskColoniseGuarded</code>.
	 * 
	 * @param planet 
	 * @param player
	 * @param initialColonyCraft Colony Craft added to the task, whose orbit is the starting congregation point
	 * @throws ApplicationError 
	 */
	public CraftTaskColoniseGuarded(final Planet planet, final Player player, final Craft initialColonyCraft) throws ApplicationError
	{
		super(planet, player);
		// The congregation point is derived from where the first colony craft already is, so the
		// constructor needs a non-null craft. That craft is then added to the task.
		calculateCongregateOrbit(initialColonyCraft.getOrbit(), planet.getOrbit(), null); 
		add(initialColonyCraft);
		if (Logger.isDebug())
			Logger.logDebug("CraftColoniseGuarded.init() New task " + getDescription());
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#readyForAssignment()
	 */
	@Override
	public boolean readyForAssignment() throws ApplicationError
	{
		// Without a coloniser there is nothing to land, so no power ratio is worked out.
		if (getQtyColonisersInFleet() < 1)
			return false;
		
		Craft[] fleetCraft = getFleetCraft(); 
		if (fleetCraft == null || fleetCraft.length == 0)
			return false;
		
		double enemyPower = getEstimatedEnemyMilitaryPowerDefending();
		double myPower = getEstimatedMilitaryPower(fleetCraft);
		double powerRatio =  myPower / enemyPower;
		
		double factor;
		// Enemy power above 400 raises the bar. Enemy 500 against own 1600 gives 3.2, above 3, so
		// the attack goes. Enemy 200 against own 290 gives 1.45, below 1.5, so the fleet waits. An
		// enemy estimate of 0 gives an infinite ratio whenever own power is positive.
		if (enemyPower > 400)
			factor = READY_FOR_ASSIGNMENT_POWER_RATIO_ANCIENTS;
		else
			factor = READY_FOR_ASSIGNMENT_POWER_RATIO;
		
		if (Logger.isDebug())
			Logger.logDebug("CraftColoniseGuarded.readyForAssigment() Power Mine=" + myPower + " Power Enemy=" + enemyPower + " => powerComparison=" + powerRatio);
		
		return powerRatio > factor;
	}
	
	/**
	 * Uses the planet-based estimate when the target planet is held by an enemy of the owner.
	 * Otherwise it uses the estimate for the whole target stellar object.
	 */
	private double getEstimatedEnemyMilitaryPowerDefending() throws ApplicationError
	{
		Player player = getOwner();
		StellarObject stellarObject = getTargetStellarObject();
		Planet planet = getTargetPlanet();
		
		if (planet != null && planet.isOwnedByAnEnemy(player))
			return getEstimatedEnemyMilitaryPowerDefending(player, planet);
		else
			return getEstimatedEnemyMilitaryPowerDefending(player, stellarObject);
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#assignTaskToFleet()
	 */
	@Override
	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		if (Logger.isDebug())
			Logger.logDebug("CraftColoniseGuarded.assignTaskToFleet() fleet=" + (fleet == null ? null : fleet
					.getName()) + " assign " + getDescription());
		
		if (fleet == null || fleet.getSize() == 0)
			return;
		
		Planet planet = getTargetPlanet();
		SolarSystem solarSystem = planet == null ? null : planet.getSolarSystem();
		Player singleEnemyOutposter = solarSystem == null ? null : solarSystem.getSingleOwnerOrNull();
		
		if (planet == null || solarSystem == null)
		{
			Logger.logWarning("CraftColoniseGuarded.assignTaskToFleet() NO Planet or Solar System");
			return;
		}
		
		if (fleet.getOrbitStellarObject() != planet.getStellarObject())
		{
			// Fly to new system
			moveAlongRoute(fleet, new Orbit(planet));
		}
		else
		{
			Player player = getOwner();
			Craft[] enemyMilitaryCraft = fleet.getOwner().getEnemyCraftAt(solarSystem, false);
			
			// Cases are tried in order and only one runs per call: planet defenses first, then a
			// lone outposter in a system with no owned planet, then landing when no enemy craft
			// remain, else fighting those craft.
			if (planet.hasDefenses())
				// Attack the planet
				fleet.attack(planet);
			else if (!solarSystem.hasPlanetWithOwner() && singleEnemyOutposter != null && singleEnemyOutposter != player)
			{
				// War is declared through a diplomatic request only when the two players are not
				// already at war, and the system is attacked in the same call.
				if (!singleEnemyOutposter.isWar(player))
					player.diplomaticRequest(singleEnemyOutposter, DiplomaticProposal.getWar(), L.YOU_DECLARED_WAR_TO_REMOVE_OUTPOST_ + solarSystem.getName());
				fleet.attack(solarSystem);
			}
			else if (enemyMilitaryCraft == null || enemyMilitaryCraft.length <= 0)
			{
				// A monster-held independent colony is destroyed before colonising, which frees
				// the planet for the coloniser.
				if (planet.isOwnedBy(MotEngine.instance.getMonsterPlayer()))
					planet.destroyIndependentColony();
				
				Craft colonyCraft = removeColonyCraftFromFleet();
				if (colonyCraft != null && planet != null)
					planet.colonise(colonyCraft);
				else
					Logger.logWarning("CraftColoniseGuarded.dispatch() Steel Colony has no colony craft in fleet");
			}
			else
				fleet.attack(solarSystem, enemyMilitaryCraft);
		}
	}

	/**
	 * Takes the first craft in fleet order that can colonise, removes it from the fleet and
	 * returns it. Returns null when there is no fleet, no craft list or no coloniser.
	 */
	private Craft removeColonyCraftFromFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();		
		if (fleet == null)
			return null;
		
		Craft[] crafts = fleet.getCrafts();
		if (crafts == null)
			return null;
		
		for (int i = 0; i < crafts.length; i++)
			if (crafts[i].canColonise())
			{
				fleet.remove(crafts[i]);
				return crafts[i];
			}
		
		return null;
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#complete()
	 */
	@Override
	public boolean complete() throws ApplicationError
	{
		MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();
		Player player = getOwner();
		Planet planet = getTargetPlanet();
		if (planet == null)
			return true;
		boolean targetIsOwnedByOtherThanMonster = planet.getOwner() != null && planet.getOwner() != monsterPlayer;
		Craft[] independentDefenders = player.getEnemyCraftAt(planet.getStellarObject(), false);
		
		if (independentDefenders == null || independentDefenders.length == 0)
		{
			Fleet fleet = getFleet();
			// With no defenders left, the task also ends when the fleet is gone or the fleet can
			// no longer colonise the planet.
			return targetIsOwnedByOtherThanMonster || fleet == null || !fleet.canColonise(planet);
		}
		
		int date = MotEngine.instance.getDate();
		int createdDate = getCreatedDate();		
		return targetIsOwnedByOtherThanMonster || date > createdDate + MAX_AGE;
	}

	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#requires(mot.engine.crafts.Craft)
	 */
	@Override
	public boolean requires(final Craft craft) throws ApplicationError
	{
		if (craft == null)
			return false;
		// A coloniser is wanted only while the task holds none and it can settle this particular
		// planet; any other craft is wanted if it is military.
		if (craft.canColonise())
			return !hasColonyCraft() && craft.canColonise(getTargetPlanet());
		
		return craft.isMilitary(); 
	}

	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#requiresOrCanUseIfReadyNow(mot.engine.crafts.Craft)
	 */
	@Override
	public boolean requiresOrCanUseIfReadyNow(final Craft craft) throws ApplicationError
	{
		// If craft is already in the task then allow it to stay in the fleet
		// if this means the task becomes ready for assisgment.
		Fleet fleet = getFleet(); 	
		// readyForAssignment is recomputed here, so a required craft stays while the fleet is
		// still too weak. Any craft orbiting the fleet's stellar object is kept regardless.
		if (!readyForAssignment() && requires(craft))
			return true;
		
		if (fleet != null)
		{
			StellarObject craftStellarObject = craft.getActualOrbit();
			StellarObject fleetStellarObject = fleet.getOrbitStellarObject();
			if (craftStellarObject != null && craftStellarObject == fleetStellarObject)
				return true;
		}
		return false; 
	}
	
	/** (non-Javadoc)
	 * @see mot.common.xml.XMLBean#getElementName()
	 */
	@Override
    protected String getElementName()
	{
        return "craft-task-steel-colony";
    }

	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#assesPosition()
	 */
	@Override
	public void assesPosition() throws ApplicationError 
	{
		Craft colonyCraft = getFirstColoniserInFleet();
		if (colonyCraft != null)
		{
			// One of the Fleet's colonisers may be a better use for another planet
			Planet bestPlanetLefttForColony = colonyCraft.getBestPlanetCanColonise();
			Planet thisPlanet = getTargetPlanet();
			Player player = getOwner();
			
			if (bestPlanetLefttForColony != null && thisPlanet != null && player != null && player instanceof ComputerPlayer)
			{
				ComputerPlayer computerPlayer = (ComputerPlayer) player;
				// The other planet only has to beat half of this planet's score. With this planet
				// at 10, a planet scoring 6 takes the coloniser away.
				double betterPlanetScore = bestPlanetLefttForColony.getQualityScore();
				// Allow a 50% margin of un-betterness
				if (betterPlanetScore > 0.5 * thisPlanet.getQualityScore())
				{
					if (Logger.isDebug())
						Logger.logDebug("CraftColoniseGuarded.assessPosition() Lending " + colonyCraft + " to colonise " + bestPlanetLefttForColony);
					
					// The coloniser leaves this task before a new CraftTaskColonise is built
					// around it for the other planet, and the general registers that new task.
					removeCraft(colonyCraft);
					computerPlayer.getGeneral().add(new CraftTaskColonise(bestPlanetLefttForColony, player, colonyCraft));
				}
			}
		}
	}
}
