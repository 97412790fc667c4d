/*
 * Runs battles end to end and checks that the client-side delegates mirror the server engine's
 * battle state. Each test builds a small map through createMap. It then changes engine objects
 * directly or sends commands through the MotServerProxy, and pumps the results with
 * _processCommandResponse or _processQueuedEvents before comparing cached delegates with their
 * engine counterparts. The class also acts as the client end: notify and process record every
 * incoming event into the inherited events list and into lastEvent, which findLastEvent and
 * clearEvents2 read and reset. setUp must have run before createMap, because it rebuilds the
 * engine, empties the delegate cache and installs the proxy that createMap fetches from
 * ProxyStore.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.deligates.BattleAutomatonDelegate;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleDroidMineDelegate;
import mot.client.deligates.BattleMineDelegate;
import mot.client.deligates.BattlePlanetDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.MissilesDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.mot.MotBattleCraftDelegate;
import mot.client.deligates.mot.MotBlackHoleDelegate;
import mot.client.deligates.mot.MotPlanetDelegate;
import mot.client.deligates.mot.MotSolarSystemDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestBattleWindowConfig;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.AsteroidFieldDetails;
import mot.common.bean.Decorator;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.bean.SpaceDistortionDetails;
import mot.common.bean.WreckageDetails;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.RoutedEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.technology.Modules;
import mot.common.technology.Shields;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.BattleStateVO;
import mot.common.vo.PlanetVO;
import mot.engine.MotEngine;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleCraftControllerBerserker;
import mot.engine.battles.BattleCraftControllerCowardice;
import mot.engine.battles.BattleCraftControllerMindControl;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.DroidMine;
import mot.engine.battles.Missiles;
import mot.engine.battles.triggers.DamageBot;
import mot.engine.battles.triggers.Plague;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.event.BattleCraftNewEF;
import mot.engine.event.BattleCraftUpdateEF;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Tests server commands and events are correctly deligated.
 */ 
public class DeligateBattleTest extends TestBase implements MotEventConsumer, ClientProxy
{
	private static final String serverUrl = "http://localhost:7999/main";
	
	/**
	 * Human player created in createMap and registered as the client. notify(MotEventFactory)
	 * builds each factory event for this player, so those events are seen from its side.
	 */
	private UserPlayer userPlayer;	
	/**
	 * Opposing Bears player. createMap also stores it in owner, which getOwner hands back to the
	 * proxy.
	 */
	private Player computerPlayer;
	private Player sparePlayer;
	
	/**
	 * Systems placed by createMap on one row: SS1 at x 100, SS3 at x 150 and SS2 at x 200, so SS3
	 * sits between the two owned systems.
	 */
	private SolarSystem systemOne;
	private SolarSystem systemTwo;
	private SolarSystem systemThree;
	private SolarSystem spareSystem;
	
	/**
	 * Planets made by createMap: SS1-A owned by the human, SS2-A owned by the computer, and SS3-A
	 * with no owner.
	 */
	private Planet planetOne;
	private Planet planetTwo;
	private Planet planetThree;
	private Planet sparePlanetOne;
	private Planet sparePlanetTwo;
	
	/**
	 * Fetched from ProxyStore in createMap after setUp registered it. Commands sent through it
	 * reach the delegates only once _processCommandResponse is called.
	 */
	private MotServerProxy serverProxy;
	/**
	 * Player delegates read back from DeligateCacheManager after registration. Tests pass them to
	 * the ownership, selection and winner checks.
	 */
	private UserPlayerDelegate userPlayerDelegate;
	private UserPlayerDelegate spareUserPlayerDelegate;
	private ComputerPlayerDelegate computerPlayerDelegate;
	private ComputerPlayerDelegate spareComputerPlayerDelegate;

	/**
	 * Shared callback handed to endTurnCmd and most battle commands in every test. Some steps call
	 * waitTillComplete on it after processing a response, before searching the recorded events.
	 */
	private CompletedClientCallbackSyncroniser completedClientCallbackSyncroniser = new CompletedClientCallbackSyncroniser();
	/**
	 * Most recent event received through notify or process. clearEvents2 resets it to null
	 * together with the events list.
	 */
	private MotEvent lastEvent;
	private BattleDelegate battleDelegate;

	/**
	 * Returned by getOwner on the ClientProxy side. createMap sets it to the computer player;
	 * before that it is null.
	 */
	private Player owner;
	
	
	/**
	 * Clears the log contents and turns in-memory logging off before JUnit builds a suite from the
	 * public test methods of this class.
	 */
	public static Test suite() 
	{
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(DeligateBattleTest.class);
	}
	
	/**
	 * Construct the Unit Test
	 *
	 * @param name The name of the test
	 */
	public DeligateBattleTest(String name) 
	{
		// Hands the method name to TestBase so that each instance runs the one named test.
		super(name);
	}

	
	/**
	 * Runs before each test method, so every test starts with a new engine, an empty delegate
	 * cache, a test window and a freshly wired proxy.
	 */
	protected void setUp() throws ApplicationError, ValidationError
	{		
			// A new engine instance keeps objects from earlier tests out. The flush then drops any
			// delegates cached against the previous engine.
			MotEngine.newInstance();
			DeligateCacheManager.flush();
	
			setupConfigs();
			// Builds a test main window whose battle window config receives this test instance.
			// The proxy below needs this window, so the order matters.
			MainWindow.__createTestMainWindow(new TestBattleWindowConfig(this));
			// The proxy gets the existing window and this test as its client partner. Wrapping it
			// in a new ProxyStore is what later lets ProxyStore.getInstance return it, as
			// createMap relies on.
			new ProxyStore(new MotServerProxy(true, MainWindow.getExestingInstance(), this));
	}

	@Override
	protected void tearDown() throws Exception
	{
		// Lets TestBase tidy up first, then writes out whatever the logger collected during the
		// test.
		super.tearDown();
		Logger.flushLog();		
	}
	
	/**
	 * Builds the two-player map used by every test and registers the human race through the proxy.
	 * Humans become a user player and Bears a computer player, and each of three systems gets one
	 * planet. Registration goes through a server-side callback syncroniser and must leave exactly
	 * two player delegates in the cache, which the asserts confirm. Tests call this before
	 * touching any delegate or the serverProxy field.
	 */
	public void createMap() throws Exception
	{
		// Index 0 is the human race and index 1 the computer race. Both players are built with the
		// human race's options as the main race.
		String[] allRaces = new String[]{"Humans" , "Bears" };
		RaceOptions mainRace = OptionsFactory.getRaceOptions(allRaces[0]);
		userPlayer = newUserPlayer(allRaces[0], blueColor, null, mainRace);
		computerPlayer = newPlayer(allRaces[1], greenColor, mainRace, allRaces);

		//Set the window owner
		MainWindow.getExestingInstance().__setWindowOwner(allRaces[0]);
					
		// The coordinates put the three systems 50 units apart on the same row at y 100.
		systemOne  = newSolarSystem("SS1",100,100);
		planetOne = newPlanet("SS1-A", systemOne, userPlayer);

		systemTwo  = newSolarSystem("SS2", 200,100);
		planetTwo = newPlanet("SS2-A", systemTwo, computerPlayer);
		
		systemThree  = newSolarSystem("SS3",150,100);
		// SS3-A is created with no owner. The monster, controller and route-style tests fight over
		// this neutral system.
		planetThree = newPlanet("SS3-A", systemThree, null, 100, 0.9);
		
		// From here getOwner reports the computer player, while the window owner set just above is
		// the human race.
		owner = computerPlayer;
		
		//Get Server Proxy
		serverProxy = (MotServerProxy) ProxyStore.getInstance();
			
		//Register	
		CompletedServerCallbackSyncroniser syncroniser = new CompletedServerCallbackSyncroniser();
		// Registers the human race with the proxy. The wait call then processes the command
		// response, so the player delegates exist before they are read below.
		serverProxy.register(allRaces[0],true , syncroniser, null);
		syncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);
	
