/*
 * Builds a local engine Battle from a cached battle description so engine movement rules can be
 * run against it. The constructor turns the cached orbit into a SolarSystem, an optional Planet
 * and an Orbit, then feeds crafts, the battle planet and animated areas into the Battle in that
 * order. Each object goes through an add wrapper that logs an ApplicationError and moves on, so
 * one bad entry does not stop the rest. Every craft and the planet share one lazily created
 * MonsterPlayer as owner. getCraftMoveActualLocation later finds engine objects by delegate name
 * and asks the engine craft where a proposed move really ends.
 */
package mot.client.sandbox.battle;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.BattlePlanetDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.BattleDelegateCache;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.AsteroidFieldDetails;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerColor;
import mot.common.bean.SpaceDistortionDetails;
import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.OrbitVO;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.PlayerCharacter;

public class BattleSandbox {

	/**
	 * Holds every engine object added here; lookups in this class go through it by name.
	 */
	private Battle battle;
	private BattleDelegateCache delegateCache;

	/**
	 * Null until the first battle object is created, then reused as the owner of every later
	 * object.
	 */
	private MonsterPlayer monsterPlayer;

	public BattleSandbox(BattleDelegateCache delegateCache) {
		this.delegateCache = delegateCache;


		// The cached battle must already be loaded into the cache, because the orbit and its
		// stellar object are read from it here.
		OrbitVO orbit = delegateCache.getBattle().getOrbit();


		StellarObjectDelegate solarSystemDelegate =  DeligateCacheManager.getStellarObject(orbit.getStellarObject());

		SolarSystem solarSystem;

		solarSystem = new SolarSystem(solarSystemDelegate.getName(), solarSystemDelegate.getLocation().getX(), solarSystemDelegate.getLocation().getY());


		Planet planet = null;

		// The Planet built here is stored, so the Orbit below has a planet when the cached orbit
		// has one.
		if (orbit.getPlanet() != null){
			// The owner is null here, whereas the battle planet built in createBattleObject is a
			// separate Planet owned by the monster player.
			planet = new Planet(orbit.getName(), null, solarSystem);
		}

		this.battle = new Battle(new Orbit(solarSystem, planet));


		// Crafts are added before the planet; a null array means no crafts rather than an error.
		BattleCraftDelegate[] crafts = this.delegateCache.getCrafts();
		if (crafts != null){
			for (int i = 0; i < crafts.length; i++) {
				addBattleObject(crafts[i]);
			}
		}

		BattlePlanetDelegate planetDelegate = this.delegateCache.getPlanet();
		if (planetDelegate != null){
			addBattleObject(planetDelegate);
		}


		AnimatedBattleAreaDetails[] annimatedBattleAreas = this.delegateCache.getAnnimatedBattleAreas();
		if (annimatedBattleAreas != null){
			for (int i = 0; i < annimatedBattleAreas.length; i++) {
				addAnimatedBattleArea(annimatedBattleAreas[i]);
			}
		}
	}

	public BattleObject getBattleObject(String battleObjectName){
		return this.battle.getBattleObject(battleObjectName);
	}

	public BattleCraft getBattleCraft(String battleCraftName){
		// Throws ClassCastException if the name belongs to a non-craft object such as the battle
		// planet.
		return (BattleCraft)this.battle.getBattleObject(battleCraftName);
	}

	private void addAnimatedBattleArea(AnimatedBattleAreaDetails animatedBattleAreaDetails) {
		try {
			createAnimatedBattleArea(animatedBattleAreaDetails);
		} catch (ApplicationError e) {
			Logger.logError("BattleSandbox Failed", e);
		}
	}

	/**
	 * Only asteroid fields and space distortions are built; any other AnimatedBattleAreaDetails
	 * subtype is skipped without a log entry.
	 */
	private void createAnimatedBattleArea(AnimatedBattleAreaDetails animatedBattleAreaDetails) throws ApplicationError {
		if (animatedBattleAreaDetails instanceof AsteroidFieldDetails){
			IncumbentFactory.createAsteroidField(this.battle, animatedBattleAreaDetails);
		}else if (animatedBattleAreaDetails instanceof SpaceDistortionDetails){
			IncumbentFactory.createSpacialDistortion(this.battle, null, animatedBattleAreaDetails);
		}
	}

	private void addBattleObject(BattleObjectDelegate battleObjectDelegate) {
		try {
			createBattleObject(battleObjectDelegate);
		} catch (ApplicationError e) {
			Logger.logError("BattleSandbox Failed", e);
		}
	}

