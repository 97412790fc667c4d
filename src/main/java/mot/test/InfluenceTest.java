package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Size;
import mot.common.designs.Orbital;
import mot.common.morals.MoralChoices;
import mot.common.resources.ResourceBoralium;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.Factories;
import mot.common.technology.Technologies;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.common.Outpost;
import mot.engine.planets.InfluenceGrid;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;

public class InfluenceTest extends TestBase {

	private SetupOptions options;

	private ComputerPlayer player1;

	private ComputerPlayer player2;

	private SolarSystem solarSystem1;

	private SolarSystem solarSystem2;

	private SolarSystem solarSystem3;

	private SolarSystem solarSystem4;

	private SolarSystem solarSystem5;

	private Planet planetSs1A;

	private Planet planetSs2A;

	private Planet planetSs3A;

	private Planet planetSs4A;

	private Planet planetSs5A;

	public static Test suite() {
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(InfluenceTest.class);
	}

	public InfluenceTest(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		MotEngine.newInstance();

		setupConfigs();

		String[] playerNames = new String[] { "TestPlayer1", "TestPlayer2" };
		options = OptionsFactory.getGeneralOptions();
		player1 = newPlayer(playerNames[0], blueColor, options, playerNames);
		player2 = newPlayer(playerNames[1], greenColor, options, playerNames);

		// setup solar systems
		solarSystem1 = newSolarSystem("SS1", 50, 50);
		planetSs1A = newPlanet("SS1-A", solarSystem1, player1);

		solarSystem2 = newSolarSystem("SS2", 150, 50);
		planetSs2A = newPlanet("SS2-A", solarSystem2, player2);

		solarSystem3 = newSolarSystem("SS3", 50, 150);
		planetSs3A = newPlanet("SS3-A", solarSystem3, null, 100, 1.0);

		solarSystem4 = newSolarSystem("SS4", 150, 150);
		planetSs4A = newPlanet("SS4-A", solarSystem4, null, 100, 1.0);

		solarSystem5 = newSolarSystem("SS5", 99, 50);
		planetSs5A = newPlanet("SS5-A", solarSystem5, null, 110, 1.0);

		MotEngine.instance.getStellarObjects().setSize(new Size(200, 200));
	}

