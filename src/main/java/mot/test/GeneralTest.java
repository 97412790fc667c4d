/*
 * Tests how a ComputerPlayer's General hands out craft tasks: explore, colonise, the
 * CraftTaskSteelColony escort, attack, defend and bombard. Each test builds a small map, adds
 * crafts, advances turns by calling endTurn on crafts, fleets, the General, the player or the
 * engine, and then asserts tasks, fleets, destinations, ETAs, battles and ownership. The map lives
 * on the static MotEngine.instance, which setupHumanGraphics replaces with a new instance.
 * Per-test fields hold the players, systems and planets. setupHumanGraphics must run first because
 * the enemy helpers reuse generalOptions and add to the world it creates. Distances quoted below
 * are straight-line gaps between the Location values given here.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.Hull;
import mot.common.technology.Shields;
import mot.common.technology.Technologies;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.crafts.Fleet;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.CraftTaskAttack;
import mot.engine.players.generals.CraftTaskBombard;
import mot.engine.players.generals.CraftTaskColonise;
import mot.engine.players.generals.CraftTaskDefend;
import mot.engine.players.generals.CraftTaskExplore;
import mot.engine.players.generals.CraftTaskIdle;
import mot.engine.players.generals.CraftTaskProtect;
import mot.engine.players.generals.CraftTaskSteelColony;
import mot.engine.players.generals.General;
import mot.engine.players.generals.GeneralBasic;
import mot.engine.prizes.CraftPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskInvade;

/**
 * The players, systems, planets, crafts, designs, technologies, colours and assert helpers used
 * below are not declared in this class, so they come from TestBase or its own superclasses.
 */
public class GeneralTest extends TestBase {

	/**
	 * Set by setupHumanGraphics and reused by createEnemySystem, setupOptions, setupDetails and
	 * testCraftTaskTransfers when they create enemy players, so those helpers must run after it.
	 */
	private SetupOptions generalOptions;
	/**
	 * The single computer player whose General is under test; every test creates it through
	 * setupHumanGraphics.
	 */
	private ComputerPlayer player;
	/**
	 * All four start on y = 100 at x = 100, 150, 200 and 500, so from SS1 the gaps are SS3 50, SS2
	 * 100 and SS4 400 units; several tests move them with setLocation to put targets in or out of
	 * range.
	 */
	private SolarSystem firstSystem, secondSystem, thirdSystem, fourthSystem;
	/**
	 * Only homePlanet starts with an owner (player); the other three are created with a null
	 * owner, which makes them candidates for colonisation.
	 */
	private Planet homePlanet, secondPlanet, thirdPlanet, fourthPlanet;
	/**
	 * Filled only by createEnemySystem, setupOptions, setupDetails or testAvoidTutorial's rebuild;
	 * in tests that call none of them these stay null.
	 */
	private ComputerPlayer enemyPlayer;
	private SolarSystem enemySystem;
	private Planet enemyPlanet, enemySecondPlanet;
	/**
	 * Set by setupOptions and setupDetails, each of which deploys an enemy-owned space station
	 * there.
	 */
	private BlackHole blackHole;
	/**
	 * Set only by setupDetails, at (100, 225).
	 */
	private BlackHole wormHole;

	/**
	 * JUnit 3 entry point. TestSuite(Class) makes one GeneralTest per public test method, so these
	 * instance fields never carry over between tests; only static state such as MotEngine.instance
	 * and Logger does. The logger is cleared and taken out of in-memory mode before any test runs.
	 */
	public static Test suite() {
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(GeneralTest.class);
	}

	/**
	 * JUnit 3 uses the name to pick which test method this instance runs.
	 */
	public GeneralTest(String name) {
		super(name);
	}

	// ******************************************************************************************

	@Override
	protected void setUp() {
		// Nothing
	}

	/**
	 * Builds the common world for a test: a new engine, configs, one computer player owning SS1-A,
	 * and three unowned planets in SS2 to SS4. Every test method calls it first, and the enemy
	 * helpers depend on the fields it sets.
	 */
	protected void setupHumanGraphics() throws ApplicationError, ValidationError {

		// Resets the next-random-int state that tests set through Utils.setNextRandomInt, before a
		// new engine is built.
		Utils.clearNextRandomInt();

		// Replaces the static engine; everything below and every test reads the engine through
		// MotEngine.instance or MotEngine.getInstance().
		MotEngine.newInstance();
		Logger.setDebug();

		// Runs before any player or system is created here.
		setupConfigs();

		// Create single player
		String names[] = new String[] { "TestPlayer1" };
		// Kept in a field so enemy players created later get the same options.
		generalOptions = OptionsFactory.getGeneralOptions();
		// The names array lists all player names for the game; here only one player exists.
		player = newPlayer(names[0], blueColor, generalOptions, names);

		// Create systems and planet
		firstSystem = newSolarSystem("SS1", 100, 100);
		// The player's only starting planet; the distances below are measured from SS1 at (100,
		// 100).
		homePlanet = newPlanet("SS1-A", firstSystem, player);

		secondSystem = newSolarSystem("SS2", 200, 100);
		// SS2 is 100 units east of SS1; testColoniseBest later sets its terraforming to 0.9 to
		// make SS2-A colonisable.
		secondPlanet = newPlanet("SS2-A", secondSystem, null, 100, 0.9);

		thirdSystem = newSolarSystem("SS3", 150, 100);
		// SS3 sits halfway between SS1 and SS2, 50 units from each, which is why tests expect it
		// as the first explore target and as the closer colony.
		thirdPlanet = newPlanet("SS3-A", thirdSystem, null, 100, 0.7);

		fourthSystem = newSolarSystem("SS4", 500, 100);
		// SS4 is 400 units from SS1; testExplore asserts it is out of travel range.
		fourthPlanet = newPlanet("SS4-A", fourthSystem, null, 110, 1.0);
	}

	/**
	 * Adds a second computer player whose single planet SSE-A, at (x, y), has a mass driver and an
	 * energy10Shield. It needs generalOptions from setupHumanGraphics. Callers pass (100, 140), 40
	 * units south of SS1, or (200, 200), about 141 units from SS1 (the square root of 100² +
	 * 100²).
	 */
	private void createEnemySystem(int x, int y) throws ApplicationError, ValidationError {
		String names[] = new String[] { "TestPlayer2" };
		enemyPlayer = newPlayer(names[0], greenColor, generalOptions, names);
		enemySystem = newSolarSystem("SSE", x, y);
		enemyPlanet = newPlanet("SSE-A", enemySystem, enemyPlayer);
		// A new Weapons object is installed before massDriver1 is added through getWeapons, so
		// later calls such as removeAll in testBombard act on this object.
		enemyPlanet.setWeapons(new Weapons());
		enemyPlanet.getWeapons().add(massDriver1);
		enemyPlanet.setShields(new Shields(energy10Shield));
	}

	/**
	 * Builds the same armed enemy planet as createEnemySystem at (100, 140). It also adds SSE-B, a
	 * second enemy planet in that system, and a black hole at (100, 200), which is 100 units from
	 * SS1 and 60 from SSE. testAttackBlackHole uses it.
	 */
	private void setupOptions() throws ApplicationError, ValidationError {
		String names[] = new String[] { "TestPlayer2" };
		enemyPlayer = newPlayer(names[0], greenColor, generalOptions, names);
		enemySystem = newSolarSystem("SSE", 100, 140);
		enemyPlanet = newPlanet("SSE-A", enemySystem, enemyPlayer);
		enemyPlanet.setWeapons(new Weapons());
		enemyPlanet.getWeapons().add(massDriver1);
		enemyPlanet.setShields(new Shields(energy10Shield));
		// SSE-B is owned by the enemy too, so the enemy holds two planets in SSE.
		enemySecondPlanet = newPlanet("SSE-B", enemySystem, enemyPlayer, 110, 0.9);
		blackHole = BlackHoleFactory.createBlackHole(new Location(100, 200));
		// The station deployed here becomes the first BattleCraft that testAttackBlackHole
		// asserts, ahead of the player's two fighters.
		blackHole.deploy(new Orbital(spaceStation, null, null), enemyPlayer);
	}

	/**
	 * Builds the armed enemy planet at (100, 140) and the black hole at (100, 200), both as in
	 * setupOptions. It also adds an enemy-held wormhole at (100, 225), which is 125 units from SS1
	 * and 85 from SSE. testAttackWormHoleWithAttackVia uses it.
	 */
	private void setupDetails() throws ApplicationError, ValidationError {
		String names[] = new String[] { "TestPlayer2" };
		enemyPlayer = newPlayer(names[0], greenColor, generalOptions, names);
		enemySystem = newSolarSystem("SSE", 100, 140);
		enemyPlanet = newPlanet("SSE-A", enemySystem, enemyPlayer);
		enemyPlanet.setWeapons(new Weapons());
		enemyPlanet.getWeapons().add(massDriver1);
		enemyPlanet.setShields(new Shields(energy10Shield));
		blackHole = BlackHoleFactory.createBlackHole(new Location(100, 200));
		blackHole.deploy(new Orbital(spaceStation, null, null), enemyPlayer);
		wormHole = BlackHoleFactory.createWormHole(new Location(100, 225));
		// Both holes get their own new Orbital built on the spaceStation hull, owned by the enemy.
		wormHole.deploy(new Orbital(spaceStation, null, null), enemyPlayer);
	}

