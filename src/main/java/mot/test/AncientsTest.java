package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.runner.Version;
import junit.textui.TestRunner;

import mot.common.bean.RaceGraphicsList;
import mot.common.designs.CraftDesigns;
import mot.common.factory.GraphicsFactory;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.Bombardment;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.generals.CraftTaskMaraud;
import mot.engine.players.generals.CraftTaskProtect;
import mot.engine.setup.AncientFactory;

/**
 * JUnit 3 tests for the monster (ancients) player: marauding, defending an aligned player, and
 * attacking on a war declaration. Each test starts from the world built in setUp, with two
 * players, four solar systems and ancients on planet2 and planet3.
 */
public class AncientsTest extends TestBase {

	// fields
	private SetupOptions generalOptions;
	private ComputerPlayer player1;
	private ComputerPlayer player2;
	private SolarSystem system1;
	private SolarSystem system2;
	private SolarSystem system3;
	private SolarSystem system4;
	private Planet planet1;
	private Planet planet2;
	private Planet planet3;
	private Planet planet4;
	private MonsterPlayer monsterPlayer;

	/**
	 * UnitTest boiler plate
	 */
	public static Test suite() {
		// The log is cleared and kept out of memory before the suite is built, so each run starts
		// with an empty log.
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(AncientsTest.class);
	}

	public AncientsTest(String name) {
		super(name);
	}

	/**
	 * Runs before every test. A fresh MotEngine instance is created first so that no dates, fleets
	 * or battles carry over from an earlier test.
	 */
	protected void setUp() throws Exception {

		// startup the turn engine
		MotEngine.newInstance();

		// load test design files
		setupConfigs();

		// make sure test is running with correct version
		assertEquals("3.8.1", Version.id());

		// create players
		String[] playerNames = { "TestPlayer1", "TestPlayer2" };
		// Both players share the same general options and the full list of player names.
		generalOptions = OptionsFactory.getGeneralOptions();
		player1 = newPlayer(playerNames[0], blueColor, generalOptions,
				playerNames);
		player2 = newPlayer(playerNames[1], greenColor, generalOptions,
				playerNames);

		// SolarSystem 1
		system1 = newSolarSystem("SS1", 100, 100);
		// planet1 is owned by player1 at (100,100), and planet4 is owned by player2 at (300,100).
		// planet2 and planet3 have no owner and hold the ancients.
		planet1 = newPlanet("SS1-A", system1, player1);

		// SolarSystem 2
		system2 = newSolarSystem("SS2", 200, 100);
		// Unowned planets are created with the extra arguments 100 and 0.9, and the ancients are
		// placed on them below.
		planet2 = newPlanet("SS2-A", system2, null, 100, 0.9);

		// SolarSystem 3
		system3 = newSolarSystem("SS3", 200, 200);
		planet3 = newPlanet("SS3-A", system3, null, 100, 0.9);

		// SolarSystem 4
		system4 = newSolarSystem("SS4", 300, 100);
		planet4 = newPlanet("SS4-A", system4, player2);

		// test craft early game designs
		assertEquals(40, CraftDesigns.getInstance().get("small_WaterMan")
				.getEngineTech().getWarpSpeed());

		// get monsterPlayer
		monsterPlayer = MotEngine.instance.getMonsterPlayer();

		// create ancients on planet2 and planet3
		RaceGraphicsList raceGraphicsList = GraphicsFactory
				.getRaceGraphicsList();
		// planet2 gets the WaterMan ancients and planet3 the AirMan ancients. The alignment names
		// used in the tests must match these graphics names.
		AncientFactory.createAncient(planet2, raceGraphicsList
				.getGraphicsFor("WaterMan"));
		AncientFactory.createAncient(planet3, raceGraphicsList
				.getGraphicsFor("AirMan"));

	}