	/**
	 * @throws Exception
	 * @tests {@link InfluenceGrid#getOwnerBySector(int, int)}
	 *        {@link InfluenceGrid#getQtyCols()}
	 *        {@link InfluenceGrid#getQtyRows()}
	 */
	public void testSectorOwnership() throws Exception {
		Logger
				.logDebug("*******************************  InfluenceTest.testSectorOwnership() *************************");

		// -------------------- ----------------------------------------------------------------------------- Step 1:
		// Create two colonies in two different sectors with same influence
		planetSs1A.setInfluence(20);
		planetSs2A.setInfluence(20);

		InfluenceGrid influence = MotEngine.instance.getInfluence();
		// The 200x200 galaxy set in setUp gives a 2x2 grid, so each sector spans 100 units:
		// coordinate 99 is still sector 0 and coordinate 100 starts sector 1.
		assertEquals(2, influence.getQtyCols());
		assertEquals(2, influence.getQtyRows());

		// getOwnerBySector takes (row, column): SS2 at x=150, y=50 lands in sector (0,1), while
		// getOwnerByLocation below takes (x, y).
		assertEquals(player1, influence.getOwnerBySector(0, 0));
		assertEquals(player2, influence.getOwnerBySector(0, 1));
		// A sector with no player influence has no owner, so null is expected here rather than a
		// player.
		assertEquals(null, influence.getOwnerBySector(1, 0));
		assertEquals(null, influence.getOwnerBySector(1, 1));

		assertEquals(player1, influence.getOwnerByLocation(0, 0));
		assertEquals(player1, influence.getOwnerByLocation(99, 99));

		assertEquals(player2, influence.getOwnerByLocation(100, 0));
		assertEquals(null, influence.getOwnerByLocation(100, 100));

		assertEquals(20, influence.getInfluenceBySector(0, 0, player1));
		// At 20, below the spill threshold of 100, the influence stays entirely in the colony's
		// own sector.
		assertEquals(0, influence.getInfluenceBySector(0, 1, player1));
		assertEquals(0, influence.getInfluenceBySector(1, 0, player1));
		assertEquals(0, influence.getInfluenceBySector(1, 1, player1));

		// -------------------- ----------------------------------------------------------------------------- Step 2:
		// Extend influence of colony in sector 00 to all sectors and
		// check gradiant in ownership

		// NOTE: The Influence Cache isn't updated when it is set directly therefore it must
		// updated before use
		planetSs1A.setInfluence(108);
		// Setting influence directly does not refresh the grid's cached values, so update() must
		// run before any query, or the old values from step 1 are read.
		influence.update();

		// At this point the colony has spread its influence to all sectors
		assertEquals(108, influence.getInfluenceBySector(0, 0, player1));
		// A colony keeps its full influence in its own sector and spreads only the part above 100
		// to the other sectors: 108 - 100 = 8.
		assertEquals(8, influence.getInfluenceBySector(0, 1, player1));
		assertEquals(8, influence.getInfluenceBySector(1, 0, player1));
		assertEquals(8, influence.getInfluenceBySector(1, 1, player1));

		assertEquals(0, influence.getInfluenceBySector(0, 0, player2));
		assertEquals(20, influence.getInfluenceBySector(0, 1, player2));
		assertEquals(0, influence.getInfluenceBySector(1, 0, player2));
		assertEquals(0, influence.getInfluenceBySector(1, 1, player2));

		// Since player 1's influence is higher in all sectors while player 2 has the higher
		// influence
		// in sector 0,1 player 1 will win of the sectors.

		assertEquals(player1, influence.getOwnerBySector(0, 0));
		// Ownership is decided per sector by the highest influence, so player 2's 20 still beats
		// player 1's spilled 8 in sector (0,1).
		assertEquals(player2, influence.getOwnerBySector(0, 1));
		assertEquals(player1, influence.getOwnerBySector(1, 0));
		assertEquals(player1, influence.getOwnerBySector(1, 1));

		SectorOwnerGrid sectorOwnerGrid = influence.getSectorOwnerGrid();
		// The SectorOwnerGrid stores owners by player name, so it is compared against getName()
		// and not against the player object.
		assertEquals(player1.getName(), sectorOwnerGrid.getSectorOwner(0, 0).getPlayer());
		assertEquals(player2.getName(), sectorOwnerGrid.getSectorOwner(0, 1).getPlayer());
		assertEquals(player1.getName(), sectorOwnerGrid.getSectorOwner(1, 0).getPlayer());
		assertEquals(player1.getName(), sectorOwnerGrid.getSectorOwner(1, 1).getPlayer());

		// -------------------- ----------------------------------------------------------------------------- Step 3:
		// Reduce influence of colony in sector 01
		// Check that the influence from all colonies and structures
		// contribute to the influenceGrid

		planetSs2A.setInfluence(5);
		// At 5, player 2 now loses sector (0,1) to player 1's spilled 8.
		influence.update();

		/*
		 * Since the influence of the colony in sector 01 is so low only the
		 * influence in sector 00 will really matter since the others are all
		 * too low.
		 */

		// Player 1 now owns every sector on the influence grid.
		assertEquals(player1, influence.getOwnerBySector(0, 0));
		assertEquals(player1, influence.getOwnerBySector(1, 0));
		assertEquals(player1, influence.getOwnerBySector(0, 1));
		assertEquals(player1, influence.getOwnerBySector(1, 1));

		assertEquals(108, influence.getInfluenceByLocation(0, 0, player1));
		assertEquals(108, influence.getInfluenceByLocation(99, 99, player1));
		// Location (100, 0) is the first point of sector (0,1), so it reports the spilled value 8
		// and not the 108 of sector (0,0).
		assertEquals(8, influence.getInfluenceByLocation(100, 0, player1));
		assertEquals(8, influence.getInfluenceByLocation(100, 100, player1));

		assertEquals(0, influence.getInfluenceByLocation(0, 0, player2));
		assertEquals(0, influence.getInfluenceByLocation(99, 99, player2));
		assertEquals(5, influence.getInfluenceByLocation(100, 0, player2));
		assertEquals(0, influence.getInfluenceByLocation(100, 100, player2));
	}

