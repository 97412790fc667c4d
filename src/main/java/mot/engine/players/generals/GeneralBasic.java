/*
 * Decides what each craft of a computer player does, and steers its colonisation, outposts and
 * mining. createTaskFor sends colonisers to a colonise or CraftTaskSteelColony task and armed
 * craft to defend or attack work. Craft carrying marines go to idle, and any other craft explores.
 * getTaskType is checked first so craft share an existing task, and add is called only when a new
 * one is built. When the closest colonisable planet is out of reach, an outpost location is kept
 * in outpostCache, which needOutpost and getBestStellarObjectToDeployOutpost read and
 * clearOutpostNeeded empties. updateAfterTurn adds defend tasks each turn and reassesses task
 * positions on a countdown shared by every instance.
 */
package mot.engine.players.generals;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

public class GeneralBasic extends General
{
	// static so the countdown is shared by all the players
	private static final int INTERVAL = 10;
	/**
	 * Static, so one countdown serves every GeneralBasic: with several computer players, each
	 * player's turn update decrements the same counter, and whichever update finds it at zero runs
	 * the reassessment.
	 */
	private static transient int count = 0;

  /**
   * Outpost location chosen by chooseTaskFor when no colonisable planet is reachable; null means
   * no outpost is pending.
   */
  private OutpostTarget outpostCache;

	private static final float DEFEND_FACTOR = 2.5f;

	/**
	 * canDeployMiningStation needs terraforming strictly below this, so a planet at exactly 0.6 is
	 * rejected.
	 */
	public static final double MAX_TERRAFORM_TO_MINE = 0.6;

	public GeneralBasic()
	{
	}

	public GeneralBasic(Player player)
	{
		super(player);
	}

