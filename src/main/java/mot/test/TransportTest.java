/*
 * JUnit 3 tests for the engine's transports: how they are built, how they move colonists, how they
 * deploy outposts and space stations, how long they stay idle, how they fare in combat and how
 * deploy and move commands treat them. Every test first calls one of three setup helpers, which
 * start a fresh engine and lay out a small map with SS1 at (100,100) and SS2 at (200,100), 100
 * apart. The test then advances turns through the transport manager's or a transport's endTurn and
 * checks populations, task state, free-transport counts and ownership. The instance fields hold
 * the players, systems and planets that the helpers create and the tests read.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Module;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooDeployCmd;
import mot.engine.command.MooMoveCmd;
import mot.engine.command.TransportLoadCmd;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectTransport;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.setup.ResourceFactory;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskInvade;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * Fields such as outpost, spaceStation, blueColor and fusion25Engine, and helpers such as
 * newPlayer, newPlanet and assertStellarOrbit, are used here without being declared, so they come
 * from TestBase.
 */
public class TransportTest extends TestBase
{
	
	/**
	 * Clears the logger and turns off in-memory logging before any test runs, then builds the
	 * suite from every public test* method by JUnit 3's naming rule.
	 */
	public static Test suite() 
	{ 
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(TransportTest.class); 
	}

	/**
	 * These fields are reassigned by whichever setup helper a test calls. player2 is set only by
	 * setupOptions, userPlayer only by setupDetails, and enemyPlayer and enemyPlanet only by
	 * createEnemyPlayerAtWar.
	 */
	private ComputerPlayer player1,player2;
	private UserPlayer userPlayer;
	private SolarSystem system1;
	private SolarSystem system2;
	private Planet planet1;
	private Planet planet2;
	private SetupOptions setupOptions;
	private ComputerPlayer enemyPlayer;
	private Planet enemyPlanet;
	
	public TransportTest(String name)
	{
		super(name);
	}
	/**
	 * Left empty on purpose, so that JUnit's per-test hook builds nothing; each test chooses its
	 * own setup helper instead.
	 */
	protected void setUp() throws ApplicationError
	{
		// Do nothing.
	}
	
	/**
	 * Builds a one-player map. A computer player owns SS1-A, and SS2-A lies 100 away with no
	 * owner, built with the extra arguments 100 and 0.9.
	 */
	protected void setupHumanGraphics() throws ApplicationError
	{
		// Makes a new engine before anything else is created, so players and systems from an
		// earlier test do not carry over.
		MotEngine.newInstance();
		Logger.setDebug();
		setupConfigs();

		try 
		{		
			String[] playerNames = {"TestPlayer1"};
			
			// The same general options object is later handed to RaceOptions in some tests through
			// the setupOptions field.
			setupOptions = OptionsFactory.getGeneralOptions();
			player1 = newPlayer(playerNames[0],blueColor, setupOptions,playerNames);

			// Both station technologies are granted so the player's Mayor and the outpost and
			// space-station projects can build them.
			player1.addTechnology(outpost);
			player1.addTechnology(spaceStation);
			
			// SS2's (200,100) position puts it 100 from SS1, which is the distance behind the
			// four-turn trips the tests expect at warp 25.
			system1 = newSolarSystem("SS1", 100,100);
			planet1 = newPlanet("SS1-A",system1,player1);
			system2 = newSolarSystem("SS2", 200,100);
			planet2 = newPlanet("SS2-A",system2,null,100, 0.9);

		} catch (Exception e) 
		{
			// Setup exceptions are logged, not rethrown. If setup fails, any field it had not
			// reached yet stays unset, and the failure shows up later as a null reference in the
			// test.
			Logger.logError("Failed ",e);
		}
	}
	/**
	 * Like setupHumanGraphics, but with two computer players, and SS2-A belongs to player2 instead
	 * of being unowned.
	 */
	protected void setupOptions() throws ApplicationError
	{
		MotEngine.newInstance();
		Logger.setDebug();
		setupConfigs();

		try 
		{		
			String[] playerNames = {"TestPlayer1","TestPlayer2"};
			
			setupOptions = OptionsFactory.getGeneralOptions();
			player1 = newPlayer(playerNames[0],blueColor, setupOptions,playerNames);
			player2 = newPlayer(playerNames[1],blueColor, setupOptions,playerNames);

			player1.addTechnology(outpost);
			player1.addTechnology(spaceStation);
			
			system1 = newSolarSystem("SS1", 100,100);
			planet1 = newPlanet("SS1-A",system1,player1);
			system2 = newSolarSystem("SS2", 200,100);
			// An owned SS2-A is what testInvadePlanetInOtherSystem invades and what the
			// destination-taken test has to avoid.
			planet2 = newPlanet("SS2-A",system2,player2);

		} catch (Exception e) 
		{
			Logger.logError("Failed ",e);
		}
	}
	