	private void createBattleObject(BattleObjectDelegate battleObjectDelegate) throws ApplicationError {

		Orbit orbit = this.battle.getOrbit();

		// Creating the owner here, rather than per object, gives all sandbox crafts and the planet
		// the same player.
		if (this.monsterPlayer == null){
			final String playerName = "SandboxMonster";
			final PlayerColor color = PlayerColor.getColorForName(null);

			PlayerCharacter monsterCharacter =  new PlayerCharacter();
			PlayerCharacterBasic playerCharacterBasic = new PlayerCharacterBasic();
			monsterCharacter.setBasicCharacter(playerCharacterBasic);


			this.monsterPlayer = new MonsterPlayer(playerName, monsterCharacter, color);
		}

		if (battleObjectDelegate instanceof BattlePlanetDelegate){
			BattlePlanetDelegate battlePlanetDelegate = (BattlePlanetDelegate) battleObjectDelegate;


			// The orbit's stellar object is cast to SolarSystem, which holds because the
			// constructor built the Orbit from a SolarSystem.
			Planet planet = new Planet(battlePlanetDelegate.getName(), this.monsterPlayer, (SolarSystem)orbit.getStellarObject());


			BattlePlanet battlePlanet = new BattlePlanet(planet, this.battle);

			battlePlanet.setLocation(battleObjectDelegate.getLocation());

			// The planet is registered with setPlanet, not add, so it is held apart from the
			// crafts.
			this.battle.setPlanet(battlePlanet);

		}else if (battleObjectDelegate instanceof BattleCraftDelegate){

			BattleCraftDelegate battleCraftDelegate = (BattleCraftDelegate) battleObjectDelegate;

			CraftDelegate craftDelegate = battleCraftDelegate.getCraft();
			// A craft delegate without its craft is logged as a warning and left out of the
			// battle.
			if (craftDelegate == null){
				Logger.logWarning("BattleSandbox._create() No craft delegate for " + battleCraftDelegate + " OBJECT IGNORED");
			}else{

				CraftDesign monsterCraftDesign = craftDelegate.getCraftDesign();

				// Only the hull tech and engine tech are taken from the cached design; the new
				// design is named after the battle craft.
				CraftDesign craftDesign = new CraftDesign(battleCraftDelegate.getName(),
														  monsterCraftDesign.getHullTech(), monsterCraftDesign.getEngineTech());

				Craft craft = new Craft(battleCraftDelegate.getName(), this.monsterPlayer, craftDesign, orbit, 0);

				int speed = battleCraftDelegate.getSpeed();
				int turningSpeed = battleCraftDelegate.getTurningSpeed();


				// SandboxBattleCraft is used so the engine reads the cached speed and turning
				// speed instead of the result of BattleCraft's own getters; cloak is false.
				BattleCraft battleCraft = new SandboxBattleCraft(this.battle, craft, false, speed, turningSpeed);

				battleCraft.setDirection(battleCraftDelegate.getDirection());
				// Move remaining is passed on as a percentage, as the delegate reports it.
				battleCraft.setMoveRemaining(battleCraftDelegate.getMoveRemainingAsPercent());
				battleCraft.setLocation(new Location(battleObjectDelegate.getLocation()));

				this.battle.add(battleCraft);
			}
		}
	}

	/**
	 * Returns null when the craft's name does not resolve to a BattleCraft. The target is
	 * optional; with no target delegate, both the target object and its location are passed as
	 * null.
	 */
	public LocationAndDirection getCraftMoveActualLocation(final BattleCraftDelegate craftDelegate,
														   LocationAndDirection proposedLocation,
														   BattleCraftDelegate targetCraftDelegate) throws ApplicationError{

		BattleObject battleObject = this.battle.getBattleObject(craftDelegate.getName());

		if (battleObject instanceof BattleCraft){
			BattleCraft battleCraft = (BattleCraft) battleObject;

			BattleObject targetCraft = null;
			Location targetLocation = null;

			if (targetCraftDelegate != null){
				targetCraft = this.battle.getBattleObject(targetCraftDelegate.getName());
				// The target location comes from the delegate, not from the engine object found by
				// the same name.
				targetLocation = targetCraftDelegate.getLocation();
			}


			return battleCraft.getCraftMoveActualLocation(proposedLocation, targetLocation, targetCraft);

		}

		return null;
	}

}
