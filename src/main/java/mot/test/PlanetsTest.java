/*
 * JUnit test of the engine's planet registry, covering listing, lookup by name, the colony list
 * and random planet selection. Before each test, setUp creates a fresh engine instance and loads
 * configs. Each test then calls setupHumanGraphics, which creates one player, two solar systems
 * and five planets. Each test reads the planets back through MotEngine.instance.getPlanets(), so
 * the fixtures must be built after setUp has replaced the engine.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

public class PlanetsTest extends TestBase {

	/**
	 * Fixtures filled by setupHumanGraphics; they stay null if creation throws, because the
	 * exception is only logged.
	 */
	private Player player;
	private Planet planetSs1a;
	private Planet planetSs1b;
	private Planet planetSs2a;
	private Planet planetSs2b;
	private Planet planetSs2c;
	private SolarSystem solarSystem1;
	private SolarSystem solarSystem2;

	/**
	 * TestSuite that runs all the sample tests
	 */
	public static Test suite() {
		// Empties the logger and turns off in-memory logging before JUnit builds one test instance
		// per test method.
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(PlanetsTest.class);
	}

	/**
	 * Creates a new <code>PlanetsTest</code> instance.
	 * 
	 * @param name
	 *            the test name
	 */
	public PlanetsTest(String name) {
		super(name);
	}

	/**
	 * Creates one player, two solar systems and five planets.
	 */
	private void setupHumanGraphics() {
		// Failures are logged, not rethrown, so a broken setup shows up later as failed assertions
		// or null dereferences in the calling test.
		try {
			String[] pids = new String[1];
			pids[0] = "Humans";

			// Creates
			SetupOptions general = OptionsFactory.getGeneralOptions();
			RaceOptions options = new RaceOptions(pids[0], null, general);
			player = newPlayer(pids[0], firstSlot, options, pids);
			solarSystem1 = newSolarSystem("SS1", 100, 100);
			solarSystem2 = newSolarSystem("SS2", 200, 100);
			// Unowned planets take two extra arguments and owned ones use the short overload; the
			// later 0.8 selection returns only the two planets created with 0.8 here.
			planetSs1a = newPlanet("SS1-A", solarSystem1, null, 100, 1.0);
			planetSs1b = newPlanet("SS1-B", solarSystem1, player);
			planetSs2a = newPlanet("SS2-A", solarSystem2, null, 100, 0.8);
			planetSs2b = newPlanet("SS2-B", solarSystem2, null, 100, 0.8);
			planetSs2c = newPlanet("SS2-C", solarSystem2, player);
		} catch (Exception e) {
			Logger.logError("Failed ", e);

		}
	}

	protected void setUp() throws ApplicationError {
		// A fresh engine per test keeps planets from an earlier test out of the expected counts.
		MotEngine.newInstance();
		setupConfigs();
	}

	/**
	 * Checks the planet list, planet lookup and colony list.
	 */
	public void testPlanetList() throws Exception {
		Logger.logDebug("*******************************  PlanetsTest.testPlanetList() *************************");

		setupHumanGraphics();

		Planets planets = MotEngine.instance.getPlanets();

		Planet[] list = planets.getPlanets();
		// Five planets in creation order: SS1-A, SS1-B, SS2-A, SS2-B, SS2-C map to indexes 0 to 4.
		assertEquals(5, planets.getList().size());
		assertEquals(planetSs1a, list[0]);
		assertEquals(planetSs1b, list[1]);
		assertEquals(planetSs2a, list[2]);
		assertEquals(planetSs2b, list[3]);
		assertEquals(planetSs2c, list[4]);

		assertEquals(planetSs1a, planets.getPlanet("SS1-A"));
		assertEquals(planetSs2b, planets.getPlanet("SS2-B"));
		// An unknown name yields null rather than an error.
		assertEquals(null, planets.getPlanet("SS2-D"));

		// A planet created after setup is registered at once, taking the count from 5 to 6.
		Planet planetSs2d = newPlanet("SS2-D", solarSystem2, null, 20, 0.1);
		assertEquals(6, planets.getList().size());
		assertEquals(planetSs2d, planets.getPlanet("SS2-D"));

		// Only the two player-owned planets are colonies, in creation order.
		Planet[] colonys = planets.getColonies();
		assertEquals(2, colonys.length);
		assertEquals(planetSs1b, colonys[0]);
		assertEquals(planetSs2c, colonys[1]);

		// Remove a colony
		planetSs1b.removeColony();
		colonys = planets.getColonies();
		assertEquals(1, colonys.length);
		assertEquals(planetSs2c, colonys[0]);

		// Make A colony
		Craft colonyCraft = newCraft(colonyDesign, player, solarSystem1);
		// SS1-A becomes a colony after SS2-C yet is listed first, so colony order follows the
		// planet list, not colonisation order.
		planetSs1a.colonise(colonyCraft);
		colonys = planets.getColonies();
		assertEquals(2, colonys.length);
		assertEquals(planetSs1a, colonys[0]);
		assertEquals(planetSs2c, colonys[1]);
	}

	/**
	 * Checks the random planet selection.
	 */
	public void testRandomPlanetSelection() throws Exception {
		Logger.logDebug("*******************************  PlanetsTest.testRandomPlanetSelection() *************************");

		setupHumanGraphics();

		Planets planets = MotEngine.instance.getPlanets();

		// Queues a next random value of 0 so the selection is repeatable.
		Utils.setNextRandomInt(0);
		Planet[] list = planets.getRandomPlanets(2, 0.8, false);
		assertEquals(2, list.length);
		assertEquals(planetSs2a, list[0]);
		assertEquals(planetSs2b, list[1]);

		// try get more
		Utils.setNextRandomInt(0);
		// Asking for 8 when only 2 planets match gives 2, so the result is capped at the number of
		// matches.
		list = planets.getRandomPlanets(8, 0.8, false);
		assertEquals(2, list.length);
		assertEquals(planetSs2a, list[0]);
		assertEquals(planetSs2b, list[1]);

		// Do some random
		Utils.setNextRandomInt(0);
		// Four zeros are queued for this call; with 1.0 and true all five planets come back in
		// creation order.
		Utils.setNextRandomInt(0);
		Utils.setNextRandomInt(0);
		Utils.setNextRandomInt(0);
		list = planets.getRandomPlanets(8, 1.0, true);
		assertEquals(5, list.length);
		assertEquals(planetSs1a, list[0]);
		assertEquals(planetSs1b, list[1]);
		assertEquals(planetSs2a, list[2]);
		assertEquals(planetSs2b, list[3]);
		assertEquals(planetSs2c, list[4]);

	}

	/**
	 * Left empty; each test's setUp replaces the engine instead.
	 */
	@Override
	protected void tearDown() {
	}

	/**
	 * Experimental main to run the TestSuite.
	 */
	public static void main(String[] args) {
		// suite() clears the logger again before building the suite.
		Logger.clearContents();
		TestRunner.run(suite());
	}

}
