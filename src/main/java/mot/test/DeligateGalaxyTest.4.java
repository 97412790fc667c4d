package mot.test;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.mot.MotCraftDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.designs.CraftDesign;
import mot.common.event.ColonisePlanetEvent;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * Integration tests that drive a MotServerProxy against locally built engine objects and then
 * check the client delegate cache. Each test rebuilds the map, so tests do not share state.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy
{
    private static final String serverUrl = "http://localhost:7999/main";
    
    private UserPlayer userPlayer;
    private ComputerPlayer computerPlayer;
    
    private SolarSystem solarSystem;
    private SolarSystem solarSystem3;
    
    private Planet homePlanet;
    private Planet ancientPlanet;

    private MotServerProxy serverProxy;
    private UserPlayerDelegate userPlayerDelegate;
    /**
     * One synchroniser is shared by every command in this class, so each command is followed by a
     * _processCommandResponse call before the next command is issued.
     */
    private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();
    
    /**
     * Written by the event-consumer callback. testColoniseCommands clears it to null first so that
     * a stale event cannot satisfy its assertions.
     */
    private MotEvent lastEvent;
    
    /**
     * Walks fleets through join, leave, move, merge and delete. After each command it checks the
     * moo list and the orbits that the cache reports. The "Fleet: [...]" comments track which
     * fighter numbers are in Fleet1.
     */
    public void testFleetJoinFleetCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testFleetJoinFleetCommands() *************************");
        createMap();
        
        // Grab some naughty objects (bypassing syncronisation mechanism!)
        // But we've done a lot of stuff behind the servers back
        StellarObjectDelegate stellarObject1 = (StellarObjectDelegate) DeligateCacheManager.getStellarObject("SS1");
        // The lookup result is discarded, so this call only touches the cache entry for SS4.
        DeligateCacheManager.getStellarObject("SS4");
        PlanetDelegate planet1A = (PlanetDelegate) DeligateCacheManager.getPlanet("SS1-A");

        // Index 0 is taken as the user and index 1 as the computer, so this relies on the order
        // getPlayers returns. These locals shadow the engine-player fields, and the test code uses
        // the fields through this.
        PlayerDelegate[] players = (PlayerDelegate[]) DeligateCacheManager.getPlayers();
        PlayerDelegate userPlayer = (PlayerDelegate) players[0];
        PlayerDelegate computerPlayer = (PlayerDelegate) players[1];
        
        // Create some craft 
        newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        // Five identical fighters are expected to be named TestFighter1 to TestFighter5 in
        // creation order, and the assertNames calls below depend on those names.
        newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        
        // Create a freighter 
        Transport transport = new Transport(this.userPlayer);
        this.userPlayer.getTransportManager().setTransport(transport);
        
        this.homePlanet.setPopulation(100.0);
        // The freighter needs a task before it shows up as Transport1. A population of 100 leaves
        // room to move 10 colonists.
        new TransportTaskMoveColonists(transport, homePlanet, null, 10);
        
        // The engine objects were changed directly, so the delegates must be refreshed before any
        // command can refer to Transport1.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // Send the freighter to solar system 1
        serverProxy.mooMoveCmd(DeligateCacheManager.getMoo("Transport1"), stellarObject1, null, false, null, null);
        serverProxy._processCommandResponse();
        
        // This refresh picks up the freighter's new orbit after the move command.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        // Join 5 fighters to a fleet
        CraftDelegate[] crafts = (CraftDelegate[]) assertNames(DeligateCacheManager.getCrafts((PlayerDelegate) userPlayer), new CraftDelegate[5], "TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5");
        // Fleet: [5]
        serverProxy.joinFleetCmd(crafts[4], callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        moos = (MoveableOwnedObjectDelegate[]) assertNames(moos, new MoveableOwnedObjectDelegate[6], "TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4", "Fleet1", "Transport1");
        MotCraftDelegate craft = (MotCraftDelegate) moos[0];
        assertNull(craft.getFleet());
        craft = (MotCraftDelegate) moos[1];
        assertNull(craft.getFleet());
        craft = (MotCraftDelegate) moos[2];
        assertNull(craft.getFleet());
        craft = (MotCraftDelegate) moos[3];
        assertNull(craft.getFleet());
        FleetDelegate fleet = (FleetDelegate) moos[4];
        assertNames(fleet.getCrafts(), new MotCraftDelegate[1], "TestFighter5");
        
        TransportDelegate transportDel = (TransportDelegate) moos[5];
        assertEquals("Transport1", transportDel.getName());

        // Joining invalid moo should blow up
        try
        {
            serverProxy.joinFleetCmd((MoveableOwnedObjectDelegate) transportDel, callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Should get a validation error");
        }
        catch (ValidationError e) {}

        // Join fleet1
        serverProxy.joinFleetCmd((MoveableOwnedObjectDelegate) fleet, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        
        moos = DeligateCacheManager.getMoos();
        moos = (MoveableOwnedObjectDelegate[]) assertNames(moos, new MoveableOwnedObjectDelegate[2], "Fleet1", "Transport1");
        fleet = (FleetDelegate) moos[0];
        // Fleet: [1,2,3,4,5]
        assertNames(fleet.getCrafts(), new CraftDelegate[5], "TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5");

        // Remove 2 fighters from the fleet
        // Fleet: [3,4,5]
        serverProxy.craftLeaveFleetCmd(crafts[0], callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.craftLeaveFleetCmd(crafts[1], callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        moos = DeligateCacheManager.getMoos();
        moos = (MoveableOwnedObjectDelegate[]) assertNames(moos, new MoveableOwnedObjectDelegate[4], "Fleet1", "TestFighter1", "TestFighter2", "Transport1");
        
        // Move the fleets to the solar system
        serverProxy.mooMoveCmd(moos[0], stellarObject1, planet1A, false, null, null);
        serverProxy._processCommandResponse();
        
        assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
        assertEquals("SS1", ((MotCraftDelegate) moos[1]).getOrbit().getStellarObject());
        assertEquals("SS1", ((MotCraftDelegate) moos[2]).getOrbit().getStellarObject());
        assertEquals("SS1", ((TransportDelegate) moos[3]).getOrbit().getStellarObject());
        assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
        assertNull(((MotCraftDelegate) moos[1]).getOrbit().getPlanet());
        assertNull(((MotCraftDelegate) moos[2]).getOrbit().getPlanet());
        assertNull(((TransportDelegate) moos[3]).getOrbit().getPlanet());
        
        // Join the craft to the fleet
        fleet = (FleetDelegate) moos[0];
        // Fleet: [3,4,5]
        assertNames(fleet.getCrafts(), new CraftDelegate[3], "TestFighter3", "TestFighter4", "TestFighter5");
        // These crafts sit in the same system but not at Fleet1's planet. They form a new Fleet2
        // instead of joining Fleet1.
        serverProxy.joinFleetCmd(moos[1], callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        // The second craft joins the Fleet2 created by the previous command, so Fleet2 ends up
        // holding two crafts and not one.
        serverProxy.joinFleetCmd(moos[2], callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        moos = DeligateCacheManager.getMoos();
        moos = (MoveableOwnedObjectDelegate[]) assertNames(moos, new MoveableOwnedObjectDelegate[3], "Fleet1", "Transport1", "Fleet2");
        
        fleet = (FleetDelegate) moos[0];
        assertNames(fleet.getCrafts(), new MotCraftDelegate[3], "TestFighter3", "TestFighter4", "TestFighter5");
        transportDel = (TransportDelegate) moos[1];
        assertEquals("Transport1", transportDel.getName());
        fleet = (FleetDelegate) moos[2];
        assertNames(fleet.getCrafts(), new MotCraftDelegate[2], "TestFighter1", "TestFighter2");

        assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
        assertEquals("SS1", ((TransportDelegate) moos[1]).getOrbit().getStellarObject());
        assertEquals("SS1", ((FleetDelegate) moos[2]).getOrbit().getStellarObject());
        assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
        assertNull(((TransportDelegate) moos[1]).getOrbit().getPlanet());
        assertNull(((FleetDelegate) moos[2]).getOrbit().getPlanet());

        // Move the craft to the planet
        serverProxy.mooMoveCmd(moos[2], stellarObject1, planet1A, false, null, null);
        serverProxy._processCommandResponse();

        // Join both fleets together again
        // Targets - validate that fleet auctually moved to planet
        moos = DeligateCacheManager.getMoos();
        moos = (MoveableOwnedObjectDelegate[]) assertNames(moos, new MoveableOwnedObjectDelegate[3], "Fleet1", "Transport1", "Fleet2");

        assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
        assertEquals("SS1", ((TransportDelegate) moos[1]).getOrbit().getStellarObject());
        assertEquals("SS1", ((FleetDelegate) moos[2]).getOrbit().getStellarObject());
        assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
        assertNull(((TransportDelegate) moos[1]).getOrbit().getPlanet());
        assertEquals("SS1-A", ((FleetDelegate) moos[2]).getOrbit().getPlanet());

        fleet = (FleetDelegate) moos[0];
        // Fleet: [3,4,5]
        assertNames(fleet.getCrafts(), new MotCraftDelegate[3], "TestFighter3", "TestFighter4", "TestFighter5");
        transportDel = (TransportDelegate) moos[1];
        assertEquals("Transport1", transportDel.getName());
        fleet = (FleetDelegate) moos[2];
        assertNames(fleet.getCrafts(), new MotCraftDelegate[2], "TestFighter1", "TestFighter2");
        
        // With both fleets at SS1-A, joining Fleet2 folds its crafts into Fleet1 and Fleet2 is
        // removed.
        serverProxy.joinFleetCmd(moos[2], callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        
        // Kill the fleet
        moos = DeligateCacheManager.getMoos();
        moos = (MoveableOwnedObjectDelegate[]) assertNames(moos, new MoveableOwnedObjectDelegate[2], "Fleet1", "Transport1");

        fleet = (FleetDelegate) moos[0];
        // Fleet: [1,2,3,4,5]
        assertNames(fleet.getCrafts(), new CraftDelegate[5], "TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5");

        // Deleting a fleet releases its crafts and keeps them. They remain at SS1-A with no fleet,
        // as the asserts below show.
        serverProxy.mooDeleteCmd(moos[0], callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // Check fighters still exist
        moos = DeligateCacheManager.getMoos();
        moos = (MoveableOwnedObjectDelegate[]) assertNames(moos, new MoveableOwnedObjectDelegate[6], "TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5", "Transport1");
        assertNull(((MotCraftDelegate) moos[0]).getFleet());
        assertNull(((MotCraftDelegate) moos[1]).getFleet());
        assertNull(((MotCraftDelegate) moos[2]).getFleet());
        assertNull(((MotCraftDelegate) moos[3]).getFleet());
        assertNull(((MotCraftDelegate) moos[4]).getFleet());
        assertEquals("Transport1", ((TransportDelegate) moos[5]).getName());

        assertEquals("SS1", ((CraftDelegate) moos[0]).getOrbit().getStellarObject());
        assertEquals("SS1", ((CraftDelegate) moos[1]).getOrbit().getStellarObject());
        assertEquals("SS1", ((CraftDelegate) moos[2]).getOrbit().getStellarObject());
        assertEquals("SS1", ((CraftDelegate) moos[3]).getOrbit().getStellarObject());
        assertEquals("SS1", ((CraftDelegate) moos[4]).getOrbit().getStellarObject());
        assertEquals("SS1", ((TransportDelegate) moos[5]).getOrbit().getStellarObject());
        assertEquals("SS1-A", ((CraftDelegate) moos[0]).getOrbit().getPlanet());
        assertEquals("SS1-A", ((CraftDelegate) moos[1]).getOrbit().getPlanet());
        assertEquals("SS1-A", ((CraftDelegate) moos[2]).getOrbit().getPlanet());
        assertEquals("SS1-A", ((CraftDelegate) moos[3]).getOrbit().getPlanet());
        assertEquals("SS1-A", ((CraftDelegate) moos[4]).getOrbit().getPlanet());
        assertNull(((TransportDelegate) moos[5]).getOrbit().getPlanet());
    }
    
    /**
     * Checks engine upgrades for all owned craft, for a single craft and for a fleet. Range tracks
     * the engine: 150 with fusion25, 200 with fusion25x, 250 with fusion40.
     */
    public void testUpgradeEngineCommand() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testUpgradeEngineCommand() *************************");
        createMap();

        // Grab some naughty objects (bypassing syncronisation mechanism!)
        // But we've done a lot of stuff behind the servers back
        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");

        PlayerDelegate[] players = (PlayerDelegate[]) DeligateCacheManager.getPlayers();
        PlayerDelegate userPlayer = (PlayerDelegate) players[0];
        PlayerDelegate computerPlayer = (PlayerDelegate) players[1];
        
        // Create some craft 
        CraftDesign design = new CraftDesign("TF", flyer30, fusion25Engine);
        Craft craft1 = newCraft(design, this.userPlayer, this.solarSystem);
        Craft craft2 = newCraft(design, this.userPlayer, this.solarSystem);
        Craft craft3 = newCraft(design, this.userPlayer, this.solarSystem);
        // craft4 belongs to the computer player, so an all-craft upgrade must never touch it.
        Craft craft4 = newCraft(design, this.computerPlayer, this.solarSystem);
        String craft1Name = craft1.getName();
        String craft2Name = craft2.getName();
        String craft3Name = craft3.getName();
        String craft4Name = craft4.getName();
        
        // Update delegates and get moos
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        // The list is sorted by name so that the indexes line up with craft1 to craft4.
        MoveableOwnedObjectDelegate[] moos = (MoveableOwnedObjectDelegate[]) Comp.sortByName(DeligateCacheManager.getMoos());

        assertEquals(4, moos.length);
        assertEquals(craft1Name, moos[0].getName());
        assertEquals(craft2Name, moos[1].getName());
        assertEquals(craft3Name, moos[2].getName());
        assertEquals(craft4Name, moos[3].getName());

        // Join 1&2 to a fleet
        serverProxy.joinFleetCmd((CraftDelegate) moos[0], callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        
        serverProxy.joinFleetCmd((CraftDelegate) moos[1], callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // This list is not re-sorted. The code relies on the fleet coming first, followed by
        // craft3 and craft4, which the variable names craft2Del and craft3Del do not match.
        moos = DeligateCacheManager.getMoos();
        
        FleetDelegate fleet = (FleetDelegate) moos[0];
        CraftDelegate craft2Del = (CraftDelegate) moos[1];
        CraftDelegate craft3Del = (CraftDelegate) moos[2];
        
        assertEquals(3, moos.length);
        assertEquals(2, fleet.getCrafts().length);
        // assertSame compares references, so it passes only if the delegate returns the same
        // String instance the engine craft returned.
        assertSame(craft1Name, fleet.getCrafts()[0].getName());
        assertSame(craft2Name, fleet.getCrafts()[1].getName());
        assertSame(craft3Name, moos[1].getName());
        assertSame(craft4Name, moos[2].getName());
        
        // Get the engine delegates to double check
        assertEngine(fusion25Engine, fleet.getCrafts()[0].getCraftDesign().getEngine());
        assertEngine(fusion25Engine, fleet.getCrafts()[1].getCraftDesign().getEngine());
        assertEngine(fusion25Engine, craft2Del.getCraftDesign().getEngine());
        assertEngine(fusion25Engine, craft3Del.getCraftDesign().getEngine());
        
        assertEquals(150, fleet.getRange());
        assertEquals(150, craft2Del.getRange());

        // Attempt to upgrade engine. No better engines so should do nothing
        this.userPlayer.setFunds(50000);
        // A null target means every craft the user owns. With no better engine known, nothing
        // changes.
        serverProxy.upgradeEngineCmd((MoveableOwnedObjectDelegate) null, callbackSyncroniser, null);  // this will upgrade all my craft (no computer ones)
        serverProxy._processCommandResponse();
        
        assertEngine(fusion25Engine, fleet.getCrafts()[0].getCraftDesign().getEngine());
        assertEngine(fusion25Engine, fleet.getCrafts()[1].getCraftDesign().getEngine());
        assertEngine(fusion25Engine, craft2Del.getCraftDesign().getEngine());
        assertEngine(fusion25Engine, craft3Del.getCraftDesign().getEngine());
        
        assertEquals(150, fleet.getRange());
        assertEquals(150, craft2Del.getRange());
        
        // Add a better engine and upgrade
        this.userPlayer.addEngine(fusion25xEngine);  // user has re-search 1 more level
        
        // After fusion25x is added, the user's fleet and loose craft upgrade, while the computer's
        // craft stays on fusion25.
        serverProxy.upgradeEngineCmd((MoveableOwnedObjectDelegate) null, callbackSyncroniser, null);  // this will upgrade all my craft (no computer ones)
        serverProxy._processCommandResponse();
        
        assertEngine(fusion25xEngine, fleet.getCrafts()[0].getCraftDesign().getEngine());
        assertEngine(fusion25xEngine, fleet.getCrafts()[1].getCraftDesign().getEngine());
        assertEngine(fusion25xEngine, craft2Del.getCraftDesign().getEngine());
        assertEngine(fusion25Engine, craft3Del.getCraftDesign().getEngine());
        
        assertEquals(200, fleet.getRange());
        assertEquals(200, craft2Del.getRange());
        
        // Try to upgrade someone elses engine - should blow up
        try
        {
            // Targeting a craft the user does not own must raise ValidationError through
            // errorHandler.
            serverProxy.upgradeEngineCmd((MoveableOwnedObjectDelegate) craft3Del, callbackSyncroniser, errorHandler);  // try to upgrade unowned craft
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Should get a validation error");
        }
        catch (ValidationError e) {}
        
        // Add a better engine and upgrade
        this.userPlayer.addEngine(fusion40Engine);  // user has re-search 1 more level
        
        // Upgrade a single craft - the fleet should remain unaffected
        serverProxy.upgradeEngineCmd((MoveableOwnedObjectDelegate) craft2Del, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        
        // Only the single craft is upgraded
        assertEngine(fusion25xEngine, fleet.getCrafts()[0].getCraftDesign().getEngine());
        assertEngine(fusion25xEngine, fleet.getCrafts()[1].getCraftDesign().getEngine());
        assertEngine(fusion40Engine, craft2Del.getCraftDesign().getEngine());
        
        assertEquals(200, fleet.getRange());
        assertEquals(250, craft2Del.getRange());
        
        // Choose one of my fleets should upgrade
        serverProxy.upgradeEngineCmd((MoveableOwnedObjectDelegate) fleet, callbackSyncroniser, null);  // this will upgrade fleet
        serverProxy._processCommandResponse();

        assertEngine(fusion40Engine, fleet.getCrafts()[0].getCraftDesign().getEngine());
        assertEngine(fusion40Engine, fleet.getCrafts()[1].getCraftDesign().getEngine());
        assertEngine(fusion40Engine, craft2Del.getCraftDesign().getEngine());
        
        assertEquals(250, fleet.getRange());
        assertEquals(250, craft2Del.getRange());
    }

    /**
     * Sends a coloniser to SS3, expects a ColonisePlanetEvent, colonises SS3-A, then abandons it.
     */
    public void testColoniseCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testColoniseCommands() *************************");
        createMap();

        // Grab some naughty objects (bypassing syncronisation mechanism!)
        // But we've done a lot of stuff behind the servers back
        DeligateCacheManager.getStellarObject("SS3");
        // This checks that SS3 starts with no colonies and no owner, so the later ownership checks
        // show a real change.
        assertPlanets((Planet) null, solarSystem3.getColonies());
        assertLocation(150, 100, solarSystem3.getLocation());
        assertPlayers(null, solarSystem3.getOwners());
        PlayerDelegate[] players = (PlayerDelegate[]) DeligateCacheManager.getPlayers();
        PlayerDelegate userPlayer = (PlayerDelegate) players[0];
        PlayerDelegate computerPlayer = (PlayerDelegate) players[1];
        DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planet3A = (PlanetDelegate) DeligateCacheManager.getPlanet("SS3-A");
        
        // Create some craft 
        Craft craft1 = newCraft(coloniserDesign, this.userPlayer, this.solarSystem);
        String craft1Name = craft1.getName();

        // Update delegates and get moos
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        MoveableOwnedObjectDelegate[] moos = (MoveableOwnedObjectDelegate[]) DeligateCacheManager.getMoos();
        
        assertEquals(1, moos.length);
        assertEquals(craft1Name, moos[0].getName());
        CraftDelegate craftDel = (CraftDelegate) moos[0];

        // Terraform the planet so we can colonise
        ancientPlanet.setTeraforming(0.8);
        assertTrue(craftDel.getCraftDesign().canColonise(planet3A));
        
        // Send the craft to the new solar system
        this.lastEvent = null;
        // The arrival is triggered directly on the engine craft without a move command. The event
        // only arrives after updateDelegates and _processQueuedEvents.
        craft1.arrivedAt(solarSystem3.getOrbit());
        
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
        assertNotNull(lastEvent);
        assertTrue(lastEvent instanceof ColonisePlanetEvent);
        assertEquals(craft1.getName(), ((ColonisePlanetEvent) lastEvent).getCraft());
        assertEquals(solarSystem3.getName(), DeligateCacheManager.getCraft(((ColonisePlanetEvent) lastEvent).getCraft()).getOrbit().getStellarObject());
        
        // Choose a colony planet
        planet3A = (PlanetDelegate) DeligateCacheManager.getPlanet("SS3-A");
        
        // Colonise SS3-A (need to sync this to get the orbit)
        serverProxy.craftColoniseCmd(craftDel, planet3A, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        
        // Ensure we are okay
        DeligateCacheManager.getStellarObject("SS3");
        assertEquals(planet3A.getName(), solarSystem3.getColonies()[0].getName());
        assertEquals(userPlayerDelegate.getName(), solarSystem3.getOwners()[0].getName());
        
        // Lets abandon the other planet
        PlanetDelegate[] planets = (PlanetDelegate[]) DeligateCacheManager.getPlanets(userPlayer);
        // After colonising, the user owns SS1-A and SS3-A in that name order, so planets[1] is
        // SS3-A.
        planets = (PlanetDelegate[]) assertNames(planets, new PlanetDelegate[2], "SS1-A", "SS3-A");
        
        // Ensure this star system now belongs to the player
        PlanetDelegate[] colonies = ((SolarSystemDelegate) (DeligateCacheManager.getStellarObject("SS3"))).getPlanets();
        assertEquals(1, colonies.length);
        assertEquals("SS3-A", colonies[0].getName());

        colonies = ((SolarSystemDelegate) (DeligateCacheManager.getStellarObject("SS1"))).getColonies();
        assertEquals(1, colonies.length);
        assertEquals("SS1-A", colonies[0].getName());
        
        // Now abandon the colony SS3-A
        serverProxy.abandonCmd(planets[1], callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        planets = DeligateCacheManager.getPlanets(userPlayer);
        assertEquals(1, planets.length);
        assertEquals("SS1-A", planets[0].getName());
    }
    
    /**
     * Counterpart to the colonise test: at 0.7 terraforming the command must fail and SS3 must
     * stay unowned.
     */
    public void testCantColoniseCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testCantColoniseCommands() *************************");
        createMap();

        // Grab some naughty objects (bypassing syncronisation mechanism!)
        // But we've done a lot of stuff behind the servers back
        DeligateCacheManager.getStellarObject("SS3");
        assertPlanets((Planet) null, solarSystem3.getColonies());
        assertPlayers(null, solarSystem3.getOwners());
        PlayerDelegate[] players = (PlayerDelegate[]) DeligateCacheManager.getPlayers();
        PlayerDelegate user = (PlayerDelegate) players[0];
        PlayerDelegate computer = (PlayerDelegate) players[1];
        DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planet3A = (PlanetDelegate) DeligateCacheManager.getPlanet("SS3-A");
        
        // Create some craft 
        String craft1Name = newCraft(coloniserDesign, userPlayer, solarSystem).getName();

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        MoveableOwnedObjectDelegate[] moos = (MoveableOwnedObjectDelegate[]) DeligateCacheManager.getMoos();
        
        assertEquals(1, moos.length);
        assertEquals(craft1Name, moos[0].getName());
        CraftDelegate craftDel = (CraftDelegate) moos[0];

        // Terraform the planet too little to colonise
        ancientPlanet.setTeraforming(0.7);

        // This refresh is what lets the delegate's canColonise see the lowered terraforming value.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        assertFalse(craftDel.getCraftDesign().canColonise(planet3A));
        
        // Choose a colony planet
        planet3A = (PlanetDelegate) DeligateCacheManager.getPlanet("SS3-A");
        
        // Colonise SS3-A (wont work because planet to hostile)
        try
        {
            // The rejection arrives as ValidationError from errorHandler. fail() is only reached
            // if the colonise was accepted.
            serverProxy.craftColoniseCmd(craftDel, planet3A, callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Cant colonise this planet");
        }
        catch (ValidationError e) {}
        
        // Ensure we are okay
        DeligateCacheManager.getStellarObject("SS3");
        assertEquals(false, solarSystem3.hasOwner());
        assertPlanets((Planet) null, solarSystem3.getColonies());
    }
}