	/**
	 * A single-player map like setupHumanGraphics, except the player is a UserPlayer, stored in
	 * userPlayer, with player1 left unset.
	 */
	protected void setupDetails() throws ApplicationError
	{
		MotEngine.newInstance();
		Logger.setDebug();
		setupConfigs();

		try 
		{		
			String[] playerNames = {"TestPlayer1"};
			
			setupOptions = OptionsFactory.getGeneralOptions();
			// The RaceOptions here receive null as their second argument, whereas
			// testCreateAndMoveColonistsCmd passes setupOptions in that slot.
			RaceOptions raceOptions1 = new RaceOptions( playerNames[0] , null , setupOptions ); 
			userPlayer = newUserPlayer(playerNames[0], blueColor,null,raceOptions1);

			userPlayer.addTechnology(outpost);
			userPlayer.addTechnology(spaceStation);
			
			system1 = newSolarSystem("SS1", 100,100);
			planet1 = newPlanet("SS1-A",system1,userPlayer);
			system2 = newSolarSystem("SS2", 200,100);
			planet2 = newPlanet("SS2-A",system2,null,100, 0.9);

		} catch (Exception e) 
		{
			Logger.logError("Failed ",e);
		}
	}
	/**
	 * Builds a transport through a project, moves 5 colonists over 100 units, then repeats the
	 * move into a planet that is already at its maximum population.
	 */
	public void testCreateAndMoveColonists() throws Exception
	{
	    Logger.logDebug("*******************************  CraftTest.testCreateAndMoveColonists() *************************");
		setupHumanGraphics();
		
		// Create new transport.
		assertEquals("Correct qty transports", 0, player1.getTransportManagerNotNull().getQtyTransports());
		// A new player starts with no transports, so getFreeTransport returns null here.
		assertNull("No Transports available", player1.getTransportManagerNotNull().getFreeTransport());
		
		ProjectTransport projTransport;
        projTransport = new ProjectTransport();

		// While planet1's project is still the transport project, the transport has not been
		// built.
		planet1.setProject(projTransport);
		// Ends planet turns until the project changes, which means the transport is finished. If
		// the project never completed, this loop would never end.
		while ( planet1.getProject() == projTransport )
		{
			planet1.endTurn();
		}
		assertEquals("Correct qty transports", 1, player1.getTransportManagerNotNull().getQtyTransports());
		assertNotNull("A Transport available", player1.getTransportManagerNotNull().getFreeTransport());
		
		// Move Colonists.
		planet1.setPopulation(10);
		planet2.setPopulation(10);
		// The destination is handed to player1 before the move, so colonists travel between two
		// planets that player1 owns.
		planet2.setOwner(player1);
		Transport transport = player1.getTransportManagerNotNull().getFreeTransport();
		// The task object is not kept. The assertions that follow show that constructing it alone
		// took 5 colonists off planet1 and gave the transport a navigator.
		new TransportTaskMoveColonists(transport, planet1, planet2, 5 ); 
		
		// The ETA is read right after the task starts, before any turn has passed.
		int eta = transport.getNavigator().getETA();
		// A name that no craft, fleet or transport has finds nothing, though the transport is on the map.
		assertNull(MotEngine.instance.getMoveableOwnedObjects().getMOO("NoSuchFleet"));
		
		// The colonists leave the origin at once (10 → 5), but the destination gains nothing until
		// the transport arrives.
		assertEquals("Planet has correct population", 5d, planet1.getPopulation(), 0.001d);
		assertEquals("Planet has correct population", 10d, planet2.getPopulation(), 0.001d);
		
		// At warp 25 the 100-unit trip from SS1 to SS2 takes 100 / 25 = 4 turns, which is the ETA
		// asserted next.
		assertEquals("Engine speed is correct", 25, player1.getEngines().getFastestEngine().getWarpSpeed());
		assertEquals("Have correct ETA",4, eta);
		// Counts the ETA down, ending one manager turn per step, so the loop ends on the turn of
		// arrival.
		for (; eta > 0; eta-- ) 
		{
			player1.getTransportManagerNotNull().endTurn();
		}
		
		assertEquals("Planet has correct population", 5d, planet1.getPopulation(), 0.001d);
		// On arrival the 5 colonists are added: 10 + 5 = 15.
		assertEquals("Planet has correct population", 15d, planet2.getPopulation(), 0.001d);
		assertEquals("Correct qty transports", 1, player1.getTransportManagerNotNull().getQtyTransports());
		assertNotNull("A Transport available", player1.getTransportManagerNotNull().getFreeTransport());
		// Once delivered, the task is cleared and the same transport is counted as free again.
		assertNull("A Transport available", transport.getTask());
		
		// Move 5 Colonists to a full planet.
		int maxPopulation = (int) planet2.getMaxPopulation();
		planet1.setPopulation(10);
		planet2.setPopulation( maxPopulation );
		// The same transport is reused. It is free again because its previous task was cleared.
		new TransportTaskMoveColonists(transport, planet1, planet2, 5 ); 

		assertEquals("Planet has correct population", 5d, planet1.getPopulation(), 0.001d);
		// Planet2 does not change when the task starts, even though it is full.
		assertEquals("Planet has correct population", maxPopulation, planet2.getPopulation(), 0.001d);
		// The ETA is read again for this second trip before the turns are counted down.
		for (eta = transport.getNavigator().getETA(); eta > 0; eta-- ) 
		{
			player1.getTransportManagerNotNull().endTurn();
		}
		assertEquals("Planet has correct population", 5d, planet1.getPopulation(), 0.001d);
		// After arrival, planet2 is still at its maximum and the 5 colonists do not come back to
		// planet1.
		assertEquals("Planet has correct population", maxPopulation, planet2.getPopulation(), 0.001d);
		
	}
	
	
	/**
	 * Runs TransportLoadCmd with and without a destination, then moves loaded transports by hand,
	 * on a map where SS3 is 40 from SS1.
	 */
	public void testCreateAndMoveColonistsCmd() throws Exception
	{
	    Logger.logDebug("*******************************  CraftTest.testCreateAndMoveColonistsCmd() *************************");
		setupHumanGraphics();
		
		// Create new transport.
		UserPlayer player2 = newUserPlayer("TestPlayer2", greenColor, null, new RaceOptions("TestPlayer2",setupOptions,setupOptions));
		// From here planet1 belongs to the new UserPlayer, so the command below loads colonists
		// from player2's planet.
		planet1.setOwner(player2);
		planet1.setPopulation(20);
		SolarSystem solarSystem3 = newSolarSystem("SS3", 140, 100);
		Planet planet3 = newPlanet("SS3-A", solarSystem3, player2);
		planet3.setPopulation(20);
		// SS2 is moved to (110,100), 10 from SS1.
		system2.setLocation(new Location(110,100));
		// Gives player2 one free transport for the first load.
		player2.getTransportManagerNotNull().setTransport(new Transport(player2));
		
		// Load Planet with colonists. 
		new TransportLoadCmd(planet1, planet3, 5, player2, false).run();
		// Loading with a destination sends the only transport off, so none is left free.
		assertEquals(0, player2.getTransportManager().getQtyFreeTransport());
		Transport transports[] = player2.getTransportManager().getTransportsAsArray();
		assertEquals(planet3, transports[0].getNavigator().getDestination().getPlanet() );
		assertEquals(20d, planet3.getPopulation(), 0.001d );
		assertEquals(15d, planet1.getPopulation(), 0.001d );
		// The manager counts the 5 colonists as on their way to planet3 before they arrive.
		assertEquals(5d, player2.getTransportManager().getQtyColonistsOnrouteTo(planet3) , 0.001d);
		transports[0].endTurn();
		assertEquals(0, player2.getTransportManager().getQtyFreeTransport());
		// The transport arrives on the second turn, after which it is free and its task is
		// cleared.
		transports[0].endTurn();
		assertEquals(1, player2.getTransportManager().getQtyFreeTransport());
		assertEquals(null, transports[0].getTask());
		// Arrival adds the cargo: 20 + 5 = 25.
		assertEquals(25d, planet3.getPopulation(), 0.001d );
		assertEquals(15d, planet1.getPopulation(), 0.001d );
		
		// Load Transport with colonists. 
		planet1.setPopulation(50);
		planet3.setPopulation(50);
		// Adds a second transport, so that two are available for the loads that follow.
		player2.getTransportManager().setTransport(new Transport(player2));
		// The array is taken after both transports exist, and the indexes below refer to that
		// snapshot.
		transports = player2.getTransportManager().getTransportsAsArray();
		// With a null destination the colonists are only put on board. The transport gets a task
		// but no navigator, so it stays free.
		new TransportLoadCmd(planet1, null, 5, player2, false).run();
		assertEquals(1, player2.getTransportManager().getQtyFreeTransport());
		assertEquals(5, ((TransportTaskMoveColonists)transports[0].getTask()).getQty() );
		assertEquals(null, transports[0].getNavigator());
		assertEquals(50d, planet3.getPopulation(), 0.001d );
		// The origin loses the loaded colonists right away: 50 → 45.
		assertEquals(45d, planet1.getPopulation(), 0.001d );
		
		// Load Transports with all available Colonists on Planet. 
		new TransportLoadCmd(planet1, null, 25, player2, false).run();
		// Now both transports hold cargo, so neither is free.
		assertEquals(0, player2.getTransportManager().getQtyFreeTransport());
		assertEquals(25, ((TransportTaskMoveColonists)transports[0].getTask()).getQty() );
		assertEquals(5, ((TransportTaskMoveColonists)transports[1].getTask()).getQty() );
		assertEquals(null, transports[0].getNavigator());
		assertEquals(50d, planet3.getPopulation(), 0.001d );
		assertEquals(20d, planet1.getPopulation(), 0.001d );

		// Move the loaded transports to the destination planet.
		transports[0].endTurn();
		transports[1].endTurn();
		assertEquals(0, player2.getTransportManager().getQtyFreeTransport());
		assertEquals(50d, planet3.getPopulation(), 0.001d );
		assertEquals(20d, planet1.getPopulation(), 0.001d );
		// A destination is given only through moveTo, and the first turn after it does not yet
		// deliver.
		transports[0].moveTo(new Orbit(planet3));
		transports[1].moveTo(new Orbit(planet3));
		transports[0].endTurn();
		transports[1].endTurn();
		assertEquals(0, player2.getTransportManager().getQtyFreeTransport());
		assertEquals(50d, planet3.getPopulation(), 0.001d );
		assertEquals(20d, planet1.getPopulation(), 0.001d );
		
		// moveTo is called again before the second round of turns, as before the first.
		transports[0].moveTo(new Orbit(planet3));
		transports[1].moveTo(new Orbit(planet3));
		transports[0].endTurn();
		transports[1].endTurn();
		// After this round both transports have delivered, their tasks are cleared and both are
		// free.
		assertEquals(2, player2.getTransportManager().getQtyFreeTransport());
		assertEquals(null, transports[0].getTask());
		assertEquals(null, transports[1].getTask());
		// Planet3 receives both loads: 50 + 25 + 5 = 80.
		assertEquals(80d, planet3.getPopulation(), 0.001d );
		assertEquals(20d, planet1.getPopulation(), 0.001d );
	}
	/**
	 * Checks that colonists sent to a full planet stay on the transport instead of being added
	 * past the maximum.
	 */
	public void testMoveColonistsToFullPlanetCmd() throws Exception
	{
	    Logger.logDebug("*******************************  CraftTest.testMoveColonistsToFullPlanetCmd() *************************");
		setupHumanGraphics();
		
		// Create new transport.
		UserPlayer player2 = newUserPlayer("TestPlayer2", greenColor, null, new RaceOptions("TestPlayer2",setupOptions,setupOptions));
		// Planet1 is given to player2. Planet2 is still unowned, because this test uses
		// setupHumanGraphics.
		planet1.setOwner(player2);
		planet1.setPopulation(20);
		SolarSystem solarSystem3 = newSolarSystem("SS3", 140, 100);
		Planet planet3 = newPlanet("SS3-A", solarSystem3, player2);
		planet3.setPopulation(20);
		// Puts SS2 10 from SS1, so the trip from planet1 to planet2 is short.
		system2.setLocation(new Location(110,100));
		
		// Move Colonists.
		int maxPopulation = (int) planet2.getMaxPopulation();
		planet1.setPopulation(10);
		planet2.setPopulation( maxPopulation );
		player2.getTransportManager().setTransport(new Transport(player2));
		// The transport is taken from the array because setTransport does not return it.
		Transport transport = player2.getTransportManager().getTransportsAsArray() [0];
		new TransportTaskMoveColonists(transport, planet1, planet2, 5 ); 

		assertEquals("Planet has correct population", 5d, planet1.getPopulation(), 0.001d);
		assertEquals("Planet has correct population", maxPopulation, planet2.getPopulation(), 0.001d);
		// Ends as many manager turns as the navigator's ETA.
		for (int eta = transport.getNavigator().getETA(); eta > 0; eta-- ) 
		{
			// Turns are ended on player2's manager, which owns the transport.
			player2.getTransportManagerNotNull().endTurn();
		}
		assertEquals("Planet has correct population", 5d, planet1.getPopulation(), 0.001d);
		assertEquals("Planet has correct population", maxPopulation, planet2.getPopulation(), 0.001d);
		// After arrival the task is still on the transport with all 5 colonists, showing that none
		// were unloaded onto the full planet.
		assertEquals("Transport not deployed", 5, ((TransportTaskMoveColonists)transport.getTask()).getQty() );
	}
	
	
	/**
	 * A ProjectOutpost that names its target system uses the transport that already exists and
	 * deploys at SS3, 50 from SS1.
	 */
	public void testProject_Outpost1_ProjectContainsTarget() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testProject_Outpost1_ProjectContainsTarget() *************************");
		this.setupHumanGraphics();
		