		//Check Registration
		userPlayerDelegate = ((UserPlayerDelegate)DeligateCacheManager.getPlayer(allRaces[0]));
		// The casts fix the delegate types: the human must come back as a UserPlayerDelegate and
		// the Bears as a ComputerPlayerDelegate, otherwise a ClassCastException fails the test.
		computerPlayerDelegate = ((ComputerPlayerDelegate)DeligateCacheManager.getPlayer(allRaces[1]));
		assertEquals("Player Human is correct",allRaces[0], userPlayerDelegate.getName());
		assertEquals("Player Bears is correct",allRaces[1], computerPlayerDelegate.getName());				
		// Exactly two players confirms that no stray player delegates survived from a previous
		// test.
		assertEquals("Have two players",2, DeligateCacheManager.getPlayers().length);
	}
		
	
	/**
	 * Walks one battle in which the computer's fighter attacks the human planet SS1-A. It checks
	 * that an attack order on the enemy's craft is refused and that the battle delegate matches
	 * the engine battle. It also checks that a cloaked move changes visibility and image, and that
	 * end-turn and attack commands advance the turn order and the weapon counters. A planet
	 * missile must appear as an automaton until it is spent. Finally, surrendering the craft must
	 * change its image.
	 */
	public void testComputerCraftAttackUserPlanet() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testComputerCraftAttackUserPlanet() *************************");
		

		//Setup map
		createMap();
		// War is declared before the crafts are made. The end turn below is expected to produce
		// the NewBattleEvent between these two players.
		MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
		// missile6 is passed both as the first argument and inside the array, and the battle
		// planet delegate later reports a missile6 quantity of 2.
		planetOne.setWeapons(new Weapons(missile6, new Weapon[]{missile6}));
		// The computer's craft is made first and becomes TestFighter1; the human's becomes
		// TestFighter2. The lookups and the name asserts below depend on that order.
		Craft craftOneA = newCraft(testFighterDesign,computerPlayer,systemOne);
		newCraft(testFighterDesign,userPlayer,systemOne);

		//Update Delegates
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS1");
		PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
		CraftDelegate craft = DeligateCacheManager.getCraft("TestFighter1");
		CraftDelegate craftoo = DeligateCacheManager.getCraft("TestFighter2");

		//Invalid attack
		try
		{
			// The registered client is the human and craft is the computer's fighter, so this
			// order must end in ValidationError. Reaching fail means the ownership check did not
			// throw.
			serverProxy.craftAttackCmd(craft,planet, new TestErrorHandler());
			serverProxy._processCommandResponse();
			fail("This does not belong to player 1");
		}
		catch(ValidationError e){}
		
		//Attack
		craftOneA.attack(planetOne);
		// The attack was ordered on the engine craft itself, outside the proxy's checks. This end
		// turn turns it into the battle that the event check below expects.
		serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// Waits on the end-turn callback before searching the recorded events for the new battle.
		completedClientCallbackSyncroniser.waitTillComplete();

		//Battle Started
		NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
		assertNotNull(ev);
		// The engine's active battle and the delegate fetched by the event's battle name must
		// agree on name and turn.
		Battle battle = MotEngine.instance.getBattles().getActiveBattle();
		BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
		assertEquals(battle.getName(),battleDeligate.getName());
		assertEquals(battle.getTurn(),battleDeligate.getTurn());
		// Index 0 is the computer's fighter on both sides: the delegate at index 0 carries craft's
		// name in the assert below.
		BattleCraft battleCraft = battle.getCrafts()[0];
		BattlePlanet battlePlanet = battle.getPlanet();
		
		
		//Display Battle
		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
		// The human delegate is made window owner before switching the window to this battle, so
		// the view checks that follow run from the human's side.
		MainWindow.getExestingInstance().toBattleWindow(battleDeligate);
		
		assertEquals(2,battleDeligate.getCrafts().length);
		BattleCraftDelegate battleCraftDelegate = battleDeligate.getCrafts()[0];
		BattleCraftDelegate battleCraftDelegateOO = battleDeligate.getCrafts()[1];

		assertEquals(craft.getName(),battleCraftDelegate.getName());
		assertTrue(battleDeligate.containsStartingPlayer(userPlayerDelegate));
		assertEquals("SS1", battleDeligate.getOrbit().getStellarObject());
		
		//Check battle View
		ImageObjectDelegate obj = battleDeligate.getDelegateCache().getObjectAt(battleCraft.getLocation(),false);
			
		// Looking up the craft's own engine location with the flag false returns the craft's
		// delegate. At the planet, further down, the same call returns the planet with true and
		// the missile with false.
		assertEquals(battleCraftDelegate.getName(),obj.getName());
		
		//Check Battle Craft
		assertSameLocation(battleCraft.getLocation(),battleCraftDelegate.getLocation());
		// Percentages are compared with a tolerance of 0.01 for shields and damage and exactly for
		// movement damage, psi damage and crew.
		assertEquals(battleCraft.getDirection(), battleCraftDelegate.getDirection());
		assertEquals(battleCraft.getHeight(), battleCraftDelegate.getImageSize().getY());
		assertEquals(battleCraft.getWidth(), battleCraftDelegate.getImageSize().getX());
		assertEquals(battleCraft.getShieldAsPercent(),battleCraftDelegate.getState().getShieldPercent(),0.01);
		assertEquals(battleCraft.getDamageAsPercent(),battleCraftDelegate.getState().getDamagePercent(),0.01);
		assertEquals(battleCraft.getMovementDamageAsPercent(),battleCraftDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(battleCraft.getPsiDamageAsPercent(),battleCraftDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(battleCraft.getCrewAsPercent(),battleCraftDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());
		assertEquals(craftOneA.getName(),battleCraftDelegate.getCraft().getName());
		assertEquals(battleDeligate.getName(),battleCraftDelegate.getBattleName());
		// The first weapon row must match the engine row in quantity, weapon and fired count.
		assertEquals(battleCraft.getWeapons()[0].getQty(),battleCraftDelegate.getWeapons()[0].getQty());
		assertEquals(battleCraft.getWeapons()[0].getWeapon(),battleCraftDelegate.getWeapons()[0].getWeapon());
		assertEquals(battleCraft.getWeapons()[0].getQtyFired(),battleCraftDelegate.getWeapons()[0].getQtyFired());
				
		//Check battle Planet
		BattlePlanetDelegate battlePlanetDelegate= battleDeligate.getPlanet();
		assertEquals("SS1-A",battlePlanetDelegate.getName());
		assertSameLocation(battlePlanet.getLocation(), battlePlanetDelegate.getLocation());
		// The planet shows its two missile6 launchers, none fired yet.
		assertEquals(missile6, battlePlanetDelegate.getWeapons()[0].getWeapon());
		assertEquals(2, battlePlanetDelegate.getWeapons()[0].getQty());
		assertEquals(0, battlePlanetDelegate.getWeapons()[0].getQtyFired());
		// Before any cloak the craft is visible and uses the plain green hull image.
		assertTrue(battleCraftDelegate.isVisible());
		assertEquals("images/crafts/hull_flyer_green.png",battleCraftDelegate.getImage());
	
		
		//CraftA move and cloak
		battleCraft.setMoveRemaining(1.0);
		battleCraft.rechargeShields();
		battleCraft.setLocation(new Location(900,500));
		battleCraft.setDirection(270);
		// The craft's shield set is replaced by a cloak. After the turn the delegate reports the
		// craft as invisible and switches to the cloaked image.
		craftOneA.setShields(new Shields(cloak150Shield));
		battleCraft.setShieldPower(0,battleCraft.getShields()[0].getPower()*0.9);
		battleCraft.getCraft().setDamage(battleCraft.getCraft().getMaxDamage()*0.2);
		battleCraft.setMovementDamage((int)(battleCraft.getSpeed(false)*0.7));
		battleCraft.setPsiDamage(30); 
		battleCraft.setCrew((int)(battleCraft.getCraft().getHull().getCrew()*0.8));
		// Events are cleared before the move so that the move event found below belongs to this
		// move.
		clearEvents2();
		// The move covers 20 units, from x 900 to 880, keeping direction 270. endTurn then closes
		// the craft's turn, and _processQueuedEvents hands the queued engine events to the
		// delegates.
		battleCraft.moveTo(new LocationAndDirection(880,500,270));
		battleCraft.endTurn();
		serverProxy._processQueuedEvents();
		
		
		//Check computer craft move and cloak
		assertTrue(battleCraftDelegate.isSelectableBy(computerPlayerDelegate));
		// Only the computer delegate may select or owns this craft, even though the human is the
		// window owner.
		assertFalse(battleCraftDelegate.isSelectableBy(userPlayerDelegate));
		assertTrue(battleCraftDelegate.isOwnedBy(computerPlayerDelegate));
		assertFalse(battleCraftDelegate.isOwnedBy(userPlayerDelegate));
		assertLocationCoords(880,500,battleCraftDelegate.getLocation());
		assertEquals(270, battleCraftDelegate.getDirection());
		assertEquals(battleCraft.getHeight(), battleCraftDelegate.getImageSize().getY());
		assertEquals(battleCraft.getWidth(), battleCraftDelegate.getImageSize().getX());
		// The expected values match the fractions set above. Psi damage shows 0.6 for the 30
		// points set.
		assertEquals(0.9, battleCraftDelegate.getState().getShieldPercent(),0.01);
		assertEquals(0.2, battleCraftDelegate.getState().getDamagePercent(),0.01);
		assertEquals(0.7, battleCraftDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(0.6, battleCraftDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(0.8, battleCraftDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());
		assertEquals(craftOneA.getName(),battleCraftDelegate.getCraft().getName());
		assertEquals(battleDeligate.getName(),battleCraftDelegate.getBattleName());
		// After endTurn the craft's single mass driver shows as already fired.
		assertEquals(1, battleCraftDelegate.getWeapons()[0].getQty());
		assertEquals(massDriver1, battleCraftDelegate.getWeapons()[0].getWeapon());
		assertEquals(1, battleCraftDelegate.getWeapons()[0].getQtyFired());
	    // With the cloak on, the human's view reports the craft not visible and shows the cloaked
	    // green image.
	    assertFalse(battleCraftDelegate.isVisible());
		assertEquals("images/crafts/hull_flyer_cloaked_green.png",battleCraftDelegate.getImage());

		
		//Check computer craft move event
		BattleCraftMoveEvent craftMoveEvent = (BattleCraftMoveEvent)findLastEvent(BattleCraftMoveEvent.class);
		assertEquals(battleCraft.getName(),craftMoveEvent.getName());
				
		// With the computer craft done, the human's fighter is next in the turn order.
		assertEquals(battleCraftDelegateOO, battleDeligate.getNextObjectToMove());
		
		
		//End turn of the second craft (discharges weapons)
		Logger.logDebug("");Logger.logDebug("battleEndTurnCmd - BattleCraft2 dischares weapons");Logger.logDebug("");
		// Before its end turn the human fighter holds one unfired mass driver.
		assertEquals(1, battleCraftDelegateOO.getWeapons()[0].getQty());
		assertEquals(massDriver1, battleCraftDelegateOO.getWeapons()[0].getWeapon());
		assertEquals(0, battleCraftDelegateOO.getWeapons()[0].getQtyFired());
		// Ending the human fighter's turn with both flags true marks its mass driver as fired and
		// passes the turn to the planet.
		serverProxy.battleEndTurnCmd(battleDeligate,battleCraftDelegateOO, true,true, null, -1, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Charked dischared weapons
		assertEquals(1, battleCraftDelegateOO.getWeapons()[0].getQty());
		assertEquals(massDriver1,battleCraftDelegateOO.getWeapons()[0].getWeapon());
		assertEquals(1, battleCraftDelegateOO.getWeapons()[0].getQtyFired());
		assertEquals(battlePlanetDelegate, battleDeligate.getNextObjectToMove());

		assertEquals(missile6, battlePlanetDelegate.getWeapons()[0].getWeapon());
		assertEquals(0, battlePlanetDelegate.getWeapons()[0].getQtyFired());
		assertEquals(2, battlePlanetDelegate.getWeapons()[0].getQty());

		Logger.logDebug("");Logger.logDebug("battleAttackCmd - Planet fires missiles a computer craft");Logger.logDebug("");

		//Call attack
		craftOneA.setShields(null);
		battleCraft.setLocation(new Location(250,500));
		battleCraft.setDirection(270);
		// The planet fires one missile6 at the craft. This does not hit at once: it creates a
		// Missiles automaton, as the launch event and the automaton lists below show.
		serverProxy.battleAttackCmd(battleDeligate,battlePlanetDelegate, battleCraftDelegate, false,false,false, null, missile6,1, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Check for missiles
		BattleMissileLaunchEvent missileEvent = (BattleMissileLaunchEvent)findLastEvent(BattleMissileLaunchEvent.class);
		assertNotNull(missileEvent);
		// The engine and the delegate each hold exactly one automaton, this missile. They must
		// agree on name, location and direction.
		Missiles missile = (Missiles)battle.getAutomatons()[0];
		BattleAutomatonDelegate[] battleAutomatonDelegates = battleDeligate.getAutomatons();
		MissilesDelegate missileDelegate = (MissilesDelegate)battleAutomatonDelegates[0];

		assertEquals(1, battleAutomatonDelegates.length);
		assertEquals(1, battleDeligate.getAutomatons().length);
		assertEquals(missile.getName(),missileDelegate.getName());
		assertSameLocation(missile.getLocation(),missileDelegate.getLocation());
		assertEquals(missile.getDirection(), missileDelegate.getDirection());
		
		//Check Planet fires missiles
		assertEquals(missile6, battlePlanetDelegate.getWeapons()[0].getWeapon());
		assertEquals(2, battlePlanetDelegate.getWeapons()[0].getQty());
		// Firing one missile counts one of the planet's two launchers as fired.
		assertEquals(1, battlePlanetDelegate.getWeapons()[0].getQtyFired());

		// At the planet's location the flag decides which object is returned: true gives the
		// planet itself, false gives the newly launched missile sitting at the same spot.
		ImageObjectDelegate missileObj = battleDeligate.getDelegateCache().getObjectAt(battlePlanet.getLocation(),true);
		assertEquals(battlePlanetDelegate.getName(),missileObj.getName());
		missileObj = battleDeligate.getDelegateCache().getObjectAt(battlePlanet.getLocation(),false);
		assertEquals(missileDelegate.getName(),missileObj.getName());

		
		Logger.logDebug("");Logger.logDebug("battleEndTurnCmd - Planet dischares weapons");	Logger.logDebug("");
		
		//Call endturn - missiles must move
		clearEvents2();
		// Clearing first means the events found below come from this end turn. Ending the planet's
		// turn, the last object, closes turn 1: the missile moves, a new turn starts and the
		// weapons are recharged.
		serverProxy.battleEndTurnCmd(battleDeligate,battlePlanetDelegate, true,true, null, -1, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		completedClientCallbackSyncroniser.waitTillComplete();
		serverProxy._processQueuedEvents();
		
		//New turn - missiles moved and craft damaged
		BattleNewTurnEvent newTurnEvent = (BattleNewTurnEvent)findLastEvent(BattleNewTurnEvent.class);
		// The state carried by the new turn event says turn 2, and the human fighter is first to
		// move again.
		assertEquals(2, ((BattleStateVO)newTurnEvent.getType(BattleStateVO.class)).getTurn());
		assertEquals(battleCraftDelegateOO, battleDeligate.getNextObjectToMove());

		//Planet weapons recharged
		assertEquals(missile6, battlePlanetDelegate.getWeapons()[0].getWeapon());
		assertEquals(2, battlePlanetDelegate.getWeapons()[0].getQty());
		assertEquals(0, battlePlanetDelegate.getWeapons()[0].getQtyFired());
		
		//Second craft weapons recharged
		assertEquals(massDriver1, battleCraftDelegateOO.getWeapons()[0].getWeapon());
		assertEquals(1, battleCraftDelegateOO.getWeapons()[0].getQty());
		assertEquals(0, battleCraftDelegateOO.getWeapons()[0].getQtyFired());

		//Missile hit craft
		BattleMissileMoveEvent missileMove = (BattleMissileMoveEvent)findLastEvent(BattleMissileMoveEvent.class);
		// The last missile move event names this missile, which ties the later damage on the craft
		// to it.
		assertEquals(missile.getName(), missileMove.getMissile());

		//Craft one is damaged
		assertSameLocation(battleCraft.getLocation(),battleCraftDelegate.getLocation());
		assertEquals(battleCraft.getDirection(), battleCraftDelegate.getDirection());
		assertEquals(battleCraft.getHeight(), battleCraftDelegate.getImageSize().getY());
		assertEquals(battleCraft.getWidth(), battleCraftDelegate.getImageSize().getX());
		// Move remaining on the engine and the delegate's percentage must match exactly, with no
		// tolerance.
		assertEquals(battleCraft.getMoveRemaining(), battleCraftDelegate.getMoveRemainingAsPercent());
		assertEquals(battleCraft.getShieldAsPercent(),battleCraftDelegate.getState().getShieldPercent(),0.01);
		assertEquals(battleCraft.getDamageAsPercent(),battleCraftDelegate.getState().getDamagePercent(),0.01);
		assertEquals(battleCraft.getMovementDamageAsPercent(),battleCraftDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(battleCraft.getPsiDamageAsPercent(),battleCraftDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(battleCraft.getCrewAsPercent(),battleCraftDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());
		assertEquals(craftOneA.getName(),battleCraftDelegate.getCraft().getName());
		assertEquals(battleDeligate.getName(),battleCraftDelegate.getBattleName());
		assertEquals(1,battleCraftDelegate.getWeapons().length);
		assertEquals(0, battleCraftDelegate.getWeapons()[0].getQtyFired());
		
		//Planet state
		assertSameLocation(battlePlanet.getLocation(), battlePlanetDelegate.getLocation());
		assertEquals(battlePlanet.getDirection(), battlePlanetDelegate.getDirection());
		assertEquals(battlePlanet.getShieldAsPercent(),battlePlanetDelegate.getState().getShieldPercent(),0.01);
		assertEquals(battlePlanet.getDamageAsPercent(),battlePlanetDelegate.getState().getDamagePercent(),0.01);
		assertEquals(battlePlanet.getMovementDamageAsPercent(),battlePlanetDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(battlePlanet.getPsiDamageAsPercent(),battlePlanetDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(battlePlanet.getCrewAsPercent(),battlePlanetDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battlePlanet.getDirection(),battlePlanetDelegate.getDirection());
		assertEquals(battleDeligate.getName(),battlePlanetDelegate.getBattleName());
		assertEquals(1, battlePlanetDelegate.getWeapons().length);
		assertEquals(0, battlePlanetDelegate.getWeapons()[0].getQtyFired());

		
		//Missiles changes position
		assertEquals(missile.getName(),missileDelegate.getName());
		assertSameLocation(missile.getLocation(),missileDelegate.getLocation());

		assertEquals(missile6, battlePlanetDelegate.getWeapons()[0].getWeapon());
		assertEquals(2, battlePlanetDelegate.getWeapons()[0].getQty());
		assertEquals(0, battlePlanetDelegate.getWeapons()[0].getQtyFired());

		// After the hit the missile drops out of the automaton list, so getAutomatons returns null
		// rather than an empty array. The cache still finds the missile by name, with a destroyed
		// state.
		assertNull(battleDeligate.getDelegateCache().getAutomatons());
		assertEquals(true, ((MissilesDelegate) battleDeligate.getDelegateCache().getBattleAutomaton(missileDelegate.getName())).getState().isDestroyed());
		
		//Surrender
		battleCraft.surrender(userPlayer, true);
		// The craft was surrendered to the human on the engine. Once queued events are pumped, its
		// delegate image switches from the green hull to the blue one.
		serverProxy._processQueuedEvents();
		assertEquals("images/crafts/hull_flyer_blue.png",battleCraftDelegate.getImage());
		

	}
	
	/**
	 * Pits a computer fighter with ten fusion beams against the human planet. The craft first
	 * destroys one of the planet's two missile launchers. After the planet's own end turn it fires
	 * again, and the planet is left with no weapons. Fire event texts, fired counters and turn
	 * order are checked at each step.
	 */
	public void testComputerCraftDamageUserPlanet() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testComputerCraftDamageUserPlanet() *************************");
		

		//Setup map
		createMap();
		MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
		planetOne.setWeapons(new Weapons(missile6, new Weapon[]{missile6}));
		// Ten fusionBeam4 entries in one design; the delegate later reports them as a single
		// weapon row with quantity 10.
		Craft craftOneA = newCraft(new CraftDesign("TestFighter",flyer100,fusion40Engine,energy20Shield,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4),computerPlayer,systemOne);
		newCraft(testFighterDesign,userPlayer,systemOne);

		//Update Delegates
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS1");
		PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
		CraftDelegate craft = DeligateCacheManager.getCraft("TestFighter1");
		CraftDelegate craftoo = DeligateCacheManager.getCraft("TestFighter2");

		
		//Attack
		craftOneA.attack(planetOne);
		serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();

		//Battle Started
		NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
		assertNotNull(ev);
		Battle battle = MotEngine.instance.getBattles().getActiveBattle();
		BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
		BattleCraft battleCraft = battle.getCrafts()[0];
		BattleCraft battleCraftOO = battle.getCrafts()[1];
		BattlePlanet battlePlanet = battle.getPlanet();
		
		//Display Battle
		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
		MainWindow.getExestingInstance().toBattleWindow(battleDeligate);
		
		// Both crafts are checked by name into a two-slot array. The variables below then read the
		// same delegates again by index.
		BattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[2], "TestFighter1", "TestFighter2");
		BattleCraftDelegate battleCraftDelegate = battleDeligate.getCrafts()[0];
		BattleCraftDelegate battleCraftDelegateOO = battleDeligate.getCrafts()[1];
		BattlePlanetDelegate battlePlanetDelegate= battleDeligate.getPlanet();


		Logger.logDebug("");Logger.logDebug("Computer craft attacks user planet and damages it");	Logger.logDebug("");
	
		//Check planet has missiles
		assertEquals(missile6, battlePlanetDelegate.getWeapons()[0].getWeapon());
		assertEquals(0, battlePlanetDelegate.getWeapons()[0].getQtyFired());
		assertEquals(2, battlePlanetDelegate.getWeapons()[0].getQty());
		
		//Move craft in range of weapons
		battleCraftOO.setLocation(new Location(900,500));
		battleCraft.setLocation(new Location(200,500));
		battleCraft.setDirection(270);
		battleCraft.setMoveRemaining(1.0);
		battleCraft.rechargeWeapons();
		
		//End turn of the second craft
		serverProxy.battleEndTurnCmd(battleDeligate,battleCraftDelegateOO, true,true,null, -1, completedClientCallbackSyncroniser, null);
		// Ending the human craft's turn lets the engine play the computer craft, which fires all
		// ten beams. The last fire event's text says a weapon was destroyed.
		serverProxy._processCommandResponse();
		
		//Should have fired and destroyed a missile
		assertEquals("Weaponsx1.0 destroyed",((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getTargetDescription());
		// The computer craft shows 10 of 10 beams fired, and the human craft its one mass driver.
		assertEquals(fusionBeam4,battleCraftDelegate.getWeapons()[0].getWeapon());
		assertEquals(10, battleCraftDelegate.getWeapons()[0].getQty());
		assertEquals(10, battleCraftDelegate.getWeapons()[0].getQtyFired());
		assertEquals(massDriver1,battleCraftDelegateOO.getWeapons()[0].getWeapon());
		assertEquals(1, battleCraftDelegateOO.getWeapons()[0].getQty());
		assertEquals(1, battleCraftDelegateOO.getWeapons()[0].getQtyFired());
		// Both crafts are done, so the planet moves next.
		assertEquals(battlePlanetDelegate, battleDeligate.getNextObjectToMove());

		//Planet weapons not used
		assertEquals(missile6, battlePlanetDelegate.getWeapons()[0].getWeapon());
		assertEquals(0, battlePlanetDelegate.getWeapons()[0].getQtyFired());
		// One missile launcher of the original two remains, unfired.
		assertEquals(1, battlePlanetDelegate.getWeapons()[0].getQty());
		
		Logger.logDebug("");Logger.logDebug("Computer craft attacks user planet and destroys it");	Logger.logDebug("");
		
		// The computer craft is recharged again before the planet ends its turn, and the following
		// fire event shows it firing once more.
		battleCraft.setMoveRemaining(1.0);
		battleCraft.rechargeWeapons();
		clearEvents2();
		serverProxy.battleEndTurnCmd(battleDeligate,battlePlanetDelegate, true,true,null, -1, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Check fired the single missile 
		assertNotNull(((BattleNewTurnEvent)findLastEvent(BattleNewTurnEvent.class)));
		// The description text is compared as an exact string, so any change to how fire results
		// are worded breaks this check.
		assertEquals("32.6 [Population 0.26 killed ]",((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getTargetDescription());

		
		//Check Firing
		assertEquals(fusionBeam4,battleCraftDelegate.getWeapons()[0].getWeapon());
		assertEquals(10, battleCraftDelegate.getWeapons()[0].getQty());
		assertEquals(0, battleCraftDelegate.getWeapons()[0].getQtyFired());
		assertEquals(massDriver1,battleCraftDelegateOO.getWeapons()[0].getWeapon());
		assertEquals(1, battleCraftDelegateOO.getWeapons()[0].getQty());
		assertEquals(0, battleCraftDelegateOO.getWeapons()[0].getQtyFired());
		// After the new turn the counters are back at 0, the human craft leads the turn order, and
		// the planet's weapon array is null, which assertSameArray accepts against null.
		assertEquals(battleCraftDelegateOO, battleDeligate.getNextObjectToMove());
		
		//Check missile is gone
		assertSameArray(null, battlePlanetDelegate.getWeapons());
		
	}
	
	
	/**
	 * Checks that a computer craft at SS1 blockades both human planets there, and that losing a
	 * fully automated battle lifts the blockade. The end event's planet states, the winner flag
	 * and the destroyed craft list are compared first, then the planet delegates themselves.
	 */
	public void testWinningBattleEndsBlockade() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testWinningBattleEndsBlockade() *************************");
		
		//Setup map
		createMap();
		// A second human planet in the same system, used to show that the blockade also covers
		// SS1-B and not only the attacked planet.
		Planet planetOneB = newPlanet("SS1-B", systemOne, userPlayer);
		MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
		planetOne.setWeapons(new Weapons(missile6, new Weapon[]{missile6}));
		// The craft is placed at planetOne and given a move order to planetTwo's orbit. The
		// blockade checks below still find both SS1 planets blockaded.
		Craft craftOneA = newCraft(testFighterDesign,computerPlayer,planetOne);
		craftOneA.moveTo(new Orbit(planetTwo));
		planetOne.flushBlockadeCache();

		//Get Delegates
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS1");
		PlanetDelegate planetDelegateOne = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate planetDelegateTwo = DeligateCacheManager.getPlanet("SS1-B");
		DeligateCacheManager.getCraft("TestFighter1");
		
		
		//In orbital blockade
		assertTechnologyPairInArray(missile6, missile6, planetDelegateOne.getWeapons().getWeapons());
		// The delegate lists the planet's weapons as a missile6 pair matching the engine planet,
		// and both planets are blockaded on both sides.
		assertEquals(true,planetOne.isBlockaded());
		assertEquals(true,planetOneB.isBlockaded());
		assertEquals(true, planetDelegateOne.isBlockaded());
		assertEquals(true, planetDelegateTwo.isBlockaded());
		
		//Attack
		craftOneA.attack(planetOne);
		serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		completedClientCallbackSyncroniser.waitTillComplete();

		//Battle started
		NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
		assertNotNull(ev);
		Battle battle = MotEngine.instance.getBattles().getActiveBattle();
		BattleDelegate battleDelegate = DeligateCacheManager.getBattle(ev.getBattle().getName());
		
		//Fully Autmate Battle
		serverProxy.battleAutomateCmd(battleDelegate, completedClientCallbackSyncroniser, null);
		// Automating plays the battle to its end in one command. The wait below comes before the
		// end event is searched.
		serverProxy._processCommandResponse();
		completedClientCallbackSyncroniser.waitTillComplete();

		//Check Battle Participants
		assertTrue(battleDelegate.hasEnded());
		BattleEndEvent endEvent = (BattleEndEvent)findLastEvent(BattleEndEvent.class);

		//No blockade, battle won
		assertEquals(false,((PlanetVO)endEvent.getState(planetDelegateOne.getName())).isBlockaded());
		// The end event carries a state per planet, looked up by planet name and cast to PlanetVO.
		// Both SS1 planets report no blockade.
		assertEquals(false,((PlanetVO)endEvent.getState(planetDelegateTwo.getName())).isBlockaded());
		// The human wins, and the computer's craft must appear in the end event's destroyed list.
		assertEquals(true,battleDelegate.isWinner(userPlayerDelegate));
		assertNameIn(craftOneA.getName(), endEvent.getCraftDestroyd());

		//No more blocade
		assertEquals(false,planetDelegateOne.isBlockaded());
		assertEquals(false,planetDelegateTwo.isBlockaded());			
		

	}
	
	
/**
 * Computer craft attacks user planet and destroys its weapons.
 * @throws Exception
 */
public void testComputerCraftDamageUserPlanet2() throws Exception
{
	// Two computer fusion fighters face the human planet, which has one missile launcher and one
	// energy shield. The human's only craft is disabled with zero crew. So once the planet ends
	// its turn, the computer's fire ends the battle within that same command.
	Logger.logDebug("*******************************  DeligateTest.testComputerCraftDamageUserPlanet2() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
	// new Weapons(missile6) on its own gives a single launcher; the planet delegate reports
	// quantity 1 below.
	planetOne.setWeapons(new Weapons(missile6));
	planetOne.setShields(new Shields(energy10Shield));
	// Six fusionBeam4 entries in one design; the delegate reports them as one row of quantity 6.
	CraftDesign design = new CraftDesign("FusionFighter",flyer100,fusion40Engine,energy20Shield,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4);
	Craft craftOneA = newCraft(design,computerPlayer,systemOne);
	Craft craftOneB = newCraft(design,computerPlayer,systemOne);
	newCraft(testFighterDesign,userPlayer,systemOne);

	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	
	//Attack
	craftOneA.attack(planetOne);
	craftOneB.attack(planetOne);
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	assertNotNull(ev);
	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	// The engine crafts are checked by name and read back by index: FusionFighter1,
	// FusionFighter2, then the human's TestFighter1.
	BattleCraft[] battleCrafts = assertObjectNames(battle.getCrafts(), new BattleCraft[3], "FusionFighter1", "FusionFighter2", "TestFighter1");
	BattleCraft battleCraft = battleCrafts[0];
	BattleCraft battleCraftOO = battleCrafts[1];
	BattleCraft battleCraftOOO = battleCrafts[2];
	BattlePlanet battlePlanet = battle.getPlanet();
	
	//Display Battle
	MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
	MainWindow.getExestingInstance().toBattleWindow(battleDeligate);

	BattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[3], "FusionFighter1", "FusionFighter2", "TestFighter1");
	BattleCraftDelegate battleCraftDelegate = battleDeligate.getCrafts()[0];
	BattleCraftDelegate battleCraftDelegateOO = battleDeligate.getCrafts()[1];
	BattleCraftDelegate battleCraftDelegateOOO = battleDeligate.getCrafts()[2];
	BattlePlanetDelegate battlePlanetDelegate= battleDeligate.getPlanet();

	
	//Drop crew on third craft (user)
	battleCraftOOO.dischargeWeapons();
	// The human craft is made inert: weapons discharged, no move left, zero crew, and moved to
	// 100,100. With no crew, isOperating turns false.
	battleCraftOOO.setMoveRemaining(0.0);
	battleCraftOOO.setCrew(0);
	battleCraftOOO.setLocation(new Location(100,100));
	assertEquals(false, battleCraftOOO.isOperating());
	// These changes were made directly on the engine. They are sent to the human as state update
	// events and pumped into the delegates before the events are cleared.
	battle.sendStateUpdateEvents(userPlayer,true,false,false);
	serverProxy._processQueuedEvents();
	clearEvents2();

	
	Logger.logDebug("");Logger.logDebug("Computer craft attacks user planet and destroys it");	Logger.logDebug("");
	// With the human craft out of action, the planet moves next, holding one unfired missile6.
	assertEquals(battlePlanetDelegate, battleDeligate.getNextObjectToMove());
	assertEquals(missile6, battlePlanetDelegate.getWeapons()[0].getWeapon());
	assertEquals(0, battlePlanetDelegate.getWeapons()[0].getQtyFired());
	assertEquals(1, battlePlanetDelegate.getWeapons()[0].getQty());
	
	//Move craft in range of weapons and attack
	battleCraft.setLocation(new Location(200,500));
	battleCraft.setDirection(270);
	battleCraft.setMoveRemaining(1.0);
	battleCraft.rechargeWeapons();
	// Ending the planet's turn hands play to the computer crafts. Their fire produces a weapon
	// fire event and a battle end event for this battle.
	serverProxy.battleEndTurnCmd(battleDeligate,battlePlanetDelegate, true,true,null, -1, completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();
	
	//Should have fired and the battle ended
	assertEquals("Shieldsx0 destroyed",((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getTargetDescription());
	assertEquals(battle.getName(),((BattleEndEvent)findLastEvent(BattleEndEvent.class)).getBattle());

	//Check Firing
	assertEquals(fusionBeam4,battleCraftDelegate.getWeapons()[0].getWeapon());
	assertEquals(6, battleCraftDelegate.getWeapons()[0].getQty());
	assertEquals(6, battleCraftDelegate.getWeapons()[0].getQtyFired());
	// After the battle ends no object is left to move, so the delegate returns null.
	assertNull(battleDeligate.getNextObjectToMove());

	//Check missile is gone
	assertNull(battlePlanetDelegate.getWeapons());
	assertTrue(battle.hasEnded());
	// On the engine the planet has no weapons left but still one shield.
	assertEquals(0,planetOne.getWeapons().getQuantity());
	assertEquals(1,planetOne.getShields().getQuantity());

}
	
	
	
	/**
	 * User craft attacks computer craft and planet.
	 * @throws Exception
	 */
	public void testUserCraftAttackComputerPlanetAndComputerCraft() throws Exception
	{
		// Exercises movement and attack commands from the human's side. It covers a composed
		// turn-move-turn; a move that shoots down an incoming missile; a move cut short by a
		// missile hit; and a move toward a target craft. It then attacks with a single missile,
		// with every mass driver, and with engine-chosen weapons until the target is destroyed. It
		// ends with attacks on the planet.
		Logger.logDebug("*******************************  DeligateTest.testUserCraftAttackComputerPlanetAndComputerCraft() *************************");
		
		//Setup map
		createMap();
		MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
		// The computer's planet SS2-A gets a single mass driver.
		planetTwo.setWeapons(new Weapons(massDriver1));
		
		//Create crafts
		StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS2");
		PlanetDelegate planet = DeligateCacheManager.getPlanet("SS2-A");
		// The attacker mixes a missile, an anti-missile beam, two mass drivers and a tactical
		// station. Its delegate later lists weapon rows for the mass drivers, the missile and the
		// beam, in that order.
		CraftDesign attacker = new CraftDesign("TestAttacker1",flyer100,fusion400Engine,energy20Shield,missile6,antiMissileBeam,massDriver1,massDriver1,tacticalStation);
		newCraft(attacker,userPlayer,systemTwo);
		// Design names get a number appended, so these crafts come back as TestAttacker11 and
		// TestFighter21.
		newCraft(new CraftDesign("TestFighter2",flyer30,fusion25Engine,massDriver1,missile6),computerPlayer,systemTwo);
		

		//Get Delegates
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		CraftDelegate craft = DeligateCacheManager.getCraft("TestAttacker11");
		CraftDelegate craftOO = DeligateCacheManager.getCraft("TestFighter21");

		// Here the attack is ordered through the proxy with the human's own craft, so it is
		// accepted.
		serverProxy.craftAttackCmd(craft,planet,null);
		serverProxy._processCommandResponse();
		
		//Attack
		serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();

		//Battle Started
		NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
		assertNotNull(ev);
		Battle battle = MotEngine.instance.getBattles().getActiveBattle();
		BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
		
		assertEquals(battle.getName(),battleDeligate.getName());
		assertEquals(battle.getTurn(),battleDeligate.getTurn());
		
		BattleCraft[] battleCrafts = battle.getCrafts();
		BattleCraft battleCraft = battleCrafts[0];
		BattleCraft battleCraftOO = battleCrafts[1];
		BattlePlanet battlePlanet = battle.getPlanet();

		BattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[2], "TestAttacker11", "TestFighter21");
		BattleCraftDelegate battleCraftDelegate = battleCraftDelegates[0];
		BattleCraftDelegate battleCraftDelegateOO = battleCraftDelegates[1];
		BattlePlanetDelegate battlePlanetDelegate= battleDeligate.getPlanet();

		//Display Battle
		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
		MainWindow.getExestingInstance().toBattleWindow(battleDeligate);


		// The two crafts sit 700 units apart on one row, facing each other. The speed asserts fix
		// the numbers that the move checks rely on: 333 for the attacker and 100 for the fighter.
		battleCraft.setLocation(new Location(900,500));
		battleCraft.setDirection(270);
		battleCraftOO.setLocation(new Location(200,500));
		battleCraftOO.setDirection(90);
		assertEquals(333, battleCraft.getSpeed());
		assertEquals(100, battleCraftOO.getSpeed());
		clearEvents2();
		
		assertEquals(battleCraftDelegate, battleDeligate.getNextObjectToMove());
		
		
		Logger.logDebug("");Logger.logDebug("battleCraftMoveToCmd works - Can move craft with no target targe");Logger.logDebug("");

		//Set Movement Damage
		battleCraft.setMoveRemaining(1.0);
		battleCraft.rechargeShields();
		battleCraft.setShieldPower(0, battleCraft.getShields()[0].getPower()*0.9);
		battleCraft.getCraft().setDamage(battleCraft.getCraft().getMaxDamage()*0.2);
		battleCraft.setMovementDamage((int)(battleCraft.getSpeed(false)*0.7));
		battleCraft.setPsiDamage(1);
		battleCraft.setCrew((int)(battleCraft.getCraft().getHull().getCrew()*0.8));



		// Moving from 900,500 to 850,450 and ending at 270 is broken into three movements: a turn
		// to 315, the shift, then a turn toward the final heading. Their move shares of about
		// 0.13, 0.75 and 0.13 add up to roughly 1.0, so the move remaining is 0.0 afterwards.
		serverProxy.battleCraftMoveToCmd(battleDeligate,battleCraftDelegate, new LocationAndDirection(850,450,270), null, false,false, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Check Composed Move Event		
		BattleCraftMoveEvent moveEvent = (BattleCraftMoveEvent)findLastEvent(BattleCraftMoveEvent.class);
		
		//Turn towards destination
		assertEquals(315,((ObjectTurn)moveEvent.getMovements()[0]).getTo());
		assertEquals(0.13,((ObjectTurn)moveEvent.getMovements()[0]).getMovePercent(),0.1);
		
		//Check movement event
		assertLocationCoords(900,500, ((ObjectShift)moveEvent.getMovements()[1]).getOrigin());
		assertLocationCoords(850,450, ((ObjectShift)moveEvent.getMovements()[1]).getDestination());
		assertEquals(0.75, ((ObjectShift)moveEvent.getMovements()[1]).getMovePercent(),0.1);

		//Turn towards final direction
		assertEquals(272,((ObjectTurn)moveEvent.getMovements()[2]).getTo());
		assertEquals(0.13,((ObjectTurn)moveEvent.getMovements()[2]).getMovePercent(),0.1);
		
		
		//Check Composed Move
		assertLocationCoords(850,450, battleCraftDelegate.getLocation());
		assertEquals(272, battleCraftDelegate.getDirection());
		assertEquals(0.0, battleCraftDelegate.getMoveRemainingAsPercent());
		assertEquals(battleCraft.getHeight(), battleCraftDelegate.getImageSize().getY());
		assertEquals(battleCraft.getWidth(), battleCraftDelegate.getImageSize().getX());
		assertEquals(battleCraft.getShieldAsPercent(),battleCraftDelegate.getState().getShieldPercent(),0.01);
		assertEquals(battleCraft.getDamageAsPercent(),battleCraftDelegate.getState().getDamagePercent(),0.01);
		assertEquals(battleCraft.getMovementDamageAsPercent(),battleCraftDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(battleCraft.getPsiDamageAsPercent(),battleCraftDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(battleCraft.getCrewAsPercent(),battleCraftDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());
		assertEquals(battleDeligate.getName(),battleCraftDelegate.getBattleName());

		
		
		Logger.logDebug("");Logger.logDebug("battleCraftMoveToCmd works - Craft moves and fires missile defence");Logger.logDebug("");

		//Move to launch missiles			
		battleCraft.setMoveRemaining(1.0);
		battleCraft.setLocation(new Location(400,500));
		battleCraft.setDirection(270);
		battleCraft.getCraft().setDamage(0);
		battleCraftOO.fireWeapon(battleCraft, battleCraftOO.getWeapon(missile6), 1);
		serverProxy._processQueuedEvents();
		Missiles missiles = (Missiles)battle.getAutomatons()[0];
		MissilesDelegate missileDelegate = (MissilesDelegate)battleDeligate.getAutomatons()[0];
		assertEquals(battleCraft, missiles.getTarget());
		
		//Clear & Move to new destination & defence against missile			
		clearEvents2();
		// The move toward 200,500 names the enemy craft as target with both flags true. On the way
		// the anti-missile beam destroys the missile, as the fire event's target, source and
		// weapon show.
		serverProxy.battleCraftMoveToCmd(battleDeligate,battleCraftDelegate, new LocationAndDirection(200,500,270), battleCraftDelegateOO, true, true, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//missile died
		assertEquals(true,missiles.isDestroyed());
		assertEquals(missiles.getName(),((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getTarget());
		assertEquals(battleCraft.getName(),((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getSource());
		assertEquals(antiMissileBeam, ((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getWeaponTechnology());
		
		//Check moved forwards
		assertLocationCoords(300,500, battleCraftDelegate.getLocation());
		// The attacker reaches 300,500, short of the requested 200,500, and has essentially no
		// move left.
		assertEquals(270, battleCraftDelegate.getDirection());
		assertEquals(0.0, battleCraftDelegate.getMoveRemainingAsPercent(),0.1);
		assertEquals(battleCraft.getHeight(), battleCraftDelegate.getImageSize().getY());
		assertEquals(battleCraft.getWidth(), battleCraftDelegate.getImageSize().getX());
		assertEquals(battleCraft.getShieldAsPercent(),battleCraftDelegate.getState().getShieldPercent(),0.01);
		assertEquals(battleCraft.getDamageAsPercent(),battleCraftDelegate.getState().getDamagePercent(),0.01);
		assertEquals(battleCraft.getMovementDamageAsPercent(),battleCraftDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(battleCraft.getPsiDamageAsPercent(),battleCraftDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(battleCraft.getCrewAsPercent(),battleCraftDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());


		
		Logger.logDebug("");Logger.logDebug("battleCraftMoveToCmd works - Craft stops on missile attack");Logger.logDebug("");

		//Move to launch missiles			
		battleCraft.setMoveRemaining(1.0);
		battleCraft.setLocation(new Location(400,500));
		battleCraft.setDirection(270);
		battleCraft.getCraft().setDamage(0);
		battleCraftOO.rechargeWeapons();
		battleCraftOO.fireWeapon(battleCraft, battleCraftOO.getWeapon(missile6), 1);
		serverProxy._processQueuedEvents();
		missiles = (Missiles)battle.getAutomatons()[0];
		missileDelegate = (MissilesDelegate)battleDeligate.getAutomatons()[0];
		assertEquals(battleCraft, missiles.getTarget());
		
		//Clear & Move to new destination & defence against missile			
		clearEvents2();
		serverProxy.battleCraftMoveToCmd(battleDeligate,battleCraftDelegate, new LocationAndDirection(200,500,270), battleCraftDelegateOO, true, true, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Check moved forwards
		assertLocationCoords(343,500, battleCraftDelegate.getLocation());
		// This time the attacker stops at 343,500 with about 0.43 of its move left, and the last
		// fire event runs from the missile to the craft.
		assertEquals(270, battleCraftDelegate.getDirection());
		assertEquals(0.43, battleCraftDelegate.getMoveRemainingAsPercent(),0.1);
		assertEquals(battleCraft.getHeight(), battleCraftDelegate.getImageSize().getY());
		assertEquals(battleCraft.getWidth(), battleCraftDelegate.getImageSize().getX());
		assertEquals(battleCraft.getShieldAsPercent(),battleCraftDelegate.getState().getShieldPercent(),0.01);
		assertEquals(battleCraft.getDamageAsPercent(),battleCraftDelegate.getState().getDamagePercent(),0.01);
		assertEquals(battleCraft.getMovementDamageAsPercent(),battleCraftDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(battleCraft.getPsiDamageAsPercent(),battleCraftDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(battleCraft.getCrewAsPercent(),battleCraftDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());

		//missile died
		BattleWeaponFireEvent t = (BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class);
		assertEquals(missiles.getName(),t.getSource());
		assertEquals(battleCraft.getName(),t.getTarget());
		assertEquals(true,missiles.isDestroyed());
		// With the missile spent, the battle delegate lists no automatons and returns null.
		assertNull(battleDeligate.getAutomatons());

		Logger.logDebug("");Logger.logDebug("battleCraftMoveToCmd works - Can move craft to target craft");Logger.logDebug("");

		//Move to craft			
		battleCraft.setMoveRemaining(1.0);
		battleCraft.setLocation(new Location(300,475));
		battleCraft.setDirection(270);
		battleCraft.getCraft().setDamage(0);
		
		//Move to new destination, chase and fire upon single craft			
		serverProxy.battleCraftMoveToCmd(battleDeligate,battleCraftDelegate, new LocationAndDirection(205,495,270), battleCraftDelegateOO, true, true, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Check moved forwards
		assertLocationCoords(233,467, battleCraftDelegate.getLocation());
		assertEquals(225, battleCraftDelegate.getDirection());
		assertEquals(0.17, battleCraftDelegate.getMoveRemainingAsPercent(),0.1);
		assertEquals(battleCraft.getHeight(), battleCraftDelegate.getImageSize().getY());
		assertEquals(battleCraft.getWidth(), battleCraftDelegate.getImageSize().getX());
		assertEquals(battleCraft.getShieldAsPercent(),battleCraftDelegate.getState().getShieldPercent(),0.01);
		assertEquals(battleCraft.getDamageAsPercent(),battleCraftDelegate.getState().getDamagePercent(),0.01);
		assertEquals(battleCraft.getMovementDamageAsPercent(),battleCraftDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(battleCraft.getPsiDamageAsPercent(),battleCraftDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(battleCraft.getCrewAsPercent(),battleCraftDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());

		//Has move remaining so should be next
		assertEquals(battleCraftDelegate, battleDeligate.getNextObjectToMove());
		
		//Check craft attack same craft (battleAttackCraftCmd)		
		Logger.logDebug("");Logger.logDebug("battleAttackCmd at a craft (No movement, single weapon)");Logger.logDebug("");

		// Weapon rows before the single-missile attack: two unfired mass drivers, one unfired
		// missile, and the anti-missile beam still marked fired.
		assertEquals(2, battleCraftDelegate.getWeapons()[0].getQty());
		assertEquals(massDriver1, battleCraftDelegate.getWeapons()[0].getWeapon());
		assertEquals(0, battleCraftDelegate.getWeapons()[0].getQtyFired());
		assertEquals(1, battleCraftDelegate.getWeapons()[1].getQty());
		assertEquals(missile6,battleCraftDelegate.getWeapons()[1].getWeapon());
		assertEquals(0, battleCraftDelegate.getWeapons()[1].getQtyFired());
		assertEquals(1, battleCraftDelegate.getWeapons()[2].getQty());
		assertEquals(antiMissileBeam,battleCraftDelegate.getWeapons()[2].getWeapon());
		assertEquals(1, battleCraftDelegate.getWeapons()[2].getQtyFired());

		//Fire a single missile
		battleCraft.rechargeWeapons();
		// rechargeWeapons first resets every fired counter. Then one missile is fired with no
		// movement, and the new Missiles automaton targets the enemy fighter on both the engine
		// and the delegate side.
		serverProxy.battleAttackCmd(battleDeligate,battleCraftDelegate, battleCraftDelegateOO, false,false,false,null,missile6,1, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Get missiles and move forward 1
		missiles = (Missiles)battle.getAutomatons()[0];
		missileDelegate = (MissilesDelegate)battleDeligate.getAutomatons()[0];
		assertEquals(battleCraftOO,missiles.getTarget());
		assertEquals(battleCraftDelegateOO.getName(),missileDelegate.getTarget());
		// _performMove(1.0, null) advances the missile by a full move on the engine. The queued
		// events are then pumped so both craft delegates can be compared with their engine crafts.
		missiles._performMove(1.0, null);		
		serverProxy._processQueuedEvents();

		//Check movement
		assertSameLocation(battleCraft.getLocation(), battleCraftDelegate.getLocation());
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());
		assertEquals(battleCraft.getHeight(), battleCraftDelegate.getImageSize().getY());
		assertEquals(battleCraft.getWidth(), battleCraftDelegate.getImageSize().getX());
		assertEquals(battleCraft.getShieldAsPercent(),battleCraftDelegate.getState().getShieldPercent(),0.01);
		assertEquals(battleCraft.getDamageAsPercent(),battleCraftDelegate.getState().getDamagePercent(),0.01);
		assertEquals(battleCraft.getMovementDamageAsPercent(),battleCraftDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(battleCraft.getPsiDamageAsPercent(),battleCraftDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(battleCraft.getCrewAsPercent(),battleCraftDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());
		assertSameLocation(battleCraftOO.getLocation(), battleCraftDelegateOO.getLocation());
		assertEquals(battleCraftOO.getDirection(),battleCraftDelegateOO.getDirection());
		assertEquals(battleCraftOO.getHeight(), battleCraftDelegateOO.getImageSize().getY());
		assertEquals(battleCraftOO.getWidth(), battleCraftDelegateOO.getImageSize().getX());
		assertEquals(battleCraftOO.getShieldAsPercent(),battleCraftDelegateOO.getState().getShieldPercent(),0.01);
		assertEquals(battleCraftOO.getDamageAsPercent(),battleCraftDelegateOO.getState().getDamagePercent(),0.01);
		assertEquals(battleCraftOO.getMovementDamageAsPercent(),battleCraftDelegateOO.getState().getMovementDamagePercent(),0.0);
		assertEquals(battleCraftOO.getPsiDamageAsPercent(),battleCraftDelegateOO.getState().getPsiDamagePercent(),0.0);
		assertEquals(battleCraftOO.getCrewAsPercent(),battleCraftDelegateOO.getState().getCrewPercent(),0.0);
		assertEquals(battleCraftOO.getDirection(),battleCraftDelegateOO.getDirection());
		
		
		//Check weapons
		assertEquals(2, battleCraftDelegate.getWeapons()[0].getQty());
		assertEquals(massDriver1, battleCraftDelegate.getWeapons()[0].getWeapon());
		assertEquals(0, battleCraftDelegate.getWeapons()[0].getQtyFired());
		assertEquals(1, battleCraftDelegate.getWeapons()[1].getQty());
		assertEquals(missile6,battleCraftDelegate.getWeapons()[1].getWeapon());
		assertEquals(1, battleCraftDelegate.getWeapons()[1].getQtyFired());
		assertEquals(1, battleCraftDelegate.getWeapons()[2].getQty());
		assertEquals(antiMissileBeam,battleCraftDelegate.getWeapons()[2].getWeapon());
		assertEquals(0, battleCraftDelegate.getWeapons()[2].getQtyFired());
		// Firing alone does not end the attacker's go, so it is still next to move.
		assertEquals(battleCraftDelegate, battleDeligate.getNextObjectToMove());
		
		
		Logger.logDebug("");Logger.logDebug("battleAttackCmd at a craft (With movement, with missile defence, all weapons of a single type)");Logger.logDebug("");
		
		//Setup craft
		battleCraftOO.getCraft().setDamage(0);
		battleCraft.setLocation(new Location(300,500));
		battleCraft.setDirection(270);
		battleCraft.rechargeWeapons();
		battleCraft.setMoveRemaining(1.0);
		
		//Specified weapon
		serverProxy.battleAttackCmd(battleDeligate,battleCraftDelegate, battleCraftDelegateOO, true,true,false, null, massDriver1,-1, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Check movement
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());
		assertEquals(battleCraft.getHeight(), battleCraftDelegate.getImageSize().getY());
		assertEquals(battleCraft.getWidth(), battleCraftDelegate.getImageSize().getX());
		assertEquals(battleCraft.getShieldAsPercent(),battleCraftDelegate.getState().getShieldPercent(),0.01);
		assertEquals(battleCraft.getDamageAsPercent(),battleCraftDelegate.getState().getDamagePercent(),0.01);
		assertEquals(battleCraft.getMovementDamageAsPercent(),battleCraftDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(battleCraft.getPsiDamageAsPercent(),battleCraftDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(battleCraft.getCrewAsPercent(),battleCraftDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());
		
		
		//Check weapons of craft
		assertEquals(2, battleCraftDelegate.getWeapons()[0].getQty());
		assertEquals(massDriver1, battleCraftDelegate.getWeapons()[0].getWeapon());
		assertEquals(2, battleCraftDelegate.getWeapons()[0].getQtyFired());
		assertEquals(1, battleCraftDelegate.getWeapons()[1].getQty());
		assertEquals(missile6,battleCraftDelegate.getWeapons()[1].getWeapon());
		assertEquals(0, battleCraftDelegate.getWeapons()[1].getQtyFired());
		assertEquals(1, battleCraftDelegate.getWeapons()[2].getQty());
		assertEquals(antiMissileBeam,battleCraftDelegate.getWeapons()[2].getWeapon());
		assertEquals(0, battleCraftDelegate.getWeapons()[2].getQtyFired());	
				
		//Target not destoyed
		assertEquals(2, battleDeligate.getCrafts().length);
		assertEquals(battleCraftDelegate, battleDeligate.getCrafts()[0]);
		assertEquals(battleCraftDelegateOO, battleDeligate.getCrafts()[1]);

		
		Logger.logDebug("");Logger.logDebug("battleAttackCmd at a craft (With movement, all weapons, target destroyed)");Logger.logDebug("");

		
		//Setup craft
		battleCraftOO.getCraft().setDamage(battleCraftOO.getCraft().getMaxDamage()-1);
		battleCraft.setLocation(new Location(300,500));
		battleCraft.setDirection(270);
		battleCraft.rechargeWeapons();
		
		//Automatic weapons
		serverProxy.battleAttackCmd(battleDeligate,battleCraftDelegate, battleCraftDelegateOO, true,true,false,null,null,-1, completedClientCallbackSyncroniser, null);
		// With no weapon named and quantity -1 the engine picks the weapons. Afterwards every
		// fired counter reads 0, and the battle delegate holds only the attacker.
		serverProxy._processCommandResponse();
		
		//Check movement
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());
		assertEquals(battleCraft.getHeight(), battleCraftDelegate.getImageSize().getY());
		assertEquals(battleCraft.getWidth(), battleCraftDelegate.getImageSize().getX());
		assertEquals(battleCraft.getShieldAsPercent(),battleCraftDelegate.getState().getShieldPercent(),0.01);
		assertEquals(battleCraft.getDamageAsPercent(),battleCraftDelegate.getState().getDamagePercent(),0.01);
		assertEquals(battleCraft.getMovementDamageAsPercent(),battleCraftDelegate.getState().getMovementDamagePercent(),0.0);
		assertEquals(battleCraft.getPsiDamageAsPercent(),battleCraftDelegate.getState().getPsiDamagePercent(),0.0);
		assertEquals(battleCraft.getCrewAsPercent(),battleCraftDelegate.getState().getCrewPercent(),0.0);
		assertEquals(battleCraft.getDirection(),battleCraftDelegate.getDirection());
		
		
		//Check weapons of craft
		assertEquals(2, battleCraftDelegate.getWeapons()[0].getQty());
		assertEquals(massDriver1, battleCraftDelegate.getWeapons()[0].getWeapon());
		assertEquals(0, battleCraftDelegate.getWeapons()[0].getQtyFired());
		assertEquals(1, battleCraftDelegate.getWeapons()[1].getQty());
		assertEquals(missile6,battleCraftDelegate.getWeapons()[1].getWeapon());
		assertEquals(0, battleCraftDelegate.getWeapons()[1].getQtyFired());
		assertEquals(1, battleCraftDelegate.getWeapons()[2].getQty());
		assertEquals(antiMissileBeam,battleCraftDelegate.getWeapons()[2].getWeapon());
		assertEquals(0, battleCraftDelegate.getWeapons()[2].getQtyFired());	
				
		//Target destoyed
		assertEquals(1, battleDeligate.getCrafts().length);
		assertEquals(battleCraftDelegate, battleDeligate.getCrafts()[0]);
		assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[1], "TestAttacker11");
		
		
		
		//Check craft attack planet, no weapons discharged		
		battleCraft.dischargeWeapons();
		// With every weapon discharged, the attack on the planet must be refused with
		// ValidationError.
		try
		{
			serverProxy.battleAttackCmd(battleDeligate, battleCraftDelegate, battlePlanetDelegate,false,false,false, null,null,-1, completedClientCallbackSyncroniser, new TestErrorHandler());
			serverProxy._processCommandResponse();
			fail("Should not get here");
		}
		catch(ValidationError e){} //Expected
		
		
		//Check craft attack planet, all discharge		
		Logger.logDebug("");Logger.logDebug("battleAttackCmd at a Planet (No movement, all weapons, No Discharge)");Logger.logDebug("");
		battleCraft.rechargeWeapons();
		battleCraft.setLocation(new Location(200,500));
		battleCraft.setDirection(270);

		// With weapons recharged and the attacker at 200,500, the same planet attack is sent again
		// with no handler.
		serverProxy.battleAttackCmd(battleDeligate, battleCraftDelegate, battlePlanetDelegate,false,false,false, null,null,-1, completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
	}
	
	
	
	
public void testAutomateBattleCommands() throws Exception
{
	// Checks battleGetNextOrdersCmd, which has the engine give orders to one of the human's
	// crafts, and then battleAutomateCmd, which finishes the battle.
	Logger.logDebug("*******************************  DeligateTest.testAutomateBattleCommands() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
	planetTwo.setWeapons(new Weapons(massDriver1));
	
	//Create crafts
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS2");
	PlanetDelegate planet = DeligateCacheManager.getPlanet("SS2-A");
	CraftDesign attacker  = new CraftDesign("TestAttacker1",flyer100,fusion400Engine,energy20Shield,antiMissileBeam,massDriver1,massDriver1,tacticalStation);
	newCraft(attacker,userPlayer,systemTwo);
	newCraft(new CraftDesign("TestFighter2",flyer30,fusion25Engine,massDriver1),computerPlayer,systemTwo);
	// Two human attackers and one computer fighter. The second attacker has no tactical station.
	newCraft(new CraftDesign("TestAttacker2",flyer100,fusion400Engine,energy20Shield,antiMissileBeam,massDriver1,massDriver1),userPlayer,systemTwo);

	
	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	CraftDelegate craft = DeligateCacheManager.getCraft("TestAttacker11");
	CraftDelegate craftOO = DeligateCacheManager.getCraft("TestFighter21");
	CraftDelegate craftOOO = DeligateCacheManager.getCraft("TestAttacker21");

	//Attack planet
	serverProxy.craftAttackCmd(craft,planet,null);
	// Both human attackers are ordered to attack the planet, and each response is processed before
	// the next command is sent.
	serverProxy._processCommandResponse();
	serverProxy.craftAttackCmd(craftOOO,planet,null);
	serverProxy._processCommandResponse();
	
	//End Turn such that our battle begins
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	assertNotNull(ev);
	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	assertEquals(battle.getName(),battleDeligate.getName());
	assertEquals(battle.getTurn(),battleDeligate.getTurn());
	
	BattleCraft[] battleCrafts = battle.getCrafts();
	BattleCraft battleCraftA = battleCrafts[0];
	BattleCraft battleCraftB = battleCrafts[1];
	BattleCraft battleCraftC = battleCrafts[2];
	BattlePlanet battlePlanet = battle.getPlanet();

	BattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[3], "TestAttacker11", "TestFighter21","TestAttacker21");
	BattleCraftDelegate battleCraftDelegateA = battleCraftDelegates[0];
	BattleCraftDelegate battleCraftDelegateB = battleCraftDelegates[1];
	BattleCraftDelegate battleCraftDelegateC = battleCraftDelegates[2];
	BattlePlanetDelegate battlePlanetDelegate= battleDeligate.getPlanet();

	
	//Display Battle
	MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
	MainWindow.getExestingInstance().toBattleWindow(battleDeligate);


	
	battleCraftA.setLocation(new Location(600,500));
	battleCraftA.setDirection(270);
	battleCraftB.setLocation(new Location(200,500));
	battleCraftB.setDirection(90);
	assertEquals(333, battleCraftA.getSpeed());
	assertEquals(100, battleCraftB.getSpeed());
	assertEquals(333, battleCraftC.getSpeed());
	clearEvents2();

	//Cannot move auto move different players object
	try
	{
		// Asking for orders for the computer's fighter is refused with ValidationError, and no
		// move event is produced.
		serverProxy.battleGetNextOrdersCmd(battleDeligate,battleCraftDelegateB, new TestErrorHandler());
		serverProxy._processCommandResponse();
		fail("Cannot auto move another player's craft");
	}
	catch(ValidationError error){} //OK
	assertNull((BattleCraftMoveEvent)findLastEvent(BattleCraftMoveEvent.class));

	
	
	Logger.logDebug("");Logger.logDebug("battleGetNextOrdersCmd- auto move my craft works");Logger.logDebug("");
		
	//Append orders to destination
	clearEvents2();
	// Orders for the human attacker move it in one straight shift from 600,500 to 267,500. That is
	// 333 units, exactly its asserted speed, and uses the full move of 1.0. It then fires at the
	// computer fighter.
	serverProxy.battleGetNextOrdersCmd(battleDeligate,battleCraftDelegateA, null);
	serverProxy._processCommandResponse();

	//Check craft move event
	BattleCraftMoveEvent craftMoveEvent = (BattleCraftMoveEvent)findLastEvent(BattleCraftMoveEvent.class);

	//Check movement event
	assertSameLocation(new Location(600,500), ((ObjectShift)craftMoveEvent.getMovements()[0]).getOrigin());
	assertSameLocation(new Location(267,500), ((ObjectShift)craftMoveEvent.getMovements()[0]).getDestination());
	assertEquals(1.0,((ObjectShift)craftMoveEvent.getMovements()[0]).getMovePercent(),0.001);

	//Check movement and fire event
	BattleWeaponFireEvent weaponFireEvent = (BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class);
	assertEquals(battleCraftDelegateA.getName(), weaponFireEvent.getSource());
	assertEquals(battleCraftDelegateB.getName(), weaponFireEvent.getTarget());
		

	//Server states not changed
	assertEquals(battleCraftA.getDirection(),battleCraftDelegateA.getDirection());
	// After the automatic orders, every compared value of both crafts still matches between engine
	// and delegate.
	assertEquals(battleCraftA.getHeight(), battleCraftDelegateA.getImageSize().getY());
	assertEquals(battleCraftA.getWidth(), battleCraftDelegateA.getImageSize().getX());
	assertEquals(battleCraftA.getMoveRemaining(), battleCraftDelegateA.getMoveRemainingAsPercent(),0.01);
	assertEquals(battleCraftA.getShieldAsPercent(),battleCraftDelegateA.getState().getShieldPercent(),0.01);
	assertEquals(battleCraftA.getDamageAsPercent(),battleCraftDelegateA.getState().getDamagePercent(),0.01);
	assertEquals(battleCraftA.getMovementDamageAsPercent(),battleCraftDelegateA.getState().getMovementDamagePercent(),0.0);
	assertEquals(battleCraftA.getPsiDamageAsPercent(),battleCraftDelegateA.getState().getPsiDamagePercent(),0.0);
	assertEquals(battleCraftA.getCrewAsPercent(),battleCraftDelegateA.getState().getCrewPercent(),0.0);
	assertEquals(battleCraftA.getDirection(),battleCraftDelegateA.getDirection());

	assertEquals(battleCraftB.getDirection(),battleCraftDelegateB.getDirection());
	assertEquals(battleCraftB.getHeight(), battleCraftDelegateB.getImageSize().getY());
	assertEquals(battleCraftB.getWidth(), battleCraftDelegateB.getImageSize().getX());
	assertEquals(battleCraftB.getMoveRemaining(), battleCraftDelegateB.getMoveRemainingAsPercent(),0.01);
	assertEquals(battleCraftB.getShieldAsPercent(),battleCraftDelegateB.getState().getShieldPercent(),0.01);
	assertEquals(battleCraftB.getDamageAsPercent(),battleCraftDelegateB.getState().getDamagePercent(),0.01);
	assertEquals(battleCraftB.getMovementDamageAsPercent(),battleCraftDelegateB.getState().getMovementDamagePercent(),0.0);
	assertEquals(battleCraftB.getPsiDamageAsPercent(),battleCraftDelegateB.getState().getPsiDamagePercent(),0.0);
	assertEquals(battleCraftB.getCrewAsPercent(),battleCraftDelegateB.getState().getCrewPercent(),0.0);
	assertEquals(battleCraftB.getDirection(),battleCraftDelegateB.getDirection());

	// The second human attacker is next to move.
	assertEquals(battleCraftDelegateC, battleDeligate.getNextObjectToMove());

	//Complete battle
	serverProxy.battleAutomateCmd(battleDeligate, null, null);
	// The battle is automated with no callback or handler, after which the engine has no active
	// battle.
	serverProxy._processCommandResponse();


	//Check Battle Over
	assertNull(MotEngine.instance.getBattles().getActiveBattle());
	BattleEndEvent battleEndEvent = (BattleEndEvent)findLastEvent(BattleEndEvent.class);
	assertNotNull(battleEndEvent);
	// Only the computer's fighter is destroyed, the human wins, and the human is the first
	// aggressor.
	assertEquals(1, battleEndEvent.getCraftDestroyd().length);
	assertEquals("TestFighter21", battleEndEvent.getCraftDestroyd()[0]);

	//Battle Delegats
	assertEquals(battle.getName(),battleDeligate.getName());
	assertEquals(true,battleDeligate.hasEnded());
	assertEquals(true,battleDeligate.isWinner(userPlayerDelegate));
	assertEquals(false,battleDeligate.isWinner(computerPlayerDelegate));
	assertEquals(userPlayer.getName(),battleDeligate.getAggressors().getNamesAsArray()[0]);
	
		
	//Get moo from cache
	MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
	// The cache's moveable owned objects are just the two human attackers.
	assertDelegateNames(moos, new MoveableOwnedObjectDelegate[2], "TestAttacker11","TestAttacker21");
			
	

}



public void testUserCraftLoseToMonster() throws Exception
{
	// A lone human fighter in the unowned system SS3 meets a monster craft created there. The
	// engine gives the human craft orders turn after turn until the battle ends with that craft
	// destroyed.
	Logger.logDebug("*******************************  DeligateTest.testUserCraftLoseToMonster() *************************");
	
	//Setup map
	createMap();
	MonsterPlayer monster = MotEngine.instance.getMonsterPlayer();
	// Creates a monster craft at SS3-A's orbit. No attack order is sent, yet the end turn below
	// still produces a NewBattleEvent.
	CraftFactory.create("monster",monster,monster,planetThree.getOrbit(),false, false);
	
	//Create craft
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS3");
	PlanetDelegate planet = DeligateCacheManager.getPlanet("SS3-A");
	CraftDesign attacker  = new CraftDesign("TestFighter",flyer30,fusion25Engine,massDriver1);
	newCraft(attacker,userPlayer,systemThree);

	
	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	CraftDelegate craft = DeligateCacheManager.getCraft("TestFighter1");

	
	//End Turn such that our battle begins
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	assertNotNull(ev);
	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	
	BattleCraft[] battleCrafts = battle.getCrafts();
	BattleCraft battleCraftA = battleCrafts[0];
	BattleCraft battleCraftB = battleCrafts[1];


	BattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[2], "monster1", "TestFighter1");
	BattleCraftDelegate battleCraftDelegateA = battleCraftDelegates[0];
	BattleCraftDelegate battleCraftDelegateB = battleCraftDelegates[1];
	
	Logger.logDebug("");Logger.logDebug("battleGetNextOrdersCmd- auto move my craft works");Logger.logDebug("");
	
	//Complete battle
	while(battleDeligate.hasEnded() == false)
	{
		// Each pass checks that the human craft is next to move, then has the engine give it
		// orders. The loop runs until the battle delegate reports the battle over.
		assertEquals(battleCraftDelegateB, battleDeligate.getNextObjectToMove());
		
		//Append orders to destination
		serverProxy.battleGetNextOrdersCmd(battleDeligate,battleCraftDelegateB, null);
		serverProxy._processCommandResponse();
	}
	
	//Check Battle Over
	BattleEndEvent battleEndEvent = (BattleEndEvent)findLastEvent(BattleEndEvent.class);
	assertNotNull(battleEndEvent);
	assertEquals(1, battleEndEvent.getCraftDestroyd().length);
	// The human craft is the one destroyed. The monster side leads the aggressors and the human is
	// not a winner.
	assertEquals("TestFighter1", battleEndEvent.getCraftDestroyd()[0]);

	//Battle Delegats
	assertEquals(battle.getName(),battleDeligate.getName());
	assertEquals(true,battleDeligate.hasEnded());
	assertEquals(false,battleDeligate.isWinner(userPlayerDelegate));
	assertEquals("Monster",battleDeligate.getAggressors().getNamesAsArray()[0]);
		
	//Get moo from cache
	CraftDelegate[] humanCrafts = DeligateCacheManager.getCrafts(userPlayerDelegate);
	// With its only craft gone, the human has no craft delegates and the cache holds no moveable
	// owned objects; both lookups return null rather than empty arrays.
	assertNull(humanCrafts);
	
	MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
	assertNull(moos);
	
	// After the loss the SS3 delegate reports itself not visible.
	assertEquals(false, system.isVisible());
	
}
	
	
	
public void testLaunchFightersCommands() throws Exception
{
	// Checks fighter launches from a human carrier during a battle at the computer's SS2.
	Logger.logDebug("*******************************  DeligateTest.testLaunchFightersCommands() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
	planetTwo.setWeapons(new Weapons(massDriver1));
	
	//Create crafts
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS2");
	PlanetDelegate planet = DeligateCacheManager.getPlanet("SS2-A");
	// The carrier design has fighter bays. The second human craft is a standard test fighter.
	CraftDesign attacker  = new CraftDesign("TestAttacker1",flyer100,fusion400Engine,energy20Shield,fighterBays);
	newCraft(attacker,userPlayer,systemTwo);
	newCraft(testFighterDesign,userPlayer,systemTwo);

	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	CraftDelegate craft = DeligateCacheManager.getCraft("TestAttacker11");
	CraftDelegate craftOO = DeligateCacheManager.getCraft("TestFighter1");

	//Attack planet
	serverProxy.craftAttackCmd(craft,planet,null);
	serverProxy._processCommandResponse();
	serverProxy.craftAttackCmd(craftOO,planet,null);
	serverProxy._processCommandResponse();
	
	//End Turn such that our battle begins
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	assertNotNull(ev);
	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	assertEquals(battle.getName(),battleDeligate.getName());
	assertEquals(battle.getTurn(),battleDeligate.getTurn());
	
	BattleCraft[] battleCrafts = battle.getCrafts();
	BattleCraft battleCraftA = battleCrafts[0];
	BattleCraft battleCraftB = battleCrafts[1];
	BattlePlanet battlePlanet = battle.getPlanet();

	BattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[2], "TestAttacker11", "TestFighter1");
	BattleCraftDelegate battleCraftDelegateA = battleCraftDelegates[0];
	BattleCraftDelegate battleCraftDelegateB = battleCraftDelegates[1];
	BattlePlanetDelegate battlePlanetDelegate= battleDeligate.getPlanet();

	//Display Battle
	MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
	MainWindow.getExestingInstance().toBattleWindow(battleDeligate);
	
	
	battleCraftA.setLocation(new Location(600,500));
	battleCraftA.setDirection(270);

	
	Logger.logDebug("");Logger.logDebug("battleCraftLaunchFightersCmd- auto move my craft works");Logger.logDebug("");
	
	// Before launch the carrier's delegate reports fighters available.
	assertEquals(true, battleCraftDelegateA.hasFightersToLaunch());

	//Launch fighters
	clearEvents2();
	// Launching adds two crafts, BattleFighter1 and BattleFighter2, after the existing two. The
	// carrier then has none left to launch.
	serverProxy.battleCraftLaunchFightersCmd(battleDeligate,battleCraftDelegateA, null, null);
	serverProxy._processCommandResponse();
	
	//Check battle attributes
	BattleCraft battleCraftC = battle.getCrafts()[2];
	BattleCraft battleCraftD = battle.getCrafts()[3];

	BattleCraftDelegate[] battleCraftDelegatesTwo = assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[4], "TestAttacker11", "TestFighter1","BattleFighter1","BattleFighter2");
	BattleCraftDelegate battleCraftDelegateC = battleCraftDelegatesTwo[2];
	BattleCraftDelegate battleCraftDelegateD = battleCraftDelegatesTwo[3];
	
	//Fighters launched
	assertEquals(false, battleCraftDelegateA.hasFightersToLaunch());
			
	assertEquals(battleCraftC.getDirection(),battleCraftDelegateC.getDirection());
	assertEquals(battleCraftC.getHeight(), battleCraftDelegateC.getImageSize().getY());
	assertEquals(battleCraftC.getWidth(), battleCraftDelegateC.getImageSize().getX());
	assertEquals(battleCraftC.getMoveRemaining(), battleCraftDelegateC.getMoveRemainingAsPercent(),0.01);
	assertEquals(battleCraftC.getShieldAsPercent(),battleCraftDelegateC.getState().getShieldPercent(),0.01);
	assertEquals(battleCraftC.getDamageAsPercent(),battleCraftDelegateC.getState().getDamagePercent(),0.01);
	assertEquals(battleCraftC.getMovementDamageAsPercent(),battleCraftDelegateC.getState().getMovementDamagePercent(),0.0);
	assertEquals(battleCraftC.getPsiDamageAsPercent(),battleCraftDelegateC.getState().getPsiDamagePercent(),0.0);
	assertEquals(battleCraftC.getCrewAsPercent(),battleCraftDelegateC.getState().getCrewPercent(),0.0);
	assertEquals(battleCraftC.getDirection(),battleCraftDelegateC.getDirection());

	assertEquals(battleCraftD.getDirection(),battleCraftDelegateD.getDirection());
	assertEquals(battleCraftD.getHeight(), battleCraftDelegateD.getImageSize().getY());
	assertEquals(battleCraftD.getWidth(), battleCraftDelegateD.getImageSize().getX());
	assertEquals(battleCraftD.getMoveRemaining(), battleCraftDelegateD.getMoveRemainingAsPercent(),0.01);
	assertEquals(battleCraftD.getShieldAsPercent(),battleCraftDelegateD.getState().getShieldPercent(),0.01);
	assertEquals(battleCraftD.getDamageAsPercent(),battleCraftDelegateD.getState().getDamagePercent(),0.01);
	assertEquals(battleCraftD.getMovementDamageAsPercent(),battleCraftDelegateD.getState().getMovementDamagePercent(),0.0);
	assertEquals(battleCraftD.getPsiDamageAsPercent(),battleCraftDelegateD.getState().getPsiDamagePercent(),0.0);
	assertEquals(battleCraftD.getCrewAsPercent(),battleCraftDelegateD.getState().getCrewPercent(),0.0);
	assertEquals(battleCraftD.getDirection(),battleCraftDelegateD.getDirection());

	//Battle fighters are not in the craft cache
	assertNull(DeligateCacheManager.getCraft("BattleFighter1"));
	// Launched fighters exist only within the battle: the craft cache has no entries for them.
	assertNull(DeligateCacheManager.getCraft("BattleFighter2"));


}


	
	
	

	
public void testOtherCraftCommands() throws Exception
{
	// Checks teleport movement, two kinds of end turn and a retreat for a human craft.
	Logger.logDebug("*******************************  DeligateTest.testOtherCraftCommands() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);

	//Create and Get Delegates
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS2");
	PlanetDelegate planetTwoDelegate = DeligateCacheManager.getPlanet("SS2-A");
	
	// XF uses alternateEngine. With this design the move below is reported as a teleport event.
	CraftDesign craftDesign = new CraftDesign("XF",flyer30,alternateEngine,electronic25Computer,energy10Shield,massDriver1,massDriver1,massDriver2);
	newCraft(craftDesign,userPlayer,systemTwo);
	newCraft(testFighterDesign,computerPlayer,systemTwo);

	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	CraftDelegate craft = DeligateCacheManager.getCraft("XF1");
	CraftDelegate craftOO = DeligateCacheManager.getCraft("TestFighter1");

	//Attack
	serverProxy.craftAttackCmd(craft,null,null);
	// The attack order has no target, yet the end turn still starts a battle with the computer's
	// fighter at SS2.
	serverProxy._processCommandResponse();
	
	
	//End Turn such that our battle begins
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	assertNotNull(ev);
	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	assertEquals(battle.getName(),battleDeligate.getName());
	assertEquals(battle.getTurn(),battleDeligate.getTurn());
	
	BattleCraft[] battleCrafts = battle.getCrafts();
	BattleCraft battleCraftA = battleCrafts[0];
	BattleCraft battleCraftB = battleCrafts[1];
	BattlePlanet battlePlanet = battle.getPlanet();

	BattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[2], "XF1", "TestFighter1");
	BattleCraftDelegate battleCraftDelegateA = battleCraftDelegates[0];
	BattleCraftDelegate battleCraftDelegateB = battleCraftDelegates[1];
	BattlePlanetDelegate battlePlanetDelegateTwo= battleDeligate.getPlanet();

	//Display Battle
	MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
	MainWindow.getExestingInstance().toBattleWindow(battleDeligate);
	
	
	battleCraftA.setLocation(new Location(600,500));
	battleCraftA.setDirection(275);
	battleCraftB.setLocation(new Location(200,500));
	battleCraftB.setDirection(90);
	clearEvents2();


	// A move from 600,500 to 500,500 with no direction given comes back as a teleport: old state
	// 600,500 facing 275, new state 500,500 facing 270.
	serverProxy.battleCraftMoveToCmd(battleDeligate,battleCraftDelegateA, new LocationAndDirection(500,500), null, false,false, completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();
	
	BattleCraftTeleportEvent teleport = (BattleCraftTeleportEvent)findLastEvent(BattleCraftTeleportEvent.class);
	assertNotNull(teleport);
	assertEquals(battleCraftA.getCraft().getName(),teleport.getCraft());
	assertLocationCoords(600,500, teleport.getOldState().getLocation());
	assertLocationCoords(500,500, teleport.getNewState().getLocation());
	assertEquals(275,teleport.getOldState().getDirection());
	assertEquals(270,teleport.getNewState().getDirection());
	assertEquals(270,battleCraftDelegateA.getDirection());
	assertLocationCoords(500,500, battleCraftDelegateA.getLocation());
	assertEquals(battleCraftA.getHeight(), battleCraftDelegateA.getImageSize().getY());
	assertEquals(battleCraftA.getWidth(), battleCraftDelegateA.getImageSize().getX());
	assertEquals(battleCraftA.getMoveRemaining(), battleCraftDelegateA.getMoveRemainingAsPercent(),0.01);
	assertEquals(battleCraftA.getShieldAsPercent(),battleCraftDelegateA.getState().getShieldPercent(),0.01);
	assertEquals(battleCraftA.getDamageAsPercent(),battleCraftDelegateA.getState().getDamagePercent(),0.01);
	assertEquals(battleCraftA.getMovementDamageAsPercent(),battleCraftDelegateA.getState().getMovementDamagePercent(),0.0);
	assertEquals(battleCraftA.getPsiDamageAsPercent(),battleCraftDelegateA.getState().getPsiDamagePercent(),0.0);
	assertEquals(battleCraftA.getCrewAsPercent(),battleCraftDelegateA.getState().getCrewPercent(),0.0);
	assertEquals(battleCraftA.getDirection(),battleCraftDelegateA.getDirection());
	
	
	Logger.logDebug("");Logger.logDebug("battleEndTurnCmd - end turn of craft (all weapons and movement)");Logger.logDebug("");

	battleCraftA.setMoveRemaining(1.0);
	battleCraftA.rechargeWeapons();
	
	//Discharge All and No Movement Damage
	clearEvents2();
	// With both flags true the craft gives up its remaining actions. Turn 2 then begins, and the
	// engine craft has a full move and weapons to fire again.
	ProxyStore.getInstance().battleEndTurnCmd(battleDeligate, battleCraftDelegateA,true,true, null, -1, completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();
	assertEquals(2, ((BattleStateVO)((BattleNewTurnEvent)findLastEvent(BattleNewTurnEvent.class)).getType(BattleStateVO.class)).getTurn());

	//New turn has recharged the craft
	assertEquals(1.0, battleCraftA.getMoveRemaining(),0.01);
	assertEquals(true, battleCraftA.hasWeaponsToFire());
	
	assertEquals(battleCraftA.getDirection(),battleCraftDelegateA.getDirection());
	assertEquals(battleCraftA.getHeight(), battleCraftDelegateA.getImageSize().getY());
	assertEquals(battleCraftA.getWidth(), battleCraftDelegateA.getImageSize().getX());
	assertEquals(battleCraftA.getShieldAsPercent(),battleCraftDelegateA.getState().getShieldPercent(),0.01);
	assertEquals(battleCraftA.getDamageAsPercent(),battleCraftDelegateA.getState().getDamagePercent(),0.01);
	assertEquals(battleCraftA.getMovementDamageAsPercent(),battleCraftDelegateA.getState().getMovementDamagePercent(),0.0);
	assertEquals(battleCraftA.getPsiDamageAsPercent(),battleCraftDelegateA.getState().getPsiDamagePercent(),0.0);
	assertEquals(battleCraftA.getCrewAsPercent(),battleCraftDelegateA.getState().getCrewPercent(),0.0);
	assertEquals(battleCraftA.getDirection(),battleCraftDelegateA.getDirection());
	
	assertEquals(2,battleCraftDelegateA.getWeapons()[0].getQty());
	assertEquals(massDriver1, battleCraftDelegateA.getWeapons()[0].getWeapon());
	assertEquals(0, battleCraftDelegateA.getWeapons()[0].getQtyFired());
	assertEquals(1,battleCraftDelegateA.getWeapons()[1].getQty());
	assertEquals(massDriver2, battleCraftDelegateA.getWeapons()[1].getWeapon());
	assertEquals(0, battleCraftDelegateA.getWeapons()[1].getQtyFired());

	// Recharged again so the single-weapon case starts from a clean state.
	battleCraftA.setMoveRemaining(1.0);
	battleCraftA.rechargeWeapons();

	
	Logger.logDebug("");Logger.logDebug("battleEndTurnCmd - end turn of craft (single weapon and not movement)");Logger.logDebug("");
	
	//Discharge a single weapon and no movement
	clearEvents2();
	// First flag false with massDriver1 and quantity 1: only one of the two mass drivers is marked
	// fired, and the move remaining stays 1.0.
	ProxyStore.getInstance().battleEndTurnCmd(battleDeligate, battleCraftDelegateA,false,true, massDriver1,1, completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Server states
	assertEquals(1.0, battleCraftA.getMoveRemaining(),0.01);
	assertEquals(2,battleCraftA.getWeapons()[0].getQty());
	assertEquals(1,battleCraftA.getWeapons()[0].getQtyFired());
	assertEquals(1,battleCraftA.getWeapons()[1].getQty());
	assertEquals(0, battleCraftA.getWeapons()[1].getQtyFired());

	assertEquals(battleCraftA.getDirection(),battleCraftDelegateA.getDirection());
	assertEquals(battleCraftA.getHeight(), battleCraftDelegateA.getImageSize().getY());
	assertEquals(battleCraftA.getWidth(), battleCraftDelegateA.getImageSize().getX());
	assertEquals(battleCraftA.getShieldAsPercent(),battleCraftDelegateA.getState().getShieldPercent(),0.01);
	assertEquals(battleCraftA.getDamageAsPercent(),battleCraftDelegateA.getState().getDamagePercent(),0.01);
	assertEquals(battleCraftA.getMovementDamageAsPercent(),battleCraftDelegateA.getState().getMovementDamagePercent(),0.0);
	assertEquals(battleCraftA.getPsiDamageAsPercent(),battleCraftDelegateA.getState().getPsiDamagePercent(),0.0);
	assertEquals(battleCraftA.getCrewAsPercent(),battleCraftDelegateA.getState().getCrewPercent(),0.0);
	assertEquals(battleCraftA.getDirection(),battleCraftDelegateA.getDirection());
	
	assertEquals(2,battleCraftDelegateA.getWeapons()[0].getQty());
	assertEquals(massDriver1, battleCraftDelegateA.getWeapons()[0].getWeapon());
	assertEquals(1, battleCraftDelegateA.getWeapons()[0].getQtyFired());
	assertEquals(1,battleCraftDelegateA.getWeapons()[1].getQty());
	assertEquals(massDriver2, battleCraftDelegateA.getWeapons()[1].getWeapon());
	assertEquals(0, battleCraftDelegateA.getWeapons()[1].getQtyFired());

	
	Logger.logDebug("");Logger.logDebug("battleRetreatCmd");Logger.logDebug("");

	battleCraftA.setMoveRemaining(1.0);

	//Retreat
	clearEvents2();
	// Retreating the human's only craft produces a leave event and ends the battle.
	serverProxy.battleRetreatCmd(battleDeligate, battleCraftDelegateA, null, null);
	serverProxy._processCommandResponse();
	
	BattleCraftLeaveEvent leaveEvent = (BattleCraftLeaveEvent)findLastEvent(BattleCraftLeaveEvent.class);
	assertNotNull(leaveEvent);	
	
	//Battle end
	assertTrue(battleDeligate.hasEnded());
	BattleEndEvent battleEndEvent = (BattleEndEvent)findLastEvent(BattleEndEvent.class);
	assertNotNull(battleEndEvent);	
	
}


public void testBattleCraftControllers() throws Exception
{
	// Checks mind control. A successful hit gives the human a computer fighter for one turn, shown
	// by a decorator. The human can then order it to fire and move, and the control ends with its
	// turn.
	Logger.logDebug("*******************************  DeligateTest.testBattleCraftControllers() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);

	//Create and Get Delegates
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS3");
	PlanetDelegate planet = DeligateCacheManager.getPlanet("SS3-A");
	
	newCraft(new CraftDesign("MindFighter",flyer30,alternateEngine,electronic25Computer,energy10Shield,mindControl),userPlayer,systemThree);
	newCraft(testFighterDesign,computerPlayer,systemThree);
	newCraft(testFighterDesign,computerPlayer,systemThree);

	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	CraftDelegate mindFighter = DeligateCacheManager.getCraft("MindFighter1");
	CraftDelegate target = DeligateCacheManager.getCraft("TestFighter1");
	CraftDelegate targetOO = DeligateCacheManager.getCraft("TestFighter2");
	
	// Pins the stats of the mind control weapon used below: damage 0.5 and three shots.
	assertEquals("Correct Damage",0.5,mindControl.getDamage(),0.01);
	assertEquals("Correct Damage",3,mindControl.getQtyShots().intValue());

	clearEvents2();
	serverProxy.craftAttackCmd(mindFighter,null,null);
	serverProxy._processCommandResponse();
	
	//End Turn such that our battle begins
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
	
	// Places the three battle crafts on one row: the mind fighter at 500 and the two computer
	// fighters at 700 and 750.
	battleCrafts[0].setLocation(new Location(500,500));
	battleCrafts[1].setLocation(new Location(700,500));
	battleCrafts[2].setLocation(new Location(750,500));

	BattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[3], "MindFighter1", "TestFighter1", "TestFighter2");
	
	//Mindcontrol
	clearEvents2();
	// Fixes the next random draw at 0.4 so that the mind control attempt has a known outcome; here
	// it succeeds for one turn.
	Utils.setNextRandomProbability(0.4);
	serverProxy.battleAttackCmd(battleDeligate, battleCraftDelegates[0], battleCraftDelegates[1], false,false,false,null,mindControl,1, completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();
	assertEquals(1,((BattleCraftControllerMindControl)battleCrafts[1].getControllerDetails()).getQtyTurns());
	BattleWeaponFireEvent weaponEvent = (BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class);
	assertEquals("MindControlDecorator", battleCraftDelegates[1].getState().getDecorators().getDecorators()[0].getName());
	assertEquals(mindControl.getName(), weaponEvent.getWeapon());
	assertEquals(mindFighter.getName(), weaponEvent.getSource());
	assertEquals(target.getName(), weaponEvent.getTarget());
	
	Logger.logDebug("");Logger.logDebug("battleAttackCmd - Command craft under mind controlled (attack)");Logger.logDebug("");
	
	//Command Mindcontrolled player (attack)
	clearEvents2();
	// The controlled fighter faces 90 at 700,500. The human orders it to fire at TestFighter2 with
	// quantity 0 and no weapon named, and it fires its mass driver.
	battleCrafts[1].setDirection(90);
	battleCrafts[1].setLocation(new Location(700,500));
	serverProxy.battleAttackCmd(battleDeligate, battleCraftDelegates[1], battleCraftDelegates[2], false,false,false,null, null, 0, completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();
	BattleWeaponFireEvent weaponEvent2 = (BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class);
	assertEquals("MindControlDecorator", battleCraftDelegates[1].getState().getDecorators().getDecorators()[0].getName());
	assertEquals(massDriver1.getName(), weaponEvent2.getWeapon());
	assertEquals(target.getName(), weaponEvent2.getSource());
	assertEquals(targetOO.getName(), weaponEvent2.getTarget());
	
	Logger.logDebug("");Logger.logDebug("battleAttackCmd - Command craft under mind controlled (move)");Logger.logDebug("");

	//Command Mindcontrolled player (move)
	clearEvents2();
	// The controlled fighter also obeys a move from 700,500 to 710,500.
	serverProxy.battleCraftMoveToCmd(battleDeligate, battleCraftDelegates[1], new LocationAndDirection(710,500), null, false, false, completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();
	assertEquals("MindControlDecorator", battleCraftDelegates[1].getState().getDecorators().getDecorators()[0].getName());	
	BattleCraftMoveEvent moveEvent = (BattleCraftMoveEvent)findLastEvent(BattleCraftMoveEvent.class);
	assertSameLocation(new Location(700,500), ((ObjectShift)moveEvent.getMovements()[0]).getOrigin());
	assertSameLocation(new Location(710,500), ((ObjectShift)moveEvent.getMovements()[0]).getDestination());

	//Commands use up remaing move
	serverProxy.battleEndTurnCmd(battleDeligate, battleCraftDelegates[1], true, true, null,-1,completedClientCallbackSyncroniser, null);
	// Ending its turn clears the control: the delegate's decorator list and the engine's
	// controller details both become null.
	serverProxy._processCommandResponse();
	assertNull(battleCraftDelegates[1].getState().getDecorators().getDecorators());
	assertNull(battleCrafts[1].getControllerDetails());

	
}

	
	
public void testIncumbentsMinesNotVisible() throws Exception
{
	// Checks what the human sees when attacking a computer planet that has asteroids, a space
	// distortion weapon and a mine field. The enemy mines stay hidden, while the asteroid field, a
	// distortion and a wreck appear as animated battle areas.
	Logger.logDebug("*******************************  DeligateTest.testIncumbentsMinesNotVisible() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
	planetTwo.setHasAsteroids(true);
	planetTwo.setWeapons(new Weapons(spacialDistortion));
	// With the mine field on the computer side, the engine battle starts with a mine automaton.
	computerPlayer.addMiscTechnology(mineField);
	
	//Create craft
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS2");
	PlanetDelegate planet = DeligateCacheManager.getPlanet("SS2-A");
	newCraft(testFighterDesign,userPlayer,systemTwo);

	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	CraftDelegate craft = DeligateCacheManager.getCraft("TestFighter1");

	//Attack planet
	serverProxy.craftAttackCmd(craft,planet,null);
	serverProxy._processCommandResponse();
	
	//End Turn such that our battle begins
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
	// The engine's first automaton is a mine, which is then moved to 450,500, even though the
	// human's battle delegate lists no automatons at all.
	BattleMine computerMine = (BattleMine)battle.getAutomatons()[0];
	computerMine.setLocation(new Location(450,500));
	BattleCraft[] battleCrafts = battle.getCrafts();
	
	BattleCraftDelegate battleCraftDelegate = battleDeligate.getCrafts()[0];

	//Asteroid field
	AsteroidFieldDetails field = (AsteroidFieldDetails)battleDeligate.getAnnimatedBattleAreas()[0];
	// The asteroid field is the first animated area: left 700, top 150, 50 wide and 700 high.
	assertEquals(700, field.getLeft());
	assertEquals(150, field.getTop());
	assertEquals(50, field.getWidth());
	assertEquals(700, field.getHeight());
	
	//Enemy mines are not visible
	assertSameArray(null,battleDeligate.getAutomatons());
	
	//Discharge and fire
	battleCrafts[0].setMoveRemaining(0.0);
	battleCrafts[0].dischargeWeapons();
	BattlePlanetDelegate delegateTwo = battleDeligate.getPlanet();
	BattlePlanet battlePlanet = battle.getPlanet();
	
	//Planet fires a space distortion
	battlePlanet.fireWeapon(new Location(300,500), battlePlanet.getWeapon(spacialDistortion),1);
	// The planet fired its distortion at 300,500 on the engine. The new area is centred there: 300
	// - 50/2 = 275 for left and 500 - 100/2 = 450 for top.
	serverProxy._processQueuedEvents();
	
	//Check
	AnimatedBattleAreaDetails[] delegateAreas = battleDeligate.getAnnimatedBattleAreas();
	assertTrue(delegateAreas[1] instanceof SpaceDistortionDetails);
	assertEquals(275,delegateAreas[1].getLeft());
	assertEquals(450,delegateAreas[1].getTop());
	assertEquals(50,delegateAreas[1].getWidth());
	assertEquals(100,delegateAreas[1].getHeight());

	//Destroy craft
	battleCrafts[0].destroy(null, null, null);
	// Destroying the human's only craft adds a wreck as the third area and leaves the delegate
	// with no crafts, returned as null.
	serverProxy._processQueuedEvents();
	
	//Check
	AnimatedBattleAreaDetails[] delegateAreasOO = battleDeligate.getAnnimatedBattleAreas();
	assertTrue(delegateAreasOO[2] instanceof WreckageDetails);
	assertEquals(888,delegateAreasOO[2].getLeft());
	assertEquals(488,delegateAreasOO[2].getTop());
	assertEquals(20,delegateAreasOO[2].getWidth());
	assertEquals(20,delegateAreasOO[2].getHeight());

	//Craft
	assertNull(battleDeligate.getCrafts());

	
}


public void testIncumbentsMinesVisible() throws Exception
{
	// The reverse case, with the human defending SS1-A. Its own three mines are visible, the
	// planet's distortion is fired through battleAttackLocationCmd, and a computer salvage beam
	// later removes the wreck area.
	Logger.logDebug("*******************************  DeligateTest.testIncumbentsMinesVisible() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
	planetOne.setHasAsteroids(true);
	// spacialDistortion as the first argument plus missile6 in the array gives the planet both
	// weapons.
	planetOne.setWeapons(new Weapons(spacialDistortion,new Weapon[]{missile6}));
	userPlayer.addMiscTechnology(mineField);

	//Create crafts
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS1");
	PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
	CraftDesign salveageDesign = new CraftDesign("SalvageFighter",flyer30,fusion25Engine,salvageBeam);
	Craft craftOne = newCraft(testFighterDesign,computerPlayer,systemOne);
	newCraft(salveageDesign,computerPlayer,systemOne);

	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	DeligateCacheManager.getCraft("TestFighter1");
	DeligateCacheManager.getCraft("SalvageFighter1");
	
	//Attack planet
	craftOne.attack(planetOne);
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
	BattleMine computerMine = (BattleMine)battle.getAutomatons()[0];

	BattleCraft[] battleCrafts = battle.getCrafts();
	MotBattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new MotBattleCraftDelegate[2], "TestFighter1", "SalvageFighter1");

	//Asteroid field
	AsteroidFieldDetails field = (AsteroidFieldDetails)battleDeligate.getAnnimatedBattleAreas()[0];
	assertEquals(700, field.getLeft());
	assertEquals(150, field.getTop());
	assertEquals(50, field.getWidth());
	assertEquals(700, field.getHeight());
	
	//Own mines are visible
	assertEquals(3,battleDeligate.getAutomatons().length);
	// The human owns these mines, so all three are listed. The first matches the engine's first
	// automaton by name and location.
	BattleMineDelegate mineDelgateA = (BattleMineDelegate)battleDeligate.getAutomatons()[0];
	BattleMineDelegate mineDelgateB = (BattleMineDelegate)battleDeligate.getAutomatons()[1];
	BattleMineDelegate mineDelgateC = (BattleMineDelegate)battleDeligate.getAutomatons()[2];
	Automaton[] automatons = battle.getAutomatons();
	assertEquals(automatons[0].getName(),mineDelgateA.getName());
	assertSameLocation(automatons[0].getLocation(), mineDelgateA.getLocation());
	
	//Discharge and fire on planet
	battleCrafts[0].setMoveRemaining(0.0);
	// Both computer crafts are left with no move and no charged weapons before the planet's
	// attack.
	battleCrafts[0].dischargeWeapons();
	battleCrafts[1].setMoveRemaining(0.0);
	battleCrafts[1].dischargeWeapons();
	BattlePlanetDelegate battlePlanetDelegate = battleDeligate.getPlanet();

	// The planet's attack at 300,500 yields the same distortion area as in the previous test, now
	// the second of two areas.
	serverProxy.battleAttackLocationCmd(battleDeligate, battlePlanetDelegate, new Location(300,500), spacialDistortion,1, completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();
	
	//Check 
	AnimatedBattleAreaDetails[] delegateAreas = battleDeligate.getAnnimatedBattleAreas();
	assertEquals(2,delegateAreas.length);
	assertTrue(delegateAreas[0] instanceof AsteroidFieldDetails);
	assertTrue(delegateAreas[1] instanceof SpaceDistortionDetails);
	assertEquals(275,delegateAreas[1].getLeft());
	assertEquals(450,delegateAreas[1].getTop());
	assertEquals(50,delegateAreas[1].getWidth());
	assertEquals(100,delegateAreas[1].getHeight());

	//Destroy craft
	battleCrafts[0].destroy(null, null, null);
	serverProxy._processQueuedEvents();
	
	//Update all delegates (So battlecraft dies)
	serverProxy.updateDelegates(null);
	// An update request follows the destroy, so the destroyed craft's delegate is refreshed before
	// the areas are read.
	serverProxy._processCommandResponse();

	//Check
	AnimatedBattleAreaDetails[] delegateAreasOO = battleDeligate.getAnnimatedBattleAreas();
	assertEquals(3,delegateAreasOO.length);
	assertTrue(delegateAreasOO[0] instanceof AsteroidFieldDetails);
	assertTrue(delegateAreasOO[1] instanceof SpaceDistortionDetails);
	assertTrue(delegateAreasOO[2] instanceof WreckageDetails);
	assertEquals(788,delegateAreasOO[2].getLeft());
	assertEquals(488,delegateAreasOO[2].getTop());
	assertEquals(20,delegateAreasOO[2].getWidth());
	assertEquals(20,delegateAreasOO[2].getHeight());

	
	//Destroy field
	battleCrafts[1].rechargeWeapons();
	battleCrafts[1].setLocation(new Location(950,500));
	// The salvage fighter fires at the centre of the engine's third area, the wreck. Afterwards
	// only the asteroid field and the distortion remain.
	battleCrafts[1].fireWeapon(battle.getAnnimatedBattleAreas()[2].getCenterLocation(), battleCrafts[1].getWeapon(salvageBeam),1);
	serverProxy._processQueuedEvents();
	
	//Check 
	AnimatedBattleAreaDetails[] delegateAreasTre = battleDeligate.getAnnimatedBattleAreas();
	assertEquals(2,delegateAreasTre.length);
	assertTrue(delegateAreasTre[0] instanceof AsteroidFieldDetails);
	assertTrue(delegateAreasTre[1] instanceof SpaceDistortionDetails);

}


public void testDecoratorsVisible() throws Exception
{
	// Checks the decorators shown for crafts in the human's battle view: hologram, suicide,
	// command centre and disabled. It then applies controller decorators and damage bot and plague
	// triggers to the computer's fighter.
	Logger.logDebug("*******************************  DeligateTest.testDecoratorsVisible() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);

	//Create and Get Delegates
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS2");
	PlanetDelegate planet = DeligateCacheManager.getPlanet("SS2-A");
	
	CraftDesign hologramFighter = new CraftDesign("HoloFighter",flyer30,fusion25Engine,massDriver1,holoEmitter);
	CraftDesign suicidalFighter = new CraftDesign("SuicideFighter",flyer30,fusion25Engine,detonator);
	CraftDesign commander = new CraftDesign("Commander",flyer30,fusion25Engine,commandModule);
	// Creation order fixes the names: HoloFighter1, the computer's TestFighter1, SuicideFighter1,
	// Commander1 and the human's TestFighter2.
	newCraft(hologramFighter,userPlayer,systemTwo);
	newCraft(testFighterDesign,computerPlayer,systemTwo);
	newCraft(suicidalFighter,userPlayer,systemTwo);
	newCraft(commander,userPlayer,systemTwo);
	newCraft(testFighterDesign,userPlayer,systemTwo);

	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	CraftDelegate hologramFighterDelegate = DeligateCacheManager.getCraft("HoloFighter1");
	CraftDelegate commanderFighterDelegate = DeligateCacheManager.getCraft("TestFighter1");
	CraftDelegate suicidalFighterDelegate = DeligateCacheManager.getCraft("SuicideFighter1");
	CraftDelegate commanderDelegate = DeligateCacheManager.getCraft("Commander1");
	CraftDelegate commanderFighterDelegateOO = DeligateCacheManager.getCraft("TestFighter2");

	//Attack
	serverProxy.craftAttackCmd(hologramFighterDelegate,null,null);
	// Four human crafts are ordered to attack with no target, and each response is processed in
	// turn.
	serverProxy._processCommandResponse();
	serverProxy.craftAttackCmd(suicidalFighterDelegate,null,null);
	serverProxy._processCommandResponse();
	serverProxy.craftAttackCmd(commanderDelegate,null,null);
	serverProxy._processCommandResponse();
	serverProxy.craftAttackCmd(commanderFighterDelegateOO,null,null);
	serverProxy._processCommandResponse();
	
	//End Turn such that our battle begins
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	BattleCraft[] battleCrafts = battle.getCrafts();
	// Six battle delegates: an extra craft named HoloFighter111 appears in third place, after the
	// computer's TestFighter1.
	MotBattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new MotBattleCraftDelegate[6], "HoloFighter1", "TestFighter1", "HoloFighter111", "SuicideFighter1", "Commander1","TestFighter2");
	MotBattleCraftDelegate clonedFighterDelegate = battleCraftDelegates[0];
	BattleCraftDelegate targetDelgate = battleCraftDelegates[1];
	BattleCraftDelegate hologramDelegate = battleCraftDelegates[2];
	BattleCraftDelegate suicideDelegate = battleCraftDelegates[3];
	BattleCraftDelegate commanderBattleDelegate = battleCraftDelegates[4];
	BattleCraftDelegate disabledCrewOO = battleCraftDelegates[5];

	//Set another to have no crew
	assertEquals("TestFighter2", battleCrafts[4].getName());
	// The engine array has TestFighter2 at index 4 while the delegate array has it at index 5, so
	// the two cannot be paired by index here. Zero crew is pushed with a BattleCraftUpdateEF
	// broadcast and then pumped into the delegates.
	battleCrafts[4].setCrew(0);
	MotEngine.instance.broadcast(new BattleCraftUpdateEF(battleCrafts[4],battleCrafts[4].getCraftState()));
	serverProxy._processQueuedEvents();
	
	//Check hologram decorator
	assertEquals(1, hologramDelegate.getWeapons().length);
	// The hologram shows one weapon row whose weapon is named FakeWeapon, plus a
	// HologramDecorator.
	assertEquals("FakeWeapon",hologramDelegate.getWeapons()[0].getWeapon().getName());
	Decorator[] decorators = hologramDelegate.getState().getDecorators().getDecorators();
	assertEquals(1,decorators.length);
	assertEquals("HologramDecorator",decorators[0].getName());
	
	//Check decorator
	Decorator[] sucidalDecorator = suicideDelegate.getState().getDecorators().getDecorators();
	assertEquals(1,sucidalDecorator.length);
	assertEquals("SuicideDecorator",sucidalDecorator[0].getName());
	
	//Check decorator
	assertEquals("Commander1", commanderBattleDelegate.getCraft().getName());
	Decorator[] commanderDecorator = commanderBattleDelegate.getState().getDecorators().getDecorators();
	assertEquals(1,commanderDecorator.length);
	assertEquals("CommandCenterDecorator",commanderDecorator[0].getName());
	
	//Check decorator
	assertEquals("TestFighter2", disabledCrewOO.getCraft().getName());
	Decorator[] disabledOOdecorator = disabledCrewOO.getState().getDecorators().getDecorators();
	assertEquals(1,disabledOOdecorator.length);
	assertEquals("DisabledDecorator",disabledOOdecorator[0].getName());

	//Set decorator
	battleCrafts[1].setControllerDetails(new BattleCraftControllerMindControl(computerPlayer, battleCrafts[1],1));
	MotEngine.instance.broadcast(new BattleCraftUpdateEF(battleCrafts[1],battleCrafts[1].getCraftState()));
	serverProxy._processQueuedEvents();
	
	//Check
	Decorator[] mindControll = targetDelgate.getState().getDecorators().getDecorators();
	assertEquals(1,mindControll.length);
	assertEquals("MindControlDecorator",mindControll[0].getName());

	//Set decorator
	battleCrafts[1].setControllerDetails(new BattleCraftControllerBerserker(battleCrafts[1],1));
	MotEngine.instance.broadcast(new BattleCraftUpdateEF(battleCrafts[1],battleCrafts[1].getCraftState()));
	serverProxy._processQueuedEvents();
	
	//Check
	Decorator[] berserker = targetDelgate.getState().getDecorators().getDecorators();
	assertEquals(1,berserker.length);
	assertEquals("BerserkerDecorator",berserker[0].getName());
	
	//Set decorator
	battleCrafts[1].setControllerDetails(new BattleCraftControllerCowardice(battleCrafts[1],1));
	MotEngine.instance.broadcast(new BattleCraftUpdateEF(battleCrafts[1],battleCrafts[1].getCraftState()));
	serverProxy._processQueuedEvents();
	
	//Check
	Decorator[] berserkerOO = targetDelgate.getState().getDecorators().getDecorators();
	assertEquals(1,berserkerOO.length);
	assertEquals("CowardiceDecorator",berserkerOO[0].getName());
	
	//Damage bots and plague
	battleCrafts[1].setControllerDetails(null);
	// The controller is cleared first. The two triggers added to the battle then appear as
	// DamageBotDecorator and PlagueDecorator once update() runs on the craft's decorators and the
	// state is broadcast.
	battle.getTriggersNotNull().add(new DamageBot(battleCrafts[1].getOwner(),battle,battleCrafts[1],-1,6));
	battle.getTriggersNotNull().add(new Plague(battleCrafts[1].getOwner(),battle,battleCrafts[1],-1,7));
	battleCrafts[1].getDecorators().update();
	MotEngine.instance.broadcast(new BattleCraftUpdateEF(battleCrafts[1],battleCrafts[1].getCraftState()));
	serverProxy._processQueuedEvents();
	
	//Check
	Decorator[] viral = targetDelgate.getState().getDecorators().getDecorators();
	assertEquals(2,viral.length);
	assertEquals("DamageBotDecorator",viral[0].getName());
	assertEquals("PlagueDecorator",viral[1].getName());

}





public void testDecoratorsNotVisible() throws Exception
{
	// Same setup with the sides swapped: the hologram, suicide and command crafts belong to the
	// computer, and the human sees none of their decorators. The disabled decorator and those on
	// the human's own TestFighter1 stay visible.
	Logger.logDebug("*******************************  DeligateTest.testDecoratorsNotVisible() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);

	//Create and Get Delegates
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS2");
	PlanetDelegate planet = DeligateCacheManager.getPlanet("SS2-A");
	
	CraftDesign hologramFighter = new CraftDesign("HoloFighter",flyer30,fusion25Engine,massDriver1,holoEmitter);
	CraftDesign suicidalFighter = new CraftDesign("SuicideFighter",flyer30,fusion25Engine,detonator);
	CraftDesign commander = new CraftDesign("Commander",flyer30,fusion25Engine,commandModule);
	// The human's fighter is created first, so it is TestFighter1 and the computer's last craft is
	// TestFighter2.
	newCraft(testFighterDesign,userPlayer,systemTwo);
	newCraft(hologramFighter,computerPlayer,systemTwo);
	newCraft(suicidalFighter,computerPlayer,systemTwo);
	newCraft(commander,computerPlayer,systemTwo);
	newCraft(testFighterDesign,computerPlayer,systemTwo);

	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	CraftDelegate commanderFighterDelegate = DeligateCacheManager.getCraft("TestFighter1");
	DeligateCacheManager.getCraft("HoloFighter1");
	DeligateCacheManager.getCraft("SuicideFighter1");
	DeligateCacheManager.getCraft("Commander1");
	DeligateCacheManager.getCraft("TestFighter2");
	

	//Attack
	serverProxy.craftAttackCmd(commanderFighterDelegate,null,null);
	serverProxy._processCommandResponse();
	
	//End Turn such that our battle begins
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	BattleCraft[] battleCrafts = battle.getCrafts();
	// The delegate order matches the visible test, although the owners differ.
	MotBattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new MotBattleCraftDelegate[6], "HoloFighter1", "TestFighter1", "HoloFighter111", "SuicideFighter1", "Commander1","TestFighter2");
	MotBattleCraftDelegate clonedFighterDelegate = battleCraftDelegates[0];
	BattleCraftDelegate targetDelgate = battleCraftDelegates[1];
	BattleCraftDelegate hologramDelegate = battleCraftDelegates[2];
	BattleCraftDelegate suicideDelegate = battleCraftDelegates[3];
	BattleCraftDelegate commanderDelegate = battleCraftDelegates[4];
	BattleCraftDelegate disabledCrewOO = battleCraftDelegates[5];

	//Set another to have no crew
	assertEquals("TestFighter2", battleCrafts[4].getName());
	battleCrafts[4].setCrew(0);		
	MotEngine.instance.broadcast(new BattleCraftUpdateEF(battleCrafts[4],battleCrafts[4].getCraftState()));
	serverProxy._processQueuedEvents();
	
	//Check no decorators
	assertEquals(1, hologramDelegate.getWeapons().length);
	assertEquals("FakeWeapon",hologramDelegate.getWeapons()[0].getWeapon().getName());
	// For these enemy crafts getDecorators returns null, not an empty holder.
	assertEquals(null,hologramDelegate.getState().getDecorators());
	assertEquals(null,suicideDelegate.getState().getDecorators());
	assertEquals(null,commanderDelegate.getState().getDecorators());
	
	//Check decorator
	assertEquals("TestFighter2", disabledCrewOO.getCraft().getName());
	Decorator[] disabledOOdecorator = disabledCrewOO.getState().getDecorators().getDecorators();
	assertEquals(1,disabledOOdecorator.length);
	assertEquals("DisabledDecorator",disabledOOdecorator[0].getName());
	
	assertEquals("TestFighter1", battleCrafts[0].getName());
	assertEquals("TestFighter1", targetDelgate.getName());

	//Set decorator
	battleCrafts[0].setControllerDetails(new BattleCraftControllerMindControl(computerPlayer, battleCrafts[0],1));
	MotEngine.instance.broadcast(new BattleCraftUpdateEF(battleCrafts[0],battleCrafts[0].getCraftState()));
	serverProxy._processQueuedEvents();
	
	//Check
	Decorator[] mindControll = targetDelgate.getState().getDecorators().getDecorators();
	assertEquals(1,mindControll.length);
	assertEquals("MindControlDecorator",mindControll[0].getName());

	//Set decorator
	battleCrafts[0].setControllerDetails(new BattleCraftControllerBerserker(battleCrafts[0],1));
	MotEngine.instance.broadcast(new BattleCraftUpdateEF(battleCrafts[0],battleCrafts[0].getCraftState()));
	serverProxy._processQueuedEvents();
	
	//Check
	Decorator[] berserker = targetDelgate.getState().getDecorators().getDecorators();
	assertEquals(1,berserker.length);
	assertEquals("BerserkerDecorator",berserker[0].getName());
	
	//Set decorator
	battleCrafts[0].setControllerDetails(new BattleCraftControllerCowardice(battleCrafts[0],1));
	MotEngine.instance.broadcast(new BattleCraftUpdateEF(battleCrafts[0],battleCrafts[0].getCraftState()));
	serverProxy._processQueuedEvents();
	
	//Check
	Decorator[] berserkerOO = targetDelgate.getState().getDecorators().getDecorators();
	assertEquals(1,berserkerOO.length);
	assertEquals("CowardiceDecorator",berserkerOO[0].getName());
	
	//kill the crew and viral infection
	battle.getTriggersNotNull().add(new DamageBot(battleCrafts[0].getOwner(),battle,battleCrafts[0],-1,6));
	// Here the cowardice controller is left in place, so zero crew plus the two triggers give four
	// decorators, ordered disabled, cowardice, damage bot, plague.
	battle.getTriggersNotNull().add(new Plague(battleCrafts[0].getOwner(),battle,battleCrafts[0],-1,7));
	battleCrafts[0].setCrew(0);
	MotEngine.instance.broadcast(new BattleCraftUpdateEF(battleCrafts[0],battleCrafts[0].getCraftState()));
	serverProxy._processQueuedEvents();
	
	//Check
	Decorator[] viral = targetDelgate.getState().getDecorators().getDecorators();
	assertEquals(4,viral.length);
	assertEquals("DisabledDecorator",viral[0].getName());
	assertEquals("CowardiceDecorator",viral[1].getName());
	assertEquals("DamageBotDecorator",viral[2].getName());
	assertEquals("PlagueDecorator",viral[3].getName());


}


public void testBattleDroidMine() throws Exception
{
	// Checks that a droid mine is launched only when named as the weapon, and that the delegate
	// tracks its origin, target, location and direction. The mine's moves arrive linked to craft
	// moves until it is destroyed.
	Logger.logDebug("*******************************  DeligateTest.testBattleDroidMine() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);

	//Create and Get Delegates
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS3");
	PlanetDelegate planet = DeligateCacheManager.getPlanet("SS3-A");
	// The human's fighter carries a mass driver, a droid mine launcher and a tactical station.
	newCraft(new CraftDesign("AutomatonFighter",flyer30,fusion25Engine,massDriver1,droidMine,tacticalStation),userPlayer,systemThree);
	newCraft(testFighterDesign,computerPlayer,systemThree);

	//Get Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	CraftDelegate craftOne = DeligateCacheManager.getCraft("AutomatonFighter1");
	CraftDelegate craftTwo = DeligateCacheManager.getCraft("TestFighter1");

	//Attack
	clearEvents2();
	serverProxy.craftAttackCmd(craftOne,null,null);
	serverProxy._processCommandResponse();
	
	//End Turn such that our battle begins
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
	battleCrafts[0].setLocation(new Location(500,500));
	battleCrafts[0].setDirection(90);
	battleCrafts[1].setLocation(new Location(700,500));
	battleCrafts[1].setDirection(270);


	MotBattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new MotBattleCraftDelegate[2], "AutomatonFighter1", "TestFighter1");
	MotBattleCraftDelegate craftOneDelegate = battleCraftDelegates[0];
	MotBattleCraftDelegate craftTwoDelegate= battleCraftDelegates[1];

	//Attack without a specified weapon launches no droid mine
	clearEvents2();
	// With no weapon named and quantity 0 the attack launches no droid mine, and the delegate
	// lists no automatons.
	Utils.setNextRandomProbability(0.4);
	battleCrafts[0].rechargeWeapons();
	serverProxy.battleAttackCmd(battleDeligate, craftOneDelegate, craftTwoDelegate, false,false,false,null,null,0,completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();
	assertNull(battleDeligate.getAutomatons());
	
	
	//Launch droid mine via drone launcher
	clearEvents2();
	Utils.setNextRandomProbability(0.4);
	battleCrafts[0].rechargeWeapons();
	// Naming droidMine with quantity 1 launches one, aimed at the computer's TestFighter1.
	serverProxy.battleAttackCmd(battleDeligate, craftOneDelegate, craftTwoDelegate, false,false,false,null,droidMine,1,completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Check event
	DroidMine droidMine = (DroidMine)MotEngine.instance.getBattles().getActiveBattle().getAutomatons()[0];
	BattleDroidMineDelegate droidDelegate = (BattleDroidMineDelegate)battleDeligate.getAutomatons()[0];
	BattleDroidMineLaunchEvent droidMineLaunchEvent = (BattleDroidMineLaunchEvent)findLastEvent(BattleDroidMineLaunchEvent.class);
	assertEquals(craftTwo.getName(),droidDelegate.getTarget());
	assertEquals(craftTwo.getName(),droidMineLaunchEvent.getDroidMine().getTarget());
	assertEquals(droidMine.getOrigin().getName(),droidDelegate.getOrigin());
	assertEquals(droidMine.getTarget().getName(), droidDelegate.getTarget());
	assertSameLocation(droidMine.getLocation(), droidDelegate.getState().getLocation());
	assertEquals(droidMine.getDirection(),droidDelegate.getState().getDirection());
	clearEvents2();

	
	//End Turn
	serverProxy.battleEndTurnCmd(battleDeligate, craftOneDelegate, true, true, null,-1,completedClientCallbackSyncroniser, null);
	// After the human ends its turn, the droid mine's move arrives as the first linked event of a
	// craft move event. The cache lookup by battle and mine name gives the same target.
	serverProxy._processCommandResponse();

	//Check event
	BattleCraftMoveEvent craftEvent = (BattleCraftMoveEvent)findLastEvent(BattleCraftMoveEvent.class);
	BattleDroidMineMoveEvent mineEvent = (BattleDroidMineMoveEvent)craftEvent.getLinkedEvents()[0];
	assertEquals(craftTwo.getName(),((BattleDroidMineDelegate)DeligateCacheManager.getBattleAutomaton(mineEvent.getBattle(),mineEvent.getDroidMine())).getTarget());
	assertEquals(droidMine.getOrigin().getName(), droidDelegate.getOrigin());
	assertEquals(droidMine.getTarget().getName(), droidDelegate.getTarget());
	assertSameLocation(droidMine.getLocation(), droidDelegate.getState().getLocation());
	assertEquals(droidMine.getDirection(),droidDelegate.getState().getDirection());
	assertEquals(false,droidDelegate.getState().isDestroyed());
	clearEvents2();

	//End Turn
	serverProxy.battleEndTurnCmd(battleDeligate, craftOneDelegate, true, true, null,-1,completedClientCallbackSyncroniser, null);
	// A second end turn leaves the droid mine delegate flagged destroyed and the battle delegate
	// with no automatons.
	serverProxy._processCommandResponse();

	//Check event
	BattleCraftMoveEvent craftEventTwo = (BattleCraftMoveEvent)findLastEvent(BattleCraftMoveEvent.class);
	BattleDroidMineMoveEvent mineEventTwo = (BattleDroidMineMoveEvent)craftEventTwo.getLinkedEvents()[0];
	assertEquals(craftTwo.getName(),((BattleDroidMineDelegate)DeligateCacheManager.getBattleAutomaton(mineEventTwo.getBattle(),mineEventTwo.getDroidMine())).getTarget());
	assertEquals(droidMine.getOrigin().getName(), droidDelegate.getOrigin());
	assertEquals(droidMine.getTarget().getName(),droidDelegate.getTarget());
	assertSameLocation(droidMine.getLocation(), droidDelegate.getState().getLocation());
	assertEquals(droidMine.getDirection(),droidDelegate.getState().getDirection());
	assertEquals(true,droidDelegate.getState().isDestroyed());

	assertNull(DeligateCacheManager.getBattle(mineEventTwo.getBattle()).getAutomatons());
	
}
	
	
	
	
	
	
	
	
	public void testBattleRoute() throws Exception
	{
		// Checks routing: three human fighters face two computer fighters, and retreats thin the
		// human side until the battle ends. A RoutedEvent then lists the crafts caught.
		Logger.logDebug("*******************************  WarTest.testRoute() *************************");
		
		//Setup map
		createMap();
		MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
		
		//Create crafts
		StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS3");
		PlanetDelegate planet = DeligateCacheManager.getPlanet("SS3-A");
		Craft fighterOne = newCraft(testFighterDesign,userPlayer,systemTwo);
		Craft fighterTwo = newCraft(testFighterDesign,userPlayer,systemTwo);
		Craft fighterThree = newCraft(testFighterDesign,userPlayer,systemTwo);
		Craft fighterFour = newCraft(testFighterDesign,computerPlayer,systemTwo);
		Craft fighterFive = newCraft(testFighterDesign,computerPlayer,systemTwo);

		//Get Delegates
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		CraftDelegate fighterOneDelegate = DeligateCacheManager.getCraft("TestFighter1");
		CraftDelegate fighterTwoDelegate = DeligateCacheManager.getCraft("TestFighter2");
		CraftDelegate fighterThreeDelegate = DeligateCacheManager.getCraft("TestFighter3");

		//Attack
		clearEvents2();
		serverProxy.craftAttackCmd(fighterOneDelegate,null,null);
		serverProxy._processCommandResponse();
		serverProxy.craftAttackCmd(fighterTwoDelegate,null,null);
		serverProxy._processCommandResponse();
		serverProxy.craftAttackCmd(fighterThreeDelegate,null,null);
		serverProxy._processCommandResponse();
		
		
		//End Turn such that our battle begins
		serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Get Battle
		NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
		BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
		
		//Check Positions
		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		// The engine order is fighterOne, the two computer fighters, then fighterTwo and
		// fighterThree.
		assertEquals(fighterOne.getName(),battleCrafts[0].getName());
		assertEquals(fighterFour.getName(),battleCrafts[1].getName());
		assertEquals(fighterFive.getName(),battleCrafts[2].getName());
		assertEquals(fighterTwo.getName(),battleCrafts[3].getName());
		assertEquals(fighterThree.getName(),battleCrafts[4].getName());
		
		//Route one craft
		battleCrafts[0].retreat();
		
		
		// The retreat is done on the engine craft directly. broadcastQueue sends the queued
		// events, and they are then pumped into the delegates.
		MotEngine.instance.getProxyManager().broadcastQueue();
		serverProxy._processQueuedEvents();
		
		//Battle not over yet
		assertEquals(false,battleDeligate.hasEnded());
		// With one craft gone the battle goes on, and four delegates remain in engine order.
		BattleCraftDelegate[] battleCraftDelegates = battleDeligate.getCrafts();
		assertEquals(4,battleCraftDelegates.length);
		assertEquals(fighterFour.getName(),battleCraftDelegates[0].getName());
		assertEquals(fighterFive.getName(),battleCraftDelegates[1].getName());
		assertEquals(fighterTwo.getName(),battleCraftDelegates[2].getName());
		assertEquals(fighterThree.getName(),battleCraftDelegates[3].getName());
		
		//Two other craft retreat
		MotEngine.instance.getBattles().getActiveBattle().endTurn();
		// The turn is ended on the engine before the next two retreats. events.clear empties the
		// list but leaves lastEvent as it was.
		events.clear();
		battleCrafts[3].retreat();
		battleCrafts[4].retreat();
		
		MotEngine.instance.getProxyManager().broadcastQueue();
		serverProxy._processQueuedEvents();

		//Battle is over
		assertEquals(true,battleDeligate.hasEnded());
		// The last two human crafts leave, the battle ends, and only the two computer fighters
		// remain as delegates.
		BattleCraftDelegate[] battleCraftDelegatesOO = battleDeligate.getCrafts();
		assertEquals(2,battleCraftDelegatesOO.length);

		assertEquals(fighterFour.getName(),battleCraftDelegatesOO[0].getName());
		assertEquals(fighterFive.getName(),battleCraftDelegatesOO[1].getName());
		
		//Check Routed event
		RoutedEvent routedEvent = (RoutedEvent)serverProxy.getClientEventProcessor().fetchFirstEventType(RoutedEvent.class);
		// The routed event, fetched from the client event processor rather than the recorded
		// events, lists fighterTwo and fighterThree as destroyed.
		assertEquals(2, routedEvent.getCraftDestroyed().length);
		assertEquals(fighterTwo.getName(), routedEvent.getCraftDestroyed()[0]);
		assertEquals(fighterThree.getName(), routedEvent.getCraftDestroyed()[1]);
		
		
	}
	
	
	
	public void testDestroyOutpostUsingFleet() throws Exception
	{
		// Checks that a three-craft fleet destroys a computer outpost orbital at SS3. The orbital
		// disappears on both engine and delegate, while the human keeps all three crafts.
		Logger.logDebug("*******************************  WarTest.testDestroyOutpostUsingFleet() *************************");
		
		//Setup map
		createMap();
		MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);

		//Create outpost and crafts
		StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS3");
		// Gives the computer an orbital built from an outpost hull and a scanner at SS3. The
		// system delegate then reports that hull and owner.
		systemThree.deploy(new Orbital(outpost,photon100Scanner,null), computerPlayer);
		CraftDesign warform = new CraftDesign("TestFighter",warformHull,fusion400Engine,fusionBeam4,fusionBeam4,armour200);
		Craft fighterOne = newCraft(warform,userPlayer,systemThree);
		Craft fighterTwo = newCraft(warform,userPlayer,systemThree);
		Craft fighterThree = newCraft(warform,userPlayer,systemThree);

		//Get Delegates
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		CraftDelegate fighterOneDelegate = DeligateCacheManager.getCraft("TestFighter1");
		CraftDelegate fighterTwoDelegate = DeligateCacheManager.getCraft("TestFighter2");
		CraftDelegate fighterThreeDelegate = DeligateCacheManager.getCraft("TestFighter3");
		assertEquals(outpost, system.getStellarObjectOrbital().getOrbital().getHullTech());
		assertEquals(computerPlayerDelegate, system.getStellarObjectOrbital().getOwner());

		// Each joinFleetCmd with a null fleet is processed before the next. Together they leave
		// the three crafts in Fleet1, in join order.
		serverProxy.joinFleetCmd(fighterOneDelegate,null,null);
		serverProxy._processCommandResponse();
		serverProxy.joinFleetCmd(fighterTwoDelegate,null,null);
		serverProxy._processCommandResponse();
		serverProxy.joinFleetCmd(fighterThreeDelegate,null,null);
		serverProxy._processCommandResponse();
		
		//Update delegates
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		//Get MOO
		FleetDelegate fleet = (FleetDelegate)DeligateCacheManager.getMoo("Fleet1");
		assertEquals(3, fleet.getCrafts().length);
		assertEquals(fighterOneDelegate, fleet.getCrafts()[0]);
		assertEquals(fighterTwoDelegate, fleet.getCrafts()[1]);
		assertEquals(fighterThreeDelegate, fleet.getCrafts()[2]);
		assertEquals(fleet, fighterOneDelegate.getFleetDelegate());
		assertEquals(fleet, fighterTwoDelegate.getFleetDelegate());
		assertEquals(fleet, fighterThreeDelegate.getFleetDelegate());

		//Attack
		clearEvents2();
		// The fleet itself is ordered to attack. The battle then lists BattleStation1 first,
		// followed by the three fighters.
		serverProxy.craftAttackCmd(fleet,null,null);
		serverProxy._processCommandResponse();
		
		//End Turn such that our battle begins
		serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Get Battle
		NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
		BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
		
		//Check Positions
		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		BattleCraftDelegate[] battleCraftDelegates = battleDeligate.getCrafts();
		assertEquals(4, battleCraftDelegates.length);
		assertEquals("BattleStation1", battleCraftDelegates[0].getName());
		assertEquals(fighterOne.getName(),battleCraftDelegates[1].getName());
		assertEquals(fighterTwo.getName(),battleCraftDelegates[2].getName());
		assertEquals(fighterThree.getName(),battleCraftDelegates[3].getName());
		
		//Destroy station
		serverProxy.battleAutomateCmd(battleDeligate, null, null);
		serverProxy._processCommandResponse();

		assertEquals(true,battleDeligate.hasEnded());
		
		//Check event and for removal of orbital
		BattleEndEvent battleEndEvent = (BattleEndEvent)findLastEvent(BattleEndEvent.class);
		// The engine system and its delegate both lose the orbital. The destroyed craft list in
		// the end event is null.
		assertEquals(null,systemThree.getOrbital());
		assertNull(null,battleEndEvent.getCraftDestroyd());
		assertEquals(null,system.getStellarObjectOrbital());
		
		//Check crafts still blong to player
		CraftDelegate[] crafts = DeligateCacheManager.getCrafts(userPlayerDelegate);
		assertDelegateNames(crafts, new CraftDelegate[3], "TestFighter1", "TestFighter2", "TestFighter3");
		
	}
	
	
	public void testDestroySpaceStationAtBlackHoleUsingFleet() throws Exception
	{
		// The same fleet check against a space station at a black hole. Here the battle is fought
		// by repeatedly asking for the next object and its orders, not by one automate command.
		Logger.logDebug("*******************************  WarTest.testDestroySpaceStationAtBlackHoleUsingFleet() *************************");
		
		//Setup map
		createMap();
		MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);

	
		//Create black hole station
		BlackHole blackHole = newBlackHole("BlackHole1",200,200,0.1f,false);
		// BlackHole1 is created at 200,200 and given a computer space station.
		blackHole.deploy(new Orbital(spaceStation, null, null), computerPlayer);

		//Get Delegates
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		MotBlackHoleDelegate station = (MotBlackHoleDelegate)DeligateCacheManager.getStellarObject("BlackHole1");
		assertEquals(spaceStation, station.getStellarObjectOrbital().getOrbital().getHullTech());
		assertEquals(computerPlayerDelegate, station.getStellarObjectOrbital().getOwner());

		CraftDesign warform = new CraftDesign("TestFighter",flyer200,fusion400Engine,electronic40Computer,assaultWeapon,assaultWeapon,assaultWeapon,assaultWeapon,assaultWeapon,assaultWeapon,assaultWeapon,assaultWeapon,assaultWeapon,assaultWeapon,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,fusionBeam4,armour200,energy20Shield,shieldModulatorIISpecial);
		Craft fighterOne = newCraft(warform,userPlayer,blackHole);
		Craft fighterTwo = newCraft(warform,userPlayer,blackHole);
		Craft fighterThree = newCraft(warform,userPlayer,blackHole);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		CraftDelegate fighterOneDelegate = DeligateCacheManager.getCraft("TestFighter1");
		CraftDelegate fighterTwoDelegate = DeligateCacheManager.getCraft("TestFighter2");
		CraftDelegate fighterThreeDelegate = DeligateCacheManager.getCraft("TestFighter3"); 
		serverProxy.joinFleetCmd(fighterOneDelegate,null,null);
		serverProxy._processCommandResponse();
		serverProxy.joinFleetCmd(fighterTwoDelegate,null,null);
		serverProxy._processCommandResponse();
		serverProxy.joinFleetCmd(fighterThreeDelegate,null,null);
		serverProxy._processCommandResponse();
		
		//Update delegates
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		//Get MOO
		FleetDelegate fleet = (FleetDelegate)DeligateCacheManager.getMoo("Fleet1");
		assertEquals(3, fleet.getCrafts().length);
		assertEquals(fighterOneDelegate, fleet.getCrafts()[0]);
		assertEquals(fighterTwoDelegate, fleet.getCrafts()[1]);
		assertEquals(fighterThreeDelegate, fleet.getCrafts()[2]);
		assertEquals(fleet, fighterOneDelegate.getFleetDelegate());
		assertEquals(fleet, fighterTwoDelegate.getFleetDelegate());
		assertEquals(fleet, fighterThreeDelegate.getFleetDelegate());

		//Attack
		clearEvents2();
		serverProxy.craftAttackCmd(fleet,null,null);
		serverProxy._processCommandResponse();
		
		//End Turn such that our battle begins
		serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Get Battle
		NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
		BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
		
		//Check Positions
		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		BattleCraftDelegate[] battleCraftDelegates = battleDeligate.getCrafts();
		assertEquals(4, battleCraftDelegates.length);
		assertEquals("BattleStation1", battleCraftDelegates[0].getName());
		assertEquals(fighterOne.getName(),battleCraftDelegates[1].getName());
		assertEquals(fighterTwo.getName(),battleCraftDelegates[2].getName());
		assertEquals(fighterThree.getName(),battleCraftDelegates[3].getName());
		
		//Destroy station
		serverProxy.battleGetNextObject(battleDeligate, null, null);
		serverProxy._processCommandResponse();
		// battleGetNextObject refreshes the delegate's next object. The loop orders that object
		// and asks again until none is left, and the assert after the loop expects the battle to
		// have ended by then.
		while(battleDeligate.getNextObjectToMove() != null)
		{
			serverProxy.battleGetNextOrdersCmd(battleDeligate, battleDeligate.getNextObjectToMove(), null);
			serverProxy._processCommandResponse();

			serverProxy.battleGetNextObject(battleDeligate, null, null);
			serverProxy._processCommandResponse();
		}
		
		assertEquals(true,battleDeligate.hasEnded());
		
		//Check event and for removal of orbital
		BattleEndEvent battleEndEvent = (BattleEndEvent)findLastEvent(BattleEndEvent.class);
		assertEquals(null,blackHole.getOrbital());
		assertNull(battleEndEvent.getCraftDestroyd());
		assertEquals(null,station.getStellarObjectOrbital());
		
		//Check crafts still blong to player
		CraftDelegate[] crafts = DeligateCacheManager.getCrafts(userPlayerDelegate);
		assertDelegateNames(crafts, new CraftDelegate[3], "TestFighter1", "TestFighter2", "TestFighter3");
		
	}
	

	

	
	public void testDestroyMiningColony() throws Exception
	{
		// Checks a mining colony: a computer space station at SSM-A mines for SS2-A, and the
		// mining figures show on SS2-A's delegate. Destroying the station clears the colony, its
		// orbital and its owner and zeroes those figures, while SS2 stays with the computer.
		Logger.logDebug("*******************************  WarTest.testDestroyMiningColony() *************************");
		
		//Setup map
		createMap();
		// These locals shadow the fields of the same name; only the locals are used in this test.
		SolarSystem spareSystem = newSolarSystem("SSM", 50, 50);
		Planet sparePlanetOne = newPlanet("SSM-A", spareSystem, null, 40, 0.2);
		sparePlanetOne.setProductionBonus(1);
		sparePlanetOne.setMoneyBonus(20);
		sparePlanetOne.setResearchBonus(1);
		// Deploys a station with habitat, ore extractor and research modules at SSM-A, with
		// planetTwo passed in as well. SS2-A's delegate then names SSM-A as its mining colony.
		sparePlanetOne.deploy(planetTwo, new Orbital(spaceStation,null, new Modules(habitatI,oreExtractor,researchModule)));
		MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);

	
		//Get Delegates
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		MotSolarSystemDelegate spareSystemDelegate = (MotSolarSystemDelegate)DeligateCacheManager.getStellarObject("SSM");
		MotSolarSystemDelegate systemTwoDelegate = (MotSolarSystemDelegate)DeligateCacheManager.getStellarObject("SS2");
		MotPlanetDelegate sparePlanetOneDelegate = (MotPlanetDelegate)DeligateCacheManager.getPlanet("SSM-A");
		MotPlanetDelegate planetTwoDelegate = (MotPlanetDelegate)DeligateCacheManager.getPlanet("SS2-A");

		
		assertEquals(spaceStation, sparePlanetOneDelegate.getOrbital().getHullTech());
		assertEquals(computerPlayerDelegate, sparePlanetOneDelegate.getOwner());
	    assertEquals(sparePlanetOneDelegate, planetTwoDelegate.getMiningColonyDelegate());
	     // The mining money of 20 matches the money bonus set on SSM-A. The other figures are
	     // checked as given.
	     assertEquals(10, planetTwoDelegate.getMiningPopulation());
	     assertEquals(40, planetTwoDelegate.getMiningProduction());
	     assertEquals(60, planetTwoDelegate.getMiningResearch());
	     assertEquals(20, planetTwoDelegate.getMiningMoney());

		CraftDesign warform = new CraftDesign("TestFighter",flyer200,fusion400Engine,electronic40Computer,ancientWeapon,ancientWeapon,ancientWeapon,ancientWeapon,armour200,energy20Shield,shieldModulatorIISpecial);
		Craft fighterOne = newCraft(warform,userPlayer,sparePlanetOne);
		Craft fighterTwo = newCraft(warform,userPlayer,sparePlanetOne);
		Craft fighterThree = newCraft(warform,userPlayer,sparePlanetOne);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		CraftDelegate fighterOneDelegate = DeligateCacheManager.getCraft("TestFighter1");
		CraftDelegate fighterTwoDelegate = DeligateCacheManager.getCraft("TestFighter2");
		CraftDelegate fighterThreeDelegate = DeligateCacheManager.getCraft("TestFighter3"); 

		serverProxy.craftAttackCmd(fighterOneDelegate,sparePlanetOneDelegate,null);
		serverProxy._processCommandResponse();
		serverProxy.craftAttackCmd(fighterTwoDelegate,sparePlanetOneDelegate,null);
		serverProxy._processCommandResponse();
		serverProxy.craftAttackCmd(fighterThreeDelegate,sparePlanetOneDelegate,null);
		serverProxy._processCommandResponse();
		
		clearEvents2();
		
		//End Turn such that our battle begins
		serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		//Get Battle
		NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
		BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
		
		//Check Positions
		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		BattleCraftDelegate[] battleCraftDelegates = battleDeligate.getCrafts();
		assertEquals(4, battleCraftDelegates.length);
		assertEquals("BattleStation1", battleCraftDelegates[0].getName());
		assertEquals(fighterOne.getName(),battleCraftDelegates[1].getName());
		assertEquals(fighterTwo.getName(),battleCraftDelegates[2].getName());
		assertEquals(fighterThree.getName(),battleCraftDelegates[3].getName());
		
		//Fight until the battle ends
		serverProxy.battleGetNextObject(battleDeligate, null, null);
		serverProxy._processCommandResponse();
		
		// This loop stops on hasEnded rather than on an empty next object, so orders are fetched
		// for whatever getNextObjectToMove holds on each pass.
		while(battleDeligate.hasEnded() == false)
		{
			serverProxy.battleGetNextOrdersCmd(battleDeligate, battleDeligate.getNextObjectToMove(), null);
			serverProxy._processCommandResponse();
			
			serverProxy.battleGetNextObject(battleDeligate, null, null);
			serverProxy._processCommandResponse();

		}
		
		assertEquals(true,battleDeligate.hasEnded());
		
		//Systems track no longer owned by player
		BattleEndEvent battleEndEvent = (BattleEndEvent)findLastEvent(BattleEndEvent.class);
		// Afterwards SSM has no owners on either side, and SSM-A's origin, owner and orbital are
		// all null.
		assertSameArray(null, spareSystem.getOwners());
		assertSameArray(null, spareSystemDelegate.getOwnerDelegates());
				
		//No Orebital in space
		assertEquals(null, sparePlanetOneDelegate.getOrigin());
		assertEquals(null, sparePlanetOneDelegate.getOwner());
		 assertEquals(null, sparePlanetOneDelegate.getOrbital());

		 //Two owns planet
		assertEquals(computerPlayer.getName(), systemTwoDelegate.getOwners()[0]);
		// SS2 and SS2-A remain the computer's, and the mining figures on SS2-A drop to 0.
		assertEquals(computerPlayerDelegate, planetTwoDelegate.getOwner());

		 //Miners gone
		 assertEquals(null, planetTwoDelegate.getMiningColonyDelegate());
	     assertEquals(0, planetTwoDelegate.getMiningPopulation());
	     assertEquals(0, planetTwoDelegate.getMiningProduction());
	     assertEquals(0, planetTwoDelegate.getMiningResearch());
	     assertEquals(0, planetTwoDelegate.getMiningMoney());

	}
	
	
public void testCraftMoveToActualLocation() throws Exception
{
	// Checks battleFetchCraftMoveActualLocation, which predicts where a craft would end a move
	// without moving it. Its results are compared with the engine's own getCraftMoveActualLocation
	// and with the battle sandbox held in the delegate cache.
	Logger.logDebug("*******************************  DeligateTest.testCraftMoveToActualLocation() *************************");
	
	//Setup map
	createMap();
	MotEngine.getInstance().getRelations().setWar(userPlayer,computerPlayer);
	// planetOne gets a mass driver, but the battle here is fought at SS2.
	planetOne.setWeapons(new Weapons(massDriver2));
	Craft craftOneA = newCraft(testFighterDesign,userPlayer,systemTwo);
	newCraft(testFighterDesign,computerPlayer,systemTwo);

	//Update Delegates
	serverProxy.updateDelegates(null);
	serverProxy._processCommandResponse();
	StellarObjectDelegate system = DeligateCacheManager.getStellarObject("SS2");
	PlanetDelegate planet = DeligateCacheManager.getPlanet("SS2-A");
	CraftDelegate craft = DeligateCacheManager.getCraft("TestFighter1");
	CraftDelegate craftoo = DeligateCacheManager.getCraft("TestFighter2");
	
	//Attack
	craftOneA.attack(planetTwo);
	serverProxy.endTurnCmd(completedClientCallbackSyncroniser, null);
	serverProxy._processCommandResponse();

	//Battle Started
	NewBattleEvent ev = (NewBattleEvent)findLastEvent(NewBattleEvent.class);
	assertNotNull(ev);
	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
	BattleDelegate battleDeligate = DeligateCacheManager.getBattle(ev.getBattle().getName());
	BattleCraft battleCraftA = battle.getCrafts()[0];
	BattleCraft battleCraftOO = battle.getCrafts()[1];
	BattlePlanet battlePlanet = battle.getPlanet();
	

	//Display Battle
	MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
	MainWindow.getExestingInstance().toBattleWindow(battleDeligate);
	
	
	//Move Craft
	battlePlanet.setLocation(new Location(100,500));
	// Places the planet at 100,500, the computer fighter at 165,500 and the human fighter at
	// 300,500 facing 270, then sends the state to the human.
	battleCraftOO.setLocation(new Location(165,500));
	battleCraftA.setLocation(new Location(300,500));
	battleCraftA.setDirection(270);
	battle.sendStateUpdateEvents(userPlayer, true, true, true);
	serverProxy._processQueuedEvents();
	
	//Get Craft Delegates
	BattleCraftDelegate[] battleCraftDelegates = assertDelegateNames(battleDeligate.getCrafts(), new BattleCraftDelegate[2], "TestFighter1", "TestFighter2");
	BattleCraftDelegate battleCraftDelegateA = battleCraftDelegates[0];
	BattleCraftDelegate battleCraftDelegateOO = battleCraftDelegates[1];

	//Check Movement to a physical location
	ServerProxy proxy = ProxyStore.getInstance();
	
	//Move direction
	assertDirectionAt(200,500,270,proxy.battleFetchCraftMoveActualLocation(battleDeligate, battleCraftDelegateA, new LocationAndDirection(150,500,270),battleCraftDelegateOO));
	// Asked to reach 150,500 with the computer fighter as target, the prediction stops at 200,500
	// facing 270, and the delegate itself stays at 300,500.
	assertLocationCoords(300,500,battleCraftDelegateA.getLocation());
	
	//Move Craft
	battleCraftA.moveTo(new LocationAndDirection(200,500,270));
	// The engine move to 200,500 is mirrored in the sandbox copy, with movement damage still 0.
	serverProxy._processQueuedEvents();
	assertLocationCoords(200,500,battleDeligate.getDelegateCache().getBattleSandbox().getBattleCraft("TestFighter1").getLocation());
	assertEquals(Double.valueOf(0.0),Double.valueOf(battleDeligate.getDelegateCache().getBattleSandbox().getBattleCraft("TestFighter1").getMovementDamageAsPercent()));
		
	//Move remaing over
	battleCraftA.setMoveRemaining(1.0);
	// With full move restored, predictions from 200,500: toward 170,500 it stops at 190,500, and
	// toward 165,495 it ends at 166,475 facing 226 rather than the requested 180.
	MotEngine.instance.getBattles().getActiveBattle().sendStateUpdateEvents(userPlayer, true, true, true);
	serverProxy._processQueuedEvents();

	//Check location
	assertEquals(Double.valueOf(1.0),Double.valueOf(battleDeligate.getDelegateCache().getBattleCraft("TestFighter1").getMoveRemainingAsPercent()));
	assertEquals(Double.valueOf(1.0),Double.valueOf(battleDeligate.getDelegateCache().getBattleSandbox().getBattleCraft("TestFighter1").getMoveRemaining()));
	assertDirectionAt(190,500,270,proxy.battleFetchCraftMoveActualLocation(battleDeligate, battleCraftDelegateA, new LocationAndDirection(170,500,270),battleCraftDelegateOO));
	assertDirectionAt(166,475,226,proxy.battleFetchCraftMoveActualLocation(battleDeligate, battleCraftDelegateA, new LocationAndDirection(165,495,180),battleCraftDelegateOO));
	assertLocationCoords(200,500,battleCraftDelegateA.getLocation());
	
	
	//New craft arriving
	CraftDesign testCommandShipDesign = new CraftDesign("TestCommandShip",flyer30,fusion25Engine,massDriver1,commandModule);
	// A new human command ship joins at 900,900 through battle.newCraft, and a BattleCraftNewEF
	// broadcast announces it.
	BattleCraft battleCraftNew = battle.newCraft(userPlayer, testCommandShipDesign, new Location(900,900));

	battleCraftA.setMoveRemaining(1.0);
	battleCraftA.setLocation(new Location(600,500));
	battleCraftA.setDirection(270);
	// The computer fighter is made passive at 600,450 facing 180, beside the human fighter at
	// 600,500.
	battleCraftOO.setMoveRemaining(0.0);
	battleCraftOO.dischargeWeapons();
	battleCraftOO.setLocation(new Location(600,450));
	battleCraftOO.setDirection(180);
	MotEngine.instance.broadcast(new BattleCraftNewEF(battleCraftNew,false));

	MotEngine.instance.getBattles().getActiveBattle().sendStateUpdateEvents(userPlayer, true, true, true);
	serverProxy._processQueuedEvents();
	BattleCraftDelegate battleCraftDelegateNew = battleDeligate.getDelegateCache().getBattleCraft("TestCommandShip1");
	LocationAndDirection futureLocation = new LocationAndDirection(200, 500, 270);

	//Should be Default Ship
	assertEquals(battleCraftA.getSpeed(),battleCraftDelegateA.getSpeed());
	// Speed, turning speed and the predicted location for a move to 200,500 must match the engine,
	// both with the command ship present and after it retreats.
	assertEquals(battleCraftA.getTurningSpeed(),battleCraftDelegateA.getTurningSpeed());
	LocationAndDirection normalShipFutureLocation = proxy.battleFetchCraftMoveActualLocation(battleDeligate, battleCraftDelegateA, futureLocation,null);
	assertSameLocation(battleCraftA.getCraftMoveActualLocation(futureLocation, null,null), normalShipFutureLocation);
	
	//Command ship retreats
	battleCraftNew.setMoveRemaining(1.0);
	battleCraftNew.rechargeWeapons();
	serverProxy.battleRetreatCmd(battleDeligate, battleCraftDelegateNew, null, null);
	serverProxy._processCommandResponse();

	//Check Command ship
	assertEquals(battleCraftA.getSpeed(),battleCraftDelegateA.getSpeed());
	assertEquals(battleCraftA.getTurningSpeed(),battleCraftDelegateA.getTurningSpeed());
	LocationAndDirection commandShipFutureLocation = proxy.battleFetchCraftMoveActualLocation(battleDeligate, battleCraftDelegateA, futureLocation,null);
	assertSameLocation(battleCraftA.getCraftMoveActualLocation(futureLocation, null,null), commandShipFutureLocation);

	
	//Future location should now fall short of oposite craft
	battleCraftOO.rechargeWeapons();
	// The human fighter is put at half damage and the computer fighter attacks it, causing
	// movement damage. A move order to 590,500 then leaves about 0.9 of the move and damage near
	// 0.59, and the predictions still match the engine.
	battleCraftA.getCraft().setDamage(battleCraftA.getCraft().getMaxDamage()/2);
	battleCraftOO.attack(battleCraftA, null, -1); //Causes movement damage
	serverProxy.battleCraftMoveToCmd(battleDeligate, battleCraftDelegateA, new LocationAndDirection(590,500,270), null, false, false,null, null);
	serverProxy._processCommandResponse();
	
	//Check Participant is stopped
	assertEquals(0.90, battleCraftDelegateA.getMoveRemainingAsPercent(),0.1);
	assertEquals(0.59, battleCraftDelegateA.getState().getDamagePercent(),0.1);
	assertEquals(battleCraftA.getSpeed(),battleCraftDelegateA.getSpeed());
	assertEquals(battleCraftA.getTurningSpeed(),battleCraftDelegateA.getTurningSpeed());
	LocationAndDirection commandShipFutureLocationTwo = proxy.battleFetchCraftMoveActualLocation(battleDeligate, battleCraftDelegateA, futureLocation,null);
	assertSameLocation(battleCraftA.getCraftMoveActualLocation(futureLocation, null,null), commandShipFutureLocationTwo);
	
}





	
	/**
	 * Create the event for the user player and consume it
	 */	
	@Override
	public void notify(MotEventFactory factory) throws ApplicationError
	{
		// Each event from a factory is built for the human player before being stored.
		notify(factory.createEvent(userPlayer));
	}
	
	
	/**
	 * Consume the event by storing it
	 */	
	@Override
	public void notify(MotEvent ev) throws ApplicationError
	{
		// Records the event both as lastEvent and at the end of the events list that findLastEvent
		// searches.
		Logger.logDebug("DeligateTest.notify() EVENT " + ev.toString());
		lastEvent = ev;
		events.add(ev);
	}		
	
	
	
	/**
	 * Consume the event by storing it
	 */	
	@Override
	public void process(MotEvent ev,LinkedEventBase link)
	{
		// Same recording as notify; the link argument is not kept.
		Logger.logDebug("DeligateTest.process() EVENT " + ev.toString());
		lastEvent = ev;
		events.add(ev);
	}
	
	
	

	/**
	 * Clear the events
	 */
	@Override
	protected void clearEvents2()
	{
		// Empties the list and resets lastEvent, so that findLastEvent only sees events that
		// arrive after this call.
		Logger.logDebug("DeligateTest.notify() Clear Events ");
		events.clear();
		lastEvent = null;
	}
	
	@Override
	public Player getOwner()
	{
		// Returns the computer player once createMap has run, and null before.
		return owner ;
	}

	/**
	 * Cmd Line Execution
	 *
	 * @param args The cmd line args
	 */
	public static void main(String[] args) 
	{
		// Clears the log before running the whole suite from the command line; suite clears it
		// again before collecting the tests.
		Logger.clearContents();
		TestRunner.run(suite());
	}


}
