/*
 * Builds a small game world in the engine singleton, saves it to test.mot, loads it back and
 * checks that the same state returns. setUp creates a fresh engine with players, solar systems,
 * planets, prizes and a black hole. testSaveLoad then adds detailed state such as character
 * bonuses, treaties, strategist events, crafts, fleets, tasks, projects, transports and crises,
 * and asserts all of it through setupHumanGraphics. It then saves and loads, rebinds every field
 * by name from the reloaded MotEngine.instance, and runs the same assertions again. Many
 * expectations depend on creation order, such as generated craft names, array indexes and event
 * positions.
 */
package mot.test;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.GalaxyDetails;
import mot.common.bean.ImmunityBio;
import mot.common.bean.ImmunityGravity;
import mot.common.bean.ImmunityMindControl;
import mot.common.bean.ImmunityPsi;
import mot.common.bean.ImmunityReplicaBeam;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.SalvageList;
import mot.common.bean.Size;
import mot.common.bean.stats.GameScoreData;
import mot.common.bean.stats.Graph;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.WeaponDesign;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovenorDetails;
import mot.common.leaders.GovenorDetailsList;
import mot.common.morals.MoralChoices;
import mot.common.resources.ResourceAntiMatter;
import mot.common.resources.ResourceBoralium;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.ResourcePsiFungus;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Technologies;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.CraftVO;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.Outpost;
import mot.engine.common.SpaceStation;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.CrisisEmergency;
import mot.engine.planets.CrisisFactory;
import mot.engine.planets.CrisisPlague;
import mot.engine.planets.CrisisPsi;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectAsteroids;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectConstructPlanet;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectCraftUpgrade;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.CraftTaskAttack;
import mot.engine.players.generals.CraftTaskBombard;
import mot.engine.players.generals.CraftTaskColonise;
import mot.engine.players.generals.CraftTaskDefend;
import mot.engine.players.generals.CraftTaskExplore;
import mot.engine.players.generals.CraftTaskMaraud;
import mot.engine.players.generals.CraftTaskMaraudCraft;
import mot.engine.players.generals.CraftTaskProtect;
import mot.engine.players.generals.General;
import mot.engine.players.generals.GeneralBasic;
import mot.engine.players.strategists.StrategistEventAnnoy;
import mot.engine.players.strategists.StrategistEventBrokeNonAggression;
import mot.engine.players.strategists.StrategistEventCaughtSabotaging;
import mot.engine.players.strategists.StrategistEventCaughtSpying;
import mot.engine.players.strategists.StrategistEventDeclareWar;
import mot.engine.players.strategists.StrategistEventDeclareWarOnEnemy;
import mot.engine.players.strategists.StrategistEventDemandAssets;
import mot.engine.players.strategists.StrategistEventGiveAssets;
import mot.engine.players.strategists.StrategistEventInvadePlanet;
import mot.engine.players.strategists.StrategistEventManager;
import mot.engine.players.strategists.StrategistEventMoralDecision;
import mot.engine.players.strategists.StrategistEventRejectSwapAssets;
import mot.engine.players.strategists.StrategistEventRequestAllianceTreaty;
import mot.engine.players.strategists.StrategistEventRequestNonAgressionTreaty;
import mot.engine.players.strategists.StrategistEventRequestPeaceTreaty;
import mot.engine.players.strategists.StrategistEventRequestResearchTreaty;
import mot.engine.players.strategists.StrategistEventRequestTradeTreaty;
import mot.engine.players.strategists.StrategistEventTreatyRejected;
import mot.engine.players.strategists.StrategistEventUsedBiologicalWeapons;
import mot.engine.prizes.BoraliumPrize;
import mot.engine.prizes.CraftPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.relations.AllianceTreaty;
import mot.engine.relations.NonAgressionTreaty;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.ResearchTreaty;
import mot.engine.relations.TradeTreaty;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * The Test Class SaveLoadTest.
 */
public class SaveLoadTest extends TestBase {

	/**
	 * Options from OptionsFactory shared by every computer player made in setUp; the user player
	 * is created with null in their place.
	 */
	private SetupOptions setupOptions;

	/**
	 * Players created in setUp. testSaveLoad reassigns each of them by name after the load, so the
	 * second pass of assertions compares against objects held by the reloaded engine.
	 */
	private ComputerPlayer player1;
	private ComputerPlayer player2;
	private ComputerPlayer player3;
	private ComputerPlayer player4;
	private UserPlayer userPlayer;
	/**
	 * Surrenders to userPlayer in setUp; after the load it is looked up through getDeadPlayers
	 * rather than getPlayers, and it remains the subject of player4's strategist events.
	 */
	private ComputerPlayer deadPlayer;

	/**
	 * Created in setUp in the order SS1 to SS9; the assertions expect the engine's stellar-object
	 * array in the same order, followed by the black hole.
	 */
	private SolarSystem solarSystem1;
	private SolarSystem solarSystem2;
	private SolarSystem solarSystem3;
	private SolarSystem solarSystem4;
	private SolarSystem solarSystem5;
	private SolarSystem solarSystem6;
	private SolarSystem solarSystem7;
	private SolarSystem solarSystem8;
	private SolarSystem solarSystem9;
	
	/**
	 * Each planet is rebound after the load by the name given in setUp, for example "SS1-A" for
	 * planet1. planet7a to planet7i all sit in SS7 and differ only by name until testSaveLoad
	 * gives them separate projects, resources or crises.
	 */
	private Planet planet1;
	private Planet minePlanet;
	private Planet planet2;
	private Planet planet3;
	private Planet planet4;
	private Planet planet6;
	private Planet planet7a;
	private Planet planet7b;
	private Planet planet7c;
	private Planet planet7d;
	private Planet planet7e;
	private Planet planet7f;
	private Planet planet7g;
	private Planet planet7h;
	private Planet planet7i;
	
	/**
	 * Made by BlackHoleFactory at (500, 500) and found again after the load under the name "Black
	 * Hole1".
	 */
	private BlackHole blackHole;
	
	/**
	 * Crafts built from testFighterDesign are expected to be named TestFighter1 to TestFighter14
	 * in the order they are created, and the reload finds them by those names. Adding or moving a
	 * newCraft call with that design shifts every later name. explorerCraft and coloniserCraft use
	 * other designs and get "TestExplorer1" and "Coloniser1".
	 */
	private Craft craft1;
	private Craft craft2;
	/**
	 * Holds player2's first fleet. Inside testSaveLoad a local variable with the same name shadows
	 * this field, so the reload assigns this.fleet1 explicitly.
	 */
	private Fleet fleet1;
	private Craft craft3;
	private Fleet fleet2;
	private Craft craft4;
	private Craft craft5;
	private Craft craft6;
	private Craft craft7;
	private Craft craft8;
	private Craft craft9;
	private Craft craft10;
	private Craft explorerCraft;
	private Craft coloniserCraft;
	private Craft craft11;
	private Craft craft12;
	private Craft craft13;
	private Craft craft14;

	/**
	 * JUnit suite factory that clears the logger and turns off in-memory logging before building a
	 * suite from this class's test methods; main clears the logger again before running it.
	 */
	static public Test suite() {
	  Logger.clearContents();
	  Logger.setInMemory(false);
		return new TestSuite(SaveLoadTest.class);
	}

	public SaveLoadTest (String name) {
		super(name);
	}

	/**
	 * Runs before each test. MotEngine.newInstance comes first so that setupConfigs and every
	 * factory below work against a fresh engine. Any exception in the try block is only logged, so
	 * a failure here shows up later in testSaveLoad as a null field or a failed assertion.
	 */
	protected void setUp() throws ApplicationError {
		MotEngine.newInstance();
		setupConfigs();
		Logger.setDebug();
		try {			
			// The same array of all five names goes to each newPlayer call; the fifth entry
			// becomes the player that surrenders below.
			String[] names = {"TestPlayer1", "TestPlayer2", "TestPlayer3","TestPlayer4", "DeadPlayer" };
			setupOptions = OptionsFactory.getGeneralOptions();
			player1 = newPlayer(names[0], blueColor, setupOptions, names);
			player2 = newPlayer(names[1], greenColor, setupOptions, names);
			player3 = newPlayer(names[2], redColor, setupOptions, names);
			player4 = newPlayer(names[3], redColor, setupOptions, names);
			deadPlayer = newPlayer(names[4], yellowColor, setupOptions, names);
			
			RaceOptions raceOptions = OptionsFactory.getRaceOptions("Humans");
			// The user player gets null setup options and only the "Humans" race options.
			userPlayer = newUserPlayer("TestUserPlayer", blueColor, null, raceOptions);
			
			// Must follow the creation of userPlayer. The assertions expect exactly one dead
			// player, named "DeadPlayer", before and after the load.
			deadPlayer.surrendetTo(userPlayer);
			
			// Coordinates are checked again after the load, for example SS1 at (100, 100) and SS2
			// at (150, 100), so changing one here means changing its expected location too.
			solarSystem1 = newSolarSystem("SS1", 100, 100);
			planet1 = newPlanet("SS1-A", solarSystem1, player1);
			// Unowned planet in SS1 that later holds a space-station orbital and serves as
			// planet1's mining station.
			minePlanet = newPlanet("SS1-MINE", solarSystem1, null, 50, 0.1);
			solarSystem1.addVisitor(player1,false);
			
			solarSystem2 = newSolarSystem("SS2", 150, 100);
			planet2 = newPlanet("SS2-A", solarSystem2, player2);
						
			solarSystem3 = newSolarSystem("SS3", 200, 100);
			planet3 = newPlanet("SS3-A", solarSystem3, null, 100, 0.8);
			
			solarSystem4 = newSolarSystem("SS4", 250, 100);
			planet4 = newPlanet("SS4-A", solarSystem4, null, 110, 1.0);
			
			// SS5 gets no planet; it only receives the boralium prize below, and the explorer
			// craft is later expected to be heading here.
			solarSystem5 = newSolarSystem("SS5", 100, 200);
			
			solarSystem6 = newSolarSystem("SS6", 100, 250);
			planet6 = newPlanet("SS6-A", solarSystem6, player3);
			
			solarSystem7 = newSolarSystem("SS7", 100, 300);
			// Nine unowned planets in SS7 created with the same arguments; each is later told
			// apart only by its name and what is attached to it.
			planet7a = newPlanet("SS7-A", solarSystem7, null, 80, 0.5);		
			planet7b = newPlanet("SS7-B", solarSystem7, null, 80, 0.5);
			planet7c = newPlanet("SS7-C", solarSystem7, null, 80, 0.5);
			planet7d = newPlanet("SS7-D", solarSystem7, null, 80, 0.5);
			planet7e = newPlanet("SS7-E", solarSystem7, null, 80, 0.5);
			planet7f = newPlanet("SS7-F", solarSystem7, null, 80, 0.5);
			planet7g = newPlanet("SS7-G", solarSystem7, null, 80, 0.5);
			planet7h = newPlanet("SS7-H", solarSystem7, null, 80, 0.5);
			planet7i = newPlanet("SS7-I", solarSystem7, null, 80, 0.5);
			
			// One prize per system. The assertions read each back as element 0 of getPrizes and
			// check the 250 amount, the massDriver1 technology, the CraftPrize class and the
			// boralium amount of 7.
			solarSystem2.setPrize(new MoneyPrize(250));
			solarSystem3.setPrize(new TechnologyPrize(massDriver1));
			solarSystem4.setPrize(new CraftPrize());
			solarSystem5.setPrize(new BoraliumPrize(7));
			
			// Empty systems used by the monster crafts; SS9 is also the destination of the outpost
			// transport.
			solarSystem8 = newSolarSystem("SS8", 200, 300);
			solarSystem9 = newSolarSystem("SS9", 200, 400);
			
			// Created after all nine solar systems, so it is expected at index 9 of the
			// stellar-object array, giving 10 objects in all.
			blackHole = BlackHoleFactory.createBlackHole(new Location(500, 500));
			
		} catch (Exception e) {
			Logger.logError("Failed ", e);		
		}
	}
	
