/*
 * JUnit 3 test case for troop transports invading a planet. Each test starts a fresh engine,
 * builds a two-player map with the players at war, and fixes the next random value with Utils. It
 * then advances a transport one turn at a time with endTurn and checks the ground battle results.
 * The class also implements ClientProxy and registers itself with the engine's proxy manager, so
 * engine events reach notify. Any PlanetInvadeEvent received there is stored in invadeEvent for
 * the assertions.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.event.MotEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.crafts.Craft;
import mot.engine.event.BattleEndEF;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.CrisisEmergency;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskInvade;

public class TroopTransportTest extends TestBase implements ClientProxy
{
	private SolarSystem system1;
	private SolarSystem system2;

	private Player player1;
	private Player player2;

	private Planet planet1;
	private Planet planet2;
	private Battle battle;
	private Craft craft;
	private BattleCraft[] battleCrafts;
	private BattlePlanet battlePlanet;
    /**
     * Holds the most recent PlanetInvadeEvent passed to notify. Tests set it to null just before
     * the turns under test, so a non-null value must come from those turns.
     */
    private PlanetInvadeEvent invadeEvent = null;
    private int pendingIndex = -1;
    private boolean flag1 = false;
    private boolean flag2 = false;
    private boolean flag3 = false;
    private boolean flag4 = false;
    
	/**
	 * Clears the log, turns off in-memory logging and switches to full logging before the suite is
	 * built from every test method of this class.
	 */
	public static Test suite()
	{
		Logger.clearContents();
		Logger.setInMemory(false);
		Logger.setFull();

		return new TestSuite(TroopTransportTest.class);
	}

	public TroopTransportTest(String name)
	{
		super(name);
	}

	/**
	 * A new engine instance is created for each test, so players, relations and registered proxies
	 * do not carry over between tests. Debug logging is set last, after setupConfigs.
	 */
	protected void setUp() throws ApplicationError
	{
		MotEngine.newInstance();
		setupConfigs();
		Logger.setDebug();
	}

	/**
	 * Creates player1 (Humans) from RaceOptions that merge the given options with OptionsFactory's
	 * general options; player2 gets the general options directly. The two systems are 100 apart on
	 * the x axis, each holding one planet owned by one player. War is declared before this test
	 * registers as a proxy.
	 */
	public void createMap(SetupOptions options) throws Exception
	{
		String[] playerNames =
		{
			"Humans",
			"Bears" };
		SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
		RaceOptions humans = new RaceOptions(playerNames[0], options, generalOptions);
		player1 = newPlayer(playerNames[0], blueColor, humans, playerNames);
		player2 = newPlayer(playerNames[1], greenColor, generalOptions, playerNames);

		system1 = newSolarSystem("SS1", 100, 100);
		planet1 = newPlanet("SS1-A", system1, player1);

		system2 = newSolarSystem("SS2", 200, 100);
		planet2 = newPlanet("SS2-A", system2, player2);

		MotEngine.getInstance().getRelations().setWar(player1, player2);
		MotEngine.getInstance().getProxyManager().add(this);
	}

	/**
	 * Expects the end of a battle in system2, where player1 has a fighter, to launch exactly one
	 * troop transport. The transport should start at system1, head for system2 with 25 troops, and
	 * conquer planet2 once planet2's ground defence is cut to 5.
	 */
	public void testInvadeSuccess() throws Exception
	{
        Logger.logDebug("*******************************  TroopTransport.testInvadeSuccess() *************************");
		createMap(null);
		
		player1.addTechnology(troopModule20);
		player1.addTechnology(fusion25xEngine);
		

		craft = newCraft(testFighterDesign, player1, system2);
        
        Battle battle = new Battle(system2.getOrbit());
        battle.join(planet2);
        battle.join(craft, true);
        battle.setup();

        // Population and ground defence are set on player1's home planet before the BattleEndEF
        // broadcast that should raise the transport.
        planet1.setPopulation(100);
        planet1.setQtyGroundDefense(100);
		// Fixes the next random int at 0 so that the outcome of the battle-end handling is
		// repeatable.
		Utils.setNextRandomInt(0);
        
        MotEngine.instance.broadcast(new BattleEndEF(battle, null));
        
        MotEngine.instance.logSummary();
        
        Transport[] transports = player1.getTransportManager().getTransportsAsArray();
        Transport transport = transports[0];
        assertEquals("TroopTransport created", 1, transports.length);
        TransportTaskInvade task = (TransportTaskInvade)transport.getTask();
        assertEquals("TroopTransport created", system1,
        transport.getOrbit().getStellarObject());
    
        assertEquals("TroopTransport going to ss2", system2,
        transport.getNavigator().getDestination().getStellarObject());
        assertEquals("TroopTransport going to ss2", 25,task.getQtyAttackers());
		// After two turns and a second BattleEndEF for the same battle, the assertions expect no
		// second transport. The 25 troops should still be bound for planet2, and planet2 should
		// still be blockaded.
		transport.endTurn();
        assertEquals("TroopTransport going to ss2", system2,
        transport.getNavigator().getDestination().getStellarObject());
        transport.endTurn();
        
        MotEngine.instance.broadcast(new BattleEndEF(battle, null));
        
        assertEquals(
			"No new Troop Transport created",
			1,
			player1.getTransportManager().getTransportsAsArray().length);
       
        assertEquals(
        "No new Troop Transport created",
			25,
			player1.getTransportManager().getQtyTroopsWithDestination(planet2));
		assertTrue(planet2.isBlockaded());

        // Lowers the defenders to 5 and fixes the next random double at 0.5 before the three turns
        // in which the invasion should happen.
        invadeEvent = null;    
        planet2.setQtyGroundDefense(5);

			Utils.setNextRandomDouble(.5);
			transport.endTurn();
			transport.endTurn();
			transport.endTurn();


		// Expected trace: 25 attackers against 5 defenders with an advantage of 2 leave 23
		// attackers and 0 defenders. Planet2 then belongs to player1, keeps player2 as its origin,
		// and has no crisis or blockade, and the transport's task is cleared.
		assertEquals("Ground Assault worked", 0, planet2.getQtyGroundDefense());
		assertEquals("Ground Assault worked", player1, planet2.getOwner());
		assertEquals("Ground Assault worked", player2, planet2.getOrigin());
		assertEquals("Ground Assault worked", null, planet2.getCrisis());
		assertEquals("Craft2 is TroopTransport", null, transport.getTask());
		assertEquals("Ground Assault worked", 25, invadeEvent.getQtyAttackers());
		assertEquals("Ground Assault worked", 5, invadeEvent.getQtyDefenders());
		assertEquals(
			"Ground Assault worked",
			2,
			invadeEvent.getAttackerAdvantage(),
			0);
		assertEquals(
			"Ground Assault worked",
			25 - 2,
			invadeEvent.getRemainingAttackers());
		assertEquals("Ground Assault worked", 0, invadeEvent.getRemainingDefenders());

		assertFalse(planet2.isBlockaded());

	}

	/**
	 * Builds the transport and an invade task of 5 troops directly, without a battle. Against 100
	 * defenders the attack should fail: all 5 attackers lost and defenders reduced to 90. Planet2
	 * stays with player2 and has a CrisisEmergency whose start date is 3000, and the task is
	 * cleared.
	 */
	public void testInvadeFailure() throws Exception
	{
        Logger.logDebug("*******************************  TroopTransport.testInvadeFailure() *************************");
 		createMap(null);

		player1.addTechnology(fusion25xEngine);
		
		planet1.setQtyGroundDefense(100);
		planet2.setQtyGroundDefense(100);
		

		Transport transport = new Transport(player1);
		player1.getTransportManager().setTransport(transport);
		// The constructed task is not stored in a variable; the test reads the task back only
		// through transport.getTask().
		new TransportTaskInvade(
				transport,
				planet1,
				planet2,
				5);

        invadeEvent = null;
		// The random double is fixed at 0.5 before the four turns, as in the success test, so the
		// two outcomes differ only in troop numbers.
		Utils.setNextRandomDouble(.5);
 			
			transport.endTurn();
			transport.endTurn();
			transport.endTurn();
			transport.endTurn();



		assertEquals("Ground Assault failed", 100-10, planet2.getQtyGroundDefense());
		assertEquals("Ground Assault failed", player2, planet2.getOwner());
		assertEquals("Ground Assault failed", player2, planet2.getOrigin());
        assertEquals("Ground Assault failed", 3000,
            ((CrisisEmergency)planet2.getCrisis()).getDateStarted());
		assertEquals("TroopTransport has no task", null, transport.getTask());
		assertEquals("Ground Assault failed", 5, invadeEvent.getQtyAttackers());
		assertEquals("Ground Assault failed",100, invadeEvent.getQtyDefenders());
		assertEquals(
			"Ground Assault failed",
			2,
			invadeEvent.getAttackerAdvantage(),
			0);
		assertEquals("Ground Assault failed", 5-5, invadeEvent.getRemainingAttackers());
		assertEquals("Ground Assault failed", 100-10, invadeEvent.getRemainingDefenders());
        
	}

	
    /**
     * Raises the transport through player1's mayor instead of a battle; the cast throws
     * ClassCastException if player1 is not a ComputerPlayer. With both players' craft in system2's
     * orbit, four turns must produce no invade event and leave the invade task in place. After
     * player1's craft is moved to system1's orbit and one more turn passes, the transport array is
     * expected to be null rather than empty.
     */
    public void testArrivalAtPlanetWithEneniesInOrbit() throws Exception
    {
        Logger.logDebug("*******************************  TroopTransport.testArrivalAtPlanetWithEneniesInOrbit() *************************");

        
		createMap(null);

        player1.addTechnology(troopModule20);
        player1.addTechnology(fusion25xEngine);
        
        planet1.setPopulation(100);
        planet1.setQtyGroundDefense(100);
        Utils.setNextRandomInt(0);
        
        ((ComputerPlayer)player1).getMayor().notifyNeedTroops(planet2);
        
        Transport[] transports = player1.getTransportManager().getTransportsAsArray();
        Transport transport = transports[0];
        assertEquals("TroopTransport created", 1, transports.length);
        TransportTaskInvade task = (TransportTaskInvade)transport.getTask();
        assertEquals("TroopTransport created", system1,
        transport.getOrbit().getStellarObject());
        assertEquals("TroopTransport going to ss2", system2,
            transport.getNavigator().getDestination().getStellarObject());
        assertEquals("TroopTransport going to ss2", 25,task.getQtyAttackers());
		transport.endTurn();
        assertEquals("TroopTransport going to ss2", system2,
            transport.getNavigator().getDestination().getStellarObject());
        
        craft = newCraft(testFighterDesign, player1, system2);
        newCraft(testFighterDesign, player2, system2);
            
        // Clears invadeEvent so that the assertNull below shows that no invasion happened during
        // these four turns.
        invadeEvent = null;    
        planet2.setQtyGroundDefense(5);
        Utils.setNextRandomDouble(.5);
			
			transport.endTurn();
			transport.endTurn();
			transport.endTurn();
			transport.endTurn();


            assertNull(invadeEvent);
            assertEquals("TroopTransport created", 1, player1.getTransportManager().getTransportsAsArray().length);
            assertEquals("Craft2 is TroopTransport", TransportTaskInvade.class, transport.getTask().getClass());


            // Moves player1's own craft to system1, leaving only player2's craft in system2's
            // orbit before the final turn.
            craft.arrivedAt(system1.getOrbit());
            transport.endTurn();
            assertEquals("TroopTransport created", null, player1.getTransportManager().getTransportsAsArray());
    }
   


	
	/**
	 * Empty, because setUp replaces the engine instance at the start of each test.
	 */
	protected void tearDown()
	{
	}

    /**
     * Builds the event from player1's viewpoint, since getOwner returns player1, then passes it to
     * the event overload.
     */
    public void notify(MotEventFactory factory) throws ApplicationError
    {
        notify(factory.createEvent(getOwner()));
    }
    /**
     * Ignores every event type except PlanetInvadeEvent; a later invade event overwrites an
     * earlier one.
     */
    public void notify(MotEvent event) throws ApplicationError
    {
		if (event instanceof PlanetInvadeEvent)
		{
			invadeEvent = (PlanetInvadeEvent) event;
		}
    }
	/**
	 * @see mot.common.proxy.ClientProxy#getOwner()
	 */
	public Player getOwner()
	{
		// This proxy reports player1 as its owner; the value is null until createMap has run.
		return player1;
	}

	/**
	 * Clears the log and runs the suite with the JUnit text runner.
	 */
	public static void main(String[] args)
	{
		Logger.clearContents();
		TestRunner.run(suite());
	}
}
