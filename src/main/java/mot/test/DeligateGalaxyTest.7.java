package mot.test;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.SalvageList;
import mot.common.command_results.CraftDesignCR;
import mot.common.command_results.NameCR;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.event.MotEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.event.PlanetConqueredEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.engine.MotEngine;
import mot.engine.command.CraftJoinFleetCmd;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.AncientPlayer;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskInvade;

/**
 * Tests that client delegates mirror engine state after each server command. The class is its own
 * event consumer and client proxy, so events land in lastEvent.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {

    private static final String serverUrl = "http://localhost:7999/main";

    private UserPlayer userPlayer;
    private ComputerPlayer computerPlayer;
    private SolarSystem solarSystem;
    private SolarSystem secondSystem;
    private Planet homePlanet;
    private Planet computerPlanet;

    private Planet ancientPlanet;

    private MotServerProxy serverProxy;

    private UserPlayerDelegate userPlayerDelegate;

    private ComputerPlayerDelegate computerPlayerDelegate;

    private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();

    /**
     * Set by the event callback; tests read it right after _processQueuedEvents, so it only holds
     * the most recent event.
     */
    private MotEvent lastEvent;

    /**
     * Craft designs, build quality, character percents, technologies and salvage must match
     * between the engine player and its delegate.
     */
    public void testUserPlayer() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testUserPlayer() *************************");
        createMap();
        // No design exists yet, so the delegate reports null rather than an empty list.
        assertNull(userPlayerDelegate.getCraftDesigns());
        serverProxy.addCraftDesign(testFighterDesign, callbackSyncroniser, null);
        // Every proxy call is followed by _processCommandResponse, which drives the reply
        // synchronously. Without it the delegate still shows the old state.
        serverProxy._processCommandResponse();
        CraftDesigns craftDesigns = userPlayerDelegate.getCraftDesigns();
        assertEquals(1, craftDesigns.getList().size());
        assertSameCraftDesign(testFighterDesign, craftDesigns.getCraftDesigns()[0]);
        assertSameCraftDesign(testFighterDesign, userPlayerDelegate.getLastCraftDesigned());
        assertEquals(
                Double.valueOf(userPlayer.getCraftBuildExperience().getBuildQuality(userPlayer, testFighterDesign.getName())),
                Double.valueOf(userPlayerDelegate.getBuildQuality( testFighterDesign.getName())));

        serverProxy.addCraftDesign(testDefenderDesign, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        CraftDesigns craftDesigns1 = userPlayerDelegate.getCraftDesigns();

        assertEquals(2, craftDesigns1.getList().size());
        assertSameCraftDesign(testFighterDesign, craftDesigns1.getCraftDesigns()[0]);
        assertSameCraftDesign(testDefenderDesign, craftDesigns1.getCraftDesigns()[1]);
        assertSameCraftDesign(testDefenderDesign, userPlayerDelegate.getLastCraftDesigned());
        assertEquals(
                Double.valueOf(userPlayer.getCraftBuildExperience().getBuildQuality(userPlayer, testDefenderDesign.getName())),
                Double.valueOf(userPlayerDelegate.getBuildQuality( testDefenderDesign.getName())));

        // Removing the first design leaves the second at index 0, and the last-designed entry
        // still points at it.
        serverProxy.removeCraftDesign(testFighterDesign.getName(), callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        CraftDesigns craftDesigns2 = userPlayerDelegate.getCraftDesigns();

        assertEquals(1, craftDesigns2.getList().size());
        assertSameCraftDesign(testDefenderDesign , craftDesigns2.getCraftDesigns()[0]);
        assertSameCraftDesign(testDefenderDesign, userPlayerDelegate.getLastCraftDesigned());

        serverProxy.designColonyCraft(callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        // waitTillComplete hands back the command result; the cast assumes a design command was
        // the last one issued.
        CraftDesign result = ((CraftDesignCR) callbackSyncroniser.waitTillComplete()).getResult();
        assertTrue(result.canColonise());
        assertNull(result.getSpecialTechs().getBestQtyBerths());
        assertNull(result.getWeaponBays());

        // With no target the military design gets 4 weapons. Against the outpost at the home orbit
        // below it gets 2.
        serverProxy.designMilitaryCraft(null, null, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        CraftDesign result1 = ((CraftDesignCR) callbackSyncroniser.waitTillComplete()).getResult();
        assertFalse(result1.canColonise());
        assertNull(result1.getSpecials());
        assertEquals(4, result1.getWeaponBays().getAllWeapons().length);

        serverProxy.designMilitaryCraft(outpost.getName(), new OrbitVO(solarSystem.getName(), homePlanet.getName()), callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        CraftDesign result2 = ((CraftDesignCR) callbackSyncroniser.waitTillComplete()).getResult();
        assertFalse(result2.canColonise());
        assertNull(result2.getSpecials());
        assertEquals(2, result2.getWeaponBays().getAllWeapons().length);

        // Only the last five values are checked below, on both the engine character and the
        // delegate.
        serverProxy.setPlayerCharacterPercents(new Double(0.11),
                new Double(0.12),
                new Double(0.13),
                new Double(0.14),
                new Double(0.15),
                new Double(0.80),
                new Double(0.9), callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(0.13, userPlayer.getPlayerCharacter().getPlayerResearchPercent(), 0.0);
        assertEquals(0.14, userPlayer.getPlayerCharacter().getPlayerProductionPercent(), 0.0);
        assertEquals(0.15, userPlayer.getPlayerCharacter().getPlayerMoneyPercent(), 0.0);
        assertEquals(0.80, userPlayer.getPlayerCharacter().getPlayerEcologyPercent(), 0.0);
        assertEquals(0.9, userPlayer.getPlayerCharacter().getPlayerDevelopmentPercent(), 0.0);

        assertEquals(0.80, userPlayerDelegate.getPlayerCharacter().getPlayerEcologyPercent(), 0.0);
        assertEquals(0.9, userPlayerDelegate.getPlayerCharacter().getPlayerDevelopmentPercent(), 0.0);
        assertEquals(0.13, userPlayerDelegate.getPlayerCharacter().getPlayerResearchPercent(), 0.0);
        assertEquals(0.14, userPlayerDelegate.getPlayerCharacter().getPlayerProductionPercent(), 0.0);
        assertEquals(0.15, userPlayerDelegate.getPlayerCharacter().getPlayerMoneyPercent(), 0.0);

        assertSameTechnologies(userPlayer.getBiotechnologies(), userPlayerDelegate.getBiotechnologies());
        assertSameTechnologies(userPlayer.getComputers(), userPlayerDelegate.getComputers());
        assertSameTechnologies(userPlayer.getEngines(), userPlayerDelegate.getEngines());
        assertSameTechnologies(userPlayer.getFactories(), userPlayerDelegate.getFactories());
        assertSameTechnologies(userPlayer.getHulls(), userPlayerDelegate.getHulls());
        assertSameTechnologies(userPlayer.getLaboratories(), userPlayerDelegate.getLaboratories());
        assertSameTechnologies(userPlayer.getScanners(), userPlayerDelegate.getScanners());
        assertSameTechnologies(userPlayer.getShields(), userPlayerDelegate.getShields());
        assertSameTechnologies(userPlayer.getSpecials(), userPlayerDelegate.getSpecials());
        assertSameTechnologies(userPlayer.getTheories(), userPlayerDelegate.getTheories());
        assertSameTechnologies(userPlayer.getWeapons(), userPlayerDelegate.getWeapons());
        assertTrue(userPlayerDelegate.getTechnologies().contains(userPlayer.getTechnologies()));

        // These technologies are added straight to the engine, so the delegate lags until
        // updateDelegates is processed.
        userPlayer.addTechnology(terraforming10);
        userPlayer.addTechnology(electronic40Computer);
        userPlayer.addTechnology(fusion25xEngine);
        userPlayer.addTechnology(battleStationI);
        userPlayer.addTechnology(computerisedILaboratory);
        userPlayer.addTechnology(augmentedEnginesSpecial);
        userPlayer.addTechnology(photon200Scanner);
        userPlayer.addTechnology(energy20Shield);

        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();

        assertSameTechnologies(userPlayer.getBiotechnologies(), userPlayerDelegate.getBiotechnologies());
        assertSameTechnologies(userPlayer.getComputers(), userPlayerDelegate.getComputers());
        assertSameTechnologies(userPlayer.getEngines(), userPlayerDelegate.getEngines());
        assertSameTechnologies(userPlayer.getFactories(), userPlayerDelegate.getFactories());
        assertSameTechnologies(userPlayer.getHulls(), userPlayerDelegate.getHulls());
        assertSameTechnologies(userPlayer.getLaboratories(), userPlayerDelegate.getLaboratories());
        assertSameTechnologies(userPlayer.getScanners(), userPlayerDelegate.getScanners());
        assertSameTechnologies(userPlayer.getShields(), userPlayerDelegate.getShields());
        assertSameTechnologies(userPlayer.getSpecials(), userPlayerDelegate.getSpecials());
        assertSameTechnologies(userPlayer.getTheories(), userPlayerDelegate.getTheories());
        assertSameTechnologies(userPlayer.getWeapons(), userPlayerDelegate.getWeapons());

        // fusionBeam4 appears twice on purpose, so one copy is left after the sale below.
        Technology[] technologys = new Technology[]{armour25,battleStationI, fusionBeam4, fusionBeam4};

        userPlayer.setSalvage(new SalvageList(technologys));
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        assertTechnologiesIn(technologys, userPlayerDelegate.getSalvage());

        // _technologys holds fusion40Engine, which is not in the salvage, so selling that list
        // must fail.
        Technology[] _technologys = new Technology[]{armour25,battleStationI, fusion40Engine};
        Technology[] technologys2 = new Technology[]{armour25,battleStationI, fusionBeam4};

        userPlayer.setFunds(500);
        // selling salvage the player does not own must be rejected
        try {
            // The error handler throws ValidationError when its response is processed. Reaching
            // fail means the sale was accepted.
            serverProxy.sellSavlage(new GeneralTechnologyList(_technologys), callbackSyncroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Oops - I do not own all this salavage");
        }catch(ValidationError e){}

        // A rejected sale must leave funds at 500 and the salvage untouched.
        assertEquals(500, userPlayer.getFunds());
        assertTechnologiesIn(technologys, userPlayer.getSalvage());

        // This list holds one of each salvaged item except the second fusionBeam4, so it is
        // accepted.
        serverProxy.sellSavlage(new GeneralTechnologyList(technologys2), callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        // Funds go from 500 to 1933, so these three items sell for 1433 in total.
        assertEquals(1933, userPlayer.getFunds());
        assertTechnologiesIn(new Technology[]{fusionBeam4},    userPlayer.getSalvage());
    }

    /**
     * Offering, accepting and levelling general and governor leaders, as seen through the
     * delegate.
     */
    public void testLeaders() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testLeaders() *************************");
        createMap();
        newCraft(testFighterDesign, userPlayer, secondSystem);

        LeaderFactory.offerGeneralLeaderTo(userPlayer);
        // Delivers the offer event into lastEvent; the delegate has no leader until the offer is
        // accepted.
        serverProxy._processQueuedEvents();
        OfferLeaderEvent offerEvent = (OfferLeaderEvent) lastEvent;
        assertEquals(null, userPlayerDelegate.getGeneralLeader());
        assertEquals("TestGeneral", offerEvent.getLeader());
        serverProxy.acceptLeader(offerEvent.getLeader(), callbackSyncroniser,  null);
        serverProxy._processCommandResponse();
        assertEquals("TestGeneral", userPlayer.getGeneralLeader().getName());
        assertEquals("TestGeneral", userPlayerDelegate.getGeneralLeader().getName());
        assertEquals(1, userPlayerDelegate.getGeneralLeader().getLevel());
        // 100 experience is expected to raise the level from 1 to 2, which reaches the delegate
        // only after updateDelegates.
        userPlayer.getGeneralLeader().setExperience(100);
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();     
        assertEquals("TestGeneral", userPlayerDelegate.getGeneralLeader().getName());
        assertEquals(2, userPlayerDelegate.getGeneralLeader().getLevel());

        LeaderFactory.offerGovenorLeaderTo(userPlayer);
        serverProxy._processQueuedEvents();
        offerEvent = (OfferLeaderEvent) lastEvent;
        assertEquals(null, userPlayerDelegate.getGovenorLeader());
        assertEquals("TestGovenor", offerEvent.getLeader());
        serverProxy.acceptLeader(offerEvent.getLeader(), callbackSyncroniser,  null);
        serverProxy._processCommandResponse();
        assertEquals("TestGovenor", userPlayer.getGovenorLeader().getName());
        assertEquals("TestGovenor", userPlayerDelegate.getGovenorLeader().getName());
        assertEquals(1, userPlayerDelegate.getGovenorLeader().getLevel());
        // Accepting a governor must leave the cached home planet's production and max population
        // equal to the engine values.
        assertEquals(homePlanet.getProduction(), DeligateCacheManager.getPlanet(homePlanet.getName()).getProduction());
        assertEquals(Double.valueOf(homePlanet.getMaxPopulation()), Double.valueOf(DeligateCacheManager.getPlanet(homePlanet.getName()).getMaxPopulation()));
        userPlayer.getGovenorLeader().setExperience(100);
        serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        assertEquals("TestGovenor", userPlayerDelegate.getGovenorLeader().getName());
        assertEquals(2, userPlayerDelegate.getGovenorLeader().getLevel());
    }
            
    /**
     * Ancient gifts are handed out by date at end of turn to players aligned by the ancient's
     * name.
     */
    public void testAncientTechnologyGift() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testAncientTechnologyGift() *************************");
        createMap();
        MotEngine.instance.getMonsterPlayer();
        MotEngine.instance.getMonsterPlayer().addAncient(new AncientPlayer("AirMan", ancientPlanet.getStellarObject()));
        // The alignment string must equal the ancient's name, or no gift is given.
        userPlayer.setAlignment("AirMan");
        // 3074 yields the psi gift (+5 psi). 3249 below yields the Dimension Chamber technology.
        MotEngine.instance.setDate(3074);
        // Events are cleared first so findLastEvent only sees this turn's gift.
        clearEvents2();
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        PrizeGiftEvent event =   (PrizeGiftEvent) findLastEvent(PrizeGiftEvent.class);

        assertEquals("Ancient AirMan has given all players aligned to them Psychometric Genetic Manipulation that has increased your race's natural psi ability by 5", event.getDescription());
        assertEquals(5, userPlayer.getPlayerCharacter().getPsiRating());
        assertEquals(5, userPlayerDelegate.getPlayerCharacter().getPsiRating());

        MotEngine.instance.setDate(3249);
        clearEvents2();
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        event =   (PrizeGiftEvent) findLastEvent(PrizeGiftEvent.class);
        assertEquals("special , Dimension Chamber", event.getTechFullName());
        Technology technology = Technologies.getTechnology(event.getTechFullName());
        assertEquals(dimensionChamber, technology);
        assertEquals(true, userPlayerDelegate.getTechnologies().contains(dimensionChamber));
    }
    /**
     * Renaming a solar system must rename its planets and update every cached delegate and craft
     * reference in place.
     */
    public void testRenameStellarObject() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testRename() *************************");
        createMap();

        // Covers the four reference kinds: destination at system, destination at planet, orbit at
        // system, orbit at planet.
        Craft craft = newCraft(testFighterDesign, userPlayer, secondSystem);
        craft.moveTo(solarSystem.getOrbit());
        Craft craft1 = newCraft(testFighterDesign, userPlayer, secondSystem);
        craft1.moveTo(homePlanet.getOrbit());

        newCraft(testFighterDesign, userPlayer, solarSystem);
        Craft craft3 = newCraft(testFighterDesign, userPlayer, solarSystem);
        craft3.setOrbit(new Orbit(homePlanet));

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        SolarSystemDelegate stellarObject = (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS1");
        SolarSystemDelegate stellarObject1 = (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS2");
        SolarSystemDelegate stellarObject2 = (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS3");

        assertEquals("SS1", stellarObject.getName());
        assertEquals("SS1-A", stellarObject.getPlanets()[0].getName());
        assertEquals("SS2", stellarObject1.getName());
        assertEquals("SS2-A", stellarObject1.getPlanets()[0].getName());

        // Cache order is assumed to follow creation order, so indexes 0 to 3 match craft, craft1,
        // the unnamed craft and craft3.
        CraftDelegate delegate = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];
        CraftDelegate delegate1 = DeligateCacheManager.getCrafts(userPlayerDelegate)[1];
        CraftDelegate delegate2 = DeligateCacheManager.getCrafts(userPlayerDelegate)[2];
        CraftDelegate delegate3 = DeligateCacheManager.getCrafts(userPlayerDelegate)[3];
        assertEquals("SS1", craft.getNavigator().getDestination().getStellarObject().getName());
        assertEquals("SS1-A", craft1.getNavigator().getDestination().getPlanet().getName());

        assertEquals("SS1", delegate.getNavigator().getDestination().getStellarObject());
        assertEquals("SS1-A", delegate1.getNavigator().getDestination().getPlanet());

        // Fetched before the rename so the asserts show these same cached objects are updated, not
        // replaced.
        StellarObjectDelegate stellarObject3 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
        serverProxy.renameStellarObject(stellarObject, "SO1", callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("SO1", solarSystem.getName());
        // A planet name is its system name plus a suffix, so SS1-A becomes SO1-A.
        assertEquals("SO1-A", solarSystem.getPlanets()[0].getName());


        assertEquals("SO1", stellarObject3.getName());
        assertEquals("SO1", planet.getSolarSystemName());
        assertEquals("SO1", planet.getSolarSystem().getName());
        assertEquals("SO1", DeligateCacheManager.getStellarObject("SO1").getName());
        assertEquals("SO1-A",     planet.getName());
        assertEquals("SO1-A",     ((SolarSystemDelegate) stellarObject3).getPlanets()[0].getName());
        assertEquals("SO1-A",     ((SolarSystemDelegate) DeligateCacheManager.getStellarObject("SO1")).getPlanets()[0].getName());

        assertEquals("SO1", delegate.getNavigator().getDestination().getStellarObject());
        // A craft bound for the system itself keeps a null planet after the rename.
        assertNull(delegate.getNavigator().getDestination().getPlanet());
        assertEquals("SO1", delegate1.getNavigator().getDestination().getStellarObject());
        assertEquals("SO1-A", delegate1.getNavigator().getDestination().getPlanet());
        assertEquals("SO1", delegate2.getOrbit().getStellarObject());
        assertNull(delegate2.getOrbit().getPlanet());
        assertEquals("SO1", delegate3.getOrbit().getStellarObject());
        assertEquals("SO1-A", delegate3.getOrbit().getPlanet());
    }
    /**
     * Renaming a fleet must reach the fleet delegate, its crafts' fleet names and their links to
     * the fleet delegate.
     */
    public void testRenameFleet() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testRenameFleet() *************************");
        createMap();

        Craft craft = newCraft(testFighterDesign, userPlayer, secondSystem);
        Craft craft1 = newCraft(testFighterDesign, userPlayer, secondSystem);
        // Each join forms its own fleet here, giving Fleet1 and Fleet2, with the fourth craft left
        // alone as TestFighter4.
        new CraftJoinFleetCmd(craft, userPlayer).run();
        new CraftJoinFleetCmd(craft1, userPlayer).run();
        craft.getFleet().moveTo(homePlanet.getOrbit());

        Craft craft2 = newCraft(testFighterDesign, userPlayer, solarSystem);
        new CraftJoinFleetCmd(craft2, userPlayer).run();
        craft2.getFleet().setOrbit(new Orbit(homePlanet));

        newCraft(testFighterDesign, userPlayer, solarSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        SolarSystemDelegate stellarObject = (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS1");

        // The moos are checked by name in this order; only the two fleets are kept in the returned
        // array.
        MoveableOwnedObjectDelegate[] delegates = (MoveableOwnedObjectDelegate[]) assertDelegateNames(DeligateCacheManager.getMoos(),
                new MoveableOwnedObjectDelegate[2], "Fleet1", "Fleet2","TestFighter4");
        FleetDelegate delegate = (FleetDelegate) delegates[0];
        FleetDelegate delegate1 = (FleetDelegate) delegates[1];
        CraftDelegate delegate2 = DeligateCacheManager.getCrafts(userPlayerDelegate)[2];


        serverProxy.renameMoo(delegate, "AttackFleet", callbackSyncroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("AttackFleet", delegate.getName());
        assertEquals("AttackFleet", delegate.getCrafts()[0].getFleet());
        assertEquals("AttackFleet", delegate.getCrafts()[1].getFleet());
        // Crafts must point at the same fleet delegate instance, not a renamed copy.
        assertEquals(delegate, delegate.getCrafts()[0].getFleetDelegate());
        assertEquals(delegate, delegate.getCrafts()[1].getFleetDelegate());
        // The cache must be keyed by the new name after the rename.
        assertEquals("AttackFleet", DeligateCacheManager.getMoo("AttackFleet").getName());
        
    }

    /**
     * Load troops at the home planet, move the transport to the computer planet and invade it.
     * Ownership and blockade must then pass to the user.
     */
    public void testInvade() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testInvade() *************************");
        createMap();
        // War is needed for the craft at the computer planet to count as a blockade.
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);

        Craft craft = newCraft(testFighterDesign, userPlayer, computerPlanet);
        // Clears the blockade cache so the newly placed craft is counted before delegates refresh.
        computerPlanet.flushBlockadeCache();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
        StellarObjectDelegate stellarObject1 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS2-A");

        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(transport);
        // 100 ground troops at home; loading 10 must leave 90.
        homePlanet.setQtyGroundDefense(100);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        assertObjectMatchesDelegates(craft, DeligateCacheManager.getMoos());

        // LOAD TRANSPORT
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
        // Loading takes the only free transport, so the free count falls from 1 to 0.
        serverProxy.loadTransportCmd(planet, null, 10, true, callbackSyncroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("Transport1", ((NameCR) callbackSyncroniser.waitTillComplete()).getName());
        assertObjectTripleMatches(transport, craft, DeligateCacheManager.getMoos());
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

        assertEquals("Troops are loaded onto Transport", 90, homePlanet.getQtyGroundDefense());
        assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 10, ((TransportTaskInvade)userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        assertEquals("Transport is at SS1", "SS1", ((TransportDelegate)moos[0]).getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS1-A", ((TransportDelegate)moos[0]).getOrbit().getPlanet());
        assertEquals("Transport is at SS1", "Move 10 troops ", ((TransportDelegate)moos[0]).getTaskDescription());

        // Move transport to SS2
        transport.setOrbit(new Orbit(computerPlanet));
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        // moos[0] is the same cached delegate, updated in place by the refresh.
        assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet() );

        // Check owner is still Computer
        assertEquals(computerPlayerDelegate, planet1.getOwner());
        assertEquals(computerPlayerDelegate, stellarObject1.getOwnerDelegates()[0]);
        // Blockaded by the user's craft while still owned by the computer.
        assertTrue(planet1.isBlockaded());

        TransportDelegate delegate = (TransportDelegate) moos[0];
        serverProxy.invadePlanet(delegate , planet1, null);
        serverProxy._processCommandResponse();
        PlanetInvadeEvent event =   (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);

        assertNotNull(event);
        assertEquals(planet1.getName(), event.getTarget());
        // No defenders, so all 10 attackers survive and the planet is conquered.
        assertEquals(10, event.getQtyAttackers());
        assertEquals(0, event.getQtyDefenders());
        assertEquals(10, event.getRemainingAttackers());
        assertEquals(0, event.getRemainingDefenders());
        assertEquals("Event is correct", "SS2-A",   event.getTarget() );
        PlanetConqueredEvent event1 =   (PlanetConqueredEvent) findLastEvent(PlanetConqueredEvent.class);
        assertEquals(planet1.getName(), event1.getTarget());
        // Once the planet is the user's, the user's own craft no longer blockades it.
        assertFalse(planet1.isBlockaded());

        assertObjectMatchesDelegates(craft, DeligateCacheManager.getMoos());

        // Invading uses up the loaded transport's task, so the free transport count returns to 1.
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        assertEquals(userPlayerDelegate, planet1.getOwner());
        assertEquals(userPlayerDelegate, stellarObject1.getOwnerDelegates()[0]);
    }

}
