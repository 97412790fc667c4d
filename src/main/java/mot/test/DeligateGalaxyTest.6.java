package mot.test;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.Rectangle;
import mot.common.command_results.NameCR;
import mot.common.command_results.TechnologyListCR;
import mot.common.designs.OutpostDesign;
import mot.common.event.MotEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.transports.Transport;

/**
 * Tests the Engine's Client Delegates
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy
{
    private static final String SERVER_URL = "http://localhost:7999/main";

    private UserPlayer userPlayer;
    private UserPlayer secondUserPlayer;
    private ComputerPlayer computerPlayer;

    private SolarSystem solarSystem;
    private SolarSystem solarSystem3;
    private SolarSystem prizeSolarSystem;

    private Planet homePlanet;

    private MotServerProxy serverProxy;
    private UserPlayerDelegate userPlayerDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate;
    private ComputerPlayerDelegate secondComputerPlayerDelegate;

    /** Need one of these around to stop the client blocking about until the server process's an event */
    private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();

    private MotEvent lastEvent;


    public void testSetResearchProject() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testSetResearchProject() *************************");
        createMap();
        prepareTechnologyTests();

        // first get the Tech's from the point of view of the client
        userPlayer.getMissedTechnologies().removeAll();
        userPlayer.flushTechnologyAvailableForResearch();

        serverProxy.setResearchProjectCmd(massDriver2, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        Logger.logDebug("Missed: " + userPlayer.getMissedTechnologies());
        Logger.logDebug("" + Comp.toString(userPlayer.getTechnologyAvailableForResearch()));
        Logger.logDebug("" + userPlayer.getResearchProject());
        assertEquals(massDriver2, userPlayer.getResearchProject().getTechnology());
        ResearchProjectDelegate researchProjectDelegate = userPlayerDelegate.getResearchProject();
        assertEquals(massDriver2, researchProjectDelegate.getTechnology());

        lastEvent = null;
        // Adding one more point than the cost is what pushes the project past completion, so a
        // TechnologyDiscoveredEvent is queued. lastEvent is cleared first so the assertions below
        // can only match an event raised by this step.
        userPlayer.getResearchProject().addResearch(userPlayer.getResearchProject().getTechnology().getCostToResearch() + 1);
        serverProxy._processQueuedEvents();
        assertNotNull(lastEvent);
        assertTrue(lastEvent instanceof TechnologyDiscoveredEvent);
        assertEquals(massDriver2, ((TechnologyDiscoveredEvent) lastEvent).getTechnology());

        // No Project
        lastEvent = null;
        // With massDriver2 finished there is no current project, so any added research must
        // produce a NoResearchProjectEvent instead of progress.
        userPlayer.addResearch(1);
        serverProxy._processQueuedEvents();
        assertTrue(lastEvent != null && lastEvent instanceof NoResearchProjectEvent);

        // Marking armour25 as missed removes it from the research list. Compared with the 11
        // entries in the trading test, massDriver2 (discovered) and armour25 (missed) are gone,
        // which leaves 9.
        userPlayer.getPlayerCharacter().setMissedTechnologies(new GeneralTechnologyList(armour25));
        userPlayer.flushTechnologyAvailableForResearch();
        // The client cache only reflects the flushed lists after updateDelegates and its response
        // have been processed. Reading DeligateCacheManager before that would return the old list.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        Technology[] techsForResearch = DeligateCacheManager.getTechsAvailableForResearch();

        // The order of the list is asserted as well as its size, so any change to how available
        // technologies are sorted will break these checks.
        assertEquals(9, techsForResearch.length);
        assertEquals(fusionBeam4, techsForResearch[0]);
        assertEquals(fusion25xEngine, techsForResearch[1]);
        assertEquals(troopModule20, techsForResearch[2]);
        assertEquals(electronic25Computer, techsForResearch[3]);
        assertEquals(flyer100, techsForResearch[4]);
        assertEquals(energy10Shield, techsForResearch[5]);
        assertEquals(computerisedIIFactory, techsForResearch[6]);
        assertEquals(computerisedILaboratory, techsForResearch[7]);
        assertEquals(mineField, techsForResearch[8]);

        assertTrue(userPlayer.hasDiscovered(massDriver2));
        // Discovery belongs to one player only. The computer player must not gain massDriver2 from
        // the user's research.
        assertFalse(computerPlayer.hasDiscovered(massDriver2));

        TechnologyList missed = userPlayerDelegate.getMissedTechnologies();
        assertTechnologyIn(armour25, missed);

        // Finishing an already known project again must still leave massDriver2 off the research
        // list and in the delegate's technologies once the queued events reach the client.
        userPlayer.finishResearchProject(new ResearchProject(massDriver2, userPlayer, false), true, false);
        serverProxy._processQueuedEvents();

        Technology[] techsForResearch2 = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(massDriver2, techsForResearch2));
        TechnologyList foo = userPlayerDelegate.getTechnologies();
        assertTrue(foo.contains(massDriver2));

        assertTrue(Comp.in(mineField, techsForResearch2));
        assertFalse(foo.contains(mineField));
        computerPlayer.addTechnology(mineField);
        // Stealing is the second path by which a technology can arrive. The client lists must
        // update from the queued events alone, without another updateDelegates.
        computerPlayer.steelTechnology(userPlayer);
        serverProxy._processQueuedEvents();

        techsForResearch2 = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(mineField, techsForResearch2));
        foo = userPlayerDelegate.getTechnologies();
        assertTrue(foo.contains(mineField));

        assertTrue(Comp.in(computerisedILaboratory, techsForResearch2));
        assertFalse(foo.contains(computerisedILaboratory));
        // Releasing a prize is the third path. The prize is placed on the solar system before
        // release so that release has a system holding it.
        TechnologyPrize tp = new TechnologyPrize(computerisedILaboratory);
        prizeSolarSystem.setPrize(tp);
        tp.release(userPlayer, prizeSolarSystem);
        serverProxy._processQueuedEvents();

        techsForResearch2 = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(computerisedILaboratory, techsForResearch2));
        foo = userPlayerDelegate.getTechnologies();
        assertTrue(foo.contains(computerisedILaboratory));
    }


    public void testTechnologyTradingCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testTechnologyTradingCommands() *************************");
        createMapWith3Players();
        prepareTechnologyTests();

        // first get the Tech's from the point of view of the client
        userPlayer.getMissedTechnologies().removeAll();
        userPlayer.flushTechnologyAvailableForResearch();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        Technology[] techsForResearch = DeligateCacheManager.getTechsAvailableForResearch();

        assertEquals(11, techsForResearch.length);
        assertEquals(massDriver2, techsForResearch[0]);
        assertEquals(fusionBeam4, techsForResearch[1]);
        assertEquals(fusion25xEngine, techsForResearch[2]);
        assertEquals(armour25, techsForResearch[3]);
        assertEquals(troopModule20, techsForResearch[4]);
        assertEquals(electronic25Computer, techsForResearch[5]);
        assertEquals(flyer100, techsForResearch[6]);
        assertEquals(energy10Shield, techsForResearch[7]);
        assertEquals(computerisedIIFactory, techsForResearch[8]);
        assertEquals(computerisedILaboratory, techsForResearch[9]);
        assertEquals(mineField, techsForResearch[10]);

        userPlayer.addTechnology(massDriver2); // triple of 3!
        userPlayer.addTechnology(flyer100);
        userPlayer.addTechnology(energy10Shield);
        assertTechnologyTripleIn(flyer100, massDriver2, energy10Shield, userPlayer.getStealableTechnologies(computerPlayer));

        // Get one of the triples
        Utils.clearAndSetNextRandomInt(0);
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        Object result = callbackSyncroniser.waitTillComplete();
        TechnologyList techList = ((TechnologyListCR) result).getResultAsList();
        assertTechnologyIn(flyer100, techList);

        // Fetch history is keyed by the two player names joined with no separator. Its first part
        // holds the technologies already suggested for that pair.
        assertTechnologyIn(flyer100, MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() + computerPlayerDelegate.getName()).a);
        // 3000 is the value the engine records alongside the suggestion for this pair at the
        // current date.
        assertEquals(3000, MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() + computerPlayerDelegate.getName()).b);
        // A second fetch for the same pair in the same period must be refused. The ValidationError
        // only surfaces once errorHandler processes the response, so reaching fail() means the
        // request was wrongly granted.
        try
        {
            serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate, callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Oops - asked for more tech suggestions and was given them");
        }
        catch (ValidationError e) {}

        // Game time moves into the following year
        MotEngine.instance.setDate(MotEngine.instance.getDate() + 3);
        Utils.clearAndSetNextRandomInt(1);
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        result = callbackSyncroniser.waitTillComplete();

        techList = ((TechnologyListCR) result).getResultAsList();
        assertTechnologyIn(massDriver2, techList);

        computerPlayer.addTechnology(armour25);
        computerPlayer.addTechnology(armour200);
        assertTechnologyPairIn(armour25, armour200, computerPlayer.getStealableTechnologies(userPlayer));

        MotEngine.instance.setDate(MotEngine.instance.getDate() + 3);
        // The reversed pair has its own history entry, so this request succeeds even though the
        // user has just fetched from the computer player.
        Utils.clearAndSetNextRandomInt(0);
        serverProxy.fetchStealableTechnology(computerPlayerDelegate, userPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        result = callbackSyncroniser.waitTillComplete();

        techList = ((TechnologyListCR) result).getResultAsList();
        assertTechnologyIn(armour25, techList);

        // This is a different pair again, with the second computer player as target, so no date
        // change is needed before fetching.
        Utils.clearAndSetNextRandomInt(1);
        serverProxy.fetchStealableTechnology(computerPlayerDelegate, secondComputerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        result = callbackSyncroniser.waitTillComplete();

        techList = ((TechnologyListCR) result).getResultAsList();
        assertTechnologyIn(armour200, techList);

        // next, verify that overlapping list comes out in the correct order
        userPlayer.addTechnology(fusion25xEngine);
        userPlayer.addTechnology(computerisedILaboratory);
        assertTechnologyQuintIn(computerisedILaboratory, flyer100, massDriver2, energy10Shield, fusion25xEngine, userPlayer.getStealableTechnologies(computerPlayer));
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        result = callbackSyncroniser.waitTillComplete();
        techList = ((TechnologyListCR) result).getResultAsList();
        assertEquals(1, techList.getQuantity());
        // massDriver2 is left out of the allowed answers because it was already suggested to this
        // pair. The history then holds two entries.
        assertTechnologyOneOf(techList.getAllAsArray()[0], computerisedILaboratory, flyer100, energy10Shield, fusion25xEngine);

        assertEquals(2, MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() + computerPlayerDelegate.getName()).a.getQuantity());

        assertFalse(userPlayerDelegate.canViewDetails(computerPlayerDelegate));
        // Ten defending spies are added so that addSpyPlayer has spies to draw from. Afterwards 7
        // remain defending, so 3 are taken from defence.
        MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);

        serverProxy.addSpyPlayer(computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertTrue(userPlayerDelegate.canViewDetails(computerPlayerDelegate));
        assertEquals(7, userPlayerDelegate.getQtySpiesDefending());
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        result = callbackSyncroniser.waitTillComplete();
        // Once details can be viewed, the fetch returns the whole stealable list rather than a
        // single suggestion, and the per-period limit no longer blocks it.
        assertTechnologyQuintIn(computerisedILaboratory, flyer100, massDriver2, energy10Shield, fusion25xEngine, ((TechnologyListCR) result).getResultAsList());
    }


    public void testSpyCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testSpyCommands() *************************");
        createMap();

        // Both the spy centre's built count and the defending pool are set to 10. The assertions
        // below rely on the defending count starting at exactly 10.
        userPlayer.getSpyCenter().setQtyBuiltSpies(10);
        MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);

        // check default values
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        // Success chances are only filled in by fetchPlayerDetails, so they are fetched again
        // after every spy change before being read.
        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate.getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));

        // now sent an espionage spy and check the results!
        serverProxy.addSpyEspionage(computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(9, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(1, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // A single espionage spy gives a chance of 166 against this opponent, while sabotage stays
        // 0 because no sabotage spy is assigned.
        assertEquals(166, userPlayerDelegate.getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));

        // Now remove the main spy
        serverProxy.removeSpyEspionage(computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        // cache results should be removed!
        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate.getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));

        // now sent an sabotage spy and check the results!
        serverProxy.addSpySabotage(computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(9, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(1, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate.getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(166, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));

        // Now remove the main spy
        serverProxy.removeSpySabotage(computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        assertFalse(userPlayerDelegate.canViewDetails(computerPlayerDelegate));
        serverProxy.addSpyPlayer(computerPlayerDelegate, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertTrue(userPlayerDelegate.canViewDetails(computerPlayerDelegate));

        // recruite spies
        userPlayer.addFunds(99000L);
        userPlayer.getSpyCenter().addEffort(299);

        serverProxy.setRecruiteSpyEffortCmd(501, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(501, userPlayer.getSpyRecruitEffortPerTurn());
        assertEquals(501, userPlayerDelegate.getSpyRecruitCosts());
        assertEquals(0.266, userPlayerDelegate.getSpyRecruitChance(), 0.01);

        // Recruiting must not change the espionage or sabotage chances, which are both 0 here
        // because no spies are assigned.
        assertEquals(0, userPlayerDelegate.getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));
    }


    // ====================================================================================================================================
    //                          Test Transports


    public void testTransportColonistsDifferentSolarSystem() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testTransportColonistsDifferentSolarSystem() *************************");
        createMap();
        Planet planetB = newPlanet("SS3-B", solarSystem3, userPlayer);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        PlanetDelegate planetADelegate = DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planetBDelegate = DeligateCacheManager.getPlanet("SS3-B");
        assertEquals("SS1-A", planetADelegate.getName());
        assertEquals("SS3-B", planetBDelegate.getName());

        homePlanet.setPopulation(50);
        planetB.setPopulation(10);
        // The transport count comes from the delegate cache, so it stays 0 until updateDelegates
        // has run after setTransport.
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        Transport ship = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(ship);
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        // Loading 10 colonists with no destination takes them from planet A at once, so 50 becomes
        // 40 while B is unchanged. The result names the new transport.
        serverProxy.loadTransportCmd(planetADelegate, null, 10, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        Object result = callbackSyncroniser.waitTillComplete();
        assertEquals("Transport1", ((NameCR) result).getName());
        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(10.0, planetBDelegate.getPopulation(), 0.0);

        TransportDelegate moo = (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
        serverProxy.mooMoveCmd(moo, planetBDelegate.getSolarSystem(), planetBDelegate, false, null, null);
        serverProxy._processCommandResponse();
        assertEquals("SS1", moo.getOrbit().getStellarObject());
        assertEquals("SS1-A", moo.getOrbit().getPlanet());
        assertEquals("SS3", moo.getNavigator().getDestination().getStellarObject());
        assertEquals("SS3-B", moo.getNavigator().getDestination().getPlanet());
        assertEquals(10, planetBDelegate.getQtyColonistsOnrouteTo());
        // The trip to another solar system takes 2 turns. The colonists are counted as on their
        // way to B before they arrive.
        assertEquals(2, planetBDelegate.getColonistsEtaOnrouteTo());

        double aPopGrowth = homePlanet.getPopulationGrowth();
        double bPopGrowth = planetB.getPopulationGrowth();

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        // After one turn the transport is between systems, so it has no orbit but is still listed.
        assertSameOrbit(null, moo.getOrbit());

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName()); // still on the way...

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        // On arrival at a destination planet the transport unloads by itself and leaves the list.
        assertNull(DeligateCacheManager.getMoos());

        assertEquals(0, planetBDelegate.getColonistsEtaOnrouteTo());

        // NOTE - we have uesd the growth rate of both planets as BEFORE the end game turn
        assertEquals((40 + aPopGrowth * 2.0), homePlanet.getPopulation(), 0.25);
        assertEquals((20 + bPopGrowth * 2.0), planetB.getPopulation(), 0.25);
        assertEquals((40 + aPopGrowth * 2.0), planetADelegate.getPopulation(), 0.25);
        assertEquals((20 + bPopGrowth * 2.0), planetBDelegate.getPopulation(), 0.25);

        // ===================================     now take another load from A, this time only to B's solar system

        homePlanet.setPopulation(50);
        planetB.setPopulation(10);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        // and load a single moo
        serverProxy.loadTransportCmd(planetADelegate, null, 10, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(10.0, planetBDelegate.getPopulation(), 0.0);
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

        moo = (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("Transport1", moo.getName());

        // With no planet given, the transport travels only to the system's orbit and will not
        // unload by itself.
        serverProxy.mooMoveCmd(moo, planetBDelegate.getSolarSystem(), null, false, null, null); // go to orbit
        serverProxy._processCommandResponse();
        assertEquals("SS1", moo.getOrbit().getStellarObject());
        assertEquals("SS1-A", moo.getOrbit().getPlanet());
        assertEquals("SS3", moo.getNavigator().getDestination().getStellarObject());
        assertNull(moo.getNavigator().getDestination().getPlanet());

        aPopGrowth = homePlanet.getPopulationGrowth();
        bPopGrowth = planetB.getPopulationGrowth();

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        assertSameOrbit(null, moo.getOrbit());

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName()); // still on the way...

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        // Arriving in orbit does not drop the colonists. They land only when mooDeploy is issued,
        // which is why the transport is still listed.
        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName()); // still in orbit as we did no deploy

        serverProxy.mooDeploy(moo, planetBDelegate.getSolarSystem(), planetBDelegate, null, null);
        serverProxy._processCommandResponse();
        assertNull(DeligateCacheManager.getMoos());

        // NOTE - we have uesd the growth rate of both planets as BEFORE the end game turn
        assertEquals((40 + aPopGrowth * (2)), homePlanet.getPopulation(), 2.0);
        assertEquals((20 + bPopGrowth * (2)), planetB.getPopulation(), 2.0);
        assertEquals((40 + aPopGrowth * (2)), planetADelegate.getPopulation(), 2.0);
        assertEquals((20 + bPopGrowth * (2)), planetBDelegate.getPopulation(), 2.0);
    }


    public void testTransportColonistsSameSolarSystem() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testTransportColonistsSameSolarSystem() *************************");
        createMap();
        Planet planetB = newPlanet("SS1-B", solarSystem, userPlayer);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        PlanetDelegate planetADelegate = DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planetBDelegate = DeligateCacheManager.getPlanet("SS1-B");
        assertEquals("SS1-A", planetADelegate.getName());
        assertEquals("SS1-B", planetBDelegate.getName());

        homePlanet.setPopulation(50);
        planetB.setPopulation(10);
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        Transport ship = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(ship);
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        serverProxy.loadTransportCmd(planetADelegate, null, 10, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        Object result = callbackSyncroniser.waitTillComplete();
        assertEquals("Transport1", ((NameCR) result).getName());
        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(10.0, planetBDelegate.getPopulation(), 0.0);
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

        // NOTE - in thsi test we move the MOO from A to B in the SAME solar system
        TransportDelegate moo = (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("Transport1", moo.getName());

        // Inside the same solar system the move completes at once, and populations do not change
        // until deploy.
        serverProxy.mooMoveCmd(moo, planetBDelegate.getSolarSystem(), null, false, null, null);
        serverProxy._processCommandResponse();
        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(10.0, planetBDelegate.getPopulation(), 0.0);

        // Deploying within the same turn unloads straight onto B, 10 becomes 20, and the transport
        // goes back to the free fleet.
        serverProxy.mooDeploy(moo, planetBDelegate.getSolarSystem(), planetBDelegate, null, null);
        serverProxy._processCommandResponse();

        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(20.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(20.0, planetBDelegate.getPopulation(), 0.0);

        assertNull(DeligateCacheManager.getMoos()); // MOO was deployed within the same turn
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport()); // so should be back in our fleet

        // ===================================     now load straight from A to B

        homePlanet.setPopulation(50);
        planetB.setPopulation(10);

        // Giving a destination planet in the same system loads and deploys in one command, so no
        // transport is left anywhere, not even at A's orbit.
        serverProxy.loadTransportCmd(planetADelegate, planetBDelegate, 10, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(20.0, planetB.getPopulation(), 0.0);
        assertEquals(40.0, planetADelegate.getPopulation(), 0.0);
        assertEquals(20.0, planetBDelegate.getPopulation(), 0.0);
        assertNull(DeligateCacheManager.getMOOsAt(new Rectangle(75, 75, 50, 50), false, planetADelegate.getOrbit()));
        assertNull(DeligateCacheManager.getMoos()); // MOO was deployed within the same turn

        OutpostDesign design = new OutpostDesign(outpost);
        // Setting an outpost design as the project must result in the planet's project holding
        // that same outpost.
        serverProxy.setProjectCmd(planetADelegate, design, 0, false, false, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(outpost, ((ProjectOutpost) homePlanet.getProject()).getOutpost());
    }

}
