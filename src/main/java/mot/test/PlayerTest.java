/*
 * JUnit test of player surrender and of the per-player game score counters for crafts destroyed,
 * invaded and built. The class also acts as a client proxy: setUp registers it with the new
 * engine's proxy manager, so engine events arrive at notify. notify passes StateContainer events
 * to the client delegate cache and appends every event to the inherited events list. Tests clear
 * that list before an action and search it with findEvent afterwards. getOwner tells the engine
 * which player the event factories build events for.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.Location;
import mot.common.bean.Settings;
import mot.common.designs.Orbital;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.MotEvent;
import mot.common.event.StateContainer;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleStation;
import mot.engine.battles.HoloCraft;
import mot.engine.battles.HoloCraftFactory;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.generals.CraftTaskAttack;

public class PlayerTest extends TestBase implements ClientProxy {
	private SetupOptions setupOptions;
	/**
	 * Returned by getOwner; only createMap and testGameScoreData_CraftDestroyed assign it, so in
	 * the other tests it stays null on that fresh test instance.
	 */
	private Player owner;
	private ComputerPlayer computerPlayer1;
	private ComputerPlayer computerPlayer2;
	private SolarSystem solarSystem1;
	private SolarSystem solarSystem2;
	private SolarSystem solarSystem3;
	private Planet planet1;
	private Planet planet2;
	private Planet planet3;

	/**
	 * TestSuite that runs all the sample tests
	 */
	public static Test suite() {
		// Empties the logger and turns off in-memory logging before JUnit builds one instance per
		// test method.
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(PlayerTest.class);
	}

	public PlayerTest(String name) {
		super(name);
		// Make sure init
		try {
			// Settings is loaded when the test is constructed; a load error is printed and
			// construction carries on.
			Settings.getInstance();
		} catch (ApplicationError e) {
			e.printStackTrace();
		}
	}

	protected void setUp() throws ApplicationError {
		// The proxy must be added after newInstance, since registering on the previous engine
		// would leave this test receiving no events.
		MotEngine.newInstance();
		setupConfigs();
		// Add as a client
		MotEngine.getInstance().getProxyManager().add(this);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		// Runs after the superclass teardown.
		Logger.flushLog(); // make sure everything set to debug is written
	}

	/**
	 * Builds three players, an engine date of 3000 and three solar systems 100 units apart, each
	 * holding one planet owned by a different player. Only the first player's RaceOptions is built
	 * from the options argument; the computer players take the general options directly. Each
	 * owner is then added as a visitor to its planet's stellar object, which gives testSurrender
	 * visit history to check.
	 */
	public void createMap(SetupOptions options) throws Exception {

		// Create some players
		{
			String[] pids = new String[3];
			pids[0] = "Humans";
			pids[1] = "Bears";
			pids[2] = "Machines";

			// Creates
			SetupOptions general = OptionsFactory.getGeneralOptions();
			RaceOptions optionsA = new RaceOptions(pids[0], options, general);
			owner = newPlayer(pids[0], firstSlot, optionsA, pids);
			// Computer players receive the general options as they are, not wrapped in
			// RaceOptions.
			computerPlayer1 = newPlayer(pids[1], secondSlot, general, pids);
			computerPlayer2 = newPlayer(pids[2], thirdSlot, general, pids);
		}

		// Date

		MotEngine.instance.setDate(3000);

		// SolarSystem 1
		{
			solarSystem1 = newSolarSystem("SS1", 100, 100);
			planet1 = newPlanet("SS1-A", solarSystem1, owner);
			// Make sure have something there
			planet1.getStellarObject().addVisitor(owner, false);
		}
		// SolarSystem 2
		{
			solarSystem2 = newSolarSystem("SS2", 200, 100);
			planet2 = newPlanet("SS2-A", solarSystem2, computerPlayer1);
			// Make sure have something there
			planet2.getStellarObject().addVisitor(computerPlayer1, false);
		}
		// SolarSystem 3
		{
			solarSystem3 = newSolarSystem("SS3", 300, 100);
			planet3 = newPlanet("SS3-A", solarSystem3, computerPlayer2);
			// Make sure have something there
			planet3.getStellarObject().addVisitor(computerPlayer2, false);
		}
	}

	/**
	 * A player surrendering hands over its crafts, planets and technologies.
	 */
	public void testSurrender() throws Exception {
		Logger.logDebug("*******************************  MayorTest.testSurrender() *************************");
		// Passing null leaves the human player's RaceOptions without extra setup options.
		createMap(null);

		// Four crafts at planet2 end up in different states: craft1 idle, craft2 moving alone,
		// craft3 assigned to an attack task, and craft4 moving inside a new fleet.
		Craft craft1 = newCraft(flyer30Design, computerPlayer1, planet2);
		Craft craft2 = newCraft(flyer30Design, computerPlayer1, planet2);
		Craft craft3 = newCraft(flyer30Design, computerPlayer1, planet2);
		Craft craft4 = newCraft(flyer30Design, computerPlayer1, planet2);
		// create task
		CraftTaskAttack task1 = new CraftTaskAttack(planet3, computerPlayer1, 5, null);

		// Add task
		computerPlayer1.getGeneral().add(task1);
		task1.add(craft3);

		// Give the technology
		computerPlayer1.addTechnology(plague);

		// Joining the task puts craft3 in a fleet still orbiting planet2 with no navigator, so
		// assignment alone does not start it moving.
		assertEquals(planet2, craft3.getFleet().getOrbit().getPlanet());
		assertEquals(null, craft3.getFleet().getNavigator());

		Fleet fleet = new Fleet(computerPlayer1, new Orbit(planet2));
		// endTurn right after moveTo starts each move, which is why craft2 and craft4 later report
		// no orbit.
		fleet.add(craft4);
		craft2.moveTo(new Orbit(planet3));
		craft2.endTurn();
		fleet.moveTo(new Orbit(planet3));
		fleet.endTurn();

		// The method name is kept as the player class spells it.
		computerPlayer1.surrendetTo(computerPlayer2);

		// Surrendering player should have nothing
		assertEquals(0, computerPlayer1.getQtyCrafts());
		assertEquals(0, computerPlayer1.getCrafts().length);

		// Cpu has all craft
		assertEquals(4, computerPlayer2.getQtyCrafts());
		assertEquals(4, computerPlayer2.getCrafts().length);

		// Craft should be at ss2
		assertEquals(craft1, computerPlayer2.getCrafts()[0]);
		// Every transferred craft has a null fleet: the task fleet and the new fleet are both
		// broken up, and idle crafts keep their orbit at planet2.
		assertEquals(null, computerPlayer2.getCrafts()[0].getFleet());
		assertEquals(planet2, computerPlayer2.getCrafts()[0].getOrbit().getPlanet());
		assertEquals(null, computerPlayer2.getCrafts()[0].getNavigator());

		// Craft moving to ss3
		assertEquals(craft2, computerPlayer2.getCrafts()[1]);
		assertEquals(null, computerPlayer2.getCrafts()[1].getFleet());
		// Crafts in transit have no orbit but keep their navigator and its planet3 destination, so
		// moves in progress carry over.
		assertSameOrbit((Orbit) null, computerPlayer2.getCrafts()[1].getOrbit());
		assertEquals(planet3, computerPlayer2.getCrafts()[1].getNavigator().getDestination().getPlanet());

		assertEquals(craft3, computerPlayer2.getCrafts()[2]);
		assertEquals(null, computerPlayer2.getCrafts()[2].getFleet());
		assertEquals(planet2, computerPlayer2.getCrafts()[2].getOrbit().getPlanet());
		assertEquals(null, computerPlayer2.getCrafts()[2].getNavigator());

		// Last
		assertEquals(craft4, computerPlayer2.getCrafts()[3]);
		assertEquals(null, computerPlayer2.getCrafts()[3].getFleet());
		assertSameOrbit((Orbit) null, computerPlayer2.getCrafts()[3].getOrbit());
		assertEquals(planet3, computerPlayer2.getCrafts()[3].getNavigator().getDestination().getPlanet());

		// Surrendering player keeps no planets, fleets, crafts or tasks
		assertEquals(0, computerPlayer1.getPlanets().length);
		// The surrendering player's fleet and the general's task list both become null, not empty.
		assertSameValue(null, computerPlayer1.getFleet());
		assertEquals(0, computerPlayer1.getCrafts().length);
		assertSameValue(null, computerPlayer1.getGeneral().getTasks());

		// CPU 2
		assertEquals(planet2, computerPlayer2.getPlanets()[0]);
		assertEquals(planet3, computerPlayer2.getPlanets()[1]);
		// Neither player visited solar system 1, shown by -1; systems 2 and 3 report the date
		// 3000, so visit history carries over in the surrender.
		assertEquals(-1, solarSystem1.getLastVisitedDate(computerPlayer2));
		assertEquals(3000, solarSystem2.getLastVisitedDate(computerPlayer2));
		assertEquals(3000, solarSystem3.getLastVisitedDate(computerPlayer2));
		assertTrue(computerPlayer2.hasDiscovered(plague));
	}

	/**
	 * Sets owner so state updates and events are built for the human user player. Planet2 gets a
	 * battle station, and a battle is set up at its orbit with the planet and three crafts.
	 */
	public void testGameScoreData_CraftDestroyed() throws Exception {
		Logger.logDebug("*******************************  WarTest.testGameScoreData_CraftDestroyed() *************************");

		// Make sure if build or destroy craft that can get score

		// Make sure have right record set

		// Create some players
		String[] pids = new String[2];
		pids[0] = "Humans";
		pids[1] = "Bears";

		// Creates
		SetupOptions general = OptionsFactory.getGeneralOptions();
		RaceOptions optionsA = new RaceOptions(pids[0], null, general);
		UserPlayer player = this.newUserPlayer(pids[0], secondSlot, null, optionsA);
		owner = player;
		RaceOptions optionsB = new RaceOptions(pids[1], null, general);
		computerPlayer1 = newPlayer(pids[1], firstSlot, optionsB, pids);

		// SolarSystem 1
		{
			solarSystem1 = newSolarSystem("SS1", 100, 100);
			planet1 = newPlanet("SS1-A", solarSystem1, player);
		}

		// SolarSystem 2
		{
			solarSystem2 = newSolarSystem("SS2", 200, 100);
			planet2 = newPlanet("SS2-A", solarSystem2, computerPlayer1);
			// The orbital gives planet2 the battle station that later appears as the first battle
			// craft.
			planet2.setOrbital(new Orbital(battleStationI, null, null));
		}

		// set war
		MotEngine.getInstance().getRelations().setWar(computerPlayer1, player);

		// add some craft
		Craft craft1 = newCraft(flyer30Design, player, planet2);
		Craft craft2 = newCraft(flyer30Design, computerPlayer1, planet2);
		Craft craft3 = newCraft(flyer30Design, computerPlayer1, planet2);

		Orbit orbit = planet2.getOrbit();
		Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(orbit, true);
		// The planet joins before the crafts, so getCrafts() holds the station at index 0 and
		// craft1 to craft3 at indexes 1 to 3.
		battle.join(planet2);
		battle.join(craft1, true);
		battle.join(craft2, false);
		battle.join(craft3, false);
		battle.setup();
		MotEngine.getInstance().getBattles().start(false);

		// Array From battle copy
		BattleCraft[] bca = battle.getCrafts();
		BattleStation bca1 = (BattleStation) bca[0];
		BattleCraft bca2 = bca[1];
		BattleCraft bca3 = bca[2];
		BattleCraft bca4 = bca[3];
		assertEquals("craft1 is bca[0]", craft1, bca2.getCraft());
		assertEquals("craft2 is bca[1]", craft2, bca3.getCraft());
		assertEquals("craft3 is bca[2]", craft3, bca4.getCraft());

		// A holo copy of bca3 is placed at (200, 700); getParent on it returns craft2, the craft
		// behind bca3.
		HoloCraft holoCraft2 = HoloCraftFactory._create(battle, bca3, false);
		holoCraft2.setLocation(new Location(200, 700));
		holoCraft2.setDirection(270);
		// Send updates
		MotEngine.instance._sendStateUpdateEvents(owner, true, true, true, true, false, false);
		battle.sendStateUpdateEvents(owner, true, true, true);
		assertEquals(craft2, holoCraft2.getParent());

		// Launch a fighter
		BattleCraft[] bcFighters = bca3._launchFighters(battle, computerPlayer1, orbit, computerPlayer1.getFighterDesign(), 1, null, 0);
		BattleCraft fighter = bcFighters[0];
		assertEquals(true, fighter.isFighter());

		// Targets sit at x=200 facing 270, at y=300, 400, 500 (station) for the later shots, 600
		// for the fighter and 700 for the holo. Before each shot bca2 moves to x=250 at the
		// target's y, 50 units away.
		bca3.setLocation(new Location(200, 300));
		bca4.setLocation(new Location(200, 400));
		bca3.setDirection(270);
		bca4.setDirection(270);
		fighter.setLocation(new Location(200, 600));
		fighter.setDirection(270);
		// Set damage
		bca3.getCraft().setDamage(craft2.getMaxDamage() - 0.1);
		bca4.getCraft().setDamage(craft3.getMaxDamage() - 0.1);
		bca1.getCraft().setDamage(bca1.getCraft().getMaxDamage() - 0.1);
		fighter.getCraft().setDamage(fighter.getCraft().getMaxDamage() - 0.1);
		// Check real quick that battle has many craft
		assertEquals(5, battle.getQtyCraft(computerPlayer1));

		// Holo craft
		events.clear();
		// events was cleared just before this, so findEvent sees only this volley's fire and
		// destroyed events.
		bca2.setLocation(new Location(250, 700));
		bca2.setDirection(270);
		// Weapons are recharged before every volley so each shot fires all of them.
		bca2.rechargeWeapons();
		bca2.fireAllWeapons(holoCraft2);
		// See holo craft destroyed
		assertEquals(4, battle.getQtyCraft(computerPlayer1));
		assertEquals(true, holoCraft2.isDestroyed());
		assertSameValue(holoCraft2, ((BattleWeaponFireEvent) findEvent(BattleWeaponFireEvent.class)).getTarget());
		assertSameValue(holoCraft2, ((BattleDestroyedEvent) findEvent(BattleDestroyedEvent.class)).getTarget());
		// Holo craft gives no score
		assertEquals(0, player.getGameScoreDataNotNull().getCraftDestroyedList().size());

		// Play 1
		events.clear();
		bca2.setLocation(new Location(250, 300));
		bca2.setDirection(270);
		bca2.rechargeWeapons();
		bca2.fireAllWeapons(bca3);
		// See craft destroyed
		assertEquals(3, battle.getQtyCraft(computerPlayer1));
		assertEquals(true, bca3.isDestroyed());
		assertSameValue(bca3, ((BattleWeaponFireEvent) findEvent(BattleWeaponFireEvent.class)).getTarget());
		assertSameValue(bca3, ((BattleDestroyedEvent) findEvent(BattleDestroyedEvent.class)).getTarget());
		// See craft scored
		assertEquals(1, player.getGameScoreDataNotNull().getCraftDestroyedList().size());
		assertEquals(1, player.getGameScoreDataNotNull().getCraftDestroyed(flyer30).getQty());

		// Play 2
		events.clear();
		bca2.setLocation(new Location(250, 400));
		bca2.setDirection(270);
		bca2.rechargeWeapons();
		bca2.fireAllWeapons(bca4);
		// See craft destroyed
		assertEquals(2, battle.getQtyCraft(computerPlayer1));
		assertEquals(true, holoCraft2.isDestroyed());
		assertSameValue(bca4, ((BattleWeaponFireEvent) findEvent(BattleWeaponFireEvent.class)).getTarget());
		assertSameValue(bca4, ((BattleDestroyedEvent) findEvent(BattleDestroyedEvent.class)).getTarget());
		// See craft scored
		assertEquals(1, player.getGameScoreDataNotNull().getCraftDestroyedList().size());
		assertEquals(2, player.getGameScoreDataNotNull().getCraftDestroyed(flyer30).getQty());

		// Play 3
		events.clear();
		bca2.setLocation(new Location(250, 600));
		bca2.setDirection(270);
		bca2.rechargeWeapons();
		bca2.fireAllWeapons(fighter);
		// See fighter destroyed
		assertEquals(1, battle.getQtyCraft(computerPlayer1));
		assertEquals(true, fighter.isDestroyed());
		assertSameValue(fighter, ((BattleWeaponFireEvent) findEvent(BattleWeaponFireEvent.class)).getTarget());
		assertSameValue(fighter, ((BattleDestroyedEvent) findEvent(BattleDestroyedEvent.class)).getTarget());
		// Fighter gives no score
		assertEquals(1, player.getGameScoreDataNotNull().getCraftDestroyedList().size());
		assertEquals(2, player.getGameScoreDataNotNull().getCraftDestroyed(flyer30).getQty());

		// Play 4
		events.clear();
		bca2.setLocation(new Location(250, 500));
		bca2.setDirection(270);
		bca2.rechargeWeapons();
		bca2.fireAllWeapons(bca1);
		// See station destroyed
		assertEquals(0, battle.getQtyCraft(computerPlayer1));
		assertEquals(true, fighter.isDestroyed());
		assertSameValue(bca1, ((BattleWeaponFireEvent) findEvent(BattleWeaponFireEvent.class)).getTarget());
		assertSameValue(bca1, ((BattleDestroyedEvent) findEvent(BattleDestroyedEvent.class)).getTarget());
		// Station gives no craft score
		assertEquals(1, player.getGameScoreDataNotNull().getCraftDestroyedList().size());
		assertEquals(2, player.getGameScoreDataNotNull().getCraftDestroyed(flyer30).getQty());
	}

	/**
	 * Same two-player war without a station. One defending craft loses its crew and the other
	 * surrenders, and the test expects both captures in the invaded score.
	 */
	public void testGameScoreData_CraftInvaded() throws Exception {
		Logger.logDebug("*******************************  WarTest.testGameScoreData_CraftInvaded() *************************");

		// Make sure if build or destroy craft that can get score

		// Make sure have right record set

		// Create some players
		String[] pids = new String[2];
		pids[0] = "Humans";
		pids[1] = "Bears";

		// Creates
		SetupOptions general = OptionsFactory.getGeneralOptions();
		RaceOptions optionsA = new RaceOptions(pids[0], null, general);
		UserPlayer player = this.newUserPlayer(pids[0], secondSlot, null, optionsA);
		RaceOptions optionsB = new RaceOptions(pids[1], null, general);
		computerPlayer1 = newPlayer(pids[1], firstSlot, optionsB, pids);

		// SolarSystem 1
		{
			solarSystem1 = newSolarSystem("SS1", 100, 100);
			planet1 = newPlanet("SS1-A", solarSystem1, player);
		}

		// SolarSystem 2
		{
			solarSystem2 = newSolarSystem("SS2", 200, 100);
			planet2 = newPlanet("SS2-A", solarSystem2, computerPlayer1);
		}

		// set war
		MotEngine.getInstance().getRelations().setWar(computerPlayer1, player);

		// add some craft
		Craft craft1 = newCraft(flyer30Design, player, planet2);
		Craft craft2 = newCraft(flyer30Design, computerPlayer1, planet2);
		Craft craft3 = newCraft(flyer30Design, computerPlayer1, planet2);

		Orbit orbit = planet2.getOrbit();
		Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(orbit, true);
		battle.join(craft1, true);
		battle.join(craft2, false);
		battle.join(craft3, false);
		battle.setup();

		// Array From battle copy
		BattleCraft[] bca = battle.getCrafts();

		// With no station joined, battle crafts follow join order from index 0.
		BattleCraft bca1 = bca[0];
		BattleCraft bca2 = bca[1];
		BattleCraft bca3 = bca[2];

		assertEquals("craft1 is bca[0]", craft1, bca1.getCraft());
		assertEquals("craft2 is bca[1]", craft2, bca2.getCraft());
		assertEquals("craft3 is bca[2]", craft3, bca3.getCraft());

		// Set test location
		bca2.setLocation(new Location(200, 300));
		bca3.setLocation(new Location(200, 400));
		bca2.setDirection(270);
		bca3.setDirection(270);
		// Positions are set and both crafts end their turn before the crew change and the
		// surrender.
		bca2.endTurn();
		bca3.endTurn();

		// With zero crew the craft stops operating.
		bca2.setCrew(0);
		// Check
		assertEquals(false, bca2.isOperating());

		// Surrender
		events.clear();
		bca3.surrender(player, false);
		bca1.endTurn();
		// Asking for the next mover lets the battle see that it has ended.
		battle.getNextToMove(true);

		// Battle should end and give player craft
		assertEquals(true, battle.hasEnded());
		assertEquals(1, player.getGameScoreDataNotNull().getCraftInvadedList().size());
		// Only two enemy crafts exist, so quantity 2 under a single flyer30 entry means both were
		// counted as invaded.
		assertEquals(2, player.getGameScoreDataNotNull().getCraftInvaded(flyer30).getQty());
	}

	/**
	 * Each ProjectCraft is given production one point above its build cost and is expected to
	 * complete at once, adding a craft and a built-score entry.
	 */
	public void testGameScoreData_CraftBuilt() throws Exception {
		Logger.logDebug("*******************************  WarTest.testGameScoreData_CraftBuilt() *************************");
		// Create some players
		String[] pids = new String[2];
		pids[0] = "Humans";
		pids[1] = "Bears";

		// Creates
		SetupOptions general = OptionsFactory.getGeneralOptions();
		RaceOptions optionsA = new RaceOptions(pids[0], null, general);
		UserPlayer player = this.newUserPlayer(pids[0], secondSlot, null, optionsA);
		RaceOptions optionsB = new RaceOptions(pids[1], null, general);
		computerPlayer1 = newPlayer(pids[1], firstSlot, optionsB, pids);

		// SolarSystem 1
		{
			solarSystem1 = newSolarSystem("SS1", 100, 100);
			planet1 = newPlanet("SS1-A", solarSystem1, player);
		}

		// SolarSystem 2
		{
			solarSystem2 = newSolarSystem("SS2", 200, 100);
			planet2 = newPlanet("SS2-A", solarSystem2, computerPlayer1);
		}
		{
			ProjectCraft project = new ProjectCraft(flyer30Design, planet1, false);
			planet1.setProject(project);
			// Cost plus 1 exceeds the cost, so the project finishes in this call; the next
			// assertion expects the craft already exists.
			planet1.addProduction(project.getCostToBuild() + 1);
			// Make sure there
			assertEquals(1, player.getQtyCrafts());
			assertEquals(1, player.getGameScoreDataNotNull().getCraftBuiltList().size());
			assertEquals(1, player.getGameScoreDataNotNull().getCraftBuilt(flyer30).getQty());

			// Build again

			ProjectCraft project1 = new ProjectCraft(flyer30Design, planet1, false);
			planet1.setProject(project1);
			planet1.addProduction(project1.getCostToBuild() + 1);
			// Make sure there
			assertEquals(2, player.getQtyCrafts());
			assertEquals(1, player.getGameScoreDataNotNull().getCraftBuiltList().size());
			assertEquals(2, player.getGameScoreDataNotNull().getCraftBuilt(flyer30).getQty());

			// Build another design
			ProjectCraft project2 = new ProjectCraft(flyer100Design, planet1, false);
			planet1.setProject(project2);
			planet1.addProduction(project2.getCostToBuild() + 1);
			// Make sure there
			assertEquals(3, player.getQtyCrafts());
			assertEquals(2, player.getGameScoreDataNotNull().getCraftBuiltList().size());
			assertEquals(2, player.getGameScoreDataNotNull().getCraftBuilt(flyer30).getQty());
			assertEquals(1, player.getGameScoreDataNotNull().getCraftBuilt(flyer100).getQty());
		}
	}

	// Client
	@Override
	public void notify(MotEventFactory factory) throws ApplicationError {
		// Builds the event for the player returned by getOwner, then handles it like any other
		// event.
		notify(factory.createEvent(getOwner()));
	}

	@Override
	public void notify(MotEvent event) throws ApplicationError {
		Logger.logDebug("Process Event " + event);
		// Game data
		if (event instanceof StateContainer) {
			// Events that carry state refresh the client delegate cache before being recorded.
			DeligateCacheManager.update((StateContainer) event);
		}
		// Track
		events.add(event);
	}

	@Override
	public Player getOwner() {
		// The engine uses this to decide which player's view the factory events describe.
		return owner;
	}

	/**
	 * Experimental main to run the TestSuite.
	 */
	public static void main(String[] args) {
		// suite() clears the logger again and switches off in-memory logging.
		Logger.clearContents();
		TestRunner.run(suite());
	}

}
