/*
 * Runs a game engine and its client-side delegate cache together in one process, checking that
 * engine changes and proxy commands reach the cached delegates the Swing client reads. Each test
 * builds a small map with one of the createMap helpers, changes engine objects directly or sends
 * commands through the server proxy, then calls _processCommandResponse and _processQueuedEvents
 * so queued work is finished before its assertions run. The class is also the engine's event
 * consumer and client proxy: setUp adds it to the engine's proxy manager, so each engine event
 * enters notify, updates DeligateCacheManager and is recorded in lastEvent and the inherited
 * events list. getOwner answers with actingPlayer, which is how a test picks the side this proxy
 * speaks for.
 */
package mot.test;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import junit.framework.Test;
import junit.framework.TestSuite;
import mot.client.actions.ActiveRectangle;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.notices.MotNotice;
import mot.client.notices.MotNoticeProjectComplete;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.models.NegotiationListModel;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.empire.BalanceSheetWindow;
import mot.client.swing.window.empire.EmpireWindow;
import mot.client.swing.window.empire.RaceRelationPanel;
import mot.client.swing.window.empire.TradePanel;
import mot.client.swing.window.empire.actions.SellAllSalvageButton;
import mot.client.swing.window.etc.StartupWindow;
import mot.client.swing.window.galaxy.GalaxyWindowContextPanel;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftViewAFleetDetails;
import mot.client.swing.window.galaxy.AchievementGraphicWindow;
import mot.client.swing.window.common.MessageWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.galaxy.GalaxyMapMoo;
import mot.client.swing.window.galaxy.GalaxyMapNebula;
import mot.client.swing.window.galaxy.GalaxyMapNotice;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.client.swing.window.solarsystem.PlanetAnimationPanelWithDescription;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.common.bean.Location;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.Size;
import mot.common.command_results.TechnologyListCR;
import mot.common.designs.CraftDesign;
import mot.common.event.DiplomaticEventResearchTreatyResponseEvent;
import mot.common.event.MotEvent;
import mot.common.lang.GameStrings;
import mot.common.lang.L;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.relations.AllianceTreaty;
import mot.engine.relations.WarTreaty;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.common.bean.Nebula;
import mot.common.bean.Rectangle;
import mot.common.event.BattleEndEvent;
import mot.common.event.DiplomaticEventAllianceRequestEvent;
import mot.common.event.DiplomaticEventDeclareWar;
import mot.common.event.DiplomaticEventNonAggressionRequestEvent;
import mot.common.event.DiplomaticEventPeaceRequestEvent;
import mot.common.event.DiplomaticEventResearchTreatyRequestEvent;
import mot.common.event.DiplomaticEventTradeRouteRequestEvent;
import mot.common.event.NewBattleEvent;
import mot.common.util.Comp;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.players.MonsterPlayer;
import mot.engine.prizes.MoneyPrize;
import mot.engine.relations.Relation;
import mot.engine.setup.MotFactory;
import mot.client.deligates.FleetDelegate;
import mot.common.technology.Scanners;
import mot.common.vo.OrbitVO;
import mot.engine.command.CraftJoinFleetCmd;
import mot.engine.common.Orbit;
import mot.engine.transports.Transport;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.mot.MotCraftDelegate;
import mot.common.event.ColonisePlanetEvent;
import mot.engine.transports.TransportTaskMoveColonists;
import mot.client.bean.MoveableObjectLocation;
import mot.client.bean.MoveableObjectLocationFactory;
import mot.common.command_results.CraftDesignCR;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.event.NoProjectEvent;
import mot.common.resources.ResourcePsiFungus;
import mot.common.technology.Technologies;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.client.deligates.ResearchProjectDelegate;
import mot.common.command_results.NameCR;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.Utils;
import mot.engine.players.ResearchProject;
import mot.engine.prizes.TechnologyPrize;
import mot.common.bean.SalvageList;
import mot.common.designs.CraftDesigns;
import mot.common.event.OfferLeaderEvent;
import mot.common.event.PlanetConqueredEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.event.AchievementEvent;
import mot.common.event.ProjectCompletedEvent;
import mot.engine.leaders.LeaderFactory;
import mot.engine.players.AncientPlayer;
import mot.engine.transports.TransportTaskInvade;
import mot.common.event.PlanetBombardedEvent;
import mot.common.technology.Modules;
import mot.engine.transports.TransportTaskDeployStation;
import mot.client.deligates.mot.MotPlanetDelegate;
import mot.common.bean.NameList;
import mot.common.bean.PlayerAssets;
import mot.common.event.DiplomaticEventDemandAssetsEvent;
import mot.common.event.DiplomaticEventDemandAssetsResponseEvent;
import mot.common.event.DiplomaticEventGift;
import mot.common.event.DiplomaticEventSwapAssetsRequestEvent;
import mot.common.event.DiplomaticEventSwapAssetsResponseEvent;
import mot.engine.crafts.FleetFactory;
import junit.textui.TestRunner;
import mot.client.deligates.BlackHoleDelegate;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.stats.Graph;
import mot.common.bean.stats.GraphPlayerState;
import mot.common.bean.stats.GraphState;
import mot.common.command_results.FileNamesCR;
import mot.common.event.LinkedEventBase;
import mot.common.event.MessageEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.resources.ResourceBoralium;
import mot.engine.event.MotEventFactory;
import mot.engine.players.morals.MoralPolicyAdvisorBasic;
import mot.engine.players.strategists.StratagistBasic;

