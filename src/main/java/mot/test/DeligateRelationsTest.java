/*
 * Drives the game's diplomacy through the client proxy and checks both sides of the model: engine
 * objects such as Player, Relation, Planet and Craft, and the delegates the client reads from
 * DeligateCacheManager. Before each test, setUp rebuilds the engine, flushes the delegate cache
 * and the relation statics, and registers this object with the engine's proxy manager. One
 * createMap variant then lays out players and systems and registers the Humans player, which fills
 * the cache. Tests then issue proxy commands. They must call _processCommandResponse, and
 * _processQueuedEvents where the answer is queued, before reading delegates or lastEvent. Engine
 * events reach notify or process, which update the cache and record lastEvent and eventList for
 * the assertions.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.mot.MotPlanetDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.DiplomaticHistory;
import mot.common.bean.DiplomaticHistoryEventWithEffect;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.NameList;
import mot.common.bean.PlayerAssets;
import mot.common.command_results.NameListCR;
import mot.common.designs.Orbital;
import mot.common.designs.WonderDesign;
import mot.common.event.DiplomaticAnnouncementEvent;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.RelationResearchAgreementVO;
import mot.common.vo.StrategistEventVO;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.generals.CraftTaskDefendAlly;
import mot.engine.players.generals.GeneralBasic;
import mot.engine.players.strategists.Stratagist;
import mot.engine.players.strategists.StratagistEvent;
import mot.engine.players.strategists.StrategistEventBrokeTreaty;
import mot.engine.players.strategists.StrategistEventDemandAssets;
import mot.engine.players.strategists.StrategistEventEmpireEstablished;
import mot.engine.players.strategists.StrategistEventFailedToDefendAlly;
import mot.engine.players.strategists.StrategistEventGiveAssets;
import mot.engine.players.strategists.StrategistEventManager;
import mot.engine.players.strategists.StrategistEventRequestAllyHelpDefend;
import mot.engine.players.strategists.StrategistEventSwapAssets;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.ResearchAgreementTreaty;
import mot.engine.relations.WarTreaty;
import mot.engine.setup.MotFactory;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskCreateTradeRoute;

import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;

/**
 * Requests ascending method-name order from runners that honour this JUnit 4 annotation; every
 * test still rebuilds engine, cache and map for itself through setUp and a createMap call.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeligateRelationsTest extends TestBase implements MotEventConsumer, ClientProxy {

	private static final String REMOTE_SERVER_URL					= "http://localhost:7999/main";
	
	/**
	 * Engine-side players, filled by the createMap variants; tests call them directly (funds,
	 * technologies, diplomaticRequest) to stage a scenario without going through the proxy. Humans
	 * is always _player1, the user player; Brutans is _player2 in createMap but _player3 in
	 * createMap4 and createMap5, where Olorin is _player2.
	 */
	private ComputerPlayer	_player2;
	private ComputerPlayer	_player3;
	private UserPlayer		_player1;
	private UserPlayer		_player4;
	
	/**
	 * Engine solar systems: createMap sets _ss1 to _ss4, while createMap4 and createMap5 set all
	 * seven on a grid. Some tests replace _ss4, or add local systems whose names shadow the
	 * delegate fields below.
	 */
	private SolarSystem		_ss1;
	private SolarSystem		_ss2;
	private SolarSystem		_ss3;
	private SolarSystem		_ss4;
	private SolarSystem		_ss5;
	private SolarSystem		_ss6;
	private SolarSystem		_ss7;
	
	/**
	 * Engine planets matching the systems above; in createMap4 and createMap5 every one is a
	 * capital, so each system starts with an owner.
	 */
	private Planet			_planet1;
	private Planet			_planet2;
	private Planet			_planet3;
	private Planet			_planet4;
	private Planet			_planet5;
	private Planet			_planet3b;
	private Planet			_planet6;
	private Planet			_planet7;
	
	
	/**
	 * Client proxy taken from ProxyStore once a map is built. A command sent through it changes
	 * the delegate cache only after _processCommandResponse has applied the reply.
	 */
	private MotServerProxy					serverProxy; 
	private ServerProxy						playerTwoServerProxy; 
	/**
	 * Client delegates mirroring the engine players, fetched by name from DeligateCacheManager
	 * after registration. Tests keep reading these same instances after later commands and expect
	 * them to show the new state, as with funds and relation values.
	 */
	private UserPlayerDelegate				player1;
	private UserPlayerDelegate				player4; 
	private ComputerPlayerDelegate			player2; 
	private ComputerPlayerDelegate			player3;
	/**
	 * Planet delegates looked up by the names SS1-A to SS7-A; only createMap4 and createMap5 set
	 * planet4 to planet7.
	 */
	private PlanetDelegate					planet1;
	private PlanetDelegate					planet2;
	private PlanetDelegate					planet3;
	private PlanetDelegate					planet4;
	private PlanetDelegate					planet5;
	private PlanetDelegate					planet6;
	private PlanetDelegate					planet7;
	/**
	 * Stellar object delegates for SS1 to SS7, set only by createMap4 and createMap5 and used as
	 * move targets in the ally-defence tests.
	 */
	private StellarObjectDelegate			ss1;
	private StellarObjectDelegate			ss2;
	private StellarObjectDelegate			ss3;
	private StellarObjectDelegate			ss4;
	private StellarObjectDelegate			ss5;
	private StellarObjectDelegate			ss6;
	private StellarObjectDelegate			ss7;
	
	
	/**
	 * Syncroniser handed to most proxy commands; waitTillComplete returns the command's result,
	 * such as the NameListCR naming a loaded transport. The createMap variants declare a local
	 * server-side syncroniser under the same name, which hides this one inside those methods.
	 */
	private CompletedClientCallbackSyncroniser callbackSync		= new CompletedClientCallbackSyncroniser();
	/**
	 * Most recent event delivered through notify or process. Tests set it to null before a request
	 * so that a stale event cannot satisfy the cast and assertion that follow.
	 */
	private MotEvent 						lastEvent;
	/**
	 * Player reported by getOwner; the createMap variants set it to the computer player _player2,
	 * and the demand and swap tests switch it to _player1.
	 */
	private Player							owner;

	
	/**
	 * Builds the JUnit 3 suite from every public test method by reflection. The log is cleared and
	 * in-memory logging switched off first, so the run starts with an empty log.
	 */
	public static Test suite() {
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(DeligateRelationsTest.class);
	}
	
	
	
	/**
	 * Named constructor required by the JUnit 3 TestSuite, which creates one instance per test
	 * method.
	 */
	public DeligateRelationsTest(String name) {
		super(name);
	}
	/**
	 * Resets shared state before each test. The engine instance is replaced first so that the
	 * relation statics, the test main window and the proxy all attach to the fresh engine. The
	 * delegate cache is flushed so delegates from an earlier test cannot satisfy lookups. The
	 * proxy store wraps a MotServerProxy that takes this object as its event consumer, and the
	 * object is then added to the engine's proxy manager so engine-side events reach it too.
	 */
	@Override
	protected void setUp() throws ApplicationError, ValidationError {
		// Debug logging is on so the banner each test writes with Logger.logDebug, and the event
		// traces from notify and process, appear in the log.
		Logger.setDebug();
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		
		setupConfigs();
		// Relation keeps state beyond single instances; clearing it here keeps treaties and
		// history from an earlier test out of the new engine.
		Relation.flushStaticState();
		// The proxy below is built around the main window, so the test window must exist first;
		// createMap later points it at the user player and opens the galaxy view.
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		new ProxyStore(new MotServerProxy(true, MainWindow.getExestingInstance(), this));
		playerTwoServerProxy	= null;
		MotEngine.getInstance().getProxyManager().add(this);
	}
	/**
	 * Flushes the log and, if a proxy store exists, disconnects it so the connection opened in
	 * setUp does not outlive the test.
	 */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		Logger.flushLog();
		if (ProxyStore.hasInstance()) {
			ProxyStore.getInstance().disconnect();			
		}
	}
	
	
	
	/**
	 * Default two-player layout with no setup option and no custom step.
	 */
	public void createMap() throws Exception {
		createMap(null, null);
	}
	/**
	 * Two-player layout shared by most tests. Humans, the user player, hold SS1 at (100,100) and
	 * Brutans, the computer player, hold SS2 at (200,100). SS3 at (150,100), exactly midway, holds
	 * an unowned planet, and SS4 at (50,100) is empty. customSetup has two hooks around
	 * registration: doCustomSetup changes the engine before the first delegate snapshot, and
	 * setCustomDelegates runs once the cache is filled and the delegate fields are set.
	 */
	public void createMap(SetupOption setupOption, CustomSetup customSetup) throws Exception {
		// The cache is flushed here as well as in setUp, so nothing cached before the map is laid
		// out survives into it.
		DeligateCacheManager.flush();
		setupOneTierTechTree();
		
		String[] playerNames 	= new String[2];
		playerNames[0]			= "Humans";
		playerNames[1]			= "Brutans";
		
		// Both players are built from the Humans race options in o, so a setupOption applied here
		// affects the computer player too.
		RaceOptions o			= OptionsFactory.getRaceOptions(playerNames[0]); 
		// testGiveAssetsComputerPlayerGivesAssetsToUserPlayer passes qty-missed-techs set to 0.0
		// here and then expects the user player's missed technologies to be null.
		if (setupOption != null) {
			o.getRaceOptions().setOption(setupOption);
		}
		
		// Creation order decides which player is _player1 and which is _player2; the full names
		// array goes to the computer player only.
		_player1				= newUserPlayer	(playerNames[0], blue,		null, o);
		_player2				= newPlayer		(playerNames[1], green,		o, playerNames);
		
		_ss1					= newSolarSystem("SS1", 100, 100, true);
		_planet1				= newCapital	("SS1-A", _ss1, _player1);
		_ss2					= newSolarSystem("SS2", 200, 100, true);
		_planet2				= newCapital	("SS2-A", _ss2, _player2);
		_ss3					= newSolarSystem("SS3", 150, 100, true);
		_planet3				= newPlanet		("SS3-A", _ss3, null, 100, .9);
		// SS4 gets no planet in this layout; testSwapTechnologyGalacticLore replaces it with a
		// distant system of its own.
		_ss4					= newSolarSystem("SS4", 50, 100, true);
		
		owner					= _player2;
		
		// Engine changes made here are in place before registration, so the delegates built by
		// register already include them; testSuccessionCrisis relies on this for its influence and
		// colonisation.
		if (customSetup != null) {
			customSetup.doCustomSetup();
		}
		// Registration as Humans must finish before any delegate lookup.
		// waitTillCompleteAndProcessCommandResponse blocks on the server-side syncroniser and
		// applies the reply, and that reply is what fills DeligateCacheManager.
		serverProxy				= (MotServerProxy) ProxyStore.getInstance();
		CompletedServerCallbackSyncroniser callbackSync	= new CompletedServerCallbackSyncroniser();
		serverProxy.register("Humans", true, callbackSync, null);
		callbackSync.waitTillCompleteAndProcessCommandResponse(serverProxy);
		// Delegates are fetched by name, so these casts rely on Humans being a user player and
		// Brutans a computer player.
		player1					= (UserPlayerDelegate) DeligateCacheManager.getPlayer(playerNames[0]);
		player2					= (ComputerPlayerDelegate) DeligateCacheManager.getPlayer(playerNames[1]);
		// Points the main window at the user player and opens the galaxy view, matching the state
		// a client reaches after registering.
		MainWindow.getExestingInstance()._setWindowOwner(player1);
		MainWindow.getExestingInstance().toGalaxyWindow();
		
		assertEquals("Player Human is correct", playerNames[0], player1.getName());
		assertEquals("Player " + playerNames[1] + " is correct", playerNames[1], player2.getName());
		
		PlayerDelegate[] plys	= (PlayerDelegate[]) order(DeligateCacheManager.getPlayers(), new PlayerDelegate[2],  playerNames[0], playerNames[1]);
		
		planet1					= DeligateCacheManager.getPlanet("SS1-A");
		planet2					= DeligateCacheManager.getPlanet("SS2-A");
		planet3					= DeligateCacheManager.getPlanet("SS3-A");
		
		// Runs after the delegate fields are assigned, so a custom step here can read them.
		if (customSetup != null) {
			customSetup.setCustomDelegates();
		}
	}
	/**
	 * Three-player grid for the ally-defence and treaty-breaking tests. Humans own SS1 (50,50) and
	 * SS4 (50,150); Olorin own SS2 (150,50) and SS6 (50,350); Brutans own SS3 (250,50), SS5
	 * (250,150) and SS7 (250,350). Every system holds a capital, so a fighter built at a capital
	 * starts in its owner's system. Olorin's SS2 lies 100 units from both SS1 and SS3 and about
	 * 141 from SS4, so Humans can reach the attacked ally from two systems.
	 */
	public void createMap4() throws Exception {
		DeligateCacheManager.flush();
		setupOneTierTechTree();
		
		String[] playerNames 	= new String[3];
		playerNames[0]			= "Humans";
		playerNames[1]			= "Olorin";
		playerNames[2]			= "Brutans";
		
		// Relations for all three names are prepared before any player exists, with the remaining
		// arguments left empty.
		MotFactory.setupRelations(null, playerNames, null, null, false);
		
		// Each player gets its own race's options here, unlike createMap, where both share the
		// Humans options.
		_player1				= newUserPlayer	(playerNames[0], blue,		null,								OptionsFactory.getRaceOptions("Humans"));
		_player2				= newPlayer		(playerNames[1], green,		OptionsFactory.getRaceOptions("Olorin"),	playerNames);
		_player3				= newPlayer		(playerNames[2], green,		OptionsFactory.getRaceOptions("Brutans"),	playerNames);
		
		_ss1					= newSolarSystem("SS1", 50	, 50	, true);	_planet1				= newCapital	("SS1-A", _ss1, _player1);
		_ss2					= newSolarSystem("SS2", 150	, 50	, true);	_planet2				= newCapital	("SS2-A", _ss2, _player2);
		_ss3					= newSolarSystem("SS3", 250	, 50	, true);	_planet3				= newCapital	("SS3-A", _ss3, _player3);
		_ss4					= newSolarSystem("SS4", 50	, 150	, true);	_planet4				= newCapital	("SS4-A", _ss4, _player1);
		_ss5					= newSolarSystem("SS5", 250	, 150	, true);	_planet5				= newCapital	("SS5-A", _ss5, _player3);
		_ss6					= newSolarSystem("SS6", 50	, 350	, true);	_planet6				= newCapital	("SS6-A", _ss6, _player2);
		_ss7					= newSolarSystem("SS7", 250	, 350	, true);	_planet7				= newCapital	("SS7-A", _ss7, _player3);
		
		
		owner					= _player2;
		
		// Same registration as createMap; all three player delegates are read back only after the
		// reply has filled the cache.
		serverProxy				= (MotServerProxy) ProxyStore.getInstance();
		CompletedServerCallbackSyncroniser callbackSync	= new CompletedServerCallbackSyncroniser();
		serverProxy.register("Humans", true, callbackSync, null);
		callbackSync.waitTillCompleteAndProcessCommandResponse(serverProxy);
		player1					= (UserPlayerDelegate) DeligateCacheManager.getPlayer(playerNames[0]);
		player2					= (ComputerPlayerDelegate) DeligateCacheManager.getPlayer(playerNames[1]);
		player3					= (ComputerPlayerDelegate) DeligateCacheManager.getPlayer(playerNames[2]);
														
		MainWindow.getExestingInstance()._setWindowOwner(player1);
		MainWindow.getExestingInstance().toGalaxyWindow();
		
		assertEquals("Player Machines is correct", playerNames[0], player1.getName());
		assertEquals("Player Machines is correct", playerNames[1], player2.getName());
		assertEquals("Player "  + playerNames[2] + " is correct", playerNames[2], player3.getName());
		
		PlayerDelegate[] plys	= (PlayerDelegate[]) order(DeligateCacheManager.getPlayers(), new PlayerDelegate[2],  playerNames[0], playerNames[1], playerNames[2]);
		
		// All seven capitals are cached because Humans, through alliance and scanners, later see
		// into systems of all three players.
		planet1					= DeligateCacheManager.getPlanet("SS1-A");
		planet2					= DeligateCacheManager.getPlanet("SS2-A");
		planet3					= DeligateCacheManager.getPlanet("SS3-A");
		planet4					= DeligateCacheManager.getPlanet("SS4-A");
		planet5					= DeligateCacheManager.getPlanet("SS5-A");
		planet6					= DeligateCacheManager.getPlanet("SS6-A");
		planet7					= DeligateCacheManager.getPlanet("SS7-A");
		
		// Stellar object delegates are needed because the ally-defence tests send craft delegates
		// to ss1, ss2 and ss3 through mooMoveCmd.
		ss1						= DeligateCacheManager.getStellarObject("SS1");
		ss2						= DeligateCacheManager.getStellarObject("SS2");
		ss3						= DeligateCacheManager.getStellarObject("SS3");
		ss4						= DeligateCacheManager.getStellarObject("SS4");
		ss5						= DeligateCacheManager.getStellarObject("SS5");
		ss6						= DeligateCacheManager.getStellarObject("SS6");
		ss7						= DeligateCacheManager.getStellarObject("SS7");
	}
	/**
	 * Same players and systems as createMap4 except that SS1 and SS2 swap x positions: Humans'
	 * capital SS1 moves to (150,50) and Olorin's SS2 to (50,50). Humans' SS1 then sits between
	 * Olorin's SS2 and Brutans' SS3 at (250,50), 100 units from each.
	 * testDefendAlly_ComputerDefendsUser needs this so that Brutans attack Humans while Olorin can
	 * reach SS1 in time.
	 */
	public void createMap5() throws Exception {
		DeligateCacheManager.flush();
		setupOneTierTechTree();
		
		String[] playerNames 	= new String[3];
		playerNames[0]			= "Humans";
		playerNames[1]			= "Olorin";
		playerNames[2]			= "Brutans";
		
		MotFactory.setupRelations(null, playerNames, null, null, false);
		
		_player1				= newUserPlayer	(playerNames[0], blue,		null,								OptionsFactory.getRaceOptions("Humans"));
		_player2				= newPlayer		(playerNames[1], green,		OptionsFactory.getRaceOptions("Olorin"),	playerNames);
		_player3				= newPlayer		(playerNames[2], green,		OptionsFactory.getRaceOptions("Brutans"),	playerNames);
		
		// SS1 is at x 150 and SS2 at x 50, the reverse of createMap4; every other system keeps its
		// position.
		_ss1					= newSolarSystem("SS1", 150, 50	, true);	_planet1				= newCapital	("SS1-A", _ss1, _player1);
		_ss2					= newSolarSystem("SS2", 50	, 50	, true);	_planet2				= newCapital	("SS2-A", _ss2, _player2);
		_ss3					= newSolarSystem("SS3", 250	, 50	, true);	_planet3				= newCapital	("SS3-A", _ss3, _player3);
		_ss4					= newSolarSystem("SS4", 50	, 150	, true);	_planet4				= newCapital	("SS4-A", _ss4, _player1);
		_ss5					= newSolarSystem("SS5", 250	, 150	, true);	_planet5				= newCapital	("SS5-A", _ss5, _player3);
		_ss6					= newSolarSystem("SS6", 50	, 350	, true);	_planet6				= newCapital	("SS6-A", _ss6, _player2);
		_ss7					= newSolarSystem("SS7", 250	, 350	, true);	_planet7				= newCapital	("SS7-A", _ss7, _player3);
		
		
		owner					= _player2;
			
		serverProxy				= (MotServerProxy) ProxyStore.getInstance();
		CompletedServerCallbackSyncroniser callbackSync	= new CompletedServerCallbackSyncroniser();
		serverProxy.register("Humans", true, callbackSync, null);
		callbackSync.waitTillCompleteAndProcessCommandResponse(serverProxy);
		player1					= (UserPlayerDelegate) DeligateCacheManager.getPlayer(playerNames[0]);
		player2					= (ComputerPlayerDelegate) DeligateCacheManager.getPlayer(playerNames[1]);
		player3					= (ComputerPlayerDelegate) DeligateCacheManager.getPlayer(playerNames[2]);
													 	
		MainWindow.getExestingInstance()._setWindowOwner(player1);
		MainWindow.getExestingInstance().toGalaxyWindow();
		
		assertEquals("Player Machines is correct", playerNames[0], player1.getName());
		assertEquals("Player Machines is correct", playerNames[1], player2.getName());
		assertEquals("Player "  + playerNames[2] + " is correct", playerNames[2], player3.getName());
		
		PlayerDelegate[] plys	= (PlayerDelegate[]) order(DeligateCacheManager.getPlayers(), new PlayerDelegate[2],  playerNames[0], playerNames[1], playerNames[2]);
		
		planet1					= DeligateCacheManager.getPlanet("SS1-A");
		planet2					= DeligateCacheManager.getPlanet("SS2-A");
		planet3					= DeligateCacheManager.getPlanet("SS3-A");
		planet4					= DeligateCacheManager.getPlanet("SS4-A");
		planet5					= DeligateCacheManager.getPlanet("SS5-A");
		planet6					= DeligateCacheManager.getPlanet("SS6-A");
		planet7					= DeligateCacheManager.getPlanet("SS7-A");
		
		ss1						= DeligateCacheManager.getStellarObject("SS1");
		ss2						= DeligateCacheManager.getStellarObject("SS2");
		ss3						= DeligateCacheManager.getStellarObject("SS3");
		ss4						= DeligateCacheManager.getStellarObject("SS4");
		ss5						= DeligateCacheManager.getStellarObject("SS5");
		ss6						= DeligateCacheManager.getStellarObject("SS6");
		ss7						= DeligateCacheManager.getStellarObject("SS7");
	}
	
	/**
	 * Checks how trade routes add to planet outputs, on the engine and in the delegates, and that
	 * abandoning an end planet drops its route. The two extra systems lie due south of SS1, at
	 * (100,200) and (100,300), forming a chain 100 units apart.
	 */
	public void testTradeRoutes()	throws Exception {
		Logger.logDebug("*******************************  CraftTest.testTradeRoutes() *************************");
		createMap();

		// These locals shadow the ss5 and ss6 delegate fields and hold engine systems within this
		// test.
		SolarSystem 	ss5 	= newSolarSystem	("SS5", 100, 200, true);
		Planet			pl5 	= newPlanet			("SS5-A", ss5, _player1, 110, 1.2, 110, 50);
		SolarSystem 	ss6 	= newSolarSystem	("SS6", 100, 300, true);
		Planet			pl6 	= newPlanet			("SS6-A", ss6, _player1);
		
		// updateDelegates followed by _processCommandResponse is the refresh pair used throughout:
		// changes made directly on the engine reach the cache only after both calls.
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		
		// The cache returns null, not an empty array, when no trade routes exist; other checks on
		// crafts and moving objects rely on the same convention.
		assertNull						(DeligateCacheManager.getTradeRoutes());
		PlanetDelegate 	planetDelegate1	= DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate 	planetDelegate5	= DeligateCacheManager.getPlanet("SS5-A");
		PlanetDelegate 	planetDelegate6	= DeligateCacheManager.getPlanet("SS6-A");

		// Baseline before any route: SS1-A yields 12 production, 10 research and 9 money with 4
		// money wasted. The richer SS5-A yields 40, 27 and 26, and SS6-A matches SS1-A.
		assertEquals	(9					, planetDelegate1.getMoneyOutput().moneyOutput);
		assertEquals	(4					, planetDelegate1.getMoneyOutput().moneyWasted);
		assertEquals	(12					, planetDelegate1.getProductionOutput());
		assertEquals	(10					, planetDelegate1.getResearchOutput());
		assertEquals	(26					, planetDelegate5.getMoneyOutput());
		assertEquals	(40					, planetDelegate5.getProductionOutput());
		assertEquals	(27					, planetDelegate5.getResearchOutput());
		assertEquals	(9					, planetDelegate6.getMoneyOutput());
		assertEquals	(12					, planetDelegate6.getProductionOutput());
		assertEquals	(10					, planetDelegate6.getResearchOutput());
	
	 	
 		// Creates the chain SS1–SS5 and SS5–SS6 directly on the engine, so SS5 is one end of both
 		// routes.
 		TradeRouteFactory.create(_ss1, ss5);
 		TradeRouteFactory.create(ss5, ss6);
	 	
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		assertEquals	(50.0				, _planet1.getIndustryWork());
		// Each route adds one unit per category at SS1-A, and the delegate must report the same
		// breakdown as the engine.
		assertEquals	(1					, _planet1.getProductionOutput().productionTradeRoute);
		assertEquals	(1					, _planet1.getResearchOutput().researchTradeRoute);
		assertEquals	(1					, _planet1.getDevelopmentOutput().developmentTradeRoute);
		assertEquals	(1					, _planet1.getMoneyOutput().moneyTradeRoute);
		assertEquals	(1					, planetDelegate1.getProductionOutput().productionTradeRoute);
		assertEquals	(1					, planetDelegate1.getResearchOutput().researchTradeRoute);
		assertEquals	(1					, planetDelegate1.getDevelopmentOutput().developmentTradeRoute);
		assertEquals	(1					, planetDelegate1.getMoneyOutput().moneyTradeRoute);
	 	
		// Totals after the routes: SS1-A and SS6-A each gain one production and one research (12
		// to 13, 10 to 11) with money unchanged. SS5-A, on two routes, gains four production,
		// three research and one money (40 to 44, 27 to 30, 26 to 27).
		assertEquals	(9					, planetDelegate1.getMoneyOutput());
		assertEquals	(13					, planetDelegate1.getProductionOutput());
		assertEquals	(11					, planetDelegate1.getResearchOutput());
		assertEquals	(27					, planetDelegate5.getMoneyOutput());
		assertEquals	(44					, planetDelegate5.getProductionOutput());
		assertEquals	(30					, planetDelegate5.getResearchOutput());
		assertEquals	(9					, planetDelegate6.getMoneyOutput());
		assertEquals	(13					, planetDelegate6.getProductionOutput());
		assertEquals	(11					, planetDelegate6.getResearchOutput());
		
		// Routes are named by joining their two system names, giving SS1SS5 and SS5SS6.
		TradeRouteDelegate[] routes	= (TradeRouteDelegate[]) order(DeligateCacheManager.getTradeRoutes(), new TradeRouteDelegate[2], "SS1SS5", "SS5SS6");
		// All twelve checks weight the route's industry output by SS1-A's production, research and
		// money split. The expected values are about 0.5 for production and research at the SS1-A
		// or SS6-A end, about 2 at the SS5-A end, and nothing to money, within a 0.1 tolerance.
		assertEquals	(.5					, routes[0].getIndustryOutput("SS1-A") * planetDelegate1.getPercentProduction(),								.1);		
		assertEquals	(.5					, routes[0].getIndustryOutput("SS1-A") * planetDelegate1.getPercentResearch(),									.1);		
		assertEquals	(0					, routes[0].getIndustryOutput("SS1-A") * planetDelegate1.getPercentMoney(),										.1);		
		assertEquals	(2					, routes[0].getIndustryOutput("SS5-A") * planetDelegate1.getPercentProduction(),								.1);		
		assertEquals	(2					, routes[0].getIndustryOutput("SS5-A") * planetDelegate1.getPercentResearch(),									.1);		
		assertEquals	(0					, routes[0].getIndustryOutput("SS5-A") * planetDelegate1.getPercentMoney(),										.1);		
		assertEquals	(2					, routes[1].getIndustryOutput("SS5-A") * planetDelegate1.getPercentProduction(),								.1);		
		assertEquals	(2					, routes[1].getIndustryOutput("SS5-A") * planetDelegate1.getPercentResearch(),									.1);		
		assertEquals	(0					, routes[1].getIndustryOutput("SS5-A") * planetDelegate1.getPercentMoney(),										.1);		
		assertEquals	(0.5				, routes[1].getIndustryOutput("SS6-A") * planetDelegate1.getPercentProduction(),								.1);		
		assertEquals	(0.5				, routes[1].getIndustryOutput("SS6-A") * planetDelegate1.getPercentResearch(),									.1);		
		assertEquals	(0					, routes[1].getIndustryOutput("SS6-A") * planetDelegate1.getPercentMoney(),										.1);		

		// Abandoning SS6-A through the proxy removes the SS5–SS6 route, so the cache is then read
		// expecting only SS1SS5.
		serverProxy.abandonCmd(planetDelegate6, callbackSync, null);	
		serverProxy._processCommandResponse();		
		
		routes	= (TradeRouteDelegate[]) order(DeligateCacheManager.getTradeRoutes(), new TradeRouteDelegate[1], "SS1SS5");

	}
	/**
	 * Builds a trade route the way a player would. A transport is loaded at SS1 and sent to a new
	 * system SS9 at (125,100), 25 units east, and the route exists after the transport manager's
	 * end of turn.
	 */
	public void testTradeRouteCreate() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testTradeRouteCreate() *************************");
		createMap();

		// The load command below must give the transport a TransportTaskCreateTradeRoute, so the
		// user player holds the trade route technology first.
		_player1.addTechnology(tech_trade_route);
		
		// The local ss1 is the engine system SS9 and shadows the ss1 delegate field; the later
		// checks that use ss1 refer to SS9.
		SolarSystem 	ss1 	= newSolarSystem	("SS9", 125, 100, true);
		Planet			pl1 	= newPlanet			("SS9-A", ss1, _player1);
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		SolarSystemDelegate		ssD1			= (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS1");
		SolarSystemDelegate		ssD2			= (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS9");
		PlanetDelegate 			planetDelegate1	= DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate 			planetDelegate2	= DeligateCacheManager.getPlanet("SS9-A");
		
		assertEquals("SS1-A", planetDelegate1.getName());
		assertEquals("SS9-A", planetDelegate2.getName());
		_planet1.setPopulation(50);
		pl1.setPopulation(50);
		
		// No free transport exists until one is built and handed to the transport manager, and the
		// delegate's count changes only after the refresh.
		assertEquals									(0							, player1.getQtyFreeTransport());
		Transport transport 							= new Transport(_player1);		_player1.getTransportManager().setTransport(transport); // Build a transport and add it to the transport manager
		serverProxy.updateDelegates(callbackSync);					serverProxy._processCommandResponse(); // Refresh data model
		assertEquals(1, player1.getQtyFreeTransport());
		
		// Loading at SS1's orbit returns a NameListCR naming Transport1. It also gives the
		// transport a route-building task whose origin is _ss1 and whose destination is still
		// unset.
		serverProxy.loadTransportCmd(ssD1.getOrbit(), null, 0, 2, callbackSync, null);			
		serverProxy._processCommandResponse();
		assertEquals("Transport1"									, ((NameListCR) callbackSync.waitTillComplete()).getNames());
		assertEquals(_ss1											, ((TransportTaskCreateTradeRoute) transport.getTask()).getOrigin());
		assertNull									(((TransportTaskCreateTradeRoute) transport.getTask()).getDestination());
		
		// The loaded transport now shows in the cache as a moving object under the name reported
		// by the command.
		TransportDelegate transportDelegate				= (TransportDelegate) DeligateCacheManager.getMoos()[0];
		assertEquals("Transport1"									, transportDelegate.getName());
		
		// Moving the transport delegate to SS9's delegate sets its navigator's destination to that
		// engine system, the local ss1.
		serverProxy.mooMoveCmd(transportDelegate, ssD2, null, false, true, null, null);		serverProxy._processCommandResponse();
		assertEquals(ss1											, transportDelegate.getNavigator().getDestination().getStellarObject());
		assertEquals("Transport1"									, DeligateCacheManager.getMoos()[0].getName());
		

		// Ending the transport manager's turn completes the task. Afterwards no moving objects
		// remain in the cache and the free transport count is back to 1.
		_player1.getTransportManager().endTurn(); 									// Let transport task complete
		serverProxy.updateDelegates(callbackSync);					serverProxy._processCommandResponse(); // Refresh data model
		assertNull									(DeligateCacheManager.getMoos());
		assertEquals(1, player1.getQtyFreeTransport());
		// One engine trade route now joins _ss1 and SS9; the overloaded check compares both ends
		// and 3000, and the delegate route must match.
		TradeRoute tr  = (TradeRoute) MotEngine.instance.getTradeRoutes().getTradeRoutes()[0];
		assertEquals(_ss1, ss1, 3000, tr);
		TradeRouteDelegate[] trd = (TradeRouteDelegate[]) DeligateCacheManager.getTradeRoutes();
		assertEquals(_ss1, ss1, 3000, trd);
	}

	/**
	 * Demands in both directions. First the user player demands a mass driver and 10 money from
	 * the computer player, which hands them over. Then the computer player demands a girator and
	 * 10 money, and the user player accepts. The relation value is set to 5000 beforehand, and the
	 * test expects the first demand to be accepted at that value.
	 */
	public void testDemandAssets()	throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDemandAssets() *************************");
		createMap();

		owner					= _player1;

		// Both players start from 1000 funds, so a 10-unit transfer shows as 1010 and 990.
		_player2.addWeapon(tech_massDriver2);
		_player2.setFunds(1000);
		_player1.setFunds(1000);
		
		MotEngine.instance.getRelations().getRelationshipNotNull(_player1, _player2).setValue(5000);
		// A second Brutans planet inside the Humans home system SS1.
		Planet planet2a					= newPlanet("SS1-B", _ss1, _player2);
		planet2a.setSize(20);		planet2a.setTeraforming(.7);
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		
		PlayerAssets offered					= new PlayerAssets(tech_massDriver2, 10, null);
		// In a demand the technology and money travel from the receiver to the sender, and the
		// response event lists them under getWanted.
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.demand(offered), null, callbackSync, null);
		
		serverProxy._processCommandResponse();			
		// The reply is applied through _processCommandResponse, which delivers the
		// DiplomaticResponseEvent to notify and so to lastEvent.
		assertEquals("accepted"						, ((DiplomaticResponseEvent) lastEvent).getResponseVerb()); 
		assertEquals(tech_massDriver2				, ((DiplomaticResponseEvent) lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray()[0]); 
		assertEquals(10								, ((DiplomaticResponseEvent) lastEvent).getProposal().getWanted().getMoney()); 
		assertTrue(_player1.hasDiscovered(tech_massDriver2)); 
		assertEquals(1000 + 10 						, _player1.getFunds()); 
		assertEquals(1000 - 10 						, _player2.getFunds()); 
		
		// Demands leave no diplomatic history. The computer player records them only as strategist
		// events: its empire-established event dated 3000, then a demand event worth -5 to its
		// relationship with the user player.
		Relation relation1					= MotEngine.instance.getRelations().getRelationshipNotNull(_player1, _player2);
		StratagistEvent[] events				= _player2.getStratagist().getEventManager().getEventsAsArray();
		assertNull(relation1.getDiplomaticHistory().getEvents());
		assertEquals(2, events.length);
		assertEquals(3000				, (int) ((StrategistEventEmpireEstablished) 	events[0]).getDate());	// Empire established
		assertEquals(-5					, ((StrategistEventDemandAssets) 		events[1]).getRelationshipEffect(_player1));	// Demanded assets from us, -5 to relationship
		
		
		// Once owned, the demanded technology leaves the list of techs available for research and
		// appears in the user player's technology list.
		Technology[] techsAvailableForResearch	= DeligateCacheManager.getTechsAvailableForResearch();
		TechnologyList techList					= player1.getTechnologies();
		assertFalse(Comp.in(tech_massDriver2	, techsAvailableForResearch));
		assertTrue(techList.contains(tech_massDriver2));
		assertEquals(1000	+ 10				, player1.getFunds());
		
		

		_player1.addWeapon(tech_girator);
		
		
		PlayerAssets wanted					= new PlayerAssets(tech_girator, 10, null);

		// diplomaticRequest is called on the receiving engine player with the sender as argument,
		// so this is Brutans demanding from Humans. The resulting DiplomaticRequestEvent reaches
		// notify, and its proposal is taken from lastEvent.
		_player1.diplomaticRequest(_player2, DiplomaticProposal.demand(wanted), null);
		DiplomaticProposal proposal				= ((DiplomaticRequestEvent) lastEvent).getProposal(); 
		assertEquals(tech_girator	, proposal.getWanted().getTechnologies().getAllAsArray()[0]); 
		assertEquals(10									, proposal.getWanted().getMoney()); 

		// Accepting through the proxy hands over the girator and 10 money, taking the user
		// player's funds from 1010 back to 1000.
		serverProxy.acceptDiplomaticRequest(player2, proposal, null, callbackSync, null);			serverProxy._processCommandResponse();

		assertTrue(_player1.hasDiscovered(tech_girator)); 
		assertTrue(_player2.hasDiscovered(tech_girator)); 
		assertEquals(1000, player1.getFunds());
}
	
	/**
	 * Walks one relation through every treaty kind from the receiving side: Brutans propose,
	 * Humans accept through the proxy, and each step is checked on the engine relation, the
	 * history and the delegate's isX and canHaveX flags. The order matters, because the treaties
	 * allowed at each step depend on the one before. Everything happens in year 3000 until the
	 * date moves to 3011 for the last cancellation.
	 */
	public void testDiplomaticRequestsReceive() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDiplomaticRequestsReceive() *************************");
		createMap();
		
		// Prepares the missed-technology lists of both players before the research agreement is
		// proposed later in the sequence.
		makeSureMissedTechListHasTechThatWouldHaveBeenAvailableForResearch(_player1);
		makeSureMissedTechListHasTechThatWouldHaveBeenAvailableForResearch(_player2);
		
		Relation relation						= MotEngine.instance.getRelations().getRelationshipNotNull(_player1, _player2);
		
		owner									= _player1;

		// Accept non agression from computer player
		lastEvent								= null;
		// The requestor in the event is Brutans, which confirms the receiver-first argument order
		// of diplomaticRequest.
		_player1.diplomaticRequest(_player2, DiplomaticProposal.getNonAggression(), null);
		assertEquals				(player2.getName()								, ((DiplomaticRequestEvent) lastEvent).getRequestor());
		assertEquals				(true											, ((DiplomaticRequestEvent) lastEvent).getProposal().isNonAggression());
		// Each accept passes the proposal copied from lastEvent, and the reply is applied before
		// the engine relation is checked.
		serverProxy.acceptDiplomaticRequest(player2, ((DiplomaticRequestEvent) lastEvent).getProposal(), null, callbackSync, null);		serverProxy._processCommandResponse();
		assertEquals				(true											, relation.isNonAgression());
		
		// History entries are read with an overloaded assertEquals taking the year and the
		// description.
		DiplomaticHistory history				= MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory();
		assertEquals(3000				, "Humans agreed to a Non Aggression Treaty from Brutans"			, history.getEvents()[0]);
		// Under non-aggression, neither a second non-aggression treaty nor peace can be proposed;
		// alliance, war, trade and research stay open.
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isNonAggression());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveNonAgressionTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveAllianceTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveWarTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHavePeaceTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveTradeTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveResearchTreaty());
		
		// Accept alliance from computer player
		lastEvent								= null;
		_player1.diplomaticRequest(_player2, DiplomaticProposal.getAlliance(), null);
		assertEquals				(player2.getName()								, ((DiplomaticRequestEvent) lastEvent).getRequestor());
		assertEquals				(true											, ((DiplomaticRequestEvent) lastEvent).getProposal().isAlliance());
		serverProxy.acceptDiplomaticRequest(player2, ((DiplomaticRequestEvent) lastEvent).getProposal(), null, callbackSync, null);		serverProxy._processCommandResponse();
		assertEquals				(true											, relation.isAlliance());
		
		history					= MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory();
		assertEquals(3000				, "Humans agreed to a Non Aggression Treaty from Brutans"			, history.getEvents()[0]);
		// Accepting the alliance inserts a Diplomatic Relations Established entry ahead of the
		// alliance entry: non-aggression stays at index 0, the new entry takes 1 and the alliance
		// 2.
		assertEquals(3000				, "Diplomatic Relations Established"								, history.getEvents()[1]);
		assertEquals(3000				, "Humans agreed to an Alliance Treaty from Brutans"				, history.getEvents()[2]);
		
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isPeace());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isAliance());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isNonAggression());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isWar());
		// The alliance replaces non-aggression, so isNonAggression turns false. Neither alliance
		// nor non-aggression can be proposed again; war, trade and research remain possible.
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveNonAgressionTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveAllianceTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveWarTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHavePeaceTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveTradeTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveResearchTreaty());
		
		
				
		// Accept war from computer player
		lastEvent								= null;
		// War needs no acceptance: the request alone puts the relation at war, so no accept call
		// comes before the check.
		_player1.diplomaticRequest(_player2, DiplomaticProposal.getWar(), null);
		assertEquals				(player2.getName()								, ((DiplomaticRequestEvent) lastEvent).getRequestor());
		assertEquals				(true											, ((DiplomaticRequestEvent) lastEvent).getProposal().isWar());
		assertEquals				(true											, relation.isWar());
		
		history					= MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory();
		assertEquals(3000				, "Humans agreed to a Non Aggression Treaty from Brutans"			, history.getEvents()[0]);
		assertEquals(3000				, "Diplomatic Relations Established"								, history.getEvents()[1]);
		assertEquals(3000				, "Humans agreed to an Alliance Treaty from Brutans"				, history.getEvents()[2]);
		assertEquals(3000				, "Brutans declared War on Humans"									, history.getEvents()[3]);

		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isPeace());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isAliance());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isNonAggression());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isWar());
		// At war only peace can be proposed; trade and research treaties are closed as well.
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveNonAgressionTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveAllianceTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveWarTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHavePeaceTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveTradeTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveResearchTreaty());

		// Accept peace from computer player
		lastEvent								= null;
		// Accepting peace reopens every treaty except peace itself.
		_player1.diplomaticRequest(_player2, DiplomaticProposal.getPeace(), null);
		assertEquals				(player2.getName()								, ((DiplomaticRequestEvent) lastEvent).getRequestor());
		assertEquals				(true											, ((DiplomaticRequestEvent) lastEvent).getProposal().isPeace());
		serverProxy.acceptDiplomaticRequest(player2, ((DiplomaticRequestEvent) lastEvent).getProposal(), null, callbackSync, null);		serverProxy._processCommandResponse();
		assertEquals				(true											, relation.isPeace());
		
		history					= MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory();
		assertEquals(3000				, "Humans agreed to a Non Aggression Treaty from Brutans"			, history.getEvents()[0]);
		assertEquals(3000				, "Diplomatic Relations Established"								, history.getEvents()[1]);
		assertEquals(3000				, "Humans agreed to an Alliance Treaty from Brutans"				, history.getEvents()[2]);
		assertEquals(3000				, "Brutans declared War on Humans"									, history.getEvents()[3]);
		assertEquals(3000				, "Humans agreed to a Peace Treaty from Brutans"					, history.getEvents()[4]);


		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveNonAgressionTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveAllianceTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveWarTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHavePeaceTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveTradeTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveResearchTreaty());

		// Accept trade request from computer player
		lastEvent								= null;
		// The trade treaty takes the engine's current year, 3000, as its start date.
		_player1.diplomaticRequest(_player2, DiplomaticProposal.getTrade(), null);
		assertEquals				(player2.getName()								, ((DiplomaticRequestEvent) lastEvent).getRequestor());
		assertEquals				(true											, ((DiplomaticRequestEvent) lastEvent).getProposal().isTrade());
		serverProxy.acceptDiplomaticRequest(player2, ((DiplomaticRequestEvent) lastEvent).getProposal(), null, callbackSync, null);		serverProxy._processCommandResponse();
		assertEquals					(3000					, relation.getTradeAgreementTreaty().getDateStarted());
		
		history					= MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory();
		assertEquals(3000				, "Humans agreed to a Non Aggression Treaty from Brutans"			, history.getEvents()[0]);
		assertEquals(3000				, "Diplomatic Relations Established"								, history.getEvents()[1]);
		assertEquals(3000				, "Humans agreed to an Alliance Treaty from Brutans"				, history.getEvents()[2]);
		assertEquals(3000				, "Brutans declared War on Humans"									, history.getEvents()[3]);
		assertEquals(3000				, "Humans agreed to a Peace Treaty from Brutans"					, history.getEvents()[4]);
		assertEquals(3000				, "Humans agreed to a Trade Agreement Treaty from Brutans"			, history.getEvents()[5]);

		// With a trade treaty in place canHaveTradeTreaty turns false; the other flags match the
		// peace state.
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveNonAgressionTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveAllianceTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveWarTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHavePeaceTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveTradeTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveResearchTreaty());
		
		assertEquals(3000				, DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).getTradeAgreement().getDate());
		
		

		// Accept research request from computer player
		player1.getMissedTechnologies();
		lastEvent								= null;
		// The research treaty closes canHaveResearchTreaty too and leaves the relation at peace.
		_player1.diplomaticRequest(_player2, DiplomaticProposal.getResearch(), null);
		assertEquals				(player2.getName()								, ((DiplomaticRequestEvent) lastEvent).getRequestor());
		assertEquals				(true											, ((DiplomaticRequestEvent) lastEvent).getProposal().isResearch());
		serverProxy.acceptDiplomaticRequest(player2, ((DiplomaticRequestEvent) lastEvent).getProposal(), null, callbackSync, null);		serverProxy._processCommandResponse();
 
		history					= MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory();
		assertEquals(3000				, "Humans agreed to a Non Aggression Treaty from Brutans"			, history.getEvents()[0]);
		assertEquals(3000				, "Diplomatic Relations Established"								, history.getEvents()[1]);
		assertEquals(3000				, "Humans agreed to an Alliance Treaty from Brutans"				, history.getEvents()[2]);
		assertEquals(3000				, "Brutans declared War on Humans"									, history.getEvents()[3]);
		assertEquals(3000				, "Humans agreed to a Peace Treaty from Brutans"					, history.getEvents()[4]);
		assertEquals(3000				, "Humans agreed to a Trade Agreement Treaty from Brutans"			, history.getEvents()[5]);
		assertEquals(3000				, "Humans agreed to a Research Agreement Treaty from Brutans"		, history.getEvents()[6]);

		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isPeace());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isAliance());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isNonAggression());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).isWar());
		assertEquals(3000				, DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).getResearchAgreement().getDate());

		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveNonAgressionTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveAllianceTreaty());
		assertTrue(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveWarTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHavePeaceTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveTradeTreaty());
		assertFalse(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).canHaveResearchTreaty());
		
		// A fresh research agreement allows one technology to be voided.
		assertEquals(1					, DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).getResearchAgreement().getQtyAvailableToVoid());

		lastEvent								= null;
		
		// The cancellation comes from the user player, and the computer's answer arrives as a
		// queued event, hence _processQueuedEvents before lastEvent is read. Afterwards the
		// delegate's research agreement is null.
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getCancelResearch(), null, callbackSync, null);		
		serverProxy._processCommandResponse();			
		serverProxy._processQueuedEvents();
		assertEquals("accepted"						, ((DiplomaticResponseEvent) lastEvent).getResponseVerb()); 
		assertNull(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).getResearchAgreement());

		// Moving to 3011 makes the trade cancellation's history entry carry that year while every
		// earlier entry keeps 3000.
		MotEngine.instance.setDate(3011);
		lastEvent								= null;
		
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getCancelTrade(), null, callbackSync, null);		
		serverProxy._processCommandResponse();			
		serverProxy._processQueuedEvents();
		assertEquals("accepted"						, ((DiplomaticResponseEvent) lastEvent).getResponseVerb()); 
		assertNull(DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).getTradeAgreement());

		// Final history: the seven agreement entries, then the research cancellation in 3000 and
		// the trade cancellation in 3011, nine entries in all.
		history					= MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory();
		assertEquals(3000				, "Humans agreed to a Non Aggression Treaty from Brutans"			, history.getEvents()[0]);
		assertEquals(3000				, "Diplomatic Relations Established"								, history.getEvents()[1]);
		assertEquals(3000				, "Humans agreed to an Alliance Treaty from Brutans"				, history.getEvents()[2]);
		assertEquals(3000				, "Brutans declared War on Humans"									, history.getEvents()[3]);
		assertEquals(3000				, "Humans agreed to a Peace Treaty from Brutans"					, history.getEvents()[4]);
		assertEquals(3000				, "Humans agreed to a Trade Agreement Treaty from Brutans"			, history.getEvents()[5]);
		assertEquals(3000				, "Humans agreed to a Research Agreement Treaty from Brutans"		, history.getEvents()[6]);
		assertEquals(3000				, "Humans agreed to a Research Agreement Treaty from Brutans"		, history.getEvents()[6]);
		assertEquals(3000				, "Humans cancelled Research Agreement with Brutans"				, history.getEvents()[7]);
		assertEquals(3011				, "Humans cancelled Trade Agreement with Brutans"					, history.getEvents()[8]);
		
	}
	/**
	 * Mirror of the receive test: Humans send each proposal and Brutans accept, with the date
	 * stepped from 3000 to 3001 and 3002 so each history entry shows when it was made. The last
	 * part covers voiding a missed technology under the research agreement and the renewal of that
	 * allowance.
	 */
	public void testDiplomaticRequestsSendAndAccept() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDiplomaticRequestsSendAndAccept() *************************");
		createMap();
		
		setupOneTierTechTree();
		makeSureMissedTechListHasTechThatWouldHaveBeenAvailableForResearch(_player1);
		makeSureMissedTechListHasTechThatWouldHaveBeenAvailableForResearch(_player2);

		// After the relations' end of turn the delegates still report no diplomatic relations with
		// Brutans.
		MotEngine.instance.getRelations().endTurn();
		
		serverProxy.updateDelegates(callbackSync);		serverProxy._processCommandResponse();
		assertFalse(player1.hasDiplomaticRelationsWith(player2));
		// Once Humans gain the photon200 scanner, the engine relation reports diplomatic
		// relations; the delegate follows only after the next refresh.
		_player1.addScanner(tech_photon200);
		
		assertTrue(MotEngine.instance.getRelations().getRelationshipNotNull(_player1, _player2).hasDiplomaticRelations());

		serverProxy.updateDelegates(callbackSync);		serverProxy._processCommandResponse();
		
		assertTrue(player1.hasDiplomaticRelationsWith(player2));
		
		// Validate User player relation to Brutans
		RelationDelegate relation				= player1.getRelation(player2);
		assertFalse(relation.isAliance());
		assertFalse(relation.isPeace());
		assertFalse(relation.isNonAggression());
		assertFalse(relation.isWar());
		assertNull	(relation.getResearchAgreement());
		assertNull	(relation.getTradeAgreement());
		assertTrue(relation.canHaveAllianceTreaty());
		assertTrue(relation.canHaveNonAgressionTreaty());
		assertTrue(relation.canHaveTradeTreaty());
		assertTrue(relation.canHaveWarTreaty());
		assertFalse(relation.canHavePeaceTreaty());
		// A new relation starts at value 50 with no treaty and allows every treaty but peace.
		assertEquals(50, player1.getRelation(player2).getValue());
		
		// A player's relation with itself has no diplomatic history.
		assertNull(MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player1).getDiplomaticHistory());
		

		// Send war from user player to computer player
		MotEngine.instance.getRelationsNotNull().getRelationship(_player1, _player2).setValue(5100);
		// The value is set to 5100 on the engine before war is sent, and the delegate must still
		// report 5100 afterwards.
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getWar(), null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation							= player1.getRelation(player2);
		assertFalse(relation.isAliance());
		assertFalse(relation.isPeace());
		assertFalse(relation.isNonAggression());
		assertTrue(relation.isWar());
		assertNull	(relation.getResearchAgreement());
		assertNull	(relation.getTradeAgreement());
		assertEquals(5100, relation.getValue());
		assertFalse	(relation.canHaveAllianceTreaty());
		assertFalse	(relation.canHaveNonAgressionTreaty());
		assertFalse	(relation.canHaveTradeTreaty());
		assertFalse	(relation.canHaveWarTreaty());
		assertTrue	(relation.canHavePeaceTreaty());
		
		// Send peace from user player to computer player
		WarTreaty treaty				= (WarTreaty) MotEngine.instance.getRelations().getRelationship(_player1, _player2).getTreatiesAsArray()[0];
		treaty.setDateStarted(-100);
		assertEquals(3000				, "Humans declared War on Brutans"				, MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory().getEvents()[0]);
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getPeace(), null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation							= player1.getRelation(player2);
		assertFalse(relation.isAliance());
		assertTrue	(relation.isPeace());
		assertFalse(relation.isNonAggression());
		assertFalse(relation.isWar());
		assertNull	(relation.getResearchAgreement());
		assertNull	(relation.getTradeAgreement());
		assertTrue	(relation.canHaveAllianceTreaty());
		assertTrue	(relation.canHaveNonAgressionTreaty());
		assertTrue	(relation.canHaveTradeTreaty());
		assertTrue	(relation.canHaveWarTreaty());
		assertFalse	(relation.canHavePeaceTreaty());
		assertEquals(3000				, "Humans declared War on Brutans"								, MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory().getEvents()[0]);
		// Each accepted proposal adds a history entry phrased from the acceptor's side: Brutans
		// agreeing to a treaty from Humans.
		assertEquals(3001				, "Brutans agreed to a Peace Treaty from Humans"					, MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory().getEvents()[1]);
		
		// Send nonAggression from user player to computer player
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getNonAggression(), null, callbackSync, null);
		// Non-aggression replaces peace as the relation's state, so the delegate then reports
		// isPeace false.
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation							= player1.getRelation(player2);
		assertFalse(relation.isAliance());
		assertFalse(relation.isPeace());
		assertTrue	(relation.isNonAggression());
		assertFalse(relation.isWar());
		assertNull	(relation.getResearchAgreement());
		assertNull	(relation.getTradeAgreement());
		assertTrue	(relation.canHaveAllianceTreaty());
		assertFalse	(relation.canHaveNonAgressionTreaty());
		assertTrue	(relation.canHaveTradeTreaty());
		assertTrue	(relation.canHaveWarTreaty());
		assertFalse	(relation.canHavePeaceTreaty());
		assertEquals(3000				, "Humans declared War on Brutans"								, MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory().getEvents()[0]);
		assertEquals(3001				, "Brutans agreed to a Peace Treaty from Humans"					, MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory().getEvents()[1]);
		assertEquals(3001				, "Brutans agreed to a Non Aggression Treaty from Humans"			, MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory().getEvents()[2]);
		
		// Send Trade from user player to computer player
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getTrade(), null, callbackSync, null);
		// Trade adds an agreement without changing the non-aggression state, and closes
		// canHaveTradeTreaty.
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation							= player1.getRelation(player2);
		assertFalse(relation.isAliance());
		assertFalse(relation.isPeace());
		assertTrue	(relation.isNonAggression());
		assertFalse(relation.isWar());
		assertNull	(relation.getResearchAgreement());
		assertTrue	(relation.canHaveAllianceTreaty());
		assertFalse	(relation.canHaveNonAgressionTreaty());
		assertFalse	(relation.canHaveTradeTreaty());
		assertTrue	(relation.canHaveWarTreaty());
		assertFalse	(relation.canHavePeaceTreaty());
		assertEquals(3000				, "Humans declared War on Brutans"								, MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory().getEvents()[0]);
		assertEquals(3001				, "Brutans agreed to a Peace Treaty from Humans"					, MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory().getEvents()[1]);
		assertEquals(3001				, "Brutans agreed to a Non Aggression Treaty from Humans"			, MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory().getEvents()[2]);
		assertEquals(3001				, "Brutans agreed to a Trade Agreement Treaty from Humans"			, MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory().getEvents()[3]);
		
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);
		
		// The trade agreement keeps its start year, 3001, even though the engine date has already
		// moved on to 3002.
		assertEquals(3001				, DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).getTradeAgreement().getDate());
		
		// Send Alliance from user player to computer player
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getAlliance(), null, callbackSync, null);
		// The alliance is sent in 3002, and a Diplomatic Relations Established entry for 3002
		// appears just before it, as in the receive test, making six entries.
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation							= player1.getRelation(player2);
		assertTrue(relation.isAliance());
		assertFalse	(relation.isPeace());
		assertFalse(relation.isNonAggression());
		assertFalse(relation.isWar());
		assertNull	(relation.getResearchAgreement());
		assertFalse(relation.canHaveAllianceTreaty());
		assertFalse(relation.canHaveNonAgressionTreaty());
		assertFalse	(relation.canHaveTradeTreaty());
		assertTrue	(relation.canHaveWarTreaty());
		assertFalse(relation.canHavePeaceTreaty());
		assertTrue(player1.hasDiplomaticRelationsWith(player2));

		DiplomaticHistory history			= MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory();
		assertEquals(3000				, "Humans declared War on Brutans"								, history.getEvents()[0]);
		assertEquals(3001				, "Brutans agreed to a Peace Treaty from Humans"					, history.getEvents()[1]);
		assertEquals(3001				, "Brutans agreed to a Non Aggression Treaty from Humans"			, history.getEvents()[2]);
		assertEquals(3001				, "Brutans agreed to a Trade Agreement Treaty from Humans"			, history.getEvents()[3]);
		assertEquals(3002				, "Diplomatic Relations Established"								, history.getEvents()[4]);
		assertEquals(3002				, "Brutans agreed to an Alliance Treaty from Humans"				, history.getEvents()[5]);
		
		
		// Send Research from user player to computer player
		_player1.getPlayerCharacterBasic().setMissedTechnologies(new GeneralTechnologyList(tech_fusion25x, tech_armour25));
		// Humans are given fusion25x and armour25 as missed technologies that Brutans own, and the
		// research list is flushed so the next refresh recomputes what is available.
		_player1.flushTechnologyAvailableForResearch();
		_player2.addTechnology(tech_fusion25x);
		_player2.addTechnology(tech_armour25);
		serverProxy.updateDelegates(callbackSync);								serverProxy._processCommandResponse();
		// Events are cleared so getEvent below finds the response to this request rather than an
		// older one.
		clearEvents();
		TechnologyList	visibleMissedTechnologyAsList	= TechnologyTree.getInstance().getVisibleMissedTechnologyAsList(_player1);
		assertTrue(visibleMissedTechnologyAsList.contains(tech_fusion25x));
		assertTrue(visibleMissedTechnologyAsList.contains(tech_armour25));
		// Both techs are visible as missed, but neither is available for research yet.
		assertEquals(tech_fusion25x		, tech_armour25			, player1.getMissedTechnologies());
		TechnologyList	techListPlayer1		= new GeneralTechnologyList(DeligateCacheManager.getTechsAvailableForResearch()); 
		assertFalse(techListPlayer1.contains(tech_fusion25x));
		assertFalse(techListPlayer1.contains(tech_armour25));
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getResearch(), null, callbackSync, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		// The research acceptance is found by type among the recorded events, because other events
		// may come after it.
		assertEquals("accepted"			, ((DiplomaticResponseEvent)getEvent(DiplomaticResponseEvent.class)).getResponseVerb());

		history								= MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(_player1, _player2).getDiplomaticHistory();
		assertEquals(3000				, "Humans declared War on Brutans"								, history.getEvents()[0]);
		assertEquals(3001				, "Brutans agreed to a Peace Treaty from Humans"					, history.getEvents()[1]);
		assertEquals(3001				, "Brutans agreed to a Non Aggression Treaty from Humans"			, history.getEvents()[2]);
		assertEquals(3001				, "Brutans agreed to a Trade Agreement Treaty from Humans"			, history.getEvents()[3]);
		assertEquals(3002				, "Diplomatic Relations Established"								, history.getEvents()[4]);
		assertEquals(3002				, "Brutans agreed to an Alliance Treaty from Humans"				, history.getEvents()[5]);
		assertEquals(3002				, "Brutans agreed to a Research Agreement Treaty from Humans"		, history.getEvents()[6]);
		
		assertTrue(relation.isAliance());
		assertFalse	(relation.isPeace());
		assertFalse(relation.isNonAggression());
		assertFalse(relation.isWar());
		assertFalse(relation.canHaveAllianceTreaty());
		assertFalse(relation.canHaveNonAgressionTreaty());
		assertFalse	(relation.canHaveTradeTreaty());
		assertTrue	(relation.canHaveWarTreaty());
		assertFalse(relation.canHavePeaceTreaty());

		// The engine treaty and the delegate's value object are compared: one void is available,
		// none has been used, and both missed techs are candidates.
		ResearchAgreementTreaty sharedTreaty	= MotEngine.instance.getRelationsNotNull().getResearchAgreementTreaty(_player1, _player2);
		RelationResearchAgreementVO vo1			= DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).getResearchAgreement();
		assertEquals(1					, vo1.getQtyAvailableToVoid());
		assertNullish(vo1.getVoidedMissedTechnologies());
		
		assertEquals(tech_fusion25x		, tech_armour25			, player1.getMissedTechnologies());
		assertEquals(tech_fusion25x		, tech_armour25			, sharedTreaty.getCandidatesTechnologies(_player1));

		// Remove a missing technology
		serverProxy.removeMissingTech(player2, tech_armour25, callbackSync, null);				
		// Voiding armour25 through removeMissingTech leaves fusion25x as the only missed
		// technology and records armour25 as voided on the treaty and the delegate. It also uses
		// up the single void and makes armour25 available for research again.
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		
		sharedTreaty						= MotEngine.instance.getRelationsNotNull().getResearchAgreementTreaty(_player1, _player2);
		vo1									= DeligateCacheManager.getRelation(_player1.getName(), _player2.getName()).getResearchAgreement();
	
		assertEquals					(tech_fusion25x			, _player1.getMissedTechnologies());
		assertEquals					(tech_fusion25x			, player1.getMissedTechnologies());
		assertEquals					(tech_armour25			, sharedTreaty.getVoidedMissedTechnologies(_player1));
		assertEquals					(tech_armour25			, vo1.getVoidedMissedTechnologies());
		assertEquals					(0						, vo1.getQtyAvailableToVoid());
		
		assertTrue((new GeneralTechnologyList(DeligateCacheManager.getTechsAvailableForResearch())).contains(tech_armour25));
		
		clearEvents();
		// The test expects no renewal 90 years on and one by 100 years on. At 3092 the treaty's
		// end of turn raises no event and the count stays 0; at 3102 it announces a new selection
		// and the count is back to 1.
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 90);
		sharedTreaty.endTurn();
		assertEquals(0					, vo1.getQtyAvailableToVoid());
		assertNull					(lastEvent);
		
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 10);
		sharedTreaty.endTurn();
		serverProxy._processQueuedEvents();
		assertEquals								("Select a new technlogy from your Research Treaty" , ((DiplomaticAnnouncementEvent) lastEvent).getMessage());
		assertEquals								(1																	, sharedTreaty.getQtyAvailableToVoid(_player1));		
		
	}
	/**
	 * A low relation value makes Brutans refuse. With the value set to 10, research is rejected
	 * twice, and the relation keeps its fresh state: no treaty, and every treaty but peace
	 * allowed.
	 */
	public void testDiplomaticRequestsSendAndReject() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDiplomaticRequestsSendAndReject() *************************");
		createMap();

		
		MotEngine.instance.getRelations().endTurn();
		_player1.addScanner(tech_photon200);
		
		assertTrue(MotEngine.instance.getRelations().getRelationshipNotNull(_player1, _player2).hasDiplomaticRelations());
		serverProxy.updateDelegates(callbackSync);		serverProxy._processCommandResponse();
		
		assertTrue(player1.hasDiplomaticRelationsWith(player2));
		
		// The value is lowered only after diplomatic relations are confirmed, so the rejection
		// comes from the value and not from missing contact.
		MotEngine.instance.getRelationsNotNull().getRelationship(_player1, _player2).setValue(10);
		

		// Send research from user player to computer player
		clearEvents();

		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getResearch(), null, callbackSync, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		assertEquals("rejected"			, ((DiplomaticResponseEvent)getEvent(DiplomaticResponseEvent.class)).getResponseVerb());
		
		// Validate User player relation to Brutans
		 RelationDelegate relation				= player1.getRelation(player2);
		// The rejection leaves the delegate exactly as a new relation: no agreements, and every
		// treaty but peace possible.
		assertFalse(relation.isAliance());
		assertFalse(relation.isPeace());
		assertFalse(relation.isNonAggression());
		assertFalse(relation.isWar());
		assertNull	(relation.getResearchAgreement());
		assertNull	(relation.getTradeAgreement());
		assertTrue(relation.canHaveAllianceTreaty());
		assertTrue(relation.canHaveNonAgressionTreaty());
		assertTrue(relation.canHaveTradeTreaty());
		assertTrue(relation.canHaveWarTreaty());
		assertFalse(relation.canHavePeaceTreaty());
		
		// Send research again from user player to computer player
		clearEvents();
		
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getResearch(), null, callbackSync, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		assertEquals("rejected"			, ((DiplomaticResponseEvent)getEvent(DiplomaticResponseEvent.class)).getResponseVerb());
		
		// Validate User player relation to Brutans
		relation							= player1.getRelation(player2);
		assertFalse(relation.isAliance());
		assertFalse(relation.isPeace());
		assertFalse(relation.isNonAggression());
		assertFalse(relation.isWar());
		assertNull	(relation.getResearchAgreement());
		assertNull	(relation.getTradeAgreement());
		assertTrue(relation.canHaveAllianceTreaty());
		assertTrue(relation.canHaveNonAgressionTreaty());
		assertTrue(relation.canHaveTradeTreaty());
		assertTrue(relation.canHaveWarTreaty());
		assertFalse(relation.canHavePeaceTreaty());
		
	}	
	/**
	 * Gifts from the user player: money; technologies that are new, already known, not owned, or a
	 * battle station; a planet; a planet tied to a mine; a single craft; and crafts in fleets. The
	 * relation is reset to 50 before most gifts so each check shows that gift's effect alone.
	 */
	public void testGiveAssetsUserPlayerGivesToComputerPlayer()	throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testGiveAssetsUserPlayerGivesToComputerPlayer() *************************");
		createMap();
		
		_player1.addFunds(99000);

		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		
		StellarObjectDelegate	ss2D			= DeligateCacheManager.getStellarObject("SS2");
		Relation 				relation		= MotEngine.instance.getRelations().getRelationshipNotNull(_player1, _player2);

		// Starting figures: Brutans hold 100 funds and the relation value is 50.
		assertEquals(100, _player2.getFunds());
		assertEquals(50	, relation.getValue());
		
	 	
		
		// Test money
		MotEngine.instance.getRelations().getRelationshipNotNull(_player1, _player2).setValue(50);
		// A 1000 money gift moves the funds as soon as the reply is applied and raises the
		// relation from 50 to 53.
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift(1000), null, callbackSync, null);
		serverProxy._processCommandResponse();
		assertEquals(50	+ 3, relation.getValue());
		assertEquals(100	+ 1000, _player2.getFunds());
		assertEquals(99000	- 1000, player1.getFunds());

		// Gifts leave no diplomatic history; the computer records them as strategist events, here
		// a give-assets event worth +3.
		assertNull(relation.getDiplomaticHistory().getEvents());
		StratagistEvent[] events				= _player2.getStratagist().getEventManager().getEventsAsArray();
		assertEquals(2, events.length);
		assertEquals(3000				, (int) ((StrategistEventEmpireEstablished) 	events[0]).getDate());	// Empire established
		assertEquals(3					, ((StrategistEventGiveAssets) 			events[1]).getRelationEffect());	// Gave assets to us, +3 to relationship
		
		
		// Test technology gift
		_player1.addWeapon(tech_fusionBeam4);
		assertEquals(false, _player2.hasDiscovered(tech_fusionBeam4));
		
		// Reset to 50 before the technology gift. The undiscovered fusionBeam4 raises it to 60,
		// written as 50 + 3 + 7, and the new strategist event reports +10.
		relation.setValue(50);
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift(tech_fusionBeam4), null, callbackSync, null);						serverProxy._processCommandResponse();
		assertEquals(true, _player2.hasDiscovered(tech_fusionBeam4));
		
		assertEquals(50	+ 3 + 7, MotEngine.instance.getRelations().getRelation(_player1, _player2));
		assertEquals(50	+ 3 + 7, player1.getRelation(player2).getValue());
		assertNull(relation.getDiplomaticHistory().getEvents());

		events				= _player2.getStratagist().getEventManager().getEventsAsArray();
		assertEquals(3, events.length);
		assertEquals(3000				, (int) ((StrategistEventEmpireEstablished) 	events[0]).getDate());	// Empire established
		assertEquals(3					, ((StrategistEventGiveAssets) 			events[1]).getRelationEffect());	// Gave assets to us, +3 to relationship
		assertEquals(10					, ((StrategistEventGiveAssets) 			events[2]).getRelationshipEffect(_player1));	// Gave assets to us, +10 to relationship
		
		
		
		// Cannot give tech not in your player to another player
		try {
			// Sending fusionBeam4 again must fail. The error surfaces as a ValidationError when
			// testErrorHandler processes the response, so reaching fail means the gift went
			// through.
			serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift(tech_fusionBeam4), null, callbackSync, testErrorHandler);		serverProxy._processCommandResponse();
			testErrorHandler._processCommandResponse();
			fail("This should not WORK");

		} catch (ValidationError e) {
		}

		// Gift a mass driver the computer player has not discovered
		_player1.addWeapon(tech_massDriver2);
		assertEquals(false, _player2.hasDiscovered(tech_massDriver2));
		
		relation.setValue(50);
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift(tech_massDriver2), null, callbackSync, null);					serverProxy._processCommandResponse();
		// An undiscovered mass driver 2 lifts the relation from 50 to 55, less than the beam
		// weapon did.
		assertEquals(50	+ 3 + 2 + 0, MotEngine.instance.getRelations().getRelation(_player1, _player2));
		assertEquals(true, _player2.hasDiscovered(tech_massDriver2));

		// Gift a mass driver the computer player has already discovered
		_player1.addWeapon(tech_massDriver1);
		assertEquals(true, _player2.hasDiscovered(tech_massDriver1));

		relation.setValue(50);
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift(tech_massDriver1), null, callbackSync, null);					serverProxy._processCommandResponse();
		// Mass driver 1, which Brutans already know, still lifts the value from 50 to 53.
		assertEquals(50	+ 3, MotEngine.instance.getRelations().getRelation(_player1, _player2));
		assertEquals(true, _player2.hasDiscovered(tech_massDriver1));

		// Cannot give battle stations
		assertEquals(false, _player1.hasDiscovered(tech_battleStationI));
		
		// Humans do not own the battle station, so the gift must fail, with the relation left at
		// 50 and Brutans not gaining it.
		relation.setValue(50);
		try {
			serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift(tech_battleStationI), null, callbackSync, testErrorHandler);	serverProxy._processCommandResponse();
			testErrorHandler._processCommandResponse();
			fail("This should not WORK");
		} catch (ValidationError e) {
		}
		assertEquals(50, MotEngine.instance.getRelations().getRelation(_player1, _player2));
		assertEquals(false, _player2.hasDiscovered(tech_battleStationI));

		// Test Planet gift
		Planet planet2b					= newPlanet("SS2-B", _ss2, _player1);
		// SS2-B is a Humans planet in the Brutans home system, so SS2 lists both players as owners
		// until it is given away.
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		PlanetDelegate planetDelegate2b	= DeligateCacheManager.getPlanet("SS2-B");
		order(ss2D.getOwners(), player1.getName(), player2.getName());
		
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift("SS2-B"), null, callbackSync, null);
		serverProxy._processCommandResponse();
		// The planet delegate fetched before the gift reports Brutans as owner once the reply is
		// applied, and SS2's owners shrink to Brutans alone.
		assertEquals(_player2.getName(), planetDelegate2b.getOwnerName());
		order(ss2D.getOwners(), player2.getName());
		
		// Test planet gift where planet is transferred with mine
		Planet miner				= newPlanet("Miner", _ss2, _player1);
		// Mine is an unowned planet on which Miner deploys a space station orbital; the mine then
		// reads as a Humans planet. Giving Mine alone must fail, while giving Miner transfers both
		// planets.
		Planet mine					= newPlanet("Mine", _ss2, null, 40, .2);
		mine.deploy(miner, new Orbital(tech_spaceStation,null,null));
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		PlanetDelegate minerDelegate	= DeligateCacheManager.getPlanet("Miner");
		PlanetDelegate mineDelegate		= DeligateCacheManager.getPlanet("Mine");

		try {
			serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift("Mine"), null, callbackSync, null);
			serverProxy._processCommandResponse();
			testErrorHandler._processCommandResponse();
			fail();
		} catch (ValidationError e) {
		}
	 	
		assertEquals(_player1.getName(), mineDelegate.getOwnerName());
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift("Miner"), null, callbackSync, null);
		serverProxy._processCommandResponse();
		assertEquals(_player2.getName(), mineDelegate.getOwnerName());
		assertEquals(_player2.getName(), minerDelegate.getOwnerName());
		
		// Test giving a single craft to computer player
		Craft fighter5					= newCraft(fighterDesign, _player1, _ss2);
		// A single fighter at SS2 is gifted by name; afterwards the cache holds no crafts for
		// either player.
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		CraftDelegate delegate1			= (CraftDelegate) DeligateCacheManager.getCraft(fighter5.getName());
		assertEquals(player1			, delegate1.getOwnerDelegate());
		assertEquals(player1			, delegate1.getOriginDelegate());
		
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift(new NameList(delegate1.getName())), null, callbackSync, null);
		serverProxy._processCommandResponse();
		
		assertNull(DeligateCacheManager.getCrafts(player1));
		assertNull(DeligateCacheManager.getCrafts(player2));
			
		// Test giving two crafts ss a fleet 
		Craft fighter6					= newCraft(fighterDesign, _player1, _ss1);
		// Two fighters at SS1 are joined into one fleet through joinFleetCmd. The fleet delegate
		// at SS1's orbit lists both, and their images use the blue hull, Humans' colour.
		Craft fighter7					= newCraft(fighterDesign, _player1, _ss1);
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		CraftDelegate delegate2						= DeligateCacheManager.getCraft(fighter6.getName());
		CraftDelegate delegate3						= DeligateCacheManager.getCraft(fighter7.getName());
		assertEquals(player1						, delegate2.getOwnerDelegate());
		assertEquals(player1						, delegate3.getOriginDelegate());
		
		serverProxy.joinFleetCmd(delegate2, false, callbackSync, null);						serverProxy._processCommandResponse();
		serverProxy.joinFleetCmd(delegate3, false, callbackSync, null);						serverProxy._processCommandResponse();
		
		StellarObjectDelegate	ss1D		= DeligateCacheManager.getStellarObject(_ss1.getName());
		
		FleetDelegate		fleetDelegate1	= DeligateCacheManager.getFleetsAt(player1, ss1D.getOrbit())[0];
		assertEquals(fighter6, fighter7				, fleetDelegate1.getCrafts());
		assertEquals(fleetDelegate1					, delegate2.getFleetDelegate());
		assertEquals(fleetDelegate1					, delegate3.getFleetDelegate());
		assertEquals("images/crafts/hull_flyer_blue.png"		, delegate2.getImage());
		assertEquals("images/crafts/hull_flyer_blue.png"		, delegate3.getImage());
		
			// Move fleet to computer player 
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift(new NameList(delegate2.getName(), delegate3.getName())), null, callbackSync, null);
		// Gifting both crafts takes them out of Humans' hands and out of the fleet. Humans keep no
		// fleet at SS1, the crafts belong to Brutans without a fleet on either side, and their
		// images turn to the green hull.
		serverProxy._processCommandResponse();
		
		assertNull(DeligateCacheManager.getCrafts(player1));	
		assertNull(DeligateCacheManager.getFleetsAt(player1, ss1D.getOrbit()));
		
		assertEquals(fighter6, fighter7				, DeligateCacheManager.getCrafts(player2));
		assertNull(DeligateCacheManager.getCrafts(player2)[0].getFleetDelegate());
		assertNull(DeligateCacheManager.getCrafts(player2)[1].getFleetDelegate());
		assertEquals("images/crafts/hull_flyer_green.png"		, delegate2.getImage());
		assertEquals("images/crafts/hull_flyer_green.png"		, delegate3.getImage());
		
		assertNull(fighter6.getFleet());
		assertNull(fighter7.getFleet());
	
		// Move crafts and fleets from user player to computer player
		Craft fighter8					= newCraft(fighterDesign, _player1, _ss1);
		// A second fleet, fighter8 and fighter9, for a partial gift.
		Craft fighter9					= newCraft(fighterDesign, _player1, _ss1);
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		CraftDelegate delegate4						= DeligateCacheManager.getCraft(fighter8.getName());
		CraftDelegate delegate5						= DeligateCacheManager.getCraft(fighter9.getName());
		assertEquals(player1						, delegate4.getOwnerDelegate());
		assertEquals(player1						, delegate4.getOriginDelegate());
		assertEquals(player1						, delegate5.getOwnerDelegate());
		assertEquals(player1						, delegate5.getOriginDelegate());
		
		serverProxy.joinFleetCmd(delegate4, false, callbackSync, null);						serverProxy._processCommandResponse();
		serverProxy.joinFleetCmd(delegate5, false, callbackSync, null);						serverProxy._processCommandResponse();
		
		Fleet fleet3						= fighter8.getFleet();
		fleetDelegate1						= DeligateCacheManager.getFleetsAt(player1, ss1D.getOrbit())[0];
		assertEquals(fighter8, fighter9				, fleetDelegate1.getCrafts());
		assertEquals(fleetDelegate1					, delegate4.getFleetDelegate());
		assertEquals(fleetDelegate1					, delegate5.getFleetDelegate());
		assertEquals("images/crafts/hull_flyer_blue.png" , delegate4.getImage());
		assertEquals("images/crafts/hull_flyer_blue.png" , delegate5.getImage());
		
		// Move one fighter from fleet 2 to computer player
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.gift(new NameList(delegate4.getName())), null, callbackSync, null);
		// Gifting only fighter8 leaves fleet3 with Humans under the same name, with fighter9 as
		// its only craft. fighter8 joins fighter6 and fighter7 under Brutans, none of them in a
		// fleet.
		serverProxy._processCommandResponse();
	
		assertEquals(fleetDelegate1.getName()		, fighter9.getFleet().getName());
		assertEquals(fleet3							, _player1.getFleet(fleetDelegate1.getName()));
		assertEquals(fighter9						, fleetDelegate1.getCrafts());
		assertEquals(fleetDelegate1					, delegate5.getFleetDelegate());
		assertEquals("images/crafts/hull_flyer_blue.png", delegate5.getImage());
		
	
		assertNull(fighter6	.getFleet());
		assertNull(fighter7	.getFleet());
		assertNull(fighter8	.getFleet());
		// Final tally: Humans keep fighter9 in fleet3, and Brutans hold the three gifted fighters,
		// all outside fleets and drawn in green.
		assertEquals(fleet3								, _player1.getFleet()[0]);				// Fighter 9
		assertEquals(fighter9							, DeligateCacheManager.getCrafts(player1));
		assertEquals(fighter6, fighter7, fighter8			, DeligateCacheManager.getCrafts(player2));
		assertNull(DeligateCacheManager.getCrafts(player2)[0].getFleetDelegate());
		assertNull(DeligateCacheManager.getCrafts(player2)[1].getFleetDelegate());
		assertNull(DeligateCacheManager.getCrafts(player2)[2].getFleetDelegate());
		assertEquals("images/crafts/hull_flyer_green.png"				, delegate2.getImage());
		assertEquals("images/crafts/hull_flyer_green.png"				, delegate3.getImage());
		assertEquals("images/crafts/hull_flyer_green.png"				, delegate4.getImage());

	}
	/**
	 * Gifts from the computer player to the user player. The map is built with qty-missed-techs
	 * set to 0.0, and each gift is raised by calling diplomaticRequest on Humans with Brutans as
	 * sender. The test only processes queued events and expects the assets to have moved without
	 * any accept call.
	 */
	public void testGiveAssetsComputerPlayerGivesAssetsToUserPlayer() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testGiveAssetsComputerPlayerGivesAssetsToUserPlayer() *************************");
		
		createMap(new SetupOption("qty-missed-techs", "0.0", 0), null);
		_player2.addFunds(99000);
		assertEquals(100	, _player1.getFunds());
		serverProxy.updateDelegates(callbackSync);		serverProxy._processCommandResponse();
		callbackSync.waitTillComplete();
		// Test money
		_player1.diplomaticRequest(_player2, DiplomaticProposal.gift(1000), null);						serverProxy._processQueuedEvents();
		assertEquals(1000	, ((DiplomaticRequestEvent) lastEvent).getProposal().getOffered().getMoney());
		// Humans go from 100 to 1100 funds on both the engine player and the delegate.
		assertEquals(1100	, _player1.getFunds());
		assertEquals(1100	, player1.getFunds());
		
		assertNull(player1.getMissedTechnologies());

		Technology[] techsAvailableForResearch	= DeligateCacheManager.getTechsAvailableForResearch();
		TechnologyList techList					= player1.getTechnologies();
		// fusionBeam4 starts out available for research and not owned; once Brutans give it, it is
		// owned and no longer available.
		assertTrue(Comp.in(tech_fusionBeam4	, techsAvailableForResearch));
		assertFalse(techList.contains(tech_fusionBeam4));

		
		// Test technology gift
		_player2.addWeapon(tech_fusionBeam4);	 	
		_player1.diplomaticRequest(_player2, DiplomaticProposal.gift(tech_fusionBeam4), null);			serverProxy._processQueuedEvents(); 
		assertEquals(tech_fusionBeam4			, ((DiplomaticRequestEvent) lastEvent).getProposal().getOffered().getTechnologList());
		techsAvailableForResearch						= DeligateCacheManager.getTechsAvailableForResearch();
		techList								= player1.getTechnologies();
		assertFalse(Comp.in(tech_fusionBeam4	, techsAvailableForResearch));
		assertTrue(techList.contains(tech_fusionBeam4));
		
		Planet planet2b					= newPlanet("SS2-B", _ss2, _player2);
		// Planet SS2-B, created for Brutans in their home system, passes to Humans. The sorted
		// planet delegates show SS1-A with Humans, SS2-A with Brutans and SS2-B with Humans.
		_player1.diplomaticRequest(_player2, DiplomaticProposal.gift(planet2b.getName()), null);			serverProxy._processQueuedEvents();
		PlanetDelegate[] planets1		= (PlanetDelegate[]) order(DeligateCacheManager.getPlanets(), new MotPlanetDelegate[4], "SS1-A", "SS2-A", "SS2-B", "SS3-A");
	 	
		assertEquals(_player1.getName()	, planets1[0].getOwnerName());
		assertEquals(_player2.getName()	, planets1[1].getOwnerName());
		assertEquals(_player1.getName()	, planets1[2].getOwnerName());
		
	}
	/**
	 * Exchanges of technology, money, planets and crafts: first proposed by Humans, then by
	 * Brutans, then a pure technology swap that upgrades installed shields. The relation is set to
	 * 5000, and the test expects every swap to be accepted.
	 */
	public void testSwapAssets()	throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSwapAssets() *************************");
		createMap();
		
		owner							= _player1;
		
		MotEngine.instance.getRelations().getRelationshipNotNull(_player1, _player2).setValue(5000);
		
		// Technology for Technnology swap
		_player1.addWeapon(tech_fusionBeam4);
		// Each side owns one technology the other lacks.
		_player2.addWeapon(tech_massDriver2);
		
		// Money offered in the swap
		_player1.addFunds(5000);
		
		// Planet for planet swap
		Planet planet1a					= newPlanet("SS1-B", _ss1, _player1);
		// SS1-B for Humans and SS2-B for Brutans, each in its owner's home system, are the planets
		// exchanged.
		Planet planet2b					= newPlanet("SS2-B", _ss2, _player2);
		
		// Craft and fleet for planet swap
		Craft fighter1					= newCraft(fighterDesign, _player1, _ss2);
		Craft fighter2					= newCraft(fighterDesign, _player1, _ss2);
		// fighter1 and fighter2, Humans crafts at SS2, form one fleet; only fighter1 goes into the
		// deal, so the swap has to split the fleet.
		FleetFactory.create				(fighter1, fighter2);
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		
		// Technology for technology, single planet and one craft swap
		PlanetDelegate planet1aD		= (PlanetDelegate) DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate planet1bD		= (PlanetDelegate) DeligateCacheManager.getPlanet("SS1-B");
		
		PlanetDelegate planet2aD		= DeligateCacheManager.getPlanet("SS2-A");
		PlanetDelegate planet2bD		= DeligateCacheManager.getPlanet("SS2-B");
		CraftDelegate fighter1D			= (CraftDelegate) DeligateCacheManager.getCraft(fighter1.getName());
		CraftDelegate fighter2D			= (CraftDelegate) DeligateCacheManager.getCraft(fighter2.getName());
		// As seen from the sender, wanted lists what Humans hand over (fusionBeam4, 1000 money,
		// SS1-B and fighter1), and offered lists what Brutans hand over (massDriver2 and SS2-B).
		PlayerAssets wanted					= new PlayerAssets(tech_fusionBeam4					, 1000		, planet1a.getName());
		PlayerAssets offered				= new PlayerAssets(tech_massDriver2					, 0						, planet2bD.getName());
		wanted.addCraft(fighter1D.getName());

		serverProxy.sendDiplomaticRequest(player2, new DiplomaticProposal(wanted, offered), null, callbackSync, null);
		serverProxy._processCommandResponse();
		callbackSync.waitTillComplete();
		serverProxy._processQueuedEvents();
		assertEquals("accepted"			, ((DiplomaticResponseEvent) lastEvent).getResponseVerb());
		// The response proposal is seen from Brutans' side, so the roles are reversed: fusionBeam4
		// and the 1000 money appear under getOffered and massDriver2 under getWanted.
		assertEquals(tech_fusionBeam4	, ((DiplomaticResponseEvent) lastEvent).getProposal().getOffered().getTechnologies().getAllAsArray()[0]);
		assertEquals(tech_massDriver2	, ((DiplomaticResponseEvent) lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray()[0]);
		assertEquals(1000				, ((DiplomaticResponseEvent) lastEvent).getProposal().getOffered().getMoney());
		assertTrue(_player1.hasDiscovered(tech_fusionBeam4));
		assertTrue(_player1.hasDiscovered(tech_massDriver2));
		assertTrue(_player2.hasDiscovered(tech_fusionBeam4));
		assertTrue(_player2.hasDiscovered(tech_massDriver2));
		
		// fighter1 now belongs to Brutans outside any fleet; fighter2 stays with Humans as the
		// sole craft of Fleet1.
		assertEquals(player2			, fighter1D.getOwnerDelegate());
		assertEquals(player1			, fighter2D.getOwnerDelegate());
		assertEquals(null				, fighter1D.getFleet());
		assertEquals("Fleet1"	, fighter2D.getFleet());
		assertEquals(1					, fighter2D.getFleetDelegate().getCrafts().length);
		assertEquals(fighter2D			, fighter2D.getFleetDelegate().getCrafts()[0]);
		
		Relation relation					= MotEngine.instance.getRelations().getRelationshipNotNull(_player1, _player2);
		StratagistEvent[] events			= _player2.getStratagist().getEventManager().getEventsAsArray();
		assertNull(relation.getDiplomaticHistory().getEvents());
		assertEquals(2, events.length);
		assertEquals(3000				, (int) ((StrategistEventEmpireEstablished) 	events[0]).getDate());	// Empire established
		// Like gifts, the swap leaves no history but a strategist event, worth +3.
		assertEquals(3					, ((StrategistEventSwapAssets) 			events[1]).getRelationshipEffect(_player1));	// Swapped assets with us, +3 to relationship

		
		
		Technology[] techsAvailableForResearch	= DeligateCacheManager.getTechsAvailableForResearch();
		TechnologyList techList					= player1.getTechnologies();
		assertFalse(Comp.in(tech_fusionBeam4	, techsAvailableForResearch));
		assertFalse(Comp.in(tech_massDriver2	, techsAvailableForResearch));
		assertTrue(techList.contains(tech_fusionBeam4));
		assertTrue(techList.contains(tech_massDriver2));
		
		// Humans had 5100 funds, the starting 100 plus the 5000 added, and the 1000 they gave
		// leaves 4100.
		assertEquals(5100 - 1000		, player1.getFunds());
		
		
		
		// Traded planets keep their origin: SS1-B is owned by Brutans with origin Humans, and
		// SS2-B the reverse.
		assertEquals(_player2.getName(), planet1bD.getOwnerName());
		assertEquals(_player1.getName(), planet1bD.getOriginName());
		
		assertEquals(_player1.getName(), planet2bD.getOwnerName());
		assertEquals(_player2.getName(), planet2bD.getOriginName());
		
		

		// Swap back with a computer player's request
		_player1.addWeapon(tech_girator);
		_player2.addWeapon(tech_shieldDrain);
		
		// Brutans' proposal to swap back, raised by calling diplomaticRequest on Humans. The
		// request event again shows the roles from the other side: shieldDrain and 500 money are
		// offered to Humans, and girator is wanted.
		wanted					= new PlayerAssets(tech_shieldDrain		, 500	, planet1a.getName());
		offered					= new PlayerAssets(tech_girator			, 0		, planet2bD.getName());
		_player1.diplomaticRequest(_player2, new DiplomaticProposal(wanted, offered), null);
		DiplomaticProposal proposal			= ((DiplomaticRequestEvent) lastEvent).getProposal(); 
		assertEquals(tech_shieldDrain	, proposal.getOffered().getTechnologies().getAllAsArray()[0]); 
		assertEquals(tech_girator		, proposal.getWanted().getTechnologies().getAllAsArray()[0]); 
		assertEquals(500				, proposal.getOffered().getMoney()); 
		
		// Accepting returns both planets to their original owners and adds 500 to Humans, taking
		// 4100 to 4600, written as 4700 - 100.
		serverProxy.acceptDiplomaticRequest(player2, proposal, null, callbackSync, null);		serverProxy._processCommandResponse();	serverProxy._processQueuedEvents();
		
		assertTrue(_player1.hasDiscovered(tech_shieldDrain));
		assertTrue(_player1.hasDiscovered(tech_girator));
		assertTrue(_player2.hasDiscovered(tech_shieldDrain));
		assertTrue(_player2.hasDiscovered(tech_girator));
		
		techsAvailableForResearch				= DeligateCacheManager.getTechsAvailableForResearch();
		techList					= player1.getTechnologies();
		assertFalse(Comp.in(tech_shieldDrain, techsAvailableForResearch));
		assertFalse(Comp.in(tech_girator	, techsAvailableForResearch));
		assertTrue(techList.contains(tech_shieldDrain));
		assertTrue(techList.contains(tech_girator));
		assertEquals(4700 - 100					, player1.getFunds());
		
		assertEquals(_player1.getName(), planet1bD.getOwnerName());
		assertEquals(_player1.getName(), planet1bD.getOriginName());
		
		assertEquals(_player2.getName(), planet2bD.getOwnerName());
		assertEquals(_player2.getName(), planet2bD.getOriginName());
		
		// Both players know energy10, only Brutans know energy20, and SS1-A carries energy10
		// shields.
		_player1.addTechnology(tech_energy10);
		_player1.addTechnology(tech_armour200);
		_player1.addTechnology(tech_auto_repair_unit);
		
		_player2.addTechnology(tech_energy10);
		_player2.addTechnology(tech_energy20);
		
		_planet1.setShields(new Shields(tech_energy10));
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
	
		// A two-for-one technology swap: Humans give armour200 and the auto repair unit for
		// energy20. Afterwards SS1-A's shields report energy20, so the better shield technology
		// upgrades the installed shields; planet1aD is the SS1-A delegate here.
		wanted					= new PlayerAssets(tech_armour200, tech_auto_repair_unit);
		offered					= new PlayerAssets(tech_energy20);

		serverProxy.sendDiplomaticRequest(player2, new DiplomaticProposal(wanted, offered), null, callbackSync, null);
		serverProxy._processCommandResponse();
		callbackSync.waitTillComplete();
		serverProxy._processQueuedEvents();
		assertEquals("accepted"			, ((DiplomaticResponseEvent) lastEvent).getResponseVerb());
		assertEquals(tech_armour200, tech_auto_repair_unit,  ((DiplomaticResponseEvent) lastEvent).getProposal().getOffered().getTechnologies().getAllAsArray());
		assertEquals(tech_energy20, ((DiplomaticResponseEvent) lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray());
		
		assertTrue(player1.hasDiscovered(tech_energy20));
		assertEquals(tech_energy20, planet1aD.getShields().getShields());

	}
	/**
	 * Receiving galactic lore is expected to reveal an unseen system. SS4 is rebuilt far off at
	 * (400,100), 300 units east of SS1, with an unowned planet. Humans have not scanned it until
	 * the swap for fusionBeam4 completes, after which its delegate reports it scanned.
	 */
	public void testSwapTechnologyGalacticLore()	throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSwapTechnologyGalacticLore() *************************");
		createMap();
		
		owner							= _player1;
		
		MotEngine.instance.getRelations().getRelationshipNotNull(_player1, _player2).setValue(5000);
		
		// The rebuilt system replaces the createMap SS4 in the _ss4 and _planet4 fields.
		_ss4							= newSolarSystem("SS4", 400, 100, false); 						_planet4					= newPlanet("SS4-A", _ss4, null, 100, .9); 
		// Technology for Technnology swap
		_player1.addWeapon(tech_fusionBeam4);
		_player2.addMiscTechnology(tech_galacticLore);
		
		_player1.addFunds(5000);
		_planet1.addScanner(tech_photon150);
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		
		// Technology for technology	
		UserPlayerDelegate mpS1			= (UserPlayerDelegate) DeligateCacheManager.getPlayer(_player1.getName());
		PlayerDelegate mpS2				= DeligateCacheManager.getPlayer(_player2.getName());
		PlanetDelegate planet1D			= DeligateCacheManager.getPlanet("SS1-A");	// Scanner at player 1
		PlanetDelegate planet2D			= DeligateCacheManager.getPlanet("SS2-A");	// Player 2
		PlanetDelegate planet3D			= DeligateCacheManager.getPlanet("SS3-A");	// No owner
		PlanetDelegate planet4D			= DeligateCacheManager.getPlanet("SS4-A");	// No owner
		assertFalse(mpS1.hasDiscovered(tech_galacticLore));
		assertFalse(_player2.hasDiscovered(tech_fusionBeam4));
		// Before the swap neither the engine nor the delegate shows SS4 as scanned by Humans.
		assertFalse(_ss4.isScanned(_player1));
		assertFalse(planet4D.getSolarSystem().isScanned());

		
		
		PlayerAssets wanted					= new PlayerAssets(tech_fusionBeam4					, 0		, null);
		PlayerAssets offered				= new PlayerAssets(tech_galacticLore				, 0		, null);

		serverProxy.sendDiplomaticRequest(mpS2, new DiplomaticProposal(wanted, offered), null, callbackSync, null);
		serverProxy._processCommandResponse();
		callbackSync.waitTillComplete();
		serverProxy._processQueuedEvents();
		assertEquals("accepted"			, ((DiplomaticResponseEvent) lastEvent).getResponseVerb());
		assertTrue(mpS1.hasDiscovered(tech_galacticLore));
		assertTrue(_player2.hasDiscovered(tech_fusionBeam4));
		assertTrue(planet4D.getSolarSystem().isScanned());

		
	}

	
	/**
	 * Ally defence where the user player answers. Olorin, allied with Humans, is attacked by a
	 * Brutans fleet; its strategist asks Humans for help, and Humans send fighter1, which reaches
	 * SS2 in time and fights. The test expects no failed-to-defend event for Olorin afterwards.
	 */
	public void testDefendAlly_UserDefendsComputer_TreatyHonored() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testDefendAlly_UserDefendsComputer_TreatyHonored() *************************");
		createMap4();
		
		Relations relations						= MotEngine.instance.getRelations();
		Stratagist strategist1					= _player2.getStratagist();
		Stratagist strategist2					= _player3.getStratagist();
		StrategistEventManager eventManager1	= _player2.getStratagist().getEventManagerNotNull();
		StrategistEventManager eventManager2	= _player3.getStratagist().getEventManagerNotNull();
		GeneralBasic general1					= (GeneralBasic) _player2.getGeneral();
		GeneralBasic general2					= (GeneralBasic) _player3.getGeneral();
		

		// Player 2 favours player 1 and dislikes player 3
		relations.getRelationshipNotNull(_player2, _player1).setValue(80);
		// Olorin's relation values of 80 and 20 make Humans its most loved player and Brutans its
		// most hated.
		relations.getRelationshipNotNull(_player2, _player3).setValue(20);
		assertEquals(_player1			, strategist1.getMostLovedPlayer().player);
		assertEquals(_player3			, strategist1.getMostHatedPlayer().player);

											

		// Create possible defenders for player 2
		Craft fighter1				= newCraft	(fighterDesignWithAugumentedEngines, _player1, _planet1);
		// One fighter at every capital, and photon150 scanners on all seven planets.
		Craft fighter2				= newCraft	(fighterDesignWithAugumentedEngines, _player2, _planet2);
		Craft fighter3				= newCraft	(fighterDesignWithAugumentedEngines, _player3, _planet3);
		Craft fighter4				= newCraft	(fighterDesignWithAugumentedEngines, _player1, _planet4);
		Craft fighter5				= newCraft	(fighterDesignWithAugumentedEngines, _player3, _planet5);
		Craft fighter6				= newCraft	(fighterDesignWithAugumentedEngines, _player2, _planet6);
		Craft fighter7				= newCraft	(fighterDesignWithAugumentedEngines, _player3, _planet7);
		
		_planet1.setScanners(		new Scanners(tech_photon150));
		_planet2.setScanners(		new Scanners(tech_photon150));
		_planet3.setScanners(		new Scanners(tech_photon150));
		_planet4.setScanners(		new Scanners(tech_photon150));
		_planet5.setScanners(		new Scanners(tech_photon150));
		_planet6.setScanners(		new Scanners(tech_photon150));
		_planet7.setScanners(		new Scanners(tech_photon150));
		
		// Before the alliance Humans see only their own fighters and Olorin's at SS2. The Olorin
		// fighter at SS6 and all Brutans fighters are absent from the cache.
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		CraftDelegate fighter1D					= DeligateCacheManager.getCraft(fighter1.getName());
		CraftDelegate fighter2D					= DeligateCacheManager.getCraft(fighter2.getName());
		CraftDelegate fighter3D					= DeligateCacheManager.getCraft(fighter3.getName());
		CraftDelegate fighter4D					= DeligateCacheManager.getCraft(fighter4.getName());
		CraftDelegate fighter5D					= DeligateCacheManager.getCraft(fighter5.getName());
		CraftDelegate fighter6D					= DeligateCacheManager.getCraft(fighter6.getName());
		CraftDelegate fighter7D					= DeligateCacheManager.getCraft(fighter7.getName());
		
		
		
		// fighter1's range is 150, and SS3, 200 units from SS1, cannot be reached before the
		// alliance.
		assertEquals(150, fighter1.getMaxTravelDistance());
		assertFalse	(fighter1.canTravelTo(_ss3));

		assertNotNull(fighter1D);
		assertNotNull(fighter2D);
		assertNull	(fighter3D);
		assertNotNull(fighter4D);
		assertNull	(fighter5D);
		assertNull	(fighter6D);
		assertNull	(fighter7D);
		
	
		assertEquals(true, player1.hasDiplomaticRelationsWith(player2));
		assertEquals(true, player1.hasDiplomaticRelationsWith(player3));
	

		// Set the date to the year 3200
		MotEngine.instance.setDate(3200);
		
		// Send alliance to computer player
		Utils.clearAndSetNextRandomProbability(.4, .5, "RAND_ACCEPT_ALLIANCE");
		((MotServerProxy) ProxyStore.getInstance()).sendDiplomaticRequest(player2, DiplomaticProposal.getAlliance(), null, callbackSync, null);
		
		// The alliance request goes out in 3200, after the next random draws named
		// RAND_ACCEPT_ALLIANCE are preset. The answer is queued, and the history then holds the
		// relations entry and the alliance.
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		DiplomaticHistoryEventWithEffect[] history					= player1.getRelation(player2).getDiplomaticHistory();
		assertTrue(relations.isAlliance(_player1, _player2));
		assertEquals("accepted"					, ((DiplomaticResponseEvent) getEvent(DiplomaticResponseEvent.class)).getResponseVerb());
		assertEquals(true						, player1.getRelation(player2).isAliance());
		assertEquals(2							, history.length);
		assertEquals("Diplomatic Relations Established"									, history[0].getDescription());
		assertEquals(true						, history[1].isAlliance());
		
		clearEvents();
	
		// After the alliance every fighter is cached except fighter7 at SS7, which lies 200 units
		// from the nearest Humans or Olorin system.
		fighter1D								= DeligateCacheManager.getCraft(fighter1.getName());
		fighter2D								= DeligateCacheManager.getCraft(fighter2.getName());
		fighter3D								= DeligateCacheManager.getCraft(fighter3.getName());
		fighter4D								= DeligateCacheManager.getCraft(fighter4.getName());
		fighter5D								= DeligateCacheManager.getCraft(fighter5.getName());
		fighter6D								= DeligateCacheManager.getCraft(fighter6.getName());
		fighter7D								= DeligateCacheManager.getCraft(fighter7.getName());
		
		assertNotNull(fighter1D);
		assertNotNull(fighter2D);
		assertNotNull(fighter3D);
		assertNotNull(fighter4D);
		assertNotNull(fighter5D);
		assertNotNull(fighter6D);
		assertNull	(fighter7D);

		
		// With the alliance in place fighter1 can travel to SS3.
		assertTrue	(fighter1.canTravelTo(_ss3));

		((MotServerProxy) ProxyStore.getInstance()).mooMoveCmd(fighter1D, ss3, null, false, false, callbackSync, testErrorHandler);	 serverProxy._processCommandResponse();
		// A move to SS3 sets the navigator's destination; moving back to SS1, where fighter1
		// already is, leaves it with no navigator.
		assertEquals(_ss3						, fighter1.getNavigator().getDestinationStellarObject());
		((MotServerProxy) ProxyStore.getInstance()).mooMoveCmd(fighter1D, ss1, null, false, false, callbackSync, testErrorHandler);	 serverProxy._processCommandResponse();
		assertNull(fighter1.getNavigator());

		
		// Brutans declare war on Olorin. The alliance draws Humans into war with Brutans, which is
		// announced to Humans and recorded as the second entry of their history with Brutans.
		_player2.diplomaticRequest(_player3, DiplomaticProposal.getWar(), null);
		serverProxy._processQueuedEvents();
		assertEquals("Your ally Olorin recieved a war declaration from Brutans [You are at war with Brutans]", ((DiplomaticAnnouncementEvent) getEvent(DiplomaticAnnouncementEvent.class)).getMessage());
		
		history											= player1.getRelation(player2).getDiplomaticHistory();
		history											= player1.getRelation(player3).getDiplomaticHistory();
		assertEquals								(true						, player1.getRelation(player2).isAliance());
		assertEquals								(true						, player1.getRelation(player3).isWar());
		assertEquals								(2							, history.length);
		assertEquals								("Diplomatic Relations Established"			, history[0].getDescription());
		assertEquals								("Your ally Olorin recieved a war declaration from Brutans [You are at war with Brutans]", history[1].getDescription());


		// Player 3 sends a fleet of 5 from planet 3 to attack planet 2, which player 2 owns
		Fleet fleet								= newFleetWithAttackTask(_player3, _planet3, defenderDesign, 5, _planet2);
		// A Brutans fleet of five defenders leaves SS3 for SS2, 100 units away, arriving in four
		// turns. Humans' fighter1 at SS1 and fighter4 at SS4, 100 and about 141 units away, are
		// the crafts that can arrive within those four turns.
		fleet.moveTo(_ss2.getOrbit());
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		
		assertEquals							(_ss2								, _player2.getEnemyCraftAttacks());
		assertEquals							(fleet									, _player2.getEnemyCraftAttacking(_ss2));
		assertEquals							(4									, _player2.getETAOfEnemyCraftAttack(_ss2));
		assertEquals							(fighter1							, fighter4		, _player1.getCraftsCanArriveAtWithin(_ss2, 4, true));
		
		// The test fixes Olorin's share of defenders used to protect an ally at 0.5.
		assertEquals							(.5									, _player2.getPlayerCharacter().getPercentDefendersUsedToProtectAlly());

		
		// Olorin's strategist end of turn picks up the attack on SS2. It records a
		// request-for-help event listing fighter1 and fighter4 and sends Humans a defend-ally
		// request naming SS2.
		strategist1._endTurn();	serverProxy._processQueuedEvents();

		assertEquals							(_ss2								, ((StrategistEventRequestAllyHelpDefend) eventManager1.getEventType(StrategistEventRequestAllyHelpDefend.class)).getStellarObject());
		assertEquals							(fighter1, fighter4		, ((StrategistEventRequestAllyHelpDefend) eventManager1.getEventType(StrategistEventRequestAllyHelpDefend.class)).getPossibleDefenders());
		assertEquals							(_ss2.getName()									, ((DiplomaticRequestEvent) getEvent(DiplomaticRequestEvent.class)).getProposal().getDefendAlly());

		((MotServerProxy) ProxyStore.getInstance()).mooMoveCmd(fighter1D, ss2, planet2, false, false, callbackSync, null); serverProxy._processCommandResponse();
		
		// fighter1 needs two turns against the fleet's four. Three fleet turns and one fighter
		// turn leave both a single turn from SS2, so the proxy's end-turn command brings them
		// together in a battle at SS2's orbit.
		assertEquals							(2								, fighter1D.getNavigator().getEta());
		assertEquals							(4									, fleet.getNavigator().getETA());

		fleet.endTurn();
		fleet.endTurn();
		fleet.endTurn();
		fighter1.endTurn();


		((MotServerProxy) ProxyStore.getInstance()).endTurnCmd(callbackSync, null); serverProxy._processCommandResponse();		
	 	
		// The battle is found by orbit and automated through the proxy. fighter1 fights and is
		// destroyed, yet because it came, Olorin records no failed-to-defend event.
		Battle battle							= MotEngine.instance.getBattles().getBattleAt(_ss2.getOrbit());
		BattleCraft battleCraft1				= battle.getCraft(fighter1D.getName());
		BattleDelegate battleDelegate1			= DeligateCacheManager.getBattle(battle.getName());
		
		
		((MotServerProxy) ProxyStore.getInstance()).battleAutomateCmd(battleDelegate1, callbackSync, null);	 serverProxy._processCommandResponse();		

		assertEquals							(fighter1							, battleCraft1);
		assertTrue								(fighter1.isDestroyed());
		assertNull(eventManager1.getEventType(StrategistEventFailedToDefendAlly.class));
		
}
	/**
	 * Same alliance and attack as the honoured case, but Humans, with three fighters at SS1, send
	 * none of them. SS2-A is given missile6 weapons and has none left after the attack. Olorin
	 * records both a broken-treaty and a failed-to-defend event near 3201, and Brutans record a
	 * failed-to-defend event too.
	 */
	public void testDefendAlly_UserDefendsComputer_TreatyNotHonored()	throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testDefendAlly_UserDefendsComputer_TreatyNotHonored() *************************");
		createMap4();
		
		Relations relations						= MotEngine.instance.getRelations();
		Stratagist strategist1					= _player2.getStratagist();
		Stratagist strategist2					= _player3.getStratagist();
		StrategistEventManager eventManager1	= _player2.getStratagist().getEventManagerNotNull();
		StrategistEventManager eventManager2	= _player3.getStratagist().getEventManagerNotNull();
		GeneralBasic general1					= (GeneralBasic) _player2.getGeneral();
		GeneralBasic general2					= (GeneralBasic) _player3.getGeneral();
		

		// Create possible defenders for player 2
		Craft fighter1				= newCraft	(fighterDesignWithAugumentedEngines, _player1, _planet1);
		Craft fighter2				= newCraft	(fighterDesignWithAugumentedEngines, _player1, _planet1);
		Craft fighter3				= newCraft	(fighterDesignWithAugumentedEngines, _player1, _planet1);
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		CraftDelegate fighter1D					= DeligateCacheManager.getCraft(fighter1.getName());
		CraftDelegate fighter2D					= DeligateCacheManager.getCraft(fighter2.getName());
		CraftDelegate fighter3D					= DeligateCacheManager.getCraft(fighter3.getName());

		// Set the date to the year 3200
		MotEngine.instance.setDate(3200);
		
		// Accept alliance from computer player
		_player1.diplomaticRequest(_player2, DiplomaticProposal.getAlliance(), null);
		serverProxy._processQueuedEvents();
		assertTrue								(((DiplomaticRequestEvent) getEvent(DiplomaticRequestEvent.class)).getProposal().isAlliance());
		// The accept passes a freshly built alliance proposal rather than the one taken from the
		// event.
		serverProxy.acceptDiplomaticRequest		(player2, DiplomaticProposal.getAlliance(), null, callbackSync, null);		
		serverProxy._processCommandResponse();
		
		DiplomaticHistoryEventWithEffect[] history					= player1.getRelation(player2).getDiplomaticHistory();
		assertTrue(relations.isAlliance(_player1, _player2));
		assertEquals(true						, player1.getRelation(player2).isAliance());
		assertEquals(2							, history.length);
		assertEquals("Diplomatic Relations Established"									, history[0].getDescription());
		assertEquals(true						, history[1].isAlliance());
		
		clearEvents();
	
		fighter1D					= DeligateCacheManager.getCraft(fighter1.getName());
		fighter2D					= DeligateCacheManager.getCraft(fighter2.getName());
		fighter3D					= DeligateCacheManager.getCraft(fighter3.getName());
		
		_player2.diplomaticRequest				(_player3, DiplomaticProposal.getWar(), null);
		serverProxy._processQueuedEvents();
		assertEquals							("Your ally Olorin recieved a war declaration from Brutans [You are at war with Brutans]", ((DiplomaticAnnouncementEvent) getEvent(DiplomaticAnnouncementEvent.class)).getMessage());
		
		history								= player1.getRelation(player2).getDiplomaticHistory();
		history								= player1.getRelation(player3).getDiplomaticHistory();
		assertEquals							(true									, player1.getRelation(player2).isAliance());
		assertEquals							(true									, player1.getRelation(player3).isWar());
		assertEquals							(2										, history.length);
		assertEquals							("Diplomatic Relations Established"					, history[0].getDescription());
		assertEquals							("Your ally Olorin recieved a war declaration from Brutans [You are at war with Brutans]", history[1].getDescription());


		// Player 3 sends a fleet of 5 from planet 3 to attack planet 2, which player 2 owns
		Fleet fleet								= newFleetWithAttackTask(_player3, _planet3, defenderDesign, 5, _planet2);
		fleet.moveTo(_ss2.getOrbit());
		
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		
		assertEquals							(_ss2									, _player2.getEnemyCraftAttacks());
		assertEquals							(fleet									, _player2.getEnemyCraftAttacking(_ss2));
		assertEquals							(4										, _player2.getETAOfEnemyCraftAttack(_ss2));
		// All three Humans fighters at SS1, 100 units from SS2, can arrive within the fleet's four
		// turns.
		assertEquals							(fighter1, fighter2, fighter3		, _player1.getCraftsCanArriveAtWithin(_ss2, 4, true));
		
		assertEquals							(.5									, _player2.getPlayerCharacter().getPercentDefendersUsedToProtectAlly());
		
		strategist1._endTurn();	serverProxy._processQueuedEvents();
		assertEquals							(_ss2									, ((StrategistEventRequestAllyHelpDefend) eventManager1.getEventType(StrategistEventRequestAllyHelpDefend.class)).getStellarObject());
		assertEquals							(fighter1, fighter2, fighter3		, ((StrategistEventRequestAllyHelpDefend) eventManager1.getEventType(StrategistEventRequestAllyHelpDefend.class)).getPossibleDefenders());
		assertEquals							(_ss2.getName()								, ((DiplomaticRequestEvent) getEvent(DiplomaticRequestEvent.class)).getProposal().getDefendAlly());



		assertEquals							(4										, fleet.getNavigator().getETA());
		// The fleet delegate keeps its five crafts before and after a refresh.
		assertEquals							(5										, DeligateCacheManager.getFleet(fleet.getName()).getCrafts().length);
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		assertEquals							(5										, DeligateCacheManager.getFleet(fleet.getName()).getCrafts().length);
	
		_planet2.setWeapons(new Weapons(tech_missile6));
		// Three fleet turns bring the attackers to their last step; the proxy's end-turn command
		// then completes the attack with no Humans craft present.
		fleet.endTurn();
		fleet.endTurn();
		fleet.endTurn();

		serverProxy.endTurnCmd(callbackSync, null);		serverProxy._processCommandResponse();		

		assertFalse(_planet2.hasWeapons());
		StrategistEventBrokeTreaty event2		= (StrategistEventBrokeTreaty) eventManager1.getEventType(StrategistEventBrokeTreaty.class);
		StrategistEventFailedToDefendAlly event1	= (StrategistEventFailedToDefendAlly) eventManager1.getEventType(StrategistEventFailedToDefendAlly.class);
		StrategistEventFailedToDefendAlly event3	= (StrategistEventFailedToDefendAlly) eventManager2.getEventType(StrategistEventFailedToDefendAlly.class);
		// Events are compared with a 0.2 tolerance on year 3201, one year after the date set for
		// the alliance.
		assertEquals							(3201.0									, event2.getDate(), .2);
		assertEquals							(3201.0									, event1.getDate(), .2);
		assertEquals							(3201.0									, event3.getDate(), .2);

}
	/**
	 * An attack that never arrives. A single Brutans craft heads for SS2 but is diverted to SS5,
	 * and after the end-turn command neither computer player keeps a request-for-help event or
	 * records a failed-to-defend event.
	 */
	public void testDefendAlly_UserDefendsComputer_AttackCancelled() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testDefendAlly_UserDefendsComputer_AttackCancelled() *************************");
		createMap4();
		
		Relations relations						= MotEngine.instance.getRelations();
		Stratagist strategist1					= _player2.getStratagist();
		Stratagist strategist2					= _player3.getStratagist();
		StrategistEventManager eventManager1	= _player2.getStratagist().getEventManagerNotNull();
		StrategistEventManager eventManager2	= _player3.getStratagist().getEventManagerNotNull();
		GeneralBasic general1					= (GeneralBasic) _player2.getGeneral();
		GeneralBasic general2					= (GeneralBasic) _player3.getGeneral();
		

		Craft fighter1				= newCraft	(fighterDesignWithAugumentedEngines, _player1, _planet1);
		Craft fighter2				= newCraft	(fighterDesignWithAugumentedEngines, _player1, _planet1);
		Craft fighter3				= newCraft	(fighterDesignWithAugumentedEngines, _player1, _planet1);
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		CraftDelegate fighter1D					= DeligateCacheManager.getCraft(fighter1.getName());
		CraftDelegate fighter2D					= DeligateCacheManager.getCraft(fighter2.getName());
		CraftDelegate fighter3D					= DeligateCacheManager.getCraft(fighter3.getName());
		

		// Set up the alliance directly
		relations.setAliance(_player1, _player2);
		
		// The alliance is set directly on the engine without any diplomatic exchange, yet the
		// Humans–Brutans history still shows the relations entry and the war announcement.
		clearEvents();
	
		fighter1D					= DeligateCacheManager.getCraft(fighter1.getName());
		fighter2D					= DeligateCacheManager.getCraft(fighter2.getName());
		fighter3D					= DeligateCacheManager.getCraft(fighter3.getName());
		
		_player2.diplomaticRequest				(_player3, DiplomaticProposal.getWar(), null);
		serverProxy._processQueuedEvents();
		assertEquals							("Your ally Olorin recieved a war declaration from Brutans [You are at war with Brutans]", ((DiplomaticAnnouncementEvent) getEvent(DiplomaticAnnouncementEvent.class)).getMessage());
		
		DiplomaticHistoryEventWithEffect[] history					= player1.getRelation(player2).getDiplomaticHistory();
		history								= player1.getRelation(player3).getDiplomaticHistory();
		assertEquals							(true									, player1.getRelation(player2).isAliance());
		assertEquals							(true									, player1.getRelation(player3).isWar());
		assertEquals							(2										, history.length);
		assertEquals							("Diplomatic Relations Established"					, history[0].getDescription());
		assertEquals							("Your ally Olorin recieved a war declaration from Brutans [You are at war with Brutans]", history[1].getDescription());


		// Player 3 sends a single craft from planet 7 to planet 2, which player 2 owns
		Craft fighter8				= newCraft	(defenderDesign, _player3, _planet7);
		// The craft starts at SS7 (250,350), about 316 units from SS2, which gives an ETA of 13
		// turns; all three Humans fighters can arrive within those 13.
		fighter8.moveTo(_ss2.getOrbit());
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		
		assertEquals							(_ss2									, _player2.getEnemyCraftAttacks());
		assertEquals							(fighter8								, _player2.getEnemyCraftAttacking(_ss2));
		assertEquals							(13										, _player2.getETAOfEnemyCraftAttack(_ss2));
		assertEquals							(fighter1, fighter2, fighter3		, _player1.getCraftsCanArriveAtWithin(_ss2, 13, true));
		
		assertEquals							(.5									, _player2.getPlayerCharacter().getPercentDefendersUsedToProtectAlly());
		
		strategist1._endTurn();	serverProxy._processQueuedEvents();
		assertEquals							(_ss2									, ((StrategistEventRequestAllyHelpDefend) eventManager1.getEventType(StrategistEventRequestAllyHelpDefend.class)).getStellarObject());
		assertEquals							(fighter1, fighter2, fighter3		, ((StrategistEventRequestAllyHelpDefend) eventManager1.getEventType(StrategistEventRequestAllyHelpDefend.class)).getPossibleDefenders());
		assertEquals							(_ss2.getName()								, ((DiplomaticRequestEvent) getEvent(DiplomaticRequestEvent.class)).getProposal().getDefendAlly());



		// The enemy craft is visible in the cache before and after a refresh.
		assertEquals							(13								, fighter8.getNavigator().getETA());
		assertEquals							(fighter8								, DeligateCacheManager.getCraft(fighter8.getName()));


		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		assertEquals							(fighter8								, DeligateCacheManager.getCraft(fighter8.getName()));
	
		// The attacker turns away and arrives elsewhere
		fighter8.endTurn();
		// After one end of turn, arrivedAt places the craft in SS5's orbit instead, cancelling the
		// attack.
		fighter8.arrivedAt(_ss5.getOrbit(), false);
		
		
		serverProxy.endTurnCmd(callbackSync, null);		serverProxy._processCommandResponse();		

		assertNull(eventManager1.getEventType(StrategistEventRequestAllyHelpDefend.class));
		assertNull(eventManager2.getEventType(StrategistEventRequestAllyHelpDefend.class));

		assertNull(eventManager1.getEventType(StrategistEventFailedToDefendAlly.class));
		assertNull(eventManager2.getEventType(StrategistEventFailedToDefendAlly.class));
}
	/**
	 * Reverse direction: Brutans attack Humans, and Olorin sends help after Humans ask. Built on
	 * createMap5, where Olorin's three fighters at SS2 are 100 units from Humans' SS1. fighter1 is
	 * dispatched with a CraftTaskDefendAlly, joins the battle at SS1 and is destroyed, and no
	 * broken-treaty or failed-to-defend events are recorded.
	 */
	public void testDefendAlly_ComputerDefendsUser() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testDefendAlly_ComputerDefendsUser() *************************");
		createMap5();
		
		Relations relations						= MotEngine.instance.getRelations();
		Stratagist strategist1					= _player2.getStratagist();
		Stratagist strategist2					= _player3.getStratagist();
		StrategistEventManager eventManager1	= _player2.getStratagist().getEventManagerNotNull();
		StrategistEventManager eventManager2	= _player3.getStratagist().getEventManagerNotNull();
		GeneralBasic general1					= (GeneralBasic) _player2.getGeneral();
		GeneralBasic general2					= (GeneralBasic) _player3.getGeneral();
		

		// Create possible defenders for player 1
		Craft fighter1				= newCraft	(fighterDesignWithAugumentedEngines, _player2, _planet2);
		Craft fighter2				= newCraft	(fighterDesignWithAugumentedEngines, _player2, _planet2);
		Craft fighter3				= newCraft	(fighterDesignWithAugumentedEngines, _player2, _planet2);
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();
		CraftDelegate fighter1D					= DeligateCacheManager.getCraft(fighter1.getName());
		CraftDelegate fighter2D					= DeligateCacheManager.getCraft(fighter2.getName());
		CraftDelegate fighter3D					= DeligateCacheManager.getCraft(fighter3.getName());

		// Set the date to the year 3200
		MotEngine.instance.setDate(3200);
		
		// Accept alliance from computer player
		_player1.diplomaticRequest(_player2, DiplomaticProposal.getAlliance(), null);
		serverProxy._processQueuedEvents();
		assertTrue								(((DiplomaticRequestEvent) getEvent(DiplomaticRequestEvent.class)).getProposal().isAlliance());
		serverProxy.acceptDiplomaticRequest		(player2, DiplomaticProposal.getAlliance(), null, callbackSync, null);		
		serverProxy._processCommandResponse();
		
		DiplomaticHistoryEventWithEffect[] history					= player1.getRelation(player2).getDiplomaticHistory();
		assertTrue(relations.isAlliance(_player1, _player2));
		assertEquals(true						, player1.getRelation(player2).isAliance());
		assertEquals(2							, history.length);
		assertEquals("Diplomatic Relations Established"									, history[0].getDescription());
		assertEquals(true						, history[1].isAlliance());
		
		clearEvents();
	
		fighter1D					= DeligateCacheManager.getCraft(fighter1.getName());
		fighter2D					= DeligateCacheManager.getCraft(fighter2.getName());
		fighter3D					= DeligateCacheManager.getCraft(fighter3.getName());
		
		// diplomaticRequest on Humans with Brutans as sender: Brutans declare war on Humans,
		// delivered as a DiplomaticRequestEvent whose proposal is war.
		_player1.diplomaticRequest(_player3, DiplomaticProposal.getWar(), null);
		serverProxy._processQueuedEvents();
		assertTrue								(((DiplomaticRequestEvent) getEvent(DiplomaticRequestEvent.class)).getProposal().isWar());
		
		history								= player1.getRelation(player2).getDiplomaticHistory();
		history								= player1.getRelation(player3).getDiplomaticHistory();
		assertEquals							(true									, player1.getRelation(player2).isAliance());
		assertEquals							(true									, player1.getRelation(player3).isWar());
		assertEquals							(2										, history.length);
		assertEquals							("Diplomatic Relations Established"					, history[0].getDescription());
		assertTrue								(history[1].isWar());

		// Player 3 sends a fleet of 5 from planet 3 to attack planet 1, which player 1 owns
		Fleet fleet								= newFleetWithAttackTask(_player3, _planet3, defenderDesign, 5, _planet1);
		// Brutans' fleet of five leaves SS3 (250,50) for SS1 (150,50) and arrives in four turns;
		// Olorin's three fighters can all reach SS1 within that time.
		fleet.moveTo(_ss1.getOrbit());
		
		
		serverProxy.updateDelegates(null);		serverProxy._processCommandResponse();

		assertEquals							(_ss1									, _player1.getEnemyCraftAttacks());
		assertEquals							(fleet									, _player1.getEnemyCraftAttacking(_ss1));
		assertEquals							(4										, _player1.getETAOfEnemyCraftAttack(_ss1));
		assertEquals							(fighter1, fighter2, fighter3		, _player2.getCraftsCanArriveAtWithin(_ss1, 4, true));
		
		assertEquals							(.5									, _player1.getPlayerCharacter().getPercentDefendersUsedToProtectAlly());

		// Humans ask Olorin through the proxy to defend SS1. The reply says the spare ships are
		// dispatched, and only fighter1 receives a defend-ally task targeting SS1, created in
		// 3200.
		serverProxy.sendDiplomaticRequest		(player2, DiplomaticProposal.getDefendAlly(_ss1.getName()), null, callbackSync, null);			serverProxy._processCommandResponse();
		assertEquals							("All the ships we can spare have been dispatched to help you"		, ((DiplomaticResponseEvent) getEvent(DiplomaticResponseEvent.class)).getMessage());
		assertEquals							(_ss1																, ((CraftTaskDefendAlly) fighter1.getTask()).getTarget());
		assertEquals							(fighter1																, ((CraftTaskDefendAlly) fighter1.getTask()).getAllCrafts());
		assertEquals							(3200																, ((CraftTaskDefendAlly) fighter1.getTask()).getCreatedDate());

		assertEquals							(4										, fleet.getNavigator().getETA());
		// fighter1 needs two turns. Three fleet turns and one fighter turn leave each a single
		// step from SS1 before the end-turn command.
		assertEquals							(2										, fighter1.getNavigator().getETA());

		// SS1-A gets missile6 weapons before the attack and has none after the battle.
		_planet1.setWeapons(new Weapons(tech_missile6));
		fleet.endTurn();
		fleet.endTurn();
		fleet.endTurn();

		fighter1.endTurn();
		
		serverProxy.endTurnCmd(callbackSync, null);		serverProxy._processCommandResponse();		
	 	
		Battle battle							= MotEngine.instance.getBattles().getBattleAt(_ss1.getOrbit());
		BattleCraft battleCraft1				= battle.getCraft(fighter1.getName());
		BattleDelegate battleDelegate1			= DeligateCacheManager.getBattle(battle.getName());
		
		
		((MotServerProxy) ProxyStore.getInstance()).battleAutomateCmd(battleDelegate1, callbackSync, null);	 serverProxy._processCommandResponse();		

		assertFalse								(_planet1.hasWeapons());
		assertTrue								(fighter1.isDestroyed());
		StrategistEventBrokeTreaty event2		= (StrategistEventBrokeTreaty) eventManager1.getEventType(StrategistEventBrokeTreaty.class);
		StrategistEventFailedToDefendAlly event1	= (StrategistEventFailedToDefendAlly) eventManager1.getEventType(StrategistEventFailedToDefendAlly.class);
		StrategistEventFailedToDefendAlly event3	= (StrategistEventFailedToDefendAlly) eventManager2.getEventType(StrategistEventFailedToDefendAlly.class);
		// Help was sent, so Olorin records no broken-treaty or failed-to-defend event, and Brutans
		// no failed-to-defend event.
		assertNull(event2);
		assertNull(event1);
		assertNull(event3);

}

	/**
	 * An alliance agreed in 3200 is cancelled by Humans in 3300, and Humans then declare war in
	 * 3306. The history records each step with its year. Olorin's strategist events show the
	 * cancellation at -1 and the later war at -3 as a broken alliance treaty, and Brutans record
	 * the same broken alliance at -3.
	 */
	public void test_DeclareWar_CancelThenBreakAllianceTreaty() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.test_DeclareWar_CancelThenBreakAllianceTreaty() *************************");
		createMap4();
		
		Relations relations						= MotEngine.instance.getRelations();
		Stratagist strategist1					= _player2.getStratagist();
		Stratagist strategist2					= _player3.getStratagist();
		StrategistEventManager eventManager1	= _player2.getStratagist().getEventManagerNotNull();
		StrategistEventManager eventManager2	= _player3.getStratagist().getEventManagerNotNull();
		GeneralBasic general1					= (GeneralBasic) _player2.getGeneral();
		GeneralBasic general2					= (GeneralBasic) _player3.getGeneral();
		

			
		// Set the date to the year 3200
		MotEngine.instance.setDate(3200);
		
		// Accept alliance from computer player
		_player1.diplomaticRequest(_player2, DiplomaticProposal.getAlliance(), null);
		// The alliance comes from Olorin, and Humans accept it through the proxy.
		serverProxy._processQueuedEvents();
		assertTrue								(((DiplomaticRequestEvent) getEvent(DiplomaticRequestEvent.class)).getProposal().isAlliance());
		serverProxy.acceptDiplomaticRequest		(player2, DiplomaticProposal.getAlliance(), null, callbackSync, null);		
		serverProxy._processCommandResponse();

		// Now cancel treaty
		MotEngine.instance.setDate(3300);
		// The cancellation is sent through the proxy and answered through queued events.
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getCancelAlliance(), null, callbackSync, null);	
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		
		DiplomaticHistoryEventWithEffect[] history					= player1.getRelation(player2).getDiplomaticHistory();
		assertFalse(relations.isAlliance(_player1, _player2));
		assertEquals(false						, player1.getRelation(player2).isAliance());
		// After the cancellation the engine and the delegate both count three entries: relations
		// established, alliance, cancellation.
		assertEquals(3							, relations.getRelationship(_player1, _player2).getDiplomaticHistory().getQuantityOfEvents());
		assertEquals(3							, history.length);
		assertEquals("Diplomatic Relations Established"									, history[0].getDescription());
		assertEquals(true						, history[1].isAlliance());
		assertEquals(true						, history[2].isCancelAlliance());
		
		
		
		// Declare war after cancelling the treaty
		clearEvents();

		MotEngine.instance.setDate(3306);
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getWar(), null, callbackSync, null);		
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		
		history																	= player1.getRelation(player2).getDiplomaticHistory();
		assertFalse(relations.isAlliance(_player1, _player2));
		assertTrue(relations.isWar(_player1, _player2));
		assertEquals(false						, player1.getRelation(player2).isAliance());
		assertEquals(true						, player1.getRelation(player2).isWar());
		assertEquals(4							, history.length);
		// Relations are first established here in 3200, together with the alliance; the
		// non-aggression test establishes them in 3000 by updating relations first.
		assertEquals(3200						, "Diplomatic Relations Established"									, history[0]);
		assertEquals(3200						, "Humans agreed to an Alliance Treaty from Olorin"						, history[1]);
		assertEquals(3300						, "Humans cancelled alliance with Olorin"								, history[2]);
		assertEquals(3306						, "Humans declared War on Olorin"										, history[3]);
		
		// Strategist events are read through the user player's delegate for one computer player
		// and checked by year, description and effect text.
		StrategistEventVO[] strategistEvents	= player1.getStrategistEvents(player2);
		assertContains(3000, "Empire Established"				, strategistEvents[0]);
		assertEquals(3300, "Cancel Alliance treaty"			, "-1"		, strategistEvents[1]);
		assertEquals(3306, "Broke Alliance treaty"			, "-3"		, strategistEvents[2]);

		assertEquals(3306, "Broke Alliance treaty"			, "-3"		, strategistEvents[2]);
		
		// Brutans, a third party, also record the broken alliance at -3 in 3306.
		strategistEvents						= player1.getStrategistEvents(player3);
		assertContains(3000, "Empire Established"				, strategistEvents[0]);
		assertEquals(3306, "Broke Alliance treaty"			, "-3"		, strategistEvents[1]);
		assertEquals(3306, "Broke Alliance treaty"			, "-3"		, strategistEvents[1]);

}
	/**
	 * The same sequence for a non-aggression treaty: agreed in 3200, cancelled in 3300 at -1, then
	 * war in 3304, counted as breaking it at -3 and seen by both Olorin and Brutans.
	 */
	public void test_DeclareWar_CancelThenBreakNonAggressionTreaty() throws Exception {
		Logger.logDebug("*******************************  DelegateRelationsTest.test_DeclareWar_CancelThenBreakNonAggressionTreaty() *************************");
		createMap4();
		
		Relations relations						= MotEngine.instance.getRelations();
		Stratagist strategist1					= _player2.getStratagist();
		Stratagist strategist2					= _player3.getStratagist();
		StrategistEventManager eventManager1	= _player2.getStratagist().getEventManagerNotNull();
		StrategistEventManager eventManager2	= _player3.getStratagist().getEventManagerNotNull();
		GeneralBasic general1					= (GeneralBasic) _player2.getGeneral();
		GeneralBasic general2					= (GeneralBasic) _player3.getGeneral();
		

		// Relations are updated while the year is still 3000, so the relations entry is dated
		// 3000, unlike the alliance test, where it appears in 3200.
		relations.updateRelations(_player1);
		relations.updateRelations(_player1);
		relations.updateRelations(_player3);
	
			
		// Set the date to the year 3200
		MotEngine.instance.setDate(3200);

		_player1.diplomaticRequest(_player2, DiplomaticProposal.getNonAggression(), null);
		serverProxy._processQueuedEvents();
		assertTrue								(((DiplomaticRequestEvent) getEvent(DiplomaticRequestEvent.class)).getProposal().isNonAggression());
		serverProxy.acceptDiplomaticRequest		(player2, DiplomaticProposal.getNonAggression(), null, callbackSync, null);		
		serverProxy._processCommandResponse();

		// Now cancel treaty
		MotEngine.instance.setDate(3300);
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getCancelNonAggression(), null, callbackSync, null);	
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		
		DiplomaticHistoryEventWithEffect[] history	= player1.getRelation(player2).getDiplomaticHistory();
		assertFalse(relations.isNonAggression(_player1, _player2));
		assertEquals(false						, player1.getRelation(player2).isNonAggression());
		assertEquals(3							, history.length);						
		assertEquals("Diplomatic Relations Established"									, history[0].getDescription());
		assertEquals(true						, history[1].isNonAggression());
		assertEquals(true						, history[2].isCancelNonAggression());
		
		
		
		// Declare war after cancelling the treaty
		clearEvents();

		MotEngine.instance.setDate(3304);
		serverProxy.sendDiplomaticRequest(player2, DiplomaticProposal.getWar(), null, callbackSync, null);		
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		
		history		= player1.getRelation(player2).getDiplomaticHistory();
		assertFalse(relations.isAlliance(_player1, _player2));
		assertTrue(relations.isWar(_player1, _player2));
		assertEquals(false						, player1.getRelation(player2).isAliance());
		assertEquals(true						, player1.getRelation(player2).isWar());
		assertEquals(4							, history.length);
		// Four entries with their years: relations in 3000, treaty in 3200, cancellation in 3300,
		// war in 3304.
		assertEquals(3000						, "Diplomatic Relations Established"									, history[0]);
		assertEquals(3200						, "Humans agreed to a Non Aggression Treaty from Olorin"					, history[1]);
		assertEquals(3300						, "Humans cancelled non aggression treaty with Olorin"						, history[2]);
		assertEquals(3304						, "Humans declared War on Olorin"										, history[3]);
		
		StrategistEventVO[] strategistEvents	= player1.getStrategistEvents(player2);
		assertContains(3000, "Empire Established"							, strategistEvents[0]);
		assertEquals(3300, "Cancel Non Aggression treaty"					, "-1"		, strategistEvents[1]);
		assertEquals(3304, "Broke Non Aggression treaty"					, "-3"		, strategistEvents[2]);

		strategistEvents						= player1.getStrategistEvents(player3);
		assertContains(3000, "Empire Established"							, strategistEvents[0]);
		assertEquals(3304, "Broke Non Aggression treaty"					, "-3"		, strategistEvents[1]);

}

	/**
	 * Succession crisis on a colony inside another empire's influence. Before registration the
	 * custom setup sets the year to 3010, adds 300 influence to Brutans' capital and has Humans
	 * colonise SS3-A, midway between the capitals. The sector cell there then shows Humans
	 * influence 2 against Brutans' 201 and belongs to Brutans. One end turn later SS3-A has a
	 * Succession crisis from 3011 to 3061, and building a regional capitol there clears it.
	 */
	public void testSuccessionCrisis() throws Exception {
		Logger.logDebug("*******************************  DelegateRelationsTest.testSuccessionCrisis() *************************");
		createMap(null, new CustomSetup() {@Override
			public void doCustomSetup() throws ValidationError, ApplicationError {
				MotEngine.instance.setDate(3010);
				_planet2.addInfluence(300);
				_planet3.colonise(_player1);
			}

			// No delegate work is needed after registration, so this hook is empty.
			@Override
			public void setCustomDelegates() throws ValidationError, ApplicationError {
			}});
		

		assertEquals(2						, DeligateCacheManager.getSectorOwnerGrid().getCellByLocation(150, 100).getInfluence(player1.getName()));
		assertEquals(201					, DeligateCacheManager.getSectorOwnerGrid().getCellByLocation(150, 100).getInfluence(player2.getName()));
		assertTrue	(DeligateCacheManager.getSectorOwnerGrid().getCellByLocation(150, 100).isOwnedBy(player2.getName()));
		
		// The end-turn command raises the crisis, starting in 3011 and ending in 3061, 50 years
		// later; the end year is compared as a string.
		serverProxy.endTurnCmd(callbackSync, null);
		serverProxy._processCommandResponse();
		assertEquals(3011, planet3.getCrisis().getDate());
		assertEquals("3061", planet3.getCrisis().getEndDate());
		assertEquals("Succession", planet3.getCrisis().getName());
		
		// Make Planet 3 a regional capital
		MotEngine.instance.setDate(3011);
		// Humans need the regional capitol technology before the wonder project is set on SS3-A;
		// the project's full cost is then added as production so one end turn completes it.
		_player1.addTechnology(tech_regional_capitol);
		serverProxy.setProjectCmd(planet3, new WonderDesign(tech_regional_capitol), 0, false, false, callbackSync, testErrorHandler);		
		serverProxy._processCommandResponse();
	 	
		assertEquals(tech_regional_capitol, ((WonderDesign) planet3.getProjectDesign()).getTechnology());
		_planet3.addProduction(_planet3.getProject().getCostToBuildOnPlanet());
		serverProxy.endTurnCmd(callbackSync, null);
		serverProxy._processCommandResponse();
		// The finished wonder is listed at SS3-A, and the crisis is gone.
		assertEquals(tech_regional_capitol, player1.getPlayerWondersAt(planet3)[0].getWonderTech());
		
		assertNull(planet3.getCrisis());
		
	}
	
	
	/**
	 * Factory events are built for the user player, whatever owner is set to, and then handled as
	 * a regular event.
	 */
	@Override
	public void notify(MotEventFactory eventFactory) throws ApplicationError {
		notify(eventFactory.createEvent(_player1));
	}
	/**
	 * Entry point for events from the proxy. The delegate cache is updated before lastEvent is
	 * set, so delegates already reflect an event by the time a test reads it. eventList keeps
	 * every event until clearEvents empties it.
	 */
	@Override
	public void notify(MotEvent event) throws ApplicationError {
			Logger.logDebug("DeligateTest.notify() EVENT " + event.toString());	
			DeligateCacheManager.update(event);
			lastEvent = event;
			eventList.add(event);		
	}
	/**
	 * Records an event like notify but leaves DeligateCacheManager untouched.
	 */
	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent) {
		Logger.logDebug("DeligateTest.process() EVENT " + event.toString());			
		lastEvent					= event;
		eventList.add(event);
	}
	/**
	 * Resets both the list and lastEvent, so a later null check on lastEvent, such as the one in
	 * the research-treaty renewal check, shows that nothing new arrived.
	 */
	@Override
	protected void clearEvents() {
		Logger.logDebug("DeligateTest.notify() Clear Events ");		
		eventList.clear();
		lastEvent		= null;
	}
	
	
	/**
	 * Reports the owner field, which the createMap variants and some tests set.
	 */
	@Override
	public Player getOwner() {
		return owner;
	}
	/**
	 * Runs the suite in the text runner outside an IDE, clearing the log first.
	 */
	public static void main(String args[]) {
		Logger.clearContents();
		TestRunner.run(suite());
		if (ProxyStore.hasInstance()) {
			try {
				ProxyStore.getInstance().disconnect();
			} catch (ApplicationError e) {
				Logger.logError("", e);
			}
		}
	}
}