	/**
	 * Drives one explorer across several turns. It checks the order of explore targets, the record
	 * of visit dates, prize collection, and that deploying an outpost extends travel range.
	 */
	public void testExplore() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testExplore() *************************");
		setupHumanGraphics();

		// SS5 at (210, 100) is 110 units from SS1, 60 from SS3 and 10 from SS2.
		SolarSystem fifthSystem = newSolarSystem("SS5", 210, 100);
		// Moving SS4 to (300, 100) puts it 200 units from SS1 and 150 from SS3; the first two
		// assertions still expect it to be unreachable.
		fourthSystem.setLocation(new Location(300, 100));

		Craft craft1 = newCraft(new CraftDesign("TestExplorer", flyer30, fusion25Engine), player, firstSystem);

		// A small monster is placed in SS2-A's orbit; in the asserted sequence the explorer goes
		// to SS3, SS5 and SS4 and is never sent to SS2.
		CraftFactory.create("monster_small", MotEngine.instance.getMonsterPlayer(), MotEngine.instance.getMonsterPlayer(),
				secondPlanet.getOrbit(), true, false);
		// Three prizes are set on SS5, and the assertions after arrival expect all three to be
		// received, so each setPrize call adds a prize rather than replacing the last.
		fifthSystem.setPrize(new CraftPrize());
		fifthSystem.setPrize(new TechnologyPrize(energy10Shield));
		fifthSystem.setPrize(new MoneyPrize(1000));

		General general = player.getGeneral();

		// Cannot travel as too far
		assertFalse(player.canTravelTo(fourthSystem));
		// Range is checked at player level and at craft level; both must agree before and after
		// the outpost is deployed.
		assertFalse(craft1.canTravelTo(fourthSystem));

		// First turn - none explored
		MotEngine.instance.endTurn(player);
		// Funds are set after the first engine turn, so the later total of 2000 is exactly this
		// 1000 plus the 1000 MoneyPrize.
		player.setFunds(1000);
		// A last-visited date of -1 means the player has no visit on record for that system.
		assertEquals("craft1 has not visited ss3", -1, thirdSystem.getLastVisitedDate(player));
		assertEquals("Have correct tasks", CraftTaskExplore.class, craft1.getTask().getClass());
		// A null orbit together with a navigator means the craft is in transit toward the asserted
		// destination.
		assertNull("craft1 going to explore ss3", craft1.getOrbit());
		assertEquals("craft1 going to explore ss3", thirdSystem, craft1.getNavigator().getDestination().getStellarObject());

		// Arrive at ss3
		general.endTurn();
		craft1.arrivedAt(thirdSystem.getOrbit());
		// The craft's own endTurn records the visit at the current engine date and chooses the
		// next explore target.
		craft1.endTurn();

		MotEngine.instance.logSummary();
		assertEquals("craft1 has visited ss3", MotEngine.instance.getDate(), thirdSystem.getLastVisitedDate(player));
		assertEquals("craft1 has not visited ss5", -1, fifthSystem.getLastVisitedDate(player));
		assertEquals("Have correct tasks", CraftTaskExplore.class, craft1.getTask().getClass());
		assertNull("craft1 going to explore ss5", craft1.getOrbit());
		assertEquals("craft1 going to explore ss5", fifthSystem, craft1.getNavigator().getDestination().getStellarObject());

		// Arrive at ss5
		craft1.arrivedAt(fifthSystem.getOrbit());
		craft1.endTurn();
		MotEngine.instance.logSummary();
		assertEquals("craft1 has visited ss5", MotEngine.instance.getDate(), fifthSystem.getLastVisitedDate(player));
		// With nothing left to explore in range, the task becomes idle, the navigator is dropped
		// and the craft stays in SS5's orbit.
		assertEquals("Have correct tasks", CraftTaskIdle.class, craft1.getTask().getClass());
		assertEquals("craft1 has nothing to explore", fifthSystem, craft1.getOrbit().getStellarObject());
		assertEquals("craft1 has nothing to explore", null, craft1.getNavigator());
		// 1000 earlier plus the 1000 MoneyPrize gives 2000; the craft count of 2 is craft1 plus
		// the craft from the CraftPrize.
		assertEquals("Have received funds prize", 2000, player.getFunds());
		assertEquals("Have received tech prize", true, player.hasDiscovered(energy10Shield));
		assertEquals("Have received craft prize", 2, player.getQtyCrafts());

		// Create an outpost and now we can get there
		Hull hull = Technologies.getHull("Outpost");
		// An Outpost deployed at SS3 makes SS4 reachable: SS4 is 150 units from SS3 against 200
		// from SS1, and both canTravelTo checks flip to true.
		Orbital station = new Orbital(hull, null, null);
		thirdSystem.deploy(station, player);
		assertTrue(player.canTravelTo(fourthSystem));
		assertTrue(craft1.canTravelTo(fourthSystem));