	/**
	 * Puts every kind of state onto the objects from setUp, asserts it through setupHumanGraphics,
	 * saves to test.mot, loads it back, rebinds all fields by name and asserts the same
	 * expectations again. Because one method serves both passes, any expectation added there must
	 * hold both before the save and after the load.
	 */
	public void testSaveLoad() throws Exception {
		Logger.logDebug("*******************************  SaveLoadTest.testSaveLoad() *************************");

		// The cast to GeneralBasic gives access to _add, which registers the attack and bombard
		// tasks below, while the explorer and colonise tasks go through add.
		GeneralBasic general = (GeneralBasic)player1.getGeneral();

		// Plain values checked back exactly: 700 funds, 71 boralium and 3010 for the
		// ancients-defended value.
		player1.setFunds(700);
		player1.setBoralium(71);
		player1.setLastDateAncientsDefended(3010);
		// Each technology added here is expected to be reported by hasDiscovered. fusion25Engine
		// and massDriver1 are also expected there, though this method does not add them.
		player1.addEngine(fusion25xEngine);
		player1.addWeapon(massDriver2);
		player1.addShield(energy10Shield);
		player1.addSpecial(armour25);
		player1.addScanner(photon150Scanner);
		player1.addBiotechnology(terraforming10);
		player1.addTheory(researchLabI);
		player1.addFactory(basicComputerisedFactory);
		player1.addLaboratory(computerisedILaboratory);
		player1.addModule(habitatI);
		player1.addMiscTechnology(planetConstruction);

		// Character multipliers, each asserted later with a zero delta, so the saved form must
		// reproduce every double exactly.
		player1.getPlayerCharacter().setBattleSpeedBonus(1.1);
		player1.getPlayerCharacter().setBattleTurningBonus(1.2);
		player1.getPlayerCharacter().setMaxDamageBonus(1.05);

		player1.getPlayerCharacter().setSpeedBonus(1.3);
		// Base and level bonuses are stored separately. The assertions expect
		// getProductionBonus(false) to return 1.5 and getProductionBonus(true) to return 7.5,
		// which is 1.5 plus the 6.0 level bonus. Research and development follow the same pattern:
		// 1.6 plus 6.0 gives 7.6.
		player1.getPlayerCharacter().getBasicCharacter().setProductionBonus(1.5);
		player1.getPlayerCharacter().getBasicCharacter().setProductionLevelBonus(6.0);
		player1.getPlayerCharacter().getBasicCharacter().setResearchBonus(1.6);
		player1.getPlayerCharacter().getBasicCharacter().setResearchLevelBonus(6.0);
		player1.getPlayerCharacter().getBasicCharacter().setDevelopmentBonus(1.6);
		player1.getPlayerCharacter().getBasicCharacter().setDevelopmentLevelBonus(6.0);
		player1.getPlayerCharacter().setReproductionBonus(1.7);
		player1.getPlayerCharacter().setAssaultBonus(1.25);
		player1.getPlayerCharacter().setInitiativeBonus(1.8);
		player1.getPlayerCharacter().setSpyDefendPercent(0.5);
		player1.getPlayerCharacter().setSpyBonus(0.9);
		player1.getPlayerCharacter().setTradingBonus(1.9);
		player1.getPlayerCharacter().setEcologyBonus(0.7);
		player1.getPlayerCharacter().setFactoryPerPopulationBonus(2.0);

		player1.getPlayerCharacter().setPsiRating(20);
		player1.getPlayerCharacter().setMaxTradeRoutes(6);
		player1.getPlayerCharacter().setCharisma(5);
		player1.getPlayerCharacter().setCloakLevel(10);
		// Gives player1's character a rating of 55 toward player2. This is kept apart from the
		// engine's Relations entry for the same pair, which is set to 65 further down, and the two
		// are read back through different getters.
		player1.getPlayerCharacter().setRelation(new Relation(player1, player2,55));
		// These repeat earlier calls with the same values, so the expected cloak level of 10 and
		// factory bonus of 2.0 stay as they were.
		player1.getPlayerCharacter().setCloakLevel(10);
		player1.getPlayerCharacter().setFactoryPerPopulationBonus(2.0);
		
		player1.getPlayerCharacter().setBlockadeOrAttackProbability(0.4);
		player1.getPlayerCharacter().setAcceptAlianceProbabilityWhenFond(0.1);
		player1.getPlayerCharacter().setAcceptAlianceProbabilityWhenLike(0.2);
		player1.getPlayerCharacter().setAcceptPeaceProbability(0.3);
		player1.getPlayerCharacter().setQtyCraftPerPlanetToDeclareWar(4);
		player1.getPlayerCharacter().setMaxTimeBetweenFleets(30);
		// The null call comes first and the two names follow. The assertions expect "XXX" at index
		// 0 and "YYY" at index 1, so the order of these two calls matters.
		player1.getPlayerCharacter().setCraftsSpecialWeapons((String[])null);
		player1.getPlayerCharacter().setCraftsSpecialWeapons("XXX");
		player1.getPlayerCharacter().setCraftsSpecialWeapons("YYY");
		player1.getPlayerCharacter().setCraftsWantPsiShields(true);
		player1.getPlayerCharacter().setResourceful(true);
		// player1 is expected to report null from getImmunities, in contrast with player2 below,
		// which gets five.
		player1.getPlayerCharacter().setImmunity(null);
		
		player1.setQtyBattles(25);
		player1.setQtyBattlesWon(26);
		// The float 0.55F is checked later against 0.550000011920929, the exact value of that
		// float widened to double. A plain 0.55 double would not match with a zero delta.
		player1.setChanceHoloCraftWork(0.55F);
		
		// Two missed technologies. The assertions check the count of 2 and look the factory up
		// again by its display name through Technologies.
		GeneralTechnologyList list = new GeneralTechnologyList();
		list.add(computerisedILaboratory);
		list.add(basicComputerisedFactory);
		player1.getPlayerCharacter().setMissedTechnologies(list);
		
		player1.setSalvage(new SalvageList(fusionBeam4));
		
		// Only flyer60 gains design experience, once, so flyer60 is expected to read 1 and flyer30
		// to have no entry (null).
		player1.getCraftBuildExperienceNotNull().addDesignExperience(flyer60.getName());
		
		// Leader details are taken from singleton lists by name. After the load each leader is
		// expected to return a details object equal to a fresh lookup, so the names "TestGeneral"
		// and "TestGovenor" must resolve in both passes.
		GeneralDetails details1 = GeneralDetailsList.getInstance().getGeneralDetails("TestGeneral");
		LeaderFactory.addGeneralLeaderTo(player1, details1);
		
		GovenorDetails details2 = GovenorDetailsList.getInstance().getGovenorDetails("TestGovenor");
		LeaderFactory.addGovenorLeaderTo(player1, details2);
		
		// Seventeen events for player3, all about player2, in a fixed order. The assertions expect
		// 18 events in the end: these at indexes 0 to 16, plus a moral-decision event at index 17
		// that appears after player1 adds a moral choice below.
		StrategistEventManager eventManager = player3.getStratagist().getEventManagerNotNull();
		eventManager.add(new StrategistEventCaughtSpying(player2));
		eventManager.add(new StrategistEventCaughtSabotaging(player2));
		eventManager.add(new StrategistEventDeclareWar(player2));
		eventManager.add(new StrategistEventDeclareWarOnEnemy(player2, player1));
		eventManager.add(new StrategistEventInvadePlanet(player2));
		eventManager.add(new StrategistEventRequestAllianceTreaty(player2));
		eventManager.add(new StrategistEventRequestNonAgressionTreaty(player2));
		eventManager.add(new StrategistEventRequestPeaceTreaty(player2));
		eventManager.add(new StrategistEventRequestResearchTreaty(player2));
		eventManager.add(new StrategistEventRequestTradeTreaty(player2));
		// The numbers passed here are read back through getters: 11 as the asset score, 88 as the
		// relation effect, and 10 and 20 as the wanted and offered asset scores.
		eventManager.add(new StrategistEventDemandAssets(player2, 11, false));
		eventManager.add(new StrategistEventAnnoy(player2));
		eventManager.add(new StrategistEventGiveAssets(player2, 88));
		eventManager.add(new StrategistEventRejectSwapAssets(player2,10,20));
		eventManager.add(new StrategistEventTreatyRejected(player2,"XXX"));
		eventManager.add(new StrategistEventBrokeNonAggression(player2));
		eventManager.add(new StrategistEventUsedBiologicalWeapons(player2));
		
		// Its position matters. The assertions expect this call to leave a
		// StrategistEventMoralDecision, naming player1 and this moral choice, at the end of
		// player3's list and at the start of player4's list. It must therefore stay after
		// player3's events and before player4's. Moving it shifts every index checked for player4.
		player1.add(MoralChoices.getMoralChoice("TestMoralChoice"));
				
		// Sixteen events for player4 about deadPlayer, without the biological-weapons event. With
		// the moral decision already at index 0, the expected total is 17 and every index checked
		// for these events is one higher than its position here.
		eventManager = player4.getStratagist().getEventManagerNotNull();
		eventManager.add(new StrategistEventCaughtSpying(deadPlayer));
		eventManager.add(new StrategistEventCaughtSabotaging(deadPlayer));
		eventManager.add(new StrategistEventDeclareWar(deadPlayer));
		// Unlike the others, this event names player4 itself as the player and deadPlayer as the
		// common enemy; both are checked after the load.
		eventManager.add(new StrategistEventDeclareWarOnEnemy(player4, deadPlayer));
		eventManager.add(new StrategistEventInvadePlanet(deadPlayer));
		eventManager.add(new StrategistEventRequestAllianceTreaty(deadPlayer));
		eventManager.add(new StrategistEventRequestNonAgressionTreaty(deadPlayer));
		eventManager.add(new StrategistEventRequestPeaceTreaty(deadPlayer));
		eventManager.add(new StrategistEventRequestResearchTreaty(deadPlayer));
		eventManager.add(new StrategistEventRequestTradeTreaty(deadPlayer));
		eventManager.add(new StrategistEventDemandAssets(deadPlayer, 11, false));
		eventManager.add(new StrategistEventAnnoy(deadPlayer));
		eventManager.add(new StrategistEventGiveAssets(deadPlayer, 88));
		eventManager.add(new StrategistEventRejectSwapAssets(deadPlayer,10,20));
		eventManager.add(new StrategistEventTreatyRejected(deadPlayer,"XXX"));
		eventManager.add(new StrategistEventBrokeNonAggression(deadPlayer));
		
		// Spy values and a fleet waypoint on the user player. The waypoint is expected to resolve
		// back to planet2, and the five salvage items are checked as one group through
		// assertTechnologyQuintInArray.
		userPlayer.setSpyRecruitEffortPerTurn(25);
		userPlayer.getSpyCenter().setQtyBuiltSpies(50);
		userPlayer.getSpyCenter().setTotalEffort(250);
		userPlayer.setFleetWayPoint(new Orbit(planet2));
		userPlayer.addSalvage(photon100Scanner);
		userPlayer.addSalvage(armour200);
		userPlayer.addSalvage(flyer100);
		userPlayer.addSalvage(shieldBurst);
		userPlayer.addSalvage(teleportEngine);
		// Score data records 6 flyer30 builds and 1 flyer60 build; each quantity is read back
		// through getCraftBuilt.
		GameScoreData gameScoreData = new GameScoreData();
		gameScoreData.addCraftBuilt(flyer30, 6);
		gameScoreData.addCraftBuilt(flyer60, 1);
		userPlayer.setGameScoreData(gameScoreData);

		player2.getPlayerCharacter().setResourceful(false);
		// The assertions expect each setImmunity call on player2 to add an immunity rather than
		// replace the previous one: five immunities come back, in this call order.
		player2.getPlayerCharacter().setImmunity(new ImmunityBio());
		player2.getPlayerCharacter().setImmunity(new ImmunityMindControl());
		player2.getPlayerCharacter().setImmunity(new ImmunityGravity());
		player2.getPlayerCharacter().setImmunity(new ImmunityPsi());
		player2.getPlayerCharacter().setImmunity(new ImmunityReplicaBeam());

		// Relations are held by the engine. getRelationshipNotNull returns the player1 and player2
		// relation, which gets the value 65 and three treaties; the checks later read it back
		// through getRelationship.
		MotEngine mot = MotEngine.instance;
		Relations relations = mot.getRelations();
		Relation relation = relations.getRelationshipNotNull(player1, player2);
		relation.setValue(65);

		// Treaty order matters: the assertions read the treaties back by index as trade, research
		// and non-aggression, with starting values 2999, 2998 and 2997. With the non-aggression
		// treaty present, isNonAgression is expected to be true and isAliance false for this pair.
		TradeTreaty treaty = new TradeTreaty(player1, player2);
		treaty.setDateStarted(2999);
		relation.addTreaty(treaty);
		ResearchTreaty treaty2 = new ResearchTreaty();
		treaty2.setDateStarted(2998);
		relation.addTreaty(treaty2);
		NonAgressionTreaty treaty3 = new NonAgressionTreaty();
		treaty3.setDateStarted(2997);
		relation.addTreaty(treaty3);
		
		// setAliance creates the alliance treaty itself. It is read back as element 0 of the
		// player1 and player4 relation, only its start value (2996) is set here, and the pair is
		// expected to report an alliance but no non-aggression.
		relations.setAliance(player1, player4);
		AllianceTreaty treaty4 = (AllianceTreaty)relations.getRelationshipNotNull(player1, player4).getTreatiesAsArray()[0];
		treaty4.setDateStarted(2996);
		
		// Expected to show through isWar; player3 also owns the marauding fleet that targets
		// planet1 below.
		relations.setWar(player1, player3);

		// The galaxy size of 900 by 900 and one nebula at (600, 602) with diameter 102 are checked
		// after the load.
		mot.getStellarObjects().getGalaxyDetails().setSize(new Size(900, 900));
		mot.getStellarObjects().getGalaxyDetails().setNebulae(new Nebula("Nebula1", 600, 602, 102));
		
		// craft1 stays where it is created: it is expected to keep its SS1 orbit, with no
		// navigator and hasMoved false.
		craft1 = newCraft(testFighterDesign, player1, solarSystem1);
		
		// moveTo, then endTurn, then setHasMoved. The assertions expect craft2 to be out of any
		// orbit with its navigator aimed at SS7 itself (no planet), and hasMoved true.
		craft2 = newCraft(testFighterDesign, player1, solarSystem1);
		craft2.moveTo(solarSystem7.getOrbit());
		craft2.endTurn();
		craft2.setHasMoved(true);
		
		// A fleet built around a single craft, expected to be named "Fleet1" and owned by player2;
		// craft3 keeps its SS2 orbit and has no navigator.
		craft3 = newCraft(testFighterDesign, player2, solarSystem2);
		fleet1 = FleetFactory.create(craft3);
		
		craft4 = newCraft(testFighterDesign, player2, solarSystem2);
		craft5 = newCraft(testFighterDesign, player2, solarSystem2);
		// Fleet2 holds craft4 and craft5 and moves as a unit. Like craft2, it is expected to be
		// out of orbit and heading for SS3, with hasMoved true.
		fleet2 = FleetFactory.create(craft4);	
		fleet2.add(craft5);
		fleet2.moveTo(solarSystem3.getOrbit());
		fleet2.endTurn();
		fleet2.setHasMoved(true);

		// Created at planet1 and told to move, with no endTurn afterwards. It is expected to keep
		// planet1's orbit while its navigator already points at planet2 in SS2.
		craft6 = newCraft(testFighterDesign, player1, planet1);
		craft6.moveTo(planet2.getOrbit());
		
		// The explorer uses its own design, so its generated name is expected to be
		// "TestExplorer1". The task joins the general, the craft joins the task, then
		// assignTaskToCraft and endTurn run. Afterwards the task is expected to have no target and
		// no fleet, and the craft to be heading for SS5.
		CraftDesign design = new CraftDesign("TestExplorer", flyer30, fusion25Engine);
		CraftTask explorerCraftTask = new CraftTaskExplore(player1, 200);
		explorerCraft = newCraft(design, player1, solarSystem1);
		general.add(explorerCraftTask);
		explorerCraftTask.add(explorerCraft);
		general.assignTaskToCraft(explorerCraft);
		explorerCraft.endTurn();
		
		// The colonise task targets planet3. The craft is expected to be named "Coloniser1" and,
		// after endTurn, to be heading for SS3, although assignTaskToCraft is not called for it.
		CraftTask coloniseCraftTask = new CraftTaskColonise(planet3, player1);
		coloniserCraft = newCraft(coloniserDesign, player1, solarSystem1);
		general.add(coloniseCraftTask);
		coloniseCraftTask.add(coloniserCraft);
		coloniserCraft.endTurn();
		
		// The attack task targets planet6 with planet7a as its route. The crafts are added after
		// _add registers the task and are expected at indexes 0 and 1 of the task's fleet. No
		// endTurn is called, so both stay in SS1 orbit with no navigator.
		CraftTask task = new CraftTaskAttack(planet6, player1, 2, planet7a);
		craft7 = newCraft(testFighterDesign, player1, solarSystem1);
		craft8 = newCraft(testFighterDesign, player1, solarSystem1);
		general._add(task);
		task.add(craft7);
		task.add(craft8);
		
		// The bombard task gets its craft before it is registered, the reverse of the attack task;
		// its target is expected to resolve to planet7a inside SS7.
		CraftTask bombardTask = new CraftTaskBombard(player1, planet7a,null);
		craft9 = newCraft(testFighterDesign, player1,solarSystem1);
		bombardTask.add(craft9);
		general._add(bombardTask);
		
		// Defend task for player3 at SS6 with 6 battles lost. After endTurn, craft10 is expected
		// to stay in SS6 orbit with no navigator, and the count of 6 must come back.
		CraftTaskDefend defendTask = new CraftTaskDefend(solarSystem6, player3);
		craft10 = newCraft(testFighterDesign, player3, solarSystem6);
		player3.getGeneral().add(defendTask);
		defendTask.add(craft10);
		defendTask.setQtyBattlesLost(6);
		craft10.endTurn();
		
		// planet1's values are checked back exactly: size 110, terraforming 0.98, population 25,
		// 15 factories, 9 ground defence and 15 natives. Influence is the one double compared with
		// a 0.001 tolerance instead of zero.
		planet1.setSize(110);
		planet1.setTeraforming(0.98);
		planet1.setPopulation(25);
		planet1.setMoneyBonus(5);
		planet1.setReproductionBonus(1.1);
		planet1.setProductionBonus(1.2);
		planet1.setResearchBonus(1.3);
		planet1.setQtyFactories(15);
		planet1.setQtyGroundDefense(9);
		planet1.setHasAsteroids(true);
		planet1.setInfluence(99.9);
		planet1.setHasNatives(true);
		planet1.setQtyNatives(15);

		// planet2 keeps player2 as owner, but its origin is set to player1; both are checked
		// separately after the load.
		planet2.setOrigin(player1);
		planet2.setHasNatives(false);
		
		// Looked up by its display name and cast, because the asteroid project for planet7g below
		// takes this specific type.
		AsteroidFieldConstruction asteroids = (AsteroidFieldConstruction)Technologies.getMiscTechnology("Asteroid Field Construction");
		
		// The same weapon is added twice, and both copies are expected back as a pair.
		Weapons weapons = new Weapons();
		weapons.add(massDriver1);
		weapons.add(massDriver1);
		planet1.setWeapons(weapons);
		planet1.setShields(new Shields(energy10Shield));
		planet1.setScanners(new Scanners(photon100Scanner));
		
		// A space-station orbital with four modules is placed on minePlanet. planet1 only refers
		// to it through an OrbitalReference, and after the load that reference is expected to
		// reach the same orbital that minePlanet holds.
		Orbital orbital2 = new Orbital(spaceStation, photon100Scanner, null);
		orbital2.addModule(habitatI);
		orbital2.addModule(habitatII);
		orbital2.addModule(oreExtractor);
		orbital2.addModule(researchModule);
		minePlanet.setOrbital(orbital2);
		planet1.setMiningStation(new OrbitalReference(minePlanet));
		
		// Production 50 and repeat count 5 are set on the planet, not on the project, and are read
		// back from planet1; the project's name is expected to be "TestFighter".
		planet1.setProject(new ProjectCraft(testFighterDesign, planet1, false));
		planet1.setProduction(50);
		planet1.setRepeatProject(5);
		// Each remaining project is read back by casting getProject to its class and checking the
		// technology or target it was built with, for example massDriver1 for planet2 and
		// energy10Shield for planet4.
		planet2.setProject(new ProjectWeapon(new WeaponDesign(massDriver1)));
		
		planet3.setWeapons(new Weapons(massDriver1));
		planet4.setProject(new ProjectShield(new ShieldDesign(energy10Shield)));
		planet6.setShields(new Shields(energy10Shield));
		
		planet7a.setProject(new ProjectBattleStation(new BattleStationDesign(battleStationI)));
		planet7c.setProject(new ProjectScanner(new ScannerDesign(photon100Scanner)));
		planet7d.setScanners(new Scanners(photon100Scanner));
		// The outpost project targets SS2 and the space-station project targets the orbit of
		// planet2; both targets are checked after the load.
		planet7e.setProject(new ProjectOutpost(new OutpostDesign(outpost), solarSystem2));
		planet7f.setProject(new ProjectSpaceStation(new SpaceStationDesign(spaceStation), new Orbit(planet2)));
		planet7g.setProject(new ProjectAsteroids(asteroids));
		// The construct-planet project names SS1 as a string, and the assertions expect "SS1" back
		// from its design.
		planet7h.setProject(new ProjectConstructPlanet(planetConstruction,"SS1"));
		// Describes an older craft, "OldTestFighter" on the flyer30 hull, as the starting point of
		// an upgrade to testFighterDesign. The assertions expect the upgrade design to report 1
		// craft and the flyer30 hull.
		CraftVO newCraftVO = new CraftVO("OldTestFighter", player1.getName(), null, null, null, 0, 0, null, null,
				new CraftDesign("OldTestFighter", flyer30, fusion25Engine, massDriver1), 5, 0, 0, false);
		planet7i.setProject(new ProjectCraftUpgrade(new CraftUpgradeDesign(testFighterDesign, newCraftVO), planet1));
		
		// planet1's own orbital is a battle station with habitatI and no scanner. It is separate
		// from the mining-station orbital it references on minePlanet.
		Orbital orbital1 = new Orbital(battleStationI, null, new Modules(habitatI));
		planet1.setOrbital(orbital1);
		
		// The SS1 outpost has a scanner and null modules, so the assertions pass null to
		// assertTechnologyIn for its modules.
		Orbital orbital3 = new Orbital(outpost, photon150Scanner, null);
		solarSystem1.setOutpost(new Outpost(orbital3,player1));

		// Player3's marauding fleet. The local fleet1 declared here shadows the field, so the
		// field still holds player2's Fleet1. The task targets planet1 with a created value of
		// 5050, and both crafts are expected to share one fleet and one task.
		craft11 = newCraft(testFighterDesign, player3, solarSystem6);
		craft12 = newCraft(testFighterDesign, player3, solarSystem6);
		Fleet fleet1 = FleetFactory.create(craft11);
		fleet1.add(craft12);
		CraftTask maraudTask = new CraftTaskMaraud(player3, player1,fleet1,1);
		maraudTask.setTarget(new Orbit(planet1));
		maraudTask.setCreatedDate(5050);
		player3.getGeneral().add(maraudTask);
		
		// Monster crafts belong to the engine's monster player. craft13 gets a maraud-craft task
		// aimed at SS6 with an arrived value of 2500. craft14 guards SS9 through a protect task
		// registered with _add.
		MonsterPlayer monsterPlayer = MotEngine.getInstance().getMonsterPlayer();
		General monsterGeneral = monsterPlayer.getGeneral();
		
		craft13 = newCraft(testFighterDesign, monsterPlayer, solarSystem8);
		CraftTaskMaraudCraft monsterMaraudTask = new CraftTaskMaraudCraft(monsterPlayer,craft13,null);
		monsterMaraudTask.setTarget(new Orbit(solarSystem6));
		monsterMaraudTask.setArrivedDate(2500);
		monsterGeneral.add(monsterMaraudTask);
		
		craft14 = newCraft(testFighterDesign, monsterPlayer, solarSystem9);
		CraftTaskProtect monsterProtectTask = new CraftTaskProtect(solarSystem9, monsterPlayer, craft14);
		monsterGeneral._add(monsterProtectTask);

		// Graph lines keep insertion order: TESTLINE1 has the points (3000, 10) and (3010, 20),
		// then TESTLINE2 has the single point (2, 1).
		Graph graph = new Graph();
		player1.setGraph(graph);
		graph.add("TESTLINE1", 3000, 10);
		graph.add("TESTLINE1", 3010, 20);
		graph.add("TESTLINE2", 2, 1);
		
		// One resource class per planet, checked only by class after the load.
		minePlanet.setResource(new ResourceAntiMatter());
		planet1.setResource(new ResourceWarpCrystal());
		planet2.setResource(new ResourceCloakPalm());
		planet3.setResource(new ResourceTritanOre());
		planet4.setResource(new ResourcePsiFungus());
		planet7a.setResource(new ResourceBoralium());
		
		// Five transports for player1. The first call goes through getTransportManagerNotNull and
		// the later calls use getTransportManager, so they rely on that first call having made the
		// manager available.
		player1.getTransportManagerNotNull().setTransport(new Transport(player1));
		player1.getTransportManager().setTransport(new Transport(player1));
		player1.getTransportManager().setTransport(new Transport(player1));
		player1.getTransportManager().setTransport(new Transport(player1));
		player1.getTransportManager().setTransport(new Transport(player1));
		
		// No start values are passed. Each crisis is expected to report 3000 as its start, so that
		// value comes from the factory.
		CrisisFactory.createPlagueCrisis(planet7a);
		CrisisFactory.createPsiCrisis(planet7b);
		CrisisFactory.createEmergencyCrisis(planet7c);
		
		// buildOutpost takes a transport from player1's manager. This one is transport index 0
		// and carries a deploy-station task to SS9.
		buildOutpost(outpost, solarSystem9, planet1);
		// Reads back transport index 0 after buildOutpost. moveTo and endTurn then set it in
		// flight, and it is the only transport expected to leave orbit, with its navigator aimed
		// at SS9.
		Transport transport1 = player1.getTransportManager().getTransportsAsArray()[0];
		TransportTaskDeployStation task100 = (TransportTaskDeployStation)transport1.getTask();
		transport1.moveTo(solarSystem9.getOrbit());
		transport1.endTurn();

		// Building the space-station project from planet1 takes the next transport, index 1. It is
		// moved toward planet4 with no endTurn, so it is expected to stay in SS1 orbit at SS1's
		// location.
		ProjectSpaceStation spaceStationProject = new ProjectSpaceStation(new SpaceStationDesign(spaceStation), new Orbit(planet4));
		spaceStationProject.build(planet1, false);
		Transport transport2 = player1.getTransportManager().getTransportsAsArray()[1];
		TransportTaskDeployStation task101 = (TransportTaskDeployStation)transport2.getTask();
		transport2.moveTo(planet4.getOrbit());
		
		// The population is captured before the colonist task and written back after it, so the
		// later check of 25.0 holds whatever the task does to planet1. The task object is not
		// stored: the assertions expect it to be attached to the free transport, which becomes
		// index 2 with 5 colonists bound for planet2.
		double pop = planet1.getPopulation();
		Transport freeTransport = player1.getTransportManager().getFreeTransport();
		new TransportTaskMoveColonists(freeTransport, planet1, planet2, 5);
		planet1.setPopulation(pop);

		// A player1 space station with one research module orbits the black hole. The research
		// bonus is a float, 0.1F, and is compared through Float.valueOf later.
		blackHole.setOrbital(new SpaceStation(new Orbital(spaceStation, photon100Scanner, new Modules(researchModule)), player1));
		blackHole.setResearchBonus(0.1F);
		blackHole.setSpaceJumpAbility(true);
		
		mot.logSummary();
		
		setupHumanGraphics();
		
		// A relative path, so test.mot is written in the working directory. The load replaces
		// MotEngine.instance, which is why mot is read again below.
		File file = new File("test.mot");
		mot.save(file);
		MotEngine.load(file);
		
		mot = MotEngine.instance;
		// Every field is rebound from the loaded engine by name. The casts to ComputerPlayer and
		// UserPlayer expect the load to restore the same classes, and deadPlayer is looked up
		// among the dead players.
		player1 = (ComputerPlayer)mot.getPlayers().getPlayer("TestPlayer1");
	  player2 = (ComputerPlayer)mot.getPlayers().getPlayer("TestPlayer2");
	  player3 = (ComputerPlayer)mot.getPlayers().getPlayer("TestPlayer3");
	  player4 = (ComputerPlayer)mot.getPlayers().getPlayer("TestPlayer4");
	  deadPlayer = (ComputerPlayer)mot.getDeadPlayers().getPlayer("DeadPlayer");
	  userPlayer = (UserPlayer)mot.getPlayers().getPlayer("TestUserPlayer");

	  solarSystem1 = mot.getStellarObjects().getSolarSystem("SS1");
	  solarSystem2 = mot.getStellarObjects().getSolarSystem("SS2");
	  solarSystem3 = mot.getStellarObjects().getSolarSystem("SS3");
	  solarSystem4 = mot.getStellarObjects().getSolarSystem("SS4");
	  solarSystem5 = mot.getStellarObjects().getSolarSystem("SS5");
	  solarSystem6 = mot.getStellarObjects().getSolarSystem("SS6");
	  solarSystem7 = mot.getStellarObjects().getSolarSystem("SS7");
	  solarSystem8 = mot.getStellarObjects().getSolarSystem("SS8");
	  solarSystem9 = mot.getStellarObjects().getSolarSystem("SS9");
	  
	  blackHole = mot.getStellarObjects().getBlackHole("Black Hole1");

	  planet1 = mot.getPlanets().getPlanet("SS1-A");
	  minePlanet = mot.getPlanets().getPlanet("SS1-MINE");
	  planet2 = mot.getPlanets().getPlanet("SS2-A");
	  planet3 = mot.getPlanets().getPlanet("SS3-A");
	  planet4 = mot.getPlanets().getPlanet("SS4-A");
	  planet6 = mot.getPlanets().getPlanet("SS6-A");
	  planet7a = mot.getPlanets().getPlanet("SS7-A");
	  planet7b = mot.getPlanets().getPlanet("SS7-B");
	  planet7c = mot.getPlanets().getPlanet("SS7-C");
	  planet7d = mot.getPlanets().getPlanet("SS7-D");
	  planet7e = mot.getPlanets().getPlanet("SS7-E");
	  planet7f = mot.getPlanets().getPlanet("SS7-F");
	  planet7g = mot.getPlanets().getPlanet("SS7-G");
	  planet7h = mot.getPlanets().getPlanet("SS7-H");
	  planet7i = mot.getPlanets().getPlanet("SS7-I");

	  // These names must match the creation order of the testFighterDesign crafts in this method.
	  craft1 = mot.getCrafts().getCraft("TestFighter1");
	  craft2 = mot.getCrafts().getCraft("TestFighter2");
	  craft3 = mot.getCrafts().getCraft("TestFighter3");
	  craft4 = mot.getCrafts().getCraft("TestFighter4");
	  craft5 = mot.getCrafts().getCraft("TestFighter5");
	  craft6 = mot.getCrafts().getCraft("TestFighter6");
	  craft7 = mot.getCrafts().getCraft("TestFighter7");
	  craft8 = mot.getCrafts().getCraft("TestFighter8");
	  craft9 = mot.getCrafts().getCraft("TestFighter9");
	  craft10 = mot.getCrafts().getCraft("TestFighter10");
	  craft11 = mot.getCrafts().getCraft("TestFighter11");
	  craft12 = mot.getCrafts().getCraft("TestFighter12");
	  craft13 = mot.getCrafts().getCraft("TestFighter13");
	  craft14 = mot.getCrafts().getCraft("TestFighter14");

	  // this.fleet1 is needed because the local fleet1 declared earlier in the method still
	  // shadows the field here.
	  this.fleet1 = player2.getFleet("Fleet1");
	  fleet2 = player2.getFleet("Fleet2");

	  explorerCraft = mot.getCrafts().getCraft("TestExplorer1");
	  coloniserCraft = mot.getCrafts().getCraft("Coloniser1");

	  // Runs the same assertions against the reloaded objects as were run before the save.
	  setupHumanGraphics();
	}