/**
 * JUnit 3 finds the tests by reflection on public void methods whose names begin with test, so the
 * createMap helpers and the private panel helpers run only when a test calls them. All tests share
 * the same engine singleton and static delegate cache, which setUp renews before each one.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {

	private static final String serverUrl = "http://localhost:7999/main";

	/**
	 * Engine-side Humans player, the user in every map helper. Tests change it directly, behind
	 * the proxy's back, to set up state that the delegates must then reflect after an update.
	 */
	private UserPlayer userPlayer;

	/**
	 * Set only by createMap2UserPlayers, where Bears is made as a second user player instead of a
	 * computer one.
	 */
	private UserPlayer secondUserPlayer;

	/**
	 * Bears computer player in createMap, createMapWith3Players and createMapWith4by2Sectors, and
	 * the default actingPlayer those helpers set.
	 */
	private ComputerPlayer computerPlayer;

	/**
	 * Third race: Ghosts in createMapWith3Players, Birds in createMapWith4by2Sectors; createMap
	 * leaves it unset.
	 */
	private ComputerPlayer computerPlayer2;

	/**
	 * SS1, the user's home system holding homePlanet SS1-A; at (100,100) in most helpers and
	 * (50,50) in the 4 by 2 galaxy.
	 */
	private SolarSystem solarSystem;

	/**
	 * SS2, the opponent's system holding computerPlanet SS2-A.
	 */
	private SolarSystem secondSystem;

	/**
	 * SS3, holding ancientPlanet SS3-A; its position differs per helper: (150,100), (300,100) or
	 * (150,150).
	 */
	private SolarSystem solarSystem3;

	/**
	 * SS4, empty in createMap; tests use it as the source of a technology prize or as a third
	 * system to colonise.
	 */
	private SolarSystem prizeSolarSystem;

	/**
	 * SS5, made only inside the tests that need a fifth system, at an x each of them chooses.
	 */
	private SolarSystem extraSystem;

	/**
	 * SS1-A, the user's home planet; tests change its population, troops, projects and scanners
	 * directly.
	 */
	private Planet homePlanet;

	/**
	 * SS2-A, owned by Bears (or the second user) and the usual target of invasion and bombardment.
	 */
	private Planet computerPlanet;

	/**
	 * SS3-A: unowned in createMap and createMap2UserPlayers, owned by the third race in the
	 * three-player helpers. Colonise and station tests terraform or deploy on it.
	 */
	private Planet ancientPlanet;

	/**
	 * Spare planet named SS4-A, set only by the three-player helpers.
	 */
	private Planet planet4;

	/**
	 * SS3-B, a second planet of the third race, set only by createMapWith4by2Sectors.
	 */
	private Planet planet5;

	/**
	 * Client proxy that every command goes through. The map helpers and testNewGame read it from
	 * ProxyStore, which setUp filled, so it stays null until one of them runs.
	 */
	private MotServerProxy serverProxy;

	/**
	 * Cleared in setUp before each test.
	 */
	private ServerProxy serverProxy2;

	/**
	 * Cached delegate of the Humans player, fetched after registration; the cache updates this
	 * same object in place, so tests keep it for the whole test.
	 */
	private UserPlayerDelegate userPlayerDelegate;

	/**
	 * Bears as a user-player delegate, set only by createMap2UserPlayers.
	 */
	private UserPlayerDelegate secondUserPlayerDelegate;

	/**
	 * Cached delegate of Bears in the maps where Bears is a computer player.
	 */
	private ComputerPlayerDelegate computerPlayerDelegate;

	/**
	 * Cached delegate of the third race in the three-player maps.
	 */
	private ComputerPlayerDelegate secondComputerPlayerDelegate;

	/**
	 * Client-side syncroniser shared by most commands in a test. waitTillComplete hands back the
	 * result of the command just processed, so a test reads it straight after the
	 * _processCommandResponse that produced it.
	 */
	private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();

	/**
	 * Latest event received by notify or process. Tests set it to null before an action and then
	 * read it, so a non-null value proves that action produced the event.
	 */
	private MotEvent lastEvent;

	private BattleDelegate battleDelegate;

	/**
	 * Player that getOwner reports. The map helpers set it to the opponent; diplomacy tests switch
	 * it to userPlayer before the user's own requests.
	 */
	private Player actingPlayer;

	/**
	 * Builds the suite JUnit runs; main also calls this before running the suite by hand.
	 */
	public static Test suite() {

		// Logger state is reset before the suite is built, so each run starts without earlier log
		// contents.
		Logger.clearContents();

		Logger.setInMemory(false);

		return new TestSuite(DeligateGalaxyTest.class);
	}

	/**
	 * JUnit 3 passes the name of the test method to run.
	 */
	public DeligateGalaxyTest(String inName) {
		super(inName);
	}

	/** Prepares a fresh engine, test window and server proxy before each test. */
	protected void setUp() throws ApplicationError, ValidationError {
		Logger.setDebug();

		// A new engine instance for each test keeps players, systems and crafts of one test out of
		// the next; every object created below belongs to this instance.
		MotEngine.newInstance();

		// The delegate cache is static, so without this flush delegates of the previous test's
		// engine would still answer lookups by name.
		DeligateCacheManager.flush();

		setupConfigs();

		// The test main window must exist before the proxy is made, since the proxy is built
		// around MainWindow.getExestingInstance() on the next step.
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());

		// The ProxyStore object itself is not kept: the map helpers read the proxy back through
		// ProxyStore.getInstance(), and tearDown disconnects it the same way.
		new ProxyStore(new MotServerProxy(true, MainWindow.getExestingInstance(), this));

		serverProxy2 = null;

		// Adding this test to the engine's proxy manager routes engine events into notify; without
		// it lastEvent would stay null and event-driven delegate updates would never reach the
		// cache.
		MotEngine.getInstance().getProxyManager().add(this);
	}

	/**
	 * Flushes the log and disconnects the proxy after each test.
	 */
	@Override
	protected void tearDown() throws Exception {

		super.tearDown();

		Logger.flushLog();

		// The hasInstance check keeps tearDown from asking for a store that was never created.
		if (ProxyStore.hasInstance())
			ProxyStore.getInstance().disconnect();
	}

	/**
	 * Standard two-player map with no extra setup option.
	 */
	public void createMap() throws Exception {
		createMap(null);
	}

	/**
	 * Builds the standard two-player map straight in the engine: Humans at SS1 (100,100), Bears at
	 * SS2 (200,100), an unowned SS3-A at SS3 (150,100) and an empty SS4 at (50,100). It then
	 * registers Humans through the proxy and waits until the registration response is applied,
	 * which fills the delegate cache the rest of the method reads.
	 */
	public void createMap(SetupOption inSetupOption) throws Exception {

		// The cache is flushed before the players are made, so registration below builds every
		// delegate from this map alone.
		DeligateCacheManager.flush();

		setupPlayers();

		String[] players = new String[] { "Humans", "Bears" };

		// Both races are made from the Humans race options; an option passed in, such as
		// qty-missed-techs at 0.0, is set on those options before either player is created, so it
		// applies to both.
		RaceOptions raceOptions = OptionsFactory.getRaceOptions(players[0]);

		if (inSetupOption != null)
			raceOptions.getRaceOptions().setOption(inSetupOption);

		userPlayer = newUserPlayer(players[0], humanImage, null, raceOptions);

		computerPlayer = newPlayer(players[1], bearImage, raceOptions, players);

		// Each system is created before its planet, and each planet names its owner, so the
		// system's owners follow from its planets.
		solarSystem = newSolarSystem("SS1", 100, 100);
		homePlanet = newPlanet("SS1-A", solarSystem, userPlayer);

		secondSystem = newSolarSystem("SS2", 200, 100);
		computerPlanet = newPlanet("SS2-A", secondSystem, computerPlayer);

		solarSystem3 = newSolarSystem("SS3", 150, 100);
		ancientPlanet = newPlanet("SS3-A", solarSystem3, null, 100, 0.9);

		prizeSolarSystem = newSolarSystem("SS4", 50, 100);

		// Bears answers getOwner by default; tests that send diplomacy from the user side reassign
		// this.
		actingPlayer = computerPlayer;

		serverProxy = (MotServerProxy) ProxyStore.getInstance();

		// A server-side syncroniser is used here, not the client one held in the field, because
		// registration is awaited on the server's callback.
		CompletedServerCallbackSyncroniser callbackSyncroniser = new CompletedServerCallbackSyncroniser();

		// Registering as Humans is what loads players, planets and systems into the delegate
		// cache.
		serverProxy.register("Humans", true, callbackSyncroniser, null);

		// Blocks until registration has completed and its response has been processed, so the
		// cache lookups below find both players.
		callbackSyncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);

		// The casts hold because Humans is the user player and Bears the computer player in this
		// map.
		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Humans");
		computerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer("Bears");

		// The user delegate becomes the window owner before the switch to the galaxy window; the
		// panel tests later read that window through MainWindow.
		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);

		MainWindow.getExestingInstance().toGalaxyWindow();

		// A quick check that registration gave delegates under the expected names.
		assertEquals("Player Human is correct", "Humans", userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", "Bears", computerPlayerDelegate.getName());

		PlayerDelegate[] playersAUD = assertDelegateNames(
				DeligateCacheManager.getPlayers(), new PlayerDelegate[2], "Humans", "Bears");

	}

	/**
	 * Like createMap with a third race, Ghosts, owning SS3-A at SS3 (300,100), and a spare unowned
	 * planet SS4-A kept in planet4. No setup option is taken.
	 */
	public void createMapWith3Players() throws Exception {

		DeligateCacheManager.flush();

		setupPlayers();

		String[] players = new String[] { "Humans", "Bears", "Ghosts" };

		RaceOptions raceOptions = OptionsFactory.getRaceOptions(players[0]);

		userPlayer = newUserPlayer(players[0], humanImage, null, raceOptions);

		computerPlayer = newPlayer(players[1], bearImage, raceOptions, players);

		// Ghosts uses ghostImage and the same race options as the other two.
		computerPlayer2 = newPlayer(players[2], ghostImage, raceOptions, players);

		solarSystem = newSolarSystem("SS1", 100, 100);
		homePlanet = newPlanet("SS1-A", solarSystem, userPlayer);

		secondSystem = newSolarSystem("SS2", 200, 100);
		computerPlanet = newPlanet("SS2-A", secondSystem, computerPlayer);

		// SS3 sits at x 300 here instead of 150, so it is further from both SS1 and SS2 than in
		// createMap.
		solarSystem3 = newSolarSystem("SS3", 300, 100);
		ancientPlanet = newPlanet("SS3-A", solarSystem3, computerPlayer2);

		prizeSolarSystem = newSolarSystem("SS4", 50, 100);
		planet4 = newPlanet("SS4-A", solarSystem3, null, 100, 0.9);

		actingPlayer = computerPlayer;

		serverProxy = (MotServerProxy) ProxyStore.getInstance();

		CompletedServerCallbackSyncroniser callbackSyncroniser = new CompletedServerCallbackSyncroniser();

		serverProxy.register("Humans", true, callbackSyncroniser, null);

		callbackSyncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);

		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Humans");
		computerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer("Bears");
		// The third race is a computer player, so its delegate casts to ComputerPlayerDelegate.
		secondComputerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer("Ghosts");

		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);

		MainWindow.getExestingInstance().toGalaxyWindow();

		assertEquals("Player Human is correct", "Humans", userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", "Bears", computerPlayerDelegate.getName());
		assertEquals("Player Ghosts is correct", "Ghosts", secondComputerPlayerDelegate.getName());

		PlayerDelegate[] playersAUD = assertDelegateNames(
				DeligateCacheManager.getPlayers(), new PlayerDelegate[3], "Humans", "Bears", "Ghosts");

	}

	/**
	 * Two-user variant: Bears is made with newUserPlayer, so its delegate is a UserPlayerDelegate
	 * and it acts for this proxy. Unlike createMap it neither flushes the cache nor calls
	 * setupPlayers, so it builds on what setUp left.
	 */
	public void createMap2UserPlayers() throws Exception {

		String[] players = new String[] { "Humans", "Bears" };

		RaceOptions raceOptions = OptionsFactory.getRaceOptions(players[0]);

		userPlayer = newUserPlayer(players[0], humanImage, null, raceOptions);

		// The second user reuses the Humans race options, as the computer player does in
		// createMap.
		secondUserPlayer = newUserPlayer(players[1], bearImage, null, raceOptions);

		solarSystem = newSolarSystem("SS1", 100, 100);
		homePlanet = newPlanet("SS1-A", solarSystem, userPlayer);

		secondSystem = newSolarSystem("SS2", 200, 100);
		computerPlanet = newPlanet("SS2-A", secondSystem, secondUserPlayer);

		solarSystem3 = newSolarSystem("SS3", 150, 100);
		ancientPlanet = newPlanet("SS3-A", solarSystem3, null, 100, 0.9);

		// The second user player answers getOwner in this map.
		actingPlayer = secondUserPlayer;

		serverProxy = (MotServerProxy) ProxyStore.getInstance();

		CompletedServerCallbackSyncroniser callbackSyncroniser = new CompletedServerCallbackSyncroniser();

		serverProxy.register("Humans", true, callbackSyncroniser, null);

		callbackSyncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);

		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Humans");
		// The Bears delegate casts to UserPlayerDelegate because Bears is a user player here.
		secondUserPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Bears");

		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);

		MainWindow.getExestingInstance().toGalaxyWindow();

		assertEquals("Player Human is correct", "Humans", userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", "Bears", secondUserPlayerDelegate.getName());
		// The cache holds only these two player delegates.
		assertEquals("Have two players", 2, DeligateCacheManager.getPlayers().length);

	}

	/**
	 * Three-race map on a galaxy resized to 400 by 200 before anything is placed: Humans at SS1
	 * (50,50), Bears at SS2 (250,50), and Birds owning SS3-A and SS3-B at SS3 (150,150) and SS4-A
	 * at SS4 (350,150). testInfluenceInDifferentGalaxy reads its sector grid.
	 */
	public void createMapWith4by2Sectors() throws Exception {

		// The size is set on the engine's stellar objects before any system is created, so every
		// system below is placed in the 400 by 200 galaxy.
		MotEngine.getInstance().getStellarObjectsNotNull().setSize(new Size(400, 200));

		String[] players = new String[] { "Humans", "Bears", "Birds" };

		RaceOptions raceOptions = OptionsFactory.getRaceOptions(players[0]);

		userPlayer = newUserPlayer(players[0], humanImage, null, raceOptions);

		computerPlayer = newPlayer(players[1], bearImage, raceOptions, players);

		computerPlayer2 = newPlayer(players[2], ghostImage, raceOptions, players);

		solarSystem = newSolarSystem("SS1", 50, 50);
		homePlanet = newPlanet("SS1-A", solarSystem, userPlayer);

		secondSystem = newSolarSystem("SS2", 250, 50);
		computerPlanet = newPlanet("SS2-A", secondSystem, computerPlayer);

		solarSystem3 = newSolarSystem("SS3", 150, 150);
		ancientPlanet = newPlanet("SS3-A", solarSystem3, computerPlayer2);
		// Birds owns two planets in SS3, which gives it more than one planet in that system.
		planet5 = newPlanet("SS3-B", solarSystem3, computerPlayer2);

		prizeSolarSystem = newSolarSystem("SS4", 350, 150);
		planet4 = newPlanet("SS4-A", prizeSolarSystem, computerPlayer2);

		// Bears answers getOwner, as in createMap.
		actingPlayer = computerPlayer;

		serverProxy = (MotServerProxy) ProxyStore.getInstance();

		CompletedServerCallbackSyncroniser callbackSyncroniser = new CompletedServerCallbackSyncroniser();

		serverProxy.register("Humans", true, callbackSyncroniser, null);

		callbackSyncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);

		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Humans");
		computerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer("Bears");
		secondComputerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer("Birds");

		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);

		MainWindow.getExestingInstance().toGalaxyWindow();

		assertEquals("Player Human is correct", "Humans", userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", "Bears", computerPlayerDelegate.getName());
		assertEquals("Player Birds is correct", "Birds", secondComputerPlayerDelegate
				.getName());
		// Three player delegates are expected: Humans, Bears and Birds.
		assertEquals("Have two players", 3, DeligateCacheManager.getPlayers().length);

	}

	/**
	 * Creates a game through the proxy instead of by hand: one user race and one computer race,
	 * Bears, with a five-turn limit and an 800 by 800 Size, then checks what the new-game setup
	 * put in the delegate cache.
	 */
	public void testNewGame() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testNewGame() *************************");

		serverProxy = (MotServerProxy) ProxyStore.getInstance();

		// Game speed 1 is used both for the game and for the Bears computer player.
		Double gameSpeed = new Double(1);
		int creationYears = 1;
		int turnLimit = 5;

		int turnPeriodLength = 1;

		// This Size is passed to NewGameData in the position after the turn period length.
		Size systemCount = new Size(800, 800);
		String player = "Humans";

		SetupOptions setupOptions = OptionsFactory.getSetupOptions(player);

		// The user player data goes to the engine first; its response is processed before newGame,
		// which receives the same data again.
		NewGameUserPlayerData newPlayer = new NewGameUserPlayerData(player, setupOptions,
				userPlayerImage, "WaterMan");
		
		serverProxy.newGameUserPlayer(newPlayer, null, null);
		serverProxy._processCommandResponse();

		NewGameDataComputerPlayerDetails[] computerDetails = new NewGameDataComputerPlayerDetails[] { new NewGameDataComputerPlayerDetails(
				"Bears", gameSpeed) };

		NewGameData newGameData = new NewGameData(computerDetails, gameSpeed, false,
				turnLimit, turnPeriodLength, systemCount, false);

		// newGame passes null for both callbacks, so its effects are read from the cache after the
		// response is processed.
		serverProxy.newGame(newPlayer, newGameData, null, null);

		serverProxy._processCommandResponse();

		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer(player);

		assertEquals("Player Human is correct", player, userPlayerDelegate.getName());

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		assertEquals("Have two players", 2, players.length);

		// Which of the two entries is the computer player is not assumed: whichever is a
		// ComputerPlayerDelegate is taken.
		computerPlayerDelegate = (ComputerPlayerDelegate) (players[1] instanceof ComputerPlayerDelegate ? players[1]
				: players[0]);

		// Six planets in the whole galaxy, of which each player owns one, as the two checks below
		// show.
		assertEquals("Have 6 planets players", 6, DeligateCacheManager.getPlanets().length);

		PlanetDelegate[] planets = DeligateCacheManager.getPlanets(userPlayerDelegate);

		assertEquals("Have 1 planets players", 1, planets.length);

		SolarSystemDelegate solarSystem = planets[0].getSolarSystem();

		// The home system lists the user as its first owner.
		assertEquals("Solar System has correct owner", player, solarSystem.getOwners()[0]);
		assertEquals("Solar System has correct owner", true, solarSystem
				.isOwnedBy(userPlayerDelegate));

		assertEquals("Have 1 planets players", 1, DeligateCacheManager.getPlanets(
				computerPlayerDelegate).length);

		SolarSystemDelegate solarSystem2 = planets[0].getSolarSystem();

		assertEquals("Solar System has correct owner", player, solarSystem2.getOwners()[0]);
		assertEquals("Solar System has correct owner", true, solarSystem2
				.isOwnedBy(userPlayerDelegate));

		// A new user starts with two crafts; the first is owned by the user and orbits the home
		// system rather than a planet.
		CraftDelegate[] crafts = DeligateCacheManager.getCrafts(userPlayerDelegate);

		assertEquals("Have 2 crafts", 2, crafts.length);
		assertEquals("Have 2 crafts", userPlayerDelegate.getName(), crafts[0].getOwner());
		assertEquals("Have 2 crafts", solarSystem.getName(), crafts[0].getOrbit()
				.getStellarObject());

		// The user is not automated while the computer player is.
		assertEquals(false, userPlayerDelegate.isAutomated());
		assertEquals(true, computerPlayerDelegate.isAutomated());

		// The delegate's home planet matches the engine player's home planet by name.
		assertEquals("Player has home planet", MotEngine.getInstance().getPlayersNotNull()
				.getPlayer(player).getHomePlanet().getName(), userPlayerDelegate
				.getHomePlanet().getName());

		// The new galaxy contains one nebula.
		assertEquals("Have 1 Nebula players", 1, DeligateCacheManager.getGalaxyDetails()
				.getNebulaeAsArray().length);

		// The starting designs come back in the order Coloniser, Scout.
		CraftDesign[] craftDesigns = userPlayerDelegate.getCraftDesigns().getCraftDesigns();

		assertEquals(2, craftDesigns.length);
		assertEquals("Coloniser", craftDesigns[0].getName());
		assertEquals("Scout", craftDesigns[1].getName());

	}

	/**
	 * As in a failed resume: the startup window hides, the loading message comes and goes, and
	 * the startup window shown again sits on the desktop pane that is showing.
	 */
	public void testStartupShownAgainAfterLoadingMessage() throws Exception {
		StartupWindow startup = new StartupWindow();
		startup.hide();
		new MessageWindow(null, startup, "Loading").hide();
		startup.show();
		// assertSame checks the very desktop pane of the galaxy view held by the main window's
		// galaxy configuration, not just any parent.
		assertSame(MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView().getDesktopPane(), startup.getParent());
	}

	/**
	 * Takes one relation through war, peace, non-aggression, trade and alliance by proxy requests,
	 * checking after each which treaties the delegate reports and which the relation still allows.
	 * Each request is followed by _processCommandResponse and then _processQueuedEvents, because
	 * treaty results reach the delegates partly as events.
	 */
	public void testRelationCommands() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testRelationCommands() *************************");

		createMap();

		userPlayer.addScanner(testScanner);

		// The two players start with diplomatic relations in the engine, before anything is
		// fetched.
		assertTrue(MotEngine.instance.getRelations().getRelationshipNotNull(
				userPlayer, computerPlayer).hasDiplomaticRelations());

		// The details fetch gives the user delegate its view of its relations, which the
		// assertions below read.
		serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSyncroniser, null);

		serverProxy._processCommandResponse();

		assertTrue(userPlayerDelegate.hasDiplomaticRelationsWith(computerPlayerDelegate));

		// With no treaty the delegate reports null rather than empty arrays for alliances, traders
		// and treaty names.
		assertNull(userPlayerDelegate.getAlliances());
		assertNull(userPlayerDelegate.getTraders());
		assertNull(userPlayerDelegate.getTreatyNames(computerPlayerDelegate));

		RelationDelegate relation = userPlayerDelegate.getRelation(computerPlayerDelegate);

		// With no treaty every kind is allowed except peace, which becomes possible only once a
		// war exists, as the checks after the declaration show.
		assertEquals(true, relation.canHaveAllianceTreaty());
		assertEquals(true, relation.canHaveNonAgressionTreaty());
		assertEquals(true, relation.canHaveTradeTreaty());
		assertEquals(true, relation.canHaveWarTreaty());
		assertEquals(false, relation.canHavePeaceTreaty());

		assertNull(computerPlayerDelegate.getAlliances());
		assertNull(computerPlayerDelegate.getTraders());

		assertNull(computerPlayerDelegate.getTreatyNames(userPlayerDelegate));

		// The relation value starts at 0.
		assertEquals(0, userPlayerDelegate.getRelation(computerPlayerDelegate).getValue());

		// declare war

		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer)
				.setValue(5100);

		// The engine relation was set to 5100 just above; the war request passes null callbacks,
		// and its response and events are drained by the two process calls that follow.
		serverProxy.requestTreatyWar(computerPlayerDelegate, null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		assertNull(userPlayerDelegate.getAlliances());
		assertNull(userPlayerDelegate.getTraders());
		assertEquals(L.warTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[0]);

		RelationDelegate relationZ1 = userPlayerDelegate
				.getRelation(computerPlayerDelegate);

		// 5100 is the value set on the engine relation before the request. At war only a peace
		// treaty can be added.
		assertEquals(5100, relationZ1.getValue());
		assertEquals(false, relationZ1.canHaveAllianceTreaty());
		assertEquals(false, relationZ1.canHaveNonAgressionTreaty());
		assertEquals(false, relationZ1.canHaveTradeTreaty());
		assertEquals(false, relationZ1.canHaveWarTreaty());
		assertEquals(true, relationZ1.canHavePeaceTreaty());

		// move the war's start date back so that peace can be requested

		((WarTreaty) MotEngine.instance.getRelations().getRelationship(userPlayer,
				computerPlayer).getTreatiesAsArray()[0]).setDateStarted(-100);

		// The war's start date was moved back to -100 just above, before peace is asked for.
		serverProxy.requestTreatyPeace(computerPlayerDelegate, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		assertNull(userPlayerDelegate.getAlliances());
		assertNull(userPlayerDelegate.getTraders());
		// Peace replaces war as the single treaty.
		assertEquals(L.peaceTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[0]);

		RelationDelegate relationZ2 = userPlayerDelegate
				.getRelation(computerPlayerDelegate);

		// After peace every kind is allowed again except peace, the same set as before the war.
		assertEquals(true, relationZ2.canHaveAllianceTreaty());
		assertEquals(true, relationZ2.canHaveNonAgressionTreaty());
		assertEquals(true, relationZ2.canHaveTradeTreaty());
		assertEquals(true, relationZ2.canHaveWarTreaty());
		assertEquals(false, relationZ2.canHavePeaceTreaty());

		// non aggression

		serverProxy.requestTreatyNonAgression(computerPlayerDelegate, callbackSyncroniser,
				null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		assertNull(userPlayerDelegate.getAlliances());
		assertNull(userPlayerDelegate.getTraders());
		// Non-aggression becomes the first treaty name.
		assertEquals(L.nonAggressionTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[0]);

		// trade deal

		serverProxy.requestTreatyTrade(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		assertNull(userPlayerDelegate.getAlliances());
		// A trade treaty puts Bears in the traders list and comes second in the treaty names,
		// after non-aggression.
		assertEquals(1, userPlayerDelegate.getTraders().getAsArray().length);
		assertEquals(computerPlayerDelegate.getName(), userPlayerDelegate.getTraders()
				.getAsArray()[0].getName());
		assertEquals(L.nonAggressionTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[0]);
		assertEquals(L.tradeTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[1]);

		// Alliance

		serverProxy.requestTreatyAlliance(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		// The alliance lists Bears as the one ally and takes the first treaty slot in place of
		// non-aggression, while trade stays second.
		assertEquals(1, userPlayerDelegate.getAlliances().length);
		assertEquals(computerPlayerDelegate.getName(), userPlayerDelegate.getAlliances()[0]);
		assertEquals(L.allianceTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[0]);
		assertEquals(L.tradeTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[1]);

		assertTrue(userPlayerDelegate.hasDiplomaticRelationsWith(computerPlayerDelegate));

		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer)
				.removeTreaty(AllianceTreaty.class);
		// The alliance is removed on the engine side and the value dropped to 10 before the
		// research treaty request, which the test then expects Bears to reject.
		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer)
				.setValue(10);

		clearEvents2();

		serverProxy.requestTreatyResearch(computerPlayerDelegate, callbackSyncroniser,
				null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		// The rejection arrives as a response event found among those notify recorded; its verb is
		// rejected.
		assertEquals("rejected",
				( (DiplomaticEventResearchTreatyResponseEvent) findLastEvent(DiplomaticEventResearchTreatyResponseEvent.class))
						.getResponseVerb());

		String[] treatiesA = userPlayerDelegate.getTreatyNames(computerPlayerDelegate);

		// Only trade remains: the alliance was removed straight from the engine and the rejected
		// research treaty added nothing.
		assertEquals(1, treatiesA.length);

		assertEquals(L.tradeTreaty, treatiesA[0]);

		// The value 10 set on the engine relation is what the delegate now reports.
		assertEquals(10, userPlayerDelegate.getRelation(computerPlayerDelegate).getValue());

		// getDiplomaticEvents

		String[] eventsArr = userPlayerDelegate.getDiplomaticEvents(computerPlayerDelegate);

		// One diplomatic event is listed so far: the earlier war declaration with its -5.
		assertEquals(1, eventsArr.length);

		assertEquals("Declaration of war (-5)", eventsArr[0]);

		// try again, which adds another diplomatic event

		serverProxy.requestTreatyResearch(computerPlayerDelegate, callbackSyncroniser,
				null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		String[] eventsArr2 = userPlayerDelegate.getDiplomaticEvents(computerPlayerDelegate);

		assertEquals(2, eventsArr2.length);

		assertEquals("Declaration of war (-5)", eventsArr2[0]);
		assertEquals("Annoying behaviour (-1)", eventsArr2[1]);

		// move out of proximity

		secondSystem.setLocation(new Location(900, 900));

		// SS2 was just moved to (900,900); ending the relations turn and refreshing the delegates
		// is what lets the client see the lost contact.
		MotEngine.instance.getRelations().endTurn();
		serverProxy.updateDelegates(callbackSyncroniser);

		serverProxy._processCommandResponse();

		assertFalse(userPlayerDelegate.hasDiplomaticRelationsWith(computerPlayerDelegate));

	}

	/**
	 * A technology fetch about another player needs spies: without any it fails with a
	 * ValidationError when the callback proxy processes its response; with defending spies and a
	 * player spy on Bears the fetch returns Bears' technologies.
	 */
	public void testFetchPlayerTechnology() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testFetchPlayerTechnology() *************************");

		createMap();

		// fails without spies

		try {
			serverProxy.fetchTechnologies(computerPlayerDelegate, callbackSyncroniser,
					clientCallbackProxy);
			serverProxy._processCommandResponse();
			clientCallbackProxy._processCommandResponse();
			// Reached only if no error was raised, which fails the test.
			fail("Should get a validation error");
		} catch (ValidationError ve) {

		}

		// with spies the technologies can be fetched

		MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);

		// Ten defending spies were given to the user just above; a player spy on Bears is placed
		// now, and the second fetch succeeds with both in place.
		userPlayer.getSpyCenter().addPlayerSpy(computerPlayer);

		serverProxy.fetchTechnologies(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// waitTillComplete returns the fetch result, which must list the same technologies Bears
		// holds in the engine.
		TechnologyListCR CR = (TechnologyListCR) callbackSyncroniser.waitTillComplete();

		assertSameTechnologies(computerPlayer.getTechnologies(), CR.getResultAsList());

	}

	private static final String SERVER_URL = "http://localhost:7999/main";
	
	
	/**
	 * Each treaty request is made on the engine by userPlayer, with actingPlayer switched to the
	 * user, and the resulting event must name Bears; the proxy then accepts the treaty and the
	 * engine relation must show it.
	 */
	public void testRelationEvents() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testRelationEvents() *************************");
		createMap();
		Relation relation = MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer);
		// The user acts for this proxy during these requests.
		actingPlayer = userPlayer;
		// lastEvent is cleared before every request so that each cast below reads the event that
		// request produced and not an older one.
		lastEvent = null;
		userPlayer.requestNonAgression(computerPlayer, null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventNonAggressionRequestEvent)lastEvent).getPlayer());
		// Accepting through the proxy completes the request made on the engine; the relation is
		// read from the engine after the response is processed.
		serverProxy.acceptNonAgressionTreaty(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, relation.isNonAgression());
		
		lastEvent = null;
		userPlayer.requestAliance(computerPlayer, null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventAllianceRequestEvent)lastEvent).getPlayer());
		serverProxy.acceptAllianceTreaty(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, relation.isAliance());
		
		lastEvent = null;
		// War is declared directly, so no acceptance step follows.
		userPlayer.declareWar(computerPlayer, null, false);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventDeclareWar)lastEvent).getPlayer());
		assertEquals(true, relation.isWar());
		
		lastEvent = null;
		userPlayer.requestPeace(computerPlayer, null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventPeaceRequestEvent)lastEvent).getPlayer());
		serverProxy.acceptPeaceTreaty(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, relation.isPeace());
		
		lastEvent = null;
		userPlayer.requestTradeRoute(computerPlayer, null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventTradeRouteRequestEvent)lastEvent).getPlayer());
		serverProxy.acceptTradeTreaty(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, relation.isTrade());
		
		lastEvent = null;
		userPlayer.requestResearchTreaty(computerPlayer, null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventResearchTreatyRequestEvent)lastEvent).getPlayer());
		serverProxy.acceptResearchTreaty(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
	}
	
	
	/**
	 * Checks the stellar-object delegates after registration, then adds a nebula, a black hole and
	 * asteroids on the engine side, each followed by updateDelegates so the cache picks the change
	 * up.
	 */
	public void testCanViewGalaxy() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testCanViewGalaxy() *************************");
		createMap();
		// Comp.sortByName gives a stable name order, so SS1 to SS4 sit at indexes 0 to 3.
		StellarObjectDelegate[] stellarObjects = (StellarObjectDelegate[]) Comp.sortByName(DeligateCacheManager.getStellarObjects());
		assertEquals(4, stellarObjects.length);
		assertEquals("SS1", stellarObjects[0].getName());
		assertEquals("SS2", stellarObjects[1].getName());
		assertEquals("SS3", stellarObjects[2].getName());
		assertEquals("SS4", stellarObjects[3].getName());
		StellarObjectDelegate ss1Deligate = DeligateCacheManager.getStellarObject("SS1");
		PlanetDelegate planetDeligate = DeligateCacheManager.getPlanet("SS1-A");
		assertEquals("SS1", ss1Deligate.getName());
		// SS1's delegate carries the location and owner set when the map was built.
		assertSameLocation(new Location(100,100), ss1Deligate.getLocation());
		assertEquals("Humans", ss1Deligate.getOwners()[0]);
		assertEquals("SS1-A", planetDeligate.getName());
		// The nebula is created at SS1's location with diameter 50; updateDelegates copies it into
		// the galaxy details, and it must equal the engine nebula.
		Nebula nebula = MotFactory.createNebula(new Location(100,100), 50);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		assertEquals(1, DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray().length);
		assertEquals(nebula, DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray()[0]);
		assertLocationCoords(100,100, DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray()[0].getLocation());
		// The nebula was created with a diameter of 50, which the delegate must carry exactly.
		assertEquals(50.0f, DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray()[0].getDiameter(), 0.0f);
		// The black hole appears under the name Black Hole1, which sorts before the SS names and
		// pushes them to indexes 1 to 4.
		BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(100,100));
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		stellarObjects = (StellarObjectDelegate[]) Comp.sortByName(DeligateCacheManager.getStellarObjects());
		assertEquals(5, stellarObjects.length);
		assertEquals("Black Hole1", stellarObjects[0].getName());
		assertEquals("SS1", stellarObjects[1].getName());
		assertEquals("SS2", stellarObjects[2].getName());
		assertEquals("SS3", stellarObjects[3].getName());
		assertEquals("SS4", stellarObjects[4].getName());
		assertSameLocation(blackHole.getLocation(), stellarObjects[0].getLocation());
		
		// The planet delegate fetched at the start is the object the update refreshes, so
		// hasAsteroids changes without a new lookup.
		assertFalse(planetDeligate.hasAsteroids());
		homePlanet.setHasAsteroids(true);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		assertTrue(planetDeligate.hasAsteroids());
	}
	
	
	/** A map with one craft at SS1, inside a nebula. */
	private GalaxyMapPanel mapWithCraftInsideNebula() throws Exception
	{
		// Builds on createMap, so the craft belongs to the user and SS1 is the home system.
		createMap();
		newCraft(standardCraftDesign, userPlayer, solarSystem);
		// The nebula is placed at SS1's own location, so the craft orbiting SS1 lies inside it.
		MotFactory.createNebula(new Location(100,100), 50);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		// refresh is called so the panel's objects include the craft and the nebula just cached
		// before callers read them.
		GalaxyMapPanel map = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyMapPanel();
		map.refresh();
		return map;
	}
	
	
	/**
	 * A craft inside a nebula is the first hit of a click, and a second click on it cycles on to
	 * the nebula, whose null delegate matches no craft.
	 */
	public void testClickCraftInsideNebula() throws Exception
	{
		GalaxyMapPanel map = mapWithCraftInsideNebula();
		GalaxyMapMoo moo = map.getObjects().getAllMoos()[0];
		// Clicks at the craft's centre, where both the craft and the nebula are hit.
		int x = moo.getCenterLocation().getX(), y = moo.getCenterLocation().getY();
		assertSame(moo, map.getObjects().getObjectItemAt(x, y));
		assertTrue(map.getObjects().getObjectItemAt(x, y) instanceof GalaxyMapNebula);
		// A third call at the same point wraps round to the craft again.
		assertSame(moo, map.getObjects().getObjectItemAt(x, y));
	}
	
	
	/**
	 * A click on a project notice beside a planet inside a nebula opens the planet and drops the
	 * notice.
	 */
	public void testClickNoticeInsideNebula() throws Exception
	{
		createMap();
		MotFactory.createNebula(new Location(100,100), 50);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		// The notice is added straight to the cache rather than through an event, for SS1-A and a
		// missile6 weapon design.
		DeligateCacheManager.addGalaxyMapNotice(new MotNoticeProjectComplete(0, "SS1-A", new WeaponDesign(missile6)));
		GalaxyMapPanel map = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyMapPanel();
		// The notice is measured with the panel's graphics, which a shown panel has.
		JFrame frame = new JFrame();
		frame.add(map);
		frame.pack();
		map.refresh();
		ActiveRectangle planet = map.getObjects().get("SS1-A");
		// The click lands one arrow width to the right of the planet's right edge, at its vertical
		// centre, beside the planet where the notice is placed.
		map.getObjects().click(planet.getRight() + GalaxyMapNotice.ARROW_WIDTH, planet.getCenterY());
		// Opening the planet from the notice removes it, so no notices remain.
		assertEquals(0, DeligateCacheManager.getGalaxyMapNotices().length);
		// Disposing the frame releases the window the test opened.
		frame.dispose();
	}
	
	
	/**
	 * A double-click on a craft inside a nebula opens the craft, whatever single clicks came before.
	 */
	public void testDoubleClickCraftInsideNebula() throws Exception
	{
		GalaxyMapPanel map = mapWithCraftInsideNebula();
		Location at = map.getObjects().getAllMoos()[0].getCenterLocation();
		// A single click first moves the hit cycle on; the double-click after it must still return
		// the craft.
		map.getObjects().click(at.getX(), at.getY());
		assertTrue(map.getObjects().doubleClick(at.getX(), at.getY()) instanceof GalaxyMapMoo);
		// Repeated with another click in between, so the double-click is checked with the cycle
		// moved on again.
		map.getObjects().click(at.getX(), at.getY());
		assertTrue(map.getObjects().doubleClick(at.getX(), at.getY()) instanceof GalaxyMapMoo);
		// The details windows fetch their design statistics on the engine thread: they finish here,
		// not in the next test's engine.
		serverProxy._processCommandResponse();
	}
	
	
	/**
	 * Moves one craft SS1 to SS2, then to SS3-A, then back to SS1-A through mooMoveCmd and end
	 * turns, checking orbit and navigator after each step, then checks region lookups and the
	 * refund for deleting a craft.
	 */
	public void testGalaxyCraftCommands() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testGalaxyCraftCommands() *************************");
		createMap();
		StellarObjectDelegate ss1Deligate = DeligateCacheManager.getStellarObject("SS1");
		StellarObjectDelegate ss2Deligate = DeligateCacheManager.getStellarObject("SS2");
		StellarObjectDelegate ss3Deligate = DeligateCacheManager.getStellarObject("SS3");
		PlanetDelegate ss1PlanetDeligate = DeligateCacheManager.getPlanet("SS1-A");
		DeligateCacheManager.getPlanet("SS2-A");
		PlanetDelegate ss3PlanetDeligate = DeligateCacheManager.getPlanet("SS3-A");
		PlayerDelegate[] players = DeligateCacheManager.getPlayers();
		// getPlayers is relied on to list the Humans user player first and the Bears player second.
		PlayerDelegate humans = players[0];
		// The second entry is used as the Bears player; it is not read below.
		PlayerDelegate bears = players[1];
		Craft h1Craft = newCraft(standardCraftDesign, userPlayer, solarSystem);
		Craft h2Craft = newCraft(standardCraftDesign, userPlayer, solarSystem);
		String h1Name = h1Craft.getName();
		String h2Name = h2Craft.getName();
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		MoveableOwnedObjectDelegate[] enties = DeligateCacheManager.getMoos();
		assertEquals(2, enties.length);
		assertEquals(h1Name, enties[0].getName());
		assertEquals(h2Name, enties[1].getName());
		assertEquals(150, enties[0].getRange());
		assertEquals(150, enties[1].getRange());
		
		// Ordering the move does not move the craft at once: it stays in SS1 orbit, with a
		// navigator set for SS2 and an ETA of 4 turns.
		serverProxy.mooMoveCmd(enties[0], ss2Deligate, null, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// The user-owned crafts are looked up under players[0], the Humans player.
		CraftDelegate[] crafts = DeligateCacheManager.getCrafts(humans);
		assertEquals("SS1", crafts[0].getOrbit().getStellarObject());
		assertNull(crafts[0].getOrbit().getPlanet());
		assertEquals("SS2", crafts[0].getNavigator().getDestination().getStellarObject());
		assertNull(crafts[0].getNavigator().getDestination().getPlanet());
		assertEquals(4, crafts[0].getNavigator().getEta());
		
		// After one turn the craft is in flight: no orbit, same destination.
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		crafts = DeligateCacheManager.getCrafts(humans);
		assertNull(crafts[0].getOrbit());
		assertEquals("SS2", crafts[0].getNavigator().getDestination().getStellarObject());
		assertNull(crafts[0].getNavigator().getDestination().getPlanet());
		
		// Five more end turns, six in all since the order, bring the craft into SS2 orbit.
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		// On arrival the navigator is cleared and the craft orbits SS2 itself, with no planet and
		// no fleet.
		crafts = DeligateCacheManager.getCrafts(humans);
		assertEquals(2, crafts.length);
		assertEquals(h1Name, crafts[0].getName());
		assertEquals(h2Name, crafts[1].getName());
		assertNull(crafts[0].getFleet());
		assertEquals("SS2", crafts[0].getOrbit().getStellarObject());
		assertNull(crafts[0].getOrbit().getPlanet());
		assertNull(crafts[0].getNavigator());
		
		// Giving a planet as well as its system sends the craft to that planet's orbit.
		serverProxy.mooMoveCmd(crafts[0], ss3Deligate, ss3PlanetDeligate, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		crafts = DeligateCacheManager.getCrafts(humans);
		assertEquals("SS2", crafts[0].getOrbit().getStellarObject());
		assertNull(crafts[0].getOrbit().getPlanet());
		assertEquals("SS3", crafts[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS3", crafts[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS3-A", crafts[0].getNavigator().getDestination().getPlanet());
		assertEquals("SS3-A", crafts[0].getNavigator().getDestination().getPlanet());
		
		// One turn later the craft is in flight towards SS3-A.
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		crafts = DeligateCacheManager.getCrafts(humans);
		assertOrbitEquals(null, crafts[0].getOrbit());
		assertEquals("SS3", crafts[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS3-A", crafts[0].getNavigator().getDestination().getPlanet());

		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		// The crafts array is not fetched again here, so these checks depend on the cached
		// delegates being updated in place.
		assertNull(crafts[0].getFleet());
		// Two more turns put the craft at SS3-A with its navigator cleared.
		assertEquals("SS3", crafts[0].getOrbit().getStellarObject());
		assertEquals("SS3-A", crafts[0].getOrbit().getPlanet());
		assertEquals(null, crafts[0].getNavigator());
		
		// The boolean true here leads to SS1-A being filled in as the destination planet although
		// none is given, as the checks below show.
		serverProxy.mooMoveCmd(crafts[0], ss1Deligate, null, true, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		crafts = DeligateCacheManager.getCrafts(humans);
		assertEquals("SS3", crafts[0].getOrbit().getStellarObject());
		assertEquals("SS3-A", crafts[0].getOrbit().getPlanet());
		assertEquals("SS1", crafts[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS1-A", crafts[0].getNavigator().getDestination().getPlanet());
		
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		crafts = DeligateCacheManager.getCrafts(humans);
		assertOrbitEquals(null, crafts[0].getOrbit());
		assertEquals("SS1", crafts[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS1-A", crafts[0].getNavigator().getDestination().getPlanet());
		// Two more turns bring the craft to SS1-A.
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		assertNull(crafts[0].getFleet());
		assertEquals("SS1", crafts[0].getOrbit().getStellarObject());
		assertEquals("SS1-A", crafts[0].getOrbit().getPlanet());
		assertEquals(null, crafts[0].getNavigator());
		// The second craft never moved and still orbits SS1 itself, with no navigator.
		assertEquals("SS1", crafts[1].getOrbit().getStellarObject());
		assertNull(crafts[1].getOrbit().getPlanet());
		assertNull(crafts[1].getNavigator());

		// The second craft is sent from SS1 to SS1-A in the same system; the region lookup right
		// after finds both crafts at SS1-A's orbit without any end turn.
		serverProxy.mooMoveCmd(crafts[1], ss1Deligate, ss1PlanetDeligate, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// The 50 by 50 rectangle from (75,75) covers SS1 at (100,100).
		Rectangle region = new Rectangle(75, 75, 50, 50);
		enties = DeligateCacheManager.getMOOsAt(region, false, ss1PlanetDeligate.getOrbit());
		assertEquals(2, enties.length);
		assertEquals(h1Name, enties[0].getName());
		assertEquals(h2Name, enties[1].getName());

		// Deleting a craft refunds money: funds go from 398 to 1198, a rise of 800.
		assertEquals(398, humans.getFunds());
		serverProxy.mooDeleteCmd(crafts[1], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		enties = DeligateCacheManager.getMOOsAt(region, false, ss1PlanetDeligate.getOrbit());
		assertEquals(1, enties.length);
		assertEquals(h1Name, enties[0].getName());
		assertEquals(1198, humans.getFunds());
	}
	
	
	/**
	 * Three new systems north of SS1 check that a system becomes visible only once a craft reaches
	 * it, that a money prize pays on arrival, and that a guarded prize is paid only after its
	 * guard is beaten.
	 */
	public void testVisited() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testVisited() *************************");
		createMap();
		// Funds are reset to 500 before each leg, and each check allows a delta of 100 around the
		// expected figure.
		this.userPlayer.setFunds(500);
		StellarObjectDelegate ss1StellarObject = DeligateCacheManager.getStellarObject("SS1");
		DeligateCacheManager.getPlanet("SS1-A");
		// Plain, Prize and GuardedPrize sit at (100,120), (100,140) and (100,160), 20 units apart
		// in a line from SS1.
		SolarSystem solarSystem1 = this.newSolarSystem("Plain",100, 120);
		SolarSystem solarSystem2 = this.newSolarSystem("Prize",100, 140);
		SolarSystem solarSystem3 = this.newSolarSystem("GuardedPrize",100, 160);
		Planet solarSystem3_planet1 = this.newPlanet("GuardedPrize-A", solarSystem3, null, 100, 0.9);
		
		// Prize and GuardedPrize each hold a MoneyPrize of 1000; Plain holds none.
		solarSystem2.setPrize(new MoneyPrize(1000));
		solarSystem3.setPrize(new MoneyPrize(1000));
		
		// add guard to guardedPrize
		MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();
		// A monster_small craft owned by the monster player guards GuardedPrize-A's orbit.
		CraftFactory.create("monster_small", monsterPlayer, monsterPlayer, solarSystem3_planet1.getOrbit(), false, false);
		PlayerDelegate[] players = DeligateCacheManager.getPlayers();
		PlayerDelegate monsterPlayerDelegate = players[0];
		new CraftDesign("TestFighter", lightHull, lightEngine, lightWeapon);
		// craft1 uses the weak design; craft2 a TestFighter with heavy hull, engine, shield,
		// armour, four heavy weapons and a heavy scanner.
		Craft craft1 = newCraft(weakCraftDesign, userPlayer, solarSystem);
		Craft craft2 = newCraft(new CraftDesign("TestFighter", heavyHull, heavyEngine, heavyShield, heavyArmour, heavyWeapon, heavyWeapon, heavyWeapon, heavyWeapon, heavyScanner), userPlayer, solarSystem);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		StellarObjectDelegate solarSystem1_sod = DeligateCacheManager.getStellarObject(solarSystem1.getName());
		StellarObjectDelegate solarSystem2_sod = DeligateCacheManager.getStellarObject(solarSystem2.getName());
		StellarObjectDelegate solarSystem3_sod = DeligateCacheManager.getStellarObject(solarSystem3.getName());
		DeligateCacheManager.getPlanet(solarSystem3_planet1.getName());
		CraftDelegate craft1d = DeligateCacheManager.getCraft(craft1.getName());
		CraftDelegate craft2d = DeligateCacheManager.getCraft(craft2.getName());
		
		// At the start only SS1 is visible; the three new systems are not.
		assertTrue(ss1StellarObject.isVisible());
		assertFalse(solarSystem1_sod.isVisible());
		assertFalse(solarSystem2_sod.isVisible());
		assertFalse(solarSystem3_sod.isVisible());
		
		// move craft1 to solarSystem1 should make solarSystem1 visible
		serverProxy.mooMoveCmd(craft1d, solarSystem1_sod, null, false, null, null);
		serverProxy._processCommandResponse();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// After the move and one end turn craft1 orbits Plain and Plain becomes visible; the other
		// two stay hidden.
		assertEquals(solarSystem1_sod.getName(),  craft1d.getOrbit().getStellarObject());
		assertTrue(ss1StellarObject.isVisible());
		assertTrue(solarSystem1_sod.isVisible());
		assertFalse(solarSystem2_sod.isVisible());
		assertFalse(solarSystem3_sod.isVisible());
		// Plain holds no prize, so funds stay near 500.
		assertEquals(500, userPlayerDelegate.getFunds(), 100);
		this.userPlayer.setFunds(500);

		// move craft1 to solarSystem2 should make solarSystem2 visible
		serverProxy.mooMoveCmd(craft1d, solarSystem2_sod, null, false, null, null);
		serverProxy._processCommandResponse();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(solarSystem2_sod.getName(),  craft1d.getOrbit().getStellarObject());
		// Reaching Prize pays its 1000, so funds sit near 500 + 1000 = 1500.
		assertEquals(1500, userPlayerDelegate.getFunds(), 100);
		assertTrue(ss1StellarObject.isVisible());
		assertTrue(solarSystem1_sod.isVisible());
		assertTrue(solarSystem2_sod.isVisible());
		assertFalse(solarSystem3_sod.isVisible());
		
		// move craft1 to solarSystem3 should make solarSystem3 visible after a won battle only
		this.userPlayer.setFunds(500);
		// The guarded system is reached by the weak craft first.
		serverProxy.mooMoveCmd(craft1d, solarSystem3_sod, null, false, null, null);
		serverProxy._processCommandResponse();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// battle
		NewBattleEvent newBattleEvent = (NewBattleEvent) this.findLastEvent(NewBattleEvent.class);
		// Arriving at GuardedPrize starts a battle; its name comes from the latest NewBattleEvent
		// notify recorded, and battleAutomateCmd fights it to the end.
		BattleDelegate battleDeligate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		serverProxy.battleAutomateCmd(battleDeligate, null, null);
		serverProxy._processCommandResponse();
		assertEquals(true, battleDeligate.hasEnded());
		BattleEndEvent battleEndEvent = (BattleEndEvent)this.findLastEvent(BattleEndEvent.class);
		// The weak craft1 is destroyed, leaving craft2 as the only user craft, so funds stay near
		// 500, the prize stays unclaimed at 1000 and GuardedPrize stays hidden.
		assertEquals(craft1d.getName(), battleEndEvent.getCraftDestroyd()[0]);
		assertEquals(1, DeligateCacheManager.getCrafts(userPlayerDelegate).length);
		assertEquals(craft2d, DeligateCacheManager.getCrafts(userPlayerDelegate)[0]);
		assertEquals(500, userPlayerDelegate.getFunds(), 100);
		assertTrue(ss1StellarObject.isVisible());
		assertTrue(solarSystem1_sod.isVisible());
		assertTrue(solarSystem2_sod.isVisible());
		assertFalse(solarSystem3_sod.isVisible());
		assertEquals(1000, ((MoneyPrize)solarSystem3.getPrizes()[0]).getAmount());
		this.userPlayer.setFunds(500);

		// ... with repeat this time with craft2 should make solarSystem3 visible && take prize
		serverProxy.mooMoveCmd(craft2d, solarSystem3_sod, null, false, null, null);
		// The heavy craft2 now goes to GuardedPrize and meets the same guard.
		serverProxy._processCommandResponse();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// battle
		newBattleEvent = (NewBattleEvent) this.findLastEvent(NewBattleEvent.class);
		battleDeligate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		serverProxy.battleAutomateCmd(battleDeligate, null, null);
		serverProxy._processCommandResponse();
		assertEquals(true, battleDeligate.hasEnded());
		battleEndEvent = (BattleEndEvent)this.findLastEvent(BattleEndEvent.class);
		// This time the monster craft, named monster_small1, is destroyed; the prize pays out,
		// funds reach about 1500 and GuardedPrize becomes visible.
		assertEquals("monster_small1", battleEndEvent.getCraftDestroyd()[0]);
		assertEquals(1, DeligateCacheManager.getCrafts(userPlayerDelegate).length);
		assertEquals(craft2d, DeligateCacheManager.getCrafts(userPlayerDelegate)[0]);
		assertEquals(1500, userPlayerDelegate.getFunds(), 100);
		assertTrue(ss1StellarObject.isVisible());
		assertTrue(solarSystem1_sod.isVisible());
		assertTrue(solarSystem2_sod.isVisible());
		assertTrue(solarSystem3_sod.isVisible());
		// Once claimed, the prize list of GuardedPrize becomes null.
		assertSameArray(null, solarSystem3.getPrizes());
	}
  
  /**
   * Puts two Bears crafts, one with a cloaking shield, in different places to check when the user
   * sees them: at SS1 both are seen, at SS2 neither, a home-planet scanner reveals only the
   * uncloaked one, and a user craft or transport in the same system reveals both.
   */
  public void testGalaxyCraftVisibility() throws Exception
  {                      
    Logger.logDebug("*******************************  DeligateTest.testGalaxyCraftVisibility() *************************");
    createMap();
    /*
     *  Craft visibility from the galaxy view
     */
    extraSystem = newSolarSystem("SS5", 300, 100);
    Craft cloaker = newCraft(testDefenderDesign, computerPlayer, solarSystem);
    // Adding cloak150Shield is the only difference between the two crafts.
    cloaker.getShields().add(cloak150Shield);
    Craft shiny = newCraft(testDefenderDesign, computerPlayer, solarSystem);

    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
    CraftDelegate cloakerD = (CraftDelegate)moos[0];
    CraftDelegate shinyD = (CraftDelegate)moos[1];
    assertEquals(cloaker.getName(), cloakerD.getName());
    assertEquals(shiny.getName(), shinyD.getName());
    // At SS1 the user sees both crafts, and the cache holds delegates for both.
    assertTrue(cloaker.isVisible(userPlayer)); 
    assertTrue(shiny.isVisible(userPlayer));      
    assertObjectPairMatches(cloaker, shiny, DeligateCacheManager.getMoos());    

    // transferTo moves both to SS2 orbit at once, out of the user's sight.
    cloaker.transferTo(new Orbit(secondSystem, null));
    shiny.transferTo(new Orbit(secondSystem, null));
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    assertFalse(cloaker.isVisible(userPlayer)); 
    assertFalse(shiny.isVisible(userPlayer));
    // With nothing visible getMoos returns null, not an empty array.
    assertNull(DeligateCacheManager.getMoos());
    
    // give the home planet scanners to make the system visible
    homePlanet.setScanners(new Scanners(photon150Scanner));
    // photon150Scanner on the home planet was just given; after the update only the uncloaked
    // craft is visible.
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    assertFalse(cloaker.isVisible(userPlayer)); // still cloaked
    assertTrue(shiny.isVisible(userPlayer));    // shiny
    assertObjectMatchesDelegates(shiny, DeligateCacheManager.getMoos());
    
    // verify fleet name in galaxy view
    new CraftJoinFleetCmd(cloaker, computerPlayer).run();
    // Joining both Bears crafts into one fleet runs the engine command directly, not through the
    // proxy.
    new CraftJoinFleetCmd(shiny, computerPlayer).run();
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    MoveableOwnedObjectDelegate[] moos2 = DeligateCacheManager.getMoos();
    // The two crafts now show as a single moo named Fleet1.
    assertEquals(1, moos2.length);
    assertEquals("Fleet1", moos2[0].getName());
    // Destroying the fleet leaves both crafts as separate objects for the checks below.
    cloaker.getFleet().destroy();
    
    // move both craft next to an own craft without scanners
    cloaker.transferTo(new Orbit(extraSystem, null));
    // Both crafts move to SS5, where the user has nothing yet.
    shiny.transferTo(new Orbit(extraSystem, null));
    // The escort's design has only a hull and an engine, yet being in SS5 with them is enough for
    // the user to see both Bears crafts.
    Craft escort = newCraft(new CraftDesign("NoScannerCraft", flyer30, fusion25Engine), userPlayer, extraSystem);
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    assertTrue(cloaker.isVisible(userPlayer)); 
    assertTrue(shiny.isVisible(userPlayer));
    assertTrue(escort.isVisible(userPlayer));
    MoveableOwnedObjectDelegate[] moos3 = DeligateCacheManager.getMoos();
    // The cache then holds the escort and both Bears crafts.
    assertObjectTripleMatches(escort, cloaker, shiny, moos3);
    
    serverProxy.mooDeleteCmd(moos3[0], null, null); // terminate one craft
    serverProxy._processCommandResponse();
    // After the delete the user has no crafts left and both Bears crafts drop out of view.
    assertEquals(0, userPlayer.getCrafts().length);
    assertFalse(cloaker.isVisible(userPlayer)); 
    assertFalse(shiny.isVisible(userPlayer));
    assertNull(DeligateCacheManager.getMoos());
    
    // a transport in the system brings the craft back into view
    Transport transport = newTransportWithStationLoaded(homePlanet, spaceStation);
    // A transport moved into SS5 makes both crafts visible in the engine at once; the update then
    // brings all three into the cache.
    transport.transferTo(new Orbit(extraSystem, null));
    assertTrue(cloaker.isVisible(userPlayer)); 
    assertTrue(shiny.isVisible(userPlayer));
    
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    assertObjectTripleMatches(transport, cloaker, shiny, DeligateCacheManager.getMoos());
  }     
  
  /**
   * Builds Fleet1 from two SS1 crafts, flies it to SS2 and then SS3-A, adds a third craft that
   * started in SS3, then checks region-and-orbit lookups as crafts leave the fleet and are deleted
   * one by one.
   */
  public void testGalaxyFleetCommands() throws Exception
  {                              
    Logger.logDebug("*******************************  DeligateTest.testGalaxyFleetCommands() *************************");

    createMap(); 
    StellarObjectDelegate stellarObject1 = DeligateCacheManager.getStellarObject("SS1");
    StellarObjectDelegate stellarObject2 = DeligateCacheManager.getStellarObject("SS2");
    StellarObjectDelegate stellarObject3 = DeligateCacheManager.getStellarObject("SS3");
    DeligateCacheManager.getPlanet("SS1-A");
    DeligateCacheManager.getPlanet("SS2-A");
    PlanetDelegate p3Planet = DeligateCacheManager.getPlanet("SS3-A");
    
    PlayerDelegate[] pds = DeligateCacheManager.getPlayers();
    // The Humans player is taken as the first cached player; the second is not read below.
    PlayerDelegate human = pds[0];
    PlayerDelegate alien = pds[1];
    
    Craft fighter  = newCraft(testFighterDesign,  userPlayer, solarSystem);
    Craft defender = newCraft(testDefenderDesign, userPlayer, solarSystem);
    // deff1 starts in SS3 itself, not at SS1 with the other two.
    Craft deff1 = newCraft(testDefenderDesign,    userPlayer, solarSystem3);   
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();    
    String fighterShortTypeName   = fighter.getName();
    String defenderShortTypeName  = defender.getName();  
    String defenderShortTypeName2 = deff1.getName();
        
    CraftDelegate[] a = new CraftDelegate[3];
    CraftDelegate[] cs = DeligateCacheManager.getCrafts(human);
    // The three crafts keep this name order throughout; a holds them in that order.
    a = assertDelegateNames(cs, a, fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2); 
    assertEquals("SS1",  a[0].getOrbit().getStellarObject());
    assertNull(a[0].getOrbit().getPlanet());        
    assertNull(a[0].getNavigator());
 

    // getCraftsAt filters by player and stellar object, so the craft at SS3 is left out.
    CraftDelegate[] craftsAtSS1 = DeligateCacheManager.getCraftsAt(human, stellarObject1);
    assertEquals(2, craftsAtSS1.length);
    assertEquals(fighterShortTypeName,  craftsAtSS1[0].getName());
    assertEquals(defenderShortTypeName, craftsAtSS1[1].getName());

    // ** CraftDelegate 'a[0]' ** joins fleet 
    serverProxy.joinFleetCmd(a[0], callbackSyncroniser, null);
    // Joining a craft that has no fleet creates Fleet1 with that craft alone; the fleet's image is
    // the flyer hull in blue, the user's craft colour as testEndTurnFlushedState shows.
    serverProxy._processCommandResponse();
    CraftDelegate[] b = assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", b[0].getFleet());
    assertNull(b[1].getFleet());
    assertEquals(1, b[0].getFleetDelegate().getCrafts().length);
    assertEquals("images/crafts/hull_flyer_blue.png", b[0].getFleetDelegate().getImage());
  
    // ** CraftDelegate 'defenderShortTypeName' ** joins fleet
    serverProxy.joinFleetCmd(b[1], callbackSyncroniser, null);
    // A second craft at the same place joins the existing Fleet1 instead of starting another
    // fleet.
    serverProxy._processCommandResponse();
    CraftDelegate[] c = assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", c[0].getFleet());
    assertEquals("Fleet1", c[1].getFleet());
    assertEquals(2, c[0].getFleetDelegate().getCrafts().length);
    assertEquals("images/crafts/hull_flyer_blue.png", c[0].getFleetDelegate().getImage());    
           
    // move Fleet1 towards SS2   
    serverProxy.mooMoveCmd(DeligateCacheManager.getMoo(c[1].getFleet()), stellarObject2, null, false, callbackSyncroniser, null);    
    // The move is sent to the fleet moo looked up by name; the crafts keep their fleet, and the
    // fleet's orbit and navigator carry the move.
    serverProxy._processCommandResponse();
    
    CraftDelegate[] d = assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", d[0].getFleet());
    assertEquals("Fleet1", d[1].getFleet());
    assertEquals("SS1", d[1].getFleetDelegate().getOrbit().getStellarObject());
    assertNull(d[1].getFleetDelegate().getOrbit().getPlanet());
    assertEquals("SS2", d[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
    assertNull(d[1].getFleetDelegate().getNavigator().getDestination().getPlanet());
    
    // cycle & verify travel of Fleet [SS1] > [SS2]    
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    // After one turn the fleet is in flight towards SS2.
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();

    CraftDelegate[] e = assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", e[0].getFleet());
    assertEquals("Fleet1", e[1].getFleet());
    assertNull(e[1].getFleetDelegate().getOrbit());
    assertEquals("SS2"   , e[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
    assertNull(e[1].getFleetDelegate().getNavigator().getDestination().getPlanet());
   
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
        
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    
    // Six turns after the order the fleet orbits SS2 with no navigator, the same trip length as a
    // single craft in testGalaxyCraftCommands.
    CraftDelegate[] f = assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", f[0].getFleet());
    assertEquals("Fleet1", f[1].getFleet());
    assertEquals("SS2", f[1].getFleetDelegate().getOrbit().getStellarObject());
    assertNull(f[1].getFleetDelegate().getOrbit().getPlanet());
    assertNull(f[1].getFleetDelegate().getNavigator());
    
    
  // move Fleet1 towards SS3     
    serverProxy.mooMoveCmd(DeligateCacheManager.getMoo(f[1].getFleet()), stellarObject3, p3Planet, false, callbackSyncroniser, null);
    // The fleet is now sent to SS3-A.
    serverProxy._processCommandResponse();
  // verify command
    CraftDelegate[] g = assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", g[0].getFleet());
    assertEquals("Fleet1", g[1].getFleet());
    assertEquals("SS2", g[1].getFleetDelegate().getOrbit().getStellarObject());
    assertEquals("SS3", g[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
    assertEquals("SS3-A", g[1].getFleetDelegate().getNavigator().getDestination().getPlanet());

    // round of space flight
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    // *verify command results
    CraftDelegate[] crafts = assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", crafts[0].getFleet());
    assertEquals("Fleet1", crafts[1].getFleet());
    assertOrbitEquals(null, crafts[1].getFleetDelegate().getOrbit());
    assertEquals("SS3", crafts[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
    assertEquals("SS3-A", crafts[1].getFleetDelegate().getNavigator().getDestination().getPlanet());

    // cycle turns and wait craft to arrive to destination
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    // Two more turns put the fleet in SS3-A orbit; each member reports that orbit and has no
    // navigator of its own.
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    
    // *verify command results
    CraftDelegate[] i = assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", i[0].getFleet());
    assertEquals("Fleet1", i[1].getFleet());
    assertEquals("SS3",   i[1].getFleetDelegate().getOrbit().getStellarObject());
    assertEquals("SS3-A",        i[1].getFleetDelegate().getOrbit().getPlanet());
    assertEquals("SS3",   i[0].getOrbit().getStellarObject());
    assertEquals("SS3-A",        i[0].getOrbit().getPlanet());
    assertEquals("SS3",   i[1].getOrbit().getStellarObject());
    assertEquals("SS3-A",        i[1].getOrbit().getPlanet());
    assertEquals(i[0].getFleet(), i[1].getFleet());
    assertEquals(null, i[0].getFleetDelegate().getNavigator());
    assertEquals(null, i[0].getNavigator());
    assertEquals(null, i[1].getNavigator());   
    
    // The rectangle from (125,75), 50 by 50, covers SS3 at (150,100).
    Rectangle rHelp = new Rectangle(125, 75, 50, 50);
    
    /* 
     *  Searching by rectangle and orbit
     */
    OrbitVO orbit3 = p3Planet.getOrbit();
    OrbitVO orbit3ss = stellarObject3.getOrbit();
    
    // The same rectangle gives different moos for different orbits: SS3-A's orbit has Fleet1 with
    // its two crafts, SS3's system orbit has the lone deff1.
    MoveableOwnedObjectDelegate[] mooArray = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3);
    assertEquals(1, mooArray.length);
    assertEquals(fighterShortTypeName,  ((FleetDelegate)mooArray[0]).getCrafts()[0].getName());
    assertEquals(defenderShortTypeName, ((FleetDelegate)mooArray[0]).getCrafts()[1].getName());
    MoveableOwnedObjectDelegate[] mooArray2 = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3ss);
    assertEquals(1, mooArray2.length);
    assertEquals(defenderShortTypeName2, mooArray2[0].getName());
     
    
        

  // move Craft towards SS3 
    serverProxy.mooMoveCmd(i[2], stellarObject3, p3Planet, false, callbackSyncroniser, null);
    // The third craft is in SS3 system orbit, so the move to SS3-A in the same system takes effect
    // at once, as the orbit check right after shows.
    serverProxy._processCommandResponse();

    // third craft now at [SS3-A]
    assertEquals("SS3", i[2].getOrbit().getStellarObject());
    assertEquals("SS3-A", i[2].getOrbit().getPlanet());

    // join craft in fleet
    serverProxy.joinFleetCmd(i[2], callbackSyncroniser, null);
    // Joining at SS3-A adds it to Fleet1, which then holds three crafts.
    serverProxy._processCommandResponse();
    // *verify commands
    CraftDelegate[] joinedDelegates = assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", joinedDelegates[0].getFleet());
    assertEquals("Fleet1", joinedDelegates[1].getFleet());
    assertEquals("SS3", joinedDelegates[2].getOrbit().getStellarObject());
    assertEquals("SS3-A", joinedDelegates[2].getOrbit().getPlanet());
    assertEquals(3, joinedDelegates[0].getFleetDelegate().getCrafts().length); 
    
    MoveableOwnedObjectDelegate[] mooArray3 = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3);
    assertEquals(1, mooArray3.length);
    assertEquals(fighterShortTypeName,  ((FleetDelegate)mooArray3[0]).getCrafts()[0].getName());
    assertEquals(defenderShortTypeName, ((FleetDelegate)mooArray3[0]).getCrafts()[1].getName());
    assertEquals(defenderShortTypeName2, ((FleetDelegate)mooArray3[0]).getCrafts()[2].getName());
    

    
 // leave fleet
    serverProxy.craftLeaveFleetCmd(joinedDelegates[0], callbackSyncroniser, null);  
    // The fighter leaves the fleet; in the engine it has no fleet, and the lookup finds it as its
    // own moo ahead of the fleet.
    serverProxy._processCommandResponse();
    
    // *verify commands
    assertEquals(null, fighter.getFleet());
    
    MoveableOwnedObjectDelegate[] mooArray4 = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3);
    assertEquals(2, mooArray4.length);
    assertEquals(fighterShortTypeName, mooArray4[0].getName());
    
    assertEquals(defenderShortTypeName,((FleetDelegate)mooArray4[1]).getCrafts()[0].getName());
    assertEquals(defenderShortTypeName2, ((FleetDelegate)mooArray4[1]).getCrafts()[1].getName());
    
    // *** map delete ***

    // delete a fleet member
    serverProxy.mooDeleteCmd(joinedDelegates[1], callbackSyncroniser, null);
    // Deleting one fleet member leaves the fleet with its remaining member, deff1.
    serverProxy._processCommandResponse();

    MoveableOwnedObjectDelegate[] mooArray5 = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3);
    assertEquals(2, mooArray5.length);
    assertEquals(fighterShortTypeName, mooArray5[0].getName());
    assertEquals(1, ((FleetDelegate)mooArray5[1]).getCrafts().length);

    assertEquals(defenderShortTypeName2, ((FleetDelegate)mooArray5[1]).getCrafts()[0].getName());

    // Deleting the last member leaves no fleet, only the fighter.
    serverProxy.mooDeleteCmd(joinedDelegates[2], callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    MoveableOwnedObjectDelegate[] mooArray6 = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3);
    assertEquals(1, mooArray6.length);
    assertEquals(fighterShortTypeName, mooArray6[0].getName());

    serverProxy.mooDeleteCmd(joinedDelegates[0], callbackSyncroniser, null);
    serverProxy._processCommandResponse();

    // Once the fighter is deleted too, the lookup returns null.
    assertNull(DeligateCacheManager.getMOOsAt(rHelp, false, orbit3));
    }
    
    /**
     * Joins five fighters and a transport in several ways: joining crafts[4] starts Fleet1,
     * joining the fleet moo gathers the other four fighters, a transport cannot join, two fighters
     * that leave and join again at SS1 form Fleet2, Fleet2 merges into Fleet1 at SS1-A, and
     * deleting the merged fleet keeps all five crafts.
     */
    public void testFleetJoinFleetCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testFleetJoinFleetCommands() *************************");
        createMap();
        
        // Grab some naughty objects (bypassing syncronisation mechanism!)
        // But we've done a lot of stuff behind the servers back
        StellarObjectDelegate stellarObject1 = DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS4");
        PlanetDelegate planet1A = DeligateCacheManager.getPlanet("SS1-A");

        PlayerDelegate[] players = DeligateCacheManager.getPlayers();
        // These local delegates share their names with the engine-player fields, which are
        // therefore reached as this.userPlayer and this.solarSystem below.
        PlayerDelegate userPlayer = players[0];
        PlayerDelegate computerPlayer = players[1];
        
        // Create some craft 
        newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        
        // Create a freighter 
        Transport transport = new Transport(this.userPlayer);
        // A transport is handed to the user's transport manager and given a task to carry ten
        // colonists from the home planet, whose population is set to 100 first, so it appears on
        // the map as Transport1.
        this.userPlayer.getTransportManager().setTransport(transport);
        
        this.homePlanet.setPopulation(100.0);
        new TransportTaskMoveColonists(transport, homePlanet, null, 10);
        
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // Send the freighter to solar system 1
        serverProxy.mooMoveCmd(DeligateCacheManager.getMoo("Transport1"), stellarObject1, null, false, null, null);
        // Transport1 is sent to SS1 system orbit; the delegates are refreshed afterwards.
        serverProxy._processCommandResponse();
        
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        // Join 5 fighters to a fleet
        CraftDelegate[] crafts = assertNames(DeligateCacheManager.getCrafts(userPlayer), new CraftDelegate[5], "TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5");
        // Fleet: [5]
        serverProxy.joinFleetCmd(crafts[4], callbackSyncroniser, null);
        // Joining the fifth fighter makes Fleet1 with that craft alone; the moo list then holds
        // four lone fighters, the fleet and the transport, in that order.
        serverProxy._processCommandResponse();
        
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        moos = assertNames(moos, new MoveableOwnedObjectDelegate[6], "TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4", "Fleet1", "Transport1");
        MotCraftDelegate craft = (MotCraftDelegate) moos[0];
        assertNull(craft.getFleet());
        craft = (MotCraftDelegate) moos[1];
        assertNull(craft.getFleet());
        craft = (MotCraftDelegate) moos[2];
        assertNull(craft.getFleet());
        craft = (MotCraftDelegate) moos[3];
        assertNull(craft.getFleet());
        FleetDelegate fleet = (FleetDelegate) moos[4];
        assertNames(fleet.getCrafts(), new MotCraftDelegate[1], "TestFighter5");
        
        TransportDelegate transportDel = (TransportDelegate) moos[5];
        assertEquals("Transport1", transportDel.getName());

        // Joining invalid moo should blow up
        try
        {
            // A transport is not a valid fleet member; the validation error reaches the test when
            // errorHandler processes its response.
            serverProxy.joinFleetCmd((MoveableOwnedObjectDelegate) transportDel, callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Should get a validation error");
        }
        catch (ValidationError e) {}

        // Join fleet1
        serverProxy.joinFleetCmd((MoveableOwnedObjectDelegate) fleet, callbackSyncroniser, null);
        // Joining with the fleet moo itself pulls the four other fighters at the same place into
        // Fleet1.
        serverProxy._processCommandResponse();
        
        moos = DeligateCacheManager.getMoos();
        moos = assertNames(moos, new MoveableOwnedObjectDelegate[2], "Fleet1", "Transport1");
        fleet = (FleetDelegate) moos[0];
        // Fleet: [1,2,3,4,5]
        assertNames(fleet.getCrafts(), new CraftDelegate[5], "TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5");

        // Remove 2 fighters from the fleet
        // Fleet: [3,4,5]
        serverProxy.craftLeaveFleetCmd(crafts[0], callbackSyncroniser, null);
        // The crafts array fetched earlier is reused; its first two entries are TestFighter1 and
        // TestFighter2.
        serverProxy._processCommandResponse();
        serverProxy.craftLeaveFleetCmd(crafts[1], callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        moos = DeligateCacheManager.getMoos();
        // The fleet is listed first, then the two lone fighters, then the transport.
        moos = assertNames(moos, new MoveableOwnedObjectDelegate[4], "Fleet1", "TestFighter1", "TestFighter2", "Transport1");
        
        // Move the fleets to the solar system
        serverProxy.mooMoveCmd(moos[0], stellarObject1, planet1A, false, null, null);
        // The move within SS1 to SS1-A takes effect at once; only the fleet moves, while the two
        // lone fighters and the transport stay at SS1 system orbit.
        serverProxy._processCommandResponse();
        
        assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
        assertEquals("SS1", ((MotCraftDelegate) moos[1]).getOrbit().getStellarObject());
        assertEquals("SS1", ((MotCraftDelegate) moos[2]).getOrbit().getStellarObject());
        assertEquals("SS1", ((TransportDelegate) moos[3]).getOrbit().getStellarObject());
        assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
        assertNull(((MotCraftDelegate) moos[1]).getOrbit().getPlanet());
        assertNull(((MotCraftDelegate) moos[2]).getOrbit().getPlanet());
        assertNull(((TransportDelegate) moos[3]).getOrbit().getPlanet());
        
        // Join the craft to the fleet
        fleet = (FleetDelegate) moos[0];
        // Fleet: [3,4,5]
        assertNames(fleet.getCrafts(), new CraftDelegate[3], "TestFighter3", "TestFighter4", "TestFighter5");
        // The two lone fighters at SS1 system orbit do not join Fleet1, which is at SS1-A; instead
        // they form Fleet2 together.
        serverProxy.joinFleetCmd(moos[1], callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.joinFleetCmd(moos[2], callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        moos = DeligateCacheManager.getMoos();
        moos = assertNames(moos, new MoveableOwnedObjectDelegate[3], "Fleet1", "Transport1", "Fleet2");
        
        fleet = (FleetDelegate) moos[0];
        assertNames(fleet.getCrafts(), new MotCraftDelegate[3], "TestFighter3", "TestFighter4", "TestFighter5");
        transportDel = (TransportDelegate) moos[1];
        assertEquals("Transport1", transportDel.getName());
        fleet = (FleetDelegate) moos[2];
        assertNames(fleet.getCrafts(), new MotCraftDelegate[2], "TestFighter1", "TestFighter2");

        assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
        assertEquals("SS1", ((TransportDelegate) moos[1]).getOrbit().getStellarObject());
        assertEquals("SS1", ((FleetDelegate) moos[2]).getOrbit().getStellarObject());
        assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
        assertNull(((TransportDelegate) moos[1]).getOrbit().getPlanet());
        assertNull(((FleetDelegate) moos[2]).getOrbit().getPlanet());

        // Move the craft to the planet
        serverProxy.mooMoveCmd(moos[2], stellarObject1, planet1A, false, null, null);
        // Fleet2 now moves to SS1-A, the same orbit as Fleet1.
        serverProxy._processCommandResponse();

        // Join both fleets together again
        // Targets - validate that fleet auctually moved to planet
        moos = DeligateCacheManager.getMoos();
        moos = assertNames(moos, new MoveableOwnedObjectDelegate[3], "Fleet1", "Transport1", "Fleet2");

        assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
        assertEquals("SS1", ((TransportDelegate) moos[1]).getOrbit().getStellarObject());
        assertEquals("SS1", ((FleetDelegate) moos[2]).getOrbit().getStellarObject());
        assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
        assertNull(((TransportDelegate) moos[1]).getOrbit().getPlanet());
        assertEquals("SS1-A", ((FleetDelegate) moos[2]).getOrbit().getPlanet());

        fleet = (FleetDelegate) moos[0];
        // Fleet: [3,4,5]
        assertNames(fleet.getCrafts(), new MotCraftDelegate[3], "TestFighter3", "TestFighter4", "TestFighter5");
        transportDel = (TransportDelegate) moos[1];
        assertEquals("Transport1", transportDel.getName());
        fleet = (FleetDelegate) moos[2];
        assertNames(fleet.getCrafts(), new MotCraftDelegate[2], "TestFighter1", "TestFighter2");
        
        // Joining Fleet2 when both fleets share an orbit merges it into Fleet1, giving five
        // crafts.
        serverProxy.joinFleetCmd(moos[2], callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        
        // Kill the fleet
        moos = DeligateCacheManager.getMoos();
        moos = assertNames(moos, new MoveableOwnedObjectDelegate[2], "Fleet1", "Transport1");

        fleet = (FleetDelegate) moos[0];
        // Fleet: [1,2,3,4,5]
        assertNames(fleet.getCrafts(), new CraftDelegate[5], "TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5");

        // Deleting a fleet moo removes only the fleet: the five crafts come back as separate moos
        // at SS1-A with no fleet.
        serverProxy.mooDeleteCmd(moos[0], callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // Check fighters still exist
        moos = DeligateCacheManager.getMoos();
        moos = assertNames(moos, new MoveableOwnedObjectDelegate[6], "TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5", "Transport1");
        assertNull(((MotCraftDelegate) moos[0]).getFleet());
        assertNull(((MotCraftDelegate) moos[1]).getFleet());
        assertNull(((MotCraftDelegate) moos[2]).getFleet());
        assertNull(((MotCraftDelegate) moos[3]).getFleet());
        assertNull(((MotCraftDelegate) moos[4]).getFleet());
        assertEquals("Transport1", ((TransportDelegate) moos[5]).getName());

        assertEquals("SS1", ((CraftDelegate) moos[0]).getOrbit().getStellarObject());
        assertEquals("SS1", ((CraftDelegate) moos[1]).getOrbit().getStellarObject());
        assertEquals("SS1", ((CraftDelegate) moos[2]).getOrbit().getStellarObject());
        assertEquals("SS1", ((CraftDelegate) moos[3]).getOrbit().getStellarObject());
        assertEquals("SS1", ((CraftDelegate) moos[4]).getOrbit().getStellarObject());
        assertEquals("SS1", ((TransportDelegate) moos[5]).getOrbit().getStellarObject());
        assertEquals("SS1-A", ((CraftDelegate) moos[0]).getOrbit().getPlanet());
        assertEquals("SS1-A", ((CraftDelegate) moos[1]).getOrbit().getPlanet());
        assertEquals("SS1-A", ((CraftDelegate) moos[2]).getOrbit().getPlanet());
        assertEquals("SS1-A", ((CraftDelegate) moos[3]).getOrbit().getPlanet());
        assertEquals("SS1-A", ((CraftDelegate) moos[4]).getOrbit().getPlanet());
        assertNull(((TransportDelegate) moos[5]).getOrbit().getPlanet());
    }
    
    /**
     * Checks engine upgrades: with no better engine nothing changes; once the user gains
     * fusion25xEngine, upgrading all user crafts raises range from 150 to 200 but leaves the Bears
     * craft alone; with fusion40Engine, one craft and then the fleet reach range 250.
     */
    public void testUpgradeEngineCommand() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testUpgradeEngineCommand() *************************");
        createMap();

        // Grab some naughty objects (bypassing syncronisation mechanism!)
        // But we've done a lot of stuff behind the servers back
        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");

        PlayerDelegate[] players = DeligateCacheManager.getPlayers();
        // These local delegates share their names with the engine-player fields, which are reached
        // as this.userPlayer below.
        PlayerDelegate userPlayer = players[0];
        PlayerDelegate computerPlayer = players[1];
        
        // Create some craft 
        CraftDesign design = new CraftDesign("TF", flyer30, fusion25Engine);
        Craft craft1 = newCraft(design, this.userPlayer, this.solarSystem);
        Craft craft2 = newCraft(design, this.userPlayer, this.solarSystem);
        Craft craft3 = newCraft(design, this.userPlayer, this.solarSystem);
        // The fourth craft belongs to Bears, so the user's upgrades must never touch it.
        Craft craft4 = newCraft(design, this.computerPlayer, this.solarSystem);
        String craft1Name = craft1.getName();
        String craft2Name = craft2.getName();
        String craft3Name = craft3.getName();
        String craft4Name = craft4.getName();
        
        // Update delegates and get moos
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        // Sorted by name the four crafts come in creation order, the Bears craft last.
        MoveableOwnedObjectDelegate[] moos = (MoveableOwnedObjectDelegate[]) Comp.sortByName(DeligateCacheManager.getMoos());

        assertEquals(4, moos.length);
        assertEquals(craft1Name, moos[0].getName());
        assertEquals(craft2Name, moos[1].getName());
        assertEquals(craft3Name, moos[2].getName());
        assertEquals(craft4Name, moos[3].getName());

        // Join 1&2 to a fleet
        serverProxy.joinFleetCmd((CraftDelegate) moos[0], callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        
        serverProxy.joinFleetCmd((CraftDelegate) moos[1], callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // After the two joins the cache lists Fleet1, then the third user craft, then the Bears
        // craft; craft2Del holds the third user craft and craft3Del the Bears craft.
        moos = DeligateCacheManager.getMoos();
        
        FleetDelegate fleet = (FleetDelegate) moos[0];
        CraftDelegate craft2Del = (CraftDelegate) moos[1];
        CraftDelegate craft3Del = (CraftDelegate) moos[2];
        
        assertEquals(3, moos.length);
        assertEquals(2, fleet.getCrafts().length);
        assertSame(craft1Name, fleet.getCrafts()[0].getName());
        assertSame(craft2Name, fleet.getCrafts()[1].getName());
        assertSame(craft3Name, moos[1].getName());
        assertSame(craft4Name, moos[2].getName());
        
        // Get the engine delegates to double check
        assertEngine(fusion25Engine, fleet.getCrafts()[0].getCraftDesign().getEngine());
        assertEngine(fusion25Engine, fleet.getCrafts()[1].getCraftDesign().getEngine());
        assertEngine(fusion25Engine, craft2Del.getCraftDesign().getEngine());
        assertEngine(fusion25Engine, craft3Del.getCraftDesign().getEngine());
        
        // Every craft starts with fusion25Engine and range 150.
        assertEquals(150, fleet.getRange());
        assertEquals(150, craft2Del.getRange());

        // Attempt to upgrade engine. No better engines so should do nothing
        this.userPlayer.setFunds(50000);
        serverProxy.upgradeEngineCmd((MoveableOwnedObjectDelegate) null, callbackSyncroniser, null);  // this will upgrade all my craft (no computer ones)
        serverProxy._processCommandResponse();
        
        assertEngine(fusion25Engine, fleet.getCrafts()[0].getCraftDesign().getEngine());
        assertEngine(fusion25Engine, fleet.getCrafts()[1].getCraftDesign().getEngine());
        assertEngine(fusion25Engine, craft2Del.getCraftDesign().getEngine());
        assertEngine(fusion25Engine, craft3Del.getCraftDesign().getEngine());
        
        assertEquals(150, fleet.getRange());
        assertEquals(150, craft2Del.getRange());
        
        // Add a better engine and upgrade
        this.userPlayer.addEngine(fusion25xEngine);  // user has re-search 1 more level
        
        serverProxy.upgradeEngineCmd((MoveableOwnedObjectDelegate) null, callbackSyncroniser, null);  // this will upgrade all my craft (no computer ones)
        serverProxy._processCommandResponse();
        
        // Every user craft now has fusion25xEngine and range 200, while craft3Del, the Bears
        // craft, keeps fusion25Engine.
        assertEngine(fusion25xEngine, fleet.getCrafts()[0].getCraftDesign().getEngine());
        assertEngine(fusion25xEngine, fleet.getCrafts()[1].getCraftDesign().getEngine());
        assertEngine(fusion25xEngine, craft2Del.getCraftDesign().getEngine());
        assertEngine(fusion25Engine, craft3Del.getCraftDesign().getEngine());
        
        assertEquals(200, fleet.getRange());
        assertEquals(200, craft2Del.getRange());
        
        // Try to upgrade someone elses engine - should blow up
        try
        {
            serverProxy.upgradeEngineCmd((MoveableOwnedObjectDelegate) craft3Del, callbackSyncroniser, errorHandler);  // try to upgrade unowned craft
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Should get a validation error");
        }
        catch (ValidationError e) {}
        
        // Add a better engine and upgrade
        this.userPlayer.addEngine(fusion40Engine);  // user has re-search 1 more level
        
        // Upgrade a single craft - the fleet should remain unaffected
        serverProxy.upgradeEngineCmd((MoveableOwnedObjectDelegate) craft2Del, callbackSyncroniser, null);
        // Upgrading the lone user craft gives it fusion40Engine while the fleet keeps
        // fusion25xEngine.
        serverProxy._processCommandResponse();
        
        // Only the single craft is upgraded
        assertEngine(fusion25xEngine, fleet.getCrafts()[0].getCraftDesign().getEngine());
        assertEngine(fusion25xEngine, fleet.getCrafts()[1].getCraftDesign().getEngine());
        assertEngine(fusion40Engine, craft2Del.getCraftDesign().getEngine());
        
        assertEquals(200, fleet.getRange());
        // Range follows the engine in this test: 150 for fusion25Engine, 200 for fusion25xEngine
        // and 250 for fusion40Engine.
        assertEquals(250, craft2Del.getRange());
        
        // Choose one of my fleets should upgrade
        serverProxy.upgradeEngineCmd((MoveableOwnedObjectDelegate) fleet, callbackSyncroniser, null);  // this will upgrade fleet
        serverProxy._processCommandResponse();

        // Upgrading the fleet moves both members to fusion40Engine, and the fleet's range to 250.
        assertEngine(fusion40Engine, fleet.getCrafts()[0].getCraftDesign().getEngine());
        assertEngine(fusion40Engine, fleet.getCrafts()[1].getCraftDesign().getEngine());
        assertEngine(fusion40Engine, craft2Del.getCraftDesign().getEngine());
        
        assertEquals(250, fleet.getRange());
        assertEquals(250, craft2Del.getRange());
    }

    /**
     * Moves a coloniser to SS3 by calling arrivedAt on the engine craft, which produces a
     * ColonisePlanetEvent; colonising SS3-A then gives the user the system, and abandoning the
     * colony takes it away again.
     */
    public void testColoniseCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testColoniseCommands() *************************");
        createMap();

        // Grab some naughty objects (bypassing syncronisation mechanism!)
        // But we've done a lot of stuff behind the servers back
        DeligateCacheManager.getStellarObject("SS3");
        // Before colonising SS3 has no colonies or owners, and sits at (150,100).
        assertPlanets((Planet) null, solarSystem3.getColonies());
        assertLocationCoords(150, 100, solarSystem3.getLocation());
        assertPlayers(null, solarSystem3.getOwners());
        PlayerDelegate[] players = DeligateCacheManager.getPlayers();
        // These local delegates share their names with the engine-player fields, which are reached
        // as this.userPlayer below.
        PlayerDelegate userPlayer = players[0];
        PlayerDelegate computerPlayer = players[1];
        DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planet3A = DeligateCacheManager.getPlanet("SS3-A");
        
        // Create some craft 
        Craft craft1 = newCraft(coloniserDesign, this.userPlayer, this.solarSystem);
        String craft1Name = craft1.getName();

        // Update delegates and get moos
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        
        assertEquals(1, moos.length);
        assertEquals(craft1Name, moos[0].getName());
        CraftDelegate craftDel = (CraftDelegate) moos[0];

        // Terraform the planet so we can colonise
        ancientPlanet.setTeraforming(0.8);
        // At terraforming 0.8 the coloniser design may settle SS3-A; testCantColoniseCommands
        // shows 0.7 refused.
        assertTrue(craftDel.getCraftDesign().canColonise(planet3A));
        
        // Send the craft to the new solar system
        this.lastEvent = null;
        // arrivedAt puts the craft in SS3 orbit directly without end turns; lastEvent was cleared
        // just before so the colonise offer can be told apart from earlier events.
        craft1.arrivedAt(solarSystem3.getOrbit());
        
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
        assertNotNull(lastEvent);
        assertTrue(lastEvent instanceof ColonisePlanetEvent);
        assertEquals(craft1.getName(), ((ColonisePlanetEvent) lastEvent).getCraft());
        // The event names the craft, whose cached delegate already orbits SS3.
        assertEquals(solarSystem3.getName(), DeligateCacheManager.getCraft(((ColonisePlanetEvent) lastEvent).getCraft()).getOrbit().getStellarObject());
        
        // Choose a colony planet
        planet3A = DeligateCacheManager.getPlanet("SS3-A");
        
        // Colonise SS3-A (need to sync this to get the orbit)
        serverProxy.craftColoniseCmd(craftDel, planet3A, callbackSyncroniser, null);
        // The colonise command acts at once: the engine system lists SS3-A as a colony and the
        // user as owner right after.
        serverProxy._processCommandResponse();
        
        // Ensure we are okay
        DeligateCacheManager.getStellarObject("SS3");
        assertEquals(planet3A.getName(), solarSystem3.getColonies()[0].getName());
        assertEquals(userPlayerDelegate.getName(), solarSystem3.getOwners()[0].getName());
        
        // Lets abandon the other planet
        PlanetDelegate[] planets = DeligateCacheManager.getPlanets(userPlayer);
        // The user now owns SS1-A and SS3-A; planets[1] is the new colony, abandoned below.
        planets = assertNames(planets, new PlanetDelegate[2], "SS1-A", "SS3-A");
        
        // Ensure this star system now belongs to the player
        PlanetDelegate[] colonies = ((SolarSystemDelegate) (DeligateCacheManager.getStellarObject("SS3"))).getPlanets();
        // SS3 lists one planet, SS3-A, and SS1 lists its one colony, SS1-A.
        assertEquals(1, colonies.length);
        assertEquals("SS3-A", colonies[0].getName());

        colonies = ((SolarSystemDelegate) (DeligateCacheManager.getStellarObject("SS1"))).getColonies();
        assertEquals(1, colonies.length);
        assertEquals("SS1-A", colonies[0].getName());
        
        // Now abandon the colony SS3-A
        serverProxy.abandonCmd(planets[1], callbackSyncroniser, null);
        // Abandoning the colony leaves the home planet as the user's only one.
        serverProxy._processCommandResponse();

        planets = DeligateCacheManager.getPlanets(userPlayer);
        assertEquals(1, planets.length);
        assertEquals("SS1-A", planets[0].getName());
    }
    
    /**
     * A coloniser cannot settle SS3-A at terraforming 0.7; the command fails and SS3 keeps no
     * owner and no colonies.
     */
    public void testCantColoniseCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testCantColoniseCommands() *************************");
        createMap();

        // Grab some naughty objects (bypassing syncronisation mechanism!)
        // But we've done a lot of stuff behind the servers back
        DeligateCacheManager.getStellarObject("SS3");
        assertPlanets((Planet) null, solarSystem3.getColonies());
        assertPlayers(null, solarSystem3.getOwners());
        PlayerDelegate[] players = DeligateCacheManager.getPlayers();
        PlayerDelegate user = players[0];
        PlayerDelegate computer = players[1];
        DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planet3A = DeligateCacheManager.getPlanet("SS3-A");
        
        // Create some craft 
        String craft1Name = newCraft(coloniserDesign, userPlayer, solarSystem).getName();

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        
        assertEquals(1, moos.length);
        assertEquals(craft1Name, moos[0].getName());
        CraftDelegate craftDel = (CraftDelegate) moos[0];

        // Terraform the planet too little to colonise
        ancientPlanet.setTeraforming(0.7);

        // The delegates are refreshed so that canColonise on the client sees the 0.7 value.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        assertFalse(craftDel.getCraftDesign().canColonise(planet3A));
        
        // Choose a colony planet
        planet3A = DeligateCacheManager.getPlanet("SS3-A");
        
        // Colonise SS3-A (wont work because planet to hostile)
        try
        {
            // The refused command surfaces as a ValidationError when errorHandler processes its
            // response.
            serverProxy.craftColoniseCmd(craftDel, planet3A, callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Cant colonise this planet");
        }
        catch (ValidationError e) {}
        
        // Ensure we are okay
        DeligateCacheManager.getStellarObject("SS3");
        // The refused command changed nothing: SS3 has no owner and no colonies.
        assertEquals(false, solarSystem3.hasOwner());
        assertPlanets((Planet) null, solarSystem3.getColonies());
    }

	/**
	 * Places one craft at SS1-A's orbit and one at SS1 system orbit, then checks how
	 * sortMoosByLocation groups them and how getMOOsAt filters by orbit, before and after a fleet
	 * join, a fleet leave and a move order.
	 */
	public void testViewGalaxyCommands() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testViewGalaxyCommands() *************************");
		this.createMap();

		DeligateCacheManager.getStellarObject("SS3");
		UserPlayerDelegate up = (UserPlayerDelegate) DeligateCacheManager
				.getPlayer("Humans");
		PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate planet2 = DeligateCacheManager.getPlanet("SS2-A");

		assertTrue(planet.isOwnedBy(up));
		assertFalse(planet2.isOwnedBy(up));

		// craft orbits the home planet and craft2 the home system; both are at SS1's map location.
		Craft craft = newCraft(craftDesign, userPlayer, homePlanet);
		Craft craft2 = newCraft(craftDesign, userPlayer, solarSystem);

		serverProxy.updateDelegates(null);
		this.serverProxy._processCommandResponse();

		MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
		assertEquals(2, moos.length);
		assertEquals(craft.getName(), moos[0].getName());
		assertEquals(craft2.getName(), moos[1].getName());

		// With the third argument true the two orbits are grouped apart, system orbit first; with
		// it false both crafts share one location group.
		MoveableObjectLocation[] moosLoc = MoveableObjectLocationFactory
				.sortMoosByLocation(DeligateCacheManager.getMoos(), false, true);
		assertEquals(2, moosLoc.length);
		assertEquals(1, moosLoc[0].getMoos().length);
		assertEquals(1, moosLoc[1].getMoos().length);
		assertEquals(craft2.getName(), moosLoc[0].getMoos()[0].getName());
		assertEquals(craft.getName(), moosLoc[1].getMoos()[0].getName());

		moosLoc = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		assertEquals(1, moosLoc.length);
		assertEquals(2, moosLoc[0].getMoos().length);
		assertEquals(craft.getName(), moosLoc[0].getMoos()[0].getName());
		assertEquals(craft2.getName(), moosLoc[0].getMoos()[1].getName());

		MoveableOwnedObjectDelegate[] moosAtLoc = null;
		OrbitVO homePlanetOrbit = planet.getOrbit();
		OrbitVO solarSystemOrbit = planet.getSolarSystem().getOrbit();

		// A rectangle made from SS1's location and 20, searched with the planet orbit, returns
		// only craft; with the system orbit it returns only craft2.
		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), false, homePlanetOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft.getName(), moosAtLoc[0].getName());

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), false, solarSystemOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft2.getName(), moosAtLoc[0].getName());

		// With the second argument true the same rectangle gives null, both with no orbit and with
		// the planet orbit, while neither craft has a move order.
		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), true, null);
		assertNull(moosAtLoc);

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), true, homePlanetOrbit);
		assertNull(moosAtLoc);

		// After joining, the planet-orbit lookup finds the fleet under its own name instead of the
		// craft.
		serverProxy.joinFleetCmd((CraftDelegate) moos[0], callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), false, homePlanetOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft.getFleet().getName(), moosAtLoc[0].getName());

		// The location group still holds two moos: craft2 first, then the fleet holding craft.
		moosLoc = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		assertEquals(1, moosLoc.length);
		assertEquals(2, moosLoc[0].getMoos().length);

		assertEquals(craft2.getName(), moosLoc[0].getMoos()[0].getName());
		FleetDelegate fleet = (FleetDelegate) moosLoc[0].getMoos()[1];
		assertEquals(1, fleet.getCrafts().length);
		assertEquals(craft.getName(), fleet.getCrafts()[0].getName());

		// Leaving the fleet restores the original pair with craft first.
		serverProxy.craftLeaveFleetCmd((CraftDelegate) moos[0], callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();

		moosLoc = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		assertEquals(1, moosLoc.length);
		assertEquals(2, moosLoc[0].getMoos().length);
		assertEquals(craft.getName(), moosLoc[0].getMoos()[0].getName());
		assertEquals(craft2.getName(), moosLoc[0].getMoos()[1].getName());

		// Test move planetary and viewables
		PlanetDelegate[] viewableHomePlanets = up.getVisiblePlanets();
		// Only the home planet is visible to the user at this point.
		assertEquals(1, viewableHomePlanets.length);
		assertEquals(homePlanet.getName(), viewableHomePlanets[0].getName());

		// moos[0], the craft, is ordered to SS2-A; it stays at the home planet orbit, now with a
		// navigator.
		serverProxy.mooMoveCmd(moos[0], planet2.getSolarSystem(), planet2, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();

		// With the second argument true the planet-orbit lookup now returns craft, the only moo
		// with a move order.
		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), true, homePlanetOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft.getName(), moosAtLoc[0].getName());

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), false, solarSystemOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft2.getName(), moosAtLoc[0].getName());

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), true, homePlanetOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft.getName(), moosAtLoc[0].getName());
		// The found craft carries the order to SS2-A.
		assertEquals("SS2", moosAtLoc[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS2-A", moosAtLoc[0].getNavigator().getDestination().getPlanet());

		// Grouping with the second argument true gives two groups: craft2 without orders, then the
		// moving craft.
		moosLoc = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), true, false);
		assertEquals(2, moosLoc.length);
		assertEquals(1, moosLoc[0].getMoos().length);
		assertEquals(craft2.getName(), moosLoc[0].getMoos()[0].getName());
		assertEquals(1, moosLoc[1].getMoos().length);
		assertEquals(craft.getName(), moosLoc[1].getMoos()[0].getName());
		
		
		//TODO Test All user commands as well
	}

	/**
	 * Checks the home planet's starting figures, then sets each kind of project through the proxy,
	 * namely weapon, craft, scanner, shield, battle station, transport, outpost and space station,
	 * along with percents, idle-planet spreading and a full delegate refresh compared field by
	 * field with the engine planet.
	 */
	public void testSetProjectCommands() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSetProjectCommands() *************************");
		this.createMap();

		PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate planet2 = DeligateCacheManager.getPlanet("SS2-A");
		assertEquals("SS1", planet.getSolarSystem().getName());
		// Starting figures of the home planet: population 40, 10 factories, terraforming 1, no
		// bonuses, size 100, maximum population 100, and no orbital, defences, project, scanners,
		// shields or weapons.
		assertEquals(40d, planet.getPopulation(), 0);
		assertEquals(10d, planet.getQtyFactories(), 0);
		assertEquals(1d, planet.getTeraforming(), 0);
		assertEquals(0d, planet.getProductionBonus(), 0);
		assertEquals(0d, planet.getResearchBonus(), 0);
		assertEquals(0d, planet.getReproductionBonus(), 0);
		assertEquals(100, planet.getSize());
		assertEquals(100d, planet.getMaxPopulation(), 0);
		assertEquals("Humans", planet.getOwner().getName());
		assertEquals(null, planet.getOrbital());
		assertEquals(0, planet.getQtyGroundDefense());
		assertEquals(null, planet.getProjectDesign());
		assertNull(planet.getScanners());
		assertNull(planet.getShields());
		assertNull(planet.getWeapons());

		ProjectDesign project = new WeaponDesign(missile6);

		try {

			// Setting a project on Bears' planet must fail, and neither the engine planet nor its
			// delegate may end up with a project.
			serverProxy.setProjectCmd(planet2, project, 0, false, false, callbackSyncroniser,
					errorHandler);
			serverProxy._processCommandResponse();
			this.errorHandler._processCommandResponse();
			fail("Only the owner of a planet should be able to set the project");
		} catch (ValidationError e) {
			assertEquals(null, this.computerPlanet.getProject());
			assertEquals(null, planet2.getProjectDesign());
		}

		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(project.getName(), planet.getProjectDesign().getName());
		// The client's turn count for the design must equal the engine's for the planet's project.
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		this.clearEvents2();
		// With production one below the cost, the end turn still completes the weapon: the planet
		// then reports no project through a NoProjectEvent and holds one missile6 weapon and one
		// ground defence.
		this.homePlanet.setProduction(project.getCostToBuildOnPlanet() - 1);
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		this.serverProxy._processQueuedEvents();

		NoProjectEvent event = (NoProjectEvent) this
				.findLastEvent(NoProjectEvent.class);
		assertEquals("SS1-A", event.getPlanet());

		assertEquals(1, planet.getWeapons().getAllAsArray().length);
		assertEquals(missile6, planet.getWeapons().getAllAsArray()[0]);
		assertEquals(1, planet.getQtyGroundDefense());

		// Test the design and purchase of a craft project
		serverProxy.designMilitaryCraft(null, null, callbackSyncroniser, null);
		// designMilitaryCraft with null arguments returns a design through the syncroniser;
		// setting it as the project makes the engine project a ProjectCraft.
		serverProxy._processCommandResponse();
		CraftDesignCR cdcr = (CraftDesignCR) callbackSyncroniser.waitTillComplete();
		CraftDesign design = cdcr.getResult();

		serverProxy.setProjectCmd(planet, design, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertTrue(homePlanet.getProject() instanceof ProjectCraft);
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		this.userPlayer.setFunds(900);
		// The purchase price is 853, so funds of 900 fall to 47.
		assertEquals(853L, planet.getCostToPurchaseProject());
		serverProxy.purchaseProjectCmd(planet, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(47, this.userPlayerDelegate.getFunds());

		// The purchased craft appears after the end turn and the planet has no project left.
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		this.serverProxy._processQueuedEvents();

		CraftDelegate[]
		                crafts = DeligateCacheManager.getCrafts(userPlayerDelegate);
		assertEquals(null, planet.getProjectDesign());
		assertEquals(1, crafts.length);
		// The built craft's design name starts with the design's name and has the same hull,
		// engine, computers, scanners, specials, shields and weapons.
		assertTrue(crafts[0].getCraftDesign().getName().startsWith(design.getName()));
		assertEquals(crafts[0].getCraftDesign().getHull(), design.getHull());
		assertEquals(crafts[0].getCraftDesign().getEngine(), design.getEngine());
		assertSameNames(crafts[0].getCraftDesign().getComputers(), design.getComputers());
		assertSameNames(crafts[0].getCraftDesign().getScanners(), design.getScanners());
		assertSameNames(crafts[0].getCraftDesign().getSpecials(), design.getSpecials());
		assertSameNames(crafts[0].getCraftDesign().getShields(), design.getShields());
		assertSameWeapons(crafts[0].getCraftDesign().getWeaponBays().getAllWeaponsAsList(), design.getWeaponBays().getAllWeaponsAsList());

		// Test the other types of projects
		project = new ScannerDesign(photon100Scanner);
		// The scanner, shield, battle station and transport designs each replace the current
		// project, and each time the client's turn count must match the engine's.
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(project.getName(), this.homePlanet.getProject().getName());
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		project = new ShieldDesign(energy10Shield);
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(project.getName(), this.homePlanet.getProject().getName());
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		new Orbital(battleStationI, null, null);
		project = new BattleStationDesign(battleStationI);
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(project.getName(), this.homePlanet.getProject().getName());
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		project = new TransportDesign();
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(project.getName(), this.homePlanet.getProject().getName());
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		// Test set if idle
		Planet homePlanet2 = newPlanet("SS1-B", solarSystem, userPlayer);
		// Scanners and project are cleared before each set, so the home planet counts as idle
		// again.
		this.homePlanet.setScanners(null);
		this.homePlanet.setProject(null);
		ProjectDesign scannerProject = new ScannerDesign(photon100Scanner);
		// SS1-B, just made, is a second idle user planet in SS1; with the fourth argument false
		// only SS1-A gets the scanner project.
		serverProxy.setProjectCmd(planet, scannerProject, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(scannerProject.getName(), this.homePlanet.getProject()
				.getName());
		assertEquals(null, homePlanet2.getProject());

		this.homePlanet.setScanners(null);
		this.homePlanet.setProject(null);
		// With the fourth argument true the idle SS1-B gets the same project as well.
		serverProxy.setProjectCmd(planet, scannerProject, 0, true, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(scannerProject.getName(), this.homePlanet.getProject()
				.getName());
		assertEquals(scannerProject.getName(), homePlanet2.getProject()
				.getName());

		// Outpost project
		OutpostDesign outpostDesign = new OutpostDesign(
				Technologies.getHull("Outpost"));
		// An outpost design becomes a ProjectOutpost holding the Outpost hull.
		serverProxy.setProjectCmd(planet, outpostDesign, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals("Outpost", ((ProjectOutpost) this.homePlanet
				.getProject()).getOutpost().getName());
		// TODO fleshout out outpost project test

		// Space station project
		SpaceStationDesign spaceStationDesign = new SpaceStationDesign(
				this.spaceStation);
		// A space station design becomes a ProjectSpaceStation holding the same space station.
		serverProxy.setProjectCmd(planet, spaceStationDesign, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(this.spaceStation, ((ProjectSpaceStation) this.homePlanet
				.getProject()).getSpaceStation());

		// Test change percents
		serverProxy.setPlanetPercentsCmd(planet, 0.3D, 0.3D, 0.3D, 0.3D, callbackSyncroniser, null);
		// All four shares are set to 0.3 and come back as 0.3 on the delegate.
		this.serverProxy._processCommandResponse();
		assertEquals(0.3D, planet.getPercentEcology(), 0.001);
		assertEquals(0.3D, planet.getPercentDevelopment(), 0.001);
		assertEquals(0.3D, planet.getPercentProduction(), 0.001);
		assertEquals(0.3D, planet.getPercentResearch(), 0.001);

		// set auto percents
		serverProxy.setPlanetAutoPercentsCmd(planet, callbackSyncroniser, null);
		// Auto percents replace the shares: ecology becomes the engine's minimum ecology percent
		// and development the engine's development percent.
		this.serverProxy._processCommandResponse();
		assertFalse(0.3D == planet.getPercentEcology());
		assertFalse(0.3D == planet.getPercentDevelopment());
		assertEquals(this.homePlanet.getMinimumEcologyPercent(), planet
				.getPercentEcology(), 0.001);
		assertEquals(this.homePlanet.getPercentDevelopment(), planet
				.getPercentDevelopment(), 0.001);

		// TOD test more most planet commands
		this.homePlanet.setInfluence(2d);
		// Influence 2 and natives are set on the engine planet before the refresh below.
		this.homePlanet.setHasNatives(true);

		// test update individual planet
		serverProxy.updateDelegates(null);
		// After updateDelegates each derived figure on the delegate must equal the engine
		// planet's; afterwards SS1-A is viewable by the user and SS2-A is not.
		this.serverProxy._processCommandResponse();

		assertEquals(this.homePlanet.getTurnsToCompleteProject(this.homePlanet
				.getProject()), planet.getTurnsToCompleteProject(this.homePlanet
				.getProject().getProjectDesign()));
		assertEquals(this.homePlanet.getProduction(), planet.getProduction());
		assertEquals(this.homePlanet.getProductionBonus(), planet
				.getProductionBonus(), 0);
		assertEquals(this.homePlanet.getDevelopmentOutput(), planet
				.getDevelopmentOutput(), 0);
		assertEquals(this.homePlanet.getFactoriesGrowth(), planet
				.getFactoriesGrowth(), 0);
		assertEquals(this.homePlanet.getEcologyOutput(), planet
				.getEcologyOutput(), 0);
		assertEquals(this.homePlanet.getMinimumEcologyPercent(), planet
				.getMinimumEcologyPercent(), 0);
		assertEquals(this.homePlanet.getMinimumEcologyOutput(), planet
				.getMinimumEcologyOutput(), 0);
		assertEquals(this.homePlanet.getTeraforming(), planet.getTeraforming(),
				0);
		assertEquals(this.homePlanet.getTeraformingGrowth(), planet
				.getTeraformingGrowth(), 0);
		assertEquals(this.homePlanet.getMaxPopulation(), planet
				.getMaxPopulation(), 0);
		assertEquals(this.homePlanet.getMoneyBonus(), planet.getMoneyBonus());
		assertEquals(this.homePlanet.getMoneyOutput(), planet.getMoneyOutput());
		assertEquals(this.homePlanet.getMaintenanceCost(), planet
				.getMaintenanceCost());
		assertEquals(this.homePlanet.getSize(), planet.getSize());
		assertEquals(this.homePlanet.getResearchBonus(), planet
				.getResearchBonus(), 0);
		assertEquals(this.homePlanet.getReproductionBonus(), planet
				.getReproductionBonus(), 0);
		assertEquals(this.homePlanet.getResource(), planet.getResource());
		assertEquals(this.homePlanet.getInfluence(), planet.getInfluence());
		assertEquals(this.homePlanet.hasNatives(), planet.hasNatives());
		assertFalse(planet.isBlockaded());
		assertTrue(planet.isOwnedBy(this.userPlayerDelegate));
		assertFalse(planet.isOwnedBy(this.computerPlayerDelegate));
		assertTrue(planet.isViewable());
		assertFalse(planet2.isViewable());

		// Changing only the resource and refreshing again gives the delegate the new resource.
		this.homePlanet.setResource(new ResourcePsiFungus());
		serverProxy.updateDelegates(callbackSyncroniser);
		this.serverProxy._processCommandResponse();
		assertEquals(this.homePlanet.getResource().getName(), planet
				.getResource().getName());
	}

	/**
	 * Four user planets in SS1 and one Bears planet check the idle flag: a design set with it true
	 * spreads to user planets that have no project but not to the busy one or the Bears one, and
	 * the repeat count set with it goes to every planet that receives the project.
	 */
	public void testSetProjectOnIdleAndRepeat() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSetProjectOnIdleAndRepeat() *************************");
		this.createMap();

		Planet idlePlanetb = newPlanet("SS1-B", solarSystem, userPlayer);
		Planet idlePlanetc = newPlanet("SS1-C", solarSystem, userPlayer);
		Planet idlePlanetd = newPlanet("SS1-D", solarSystem, userPlayer);
		Planet compPlanet = newPlanet("SS1-E", solarSystem, computerPlayer);

		// SS1-C gets a craft project before the command, so it is busy and must keep that project.
		ProjectCraft craftProj = new ProjectCraft(craftDesign, idlePlanetc, false);
		idlePlanetc.setProject(craftProj);

		PlanetDelegate homePlanetD = DeligateCacheManager.getPlanet("SS1-A");

		ProjectDesign d1 = new ShieldDesign(energy10Shield);
		// Shield design with repeat 0 and the idle flag true.
		serverProxy.setProjectCmd(homePlanetD, d1, 0, true, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// Check the initial state
		assertEquals(d1.getName(), this.homePlanet.getProject().getName());
		// SS1-A, SS1-B and SS1-D get the shield design; SS1-C keeps its craft project and the
		// Bears planet SS1-E gets nothing.
		assertEquals(d1.getName(), idlePlanetb.getProject().getName());
		assertEquals(craftProj.getName(), idlePlanetc.getProject().getName());
		assertEquals(d1.getName(), idlePlanetd.getProject().getName());

		assertEquals(null, compPlanet.getProject());

		// No repeat count anywhere yet.
		assertEquals(0, this.homePlanet.getRepeatProject());
		assertEquals(0, idlePlanetb.getRepeatProject());
		assertEquals(0, idlePlanetc.getRepeatProject());
		assertEquals(0, idlePlanetd.getRepeatProject());
		assertEquals(0, compPlanet.getRepeatProject());

		assertEquals(d1.getName(), homePlanetD.getProjectDesign().getName());

		// set the repeat on weapons on d, change it
		idlePlanetd.setProject(null);
		// SS1-D was made idle again just above, so the second command, with repeat 5, reaches
		// SS1-A and SS1-D only.
		ProjectDesign proj = new WeaponDesign(missile6);
		serverProxy.setProjectCmd(homePlanetD, proj, 5, true, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		assertEquals(proj.getName(), this.homePlanet.getProject().getName());
		// SS1-B keeps its shield project with repeat 0 because it was not idle.
		assertEquals(d1.getName(), idlePlanetb.getProject().getName());
		assertEquals(craftProj.getName(), idlePlanetc.getProject().getName());
		assertEquals(proj.getName(), idlePlanetd.getProject().getName());
		assertEquals(null, compPlanet.getProject());

		assertEquals(5, this.homePlanet.getRepeatProject());
		assertEquals(0, idlePlanetb.getRepeatProject());
		assertEquals(0, idlePlanetc.getRepeatProject());
		assertEquals(5, idlePlanetd.getRepeatProject());
		assertEquals(0, compPlanet.getRepeatProject());

	}


    /**
     * A repeated project that completes reaches the client as a project-completed event, which
     * queues a galaxy map notice for its planet.
     */
    public void testProjectCompletedNotice() throws Exception {
        createMap();
        // The weapon project is set with repeat count 2; production equal to its cost is then
        // added, so the project completes before the events are drained.
        serverProxy.setProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), new WeaponDesign(missile6), 2, false, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        // The test stands in as the event consumer, so the event is handed to the client's own.
        new SwingMotEventConsumer(MainWindow.getExestingInstance()).process(findLastEvent(ProjectCompletedEvent.class), null);
        // The client's own event consumer turns the event into exactly one galaxy map notice, for
        // SS1-A.
        MotNotice[] notices = DeligateCacheManager.getGalaxyMapNotices();
        assertEquals(1, notices.length);
        assertTrue(((MotNoticeProjectComplete) notices[0]).isPlanet("SS1-A"));
    }

    /**
     * Sets a research project, completes it by adding its cost plus one, then checks the list of
     * technologies open for research as technologies arrive by research, by steelTechnology and by
     * a technology prize.
     */
    public void testSetResearchProject() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testSetResearchProject() *************************");
        createMap();
        setUpBasicTree();

        // first get the Tech's from the point of view of the client
        userPlayer.getMissedTechnologies().removeAll();
        // Missed technologies are cleared and the available list flushed before massDriver2 is
        // chosen.
        userPlayer.flushTechnologyAvailableForResearch();

        serverProxy.setResearchProjectCmd(massDriver2, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        Logger.logDebug("Missed: " + userPlayer.getMissedTechnologies());
        Logger.logDebug("" + Comp.toString(userPlayer.getTechnologyAvailableForResearch()));
        Logger.logDebug("" + userPlayer.getResearchProject());
        assertEquals(massDriver2, userPlayer.getResearchProject().getTechnology());
        ResearchProjectDelegate researchProjectDelegate = userPlayerDelegate.getResearchProject();
        assertEquals(massDriver2, researchProjectDelegate.getTechnology());

        lastEvent = null;
        // One point more than the cost completes the project, which reaches notify as a
        // TechnologyDiscoveredEvent.
        userPlayer.getResearchProject().addResearch(userPlayer.getResearchProject().getTechnology().getCostToResearch() + 1);
        serverProxy._processQueuedEvents();
        assertNotNull(lastEvent);
        assertTrue(lastEvent instanceof TechnologyDiscoveredEvent);
        assertEquals(massDriver2, ((TechnologyDiscoveredEvent) lastEvent).getTechnology());

        // No Project
        lastEvent = null;
        // Research added with no project in place produces a NoResearchProjectEvent.
        userPlayer.addResearch(1);
        serverProxy._processQueuedEvents();
        assertTrue(lastEvent != null && lastEvent instanceof NoResearchProjectEvent);

        // armour25 is marked missed; with massDriver2 discovered too, the open list drops from the
        // eleven testTechnologyTradingCommands starts with to nine, in this order.
        userPlayer.getPlayerCharacter().setMissedTechnologies(new GeneralTechnologyList(armour25));
        userPlayer.flushTechnologyAvailableForResearch();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        Technology[] techsForResearch = DeligateCacheManager.getTechsAvailableForResearch();

        assertEquals(9, techsForResearch.length);
        assertEquals(fusionBeam4, techsForResearch[0]);
        assertEquals(fusion25xEngine, techsForResearch[1]);
        assertEquals(troopModule20, techsForResearch[2]);
        assertEquals(electronic25Computer, techsForResearch[3]);
        assertEquals(flyer100, techsForResearch[4]);
        assertEquals(energy10Shield, techsForResearch[5]);
        assertEquals(computerisedIIFactory, techsForResearch[6]);
        assertEquals(computerisedILaboratory, techsForResearch[7]);
        assertEquals(mineField, techsForResearch[8]);

        // Only the user discovered massDriver2.
        assertTrue(userPlayer.hasDiscovered(massDriver2));
        assertFalse(computerPlayer.hasDiscovered(massDriver2));

        // The delegate lists armour25 among the missed technologies.
        TechnologyList missed = userPlayerDelegate.getMissedTechnologies();
        assertTechnologyIn(armour25, missed);

        // Finishing a massDriver2 project directly and draining the events keeps it out of the
        // research list and in the user's technologies.
        userPlayer.finishResearchProject(new ResearchProject(massDriver2, userPlayer, false), true, false);
        serverProxy._processQueuedEvents();

        Technology[] techsForResearch2 = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(massDriver2, techsForResearch2));
        TechnologyList userTechnologies = userPlayerDelegate.getTechnologies();
        assertTrue(userTechnologies.contains(massDriver2));

        assertTrue(Comp.in(mineField, techsForResearch2));
        assertFalse(userTechnologies.contains(mineField));
        // Bears gains mineField and steelTechnology is called on Bears with the user as argument;
        // afterwards the user holds mineField and it leaves the research list.
        computerPlayer.addTechnology(mineField);
        computerPlayer.steelTechnology(userPlayer);
        serverProxy._processQueuedEvents();

        techsForResearch2 = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(mineField, techsForResearch2));
        userTechnologies = userPlayerDelegate.getTechnologies();
        assertTrue(userTechnologies.contains(mineField));

        assertTrue(Comp.in(computerisedILaboratory, techsForResearch2));
        assertFalse(userTechnologies.contains(computerisedILaboratory));
        // A TechnologyPrize for computerisedILaboratory is set on SS4 and released to the user,
        // who then holds it.
        TechnologyPrize tp = new TechnologyPrize(computerisedILaboratory);
        prizeSolarSystem.setPrize(tp);
        tp.release(userPlayer, prizeSolarSystem);
        serverProxy._processQueuedEvents();

        techsForResearch2 = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(computerisedILaboratory, techsForResearch2));
        userTechnologies = userPlayerDelegate.getTechnologies();
        assertTrue(userTechnologies.contains(computerisedILaboratory));
    }


    /**
     * Exercises fetchStealableTechnology, which suggests one technology from what differs between
     * two players. Each fetch's random pick is fixed with Utils.clearAndSetNextRandomInt; a second
     * fetch at the same date is refused and a date moved on by 3 allows another. Once the user has
     * a player spy on Bears, the fetch returns the whole stealable list instead of one pick.
     */
    public void testTechnologyTradingCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testTechnologyTradingCommands() *************************");
        createMapWith3Players();
        setUpBasicTree();

        // first get the Tech's from the point of view of the client
        userPlayer.getMissedTechnologies().removeAll();
        userPlayer.flushTechnologyAvailableForResearch();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        Technology[] techsForResearch = DeligateCacheManager.getTechsAvailableForResearch();

        // Eleven technologies are open at the start, in this order.
        assertEquals(11, techsForResearch.length);
        assertEquals(massDriver2, techsForResearch[0]);
        assertEquals(fusionBeam4, techsForResearch[1]);
        assertEquals(fusion25xEngine, techsForResearch[2]);
        assertEquals(armour25, techsForResearch[3]);
        assertEquals(troopModule20, techsForResearch[4]);
        assertEquals(electronic25Computer, techsForResearch[5]);
        assertEquals(flyer100, techsForResearch[6]);
        assertEquals(energy10Shield, techsForResearch[7]);
        assertEquals(computerisedIIFactory, techsForResearch[8]);
        assertEquals(computerisedILaboratory, techsForResearch[9]);
        assertEquals(mineField, techsForResearch[10]);

        userPlayer.addTechnology(massDriver2); // triple of 3!
        userPlayer.addTechnology(flyer100);
        userPlayer.addTechnology(energy10Shield);
        // userPlayer.getStealableTechnologies(computerPlayer) lists exactly the three technologies
        // the user just gained, flyer100 first.
        assertTechnologyTripleIn(flyer100, massDriver2, energy10Shield, userPlayer.getStealableTechnologies(computerPlayer));

        // Get one of the triples
        Utils.clearAndSetNextRandomInt(0);
        // With random index 0 the pick is flyer100, the first of the three.
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        Object result = callbackSyncroniser.waitTillComplete();
        TechnologyList techList = ((TechnologyListCR) result).getResultAsList();
        assertTechnologyIn(flyer100, techList);

        // Fetch history is keyed by the two player names behind the first name's length. Its first
        // part holds the technologies already suggested for that pair.
        String historyKey = userPlayerDelegate.getName().length() + ":" + userPlayerDelegate.getName() + computerPlayerDelegate.getName();
        assertTechnologyIn(flyer100, MotEngine.instance.fetchHistory.get(historyKey).technologies);
        // The history for the pair records flyer100 and a count of 3000.
        assertEquals(3000, MotEngine.instance.fetchHistory.get(historyKey).count.intValue());
        try
        {
            // A second request at the same date is refused with a validation error.
            serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate, callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Oops - asked for more tech suggestions and was given them");
        }
        catch (ValidationError e) {}

        // Game time moves into the following year
        MotEngine.instance.setDate(MotEngine.instance.getDate() + 3);
        // With index 1 the pick is now massDriver2, the second of the three.
        Utils.clearAndSetNextRandomInt(1);
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        result = callbackSyncroniser.waitTillComplete();

        techList = ((TechnologyListCR) result).getResultAsList();
        assertTechnologyIn(massDriver2, techList);

        // Bears gains two technologies the user lacks, so the reverse fetch, Bears against the
        // user, picks armour25 with index 0.
        computerPlayer.addTechnology(armour25);
        computerPlayer.addTechnology(armour200);
        assertTechnologyPairIn(armour25, armour200, computerPlayer.getStealableTechnologies(userPlayer));

        MotEngine.instance.setDate(MotEngine.instance.getDate() + 3);
        Utils.clearAndSetNextRandomInt(0);
        serverProxy.fetchStealableTechnology(computerPlayerDelegate, userPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        result = callbackSyncroniser.waitTillComplete();

        techList = ((TechnologyListCR) result).getResultAsList();
        assertTechnologyIn(armour25, techList);

        Utils.clearAndSetNextRandomInt(1);
        // Bears against Ghosts with index 1 gives armour200, the second of Bears' pair; Ghosts is
        // the third race of this map.
        serverProxy.fetchStealableTechnology(computerPlayerDelegate, secondComputerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        result = callbackSyncroniser.waitTillComplete();

        techList = ((TechnologyListCR) result).getResultAsList();
        assertTechnologyIn(armour200, techList);

        // next, verify that overlapping list comes out in the correct order
        userPlayer.addTechnology(fusion25xEngine);
        // With five stealable technologies and massDriver2 already suggested, the pick is one of
        // the other four, and the history for the user and Bears grows to two entries.
        userPlayer.addTechnology(computerisedILaboratory);
        assertTechnologyQuintIn(computerisedILaboratory, flyer100, massDriver2, energy10Shield, fusion25xEngine, userPlayer.getStealableTechnologies(computerPlayer));
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        result = callbackSyncroniser.waitTillComplete();
        techList = ((TechnologyListCR) result).getResultAsList();
        assertEquals(1, techList.getQuantity());
        assertTechnologyOneOf(techList.getAllAsArray()[0], computerisedILaboratory, flyer100, energy10Shield, fusion25xEngine);

        assertEquals(2, MotEngine.instance.fetchHistory.get(historyKey).technologies.getQuantity());

        // The user cannot view Bears' details before a player spy is placed.
        assertFalse(userPlayerDelegate.canViewDetails(computerPlayerDelegate));
        MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);

        serverProxy.addSpyPlayer(computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertTrue(userPlayerDelegate.canViewDetails(computerPlayerDelegate));
        // Ten defending spies were added; with the player spy placed the delegate reports seven
        // defending.
        assertEquals(7, userPlayerDelegate.getQtySpiesDefending());
        // With the spy in place the fetch returns all five stealable technologies, and is not
        // refused though a fetch already ran at this date.
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        result = callbackSyncroniser.waitTillComplete();
        assertTechnologyQuintIn(computerisedILaboratory, flyer100, massDriver2, energy10Shield, fusion25xEngine, ((TechnologyListCR) result).getResultAsList());
    }


    /**
     * Moves one spy at a time from defence to espionage or sabotage against Bears and back,
     * checking spy counts on the delegate and the success chances that a new fetchPlayerDetails
     * brings; then places a player spy and sets a recruitment effort.
     */
    public void testSpyCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testSpyCommands() *************************");
        createMap();

        // Ten built spies and ten defending spies are set in the engine before the first refresh.
        userPlayer.getSpyCenter().setQtyBuiltSpies(10);
        MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);

        // check default values
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();

        // All ten defend; none spy on or sabotage Bears yet.
        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // Success chances stay 0 while no spy is sent.
        assertEquals(0, userPlayerDelegate.getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));

        // now sent an espionage spy and check the results!
        serverProxy.addSpyEspionage(computerPlayerDelegate, callbackSyncroniser, null);
        // One espionage spy leaves nine defending.
        serverProxy._processCommandResponse();

        assertEquals(9, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(1, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // After the details fetch the espionage chance is 166 while sabotage stays 0.
        assertEquals(166, userPlayerDelegate.getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));

        // Now remove the main spy
        serverProxy.removeSpyEspionage(computerPlayerDelegate, callbackSyncroniser, null);
        // Removing the spy puts it back in defence, ten again.
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        // cache results should be removed!
        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // The next fetch gives chances of 0 again.
        assertEquals(0, userPlayerDelegate.getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));

        // now sent an sabotage spy and check the results!
        serverProxy.addSpySabotage(computerPlayerDelegate, callbackSyncroniser, null);
        // One sabotage spy leaves nine defending and gives a sabotage chance of 166 after the
        // fetch.
        serverProxy._processCommandResponse();

        assertEquals(9, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(1, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate.getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(166, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));

        // Now remove the main spy
        serverProxy.removeSpySabotage(computerPlayerDelegate, callbackSyncroniser, null);
        // Removing the sabotage spy restores ten defending.
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        assertFalse(userPlayerDelegate.canViewDetails(computerPlayerDelegate));
        // Placing a player spy lets the user view Bears' details.
        serverProxy.addSpyPlayer(computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertTrue(userPlayerDelegate.canViewDetails(computerPlayerDelegate));

        // recruite spies
        userPlayer.addFunds(99000L);
        // Funds and 299 points of spy effort are added before the recruit effort is set to 501 per
        // turn.
        userPlayer.getSpyCenter().addEffort(299);

        serverProxy.setRecruiteSpyEffortCmd(501, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // The effort appears as 501 per turn in the engine and as the recruit cost on the
        // delegate, with a recruit chance near 0.266.
        assertEquals(501, userPlayer.getSpyRecruitEffortPerTurn());
        assertEquals(501, userPlayerDelegate.getSpyRecruitCosts());
        assertEquals(0.266, userPlayerDelegate.getSpyRecruitChance(), 0.01);

        assertEquals(0, userPlayerDelegate.getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));
    }


    // ====================================================================================================================================
    //                          Test Transports


    public void testTransportColonistsDifferentSolarSystem() throws Exception
    {
        // Carries ten colonists from SS1-A to SS3-B twice: first on a route to the planet, which
        // unloads on arrival, then to SS3's system orbit only, where the transport waits until
        // mooDeploy unloads it.
        Logger.logDebug("*******************************  DeligateTest.testTransportColonistsDifferentSolarSystem() *************************");
        createMap();
        Planet planetB = newPlanet("SS3-B", solarSystem3, userPlayer);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        PlanetDelegate planetADelegate = DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planetBDelegate = DeligateCacheManager.getPlanet("SS3-B");
        assertEquals("SS1-A", planetADelegate.getName());
        assertEquals("SS3-B", planetBDelegate.getName());

        homePlanet.setPopulation(50);
        planetB.setPopulation(10);
        // The user has no free transport until one is given to the transport manager and the
        // delegates refreshed.
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        Transport ship = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(ship);
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        // Loading takes ten colonists from SS1-A at once, 50 to 40, and the result names the
        // transport Transport1; SS3-B keeps its 10 until the colonists arrive.
        serverProxy.loadTransportCmd(planetADelegate, null, 10, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        Object result = callbackSyncroniser.waitTillComplete();
        assertEquals("Transport1", ((NameCR) result).getName());
        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(10.0, planetBDelegate.getPopulation(), 0.0);

        TransportDelegate moo = (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
        // The trip from SS1 to SS3-B has an ETA of 2, and SS3-B's delegate reports ten colonists
        // on route.
        serverProxy.mooMoveCmd(moo, planetBDelegate.getSolarSystem(), planetBDelegate, false, null, null);
        serverProxy._processCommandResponse();
        assertEquals("SS1", moo.getOrbit().getStellarObject());
        assertEquals("SS1-A", moo.getOrbit().getPlanet());
        assertEquals("SS3", moo.getNavigator().getDestination().getStellarObject());
        assertEquals("SS3-B", moo.getNavigator().getDestination().getPlanet());
        assertEquals(10, planetBDelegate.getQtyColonistsOnrouteTo());
        assertEquals(2, planetBDelegate.getColonistsEtaOnrouteTo());

        // Growth rates are read before the turns; the expected populations below are 40 plus two
        // turns of growth for SS1-A, and 10 + 10 plus two turns of growth for SS3-B.
        double aPopGrowth = homePlanet.getPopulationGrowth();
        double bPopGrowth = planetB.getPopulationGrowth();

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        // After one turn the transport is in flight with no orbit.
        assertOrbitEquals(null, moo.getOrbit());

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName()); // still on the way...

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        // Arriving at the planet unloads at once, so the transport leaves the map and getMoos
        // returns null.
        assertNull(DeligateCacheManager.getMoos());

        // No colonists remain on route to SS3-B.
        assertEquals(0, planetBDelegate.getColonistsEtaOnrouteTo());

        // NOTE - we have uesd the growth rate of both planets as BEFORE the end game turn
        assertEquals((40 + aPopGrowth * 2.0), homePlanet.getPopulation(), 0.25);
        assertEquals((20 + bPopGrowth * 2.0), planetB.getPopulation(), 0.25);
        assertEquals((40 + aPopGrowth * 2.0), planetADelegate.getPopulation(), 0.25);
        assertEquals((20 + bPopGrowth * 2.0), planetBDelegate.getPopulation(), 0.25);

        // ===================================     now take another load from A, this time only to B's solar system

        homePlanet.setPopulation(50);
        // Populations are reset to 50 and 10 for the second trip.
        planetB.setPopulation(10);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        // The transport is free again after the first delivery.
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        // and load a single moo
        serverProxy.loadTransportCmd(planetADelegate, null, 10, false, callbackSyncroniser, null);
        // Loading again takes SS1-A from 50 to 40 and uses the only transport.
        serverProxy._processCommandResponse();

        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(10.0, planetBDelegate.getPopulation(), 0.0);
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

        moo = (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("Transport1", moo.getName());

        // With no planet given the transport stops at SS3 system orbit.
        serverProxy.mooMoveCmd(moo, planetBDelegate.getSolarSystem(), null, false, null, null); // go to orbit
        serverProxy._processCommandResponse();
        assertEquals("SS1", moo.getOrbit().getStellarObject());
        assertEquals("SS1-A", moo.getOrbit().getPlanet());
        assertEquals("SS3", moo.getNavigator().getDestination().getStellarObject());
        assertNull(moo.getNavigator().getDestination().getPlanet());

        aPopGrowth = homePlanet.getPopulationGrowth();
        bPopGrowth = planetB.getPopulationGrowth();

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        assertOrbitEquals(null, moo.getOrbit());

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName()); // still on the way...

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        // Two turns later it waits at SS3, still on the map, since it goes to no planet.
        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName()); // still in orbit as we did no deploy

        // mooDeploy names SS3-B as the target and unloads, after which the transport leaves the
        // map.
        serverProxy.mooDeploy(moo, planetBDelegate.getSolarSystem(), planetBDelegate, null, null);
        serverProxy._processCommandResponse();
        assertNull(DeligateCacheManager.getMoos());

        // NOTE - we have uesd the growth rate of both planets as BEFORE the end game turn
        assertEquals((40 + aPopGrowth * (2)), homePlanet.getPopulation(), 2.0);
        assertEquals((20 + bPopGrowth * (2)), planetB.getPopulation(), 2.0);
        assertEquals((40 + aPopGrowth * (2)), planetADelegate.getPopulation(), 2.0);
        assertEquals((20 + bPopGrowth * (2)), planetBDelegate.getPopulation(), 2.0);
    }


    /**
     * Same load as the previous test but inside SS1: moving to the same system leaves the
     * colonists aboard, mooDeploy to SS1-B unloads in the same turn and frees the transport, and
     * loading with a target planet delivers at once without any transport appearing.
     */
    public void testTransportColonistsSameSolarSystem() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testTransportColonistsSameSolarSystem() *************************");
        createMap();
        Planet planetB = newPlanet("SS1-B", solarSystem, userPlayer);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        PlanetDelegate planetADelegate = DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planetBDelegate = DeligateCacheManager.getPlanet("SS1-B");
        assertEquals("SS1-A", planetADelegate.getName());
        assertEquals("SS1-B", planetBDelegate.getName());

        homePlanet.setPopulation(50);
        planetB.setPopulation(10);
        // The user has no free transport until one is given and the delegates refreshed.
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        Transport ship = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(ship);
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        serverProxy.loadTransportCmd(planetADelegate, null, 10, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        Object result = callbackSyncroniser.waitTillComplete();
        assertEquals("Transport1", ((NameCR) result).getName());
        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(10.0, planetBDelegate.getPopulation(), 0.0);
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

        // NOTE - in thsi test we move the MOO from A to B in the SAME solar system
        TransportDelegate moo = (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("Transport1", moo.getName());

        // The move to SS1 changes no population.
        serverProxy.mooMoveCmd(moo, planetBDelegate.getSolarSystem(), null, false, null, null);
        serverProxy._processCommandResponse();
        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(10.0, planetBDelegate.getPopulation(), 0.0);

        // mooDeploy to SS1-B delivers in the same turn: SS1-B goes from 10 to 20.
        serverProxy.mooDeploy(moo, planetBDelegate.getSolarSystem(), planetBDelegate, null, null);
        serverProxy._processCommandResponse();

        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(20.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(20.0, planetBDelegate.getPopulation(), 0.0);

        assertNull(DeligateCacheManager.getMoos()); // MOO was deployed within the same turn
        // The deployed transport returns to the free pool.
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport()); // so should be back in our fleet

        // ===================================     now load straight from A to B

        homePlanet.setPopulation(50);
        // Populations are reset to 50 and 10 again.
        planetB.setPopulation(10);

        // With SS1-B as the target the load goes straight there: SS1-A 50 to 40, SS1-B 10 + 10 =
        // 20, and no moo appears at SS1-A's orbit.
        serverProxy.loadTransportCmd(planetADelegate, planetBDelegate, 10, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(20.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(20.0, planetBDelegate.getPopulation(), 0.0);
        assertNull(DeligateCacheManager.getMOOsAt(new Rectangle(75, 75, 50, 50), false, planetADelegate.getOrbit()));
        assertNull(DeligateCacheManager.getMoos()); // MOO was deployed within the same turn

        // An outpost project can then be set on SS1-A and holds the outpost hull.
        OutpostDesign design = new OutpostDesign(outpost);
        serverProxy.setProjectCmd(planetADelegate, design, 0, false, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(outpost, ((ProjectOutpost) homePlanet.getProject()).getOutpost());
    }

    /**
     * The solar system window shows another system's planet, then the home planet: both main
     * output sliders must be enabled, and a 0.29 production share must go back as 0.29.
     */
    public void testPlanetOutputSliders() throws Exception
    {
        createMap();
        // The last of the four shares, 0.29, is the production share checked at the end.
        homePlanet.setPercents(0.21, 0.25, 0.25, 0.29);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        // The window opens on Bears' planet first, so selecting SS1-A afterwards is the switch
        // that must leave the sliders enabled.
        SolarSystemWindow window = new SolarSystemWindow(null, DeligateCacheManager.getPlanet("SS2-A"), userPlayerDelegate);
        window.selectPlanet(DeligateCacheManager.getPlanet("SS1-A"));
        // Component 0 of the output panel holds the sliders; indexes 2 and 6 are the production
        // and research sliders named in the assertion messages.
        Container outputInfo = (Container) window.getPlanetOutput().getComponent(0);
        assertTrue("production slider", outputInfo.getComponent(2).isEnabled());
        assertTrue("research slider", outputInfo.getComponent(6).isEnabled());
        // stateChanged with a null event sends the current slider values to the engine; the
        // response is processed before the engine planet is read.
        window.stateChanged(null);
        serverProxy._processCommandResponse();
        assertEquals(0.29, homePlanet.getPercentProduction(), 0.0001);
    }

    /** Shows the moo in the galaxy view's context panel, laid out in the frame; returns the moo's panel. */
    private Container showInContextPanel(MoveableOwnedObjectDelegate moo, JFrame frame) throws Exception
    {
        // The context panel belongs to the galaxy view of the main window created in setUp.
        GalaxyWindowContextPanel context = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getContextPanel();
        context.showMoo(moo);
        // Adding the panel to a packed frame gives it real sizes, which the width checks need.
        frame.add(context);
        frame.pack();
        // The moo's own panel is the context panel's first component.
        return (Container) context.getComponent(0);
    }

    /** Each command button of a selected craft gets its full width in the context panel. */
    public void testCraftCommandButtonsFit() throws Exception
    {
        createMap();
        // SS3-A is terraformed to 0.8 and the coloniser placed at it before its panel is built.
        ancientPlanet.setTeraforming(0.8);
        newCraft(coloniserDesign, userPlayer, ancientPlanet);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        JFrame frame = new JFrame();
        Container craftPanel = showInContextPanel(DeligateCacheManager.getMoos()[0], frame);
        // Component 1 of the craft panel holds the button row as its first child.
        Container buttons = (Container) ((Container) craftPanel.getComponent(1)).getComponent(0);
        // At least three command buttons must be present.
        assertTrue(buttons.getComponentCount() >= 3);
        // Each button must be laid out at its full preferred width, not squeezed.
        for (Component button : buttons.getComponents())
            assertEquals(button.getPreferredSize().width, button.getWidth());
        frame.dispose();
    }

    /** A selected fleet's details button lies inside the context button panel. */
    public void testFleetDetailsButtonFits() throws Exception
    {
        createMap();
        ancientPlanet.setTeraforming(0.8);
        Craft coloniser = newCraft(coloniserDesign, userPlayer, ancientPlanet);
        newCraft(coloniserDesign, userPlayer, ancientPlanet);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        // Joining one coloniser starts Fleet1 with that craft; the other stays alone.
        serverProxy.joinFleetCmd((CraftDelegate) DeligateCacheManager.getMoo(coloniser.getName()), callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        JFrame frame = new JFrame();
        Container fleetPanel = showInContextPanel(DeligateCacheManager.getMoo("Fleet1"), frame);
        // The fleet panel's first component holds the button row as its first child.
        Container buttons = (Container) ((Container) fleetPanel.getComponent(0)).getComponent(0);
        // The details button is the last in the row; its right edge must not pass the row's width.
        Component details = buttons.getComponent(buttons.getComponentCount() - 1);
        assertTrue(details instanceof ActionButtonCraftViewAFleetDetails);
        assertTrue(details.getX() + details.getWidth() <= buttons.getWidth());
        frame.dispose();
    }

    /** A shown planet picture switched to another planet lays out the new planet's rows. */
    public void testPlanetPictureLaidOutAfterSwitch() throws Exception
    {
        createMap();
        PlanetAnimationPanelWithDescription picture = new PlanetAnimationPanelWithDescription(DeligateCacheManager.getPlanet("SS1-A"));
        JFrame frame = new JFrame();
        frame.add(picture);
        frame.pack();
        // The frame is shown so the picture has a real layout before the switch.
        frame.setVisible(true);
        picture.setPlanet(DeligateCacheManager.getPlanet("SS2-A"));
        // An empty task run with invokeAndWait returns only after the Swing event thread has
        // handled everything queued before it, including work queued by setPlanet.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        // The first row of the new planet must have been given a width.
        assertTrue(picture.getComponent(0).getWidth() > 0);
        frame.dispose();
    }

    /**
     * Covers user-player commands in one sequence: adding and removing craft designs, the colony
     * and military design helpers, player character percents, the technology lists mirrored on the
     * delegate, and selling salvage.
     */
    public void testUserPlayer() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testUserPlayer() *************************");
        createMap();
        // A new map's user has no designs, so getCraftDesigns returns null.
        assertNull(userPlayerDelegate.getCraftDesigns());
        serverProxy.addCraftDesign(testFighterDesign, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        CraftDesigns craftDesigns = userPlayerDelegate.getCraftDesigns();
        assertEquals(1, craftDesigns.getList().size());
        // The added design is the only one and the last designed.
        assertSameCraftDesign(testFighterDesign, craftDesigns.getCraftDesigns()[0]);
        assertSameCraftDesign(testFighterDesign, userPlayerDelegate.getLastCraftDesigned());
        // The delegate's build quality for the design must match the engine's build experience for
        // it.
        assertEquals(
                Double.valueOf(userPlayer.getCraftBuildExperience().getBuildQuality(userPlayer, testFighterDesign.getName())),
                Double.valueOf(userPlayerDelegate.getBuildQuality( testFighterDesign.getName())));

        serverProxy.addCraftDesign(testDefenderDesign, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        CraftDesigns craftDesigns1 = userPlayerDelegate.getCraftDesigns();

        // After the second design both are listed in adding order, and the defender is the last
        // designed.
        assertEquals(2, craftDesigns1.getList().size());
        assertSameCraftDesign(testFighterDesign, craftDesigns1.getCraftDesigns()[0]);
        assertSameCraftDesign(testDefenderDesign, craftDesigns1.getCraftDesigns()[1]);
        assertSameCraftDesign(testDefenderDesign, userPlayerDelegate.getLastCraftDesigned());
        assertEquals(
                Double.valueOf(userPlayer.getCraftBuildExperience().getBuildQuality(userPlayer, testDefenderDesign.getName())),
                Double.valueOf(userPlayerDelegate.getBuildQuality( testDefenderDesign.getName())));

        // Removing the fighter design leaves the defender as the only one and still the last
        // designed.
        serverProxy.removeCraftDesign(testFighterDesign.getName(), callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        CraftDesigns craftDesigns2 = userPlayerDelegate.getCraftDesigns();

        assertEquals(1, craftDesigns2.getList().size());
        assertSameCraftDesign(testDefenderDesign , craftDesigns2.getCraftDesigns()[0]);
        assertSameCraftDesign(testDefenderDesign, userPlayerDelegate.getLastCraftDesigned());

        serverProxy.designColonyCraft(callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        CraftDesign result = ((CraftDesignCR) callbackSyncroniser.waitTillComplete()).getResult();
        // The colony design can colonise and has no berths and no weapon bays.
        assertTrue(result.canColonise());
        assertNull(result.getSpecialTechs().getBestQtyBerths());
        assertNull(result.getWeaponBays());

        serverProxy.designMilitaryCraft(null, null, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        CraftDesign result1 = ((CraftDesignCR) callbackSyncroniser.waitTillComplete()).getResult();
        // With null arguments the military design cannot colonise, has no specials and carries
        // four weapons.
        assertFalse(result1.canColonise());
        assertNull(result1.getSpecials());
        assertEquals(4, result1.getWeaponBays().getAllWeapons().length);

        // Given outpost's name and an OrbitVO for SS1-A, the military design carries two weapons.
        serverProxy.designMilitaryCraft(outpost.getName(), new OrbitVO(solarSystem.getName(), homePlanet.getName()), callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        CraftDesign result2 = ((CraftDesignCR) callbackSyncroniser.waitTillComplete()).getResult();
        assertFalse(result2.canColonise());
        assertNull(result2.getSpecials());
        assertEquals(2, result2.getWeaponBays().getAllWeapons().length);

        // Seven values are passed; the third to seventh come back as research, production, money,
        // ecology and development percents, in the engine and on the delegate alike.
        serverProxy.setPlayerCharacterPercents(new Double(0.11),
                new Double(0.12),
                new Double(0.13),
                new Double(0.14),
                new Double(0.15),
                new Double(0.80),
                new Double(0.9), callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(0.13, userPlayer.getPlayerCharacter().getPlayerResearchPercent(), 0.0);
        assertEquals(0.14, userPlayer.getPlayerCharacter().getPlayerProductionPercent(), 0.0);
        assertEquals(0.15, userPlayer.getPlayerCharacter().getPlayerMoneyPercent(), 0.0);
        assertEquals(0.80, userPlayer.getPlayerCharacter().getPlayerEcologyPercent(), 0.0);
        assertEquals(0.9, userPlayer.getPlayerCharacter().getPlayerDevelopmentPercent(), 0.0);

        assertEquals(0.80, userPlayerDelegate.getPlayerCharacter().getPlayerEcologyPercent(), 0.0);
        assertEquals(0.9, userPlayerDelegate.getPlayerCharacter().getPlayerDevelopmentPercent(), 0.0);
        assertEquals(0.13, userPlayerDelegate.getPlayerCharacter().getPlayerResearchPercent(), 0.0);
        assertEquals(0.14, userPlayerDelegate.getPlayerCharacter().getPlayerProductionPercent(), 0.0);
        assertEquals(0.15, userPlayerDelegate.getPlayerCharacter().getPlayerMoneyPercent(), 0.0);

        // Each category of technology on the delegate must match the engine player's list.
        assertSameTechnologies(userPlayer.getBiotechnologies(), userPlayerDelegate.getBiotechnologies());
        assertSameTechnologies(userPlayer.getComputers(), userPlayerDelegate.getComputers());
        assertSameTechnologies(userPlayer.getEngines(), userPlayerDelegate.getEngines());
        assertSameTechnologies(userPlayer.getFactories(), userPlayerDelegate.getFactories());
        assertSameTechnologies(userPlayer.getHulls(), userPlayerDelegate.getHulls());
        assertSameTechnologies(userPlayer.getLaboratories(), userPlayerDelegate.getLaboratories());
        assertSameTechnologies(userPlayer.getScanners(), userPlayerDelegate.getScanners());
        assertSameTechnologies(userPlayer.getShields(), userPlayerDelegate.getShields());
        assertSameTechnologies(userPlayer.getSpecials(), userPlayerDelegate.getSpecials());
        assertSameTechnologies(userPlayer.getTheories(), userPlayerDelegate.getTheories());
        assertSameTechnologies(userPlayer.getWeapons(), userPlayerDelegate.getWeapons());
        assertTrue(userPlayerDelegate.getTechnologies().contains(userPlayer.getTechnologies()));

        // Eight technologies of different kinds are added in the engine; after a refresh each
        // category must still match.
        userPlayer.addTechnology(terraforming10);
        userPlayer.addTechnology(electronic40Computer);
        userPlayer.addTechnology(fusion25xEngine);
        userPlayer.addTechnology(battleStationI);
        userPlayer.addTechnology(computerisedILaboratory);
        userPlayer.addTechnology(augmentedEnginesSpecial);
        userPlayer.addTechnology(photon200Scanner);
        userPlayer.addTechnology(energy20Shield);

        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();

        assertSameTechnologies(userPlayer.getBiotechnologies(), userPlayerDelegate.getBiotechnologies());
        assertSameTechnologies(userPlayer.getComputers(), userPlayerDelegate.getComputers());
        assertSameTechnologies(userPlayer.getEngines(), userPlayerDelegate.getEngines());
        assertSameTechnologies(userPlayer.getFactories(), userPlayerDelegate.getFactories());
        assertSameTechnologies(userPlayer.getHulls(), userPlayerDelegate.getHulls());
        assertSameTechnologies(userPlayer.getLaboratories(), userPlayerDelegate.getLaboratories());
        assertSameTechnologies(userPlayer.getScanners(), userPlayerDelegate.getScanners());
        assertSameTechnologies(userPlayer.getShields(), userPlayerDelegate.getShields());
        assertSameTechnologies(userPlayer.getSpecials(), userPlayerDelegate.getSpecials());
        assertSameTechnologies(userPlayer.getTheories(), userPlayerDelegate.getTheories());
        assertSameTechnologies(userPlayer.getWeapons(), userPlayerDelegate.getWeapons());

        // fusionBeam4 is listed twice, so the salvage holds two of it.
        Technology[] technologys = new Technology[]{armour25,battleStationI, fusionBeam4, fusionBeam4};

        userPlayer.setSalvage(new SalvageList(technologys));
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        assertTechnologiesIn(technologys, userPlayerDelegate.getSalvage());

        // The first list includes fusion40Engine, which is not in the salvage, so the sale is
        // refused; funds stay at 500 and the salvage is unchanged.
        Technology[] _technologys = new Technology[]{armour25,battleStationI, fusion40Engine};
        Technology[] technologys2 = new Technology[]{armour25,battleStationI, fusionBeam4};

        userPlayer.setFunds(500);
        // selling salvage the player does not own must be rejected
        try {
            serverProxy.sellSavlage(new GeneralTechnologyList(_technologys), callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Oops - I do not own all this salavage");
        }catch(ValidationError e){}

        assertEquals(500, userPlayer.getFunds());
        assertTechnologiesIn(technologys, userPlayer.getSalvage());

        // Selling armour25, battleStationI and one fusionBeam4 raises funds from 500 to 1933, 1433
        // in all, and leaves the second fusionBeam4.
        serverProxy.sellSavlage(new GeneralTechnologyList(technologys2), callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(1933, userPlayer.getFunds());
        assertTechnologiesIn(new Technology[]{fusionBeam4},    userPlayer.getSalvage());

        // Selling all twice, as the sell all button does: the second finds nothing left to sell.
        serverProxy.sellSavlage(userPlayerDelegate.getSalvage(), callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        // The first sell-all empties the salvage.
        assertEquals(0, userPlayer.getSalvage().getQuantity());
        try {
            serverProxy.sellSavlage(userPlayerDelegate.getSalvage(), callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Oops - there was nothing left to sell");
        }catch(ValidationError e){
            // The second sell-all is refused with L.nothingToSell as its message.
            assertEquals(L.nothingToSell, e.getMessage());
        }
    }

    /**
     * The balance sheet's total income shows the player details that its own fetch brings.
     */
    public void testBalanceSheetTotals() throws Exception {
        createMap();
        BalanceSheetWindow window = new BalanceSheetWindow(null, userPlayerDelegate);
        // The window's fetch of player details is sent when it is built; processing it fills the
        // totals before the labels are read.
        serverProxy._processCommandResponse();
        List<String> texts = labelTexts(window, new ArrayList<String>());
        // Total income must be positive so the check below compares a real figure.
        assertTrue(userPlayerDelegate.getTotalIncome(true) > 0);
        // The value label follows the total income heading, so it is the text after the heading in
        // the collected label texts.
        assertEquals(Formatter.whole((double) userPlayerDelegate.getTotalIncome(true)),
                texts.get(texts.indexOf(GameStrings.totalIncomeUpper) + 1));
    }

    /**
     * Selling all salvage from the empire window refreshes the funds in the galaxy status panel.
     */
    public void testSellAllSalvageUpdatesStatus() throws Exception {
        createMap();
        // Two technologies of salvage give the sell-all button something to sell.
        userPlayer.setSalvage(new SalvageList(new Technology[]{armour25, fusionBeam4}));
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        EmpireWindow window = new EmpireWindow(userPlayerDelegate);
        // Processing after the window opens lets its own requests finish before the click.
        serverProxy._processCommandResponse();
        int funds = userPlayer.getFunds();
        // Clicking sell-all sends the sale; processing the response raises the funds.
        new SellAllSalvageButton(window).doClick();
        serverProxy._processCommandResponse();
        assertTrue(userPlayer.getFunds() > funds);
        // The status panel is expected to show funds followed by signed net income, both formatted
        // with Formatter, as one label text.
        String status = Formatter.whole(userPlayer.getFunds()) + Formatter.wholeWithSign(userPlayerDelegate.getNetIncome());
        assertTrue(labelTexts(MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getStatusPanel(),
                new ArrayList<String>()).contains(status));
    }

    /**
     * Want, Technology, when the other race has nothing the user lacks: the engine answers nothing
     * and the trade panel gives its no-technologies message.
     */
    public void testTradeWantTechnologyWithNothingOffered() throws Exception {
        createMap();
        TradePanel trade = new TradePanel(null, new RaceRelationPanel(computerPlayerDelegate, null), new NegotiationListModel(), Color.BLACK);
        // Component 8 of the trade panel is the Want button for technology, as its text check
        // confirms.
        MotButton want = (MotButton) trade.getComponent(8);
        assertEquals(GameStrings.technology, want.getText());
        want.doClick();
        try {
            // Processing the response raises a ValidationError carrying noTechsOffered; no error
            // fails the test.
            serverProxy._processCommandResponse();
            fail("Oops - no message with nothing to want");
        } catch (ValidationError e) {
            assertEquals(GameStrings.noTechsOffered, e.getMessage());
        }
    }

    /**
     * Ruling a third solar system earns an achievement, whose event opens the achievement window.
     */
    public void testAchievementOpensItsWindow() throws Exception {
        createMap();
        // Colonising SS3-A and a new SS4-A gives the user a third system alongside SS1, and the
        // achievement event is drained into the recorded events.
        ancientPlanet.colonise(userPlayer);
        newPlanet("SS4-A", prizeSolarSystem, null).colonise(userPlayer);
        serverProxy._processQueuedEvents();
        final List<String> opened = new ArrayList<String>();
        // The window waits until it is closed, so a timer closes it once it shows.
        Timer closer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Every 100 milliseconds the timer looks through the active desktop's frames for a
                // visible achievement window, records its title and closes it through its action
                // handler.
                for (JInternalFrame frame : MainWindow.getExestingInstance().getActiveConfiguration().getView().activateDesktopPane().getAllFrames())
                    if (frame instanceof AchievementGraphicWindow && frame.isVisible()) {
                        opened.add(frame.getTitle());
                        ((AchievementGraphicWindow) frame).actionPerformed(e);
                    }
            }
        });
        closer.start();
        // The test stands in as the event consumer, so the event is handed to the client's own.
        new SwingMotEventConsumer(MainWindow.getExestingInstance()).process(findLastEvent(AchievementEvent.class), null);
        // The timer is stopped once process returns; exactly one achievement window must have
        // opened.
        closer.stop();
        assertEquals(1, opened.size());
    }

    /**
     * Offers a general and then a governor through LeaderFactory, accepts each by name through the
     * proxy, and checks that 100 experience takes a leader from level 1 to level 2 on the
     * delegate.
     */
    public void testLeaders() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testLeaders() *************************");
        createMap();
        newCraft(testFighterDesign, userPlayer, secondSystem);

        LeaderFactory.offerGeneralLeaderTo(userPlayer);
        serverProxy._processQueuedEvents();
        // The offer is the latest event and names the leader TestGeneral; the user has no general
        // until it is accepted.
        OfferLeaderEvent offerEvent = (OfferLeaderEvent) lastEvent;
        assertEquals(null, userPlayerDelegate.getGeneralLeader());
        assertEquals("TestGeneral", offerEvent.getLeader());
        serverProxy.acceptLeader(offerEvent.getLeader(), callbackSyncroniser,  null);
        serverProxy._processCommandResponse();
        // After acceptance the engine player and the delegate both have TestGeneral at level 1.
        assertEquals("TestGeneral", userPlayer.getGeneralLeader().getName());
        assertEquals("TestGeneral", userPlayerDelegate.getGeneralLeader().getName());
        assertEquals(1, userPlayerDelegate.getGeneralLeader().getLevel());
        // Experience 100 set on the engine leader shows as level 2 after the refresh.
        userPlayer.getGeneralLeader().setExperience(100);
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();     
        assertEquals("TestGeneral", userPlayerDelegate.getGeneralLeader().getName());
        assertEquals(2, userPlayerDelegate.getGeneralLeader().getLevel());

        LeaderFactory.offerGovenorLeaderTo(userPlayer);
        serverProxy._processQueuedEvents();
        offerEvent = (OfferLeaderEvent) lastEvent;
        assertEquals(null, userPlayerDelegate.getGovenorLeader());
        assertEquals("TestGovenor", offerEvent.getLeader());
        serverProxy.acceptLeader(offerEvent.getLeader(), callbackSyncroniser,  null);
        serverProxy._processCommandResponse();
        assertEquals("TestGovenor", userPlayer.getGovenorLeader().getName());
        assertEquals("TestGovenor", userPlayerDelegate.getGovenorLeader().getName());
        assertEquals(1, userPlayerDelegate.getGovenorLeader().getLevel());
        // With a governor in place the home planet's production and maximum population on the
        // delegate still match the engine.
        assertEquals(homePlanet.getProduction(), DeligateCacheManager.getPlanet(homePlanet.getName()).getProduction());
        assertEquals(Double.valueOf(homePlanet.getMaxPopulation()), Double.valueOf(DeligateCacheManager.getPlanet(homePlanet.getName()).getMaxPopulation()));
        // The governor also reaches level 2 at experience 100.
        userPlayer.getGovenorLeader().setExperience(100);
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        assertEquals("TestGovenor", userPlayerDelegate.getGovenorLeader().getName());
        assertEquals(2, userPlayerDelegate.getGovenorLeader().getLevel());
    }
            
    /**
     * Aligns the user with an ancient player, AirMan, placed at SS3's stellar object, and sets two
     * game dates, each followed by an end turn, that bring a gift: first a psi rating of 5, then
     * the Dimension Chamber technology.
     */
    public void testAncientTechnologyGift() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testAncientTechnologyGift() *************************");
        createMap();
        MotEngine.instance.getMonsterPlayer();
        MotEngine.instance.getMonsterPlayer().addAncient(new AncientPlayer("AirMan", ancientPlanet.getStellarObject()));
        userPlayer.setAlignment("AirMan");
        MotEngine.instance.setDate(3074);
        clearEvents2();
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        // The gift arrives as a PrizeGiftEvent, whose description is compared whole.
        PrizeGiftEvent event =   (PrizeGiftEvent) findLastEvent(PrizeGiftEvent.class);

        assertEquals("Ancient AirMan has given all players aligned to them Psychometric Genetic Manipulation that has increased your race's natural psi ability by 5", event.getDescription());
        // The psi rating of 5 shows both in the engine and on the delegate.
        assertEquals(5, userPlayer.getPlayerCharacter().getPsiRating());
        assertEquals(5, userPlayerDelegate.getPlayerCharacter().getPsiRating());

        MotEngine.instance.setDate(3249);
        clearEvents2();
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        event =   (PrizeGiftEvent) findLastEvent(PrizeGiftEvent.class);
        assertEquals("special , Dimension Chamber", event.getTechFullName());
        // The event's full technology name resolves back to dimensionChamber, which the delegate
        // then lists.
        Technology technology = Technologies.getTechnology(event.getTechFullName());
        assertEquals(dimensionChamber, technology);
        assertEquals(true, userPlayerDelegate.getTechnologies().contains(dimensionChamber));
    }
    /**
     * Renames SS1 to SO1 and checks that the engine system and planet, the cached system and
     * planet delegates, and the orbits and destinations of four crafts all follow, SS1-A becoming
     * SO1-A.
     */
    public void testRenameStellarObject() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testRename() *************************");
        createMap();

        // Two crafts head from SS2 for SS1 and SS1-A; two more orbit SS1 and SS1-A, so both
        // destinations and orbits, with and without a planet, are covered.
        Craft craft = newCraft(testFighterDesign, userPlayer, secondSystem);
        craft.moveTo(solarSystem.getOrbit());
        Craft craft1 = newCraft(testFighterDesign, userPlayer, secondSystem);
        craft1.moveTo(homePlanet.getOrbit());

        newCraft(testFighterDesign, userPlayer, solarSystem);
        Craft craft3 = newCraft(testFighterDesign, userPlayer, solarSystem);
        craft3.setOrbit(new Orbit(homePlanet));

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        SolarSystemDelegate stellarObject = (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS1");
        SolarSystemDelegate stellarObject1 = (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS2");
        SolarSystemDelegate stellarObject2 = (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS3");

        assertEquals("SS1", stellarObject.getName());
        assertEquals("SS1-A", stellarObject.getPlanets()[0].getName());
        assertEquals("SS2", stellarObject1.getName());
        assertEquals("SS2-A", stellarObject1.getPlanets()[0].getName());

        // The four craft delegates come in creation order.
        CraftDelegate delegate = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];
        CraftDelegate delegate1 = DeligateCacheManager.getCrafts(userPlayerDelegate)[1];
        CraftDelegate delegate2 = DeligateCacheManager.getCrafts(userPlayerDelegate)[2];
        CraftDelegate delegate3 = DeligateCacheManager.getCrafts(userPlayerDelegate)[3];
        assertEquals("SS1", craft.getNavigator().getDestination().getStellarObject().getName());
        assertEquals("SS1-A", craft1.getNavigator().getDestination().getPlanet().getName());

        assertEquals("SS1", delegate.getNavigator().getDestination().getStellarObject());
        assertEquals("SS1-A", delegate1.getNavigator().getDestination().getPlanet());

        // These delegates are fetched before the rename and checked after it, so the rename must
        // update cached objects in place.
        StellarObjectDelegate stellarObject3 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
        serverProxy.renameStellarObject(stellarObject, "SO1", callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // The engine renames the planet along with the system.
        assertEquals("SO1", solarSystem.getName());
        assertEquals("SO1-A", solarSystem.getPlanets()[0].getName());


        assertEquals("SO1", stellarObject3.getName());
        assertEquals("SO1", planet.getSolarSystemName());
        assertEquals("SO1", planet.getSolarSystem().getName());
        assertEquals("SO1", DeligateCacheManager.getStellarObject("SO1").getName());
        assertEquals("SO1-A",     planet.getName());
        assertEquals("SO1-A",     ((SolarSystemDelegate) stellarObject3).getPlanets()[0].getName());
        assertEquals("SO1-A",     ((SolarSystemDelegate) DeligateCacheManager.getStellarObject("SO1")).getPlanets()[0].getName());

        // Destinations and orbits on the craft delegates now name SO1 and SO1-A.
        assertEquals("SO1", delegate.getNavigator().getDestination().getStellarObject());
        assertNull(delegate.getNavigator().getDestination().getPlanet());
        assertEquals("SO1", delegate1.getNavigator().getDestination().getStellarObject());
        assertEquals("SO1-A", delegate1.getNavigator().getDestination().getPlanet());
        assertEquals("SO1", delegate2.getOrbit().getStellarObject());
        assertNull(delegate2.getOrbit().getPlanet());
        assertEquals("SO1", delegate3.getOrbit().getStellarObject());
        assertEquals("SO1-A", delegate3.getOrbit().getPlanet());
    }
    /**
     * A craft at a planet whose name no longer holds its system's name still follows a rename of
     * the system.
     */
    public void testRenameSystemCraftAtRenamedPlanet() throws Exception {
        createMap();
        Craft craft = newCraft(testFighterDesign, userPlayer, solarSystem);
        craft.setOrbit(new Orbit(homePlanet));
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        CraftDelegate delegate = DeligateCacheManager.getCraft(craft.getName());
        // SS1-A is renamed Home first, so its name no longer contains the system's; the system
        // rename must keep Home and change only the system to SO1.
        serverProxy.renamePlanet(DeligateCacheManager.getPlanet("SS1-A"), "Home", callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.renameStellarObject(DeligateCacheManager.getStellarObject("SS1"), "SO1", callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("Home", delegate.getOrbit().getPlanet());
        assertEquals("SO1", delegate.getOrbit().getStellarObject());
    }
    /**
     * Renames a fleet through the proxy and checks that the fleet delegate, its crafts' fleet
     * names and fleet links, and the cache lookup by the new name agree.
     */
    public void testRenameFleet() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testRenameFleet() *************************");
        createMap();

        Craft craft = newCraft(testFighterDesign, userPlayer, secondSystem);
        Craft craft1 = newCraft(testFighterDesign, userPlayer, secondSystem);
        new CraftJoinFleetCmd(craft, userPlayer).run();
        new CraftJoinFleetCmd(craft1, userPlayer).run();
        // Fleet1, from two SS2 crafts, heads for SS1-A; Fleet2 holds one craft at SS1-A; a fourth
        // craft stays alone.
        craft.getFleet().moveTo(homePlanet.getOrbit());

        Craft craft2 = newCraft(testFighterDesign, userPlayer, solarSystem);
        new CraftJoinFleetCmd(craft2, userPlayer).run();
        craft2.getFleet().setOrbit(new Orbit(homePlanet));

        newCraft(testFighterDesign, userPlayer, solarSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        SolarSystemDelegate stellarObject = (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS1");

        MoveableOwnedObjectDelegate[] delegates = assertDelegateNames(DeligateCacheManager.getMoos(),
                new MoveableOwnedObjectDelegate[2], "Fleet1", "Fleet2","TestFighter4");
        FleetDelegate delegate = (FleetDelegate) delegates[0];
        FleetDelegate delegate1 = (FleetDelegate) delegates[1];
        CraftDelegate delegate2 = DeligateCacheManager.getCrafts(userPlayerDelegate)[2];


        // Fleet1 is renamed AttackFleet.
        serverProxy.renameMoo(delegate, "AttackFleet", callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("AttackFleet", delegate.getName());
        assertEquals("AttackFleet", delegate.getCrafts()[0].getFleet());
        assertEquals("AttackFleet", delegate.getCrafts()[1].getFleet());
        // Each member still links to the same fleet delegate object after the rename.
        assertEquals(delegate, delegate.getCrafts()[0].getFleetDelegate());
        assertEquals(delegate, delegate.getCrafts()[1].getFleetDelegate());
        assertEquals("AttackFleet", DeligateCacheManager.getMoo("AttackFleet").getName());
        
    }

    /**
     * Loads ten troops from SS1-A into a transport, places it at SS2-A where a user craft already
     * blockades the planet, and invades: with no defenders all ten survive, the planet changes
     * owner and the transport returns to the free pool.
     */
    public void testInvade() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testInvade() *************************");
        createMap();
        // War is set first, so the user craft at SS2-A blockades the planet once its blockade
        // cache is flushed.
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);

        Craft craft = newCraft(testFighterDesign, userPlayer, computerPlanet);
        computerPlanet.flushBlockadeCache();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
        StellarObjectDelegate stellarObject1 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS2-A");

        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(transport);
        homePlanet.setQtyGroundDefense(100);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        assertObjectMatchesDelegates(craft, DeligateCacheManager.getMoos());

        // LOAD TRANSPORT
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
        // The true flag loads troops instead of colonists: ground defence drops from 100 to 90 and
        // the transport gets an invade task with ten attackers.
        serverProxy.loadTransportCmd(planet, null, 10, true, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("Transport1", ((NameCR) callbackSyncroniser.waitTillComplete()).getName());
        assertObjectPairMatches(transport, craft, DeligateCacheManager.getMoos());
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

        assertEquals("Troops are loaded onto Transport", 90, homePlanet.getQtyGroundDefense());
        assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 10, ((TransportTaskInvade)userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        assertEquals("Transport is at SS1", "SS1", ((TransportDelegate)moos[0]).getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS1-A", ((TransportDelegate)moos[0]).getOrbit().getPlanet());
        // The transport's task description reads as moving ten troops.
        assertEquals("Transport is at SS1", "Move 10 troops ", ((TransportDelegate)moos[0]).getTaskDescription());

        // Move transport to SS2
        transport.setOrbit(new Orbit(computerPlanet));
        // setOrbit moved the transport to SS2-A; the moos array read earlier shows the new orbit
        // after the refresh.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet() );

        // Check owner is still Computer
        assertEquals(computerPlayerDelegate, planet1.getOwner());
        assertEquals(computerPlayerDelegate, stellarObject1.getOwnerDelegates()[0]);
        // Before the invasion Bears still owns SS2-A and SS2, and the planet is blockaded.
        assertTrue(planet1.isBlockaded());

        TransportDelegate delegate = (TransportDelegate) moos[0];
        // invadePlanet passes no syncroniser; the invasion and conquest events are read from those
        // notify recorded.
        serverProxy.invadePlanet(delegate , planet1, null);
        serverProxy._processCommandResponse();
        PlanetInvadeEvent event =   (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);

        assertNotNull(event);
        assertEquals(planet1.getName(), event.getTarget());
        // Ten attackers against no defenders all survive.
        assertEquals(10, event.getQtyAttackers());
        assertEquals(0, event.getQtyDefenders());
        assertEquals(10, event.getRemainingAttackers());
        assertEquals(0, event.getRemainingDefenders());
        assertEquals("Event is correct", "SS2-A",   event.getTarget() );
        PlanetConqueredEvent event1 =   (PlanetConqueredEvent) findLastEvent(PlanetConqueredEvent.class);
        assertEquals(planet1.getName(), event1.getTarget());
        // After the conquest the blockade is lifted and only the craft is left on the map.
        assertFalse(planet1.isBlockaded());

        assertObjectMatchesDelegates(craft, DeligateCacheManager.getMoos());

        // The used transport is free again, and the user owns SS2-A and SS2.
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        assertEquals(userPlayerDelegate, planet1.getOwner());
        assertEquals(userPlayerDelegate, stellarObject1.getOwnerDelegates()[0]);
    }

   /**
    * Like testInvade but with one defender, 25 attackers and a fifth system SS5 at (250,100).
    * After the conquest the user's range to SS5 drops from 150 to 50: 150 is SS5's distance from
    * SS1 at (100,100), 50 its distance from SS2 at (200,100).
    */
   public void testInvadeWithBlockade() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testInvadeWithBlockade() *************************");
      createMap();
      // War is set and a fighter placed at SS2-A, which blockades it once the cache is flushed.
      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      newCraft(fighterDesign, userPlayer, computerPlanet);
      computerPlanet.flushBlockadeCache();
      userPlayer.addWeapon(weaponTech);

      newSolarSystem("SS5", 250, 100);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate homePlanetDelegate = DeligateCacheManager.getPlanet("SS1-A");

      StellarObjectDelegate secondSolarSystemDelegate = DeligateCacheManager.getStellarObject("SS2");
      PlanetDelegate computerPlanetDelegate = DeligateCacheManager.getPlanet("SS2-A");

      StellarObjectDelegate thirdSolarSystemDelegate = DeligateCacheManager.getStellarObject("SS5");

      Transport transport = new Transport(userPlayer);
      userPlayer.getTransportManager().setTransport(transport);

      homePlanet.setQtyGroundDefense(100);
      // One defender is left on SS2-A.
      computerPlanet.setQtyGroundDefense(1);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

      // Loading 25 troops takes ground defence from 100 to 75.
      serverProxy.loadTransportCmd(homePlanetDelegate, null, 25, true, callbackSyncroniser, null);
      serverProxy._processCommandResponse();
      assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
      assertEquals("Troops are loaded onto Transport", 75, homePlanet.getQtyGroundDefense());

      assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
      assertEquals("Troops are loaded onto Transport", 25, ((TransportTaskInvade)userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());


      MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
      assertDelegateNamePair("Transport1", "TestFighter1", moos);
      assertEquals("Troops are loaded onto Transport", transport.getName(), moos[0].getName());

      assertEquals("Transport is at SS1", "SS1", moos[0].getOrbit().getStellarObject());
      assertEquals("Transport is at SS1", "SS1-A", moos[0].getOrbit().getPlanet());


      transport.setOrbit(new Orbit(computerPlanet));

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
      assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet());

      assertEquals(computerPlayerDelegate, computerPlanetDelegate.getOwner());
      assertEquals(computerPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(true, computerPlanetDelegate.isBlockaded());

      // Before the conquest the nearest user system to SS5 is SS1, 150 away.
      assertEquals(150, thirdSolarSystemDelegate.getRange(userPlayerDelegate));

      TransportDelegate td = (TransportDelegate)moos[0];
      serverProxy.invadePlanet(td, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();


      PlanetInvadeEvent invadeEvent = (PlanetInvadeEvent)findLastEvent(PlanetInvadeEvent.class);
      assertNotNull(invadeEvent);
      assertEquals(computerPlanetDelegate.getName(), invadeEvent.getTarget());
      assertEquals(25, invadeEvent.getQtyAttackers());
      assertEquals(1, invadeEvent.getQtyDefenders());
      assertEquals("Event is correct", "SS2-A", invadeEvent.getTarget());
      // With one defender only some attackers must remain.
      assertTrue(invadeEvent.getRemainingAttackers() > 0);

      // Only the fighter is left on the map, and the transport is free again.
      assertDelegateNameList("TestFighter1",  DeligateCacheManager.getMoos());
      assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
      assertEquals(userPlayerDelegate, computerPlanetDelegate.getOwner());
      assertEquals(userPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(false, computerPlanetDelegate.isBlockaded());

      // With SS2 taken, SS5 is 50 away.
      assertEquals(50, thirdSolarSystemDelegate.getRange(userPlayerDelegate));
   }

   /**
    * Bears' planet SS2-A has a mining colony at SSM-A; taking SS2-A by invasion also hands SSM and
    * SSM-A to the user, while SSM-A keeps Bears as its origin.
    */
   public void testInvadeWithMiningColony() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testInvadeWithMiningColony() *************************");
      createMap();
      SolarSystem ss3 = newSolarSystem("SSM", 50, 50);
      Planet miningPlanet = newPlanet("SSM-A", ss3, null, 40, .2);
      // deploy puts an orbital on SSM-A for SS2-A, making SSM-A a Bears mining colony of that
      // planet.
      miningPlanet.deploy(computerPlanet, new Orbital(orbitalHullTech, null, null));

      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      Transport transport = new Transport(userPlayer);
      userPlayer.getTransportManager().setTransport(transport);

      homePlanet.setQtyGroundDefense(100);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate homePlanetDelegate = DeligateCacheManager.getPlanet("SS1-A");

      StellarObjectDelegate secondSolarSystemDelegate = DeligateCacheManager.getStellarObject("SS2");
      PlanetDelegate computerPlanetDelegate = DeligateCacheManager.getPlanet("SS2-A");

      StellarObjectDelegate thirdSolarSystemDelegate = DeligateCacheManager.getStellarObject("SSM");
      PlanetDelegate miningPlanetDelegate = DeligateCacheManager.getPlanet("SSM-A");

      // No moos exist before loading.
      assertNull(DeligateCacheManager.getMoos());

      assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

      serverProxy.loadTransportCmd(homePlanetDelegate, null, 10, true, callbackSyncroniser, null);
      serverProxy._processCommandResponse();

      assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
      assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
      // Loading ten troops takes ground defence from 100 to 90.
      assertEquals("Troops are loaded onto Transport", 90, homePlanet.getQtyGroundDefense());

      assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
      assertEquals("Troops are loaded onto Transport", 10, ((TransportTaskInvade)userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

      MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
      assertEquals("Troops are loaded onto Transport", 1, moos.length);
      assertEquals("Troops are loaded onto Transport", transport.getName(), moos[0].getName());

      assertEquals("Transport is at SS1", "SS1", moos[0].getOrbit().getStellarObject());
      assertEquals("Transport is at SS1", "SS1-A", moos[0].getOrbit().getPlanet());

      // verify correct conditions are in place for mining colony invasion
      assertEquals(computerPlayer, ss3.getOwners()[0]);
      // Before the invasion Bears owns SSM and SSM-A, and is also its origin.
      assertEquals(computerPlayerDelegate, thirdSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(computerPlayerDelegate, miningPlanetDelegate.getOrigin());
      assertEquals(computerPlayerDelegate, miningPlanetDelegate.getOwner());
      assertEquals(orbitalHullTech, miningPlanetDelegate.getOrbital().getHullTech());

      assertEquals(miningPlanetDelegate, computerPlanetDelegate.getMiningColonyDelegate());
      // The orbital was given no modules, and the mining figures all read zero.
      assertEquals(0, computerPlanetDelegate.getMiningPopulation());
      assertEquals(0, computerPlanetDelegate.getMiningProduction());
      assertEquals(0, computerPlanetDelegate.getMiningResearch());
      assertEquals(0, computerPlanetDelegate.getMiningMoney());

      // The transport is moved to SS2-A by hand; no craft blockades the planet here.
      transport.setOrbit(new Orbit(computerPlanet));

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
      assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet());

      assertEquals(computerPlayerDelegate, computerPlanetDelegate.getOwner());
      assertEquals(computerPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);

      TransportDelegate td = (TransportDelegate) moos[0];
      serverProxy.invadePlanet(td, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();

      PlanetInvadeEvent invadeEvent = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
      assertNotNull(invadeEvent);
      assertEquals(computerPlanetDelegate.getName(), invadeEvent.getTarget());
      assertEquals(10, invadeEvent.getQtyAttackers());
      assertEquals(0, invadeEvent.getQtyDefenders());
      // Ten attackers against no defenders all survive.
      assertEquals(10, invadeEvent.getRemainingAttackers());
      assertEquals(0, invadeEvent.getRemainingDefenders());
      assertEquals("Event is correct", "SS2-A", invadeEvent.getTarget());

      // The transport leaves the map and returns to the free pool.
      assertNull(DeligateCacheManager.getMoos());
      assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
      assertEquals(userPlayerDelegate, computerPlanetDelegate.getOwner());
      assertEquals(userPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);

      // check that system and mining colony have been captured
      assertEquals(userPlayer, ss3.getOwners()[0]);
      // SSM and SSM-A now belong to the user, while SSM-A still lists Bears as origin.
      assertEquals(userPlayerDelegate, thirdSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(computerPlayerDelegate, miningPlanetDelegate.getOrigin());
      assertEquals(userPlayerDelegate, miningPlanetDelegate.getOwner());
      assertEquals(orbitalHullTech, miningPlanetDelegate.getOrbital().getHullTech());

      assertEquals(miningPlanetDelegate, computerPlanetDelegate.getMiningColonyDelegate());
      assertEquals(0, computerPlanetDelegate.getMiningPopulation());
      assertEquals(0, computerPlanetDelegate.getMiningProduction());
      assertEquals(0, computerPlanetDelegate.getMiningResearch());
      assertEquals(0, computerPlanetDelegate.getMiningMoney());
   }

   /**
    * Lets the Bears AI invade the user: notifyNeedTroops on its mayor makes it load 25 of SS2-A's
    * 100 troops into a transport bound for SS1-A with an ETA of 1, and one end turn hands SS1-A
    * and SS1 to Bears.
    */
   public void testInvaded() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testInvaded() *************************");
      createMap();
      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      // With scanners on the home planet the Bears transport appears in the user's moo list.
      homePlanet.setScanners(new Scanners(scannerTech));
      computerPlanet.setQtyGroundDefense(100);
      computerPlayer.addEngine(engineTech); // give the AI computerPlayer the ability to build transports
      computerPlayer.getMayor().notifyNeedTroops(homePlanet); // tell the computer to use some transports
      // Loading happens at once: 100 troops become 75 and the transport carries 25.
      assertEquals(75, computerPlanet.getQtyGroundDefense());
      assertEquals(25, ((TransportTaskInvade)computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();
      StellarObjectDelegate solarSystemDlgt = DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate planetDelegate = DeligateCacheManager.getPlanet("SS1-A");
      DeligateCacheManager.getStellarObject("SS2");
      DeligateCacheManager.getPlanet("SS2-A");


      UserPlayerDelegate up = (UserPlayerDelegate)DeligateCacheManager.getPlayer(userPlayer.getName());
      PlayerDelegate cp = DeligateCacheManager.getPlayer(computerPlayer.getName());
      assertEquals("Transport1" , DeligateCacheManager.getMoos()[0].getName());
      assertEquals("SS1-A" , DeligateCacheManager.getMoos()[0].getNavigator().getDestination().getPlanet());
      assertEquals(1, DeligateCacheManager.getMoos()[0].getNavigator().getEta());
      // The transport belongs to Bears and the home planet is still the user's.
      assertEquals(cp, DeligateCacheManager.getMoos()[0].getOwnerDelegate());
      assertEquals(up, planetDelegate.getOwner());
      assertEquals(up, solarSystemDlgt.getOwnerDelegates()[0]);

      serverProxy.endTurnCmd(null, null);
      serverProxy._processCommandResponse();
      // After the end turn Bears owns SS1-A and SS1, and the transport has left the map.
      assertEquals(cp, planetDelegate.getOwner());
      assertEquals(cp, solarSystemDlgt.getOwnerDelegates()[0]);
      assertNull(DeligateCacheManager.getMoos());

      PlanetInvadeEvent invadeEvent = (PlanetInvadeEvent)findLastEvent(PlanetInvadeEvent.class);
      assertNotNull(invadeEvent);
      assertEquals(planetDelegate.getName(), invadeEvent.getTarget());
      // Twenty-five attackers against no defenders all survive.
      assertEquals(25, invadeEvent.getQtyAttackers());
      assertEquals(0, invadeEvent.getQtyDefenders());
      assertEquals(25, invadeEvent.getRemainingAttackers());
      assertEquals(0, invadeEvent.getRemainingDefenders());
      assertEquals("Event is correct", "SS1-A", invadeEvent.getTarget());
   }

   /**
    * As testInvaded, but SS1-A has a mining colony at SSM-A; when Bears takes SS1-A the colony and
    * its system pass to Bears as well, with the user kept as origin.
    */
   public void testInvadedWithMiningColony() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testInvadedWithMiningColony() *************************");
      createMap();
      SolarSystem ss3 = newSolarSystem("SSM", 50, 50);
      Planet miningPlanet = newPlanet("SSM-A", ss3, null, 40, .2);
      // deploy makes SSM-A a user mining colony of the home planet.
      miningPlanet.deploy(homePlanet, new Orbital(orbitalHullTech, null, null));

      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      homePlanet.setScanners(new Scanners(scannerTech));
      computerPlanet.setQtyGroundDefense(100);
      computerPlayer.addEngine(engineTech); // give the AI computerPlayer the ability to build transports
      computerPlayer.getMayor().notifyNeedTroops(homePlanet); // tell the computer to use some transports
      // Bears loads 25 of its 100 troops at once.
      assertEquals(75, computerPlanet.getQtyGroundDefense());
      assertEquals(25, ((TransportTaskInvade) computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      StellarObjectDelegate solarSystemDelegate = DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate homePlanetDelegate = DeligateCacheManager.getPlanet("SS1-A");
      DeligateCacheManager.getStellarObject("SS2");
      DeligateCacheManager.getPlanet("SS2-A");
      StellarObjectDelegate thirdSolarSystemDelegate = DeligateCacheManager.getStellarObject("SSM");
      PlanetDelegate miningPlanetDelegate = DeligateCacheManager.getPlanet("SSM-A");

      UserPlayerDelegate up = (UserPlayerDelegate)DeligateCacheManager.getPlayer(userPlayer.getName());
      PlayerDelegate cp = DeligateCacheManager.getPlayer(computerPlayer.getName());
      assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
      assertEquals("SS1-A", DeligateCacheManager.getMoos()[0].getNavigator().getDestination().getPlanet());
      assertEquals(1, DeligateCacheManager.getMoos()[0].getNavigator().getEta());
      assertEquals(cp, DeligateCacheManager.getMoos()[0].getOwnerDelegate());

      // verify correct conditions are in place for mining colony invasion
      assertEquals(up, homePlanetDelegate.getOwner());
      // Before the invasion the user owns SS1, SSM and SSM-A, with mining figures of zero.
      assertEquals(up, solarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(userPlayer, ss3.getOwners()[0]);
      assertEquals(up, thirdSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(orbitalHullTech, miningPlanetDelegate.getOrbital().getHullTech());
      assertEquals(up, miningPlanetDelegate.getOrigin());
      assertEquals(up, miningPlanetDelegate.getOwner());
      assertEquals(miningPlanetDelegate, homePlanetDelegate.getMiningColonyDelegate());
      assertEquals(0, homePlanetDelegate.getMiningPopulation());
      assertEquals(0, homePlanetDelegate.getMiningProduction());
      assertEquals(0, homePlanetDelegate.getMiningResearch());
      assertEquals(0, homePlanetDelegate.getMiningMoney());

      serverProxy.endTurnCmd(null, null);
      serverProxy._processCommandResponse();
      // After the end turn Bears owns SS1-A and SS1.
      assertEquals(cp, homePlanetDelegate.getOwner());
      assertEquals(cp, solarSystemDelegate.getOwnerDelegates()[0]);
      assertNull(DeligateCacheManager.getMoos());

      PlanetInvadeEvent invadeEvent = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
      assertNotNull(invadeEvent);
      assertEquals(homePlanetDelegate.getName() , invadeEvent.getTarget());
      assertEquals(25, invadeEvent.getQtyAttackers());
      assertEquals(0, invadeEvent.getQtyDefenders());
      assertEquals(25, invadeEvent.getRemainingAttackers());
      assertEquals(0, invadeEvent.getRemainingDefenders());
      assertEquals("Event is correct", "SS1-A", invadeEvent.getTarget());

      // verify the conditions for invaded mining colony
      assertEquals(computerPlayer, ss3.getOwners()[0]);
      // The mining colony and its system now belong to Bears, SSM-A keeping the user as origin.
      assertEquals(cp, thirdSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(orbitalHullTech, miningPlanetDelegate.getOrbital().getHullTech());
      assertEquals(up, miningPlanetDelegate.getOrigin());
      assertEquals(cp, miningPlanetDelegate.getOwner());

      assertEquals(miningPlanetDelegate, homePlanetDelegate.getMiningColonyDelegate());
      assertEquals(0, homePlanetDelegate.getMiningPopulation());
      assertEquals(0, homePlanetDelegate.getMiningProduction());
      assertEquals(0, homePlanetDelegate.getMiningResearch());
      assertEquals(0, homePlanetDelegate.getMiningMoney());
   }

   /**
    * A user bomber at SS2 bombards Bears' planet twice, one turn apart: the first strike destroys
    * factories and population but leaves the owner, the second leaves SS2-A and SS2 without an
    * owner.
    */
   public void testBombardByUserPlayerCommands() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testBombardCommands() *************************");

      createMap();
      // The players are at war before the bomber is made.
      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      newCraft(new CraftDesign("Bomber", bomberHull, bomberEngine, bomberWeapon, bomberArmor, bomberShield), userPlayer, secondSystem);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();
      StellarObjectDelegate secondSolarSystemDelegate = DeligateCacheManager.getStellarObject("SS2");
      PlanetDelegate computerPlanetDelegate = DeligateCacheManager.getPlanet("SS2-A");
      CraftDelegate craftDelegate = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];
      // bombard passes no syncroniser; the result is read from the last PlanetBombardedEvent.
      serverProxy.craftBombardPlanetCmd(craftDelegate, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();

      PlanetBombardedEvent be = (PlanetBombardedEvent)findLastEvent(PlanetBombardedEvent.class);
      assertNotNull(be);
      assertEquals(computerPlanetDelegate.getName(), be.getTarget());
      assertTrue(be.getFactoriesDestroyed() > 0);
      assertTrue(be.getPopulationDestroyed() > 0);
      // After the first strike Bears still owns SS2 and SS2-A.
      assertEquals(computerPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(computerPlayerDelegate, computerPlanetDelegate.getOwner());
      // An end turn comes between the two strikes.
      serverProxy.endTurnCmd(null, null);
      serverProxy._processCommandResponse();

      serverProxy.craftBombardPlanetCmd(craftDelegate, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();
      serverProxy._processQueuedEvents();
      // After the second strike SS2 has no owners and SS2-A no owner.
      assertNull(secondSolarSystemDelegate.getOwners());
      assertNull(computerPlanetDelegate.getOwner());
   }

   /**
    * The same two strikes on a planet with a mining colony at SSM-A that has production, money and
    * research modules; the second strike also strips SSM-A of orbital, owner and origin and sets
    * SS2-A's mining figures to zero.
    */
   public void testBombardByUserPlayerWithMiningColony() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testBombardByUserPlayerWithMiningColony() *************************");

      createMap();

      SolarSystem ss3 = newSolarSystem("SSM", 50, 50);
      Planet miningPlanet = newPlanet("SSM-A", ss3, null, 40, .2);
      // With these bonuses and modules SS2-A's mining figures read population 10, production 40,
      // research 60 and money 20.
      miningPlanet.setProductionBonus(1.0);
      miningPlanet.setMoneyBonus(20);
      miningPlanet.setResearchBonus(1.0);
      miningPlanet.deploy(computerPlanet, new Orbital(orbitalHullTech, null, new Modules(productionModule, moneyModule, researchModule)));

      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      newCraft(new CraftDesign("Bomber", bomberHull, bomberEngine, bomberWeapon, bomberArmor, bomberShield), userPlayer, secondSystem);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      StellarObjectDelegate secondSolarSystemDelegate = DeligateCacheManager.getStellarObject("SS2");
      StellarObjectDelegate thirdSolarSystemDelegate = DeligateCacheManager.getStellarObject("SSM");
      PlanetDelegate computerPlanetDelegate = DeligateCacheManager.getPlanet("SS2-A");
      PlanetDelegate miningPlanetDelegate = DeligateCacheManager.getPlanet("SSM-A");
      CraftDelegate craftDelegate = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];

      // Before the strikes Bears owns SSM and SSM-A and is its origin.
      assertEquals(computerPlayer, ss3.getOwners()[0]);
      assertEquals(computerPlayerDelegate, thirdSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(computerPlayerDelegate, miningPlanetDelegate.getOrigin());
      assertEquals(computerPlayerDelegate, miningPlanetDelegate.getOwner());
      assertEquals(orbitalHullTech, miningPlanetDelegate.getOrbital().getHullTech());
      assertEquals(miningPlanetDelegate, computerPlanetDelegate.getMiningColonyDelegate());
      assertEquals(10, computerPlanetDelegate.getMiningPopulation());
      assertEquals(40, computerPlanetDelegate.getMiningProduction());
      assertEquals(60, computerPlanetDelegate.getMiningResearch());
      assertEquals(20, computerPlanetDelegate.getMiningMoney());

      serverProxy.craftBombardPlanetCmd(craftDelegate, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();
      PlanetBombardedEvent be = (PlanetBombardedEvent)findLastEvent(PlanetBombardedEvent.class);
      assertNotNull(be);
      assertEquals(computerPlanetDelegate.getName(), be.getTarget());
      assertTrue(be.getFactoriesDestroyed() > 0);
      assertTrue(be.getPopulationDestroyed() > 0);

      assertEquals(computerPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(computerPlayerDelegate, computerPlanetDelegate.getOwner());

      serverProxy.endTurnCmd(null, null);
      serverProxy._processCommandResponse();

      serverProxy.craftBombardPlanetCmd(craftDelegate, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();
      serverProxy._processQueuedEvents();
      // After the second strike neither SS2 nor SSM has an owner, and SSM-A has no orbital, owner
      // or origin.
      assertNull(secondSolarSystemDelegate.getOwners());
      assertNull(computerPlanetDelegate.getOwner());
      assertSameArray(null, ss3.getOwners());
      assertSameArray(null, thirdSolarSystemDelegate.getOwnerDelegates());
      assertEquals(null, miningPlanetDelegate.getOrigin()); 
      assertEquals(null, miningPlanetDelegate.getOwner());
      assertEquals(null, miningPlanetDelegate.getOrbital());

      // SS2-A no longer has a mining colony, and its mining figures are zero.
      assertEquals(null, computerPlanetDelegate.getMiningColonyDelegate());
      assertEquals(0, computerPlanetDelegate.getMiningPopulation());
      assertEquals(0, computerPlanetDelegate.getMiningProduction());
      assertEquals(0, computerPlanetDelegate.getMiningResearch());
      assertEquals(0, computerPlanetDelegate.getMiningMoney());
   }

   /**
    * A Bears bomber at SS1 calls bombard on the engine directly; as in the user's case, two
    * strikes one turn apart leave SS1-A and SS1 without an owner.
    */
   public void testBombardOffUserPlayer() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testBombardOffUserPlayer() *************************");

      createMap();
      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      Craft computerCraft = newCraft(new CraftDesign("Bomber", bomberHull, bomberEngine, bomberWeapon, bomberArmor, bomberShield), computerPlayer, solarSystem);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();
      StellarObjectDelegate solarSystemDelegate = DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate homePlanetDelegate = DeligateCacheManager.getPlanet("SS1-A");

      // The strike is made straight on the engine, and its event reaches the test through the
      // queued events.
      computerCraft.bombard(homePlanet);
      serverProxy._processQueuedEvents();
      PlanetBombardedEvent be = (PlanetBombardedEvent)findLastEvent(PlanetBombardedEvent.class);
      assertNotNull(be);
      assertEquals("SS1-A", be.getTarget());
      assertTrue(be.getFactoriesDestroyed() > 0);
      assertTrue(be.getPopulationDestroyed() > 0);
      // After one strike the user still owns SS1 and SS1-A.
      assertEquals(userPlayerDelegate, solarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(userPlayerDelegate, homePlanetDelegate.getOwner());
      serverProxy.endTurnCmd(null, null);
      serverProxy._processCommandResponse();

      computerCraft.bombard(homePlanet);
      serverProxy._processQueuedEvents();
      // After the second strike SS1 has no owners and SS1-A no owner.
      assertNull(solarSystemDelegate.getOwners());
      assertNull(homePlanetDelegate.getOwner());
   }

	
	public void testBombardOffUserPlayerWithMiningColony() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testBombardOffUserPlayerWithMiningColony() *************************");
		createMap();
		SolarSystem ssm = newSolarSystem("SSM", 50, 50);
		Planet ssm_a = newPlanet("SSM-A", ssm, null, 40, 0.2);
		ssm_a.setProductionBonus(1.0);
		ssm_a.setMoneyBonus(20);
		ssm_a.setResearchBonus(1.0);
		// The space station carries habitatI, oreExtractor and researchModule; SS1-A's mining
		// figures then read 10, 40, 60 and 20, the same as the Bears colony in
		// testBombardByUserPlayerWithMiningColony.
		ssm_a.deploy(homePlanet, new Orbital(spaceStation, null, new Modules(habitatI, oreExtractor, researchModule)));
		MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
		// The Bears bomber sits at SS1 and strikes the user's home planet.
		Craft bomber = newCraft(new CraftDesign("Bomber", flyer60, fusion25Engine, electronic25Computer, energy10Shield, ancientWeapon), computerPlayer, solarSystem);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		StellarObjectDelegate ss1Delegate = DeligateCacheManager.getStellarObject("SS1");
		StellarObjectDelegate ssmDelegate = DeligateCacheManager.getStellarObject("SSM");
		PlanetDelegate ss1A = DeligateCacheManager.getPlanet("SS1-A");
		DeligateCacheManager.getPlanet("SS2-A");
		PlanetDelegate ssmA = DeligateCacheManager.getPlanet("SSM-A");
		
		// Before the strikes the user owns SSM and SSM-A, with the space station as SSM-A's
		// orbital.
		assertEquals(userPlayer, ssm.getOwners()[0]);
		assertEquals(userPlayerDelegate, ssmDelegate.getOwnerDelegates()[0]);
		assertEquals(spaceStation, ssmA.getOrbital().getHullTech());
		assertEquals(userPlayerDelegate, ssmA.getOrigin());
		assertEquals(userPlayerDelegate, ssmA.getOwner());
		
		assertEquals(ssmA, ss1A.getMiningColonyDelegate());
		assertEquals(10, ss1A.getMiningPopulation());
		assertEquals(40, ss1A.getMiningProduction());
		assertEquals(60, ss1A.getMiningResearch());
		assertEquals(20, ss1A.getMiningMoney());
		
		// bombard as user
		bomber.bombard(homePlanet);
		// The strike is made by the Bears bomber on the user's home planet; its event is drained
		// from the queue.
		serverProxy._processQueuedEvents();
		// there should be a PlanetBombarded event listing damages
		PlanetBombardedEvent bevent = (PlanetBombardedEvent)findLastEvent(PlanetBombardedEvent.class);
		assertNotNull(bevent);
		assertEquals("SS1-A", bevent.getTarget());
		assertTrue(bevent.getFactoriesDestroyed() > 0);
		assertTrue(bevent.getPopulationDestroyed() > 0);
		// mining colony should still belong to player
		assertEquals(userPlayerDelegate, ss1Delegate.getOwnerDelegates()[0]);
		// After one strike the user still owns SS1 and SS1-A.
		assertEquals(userPlayerDelegate, ss1A.getOwner()); 

		// endturn and bombard again
		serverProxy.endTurnCmd(null, null);
		serverProxy._processCommandResponse();
		bomber.bombard(homePlanet);
		serverProxy._processQueuedEvents();
		// the home planet and the mining colony should have no owner left
		assertNull(ss1Delegate.getOwners());
		// After the second strike SS1, SS1-A, SSM and SSM-A have no owners, and SSM-A has no
		// orbital or origin.
		assertNull(ss1A.getOwner());
		assertSameArray(null, ssm.getOwners());
		assertSameArray(null, ssmDelegate.getOwnerDelegates());
		
		assertEquals(null, ssmA.getOrbital());
		assertEquals(null, ssmA.getOrigin());
		assertEquals(null, ssmA.getOwner());
		// SS1-A no longer has a mining colony, and its mining figures are zero.
		assertEquals(null, ss1A.getMiningColonyDelegate());
		assertEquals(0, ss1A.getMiningPopulation());
		assertEquals(0, ss1A.getMiningProduction());
		assertEquals(0, ss1A.getMiningResearch());
		assertEquals(0, ss1A.getMiningMoney());
	}
	
	
	/**
	 * Builds a space station at SS1-A with a transport, sends it to SS3-A with mooDeploy, checks
	 * the new mining colony's modules and figures, then checks that abandoning SS3-A removes the
	 * station and zeroes SS1-A's mining figures.
	 */
	public void testDeploySpaceStationAndAbandonMiningColony() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonMiningColony() *************************");
		createMap();
		// locate planets & stellar objects
		PlanetDelegate ss1A = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss3A = DeligateCacheManager.getPlanet("SS3-A");
		DeligateCacheManager.getStellarObject("SS3");

		// create a spacestation
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		ProjectSpaceStation station = new ProjectSpaceStation(new SpaceStationDesign(spaceStation), null);
		// Building the station gives the user's transport a deploy task whose destination is still
		// null.
		station.build(homePlanet, true);
		Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];

		// update delegates, find transport delegate
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		// A region covering the whole map, searched with SS1-A's orbit, finds the transport
		// waiting there.
		MoveableOwnedObjectDelegate[] mos = DeligateCacheManager.getMOOsAt(new Rectangle(0,0,1000,1000), false, ss1A.getOrbit());
		TransportDelegate tp = (TransportDelegate)mos[0];
		assertEquals(null, ss3A.getOrbital());
		assertSameOrbit((Orbit)null, ((TransportTaskDeployStation)transport.getTask()).getDestination());
		assertEquals("SS1-A", mos[0].getOrbit().getPlanet());
		// request deployment at planet 3
		serverProxy.mooDeploy(tp, null, ss3A, callbackSyncroniser, null);
		// mooDeploy with a planet and no system sets the task's destination to SS3-A and the
		// navigator to SS3.
		serverProxy._processCommandResponse();
		assertEquals(ancientPlanet, ((TransportTaskDeployStation)transport.getTask()).getDestination().getPlanet());
		assertEquals(solarSystem3, transport.getNavigator().getDestination().getStellarObject());
		// endturn twice, transport should be in position
		userPlayer.getTransportManager().endTurn();
		// Two transport-manager turns bring it there and deploy the station, clearing the task.
		userPlayer.getTransportManager().endTurn();
		serverProxy.updateDelegates(callbackSyncroniser);
		serverProxy._processCommandResponse();
		// validate result
		assertEquals(null, transport.getTask());
		// SS3-A gets the space station with coreHabitat and no scanner, and SS1-A lists it as its
		// mining colony.
		assertEquals(spaceStation, ss3A.getOrbital().getHullTech());
		assertTechnologyIn(coreHabitat, ss3A.getOrbital().getModuleTechs());
		assertEquals(null, ss3A.getOrbital().getScannerTech());
		assertEquals("SS3-A", ss1A.getMiningColonyDelegate().getName());	
		assertTechnologyIn(coreHabitat, ss3A.getOrbital().getModuleTechs());
		// add research module to orbital
		userPlayer.finishResearchProject(new ResearchProject(researchModule, userPlayer, false),true,false);
		// Finishing researchModule adds it to the existing station after coreHabitat.
		assertEquals(2, ss3A.getOrbital().getModuleTechs().getModules().length);
		assertEquals(coreHabitat, ss3A.getOrbital().getModuleTechs().getModules()[0]);
		assertEquals(researchModule, ss3A.getOrbital().getModuleTechs().getModules()[1]);
		// add productionmodule to planet
		ancientPlanet.setProductionBonus(1.0);
		// With these bonuses and oreExtractor and habitatI added, the figures read money 8,
		// production 40, research 60 and population 20.
		ancientPlanet.setResearchBonus(1.0);
		ancientPlanet.setMoneyBonus(8);
		ancientPlanet.getOrbital().addModule(oreExtractor); 
		ancientPlanet.getOrbital().addModule(habitatI); 
		// planet stats should have changed
		serverProxy.updateDelegates(callbackSyncroniser);
		serverProxy._processCommandResponse();
		assertEquals(8, ss1A.getMiningMoney());
		assertEquals(40, ss1A.getMiningProduction());
		assertEquals(60, ss1A.getMiningResearch());
		assertEquals(20, ss1A.getMiningPopulation());
		// disemantle spacestation
		serverProxy.abandonCmd(ss3A, callbackSyncroniser, null); 
		// Abandoning SS3-A removes its orbital and owner and the home planet's mining station.
		serverProxy._processCommandResponse();
		// planet should have nothing
		assertEquals(null, ancientPlanet.getOrbital());
		assertEquals(null, homePlanet.getMiningStation());
		assertEquals(null, ancientPlanet.getOwner());
		// home planet should still belong to the user
		assertEquals(userPlayer, homePlanet.getOwner());
		assertEquals(0, ss1A.getMiningMoney());
		assertEquals(0, ss1A.getMiningProduction());
		assertEquals(0, ss1A.getMiningResearch());
		assertEquals(0, ss1A.getMiningPopulation());
	}

	/**
	 * Deploys a station at SS3-A for SS1-A, then abandons SS1-A itself: the colony goes with it,
	 * so both planets and both systems lose their owner.
	 */
	public void testAbandonPlanetWithMiningColony() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonSpaceStation() *************************");
		createMap();
		// The four modules the user owns are fitted to the new station after coreHabitat, in the
		// order added.
		userPlayer.addModule(habitatI);
		userPlayer.addModule(habitatII);
		userPlayer.addModule(oreExtractor);
		userPlayer.addModule(researchModule);
		// locate planets & stellar objects
		PlanetDelegate ss1A = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss3A = DeligateCacheManager.getPlanet("SS3-A");
		StellarObjectDelegate ss3 = DeligateCacheManager.getStellarObject("SS3");

		// create a spacestation and transport in position and deploy
		Transport transport = new Transport(userPlayer);
		userPlayer.getTransportManagerNotNull().setTransport(transport);
		// The transport gets its deploy task and is placed at SS3-A by hand, so mooDeploy works
		// without travel.
		transport.setTask(new TransportTaskDeployStation(transport, homePlanet, null, new Orbital(spaceStation, null, null)));
		transport.setOrbit(solarSystem3, ancientPlanet); 
		// update delegates, find transport delegate
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		MoveableOwnedObjectDelegate[] mos = DeligateCacheManager.getMoos(userPlayerDelegate);
		TransportDelegate tp = (TransportDelegate)mos[0];
		// mooDeploy with SS3-A completes the deploy at once.
		serverProxy.mooDeploy(tp, null, ss3A, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// transport should be completed
		assertEquals(userPlayerDelegate, ss1A.getOwner());
		assertEquals("SS3-A", ss1A.getMiningColonyDelegate().getName());
		assertEquals(userPlayerDelegate, ss3A.getOwner());
		assertEquals(userPlayerDelegate.getName(), ss3.getOwners()[0]);	
		assertEquals(spaceStation, ss3A.getOrbital().getHullTech());
		assertEquals(coreHabitat, ss3A.getOrbital().getModuleTechs().getAllAsArray()[0]);
		assertEquals(habitatI, ss3A.getOrbital().getModuleTechs().getAllAsArray()[1]);
		assertEquals(habitatII, ss3A.getOrbital().getModuleTechs().getAllAsArray()[2]);
		assertEquals(oreExtractor, ss3A.getOrbital().getModuleTechs().getAllAsArray()[3]);
		assertEquals(researchModule, ss3A.getOrbital().getModuleTechs().getAllAsArray()[4]);
		
		assertEquals(null, ss3A.getOrbital().getScannerTech());
		// With those modules the figures read money 0, production 20, research 30 and population
		// 20.
		assertEquals(0, ss1A.getMiningMoney());
		assertEquals(20, ss1A.getMiningProduction());
		assertEquals(30, ss1A.getMiningResearch());
		assertEquals(20, ss1A.getMiningPopulation());
		
		// abandon the home planet
		serverProxy.abandonCmd(ss1A, callbackSyncroniser, null); 
		// Abandoning the home planet takes the colony with it.
		serverProxy._processCommandResponse();
		
		// planet should have nothing
		assertEquals(null, ancientPlanet.getOrbital());
		// SS3-A loses its orbital and owner, SS3 its owners.
		assertEquals(null, ancientPlanet.getOwner());
		assertSameArray(null, solarSystem3.getOwners());
		// home planet should have nothing
		assertEquals(null, homePlanet.getOwner());
		// SS1-A and SS1 have no owner either, and the mining link is gone on both sides.
		assertSameArray(null, solarSystem.getOwners());
		// mining colony should be gone
		assertEquals(null, homePlanet.getMiningStation());
		assertEquals(null, ss1A.getMiningColonyDelegate());	
		assertEquals(null, ss1A.getOwner());
		assertSameArray(null, solarSystem.getOwners());
		assertEquals(null, ss3A.getOwner());
		assertSameArray(null, solarSystem3.getOwners());
	}
	
	/**
	 * Flies a station transport from SS1 to a black hole at (50,50) and deploys there: the black
	 * hole becomes the user's and SS1-A's research output rises from 10 to 11.
	 */
	public void testDeploySpaceStationAtBlackHole() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonMiningColony() *************************");
		createMap();
		newBlackHole("BlackHole", 50, 50, 0.1f, false);
		// create a spacestation
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		ProjectSpaceStation station = new ProjectSpaceStation(new SpaceStationDesign(spaceStation), null);
		// Building the station gives the user's transport a task to deploy it for SS1-A.
		station.build(homePlanet, true);

		// update delegates, find transport delegate
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate ss1A = DeligateCacheManager.getPlanet("SS1-A");
		StellarObjectDelegate blackHole = DeligateCacheManager.getStellarObject("BlackHole");
		
		TransportDelegate tp = (TransportDelegate)DeligateCacheManager.getMoo("Transport1");
		// The transport is sent to the black hole itself, with no planet.
		serverProxy.mooMoveCmd(tp, blackHole, null, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// The task description names the station and the planet it serves.
		assertEquals("Deploy station SpaceStation for SS1-A", tp.getTaskDescription());
		assertEquals("BlackHole", tp.getNavigator().getDestination().getStellarObject());
		// endturn once, transport should be under way
		userPlayer.getTransportManager().endTurn();
		// One transport-manager turn puts it in flight with two turns left.
		serverProxy.updateDelegates(callbackSyncroniser);
		serverProxy._processCommandResponse();
		assertOrbitEquals(null, tp.getOrbit());
		assertEquals("BlackHole", tp.getNavigator().getDestination().getStellarObject());
		assertEquals(2, tp.getNavigator().getEta());

		// Two more turns bring it to the black hole.
		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		serverProxy.updateDelegates(callbackSyncroniser);
		serverProxy._processCommandResponse();

		// Research output is 10 before the deploy.
		assertEquals(10, ss1A.getResearchOutput());
		// Deploying at the black hole removes the transport and gives the black hole to the user.
		serverProxy.mooDeploy(tp, blackHole, null, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		assertNull(DeligateCacheManager.getMoo("Transport1"));
		assertTrue(blackHole.isOwnedBy(userPlayerDelegate));
		// Research output then rises to 11.
		assertEquals(11, ss1A.getResearchOutput());
	}

	/**
	 * An outpost built at SS1-A travels by transport to SS3 and is deployed at the system rather
	 * than a planet, so SS3 gets the outpost orbital, owned by the user.
	 */
	public void testDeployOutpost() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");
		createMap();
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		buildOutpost(outpost, null, homePlanet);
		// update delegates, find transport delegate
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		DeligateCacheManager.getPlanet("SS3-A");
		StellarObjectDelegate ss3 = DeligateCacheManager.getStellarObject("SS3");
		Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];
		// A region covering the whole map, searched with SS1-A's orbit, finds the transport
		// waiting with its outpost.
		MoveableOwnedObjectDelegate[] mos = DeligateCacheManager.getMOOsAt(new Rectangle(0,0,1000,1000), false, ss1a.getOrbit());
		TransportDelegate tp = (TransportDelegate)mos[0];
		assertSameOrbit((Orbit)null, ((TransportTaskDeployStation)transport.getTask()).getDestination());
		
		serverProxy.mooMoveCmd(tp, ss3, null, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		// The trip to SS3's system orbit has an ETA of 2; two transport-manager turns bring it
		// there.
		assertEquals("SS3", tp.getNavigator().getDestination().getStellarObject());
		assertNull(tp.getNavigator().getDestination().getPlanet());
		assertEquals(2, tp.getNavigator().getEta());
		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		
		// request deployment at SS3
		serverProxy.mooDeploy(tp, ss3, null, callbackSyncroniser, null);
		// Deploying at SS3 with no planet puts the outpost on the system itself.
		serverProxy._processCommandResponse();
		// transport should be gone, new outpost at SS3
		assertEquals(outpost, solarSystem3.getOrbital().getOrbital().getHullTech());
		// The cached system shows the outpost orbital and the user as its owner.
		assertEquals(outpost, ss3.getStellarObjectOrbital().getOrbital().getHullTech());
		assertEquals(userPlayer.getName(), ss3.getStellarObjectOrbital().getOwner().getName());
	}

	/**
	 * An outpost transport flown to SS2, a Bears system, cannot deploy there; deleting it
	 * afterwards clears its task and removes it from the map.
	 */
	public void testMoveDeleteTransport() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");
		createMap();
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		ProjectOutpost po = new ProjectOutpost(new OutpostDesign(outpost), null);
		// Building the outpost gives the user's transport a task to deploy it, with no destination
		// yet.
		po.build(homePlanet, false);
		// update delegates, find transport delegate
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		DeligateCacheManager.getPlanet("SS1-A");
		DeligateCacheManager.getPlanet("SS3-A");
		StellarObjectDelegate ss2 = DeligateCacheManager.getStellarObject("SS2");
		DeligateCacheManager.getStellarObject("SS3");
		Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];
		MoveableOwnedObjectDelegate[] mos = DeligateCacheManager.getMoos();
		TransportDelegate tp = (TransportDelegate)mos[0];
		assertEquals(transport.getName(), tp.getName());
		assertSameOrbit((Orbit)null, ((TransportTaskDeployStation)transport.getTask()).getDestination());		
		
		serverProxy.mooMoveCmd(tp, ss2, null, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// The order shows on the engine transport's navigator.
		assertEquals("SS2", transport.getNavigator().getDestination().getStellarObject().getName());
		
		mos = DeligateCacheManager.getMoos();
		assertEquals("Transport1", mos[0].getName());
		// Four transport-manager turns bring it into SS2 orbit.
		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		
		serverProxy.updateDelegates(callbackSyncroniser);
		serverProxy._processCommandResponse();
		assertEquals("SS2", tp.getOrbit().getStellarObject());
		mos = DeligateCacheManager.getMoos();
		assertEquals("Transport1", mos[0].getName());
		
		
		try 
		{
			// Deploying at a system owned by another player raises a ValidationError through
			// errorHandler.
			serverProxy.mooDeploy(tp, ss2, null, callbackSyncroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail("You cannot deploy to a stellar object owned by someone else");
		}
		catch (ValidationError e)
		{
		}	
		
		
		// The refused deploy leaves the outpost task in place.
		assertEquals(outpost, ((TransportTaskDeployStation)transport.getTask()).getOrbital().getHullTech());
		
		// Deleting the transport clears its task and removes it from the map.
		serverProxy.mooDeleteCmd(tp, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		assertEquals(null, transport.getTask());
		mos = DeligateCacheManager.getMoos();
		assertNull(mos);
	}
	/**
	 * Gives three transports three tasks (an outpost, a space station and ten troops) and deletes
	 * each through the proxy until none remain.
	 */
	public void testDeleteTransport() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");
		createMap();
		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		DeligateCacheManager.getStellarObject("SS1");
		// STEP 1 - create three transports
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		// Three transports join the user's transport manager.
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));

		// STEP 2 - give the transports tasks, get a batch of delegates and delete them all
		buildOutpost(outpost, null, homePlanet);
		// The outpost and the station each take one transport.
		ProjectSpaceStation station = new ProjectSpaceStation(new SpaceStationDesign(spaceStation), null);
		station.build(homePlanet, true);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		// Population and troops are raised so the troop load below can be made.
		homePlanet.setPopulation(100);
		homePlanet.setQtyGroundDefense(100);
		
		// The true flag loads ten troops into the third transport.
		serverProxy.loadTransportCmd(ss1a, null, 10, true, null, null);
		serverProxy._processCommandResponse();
		
		TransportDelegate[] transports = assertDelegateNames(DeligateCacheManager.getMoos(userPlayerDelegate), new TransportDelegate[3], "Transport1","Transport2","Transport3");
		// Each task description tells the three transports apart.
		assertEquals("Deploy station Outpost for SS1-A", transports[0].getTaskDescription());
		assertEquals("Deploy station SpaceStation for SS1-A", transports[1].getTaskDescription());
		assertEquals("Move 10 troops ", transports[2].getTaskDescription());
		
		// Each delete is processed before the next one.
		serverProxy.mooDeleteCmd(transports[0], null, null);
		serverProxy._processCommandResponse();
		serverProxy.mooDeleteCmd(transports[1], null, null);
		serverProxy._processCommandResponse();
		serverProxy.mooDeleteCmd(transports[2], null, null);
		serverProxy._processCommandResponse();
		assertNull(DeligateCacheManager.getMoos(userPlayerDelegate));
	}
	
	/**
	 * Sets the fleet way point to a planet and then a system, is refused one out of reach, then
	 * checks that a transport project turns net income from 12 to 0 and that the wants-no-project
	 * flag clears the project and brings income back to 12.
	 */
	public void testUserPlayerProperties() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testUserPlayerProperties() *************************");
		createMap();
		// create far out system where we dont have a scanner
		newSolarSystem("OOR", 900, 900);
		
		// OOR at (900,900), just created, is far from every other system.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		StellarObjectDelegate ss3 = DeligateCacheManager.getStellarObject("SS3");
		PlanetDelegate ss3a = DeligateCacheManager.getPlanet("SS3-A");

		// test FleetWayPoint
		serverProxy.setFleetWayPoint(ss3a.getOrbit(), callbackSyncroniser, null);
		// A planet orbit as way point sets both the planet and its system, in the engine and on
		// the delegate.
		serverProxy._processCommandResponse();
		assertEquals(ancientPlanet, userPlayer.getFleetWayPoint().getPlanet());
		assertEquals(solarSystem3, userPlayer.getFleetWayPoint().getStellarObject());
		assertEquals("SS3-A", userPlayerDelegate.getFleetWayPoint().getPlanet());
		assertEquals("SS3", userPlayerDelegate.getFleetWayPoint().getStellarObject());

		// A system orbit as way point leaves the planet null.
		serverProxy.setFleetWayPoint(ss3.getOrbit(), callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(null, userPlayer.getFleetWayPoint().getPlanet());
		assertEquals(solarSystem3, userPlayer.getFleetWayPoint().getStellarObject());
		assertNull(userPlayerDelegate.getFleetWayPoint().getPlanet());
		assertEquals("SS3", userPlayerDelegate.getFleetWayPoint().getStellarObject());

		// check that we cant select a system out of reach
		try {
		// A system out of reach is refused through errorHandler.
		serverProxy.setFleetWayPoint(DeligateCacheManager.getStellarObject("OOR").getOrbit(), callbackSyncroniser, errorHandler);
		serverProxy._processCommandResponse();
		errorHandler._processCommandResponse();
		fail();
		} catch (ValidationError e)
		{
		}

		// Net income is 12 before any project.
		assertEquals(12, userPlayerDelegate.getNetIncome());
		
		// With a transport project net income reads 0.
		serverProxy.setProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), new TransportDesign(), 0, false, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(false, homePlanet.ownerWantsNoProject);
		assertEquals("Transport", DeligateCacheManager.getPlanet("SS1-A").getProjectDesign().getName());
		assertEquals(0, userPlayerDelegate.getNetIncome());
		
		// Setting wants-no-project drops the project, and net income returns to 12.
		serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), true, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, homePlanet.ownerWantsNoProject);
		assertNull(DeligateCacheManager.getPlanet("SS1-A").getProjectDesign());
		assertEquals(12, userPlayerDelegate.getNetIncome());
		
		// The flag can be cleared again.
		serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(false, homePlanet.ownerWantsNoProject);
		
		// error: cannot set noProject off a foreign planet
		try {
			// The flag cannot be set on a planet the user does not own.
			serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS2-A"), true, callbackSyncroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail("Does not belong to me");
		} catch (ValidationError e) {
		}		
	}
   

    
    /**
     * Gives Bears money, technologies, planets and a craft through the proxy, checking the
     * relation value each gift leaves and the changes of ownership.
     */
    public void testUserGiveAssets() throws Exception {
    	Logger.logDebug("*******************************  DeligateTest.testUserGiveAssets() *************************"); 
    	createMap();
    	
    	userPlayer.addFunds(99000L);
    	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();   
    	
    	
    	StellarObjectDelegate stellarObject=DeligateCacheManager.getStellarObject("SS2");
        
     
    	// funds
    	assertEquals(100,computerPlayer.getFunds());
    	

    	
        // Each gift starts from a relation of 50: 1000 money raises it to 53, fusionBeam4 to 60,
        // massDriver2 to 55, and a technology Bears already knows leaves it at 50.
        MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(50);        
    	PlayerAssets gift=new PlayerAssets((Technology)null,1000,null);
        serverProxy.giveAssets(computerPlayerDelegate,gift,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
		assertEquals(53,MotEngine.instance.getRelations().getRelation(userPlayer,computerPlayer));

        assertEquals(1100,computerPlayer.getFunds());
        // Bears goes from 100 to 1100; the user from 100 + 99000 = 99100 down to 98100.
        assertEquals(98100,userPlayerDelegate.getFunds());
        	
    	
    	// Tech
    	userPlayer.addWeapon(fusionBeam4);
    	
    	assertEquals(false,computerPlayer.hasDiscovered(fusionBeam4));
        MotEngine.instance.getRelations().getRelationship(userPlayer,computerPlayer).setValue(50);
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets(fusionBeam4,0,null),callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        assertEquals(true,computerPlayer.hasDiscovered(fusionBeam4));
        // The delegate's relation value shows the same 60.
        assertEquals(60,MotEngine.instance.getRelations().getRelation(userPlayer,computerPlayer));
        assertEquals(60,userPlayerDelegate.getRelation(computerPlayerDelegate).getValue());
         
        
        userPlayer.addWeapon(massDriver2);
        assertEquals(false,computerPlayer.hasDiscovered(massDriver2));
        MotEngine.instance.getRelations().getRelationship(userPlayer,computerPlayer).setValue(50);
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets(massDriver2,0,null),callbackSyncroniser,null);
        serverProxy._processCommandResponse();                
        assertEquals(55,MotEngine.instance.getRelations().getRelation(userPlayer,computerPlayer));
        assertEquals(true,computerPlayer.hasDiscovered(massDriver2));
                                
        
    	
        // already known to the receiver, so the relation does not change
        userPlayer.addWeapon(massDriver1);
    	assertEquals(true,computerPlayer.hasDiscovered(massDriver1));
    	
        MotEngine.instance.getRelations().getRelationship(userPlayer,computerPlayer).setValue(50);
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets(massDriver1,0,null),callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
		assertEquals(50,MotEngine.instance.getRelations().getRelation(userPlayer,computerPlayer));
		assertEquals(true,computerPlayer.hasDiscovered(massDriver1));
		    	
    	
		// Cannot give, user does not have this tech
		assertEquals(false,userPlayer.hasDiscovered(battleStationI));
        MotEngine.instance.getRelations().getRelationship(userPlayer,computerPlayer).setValue(50);
        // A technology the user has not discovered cannot be given; the relation and Bears'
        // knowledge stay unchanged.
        try {
            serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets(battleStationI,0,null),callbackSyncroniser,errorHandler);
            serverProxy._processCommandResponse();
        	errorHandler._processCommandResponse();
        	fail("This should not WORK");
        } catch(ValidationError ve) {}
        assertEquals(50,MotEngine.instance.getRelations().getRelation(userPlayer,computerPlayer));
        assertEquals(false,computerPlayer.hasDiscovered(battleStationI));
    	

    	
    	// planet    	    	
      	newPlanet("SS2-B",secondSystem,userPlayer);
      	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        	        
    	PlanetDelegate planet1=DeligateCacheManager.getPlanet("SS2-B");
    
		// With SS2-B the user shares SS2 with Bears; after giving it away Bears is the only owner.
		assertNames(stellarObject.getOwners(),userPlayerDelegate.getName(),computerPlayerDelegate.getName());
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets((Technology)null,0,"SS2-B"),callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        		
		assertEquals(computerPlayer.getName(),planet1.getOwnerName());
		assertNames(stellarObject.getOwners(),computerPlayerDelegate.getName());
        
        
    	// a planet with a deployed orbital cannot be given on its own
		Planet miner=newPlanet("Miner",secondSystem,userPlayer);
		// Mine is a mining colony of Miner through a deployed space station.
		Planet mine=newPlanet("Mine",secondSystem,null,40,0.2);
		mine.deploy(miner,new Orbital(spaceStation,null,null));
      	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
		        
    	PlanetDelegate miner1=DeligateCacheManager.getPlanet("Miner");
    	PlanetDelegate mine1=DeligateCacheManager.getPlanet("Mine");
    	try {
	        // Giving Mine alone is refused and Mine stays the user's.
	        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets((Technology)null,0,"Mine"),callbackSyncroniser,null);
	        serverProxy._processCommandResponse();    		
    		errorHandler._processCommandResponse();
    		fail();
    	} catch(ValidationError ve) {}
    	assertEquals(userPlayer.getName(),mine1.getOwnerName());    	
    	
    	
    	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
    	
		// giving the deploying planet transfers both
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets((Technology)null,0,"Miner"),callbackSyncroniser,null);
        // Giving Miner hands over both Miner and Mine.
        serverProxy._processCommandResponse();		
		assertEquals(computerPlayer.getName(),mine1.getOwnerName());
		assertEquals(computerPlayer.getName(),miner1.getOwnerName());

		
        // Crafts without fleet   
        Craft craft=newCraft(testFighterDesign,userPlayer,secondSystem);
      	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        CraftDelegate craft1=DeligateCacheManager.getCraft(craft.getName());


        assertEquals(userPlayerDelegate, craft1.getOwnerDelegate());
        assertEquals(userPlayerDelegate, craft1.getOriginDelegate());
        // A craft with no fleet is given by name.
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets(new NameList(craft1.getName())),callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
		// After the gift neither player has a craft listed.
		assertNull(DeligateCacheManager.getCrafts(userPlayerDelegate));
		assertNull(DeligateCacheManager.getCrafts(computerPlayerDelegate));

    }

    /**
     * Bears gives the user money, a technology and a planet directly through giveTo; each arrives
     * through events alone, drained by _processQueuedEvents.
     */
    public void testComputerGiveAssets() throws Exception {
    	Logger.logDebug("*******************************  DeligateTest.testComputerGiveAssets() *************************"); 
    	// The map is made with the qty-missed-techs option at 0.0; the user delegate later reports
    	// no missed technologies.
    	createMap(new SetupOption("qty-missed-techs","0.0",0));
    	
    	computerPlayer.addFunds(99000L);
    	
    	assertEquals(100,userPlayer.getFunds());
    	serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        callbackSyncroniser.waitTillComplete();  

    	// 1000 on top of the user's starting 100 gives 1100.
    	computerPlayer.giveTo(userPlayer,new PlayerAssets(1000));
        serverProxy._processQueuedEvents();
        assertEquals(1100,userPlayerDelegate.getFunds());
        assertNull(userPlayerDelegate.getMissedTechnologies());
    	
    	// Technologies
    	Technology[] ts=DeligateCacheManager.getTechsAvailableForResearch();
    	TechnologyList tl=userPlayerDelegate.getTechnologies(); // All
        // fusionBeam4 is open for research and not yet the user's.
        assertTrue(Comp.in(fusionBeam4,ts));
        assertFalse(tl.contains(fusionBeam4));

        computerPlayer.addWeapon(fusionBeam4);
    	computerPlayer.giveTo(userPlayer,new PlayerAssets(fusionBeam4));
        serverProxy._processQueuedEvents();
        ts=DeligateCacheManager.getTechsAvailableForResearch();
    	tl=userPlayerDelegate.getTechnologies();
        // After the gift it leaves the research list and joins the user's technologies.
        assertFalse(Comp.in(fusionBeam4,ts));
        assertTrue(tl.contains(fusionBeam4));
        
        
        // Planets
		Planet p=newPlanet("SS2-B",secondSystem,computerPlayer);
    	// A Bears planet SS2-B is given by name.
    	computerPlayer.giveTo(userPlayer,new PlayerAssets(p.getName()));
        serverProxy._processQueuedEvents();
        
        // Sorted by name the four planets show SS2-B now owned by the user.
        PlanetDelegate[] planets=(PlanetDelegate[])assertDelegateNames(DeligateCacheManager.getPlanets(),new MotPlanetDelegate[4],"SS1-A","SS2-A","SS2-B","SS3-A");
        assertEquals(userPlayer.getName(),planets[0].getOwnerName());
        assertEquals(computerPlayer.getName(),planets[1].getOwnerName());
        assertEquals(userPlayer.getName(),planets[2].getOwnerName());
        
    
    }


    
    
    /**
     * Swaps assets through requestSwapAssets, which Bears accepts at a relation of 5000, then
     * accepts a swap the user requested on the engine: technologies, money, planets and one craft
     * of a fleet change hands, and the delegates follow.
     */
    public void testSwapAssets() throws Exception {
    	Logger.logDebug("*******************************  DeligateTest.testSwapAssets() *************************"); 
    	createMap();    	
    	// The user acts for this proxy during the swaps.
    	actingPlayer=userPlayer;
    	
        MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
    	userPlayer.addWeapon(fusionBeam4);
    	computerPlayer.addWeapon(massDriver2);
    	userPlayer.addFunds(5000L);
    	Planet planet1=newPlanet("SS1-B",solarSystem,userPlayer);    	
    	Planet planet2=newPlanet("SS2-B",secondSystem,computerPlayer);
    	Craft craft1=newCraft(testFighterDesign,userPlayer,secondSystem);
    	Craft craft2=newCraft(testFighterDesign,userPlayer,secondSystem);
    	// craft1 and craft2 form Fleet1 before the swap.
    	FleetFactory.create(craft1,craft2);
    	
      	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();          

    	PlanetDelegate planetDelegate1=DeligateCacheManager.getPlanet("SS1-B");
    	PlanetDelegate planetDelegate2=DeligateCacheManager.getPlanet("SS2-B");
    	CraftDelegate craftDelegate1=DeligateCacheManager.getCraft(craft1.getName());
    	CraftDelegate craftDelegate2=DeligateCacheManager.getCraft(craft2.getName());
    	
    	// The user offers fusionBeam4, 1000 money, SS1-B and craft1, and wants massDriver2 and
    	// SS2-B.
    	PlayerAssets offered=new PlayerAssets(fusionBeam4,1000,planet1.getName());
    	PlayerAssets wanted=new PlayerAssets(massDriver2,0,planet2.getName());
    	offered.addCraft(craft1.getName());
    	serverProxy.requestSwapAssets(computerPlayerDelegate,offered,wanted,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        callbackSyncroniser.waitTillComplete();
	    serverProxy._processQueuedEvents();

		// The response event is accepted and repeats the offered and wanted technologies and
		// money.
		assertEquals("accepted",((DiplomaticEventSwapAssetsResponseEvent)lastEvent).getResponseVerb());
		assertEquals(fusionBeam4,((DiplomaticEventSwapAssetsResponseEvent)lastEvent).getOfferedAssets().getTechnologies().getAllAsArray()[0]);                                
		assertEquals(massDriver2,((DiplomaticEventSwapAssetsResponseEvent)lastEvent).getWantedAssets().getTechnologies().getAllAsArray()[0]);
		assertEquals(1000,((DiplomaticEventSwapAssetsResponseEvent)lastEvent).getOfferedAssets().getMoney());
		
		// Both players now hold both technologies.
		assertTrue(userPlayer.hasDiscovered(fusionBeam4));
		assertTrue(userPlayer.hasDiscovered(massDriver2));
		
		assertTrue(computerPlayer.hasDiscovered(fusionBeam4));
		assertTrue(computerPlayer.hasDiscovered(massDriver2));
		
		
		// craft1 goes to Bears and leaves Fleet1; craft2 stays with the user as Fleet1's only
		// member.
		assertEquals(computerPlayerDelegate, craftDelegate1.getOwnerDelegate());
		assertEquals(userPlayerDelegate, craftDelegate2.getOwnerDelegate());
		
		// fleets
		assertEquals(null,craftDelegate1.getFleet());
		assertEquals("Fleet1",craftDelegate2.getFleet());
		assertEquals(1,craftDelegate2.getFleetDelegate().getCrafts().length);
		assertEquals(craftDelegate2,craftDelegate2.getFleetDelegate().getCrafts()[0]);
		

		// technologies no longer availabe for research
        Technology[] ts=DeligateCacheManager.getTechsAvailableForResearch();
    	// User funds: 100 at the start, plus 5000 added, minus the 1000 offered, give the 4100
    	// checked below.
    	TechnologyList tl=userPlayerDelegate.getTechnologies();
    	
        assertFalse(Comp.in(fusionBeam4,ts));
        assertFalse(Comp.in(massDriver2,ts));
        assertTrue(tl.contains(fusionBeam4));
        assertTrue(tl.contains(massDriver2));
        	
        // funds transfered
        assertEquals(4100,userPlayerDelegate.getFunds());
        
        // planets transfered
        assertEquals(computerPlayer.getName(),planetDelegate1.getOwnerName());
        // Each traded planet keeps its former owner as origin.
        assertEquals(userPlayer.getName(),planetDelegate1.getOriginName());
        
        assertEquals(userPlayer.getName(),planetDelegate2.getOwnerName());
        assertEquals(computerPlayer.getName(),planetDelegate2.getOriginName());
        

        
        
        // accepting an offer made by the user player
        userPlayer.addWeapon(girator);
    	computerPlayer.addWeapon(shieldDrainWeapon);
    	
    	offered=new PlayerAssets(shieldDrainWeapon,500,planet1.getName());
    	wanted=new PlayerAssets(girator,0,planet2.getName());
    	
    	// The request is made on the engine by the user, and its request event carries the offered
    	// and wanted assets.
    	userPlayer.requestSwapAssets(computerPlayer,offered,wanted);
		assertEquals(shieldDrainWeapon,((DiplomaticEventSwapAssetsRequestEvent)lastEvent).getOfferedAssets().getTechnologies().getAllAsArray()[0]);
		assertEquals(girator,((DiplomaticEventSwapAssetsRequestEvent)lastEvent).getWantedAssets().getTechnologies().getAllAsArray()[0]);
		assertEquals(500,((DiplomaticEventSwapAssetsRequestEvent)lastEvent).getOfferedAssets().getMoney());
		
    	// After the proxy accepts, the user's funds rise by 500 to 4600, SS1-B goes back to the
    	// user and SS2-B back to Bears.
    	serverProxy.acceptSwapAssets(computerPlayerDelegate,offered,wanted,"ta",callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
		assertTrue(userPlayer.hasDiscovered(shieldDrainWeapon));
		assertTrue(userPlayer.hasDiscovered(girator));
		
		assertTrue(computerPlayer.hasDiscovered(shieldDrainWeapon));
		assertTrue(computerPlayer.hasDiscovered(girator));
		        
        
        ts=DeligateCacheManager.getTechsAvailableForResearch();
    	tl=userPlayerDelegate.getTechnologies();
        assertFalse(Comp.in(shieldDrainWeapon,ts));
        assertFalse(Comp.in(girator,ts));
        assertTrue(tl.contains(shieldDrainWeapon));
        assertTrue(tl.contains(girator));
        	
         // funds transfered
        assertEquals(4600,userPlayerDelegate.getFunds());
        
        // planets transfered
        assertEquals(userPlayer.getName(),planetDelegate1.getOwnerName());
        assertEquals(userPlayer.getName(),planetDelegate1.getOriginName());
        
        assertEquals(computerPlayer.getName(),planetDelegate2.getOwnerName());
        assertEquals(computerPlayer.getName(),planetDelegate2.getOriginName());   
                   
        
    }    
    
    
    /**
     * The user demands massDriver2 and 10 from Bears, which accepts: funds 1000 become 1010 and
     * 990. Then a demand userPlayer makes on Bears for girator and 10 is accepted through the
     * proxy, and the user's funds return to 1000.
     */
    public void testDemandAssets() throws Exception {
    	Logger.logDebug("*******************************  DeligateTest.testDemandAssets() *************************"); 
    	createMap();
    	
    	actingPlayer=userPlayer;
    	computerPlayer.addWeapon(massDriver2);
    	computerPlayer.setFunds(1000);
    	userPlayer.setFunds(1000);
        // A relation of 5000 precedes the demand.
        MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
        // SS1-B, a small Bears planet at terraforming 0.7, shares SS1 with the user.
        Planet planet1=newPlanet("SS1-B",solarSystem,computerPlayer);
        planet1.setSize(20);
        planet1.setTeraforming(0.7);
    	
      	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();  
    	
    	// User demands
    	PlayerAssets offered=new PlayerAssets(massDriver2,10,null);
    	// The user asks Bears for massDriver2 and 10 money.
    	serverProxy.demandAssets(computerPlayerDelegate,offered,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
	    
		assertEquals("accepted",((DiplomaticEventDemandAssetsResponseEvent)lastEvent).getResponseVerb());
		assertEquals(massDriver2,((DiplomaticEventDemandAssetsResponseEvent)lastEvent).getWantedAssets().getTechnologies().getAllAsArray()[0]);
		assertEquals(10,((DiplomaticEventDemandAssetsResponseEvent)lastEvent).getWantedAssets().getMoney());
		
		assertTrue(userPlayer.hasDiscovered(massDriver2));
			
		assertEquals(1010,userPlayer.getFunds());
		assertEquals(990,computerPlayer.getFunds());
        
		
        Technology[] ts=DeligateCacheManager.getTechsAvailableForResearch();
    	TechnologyList tl=userPlayerDelegate.getTechnologies();

        // massDriver2 leaves the user's research list and joins its technologies.
        assertFalse(Comp.in(massDriver2,ts));
        assertTrue(tl.contains(massDriver2));
        
		assertEquals(1010,userPlayerDelegate.getFunds());
        
		// demand made on the computer player, accepted through the proxy
		userPlayer.addWeapon(girator);
    	offered=new PlayerAssets(girator,10,null);
    	// The demand is made on the engine by the user and yields a demand event naming girator
    	// and 10.
    	userPlayer.demandAssets(computerPlayer,offered);
		assertEquals(girator,((DiplomaticEventDemandAssetsEvent)lastEvent).getWantedAssets().getTechnologies().getAllAsArray()[0]);
		assertEquals(10,((DiplomaticEventDemandAssetsEvent)lastEvent).getWantedAssets().getMoney());
	    
		
    	// Accepting through the proxy gives both players girator, and user funds go from 1010 to
    	// 1000.
    	serverProxy.acceptDemandAssets(computerPlayerDelegate,offered,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        assertTrue(userPlayer.hasDiscovered(girator));
		assertTrue(computerPlayer.hasDiscovered(girator));
		assertEquals(1000,userPlayerDelegate.getFunds());
        
	
    }       
    
        
    
    /**
     * Starts from the same eleven open technologies and removes them from the research list in
     * four ways (research, a gift, a swap and salvage as the source of a project), checking that
     * gaining a project's technology clears that project.
     */
    public void testTechnologiesAvailableForResearch() throws Exception {
     	Logger.logDebug("*******************************  DeligateTest.testTechnologiesAvailableForResearch() *************************");       	
      	// The qty-missed-techs option at 0.0 keeps all eleven technologies open.
      	createMap(new SetupOption("qty-missed-techs","0.0",0));
    	
      	
      	// init tech
      	serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();  
        callbackSyncroniser.waitTillComplete();
        Technology[] ts=DeligateCacheManager.getTechsAvailableForResearch();
        

        assertEquals(11,ts.length);
        assertEquals(massDriver2,ts[0]);
        assertEquals(fusionBeam4,ts[1]);
        assertEquals(fusion25xEngine,ts[2]);
        assertEquals(armour25,ts[3]);
        assertEquals(troopModule20,ts[4]);
        assertEquals(electronic25Computer,ts[5]);
        assertEquals(flyer100,ts[6]);
        assertEquals(energy10Shield,ts[7]);
        assertEquals(computerisedIIFactory,ts[8]);
        assertEquals(computerisedILaboratory,ts[9]);
        assertEquals(mineField,ts[10]);
        
        
        // start research and complete projects.        
        serverProxy.setResearchProjectCmd(mineField,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
        assertEquals(mineField,userPlayerDelegate.getResearchProject().getTechnology());
       
        
        
        clearEvents2();
        // Cost plus one completes mineField; notify records the discovery first and the no-project
        // event second.
        userPlayer.addResearch(mineField.getCostToResearch()+1);
        serverProxy._processQueuedEvents();
        
        assertEquals(mineField,((TechnologyDiscoveredEvent)events.get(0)).getTechnology());
        assertEquals(NoResearchProjectEvent.class,events.get(1).getClass());
        assertTrue(userPlayerDelegate.getTechnologies().contains(mineField));
        
        assertNull(userPlayerDelegate.getResearchProject());
        
        ts=DeligateCacheManager.getTechsAvailableForResearch();
    	// Eleven minus mineField leaves ten.
    	assertEquals(10,ts.length);
        assertEquals(massDriver2,ts[0]);
        assertEquals(fusionBeam4,ts[1]);
        assertEquals(fusion25xEngine,ts[2]);
        assertEquals(armour25,ts[3]);
        assertEquals(troopModule20,ts[4]);
        assertEquals(electronic25Computer,ts[5]);
        assertEquals(flyer100,ts[6]);
        assertEquals(energy10Shield,ts[7]);
        assertEquals(computerisedIIFactory,ts[8]);
        assertEquals(computerisedILaboratory,ts[9]);
        
        
        // another project
        serverProxy.setResearchProjectCmd(computerisedILaboratory,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
        // The project's salvage probability is 0 with no salvage held.
        assertEquals(computerisedILaboratory,userPlayerDelegate.getResearchProject().getTechnology());
        
        // test Zero Salvage Probability
        assertEquals(new Double(0),new Double(userPlayerDelegate.getResearchProject().getFromSalvageProbability()));
        
    
        // experiment with gifts + salvage while using same setup

		computerPlayer.addTechnology(computerisedILaboratory);
        clearEvents2();
               
        // Gift
        computerPlayer.giveTo(userPlayer,new PlayerAssets(computerisedILaboratory));
        // The gift of the technology under research also clears the research project; nine remain.
        serverProxy._processQueuedEvents();
        
        assertEquals(computerisedILaboratory,((DiplomaticEventGift)events.get(0)).getGift().getTechnologList().getTechnologyAtIndex(0));
        assertTrue(userPlayerDelegate.getTechnologies().contains(computerisedILaboratory));
        assertNull(userPlayerDelegate.getResearchProject());
        
        ts=DeligateCacheManager.getTechsAvailableForResearch();
    	assertEquals(9,ts.length);
        assertEquals(massDriver2,ts[0]);
        assertEquals(fusionBeam4,ts[1]);
        assertEquals(fusion25xEngine,ts[2]);
        assertEquals(armour25,ts[3]);
        assertEquals(troopModule20,ts[4]);
        assertEquals(electronic25Computer,ts[5]);
        assertEquals(flyer100,ts[6]);
        assertEquals(energy10Shield,ts[7]);
        assertEquals(computerisedIIFactory,ts[8]);
               
        // another project
        serverProxy.setResearchProjectCmd(fusion25xEngine,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
        assertEquals(fusion25xEngine,userPlayerDelegate.getResearchProject().getTechnology());
        
        
        // Swap
        userPlayer.addTechnology(fusionBeam4);
        // fusionBeam4 given to the user just above and fusion25xEngine gained in the swap both
        // leave the list: 9 - 2 = 7, and the project for fusion25xEngine is cleared.
        computerPlayer.addTechnology(fusion25xEngine);  
        MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
        PlayerAssets offered=new PlayerAssets(fusionBeam4);
        PlayerAssets wanted=new PlayerAssets(fusion25xEngine);
             
        clearEvents2();   
        
        serverProxy.requestSwapAssets(computerPlayerDelegate,offered,wanted,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
         
		assertEquals("accepted",((DiplomaticEventSwapAssetsResponseEvent)events.get(0)).getResponseVerb());
		
		assertTrue(userPlayerDelegate.getTechnologies().contains(fusion25xEngine));
		assertNull(userPlayerDelegate.getResearchProject());
		
        ts=DeligateCacheManager.getTechsAvailableForResearch();
    	assertEquals(7,ts.length);
        assertEquals(massDriver2,ts[0]);
        assertEquals(armour25,ts[1]);
        assertEquals(troopModule20,ts[2]);
        assertEquals(electronic25Computer,ts[3]);
        assertEquals(flyer100,ts[4]);
        assertEquals(energy10Shield,ts[5]);
        assertEquals(computerisedIIFactory,ts[6]);
		
        
        // Lastly salvage
        userPlayer.addSalvage(energy20Shield);
        // Salvaged energy20Shield can be chosen as a project, with a salvage probability near
        // 0.006; after it is chosen the salvage list is empty.
        serverProxy.updateDelegates(callbackSyncroniser);   // To get salvage
        serverProxy._processCommandResponse();
        
        assertTechnologyIn(energy20Shield,userPlayerDelegate.getSalvage());
        serverProxy.setResearchProjectCmd(energy20Shield,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        assertEquals(energy20Shield,userPlayerDelegate.getResearchProject().getTechnology());
                
        // test Salvage Probability
        assertEquals(0.006,userPlayerDelegate.getResearchProject().getFromSalvageProbability(),0.001);
        
        // Check salvage is flushed
        assertNull(userPlayerDelegate.getSalvage().getAllAsArray());                           
              
        
    }

    /**
     * Gives SS2-A far more influence than SS1-A and reads the sector owners; a new Bears planet
     * SSx-A at (50,50) with influence 200 then dominates SS1-A, which reports 9 production with 3
     * lost and 7 research with 3 lost.
     */
    public void testInfluence() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInfluence() *************************");
        createMap();
        homePlanet.setInfluence(10.0);
        computerPlanet.setInfluence(101.0);
        // Influence is recomputed on the engine before the refresh copies the sector grid to the
        // cache.
        MotEngine.instance.getInfluence().update();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        SectorOwnerGrid sectorOwnerGrid = DeligateCacheManager.getSectorOwnerGrid();

        // Sectors without an owner return null rather than an owner entry.
        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 0));
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 3).getPlayer());
        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 4));

        assertEquals(null, sectorOwnerGrid.getSectorOwner(1, 0));
        assertEquals(userPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 3).getPlayer());
        assertEquals(null, sectorOwnerGrid.getSectorOwner(1, 4));

        PlanetDelegate planet_A = DeligateCacheManager.getPlanet("SS1-A");

        // SS1-A is not dominated until SSx-A is added.
        assertEquals(false, planet_A.isDominated());

        Planet planetX = newPlanet("SSx-A", newSolarSystem("SSx", 50, 50), computerPlayer);
        planetX.setInfluence(200.0);
        // Influence is recomputed after SSx-A is added, before the refresh.
        MotEngine.instance.getInfluence().update();

        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();

        PlanetDelegate planetX_A = DeligateCacheManager.getPlanet("SSx-A");

        // SS1-A is now dominated while SSx-A is not.
        assertEquals(true, planet_A.isDominated());
        assertEquals(false, planetX_A.isDominated());

        assertEquals(9, planet_A.getProductionOutput());
        assertEquals(3, planet_A.getLostProductionOutput());

        assertEquals(7, planet_A.getResearchOutput());
        assertEquals(3, planet_A.getLostResearchOutput());
    }

    public void testInfluenceInDifferentGalaxy() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInfluenceInDifferentGalaxy() *************************");
        createMapWith4by2Sectors();
        homePlanet.setInfluence(10.0);
        computerPlanet.setInfluence(105.0);
        planet4.setInfluence(50.0);
        ancientPlanet.setInfluence(0.0);
        MotEngine.instance.getInfluence().update();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        SectorOwnerGrid sectorOwnerGrid = DeligateCacheManager.getSectorOwnerGrid();

        // In this map the first index of getSectorOwner runs 0 to 1 and the second 0 to 3.
        assertEquals(userPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 0).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 3).getPlayer());

        assertEquals(null, sectorOwnerGrid.getSectorOwner(1, 0));
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 2).getPlayer());
        // The last sector in the second row belongs to Birds, owner of SS4-A at (350,150).
        assertEquals(secondComputerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 3).getPlayer());
    }

    /**
     * The basic moral advisor offers TestMoralChoice as an event; accepting it by name adds it to
     * the engine player and the delegate, while an unknown name is refused.
     */
    public void testMoralChoices() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testMoralChoices() *************************");
        createMap();

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        assertSameMoralChoices(null, this.userPlayerDelegate.getMoralChoices());

        MoralPolicyAdvisorBasic advisor = (MoralPolicyAdvisorBasic) userPlayer.getMoralPolicyAdvisorNotNull();
        // createNewAdvice sends the offer, which arrives as the latest event once the queue is
        // drained.
        advisor.createNewAdvice(this.userPlayer);

        serverProxy._processQueuedEvents();
        assertEquals("TestMoralChoice", ((OfferMoralChoiceEvent) lastEvent).getName());

        // The offer alone adds no moral choice to the delegate.
        assertSameMoralChoices(null, this.userPlayerDelegate.getMoralChoices());
        serverProxy.acceptMoralChoiceCmd("TestMoralChoice", callbackSyncroniser, null);

        serverProxy._processCommandResponse();
        assertEquals("TestMoralChoice", this.userPlayer.getMoralChoices().getList().getAllAsArray()[0].getName());
        assertEquals(1, this.userPlayer.getMoralChoices().getList().getAllAsArray().length);

        // After acceptance both engine and delegate hold exactly one choice, TestMoralChoice.
        assertEquals(1, this.userPlayerDelegate.getMoralChoices().getQuantity());
        assertEquals("TestMoralChoice", this.userPlayerDelegate.getMoralChoices().getAllNames()[0]);
        try
        {
            // An unknown name is refused through errorHandler.
            serverProxy.acceptMoralChoiceCmd("BAD_CHOICE", callbackSyncroniser, errorHandler);

            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();

            fail("This should not WORK");
        } catch (ValidationError e)
        {
        }
    }

    public void testSaveLoad() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testSaveLoad() *************************");
        createMap();

        // Asks for the saved-game file list; the result must come back as a FileNamesCR.
        serverProxy.getSavedGameFiles(this.callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        FileNamesCR fileNames = (FileNamesCR) this.callbackSyncroniser.waitTillComplete();
        fileNames.getResult();
    }

    /**
     * Checks that values derived on the client, the planet image and the craft image, change only
     * after DeligateCacheManager.notifyEndTurn, and that an end turn brings the date, funds, net
     * income and free transports in line with the engine.
     */
    public void testEndTurnFlushedState() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testEndTurnFlushedState() *************************");
        createMap();

        StellarObjectDelegate system1 = DeligateCacheManager.getStellarObject("SS1");
        StellarObjectDelegate system2 = DeligateCacheManager.getStellarObject("SS2");
        StellarObjectDelegate system3 = DeligateCacheManager.getStellarObject("SS3");
        PlanetDelegate planet_A = DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planet2_A = DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planet3_A = DeligateCacheManager.getPlanet("SS3-A");
        PlayerDelegate[] players = DeligateCacheManager.getPlayers();
        PlayerDelegate user = players[0];
        PlayerDelegate computer = players[1];
        this.assertEquals("images/planets/planet_100_1.png", planet_A.getImageForPlanet());
        // Terraforming 1.11 turns the image name from planet_100_1 to planet_110_1 once
        // notifyEndTurn has run.
        this.homePlanet.setTeraforming(1.11);
        this.serverProxy.updateDelegates(null);
        this.serverProxy._processCommandResponse();
        DeligateCacheManager.notifyEndTurn();
        this.assertEquals("images/planets/planet_110_1.png", planet_A.getImageForPlanet());

        Craft craftUser = newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        Craft craftComputer = newCraft(testFighterDesign, this.computerPlayer, this.solarSystem);
        this.serverProxy.updateDelegates(null);
        this.serverProxy._processCommandResponse();

        String userCraftName = craftUser.getName();
        String computerCraftName = craftComputer.getName();

        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        this.assertEquals(2, moos.length);
        this.assertEquals(userCraftName, moos[0].getName());
        this.assertEquals(computerCraftName, moos[1].getName());
        // The user's craft uses the blue flyer image and the Bears craft the green one.
        this.assertEquals("images/crafts/hull_flyer_blue.png", moos[0].getImage());
        this.assertEquals("images/crafts/hull_flyer_green.png", moos[1].getImage());

        // After surrender the Bears craft belongs to the user, so once notifyEndTurn runs its
        // image turns blue like the user's own.
        craftComputer.surrender(this.userPlayer);
        this.serverProxy.updateDelegates(null);
        this.serverProxy._processCommandResponse();
        DeligateCacheManager.notifyEndTurn();
        this.assertEquals("images/crafts/hull_flyer_blue.png", moos[0].getImage());
        this.assertEquals("images/crafts/hull_flyer_blue.png", moos[1].getImage());

        this.userPlayer.getTransportManager().setTransport(new Transport(this.userPlayer));

        // The end turn brings the cache's date, funds, net income and free transports in line with
        // the engine.
        this.serverProxy.endTurnCmd(callbackSyncroniser, null);

        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        this.assertEquals(MotEngine.instance.getDate(), DeligateCacheManager.getDate());
        this.assertEquals(this.userPlayer.getFunds(), this.userPlayerDelegate.getFunds());
        this.assertEquals(this.userPlayer.getNetIncome(), this.userPlayerDelegate.getNetIncome());

        this.assertEquals(1, this.userPlayerDelegate.getQtyFreeTransport());
    }

    /**
     * Runs the mining-colony path through the proxy: a space station project at SS1-A with no free
     * transport is upgraded to include one, built, flown to SSM-A at (50,100) and deployed.
     * Afterwards a planet flagged as wanting no project raises no NoProjectEvent at the end turn,
     * and once the flag is cleared it does.
     */
    public void testMiningColony() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testMiningColony() *************************");
        createMap();

        Planet miningPlanet = newPlanet("SSM-A", newSolarSystem("SSM", 50, 100), null, 60, 0.20);
        miningPlanet.setResource(new ResourceBoralium());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        StellarObjectDelegate stellarObjects[] = DeligateCacheManager.getStellarObjects();
        SolarSystemDelegate system1 = (SolarSystemDelegate) Comp.getNameStartingWith("SS1", stellarObjects);
        SolarSystemDelegate system2 = (SolarSystemDelegate) Comp.getNameStartingWith("SSM", stellarObjects);
        PlanetDelegate planet1 = system1.getPlanets()[0];
        PlanetDelegate planet2 = system2.getPlanets()[0];

        assertEquals(userPlayerDelegate.getName(), system1.getOwners()[0]);
        assertNull(system2.getOwners());

        assertEquals(userPlayerDelegate, planet1.getOwner());
        assertNull(planet2.getOwner());

        serverProxy.setProjectCmd(planet1, new SpaceStationDesign(spaceStation), 0, false, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("SpaceStation", homePlanet.getProject().getProjectDesign().getName());
        // The station project starts without its own transport.
        assertEquals(false, ((ProjectSpaceStation) homePlanet.getProject()).isIncludeTransport());
        clearEvents();
        // Adding production equal to the cost with no free transport upgrades the project instead
        // of finishing it, as the message event says.
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals(true, ((ProjectSpaceStation) homePlanet.getProject()).isIncludeTransport());
        assertEquals("Project SpaceStation has been upgraded to include transport on SS1-A because there are no free transports",
                ((MessageEvent) findLastEvent(MessageEvent.class)).getMessage());

        // A second payment of the now larger cost builds the station with its transport at SS1-A.
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        TransportDelegate transport = (TransportDelegate) DeligateCacheManager.getMoos()[0];

        assertEquals("SS1", transport.getOrbit().getStellarObject());
        assertEquals("SS1-A", transport.getOrbit().getPlanet());

        // The transport is sent to SSM-A; two end turns bring it there.
        serverProxy.mooMoveCmd(transport, system2, planet2, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        serverProxy.endTurnCmd(callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        assertEquals("SSM", transport.getOrbit().getStellarObject());
        assertEquals("SSM-A", transport.getOrbit().getPlanet());

        // Deploying at SSM-A ends the project and makes SSM-A SS1-A's mining colony.
        serverProxy.mooDeploy(transport, system2, planet2, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(null, homePlanet.getProject());
        assertEquals(true, planet1.hasMiningColony());
        assertEquals("SSM-A", planet1.getMiningColonyDelegate().getName());
        clearEvents();
        // With the wants-no-project flag set and a research project chosen, the end turn raises no
        // NoProjectEvent.
        serverProxy.setPlanetWantsNoProjectCmd(planet1, true, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.setResearchProjectCmd(colonyModule7, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.endTurnCmd(callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals(null, findLastEvent(NoProjectEvent.class));

        // With the flag cleared the next end turn raises a NoProjectEvent for SS1-A.
        serverProxy.setPlanetWantsNoProjectCmd(planet1, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.endTurnCmd(callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals("SS1-A", ((NoProjectEvent) findLastEvent(NoProjectEvent.class)).getPlanet());
    }

    /**
     * A destroyed player leaves the players list but is still found by name in the cache, and the
     * same holds after saving to test.mot and loading, which replaces the engine instance.
     */
    public void testComputerPlayerDestroyed() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testComputerPlayerDestroyed() *************************");
        createMapWith3Players();

        // Ghosts is destroyed, and the events are drained into the cache.
        computerPlayer2.destroy(true);

        serverProxy._processQueuedEvents();

        assertDelegateNames(DeligateCacheManager.getPlayers(), new PlayerDelegate[2], "Humans", "Bears");
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getName());
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getPlayerCharacter().getName());

        // The cache is flushed before the save, so the load rebuilds every delegate.
        DeligateCacheManager.flush();

        MotEngine me = MotEngine.instance;

        this.serverProxy.save("test.mot", null);
        this.serverProxy._processCommandResponse();
        // Loading as Humans replaces the engine, so the Ghosts player found below is a new object.
        this.serverProxy.load("test.mot", "Humans", callbackSyncroniser, null);
        this.serverProxy._processCommandResponse();

        assertNotSame(me, MotEngine.instance);
        assertTrue(computerPlayer2 != MotEngine.instance.getPlayers().getPlayer("Ghosts"));

        assertDelegateNames(DeligateCacheManager.getPlayers(), new PlayerDelegate[2], "Humans", "Bears");
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getName());
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getPlayerCharacter().getName());
    }

    /**
     * Shows that a worm hole with a deployed outpost allows space jumps: beforehand SS5 at
     * (347,100) is out of range both from SS1 and from the worm hole; afterwards the craft at SS1
     * can go there with ETA 10 and the craft at the worm hole with ETA 1.
     */
    public void testWormHole() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testWormHole() *************************");
        createMap();

        BlackHole blackHole1 = BlackHoleFactory.createWormHole(new Location(100, 150));
        extraSystem = newSolarSystem("SS5", 347, 100);

        Craft craft = newCraft(testFighterDesign, userPlayer, solarSystem);
        Craft craft2 = newCraft(testFighterDesign, userPlayer, blackHole1);

        String craft1Name = craft.getName();
        String craft2Name = craft2.getName();

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        assertEquals(2, moos.length);
        assertEquals(craft1Name, moos[0].getName());
        assertEquals(craft2Name, moos[1].getName());
        // Both fighters report range 150.
        assertEquals(150, moos[0].getRange());
        assertEquals(150, moos[1].getRange());

        StellarObjectDelegate system1 = DeligateCacheManager.getStellarObject("SS1");
        StellarObjectDelegate system5 = DeligateCacheManager.getStellarObject("SS5");
        BlackHoleDelegate wormhole = ((BlackHoleDelegate) DeligateCacheManager.getStellarObject("Worm Hole1"));

        PlanetDelegate planet_A = DeligateCacheManager.getPlanet("SS1-A");

        try
        {
            // Without an owned worm hole the move from SS1 to SS5 is refused.
            serverProxy.mooMoveCmd(moos[0], system5, null, false, callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Out of range");
        } catch (ValidationError e)
        {
        }

        try
        {
            // The move from the worm hole is refused as well.
            serverProxy.mooMoveCmd(moos[1], system5, null, false, callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Out of range");
        } catch (ValidationError e)
        {
        }

        this.userPlayer.getTransportManager().setTransport(new Transport(this.userPlayer));
        ProjectOutpost outpostProject = new ProjectOutpost(new OutpostDesign(outpost), null);
        // The outpost's transport is moved to the worm hole and deploys the outpost there.
        outpostProject.build(this.homePlanet, true);

        Transport transport1 = this.userPlayer.getTransportManager().getTransportsAsArray()[0];
        transport1.transferTo(blackHole1.getOrbit());
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        MoveableOwnedObjectDelegate transport = DeligateCacheManager.getMoo(transport1.getName());

        serverProxy.mooDeploy(transport, wormhole, null, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // The user now owns the worm hole and its outpost, which gives no research bonus but a
        // space jump ability.
        assertNameIn("Humans", wormhole.getOwners());

        assertEquals("Humans", wormhole.getStellarObjectOrbital().getOwnerName());

        assertEquals(outpost, wormhole.getStellarObjectOrbital().getOrbital().getHullTech());

        assertEquals(Float.valueOf(0.0F), Float.valueOf(wormhole.getResearchBonus()));

        assertTrue(wormhole.hasSpaceJumpAbility());

        // The craft at SS1 may now go to SS5, with ETA 10.
        serverProxy.mooMoveCmd(moos[0], system5, null, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("SS1", moos[0].getOrbit().getStellarObject());
        assertEquals("SS5", moos[0].getNavigator().getDestination().getStellarObject());

        assertEquals(10, moos[0].getNavigator().getEta());

        // The craft at the worm hole jumps to SS5 with ETA 1.
        serverProxy.mooMoveCmd(moos[1], system5, null, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("Worm Hole1", moos[1].getOrbit().getStellarObject());
        assertEquals("SS5", moos[1].getNavigator().getDestination().getStellarObject());

        assertEquals(1, moos[1].getNavigator().getEta());
    }

    /**
     * Sets statistics graphs for all three players and makes Ghosts surrender to Bears at the end
     * turn; the graph state still lists all three players, Ghosts included, while the players list
     * holds two.
     */
    public void testGraph() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testGraph() *************************");
        createMapWith3Players();

        Graph userGraph = new Graph();
        this.userPlayer.setGraph(userGraph);
        userGraph.add("Population", 3000, 10L);
        userGraph.add("Population", 3010, 20L);
        userGraph.add("Research", 3000, 40L);
        userGraph.add("Research", 3010, 50L);

        Graph comp1Graph = new Graph();
        this.computerPlayer.setGraph(comp1Graph);
        comp1Graph.add("Population", 3000, 100L);
        comp1Graph.add("Population", 3010, 200L);
        comp1Graph.add("Research", 3000, 400L);
        comp1Graph.add("Research", 3010, 500L);

        Graph comp2Graph = new Graph();
        this.computerPlayer2.setGraph(comp2Graph);
        comp2Graph.add("Population", 3000, 1L);
        comp2Graph.add("Research", 3000, 4L);

        // The date 3020 comes after both graph dates.
        MotEngine.instance.setDate(3020);

        this.serverProxy.updateDelegates(null);
        this.serverProxy._processCommandResponse();


        StratagistBasic stratComp2 = (StratagistBasic) this.computerPlayer2.getStratagist();
        // surrenderToAtEndTurn on the basic strategist makes Ghosts surrender to Bears at the next
        // end turn.
        stratComp2.surrenderToAtEndTurn = this.computerPlayer;

        this.serverProxy.endTurnCmd(callbackSyncroniser, null);
        this.serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // After the end turn only Humans and Bears are listed as players.
        assertEquals(2, DeligateCacheManager.getPlayers().length);
        assertEquals("Humans", DeligateCacheManager.getPlayers()[0].getName());
        assertEquals("Bears", DeligateCacheManager.getPlayers()[1].getName());

        this.serverProxy.getGraph(callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // The graph result comes back through the syncroniser as a GraphState.
        GraphState graph = (GraphState) this.callbackSyncroniser.waitTillComplete();

        GraphPlayerState[] graphPlayersArray = graph.getGraphPlayerState();
        // All three players appear in the graph, in the order Humans, Bears, Ghosts, each with
        // their lines and data.
        assertEquals(3, graphPlayersArray.length);
        assertEquals("Humans", graphPlayersArray[0].getPlayerName());
        assertEquals(2, graphPlayersArray[0].getGraph().getGraphLines().length);
        assertEquals("Population", graphPlayersArray[0].getGraph().getGraphLines()[0].getName());

        assertEquals(2, graphPlayersArray[0].getGraph().getGraphLines()[0].getStatsData().length);
        assertEquals(3000, graphPlayersArray[0].getGraph().getGraphLines()[0].getStatsData()[0].getDate());
        assertEquals(10L, graphPlayersArray[0].getGraph().getGraphLines()[0].getStatsData()[0].getValue());
        assertEquals("Bears", graphPlayersArray[1].getPlayerName());
        assertEquals("Ghosts", graphPlayersArray[2].getPlayerName());

        PlayerDelegate p1 = DeligateCacheManager.getPlayer(graphPlayersArray[0].getPlayerName());
        assertEquals("Humans", p1.getName());

        PlayerDelegate p2 = DeligateCacheManager.getPlayer(graphPlayersArray[1].getPlayerName());
        assertEquals("Bears", p2.getName());

        // Ghosts' delegate can still be found in the cache, with the colour red.
        PlayerDelegate p3 = DeligateCacheManager.getPlayer(graphPlayersArray[2].getPlayerName());
        assertEquals("Ghosts", p3.getName());
        assertEquals("red", p3.getColor().getName());
    }

    /**
     * Builds the event for the user player, so factory events are seen from the user's side, then
     * handles it like any other event.
     */
    @Override
    public void notify(MotEventFactory factory) throws ApplicationError
    {
        this.notify(factory.createEvent(this.userPlayer));
    }

    /**
     * Entry point the engine calls through the proxy manager: the delegate cache is updated first,
     * then the event is recorded for the test.
     */
    @Override
    public void notify(MotEvent event) throws ApplicationError
    {
        Logger.logDebug("DeligateTest.notify() EVENT " + event.toString());
        // The cache is updated before lastEvent is set, so a test reading lastEvent also finds the
        // cache already changed.
        DeligateCacheManager.update(event);
        lastEvent = event;
        events.add(event);
    }

    /**
     * Client-side consumer path: records the event as notify does but leaves the delegate cache
     * alone.
     */
    @Override
    public void process(MotEvent motEvent, LinkedEventBase link)
    {
        Logger.logDebug("DeligateTest.process() EVENT " + motEvent.toString());
        lastEvent = motEvent;
        events.add(motEvent);
    }


    /**
     * Clears both the recorded list and lastEvent, so a later null check means no event since.
     */
    @Override
    protected void clearEvents()
    {
        Logger.logDebug("DeligateTest.notify() Clear Events ");
        this.events.clear();
        this.lastEvent = null;
    }

    /**
     * The engine asks this proxy for its owner; answering with actingPlayer lets a test choose
     * which side the proxy speaks for.
     */
    @Override
    public Player getOwner()
    {
        return this.actingPlayer;
    }

    /**
     * Runs the suite from the command line and disconnects the proxy afterwards; a failed
     * disconnect is logged rather than thrown.
     */
    public static void main(String[] args)
    {
        Logger.clearContents();
        TestRunner.run(suite());
        if (ProxyStore.hasInstance())
            try
            {
                ProxyStore.getInstance().disconnect();
            } catch (ApplicationError e)
            {
                Logger.logError("", e);
            }
    }
}