	/**
	 * This test is similar to the testSectorOwnership test however in this test there are 3
	 * colonies in
	 * sector 00 rather than 1.
	 * 
	 * @throws Exception
	 * @tests {@link InfluenceGrid#getOwnerBySector(int, int)}
	 */
	public void testSectorOwnershipWith3ColoniesInSector() throws Exception {
		Logger
				.logDebug("*******************************  InfluenceTest.testSectorOwnershipWith3ColoniesInSector() *************************");

		// -------------------- ----------------------------------------------------------------------------- Step 1:
		// Setup colonies(3 in Player 1, 1 in player 2, 1 not owned)
		Planet planetSs1B = newPlanet("SS1-B", solarSystem1, player1);

		// SSX at (90, 90) is still inside sector (0,0), so its colony adds to SS1's sector and not
		// to a neighbour.
		SolarSystem otherSS = newSolarSystem("SSX", 90, 90);
		Planet planetSsXA = newPlanet("SSX-A", otherSS, player1);

		planetSs1A.setInfluence(110);
		planetSs2A.setInfluence(110);

		planetSs1B.setInfluence(90);
		planetSsXA.setInfluence(30);

		InfluenceGrid influence = MotEngine.instance.getInfluence();
		influence.update();

		// Colonies in the same sector are summed before spilling: 110 + 90 + 30 = 230, so every
		// other sector gets 230 - 100 = 130.
		assertEquals(230, influence.getInfluenceBySector(0, 0, player1));
		assertEquals(130, influence.getInfluenceBySector(1, 0, player1));
		assertEquals(130, influence.getInfluenceBySector(0, 1, player1));
		assertEquals(130, influence.getInfluenceBySector(1, 1, player1));

		// Player 2's 110 spills 110 - 100 = 10 into each sector other than its own (0,1).
		assertEquals(10, influence.getInfluenceBySector(0, 0, player2));
		assertEquals(10, influence.getInfluenceBySector(1, 0, player2));
		assertEquals(110, influence.getInfluenceBySector(0, 1, player2));
		assertEquals(10, influence.getInfluenceBySector(1, 1, player2));

		// player 1 has more influence than player 2 in every sector, so he owns them all.
		assertEquals(player1, influence.getOwnerBySector(0, 0));
		assertEquals(player1, influence.getOwnerBySector(1, 0));
		assertEquals(player1, influence.getOwnerBySector(0, 1));
		assertEquals(player1, influence.getOwnerBySector(1, 1));

		// -------------------- ----------------------------------------------------------------------------- Step 2:
		// Move solar system SS2 into sector 00 and raise the influence of colony SS2A.
		solarSystem2.setLocation(new Location(40, 40));
		planetSs1A.setInfluence(90);
		planetSs2A.setInfluence(210);

		planetSs1B.setInfluence(110);
		planetSsXA.setInfluence(30);

		influence.update();

		// The player 1 totals stay at 230 because the three colonies were only reshuffled: 90 +
		// 110 + 30 = 230.
		assertEquals(230, influence.getInfluenceBySector(0, 0, player1));
		assertEquals(130, influence.getInfluenceBySector(1, 0, player1));
		assertEquals(130, influence.getInfluenceBySector(0, 1, player1));
		assertEquals(130, influence.getInfluenceBySector(1, 1, player1));

		assertEquals(210, influence.getInfluenceBySector(0, 0, player2));
		assertEquals(110, influence.getInfluenceBySector(1, 0, player2));
		assertEquals(110, influence.getInfluenceBySector(0, 1, player2));
		assertEquals(110, influence.getInfluenceBySector(1, 1, player2));

		// player 1's 3 colonies still give him more influence in every sector.
		assertEquals(player1, influence.getOwnerBySector(0, 0));
		assertEquals(player1, influence.getOwnerBySector(1, 0));
		assertEquals(player1, influence.getOwnerBySector(0, 1));
		assertEquals(player1, influence.getOwnerBySector(1, 1));
	}