	// Asserts the game state built in testSaveLoad(); run before saving and again after loading.
	private void setupHumanGraphics() throws Exception {
		// The engine is read from the instance on each call, so the same checks work before the
		// save and after the load.
		MotEngine mot = MotEngine.instance;

		assertEquals("player1 is correct",700, player1.getFunds());
		assertEquals("player1 is correct",71, player1.getBoralium());
		assertEquals("player1 is correct",3010, player1.getLastDateAncientsDefended());
		
		assertEquals("player1 is correct",true, player1.hasDiscovered(fusion25Engine));
		assertEquals("player1 is correct",true, player1.hasDiscovered(fusion25xEngine));
		assertEquals("player1 is correct",true, player1.hasDiscovered(massDriver1));
		assertEquals("player1 is correct",true, player1.hasDiscovered(massDriver2));
		assertEquals("player1 is correct",true, player1.hasDiscovered(energy10Shield));
		assertEquals("player1 is correct",true, player1.hasDiscovered(armour25));
		assertEquals("player1 is correct",true, player1.hasDiscovered(photon150Scanner));
		assertEquals("player1 is correct",true, player1.hasDiscovered(terraforming10));
		assertEquals("player1 is correct",true, player1.hasDiscovered(researchLabI));
		assertEquals("player1 is correct",true, player1.hasDiscovered(basicComputerisedFactory));
		assertEquals("player1 is correct",true, player1.hasDiscovered(computerisedILaboratory));
		assertEquals("player1 is correct",true, player1.hasDiscovered(habitatI));
		assertEquals("player1 is correct",true, player1.hasDiscovered(planetConstruction));
		
		// All bonuses are compared with a zero delta, so they must come back as exactly the
		// doubles that were set.
		assertEquals("player1 is correct",1.1, player1.getPlayerCharacter().getBattleSpeedBonus(),0);
		assertEquals("player1 is correct",1.2, player1.getPlayerCharacter().getBattleTurningBonus(),0);
		assertEquals("player1 is correct",1.05, player1.getPlayerCharacter().getMaxDamageBonus(),0);
		assertEquals("player1 is correct",1.3, player1.getPlayerCharacter().getSpeedBonus(),0);
		assertEquals("player1 is correct",1.5, player1.getPlayerCharacter().getProductionBonus(false),0);
		// Level variants: 7.5 is 1.5 plus 6.0, and 7.6 is 1.6 plus 6.0.
		assertEquals("player1 is correct",7.5, player1.getPlayerCharacter().getProductionBonus(true),0);
		assertEquals("player1 is correct",1.6, player1.getPlayerCharacter().getResearchBonus(false),0);
		assertEquals("player1 is correct",7.6, player1.getPlayerCharacter().getResearchBonus(true),0);
		assertEquals("player1 is correct",1.6, player1.getPlayerCharacter().getDevelopmentBonus(false),0);
		assertEquals("player1 is correct",7.6, player1.getPlayerCharacter().getDevelopmentBonus(true),0);
		assertEquals("player1 is correct",1.7, player1.getPlayerCharacter().getReproductionBonus(),0);
		assertEquals("player1 is correct",1.25, player1.getPlayerCharacter().getAssaultBonus(),0);
		assertEquals("player1 is correct",1.8, player1.getPlayerCharacter().getInitiativeBonus(),0);
		assertEquals("player1 is correct",0.5, player1.getPlayerCharacter().getSpyDefendPercent(),0);
		assertEquals("player1 is correct",0.9, player1.getPlayerCharacter().getSpyBonus(),0);
		assertEquals("player1 is correct",1.9, player1.getPlayerCharacter().getTradingBonus(),0);
		assertEquals("player1 is correct",0.7, player1.getPlayerCharacter().getEcologyBonus(),0);
		assertEquals("player1 is correct",2.0, player1.getPlayerCharacter().getFactoryPerPopulationBonus(),0);
		
		assertEquals("player1 is correct",0.4, player1.getPlayerCharacter().getBlockadeOrAttackProbability(),0);
		assertEquals("player1 is correct",0.1, player1.getPlayerCharacter().getAcceptAlianceProbabilityWhenFond(),0);
		assertEquals("player1 is correct",0.2, player1.getPlayerCharacter().getAcceptAlianceProbabilityWhenLike(),0);
		assertEquals("player1 is correct",0.3, player1.getPlayerCharacter().getAcceptPeaceProbability(),0);
		assertEquals("player1 is correct",4, player1.getPlayerCharacter().getQtyCraftPerPlanetToDeclareWar());
		assertEquals("player1 is correct",30, player1.getPlayerCharacter().getMaxTimeBetweenFleets());
		
		assertEquals("player1 is correct",20, player1.getPlayerCharacter().getPsiRating());
		assertEquals("player1 is correct",6, player1.getPlayerCharacter().getMaxTradeRoutes());
		assertEquals("player1 is correct",5, player1.getPlayerCharacter().getCharisma());
		assertEquals("player1 is correct",10, player1.getPlayerCharacter().getCloakLevel());
		// This reads the character's own rating (55); the Relations value of 65 for the same pair
		// is checked separately further down.
		assertEquals("player1 is correct",55, player1.getPlayerCharacter().getRelationshipRatingTo(player2));
		assertEquals("player1 is correct",2, player1.getPlayerCharacter().getMissedTechnologies().getQuantity());
		assertEquals("player1 is correct",true, 
				player1.getPlayerCharacter().getMissedTechnologies().contains(Technologies.getFactory("Basic Computerised Factory")));
		assertEquals("player1 is correct","XXX", player1.getPlayerCharacter().getCraftsSpecialWeapons()[0]);
		assertEquals("player1 is correct","YYY", player1.getPlayerCharacter().getCraftsSpecialWeapons()[1]);
		assertEquals("player1 is correct",true, player1.getPlayerCharacter().getCraftsWantPsiShields());
		assertEquals("player1 is correct",true, player1.getPlayerCharacter().getIsResourceful());
		assertEquals("player1 is correct",null, player1.getPlayerCharacter().getImmunities());
		
		assertEquals("player1 is correct",25, player1.getQtyBattles());
		assertEquals("player1 is correct",26, player1.getQtyBattlesWon());
		// 0.550000011920929 is 0.55F widened to double, so the stored value must stay a float.
		assertEquals("player1 is correct", 0.550000011920929, player1.getChanceHoloCraftWork(),0);
		
		GeneralDetails details1 = GeneralDetailsList.getInstance().getGeneralDetails("TestGeneral");
		GovenorDetails details2 = GovenorDetailsList.getInstance().getGovenorDetails("TestGovenor");
		
		// Leaders are compared both by name and by details object against a fresh lookup from the
		// singleton lists.
		assertEquals("player1 leaders are correct", details1.getName(), player1.getGeneralLeader().getName());
		assertEquals("player1 leaders are correct", details1, player1.getGeneralLeader().getDetails());
		assertEquals("player1 leaders are correct", details2.getName(), player1.getGovenorLeader().getName());
		assertEquals("player1 leaders are correct", details2, player1.getGovenorLeader().getDetails());
		
		assertEquals("user player is correct",25, userPlayer.getSpyRecruitEffortPerTurn());
		assertEquals("user player is correct",50, userPlayer.getSpyCenter().getQtyBuiltSpies());
		assertEquals("user player is correct",250, userPlayer.getSpyCenter().getTotalEffort());
		// The waypoint was stored as an Orbit around planet2 and is expected to resolve to the
		// reloaded planet2.
		assertEquals("user player is correct",planet2, userPlayer.getFleetWayPoint().getPlanet());
		assertTechnologyQuintInArray(photon100Scanner, armour200, flyer100, shieldBurst, teleportEngine, userPlayer.getSalvage().getAllAsArray());
		GameScoreData gameScoreData = userPlayer.getGameScoreData();
		assertEquals("user player is correct",6, gameScoreData.getCraftBuilt(flyer30).getQty());
		assertEquals("user player is correct",1, gameScoreData.getCraftBuilt(flyer60).getQty());
		
		assertEquals("player1 is correct",false, player2.getPlayerCharacter().getIsResourceful());
		assertEquals("player1 is correct",5, player2.getPlayerCharacter().getImmunities().length);
		assertEquals("player1 is correct",ImmunityBio.class, player2.getPlayerCharacter().getImmunities()[0].getClass());
		assertEquals("player1 is correct",ImmunityMindControl.class, player2.getPlayerCharacter().getImmunities()[1].getClass());
		assertEquals("player1 is correct",ImmunityGravity.class, player2.getPlayerCharacter().getImmunities()[2].getClass());
		assertEquals("player1 is correct",ImmunityPsi.class, player2.getPlayerCharacter().getImmunities()[3].getClass());
		assertEquals("player1 is correct",ImmunityReplicaBeam.class, player2.getPlayerCharacter().getImmunities()[4].getClass());
		
		assertEquals("player1 is correct",true, player1.getSalvage().contains(fusionBeam4));
		
		// No experience was recorded for flyer30, so null is expected; flyer60 had one entry, so
		// its value is 1.
		assertEquals("player1 is correct",null, player1.getCraftBuildExperience().getDesignExperience(flyer30.getName()));
		assertEquals("player1 is correct",1, player1.getCraftBuildExperience().getDesignExperience(flyer60.getName()).getValue());

		// Only the surrendered player is expected among the dead players.
		assertEquals("Have dead player",1, mot.getDeadPlayers().getPlayers().length);
		assertEquals("Have dead player","DeadPlayer", mot.getDeadPlayers().getPlayers()[0].getName());
		
		StrategistEventManager eventManager = player3.getStratagist().getEventManagerNotNull();
		// 17 events added for player3 plus the moral decision at the end, which makes 18.
		assertEquals("Has correct events",18, eventManager.getEventsAsArray().length);
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[0] instanceof StrategistEventCaughtSpying);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[1] instanceof StrategistEventCaughtSabotaging);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[2] instanceof StrategistEventDeclareWar);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[3] instanceof StrategistEventDeclareWarOnEnemy);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[4] instanceof StrategistEventInvadePlanet);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[5] instanceof StrategistEventRequestAllianceTreaty);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[6] instanceof StrategistEventRequestNonAgressionTreaty);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[7] instanceof StrategistEventRequestPeaceTreaty);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[8] instanceof StrategistEventRequestResearchTreaty);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[9] instanceof StrategistEventRequestTradeTreaty);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[10] instanceof StrategistEventDemandAssets);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[11] instanceof StrategistEventAnnoy);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[12] instanceof StrategistEventGiveAssets);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[13] instanceof StrategistEventRejectSwapAssets);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[14] instanceof StrategistEventTreatyRejected);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[15] instanceof StrategistEventBrokeNonAggression);	
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[16] instanceof StrategistEventUsedBiologicalWeapons);	
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[17] instanceof StrategistEventMoralDecision);	
		
		// The player and common enemy must resolve to the reloaded player objects, reached through
		// getCommonEnemy().getPlayer().
		assertEquals("Has correct events",player2, ((StrategistEventDeclareWarOnEnemy)eventManager.getEventsAsArray()[3]).getPlayer());
		assertEquals("Has correct events",player1, ((StrategistEventDeclareWarOnEnemy)eventManager.getEventsAsArray()[3]).getCommonEnemy().getPlayer());
		assertEquals("Has correct events",11, ((StrategistEventDemandAssets)eventManager.getEventsAsArray()[10]).getAssetScore());
		assertEquals("Has correct events",88, ((StrategistEventGiveAssets)eventManager.getEventsAsArray()[12]).getRelationEffect());
		assertEquals("Has correct events",10, ((StrategistEventRejectSwapAssets)eventManager.getEventsAsArray()[13]).getWantedAssetScore());
		assertEquals("Has correct events",20, ((StrategistEventRejectSwapAssets)eventManager.getEventsAsArray()[13]).getOfferedAssetScore());
		assertEquals("Has correct events",player1, ((StrategistEventMoralDecision)eventManager.getEventsAsArray()[17]).getPlayer());
		assertEquals("Has correct events",MoralChoices.getMoralChoice("TestMoralChoice"), ((StrategistEventMoralDecision)eventManager.getEventsAsArray()[17]).getMoralChoice());
		
    assertEquals("Have correct Moral Choice",1, player1.getMoralChoices().getList().getAllAsArray().length);
		assertEquals("Have correct Moral Choice",MoralChoices.getMoralChoice("TestMoralChoice"), player1.getMoralChoices().getList().getAllAsArray()[0]);
	
		eventManager = player4.getStratagist().getEventManagerNotNull();
		// 16 events added for player4 plus the moral decision at index 0, which makes 17.
		assertEquals("Has correct events",17, eventManager.getEventsAsArray().length);
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[0] instanceof StrategistEventMoralDecision);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[1] instanceof StrategistEventCaughtSpying);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[2] instanceof StrategistEventCaughtSabotaging);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[3] instanceof StrategistEventDeclareWar);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[4] instanceof StrategistEventDeclareWarOnEnemy);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[5] instanceof StrategistEventInvadePlanet);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[6] instanceof StrategistEventRequestAllianceTreaty);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[7] instanceof StrategistEventRequestNonAgressionTreaty);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[8] instanceof StrategistEventRequestPeaceTreaty);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[9] instanceof StrategistEventRequestResearchTreaty);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[10] instanceof StrategistEventRequestTradeTreaty);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[11] instanceof StrategistEventDemandAssets);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[12] instanceof StrategistEventAnnoy);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[13] instanceof StrategistEventGiveAssets);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[14] instanceof StrategistEventRejectSwapAssets);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[15] instanceof StrategistEventTreatyRejected);		
		assertEquals("Has correct events",true, eventManager.getEventsAsArray()[16] instanceof StrategistEventBrokeNonAggression);		
		assertEquals("Has correct events",player4, ((StrategistEventDeclareWarOnEnemy)eventManager.getEventsAsArray()[4]).getPlayer());
		// After the load deadPlayer is looked up among the dead players. This comparison depends on
		// the loaded event resolving to the same player object.
		assertEquals("Has correct events",deadPlayer, ((StrategistEventDeclareWarOnEnemy)eventManager.getEventsAsArray()[4]).getCommonEnemy().getPlayer());
		assertEquals("Has correct events",11, ((StrategistEventDemandAssets)eventManager.getEventsAsArray()[11]).getAssetScore());
		assertEquals("Has correct events",88, ((StrategistEventGiveAssets)eventManager.getEventsAsArray()[13]).getRelationEffect());
		assertEquals("Has correct events",10, ((StrategistEventRejectSwapAssets)eventManager.getEventsAsArray()[14]).getWantedAssetScore());
		assertEquals("Has correct events",20, ((StrategistEventRejectSwapAssets)eventManager.getEventsAsArray()[14]).getOfferedAssetScore());
		
		Relations relations = mot.getRelations();
		// getRelationship is used here rather than the NotNull variant, so the relation must
		// already exist in both passes.
		Relation relation = relations.getRelationship(player1, player2);
		TradeTreaty treaty = (TradeTreaty)relation.getTreatiesAsArray()[0];
		ResearchTreaty treaty2 = (ResearchTreaty)relation.getTreatiesAsArray()[1];
		NonAgressionTreaty treaty3 = (NonAgressionTreaty)relation.getTreatiesAsArray()[2];
		
		assertEquals("Test relations and treaties",65, relation.getValue());
		assertEquals("Test relations and treaties",2999, treaty.getDateStarted());
		assertEquals("Test relations and treaties",2998, treaty2.getDateStarted());
		assertEquals("Test relations and treaties",2997, treaty3.getDateStarted());
		// The treaty types decide these flags: non-aggression but no alliance for player1 and
		// player2, war with player3, and an alliance but no non-aggression with player4.
		assertEquals("Test relations and treaties",true, relations.isNonAgression(player1, player2));
		assertEquals("Test relations and treaties",false, relations.isAliance(player1, player2));
		assertEquals("Test relations and treaties",true, relations.isWar(player1, player3));
		assertEquals("Test relations and treaties",false, relations.isNonAgression(player1, player4));
		assertEquals("Test relations and treaties",true, relations.isAliance(player1, player4));
		assertEquals("Test relations and treaties",2996, ((AllianceTreaty)relations.getRelationship(player1, player4).getTreatiesAsArray()[0]).getDateStarted());
		
		GalaxyDetails details = mot.getStellarObjects().getGalaxyDetails();
		Nebula[] nebulas = details.getNebulaeAsArray();
		
		// The galaxy size and the nebula position and diameter must survive the save unchanged.
		assertSizeAt(900, 900, details.getSize());
		assertEquals(1, nebulas.length);
		assertLocationCoords(600, 602, nebulas[0].getLocation());
		assertEquals(102, nebulas[0].getDiameter());
		
		StellarObject[] solarSystems = mot.getStellarObjects().getStellarObjects();

		// Nine solar systems plus the black hole.
		assertEquals(10, solarSystems.length);

		assertEquals("SS1", solarSystems[0].getName());
		assertLocationCoords(100, 100, solarSystems[0].getLocation());
		assertEquals("SS2", solarSystems[1].getName());
		assertLocationCoords(150, 100, solarSystems[1].getLocation());
		assertEquals("SS3", solarSystems[2].getName());
		assertLocationCoords(200, 100, solarSystems[2].getLocation());
		assertEquals("SS4", solarSystems[3].getName());
		assertLocationCoords(250, 100, solarSystems[3].getLocation());
		assertEquals("SS5", solarSystems[4].getName());
		assertLocationCoords(100, 200, solarSystems[4].getLocation());
		assertEquals("SS6", solarSystems[5].getName());
		assertLocationCoords(100, 250, solarSystems[5].getLocation());
		assertEquals("SS7", solarSystems[6].getName());
		assertLocationCoords(100, 300, solarSystems[6].getLocation());
		assertEquals("SS8", solarSystems[7].getName());
		assertLocationCoords(200, 300, solarSystems[7].getLocation());
		assertEquals("SS9", solarSystems[8].getName());
		assertLocationCoords(200, 400, solarSystems[8].getLocation());
		
		assertEquals("Black Hole1", solarSystems[9].getName());
		assertLocationCoords(500, 500, solarSystems[9].getLocation());
		// Compared as Float objects, so the 0.1F is not widened to double before the comparison.
		assertEquals(Float.valueOf(0.1F), Float.valueOf(((BlackHole)solarSystems[9]).getResearchBonus()));
		assertEquals(true, ((BlackHole)solarSystems[9]).isSpaceJumpAbility());
		
		assertEquals("craft1 is correct","TestFighter1", craft1.getName());
		// craft1 was never moved, so it keeps its SS1 orbit with no navigator and hasMoved false.
		assertEquals("craft1 is correct",solarSystem1, craft1.getOrbit().getStellarObject());
		assertEquals("craft1 is correct",null, craft1.getNavigator());
		assertEquals("craft1 is correct",player1, craft1.getOwner());
		assertEquals("craft1 is correct",false, craft1.hasMoved());

		assertEquals("craft2 is correct","TestFighter2", craft2.getName());
		// craft2 ran endTurn after moveTo, so it is expected out of orbit with its destination
		// still SS7.
		assertNull("craft2 is correct",craft2.getOrbit());
		assertEquals("craft2 is correct",solarSystem7, craft2.getNavigator().getDestination().getStellarObject());
		assertEquals("craft2 is correct",null, craft2.getNavigator().getDestination().getPlanet());
		assertEquals("craft2 is correct",player1, craft2.getOwner());
		assertEquals("craft2 is correct",true, craft2.hasMoved());
		
		assertEquals("fleet1 is correct","Fleet1", fleet1.getName());
		assertEquals("fleet1 is correct","TestFighter3", craft3.getName());
		assertEquals("fleet1 is correct",fleet1, craft3.getFleet());
		assertEquals("fleet1 is correct",solarSystem2, craft3.getOrbit().getStellarObject());
		assertEquals("fleet1 is correct",null, craft3.getNavigator());
		assertEquals("fleet1 is correct",player2, craft3.getOwner());
		
		assertEquals("fleet2 is correct","Fleet2", fleet2.getName());
		assertEquals("fleet2 is correct","TestFighter4", craft4.getName());
		assertEquals("fleet2 is correct","TestFighter5", craft5.getName());
		assertEquals("fleet2 is correct",fleet2, craft4.getFleet());
		assertEquals("fleet2 is correct",fleet2, craft5.getFleet());
		// fleet2 likewise left orbit after endTurn and keeps SS3 as its destination.
		assertNull("fleet2 is correct",fleet2.getOrbit());
		assertEquals("fleet2 is correct",solarSystem3, fleet2.getNavigator().getDestination().getStellarObject());
		assertEquals("fleet2 is correct",player2, craft4.getOwner());
		assertEquals("fleet2 is correct",true, fleet2.hasMoved());
		
		assertEquals("craft6 is correct","TestFighter6", craft6.getName());
		assertEquals("craft6 is correct",solarSystem1, craft6.getOrbit().getStellarObject());
		assertEquals("craft6 is correct",planet1, craft6.getOrbit().getPlanet());
		assertEquals("craft6 is correct",solarSystem2, craft6.getNavigator().getDestination().getStellarObject());
		assertEquals("craft6 is correct",planet2, craft6.getNavigator().getDestination().getPlanet());
		assertEquals("craft6 is correct",player1, craft6.getOwner());
		
		// player1 has explore, colonise, attack and bombard tasks (four); player3 has defend and
		// maraud (two). Monster tasks are held by the monster player's general and are not counted
		// here.
		assertEquals("Tasks are correct",4, player1.getGeneral().getTasks().length);
		assertEquals("Tasks are correct",2, player3.getGeneral().getTasks().length);
		
		assertEquals("Explore Craft is correct","TestExplorer1", explorerCraft.getName());
		// The explore task is expected back with its class, owner, empty target and no fleet, and
		// the craft still heading for SS5.
		assertEquals("Explore Craft is correct",CraftTaskExplore.class, explorerCraft.getTask().getClass());
		assertEquals("Explore Craft is correct",player1, explorerCraft.getTask().getOwner());
		assertNull("Explore Craft is correct",explorerCraft.getTask().getTarget());
		assertEquals("Explore Craft is correct",null, explorerCraft.getTask().getFleet());
		assertEquals("Explore Craft is correct",solarSystem5, explorerCraft.getNavigator().getDestination().getStellarObject());
		
		assertEquals("Colonise Craft is correct","Coloniser1", coloniserCraft.getName());
		assertEquals("Colonise Craft is correct",CraftTaskColonise.class, coloniserCraft.getTask().getClass());
		assertEquals("Colonise Craft is correct",player1, coloniserCraft.getTask().getOwner());
		assertPlanetOrbit("Colonise Craft is correct",planet3, coloniserCraft.getTask().getTarget());
		assertEquals("Colonise Craft is correct",null, coloniserCraft.getTask().getFleet());
		assertEquals("Colonise Craft is correct",solarSystem3, coloniserCraft.getNavigator().getDestination().getStellarObject());

		assertEquals("Attack Craft is correct","TestFighter7", craft7.getName());
		assertEquals("Attack Craft is correct","TestFighter8", craft8.getName());
		
		assertEquals("Attack Craft is correct",CraftTaskAttack.class, craft7.getTask().getClass());
		assertEquals("Attack Craft is correct",CraftTaskAttack.class, craft8.getTask().getClass());
		assertEquals("Attack Craft is correct",planet7a, ((CraftTaskAttack)craft7.getTask()).getRoute());
		
		assertEquals("Attack Craft is correct",player1, craft7.getTask().getOwner());
		assertEquals("Attack Craft is correct",player1, craft8.getTask().getOwner());
		// The task's fleet keeps the crafts in the order they were added to the task.
		assertEquals("Attack Craft is correct",craft7, craft7.getTask().getFleet().getCrafts()[0]);
		assertEquals("Attack Craft is correct",craft8, craft8.getTask().getFleet().getCrafts()[1]);
		assertPlanetOrbit("Attack Craft is correct",planet6, craft7.getTask().getTarget());
		assertPlanetOrbit("Attack Craft is correct",planet6, craft8.getTask().getTarget());
		assertEquals("Attack Craft is correct",null, craft7.getNavigator());
		assertEquals("Attack Craft is correct",null, craft8.getNavigator());
		assertStellarOrbit("Attack Craft is correct",solarSystem1, craft7.getOrbit());
		assertStellarOrbit("Attack Craft is correct",solarSystem1, craft8.getOrbit());
		
		assertEquals("Bombard Craft is correct","TestFighter9", craft9.getName());
		assertEquals("Bombard Craft is correct",CraftTaskBombard.class, craft9.getTask().getClass());
		assertEquals("Bombard Craft is correct",player1, craft9.getTask().getOwner());
		assertEquals("Bombard Craft is correct",solarSystem7, craft9.getTask().getTarget().getStellarObject());
		assertEquals("Bombard Craft is correct",planet7a, craft9.getTask().getTarget().getPlanet());
		assertEquals("Bombard Craft is correct",null, craft9.getNavigator());
		assertEquals("Bombard Craft is correct",solarSystem1, craft9.getOrbit().getStellarObject());
		
		assertEquals("Defend Craft is correct","TestFighter10", craft10.getName());
		assertEquals("Defend Craft is correct",CraftTaskDefend.class, craft10.getTask().getClass());
		assertEquals("Defend Craft is correct",player3, craft10.getTask().getOwner());
		assertStellarOrbit("Defend Craft is correct",solarSystem6, craft10.getTask().getTarget());
		assertEquals("Defend Craft is correct",null, craft10.getNavigator());
		assertEquals("Defend Craft is correct",solarSystem6, craft10.getOrbit().getStellarObject());
		assertEquals("Defend Craft is correct",6, ((CraftTaskDefend)craft10.getTask()).getQtyBattlesLost());
		
		assertEquals("Maraud is correct","TestFighter11", craft11.getName());
		assertEquals("Maraud is correct","TestFighter12", craft12.getName());
		// Both marauding crafts must resolve to the same fleet and the same task object after the
		// load.
		assertEquals("Maraud is correct",craft11.getFleet(), craft12.getFleet());
		assertEquals("Maraud is correct",craft11.getTask(), craft12.getTask());
		assertEquals("Maraud is correct",CraftTaskMaraud.class, craft11.getTask().getClass());
		assertEquals("Maraud is correct",CraftTaskMaraud.class, craft11.getTask().getClass());
		assertEquals("Maraud is correct",solarSystem6, craft11.getFleet().getOrbit().getStellarObject());
		assertEquals("Maraud is correct",player3, craft11.getFleet().getOwner());
		assertPlanetOrbit("Maraud is correct",planet1, craft11.getTask().getTarget());
		assertEquals("Maraud is correct",5050, craft11.getTask().getCreatedDate());
		assertEquals("Maraud is correct",player1, ((CraftTaskMaraud)craft11.getTask()).getTargetPlayer().getPlayer());
		
		MonsterPlayer monsterPlayer = MotEngine.getInstance().getMonsterPlayer();
		
		assertEquals("Maraud Craft is correct","TestFighter13", craft13.getName());
		assertEquals("Maraud Craft is correct",CraftTaskMaraudCraft.class, craft13.getTask().getClass());
		assertEquals("Maraud Craft is correct",solarSystem8, craft13.getFleet().getOrbit().getStellarObject());
		assertEquals("Maraud Craft is correct",monsterPlayer, craft13.getFleet().getOwner());
		assertStellarOrbit("Maraud Craft is correct",solarSystem6, craft13.getTask().getTarget());
		assertEquals("Maraud Craft is correct",solarSystem6, ((CraftTaskMaraudCraft)craft13.getTask()).getTargetStellarObject());
		// getArrivedDate returns an object, so intValue unwraps the 2500 for comparison.
		assertEquals("Maraud Craft is correct",2500, ((CraftTaskMaraudCraft)craft13.getTask()).getArrivedDate().intValue());
		
		assertEquals("Protect Craft is correct","TestFighter14", craft14.getName());
		assertEquals("Protect Craft is correct",CraftTaskProtect.class, craft14.getTask().getClass());
		assertEquals("Protect Craft is correct",solarSystem9, craft14.getOrbit().getStellarObject());
		assertEquals("Protect Craft is correct",monsterPlayer, craft14.getOwner());
		assertStellarOrbit("Protect Craft is correct",solarSystem9, craft14.getTask().getTarget());
		assertEquals("Protect Craft is correct",solarSystem9, ((CraftTaskProtect)craft14.getTask()).getTargetStellarObject());
		
		// Each prize is read back as element 0 and cast to the class that was set on that system.
		assertEquals("Test money prize",250, ((MoneyPrize)solarSystem2.getPrizes()[0]).getAmount());
		assertEquals("Test tech prize",massDriver1, ((TechnologyPrize)solarSystem3.getPrizes()[0]).getTech());
		assertEquals("Test craft prize",CraftPrize.class, ((CraftPrize)solarSystem4.getPrizes()[0]).getClass());
		assertEquals("Test boralium prize",BoraliumPrize.class, ((BoraliumPrize)solarSystem5.getPrizes()[0]).getClass());
		assertEquals("Test boralium prize",7, ((BoraliumPrize)solarSystem5.getPrizes()[0]).getAmount());
		
		// The planet must link back to its reloaded solar system, with the same name and
		// coordinates.
		assertEquals("Test planet","SS1", planet1.getSolarSystem().getName());
		assertEquals("Test planet",100, planet1.getSolarSystem().getLocation().getX());
		assertEquals("Test planet",100, planet1.getSolarSystem().getLocation().getY());
		
		assertEquals("Test planet",110, planet1.getSize());
		assertEquals("Test planet",0.98, planet1.getTeraforming(),0);
		assertEquals("Test planet",25.0, planet1.getPopulation(),0);
		assertEquals("Test planet",5, planet1.getMoneyBonus());
		assertEquals("Test planet",1.1, planet1.getReproductionBonus(),0);
		assertEquals("Test planet",1.2, planet1.getProductionBonus(),0);
		assertEquals("Test planet",1.3, planet1.getResearchBonus(),0);
		assertEquals("Test planet",15.0, planet1.getQtyFactories(),0);
		assertEquals("Test planet",9, planet1.getQtyGroundDefense());
		assertEquals("Test planet",true, planet1.getHasAsteroids());
		// Influence alone uses a 0.001 tolerance; every other double here uses zero.
		assertEquals("Test planet",99.9, planet1.getInfluenceAsDouble(),0.001);
		assertEquals("Test planet",true, planet1.hasNatives());
		assertEquals("Test planet",15, planet1.getQtyNatives());

		assertEquals("Test planet",player1, planet1.getOwner());
		assertEquals("Test planet",player1, planet1.getOrigin());
		// planet1 was created with player1 as owner, and player1 is also expected as its origin,
		// while getOriginReference is expected to be null.
		assertEquals("Test planet",null, planet1.getOriginReference());
		
		assertEquals("Test planet",player2, planet2.getOwner());
		assertEquals("Test planet",player1, planet2.getOrigin());
		assertEquals("Test planet",false, planet2.hasNatives());
		
		assertTechnologyPairIn("Test planet installations", massDriver1, massDriver1, planet1.getWeapons());
		assertTechnologyIn("Test planet installations", energy10Shield, planet1.getShields());
		assertTechnologyIn("Test planet installations", photon100Scanner, planet1.getScanners());
		assertEquals("Test planet installations",battleStationI, planet1.getOrbital().getHullTech());
		assertTechnologyIn("Test planet installations",habitatI, planet1.getOrbital().getModuleTechs());
		
		// getOrbital on the solar system returns the outpost, and the outpost's getOrbital returns
		// its Orbital with hull, scanner and modules.
		Orbital orbital3 = solarSystem1.getOrbital().getOrbital();
		
		assertEquals("Test Outpost",player1, solarSystem1.getOrbital().getOwner());
		assertEquals("Test Outpost",outpost, orbital3.getHullTech());
		assertEquals("Test Outpost",photon150Scanner, orbital3.getScannerTech());
		assertTechnologyIn("Test Outpost",null, orbital3.getModuleTechs());
		
		assertEquals("Test planet Space Station",minePlanet, planet1.getMiningStation().getPlanet());
		// The mining-station reference and minePlanet must resolve to an equal orbital after the
		// load.
		assertEquals("Test planet Space Station",planet1.getMiningStation().getOrbital(), minePlanet.getOrbital());
		Orbital orbital4 = planet1.getMiningStation().getOrbital();	
		assertTechnologyQuadIn("Test planet Space Station",habitatI, habitatII, oreExtractor, researchModule, orbital4.getModuleTechs());
		assertEquals("Test planet Space Station",photon100Scanner, orbital4.getScannerTech());
		assertEquals("Test planet Space Station",spaceStation, orbital4.getHullTech());
		
		// Project names come from their designs: "TestFighter", "MassDriver1", "Energy10" and
		// "BattleStationI".
		assertEquals("Test planet project","TestFighter", planet1.getProject().getName());
		assertEquals("Test planet project",50, planet1.getProduction());
		assertEquals("Test planet project",5, planet1.getRepeatProject());
		assertEquals("Test planet project","MassDriver1", planet2.getProject().getName());
		assertEquals("Test planet project","Energy10", planet4.getProject().getName());
		assertEquals("Test planet project","BattleStationI", planet7a.getProject().getName());
		assertEquals("Test planet project",massDriver1, ((ProjectWeapon)planet2.getProject()).getWeapon());
		assertEquals("Test planet project",energy10Shield, ((ProjectShield)planet4.getProject()).getShield());
		assertEquals("Test planet project",battleStationI, ((ProjectBattleStation)planet7a.getProject()).getBattleStation());
		assertEquals("Test planet project",photon100Scanner, ((ProjectScanner)planet7c.getProject()).getScanner());
		assertEquals("Test planet project",outpost, ((ProjectOutpost)planet7e.getProject()).getOutpost());
		assertEquals("Test planet project",solarSystem2, ((ProjectOutpost)planet7e.getProject()).getTarget());
		assertEquals("Test planet project",spaceStation, ((ProjectSpaceStation)planet7f.getProject()).getSpaceStation());
		assertPlanetOrbit("Test planet project",planet2, ((ProjectSpaceStation)planet7f.getProject()).getTarget());
		// No cost was passed to the asteroid project, yet 1500 is expected; the value therefore
		// comes from the project and its technology.
		assertEquals("Test planet project",1500, ((ProjectAsteroids)planet7g.getProject()).getCostToBuildOnPlanet());
		assertEquals("Test planet project","SS1", ((ProjectConstructPlanet)planet7h.getProject()).getConstructPlanetDesign().getSolarSystem());
		assertEquals("Test planet project",1, ((ProjectCraftUpgrade)planet7i.getProject()).getCraftDesign().getQtyCrafts());
		assertEquals("Test planet project",flyer30, ((ProjectCraftUpgrade)planet7i.getProject()).getCraftDesign().getDesign().getHullTech());
		
		Graph graph = player1.getGraph();
		assertEquals("Has correct Graph",2, graph.getGraphLines().length);
		assertEquals("Has correct Graph","TESTLINE1", graph.getGraphLines()[0].getName());
		assertEquals("Has correct Graph",2, graph.getGraphLines()[0].getStatsData().length);
		assertEquals("Has correct Graph",3000, graph.getGraphLines()[0].getStatsData()[0].getDate());
		assertEquals("Has correct Graph",10, graph.getGraphLines()[0].getStatsData()[0].getValue());
		assertEquals("Has correct Graph",3010, graph.getGraphLines()[0].getStatsData()[1].getDate());
		assertEquals("Has correct Graph",20, graph.getGraphLines()[0].getStatsData()[1].getValue());
		assertEquals("Has correct Graph","TESTLINE2", graph.getGraphLines()[1].getName());
		assertEquals("Has correct Graph",1, graph.getGraphLines()[1].getStatsData().length);
		assertEquals("Has correct Graph",2, graph.getGraphLines()[1].getStatsData()[0].getDate());
		assertEquals("Has correct Graph",1, graph.getGraphLines()[1].getStatsData()[0].getValue());
		
		assertEquals("Test Resources",ResourceAntiMatter.class, minePlanet.getResource().getClass());
		assertEquals("Test Resources",ResourceWarpCrystal.class, planet1.getResource().getClass());
		assertEquals("Test Resources",ResourceCloakPalm.class, planet2.getResource().getClass());
		assertEquals("Test Resources",ResourceTritanOre.class, planet3.getResource().getClass());
		assertEquals("Test Resources",ResourcePsiFungus.class, planet4.getResource().getClass());
		assertEquals("Test Resources",ResourceBoralium.class, planet7a.getResource().getClass());

		// Indexes 0, 1 and 2 are in use (outpost, space station and colonists), so 2 of the 5
		// transports are expected to be free.
		assertEquals("Test Transports",5, player1.getTransportManager().getQtyTransports());
		assertEquals("Test Transports",2, player1.getTransportManager().getQtyFreeTransport());

		Transport transport1 = player1.getTransportManager().getTransportsAsArray()[0];
		Transport transport2 = player1.getTransportManager().getTransportsAsArray()[1];
		Transport transport3 = player1.getTransportManager().getTransportsAsArray()[2];
		
		// Transport index 0 is the only transport that ran endTurn, so it alone is expected to be
		// out of orbit, at (108, 124) with an ETA of 12.
		TransportTaskDeployStation task100 = (TransportTaskDeployStation)transport1.getTask();
		assertEquals("Test transports","SS9", transport1.getNavigator().getDestination().getStellarObject().getName());
		assertEquals("Test transports",null, task100.getDestination().getPlanet());
		assertEquals("Test transports",solarSystem9, task100.getDestination().getStellarObject());
		assertEquals("Test transports",planet1, task100.getOrigin().getPlanet());
		assertEquals("Test transports",108, transport1.getLocation().getX());
		assertEquals("Test transports",124, transport1.getLocation().getY());
		assertNull("Test transports",transport1.getOrbit());
		assertEquals("Test transports",12, transport1.getNavigator().getETA());		
		
		// The space-station transport never ended a turn, so it is still at SS1's location and
		// orbit, with an ETA of 6 toward planet4 in SS4.
		TransportTaskDeployStation task101 = (TransportTaskDeployStation)transport2.getTask();
		assertEquals("Test transports","SS4", transport2.getNavigator().getDestination().getStellarObject().getName());
		assertEquals("Test transports",planet4, task101.getDestination().getPlanet());
		assertEquals("Test transports",solarSystem4, task101.getDestination().getStellarObject());
		assertEquals("Test transports",planet1, task101.getOrigin().getPlanet());
		assertLocationsNamed("Test transports", solarSystem1.getLocation(), transport2.getLocation());
		assertEquals("Test transports",solarSystem1, transport2.getOrbit().getStellarObject());
		assertEquals("Test transports",6, transport2.getNavigator().getETA());		
		
		// The colonist task must keep its quantity of 5, and the manager must report 5 colonists
		// on their way to planet2.
		TransportTaskMoveColonists task102 = (TransportTaskMoveColonists)transport3.getTask();
		assertEquals("Test transports",solarSystem2, transport3.getNavigator().getDestination().getStellarObject());
		assertEquals("Test transports",planet2, task102.getDestination().getPlanet());
		assertEquals("Test transports",5, task102.getQty());
		assertEquals("Test transports",5, player1.getTransportManager().getQtyColonistsOnrouteTo(planet2));
		
		// The black hole's orbital is cast to SpaceStation; its hull, single research module,
		// owner and scanner are checked, along with a scan strength of 100.
		assertEquals("Test Black Hole",spaceStation, ((SpaceStation)blackHole.getOrbital()).getOrbital().getHullTech());
		assertEquals("Test Black Hole",1, ((SpaceStation)blackHole.getOrbital()).getOrbital().getModuleTechs().getModules().length);
		assertEquals("Test Black Hole",researchModule, ((SpaceStation)blackHole.getOrbital()).getOrbital().getModuleTechs().getModules()[0]);
		assertEquals("Test Black Hole",player1.getName(), ((SpaceStation)blackHole.getOrbital()).getOwner().getName());
		assertEquals("Test Black Hole",photon100Scanner, ((SpaceStation)blackHole.getOrbital()).getOrbital().getScannerTech());
		assertEquals("Test Black Hole",100, ((SpaceStation)blackHole.getOrbital()).getScanStrength());
				
		// Each crisis type is checked by casting getCrisis to it; all three are expected to report
		// the 3000 start value set by the factory.
		assertEquals("Test Crisis",3000, ((CrisisPlague)planet7a.getCrisis()).getDateStarted());		
		assertEquals("Test Crisis",3000, ((CrisisPsi)planet7b.getCrisis()).getDateStarted());		
		assertEquals("Test Crisis",3000, ((CrisisEmergency)planet7c.getCrisis()).getDateStarted());		
	}

	/**
	 * Left empty, so nothing is cleaned up between tests and the test.mot file written by
	 * testSaveLoad stays in place.
	 */
	@Override
	protected void tearDown() {
	}

	/**
	 * Runs the suite through the JUnit text runner after clearing the logger.
	 */
	public static void main(String[] args) {
	  Logger.clearContents();
		TestRunner.run(suite());
	}
}
