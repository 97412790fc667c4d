/*
 * Checks that the game's command delegates, command results, value objects, events and beans come
 * back unchanged from Java serialization, and that the socket and XML codecs refuse classes
 * outside the message set. Most tests build a scene through base-class helpers, construct one
 * object at a time and pass it through roundTrip. roundTrip writes the object to an in-memory
 * ObjectOutputStream and reads a new copy back. The test then casts the copy to the class it
 * started with and asserts that the values it was built from read back the same. setUp gives every
 * test method a fresh engine, and most tests then call setupHumanGraphics, which starts another
 * engine and builds two warring players, two systems and two fighters. testValueObjects builds a
 * larger galaxy of its own on the engine from setUp, while the last two tests go through MotSocket
 * and JDKEncoderDecoder instead of roundTrip.
 */
package mot.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.AsteroidFieldDetails;
import mot.common.bean.Damage;
import mot.common.bean.DecoratorBerserker;
import mot.common.bean.DecoratorCommandCenter;
import mot.common.bean.DecoratorCowardice;
import mot.common.bean.DecoratorDamageBot;
import mot.common.bean.DecoratorDisabled;
import mot.common.bean.DecoratorHologram;
import mot.common.bean.DecoratorList;
import mot.common.bean.DecoratorMindControl;
import mot.common.bean.DecoratorPlague;
import mot.common.bean.DecoratorSleep;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.ImmunityBio;
import mot.common.bean.ImmunityGravity;
import mot.common.bean.ImmunityMindControl;
import mot.common.bean.ImmunityMoveCraft;
import mot.common.bean.ImmunityPsi;
import mot.common.bean.ImmunityReplicaBeam;
import mot.common.bean.ImmunityTroopTransport;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.MessageType;
import mot.common.bean.Nebula;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.Rectangle;
import mot.common.bean.SalvageList;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.bean.SpaceDistortionDetails;
import mot.common.bean.TroopBattleResult;
import mot.common.bean.WreckageDetails;
import mot.common.bean.stats.GameScore;
import mot.common.bean.stats.GameScoreData;
import mot.common.bean.stats.Graph;
import mot.common.bean.stats.GraphState;
import mot.common.command_delegates.AbandonCmdDeligate;
import mot.common.command_delegates.AcceptLeaderCmdDeligate;
import mot.common.command_delegates.AcceptMoralChoiceCmdDeligate;
import mot.common.command_delegates.AddCraftDesignDeligate;
import mot.common.command_delegates.BattleAttackCmdDeligate;
import mot.common.command_delegates.BattleAttackLocationCmdDeligate;
import mot.common.command_delegates.BattleAutomateCmdDeligate;
import mot.common.command_delegates.BattleCraftLaunchFightersCmdDeligate;
import mot.common.command_delegates.BattleCraftMoveToCmdDeligate;
import mot.common.command_delegates.BattleCraftWaitCmdDeligate;
import mot.common.command_delegates.BattleEndTurnCmdDeligate;
import mot.common.command_delegates.BattleFetchCraftMoveActualLocCmdDeligate;
import mot.common.command_delegates.BattleGetNextObjectCmdDeligate;
import mot.common.command_delegates.BattleGetNextOrdersCmdDeligate;
import mot.common.command_delegates.BattleRetreatCmdDeligate;
import mot.common.command_delegates.ClientClosesWindowCmdDeligate;
import mot.common.command_delegates.CraftAttackCmdDeligate;
import mot.common.command_delegates.CraftBombardPlanetCmdDeligate;
import mot.common.command_delegates.CraftColoniseCmdDeligate;
import mot.common.command_delegates.CraftLeaveFleetCmdDeligate;
import mot.common.command_delegates.DemandAssetsCmdDeligate;
import mot.common.command_delegates.DemandAssetsResponseCmdDeligate;
import mot.common.command_delegates.DesignColonyCraftCmdDeligate;
import mot.common.command_delegates.DesignMillitaryCraftCmdDeligate;
import mot.common.command_delegates.EndTurnCmdDeligate;
import mot.common.command_delegates.FetchDelegateStateCmdDelegate;
import mot.common.command_delegates.FetchGalaxyPreview;
import mot.common.command_delegates.FetchRegisteredPlayersCmdDelegate;
import mot.common.command_delegates.FetchSavedGameFiles;
import mot.common.command_delegates.FetchTechnologiesCmdDelegate;
import mot.common.command_delegates.GetCraftDesignStatistics;
import mot.common.command_delegates.GetGraphCmdDeligate;
import mot.common.command_delegates.GiveAssetsCmdDeligate;
import mot.common.command_delegates.IncreaseDevelopmentCmdDeligate;
import mot.common.command_delegates.IncreaseEcologyCmdDeligate;
import mot.common.command_delegates.JoinFleetCmdDeligate;
import mot.common.command_delegates.LoadCmdDeligate;
import mot.common.command_delegates.MooDeleteCmdDeligate;
import mot.common.command_delegates.MooDeployCmdDeligate;
import mot.common.command_delegates.MooMoveCmdDeligate;
import mot.common.command_delegates.MooRenameCmdDeligate;
import mot.common.command_delegates.NewGameCmdDeligate;
import mot.common.command_delegates.NewGameUserPlayerCmdDeligate;
import mot.common.command_delegates.PurchaseProjectCmdDeligate;
import mot.common.command_delegates.RegisterProxyCmdDeligate;
import mot.common.command_delegates.ReloadCmdDeligate;
import mot.common.command_delegates.RemoveCraftDesignDeligate;
import mot.common.command_delegates.RenamePlanetCmdDeligate;
import mot.common.command_delegates.RenameStellarObjectCmdDeligate;
import mot.common.command_delegates.SaveCmdDeligate;
import mot.common.command_delegates.SellSalvageCmdDeligate;
import mot.common.command_delegates.SetFleetWayPointCmdDelegate;
import mot.common.command_delegates.SetPlanetAutoPercentsCmdDeligate;
import mot.common.command_delegates.SetPlanetPercentsCmdDeligate;
import mot.common.command_delegates.SetPlanetWantsNoProjectCmdDeligate;
import mot.common.command_delegates.SetPlayerCharacterPercentsDeligate;
import mot.common.command_delegates.SetProjectCmdDeligate;
import mot.common.command_delegates.SetRecruiteSpyEffortCmdDeligate;
import mot.common.command_delegates.SetResearchProjectCmdDeligate;
import mot.common.command_delegates.SpyRoleAddEspionageCmdDeligate;
import mot.common.command_delegates.SpyRoleAddStellarObjectCmdDeligate;
import mot.common.command_delegates.SpyStealableTechnologiesCmdDelegate;
import mot.common.command_delegates.StartNextBattleInQueueCmdDeligate;
import mot.common.command_delegates.SwapCmdDeligate;
import mot.common.command_delegates.SwapResponseCmdDeligate;
import mot.common.command_delegates.TransportLoadCmdDeligate;
import mot.common.command_delegates.TreatyAllianceRequestCmdDeligate;
import mot.common.command_delegates.TreatyAllianceResponseCmdDeligate;
import mot.common.command_delegates.TreatyNonAgressionRequestCmdDeligate;
import mot.common.command_delegates.TreatyNonAgressionResponseCmdDeligate;
import mot.common.command_delegates.TreatyPeaceRequestCmdDeligate;
import mot.common.command_delegates.TreatyPeaceResponseCmdDeligate;
import mot.common.command_delegates.TreatyResearchRequestCmdDeligate;
import mot.common.command_delegates.TreatyResearchResponseCmdDeligate;
import mot.common.command_delegates.TreatyTradeRequestCmdDeligate;
import mot.common.command_delegates.TreatyTradeResponseCmdDeligate;
import mot.common.command_delegates.TreatyWarRequestCmdDeligate;
import mot.common.command_results.CraftDesignCR;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.command_results.TechnologyListCR;
import mot.common.coms.protocols.JDKEncoderDecoder;
import mot.common.coms.protocols.MotSocket;
import mot.common.designs.AsteroidDesign;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftNewEvent;
import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleCraftUpdateEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleFearEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectNotificationType;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattleStateUpdateContainerEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.BattleWeaponStateUpdateEvent;
import mot.common.event.ColonisePlanetEvent;
import mot.common.event.DestroyColonyEvent;
import mot.common.event.DiplomaticEventAllianceRequestEvent;
import mot.common.event.DiplomaticEventAllianceResponseEvent;
import mot.common.event.DiplomaticEventCancelTreaty;
import mot.common.event.DiplomaticEventDeclareWar;
import mot.common.event.DiplomaticEventDemandAssetsEvent;
import mot.common.event.DiplomaticEventDemandAssetsResponseEvent;
import mot.common.event.DiplomaticEventGift;
import mot.common.event.DiplomaticEventGiftResponse;
import mot.common.event.DiplomaticEventNonAggressionRequestEvent;
import mot.common.event.DiplomaticEventNonAggressionResponseEvent;
import mot.common.event.DiplomaticEventPeaceRequestEvent;
import mot.common.event.DiplomaticEventPeaceResponseEvent;
import mot.common.event.DiplomaticEventResearchTreatyRequestEvent;
import mot.common.event.DiplomaticEventResearchTreatyResponseEvent;
import mot.common.event.DiplomaticEventSwapAssetsRequestEvent;
import mot.common.event.DiplomaticEventSwapAssetsResponseEvent;
import mot.common.event.DiplomaticEventTradeRouteRequestEvent;
import mot.common.event.DiplomaticEventTradeRouteResponseEvent;
import mot.common.event.EndTurnEvent;
import mot.common.event.FundsGoneEvent;
import mot.common.event.FundsLowEvent;
import mot.common.event.GameEndEvent;
import mot.common.event.LeaderGainLevelEvent;
import mot.common.event.MessageEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.NewSpyEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.common.event.PlanetColonisedEvent;
import mot.common.event.PlanetConqueredEvent;
import mot.common.event.PlanetCrisisEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.event.PlayerLoseEvent;
import mot.common.event.PlayerSurrenderEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.event.RoutedEvent;
import mot.common.event.SabotageEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.event.TechnologyStolenEvent;
import mot.common.event.TooManySpiesEvent;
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
import mot.common.util.ValidationError;
import mot.common.vo.BattleStateVO;
import mot.common.vo.BattleVO;
import mot.common.vo.ComputerPlayerVO;
import mot.common.vo.CraftVO;
import mot.common.vo.DroidMineVO;
import mot.common.vo.FleetVO;
import mot.common.vo.MissilesVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetVO;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerDetailsVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.SolarSystemVO;
import mot.common.vo.SpaceStationVO;
import mot.common.vo.StellarObjectOrbitalVO;
import mot.common.vo.UserPlayerVO;
import mot.engine.MotEngine;
import mot.engine.adapter.BattleCraftVOAdapter;
import mot.engine.adapter.BattleObjectWeaponStateVOAdapter;
import mot.engine.adapter.BattleVOAdapter;
import mot.engine.adapter.BlackHoleVO;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.command_handlers.FetchGraphCmdHandler;
import mot.engine.common.Orbit;
import mot.engine.common.Outpost;
import mot.engine.common.SpaceStation;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectAsteroids;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectConstructPlanet;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.players.mayor.CraftDesignerMilitary;
import mot.engine.prizes.BoraliumPrize;
import mot.engine.prizes.CraftPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.ResearchTreaty;
import mot.engine.relations.TradeTreaty;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * JUnit 3 test case whose helpers and shared values (colours, designs, hulls, technologies,
 * newPlayer, newPlanet, the assert helpers) come from TestBase. TestSuite creates one instance per
 * test method, so the fields below start empty in every test and only hold what that test's own
 * setup put in them.
 */
public class SerialisabilityTest extends TestBase
{
	/**
	 * The human player of the current scene: named "Humans" by setupHumanGraphics and
	 * "TestPlayer1" by testValueObjects, which also gives it funds, technologies, leaders,
	 * transports and a detailed player character.
	 */
	private UserPlayer userPlayer;
	/**
	 * Named "Bears" and at war with userPlayer in setupHumanGraphics; named "TestPlayer2" and
	 * allied with userPlayer in testValueObjects.
	 */
	private ComputerPlayer computerPlayer1;
	/**
	 * Assigned only in testValueObjects, where it is named "TestPlayer3" and put at war with
	 * userPlayer.
	 */
	private ComputerPlayer computerPlayer2;
	private ComputerPlayer computerPlayer3;
	/**
	 * Systems are numbered in the order the tests create them. SS1 sits at (100, 100) in both
	 * setups, which is why craft1's VO location is expected at (100, 100).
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
	 * planet1 is "SS1-A" and owned by userPlayer in both setups; planet3 is "SS2-A" and owned by
	 * computerPlayer1. planet2 ("SS1-MINE") and planets 4 to 14 exist only in testValueObjects,
	 * where each one carries a different project, installation or resource.
	 */
	private Planet planet1;
	private Planet planet2;
	private Planet planet3;
	private Planet planet4;
	private Planet planet5;
	private Planet planet6;
	private Planet planet7;
	private Planet planet8;
	private Planet planet9;
	private Planet planet10;
	private Planet planet11;
	private Planet planet12;
	private Planet planet13;
	private Planet planet14;
	/**
	 * Created by BlackHoleFactory at (500, 500) in testValueObjects and later given a space
	 * station owned by userPlayer, whose VO the test checks.
	 */
	private BlackHole blackHole1;
	/**
	 * Fighters built from the base-class fighterDesign. In setupHumanGraphics craft1 and craft2
	 * belong to opposing players and share SS1, and testBattleEvents joins them into one battle.
	 * In testValueObjects all three belong to userPlayer and their VOs are found by the names
	 * TestFighter1 to TestFighter3.
	 */
	private Craft craft1;
	private Craft craft2;
	private Craft craft3;
	/**
	 * Made from craft3 by FleetFactory in testValueObjects; its name is expected to be "Fleet1"
	 * and its VO lists "TestFighter3" as its only craft.
	 */
	private Fleet fleet1;

	/**
	 * Entry point for JUnit runners and for main. It resets the logger once before any test runs,
	 * and then TestSuite finds every public test* method by reflection and builds one instance per
	 * method through the String constructor.
	 */
	public static Test suite()
	{
		// Clears the log before any test and takes the logger out of its in-memory mode, so the
		// debug banners each test writes and the flush in tearDown go through the logger's normal
		// path.
		Logger.clearContents();
		Logger.setInMemory(false);

		return new TestSuite(SerialisabilityTest.class);
	}