	/**
	 * Tests the sector influence when a colony, an outpost and a space station of the same
	 * player are in the same sector.
	 * 
	 * @throws Exception
	 * @tests {@link InfluenceGrid#getInfluenceBySector(int, int, Player)}
	 */
	public void testSectorOwnershipWithColonyOutpostAndSpaceStationInSameSector() throws Exception {
		Logger
				.logDebug("*******************************  InfluenceTest.testSectorOwnershipWithColonyOutpostAndSpaceStationInSameSector() *************************");

		// -------------------- ----------------------------------------------------------------------------- Step 1:
		// Add a space station in SS1 and an outpost in another solar system of sector 00
		Planet planetSs1B = newPlanet("SS1-B", solarSystem1, null);
		Orbital spaceStationOrbital = new Orbital(spaceStation, photon100Scanner, null);
		// The planet is unowned, so the space station counts for player 1 only because it is
		// deployed from player 1's colony SS1-A.
		planetSs1B.deploy(planetSs1A, spaceStationOrbital);

		SolarSystem otherSS = newSolarSystem("SSX", 90, 90);
		Orbital outpostOrbital = new Orbital(outpost, photon100Scanner, null);
		// The outpost is placed on SSX at (90, 90), so it also lands in sector (0,0).
		Outpost outPPost = new Outpost(outpostOrbital, player1);
		otherSS.setOutpost(outPPost);

		planetSs1A.setInfluence(200);
		planetSs2A.setInfluence(90);

		InfluenceGrid influence = MotEngine.instance.getInfluence();
		influence.update();

		// The colony's 200 plus the space station and the outpost in the same sector give 225, and
		// the spill is 225 - 100 = 125.
		assertEquals(225, influence.getInfluenceBySector(0, 0, player1));
		assertEquals(125, influence.getInfluenceBySector(1, 0, player1));
		assertEquals(125, influence.getInfluenceBySector(0, 1, player1));
		assertEquals(125, influence.getInfluenceBySector(1, 1, player1));

		assertEquals(0, influence.getInfluenceBySector(0, 0, player2));
		assertEquals(0, influence.getInfluenceBySector(1, 0, player2));
		assertEquals(90, influence.getInfluenceBySector(0, 1, player2));
		assertEquals(0, influence.getInfluenceBySector(1, 1, player2));

		// player 1 has the most influence in every sector and therefore owns them all.
		assertEquals(player1, influence.getOwnerBySector(0, 0));
		assertEquals(player1, influence.getOwnerBySector(1, 0));
		assertEquals(player1, influence.getOwnerBySector(0, 1));
		assertEquals(player1, influence.getOwnerBySector(1, 1));

		// -------------------- ----------------------------------------------------------------------------- Step 2:
		// Run turns on the planet with the space station, then update the influence.
		for (int i = 0; i < 40; i++) {
			planetSs1B.endTurn();
		}

		influence.update();
		assertEquals(235, influence.getInfluenceBySector(0, 0, player1));
	}