	///////////////////////////////////////////////////////////////////////////
	//	turn update
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected void updateAfterTurn() throws ApplicationError
	{
		if (Logger.isDebug())
			Logger.logDebug("GeneralBasic.calculatePriorities() for " + getOwner().getName());

		// With no craft this only runs the threat scan, and it returns after the first new defend
		// task, so at most one defend task is created per turn.
		getAttackOrDefendTask(false, null);

		// reassess the task positions every INTERVAL turns
		if (count<=0)
		{
			// Reset to 10 and then decremented down to 0 before the next run, so reassessment
			// happens on the first call and then on every 11th call.
			count = INTERVAL;
			assesTaskPositions();
		} else
		{
			count--;
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	//	other craft functions
	///////////////////////////////////////////////////////////////////////////
	@Override
	public CraftTask createTaskFor(Craft craft) throws ApplicationError
	{
    getOwner();
		if (Logger.isDebug())
			Logger.logDebug("GeneralBasic.createTaskFor() for " + craft.getName());

		// if you can colonise, do so
		if ( craft.canColonise())
		{
			// Colonising is checked first, so a colony ship that also has weapons still gets a
			// colonisation task.
			return chooseTaskFor(craft);
		}
		
		// if you have weapons
		if (craft.containsWeapons())
		{
			return getAttackOrDefendTask(true, craft);
		}
		
		//if you have marines, hide the ships away for the marines sake!
		if (craft.containsMarines())
			return getIdleTask(true);
		
		return getExploreTask();
	}

	/**
	 * Scans owned objects for enemy craft heading their way, returning a new defend task for the
	 * first one without one, or an existing defend task only when it requires the given craft;
	 * otherwise the scan continues. With a null craft it stops there. At war, any existing attack
	 * task is reused; if there is none, one enemy is picked at random. Half the time, when a
	 * wormhole or black hole is in range, the attack goes through it; otherwise a random planet in
	 * range is attacked. Without a target it falls back to the idle task, created only when
	 * allowIdle is true.
	 */
	private CraftTask getAttackOrDefendTask(boolean allowIdle, Craft craft) throws ApplicationError
	{
    Player owner = getOwner();
		StellarObject[] objects = getOwner().getStellarObjects();
		for (int i = 0; i < objects.length; i++)
		{
			if (owner.getQtyEnemyCraftMovingTo(objects[i]) > 0)
			{
				// defend the threatened object
				CraftTask task = getTaskType(CraftTaskDefend.class, objects[i]);
				if (task == null)
				{
					task = new CraftTaskDefend(objects[i], owner);
					return add(task);
				} else if (craft != null && task.requires(craft))
				{
					return task;
				}
			}
		}
		// No task if no craft was given
    if (craft == null)
      return null;
      
		//--attack if at war
		Player[] enemies = MotEngine.instance.getRelations().getPlayersAtWarWith(owner);
		if (enemies != null && enemies.length > 0)
		{
			CraftTask task = getTaskType(CraftTaskAttack.class);
			if (task != null)
				return task;

			// Skips the random draw when there is only one enemy.
			Player target = enemies[enemies.length == 1 ? 0 : Utils.random(enemies.length)];
			BlackHole object;

			// pick a wormhole, if one is in range of me
			object = MotEngine.instance.getStellarObjects().getWormHoleWithinRangeOf(target, owner);

			// Wormholes win; a black hole is searched only when no wormhole is in range.
			if (object == null)
			{
				// find a blackhole
				object = MotEngine.instance.getStellarObjects().getBlackHoleWithinRangeOf(target, owner);
			}

			//--half of the time, attack through the hole
			if (object != null && Utils.random(0.5))
			{
				// If the random draw fails, control drops to the planet branch even though a hole
				// was found.
				task = getTaskType(CraftTaskAttack.class, object);
				if (task == null)
				{
                    Planet subTarget = findPlanetForAttack(target,owner,object);
					task = new CraftTaskAttack(object, owner, getQtyCraftsInAttackFleet(),
                            subTarget);    // sub target

					task = add(task);
				}
				return task;
			}
			else
			{
				// if none, try a planet
				Planet planet = MotEngine.instance.getStellarObjects().getRandomPlanetWithinRangeOf(target, owner);
				if (planet != null)
				{
					// Keyed by the planet's stellar object, so craft sent against the same planet
					// join one attack.
					task = getTaskType(CraftTaskAttack.class, planet.getStellarObject());
					if (task == null)
					{
                        Planet subTarget = findPlanetForAttack(target,owner,planet.getSolarSystem());
						task = new CraftTaskAttack(planet, owner, getQtyCraftsInAttackFleet(),
                                subTarget);
						task = add(task);
					}
					return task;
				}
			}
		}

		return getIdleTask(allowIdle);
	}

	/**
	 * Gives a sub target only on hard levels, and there only half the time; otherwise null.
	 */
	private Planet findPlanetForAttack(Player target, Player owner, StellarObject object) throws ApplicationError
	{
		if (MotEngine.instance.isAHardLevel())
		{
		  if (Utils.random(0.5))
		  {
        return MotEngine.instance.getStellarObjects().getClosestStellarObjectWithinRangeOf(target, owner, object);
		  }
		}
	
		return null;
	}
	
	
	/**
	 * Colonises the best planet, using CraftTaskSteelColony instead of a colonise task when
	 * getEnemyCraftAt returns an array for that object. When no planet qualifies and the closest
	 * colonisable planet is out of reach, it asks the scientist for more engine range and records
	 * an outpost target. Every path without a colonisation target returns the idle task.
	 */
	private CraftTask chooseTaskFor(Craft craft) throws ApplicationError
	{
    Player owner  = getOwner();
		Planet planet = getBestPlanetCanColonise(craft);
    if (planet != null)
    {
      // Is it friendly?
      Craft[] hostiles = craft.getOwner().getEnemyCraftAt(planet.getStellarObject(),false);
      CraftTask task;

      // If hostiles present, then steel
      if (hostiles != null)
      {
        task = getTaskType(CraftTaskSteelColony.class,planet.getStellarObject());
        if (task == null)
          task = add(new CraftTaskSteelColony(planet,getOwner()));
      }
      else
      {
        task = getTaskType(CraftTaskColonise.class,planet.getStellarObject());
        if (task == null)
          task = add(new CraftTaskColonise(planet,getOwner()));
      }
      return task;
    } else
    {
      Planet closest = owner.getClosestPlanetCanColonise();
      if (closest != null && !craft.canMoveTo(closest.getSolarSystem()))
      {
        
        // Extract closest location
        Location myLocation = closest.getSolarSystem().getLocation();

        // Can't move to the closest planet, extract location
        StellarObject myClose = owner.getClosestStellarObject(myLocation);
        // Ask the scientist for a better engine

        if (myClose != null)
        {
          // Only computer players have a scientist; the distance passed is from the owner's
          // nearest object to the unreachable system.
          if (owner instanceof ComputerPlayer)
          {
            ((ComputerPlayer)owner).getScientist().
              notifyNeedEngineForDistance(owner,myClose.getDistanceTo(myLocation));
          }
        }

        // The cache is rebuilt only when absent or stale, so the chosen outpost stays fixed
        // between calls; if nothing qualifies the old cache is left as it was.
        if (outpostCache == null || outpostCache.isStale())
        {
          StellarObject bestStellarObject = getBestStellarObjectForOutpost(closest);
          if (bestStellarObject != null)
            outpostCache = new OutpostTarget(bestStellarObject);
        }
      }
    }
		return getIdleTask(true);
	}
  
  @Override
  public StellarObject getBestStellarObjectToDeployOutpost() throws ApplicationError
  {
    // A fresh cached target is returned as is; otherwise a new one is computed but not stored.
    if (outpostCache != null && !outpostCache.isStale())
    {
      return outpostCache.target;
    } else
    {
      return getBestStellarObjectForOutpost();
    }
  }

  /**
   * A planet qualifies when the craft can colonise and reach it, it is outside the tutorial, its
   * system is unowned or ours, and the planet itself is unowned. Its quality score must then beat
   * the best so far, which starts at 0, so a score of 0 or less never wins. If enemy craft sit in
   * the system and the total weapons damage of all our craft is lower than theirs, for example 30
   * against 40, the rating becomes -1 and the planet is dropped.
   */
  public Planet getBestPlanetCanColonise(Craft craft) throws ApplicationError
  {
		Planet[] planets = MotEngine.getInstance().getPlanets().getPlanets();
		Planet bestPlanet = null;
		int rating = 0, best = 0;
		// -1 means not yet computed, so the fleet-wide damage total is summed at most once per
		// call.
		int qtyOurWeapons = -1;
    Player owner = getOwner();
    
		for (int i = 0; i < planets.length; i++)
		{
      SolarSystem mySystem = planets[i].getSolarSystem();

			if (craft.canColonise(planets[i]) && craft.canMoveTo(mySystem))
      {
        // Check admissible
        if (mySystem.isPartOfTutorial())
          continue;
        
        
				if ((!mySystem.hasOwner()) || ((mySystem.isOwnedBy(owner))))
				{
					rating = planets[i].getQualityScore();
					// Strict comparison keeps the earlier planet on a tie.
					if (rating > best && planets[i].getOwner() == null)
					{

            // We need to check for the case where our needs our weapons
            // And there are enemy crafts at the target
            Craft [] enemies = owner.getEnemyCraftAt(mySystem,false);
            if (enemies!=null && enemies.length>0)
            {
              int enemyWeapons = CraftTaskSteelColony.getTotalWeaponsDamage(enemies);
              // Do we need our weapons
              if (qtyOurWeapons == -1)
              {
                qtyOurWeapons = CraftTaskSteelColony.getTotalWeaponsDamage(owner.getCrafts());
              }
              owner.getQtyCrafts();

              if (qtyOurWeapons<enemyWeapons)
                rating = -1;
            }

            if (rating>best)
            {
              best = rating;
              bestPlanet = planets[i];
            }
					}
				}
			}
		}

		return bestPlanet;
	}
  
  public StellarObject getBestStellarObjectForOutpost() throws ApplicationError
  {
    return getBestStellarObjectForOutpost(getOwner().getClosestPlanetCanColonise());
  }
  
  /**
   * Among unowned objects with no monster craft, picks the one farthest from the owner's nearest
   * object, provided both that distance and the distance to the candidate's system are within
   * engine range. With a range of 10, an object 8 from us and 6 from the system beats one at 5 and
   * 3, and one 12 away is excluded. A null candidate or no match falls back to
   * getAnyStellarObjectForOutpost; no engines gives null.
   */
  public StellarObject getBestStellarObjectForOutpost(Planet candidate) throws ApplicationError
  {
    if (candidate == null)
      return getAnyStellarObjectForOutpost();
      
    StellarObject[] objects = MotEngine.getInstance().getStellarObjects().getStellarObjects();
    int myMaxQuality = 0;
    StellarObject myBestObject = null;

    Player owner = getOwner();
    
    if (owner.getEngines()==null)
    {
      return null;
    }
    // get the max travel distance of the engines
    int maxTravelDistance = owner.getEngines().getMaxTravelDistance();
    

    SolarSystem system = candidate.getSolarSystem();
    StellarObject myClose;
    int myMyDist, myEnemyDist;

    for (int i = 0; i < objects.length; i++)
    {
      // no owner
      if (!objects[i].hasOwner())
      {
        // no monster crafts there
        if (MotEngine.instance.getMonsterPlayer().getCraftsAt(objects[i], true, true) == null) 
        {
          myClose = owner.getClosestStellarObject(objects[i].getLocation());

          // Despite its name, this is the distance to the owner's own nearest stellar object.
          myEnemyDist = objects[i].getLocation().getDistanceTo(myClose.getLocation());
          myMyDist = objects[i].getLocation().getDistanceTo(system.getLocation()); // Distance to the solar system with the planet we want to settle

          // needs to be within OUR travel distance of us and of the target system
          // and needs to be most isolated
          // => StellarObject with the most possible distance to the owned stellarobjects
          if (myEnemyDist <= maxTravelDistance && myMyDist <= maxTravelDistance && myEnemyDist > myMaxQuality)
          {
            myMaxQuality = myEnemyDist;
            myBestObject = objects[i];
          }
        }
      }
    }

    if (myBestObject == null)
	    return getAnyStellarObjectForOutpost();
    else
	    return myBestObject;
  }

  /**
   * Same isolation rule as above, but without the target system or monster check; returns null
   * when nothing is within range or there are no engines.
   */
  public StellarObject getAnyStellarObjectForOutpost() throws ApplicationError
  {
    StellarObject[] objects = MotEngine.getInstance().getStellarObjects().getStellarObjects();
    int myMaxQuality = 0;
    StellarObject myBestObject = null;

    Player owner = getOwner();
    if (owner.getEngines()==null) return null;
    // get the max travel distance of the engines
    int maxTravelDistance = owner.getEngines().getMaxTravelDistance();
    StellarObject myClose;
    int myEnemyDist;

    for (int i = 0; i < objects.length; i++)
    {
      // no owner
      if (!objects[i].hasOwner())
      {
        myClose      = owner.getClosestStellarObject(objects[i].getLocation());
        myEnemyDist = objects[i].getLocation().getDistanceTo(myClose.getLocation());

        // needs to be within OUR travel distance
        // and needs to be most isolated
        if (  myEnemyDist <= maxTravelDistance
              && myEnemyDist > myMaxQuality)
        {
          myMaxQuality = myEnemyDist;
          myBestObject = objects[i];
        }
      }
    }

    return myBestObject;
  }


  @Override
  public boolean needOutpost() throws ApplicationError
  {
    // Checks only that a cached target exists and is unowned, not its age.
    return (outpostCache != null && outpostCache.hasFreeTarget());
  }

  @Override
  public void clearOutpostNeeded()
	{
    outpostCache = null;
	}
  
  // SEARCH FOR A PLANET TO DEPLOY A MINING STATION WITH A TRANSPORT
  @Override
  public Planet getBestPlanetCanDeployMiningStation(Transport trans) throws ApplicationError
  {
		// The first eligible, reachable planet is taken whatever its score, and later planets
		// replace it only with a strictly higher mining score; null when none qualifies.
		Planet[] planets = MotEngine.getInstance().getPlanets().getPlanets();
		int rating = 0;
		int bestRating = 0;
		Planet bestPlan = null;
    getOwner();
    
    // Browse the planets and extract the best one
		for (int i = 0; i<planets.length; i++)
    { 
      Planet myPlanet = planets[i];
      if (canDeployMiningStation(myPlanet))
      {
        // ONLY IF THE TRANSPORT CAN REACH IT
        if (trans.canMoveTo(myPlanet.getSolarSystem()))
        {
          rating = myPlanet.getMiningScore();
          if ((bestPlan == null) || (rating > bestRating))
          {
            // Store the new target
            bestPlan = myPlanet;
            bestRating = rating;
          }
        }
      }
		}
		return bestPlan;
  }
  
  @Override
  public boolean canDeployMiningStation(Planet planet) throws ApplicationError
  {
    SolarSystem system = planet.getSolarSystem();
    Player planetOwner = planet.getOwner();
    Player me = getOwner();

    // Needs an unowned planet, terraforming below the limit, a resource or a production bonus of
    // at least 1, a system that is unowned or ours, and no enemy craft in that system.
    if (  planetOwner == null
          && planet.getTeraforming() < MAX_TERRAFORM_TO_MINE
          && (  planet.getResource()       != null
                || planet.getProductionBonus() >= 1)
          && (!system.hasOwner() || system.isOwnedBy(me))
          && me.getQtyEnemyCraftAt(system) == 0)
    {
      return true;
    }
    
    return false;
  }

  @Override
  public boolean canDeployMiningStation(BlackHole blackhole) throws ApplicationError
  {
    // Look if deployed or in deployment
    if (blackhole.getOwners()==null)
    {
        // Look if enemy crafts are present
      Player me = getOwner();
      // Only a black hole with no owners and no enemy craft present qualifies.
      if (me.getQtyEnemyCraftAt(blackhole)==0)
        return true;
    }

    return false;
  }

	/**
	 * One idle task is shared; when create is false and none exists, null is returned.
	 */
	private CraftTask getIdleTask(boolean create) throws ApplicationError
	{
    Player player = getOwner();
		CraftTask idle = getTaskType(CraftTaskIdle.class);

		if (create && idle == null)
		{
			idle = new CraftTaskIdle(player, 9);
			add(idle);
		}
		return idle;
	}

	private CraftTask getExploreTask() throws ApplicationError
	{
		int distance = 0;
		if (getOwner().getEngines() != null)
			distance = getOwner().getEngines().getMaxTravelDistance();

		// Built fresh on each call and registered only while exploring is not complete; with no
		// engines the range is 0.
		CraftTask explore = new CraftTaskExplore(getOwner(), distance);
		if (!explore.complete())
			return add(explore);

		return getIdleTask(true);
	}

	@Override
	public Planet getPlanetToAttack(Planet[] planets) throws ApplicationError
	{
		Planet planet = null;
		double value = 0;

		for (int i = 0; i < planets.length; i++)
		{
			// Picks the most populous planet; on a tie the earlier one stays, and an empty array
			// gives null.
			if (planet == null || planets[i].getPopulation() > value)
			{
				planet = planets[i];
				value = planets[i].getPopulation();
			}
		}

		if (Logger.isDebug()) Logger.logDebug("GeneralBasic.getPlanetToAttack() player=" + getOwner().getName() +
			" => " + (planet != null ? planet.getName() : "None"));

		return planet;
	}
	///////////////////////////////////////////////////////////////////////////
	//	persistence
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected String getElementName()
	{
		return "general-basic";
	}
	
	@Override
	public void convertAttackToBombardAt(Planet planet) throws ApplicationError
	{
		// If we are already attacking, switch this current attack with BOMBARD
		CraftTaskAttack task = (CraftTaskAttack)getTaskType(CraftTaskAttack.class, planet.getStellarObject());
		// Converts only when an attack task on this planet's stellar object already exists,
		// handing that task to the bombard task.
		if (task != null)
		{
			add(new CraftTaskBombard(getOwner(), planet, task));
		}
	}
}