		// Reset so we can explore again
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 100);
		general.endTurn();

		// Should now take us there
		player.setNextCraftOrders(craft1);
		craft1.endTurn();
		assertEquals("Have correct tasks", CraftTaskExplore.class, craft1.getTask().getClass());
		assertNull("craft1 going to explore ss4", craft1.getOrbit());
		assertEquals("craft1 going to explore ss4", fourthSystem, craft1.getNavigator().getDestination().getStellarObject());

	}

	/**
	 * Calls getBestPlanetCanColonise directly, without running turns, to show how terraforming,
	 * range and distance pick the target. The coloniser's rating is 0.8.
	 */
	public void testColoniseBest() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testColoniseBest() *************************");
		setupHumanGraphics();
		GeneralBasic general = (GeneralBasic) player.getGeneral();

		// This design, named like the factory monster, is given to the monster player at SS2
		// below, so a hostile craft sits at SS2 throughout.
		CraftDesign design = new CraftDesign("monster_small", flyer60, fusion25Engine, electronic40Computer, energy20Shield, massDriver1, massDriver1, massDriver1,
				massDriver1, massDriver1, massDriver1, massDriver1, massDriver1);
		new CraftDesign("monster", flyer100, fusion40Engine, electronic40Computer, energy20Shield, fusionBeam4, fusionBeam4,
				fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4);
		new CraftDesign("TestDefender2", flyer60, fusion25Engine, electronic25Computer, energy10Shield, massDriver1, massDriver1, massDriver1,
				massDriver1, massDriver1, massDriver1, massDriver1, massDriver1);
		newCraft(testPowerfulDesign, player, firstSystem);
		Craft colonyCraft = newCraft(coloniserDesign, player, firstSystem);

		newCraft(design, MotEngine.instance.getMonsterPlayer(), secondSystem);

		// At 0.7, SS2-A and SS3-A (also created at 0.7) are both below the 0.8 rating, so no
		// planet qualifies.
		secondPlanet.setTeraforming(0.7);
		assertEquals("No planet with terraform I can colonise", null, general.getBestPlanetCanColonise(colonyCraft));

		// At 0.9, SS2-A clears the 0.8 rating and is the only candidate.
		secondPlanet.setTeraforming(0.9);
		assertEquals(secondPlanet, general.getBestPlanetCanColonise(colonyCraft));

		// At (300, 100), SS2 is 200 units away and the result is null again; the next line
		// restores it to 100 units so the later checks start from the default map.
		secondSystem.setLocation(new Location(300, 100));
		assertEquals("No planet with terraform I can colonise in range", null, general.getBestPlanetCanColonise(colonyCraft));
		secondSystem.setLocation(new Location(200, 100));

		assertEquals("Has correct colonisation rating", 0.8, colonyCraft.getSpecials().getCanColoniseRating(), 0.001);
		assertEquals("Has correct best planet", secondPlanet, general.getBestPlanetCanColonise(colonyCraft));

		// SS3-A at 1.0 and 50 units away is now preferred over SS2-A at 0.9 and 100 units away.
		thirdPlanet.setTeraforming(1.0);
		assertEquals("Has correct best planet", thirdPlanet, general.getBestPlanetCanColonise(colonyCraft));

	}

	/**
	 * Runs one coloniser through turns, from receiving orders to founding a colony at SS2-A.
	 */
	public void testColoniser1() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testColoniser1() *************************");
		setupHumanGraphics();
		player.getGeneral();

		Craft craft1 = newCraft(coloniserDesign, player, firstSystem);
		player.setFunds(1000);

		// Orders are set first, and the craft's endTurn then acts on them, giving the colonise
		// task and destination asserted below.
		player.setNextCraftOrders(craft1);
		craft1.endTurn();

		MotEngine.instance.logSummary();

		Craft colonyCraft = player.getColonyCraft();
		assertEquals("Players only colony is mine", craft1, colonyCraft);
		assertEquals("Colony craft heading to best planet", secondSystem, craft1.getNavigator().getDestination().getStellarObject());
		assertEquals("Colony craft has correct task", CraftTaskColonise.class, colonyCraft.getTask().getClass());
		// SS2 is 100 units away, so at warp 25 the trip covers four steps of 25.
		assertEquals("Colony craft has correct speed", 25, colonyCraft.getEngine().getWarpSpeed());

		// Colonise planet2
		for (int i = 0; i < 4; i++) {
			craft1.endTurn();
		}
		// Once the colony is founded, the player no longer reports a colony craft.
		assertTrue("Player does not have a colony craft", player.getColonyCraft() == null);
		assertEquals("Player has a new colony", secondPlanet.getOwner(), player);
		assertEquals("Player has a new solar system", secondSystem.getOwners()[0], player);
		// Index 0 holds the home planet SS1-A, so the new colony is expected at index 1.
		assertEquals("SS2-A has been added to players planets", "SS2-A", player.getPlanets()[1].getName());

	}

	/**
	 * Shows the coloniser staying idle when no planet qualifies, then being retargeted after its
	 * colony modules are swapped.
	 */
	public void testColoniser2() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testColoniser2() *************************");
		setupHumanGraphics();
		player.getGeneral();

		Craft craft1 = newCraft(coloniserDesign, player, firstSystem);
		player.setFunds(1000);
		// SS2 moved to (500, 500) is about 566 units from SS1 (the square root of 400² + 400²),
		// out of reach, which leaves only SS3-A at terraforming 0.7.
		secondSystem.setLocation(new Location(500, 500));

		player.setNextCraftOrders(craft1);
		craft1.endTurn();

		Craft colonyCraft = player.getColonyCraft();
		assertEquals("Players only colony is mine", craft1, colonyCraft);
		// With colonyModule8 fitted, SS3-A at 0.7 does not qualify, so the craft gets an idle task
		// and no navigator.
		assertEquals("Planer cannot colonise planet3", null, craft1.getNavigator());
		assertEquals("Colony craft has correct task", CraftTaskIdle.class, craft1.getTask().getClass());

		colonyCraft.getSpecials().remove(colonyModule8); // Can only colonise Planet 3 now
		colonyCraft.getSpecials().add(colonyModule7);

		// After the module swap, new orders are needed for the craft to be re-evaluated.
		player.setNextCraftOrders(craft1);
		craft1.endTurn();

		assertEquals("Players only colony is mine", craft1, colonyCraft);
		// SS3 is 50 units from SS1, two steps at warp 25.
		assertEquals("Colony craft heading to best planet", thirdSystem, craft1.getNavigator().getDestination().getStellarObject());
		assertEquals("Colony craft has correct task", CraftTaskColonise.class, craft1.getTask().getClass());
		assertEquals("Colony craft has correct speed", 25, colonyCraft.getEngine().getWarpSpeed());

		// One more turn after the retargeting turn is enough to found the colony at SS3-A.
		craft1.endTurn();
		assertTrue("Player does not have a colony craft", player.getColonyCraft() == null);
		assertEquals("Player has a new colony", thirdPlanet.getOwner(), player);
		assertEquals("Player has a new solar system", thirdSystem.getOwners()[0], player);
		assertEquals("SS2-A has been added to players planets", "SS3-A", player.getPlanets()[1].getName());

	}

	/**
	 * Changes the target planet's terraforming while the coloniser is in flight. The craft keeps
	 * its destination until it arrives, then retargets or gives up.
	 */
	public void testColoniserWhenPlanetConditionChanged() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testColoniserWhenPlanetConditionChanged() *************************");
		setupHumanGraphics();
		player.getGeneral();

		Craft craft1 = newCraft(coloniserDesign, player, firstSystem);
		player.setFunds(1000);

		player.setNextCraftOrders(craft1);
		craft1.endTurn();

		Craft colonyCraft = player.getColonyCraft();
		// colonyModule7 is added on top of the existing module; SS2-A remains the chosen target.
		colonyCraft.getSpecials().add(colonyModule7);

		assertEquals("Players only colony is mine", craft1, colonyCraft);
		assertEquals("Colony craft heading to best planet", secondPlanet, craft1.getNavigator().getDestination().getPlanet());
		assertEquals("Colony craft heading to best planet", secondSystem, craft1.getNavigator().getDestination().getStellarObject());
		assertEquals("Colony craft has correct task", CraftTaskColonise.class, craft1.getTask().getClass());
		assertEquals("Colony craft has correct speed", 25, colonyCraft.getEngine().getWarpSpeed());
		// SS2 is 100 units away, which is four turns at warp 25; after the first endTurn has
		// already run, 3 turns remain.
		assertEquals("Colony will take 4 turn to arrive", 3, craft1.getNavigator().getETA());

		// 2 Turns
		craft1.endTurn();

		secondPlanet.setTeraforming(0.5); // Now cannot colonise :(
		// Even with SS2-A dropped to 0.5, the assertions expect the craft to keep heading to SS2-A
		// with the same task; it is not retargeted in mid-flight.
		craft1.endTurn();

		assertEquals("Colony craft heading to best planet", secondPlanet, craft1.getNavigator().getDestination().getPlanet());
		assertEquals("Colony craft heading to best planet", secondSystem, craft1.getNavigator().getDestination().getStellarObject());
		assertEquals("Colony craft has correct task", CraftTaskColonise.class, craft1.getTask().getClass());

		// 1 Turns
		craft1.endTurn();

		// The owner's endTurn after arrival is what moves the craft on to SS3-A. SS2 to SS3 is 50
		// units, so the ETA is 2 at warp 25.
		craft1.getOwner().endTurn();

		assertEquals("Player could not colonise Planet2", craft1, player.getColonyCraft());
		assertEquals("Colony craft heading to best planet", thirdPlanet, craft1.getNavigator().getDestination().getPlanet());
		assertEquals("Colony craft heading to best planet", thirdSystem, craft1.getNavigator().getDestination().getStellarObject());
		assertEquals("Colony craft has correct task", CraftTaskColonise.class, craft1.getTask().getClass());
		assertEquals("Colony will take 1 turns to arrive", 2, craft1.getNavigator().getETA());

		thirdPlanet.setTeraforming(0.5); // Now cannot colonise :(
		// Pass through orbit and try and colonise
		craft1.endTurn();
		craft1.endTurn();
		// Colonising SS3-A fails because its terraforming is 0.5: the craft is still the player's
		// colony craft, SS3-A stays unowned and the task is cleared to null.
		assertEquals("Player could not colonise Planet3", craft1, player.getColonyCraft());
		assertEquals("Player has a new colony", null, thirdPlanet.getOwner());
		assertEquals("Colony craft has correct task", null, craft1.getTask());

	}

	/**
	 * Checks CraftTaskSteelColony, where a coloniser waits in a fleet with escorts while a strong
	 * monster guards the target. The fleet sets off only when enough crafts join, and the task
	 * ends once the monster is beaten and the planet is taken.
	 */
	public void testColoniser3() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testColoniser3() *************************");
		setupHumanGraphics();
		General general = player.getGeneral();

		player.setFunds(1000);

		newCraft(testPowerfulDesign, player, firstSystem);
		Craft colonyCraft = newCraft(coloniserDesign, player, firstSystem);

		// The monster is put straight into SS2's orbit, so the best colony target, SS2-A, is
		// guarded.
		Craft testMonster1 = CraftFactory.create("monster", MotEngine.instance.getMonsterPlayer(), MotEngine.instance.getMonsterPlayer(),
				secondSystem.getOrbit(), true, false);

		player.setNextCraftOrders(colonyCraft);
		colonyCraft.endTurn();
		// Only one task exists, at index 0, and the cast on the next line relies on it being a
		// CraftTaskSteelColony.
		assertEquals(1, general.getTasks().length);
		CraftTaskSteelColony colony = (CraftTaskSteelColony) (general.getTasks()[0]);
		assertEquals("Players only colony is mine", colonyCraft, player.getColonyCraft());
		assertEquals("Colony craft has correct task", colony, colonyCraft.getTask());
		assertEquals("Colony craft has correct task", colony.getFleet(), colonyCraft.getFleet());
		assertEquals("Colony craft has correct task", true, colony.contains(colonyCraft));

		// The coloniser joins the task's fleet but is not sent, so its navigator is null.
		assertEquals("Not dispatched becuase the monster is too powerful", null, colonyCraft.getNavigator());

		// Emptying the task and then giving orders to both crafts puts both back into the same
		// task object and its fleet, as the next assertions check.
		colonyCraft.getTask().removeCraftsFromTask();

		Craft colonyCraft3 = newCraft(testDefenderDesign, player, firstSystem);

		player.setNextCraftOrders(colonyCraft);
		player.setNextCraftOrders(colonyCraft3);

		assertEquals("craft has correct task", colony, colonyCraft.getTask());
		assertEquals("craft has correct task", colony, colonyCraft3.getTask());

		assertEquals(null, colonyCraft.getNavigator());
		assertEquals(null, colonyCraft3.getNavigator());

		assertEquals(colony.getFleet(), colonyCraft.getFleet());
		assertEquals(colony.getFleet(), colonyCraft3.getFleet());
		// The task's fleet is the player's first fleet, and it has no navigator until it is ready.
		assertEquals(colony.getFleet(), player.getFleet()[0]);

		assertEquals(null, colony.getFleet().getNavigator());

		// The monster, given orders, takes a protect task and stays in SS2.
		MotEngine.instance.getMonsterPlayer().setNextCraftOrders(testMonster1);
		testMonster1.endTurn();

		assertEquals("Monster protecting planet2", null, testMonster1.getNavigator());
		assertEquals("Monster protecting planet2", secondSystem, testMonster1.getOrbit().getStellarObject());
		assertEquals("Monster craft has correct task", CraftTaskProtect.class, testMonster1.getTask().getClass());

		// ----------------------------------------------------------------------------------
		Craft craft2 = newCraft(testPowerfulDesign, player, thirdSystem);

		// Move fleet 1 - so will not miss in new Fleet
		player.setNextFleetOrders(colony.getFleet());
		// craft2 gets orders without a task and heads for SS1 to join; it receives the task only
		// once it is in the fleet.
		player.setNextCraftOrders(craft2);
		colony.getFleet().endTurn();

		assertEquals("craft has correct task", colony, colonyCraft.getTask());
		assertEquals("craft has correct task", colony, colonyCraft3.getTask());
		assertEquals("craft has correct task", null, craft2.getTask());

		assertEquals("Craft4 moving to join fleet", null,craft2.getFleet());
		assertEquals("Craft4 moving to join fleet", firstSystem, craft2.getNavigator().getDestination().getStellarObject());
		// Until craft2 arrives, the task reports it is not ready for assignment.
		assertEquals("Task not yet ready for launch", false, (general.getTasks()[0]).readyForAssignment());
		assertEquals("Colony craft has correct speed", 25, colonyCraft.getEngine().getWarpSpeed());

		// Two craft turns cover the 50 units from SS3 to SS1, after which craft2 is in the fleet
		// and the task reports ready.
		craft2.endTurn();
		craft2.endTurn();
		MotEngine.instance.logSummary();

		assertEquals("craft has correct task", colony, colonyCraft.getTask());
		assertEquals("craft has correct task", colony, colonyCraft3.getTask());
		assertEquals("craft has correct task", colony, craft2.getTask());
		Fleet fleet1 = colony.getFleet();
		assertEquals("Craft4 joined fleet", colony.getFleet(), craft2.getFleet());
		assertEquals("Task not yet ready for launch", true, craft2.getTask().readyForAssignment());

		// Fleet orders on a ready task send the whole fleet to SS2.
		player.setNextFleetOrders(fleet1);

		assertTrue("Fleet contains correct craft", fleet1.contains(colonyCraft));
		assertTrue("Fleet contains correct craft", fleet1.contains(colonyCraft3));
		assertTrue("Fleet contains correct craft", fleet1.contains(craft2));
		assertEquals("Fleet heading for ss2", secondSystem, fleet1.getNavigator().getDestination().getStellarObject());
		// Four fleet turns cover the 100 units to SS2, ending in SS2's orbit with no navigator.
		fleet1.endTurn();
		fleet1.endTurn();
		fleet1.endTurn();
		fleet1.endTurn();
		assertEquals("Fleet arrives at ss2", null, fleet1.getNavigator());
		assertEquals("Fleet arrives at ss2", secondSystem, fleet1.getOrbit().getStellarObject());

		// The monster player's turn, then the monster's, then the engine's, resolve the fight; the
		// monster counts as destroyed once its damage reaches its hull's maximum.
		MotEngine.instance.getMonsterPlayer().endTurn();
		testMonster1.endTurn();
		MotEngine.instance.endTurn(player);

		assertTrue("Monster destroyed", testMonster1.getDamage() >= testMonster1.getHull().getMaxDamage());

		// Should attack planet now

		player.setNextFleetOrders(fleet1);
		// After these two fleet-order calls the SteelColony task no longer exists and SS2-A
		// belongs to the player.
		player.setNextFleetOrders(fleet1);
		assertEquals("Task has completed", null, general.getTaskType(CraftTaskSteelColony.class));

		assertEquals("Player has a new colony", player, secondPlanet.getOwner());
	}

	/**
	 * Checks an attack fleet being built and sent out only after war is declared. It runs three
	 * phases: two fighters that are lost, three defenders that wait for a fleet, and the enemy's
	 * defend response.
	 */
	public void testAttackSingleEnemyTarget() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testAttackSingleEnemyTarget() *************************");
		setupHumanGraphics();
		// The enemy system at (100, 140) is 40 units south of SS1.
		createEnemySystem(100, 140);

		Craft craft1 = newCraft(testFighterDesign, player, firstSystem);
		// craft2 starts at SS2, 100 units from SS1, so it has to travel to join a fleet formed at
		// SS1.
		Craft craft2 = newCraft(testFighterDesign, player, secondSystem);

		player.setFunds(1000);
		enemyPlayer.setFunds(1000);

		homePlanet.setPopulation(0.1);
		homePlanet.setQtyFactories(0);
		enemyPlanet.setPopulation(0.1);
		enemyPlanet.setQtyFactories(0);

		// Allows at most 5 date units between fleets, and sets an attack fleet size of two crafts
		// for this player's General.
		player.getPlayerCharacter().setMaxTimeBetweenFleets(5);
		General general = player.getGeneral();
		((GeneralBasic) general).setQtyCraftsInAttackFleet(2);

		firstSystem.getLocation();
		thirdSystem.getLocation();

		// Before war there is nothing to attack, so the General holds a single idle task and
		// neither fighter moves or joins a fleet.
		MotEngine.instance.endTurn(player);

		assertEquals("Have no task to perform", 1, general.getTasks().length);
		assertEquals("Have no task to perform", CraftTaskIdle.class, general.getTasks()[0].getClass());
		assertEquals("Fighter1 has not moved", firstSystem, craft1.getOrbit().getStellarObject());
		assertEquals("Fighter1 has not moved", null, craft1.getNavigator());
		assertEquals("Fighter2 has not moved", secondSystem, craft2.getOrbit().getStellarObject());
		assertEquals("Fighter2 has not moved", null, craft2.getNavigator());
		assertEquals("Fighter1 is not part of a fleet", null, craft1.getFleet());
		assertEquals("Fighter2 is not part of a fleet", null, craft2.getFleet());

		// ------------------------------------------------------------------------------------------------------------
		// Move crafts together
		general.remove(general.getTasks()[0]);
		craft1.setTask(null);
		craft2.setTask(null);
		craft2.setOrbit(secondSystem.getOrbit());
		craft2.setNavigator(null);
		craft2.setLocation(new Location(secondSystem.getLocation()));

		// Force computer to go to war; this will force attack
		MotEngine.instance.getRelations().setWar(player, enemyPlayer);

		// After war, craft1 forms the attack fleet where it stands at SS1, and craft2 travels
		// toward SS1 to join it.
		MotEngine.instance.endTurn(player);

		Fleet fleet1 = player.getFleet()[0];
		assertEquals("Have attack task to perform", CraftTaskAttack.class, fleet1.getTask().getClass());
		assertEquals("Fighter1 is in a fleet and has not moved", firstSystem, craft1.getOrbit().getStellarObject());
		assertEquals("Fighter1 is in a fleet and has not moved", null, craft1.getNavigator());
		assertEquals("Fighter2 is not part of a fleet", null, craft2.getFleet());
		assertEquals("Fighter2 enroute to ss1 to join fleet", firstSystem, craft2.getNavigator().getDestination().getStellarObject());

		// After these three turns, craft2 is expected in fleet1 at SS1.
		craft2.endTurn();

		craft2.endTurn();

		craft2.endTurn();

		assertEquals("Fighter2 is part of a fleet with fighter1", fleet1, craft2.getFleet());
		assertEquals("Fighter2 is in a fleet and has not moved", firstSystem, craft1.getOrbit().getStellarObject());
		assertEquals("Fighter2 is in a fleet and has not moved", null, craft1.getNavigator());

		// With two crafts in the fleet, the engine turn sends both toward SSE.
		MotEngine.instance.endTurn(player);
		assertEquals("Fighter1 is part of a fleet enrouts to enemySS", enemySystem, craft1.getNavigator().getDestination().getStellarObject());
		assertEquals("Fighter2 is part of a fleet enrouts to enemySS", enemySystem, craft2.getNavigator().getDestination().getStellarObject());

		(MotEngine.instance.getProxyManager()).removeAll(); // Safety first

		// After this engine turn, the assertions expect both fighters and the fleet gone and no
		// battle still running.
		MotEngine.instance.endTurn(player);

		Craft[] craftsLeft = player.getCrafts();
		assertTrue("Fighter1 and Fighter2 destroyed", craftsLeft == null || craftsLeft.length == 0);
		assertTrue("Fleet1 is destroyed", player.getFleet() == null || player.getFleet().length == 0);
		assertTrue("Battle has ended", MotEngine.instance.getBattles() == null || MotEngine.instance.getBattles().getQtyBattles() == 0);

		// ------------------------------------------------------------------------------------------------------------
		Craft craft3 = newCraft(testDefenderDesign, player, firstSystem);
		Craft craft4 = newCraft(testDefenderDesign, player, firstSystem);
		Craft craft5 = newCraft(testDefenderDesign, player, firstSystem);

		Craft craft6 = newCraft(testFighterDesign, enemyPlayer, thirdSystem);

		// Each defender gets an attack task inside a fleet that is still at SS1 with no navigator,
		// waiting before launch.
		MotEngine.instance.endTurn(player);

		assertEquals("Have attack task to perform", CraftTaskAttack.class, craft3.getTask().getClass());
		assertEquals("Have attack task to perform", CraftTaskAttack.class, craft4.getTask().getClass());
		assertEquals("Have attack task to perform", CraftTaskAttack.class, craft5.getTask().getClass());
		assertEquals("Defender1 is in a fleet and has not moved", firstSystem, craft3.getFleet().getOrbit().getStellarObject());
		assertNull("Defender1 is in a fleet and has not moved", craft3.getFleet().getNavigator());
		assertEquals("Defender2 is in a fleet and has not moved", firstSystem, craft4.getFleet().getOrbit().getStellarObject());
		assertNull("Defender2 is in a fleet and has not moved", craft4.getFleet().getNavigator());
		assertEquals("Defender3 is in a fleet and has not moved", firstSystem, craft5.getFleet().getOrbit().getStellarObject());
		assertNull("Defender3 is in a fleet and has not moved", craft5.getFleet().getNavigator());

		// The enemy General's turn at this point creates no defend task.
		enemyPlayer.getGeneral().endTurn();
		assertEquals("Have attack task to perform", null, enemyPlayer.getGeneral().getTaskType(CraftTaskDefend.class));

		// This strange call - cannot call arrive at move as will take me to ss2. Can't say
		// arrivedAt thirdSystem as "next system" is ss2 and error will result
		craft6.arrivedAt(secondSystem.getOrbit());

		MotEngine.instance.logSummary();

		// Moving the date 10 ahead goes past the 5-unit limit set earlier, and the next engine
		// turn is expected to release a fleet of all three defenders toward SSE.
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 10);
		MotEngine.instance.endTurn(player); // Now should make a fleet and move to attack
		Fleet fleet2 = player.getFleet()[0];
		assertEquals("Fleet2 is released to player1", fleet2, craft3.getFleet());
		assertEquals("Fleet2 is released to player1", fleet2, craft4.getFleet());
		assertEquals("Fleet2 is released to player1", fleet2, craft5.getFleet());
		assertEquals("Fleet is enroute to enemySS", enemySystem, fleet2.getNavigator().getDestination().getStellarObject());

		enemyPlayer.getGeneral().endTurn(); // Define defend orders
		craft6.endTurn(); // Move to defend enemy planet
		assertEquals("Have attack task to perform", CraftTaskAttack.class, craft3.getTask().getClass());
		// After the enemy General's turn, craft6 has a defend task and is in transit toward its
		// own system SSE.
		assertEquals("Have attack task to perform", CraftTaskDefend.class, craft6.getTask().getClass());
		assertNull("EnemyFighter is moving to defend", craft6.getOrbit());
		assertEquals("EnemyFighter is moving to defend", enemySystem, craft6.getNavigator().getDestination().getStellarObject());
	}

	/**
	 * Runs only the crafts, fleets and battles part of the engine turn, to show that declaring war
	 * turns idle crafts into attackers. craft2 then joins craft1's fleet.
	 */
	public void testAttackAfterWarDeclared() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testAttackAfterWarDeclared() *************************");
		setupHumanGraphics();
		createEnemySystem(100, 140);

		Craft craft1 = newCraft(testFighterDesign, player, firstSystem);
		// craft2 starts at SSE itself, 40 units from SS1.
		Craft craft2 = newCraft(testFighterDesign, player, enemySystem);

		player.setFunds(1000);
		enemyPlayer.setFunds(1000);

		homePlanet.setPopulation(0.1);
		homePlanet.setQtyFactories(0);
		enemyPlanet.setPopulation(0.1);
		enemyPlanet.setQtyFactories(0);

		player.getPlayerCharacter().setMaxTimeBetweenFleets(5);
		((GeneralBasic) player.getGeneral()).setQtyCraftsInAttackFleet(2);

		// Before war, both fighters get idle tasks.
		MotEngine.instance.__endTurn_CraftsFleetsBattles();
		assertEquals(CraftTaskIdle.class, craft1.getTask().getClass());
		assertEquals(CraftTaskIdle.class, craft2.getTask().getClass());

		// declare war
		MotEngine.instance.getRelations().setWar(player, enemyPlayer);
		// they assign targets, but don't move
		MotEngine.instance.__endTurn_CraftsFleetsBattles();
		// After war, craft1 targets SSE-A in a fleet of just itself, and craft2 is sent to SS1
		// with an ETA of one turn.
		assertEquals(enemyPlanet, ((CraftTaskAttack) craft1.getTask()).getTargetPlanet());
		assertCraftArray(craft1, ((CraftTaskAttack) craft1.getTask()).getFleet().getCrafts());
		assertEquals(firstSystem, craft2.getNavigator().getDestination().getStellarObject());
		assertEquals(1, craft2.getNavigator().getETA());

		// craft2 arrives and joins the fleet
		craft2.endTurn();
		// One craft turn brings craft2 into craft1's attack fleet.
		assertCraftArrayPair(craft1, craft2, ((CraftTaskAttack) craft1.getTask()).getFleet().getCrafts());
	}

	/**
	 * Assigns tasks directly through assignTaskToCraft so that the attack target is the enemy-held
	 * black hole. It then flies the fleet there and checks who takes part in the battle.
	 */
	public void testAttackBlackHole() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testAttackBlackHole() *************************");
		setupHumanGraphics();
		setupOptions();

		Craft craft1 = newCraft(testFighterDesign, player, firstSystem);
		Craft craft2 = newCraft(testFighterDesign, player, firstSystem);

		player.setFunds(1000);
		enemyPlayer.setFunds(1000);

		homePlanet.setPopulation(0.1);
		homePlanet.setQtyFactories(0);
		enemyPlanet.setPopulation(0.1);
		enemyPlanet.setQtyFactories(0);

		player.getPlayerCharacter().setMaxTimeBetweenFleets(5);
		((GeneralBasic) player.getGeneral()).setQtyCraftsInAttackFleet(2);

		firstSystem.getLocation();
		thirdSystem.getLocation();

		// Force computer to go to war; this will force attack
		MotEngine.instance.getRelations().setWar(player, enemyPlayer);

		// Values are fed to Utils before the General picks a target; the target assertion below
		// relies on them.
		Utils.setNextRandomInt(0, 1);
		Utils.setNextRandomProbability(0.2, 0.5);

		player.getGeneral().assignTaskToCraft(craft1);
		player.getGeneral().assignTaskToCraft(craft2);

		// With the fleet size set to 2, two assigned fighters are enough to make the task ready at
		// once.
		Fleet fleet1 = player.getFleet()[0];
		assertEquals("Have attack task to perform", CraftTaskAttack.class, fleet1.getTask().getClass());
		assertEquals("Fighter1 is part of a fleet", fleet1, craft1.getFleet());
		assertEquals("Fighter2 is part of a fleet", fleet1, craft2.getFleet());
		assertEquals("Fighter2 is in a fleet and has not moved", null, fleet1.getNavigator());
		assertEquals(blackHole, fleet1.getTask().getTarget().getStellarObject());
		assertEquals(true, fleet1.getTask().readyForAssignment());

		// Fleet orders set the destination on the fleet and on each member craft.
		player.setNextFleetOrders(fleet1);
		assertEquals("Fleet enrout", blackHole, fleet1.getNavigator().getDestination().getStellarObject());
		assertEquals("Fighter1 is part of a fleet enrouts to enemySS", blackHole, craft1.getNavigator().getDestination().getStellarObject());
		assertEquals("Fighter2 is part of a fleet enrouts to enemySS", blackHole, craft2.getNavigator().getDestination().getStellarObject());

		// The black hole is 100 units from SS1; four fleet turns bring the fleet there and start a
		// battle.
		fleet1.endTurn();

		// Arrive at blackhole
		fleet1.endTurn();
		fleet1.endTurn();
		fleet1.endTurn();

		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getBattles()[0].getCrafts();
		// The battle holds 3 crafts, in this order: the enemy station first, then craft1 and
		// craft2 in the order they joined.
		assertEquals(3, battleCrafts.length);
		assertEquals(spaceStation, battleCrafts[0].getCraft().getHull());
		assertEquals(craft1, battleCrafts[1].getCraft());
		assertEquals(craft2, battleCrafts[2].getCraft());

	}

	/**
	 * Targets the enemy wormhole with an attack fleet of three. Once full, the task adds SSE-A as
	 * an attackVia planet, so the fleet stops there before moving on to the wormhole.
	 */
	public void testAttackWormHoleWithAttackVia() throws Exception {

		Logger.logDebug("*******************************  GeneralTest.testAttackWormHoleWithAttackVia() *************************");
		setupHumanGraphics();
		setupDetails();

		// Sets the engine level to 2.0 before the crafts are assigned.
		MotEngine.instance.setLevel(2.0);

		Craft craft1 = newCraft(testFighterDesign, player, firstSystem);
		Craft craft2 = newCraft(testFighterDesign, player, firstSystem);

		player.setFunds(1000);
		enemyPlayer.setFunds(1000);

		homePlanet.setPopulation(0.1);
		homePlanet.setQtyFactories(0);
		enemyPlanet.setPopulation(0.1);
		enemyPlanet.setQtyFactories(0);

		player.getPlayerCharacter().setMaxTimeBetweenFleets(5);
		((GeneralBasic) player.getGeneral()).setQtyCraftsInAttackFleet(3);

		firstSystem.getLocation();
		thirdSystem.getLocation();

		// Force computer to go to war; this will force attack
		MotEngine.instance.getRelations().setWar(player, enemyPlayer);

		// One int and two probability values are fed to Utils before the assignments below.
		Utils.setNextRandomInt(0, 1);
		Utils.setNextRandomProbability(0.2, 0.5);
		Utils.setNextRandomProbability(0.2, 0.5);

		player.getGeneral().assignTaskToCraft(craft1);
		player.getGeneral().assignTaskToCraft(craft2);

		Fleet fleet1 = player.getFleet()[0];
		assertCraftArrayPair(craft1, craft2, fleet1.getCrafts());
		assertEquals(null, fleet1.getNavigator());
		assertEquals(wormHole, ((CraftTaskAttack) fleet1.getTask()).getTarget().getStellarObject());
		assertEquals(false, fleet1.getTask().readyForAssignment());

		// New fighter joins the fleet
		Craft craft3 = newCraft(testFighterDesign, player, firstSystem);
		player.getGeneral().assignTaskToCraft(craft3);

		// Plan changes to enemy planet, as it is included as attackVia
		assertCraftTriple(craft1, craft2, craft3, fleet1.getCrafts());
		assertPlanetReference(enemyPlanet, ((CraftTaskAttack) fleet1.getTask()).getAttackViaPlanet());
		assertEquals(wormHole, ((CraftTaskAttack) fleet1.getTask()).getTarget().getStellarObject());
		assertEquals(true, fleet1.getTask().readyForAssignment());

		player.setNextFleetOrders(fleet1);
		assertEquals(enemyPlanet, fleet1.getNavigator().getDestination().getPlanet());
		// SSE-A is 40 units from SS1 and is expected to take 2 turns.
		assertEquals(2, fleet1.getNavigator().getETA());
		fleet1.endTurn();
		fleet1.endTurn(); // At enemy planet

		assertEquals(wormHole, fleet1.getNavigator().getDestination().getStellarObject());
		// The second leg, from SSE to the wormhole, is 85 units and is expected to take 4 turns.
		assertEquals(4, fleet1.getNavigator().getETA());
		fleet1.endTurn();
		fleet1.endTurn();
		fleet1.endTurn();

		// Arrive at wormhole
		fleet1.endTurn();

		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getBattles()[0].getCrafts();
		// The battle holds 4 crafts: the station, then craft1, craft2 and craft3 in the order they
		// joined.
		assertEquals(4, battleCrafts.length);
		assertEquals(spaceStation, battleCrafts[0].getCraft().getHull());
		assertEquals(craft1, battleCrafts[1].getCraft());
		assertEquals(craft2, battleCrafts[2].getCraft());
		assertEquals(craft3, battleCrafts[3].getCraft());

	}

	/**
	 * Checks the enemy General's defend task against an attack. A lone defender is lost, and after
	 * the loss count is raised a defend fleet gathers, completes once it has three crafts, and
	 * beats the attackers at SSE2-A.
	 */
	public void testDefend() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testDefend() *************************");
		setupHumanGraphics();

		createEnemySystem(100, 140);
		// SSE2 at (100, 120) is 20 units from both SS1 and SSE.
		SolarSystem enemySystem2 = newSolarSystem("SSE2", 100, 120);
		Planet enemyPlanet2 = newPlanet("SSE2-A", enemySystem2, enemyPlayer);
		Craft craft1 = newCraft(testPowerfulDesign, player, firstSystem);
		Craft craft2 = newCraft(testPowerfulDesign, player, firstSystem);
		Craft craft3 = newCraft(testFighterDesign, enemyPlayer, enemySystem);

		player.setFunds(1000);
		enemyPlayer.setFunds(1000);
		player.getPlayerCharacter().setMaxTimeBetweenFleets(5);
		((GeneralBasic) player.getGeneral()).setQtyCraftsInAttackFleet(2);
		MotEngine.instance.getRelations().setWar(player, enemyPlayer);

		// An invade transport is set up toward enemyPlanet2 with 10 as its last argument, moved
		// along its route, then placed at (1000, 1000). The player's attack then targets SSE2-A,
		// as the assertions show.
		Transport transport1 = player.getTransportManagerNotNull().getFreeTransportOrCreateTransport(player);
		homePlanet.setQtyGroundDefense(100);
		transport1.setTask(new TransportTaskInvade(transport1, homePlanet, enemyPlanet2, 10));
		transport1.transferTo(new Orbit(fourthPlanet));
		transport1.moveTo(new Orbit(enemyPlanet2));
		transport1.getNavigator().move();
		transport1.setLocation(new Location(1000, 1000));

		// The blockade-or-attack probability and the Utils values together decide the first move,
		// as the comment below describes.
		player.getPlayerCharacter().setBlockadeOrAttackProbability(0.501);
		Utils.setNextRandomInt(1, 2);
		Utils.setNextRandomProbability(0.1, 0.501); // Cause them to move towards 2, which is defended; next turn we will attack its defence group
		// One step moves both attackers and the enemy fighter craft3 into SSE2's orbit.
		MotEngine.instance.__endTurn_CraftsFleetsBattles(); // Move

		Fleet fleet1 = player.getFleet()[0];
		assertEquals(enemyPlanet2, ((CraftTaskAttack) fleet1.getTask()).getTargetPlanet());

		assertEquals(enemySystem2, craft1.getOrbit().getStellarObject());
		assertEquals(null, craft1.getNavigator());
		assertEquals(enemySystem2, craft2.getOrbit().getStellarObject());
		assertEquals(null, craft2.getNavigator());
		assertEquals(enemySystem2, craft3.getOrbit().getStellarObject());
		assertEquals(null, craft3.getNavigator());

		assertEquals(null, ((CraftTaskDefend) craft3.getTask()).getFleet()); // Get new orders next

		// Next step: craft3 is destroyed, and the enemy's defend task for SSE2 records one lost
		// battle.
		MotEngine.instance.__endTurn_CraftsFleetsBattles(); // DefendFleet assign
		assertEquals(true, craft3.isDestroyed());

		assertEquals(enemyPlanet2, ((CraftTaskAttack) fleet1.getTask()).getTargetPlanet());
		assertEquals(enemySystem2, ((CraftTaskDefend) enemyPlayer.getGeneral().getTasks()[0]).getTargetStellarObject());
		// The following setQtyBattlesLost(2) raises the count before the new defenders appear, and
		// the next step forms an enemy defend fleet.
		assertEquals(1, ((CraftTaskDefend) enemyPlayer.getGeneral().getTasks()[0]).getQtyBattlesLost());
		((CraftTaskDefend) enemyPlayer.getGeneral().getTasks()[0]).setQtyBattlesLost(2);

		// ============================================================================================

		Craft craft4 = newCraft(testPowerfulDesign, enemyPlayer, enemySystem);

		// The new enemy craft forms a one-craft defend fleet that stays in SSE and is not yet
		// complete, while the attackers hold SSE2-A's orbit.
		MotEngine.instance.__endTurn_CraftsFleetsBattles();

		Fleet fleet2 = enemyPlayer.getFleet()[0];
		assertCraftArray(craft4, fleet2.getCrafts());
		assertEquals(enemyPlanet2, ((CraftTaskAttack) fleet1.getTask()).getTargetPlanet());
		assertEquals(enemySystem2, ((CraftTaskDefend) fleet2.getTask()).getTargetStellarObject());
		assertEquals(false, ((CraftTaskDefend) fleet2.getTask()).complete());
		assertEquals(enemyPlanet2, craft1.getOrbit().getPlanet());
		assertEquals(enemyPlanet2, craft2.getOrbit().getPlanet());
		assertEquals(enemySystem, craft4.getOrbit().getStellarObject());

		// Add two more defenders to prove multiple can join
		Craft craft5 = newCraft(testPowerfulDesign, enemyPlayer, enemySystem);
		// Two more defenders bring the defend fleet to three.
		Craft craft6 = newCraft(testPowerfulDesign, enemyPlayer, enemySystem);

		// With three crafts the defend task is complete, and the fleet goes to SSE2-A, destroys
		// both attackers and remains in that planet's orbit.
		MotEngine.instance.__endTurn_CraftsFleetsBattles();

		assertCraftTriple(craft4, craft5, craft6, fleet2.getCrafts());
		assertEquals(enemyPlanet2, ((CraftTaskAttack) fleet1.getTask()).getTargetPlanet());
		assertEquals(enemyPlanet2, ((CraftTaskDefend) fleet2.getTask()).getTargetPlanet());
		assertEquals(true, ((CraftTaskDefend) fleet2.getTask()).complete());

		// Both attacking crafts are destroyed.
		assertEquals(true, craft1.isDestroyed());
		assertEquals(true, craft2.isDestroyed());
		assertEquals(enemyPlanet2, craft4.getOrbit().getPlanet());
		assertEquals(enemyPlanet2, craft5.getOrbit().getPlanet());
		assertEquals(enemyPlanet2, craft6.getOrbit().getPlanet());

	}

	/**
	 * Checks a waypoint route. The enemy is far off at (200, 200), so the fighter is first routed
	 * to the player's own wormhole without a task or fleet, and it gets the attack task and a
	 * fleet only on arrival.
	 */
	public void testWayPoint() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testWayPoint() *************************");
		setupHumanGraphics();
		createEnemySystem(200, 200); // Far away

		// The player's wormhole at (100, 200) is 100 units from SS1 and 100 from the enemy system.
		BlackHole wormHole1 = BlackHoleFactory.createWormHole(new Location(100, 200));
		wormHole1.deploy(new Orbital(spaceStation, null, null), player);

		Craft craft1 = newCraft(testFighterDesign, player, firstSystem);

		player.setFunds(1000);
		enemyPlayer.setFunds(1000);

		homePlanet.setPopulation(0.1);
		homePlanet.setQtyFactories(0);
		enemyPlanet.setPopulation(0.1);
		enemyPlanet.setQtyFactories(0);

		player.getPlayerCharacter().setMaxTimeBetweenFleets(5);
		((GeneralBasic) player.getGeneral()).setQtyCraftsInAttackFleet(2);

		// Force computer to go to war; this will force attack
		MotEngine.instance.getRelations().setWar(player, enemyPlayer);

		player.getGeneral().assignTaskToCraft(craft1);

		// Force computer to go to war; this will force attack
		MotEngine.instance.getRelations().setWar(player, enemyPlayer);

		// After the second assignment, the craft has no fleet and no task but is routed to the
		// wormhole with an ETA of 4.
		player.getGeneral().assignTaskToCraft(craft1);
		assertNull(craft1.getFleet());
		assertNull(craft1.getTask());

		assertEquals(wormHole1, craft1.getNavigator().getDestination().getStellarObject());
		assertEquals(4, craft1.getNavigator().getETA());
		// Four turns later the craft is at the wormhole in a fleet of just itself, holding an
		// attack task.
		craft1.endTurn();
		craft1.endTurn();
		craft1.endTurn();
		craft1.endTurn();

		assertCraftArray(craft1, craft1.getFleet().getCrafts());
		assertEquals(wormHole1, craft1.getFleet().getOrbit().getStellarObject());
		assertEquals(CraftTaskAttack.class, craft1.getTask().getClass());

	}

	// ----------------------------------------------------------------------------------------------------------------------
	public void testBombard() throws Exception {
		// Shows an attack on an undefended planet turning into a bombard task. Bombarding lowers
		// population and factories, restored defences cause a new battle, and removing the colony
		// ends the task.
		Logger.logDebug("*******************************  GeneralTest.testBombard() *************************");
		setupHumanGraphics();

		createEnemySystem(100, 140);
		MotEngine engine = MotEngine.getInstance();

		// Both fighters start already in SSE-A's orbit, so no travel is needed.
		Craft craft1 = newCraft(testFighterDesign, player, enemyPlanet);
		Craft craft2 = newCraft(testFighterDesign, player, enemyPlanet);

		player.setFunds(1000);
		enemyPlayer.setFunds(1000);

		engine.getRelationsNotNull().setWar(player, enemyPlayer);
		homePlanet.setPopulation(0.1);
		homePlanet.setQtyFactories(0.1);
		// Population and factories are set to 50 so the drop after bombarding can be seen.
		enemyPlanet.setPopulation(50);
		enemyPlanet.setQtyFactories(50);

		// Assign enemyPlanet attack
		CraftTaskAttack attackPlanetTask = new CraftTaskAttack(enemyPlanet, player, 2, null);
		General general = player.getGeneral();
		// Give enemyPlanet attack task (not automatically identified)
		general.add(attackPlanetTask);
		// The attack task is added to the General by hand, since it is not found automatically;
		// assigning each craft then puts them into its fleet in the order assigned.
		general.assignTaskToCraft(craft1);
		general.assignTaskToCraft(craft2);
		assertEquals("Crafts are in attack task", 2, attackPlanetTask.getFleetSize());
		// Crafts must be in the same order
		assertEquals("Crafts are in attack task", craft1, attackPlanetTask.getFleet().getCrafts()[0]);
		assertEquals("Crafts are in attack task", craft2, attackPlanetTask.getFleet().getCrafts()[1]);

		// ----- Crafts attack the undefended planet ------------------------------------------
		enemyPlanet.getWeapons().removeAll();
		enemyPlanet.getShields().removeAll();
		Battle battle1 = joinBattle(craft1, craft2, enemyPlanet);
		battle1.endBattle();
		MotEngine.instance.getProxyManager().broadcastQueue();

		CraftTask craftTaskBombard = general.getTaskType(CraftTaskBombard.class);
		// Move the crafts
		MotEngine.instance.logSummary();
		// The player's turn carries out the bombard: both population and factories fall below 50.
		player.endTurn();
		assertCraftArrayPair(craft1, craft2, craftTaskBombard.getFleet().getCrafts());
		assertEquals(true, enemyPlanet.getPopulation() < 50.0);
		assertEquals(true, enemyPlanet.getQtyFactories() < 50.0);

		// ======= Test we attack the above planet if it has defences ==================
		enemyPlanet.setPopulation(50);
		enemyPlanet.setQtyFactories(50);
		enemyPlanet.getWeapons().add(massDriver1);
		enemyPlanet.setShields(new Shields(energy10Shield));

		// Should attack - not complete
		assertEquals(0, engine.getBattles().getQtyBattles());
		general.assignTaskToFleet(craftTaskBombard.getFleet());
		assertEquals(1, engine.getBattles().getQtyBattles());
		Battle endBattle = engine.getBattles().getBattles()[0];
		assertEquals(enemyPlanet, endBattle.getPlanet().getPlanet());
		assertEquals(2, endBattle.getCrafts().length);
		assertEquals(craft1, endBattle.getCrafts()[0].getCraft());
		assertEquals(craft2, endBattle.getCrafts()[1].getCraft());

		// Removing the colony completes the bombard task; the next assignTaskToFleet drops it and
		// clears both crafts' tasks.
		enemyPlanet.removeColony();
		// Colony removed - task is complete
		assertEquals(true, craftTaskBombard.complete());
		general.assignTaskToFleet(craftTaskBombard.getFleet());
		assertNull(general.getTaskType(CraftTaskBombard.class));
		assertEquals(null, craft1.getTask());
		assertEquals(null, craft2.getTask());

	}

	public void testCraftTaskTransfers() throws Exception {
		// Tests that crafts are moved between tasks as tasks become valid or invalid
		Logger.logDebug("*******************************  GeneralTest.testCraftTaskTransfers() *************************");
		setupHumanGraphics();

		String names3[] = new String[] { "TestPlayer2" };
		ComputerPlayer enemyPlayer2 = newPlayer(names3[0], yellowColor, generalOptions, names3);
		// The enemy planet SSE-A at (100, 200) is 100 units from SS1; war with enemyPlayer2 is
		// declared below.
		SolarSystem ss3 = newSolarSystem("SSE", 100, 200);
		Planet planet3 = newPlanet("SSE-A", ss3, enemyPlayer2); // owned by enemyPlayer2
		Craft craft1 = newCraft(coloniserDesign, player, firstSystem);
		Craft craft2 = CraftFactory.create("monster_small", MotEngine.instance.getMonsterPlayer(), MotEngine.instance.getMonsterPlayer(),
				secondPlanet.getOrbit(), true, false);
		Craft craft3 = newCraft(testDefenderDesign, player, firstSystem);

		MotEngine.getInstance().getRelationsNotNull().setWar(player, enemyPlayer2);
		player.setFunds(1000);
		enemyPlayer2.setFunds(1000);

		General general = player.getGeneral();

		// ------ SS2 out of range -------------------------------------
		secondSystem.setLocation(new Location(600, 600));

		// With SS2 out of range, the General's turn and fresh orders give the coloniser an idle
		// task and put the defender into an attack task on SSE-A.
		general.endTurn();
		player.setNextCraftOrders(craft1);
		craft1.endTurn();
		player.setNextCraftOrders(craft3);
		craft3.endTurn();
		MotEngine.instance.logSummary();
		// The task list is ordered: idle at index 0 and attack at index 1, which the casts below
		// rely on.
		assertEquals("Have correct tasks", 2, general.getTasks().length);

		CraftTaskIdle craftTaskIdle = (CraftTaskIdle) (general.getTasks()[0]);
		CraftTaskAttack craftTaskAttack = (CraftTaskAttack) (general.getTasks()[1]);
		assertEquals("Player cannot colonise anything", null, craft1.getNavigator());
		assertEquals("Player cannot colonise anything", craftTaskIdle, craft1.getTask());
		assertEquals("Player building attack fleet", null, craft3.getNavigator());
		assertEquals("Player building attack fleet", craftTaskAttack, craft3.getTask());
		assertEquals("Player building attack fleet", planet3, craftTaskAttack.getTargetPlanet());
		assertEquals("Player building attack fleet", true, craftTaskAttack.getFleet().contains(craft3));

		// ------ assignTaskToCraft CraftType craft1 to SS2-A colony -------------------------------------
		secondSystem.setLocation(new Location(200, 100));
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 10); // Allow time for fleet to form
		general.endTurn(); // Now we have AttackFleet + colonyFleet

		// With SS2 back in range, the coloniser and the defender both end up in a new SteelColony
		// task. The idle task is dropped, so attack stays at index 0 and SteelColony takes index
		// 1.
		player.setNextCraftOrders(craft1);
		craft1.endTurn();
		player.setNextCraftOrders(craft3);
		craft3.endTurn();
		MotEngine.instance.logSummary();

		assertEquals(craftTaskAttack, general.getTasks()[0]);
		CraftTaskSteelColony craftTaskSteelColony = (CraftTaskSteelColony) (general.getTasks()[1]);
		assertEquals("Have correct tasks", 2, general.getTasks().length);
		assertEquals("Have correct tasks", craftTaskSteelColony, craft1.getTask());
		assertEquals("Have correct tasks", craftTaskSteelColony, craft3.getTask());
		assertEquals("craft1 colonise ss2", null, craft1.getNavigator());
		assertEquals("craft1 colonise ss2", true, craftTaskSteelColony.contains(craft1));
		assertEquals("craft2 attack ss2", null, craft3.getNavigator());
		assertEquals("craft2 attack ss2", true, craftTaskSteelColony.getFleet().contains(craft3));
		assertEquals("craft2 not attack sse", false, craftTaskIdle.contains(craft3));

		// ------ colonyFleet extra colony for craft1 ---------------------------------------------
		thirdPlanet.setTeraforming(1.0); // More attractive
		// Removing craft1 from the SteelColony fleet clears its task.
		craftTaskSteelColony.getFleet().remove(craft1);

		assertEquals(null, craft1.getTask());
		// createTaskFor gives craft1 its own new colonise task at index 2, heading to SS3-A, which
		// now has terraforming 1.0.
		general.createTaskFor(craft1);

		player.setNextCraftOrders(craft1);
		player.setNextCraftOrders(craft3);
		MotEngine.instance.logSummary();
		assertEquals(3, general.getTasks().length);

		assertEquals(craftTaskAttack, general.getTasks()[0]);
		assertEquals(craftTaskSteelColony, general.getTasks()[1]);
		CraftTaskColonise craftTaskColonise = (CraftTaskColonise) general.getTasks()[2];
		assertEquals("Have correct tasks", craftTaskColonise, craft1.getTask());
		assertEquals("Have correct tasks", craftTaskSteelColony, craft3.getTask());
		assertEquals("craft3 colonise ss2", true, craftTaskSteelColony.contains(craft3));
		assertEquals("craft1 colonise ss3", thirdSystem, craft1.getNavigator().getDestination().getStellarObject());
		assertEquals("craft3 colonise ss2", null, craft3.getNavigator());

		// -------- player1 defend SS1 from enemyPlayer2 --------------------------------------------
		homePlanet.setWeapons(new Weapons(missile6, 4));

		// An enemy fighter is moved into SS1 so the General has a reason to defend.
		Craft craft4 = newCraft(testFighterDesign, enemyPlayer2, ss3);
		craft4.moveTo(firstSystem.getOrbit()); // Have some enemy craft in firstSystem

		craft4.endTurn();

		// A defend task is appended at index 3, and craft3 moves from SteelColony into it, staying
		// in SS1's orbit outside any fleet.
		general.endTurn();
		MotEngine.instance.logSummary();
		assertEquals(4, general.getTasks().length);
		assertEquals(craftTaskAttack, general.getTasks()[0]);
		assertEquals(craftTaskSteelColony, general.getTasks()[1]);
		assertEquals(craftTaskColonise, general.getTasks()[2]);
		CraftTaskDefend craftTaskDefend = (CraftTaskDefend) (general.getTasks()[3]);
		assertEquals("Have correct tasks", craftTaskColonise, craft1.getTask());
		assertEquals("Have correct tasks", craftTaskDefend, craft3.getTask());
		assertEquals("Player defend ss1", null, craft3.getNavigator());
		assertEquals("Player defend ss1", firstSystem, craft3.getOrbit().getStellarObject());
		assertEquals("Player defend ss1", null, craft3.getFleet());

		craft4.arrivedAt(ss3.getOrbit()); // Enemy craft leaves SS1

		// With the enemy gone, the defend task disappears, task count returns to 3, and craft3
		// goes back to the SteelColony task.
		general.endTurn();
		player.setNextCraftOrders(craft1);
		player.setNextCraftOrders(craft3);
		MotEngine.instance.logSummary();
		// Only 3 as the enemy craft has left SS1
		assertEquals(3, general.getTasks().length);
		assertEquals(craftTaskAttack, general.getTasks()[0]);
		assertEquals(craftTaskSteelColony, general.getTasks()[1]);
		assertEquals(craftTaskColonise, general.getTasks()[2]);
		assertEquals("Have correct tasks", craftTaskColonise, craft1.getTask());
		assertEquals("Have correct tasks", craftTaskSteelColony, craft3.getTask());
		assertPlanetOrbit("colonise ss3", thirdPlanet, craft1.getNavigator().getDestination());
		assertEquals("colonise ss2", true, craftTaskSteelColony.contains(craft3));
		assertEquals("colonise ss2", null, craft3.getNavigator());

		// craft1 reaching SS3 ends the colonise task; after the next General turn only two tasks
		// remain.
		craft1.arrivedAt(thirdSystem.getOrbit());
		// -------- ---------------------------------------------------
		Craft craft6 = newCraft(coloniserDesign, player, firstSystem);
		Craft craft7 = newCraft(testDefenderDesign, player, firstSystem);

		general.endTurn();

		player.setNextCraftOrders(craft3);
		player.setNextCraftOrders(craft6);
		player.setNextCraftOrders(craft7);
		MotEngine.instance.logSummary();
		assertEquals(2, general.getTasks().length);
		assertEquals(craftTaskAttack, general.getTasks()[0]);
		assertEquals(craftTaskSteelColony, general.getTasks()[1]);
		assertEquals("Have correct tasks", craftTaskSteelColony, craft3.getTask());
		assertEquals("Have correct tasks", craftTaskSteelColony, craft6.getTask());
		assertEquals("Have correct tasks", craftTaskAttack, craft7.getTask());
		assertEquals("colonise ss2", true, craftTaskSteelColony.contains(craft3));
		assertEquals("colonise ss2", true, craftTaskSteelColony.contains(craft6));
		assertEquals("colonise ss2", true, craftTaskAttack.contains(craft7));
		assertEquals("colonise ss2", null, craft3.getNavigator());
		assertEquals("colonise ss2", null, craft6.getNavigator());
		assertEquals("colonise ss2", null, craft7.getNavigator());

		// -------- enemy colonises SS2-A so the colony task goes ---------------------------
		craft2.destroy();

		// The monster is destroyed and enemyPlayer2 colonises SS2-A itself, so SS2-A is no longer
		// a colony target.
		Craft craft8 = newCraft(coloniserDesign, enemyPlayer2, secondSystem);
		craft8.colonise(secondPlanet); // SS2

		// The SteelColony task goes away. Two tasks remain with attack first, craft3 and craft7
		// join the attack task, and none of the three crafts has a navigator.
		general.endTurn();

		player.setNextCraftOrders(craft3);
		player.setNextCraftOrders(craft6);
		player.setNextCraftOrders(craft7);

		MotEngine.instance.logSummary();
		assertEquals(2, general.getTasks().length);
		assertEquals(craftTaskAttack, general.getTasks()[0]);
		assertEquals("Have correct tasks", craftTaskAttack, craft3.getTask());
		assertEquals("Have correct tasks", craftTaskAttack, craft7.getTask());

		assertEquals("craft3 attack enemy", null, craft3.getNavigator());
		assertEquals("craft3 attack enemy", null, craft7.getNavigator());
		assertEquals("craft3 attack enemy", null, craft6.getNavigator());
	}

	public void testAvoidTutorial() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testAvoidTutorial() *************************");
		setupHumanGraphics();
		// A second new engine and fresh fields replace what setupHumanGraphics just built, so this
		// test runs on its own layout.
		MotEngine.newInstance();
		Logger.setDebug();

		setupConfigs();

		// Create single player
		String names[] = new String[] { "TestPlayer1" };
		generalOptions = OptionsFactory.getGeneralOptions();
		player = newPlayer(names[0], blueColor, generalOptions, names);

		// Create systems and planet
		firstSystem = newSolarSystem("SS1", 100, 100);
		homePlanet = newPlanet("SS1-A", firstSystem, player);

		// SS2 here is named "First" and holds First-A at terraforming 1.0, 100 units east of SS1.
		secondSystem = newSolarSystem("First", 200, 100);
		secondPlanet = newPlanet("First-A", secondSystem, null, 100, 1.0);

		thirdSystem = newSolarSystem("SS3", 100, 200);
		// SS3 is now 100 units south of SS1 with SS3-A at 0.8; SS4 is 50 units west with SS4-A at
		// 0.7.
		thirdPlanet = newPlanet("SS3-A", thirdSystem, null, 100, 0.8);

		fourthSystem = newSolarSystem("SS4", 50, 100);
		fourthPlanet = newPlanet("SS4-A", fourthSystem, null, 110, 0.7);

		Craft colonyCraft1 = newCraft(coloniserDesign, player, firstSystem);

		player.setFunds(1000);

		player.setNextCraftOrders(colonyCraft1);
		colonyCraft1.endTurn();

		MotEngine.instance.logSummary();

		// Although First-A has the higher terraforming at the same 100-unit distance, the
		// assertions expect the coloniser to pick SS3-A.
		assertEquals("Colony craft heading to best planet", thirdSystem, colonyCraft1.getNavigator().getDestination().getStellarObject());
		assertEquals("Colony craft has correct task", thirdPlanet, ((CraftTaskColonise) colonyCraft1.getTask()).getTarget().getPlanet());
	}

	public void testAvoidIncumbents() throws Exception {
		Logger.logDebug("*******************************  GeneralTest.testAvoidIncumbents() *************************");
		setupHumanGraphics();
		firstSystem.setLocation(new Location(100, 100));
		secondSystem.setLocation(new Location(200, 100));
		// SS3 at (150, 200) is about 112 units from both SS1 and SS2 (the square root of 50² +
		// 100²).
		thirdSystem.setLocation(new Location(150, 200));

	}

	// ----------------------------------------------------------------------------------------------------------------------

	@Override
	protected void tearDown() {
		// Flushes the logger after each test.
		Logger.flushLog();
	}

	public static void main(String[] args) {
		// The logger is cleared here and again inside suite(), which also turns off in-memory
		// logging before the text runner starts.
		Logger.clearContents();
		TestRunner.run(suite());
	}

}