	/**
	 * This test is similar to the testSectorOwnership test however in this test the x,y component
	 * of the player colony (which comes from the solar system) is different from the x,y component
	 * that are used to determine the sector-ownership based upon the space stations
	 * 
	 * @throws Exception
	 * @tests {@link InfluenceGrid#getInfluenceBySector(int, int, Player)}
	 *        {@link InfluenceGrid#getOwnerBySector(int, int)}
	 */
	public void testInfluenceWithColonyAndSpaceStationInDifferentSector() throws Exception {
		Logger
				.logDebug("*******************************  InfluenceTest.testInfluenceWithColonyAndSpaceStationInDifferentSector() *************************");

		// -------------------- ----------------------------------------------------------------------------- Step 1:
		// Create a colony in one sector and an outpost in another sector.
		// The influence caused by the outpost should be distributed among sectors
		// Kept at 99
		planetSs1A.setInfluence(99);
		// Kept at 5
		planetSs2A.setInfluence(5);

		InfluenceGrid influence = MotEngine.instance.getInfluence();
		influence.update();

		assertEquals(99, influence.getInfluenceBySector(0, 0, player1));
		assertEquals(0, influence.getInfluenceBySector(1, 0, player1));
		assertEquals(0, influence.getInfluenceBySector(0, 1, player1));
		assertEquals(0, influence.getInfluenceBySector(1, 1, player1));

		assertEquals(0, influence.getInfluenceBySector(0, 0, player2));
		assertEquals(0, influence.getInfluenceBySector(1, 0, player2));
		assertEquals(5, influence.getInfluenceBySector(0, 1, player2));
		assertEquals(0, influence.getInfluenceBySector(1, 1, player2));

		Orbital outpostOrbital = new Orbital(outpost, null, null);
		// SS5 lies at x=99, the last coordinate of sector (0,0), so the outpost adds to that
		// sector: 99 + 5 = 104, which spills 4.
		solarSystem5.deploy(outpostOrbital, player1);

		influence.update();
		assertEquals(104, influence.getInfluenceBySector(0, 0, player1));
		assertEquals(4, influence.getInfluenceBySector(1, 0, player1));
		assertEquals(4, influence.getInfluenceBySector(0, 1, player1));
		assertEquals(4, influence.getInfluenceBySector(1, 1, player1));

		assertEquals(0, influence.getInfluenceBySector(0, 0, player2));
		assertEquals(0, influence.getInfluenceBySector(1, 0, player2));
		assertEquals(5, influence.getInfluenceBySector(0, 1, player2));
		assertEquals(0, influence.getInfluenceBySector(1, 1, player2));

		// -------------------- ----------------------------------------------------------------------------- Step 3:
		// Deploy a space station at a planet with a resource in sector 10
		planetSs3A.setResource(new ResourceBoralium());
		Orbital spaceStationOrbital = new Orbital(spaceStation, null, null);
		planetSs3A.deploy(planetSs1A, spaceStationOrbital);

		influence.update();

		// The station adds 10 to the deploying colony's sector (0,0), so 114 spills 14, while its
		// own sector gets the 14 spill plus 20 from the station, giving 34.
		assertEquals(114, influence.getInfluenceBySector(0, 0, player1));
		assertEquals(34, influence.getInfluenceBySector(1, 0, player1));
		assertEquals(14, influence.getInfluenceBySector(0, 1, player1));
		assertEquals(14, influence.getInfluenceBySector(1, 1, player1));

		// -------------------- ----------------------------------------------------------------------------- Step 4:
		// Run turn and ensure influence is distributed correctly
		for (int i = 0; i < 40; i++) {
			planetSs3A.endTurn();
		}

		influence.update();
		// After 40 turns the station's contribution in sector (1,0) rises from 34 to 54.
		assertEquals(54, influence.getInfluenceBySector(1, 0, player1));
	}

	/**
	 * @tests {@link Planet#getInfluence()}
	 *        {@link Planet#getInfluenceAsDouble()}
	 *        {@link Planet#isDominated()}
	 *        {@link Planet#getInfluenceGrowth()}
	 * @throws Exception
	 */
	public void testPlanetInfluence() throws Exception {
		Logger
				.logDebug("*******************************  PlanetTest.testPlanetInfluence() *************************");

		// -------------------- ----------------------------------------------------------------------------- Step 1:
		// Get Influence Growth on a Planet
		planetSs1A.setQtyFactories(0);
		// With no factories the industry work expected below reflects only population and
		// domination.
		planetSs2A.setQtyFactories(0);

		planetSs1A.setPopulation(100);
		planetSs2A.setPopulation(100);

		assertEquals(1.0, planetSs1A.getInfluence(), 0.001);
		// The base growth of 0.5 per turn is what endTurn adds: 1.0 becomes 1.5.
		assertEquals(.5, planetSs1A.getInfluenceGrowth(), 0.001);
		planetSs1A.endTurn();

		// Set eloquenceBonus from GNS and NI
		player1.setFactories(new Factories(Technologies.getFactory("Galactic News Service")));
		// The eloquence bonus of 0.1 raises growth from 0.5 to 0.6, so the next turn goes 1.5 to
		// 2.1.
		player1.getPlayerCharacter().setEloquenceBonus(.1);

		assertEquals(1.5, planetSs1A.getInfluenceAsDouble(), 0.001);
		assertEquals(.6, planetSs1A.getInfluenceGrowth(), 0.001);
		planetSs1A.endTurn();

		assertEquals(2.1, planetSs1A.getInfluenceAsDouble(), 0.001);
		assertEquals(.6, planetSs1A.getInfluenceGrowth(), 0.001);

		// Add eloquenceBonus from a Moral Choice
		player1.add(MoralChoices.getMoralChoice("TestMoralChoice"));
		// The moral choice adds another 0.1 of growth, giving 0.7.
		assertEquals(.7, planetSs1A.getInfluenceGrowth(), 0.001);

		// -------------------- ----------------------------------------------------------------------------- Step 2:
		// Move the planet of player 2 close to the planet of player 1
		assertEquals(100, planetSs1A.getIndustryWork(true), .001);

		// Moving SS2 to (60, 60) puts both colonies in sector (0,0), so they compete for one
		// owner.
		solarSystem2.setLocation(new Location(60, 60));
		planetSs1A.setInfluence(300);
		planetSs2A.setInfluence(10);

		assertEquals(100, planetSs1A.getIndustryWork(true), .001);
		assertEquals(100, planetSs2A.getIndustryWork(true), .001);

		InfluenceGrid influence = MotEngine.instance.getInfluence();
		influence.update();

		//  ------------------------------------------------------------------------------------------------------------- 
		// Player 1 has much higher influence, so the sector is owned by player 1
		// and the planet of player 2 is dominated.
		assertEquals(player1, influence.getOwnerByStellarObject(solarSystem1));
		assertEquals(false, planetSs1A.isDominated());
		assertEquals(true, planetSs2A.isDominated());

		assertEquals(100, planetSs1A.getIndustryWork(true), .001);
		// A dominated planet gets only 75 of its 100 industry work, while the owner keeps the full
		// 100.
		assertEquals(75, planetSs2A.getIndustryWork(true), .001);

		// --------------------
		// Now player 2 gets the higher influence
		planetSs1A.setInfluence(10);
		// Reversing the influence must also reverse both ownership and the industry penalty, so
		// domination is worked out again on each update.
		planetSs2A.setInfluence(30);

		influence.update();

		assertEquals(player2, influence.getOwnerByStellarObject(solarSystem1));

		assertEquals(true, planetSs1A.isDominated());
		assertEquals(false, planetSs2A.isDominated());

		assertEquals(75, planetSs1A.getIndustryWork(true), .001);
		assertEquals(100, planetSs2A.getIndustryWork(true), .001);
	}