		// Builds the transport directly, without spending production.
		new ProjectTransport().build( planet1 );
		planet2.setTeraforming(0.2);
		
		SolarSystem system3 = newSolarSystem("SS3", 150, 100);

		SolarSystem system4 = newSolarSystem("SS4", 300,100);
		// This planet, named "SS4-A", is placed in system3 (SS3), not in system4.
		Planet planet3 = newPlanet("SS4-A",system3, null, 110, 1);

		// Test.
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		assertEquals(1, player1.getTransportManager().getQtyFreeTransport());
		// The outpost project takes the existing free transport instead of building another, so
		// the total stays at 1 while the free count drops to 0.
		new ProjectOutpost(new OutpostDesign(outpost),system3).build(planet1);
		
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());

		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());
		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The deploy target is the star orbit of SS3 itself, not the orbit of a planet there.
		this.assertStellarOrbit(system3, deploy.getDestination() );
		assertEquals(this.planet1, deploy.getOrigin().getPlanet() );
		
		// Now move the transport to SS3.
		player1.getTransportManager().endTurn();
		// Four turns are enough for the transport to reach SS3 and deploy.
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		
		// Test new created outpost.
		assertEquals(null, (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask() );
		
		// Deploying the outpost gives player1 ownership of the system.
		assertEquals(true,  system3.hasOwner() );
		assertEquals(player1, system3.getOwners()[0] );
		
		// An outpost adds no colony, so the colony list holds no planet.
		this.assertPlanetList( (Planet) null, system3.getColonies() );
		
		assertEquals( 100, system3.getOrbital().getScanStrength() );
	}
	
	/**
	 * With no transport available, the Mayor's outpost project gets its own cost paid first and
	 * then the cost of a transport.
	 */
	public void testProject_Outpost1() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testProject_Outpost1() *************************");
		this.setupHumanGraphics();
		
		planet2.setTeraforming(0.2);
		
		SolarSystem system3 = newSolarSystem("SS3", 300,100);
		Planet planet3 = newPlanet("SS3-A",system3, null, 110, 1);

		// Test.
		this.player1.getMayor().buildOutpost(planet1);
		// buildOutpost only sets up the project and does not yet create a transport.
		this.assertEquals(0, player1.getTransportManager().getQtyTransports());
		assertEquals(false, ((ProjectOutpost)planet1.getProject()).isIncludeTransport() );
		
		// Paying just the project's own cost makes the project switch to including a transport,
		// and it still builds none.
		planet1.addProduction(planet1.getProject().getCostToBuildOnPlanet());
		assertEquals(0, player1.getTransportManager().getQtyTransports());
		assertEquals(true, ((ProjectOutpost)planet1.getProject()).isIncludeTransport() );
		
		// Paying the transport's cost creates the transport, and it starts deploying at once, so
		// it is never counted as free.
		planet1.addProduction(TransportDesign.getCostToBuild() );
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());

		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());
		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The target is SS2, 100 away. SS3 lies 200 from SS1, beyond the 150 range that
		// testProject_Outpost2 asserts for this setup.
		this.assertStellarOrbit(system2, deploy.getDestination() );
		assertEquals(this.planet1, deploy.getOrigin().getPlanet() );
		
		// Now move the transport to SS2.
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		
		// Test new created outpost.
		assertEquals(null, (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask() );
		
		assertEquals(true,  system2.hasOwner() );
		assertEquals(player1, system2.getOwners()[0] );
		
		// As in the previous test, the outpost owns the system but lists no colony.
		this.assertPlanetList( (Planet) null, system2.getColonies() );
		
		assertEquals( 100, system2.getOrbital().getScanStrength() );
	}
	
	/**
	 * Puts several candidate systems around SS1 and checks which one the Mayor's outpost targets.
	 */
	public void testProject_Outpost2() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testProject_Outpost2() *************************");
		this.setupHumanGraphics();
		
		planet2.setTeraforming(0.2);
		// The longest-range engine reaches 150. That limit decides which of the systems below can
		// be targets.
		assertEquals( 150, player1.getEngines().getLongestRangeEngine().getMaxTravelDistance() );
		// SS5 at (250,100) is exactly 150 from SS1. SS6 is 50 away, SS7 about 141, SS8 175 and the
		// system named SS3 200.
		SolarSystem system3 = newSolarSystem("SS5",250,100);
		SolarSystem system6 = newSolarSystem("SS6", 50,100);
		SolarSystem system7 = newSolarSystem("SS7", 200,200);
		SolarSystem system8 = newSolarSystem("SS8", 275,100);
		
		SolarSystem system4 = newSolarSystem("SS3", 300,100);
		Planet planet3 = newPlanet("SS3-A",system4, null, 110, 1);

		// Test.
		this.player1.getMayor().buildOutpost(planet1);
		// Calling build on the project finishes it immediately, transport included, without paying
		// production.
		planet1.getProject().build(planet1);
		
		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		
		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// Of the systems in range, the Mayor picks SS5, which lies 150 away at the edge of the
		// range.
		this.assertStellarOrbit(system3, deploy.getDestination() );
		this.assertPlanetReference(planet1, deploy.getOrigin() );
		
		// Now move the transport to SS5.
		player1.getTransportManager().endTurn();
		// Six turns here, where other trips take four, match 150 / 25 = 6 turns at warp 25.
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		
		// Test new created outpost.
		assertEquals(null, (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask() );
		
		assertEquals(true, system3.hasOwner() );
		assertEquals(player1, system3.getOwners()[0] );
		
		this.assertPlanetList( (Planet) null, system3.getColonies() );
		
		assertEquals( 100, system3.getOrbital().getScanStrength() );
	}
	
	/**
	 * A space station project with an explicit target, the orbit of planet2, is carried there by
	 * an existing transport.
	 */
	public void testProject_SpaceStationWithTransport() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStationWithTransport() *************************");
		this.setupHumanGraphics();
		
		SolarSystem solarSystem3 = newSolarSystem("SS3", 100, 200);
		// newPlanet returns the planet, so the production bonus is set on it directly.
		newPlanet("SS3-A", solarSystem3, null, 110,0.1).setProductionBonus(2);
		
		// Add Transport
		player1.getTransportManager().setTransport( new Transport(player1) );
		// The transport added by hand is free before the project starts.
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		assertEquals(1, player1.getTransportManager().getQtyFreeTransport());
		
		// build Space station.
		new ProjectSpaceStation(new SpaceStationDesign(spaceStation), new Orbit(planet2)  ).build( planet1 );
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());

		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The target is the orbit of planet2 itself, not only its star system.
		this.assertPlanetOrbit(planet2, deploy.getDestination() );
		this.assertPlanetReference(planet1, deploy.getOrigin() );
		
		// Now move the transport to SS2.
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		
		// Test new created space station.
		assertEquals(null, (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask() );
		
		// A space station makes its planet a colony whose orbital is named "SpaceStation".
		assertEquals(true, system2.hasOwner() );
		assertEquals(player1, system2.getOwners()[0] );
		assertEquals(planet2, system2.getColonies()[0] );
		assertEquals("SpaceStation", system2.getColonies()[0].getOrbital().getName());
		
		// After the deployment, planet1's mining station points at the new colony.
		assertEquals(planet2, planet1.getMiningStation().getPlanet() );
		// The station is fitted with the core habitat module.
		assertTechnologyIn(coreHabitat, planet2.getOrbital().getModuleTechs() );
	}

	/**
	 * Under setupOptions, SS2-A belongs to player2. The station is aimed at the unowned SS3-A, and
	 * the test checks the task's destination and origin.
	 */
	public void testProject_SpaceStationWithTransportDestinationTaken() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStationWithTransportDestinationTaken() *************************");
		this.setupOptions();
		
		SolarSystem solarSystem3 = newSolarSystem("SS3", 100, 200);
		Planet planet3 = newPlanet("SS3-A", solarSystem3, null, 110,0.1);
		planet3.setProductionBonus(2);
		
		// Add Transport
		player1.getTransportManager().setTransport( new Transport(player1) );
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		assertEquals(1, player1.getTransportManager().getQtyFreeTransport());
		
		// build Space station.
		new ProjectSpaceStation(new SpaceStationDesign(spaceStation), new Orbit(planet3)  ).build( planet1 );
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());

		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The task keeps the explicit target, planet3's orbit, and its origin.
		this.assertPlanetOrbit(planet3, deploy.getDestination() );
		this.assertPlanetReference(planet1, deploy.getOrigin() );
		
	}
	
	/**
	 * The Mayor picks the target and the station's modules, and production pays for the station
	 * and then for a transport.
	 */
	public void testProject_SpaceStationWithNoTransport() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStationWithNoTransport() *************************");
		this.setupHumanGraphics();
		
		SolarSystem solarSystem3 = newSolarSystem("SS3", 100, 200);
		Planet planet3 = newPlanet("SS3-A", solarSystem3, null, 110,0.1);
		planet3.setProductionBonus(2);
		
		// Gives planet3 resources, alongside its production bonus, before the Mayor chooses where
		// to build.
		ResourceFactory.createResource(planet3);
		
		// The four modules added here show up later, in this order, after the core habitat.
		player1.addModule(habitatI);
		player1.addModule(habitatII);
		player1.addModule(oreExtractor);
		player1.addModule(researchModule);
		
		assertEquals(0, player1.getTransportManager().getQtyTransports());

		// build Space station.
		player1.getMayor().buildSpaceStation(planet1);
		// The station's own cost buys no transport and only switches the project to include one.
		planet1.addProduction( planet1.getProject().getCostToBuildOnPlanet() );
		
		assertEquals(0, player1.getTransportManager().getQtyTransports());
		assertEquals(true, ((ProjectSpaceStation)planet1.getProject()).isIncludeTransport());

		// Paying the transport's cost creates the transport, which takes the deploy task.
		planet1.addProduction( TransportDesign.getCostToBuild() );
		
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The Mayor chose planet3, 100 away in SS3.
		this.assertPlanetOrbit(planet3, deploy.getDestination() );
		this.assertPlanetReference(planet1, deploy.getOrigin() );
		
		// Now move the transport to SS3.
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();

		// Test new created space station.
		assertEquals(null, (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask() );
		
		assertEquals(true, solarSystem3.hasOwner() );
		assertEquals(player1, solarSystem3.getOwners()[0] );
		assertEquals(planet3, solarSystem3.getColonies()[0] );
		assertEquals("SpaceStation", solarSystem3.getColonies()[0].getOrbital().getName());
		
		// The station's modules are the core habitat followed by the four the player was given: 1
		// + 4 = 5.
		Module[] moduleTechs = planet3.getOrbital().getModuleTechs().getModules();
		assertEquals(5, moduleTechs.length);
		assertEquals(coreHabitat, moduleTechs[0] );
		assertEquals(habitatI, moduleTechs[1]);
		assertEquals(habitatII, moduleTechs[2]);
		assertEquals(oreExtractor, moduleTechs[3]);
		assertEquals(researchModule, moduleTechs[4] );
	}
	
	
	/**
	 * Checks that a deploy task picks a new target when an enemy station takes its first target
	 * partway through the trip.
	 */
	public void testProject_SpaceStationDeployTargetTaken() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStationDeployTargetTaken() *************************");
		this.setupHumanGraphics();
		// Raises planet2's production bonus, although the Mayor still aims first at planet3 below.
		planet2.setProductionBonus(3);
		
		
		this.createEnemyPlayerAtWar();
		
		// SS3 at (100,160) is 60 from SS1.
		SolarSystem system3 = newSolarSystem("SS3", 100, 160);
		Planet planet3 = newPlanet("SS3-A", system3, null, 110,0.1);
		planet3.setProductionBonus(2);
		
		// Add Transport
		player1.getTransportManagerNotNull().setTransport( new Transport(player1) );
		
		// build Space station.
		player1.getMayor().buildSpaceStation(planet1);
		// Finishing the project here uses the transport that was just added.
		planet1.getProject().build(planet1);
		
		
		assertEquals(1, player1.getTransportManager().getQtyTransports());

		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The first target is planet3's orbit.
		this.assertPlanetOrbit(planet3, deploy.getDestination() );
		assertEquals(this.planet1, deploy.getOrigin().getPlanet() );
		
		// After one turn the transport is still on its way when the enemy builds at its target.
		player1.getTransportManager().endTurn();
		
		// Enemy takes the deploy destination.
		this.newSpaceStation(enemyPlanet, deploy.getDestination().getPlanet() );
		// Terraforming planet2 appears to make it a valid target in place of the lost one.
		planet2.setTeraforming(0.2);
		
		// Now move the transport to the new deploy destination.
		player1.getTransportManager().endTurn();
		// Two more turns give the task time to notice the loss and choose again.
		player1.getTransportManager().endTurn();
		
		deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The task now targets SS2-A in SS2, and its origin is still SS1-A.
		assertEquals("SS2-A", deploy.getDestination().getPlanet().getName() );
		assertEquals("SS2", deploy.getDestination().getStellarObject().getName() );
		assertEquals("SS1-A", deploy.getOrigin().getName() );
	}
	
	/**
	 * A space station whose target the Mayor chooses ends up at a black hole 100 units south of
	 * SS1, and the test checks its modules and research bonus.
	 */
	public void testProject_SpaceStationAtBlackHole() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStationAtBlackHole() *************************");
		this.setupHumanGraphics();
		
		// The black hole at (100,200) is 100 from SS1, the same distance as SS2.
		BlackHole blackHole = BlackHoleFactory.createBlackHole( new Location(100,200) );
		
		player1.addModule(habitatI);
		player1.addModule(oreExtractor);
		player1.addModule(researchModule);
		planet2.setProductionBonus(2);
		
		// Planet2 gets resources and a production bonus, yet the Mayor still chooses the black
		// hole.
		ResourceFactory.createResource(planet2);
		
		// Add Transport
		player1.getTransportManager().setTransport( new Transport(player1) );
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		
		// build Space station.
		player1.getMayor().buildSpaceStation(planet1);
		// With a free transport already present, paying only the station's cost is enough to start
		// the deploy task.
		planet1.addProduction( planet1.getProject().getCostToBuildOnPlanet() );
		
		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The target is the black hole's stellar orbit.
		this.assertStellarOrbit(blackHole, deploy.getDestination() );
		this.assertPlanetReference(planet1, deploy.getOrigin() );
		
		// Now move the transport to BLackhole.
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		
		// Test new created space station.
		assertEquals(null, player1.getTransportManager().getTransportsAsArray() [0].getTask() );
		
		// Deploying at the black hole gives player1 both the object and its orbital.
		assertEquals(true, blackHole.hasOwner() );
		assertEquals(player1, blackHole.getOwners()[0] );
		assertEquals(player1,  blackHole.getOrbital().getOwner() );
		// The orbital holds a second orbital, whose hull is the space station technology.
		assertEquals(spaceStation,  blackHole.getOrbital().getOrbital().getHullTech() );
		// After the station is deployed, player1's research bonus reads 0.1, within 0.01.
		assertEquals(0.1d,  player1.getResourceCache().getResearchBonus(), 0.01);
		
		Module[] moduleTechs = blackHole.getOrbital().getOrbital().getModuleTechs().getModules();
		// The core habitat plus the three modules added above: 4 in total.
		assertEquals(4, moduleTechs.length);
		assertEquals(coreHabitat, moduleTechs[0] );
		assertEquals(habitatI, moduleTechs[1]);
		assertEquals(oreExtractor, moduleTechs[2]);
		assertEquals(researchModule, moduleTechs[3] );

	}

	
	/**
	 * A deploy task with no destination in range counts idle turns and is dropped after five. A
	 * later task finds a target once one comes into range.
	 */
	public void testIdleTransport() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testIdleTransport() *************************");
		this.setupHumanGraphics();
		
		// SS2 at (500,100) is 400 from SS1, beyond the 150 range, so there is no target.
		system2.setLocation(new Location(500, 100) );
		
		// Test.
		this.player1.getMayor().buildOutpost(planet1);
		// Finishing the project uses a new transport that starts with a deploy task and no target.
		planet1.getProject().build(planet1);
		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());
		
		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		
		player1.getTransportManager().endTurn(); // No destination in range.
		// With no target, the idle count goes up once per turn.
		assertNull(deploy.getDestination() );
		assertEquals(1, deploy.getIdleCount() );
		assertEquals("SS1-A", deploy.getOrigin().getName() );
		
		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());
		
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn(); 
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		
		// After five idle turns the task is dropped and the transport becomes free.
		assertEquals(5, deploy.getIdleCount() );
		assertEquals(1, player1.getTransportManager().getQtyFreeTransport());
		assertEquals(null, player1.getTransportManager().getTransportsAsArray() [0].getTask() );
		
		// Build another outpost.
		this.player1.getMayor().buildOutpost(planet1);
		// The second outpost reuses the free transport in slot 0 rather than adding one.
		planet1.getProject().build(planet1);
		
		deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		assertNull(deploy.getDestination() );
		assertEquals("SS1-A", deploy.getOrigin().getName() );

		player1.getTransportManager().endTurn(); // No destination in range.
		// The count starts again at 1 for the new task.
		assertEquals(1, deploy.getIdleCount() );
		
		// Moving SS2 back to 100 away brings it into range for the next turn's search.
		system2.setLocation(new Location(200, 100) );
		
		player1.getTransportManager().endTurn(); // Destination Found!
		// The new target is the system itself, SS2.
		assertEquals("SS2", deploy.getDestination().getStellarObject().getName());
		
		// Now move the transport to SS2.
		player1.getTransportManager().endTurn();
		// Four more turns cover the 100-unit trip and the deployment.
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		
		// Test new created outpost.
		assertEquals(null, (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask() );
		
		assertEquals(true, system2.hasOwner() );
		assertEquals(player1, system2.getOwners()[0] );
		
		// As in the other outpost tests, there is no colony and the scan strength is 100.
		this.assertPlanetList( (Planet) null, system2.getColonies() );
		
		assertEquals( 100, system2.getOrbital().getScanStrength() );
	}

	
	/**
	 * Creates an enemy computer player with a planet at SSe and makes it declare war on player1,
	 * which the combat and destination-taken tests depend on.
	 */
	private void createEnemyPlayerAtWar() throws Exception
	{
		// Create Enemy Player.
		String[] playerNames = {"TestPlayer1"};
		enemyPlayer = newPlayer("Bears",blueColor, OptionsFactory.getGeneralOptions(),playerNames);
		
		// Create enemy planet.
		SolarSystem systemE1 = newSolarSystem("SSe", 400, 100);
		// SSe at (400,100) is 300 from SS1.
		enemyPlanet = newPlanet("SSe-A",systemE1,enemyPlayer);
		
		// Declare war on player 1.
		enemyPlayer.declareWar(player1, null, false);
	}
	
	/**
	 * An outpost transport that reaches SS2 while only an enemy craft is there is lost, and the
	 * system stays unowned.
	 */
	public void testOutpostWithEnemyCraft1() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testOutpostWithEnemyCraft1() *************************");
		this.setupHumanGraphics();
		
		this.createEnemyPlayerAtWar();		
		
		// Place enemy Craft at system 2.
		Craft enemyCraft = this.newCraft(testDefenderDesign, enemyPlayer, system2);

		SolarSystem system3 = newSolarSystem("SS3", 300, 100);
		Planet planet3 = newPlanet("SS3-A", system3, null,  110,0.8);
		// With these terraforming values, player1 can colonise planet3 but not planet2, as
		// asserted next.
		planet2.setTeraforming(0.7);

		assertEquals(true, player1.canColonise(planet3) );
		assertEquals(false, player1.canColonise(planet2) );

		// SS3 lies 200 away, beyond range, so the Mayor's only reachable target is SS2.
		assertEquals(false, player1.canTravelTo(system3) );
				
		// Test.
		this.player1.getMayor().buildOutpost(planet1);
		planet1.getProject().build(planet1);
		
		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		
		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The transport heads for SS2 in spite of the enemy craft there.
		this.assertStellarOrbit(system2, deploy.getDestination() );
		this.assertPlanetReference(planet1, deploy.getOrigin() );
		
		// Now move the transport to combat.
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		
		// After arrival the transport is gone and nothing was deployed.
		assertEquals(0, player1.getTransportManager().getQtyTransports());
		assertEquals(false, system2.hasOwner() );
		assertEquals(null, system2.getOrbital() );
		
	}
	
	/**
	 * With player1's own craft also at SS2, the transport survives. It cannot deploy until the
	 * enemy craft is destroyed, and then it deploys on the next turn.
	 */
	public void testOutpostWithEnemyCraft2() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testOutpostWithEnemyCraft2() *************************");
		this.setupHumanGraphics();
		
		this.createEnemyPlayerAtWar();		
		
		// Place enemy and own Craft at system 2.
		Craft enemyCraft = this.newCraft(testDefenderDesign, enemyPlayer, system2);
		// Player1's defender shares the system with the enemy craft.
		Craft craft = this.newCraft(testDefenderDesign, player1, system2);
		
		SolarSystem system3 = newSolarSystem("SS3", 300, 100);
		Planet planet3 = newPlanet("SS3-A",system3, null,  110,0.8);
		planet2.setTeraforming(0.7);

		assertEquals(true, player1.canColonise(planet3) );
		assertEquals(false, player1.canColonise(planet2) );

		assertEquals(false, player1.canTravelTo(system3) );
				
		// Test.
		this.player1.getMayor().buildOutpost(planet1);
		planet1.getProject().build(planet1);
		
		assertEquals(0, player1.getTransportManager().getQtyFreeTransport());
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		
		TransportTaskDeployStation deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The first target is SS2 itself, with no planet.
		assertEquals(null, deploy.getDestination().getPlanet() );
		assertEquals("SS2", deploy.getDestination().getStellarObject().getName() );
		assertEquals("SS1-A", deploy.getOrigin().getName() );
		
		// We arrive at system2 and cannot deploy.
		player1.getTransportManager().endTurn();
		// Four turns bring the transport to SS2, where the enemy craft blocks the deployment.
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		player1.getTransportManager().endTurn();
		
		// The transport was not lost, because a friendly craft was present.
		assertEquals(1, player1.getTransportManager().getQtyTransports());

		deploy = (TransportTaskDeployStation) player1.getTransportManager().getTransportsAsArray() [0].getTask();
		// The blocked task has moved its target to planet2's orbit.
		this.assertPlanetOrbit(planet2, deploy.getDestination() );
		
		assertEquals(false, system2.hasOwner() );
		assertEquals(null, system2.getOrbital() );

		// Destroy enemy Craft.
		enemyCraft.destroy();
		
		// Once the enemy craft is gone, one turn is enough to deploy. The transport is then free
		// and player1 owns SS2.
		player1.getTransportManager().endTurn();
		assertEquals(1, player1.getTransportManager().getQtyFreeTransport());
		assertEquals(true, system2.hasOwner() );
		assertEquals(player1, system2.getOwners()[0] );
		assertEquals( 100, system2.getOrbital().getScanStrength() );

	}
	/**
	 * Checks that adding a faster engine to the player changes the engine of a transport that
	 * already exists.
	 */
	public void testUpdateEngine() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testUpdateEngine() *************************");
		this.setupHumanGraphics();
		
		new ProjectTransport().build(planet1);
		
		// A new transport uses the player's current engine, fusion25.
		assertEquals(fusion25Engine, player1.getTransportManager().getTransportsAsArray() [0].getEngine());
		
		// Adding fusion40 to the player updates the existing transport with no other step.
		player1.addEngine(fusion40Engine);
		assertEquals(fusion40Engine, player1.getTransportManager().getTransportsAsArray() [0].getEngine());
	}
	
	
	/**
	 * Deploys space stations by hand, through MooDeployCmd, at a black hole and then twice at a
	 * planet in SS1, checking ownership and the modules fitted.
	 */
	public void testDeployCommand_SpaceStation() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStation() *************************");
		setupHumanGraphics();
		
		BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(100,200));
		
		// This local planet2, SS1-M in SS1, hides the field of the same name for the rest of the
		// method.
		Planet planet2 = newPlanet("SS1-M", this.system1, null, 100, 0.2);
		planet2.setProductionBonus(2);
		ResourceFactory.createResource(planet2);
		
		// The same transport carries all three deployments below.
		Transport transport = new Transport(player1);
		
		// Add Transport
		player1.getTransportManager().setTransport( transport );
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		
		// build Space station.
		Orbital orbital1 = new Orbital(spaceStation, null , null );
		// Creating the task attaches it to the transport, even though the object is not kept here.
		new TransportTaskDeployStation(transport, planet1, null, orbital1, false);
		// arrivedAt places the transport at the target orbit, so the deploy command has no trip to
		// make.
		transport.arrivedAt(new Orbit(blackHole ));
		// Passing a null planet deploys at the black hole itself.
		new MooDeployCmd(transport,blackHole, null, player1).run();
		
		assertEquals(true, blackHole.hasOwner() );
		assertEquals(player1, blackHole.getOwners()[0] );
		assertEquals(player1, blackHole.getOrbital().getOwner() );

		// Colonise planet.
		Orbital orbital2 = new Orbital(spaceStation, null , null );
		// A fresh Orbital and task are needed for each deployment, since each previous one has
		// been used.
		new TransportTaskDeployStation(transport, planet1, null, orbital2, false);
		transport.arrivedAt(new Orbit(planet2));
		new MooDeployCmd(transport,this.system1, planet2, player1).run();
		
		assertEquals(player1,  planet2.getOwner()  );
		assertEquals(planet2,  planet1.getMiningStation().getPlanet() );
		// The core habitat is fitted even though player1 has not discovered it.
		assertFalse(player1.hasDiscovered(coreHabitat));
		assertTechnologyIn(coreHabitat, planet2.getOrbital().getModuleTechs() );
		
		// Colonise planet - has habitatI.
		planet2.removeColony();
		// removeColony clears planet2 first, and the modules granted next should appear in the
		// next station.
		player1.addModule(habitatI);
		player1.addModule(oreExtractor);
		player1.addModule(sentinelsModule);
		
		Orbital orbital3 = new Orbital(spaceStation, null , null );
		new TransportTaskDeployStation(transport, planet1, null, orbital3, false);
		transport.arrivedAt(new Orbit(planet2));
		new MooDeployCmd(transport,this.system1, planet2, player1).run();
		
		assertEquals(player1,  planet2.getOwner()  );
		assertEquals(planet2,  planet1.getMiningStation().getPlanet() );
		// The second station holds the core habitat plus the three granted modules.
		assertTechnologyQuadIn(coreHabitat, habitatI, oreExtractor, sentinelsModule, planet2.getOrbital().getModuleTechs() );
	}
	
	/**
	 * Deploys outposts by hand at a black hole and at SS1, then a space station at the black hole
	 * that already has an outpost.
	 */
	public void testDeployCommand_Outpost() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testDeployCommand_Outpost() *************************");
		setupHumanGraphics();
		
		BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(100,200));
		
		Planet planet2 = newPlanet("SS1-M", this.system1, null, 100, 0.2);
		planet2.setProductionBonus(2);
		ResourceFactory.createResource(planet2);
		
		Transport transport = new Transport(player1);
		
		// Add Transport
		player1.getTransportManager().setTransport( transport );
		assertEquals(1, player1.getTransportManager().getQtyTransports());
		
		// Deploy outpost at the black hole.
		Orbital orbital = new Orbital(outpost, null , null );
		new TransportTaskDeployStation(transport, planet1, null, orbital, false);
		transport.arrivedAt(new Orbit(blackHole ));
		new MooDeployCmd(transport,blackHole, null, player1).run();
		
		assertEquals(true, blackHole.hasOwner() );
		assertEquals(player1, blackHole.getOwners()[0] );
		assertEquals(player1, blackHole.getOrbital().getOwner() );

		// Deploy outpost at system 1.
		Orbital orbitalA = new Orbital(outpost, null , null );
		new TransportTaskDeployStation(transport, planet1, null, orbitalA, false);
		transport.arrivedAt(new Orbit(planet2));
		// A null planet with system1 deploys the outpost at the system rather than at planet2,
		// even though the transport arrived at planet2's orbit.
		new MooDeployCmd(transport,this.system1, null, player1).run();
		
		// The outpost's owner is read from system1's orbital.
		assertEquals(player1,  system1.getOrbital().getOwner()  );
		
		// Create SS.
		Orbital orbitalSS = new Orbital( spaceStation, null ,null  );
		new TransportTaskDeployStation(transport, planet1, null, orbitalSS, false);
		transport.arrivedAt( new Orbit( blackHole ) );
		new MooDeployCmd(transport,blackHole, null, player1).run();
		
		// The station becomes the inner orbital of the black hole's outpost orbital, as shown by
		// getOrbital().getOrbital().
		assertEquals(spaceStation, blackHole.getOrbital().getOrbital().getHullTech() );
	}
	
		
	/**
	 * After one space station colonises planet2, further MooDeployCmd attempts there with a
	 * deploy, invade or move-colonists task must throw ValidationError. A move command must leave
	 * the colonist task in place.
	 */
	public void testDeployToMiningColony() throws Exception
	{
		Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStation() *************************");
		this.setupDetails();
		
		// Each attempt uses its own transport, added to the user player's manager.
		Transport transport = new Transport(userPlayer);
		userPlayer.getTransportManagerNotNull().setTransport(transport);
		
		// Colonise Planet
		transport.setTask(new TransportTaskDeployStation(transport, planet1, null, new Orbital(spaceStation, null ,null  )) );
		transport.setOrbit(this.system2, planet2);
		// This first deployment makes planet2 a colony of userPlayer.
		new MooDeployCmd(transport, this.system2, planet2, userPlayer).run();
		
		// Deploy again to the same planet.
		Transport transport1 = new Transport(userPlayer);
		userPlayer.getTransportManagerNotNull().setTransport(transport1);

		// A second station aimed at the same planet.
		transport1.setTask(new TransportTaskDeployStation(transport1, planet1, null, new Orbital(spaceStation, null ,null  )) );
		try 
		{
			transport1.setOrbit(this.system2, planet2);
			new MooDeployCmd(transport1, this.system2, planet2, userPlayer).run();
			// fail() is reached only if run() returns normally. The catch below takes only
			// ValidationError, so the test passes only when the command rejects the deployment
			// with that error.
			fail();
		} catch (ValidationError e)  { }
		
		Transport transport2 = new Transport(userPlayer);
		userPlayer.getTransportManagerNotNull().setTransport(transport2);
		
		// Invade Planet
		transport2.setTask(new TransportTaskInvade(transport2, planet1, null, 10) );
		try
		{
			transport2.setOrbit(this.system2, planet2);
			new MooDeployCmd(transport2, this.system2, planet2, userPlayer).run();
			fail();
		} catch (ValidationError e)  { }
		
		// Move Colonists to Planet
		Transport transport3 = new Transport(userPlayer);
		userPlayer.getTransportManagerNotNull().setTransport(transport3);
		
		// A move-colonists task cannot be run through a deploy command either.
		transport3.setTask(new TransportTaskMoveColonists(transport3, planet1, null, 10) );

		try 
		{
			transport3.setOrbit(this.system2, planet2);
			new MooDeployCmd(transport3, this.system2, planet2, userPlayer).run();
			fail();
		} catch (ValidationError e)  { }
		try 
		{
			transport3.setOrbit(this.system2, null );
			// There is no fail() here, so both a normal return and a ValidationError are accepted.
			// The check that matters is the next one.
			new MooMoveCmd(transport3, this.system2, planet2 , false, userPlayer).run();
		} catch (ValidationError e)  { }
		// The move command must not replace or drop the colonist task.
		assertEquals(TransportTaskMoveColonists.class, transport3.getTask().getClass() );
	}
	
	
	/**
	 * Sends an invade task from SS1 to SS2-A through MooDeployCmd and checks that it starts a trip
	 * rather than being refused.
	 */
	public void testInvadePlanetInOtherSystem() throws Exception
	{
		Logger.logDebug("*******************************  TransportTest.testInvadePlanetInOtherSystem() *************************");
		setupOptions();
		// War with player2, the owner of SS2-A, is declared before the invasion.
		MotEngine.getInstance().getRelations().setWar(player1, player2);
		// Planet1, the task's origin, is given 20 ground defense before a task with quantity 10 is
		// created.
		planet1.setQtyGroundDefense(20);
		Transport transport = new Transport(player1);
		player1.getTransportManagerNotNull().setTransport(transport);
		// The constructor attaches the task to the transport. The assertion below checks that it
		// is the same object.
		TransportTaskInvade task = new TransportTaskInvade(transport, planet1, null, 10);
		// Invading SS2-A from SS1 sends the transport there, still carrying its troops.
		new MooDeployCmd(transport, system2, planet2, player1).run();
		assertEquals(task, transport.getTask());
		// The navigator's destination is the target planet.
		assertEquals(planet2, transport.getNavigator().getDestination().getPlanet());
	}

	/**
	 * Empty, like setUp. Each test's setup helper makes a new engine, and nothing is torn down
	 * here.
	 */
	@Override
	protected void tearDown() { }

	/**
	 * Runs the same suite from the command line with JUnit's text runner, after clearing the
	 * logger.
	 */
	public static void main (String[] args) 
	{
		Logger.clearContents();
	   TestRunner.run (suite());
	}
}