	/**
	 * name is the test method JUnit 3 will run on this instance. Settings are loaded here, before
	 * setUp, so that every test method starts with the settings singleton in place.
	 */
	public SerialisabilityTest(String name)
	{
		super(name);

		try
		{
			// An ApplicationError from loading settings is printed and swallowed, so the instance
			// is still created and its test still runs.
			Settings.getInstance();
		}
		catch (ApplicationError e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs before every test method. The new engine instance replaces the singleton from any
	 * earlier test, so players, battles and stellar objects never leak between tests. setupConfigs
	 * from the base class runs after it, so anything it reaches through MotEngine belongs to this
	 * test's engine.
	 */
	protected void setUp() throws ApplicationError
	{
		MotEngine.newInstance();

		setupConfigs();
	}

	@Override
	protected void tearDown() throws Exception
	{
		// The base class tears down first and the log is flushed afterwards, so lines logged
		// during the test and its teardown reach the log before the next test starts.
		super.tearDown();

		Logger.flushLog();
	}

	/**
	 * Builds the small scene used by every test except testValueObjects and the two codec tests.
	 * It creates a human player and one computer player at war, one system and planet for each,
	 * and one fighter per player, both at SS1. testBattleEvents relies on both fighters sharing
	 * SS1's orbit, and testCommandDelegates relies on userPlayer existing when it asks the
	 * military designer for a design.
	 */
	private void setupHumanGraphics() throws ApplicationError, ValidationError
	{
		// Starts yet another engine on top of the one from setUp, so every player, system and
		// craft built below is registered in this one.
		MotEngine.newInstance();

		SetupOptions generalOptions = OptionsFactory.getGeneralOptions();

		// The first name serves as both the race whose options are loaded and the user player's
		// name. That is why testBattleEvents later expects "Humans" as the first starting player
		// of the new battle.
		String[] userNames = new String[]
		{
			"Humans", "Bears"
		};
		RaceOptions userOptions = OptionsFactory.getRaceOptions(userNames[0]);
		// The third argument is null here, while testValueObjects passes "WaterMan" and reads it
		// back as the player's alignment.
		userPlayer = newUserPlayer(userNames[0], userColour, null, userOptions);
		computerPlayer1 = newPlayer(userNames[1], firstComputerColour, generalOptions, userNames);
		// SS1 at (100, 100) holds the user's planet "SS1-A", and SS2 at (200, 200) holds the
		// computer's planet "SS2-A".
		solarSystem1 = newSolarSystem("SS1", 100, 100);
		planet1 = newPlanet("SS1-A", solarSystem1, userPlayer);
		solarSystem2 = newSolarSystem("SS2", 200, 200);
		planet3 = newPlanet("SS2-A", solarSystem2, computerPlayer1);
		// Puts the two players at war before their fighters are placed together at SS1.
		MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer1);
		craft1 = newCraft(fighterDesign, userPlayer, solarSystem1);
		craft2 = newCraft(fighterDesign, computerPlayer1, solarSystem1);
	}

	/**
	 * Each block builds one delegate from distinct literal values, round-trips it and casts the
	 * copy to the same class. A different class would throw ClassCastException, and a field whose
	 * class is not Serializable would throw NotSerializableException, failing the test. The
	 * getters are then checked against the literals. Blocks with no assertions only prove that the
	 * object survives serialization.
	 */
	public void testCommandDelegates() throws Exception
	{
		// A banner that marks where this test's output starts in the log.
		Logger.logDebug("*******************************  GeometryTest.testCommandDelegates() *************************");

		setupHumanGraphics();

		// Declared as Serializable so that any delegate can be handed to roundTrip and the
		// variable reused; each block's cast names the class it expects back.
		Serializable commandDelegate;

		commandDelegate = new AbandonCmdDeligate("TP");
		commandDelegate = (AbandonCmdDeligate) roundTrip(commandDelegate);
		assertEquals("TP", ((AbandonCmdDeligate) commandDelegate).getPlanet());

		commandDelegate = new AcceptLeaderCmdDeligate("LDR");
		commandDelegate = (AcceptLeaderCmdDeligate) roundTrip(commandDelegate);
		assertEquals("LDR", ((AcceptLeaderCmdDeligate) commandDelegate).getLeader());

		commandDelegate = new AcceptMoralChoiceCmdDeligate("MC");
		commandDelegate = (AcceptMoralChoiceCmdDeligate) roundTrip(commandDelegate);
		assertEquals("MC", ((AcceptMoralChoiceCmdDeligate) commandDelegate).getChoice());

		// A full design whose two weapon slots both hold massDriverWeapon. assertSameCraftDesign
		// compares the whole copied design with this original rather than single fields.
		CraftDesign craftDesign = new CraftDesign("CraftDesign1", craftHull, designEngine, designComponent, massDriverWeapon, massDriverWeapon, designWeapon, specialTech, scannerTech, energyShield);
		commandDelegate = new AddCraftDesignDeligate(craftDesign);
		commandDelegate = (AddCraftDesignDeligate) roundTrip(commandDelegate);
		assertSameCraftDesign(craftDesign, ((AddCraftDesignDeligate) commandDelegate).getCraftDesign());

		// The three true flags are read back through isDischarge, isMissileDefence and isMove.
		// Location (50, 50) and heading 90 travel together inside one LocationAndDirection and are
		// checked together by assertDirectionAt.
		commandDelegate = new BattleAttackCmdDeligate("Battle1", "Source", "Target", true, true, true, new LocationAndDirection(50, 50, 90), "Weapon",
				10);
		commandDelegate = (BattleAttackCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Battle1", ((BattleAttackCmdDeligate) commandDelegate).getBattle());
		assertEquals("Source", ((BattleAttackCmdDeligate) commandDelegate).getSource());
		assertEquals("Target", ((BattleAttackCmdDeligate) commandDelegate).getTarget());
		assertEquals(true, ((BattleAttackCmdDeligate) commandDelegate).isDischarge());
		assertEquals(true, ((BattleAttackCmdDeligate) commandDelegate).isMissileDefence());
		assertEquals(true, ((BattleAttackCmdDeligate) commandDelegate).isMove());
		assertDirectionAt(50, 50, 90, ((BattleAttackCmdDeligate) commandDelegate).getAttackFrom());
		assertEquals("Weapon", ((BattleAttackCmdDeligate) commandDelegate).getWeapon());
		assertEquals(10, ((BattleAttackCmdDeligate) commandDelegate).getQtyToFire());

		// Same shape as the attack above but aimed at a bare Location, which comes back from
		// getTarget and is checked as coordinates (50, 50).
		commandDelegate = new BattleAttackLocationCmdDeligate("Battle", "Source", new Location(50, 50), "Weapon", 10);
		commandDelegate = (BattleAttackLocationCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Battle", ((BattleAttackLocationCmdDeligate) commandDelegate).getBattle());
		assertEquals("Source", ((BattleAttackLocationCmdDeligate) commandDelegate).getSource());
		assertLocationCoords(50, 50, ((BattleAttackLocationCmdDeligate) commandDelegate).getTarget());
		assertEquals("Weapon", ((BattleAttackLocationCmdDeligate) commandDelegate).getWeapon());
		assertEquals(10, ((BattleAttackLocationCmdDeligate) commandDelegate).getQtyToFire());

		commandDelegate = new BattleAutomateCmdDeligate("BA");
		commandDelegate = (BattleAutomateCmdDeligate) roundTrip(commandDelegate);
		assertEquals("BA", ((BattleAutomateCmdDeligate) commandDelegate).getBattle());

		commandDelegate = new BattleCraftLaunchFightersCmdDeligate("BA", "SFC");
		commandDelegate = (BattleCraftLaunchFightersCmdDeligate) roundTrip(commandDelegate);
		assertEquals("BA", ((BattleCraftLaunchFightersCmdDeligate) commandDelegate).getBattle());
		assertEquals("SFC", ((BattleCraftLaunchFightersCmdDeligate) commandDelegate).getSource());

		// The constructor takes the destination before the target name and then the two flags. The
		// flags read back as isMissileDefence and isStopOnMissileAttack, and the destination reads
		// back through getMoveToDest.
		commandDelegate = new BattleCraftMoveToCmdDeligate("Battle1", "Source", new LocationAndDirection(50, 50, 90), "Target", true, true);
		commandDelegate = (BattleCraftMoveToCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Battle1", ((BattleCraftMoveToCmdDeligate) commandDelegate).getBattle());
		assertEquals("Source", ((BattleCraftMoveToCmdDeligate) commandDelegate).getSource());
		assertEquals("Target", ((BattleCraftMoveToCmdDeligate) commandDelegate).getTarget());
		assertEquals(true, ((BattleCraftMoveToCmdDeligate) commandDelegate).isMissileDefence());
		assertEquals(true, ((BattleCraftMoveToCmdDeligate) commandDelegate).isStopOnMissileAttack());
		assertDirectionAt(50, 50, 90, ((BattleCraftMoveToCmdDeligate) commandDelegate).getMoveToDest());

		commandDelegate = new BattleCraftWaitCmdDeligate("BA", "SFC");
		commandDelegate = (BattleCraftWaitCmdDeligate) roundTrip(commandDelegate);
		assertEquals("BA", ((BattleCraftWaitCmdDeligate) commandDelegate).getBattle());
		assertEquals("SFC", ((BattleCraftWaitCmdDeligate) commandDelegate).getSource());

		// The weapon travels as a name string taken from massDriverWeapon, not as the technology
		// object, and is compared with that same name after the round trip.
		commandDelegate = new BattleEndTurnCmdDeligate("BA", "SFC", true, true, massDriverWeapon.getName(), 10);
		commandDelegate = (BattleEndTurnCmdDeligate) roundTrip(commandDelegate);
		assertEquals("BA", ((BattleEndTurnCmdDeligate) commandDelegate).getBattle());
		assertEquals("SFC", ((BattleEndTurnCmdDeligate) commandDelegate).getSource());
		assertEquals(true, ((BattleEndTurnCmdDeligate) commandDelegate).isDischargeWeapons());
		assertEquals(true, ((BattleEndTurnCmdDeligate) commandDelegate).isEndMove());
		assertEquals(massDriverWeapon.getName(), ((BattleEndTurnCmdDeligate) commandDelegate).getWeapon());
		assertEquals(10, ((BattleEndTurnCmdDeligate) commandDelegate).getQtyWeapons());

		commandDelegate = new BattleFetchCraftMoveActualLocCmdDeligate("Battle1", "Source", new LocationAndDirection(50, 50, 90), "Target");
		commandDelegate = (BattleFetchCraftMoveActualLocCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Battle1", ((BattleFetchCraftMoveActualLocCmdDeligate) commandDelegate).getBattle());
		assertEquals("Source", ((BattleFetchCraftMoveActualLocCmdDeligate) commandDelegate).getSource());
		assertEquals("Target", ((BattleFetchCraftMoveActualLocCmdDeligate) commandDelegate).getTarget());
		assertDirectionAt(50, 50, 90, ((BattleFetchCraftMoveActualLocCmdDeligate) commandDelegate).getMoveToDest());

		commandDelegate = new BattleGetNextObjectCmdDeligate("BA");
		commandDelegate = (BattleGetNextObjectCmdDeligate) roundTrip(commandDelegate);
		assertEquals("BA", ((BattleGetNextObjectCmdDeligate) commandDelegate).getBattle());

		commandDelegate = new BattleGetNextOrdersCmdDeligate("BA", "SFC");
		commandDelegate = (BattleGetNextOrdersCmdDeligate) roundTrip(commandDelegate);
		assertEquals("BA", ((BattleGetNextOrdersCmdDeligate) commandDelegate).getBattle());
		assertEquals("SFC", ((BattleGetNextOrdersCmdDeligate) commandDelegate).getSource());

		commandDelegate = new BattleRetreatCmdDeligate("BA", "SFC");
		commandDelegate = (BattleRetreatCmdDeligate) roundTrip(commandDelegate);
		assertEquals("BA", ((BattleRetreatCmdDeligate) commandDelegate).getBattle());
		assertEquals("SFC", ((BattleRetreatCmdDeligate) commandDelegate).getSource());

		commandDelegate = new ClientClosesWindowCmdDeligate("BA");
		commandDelegate = (ClientClosesWindowCmdDeligate) roundTrip(commandDelegate);
		assertEquals("BA", ((ClientClosesWindowCmdDeligate) commandDelegate).getBattle());

		commandDelegate = new CraftAttackCmdDeligate("Craft", "Planet");
		commandDelegate = (CraftAttackCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Craft", ((CraftAttackCmdDeligate) commandDelegate).getCraft());
		assertEquals("Planet", ((CraftAttackCmdDeligate) commandDelegate).getPlanet());

		commandDelegate = new CraftBombardPlanetCmdDeligate("Craft", "Planet");
		commandDelegate = (CraftBombardPlanetCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Craft", ((CraftBombardPlanetCmdDeligate) commandDelegate).getCraft());
		assertEquals("Planet", ((CraftBombardPlanetCmdDeligate) commandDelegate).getPlanet());

		commandDelegate = new CraftColoniseCmdDeligate("Craft", "Planet");
		commandDelegate = (CraftColoniseCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Craft", ((CraftColoniseCmdDeligate) commandDelegate).getCraft());
		assertEquals("Planet", ((CraftColoniseCmdDeligate) commandDelegate).getPlanet());

		commandDelegate = new CraftLeaveFleetCmdDeligate("Craft");
		commandDelegate = (CraftLeaveFleetCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Craft", ((CraftLeaveFleetCmdDeligate) commandDelegate).getCraft());

		// The delegate holds a nested PlayerAssets with a technology, 25 money and a planet name.
		// The assertions reach into the copy to check all three, with the technology looked up in
		// the copied technology list.
		commandDelegate = new DemandAssetsCmdDeligate("Receiver", new PlayerAssets(assetTechnology, 25, "Planet"));
		commandDelegate = (DemandAssetsCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Receiver", ((DemandAssetsCmdDeligate) commandDelegate).getReceiver());
		assertTechnologyInVO(assetTechnology, ((DemandAssetsCmdDeligate) commandDelegate).getAssets().getTechnologies());
		assertEquals(25, ((DemandAssetsCmdDeligate) commandDelegate).getAssets().getMoney());
		assertEquals("Planet", ((DemandAssetsCmdDeligate) commandDelegate).getAssets().getPlanet());

		// Adds an accept flag and a message to the same asset payload; all four parts are checked
		// after the round trip.
		commandDelegate = new DemandAssetsResponseCmdDeligate("Receiver", new PlayerAssets(assetTechnology, 25, "Planet"), true, "Msg");
		commandDelegate = (DemandAssetsResponseCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Receiver", ((DemandAssetsResponseCmdDeligate) commandDelegate).getReceiver());
		assertTechnologyInVO(assetTechnology, ((DemandAssetsResponseCmdDeligate) commandDelegate).getAssets().getTechnologies());
		assertEquals(25, ((DemandAssetsResponseCmdDeligate) commandDelegate).getAssets().getMoney());
		assertEquals("Planet", ((DemandAssetsResponseCmdDeligate) commandDelegate).getAssets().getPlanet());
		assertEquals(true, ((DemandAssetsResponseCmdDeligate) commandDelegate).isAccept());
		assertEquals("Msg", ((DemandAssetsResponseCmdDeligate) commandDelegate).getMessage());

		// The constructor arguments come back as getMoo ("Transport"), getStellarObject ("SO") and
		// getPlanet ("Planet").
		commandDelegate = new MooDeployCmdDeligate("Transport", "SO", "Planet");
		commandDelegate = (MooDeployCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Transport", ((MooDeployCmdDeligate) commandDelegate).getMoo());
		assertEquals("SO", ((MooDeployCmdDeligate) commandDelegate).getStellarObject());
		assertEquals("Planet", ((MooDeployCmdDeligate) commandDelegate).getPlanet());

		commandDelegate = new DesignColonyCraftCmdDeligate();
		commandDelegate = (DesignColonyCraftCmdDeligate) roundTrip(commandDelegate);

		// A null first argument, so this also shows that a null field serializes; only the lack of
		// an exception is checked.
		commandDelegate = new DesignMillitaryCraftCmdDeligate(null, new OrbitVO("SO", "planet"));
		commandDelegate = (DesignMillitaryCraftCmdDeligate) roundTrip(commandDelegate);

		// Wraps a design produced by the military designer for this scene's userPlayer, so the
		// round trip covers a design built by game code as well as the hand-built ones above.
		CraftDesignCR designCraftCR = new CraftDesignCR(new CraftDesignerMilitary().designCraft(userPlayer, 0, 0.2, 0.0));
		designCraftCR = (CraftDesignCR) roundTrip(designCraftCR);

		commandDelegate = new EndTurnCmdDeligate();
		commandDelegate = (EndTurnCmdDeligate) roundTrip(commandDelegate);

		commandDelegate = new FetchDelegateStateCmdDelegate();
		commandDelegate = (FetchDelegateStateCmdDelegate) roundTrip(commandDelegate);

		// The engine fills the result with state for userPlayer with all eleven flags set, so this
		// one round trip runs through whatever VO classes the engine adds for the small scene.
		StateUpdateCommandResult commandResult = new StateUpdateCommandResult();
		MotEngine.instance.addStateUpdate(commandResult, userPlayer, true, true, true, true, true, true, true, true, true, true, true);
		commandResult = (StateUpdateCommandResult) roundTrip(commandResult);

		commandDelegate = new FetchGalaxyPreview("FILE");
		commandDelegate = (FetchGalaxyPreview) roundTrip(commandDelegate);
		assertEquals("FILE", ((FetchGalaxyPreview) commandDelegate).getFileName());

		commandDelegate = new FetchRegisteredPlayersCmdDelegate();
		commandDelegate = (FetchRegisteredPlayersCmdDelegate) roundTrip(commandDelegate);

		commandDelegate = new FetchSavedGameFiles();
		commandDelegate = (FetchSavedGameFiles) roundTrip(commandDelegate);

		commandDelegate = new SpyStealableTechnologiesCmdDelegate("Giver", "Taker");
		commandDelegate = (SpyStealableTechnologiesCmdDelegate) roundTrip(commandDelegate);
		assertEquals("Giver", ((SpyStealableTechnologiesCmdDelegate) commandDelegate).getGiverPlayer());
		assertEquals("Taker", ((SpyStealableTechnologiesCmdDelegate) commandDelegate).getTakerPlayer());

		// A command result rather than a delegate; the copied list must still contain specialTech.
		Serializable commandResult1 = new TechnologyListCR(new GeneralTechnologyList(specialTech));
		commandResult1 = (TechnologyListCR) roundTrip(commandResult1);
		assertTechnologyInVO(specialTech, ((TechnologyListCR) commandResult1).getResult());

		commandDelegate = new FetchTechnologiesCmdDelegate("Player");
		commandDelegate = (FetchTechnologiesCmdDelegate) roundTrip(commandDelegate);
		assertEquals("Player", ((FetchTechnologiesCmdDelegate) commandDelegate).getPlayer());

		// A fresh design identical to the first one. assertCraftDesignMatchesVO compares it with
		// what getDesign returns from the copied delegate, alongside the owner and origin strings.
		CraftDesign craftDesign1 = new CraftDesign("CraftDesign1", craftHull, designEngine, designComponent, massDriverWeapon, massDriverWeapon, designWeapon, specialTech, scannerTech, energyShield);
		commandDelegate = new GetCraftDesignStatistics(craftDesign1, "Owner", "Origin");
		commandDelegate = (GetCraftDesignStatistics) roundTrip(commandDelegate);
		assertEquals("Owner", ((GetCraftDesignStatistics) commandDelegate).getOwner());
		assertEquals("Origin", ((GetCraftDesignStatistics) commandDelegate).getOrigin());
		assertCraftDesignMatchesVO(craftDesign1, ((GetCraftDesignStatistics) commandDelegate).getDesign());

		commandDelegate = new GetGraphCmdDeligate();
		commandDelegate = (GetGraphCmdDeligate) roundTrip(commandDelegate);

		// The gift payload matches the demand case above, but it reads back through getGift
		// instead of getAssets.
		commandDelegate = new GiveAssetsCmdDeligate("Receiver", new PlayerAssets(assetTechnology, 25, "Planet"));
		commandDelegate = (GiveAssetsCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Receiver", ((GiveAssetsCmdDeligate) commandDelegate).getReceiver());
		assertTechnologyInVO(assetTechnology, ((GiveAssetsCmdDeligate) commandDelegate).getGift().getTechnologies());
		assertEquals(25, ((GiveAssetsCmdDeligate) commandDelegate).getGift().getMoney());
		assertEquals("Planet", ((GiveAssetsCmdDeligate) commandDelegate).getGift().getPlanet());

		commandDelegate = new IncreaseDevelopmentCmdDeligate();
		commandDelegate = (IncreaseDevelopmentCmdDeligate) roundTrip(commandDelegate);

		commandDelegate = new IncreaseEcologyCmdDeligate();
		commandDelegate = (IncreaseEcologyCmdDeligate) roundTrip(commandDelegate);

		commandDelegate = new JoinFleetCmdDeligate("Craft");
		commandDelegate = (JoinFleetCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Craft", ((JoinFleetCmdDeligate) commandDelegate).getCraft());

		commandDelegate = new LoadCmdDeligate("File", "Player");
		commandDelegate = (LoadCmdDeligate) roundTrip(commandDelegate);
		assertEquals("File", ((LoadCmdDeligate) commandDelegate).getFile());
		assertEquals("Player", ((LoadCmdDeligate) commandDelegate).getPlayerName());

		// The four arguments map to getMoo, getDestination, getPlanet and getGenerateOrbit.
		commandDelegate = new MooMoveCmdDeligate("Craft", "Destination", "Planet", true);
		commandDelegate = (MooMoveCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Craft", ((MooMoveCmdDeligate) commandDelegate).getMoo());
		assertEquals("Destination", ((MooMoveCmdDeligate) commandDelegate).getDestination());
		assertEquals("Planet", ((MooMoveCmdDeligate) commandDelegate).getPlanet());
		assertEquals(true, ((MooMoveCmdDeligate) commandDelegate).getGenerateOrbit());

		commandDelegate = new MooDeleteCmdDeligate("Craft");
		commandDelegate = (MooDeleteCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Craft", ((MooDeleteCmdDeligate) commandDelegate).getMoo());

		commandDelegate = new MooRenameCmdDeligate("Old", "New");
		commandDelegate = (MooRenameCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Old", ((MooRenameCmdDeligate) commandDelegate).getMooName());
		assertEquals("New", ((MooRenameCmdDeligate) commandDelegate).getNewName());

		// One computer player, race "Bears" at level 3.0, read back through
		// getComputerPlayers()[0].
		NewGameDataComputerPlayerDetails[] cpDetails = new NewGameDataComputerPlayerDetails[1];
		cpDetails[0] = new NewGameDataComputerPlayerDetails("Bears", Double.valueOf(3.0));

		// The assertions below map the arguments: level 2.0 comes back from getLevel, 10 from
		// getQtyPlanets, 1 from getQtyNebula and the 500 by 500 size from getGalaxySize. The two
		// false flags are not checked.
		NewGameData gameData = new NewGameData(cpDetails, Double.valueOf(2.0), false, 10, 1, new Size(500, 500), false);
		SetupOptions setupOptions = OptionsFactory.getSetupOptions("Humans");
		// Race "Humans", the setup options for that race, newGameColour and "WaterMan". The race,
		// colour and options are asserted after the round trip.
		NewGameUserPlayerData userPlayerData = new NewGameUserPlayerData("Humans", setupOptions, newGameColour, "WaterMan");
		commandDelegate = new NewGameCmdDeligate("ID", userPlayerData, gameData);
		commandDelegate = (NewGameCmdDeligate) roundTrip(commandDelegate);
		assertEquals(1, ((NewGameCmdDeligate) commandDelegate).getGameData().getQtyNebula());
		assertEquals(10, ((NewGameCmdDeligate) commandDelegate).getGameData().getQtyPlanets());
		assertEquals(Double.valueOf(2.0), ((NewGameCmdDeligate) commandDelegate).getGameData().getLevel());
		assertSizeAt(500, 500, ((NewGameCmdDeligate) commandDelegate).getGameData().getGalaxySize());
		assertEquals(1, ((NewGameCmdDeligate) commandDelegate).getGameData().getComputerPlayers().length);
		assertEquals("Bears", ((NewGameCmdDeligate) commandDelegate).getGameData().getComputerPlayers()[0].getRaceName());
		assertEquals(Double.valueOf(3.0), ((NewGameCmdDeligate) commandDelegate).getGameData().getComputerPlayers()[0].getLevel());
		assertEquals("Humans", ((NewGameCmdDeligate) commandDelegate).getUserData().getRaceName());
		assertEquals(newGameColour, ((NewGameCmdDeligate) commandDelegate).getUserData().getPlayerColour());
		assertSameSetupOptions(setupOptions, ((NewGameCmdDeligate) commandDelegate).getUserData().getUserOptions());

		// Reuses the same user data so the standalone user-player delegate is checked against the
		// same race, colour and options.
		commandDelegate = new NewGameUserPlayerCmdDeligate("ID", userPlayerData);
		commandDelegate = (NewGameUserPlayerCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Humans", ((NewGameUserPlayerCmdDeligate) commandDelegate).getUserData().getRaceName());
		assertEquals(newGameColour, ((NewGameUserPlayerCmdDeligate) commandDelegate).getUserData().getPlayerColour());
		assertSameSetupOptions(setupOptions, ((NewGameUserPlayerCmdDeligate) commandDelegate).getUserData().getUserOptions());

		commandDelegate = new PurchaseProjectCmdDeligate("Planet");
		commandDelegate = (PurchaseProjectCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Planet", ((PurchaseProjectCmdDeligate) commandDelegate).getPlanet());

		commandDelegate = new RegisterProxyCmdDeligate("Player", "Password", false);
		commandDelegate = (RegisterProxyCmdDeligate) roundTrip(commandDelegate);

		commandDelegate = new ReloadCmdDeligate("Player", "File");
		commandDelegate = (ReloadCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((ReloadCmdDeligate) commandDelegate).getPlayer());
		assertEquals("File", ((ReloadCmdDeligate) commandDelegate).getFile());

		commandDelegate = new RemoveCraftDesignDeligate("Name");
		commandDelegate = (RemoveCraftDesignDeligate) roundTrip(commandDelegate);
		assertEquals("Name", ((RemoveCraftDesignDeligate) commandDelegate).getName());

		commandDelegate = new RenamePlanetCmdDeligate("Old", "New");
		commandDelegate = (RenamePlanetCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Old", ((RenamePlanetCmdDeligate) commandDelegate).getPlanetName());
		assertEquals("New", ((RenamePlanetCmdDeligate) commandDelegate).getNewName());

		commandDelegate = new RenameStellarObjectCmdDeligate("Old", "New");
		commandDelegate = (RenameStellarObjectCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Old", ((RenameStellarObjectCmdDeligate) commandDelegate).getSoName());
		assertEquals("New", ((RenameStellarObjectCmdDeligate) commandDelegate).getNewName());

		commandDelegate = new SaveCmdDeligate("File");
		commandDelegate = (SaveCmdDeligate) roundTrip(commandDelegate);
		assertEquals("File", ((SaveCmdDeligate) commandDelegate).getFile());

		// Wraps the salvage in a GeneralTechnologyList, which reads back through
		// getSalvage().getAllAsList().
		commandDelegate = new SellSalvageCmdDeligate(new GeneralTechnologyList(sellableTechnology));
		commandDelegate = (SellSalvageCmdDeligate) roundTrip(commandDelegate);
		assertTechnologyIn(sellableTechnology, ((SellSalvageCmdDeligate) commandDelegate).getSalvage().getAllAsList());

		// OrbitVO takes the stellar object name first and the planet second, in the order
		// assertOrbitNames checks them.
		commandDelegate = new SetFleetWayPointCmdDelegate(new OrbitVO("SO", "Planet"));
		commandDelegate = (SetFleetWayPointCmdDelegate) roundTrip(commandDelegate);
		assertOrbitNames("SO", "Planet", ((SetFleetWayPointCmdDelegate) commandDelegate).getOrbit());

		// The flags are boxed Booleans, so the copy is checked with booleanValue on each getter.
		commandDelegate = new SetPlanetAutoPercentsCmdDeligate("Planet", Boolean.valueOf(true), Boolean.valueOf(true));
		commandDelegate = (SetPlanetAutoPercentsCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Planet", ((SetPlanetAutoPercentsCmdDeligate) commandDelegate).getPlanet());
		assertTrue(((SetPlanetAutoPercentsCmdDeligate) commandDelegate).getDevelopment().booleanValue());
		assertTrue(((SetPlanetAutoPercentsCmdDeligate) commandDelegate).getEcology().booleanValue());

		// The distinct values 1.0 to 4.0 pin the argument order: development, ecology, production,
		// then research. Two fields swapped in serialization would change which getter returns
		// which number.
		commandDelegate = new SetPlanetPercentsCmdDeligate("Planet", 1.0, 2.0, 3.0, 4.0);
		commandDelegate = (SetPlanetPercentsCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Planet", ((SetPlanetPercentsCmdDeligate) commandDelegate).getPlanet());
		assertEquals(Double.valueOf(1.0), Double.valueOf(((SetPlanetPercentsCmdDeligate) commandDelegate).getDevelopmentPercent()));
		assertEquals(Double.valueOf(2.0), Double.valueOf(((SetPlanetPercentsCmdDeligate) commandDelegate).getEcologyPercent()));
		assertEquals(Double.valueOf(3.0), Double.valueOf(((SetPlanetPercentsCmdDeligate) commandDelegate).getProductionPercent()));
		assertEquals(Double.valueOf(4.0), Double.valueOf(((SetPlanetPercentsCmdDeligate) commandDelegate).getResearchPercent()));

		commandDelegate = new SetPlanetWantsNoProjectCmdDeligate("Planet", true);
		commandDelegate = (SetPlanetWantsNoProjectCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Planet", ((SetPlanetWantsNoProjectCmdDeligate) commandDelegate).getPlanet());
		assertTrue(((SetPlanetWantsNoProjectCmdDeligate) commandDelegate).isWantsNoProject());

		// The values 1.0 to 7.0 map, in order, to ecology, development, research, production,
		// money, improve-ecology and improve-development. This order differs from the planet
		// percents delegate above.
		commandDelegate = new SetPlayerCharacterPercentsDeligate(Double.valueOf(1.0), Double.valueOf(2.0), Double.valueOf(3.0), Double.valueOf(4.0),
				Double.valueOf(5.0), Double.valueOf(6.0), Double.valueOf(7.0));
		commandDelegate = (SetPlayerCharacterPercentsDeligate) roundTrip(commandDelegate);
		assertEquals(Double.valueOf(1.0), ((SetPlayerCharacterPercentsDeligate) commandDelegate).getEcology());
		assertEquals(Double.valueOf(2.0), ((SetPlayerCharacterPercentsDeligate) commandDelegate).getDevelopment());
		assertEquals(Double.valueOf(3.0), ((SetPlayerCharacterPercentsDeligate) commandDelegate).getResearch());
		assertEquals(Double.valueOf(4.0), ((SetPlayerCharacterPercentsDeligate) commandDelegate).getProduction());
		assertEquals(Double.valueOf(5.0), ((SetPlayerCharacterPercentsDeligate) commandDelegate).getMoney());
		assertEquals(Double.valueOf(6.0), ((SetPlayerCharacterPercentsDeligate) commandDelegate).getImproveEcology());
		assertEquals(Double.valueOf(7.0), ((SetPlayerCharacterPercentsDeligate) commandDelegate).getImproveDevelopment());

		// The same SetProjectCmdDeligate carries each kind of project design in turn, and each
		// copy is cast back to its design class. The single planet name comes back inside
		// getPlanets. The last argument is the salvage flag: here true reads back as true, and the
		// shield case passes false and reads back false.
		WeaponDesign weaponDesign = new WeaponDesign(designWeapon);
		commandDelegate = new SetProjectCmdDeligate("Planet", weaponDesign, 1, true, true);
		commandDelegate = (SetProjectCmdDeligate) roundTrip(commandDelegate);
		assertNameIn("Planet", ((SetProjectCmdDeligate) commandDelegate).getPlanets());
		assertEquals(1, ((SetProjectCmdDeligate) commandDelegate).getRepeat());
		assertEquals(designWeapon, ((WeaponDesign) ((SetProjectCmdDeligate) commandDelegate).getProject()).getWeapon());
		assertTrue(((SetProjectCmdDeligate) commandDelegate).isUseSalvage());

		ShieldDesign shieldDesign = new ShieldDesign(energyShield);
		commandDelegate = new SetProjectCmdDeligate("Planet", shieldDesign, 1, true, false);
		commandDelegate = (SetProjectCmdDeligate) roundTrip(commandDelegate);
		assertNameIn("Planet", ((SetProjectCmdDeligate) commandDelegate).getPlanets());
		assertEquals(1, ((SetProjectCmdDeligate) commandDelegate).getRepeat());
		assertEquals(energyShield, ((ShieldDesign) ((SetProjectCmdDeligate) commandDelegate).getProject()).getShield());
		assertFalse(((SetProjectCmdDeligate) commandDelegate).isUseSalvage());

		ScannerDesign scannerDesign = new ScannerDesign(scannerTech);
		commandDelegate = new SetProjectCmdDeligate("Planet", scannerDesign, 1, true, true);
		commandDelegate = (SetProjectCmdDeligate) roundTrip(commandDelegate);
		assertNameIn("Planet", ((SetProjectCmdDeligate) commandDelegate).getPlanets());
		assertEquals(1, ((SetProjectCmdDeligate) commandDelegate).getRepeat());
		assertEquals(scannerTech, ((ScannerDesign) ((SetProjectCmdDeligate) commandDelegate).getProject()).getScanner());

		// Scanner, battle station, asteroid, outpost and transport designs are checked only for
		// the planet, the repeat count and, where the design has one, its technology.
		BattleStationDesign battleStationDesign = new BattleStationDesign(battleStationHull);
		commandDelegate = new SetProjectCmdDeligate("Planet", battleStationDesign, 1, true, true);
		commandDelegate = (SetProjectCmdDeligate) roundTrip(commandDelegate);
		assertNameIn("Planet", ((SetProjectCmdDeligate) commandDelegate).getPlanets());
		assertEquals(1, ((SetProjectCmdDeligate) commandDelegate).getRepeat());
		assertEquals(battleStationHull, ((BattleStationDesign) ((SetProjectCmdDeligate) commandDelegate).getProject()).getBattleStation());

		// AsteroidDesign and TransportDesign take no constructor arguments, so only the planet
		// name and the repeat count can be checked for them.
		AsteroidDesign asteroidDesign = new AsteroidDesign();
		commandDelegate = new SetProjectCmdDeligate("Planet", asteroidDesign, 1, true, true);
		commandDelegate = (SetProjectCmdDeligate) roundTrip(commandDelegate);
		assertNameIn("Planet", ((SetProjectCmdDeligate) commandDelegate).getPlanets());
		assertEquals(1, ((SetProjectCmdDeligate) commandDelegate).getRepeat());

		// The construct-planet design carries both the technology and a target system name, and
		// both are compared after the round trip.
		ConstructPlanetDesign constructPlanetDesign = new ConstructPlanetDesign(planetConstructionTech, "SolarSystem");
		commandDelegate = new SetProjectCmdDeligate("Planet", constructPlanetDesign, 1, true, true);
		commandDelegate = (SetProjectCmdDeligate) roundTrip(commandDelegate);
		assertNameIn("Planet", ((SetProjectCmdDeligate) commandDelegate).getPlanets());
		assertEquals(1, ((SetProjectCmdDeligate) commandDelegate).getRepeat());
		assertEquals(planetConstructionTech, ((ConstructPlanetDesign) ((SetProjectCmdDeligate) commandDelegate).getProject()).getPlanetConstructionTech());
		assertEquals("SolarSystem", ((ConstructPlanetDesign) ((SetProjectCmdDeligate) commandDelegate).getProject()).getSolarSystem());

		OutpostDesign outpostDesign = new OutpostDesign(outpostHull);
		commandDelegate = new SetProjectCmdDeligate("Planet", outpostDesign, 1, true, true);
		commandDelegate = (SetProjectCmdDeligate) roundTrip(commandDelegate);
		assertNameIn("Planet", ((SetProjectCmdDeligate) commandDelegate).getPlanets());
		assertEquals(1, ((SetProjectCmdDeligate) commandDelegate).getRepeat());
		assertEquals(outpostHull, ((OutpostDesign) ((SetProjectCmdDeligate) commandDelegate).getProject()).getOutpost());

		TransportDesign transportDesign = new TransportDesign();
		commandDelegate = new SetProjectCmdDeligate("Planet", transportDesign, 1, true, true);
		commandDelegate = (SetProjectCmdDeligate) roundTrip(commandDelegate);
		assertNameIn("Planet", ((SetProjectCmdDeligate) commandDelegate).getPlanets());
		assertEquals(1, ((SetProjectCmdDeligate) commandDelegate).getRepeat());

		// A design built from a name alone, so assertSameCraftDesign checks a design whose other
		// parts were never set.
		CraftDesign testCraftDesign = new CraftDesign("TestCraftDesign");
		commandDelegate = new SetProjectCmdDeligate("Planet", testCraftDesign, 1, true, true);
		commandDelegate = (SetProjectCmdDeligate) roundTrip(commandDelegate);
		assertNameIn("Planet", ((SetProjectCmdDeligate) commandDelegate).getPlanets());
		assertEquals(1, ((SetProjectCmdDeligate) commandDelegate).getRepeat());
		assertSameCraftDesign(testCraftDesign, (CraftDesign) ((SetProjectCmdDeligate) commandDelegate).getProject());

		commandDelegate = new SetRecruiteSpyEffortCmdDeligate(8);
		commandDelegate = (SetRecruiteSpyEffortCmdDeligate) roundTrip(commandDelegate);
		assertEquals(8, ((SetRecruiteSpyEffortCmdDeligate) commandDelegate).getAmount());

		commandDelegate = new SetResearchProjectCmdDeligate("Tech");
		commandDelegate = (SetResearchProjectCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Tech", ((SetResearchProjectCmdDeligate) commandDelegate).getTech());

		commandDelegate = new SpyRoleAddEspionageCmdDeligate("Player", 9);
		commandDelegate = (SpyRoleAddEspionageCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((SpyRoleAddEspionageCmdDeligate) commandDelegate).getTarget());
		assertEquals(9, ((SpyRoleAddEspionageCmdDeligate) commandDelegate).getQty());

		commandDelegate = new SpyRoleAddStellarObjectCmdDeligate("Player");
		commandDelegate = (SpyRoleAddStellarObjectCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((SpyRoleAddStellarObjectCmdDeligate) commandDelegate).getTarget());

		commandDelegate = new StartNextBattleInQueueCmdDeligate(2);
		commandDelegate = (StartNextBattleInQueueCmdDeligate) roundTrip(commandDelegate);
		assertEquals(2, ((StartNextBattleInQueueCmdDeligate) commandDelegate).getSequence());

		// The offered and wanted assets differ in technology, money (15 against 16) and planet, so
		// mixing up the two sides in serialization would fail assertSameAssets.
		PlayerAssets offered = new PlayerAssets(laboratoryTech, 15, "Planet1");
		PlayerAssets wanted = new PlayerAssets(swapTechnology, 16, "Planet2");
		commandDelegate = new SwapCmdDeligate("Player", offered, wanted);
		commandDelegate = (SwapCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((SwapCmdDeligate) commandDelegate).getReceiver());
		assertSameAssets(offered, ((SwapCmdDeligate) commandDelegate).getOffered());
		assertSameAssets(wanted, ((SwapCmdDeligate) commandDelegate).getWanted());

		// Fresh PlayerAssets with the same values for the response delegate, which adds an accept
		// flag and a message.
		offered = new PlayerAssets(laboratoryTech, 15, "Planet1");
		wanted = new PlayerAssets(swapTechnology, 16, "Planet2");
		commandDelegate = new SwapResponseCmdDeligate("Player", offered, wanted, true, "XXX");
		commandDelegate = (SwapResponseCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((SwapResponseCmdDeligate) commandDelegate).getReceiver());
		assertSameAssets(offered, ((SwapResponseCmdDeligate) commandDelegate).getOffered());
		assertSameAssets(wanted, ((SwapResponseCmdDeligate) commandDelegate).getWanted());
		assertTrue(((SwapResponseCmdDeligate) commandDelegate).isAccept());
		assertEquals("XXX", ((SwapResponseCmdDeligate) commandDelegate).getMessage());

		commandDelegate = new TransportLoadCmdDeligate("Src", "Dest", 12, true);
		commandDelegate = (TransportLoadCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Src", ((TransportLoadCmdDeligate) commandDelegate).getSource());
		assertEquals("Dest", ((TransportLoadCmdDeligate) commandDelegate).getDestination());
		assertEquals(12, ((TransportLoadCmdDeligate) commandDelegate).getQty());
		assertTrue(((TransportLoadCmdDeligate) commandDelegate).isTroops());

		// Each treaty request carries only the other player, read back through getTarget. Each
		// response carries the other player through getOther, along with an accept flag and a
		// message. The war request adds a reason instead.
		commandDelegate = new TreatyAllianceRequestCmdDeligate("Player");
		commandDelegate = (TreatyAllianceRequestCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyAllianceRequestCmdDeligate) commandDelegate).getTarget());

		commandDelegate = new TreatyAllianceResponseCmdDeligate("Player", true, "XXX");
		commandDelegate = (TreatyAllianceResponseCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyAllianceResponseCmdDeligate) commandDelegate).getOther());
		assertTrue(((TreatyAllianceResponseCmdDeligate) commandDelegate).isAccept());
		assertEquals("XXX", ((TreatyAllianceResponseCmdDeligate) commandDelegate).getMessage());

		commandDelegate = new TreatyNonAgressionRequestCmdDeligate("Player");
		commandDelegate = (TreatyNonAgressionRequestCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyNonAgressionRequestCmdDeligate) commandDelegate).getTarget());

		commandDelegate = new TreatyNonAgressionResponseCmdDeligate("Player", true, "XXX");
		commandDelegate = (TreatyNonAgressionResponseCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyNonAgressionResponseCmdDeligate) commandDelegate).getOther());
		assertTrue(((TreatyNonAgressionResponseCmdDeligate) commandDelegate).isAccept());
		assertEquals("XXX", ((TreatyNonAgressionResponseCmdDeligate) commandDelegate).getMessage());

		commandDelegate = new TreatyPeaceRequestCmdDeligate("Player");
		commandDelegate = (TreatyPeaceRequestCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyPeaceRequestCmdDeligate) commandDelegate).getTarget());

		commandDelegate = new TreatyPeaceResponseCmdDeligate("Player", true, "XXX");
		commandDelegate = (TreatyPeaceResponseCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyPeaceResponseCmdDeligate) commandDelegate).getOther());
		assertTrue(((TreatyPeaceResponseCmdDeligate) commandDelegate).isAccept());
		assertEquals("XXX", ((TreatyPeaceResponseCmdDeligate) commandDelegate).getMessage());

		commandDelegate = new TreatyResearchRequestCmdDeligate("Player");
		commandDelegate = (TreatyResearchRequestCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyResearchRequestCmdDeligate) commandDelegate).getTarget());

		commandDelegate = new TreatyResearchResponseCmdDeligate("Player", true, "XXX");
		commandDelegate = (TreatyResearchResponseCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyResearchResponseCmdDeligate) commandDelegate).getOther());
		assertTrue(((TreatyResearchResponseCmdDeligate) commandDelegate).isAccept());
		assertEquals("XXX", ((TreatyResearchResponseCmdDeligate) commandDelegate).getMessage());

		commandDelegate = new TreatyTradeRequestCmdDeligate("Player");
		commandDelegate = (TreatyTradeRequestCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyTradeRequestCmdDeligate) commandDelegate).getTarget());

		commandDelegate = new TreatyTradeResponseCmdDeligate("Player", true, "XXX");
		commandDelegate = (TreatyTradeResponseCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyTradeResponseCmdDeligate) commandDelegate).getOther());
		assertTrue(((TreatyTradeResponseCmdDeligate) commandDelegate).isAccept());
		assertEquals("XXX", ((TreatyTradeResponseCmdDeligate) commandDelegate).getMessage());

		commandDelegate = new TreatyWarRequestCmdDeligate("Player", "XXX");
		commandDelegate = (TreatyWarRequestCmdDeligate) roundTrip(commandDelegate);
		assertEquals("Player", ((TreatyWarRequestCmdDeligate) commandDelegate).getTarget());
		assertEquals("XXX", ((TreatyWarRequestCmdDeligate) commandDelegate).getReason());
	}

	/**
	 * Unlike the other tests, this one does not call setupHumanGraphics. It builds a galaxy on the
	 * engine from setUp, fills one StateUpdateCommandResult with everything the engine reports for
	 * userPlayer, round-trips it once, and looks up player, system, craft, fleet and planet VOs in
	 * the copy by name. A few assertions read the live engine objects instead.
	 */
	public void testValueObjects() throws Exception
	{
		Logger.logDebug("*******************************  GeometryTest.testCommandDelegates() *************************");

		// Every computer player gets the full name list. The fourth name is only used to create a
		// player that surrenders to userPlayer at once and is not kept in a field.
		String[] userNames = new String[]
		{
			"TestPlayer1", "TestPlayer2", "TestPlayer3", "DeadPlayer"
		};

		SetupOptions generalOptions = OptionsFactory.getGeneralOptions();

		RaceOptions userOptions = OptionsFactory.getRaceOptions("Humans");
		// "WaterMan" is later read back as the player's alignment from its constants VO.
		userPlayer = newUserPlayer(userNames[0], userColour, "WaterMan", userOptions);
		computerPlayer1 = newPlayer(userNames[1], firstComputerColour, generalOptions, userNames);
		computerPlayer2 = newPlayer(userNames[2], secondComputerColour, generalOptions, userNames);
		newPlayer(userNames[3], thirdComputerColour, generalOptions, userNames).surrendetTo(userPlayer);

		solarSystem1 = newSolarSystem("SS1", 100, 100);
		planet1 = newPlanet("SS1-A", solarSystem1, userPlayer);
		// An unowned planet in SS1. It later gets a space-station orbital with three modules and
		// becomes planet1's mining station.
		planet2 = newPlanet("SS1-MINE", solarSystem1, null, 50, 0.1);
		// The visit recorded here is checked later through the SS1 VO's last-visited date of 3000.
		solarSystem1.addVisitor(userPlayer, false);
		// SS2 to SS4 are laid 50 apart along y = 100, and SS5 to SS7 along x = 100, so every
		// system has its own location.
		solarSystem2 = newSolarSystem("SS2", 150, 100);
		planet3 = newPlanet("SS2-A", solarSystem2, computerPlayer1);
		solarSystem3 = newSolarSystem("SS3", 200, 100);
		planet4 = newPlanet("SS3-A", solarSystem3, null, 100, 0.8);
		solarSystem4 = newSolarSystem("SS4", 250, 100);
		planet5 = newPlanet("SS4-A", solarSystem4, null, 110, 1.0);
		solarSystem5 = newSolarSystem("SS5", 100, 200);
		solarSystem6 = newSolarSystem("SS6", 100, 250);
		planet6 = newPlanet("SS6-A", solarSystem6, computerPlayer2);
		solarSystem7 = newSolarSystem("SS7", 100, 300);
		// SS7 gets eight unowned planets, A to H. Most of them carry one project type each below,
		// and the test looks them up by these names.
		planet7 = newPlanet("SS7-A", solarSystem7, null, 80, 0.5);
		planet8 = newPlanet("SS7-B", solarSystem7, null, 80, 0.5);
		planet9 = newPlanet("SS7-C", solarSystem7, null, 80, 0.5);
		planet10 = newPlanet("SS7-D", solarSystem7, null, 80, 0.5);
		planet11 = newPlanet("SS7-E", solarSystem7, null, 80, 0.5);
		planet12 = newPlanet("SS7-F", solarSystem7, null, 80, 0.5);
		planet13 = newPlanet("SS7-G", solarSystem7, null, 80, 0.5);
		planet14 = newPlanet("SS7-H", solarSystem7, null, 80, 0.5);
		// One prize of each type on four systems, so a state update that includes these systems
		// meets every prize class during serialization.
		solarSystem2.setPrize(new MoneyPrize(250L));
		solarSystem3.setPrize(new TechnologyPrize(massDriverWeapon));
		solarSystem4.setPrize(new CraftPrize());
		solarSystem5.setPrize(new BoraliumPrize(7));
		solarSystem8 = newSolarSystem("SS8", 200, 300);
		solarSystem9 = newSolarSystem("SS9", 200, 400);
		blackHole1 = BlackHoleFactory.createBlackHole(new Location(500, 500));


		// Funds 700 and boralium 71 are expected back unchanged from the player's VO.
		userPlayer.setFunds(700);
		userPlayer.setBoralium(71);
		userPlayer.setLastDateAncientsDefended(3010);
		// These technologies are all checked later in the player's technology VO. designEngine and
		// massDriverWeapon are checked there too but are not added here, so the player must
		// already hold them when it is created.
		userPlayer.addEngine(extraEngine);
		userPlayer.addWeapon(extraWeapon);
		userPlayer.addShield(energyShield);
		userPlayer.addSpecial(specialTech);
		userPlayer.addScanner(extraScanner);
		userPlayer.addBiotechnology(biotechnology);
		userPlayer.addTheory(theoryTech);
		userPlayer.addFactory(factoryTech);
		userPlayer.addLaboratory(laboratoryTech);
		userPlayer.addModule(moduleTech);
		userPlayer.addMiscTechnology(planetConstructionTech);
		// Each character bonus gets a distinct value, and the constants VO compares each one with
		// a delta of 0.0. The round trip must therefore carry every double bit for bit, and a
		// swapped field would show.
		userPlayer.getPlayerCharacter().setBattleSpeedBonus(1.1);
		userPlayer.getPlayerCharacter().setBattleTurningBonus(1.2);
		userPlayer.getPlayerCharacter().setMaxDamageBonus(1.05);
		userPlayer.getPlayerCharacter().setSpeedBonus(1.3);
		userPlayer.getPlayerCharacter().setProductionBonus(1.5);
		userPlayer.getPlayerCharacter().setResearchBonus(1.6);
		userPlayer.getPlayerCharacter().setReproductionBonus(1.7);
		userPlayer.getPlayerCharacter().setAssaultBonus(1.25);
		userPlayer.getPlayerCharacter().setInitiativeBonus(1.8);
		userPlayer.getPlayerCharacter().setSpyDefendPercent(0.5);
		userPlayer.getPlayerCharacter().setSpyBonus(0.9);
		userPlayer.getPlayerCharacter().setTradingBonus(1.9);
		userPlayer.getPlayerCharacter().setEcologyBonus(0.7);
		userPlayer.getPlayerCharacter().setFactoryPerPopulationBonus(2.0);
		userPlayer.getPlayerCharacter().setPsiRating(20);
		userPlayer.getPlayerCharacter().setMaxTradeRoutes(6);
		userPlayer.getPlayerCharacter().setCharisma(5);
		userPlayer.getPlayerCharacter().setCloakLevel(10);
		userPlayer.getPlayerCharacter().setRelation(new Relation(userPlayer, computerPlayer1, 55));
		userPlayer.getPlayerCharacter().setCloakLevel(10);
		userPlayer.getPlayerCharacter().setFactoryPerPopulationBonus(2.0);
		userPlayer.getPlayerCharacter().setBlockadeOrAttackProbability(0.4);
		userPlayer.getPlayerCharacter().setAcceptAlianceProbabilityWhenFond(0.1);
		userPlayer.getPlayerCharacter().setAcceptAlianceProbabilityWhenLike(0.2);
		userPlayer.getPlayerCharacter().setAcceptPeaceProbability(0.3);
		userPlayer.getPlayerCharacter().setQtyCraftPerPlanetToDeclareWar(4);
		userPlayer.getPlayerCharacter().setMaxTimeBetweenFleets(30);
		// The cast tells the compiler which parameter type the null is meant for. The two string
		// calls that follow give the character named weapons.
		userPlayer.getPlayerCharacter().setCraftsSpecialWeapons((String[])null);
		userPlayer.getPlayerCharacter().setCraftsSpecialWeapons("XXX");
		userPlayer.getPlayerCharacter().setCraftsSpecialWeapons("YYY");
		userPlayer.getPlayerCharacter().setCraftsWantPsiShields(true);
		userPlayer.getPlayerCharacter().setResourceful(true);
		// Five immunities are set in this order, and the constants VO is expected to return them
		// at indices 0 to 4 in the same order.
		userPlayer.getPlayerCharacter().setImmunity(new ImmunityBio());
		userPlayer.getPlayerCharacter().setImmunity(new ImmunityMindControl());
		userPlayer.getPlayerCharacter().setImmunity(new ImmunityGravity());
		userPlayer.getPlayerCharacter().setImmunity(new ImmunityPsi());
		userPlayer.getPlayerCharacter().setImmunity(new ImmunityReplicaBeam());
		// Two missed technologies; the copy must report a quantity of 2 and contain both.
		GeneralTechnologyList techMissed = new GeneralTechnologyList();
		techMissed.add(laboratoryTech);
		techMissed.add(factoryTech);
		userPlayer.getPlayerCharacter().setMissedTechnologies(techMissed);
		// The salvage technology is later expected by its full name in the player's salvage list.
		userPlayer.setSalvage(new SalvageList(salvageTechnology));
		userPlayer.getCraftBuildExperienceNotNull().addDesignExperience(otherCraftHull.getName());

		// The leaders are looked up by name in the detail lists, attached through LeaderFactory
		// and given 5 experience. The player VO is expected to report both names and both
		// experience values.
		GeneralDetails generalDetails = GeneralDetailsList.getInstance().getGeneralDetails("TestGeneral");
		LeaderFactory.addGeneralLeaderTo(userPlayer, generalDetails);
		userPlayer.getGeneralLeader().setExperience(5);
		GovenorDetails govenorDetails = GovenorDetailsList.getInstance().getGovenorDetails("TestGovenor");
		LeaderFactory.addGovenorLeaderTo(userPlayer, govenorDetails);
		userPlayer.getGovenorLeader().setExperience(5);

		// This moral choice is checked through the PlayerDetailsVO, which comes from the adapter
		// added to the result just before the round trip.
		userPlayer.add(MoralChoices.getMoralChoice("TestMoralChoice"));
		userPlayer.setSpyRecruitEffortPerTurn(25);
		userPlayer.getSpyCenter().setQtyBuiltSpies(50);
		userPlayer.getSpyCenter().setTotalEffort(250);
		userPlayer.setFleetWayPoint(new Orbit(planet3));
		// Score data with 6 crafts built on one hull and 1 on another, attached so the player's
		// state carries a non-empty score.
		GameScoreData scoreData = new GameScoreData();
		scoreData.addCraftBuilt(craftHull, 6);
		scoreData.addCraftBuilt(otherCraftHull, 1);
		userPlayer.setGameScoreData(scoreData);

		MotEngine engine = MotEngine.instance;
		Relations relations = engine.getRelations();
		Relation relation;
		// Relation values are set in both directions: 65 from the user to computerPlayer1 here,
		// and 46 from computerPlayer1 to the user below. The user's VO is expected to show "46"
		// for TestPlayer2.
		relation = relations.getRelationshipNotNull(userPlayer, computerPlayer1);
		relation.setValue(65);
		TradeTreaty tradeTreaty = new TradeTreaty(userPlayer, computerPlayer1);
		tradeTreaty.setDateStarted(2999);
		relation.addTreaty(tradeTreaty);
		ResearchTreaty researchTreaty = new ResearchTreaty();
		researchTreaty.setDateStarted(2998);
		relation.addTreaty(researchTreaty);
		// computerPlayer1 (TestPlayer2) becomes an ally and computerPlayer2 (TestPlayer3) an
		// enemy. That is why the VO checks expect "TestPlayer2" in alliances and "TestPlayer3" in
		// wars.
		relations.setAliance(userPlayer, computerPlayer1);
		relations.setWar(userPlayer, computerPlayer2);
		computerPlayer1.setFunds(701);
		computerPlayer1.setBoralium(99);
		MotEngine.instance.getSpies().addDefendingSpies(userPlayer, 3);
		relation = relations.getRelationshipNotNull(computerPlayer1, userPlayer);
		relation.setValue(46);
		// A 900 by 900 galaxy and one nebula at (600, 602) with diameter 102. Because x and y
		// differ, swapped coordinates would be caught when the copied GalaxyDetails is checked.
		engine.getStellarObjects().getGalaxyDetails().setSize(new Size(900, 900));
		// A second black hole added directly to the stellar objects under the name "BlackHole1".
		// Its VO is checked for location (500, 500), research bonus 0.1F and a false space-jump
		// flag.
		engine.getStellarObjects().add(new BlackHole("BlackHole1", 500, 500, 0.1F, false));
		engine.getStellarObjects().getGalaxyDetails().setNebulae(new Nebula("Nebula1", 600, 602, 102));

		// The three fighters are found later as TestFighter1, TestFighter2 and TestFighter3, in
		// creation order.
		craft1 = newCraft(fighterDesign, userPlayer, solarSystem1);
		craft2 = newCraft(fighterDesign, userPlayer, solarSystem1);
		// craft2 is ordered toward SS7 and its turn is ended. The assertions later expect it to
		// have no orbit, a navigator heading for SS7 with no planet, and the moved flag set.
		craft2.moveTo(solarSystem7.getOrbit());
		craft2.endTurn();
		craft2.setHasMoved(true);
		craft3 = newCraft(fighterDesign, userPlayer, solarSystem2);
		// craft3 stays at SS2 and becomes the only member of fleet1.
		fleet1 = FleetFactory.create(craft3);
		// Each planet value here is compared exactly with the planet VO later.
		planet1.setSize(110);
		planet1.setTeraforming(0.98);
		planet1.setPopulation(25.0);
		planet1.setMoneyBonus(5);
		planet1.setReproductionBonus(1.1);
		planet1.setProductionBonus(1.2);
		planet1.setResearchBonus(1.3);
		planet1.setQtyFactories(15.0);
		planet1.setQtyGroundDefense(9);
		planet1.setHasAsteroids(true);
		planet1.setInfluence(99.9);
		planet1.setHasNatives(true);
		planet1.setQtyNatives(15);

		// planet3 keeps computerPlayer1 as owner but gets userPlayer as origin.
		planet3.setOrigin(userPlayer);
		planet3.setHasNatives(false);

		// Fetched by its display name and cast. The SS7-G project check later compares the copied
		// design's asteroid technology with the base-class asteroidTech.
		AsteroidFieldConstruction asteroidConstruction =
			(AsteroidFieldConstruction)Technologies.getMiscTechnology("Asteroid Field Construction");

		Weapons weapons;
		// The same weapon is added twice, and the planet VO is expected to list it twice.
		weapons = new Weapons();
		weapons.add(massDriverWeapon);
		weapons.add(massDriverWeapon);
		planet1.setWeapons(weapons);
		planet1.setShields(new Shields(energyShield));
		planet1.setScanners(new Scanners(scannerTech));

		// The constructor takes the hull, then the scanner, then a module list (null here). Three
		// modules are then added one by one, and the mining planet's VO is expected to return all
		// three with this hull and scanner.
		Orbital orbital = new Orbital(spaceStationHull, scannerTech, null);
		orbital.addModule(moduleTech);
		orbital.addModule(secondModuleTech);
		orbital.addModule(thirdModuleTech);
		planet2.setOrbital(orbital);

		// Links planet1 to planet2 as its mining station; planet1's VO is expected to name
		// "SS1-MINE" as its mining colony.
		planet1.setMiningStation(new OrbitalReference(planet2));
		// planet1 builds fighters. Production 50, repeat 5 and the project name are read later
		// from the live planet, not from its VO.
		planet1.setProject(new ProjectCraft(fighterDesign, planet1, false));
		planet1.setProduction(50);
		planet1.setRepeatProject(5);
		// One project type per planet: SS2-A weapon, SS4-A shield, SS7-A battle station, SS7-C
		// scanner, SS7-E outpost, SS7-F space station, SS7-G asteroids and SS7-H planet
		// construction. Each design is cast back to its class from the copied VO.
		planet3.setProject(new ProjectWeapon(new WeaponDesign(massDriverWeapon)));
		// Some planets get installations instead of projects: SS3-A weapons, SS6-A shields and
		// SS7-D scanners.
		planet4.setWeapons(new Weapons(massDriverWeapon));
		planet5.setProject(new ProjectShield(new ShieldDesign(energyShield)));
		planet6.setShields(new Shields(energyShield));
		planet7.setProject(new ProjectBattleStation(new BattleStationDesign(battleStationHull)));
		planet9.setProject(new ProjectScanner(new ScannerDesign(scannerTech)));
		planet10.setScanners(new Scanners(scannerTech));
		planet11.setProject(new ProjectOutpost(new OutpostDesign(outpostHull), solarSystem2));
		planet12.setProject(new ProjectSpaceStation(new SpaceStationDesign(spaceStationHull), new Orbit(planet3)));
		planet13.setProject(new ProjectAsteroids(asteroidConstruction));
		planet14.setProject(new ProjectConstructPlanet(planetConstructionTech, "SS1"));
		// Replaces planet1's orbital with a battle station that has one module and no scanner. Its
		// VO is expected to report this hull and moduleTech at index 0.
		planet1.setOrbital(new Orbital(battleStationHull, null, new Modules(moduleTech)));
		// An outpost orbital with extraScanner and no modules, placed on SS1 and owned by
		// userPlayer. It is checked later through the SS1 VO's orbital.
		Orbital outpost = new Orbital(outpostHull, extraScanner, null);
		solarSystem1.setOutpost(new Outpost(outpost, userPlayer));

		// One resource class per planet, each compared later by name with a fresh instance of the
		// same class.
		planet2.setResource(new ResourceAntiMatter());
		planet1.setResource(new ResourceWarpCrystal());
		planet3.setResource(new ResourceCloakPalm());
		planet4.setResource(new ResourceTritanOre());
		planet5.setResource(new ResourcePsiFungus());
		planet7.setResource(new ResourceBoralium());

		// Five transports for userPlayer. The first call uses getTransportManagerNotNull, and the
		// later calls use getTransportManager, which relies on a manager being there by then.
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
		userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
		userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
		userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
		// Uses a base-class helper to order an outpost for SS2 from planet1.
		buildOutpost(outpostHull, solarSystem2, planet1);
		// The cast assumes that buildOutpost assigned a deploy-station task to the first
		// transport.
		Transport transport0 = userPlayer.getTransportManager().getTransportsAsArray()[0];
		TransportTaskDeployStation outPostTask = (TransportTaskDeployStation) transport0.getTask();
		// The outpost transport is sent to SS2 and its turn is ended, so it is serialized in
		// mid-move.
		transport0.moveTo(solarSystem2.getOrbit());
		transport0.endTurn();

		// Builds the space-station project directly from planet1. The second transport then holds
		// a deploy-station task and is ordered toward planet3's orbit without ending the turn.
		new ProjectSpaceStation(new SpaceStationDesign(spaceStationHull), new Orbit(planet3)).build(planet1, false);
		Transport transport1 = userPlayer.getTransportManager().getTransportsAsArray()[1];
		TransportTaskDeployStation spaceStationTask = (TransportTaskDeployStation) transport1.getTask();
		transport1.moveTo(planet3.getOrbit());

		// The population read here is written back after the colonist task is created, so the
		// planet VO check of 25.0 does not depend on what the task did to planet1.
		double population = planet1.getPopulation();
		// The third transport to get a task. With five transports and three tasked, the player VO
		// is expected to report 2 free transports.
		Transport transport2 = userPlayer.getTransportManager().getFreeTransport();
		new TransportTaskMoveColonists(transport2, planet1, planet3, 5);
		planet1.setPopulation(population);

		// A space station with one module, owned by userPlayer, on the factory-made black hole.
		// The black hole VO later checks its hull, its single module, its scanner and its owner's
		// name.
		blackHole1.setOrbital(new SpaceStation(new Orbital(spaceStationHull, scannerTech, new Modules(thirdModuleTech)), userPlayer));


		// Every flag is true so the engine adds all the state it can report for userPlayer. The
		// extra PlayerDetailsVOAdapter supplies the details VO that the moral-choice check reads.
		StateUpdateCommandResult commandResult = new StateUpdateCommandResult();
		engine.addStateUpdate(commandResult, userPlayer, true, true, true, true, true, true, true, true, true, true, true);
		commandResult.addStateUpdate(new PlayerDetailsVOAdapter(userPlayer));
		// The whole result is round-tripped once, and every find call below reads from this copy.
		commandResult = (StateUpdateCommandResult) roundTrip(commandResult);

		// Constants for TestPlayer1: colour, alignment and the player character's bonuses,
		// ratings, missed technologies, resourceful flag and the five immunities in insertion
		// order.
		PlayerConstantsVO player1Constants = findConstantsVO(commandResult, "TestPlayer1");
		assertEquals("player1 is correct", "blue", player1Constants.getColor());
		assertEquals("player1 is correct", "WaterMan", player1Constants.getAlignment());
		assertEquals("player1 is correct", 1.1, player1Constants.getPlayerCharacter().getBattleSpeedBonus(), 0.0);
		assertEquals("player1 is correct", 1.2, player1Constants.getPlayerCharacter().getBattleTurningBonus(), 0.0);
		assertEquals("player1 is correct", 1.05, player1Constants.getPlayerCharacter().getMaxDamageBonus(), 0.0);
		assertEquals("player1 is correct", 1.3, player1Constants.getPlayerCharacter().getSpeedBonus(), 0.0);
		assertEquals("player1 is correct", 1.5, player1Constants.getPlayerCharacter().getProductionBonus(), 0.0);
		assertEquals("player1 is correct", 1.6, player1Constants.getPlayerCharacter().getResearchBonus(), 0.0);
		assertEquals("player1 is correct", 1.7, player1Constants.getPlayerCharacter().getReproductionBonus(), 0.0);
		assertEquals("player1 is correct", 1.25, player1Constants.getPlayerCharacter().getAssaultBonus(), 0.0);
		assertEquals("player1 is correct", 1.8, player1Constants.getPlayerCharacter().getInitiativeBonus(), 0.0);
		assertEquals("player1 is correct", 0.9, player1Constants.getPlayerCharacter().getSpyBonus(), 0.0);
		assertEquals("player1 is correct", 1.9, player1Constants.getPlayerCharacter().getTradingBonus(), 0.0);
		assertEquals("player1 is correct", 0.7, player1Constants.getPlayerCharacter().getEcologyBonus(), 0.0);
		assertEquals("player1 is correct", 2.0, player1Constants.getPlayerCharacter().getFactoryPerPopulationBonus(), 0.0);
		assertEquals("player1 is correct", 20, player1Constants.getPlayerCharacter().getPsiRating());
		assertEquals("player1 is correct", 6, player1Constants.getPlayerCharacter().getMaxTradeRoutes());
		assertEquals("player1 is correct", 5, player1Constants.getPlayerCharacter().getCharisma());
		assertEquals("player1 is correct", 10, player1Constants.getPlayerCharacter().getCloakLevel());
		assertEquals("player1 is correct", 2, player1Constants.getPlayerCharacter().getMissedTechnologiesAsList().getQuantity());
		assertTechnologyPairIn("player1 is correct", factoryTech, laboratoryTech, player1Constants.getPlayerCharacter().getMissedTechnologiesAsList());
		assertEquals("player1 is correct", true, player1Constants.getPlayerCharacter().isResourceful());
		assertEquals("player1 is correct", ImmunityBio.class, player1Constants.getPlayerCharacter().getImmunities()[0].getClass());
		assertEquals("player1 is correct", ImmunityMindControl.class, player1Constants.getPlayerCharacter().getImmunities()[1].getClass());
		assertEquals("player1 is correct", ImmunityGravity.class, player1Constants.getPlayerCharacter().getImmunities()[2].getClass());
		assertEquals("player1 is correct", ImmunityPsi.class, player1Constants.getPlayerCharacter().getImmunities()[3].getClass());
		assertEquals("player1 is correct", ImmunityReplicaBeam.class, player1Constants.getPlayerCharacter().getImmunities()[4].getClass());

		// The user VO must report the leaders, funds 700, 2 free transports, boralium 71, the
		// relation value "46" towards TestPlayer2, the ally and enemy lists, and the salvage.
		UserPlayerVO player1Vo = (UserPlayerVO) findPlayerVO(commandResult, "TestPlayer1");
		assertEquals("player1 is correct", "TestGeneral", player1Vo.getGeneralName());
		assertEquals("player1 is correct", 5, player1Vo.getGeneralExperience());
		assertEquals("player1 is correct", "TestGovenor", player1Vo.getGovenorName());
		assertEquals("player1 is correct", 5, player1Vo.getGovenorExperience());
		assertEquals("player1 is correct", 700, player1Vo.getFunds());
		assertEquals("player1 is correct", 2, player1Vo.getQtyFreeTransport());
		assertEquals("player1 is correct", 71, player1Vo.getBoralium());
		assertEquals("Test relations and treaties", "46", player1Vo.getRelationshipValues().getParameter("TestPlayer2"));
		// The (String) cast picks the overload that takes a single name.
		assertNameListIn("Test relations and treaties", (String) null, player1Vo.getNonAgression());
		assertNameListIn("Test relations and treaties", "TestPlayer2", player1Vo.getAlliances());
		assertNameListIn("Test relations and treaties", "TestPlayer3", player1Vo.getWars());
		assertNameListIn("player1 is correct", salvageTechnology.getFullName(), player1Vo.getSalvage());

		PlayerDetailsVO playerDetails1Vo = findPlayerDetailsVO(commandResult, "TestPlayer1");
		assertMoralChoiceNameIn("player1 is correct", MoralChoices.getMoralChoice("TestMoralChoice"), playerDetails1Vo.getMoralChoices());

		// Every technology added above, plus designEngine and massDriverWeapon, must be in the
		// copied technology list.
		PlayerTechnologiesVO player1TechsVo = findPlayerTechnologiesVO(commandResult, "TestPlayer1");
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(designEngine));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(extraEngine));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(massDriverWeapon));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(extraWeapon));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(energyShield));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(specialTech));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(extraScanner));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(biotechnology));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(theoryTech));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(factoryTech));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(laboratoryTech));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(moduleTech));
		assertEquals("player1 is correct", true, player1TechsVo.getAllAsList().contains(planetConstructionTech));

		// Funds 701 and boralium 99 as set on computerPlayer1. Its relation value for TestPlayer1
		// is expected to be "32", its only ally is TestPlayer1 and it has no wars.
		ComputerPlayerVO player2Vo = (ComputerPlayerVO) findPlayerVO(commandResult, "TestPlayer2");
		assertEquals("player1 is correct", 701, player2Vo.getFunds());
		assertEquals("player1 is correct", 99, player2Vo.getBoralium());
		assertEquals("Test relations and treaties", "32", player2Vo.getRelationshipValues().getParameter("TestPlayer1"));
		assertNameListIn("Test relations and treaties", (String) null, player2Vo.getNonAgression());
		assertNameListIn("Test relations and treaties", "TestPlayer1", player2Vo.getAlliances());
		assertNameListIn("Test relations and treaties", (String) null, player2Vo.getWars());

		// The copied SS1 VO keeps its name, its location (100, 100) and the last-visited date of
		// 3000.
		SolarSystemVO solarSystem1vo = (SolarSystemVO) findStellarObjectVO(commandResult, "SS1");
		assertEquals("SS1", solarSystem1vo.getName());
		assertLocationCoords(100, 100, solarSystem1vo.getLocation());
		assertEquals(3000, solarSystem1vo.getLastVisitiedDate());

		BlackHoleVO blackHole1vo = (BlackHoleVO) findStellarObjectVO(commandResult, "BlackHole1");
		assertLocationCoords(500, 500, blackHole1vo.getLocation());
		assertEquals(Float.valueOf(0.1F), Float.valueOf(blackHole1vo.getResearchBonus()));
		assertEquals(false, blackHole1vo.isSpaceJumpAbility());

		// GalaxyDetails is fetched from the result by class rather than by name.
		GalaxyDetails galaxyDetails = (GalaxyDetails) commandResult.getType(GalaxyDetails.class);
		Nebula[] nebulae = galaxyDetails.getNebulaeAsArray();
		assertSizeAt(900, 900, galaxyDetails.getSize());
		assertEquals(1, nebulae.length);
		assertLocationCoords(600, 602, nebulae[0].getLocation());
		assertEquals(102, nebulae[0].getDiameter());

		// craft1 sits at SS1, so it is expected at (100, 100) with no navigator, userPlayer as
		// owner and origin, full build quality, no damage, range 150 and a design matching the
		// craft.
		CraftVO craft1VO = findCraftVO(commandResult, "TestFighter1");
		assertLocationAt("craft1 is correct", 100, 100, craft1VO.getLocation());
		assertStellarObjectName("craft1 is correct", solarSystem1, craft1VO.getOrbit().getStellarObject());
		assertEquals("craft1 is correct", null, craft1VO.getNavigator());
		assertPlayerName("craft1 is correct", userPlayer, craft1VO.getOwner());
		assertEquals("craft1 is correct", Double.valueOf(1.0), Double.valueOf(craft1VO.getBuildQualityAsPercent()));
		assertEquals("craft1 is correct", Double.valueOf(0.0), Double.valueOf(craft1VO.getDamageAsPercent()));
		assertEquals("craft1 is correct", 150, craft1VO.getRange());
		assertPlayerName("craft1 is correct", userPlayer, craft1VO.getOwner());
		assertPlayerName("craft1 is correct", userPlayer, craft1VO.getOrigin());
		assertCraftMatchesDesign("craft1 is correct", craft1, craft1VO.getDesign());

		// Only the lookup of the VO is exercised here; the assertions that follow read the
		// engine's craft2, not the copy.
		findCraftVO(commandResult, "TestFighter2");
		assertEquals("craft2 is correct", "TestFighter2", craft2.getName());
		assertNull("craft2 is correct", craft2.getOrbit());
		assertEquals("craft2 is correct", solarSystem7, craft2.getNavigator().getDestination().getStellarObject());
		assertEquals("craft2 is correct", null, craft2.getNavigator().getDestination().getPlanet());
		assertEquals("craft2 is correct", userPlayer, craft2.getOwner());
		assertEquals("craft2 is correct", true, craft2.hasMoved());

		// As for craft2, the fleet membership checks below read the live craft3 and fleet1.
		findCraftVO(commandResult, "TestFighter3");
		assertEquals("fleet1 is correct", "Fleet1", fleet1.getName());
		assertEquals("fleet1 is correct", "TestFighter3", craft3.getName());
		assertEquals("fleet1 is correct", fleet1, craft3.getFleet());
		assertEquals("fleet1 is correct", solarSystem2, craft3.getOrbit().getStellarObject());
		assertEquals("fleet1 is correct", null, craft3.getNavigator());
		assertEquals("fleet1 is correct", userPlayer, craft3.getOwner());

		// The fleet VO lists its crafts by name, so "TestFighter3" is compared as a string.
		FleetVO fleet1VO = findFleetVO(commandResult, "Fleet1");
		assertEquals("fleet1 is correct", 1, fleet1VO.getCrafts().length);
		assertEquals("fleet1 is correct", "TestFighter3", fleet1VO.getCrafts()[0]);

		// Each planet1 value set earlier is compared exactly. The installations are compared by
		// technology name, and the orbital by hull and first module.
		PlanetVO planet1VO = findPlanetVO(commandResult, "SS1-A");
		assertEquals("Test planet", "SS1", planet1VO.getSolarSystem());
		assertEquals("Test planet", 110, planet1VO.getSize());
		assertEquals("Test planet", 0.98, planet1VO.getTeraforming(), 0.0);
		assertEquals("Test planet", 25.0, planet1VO.getPopulation(), 0.0);
		assertEquals("Test planet", 5, planet1VO.getMoneyBonus());
		assertEquals("Test planet", 1.1, planet1VO.getReproductionBonus(), 0.0);
		assertEquals("Test planet", 1.2, planet1VO.getProductionBonus(), 0.0);
		assertEquals("Test planet", 1.3, planet1VO.getResearchBonus(), 0.0);
		assertEquals("Test planet", 15.0, planet1VO.getQtyFactories(), 0.0);
		assertEquals("Test planet", 9, planet1VO.getQtyGroundDefense());
		assertEquals("Test planet", true, planet1VO.hasAsteroids());
		assertEquals("Test planet", true, planet1VO.hasNatives());
		assertPlayerName("Test planet", userPlayer, planet1VO.getOwner());
		assertPlayerName("Test planet", userPlayer, planet1VO.getOrigin());
		assertTechnologyPairNames("Test planet installations", massDriverWeapon, massDriverWeapon, planet1VO.getWeapons());
		assertTechnologyNameIn("Test planet installations", energyShield, planet1VO.getShields());
		assertTechnologyNameIn("Test planet installations", scannerTech, planet1VO.getScanners());
		assertEquals("Test planet installations", battleStationHull, planet1VO.getOrbital().getHullTech());
		assertEquals("Test planet installations", moduleTech, planet1VO.getOrbital().getModuleTechs().getModuleAtIndex(0));

		// SS1's orbital is the outpost, so it is expected to have outpostHull, extraScanner and no
		// modules.
		StellarObjectOrbitalVO planet2VO = findStellarObjectVO(commandResult, "SS1").getOrbital();
		assertEquals("Test Outpost", outpostHull, planet2VO.getOrbital().getHullTech());
		assertEquals("Test Outpost", extraScanner, planet2VO.getOrbital().getScannerTech());
		assertTechnologyIn("Test Outpost", null, planet2VO.getOrbital().getModuleTechs());

		assertPlanetName("Test planet Space Station", planet2, planet1VO.getMiningColony());
		PlanetVO minePlanetVO = findPlanetVO(commandResult, "SS1-MINE");
		Orbital orbital1VO = minePlanetVO.getOrbital();
		assertTechnologyTripleIn(
			"Test planet Space Station",
			moduleTech,
			secondModuleTech,
			thirdModuleTech,
			orbital1VO.getModuleTechs());
		assertEquals("Test planet Space Station", scannerTech, orbital1VO.getScannerTech());
		assertEquals("Test planet Space Station", spaceStationHull, orbital1VO.getHullTech());
		// The project name, production and repeat count are read from the live planets. The lines
		// after read each project design from the copied planet VOs.
		assertEquals("Test planet project", "TestFighter", planet1.getProject().getName());
		assertEquals("Test planet project", 50, planet1.getProduction());
		assertEquals("Test planet project", 5, planet1.getRepeatProject());
		assertEquals("Test planet project", "MassDriver1", planet3.getProject().getName());
		assertEquals("Test planet project", "Energy10", planet5.getProject().getName());
		assertEquals("Test planet project", "BattleStationI", planet7.getProject().getName());
		assertEquals("Test planet project", massDriverWeapon, ((WeaponDesign) findPlanetVO(commandResult, "SS2-A").getProject().getDesign()).getWeapon());
		assertEquals("Test planet project", energyShield, ((ShieldDesign) findPlanetVO(commandResult, "SS4-A").getProject().getDesign()).getShield());
		assertEquals(
			"Test planet project",
			battleStationHull,
			((BattleStationDesign) findPlanetVO(commandResult, "SS7-A").getProject().getDesign()).getBattleStation());
		assertEquals("Test planet project", scannerTech, ((ScannerDesign) findPlanetVO(commandResult, "SS7-C").getProject().getDesign()).getScanner());
		assertEquals("Test planet project", outpostHull, ((OutpostDesign) findPlanetVO(commandResult, "SS7-E").getProject().getDesign()).getOutpost());
		assertEquals("Test planet project", spaceStationHull,
			((SpaceStationDesign) findPlanetVO(commandResult, "SS7-F").getProject().getDesign()).getSpaceStation());
		assertEquals("Test planet project", asteroidTech, ((AsteroidDesign) findPlanetVO(commandResult, "SS7-G").getProject().getDesign()).getAsteroids());
		assertEquals(
			"Test planet project",
			planetConstructionTech,
			((ConstructPlanetDesign) findPlanetVO(commandResult, "SS7-H").getProject().getDesign()).getPlanetConstructionTech());

		// Planet VOs report their resource by name, so each check compares with getName of a fresh
		// instance of the class that was set.
		PlanetVO planet3VO = findPlanetVO(commandResult, "SS2-A");
		PlanetVO planet4VO = findPlanetVO(commandResult, "SS3-A");
		PlanetVO planet5VO = findPlanetVO(commandResult, "SS4-A");
		PlanetVO planet7VO = findPlanetVO(commandResult, "SS7-A");
		assertEquals("Test Resources", new ResourceAntiMatter().getName(), minePlanetVO.getResource());
		assertEquals("Test Resources", new ResourceWarpCrystal().getName(), planet1VO.getResource());
		assertEquals("Test Resources", new ResourceCloakPalm().getName(), planet3VO.getResource());
		assertEquals("Test Resources", new ResourceTritanOre().getName(), planet4VO.getResource());
		assertEquals("Test Resources", new ResourcePsiFungus().getName(), planet5VO.getResource());
		assertEquals("Test Resources", new ResourceBoralium().getName(), planet7VO.getResource());

		// The black hole's orbital comes back as a SpaceStationVO with one module
		// (thirdModuleTech), spaceStationHull, scannerTech and the owner as a name string.
		blackHole1vo = (BlackHoleVO) findStellarObjectVO(commandResult, blackHole1.getName());
		assertEquals("Test Black Hole", spaceStationHull, ((SpaceStationVO) blackHole1vo.getOrbital()).getOrbital().getHullTech());
		assertEquals("Test Black Hole", 1, ((SpaceStationVO) blackHole1vo.getOrbital()).getOrbital().getModuleTechs().getModules().length);
		assertEquals("Test Black Hole", thirdModuleTech, ((SpaceStationVO) blackHole1vo.getOrbital()).getOrbital().getModuleTechs().getModules()[0]);
		assertEquals("Test Black Hole", userPlayer.getName(), ((SpaceStationVO) blackHole1vo.getOrbital()).getOwner());
		assertEquals("Test Black Hole", scannerTech, ((SpaceStationVO) blackHole1vo.getOrbital()).getOrbital().getScannerTech());

	}

	/**
	 * Builds a graph with two lines, fetches it through FetchGraphCmdHandler as a GraphState, and
	 * round-trips that. The copy must keep both lines in insertion order with every date and
	 * value.
	 */
	public void testFetchGraph() throws Exception
	{
		Logger.logDebug("*******************************  GeometryTest.testFetchGraph() *************************");

		setupHumanGraphics();

		Graph graph = new Graph();
		userPlayer.setGraph(graph);

		// TESTLINE1 gets two points, (3000, 10) and (3010, 20), and TESTLINE2 gets one point, (2,
		// 1). The assertions expect exactly these counts and values.
		graph.add("TESTLINE1", 3000, 10L);
		graph.add("TESTLINE1", 3010, 20L);
		graph.add("TESTLINE2", 2, 1L);

		FetchGraphCmdHandler handler = new FetchGraphCmdHandler();
		// Only the player name is passed to the handler; the other two arguments are null.
		GraphState graphState = (GraphState) handler.process(null, userPlayer.getName(), null);
		graphState = (GraphState) roundTrip(graphState);
		// The first player state in the result is expected to hold userPlayer's graph.
		graph = graphState.getGraphPlayerState()[0].getGraph();

		assertEquals("Has correct Graph", 2, graph.getGraphLines().length);
		assertEquals("Has correct Graph", "TESTLINE1", graph.getGraphLines()[0].getName());
		assertEquals("Has correct Graph", 2, graph.getGraphLines()[0].getStatsData().length);
		assertEquals("Has correct Graph", 3000, graph.getGraphLines()[0].getStatsData()[0].getDate());
		assertEquals("Has correct Graph", 10L, graph.getGraphLines()[0].getStatsData()[0].getValue());
		assertEquals("Has correct Graph", 3010, graph.getGraphLines()[0].getStatsData()[1].getDate());
		assertEquals("Has correct Graph", 20L, graph.getGraphLines()[0].getStatsData()[1].getValue());
		assertEquals("Has correct Graph", "TESTLINE2", graph.getGraphLines()[1].getName());
		assertEquals("Has correct Graph", 1, graph.getGraphLines()[1].getStatsData().length);
		assertEquals("Has correct Graph", 2, graph.getGraphLines()[1].getStatsData()[0].getDate());
		assertEquals("Has correct Graph", 1L, graph.getGraphLines()[1].getStatsData()[0].getValue());
	}

	/**
	 * Forms a real battle from the two warring fighters of setupHumanGraphics and uses its crafts'
	 * states as payload. Each battle event is then round-tripped and checked field by field. Most
	 * events carry the same craft state as both old and new state, so every assertCraftState
	 * compares against battleCrafts[0].
	 */
	public void testBattleEvents() throws Exception
	{
		Logger.logDebug("*******************************  GeometryTest.testBattleEvents() *************************");

		setupHumanGraphics();

		// The battle at planet1's orbit. craft1 and craft2 both orbit SS1, where planet1 is, and
		// join with opposite boolean flags before setup.
		Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(planet1.getOrbit(), true);
		battle.join(craft1, true);
		battle.join(craft2, false);
		battle.setup();
		BattleCraft[] battleCrafts = battle.getCrafts();

		// Gives the first battle craft the location (200, 200) and heading 90, which the
		// craft-state snapshots below carry.
		battleCrafts[0].setLocation(new Location(200, 200));
		battleCrafts[0].setDirection(90);

		Serializable battleEvent = new BattleCraftLeaveEvent("Battle", "Craft");
		battleEvent = (BattleCraftLeaveEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleCraftLeaveEvent) battleEvent).getBattle());
		assertEquals("Craft", ((BattleCraftLeaveEvent) battleEvent).getCraft());

		// A turn to 90 and a shift to (300, 300), both built with the same craft state. The copy
		// must keep each movement's subclass so that the casts to ObjectTurn and ObjectShift
		// succeed.
		ObjectMovement[] movements = new ObjectMovement[2];
		movements[0] = new ObjectTurn(90, 0.1, battleCrafts[0].getCraftState(userPlayer));
		movements[1] = new ObjectShift(new Location(300, 300), 0.1, battleCrafts[0].getCraftState(userPlayer));

		battleEvent = new BattleCraftMoveEvent("Battle", "Craft", battleCrafts[0].getCraftState(userPlayer), movements);
		battleEvent = (BattleCraftMoveEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleCraftMoveEvent) battleEvent).getBattle());
		assertEquals("Craft", ((BattleCraftMoveEvent) battleEvent).getName());
		assertEquals(90, ((ObjectTurn) ((BattleCraftMoveEvent) battleEvent).getMovements()[0]).getTo());
		assertLocationCoords(300, 300, ((ObjectShift) ((BattleCraftMoveEvent) battleEvent).getMovements()[1]).getDestination());
		assertCraftState(battleCrafts[0], ((BattleCraftMoveEvent) battleEvent).getCraftState());

		// A craft VO adapted for userPlayer's view, so the speed, state and weapon state all come
		// from the live battle craft.
		battleEvent = new BattleCraftNewEvent("Battle", new BattleCraftVOAdapter(battleCrafts[0], userPlayer), true);
		battleEvent = (BattleCraftNewEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleCraftNewEvent) battleEvent).getBattle());
		assertCraftSpeed(battleCrafts[0], ((BattleCraftNewEvent) battleEvent).getBattleCraft().getSpeed());
		assertCraftState(battleCrafts[0], ((BattleCraftNewEvent) battleEvent).getBattleCraft().getState());
		assertCraftWeaponState(battleCrafts[0], ((BattleCraftNewEvent) battleEvent).getBattleCraft().getWeaponState());

		battleEvent =
			new BattleCraftSurrenderEvent(
				"Battle",
				"Craft",
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer));
		battleEvent = (BattleCraftSurrenderEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleCraftSurrenderEvent) battleEvent).getBattle());
		assertEquals("Craft", ((BattleCraftSurrenderEvent) battleEvent).getCraft());
		assertCraftState(battleCrafts[0], ((BattleCraftSurrenderEvent) battleEvent).getOldState());
		assertCraftState(battleCrafts[0], ((BattleCraftSurrenderEvent) battleEvent).getNewState());

		battleEvent =
			new BattleCraftTeleportEvent("Battle", "Craft", battleCrafts[0].getCraftState(userPlayer), battleCrafts[0].getCraftState(userPlayer), 0.1);
		battleEvent = (BattleCraftTeleportEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleCraftTeleportEvent) battleEvent).getBattle());
		assertEquals("Craft", ((BattleCraftTeleportEvent) battleEvent).getCraft());
		assertCraftState(battleCrafts[0], ((BattleCraftTeleportEvent) battleEvent).getOldState());
		assertCraftState(battleCrafts[0], ((BattleCraftTeleportEvent) battleEvent).getNewState());
		assertEquals(0.1, ((BattleCraftTeleportEvent) battleEvent).getPercentMove(), 0.001);

		battleEvent = new BattleCraftUpdateEvent("Battle", "Craft", battleCrafts[0].getCraftState(userPlayer));
		battleEvent = (BattleCraftUpdateEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleCraftUpdateEvent) battleEvent).getBattle());
		assertEquals("Craft", ((BattleCraftUpdateEvent) battleEvent).getCraft());
		assertCraftState(battleCrafts[0], ((BattleCraftUpdateEvent) battleEvent).getNewState());

		// The Damage payload carries the target description "TS", two values, a flag and old and
		// new target states; the description and both states are checked after the round trip.
		battleEvent =
			new BattleDamageEvent(
				"Battle",
				"Craft",
				new Damage(
					"TS",
					1.0,
					2.0,
					true,
					battleCrafts[0].getCraftState(userPlayer),
					battleCrafts[0].getCraftState(userPlayer)));
		battleEvent = (BattleDamageEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleDamageEvent) battleEvent).getBattle());
		assertEquals("Craft", ((BattleDamageEvent) battleEvent).getTarget());
		assertEquals("TS", ((BattleDamageEvent) battleEvent).getDamage().getTargetDescription());
		assertCraftState(battleCrafts[0], ((BattleDamageEvent) battleEvent).getDamage().getOldTargetState());
		assertCraftState(battleCrafts[0], ((BattleDamageEvent) battleEvent).getDamage().getNewTargetState());

		battleEvent =
			new BattleDamageRingEvent(
				"Battle",
				"Craft",
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				new Location(300, 300),
				2,
				"Weapon");
		battleEvent = (BattleDamageRingEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleDamageRingEvent) battleEvent).getBattle());
		assertEquals("Craft", ((BattleDamageRingEvent) battleEvent).getSource());
		assertCraftState(battleCrafts[0], ((BattleDamageRingEvent) battleEvent).getOldState());
		assertCraftState(battleCrafts[0], ((BattleDamageRingEvent) battleEvent).getNewState());
		assertLocationCoords(300, 300, ((BattleDamageRingEvent) battleEvent).getLocation());
		assertEquals("Weapon", ((BattleDamageRingEvent) battleEvent).getWeapon());

		battleEvent = new BattleDestroyedEvent("Battle", "Craft", battleCrafts[0].getCraftState(userPlayer), true);
		battleEvent = (BattleDestroyedEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleDestroyedEvent) battleEvent).getBattle());
		assertEquals("Craft", ((BattleDestroyedEvent) battleEvent).getTarget());
		assertCraftState(battleCrafts[0], ((BattleDestroyedEvent) battleEvent).getOldState());
		assertEquals(true, ((BattleDestroyedEvent) battleEvent).isHologram());

		// The droid mine VO takes the name, the battle, a state, the origin and the target; the
		// battle, target, origin and state are checked in the copy.
		battleEvent = new BattleDroidMineLaunchEvent("Battle", new DroidMineVO("Craft", "Battle", battleCrafts[0].getCraftState(userPlayer), "Origin", "Target"));
		battleEvent = (BattleDroidMineLaunchEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleDroidMineLaunchEvent) battleEvent).getBattle());
		assertCraftState(battleCrafts[0], ((BattleDroidMineLaunchEvent) battleEvent).getDroidMine().getState());
		assertEquals("Battle", ((BattleDroidMineLaunchEvent) battleEvent).getDroidMine().getBattle());
		assertEquals("Target", ((BattleDroidMineLaunchEvent) battleEvent).getDroidMine().getTarget());
		assertEquals("Origin", ((BattleDroidMineLaunchEvent) battleEvent).getDroidMine().getOrigin());

		battleEvent =
			new BattleDroidMineMoveEvent(
				"Battle",
				"DM",
				new Location(300, 300),
				new Location(400, 400),
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer));
		battleEvent = (BattleDroidMineMoveEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleDroidMineMoveEvent) battleEvent).getBattle());
		assertEquals("DM", ((BattleDroidMineMoveEvent) battleEvent).getDroidMine());
		assertCraftState(battleCrafts[0], ((BattleDroidMineMoveEvent) battleEvent).getState());
		assertCraftState(battleCrafts[0], ((BattleDroidMineMoveEvent) battleEvent).getTargetState());
		assertLocationCoords(300, 300, ((BattleDroidMineMoveEvent) battleEvent).getFrom());
		assertLocationCoords(400, 400, ((BattleDroidMineMoveEvent) battleEvent).getTo());

		// A string array payload, compared element by element with a fresh array of the same
		// values.
		battleEvent = new BattleEndEvent("Battle", new String[]
		{
			"C1", "C2"
		});
		battleEvent = (BattleEndEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleEndEvent) battleEvent).getBattle());
		assertSameArray((Object[]) new String[]
		{
			"C1", "C2"
		}, (Object[]) ((BattleEndEvent) battleEvent).getCraftDestroyd());

		battleEvent = new BattleFearEvent("Battle", "Craft", new Location(300, 300), "Target");
		battleEvent = (BattleFearEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleFearEvent) battleEvent).getBattle());
		assertEquals("Craft", ((BattleFearEvent) battleEvent).getSource());
		assertEquals("Target", ((BattleFearEvent) battleEvent).getTarget());
		assertLocationCoords(300, 300, ((BattleFearEvent) battleEvent).getLocation());

		battleEvent = new BattleMissileLaunchEvent("Battle", new MissilesVO("Craft", "Battle", battleCrafts[0].getCraftState(userPlayer), "Origin", "Target"));
		battleEvent = (BattleMissileLaunchEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleMissileLaunchEvent) battleEvent).getBattle());
		assertCraftState(battleCrafts[0], ((BattleMissileLaunchEvent) battleEvent).getMissile().getState());
		assertEquals("Battle", ((BattleMissileLaunchEvent) battleEvent).getMissile().getBattle());
		assertEquals("Origin", ((BattleMissileLaunchEvent) battleEvent).getMissile().getOrigin());
		assertEquals("Target", ((BattleMissileLaunchEvent) battleEvent).getMissile().getTarget());

		battleEvent =
			new BattleMissileMoveEvent(
				"Battle",
				"MM",
				new Location(300, 300),
				new Location(400, 400),
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer));
		battleEvent = (BattleMissileMoveEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleMissileMoveEvent) battleEvent).getBattle());
		assertEquals("MM", ((BattleMissileMoveEvent) battleEvent).getMissile());
		assertCraftState(battleCrafts[0], ((BattleMissileMoveEvent) battleEvent).getState());
		assertCraftState(battleCrafts[0], ((BattleMissileMoveEvent) battleEvent).getTargetState());
		assertLocationCoords(300, 300, ((BattleMissileMoveEvent) battleEvent).getFrom());
		assertLocationCoords(400, 400, ((BattleMissileMoveEvent) battleEvent).getTo());

		battleEvent = new BattleNewTurnEvent("Battle");
		battleEvent = (BattleNewTurnEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleNewTurnEvent) battleEvent).getBattle());

		// An enum constant. Java serialization resolves enums to the same constant, so
		// assertEquals holds on the copy.
		battleEvent =
			new BattleObjectNotificationEvent(
				"Battle",
				"Target",
				"Message",
				BattleObjectNotificationType.plague,
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer));
		battleEvent = (BattleObjectNotificationEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleObjectNotificationEvent) battleEvent).getBattle());
		assertEquals("Target", ((BattleObjectNotificationEvent) battleEvent).getTarget());
		assertEquals("Message", ((BattleObjectNotificationEvent) battleEvent).getMessage());
		assertEquals(BattleObjectNotificationType.plague, ((BattleObjectNotificationEvent) battleEvent).getType());
		assertCraftState(battleCrafts[0], ((BattleObjectNotificationEvent) battleEvent).getOldTargetState());
		assertCraftState(battleCrafts[0], ((BattleObjectNotificationEvent) battleEvent).getNewTargetState());

		battleEvent =
			new BattleObjectTriggerEvent(
				"Battle",
				"Target",
				"Type",
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				"Message");

		battleEvent = (BattleObjectTriggerEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleObjectTriggerEvent) battleEvent).getBattle());
		assertEquals("Target", ((BattleObjectTriggerEvent) battleEvent).getBattleObject());
		assertEquals("Message", ((BattleObjectTriggerEvent) battleEvent).getDescription());
		assertEquals("Type", ((BattleObjectTriggerEvent) battleEvent).getType());
		assertCraftState(battleCrafts[0], ((BattleObjectTriggerEvent) battleEvent).getOriginalState());
		assertCraftState(battleCrafts[0], ((BattleObjectTriggerEvent) battleEvent).getNewState());

		// The container's label "Battle" is separate from the VO it carries. The VO reports the
		// engine's own battle name "Battle1" and the battle's orbit.
		battleEvent = new BattleStateUpdateContainerEvent("Battle");
		((BattleStateUpdateContainerEvent) battleEvent).addStateUpdate(new BattleVOAdapter(battle));
		battleEvent = (BattleStateUpdateContainerEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleStateUpdateContainerEvent) battleEvent).getBattle());
		assertEquals("Battle1", ((BattleVO) ((BattleStateUpdateContainerEvent) battleEvent).getStateUpdates()[0]).getName());
		assertOrbitMatchesVO(battle.getOrbit(), ((BattleVO) ((BattleStateUpdateContainerEvent) battleEvent).getStateUpdates()[0]).getOrbit());

		// BattleWeaponFireEvent is sent three times with a different kind of data in its last
		// slot. Each copy's getData is cast back to that kind, and the first two kinds are checked
		// by centre location.
		WreckageDetails details;
		details = new WreckageDetails(new Rectangle(400, 400, 10, 20), "Wreckage");
		battleEvent =
			new BattleWeaponFireEvent(
				"Battle",
				"Source",
				"Target",
				"Weapon",
				2.0,
				3.0,
				true,
				new Location(300, 300),
				true,
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				"SourceDescription",
				"TargetDescription",
				"AnimationConfig",
				details);
		battleEvent = (BattleWeaponFireEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleWeaponFireEvent) battleEvent).getBattle());
		assertEquals("Source", ((BattleWeaponFireEvent) battleEvent).getSource());
		assertEquals("Target", ((BattleWeaponFireEvent) battleEvent).getTarget());
		assertEquals("Weapon", ((BattleWeaponFireEvent) battleEvent).getWeapon());
		assertEquals(Double.valueOf(2.0), Double.valueOf(((BattleWeaponFireEvent) battleEvent).getDamage().getDamage()));
		assertEquals(Double.valueOf(3.0), Double.valueOf(((BattleWeaponFireEvent) battleEvent).getDamage().getShieldBlockedDamage()));
		assertEquals(true, ((BattleWeaponFireEvent) battleEvent).getDamage().getDestroyed());
		assertLocationCoords(300, 300, ((BattleWeaponFireEvent) battleEvent).getDamage().getTargetLocation());
		assertEquals("SourceDescription", ((BattleWeaponFireEvent) battleEvent).getSourceDescription());
		assertEquals("TargetDescription", ((BattleWeaponFireEvent) battleEvent).getTargetDescription());
		assertEquals("AnimationConfig", ((BattleWeaponFireEvent) battleEvent).getAnimationConfigNameSuffix());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getOldSourceState());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getNewSourceState());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getOldTargetState());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getNewTargetState());
		// From a rectangle built from 400, 400, 10 and 20, the wreckage centre is expected at
		// (410, 410); testBeans expects the same offset of 10 on each axis for another rectangle.
		assertLocationCoords(410, 410, ((WreckageDetails) ((BattleWeaponFireEvent) battleEvent).getData()).getCenterLocation());

		SpaceDistortionDetails spaceDetails;
		spaceDetails = new SpaceDistortionDetails(10, 20, 30, 40);
		battleEvent =
			new BattleWeaponFireEvent(
				"Battle",
				"Source",
				"Target",
				"Weapon",
				2.0,
				3.0,
				true,
				new Location(300, 300),
				true,
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				"SourceDescription",
				"TargetDescription",
				"AnimationConfig",
				spaceDetails);
		battleEvent = (BattleWeaponFireEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleWeaponFireEvent) battleEvent).getBattle());
		assertEquals("Source", ((BattleWeaponFireEvent) battleEvent).getSource());
		assertEquals("Target", ((BattleWeaponFireEvent) battleEvent).getTarget());
		assertEquals("Weapon", ((BattleWeaponFireEvent) battleEvent).getWeapon());
		assertEquals(Double.valueOf(2.0), Double.valueOf(((BattleWeaponFireEvent) battleEvent).getDamage().getDamage()));
		assertEquals(Double.valueOf(3.0), Double.valueOf(((BattleWeaponFireEvent) battleEvent).getDamage().getShieldBlockedDamage()));
		assertEquals(true, ((BattleWeaponFireEvent) battleEvent).getDamage().getDestroyed());
		assertLocationCoords(300, 300, ((BattleWeaponFireEvent) battleEvent).getDamage().getTargetLocation());
		assertEquals("SourceDescription", ((BattleWeaponFireEvent) battleEvent).getSourceDescription());
		assertEquals("TargetDescription", ((BattleWeaponFireEvent) battleEvent).getTargetDescription());
		assertEquals("AnimationConfig", ((BattleWeaponFireEvent) battleEvent).getAnimationConfigNameSuffix());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getOldSourceState());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getNewSourceState());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getOldTargetState());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getNewTargetState());
		// From 10, 20, 30 and 40, the centre is expected at (25, 40), which is 10 + 30 / 2 and 20
		// + 40 / 2.
		assertLocationCoords(25, 40, ((SpaceDistortionDetails) ((BattleWeaponFireEvent) battleEvent).getData()).getCenterLocation());

		TroopBattleResult troopBattleResult;
		troopBattleResult = new TroopBattleResult(1, 2, 3, 4);
		battleEvent =
			new BattleWeaponFireEvent(
				"Battle",
				"Source",
				"Target",
				"Weapon",
				2.0,
				3.0,
				true,
				new Location(300, 300),
				true,
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				battleCrafts[0].getCraftState(userPlayer),
				"SourceDescription",
				"TargetDescription",
				"AnimationConfig",
				troopBattleResult);
		battleEvent = (BattleWeaponFireEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleWeaponFireEvent) battleEvent).getBattle());
		assertEquals("Source", ((BattleWeaponFireEvent) battleEvent).getSource());
		assertEquals("Target", ((BattleWeaponFireEvent) battleEvent).getTarget());
		assertEquals("Weapon", ((BattleWeaponFireEvent) battleEvent).getWeapon());
		assertEquals(Double.valueOf(2.0), Double.valueOf(((BattleWeaponFireEvent) battleEvent).getDamage().getDamage()));
		assertEquals(Double.valueOf(3.0), Double.valueOf(((BattleWeaponFireEvent) battleEvent).getDamage().getShieldBlockedDamage()));
		assertEquals(true, ((BattleWeaponFireEvent) battleEvent).getDamage().getDestroyed());
		assertLocationCoords(300, 300, ((BattleWeaponFireEvent) battleEvent).getDamage().getTargetLocation());
		assertEquals("SourceDescription", ((BattleWeaponFireEvent) battleEvent).getSourceDescription());
		assertEquals("TargetDescription", ((BattleWeaponFireEvent) battleEvent).getTargetDescription());
		assertEquals("AnimationConfig", ((BattleWeaponFireEvent) battleEvent).getAnimationConfigNameSuffix());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getOldSourceState());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getNewSourceState());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getOldTargetState());
		assertCraftState(battleCrafts[0], ((BattleWeaponFireEvent) battleEvent).getNewTargetState());
		// Only the first two troop counts are checked here; testBeans checks all four.
		assertEquals(1, ((TroopBattleResult) ((BattleWeaponFireEvent) battleEvent).getData()).getQtyAttackers());
		assertEquals(2, ((TroopBattleResult) ((BattleWeaponFireEvent) battleEvent).getData()).getQtyDefenders());

		// The heading is passed as the int 90 and read back as the float 90.0F.
		battleEvent =
			new BattleWeaponMissEvent(
				"Battle",
				"Source",
				"Target",
				"Weapon",
				new Location(300, 300),
				90,
				new Location(400, 400));
		battleEvent = (BattleWeaponMissEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleWeaponMissEvent) battleEvent).getBattle());
		assertEquals("Source", ((BattleWeaponMissEvent) battleEvent).getSource());
		assertEquals("Target", ((BattleWeaponMissEvent) battleEvent).getTarget());
		assertEquals("Weapon", ((BattleWeaponMissEvent) battleEvent).getWeaponName());
		assertEquals(90.0F, ((BattleWeaponMissEvent) battleEvent).getSourceDirection(), 0.0F);
		assertLocationCoords(400, 400, ((BattleWeaponMissEvent) battleEvent).getTargetLocation());

		battleEvent = new BattleWeaponStateUpdateEvent("Battle", "Source", new BattleObjectWeaponStateVOAdapter(battleCrafts[0]));
		battleEvent = (BattleWeaponStateUpdateEvent) roundTrip(battleEvent);
		assertEquals("Battle", ((BattleWeaponStateUpdateEvent) battleEvent).getBattle());
		assertEquals("Source", ((BattleWeaponStateUpdateEvent) battleEvent).getSource());
		assertCraftWeaponState(battleCrafts[0], ((BattleWeaponStateUpdateEvent) battleEvent).getState());

		// Pairs a battle VO with a separate battle state. The first starting player is expected to
		// be "Humans", the user player's name in this scene, and the orbit's planet "SS1-A", which
		// is planet1.
		battleEvent = new NewBattleEvent(new BattleVOAdapter(battle), new BattleStateVO("Battle", 2, true, new String[]
			{
				"P1", "P2"
			}));

		battleEvent = (NewBattleEvent) roundTrip(battleEvent);
		assertEquals("Battle1", ((NewBattleEvent) battleEvent).getBattle().getName());
		assertEquals("Humans", ((NewBattleEvent) battleEvent).getBattle().getStartingPlayers()[0]);
		assertEquals("SS1-A", ((NewBattleEvent) battleEvent).getBattle().getOrbit().getPlanet());
		assertEquals("Battle", ((NewBattleEvent) battleEvent).getBattleState().getBattle());
		assertEquals(2, ((NewBattleEvent) battleEvent).getBattleState().getTurn());
		assertEquals(true, ((NewBattleEvent) battleEvent).getBattleState().isHasEnded());
		assertSameArray((Object[]) new String[]
		{
			"P1", "P2"
		}, (Object[]) ((NewBattleEvent) battleEvent).getBattleState().getWinners());
	}

	/**
	 * Round-trips every galaxy-level event type with literal values and checks each getter. Events
	 * with no constructor arguments are only checked for surviving the round trip.
	 */
	public void testGalaxyEvents() throws Exception
	{
		Logger.logDebug("*******************************  GeometryTest.testGalaxyEvents() *************************");

		setupHumanGraphics();

		Serializable event;

		event = new ColonisePlanetEvent("Craft");
		event = (ColonisePlanetEvent) roundTrip(event);
		assertEquals("Craft", ((ColonisePlanetEvent) event).getCraft());

		event = new DestroyColonyEvent("Planet");
		event = (DestroyColonyEvent) roundTrip(event);
		assertEquals("Planet", ((DestroyColonyEvent) event).getPlanet());

		event = new DiplomaticEventAllianceRequestEvent("Player", "Msg");
		event = (DiplomaticEventAllianceRequestEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventAllianceRequestEvent) event).getPlayer());
		assertEquals("Msg", ((DiplomaticEventAllianceRequestEvent) event).getMessage());

		event = new DiplomaticEventAllianceResponseEvent("Player", true, "Msg");
		event = (DiplomaticEventAllianceResponseEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventAllianceResponseEvent) event).getPlayer());
		assertEquals(true, ((DiplomaticEventAllianceResponseEvent) event).isAccept());
		assertEquals("Msg", ((DiplomaticEventAllianceResponseEvent) event).getMessage());

		event = new DiplomaticEventCancelTreaty("Player", "Treaty", "Msg");
		event = (DiplomaticEventCancelTreaty) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventCancelTreaty) event).getPlayer());
		assertEquals("Treaty", ((DiplomaticEventCancelTreaty) event).getTreaty());
		assertEquals("Msg", ((DiplomaticEventCancelTreaty) event).getMessage());

		event = new DiplomaticEventDeclareWar("Player", "Msg");
		event = (DiplomaticEventDeclareWar) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventDeclareWar) event).getPlayer());
		assertEquals("Msg", ((DiplomaticEventDeclareWar) event).getMessage());

		// One PlayerAssets instance is shared by all the diplomatic events below, including both
		// the offered and the wanted side of the swap events.
		PlayerAssets assets = new PlayerAssets(swapTechnology, 100, "Planet");
		event = new DiplomaticEventDemandAssetsEvent("Player", assets);
		event = (DiplomaticEventDemandAssetsEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventDemandAssetsEvent) event).getPlayer());
		assertSameAssets(assets, ((DiplomaticEventDemandAssetsEvent) event).getWantedAssets());

		event = new DiplomaticEventDemandAssetsResponseEvent("Player", assets, true, "Msg");
		event = (DiplomaticEventDemandAssetsResponseEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventDemandAssetsResponseEvent) event).getPlayer());
		assertEquals(true, ((DiplomaticEventDemandAssetsResponseEvent) event).isAccept());
		assertSameAssets(assets, ((DiplomaticEventDemandAssetsResponseEvent) event).getWantedAssets());
		assertEquals("Msg", ((DiplomaticEventDemandAssetsResponseEvent) event).getMessage());

		event = new DiplomaticEventGift("Player", assets);
		event = (DiplomaticEventGift) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventGift) event).getPlayer());
		assertSameAssets(assets, ((DiplomaticEventGift) event).getGift());

		event = new DiplomaticEventGiftResponse("Player", assets, "Response");
		event = (DiplomaticEventGiftResponse) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventGiftResponse) event).getPlayer());
		assertSameAssets(assets, ((DiplomaticEventGiftResponse) event).getGift());
		assertEquals("Response", ((DiplomaticEventGiftResponse) event).getMessage());

		event = new DiplomaticEventNonAggressionRequestEvent("Player", "Msg");
		event = (DiplomaticEventNonAggressionRequestEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventNonAggressionRequestEvent) event).getPlayer());
		assertEquals("Msg", ((DiplomaticEventNonAggressionRequestEvent) event).getMessage());

		event = new DiplomaticEventNonAggressionResponseEvent("Player", true, "Msg");
		event = (DiplomaticEventNonAggressionResponseEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventNonAggressionResponseEvent) event).getPlayer());
		assertEquals(true, ((DiplomaticEventNonAggressionResponseEvent) event).isAccept());
		assertEquals("Msg", ((DiplomaticEventNonAggressionResponseEvent) event).getMessage());

		event = new DiplomaticEventPeaceRequestEvent("Player", "Msg");
		event = (DiplomaticEventPeaceRequestEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventPeaceRequestEvent) event).getPlayer());
		assertEquals("Msg", ((DiplomaticEventPeaceRequestEvent) event).getMessage());

		event = new DiplomaticEventPeaceResponseEvent("Player", true, "Msg");
		event = (DiplomaticEventPeaceResponseEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventPeaceResponseEvent) event).getPlayer());
		assertEquals(true, ((DiplomaticEventPeaceResponseEvent) event).isAccept());
		assertEquals("Msg", ((DiplomaticEventPeaceResponseEvent) event).getMessage());

		event = new DiplomaticEventResearchTreatyRequestEvent("Player", "Msg");
		event = (DiplomaticEventResearchTreatyRequestEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventResearchTreatyRequestEvent) event).getPlayer());
		assertEquals("Msg", ((DiplomaticEventResearchTreatyRequestEvent) event).getMessage());

		event = new DiplomaticEventResearchTreatyResponseEvent("Player", true, "Msg");
		event = (DiplomaticEventResearchTreatyResponseEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventResearchTreatyResponseEvent) event).getPlayer());
		assertEquals(true, ((DiplomaticEventResearchTreatyResponseEvent) event).isAccept());
		assertEquals("Msg", ((DiplomaticEventResearchTreatyResponseEvent) event).getMessage());

		event = new DiplomaticEventSwapAssetsRequestEvent("Player", assets, assets, "Msg");
		event = (DiplomaticEventSwapAssetsRequestEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventSwapAssetsRequestEvent) event).getPlayer());
		assertSameAssets(assets, ((DiplomaticEventSwapAssetsRequestEvent) event).getOfferedAssets());
		assertSameAssets(assets, ((DiplomaticEventSwapAssetsRequestEvent) event).getWantedAssets());
		assertEquals("Msg", ((DiplomaticEventSwapAssetsRequestEvent) event).getMessage());

		event = new DiplomaticEventSwapAssetsResponseEvent("Player", assets, assets, true, "Msg");
		event = (DiplomaticEventSwapAssetsResponseEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventSwapAssetsResponseEvent) event).getPlayer());
		assertSameAssets(assets, ((DiplomaticEventSwapAssetsResponseEvent) event).getOfferedAssets());
		assertSameAssets(assets, ((DiplomaticEventSwapAssetsResponseEvent) event).getWantedAssets());
		assertEquals(true, ((DiplomaticEventSwapAssetsResponseEvent) event).isAccept());
		assertEquals("Msg", ((DiplomaticEventSwapAssetsResponseEvent) event).getMessage());

		event = new DiplomaticEventTradeRouteRequestEvent("Player", "Msg");
		event = (DiplomaticEventTradeRouteRequestEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventTradeRouteRequestEvent) event).getPlayer());
		assertEquals("Msg", ((DiplomaticEventTradeRouteRequestEvent) event).getMessage());

		event = new DiplomaticEventTradeRouteResponseEvent("Player", true, "Response");
		event = (DiplomaticEventTradeRouteResponseEvent) roundTrip(event);
		assertEquals("Player", ((DiplomaticEventTradeRouteResponseEvent) event).getPlayer());
		assertEquals(true, ((DiplomaticEventTradeRouteResponseEvent) event).isAccept());
		assertEquals("Response", ((DiplomaticEventTradeRouteResponseEvent) event).getMessage());

		event = new FundsGoneEvent("XX", "Planet", 5);
		event = (FundsGoneEvent) roundTrip(event);
		assertEquals("XX", ((FundsGoneEvent) event).getObject());
		assertEquals("Planet", ((FundsGoneEvent) event).getPlanet());
		assertEquals(5, ((FundsGoneEvent) event).getMoney());

		event = new FundsLowEvent();
		event = (FundsLowEvent) roundTrip(event);

		// Score data with one built, one destroyed and one invaded hull, in quantities 1, 2 and 3.
		// Each list then has one entry, and each total equals that entry's quantity. The eight
		// score numbers map in order to the getters checked below.
		event = new GameEndEvent(new String[]
		{
			"P1", "P2"
		},
			new GameScore(new GameScoreData(builtCraftHull, 1, destroyedCraftHull, 2, invadedCraftHull, 3), 1.0, 2.0, 3.0, 4.0, 5, 6.0, 7, 8.0));
		event = (GameEndEvent) roundTrip(event);
		assertSameArray((Object[]) new String[]
		{
			"P1", "P2"
		}, (Object[]) ((GameEndEvent) event).getWinners());
		assertEquals(1, ((GameEndEvent) event).getScore().getScoreData().getTotalQtyCraftsBuilt());
		assertEquals(builtCraftHull, ((GameEndEvent) event).getScore().getScoreData().getCraftBuilt()[0].getHullTech());
		assertEquals(1, ((GameEndEvent) event).getScore().getScoreData().getCraftBuilt()[0].getQty());
		assertEquals(2, ((GameEndEvent) event).getScore().getScoreData().getTotalQtyCraftsDestroyed());
		assertEquals(destroyedCraftHull, ((GameEndEvent) event).getScore().getScoreData().getCraftDestroyed()[0].getHullTech());
		assertEquals(2, ((GameEndEvent) event).getScore().getScoreData().getCraftDestroyed()[0].getQty());
		assertEquals(3, ((GameEndEvent) event).getScore().getScoreData().getTotalQtyCraftsInvaded());
		assertEquals(invadedCraftHull, ((GameEndEvent) event).getScore().getScoreData().getCraftInvaded()[0].getHullTech());
		assertEquals(3, ((GameEndEvent) event).getScore().getScoreData().getCraftInvaded()[0].getQty());
		assertEquals(Double.valueOf(1.0), Double.valueOf(((GameEndEvent) event).getScore().getCraftsBuiltScore()));
		assertEquals(Double.valueOf(2.0), Double.valueOf(((GameEndEvent) event).getScore().getCraftsDestroyedScore()));
		assertEquals(Double.valueOf(3.0), Double.valueOf(((GameEndEvent) event).getScore().getCraftsInvadedScore()));
		assertEquals(Double.valueOf(4.0), Double.valueOf(((GameEndEvent) event).getScore().getAncientsDefeatScore()));
		assertEquals(5, ((GameEndEvent) event).getScore().getQtyPopulation());
		assertEquals(Double.valueOf(6.0), Double.valueOf(((GameEndEvent) event).getScore().getPopulationScore()));
		assertEquals(7, ((GameEndEvent) event).getScore().getQtyTechnology());
		assertEquals(Double.valueOf(8.0), Double.valueOf(((GameEndEvent) event).getScore().getTechnologyScore()));

		event = new LeaderGainLevelEvent("Leader", 2);
		event = (LeaderGainLevelEvent) roundTrip(event);
		assertEquals("Leader", ((LeaderGainLevelEvent) event).getLeader());
		assertEquals(2, ((LeaderGainLevelEvent) event).getExperience());

		// MessageType is compared like the battle notification type, by constant, after the round
		// trip.
		event = new MessageEvent("Msg", MessageType.plain, "Sound");
		event = (MessageEvent) roundTrip(event);
		assertEquals("Msg", ((MessageEvent) event).getMessage());
		assertEquals(MessageType.plain, ((MessageEvent) event).getMessageType());
		assertEquals("Sound", ((MessageEvent) event).getSound());

		event = new NewSpyEvent(4);
		event = (NewSpyEvent) roundTrip(event);
		assertEquals(4, ((NewSpyEvent) event).getQtySpies());

		event = new NoProjectEvent("Planet", "Reason");
		event = (NoProjectEvent) roundTrip(event);
		assertEquals("Planet", ((NoProjectEvent) event).getPlanet());
		assertEquals("Reason", ((NoProjectEvent) event).getReason());

		event = new NoResearchProjectEvent();
		event = (NoResearchProjectEvent) roundTrip(event);

		event = new OfferLeaderEvent("Leader");
		event = (OfferLeaderEvent) roundTrip(event);
		assertEquals("Leader", ((OfferLeaderEvent) event).getLeader());

		event = new OfferMoralChoiceEvent("Name");
		event = (OfferMoralChoiceEvent) roundTrip(event);
		assertEquals("Name", ((OfferMoralChoiceEvent) event).getName());

		event = new PlanetBombardedEvent("Planet", 1.0, 2.0);
		event = (PlanetBombardedEvent) roundTrip(event);
		assertEquals("Planet", ((PlanetBombardedEvent) event).getTarget());
		assertEquals(1.0, ((PlanetBombardedEvent) event).getPopulationDestroyed(), 0.0);
		assertEquals(Double.valueOf(2.0), Double.valueOf(((PlanetBombardedEvent) event).getFactoriesDestroyed()));

		event = new PlanetColonisedEvent("Planet");
		event = (PlanetColonisedEvent) roundTrip(event);
		assertEquals("Planet", ((PlanetColonisedEvent) event).getPlanet());

		event = new PlanetConqueredEvent("Craft", "Planet", "OldOwner");
		event = (PlanetConqueredEvent) roundTrip(event);
		assertEquals("Craft", ((PlanetConqueredEvent) event).getSource());
		assertEquals("Planet", ((PlanetConqueredEvent) event).getTarget());
		assertEquals("OldOwner", ((PlanetConqueredEvent) event).getOldOwner());

		// The numbers 1 to 5 map to attackers, defenders, attacker advantage (as a double),
		// remaining attackers and remaining defenders.
		event = new PlanetInvadeEvent("Attacker", "Victim", "Target", 1, 2, 3.0, 4, 5);
		event = (PlanetInvadeEvent) roundTrip(event);
		assertEquals("Attacker", ((PlanetInvadeEvent) event).getAttackerRace());
		assertEquals("Victim", ((PlanetInvadeEvent) event).getDefenderRace());
		assertEquals("Target", ((PlanetInvadeEvent) event).getTarget());
		assertEquals(1, ((PlanetInvadeEvent) event).getQtyAttackers());
		assertEquals(2, ((PlanetInvadeEvent) event).getQtyDefenders());
		assertEquals(Double.valueOf(3.0), Double.valueOf(((PlanetInvadeEvent) event).getAttackerAdvantage()));
		assertEquals(4, ((PlanetInvadeEvent) event).getRemainingAttackers());
		assertEquals(5, ((PlanetInvadeEvent) event).getRemainingDefenders());

		event = new PlayerLoseEvent("Player");
		event = (PlayerLoseEvent) roundTrip(event);
		assertEquals("Player", ((PlayerLoseEvent) event).getPlayer());

		event = new PlayerSurrenderEvent("Player", "Target");
		event = (PlayerSurrenderEvent) roundTrip(event);
		assertEquals("Player", ((PlayerSurrenderEvent) event).getPlayer());
		assertEquals("Target", ((PlayerSurrenderEvent) event).getTarget());

		event = new PrizeGiftEvent(true, "Config", "Tech", "Description");
		event = (PrizeGiftEvent) roundTrip(event);
		assertEquals(true, ((PrizeGiftEvent) event).isPrize());
		assertEquals("Config", ((PrizeGiftEvent) event).getImageConfigName());
		assertEquals("Tech", ((PrizeGiftEvent) event).getTechFullName());
		assertEquals("Description", ((PrizeGiftEvent) event).getDescription());

		event = new RoutedEvent("Player", "SO", new String[]
		{
			"C1", "C2"
		});
		event = (RoutedEvent) roundTrip(event);
		assertEquals("Player", ((RoutedEvent) event).getPlayer());
		assertEquals("SO", ((RoutedEvent) event).getOrbit());
		assertSameArray((Object[]) new String[]
		{
			"C1", "C2"
		}, (Object[]) ((RoutedEvent) event).getCraftDestroyed());

		// 1, 2 and 3 come back as factories, population and production sabotaged.
		event = new SabotageEvent("Planet", "Player", 1, 2, 3);
		event = (SabotageEvent) roundTrip(event);
		assertEquals("Planet", ((SabotageEvent) event).getPlanet());
		assertEquals("Player", ((SabotageEvent) event).getPlayer());
		assertEquals(1, ((SabotageEvent) event).getQtyFactoriesSabotaged());
		assertEquals(2, ((SabotageEvent) event).getQtyPopulationSabotaged());
		assertEquals(3, ((SabotageEvent) event).getQtyProductionSabotaged());

		event = new EndTurnEvent();
		event = (EndTurnEvent) roundTrip(event);

		event = new TechnologyDiscoveredEvent("Tech", true);
		event = (TechnologyDiscoveredEvent) roundTrip(event);
		assertEquals("Tech", ((TechnologyDiscoveredEvent) event).getTech());
		assertEquals(true, ((TechnologyDiscoveredEvent) event).isFromSalvage());

		event = new TechnologyStolenEvent("Tech", "Reciever", "Giver");
		event = (TechnologyStolenEvent) roundTrip(event);
		assertEquals("Tech", ((TechnologyStolenEvent) event).getTech());
		assertEquals("Reciever", ((TechnologyStolenEvent) event).getReceiver());
		assertEquals("Giver", ((TechnologyStolenEvent) event).getGiver());

		event = new TooManySpiesEvent();
		event = (TooManySpiesEvent) roundTrip(event);

		event = new PlanetCrisisEvent("Planet");
		event = (PlanetCrisisEvent) roundTrip(event);
		assertEquals("Planet", ((PlanetCrisisEvent) event).getTarget());
	}

	/**
	 * Round-trips decorator lists, immunities, a fully set PlayerCharacterBasic and the detail
	 * beans carried by battle events.
	 */
	public void testBeans() throws Exception
	{
		Logger.logDebug("*******************************  GeometryTest.testBeans() *************************");

		setupHumanGraphics();

		// Nine decorators, two of them with quantities. The copy is checked by class at each index
		// and by quantity, not by instance identity with the getInstance results.
		DecoratorList decorators = new DecoratorList();
		decorators.add(DecoratorBerserker.getInstance());
		decorators.add(DecoratorCowardice.getInstance());
		decorators.add(DecoratorHologram.getInstance());
		decorators.add(DecoratorSleep.getInstance());
		decorators.add(DecoratorMindControl.getInstance());
		decorators.add(DecoratorCommandCenter.getInstance());
		decorators.add(DecoratorDisabled.getInstance());
		decorators.add(DecoratorDamageBot.getInstance(2));
		decorators.add(DecoratorPlague.getInstance(3));

		decorators = (DecoratorList) roundTrip(decorators);
		assertEquals(DecoratorBerserker.class, decorators.getDecorators()[0].getClass());
		assertEquals(DecoratorCowardice.class, decorators.getDecorators()[1].getClass());
		assertEquals(DecoratorHologram.class, decorators.getDecorators()[2].getClass());
		assertEquals(DecoratorSleep.class, decorators.getDecorators()[3].getClass());
		assertEquals(DecoratorMindControl.class, decorators.getDecorators()[4].getClass());
		assertEquals(DecoratorCommandCenter.class, decorators.getDecorators()[5].getClass());
		assertEquals(DecoratorDisabled.class, decorators.getDecorators()[6].getClass());
		assertEquals(2, ((DecoratorDamageBot) decorators.getDecorators()[7]).getQty());
		assertEquals(3, ((DecoratorPlague) decorators.getDecorators()[8]).getQty());

		// Each immunity class is round-tripped and cast back; no fields are compared.
		Serializable immunity;
		immunity = new ImmunityBio();
		immunity = (ImmunityBio) roundTrip(immunity);

		immunity = new ImmunityGravity();
		immunity = (ImmunityGravity) roundTrip(immunity);

		immunity = new ImmunityMindControl();
		immunity = (ImmunityMindControl) roundTrip(immunity);

		immunity = new ImmunityMoveCraft();
		immunity = (ImmunityMoveCraft) roundTrip(immunity);

		immunity = new ImmunityPsi();
		immunity = (ImmunityPsi) roundTrip(immunity);

		immunity = new ImmunityReplicaBeam();
		immunity = (ImmunityReplicaBeam) roundTrip(immunity);

		immunity = new ImmunityTroopTransport();
		immunity = (ImmunityTroopTransport) roundTrip(immunity);

		// Every setter gets a distinct value from 1.0 to 22.0. A field swapped or dropped in
		// serialization would therefore show up as a wrong number in the matching assertion below.
		PlayerCharacterBasic beanOptions = new PlayerCharacterBasic();
		beanOptions.setProductionBonus(1.0);
		beanOptions.setProductionLevelBonus(1.1);
		beanOptions.setResearchBonus(2.0);
		beanOptions.setResearchLevelBonus(2.1);
		beanOptions.setDevelopmentBonus(3.0);
		beanOptions.setDevelopmentLevelBonus(3.1);
		beanOptions.setReproductionBonus(4.0);
		beanOptions.setFactoryPerPopulationBonus(5.0);
		beanOptions.setEcologyBonus(6.0);
		beanOptions.setMaxPopulationBonus(7.0);
		beanOptions.setPlayerEcologyPercent(8.0);
		beanOptions.setPlayerDevelopmentPercent(9.0);
		beanOptions.setPlayerResearchPercent(10.0);
		beanOptions.setPlayerProductionPercent(11.0);
		beanOptions.setPlayerMoneyPercent(12.0);
		beanOptions.setPsiRating(13);
		beanOptions.addMissedTechnology(battleStationHull);
		beanOptions.addMissedTechnology(missedTechnology);
		beanOptions.setBattleTurningBonus(14.0);
		beanOptions.setBattleSpeedBonus(15.0);
		beanOptions.setInitiativeBonus(16.0);
		beanOptions.setSpeedBonus(17.0);
		beanOptions.setMaxDamageBonus(18.0);
		beanOptions.setCloakLevel(19);
		beanOptions.setTradingBonus(20.0);
		beanOptions.setAssaultBonus(21.0);
		beanOptions.setSpyBonus(22.0);
		beanOptions.setResourceful(true);
		// The immunities come back in order and are checked by name, "Bio" then "Psi".
		beanOptions.setImmunity(new ImmunityBio());
		beanOptions.setImmunity(new ImmunityPsi());
		beanOptions = (PlayerCharacterBasic) roundTrip(beanOptions);
		assertEquals(Double.valueOf(1.0), Double.valueOf(beanOptions.getProductionBonus()));
		assertEquals(Double.valueOf(1.1), Double.valueOf(beanOptions.getProductionLevelBonus()));
		assertEquals(Double.valueOf(2.0), Double.valueOf(beanOptions.getResearchBonus()));
		assertEquals(Double.valueOf(2.1), Double.valueOf(beanOptions.getResearchLevelBonus()));
		assertEquals(Double.valueOf(3.0), Double.valueOf(beanOptions.getDevelopmentBonus()));
		assertEquals(Double.valueOf(3.1), Double.valueOf(beanOptions.getDevelopmentLevelBonus()));
		assertEquals(Double.valueOf(4.0), Double.valueOf(beanOptions.getReproductionBonus()));
		assertEquals(Double.valueOf(5.0), Double.valueOf(beanOptions.getFactoryPerPopulationBonus()));
		assertEquals(Double.valueOf(6.0), Double.valueOf(beanOptions.getEcologyBonus()));
		assertEquals(Double.valueOf(7.0), Double.valueOf(beanOptions.getMaxPopulationBonus()));
		assertEquals(Double.valueOf(8.0), Double.valueOf(beanOptions.getPlayerEcologyPercent()));
		assertEquals(Double.valueOf(9.0), Double.valueOf(beanOptions.getPlayerDevelopmentPercent()));
		assertEquals(Double.valueOf(10.0), Double.valueOf(beanOptions.getPlayerResearchPercent()));
		assertEquals(Double.valueOf(11.0), Double.valueOf(beanOptions.getPlayerProductionPercent()));
		assertEquals(Double.valueOf(12.0), Double.valueOf(beanOptions.getPlayerMoneyPercent()));
		assertEquals(13, beanOptions.getPsiRating());
		assertTechnologyPairIn(battleStationHull, missedTechnology, beanOptions.getMissedTechnologiesAsList());
		assertEquals(Double.valueOf(14.0), Double.valueOf(beanOptions.getBattleTurningBonus()));
		assertEquals(Double.valueOf(15.0), Double.valueOf(beanOptions.getBattleSpeedBonus()));
		assertEquals(Double.valueOf(16.0), Double.valueOf(beanOptions.getInitiativeBonus()));
		assertEquals(Double.valueOf(17.0), Double.valueOf(beanOptions.getSpeedBonus()));
		assertEquals(Double.valueOf(18.0), Double.valueOf(beanOptions.getMaxDamageBonus()));
		assertEquals(19, beanOptions.getCloakLevel());
		assertEquals(Double.valueOf(20.0), Double.valueOf(beanOptions.getTradingBonus()));
		assertEquals(Double.valueOf(21.0), Double.valueOf(beanOptions.getAssaultBonus()));
		assertEquals(Double.valueOf(22.0), Double.valueOf(beanOptions.getSpyBonus()));
		assertEquals(true, beanOptions.getIsResourceful());
		assertEquals("Bio", beanOptions.getImmunities()[0].getName());
		assertEquals("Psi", beanOptions.getImmunities()[1].getName());

		WreckageDetails wreckageDetails;
		// The same rectangle gives different expected centres: (110, 210) for wreckage and (125,
		// 225) for an asteroid field or space distortion. For the latter two, 125 = 100 + 50 / 2
		// and 225 = 200 + 50 / 2.
		wreckageDetails = new WreckageDetails(new Rectangle(100, 200, 50, 50), "CraftName");
		wreckageDetails = (WreckageDetails) roundTrip(wreckageDetails);
		assertLocationCoords(110, 210, wreckageDetails.getCenterLocation());
		assertEquals("CraftName", wreckageDetails.getCraftName());

		AsteroidFieldDetails astoroidFieldDetails;
		astoroidFieldDetails = new AsteroidFieldDetails(new Rectangle(100, 200, 50, 50));
		astoroidFieldDetails = (AsteroidFieldDetails) roundTrip(astoroidFieldDetails);
		assertLocationCoords(125, 225, astoroidFieldDetails.getCenterLocation());

		SpaceDistortionDetails spaceDistortionDetails;
		spaceDistortionDetails = new SpaceDistortionDetails(new Rectangle(100, 200, 50, 50));
		spaceDistortionDetails = (SpaceDistortionDetails) roundTrip(spaceDistortionDetails);
		assertLocationCoords(125, 225, spaceDistortionDetails.getCenterLocation());

		TroopBattleResult troopBattleResult;
		// All four troop counts are checked here, in constructor order.
		troopBattleResult = new TroopBattleResult(1, 2, 3, 4);
		troopBattleResult = (TroopBattleResult) roundTrip(troopBattleResult);
		assertEquals(1, troopBattleResult.getQtyAttackers());
		assertEquals(2, troopBattleResult.getQtyDefenders());
		assertEquals(3, troopBattleResult.getRemainingAttackers());
		assertEquals(4, troopBattleResult.getRemainingDefenders());
	}

	/**
	 * Sends a command delegate and then a plain java.io.File, which no message carries, from one
	 * connected socket to the other: the delegate arrives and the file is refused.
	 */
	public void testSocketRefusesOtherClasses() throws Exception
	{
		// Port 0 lets the system choose a free port. The client connects before accept is called,
		// and the pending connection waits in the backlog until accept returns it. The server
		// socket is closed at once because only this one connection is needed.
		ServerSocket serverSocket = new ServerSocket(0);
		MotSocket sender = new MotSocket(new Socket("localhost", serverSocket.getLocalPort()));
		MotSocket receiver = new MotSocket(serverSocket.accept());
		serverSocket.close();

		// A delegate with ecology false, so the false read back proves the second flag arrived
		// through the socket.
		sender._write(new SetPlanetAutoPercentsCmdDeligate("Planet", Boolean.valueOf(true), Boolean.valueOf(false)));
		SetPlanetAutoPercentsCmdDeligate commandDelegate = (SetPlanetAutoPercentsCmdDeligate) receiver._read();
		assertEquals("Planet", commandDelegate.getPlanet());
		assertFalse(commandDelegate.getEcology().booleanValue());

		// Written on the sending side without complaint; only the reading side is expected to
		// throw.
		sender._write(new File("Planet"));
		try
		{
			receiver._read();
			fail("A java.io.File was read");
		}
		catch (InvalidClassException e)
		{
			// Refused by the socket's class filter.
		}
		finally
		{
			// Both ends are closed whether or not the refusal happened.
			sender.getSocket().close();
			receiver.getSocket().close();
		}
	}

	/**
	 * Decodes the XML that the bean XML encoder writes for a command delegate, then XML that
	 * builds a java.io.File, which no message carries: the delegate comes back and the other XML
	 * is refused.
	 */
	public void testXmlRefusesOtherClasses() throws Exception
	{
		// Encodes a delegate to XML and decodes it with the same codec instance. The false ecology
		// flag must come back, showing that the XML carried real values.
		JDKEncoderDecoder encoderDecoder = new JDKEncoderDecoder();
		String xml = encoderDecoder.toString(new SetPlanetAutoPercentsCmdDeligate("Planet", Boolean.valueOf(true), Boolean.valueOf(false)));
		SetPlanetAutoPercentsCmdDeligate commandDelegate = (SetPlanetAutoPercentsCmdDeligate) encoderDecoder.toObject(xml);
		assertEquals("Planet", commandDelegate.getPlanet());
		assertFalse(commandDelegate.getEcology().booleanValue());

		try
		{
			// A hand-written document in the java.beans XML encoder format that asks for a
			// java.io.File built from one string argument.
			encoderDecoder.toObject("<java><object class=\"java.io.File\"><string>Planet</string></object></java>");
			fail("A java.io.File was built");
		}
		catch (IOException e)
		{
			// Refused before decoding.
		}
	}

	/**
	 * Serializes the object into a byte array with ObjectOutputStream and reads a new object graph
	 * back from those bytes. A class in the graph that is not Serializable throws
	 * NotSerializableException on write. The caller casts the result to the class it passed in.
	 */
	private Object roundTrip(Serializable object) throws IOException, ClassNotFoundException
	{
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream outputStream = new ObjectOutputStream(byteOutputStream);
		outputStream.writeObject(object);
		byte[] data = byteOutputStream.toByteArray();

		ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
		ObjectInputStream inputStream = new ObjectInputStream(byteInputStream);
		return inputStream.readObject();
	}

	/**
	 * Runs the suite in the text runner; the log is cleared here and again inside suite.
	 */
	public static void main(String[] args)
	{
		Logger.clearContents();
		TestRunner.run(suite());
	}
}