	public void testLargeGalaxyEdge() throws Exception {
		Logger
				.logDebug("*******************************  InfluenceTest.testLargeGalaxyEdge() *************************");

		// -------------------- ----------------------------------------------------------------------------- Step 1:
		// Change size of galaxy
		MotEngine.instance.getStellarObjects().setSize(new Size(800, 500));

		// -------------------- ----------------------------------------------------------------------------- Step 2:
		// Change location of solar system
		solarSystem1.setLocation(new Location(350, 450));

		InfluenceGrid influence = MotEngine.instance.getInfluence();

		// Verify solar system is at the edge of the influence grid
		assertEquals(influence.getInfluenceBySector(4, 3, player1), influence.getInfluenceByLocation(
				350, 450, player1));

		// --------------------
		// Influence stays in its own sector
		planetSs1A.setInfluence(99);
		influence.update();

		// At 99 nothing spills, so every neighbour, including the ones past the edge row, stays at
		// 0.
		assertEquals(0, influence.getInfluenceBySector(3, 2, player1));
		assertEquals(0, influence.getInfluenceBySector(3, 3, player1));
		assertEquals(0, influence.getInfluenceBySector(3, 4, player1));
		assertEquals(0, influence.getInfluenceBySector(4, 2, player1));
		assertEquals(99, influence.getInfluenceBySector(4, 3, player1));
		assertEquals(0, influence.getInfluenceBySector(4, 4, player1));

		// --------------------
		// Spread into the neighbouring sectors
		planetSs1A.setInfluence(105);
		influence.update();

		// At 105 the spill of 5 reaches the neighbouring sectors.
		assertEquals(5, influence.getInfluenceBySector(3, 2, player1));
		assertEquals(5, influence.getInfluenceBySector(3, 3, player1));
		assertEquals(5, influence.getInfluenceBySector(3, 4, player1));
		assertEquals(5, influence.getInfluenceBySector(4, 2, player1));
		assertEquals(105, influence.getInfluenceBySector(4, 3, player1));
		assertEquals(5, influence.getInfluenceBySector(4, 4, player1));

	}

	@Override
	protected void tearDown() {
	}

	public static void main(String[] args) {
		Logger.clearContents();
		TestRunner.run(suite());
	}
}
