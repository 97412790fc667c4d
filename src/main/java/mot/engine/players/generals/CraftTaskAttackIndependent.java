/*
 * Plans and runs a computer opponent's attack on a planet held by independent defenders, as one of
 * the craft tasks a general manages. Armed craft with recent engines gather at a congregation
 * orbit. Once the fleet's estimated power beats the defenders' by the player character's factor,
 * assignTaskToFleet flies the fleet to the planet and then attacks the enemy craft in that solar
 * system. After each battle, and on each position check, a computer owner is asked for troops
 * while its military craft are at the planet. The task ends when the planet falls to a non-monster
 * owner, when the fleet is gone, or after MAX_AGE.
 */
package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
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
 * Attack an Independent Planet, which has Independent Defenses.
 */
public class CraftTaskAttackIndependent extends CraftTask
{
	/**
	 * Number of dates the task may stay open while defenders remain. A task created on date 100
	 * can still run on date 150 and is complete from date 151.
	 */
	private static final int MAX_AGE = 50;
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#getPriority()
	 */
	@Override
	public int getPriority() throws ApplicationError
	{
		// Once the fleet is at the target or on its way there, the task takes 100, the highest
		// value these tasks use, so its craft are kept. Otherwise it takes 65, which ranks below a
		// guarded colonisation task at 70.
		if (fleetIsAtOrTravellingToTarget())
			return 100;
		else
			return 65;
	}
	
	@Override
	public String getTaskName()
	{
		return "Take Independent Planet";
	}
	
	@Override
	public String getDescription() throws ApplicationError
	{
		return super.getDescription() + " planet=" + getTarget();
	}
	
	@Override
	public String getAiDescription() throws ApplicationError
	{
		return getOwner() + " Attack from " + getFromLocation();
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
	public CraftTaskAttackIndependent()
	{		
	}
	
	/**
	 * Instantiate a <code>CraftTaskAttackIndependent</code>.
	 * 
	 * @param planet 
	 * @param player
	 * @param initialCongregateOrbit
	 * @throws ApplicationError 
	 */
	public CraftTaskAttackIndependent(final Planet planet, final Player player, final Orbit initialCongregateOrbit) throws ApplicationError
	{
		super(planet, player);
		// The congregation point is worked out from the given starting orbit toward the target
		// planet's orbit, before any craft are added.
		calculateCongregateOrbit(initialCongregateOrbit, planet.getOrbit(), null); 
		if (Logger.isDebug())
			Logger.logDebug("CraftTaskAttackIndependent.init() New task " + getDescription());
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#readyForAssignment()
	 */
	@Override
	public boolean readyForAssignment() throws ApplicationError
	{
		Craft[] fleetCraft = getFleetCraft(); 
		if (fleetCraft == null || fleetCraft.length == 0)
			return false;
		
		Player player = getOwner();
		double enemyPower = getEstimatedEnemyMilitaryPowerDefending(player, getTargetPlanet());
		double myPower = getEstimatedMilitaryPower(fleetCraft);
		// If the defenders' estimate is 0 and the fleet has power, the division gives positive
		// infinity and the task is ready. If both are 0 the result is NaN, and the comparison
		// below is false.
		double powerRatio = myPower / enemyPower;
		if (Logger.isDebug())
			Logger.logDebug("CraftTaskAttackIndependent.readyForAssigment() Power Mine=" + myPower + " Power Enemy=" + enemyPower + " => powerComparison=" + powerRatio);
		
		double factor = player.getPlayerCharacter().getPowerFactorToCreateAttackIndependentTask();
		// The required margin comes from the owner's character. With a factor of 2, power 300
		// against 100 gives a ratio of 3 and the attack is launched, while 180 against 100 gives
		// 1.8 and the fleet waits.
		return powerRatio > factor;
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#assignTaskToFleet()
	 */
	@Override
	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		if (Logger.isDebug())
			Logger.logDebug("CraftTaskAttackIndependent.assignTaskToFleet() fleet=" + (fleet == null ? null : fleet
					.getName()) + " assign " + getDescription());
		
		if (fleet == null || fleet.getSize() == 0)
			return;
		
		Planet planet = getTargetPlanet();
		// Stellar objects are compared by identity. A fleet anywhere else is first routed to the
		// planet's orbit, and only a fleet already there fights.
		if (fleet.getOrbitStellarObject() != planet.getStellarObject())
			moveAlongRoute(fleet, new Orbit(planet));
		else
		{
			SolarSystem solarSystem = planet.getSolarSystem();
			// Defenders are looked up for the whole solar system, not just the planet, so every
			// enemy craft in the system becomes a target.
			Craft[] defenders = fleet.getOwner().getEnemyCraftAt(solarSystem, false);
			if (defenders != null && defenders.length > 0)
				fleet.attack(solarSystem, defenders);		
		}
	}
	
	@Override
	public void informBattleFinished(final Battle battle, final boolean startingPlayerWon) throws ApplicationError
	{
		fetchTroops();
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#assesPosition()
	 */
	@Override
	public void assesPosition() throws ApplicationError 
	{
		Player player = getOwner();
		Planet planet = getTargetPlanet();
		if (planet == null)
			return;
		
		fetchTroops();
	}
	
	/**
	 * Asks a computer player for troops once its military craft are at the target planet.
	 * 
	 * @throws ApplicationError
	 */
	private void fetchTroops() throws ApplicationError
	{
		Player player = getOwner();
		Planet planet = getTargetPlanet();
		if (planet == null)
			return;
		
		if (player instanceof ComputerPlayer)
		{
			ComputerPlayer computerPlayer = (ComputerPlayer) player;
			if (player.getQtyMilitaryCraftsAt(planet.getStellarObject()) > 0)
				// Military craft are present at the planet
				computerPlayer.notifyNeedTroops(planet);
		}		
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
		// Capture by the monster player does not count as taken; any other owner ends the task.
		boolean targetIsOwnedByOtherThanMonster = planet.getOwner() != null && planet.getOwner() != monsterPlayer;
		Craft[] independentDefenders = player.getEnemyCraftAt(planet.getStellarObject(), false);
		
		// With no defenders left, the task stays open only while the fleet exists and the planet
		// is still unowned or monster-owned.
		if (independentDefenders == null || independentDefenders.length == 0)
		{
			Fleet fleet = getFleet();
			return targetIsOwnedByOtherThanMonster || fleet == null;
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
		// Only armed craft whose engine is fewer than three generations behind the best are
		// wanted. A difference of 0, 1 or 2 qualifies; 3 does not.
		return craft.containsWeapons()  && getEngineGenerationDifferenceToBestCraft(craft.getEngine()) < 3;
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
		// readyForAssignment is recomputed on every call, so a required craft is kept while the
		// fleet is still too weak. A craft orbiting the same stellar object as the fleet is kept
		// either way.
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
        return "craft-task-attack-independent";
    }
}
