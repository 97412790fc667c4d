package mot.test;
import junit.textui.TestRunner;
import mot.client.deligates.BlackHoleDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.common.bean.Location;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.stats.Graph;
import mot.common.bean.stats.GraphPlayerState;
import mot.common.bean.stats.GraphState;
import mot.common.command_results.FileNamesCR;
import mot.common.designs.OutpostDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.event.LinkedEventBase;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.proxy.ClientProxy;
import mot.common.resources.ResourceBoralium;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.morals.MoralPolicyAdvisorBasic;
import mot.engine.players.strategists.StratagistBasic;
import mot.engine.transports.Transport;

/**
 * Test that plays both sides of the client link. It receives engine events as a MotEventConsumer
 * and stands in as the ClientProxy. Every event it gets is fed into DeligateCacheManager, so
 * assertions on delegates check what a real client would see after the same traffic.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy
{
    private static final String serverUrl = "http://localhost:7999/main";

    private UserPlayer userPlayer;
    private ComputerPlayer computerPlayer;
    private ComputerPlayer computerPlayer2;
    private SolarSystem solarSystem;
    private SolarSystem extraSystem;
    private Planet homePlanet;
    private Planet computerPlanet;
    private Planet ancientPlanet;
    private Planet planet4;
    private MotServerProxy serverProxy;
    private UserPlayerDelegate userPlayerDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate;
    private ComputerPlayerDelegate secondComputerPlayerDelegate;
    private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();
    private MotEvent lastEvent;
    private Player actingPlayer;

    /**
     * Checks sector ownership and domination after influence changes. Engine state is changed
     * directly, and only then pushed to the client cache. Without updateDelegates plus
     * _processCommandResponse, the delegates would still hold the old values.
     */
    public void testInfluence() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInfluence() *************************");
        createMap();
        // The computer planet gets ten times the user's influence, plus one. Its spread should
        // then cover the sectors asserted below, while the user keeps only sector (1, 1).
        homePlanet.setInfluence(10.0);
        computerPlanet.setInfluence(101.0);
        MotEngine.instance.getInfluence().update();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        SectorOwnerGrid sectorOwnerGrid = DeligateCacheManager.getSectorOwnerGrid();

        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 0));
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 3).getPlayer());
        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 4));

        assertEquals(null, sectorOwnerGrid.getSectorOwner(1, 0));
        assertEquals(userPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 3).getPlayer());
        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 4));

        // This delegate is read once here and asserted again after the second update. The same
        // object is expected to reflect the new domination state, so it must not be fetched again.
        PlanetDelegate planet_A = DeligateCacheManager.getPlanet("SS1-A");

        assertEquals(false, planet_A.isDominated());

        // A new computer planet with influence 200 overpowers SS1-A. Its own planet must not count
        // as dominated.
        Planet planetX = newPlanet("SSx-A", newSolarSystem("SSx", 50, 50), computerPlayer);
        planetX.setInfluence(200.0);
        MotEngine.instance.getInfluence().update();

        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();

        PlanetDelegate planetX_A = DeligateCacheManager.getPlanet("SSx-A");

        assertEquals(true, planet_A.isDominated());
        assertEquals(false, planetX_A.isDominated());

        // A dominated planet reports reduced output and the amount lost. Here production is 9 with
        // 3 lost, and research is 7 with 3 lost.
        assertEquals(9, planet_A.getProductionOutput());
        assertEquals(3, planet_A.getLostProductionOutput());

        assertEquals(7, planet_A.getResearchOutput());
        assertEquals(3, planet_A.getLostResearchOutput());
    }

    /**
     * Same ownership check on the 4 by 2 sector map. Sector (1, 3) goes to the second computer
     * player even though the first one has more influence.
     */
    public void testInfluenceInDifferentGalaxy() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInfluenceInDifferentGalaxy() *************************");
        createMapWith4by2Sectors();
        homePlanet.setInfluence(10.0);
        computerPlanet.setInfluence(105.0);
        planet4.setInfluence(50.0);
        ancientPlanet.setInfluence(0.0);
        MotEngine.instance.getInfluence().update();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        SectorOwnerGrid sectorOwnerGrid = DeligateCacheManager.getSectorOwnerGrid();

        assertEquals(userPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 0).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 3).getPlayer());

        assertEquals(null, sectorOwnerGrid.getSectorOwner(1, 0));
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 2).getPlayer());
        assertEquals(secondComputerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 3).getPlayer());
    }

    /**
     * A moral choice is offered through an event, but it only reaches the delegate once accepted
     * and the response is processed.
     */
    public void testMoralChoices() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testMoralChoices() *************************");
        createMap();

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        assertSameMoralChoices(null, this.userPlayerDelegate.getMoralChoices());

        MoralPolicyAdvisorBasic advisor = (MoralPolicyAdvisorBasic) userPlayer.getMoralPolicyAdvisorNotNull();
        advisor.createNewAdvice(this.userPlayer);

        // The advice arrives as a queued event, so it must be drained before lastEvent holds the
        // offer.
        serverProxy._processQueuedEvents();
        assertEquals("TestMoralChoice", ((OfferMoralChoiceEvent) lastEvent).getName());

        // Being offered is not the same as holding the choice, so the delegate list is still empty
        // at this point.
        assertSameMoralChoices(null, this.userPlayerDelegate.getMoralChoices());
        serverProxy.acceptMoralChoiceCmd("TestMoralChoice", callbackSyncroniser, null);

        serverProxy._processCommandResponse();
        assertEquals("TestMoralChoice", this.userPlayer.getMoralChoices().getList().getAllAsArray()[0].getName());
        assertEquals(1, this.userPlayer.getMoralChoices().getList().getAllAsArray().length);

        assertEquals(1, this.userPlayerDelegate.getMoralChoices().getQuantity());
        assertEquals("TestMoralChoice", this.userPlayerDelegate.getMoralChoices().getAllNames()[0]);
        // An unknown choice name is rejected. The ValidationError is expected to surface when the
        // error handler's response is processed, so reaching fail means the validation did not
        // run.
        try
        {
            serverProxy.acceptMoralChoiceCmd("BAD_CHOICE", callbackSyncroniser, errorHandler);

            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();

            fail("This should not WORK");
        } catch (ValidationError e)
        {
        }
    }

    /**
     * Only checks that listing saved games completes and yields a FileNamesCR. The file names
     * themselves are not asserted.
     */
    public void testSaveLoad() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testSaveLoad() *************************");
        createMap();

        serverProxy.getSavedGameFiles(this.callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        FileNamesCR fileNames = (FileNamesCR) this.callbackSyncroniser.waitTillComplete();
        fileNames.getResult();
    }

    /**
     * Checks that delegate values which depend on turn state, like planet images and craft
     * colours, change only after notifyEndTurn. It also checks that endTurnCmd brings date, funds,
     * income and free transports in line with the engine.
     */
    public void testEndTurnFlushedState() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testEndTurnFlushedState() *************************");
        createMap();

        StellarObjectDelegate system1 = DeligateCacheManager.getStellarObject("SS1");
        StellarObjectDelegate system2 = DeligateCacheManager.getStellarObject("SS2");
        StellarObjectDelegate system3 = DeligateCacheManager.getStellarObject("SS3");
        PlanetDelegate planet_A = DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planet2_A = DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planet3_A = DeligateCacheManager.getPlanet("SS3-A");
        PlayerDelegate[] players = DeligateCacheManager.getPlayers();
        PlayerDelegate user = players[0];
        PlayerDelegate computer = players[1];
        this.assertEquals("images/planets/planet_100_1.png", planet_A.getImageForPlanet());
        // Terraforming 1.11 moves the expected image from planet_100_1 to planet_110_1. The new
        // image is asserted only after notifyEndTurn.
        this.homePlanet.setTeraforming(1.11);
        this.serverProxy.updateDelegates(null);
        this.serverProxy._processCommandResponse();
        DeligateCacheManager.notifyEndTurn();
        this.assertEquals("images/planets/planet_110_1.png", planet_A.getImageForPlanet());

        Craft craftUser = newCraft(testFighterDesign, this.userPlayer, this.solarSystem);
        Craft craftComputer = newCraft(testFighterDesign, this.computerPlayer, this.solarSystem);
        this.serverProxy.updateDelegates(null);
        this.serverProxy._processCommandResponse();

        String userCraftName = craftUser.getName();
        String computerCraftName = craftComputer.getName();

        // Moos are listed in creation order here, user craft first and computer craft second. The
        // index-based asserts below depend on that.
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        this.assertEquals(2, moos.length);
        this.assertEquals(userCraftName, moos[0].getName());
        this.assertEquals(computerCraftName, moos[1].getName());
        this.assertEquals("images/crafts/hull_flyer_blue.png", moos[0].getImage());
        this.assertEquals("images/crafts/hull_flyer_green.png", moos[1].getImage());

        // After surrendering, the computer craft belongs to the user and takes the user's blue
        // hull. The same delegate array is rechecked without being fetched again.
        craftComputer.surrender(this.userPlayer);
        this.serverProxy.updateDelegates(null);
        this.serverProxy._processCommandResponse();
        DeligateCacheManager.notifyEndTurn();
        this.assertEquals("images/crafts/hull_flyer_blue.png", moos[0].getImage());
        this.assertEquals("images/crafts/hull_flyer_blue.png", moos[1].getImage());

        // A spare transport is given to the user so the free transport count after end turn is 1.
        this.userPlayer.getTransportManager().setTransport(new Transport(this.userPlayer));

        this.serverProxy.endTurnCmd(callbackSyncroniser, null);

        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        this.assertEquals(MotEngine.instance.getDate(), DeligateCacheManager.getDate());
        this.assertEquals(this.userPlayer.getFunds(), this.userPlayerDelegate.getFunds());
        this.assertEquals(this.userPlayer.getNetIncome(), this.userPlayerDelegate.getNetIncome());

        this.assertEquals(1, this.userPlayerDelegate.getQtyFreeTransport());
    }

    /**
     * Full mining colony flow. A space station project is auto-upgraded to carry a transport, the
     * transport flies to an unowned Boralium planet and deploys there, and NoProjectEvent is gated
     * by the wants-no-project flag.
     */
    public void testMiningColony() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testMiningColony() *************************");
        createMap();

        // Unowned planet, so its system has no owners and the planet delegate has no owner.
        Planet miningPlanet = newPlanet("SSM-A", newSolarSystem("SSM", 50, 100), null, 60, 0.20);
        miningPlanet.setResource(new ResourceBoralium());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        StellarObjectDelegate stellarObjects[] = DeligateCacheManager.getStellarObjects();
        SolarSystemDelegate system1 = (SolarSystemDelegate) Comp.getNameStartingWith("SS1", stellarObjects);
        SolarSystemDelegate system2 = (SolarSystemDelegate) Comp.getNameStartingWith("SSM", stellarObjects);
        PlanetDelegate planet1 = system1.getPlanets()[0];
        PlanetDelegate planet2 = system2.getPlanets()[0];

        assertEquals(userPlayerDelegate.getName(), system1.getOwners()[0]);
        assertNull(system2.getOwners());

        assertEquals(userPlayerDelegate, planet1.getOwner());
        assertNull(planet2.getOwner());

        // Includes-transport is passed as false. The next production step is what upgrades it.
        serverProxy.setProjectCmd(planet1, new SpaceStationDesign(spaceStation), 0, false, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("SpaceStation", homePlanet.getProject().getProjectDesign().getName());
        assertEquals(false, ((ProjectSpaceStation) homePlanet.getProject()).isIncludeTransport());
        // Events are cleared so findLastEvent returns the upgrade message and not older events.
        clearEvents();
        // Adding exactly the build cost triggers the check. With no free transports, the project
        // is upgraded to include one instead of finishing.
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals(true, ((ProjectSpaceStation) homePlanet.getProject()).isIncludeTransport());
        assertEquals("Project SpaceStation has been upgraded to include transport on SS1-A because there are no free transports",
                ((MessageEvent) findLastEvent(MessageEvent.class)).getMessage());

        // The second full payment completes the upgraded project. The transport it makes is the
        // only moo, at index 0.
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        TransportDelegate transport = (TransportDelegate) DeligateCacheManager.getMoos()[0];

        assertEquals("SS1", transport.getOrbit().getStellarObject());
        assertEquals("SS1-A", transport.getOrbit().getPlanet());

        serverProxy.mooMoveCmd(transport, system2, planet2, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // Two end turns are needed for the transport to reach SSM-A. After one turn it has not
        // arrived yet.
        serverProxy.endTurnCmd(callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        assertEquals("SSM", transport.getOrbit().getStellarObject());
        assertEquals("SSM-A", transport.getOrbit().getPlanet());

        // Deploying at SSM-A ends the home project and registers SSM-A as the mining colony of
        // SS1-A.
        serverProxy.mooDeploy(transport, system2, planet2, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(null, homePlanet.getProject());
        assertEquals(true, planet1.hasMiningColony());
        assertEquals("SSM-A", planet1.getMiningColonyDelegate().getName());
        // Events are cleared so the NoProjectEvent checks below only see events from the following
        // turns.
        clearEvents();
        // While the planet wants no project, end turn must raise no NoProjectEvent for it.
        serverProxy.setPlanetWantsNoProjectCmd(planet1, true, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.setResearchProjectCmd(colonyModule7, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.endTurnCmd(callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals(null, findLastEvent(NoProjectEvent.class));

        // Once the flag is cleared, the idle home planet raises a NoProjectEvent naming SS1-A.
        serverProxy.setPlanetWantsNoProjectCmd(planet1, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.endTurnCmd(callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals("SS1-A", ((NoProjectEvent) findLastEvent(NoProjectEvent.class)).getPlanet());
    }

    /**
     * A destroyed player leaves the active player list but stays reachable by name. This must
     * still hold after a save and load, which builds a new engine instance.
     */
    public void testComputerPlayerDestroyed() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testComputerPlayerDestroyed() *************************");
        createMapWith3Players();

        computerPlayer2.destroy(true);

        serverProxy._processQueuedEvents();

        // Only Humans and Bears are listed, yet Ghosts can still be looked up by name.
        assertDelegateNames(DeligateCacheManager.getPlayers(), new PlayerDelegate[2], "Humans", "Bears");
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getName());
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getPlayerCharacter().getName());

        // The cache is flushed so the checks after loading see only what the load rebuilt.
        DeligateCacheManager.flush();

        MotEngine me = MotEngine.instance;

        this.serverProxy.save("test.mot", null);
        this.serverProxy._processCommandResponse();
        this.serverProxy.load("test.mot", "Humans", callbackSyncroniser, null);
        this.serverProxy._processCommandResponse();

        // Loading replaces MotEngine.instance, so the old Ghosts object must differ from the
        // loaded one.
        assertNotSame(me, MotEngine.instance);
        assertTrue(computerPlayer2 != MotEngine.instance.getPlayers().getPlayer("Ghosts"));

        assertDelegateNames(DeligateCacheManager.getPlayers(), new PlayerDelegate[2], "Humans", "Bears");
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getName());
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getPlayerCharacter().getName());
    }

    /**
     * Both crafts have range 150. SS5 at (347, 100) is out of reach from SS1 and from the worm
     * hole. Once a user outpost is deployed on the worm hole, both moves are accepted, and the one
     * starting at the worm hole takes 1 turn instead of 10.
     */
    public void testWormHole() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testWormHole() *************************");
        createMap();

        BlackHole blackHole1 = BlackHoleFactory.createWormHole(new Location(100, 150));
        extraSystem = newSolarSystem("SS5", 347, 100);

        Craft craft = newCraft(testFighterDesign, userPlayer, solarSystem);
        Craft craft2 = newCraft(testFighterDesign, userPlayer, blackHole1);

        String craft1Name = craft.getName();
        String craft2Name = craft2.getName();

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        assertEquals(2, moos.length);
        assertEquals(craft1Name, moos[0].getName());
        assertEquals(craft2Name, moos[1].getName());
        assertEquals(150, moos[0].getRange());
        assertEquals(150, moos[1].getRange());

        StellarObjectDelegate system1 = DeligateCacheManager.getStellarObject("SS1");
        StellarObjectDelegate system5 = DeligateCacheManager.getStellarObject("SS5");
        BlackHoleDelegate wormhole = ((BlackHoleDelegate) DeligateCacheManager.getStellarObject("Worm Hole1"));

        PlanetDelegate planet_A = DeligateCacheManager.getPlanet("SS1-A");

        // Expected to fail validation through the error handler. Reaching fail means the range
        // check was skipped.
        try
        {
            serverProxy.mooMoveCmd(moos[0], system5, null, false, callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Out of range");
        } catch (ValidationError e)
        {
        }

        try
        {
            serverProxy.mooMoveCmd(moos[1], system5, null, false, callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Out of range");
        } catch (ValidationError e)
        {
        }

        // A transport is needed to carry the outpost. Building the project on the home planet
        // loads it, and it is then moved to the worm hole orbit.
        this.userPlayer.getTransportManager().setTransport(new Transport(this.userPlayer));
        ProjectOutpost outpostProject = new ProjectOutpost(new OutpostDesign(outpost), null);
        outpostProject.build(this.homePlanet, true);

        Transport transport1 = this.userPlayer.getTransportManager().getTransportsAsArray()[0];
        transport1.transferTo(blackHole1.getOrbit());
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        MoveableOwnedObjectDelegate transport = DeligateCacheManager.getMoo(transport1.getName());

        serverProxy.mooDeploy(transport, wormhole, null, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertNameIn("Humans", wormhole.getOwners());

        assertEquals("Humans", wormhole.getStellarObjectOrbital().getOwnerName());

        assertEquals(outpost, wormhole.getStellarObjectOrbital().getOrbital().getHullTech());

        // Owning a worm hole adds no research bonus, but it does grant the space jump checked
        // next.
        assertEquals(Float.valueOf(0.0F), Float.valueOf(wormhole.getResearchBonus()));

        assertTrue(wormhole.hasSpaceJumpAbility());

        // From SS1 the move is a normal 10-turn trip.
        serverProxy.mooMoveCmd(moos[0], system5, null, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("SS1", moos[0].getOrbit().getStellarObject());
        assertEquals("SS5", moos[0].getNavigator().getDestination().getStellarObject());

        assertEquals(10, moos[0].getNavigator().getEta());

        // From the owned worm hole the jump gives an ETA of 1.
        serverProxy.mooMoveCmd(moos[1], system5, null, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("Worm Hole1", moos[1].getOrbit().getStellarObject());
        assertEquals("SS5", moos[1].getNavigator().getDestination().getStellarObject());

        assertEquals(1, moos[1].getNavigator().getEta());
    }

    /**
     * Checks that graph history outlives a player. Ghosts surrenders at end turn and drops out of
     * the player delegates, but the graph still holds three players in order, with the first
     * Humans point at 3000 valued 10.
     */
    public void testGraph() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testGraph() *************************");
        createMapWith3Players();

        Graph userGraph = new Graph();
        this.userPlayer.setGraph(userGraph);
        userGraph.add("Population", 3000, 10L);
        userGraph.add("Population", 3010, 20L);
        userGraph.add("Research", 3000, 40L);
        userGraph.add("Research", 3010, 50L);

        Graph comp1Graph = new Graph();
        this.computerPlayer.setGraph(comp1Graph);
        comp1Graph.add("Population", 3000, 100L);
        comp1Graph.add("Population", 3010, 200L);
        comp1Graph.add("Research", 3000, 400L);
        comp1Graph.add("Research", 3010, 500L);

        Graph comp2Graph = new Graph();
        this.computerPlayer2.setGraph(comp2Graph);
        comp2Graph.add("Population", 3000, 1L);
        comp2Graph.add("Research", 3000, 4L);

        // The date is set past the last graph point at 3010.
        MotEngine.instance.setDate(3020);

        this.serverProxy.updateDelegates(null);
        this.serverProxy._processCommandResponse();


        // The strategist is told to surrender to Bears when the turn ends, which removes Ghosts
        // from the active players.
        StratagistBasic stratComp2 = (StratagistBasic) this.computerPlayer2.getStratagist();
        stratComp2.surrenderToAtEndTurn = this.computerPlayer;

        this.serverProxy.endTurnCmd(callbackSyncroniser, null);
        this.serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        assertEquals(2, DeligateCacheManager.getPlayers().length);
        assertEquals("Humans", DeligateCacheManager.getPlayers()[0].getName());
        assertEquals("Bears", DeligateCacheManager.getPlayers()[1].getName());

        this.serverProxy.getGraph(callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        GraphState graph = (GraphState) this.callbackSyncroniser.waitTillComplete();

        GraphPlayerState[] graphPlayersArray = graph.getGraphPlayerState();
        assertEquals(3, graphPlayersArray.length);
        assertEquals("Humans", graphPlayersArray[0].getPlayerName());
        assertEquals(2, graphPlayersArray[0].getGraph().getGraphLines().length);
        assertEquals("Population", graphPlayersArray[0].getGraph().getGraphLines()[0].getName());

        assertEquals(2, graphPlayersArray[0].getGraph().getGraphLines()[0].getStatsData().length);
        assertEquals(3000, graphPlayersArray[0].getGraph().getGraphLines()[0].getStatsData()[0].getDate());
        assertEquals(10L, graphPlayersArray[0].getGraph().getGraphLines()[0].getStatsData()[0].getValue());
        assertEquals("Bears", graphPlayersArray[1].getPlayerName());
        assertEquals("Ghosts", graphPlayersArray[2].getPlayerName());

        PlayerDelegate p1 = DeligateCacheManager.getPlayer(graphPlayersArray[0].getPlayerName());
        assertEquals("Humans", p1.getName());

        PlayerDelegate p2 = DeligateCacheManager.getPlayer(graphPlayersArray[1].getPlayerName());
        assertEquals("Bears", p2.getName());

        // The surrendered player is still resolvable by name and keeps its colour.
        PlayerDelegate p3 = DeligateCacheManager.getPlayer(graphPlayersArray[2].getPlayerName());
        assertEquals("Ghosts", p3.getName());
        assertEquals("red", p3.getColor().getName());
    }

    /**
     * Events built by a factory are created for the user player and then handled like any other
     * notified event.
     */
    @Override
    public void notify(MotEventFactory factory) throws ApplicationError
    {
        this.notify(factory.createEvent(this.userPlayer));
    }

    /**
     * Unlike process, this updates the client cache as well as recording the event.
     */
    @Override
    public void notify(MotEvent event) throws ApplicationError
    {
        Logger.logDebug("DeligateTest.notify() EVENT " + event.toString());
        DeligateCacheManager.update(event);
        lastEvent = event;
        events.add(event);
    }

    /**
     * Only records the event. The delegate cache is not touched.
     */
    @Override
    public void process(MotEvent motEvent, LinkedEventBase link)
    {
        Logger.logDebug("DeligateTest.process() EVENT " + motEvent.toString());
        lastEvent = motEvent;
        events.add(motEvent);
    }


    /**
     * lastEvent is reset along with the list so an older event cannot pass a later assert.
     */
    @Override
    protected void clearEvents()
    {
        Logger.logDebug("DeligateTest.notify() Clear Events ");
        this.events.clear();
        this.lastEvent = null;
    }

    @Override
    public Player getOwner()
    {
        return this.actingPlayer;
    }

    /**
     * Runs the suite from the command line, then disconnects the shared proxy store. A disconnect
     * error is logged and does not stop the run.
     */
    public static void main(String[] args)
    {
        Logger.clearContents();
        TestRunner.run(suite());
        if (!ProxyStore.hasInstance())
            try
            {
                ProxyStore.getInstance().disconnect();
            } catch (ApplicationError e)
            {
                Logger.logError("", e);
            }
    }
}
