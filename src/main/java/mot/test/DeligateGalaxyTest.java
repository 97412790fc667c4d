package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.Location;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.Size;
import mot.common.command_results.TechnologyListCR;
import mot.common.designs.CraftDesign;
import mot.common.event.DiplomaticEventResearchTreatyResponseEvent;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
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

public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {

	private static final String serverUrl = "http://localhost:7999/main";

	private UserPlayer userPlayer;

	private UserPlayer secondUserPlayer;

	private ComputerPlayer computerPlayer;

	private ComputerPlayer computerPlayer2;

	private SolarSystem solarSystem;

	private SolarSystem secondSystem;

	private SolarSystem solarSystem3;

	private SolarSystem prizeSolarSystem;

	private SolarSystem extraSystem;

	private Planet homePlanet;

	private Planet computerPlanet;

	private Planet ancientPlanet;

	private Planet planet4;

	private Planet planet5;

	private MotServerProxy serverProxy;

	private ServerProxy serverProxy2;

	private UserPlayerDelegate userPlayerDelegate;

	private UserPlayerDelegate secondUserPlayerDelegate;

	private ComputerPlayerDelegate computerPlayerDelegate;

	private ComputerPlayerDelegate secondComputerPlayerDelegate;

	private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();

	private MotEvent lastEvent;

	private BattleDelegate battleDelegate;

	private Player actingPlayer;

	/**
	 * Builds the suite after clearing the log and turning off in-memory logging.
	 */
	public static Test suite() {

		Logger.clearContents();

		Logger.setInMemory(false);

		return new TestSuite(DeligateGalaxyTest.class);
	}

	public DeligateGalaxyTest(String inName) {
		super(inName);
	}

	/** Prepares a fresh engine, test window and server proxy before each test. */
	protected void setUp() throws ApplicationError, ValidationError {
		Logger.setDebug();

		MotEngine.newInstance();

		DeligateCacheManager.flush();

		setupConfigs();

		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());

		new ProxyStore(new MotServerProxy(true, MainWindow.getExestingInstance(), this));

		// The second proxy is reset so a value from a previous test is not carried over.
		serverProxy2 = null;

		MotEngine.getInstance().getProxyManager().add(this);
	}

	@Override
	protected void tearDown() throws Exception {

		super.tearDown();

		Logger.flushLog();

		if (ProxyStore.hasInstance())
			ProxyStore.getInstance().disconnect();
	}

	/**
	 * Builds the two-player map with the default race options.
	 */
	public void createMap() throws Exception {
		createMap(null);
	}

	/**
	 * Builds a two-player map with a Humans user player and a Bears computer player, an unowned
	 * planet in SS3 and an empty prize system, then registers as Humans and loads the delegates.
	 */
	public void createMap(SetupOption inSetupOption) throws Exception {

		// The delegate cache is flushed so delegates left from an earlier map are not reused.
		DeligateCacheManager.flush();

		setupPlayers();

		String[] players = new String[] { "Humans", "Bears" };

		RaceOptions raceOptions = OptionsFactory.getRaceOptions(players[0]);

		// A given setup option is applied to the shared race options, which both the user and
		// computer player are created with.
		if (inSetupOption != null)
			raceOptions.getRaceOptions().setOption(inSetupOption);

		userPlayer = newUserPlayer(players[0], humanImage, null, raceOptions);

		computerPlayer = newPlayer(players[1], bearImage, raceOptions, players);

		solarSystem = newSolarSystem("SS1", 100, 100);
		homePlanet = newPlanet("SS1-A", solarSystem, userPlayer);

		secondSystem = newSolarSystem("SS2", 200, 100);
		computerPlanet = newPlanet("SS2-A", secondSystem, computerPlayer);

		solarSystem3 = newSolarSystem("SS3", 150, 100);
		// The neutral planet has no owner and is created with 100 and 0.9 passed to newPlanet.
		ancientPlanet = newPlanet("SS3-A", solarSystem3, null, 100, 0.9);

		prizeSolarSystem = newSolarSystem("SS4", 50, 100);

		// The computer player is the acting player in this map.
		actingPlayer = computerPlayer;

		serverProxy = (MotServerProxy) ProxyStore.getInstance();

		CompletedServerCallbackSyncroniser callbackSyncroniser = new CompletedServerCallbackSyncroniser();

		// Registering as Humans loads the delegate cache, so the delegate lookups below only work
		// after the wait returns.
		serverProxy.register("Humans", true, callbackSyncroniser, null);

		// Waits for registration to finish and processes its response before any delegate is read.
		callbackSyncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);

		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Humans");
		computerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer("Bears");

		// The window owner must be the user delegate before switching to the galaxy view.
		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);

		MainWindow.getExestingInstance().toGalaxyWindow();

		assertEquals("Player Human is correct", "Humans", userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", "Bears", computerPlayerDelegate.getName());

		PlayerDelegate[] playersAUD = (PlayerDelegate[]) assertDelegateNames(
				DeligateCacheManager.getPlayers(), new PlayerDelegate[2], "Humans", "Bears");

	}

	/**
	 * Builds a three-player map with Ghosts as a second computer player owning the SS3 planet.
	 */
	public void createMapWith3Players() throws Exception {

		DeligateCacheManager.flush();

		setupPlayers();

		String[] players = new String[] { "Humans", "Bears", "Ghosts" };

		RaceOptions raceOptions = OptionsFactory.getRaceOptions(players[0]);

		userPlayer = newUserPlayer(players[0], humanImage, null, raceOptions);

		computerPlayer = newPlayer(players[1], bearImage, raceOptions, players);

		computerPlayer2 = newPlayer(players[2], ghostImage, raceOptions, players);

		solarSystem = newSolarSystem("SS1", 100, 100);
		homePlanet = newPlanet("SS1-A", solarSystem, userPlayer);

		secondSystem = newSolarSystem("SS2", 200, 100);
		computerPlanet = newPlanet("SS2-A", secondSystem, computerPlayer);

		solarSystem3 = newSolarSystem("SS3", 300, 100);
		ancientPlanet = newPlanet("SS3-A", solarSystem3, computerPlayer2);

		prizeSolarSystem = newSolarSystem("SS4", 50, 100);
		// The fourth planet is placed in the third system, not in the prize system, and has no
		// owner.
		planet4 = newPlanet("SS4-A", solarSystem3, null, 100, 0.9);

		actingPlayer = computerPlayer;

		serverProxy = (MotServerProxy) ProxyStore.getInstance();

		CompletedServerCallbackSyncroniser callbackSyncroniser = new CompletedServerCallbackSyncroniser();

		serverProxy.register("Humans", true, callbackSyncroniser, null);

		callbackSyncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);

		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Humans");
		computerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer("Bears");
		secondComputerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer("Ghosts");

		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);

		MainWindow.getExestingInstance().toGalaxyWindow();

		assertEquals("Player Human is correct", "Humans", userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", "Bears", computerPlayerDelegate.getName());
		assertEquals("Player Ghosts is correct", "Ghosts", secondComputerPlayerDelegate.getName());

		PlayerDelegate[] playersAUD = (PlayerDelegate[]) assertDelegateNames(
				DeligateCacheManager.getPlayers(), new PlayerDelegate[3], "Humans", "Bears", "Ghosts");

	}

	/**
	 * Builds a map with two user players; the delegate cache is not flushed here, unlike the other
	 * map builders.
	 */
	public void createMap2UserPlayers() throws Exception {

		String[] players = new String[] { "Humans", "Bears" };

		RaceOptions raceOptions = OptionsFactory.getRaceOptions(players[0]);

		userPlayer = newUserPlayer(players[0], humanImage, null, raceOptions);

		secondUserPlayer = newUserPlayer(players[1], bearImage, null, raceOptions);

		solarSystem = newSolarSystem("SS1", 100, 100);
		homePlanet = newPlanet("SS1-A", solarSystem, userPlayer);

		secondSystem = newSolarSystem("SS2", 200, 100);
		computerPlanet = newPlanet("SS2-A", secondSystem, secondUserPlayer);

		solarSystem3 = newSolarSystem("SS3", 150, 100);
		ancientPlanet = newPlanet("SS3-A", solarSystem3, null, 100, 0.9);

		// With two user players, the second user player is the acting player.
		actingPlayer = secondUserPlayer;

		serverProxy = (MotServerProxy) ProxyStore.getInstance();

		CompletedServerCallbackSyncroniser callbackSyncroniser = new CompletedServerCallbackSyncroniser();

		serverProxy.register("Humans", true, callbackSyncroniser, null);

		callbackSyncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);

		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Humans");
		secondUserPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Bears");

		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);

		MainWindow.getExestingInstance().toGalaxyWindow();

		assertEquals("Player Human is correct", "Humans", userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", "Bears", secondUserPlayerDelegate.getName());
		assertEquals("Have two players", 2, DeligateCacheManager.getPlayers().length);

	}

	/**
	 * Builds a three-player map on a 400 by 200 galaxy, with two planets in SS3 and one in SS4 all
	 * owned by the second computer player.
	 */
	public void createMapWith4by2Sectors() throws Exception {

		// The galaxy size is set to 400 by 200 before systems are placed, so all the systems below
		// fall inside it.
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
		planet5 = newPlanet("SS3-B", solarSystem3, computerPlayer2);

		prizeSolarSystem = newSolarSystem("SS4", 350, 150);
		planet4 = newPlanet("SS4-A", prizeSolarSystem, computerPlayer2);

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
		// The message says two players but three are expected: Humans, Bears and Birds.
		assertEquals("Have two players", 3, DeligateCacheManager.getPlayers().length);

	}

	/**
	 * Starts a new game through the proxy with one user and one computer player and checks the
	 * delegates built from the result.
	 */
	public void testNewGame() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testNewGame() *************************");

		serverProxy = (MotServerProxy) ProxyStore.getInstance();

		Double gameSpeed = new Double(1);
		int creationYears = 1;
		int turnLimit = 5;

		int turnPeriodLength = 1;

		Size systemCount = new Size(800, 800);
		String player = "Humans";

		SetupOptions setupOptions = OptionsFactory.getSetupOptions(player);

		NewGameUserPlayerData newPlayer = new NewGameUserPlayerData(player, setupOptions,
				userPlayerImage, "WaterMan");
		
		serverProxy.newGameUserPlayer(newPlayer, null, null);
		serverProxy._processCommandResponse();

		NewGameDataComputerPlayerDetails[] computerDetails = new NewGameDataComputerPlayerDetails[] { new NewGameDataComputerPlayerDetails(
				"Bears", gameSpeed) };

		NewGameData newGameData = new NewGameData(computerDetails, gameSpeed, false,
				turnLimit, turnPeriodLength, systemCount, false);

		serverProxy.newGame(newPlayer, newGameData, null, null);

		serverProxy._processCommandResponse();

		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer(player);

		assertEquals("Player Human is correct", player, userPlayerDelegate.getName());

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		assertEquals("Have two players", 2, players.length);

		// Player order in the cache is not fixed, so the computer player is picked by type rather
		// than by index.
		computerPlayerDelegate = (ComputerPlayerDelegate) (players[1] instanceof ComputerPlayerDelegate ? players[1]
				: players[0]);

		// Expects six planets in total for a map with one user and one computer player.
		assertEquals("Have 6 planets players", 6, DeligateCacheManager.getPlanets().length);

		PlanetDelegate[] planets = DeligateCacheManager.getPlanets(userPlayerDelegate);

		assertEquals("Have 1 planets players", 1, planets.length);

		SolarSystemDelegate solarSystem = planets[0].getSolarSystem();

		assertEquals("Solar System has correct owner", player, solarSystem.getOwners()[0]);
		assertEquals("Solar System has correct owner", true, solarSystem
				.isOwnedBy(userPlayerDelegate));

		assertEquals("Have 1 planets players", 1, DeligateCacheManager.getPlanets(
				computerPlayerDelegate).length);

		// Reads the same first planet again, so this check repeats the user-owned system check.
		SolarSystemDelegate solarSystem2 = planets[0].getSolarSystem();

		assertEquals("Solar System has correct owner", player, solarSystem2.getOwners()[0]);
		assertEquals("Solar System has correct owner", true, solarSystem2
				.isOwnedBy(userPlayerDelegate));

		CraftDelegate[] crafts = DeligateCacheManager.getCrafts(userPlayerDelegate);

		assertEquals("Have 2 crafts", 2, crafts.length);
		assertEquals("Have 2 crafts", userPlayerDelegate.getName(), crafts[0].getOwner());
		assertEquals("Have 2 crafts", solarSystem.getName(), crafts[0].getOrbit()
				.getStellarObject());

		assertEquals(false, userPlayerDelegate.isAutomated());
		assertEquals(true, computerPlayerDelegate.isAutomated());

		assertEquals("Player has home planet", MotEngine.getInstance().getPlayersNotNull()
				.getPlayer(player).getHomePlanet().getName(), userPlayerDelegate
				.getHomePlanet().getName());

		assertEquals("Have 1 Nebula players", 1, DeligateCacheManager.getGalaxyDetails()
				.getNebulaeAsArray().length);

		CraftDesign[] craftDesigns = userPlayerDelegate.getCraftDesigns().getCraftDesigns();

		assertEquals(2, craftDesigns.length);
		assertEquals("Coloniser", craftDesigns[0].getName());
		assertEquals("Scout", craftDesigns[1].getName());

	}

	/**
	 * Walks the treaty sequence war, peace, non-aggression, trade, alliance and research, checking
	 * which treaties are allowed after each step.
	 */
	public void testRelationCommands() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testRelationCommands() *************************");

		createMap();

		userPlayer.addScanner(testScanner);

		assertTrue(MotEngine.instance.getRelations().getRelationshipNotNull(
				userPlayer, computerPlayer).hasDiplomaticRelations());

		serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSyncroniser, null);

		serverProxy._processCommandResponse();

		assertTrue(userPlayerDelegate.hasDiplomaticRelationsWith(computerPlayerDelegate));

		assertNull(userPlayerDelegate.getAlliances());
		assertNull(userPlayerDelegate.getTraders());
		assertNull(userPlayerDelegate.getTreatyNames(computerPlayerDelegate));

		RelationDelegate relation = userPlayerDelegate.getRelation(computerPlayerDelegate);

		assertEquals(true, relation.canHaveAllianceTreaty());
		assertEquals(true, relation.canHaveNonAgressionTreaty());
		assertEquals(true, relation.canHaveTradeTreaty());
		assertEquals(true, relation.canHaveWarTreaty());
		assertEquals(false, relation.canHavePeaceTreaty());

		assertNull(computerPlayerDelegate.getAlliances());
		assertNull(computerPlayerDelegate.getTraders());

		assertNull(computerPlayerDelegate.getTreatyNames(userPlayerDelegate));

		assertEquals(0, userPlayerDelegate.getRelation(computerPlayerDelegate).getValue());

		// declare war

		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer)
				.setValue(5100);

		serverProxy.requestTreatyWar(computerPlayerDelegate, null, null, null);
		serverProxy._processCommandResponse();
		// Queued events are processed after each command response so the delegates show the new
		// treaty before the asserts run.
		serverProxy._processQueuedEvents();

		assertNull(userPlayerDelegate.getAlliances());
		assertNull(userPlayerDelegate.getTraders());
		assertEquals(L.warTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[0]);

		RelationDelegate relationZ1 = userPlayerDelegate
				.getRelation(computerPlayerDelegate);

		assertEquals(5100, relationZ1.getValue());
		assertEquals(false, relationZ1.canHaveAllianceTreaty());
		assertEquals(false, relationZ1.canHaveNonAgressionTreaty());
		assertEquals(false, relationZ1.canHaveTradeTreaty());
		assertEquals(false, relationZ1.canHaveWarTreaty());
		assertEquals(true, relationZ1.canHavePeaceTreaty());

		// move the war's start date back so that peace can be requested

		((WarTreaty) MotEngine.instance.getRelations().getRelationship(userPlayer,
				computerPlayer).getTreatiesAsArray()[0]).setDateStarted(-100);

		serverProxy.requestTreatyPeace(computerPlayerDelegate, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		assertNull(userPlayerDelegate.getAlliances());
		assertNull(userPlayerDelegate.getTraders());
		assertEquals(L.peaceTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[0]);

		RelationDelegate relationZ2 = userPlayerDelegate
				.getRelation(computerPlayerDelegate);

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
		assertEquals(L.nonAggressionTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[0]);

		// trade deal

		serverProxy.requestTreatyTrade(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		assertNull(userPlayerDelegate.getAlliances());
		assertEquals(1, userPlayerDelegate.getTraders().getAsArray().length);
		assertEquals(computerPlayerDelegate.getName(), userPlayerDelegate.getTraders()
				.getAsArray()[0].getName());
		assertEquals(L.nonAggressionTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[0]);
		assertEquals(L.tradeTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[1]);

		// Alliance

		serverProxy.requestTreatyAlliance(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		assertEquals(1, userPlayerDelegate.getAlliances().length);
		assertEquals(computerPlayerDelegate.getName(), userPlayerDelegate.getAlliances()[0]);
		assertEquals(L.allianceTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[0]);
		assertEquals(L.tradeTreaty, userPlayerDelegate.getTreatyNames(computerPlayerDelegate)[1]);

		assertTrue(userPlayerDelegate.hasDiplomaticRelationsWith(computerPlayerDelegate));

		// The alliance is removed and the relation lowered directly in the engine, bypassing the
		// proxy, to set up a research treaty that the other player turns down.
		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer)
				.removeTreaty(AllianceTreaty.class);
		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer)
				.setValue(10);

		// Clears the recorded events so the lookup below can only match a response caused by this
		// research request.
		clearEvents2();

		serverProxy.requestTreatyResearch(computerPlayerDelegate, callbackSyncroniser,
				null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		// The research request is rejected here because the relation value was just dropped to 10
		// and the alliance removed; the response is read from the last captured event of that
		// type.
		assertEquals("rejected",
				( (DiplomaticEventResearchTreatyResponseEvent) findLastEvent(DiplomaticEventResearchTreatyResponseEvent.class))
						.getResponseVerb());

		String[] treatiesA = userPlayerDelegate.getTreatyNames(computerPlayerDelegate);

		assertEquals(1, treatiesA.length);

		assertEquals(L.tradeTreaty, treatiesA[0]);

		assertEquals(10, userPlayerDelegate.getRelation(computerPlayerDelegate).getValue());

		// getDiplomaticEvents

		String[] eventsArr = userPlayerDelegate.getDiplomaticEvents(computerPlayerDelegate);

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

		MotEngine.instance.getRelations().endTurn();
		serverProxy.updateDelegates(callbackSyncroniser);

		serverProxy._processCommandResponse();

		assertFalse(userPlayerDelegate.hasDiplomaticRelationsWith(computerPlayerDelegate));

	}

	/**
	 * Fetching another player's technologies fails without spies and succeeds once spies are in
	 * place.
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
			fail("Should get a validation error");
		} catch (ValidationError ve) {

		}

		// with spies the technologies can be fetched

		MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);

		userPlayer.getSpyCenter().addPlayerSpy(computerPlayer);

		serverProxy.fetchTechnologies(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// Blocks until the fetch callback completes and returns its result.
		TechnologyListCR CR = (TechnologyListCR) callbackSyncroniser.waitTillComplete();

		assertSameTechnologies(computerPlayer.getTechnologies(), CR.getResultAsList());

	}

}