	/**
	 * With the attack date reached but no planet worth marauding, a fleet is still created, but
	 * its maraud task has a null target. The fleet is gone again one turn later.
	 */
	public void testMaraudNoSuitablePlanet() throws Exception {

		Logger
				.logDebug("*******************************  GeneralTest.testMaraudNoSuitablePlanet() *************************");

		// setup the monsterPlayer to maraud
		monsterPlayer.setNextAttackDate(3160L);
		MotEngine.instance.setDate(3160);

		// getFleet returns null, not an empty array, when the monster player has no fleet.
		assertEquals("Have no fleet", null, monsterPlayer.getFleet());

		// create fleet
		monsterPlayer.endTurn();
		assertEquals("Created fleet a crafts", 1, monsterPlayer.getFleet().length);
		Fleet fleet = monsterPlayer.getFleet()[0];
		assertEquals("Created fleet of 1 crafts", 1, fleet.getSize());
		assertEquals("Fleet has maraud task", CraftTaskMaraud.class,
				fleet.getCrafts()[0].getTask().getClass());
		assertNull("Fleet will maraud planet1",
				((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget());

		// A maraud fleet with no target does not last: one more turn removes it.
		monsterPlayer.endTurn();

		// destroy fleet
		assertNull("Created fleet a crafts", monsterPlayer.getFleet());

	}

	/**
	 * Maraud when no player has an alignment
	 * 
	 * @throws Exception
	 */
	public void testMaraudNoAlignment() throws Exception {

		// The log banner names GeneralTest; the text is kept as it stands.
		Logger
				.logDebug("*******************************  GeneralTest.testMaraud() *************************");

		// setup the monsterPlayer to maraud
		monsterPlayer.endTurn();
		monsterPlayer.setNextAttackDate(3250L);
		MotEngine.instance.setDate(3250);
		planet1.setPopulation(100.0);
		planet1.setQtyFactories(2.0);
		planet1.setWeapons(new Weapons(massDriver1));
		assertEquals("Have no fleet", null, monsterPlayer.getFleet());

		// make sure there is no alignment
		assertEquals("No alignments", (String) null, player1.getAlignment());
		assertEquals("No alignments", (String) null, player2.getAlignment());

		// queue the next random numbers
		Utils.setNextRandomInt(0);
		Utils.setNextRandomInt(0);

		// create fleet
		monsterPlayer.endTurn();

		assertEquals("Created fleet a crafts", 1, monsterPlayer.getFleet().length);
		Fleet fleet = monsterPlayer.getFleet()[0];
		// The assert message says 1 craft, but the fleet size checked is 2.
		assertEquals("Created fleet of 1 crafts", 2, fleet.getSize());
		assertEquals("Fleet has maraud task", "small_WaterMan1", fleet
				.getCrafts()[0].getName());
		assertEquals("Fleet has maraud task", fusion40Engine, fleet
				.getCrafts()[0].getEngine());
		assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet
				.getCrafts()[0].getTask().getClass());
		assertPlanetOrbit("Fleet will maraud planet1", planet1,
				((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget());

		// fleet destination
		monsterPlayer.endTurn();
		// The fleet is three turns from planet1, which is matched by the three fleet.endTurn calls
		// below.
		assertEquals(3, fleet.getNavigator().getETA());

		// enroute to planet 1
		fleet.endTurn();
		fleet.endTurn();
		fleet.endTurn();

		// battle scheduled
		Battle battle = MotEngine.instance.getBattles().getBattles()[0];
		battle.start();
		battle.automate();

		// check if the planet was marauded
		assertEquals("Planet1 Marauded", 50.0, planet1.getPopulation(), 1.0);
		assertEquals("Planet1 Marauded", 0.5, planet1.getQtyFactories(), 1.0);

		// destroy fleet
		monsterPlayer.endTurn();
		assertEquals("Have no fleet", null, monsterPlayer.getFleet());

	}

	/**
	 * Maraud should succeed
	 * 
	 * @throws Exception
	 */
	public void testMaraudWithAlignment() throws Exception {

		Logger
				.logDebug("*******************************  GeneralTest.testMaraudWithAlignment() *************************");

		// setup the monsterPlayer to maraud
		monsterPlayer.endTurn();
		monsterPlayer.setNextAttackDate(3250L);
		MotEngine.instance.setDate(3250);
		planet1.setPopulation(100.0);
		planet1.setQtyFactories(2.0);
		planet1.setWeapons(new Weapons(massDriver1));
		assertEquals("Have no fleet", null, monsterPlayer.getFleet());

		// make sure there is no alignment
		assertEquals("No alignments", (String) null, player1.getAlignment());
		assertEquals("No alignments", (String) null, player2.getAlignment());
		// Only player1 is aligned, with AirMan. One queued random value is enough here, and the
		// WaterMan ancients still maraud player1's planet1.
		player1.setAlignment("AirMan");

		// queue the next random number
		Utils.setNextRandomInt(0);

		// create fleet
		monsterPlayer.endTurn();

		assertEquals("Created fleet a crafts", 1, monsterPlayer.getFleet().length);
		Fleet fleet = monsterPlayer.getFleet()[0];
		assertEquals("Created fleet of 1 crafts", 2, fleet.getSize());
		assertEquals("Fleet has maraud task", "small_WaterMan1", fleet
				.getCrafts()[0].getName());
		assertEquals("Fleet has maraud task", fusion40Engine, fleet
				.getCrafts()[0].getEngine());
		assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet
				.getCrafts()[0].getTask().getClass());
		assertPlanetOrbit("Fleet will maraud planet1", planet1,
				((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget());

		// fleet destination
		monsterPlayer.endTurn();
		assertEquals(3, fleet.getNavigator().getETA());

		// enroute to planet 1
		fleet.endTurn();
		fleet.endTurn();
		fleet.endTurn();

		// battle scheduled
		Battle battle = MotEngine.instance.getBattles().getBattles()[0];
		battle.start();
		battle.automate();

		// check if the planet was marauded
		assertEquals("Planet1 Marauded", 50.0, planet1.getPopulation(), 1.0);
		assertEquals("Planet1 Marauded", 0.5, planet1.getQtyFactories(), 1.0);

		// destroy fleet
		monsterPlayer.endTurn();
		assertEquals("Have no fleet", null, monsterPlayer.getFleet());

	}

	/**
	 * The maraud fleet is disbanded once its target colony is removed
	 * 
	 * @throws Exception
	 */
	public void testMaraudTargetLost() throws Exception {

		Logger
				.logDebug("*******************************  GeneralTest.testMaraudTargetLost() *************************");

		// setup the monsterPlayer to maraud
		monsterPlayer.endTurn();
		monsterPlayer.setNextAttackDate(3250L);
		MotEngine.instance.setDate(3250);
		// Both player planets get population, factories and a mass driver, so either one could be
		// a target. The queued draws decide which.
		planet1.setPopulation(100.0);
		planet1.setQtyFactories(2.0);
		planet1.setWeapons(new Weapons(massDriver1));
		planet4.setPopulation(100.0);
		planet4.setQtyFactories(2.0);
		planet4.setWeapons(new Weapons(massDriver1));
		assertEquals("Have no fleet", null, monsterPlayer.getFleet());

		// make sure there is no alignment
		assertEquals("No alignments", (String) null, player1.getAlignment());
		assertEquals("No alignments", (String) null, player2.getAlignment());

		// queue the next random numbers so the AirMan ancients are picked
		Utils.setNextRandomInt(1);
		Utils.setNextRandomInt(1);
		Utils.setNextRandomInt(1);

		// create fleet
		monsterPlayer.endTurn();

		assertEquals("Created fleet a crafts", 1, monsterPlayer.getFleet().length);
		Fleet fleet = monsterPlayer.getFleet()[0];
		assertEquals("Created fleet of 1 crafts", 2, fleet.getSize());
		assertEquals("Fleet has maraud task", "small_AirMan1", fleet
				.getCrafts()[0].getName());
		assertEquals("Fleet has maraud task", fusion40Engine, fleet
				.getCrafts()[0].getEngine());
		assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet
				.getCrafts()[0].getTask().getClass());
		assertPlanetOrbit("Fleet will maraud planet4", planet4,
				((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget());

		// fleet destination
		monsterPlayer.endTurn();
		// planet4 is further away, so the ETA is 4 turns. After the three endTurn calls below, the
		// fleet is still in transit.
		assertEquals(4, fleet.getNavigator().getETA());

		// enroute to planet4
		fleet.endTurn();
		fleet.endTurn();
		fleet.endTurn();

		// the target colony is lost
		planet4.removeColony();

		// destroy fleet
		MotEngine.instance.endTurn(player1);
		assertEquals("Have no fleet", null, monsterPlayer.getFleet());

	}

	/**
	 * Defend an Allied Player from another player.
	 * 
	 * @throws Exception
	 */
	public void testDefendAlignedPlayer() throws Exception {

		Logger
				.logDebug("*******************************  GeneralTest.testDefendAlignedPlayer() *************************");

		// create more planets and their owner
		newPlanet("SSE1-A", newSolarSystem("SSE1", 100, 140), player2)
				.setWeapons(new Weapons(massDriver1));
		// planetE2 is player2's planet at (100,190). It is bombarded below to trigger the defence.
		SolarSystem systemE2 = newSolarSystem("SSE2", 100, 190);
		Planet planetE2 = newPlanet("SSE2-A", systemE2, player2);
		planetE2.setWeapons(new Weapons(massDriver1));

		// Align player2 with Amabassador
		player2.setAlignment("WaterMan");
		// The ancients defend an aligned player only if enough time has passed since the last
		// defence. Here it is 3200 - 3000 = 200 years, so they respond.
		player2.setLastDateAncientsDefended(3000);

		// date 3200, 200 years after the last defence
		MotEngine.instance.setDate(3200);

		// create fleet of enemies
		newCraft(testPowerfulDesign, player1, systemE2);
		newCraft(testPowerfulDesign, player1, systemE2);
		newCraft(testPowerfulDesign, player1, systemE2);

		// demolish the planet
		new Bombardment(planetE2, player1.getCrafts()).run();
		assertEquals(0.0, planetE2.getPopulation());

		// This should 1 maraud fleet
		assertEquals("Created fleet a crafts", 1, monsterPlayer.getFleet().length);

		Fleet fleet = monsterPlayer.getFleet()[0];
		// The message says 2 crafts, but the size checked is 3.
		assertEquals("Created fleet of 2 crafts", 3, fleet.getSize());

		// the general should assign a task to the new crafts
		assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet
				.getCrafts()[0].getTask().getClass());
		assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet
				.getCrafts()[1].getTask().getClass());
		// The first craft finds no planet to pillage. The second is aimed at player1, the
		// aggressor, through its target player.
		assertNull("Maraud task did not find an eligable planet to pillage",
				((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget());
		assertEquals("Maraud task is assigned to enemyPlayer", player1,
				((CraftTaskMaraud) fleet.getCrafts()[1].getTask())
						.getTargetPlayer().getPlayer());

		// next turn
		monsterPlayer.endTurn();

	}

	/**
	 * Defend an Allied Player from another player.
	 * 
	 * @throws Exception
	 */
	public void testDefendAlignedPlayerFail() throws Exception {

		Logger
				.logDebug("*******************************  GeneralTest.testDefendAlignedPlayerFail() *************************");

		// create more planets and their owner
		newPlanet("SSE1-A", newSolarSystem("SSE1", 100, 140), player2)
				.setWeapons(new Weapons(massDriver1));
		SolarSystem systemE2 = newSolarSystem("SSE2", 100, 190);
		Planet planetE2 = newPlanet("SSE2-A", systemE2, player2);
		planetE2.setWeapons(new Weapons(massDriver1));

		// Align player2 with Amabassador
		player2.setAlignment("WaterMan");
		// Compare with the previous test: 3149 - 3100 = 49 years is too soon, so no fleet is
		// created.
		player2.setLastDateAncientsDefended(3100);

		// date 3149, only 49 years later don't defend
		MotEngine.instance.setDate(3149);

		// create fleet of enemies
		newCraft(testPowerfulDesign, player1, systemE2);
		newCraft(testPowerfulDesign, player1, systemE2);
		newCraft(testPowerfulDesign, player1, systemE2);

		// demolish the planet
		new Bombardment(planetE2, player1.getCrafts()).run();
		assertEquals(0.0, planetE2.getPopulation());

		// This should 0 maraud fleet
		assertEquals("Created fleet a crafts", null, monsterPlayer.getFleet());

	}

	/**
	 * The Ancient Player will maraud enemy planets with faction ancients.
	 * 
	 * @throws Exception
	 */
	public void testAttackOnWarDeclaration() throws Exception {

		Logger
				.logDebug("*******************************  GeneralTest.testAttackOnWarDeclaration() *************************");

		// create enemy player
		String[] playerNames = { "TestPlayer2" };
		// A new ComputerPlayer is created here as the enemy. It uses the same name and colour as
		// player2, but it is a separate player object.
		ComputerPlayer enemyPlayer = newPlayer(playerNames[0], greenColor,
				generalOptions, playerNames);

		// enemy planet 1
		SolarSystem enemySS = newSolarSystem("SSE1", 100, 140);
		Planet enemyPlanet = newPlanet("SSE1-A", enemySS, enemyPlayer);
		enemyPlanet.setWeapons(new Weapons());
		enemyPlanet.getWeapons().add(massDriver1);
		enemyPlanet.setShields(new Shields(energy10Shield));

		// enemy planet 2
		SolarSystem enemySS2 = newSolarSystem("SSE2", 100, 190);
		Planet enemyPlanet2 = newPlanet("SSE2-A", enemySS2, enemyPlayer);
		enemyPlanet2.setWeapons(new Weapons(massDriver1));

		// enemy planet 3
		SolarSystem enemySS3 = newSolarSystem("SSE3", 60, 120);
		// enemyPlanet3 is small, with size 40 and terraforming 1.0, so its maximum population is
		// about 40. Its population of 10 is raised to 25 later.
		Planet enemyPlanet3 = newPlanet("SSE3-A", enemySS3, enemyPlayer);
		enemyPlanet3.setPopulation(10.0);
		enemyPlanet3.setSize(40);
		enemyPlanet3.setTeraforming(1.0);
		enemyPlanet3.setWeapons(new Weapons(massDriver1));

		// get monsterPlayer
		MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();

		// align player1 with enemyPlayer
		player1.setAlignment("WaterMan");
		enemyPlayer.setAlignment("WaterMan");

		// check the ancients
		assertEquals("Ancient player has its Mother Craft", 8, monsterPlayer
				.getCrafts().length);
		monsterPlayer.endTurn();

		// can not attack aligned planets
		assertEquals("Mother Craft has protect task", CraftTaskProtect.class,
				monsterPlayer.getCrafts()[0].getTask().getClass());

		assertEquals("Have no fleet", null, monsterPlayer.getFleet());

		// declare war on the enemy player
		player1.declareWar(enemyPlayer, null, false);

		// Craft should not be dispatched w/o populations to pillage
		assertEquals("Created fleet a crafts", null, monsterPlayer.getFleet());

		// next turn, still no fleet
		monsterPlayer.endTurn();
		assertEquals("Have no fleet", null, monsterPlayer.getFleet());

		// Task should still be defend
		assertEquals("Maraud task destroyed", 2, monsterPlayer.getGeneral()
				.getTasks().length);
		assertEquals("Maraud task destroyed", "SS2",
				((CraftTaskProtect) monsterPlayer.getGeneral().getTasks()[0])
						.getTarget().getStellarObject().getName());
		assertEquals("Maraud task destroyed", "SS3",
				((CraftTaskProtect) monsterPlayer.getGeneral().getTasks()[1])
						.getTarget().getStellarObject().getName());

		// give the enemy planets population to pillage
		enemyPlanet.setPopulation(100.0);
		enemyPlanet3.setPopulation(25.0);

		// setup the monsterPlayer to maraud
		MotEngine.instance.setDate(3160);

		// declare war on the enemy player
		player1.declareWar(enemyPlayer, null, false);

		// create fleet
		assertEquals("Created fleet a crafts", 1, monsterPlayer.getFleet().length);
		Fleet fleet = monsterPlayer.getFleet()[0];
		assertEquals("Created fleet of 2 crafts", 2, fleet.getSize());

		// the general should assign a task to the new crafts
		assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet
				.getCrafts()[0].getTask().getClass());
		assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet
				.getCrafts()[1].getTask().getClass());
		assertEquals("Maraud task found an eligable planet to pillage",
				enemyPlanet,
				((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget()
						.getPlanet());
		assertEquals("Maraud task is assigned to enemyPlayer", enemyPlayer,
				((CraftTaskMaraud) fleet.getCrafts()[0].getTask())
						.getTargetPlayer().getPlayer());

		// get the two crafts in the fleet for track
		Craft craft = fleet.getCrafts()[0];
		Craft craft2 = fleet.getCrafts()[1];

		// next turn
		monsterPlayer.endTurn();
		fleet.endTurn();

		// fleet will move to enemyPlanet with enemy defences
		assertEquals("Enemy Fleet enroute to enemySS", enemySS, fleet
				.getNavigator().getDestination().getStellarObject());

		// enemy reinforcement
		Craft craft3 = newCraft(rFighterDesign, enemyPlayer, enemySS);
		// arrivedAt is called directly instead of waiting for the ETA, so the battle is scheduled
		// right away.
		fleet.arrivedAt(enemySS.getOrbit());

		// battle scheduled
		assertEquals("Battle scheduled", 1, MotEngine.instance.getBattles()
				.getBattles().length);
		assertEquals("Battle contains correct crafts", true, MotEngine.instance
				.getBattles().getBattles()[0].contains(craft3));
		assertEquals("Battle contains correct crafts", true, MotEngine.instance
				.getBattles().getBattles()[0].contains(craft));
		assertEquals("Battle contains correct crafts", true, MotEngine.instance
				.getBattles().getBattles()[0].contains(craft2));
		assertEquals("Battle contains correct crafts", enemyPlanet,
				MotEngine.instance.getBattles().getBattles()[0].getPlanet()
						.getPlanet());

		// enemy planet is demolished
		enemyPlanet.setQtyFactories(10.0);
		// The engine's endTurn resolves the battle. This destroys the reinforcement, all planet
		// weapons and the orbital, and halves the population from 100 to about 50.
		MotEngine.instance.endTurn(player1);

		// check if the enemy player crafts were destroyed
		assertEquals("Enemy craft has been destroyed", 0, enemyPlayer
				.getCrafts().length);

		// check if the defense is 0
		assertEquals("EnemyPlanet defenses have been destroyed", 0, enemyPlanet
				.getWeapons().getWeapons().length);
		assertEquals("EnemyPlanet defenses have been destroyed", null,
				enemyPlanet.getOrbital());
		assertEquals("EnemyPlanet has lost half its population", 100.0,
				enemyPlanet.getMaxPopulation(), 1.0);
		assertEquals("EnemyPlanet has lost half its population", 50.0,
				enemyPlanet.getPopulation(), 1.0);
		assertEquals("EnemyPlanet has all its factories", 5.0, enemyPlanet
				.getQtyFactories(), 1.0);

		// next turn
		monsterPlayer.endTurn();
		fleet.endTurn();

		// battle complete
		assertEquals("Battle complete", null, MotEngine.instance.getBattles()
				.getBattles());

		// fleet is off to maraud another planet
		assertPlanetOrbit("Enemy Fleet enroute to enemySS3", enemyPlanet3, fleet
				.getNavigator().getDestination());

		// fleet arrives at enemy planet 3
		fleet.arrivedAt(enemySS3.getOrbit());

		// battle scheduled
		assertEquals("Battle scheduled", 1, MotEngine.instance.getBattles()
				.getBattles().length);
		assertEquals("Battle contains correct crafts", true, MotEngine.instance
				.getBattles().getBattles()[0].contains(craft));
		assertEquals("Battle contains correct crafts", true, MotEngine.instance
				.getBattles().getBattles()[0].contains(craft2));
		assertEquals("Battle contains correct crafts", enemyPlanet3,
				MotEngine.instance.getBattles().getBattles()[0].getPlanet()
						.getPlanet());

		// enemy planet 3 is demolished
		enemyPlanet3.setQtyFactories(40.0);
		// Damage is reset to 0 so that losses from the first battle cannot affect the second
		// result.
		craft.setDamage(0.0);
		craft2.setDamage(0.0);
		MotEngine.instance.endTurn(player1);

		// check if the defense is 0, population and factories are reduced
		assertEquals("EnemyPlanet3 defenses have been destroyed", 0, enemyPlanet3
				.getWeapons().getWeapons().length);
		assertEquals("EnemyPlanet3 defenses have been destroyed", null,
				enemyPlanet3.getOrbital());
		assertEquals("EnemyPlanet3 has lost half its population", 40.0,
				enemyPlanet3.getMaxPopulation(), 1.0);
		assertEquals("EnemyPlanet3 has lost half its population", 12.0,
				enemyPlanet3.getPopulation(), 1.0);
		assertEquals("EnemyPlanet3 has all its factories", 20.0, enemyPlanet3
				.getQtyFactories(), 1.0);

		// next turn
		monsterPlayer.endTurn();

		// no more moving enemy fleet
		assertEquals("Maraud fleet has been destroyed", null, monsterPlayer
				.getFleet());

		// the maraud task should now be derelict
		// Task should still be defend
		assertEquals("Maraud task destroyed", 2, monsterPlayer.getGeneral()
				.getTasks().length);
		assertEquals("Maraud task destroyed", "SS2",
				((CraftTaskProtect) monsterPlayer.getGeneral().getTasks()[0])
						.getTarget().getStellarObject().getName());
		assertEquals("Maraud task destroyed", "SS3",
				((CraftTaskProtect) monsterPlayer.getGeneral().getTasks()[1])
						.getTarget().getStellarObject().getName());

	}

	/**
	 * Only the log is flushed on teardown. The next setUp replaces the engine instance.
	 */
	@Override
	protected void tearDown() {
		Logger.flushLog();
	}

	/**
	 * Lets the suite run outside an IDE with the JUnit text runner.
	 */
	public static void main(String[] args) {

		// boot logger
		Logger.clearContents();

		TestRunner.run(suite());

	}

}
