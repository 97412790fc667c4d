package mot.test;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.Rectangle;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.event.PlanetBombardedEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Modules;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;

/**
 * Client-side delegate tests. Each test builds a map and changes engine objects directly, then
 * syncs the client delegate cache through the server proxy. Delegate assertions only see state
 * that was pulled in by the last update.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {
	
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
	 * Shared by all commands that expect success. Commands that are expected to fail pass
	 * errorHandler instead, so the validation error comes out of that handler's response
	 * processing.
	 */
	private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();

	
	public void testBombardOffUserPlayerWithMiningColony() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testBombardOffUserPlayerWithMiningColony() *************************");
		createMap();
		SolarSystem ssm = newSolarSystem("SSM", 50, 50);
		Planet ssm_a = newPlanet("SSM-A", ssm, null, 40, 0.2);
		ssm_a.setProductionBonus(1.0);
		ssm_a.setMoneyBonus(20);
		ssm_a.setResearchBonus(1.0);
		ssm_a.deploy(homePlanet, new Orbital(spaceStation, null, new Modules(habitatI, oreExtractor, researchModule)));
		MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
		Craft bomber = newCraft(new CraftDesign("Bomber", flyer60, fusion25Engine, electronic25Computer, energy10Shield, ancientWeapon), computerPlayer, solarSystem);

		// Delegates are rebuilt from the engine only here. Engine changes made after this call
		// stay invisible to delegate assertions until the next update and response processing.
		serverProxy.updateDelegates(null);
		// The command is only queued by the proxy. Processing the response is what fills
		// DeligateCacheManager, so lookups made before this step return stale or missing
		// delegates.
		serverProxy._processCommandResponse();
		
		StellarObjectDelegate ss1Delegate = DeligateCacheManager.getStellarObject("SS1");
		StellarObjectDelegate ssmDelegate = DeligateCacheManager.getStellarObject("SSM");
		PlanetDelegate ss1A = DeligateCacheManager.getPlanet("SS1-A");
		DeligateCacheManager.getPlanet("SS2-A");
		PlanetDelegate ssmA = DeligateCacheManager.getPlanet("SSM-A");
		
		assertEquals(userPlayer, ssm.getOwners()[0]);
		assertEquals(userPlayerDelegate, ssmDelegate.getOwnerDelegates()[0]);
		assertEquals(spaceStation, ssmA.getOrbital().getHullTech());
		assertEquals(userPlayerDelegate, ssmA.getOrigin());
		assertEquals(userPlayerDelegate, ssmA.getOwner());
		
		// The planet deployed at SSM-A is counted as SS1-A's mining colony. The expected yields
		// follow the bonuses set on SSM-A above; for example, the money bonus of 20 shows up as
		// mining money 20.
		assertEquals(ssmA, ss1A.getMiningColonyDelegate());
		assertEquals(10, ss1A.getMiningPopulation());
		assertEquals(40, ss1A.getMiningProduction());
		assertEquals(60, ss1A.getMiningResearch());
		assertEquals(20, ss1A.getMiningMoney());
		
		// bombard as user
		bomber.bombard(homePlanet);
		// Bombarding raises engine events, and they only reach this consumer when the queue is
		// processed. findLastEvent would not see them without this step.
		serverProxy._processQueuedEvents();
		// there should be a PlanetBombarded event listing damages
		PlanetBombardedEvent bevent = (PlanetBombardedEvent)findLastEvent(PlanetBombardedEvent.class);
		assertNotNull(bevent);
		assertEquals("SS1-A", bevent.getTarget());
		assertTrue(bevent.getFactoriesDestroyed() > 0);
		assertTrue(bevent.getPopulationDestroyed() > 0);
		// mining colony should still belong to player
		assertEquals(userPlayerDelegate, ss1Delegate.getOwnerDelegates()[0]);
		assertEquals(userPlayerDelegate, ss1A.getOwner()); 

		// endturn and bombard again
		serverProxy.endTurnCmd(null, null);
		serverProxy._processCommandResponse();
		bomber.bombard(homePlanet);
		serverProxy._processQueuedEvents();
		// the home planet and the mining colony should have no owner left
		assertNull(ss1Delegate.getOwners());
		assertNull(ss1A.getOwner());
		// Owner arrays are expected to be null, not empty, once nobody owns the system.
		assertSameArray(null, ssm.getOwners());
		assertSameArray(null, ssmDelegate.getOwnerDelegates());
		
		assertEquals(null, ssmA.getOrbital());
		assertEquals(null, ssmA.getOrigin());
		assertEquals(null, ssmA.getOwner());
		assertEquals(null, ss1A.getMiningColonyDelegate());
		assertEquals(0, ss1A.getMiningPopulation());
		assertEquals(0, ss1A.getMiningProduction());
		assertEquals(0, ss1A.getMiningResearch());
		assertEquals(0, ss1A.getMiningMoney());
	}
	
	
	public void testDeploySpaceStationAndAbandonMiningColony() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonMiningColony() *************************");
		createMap();
		// locate planets & stellar objects
		PlanetDelegate ss1A = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss3A = DeligateCacheManager.getPlanet("SS3-A");
		DeligateCacheManager.getStellarObject("SS3");

		// create a spacestation
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		ProjectSpaceStation station = new ProjectSpaceStation(new SpaceStationDesign(spaceStation), null);
		station.build(homePlanet, true);
		Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];

		// update delegates, find transport delegate
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		// The search covers the whole 1000x1000 map, restricted to SS1-A's orbit. The freshly
		// built transport is expected to be the first and only match.
		MoveableOwnedObjectDelegate[] mos = DeligateCacheManager.getMOOsAt(new Rectangle(0,0,1000,1000), false, ss1A.getOrbit());
		TransportDelegate tp = (TransportDelegate)mos[0];
		assertEquals(null, ss3A.getOrbital());
		// A newly built station has no destination yet. The deploy command below is what sets it.
		assertSameOrbit((Orbit)null, ((TransportTaskDeployStation)transport.getTask()).getDestination());
		assertEquals("SS1-A", mos[0].getOrbit().getPlanet());
		// request deployment at planet 3
		serverProxy.mooDeploy(tp, null, ss3A, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(ancientPlanet, ((TransportTaskDeployStation)transport.getTask()).getDestination().getPlanet());
		assertEquals(solarSystem3, transport.getNavigator().getDestination().getStellarObject());
		// endturn twice, transport should be in position
		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		serverProxy.updateDelegates(callbackSyncroniser);
		serverProxy._processCommandResponse();
		// validate result
		assertEquals(null, transport.getTask());
		assertEquals(spaceStation, ss3A.getOrbital().getHullTech());
		// The core habitat is always expected among the modules of a newly deployed station.
		assertTechnologyIn(coreHabitat, ss3A.getOrbital().getModuleTechs());
		assertEquals(null, ss3A.getOrbital().getScannerTech());
		assertEquals("SS3-A", ss1A.getMiningColonyDelegate().getName());	
		assertTechnologyIn(coreHabitat, ss3A.getOrbital().getModuleTechs());
		// add research module to orbital
		userPlayer.finishResearchProject(new ResearchProject(researchModule, userPlayer, false),true,false);
		assertEquals(2, ss3A.getOrbital().getModuleTechs().getModules().length);
		assertEquals(coreHabitat, ss3A.getOrbital().getModuleTechs().getModules()[0]);
		assertEquals(researchModule, ss3A.getOrbital().getModuleTechs().getModules()[1]);
		// add productionmodule to planet
		ancientPlanet.setProductionBonus(1.0);
		ancientPlanet.setResearchBonus(1.0);
		ancientPlanet.setMoneyBonus(8);
		// These modules are added on the engine side. The delegate's mining figures only change
		// after the update that follows.
		ancientPlanet.getOrbital().addModule(oreExtractor); 
		ancientPlanet.getOrbital().addModule(habitatI); 
		// planet stats should have changed
		serverProxy.updateDelegates(callbackSyncroniser);
		serverProxy._processCommandResponse();
		assertEquals(8, ss1A.getMiningMoney());
		assertEquals(40, ss1A.getMiningProduction());
		assertEquals(60, ss1A.getMiningResearch());
		assertEquals(20, ss1A.getMiningPopulation());
		// disemantle spacestation
		serverProxy.abandonCmd(ss3A, callbackSyncroniser, null); 
		serverProxy._processCommandResponse();
		// planet should have nothing
		assertEquals(null, ancientPlanet.getOrbital());
		assertEquals(null, homePlanet.getMiningStation());
		assertEquals(null, ancientPlanet.getOwner());
		// home planet should still belong to the user
		assertEquals(userPlayer, homePlanet.getOwner());
		assertEquals(0, ss1A.getMiningMoney());
		assertEquals(0, ss1A.getMiningProduction());
		assertEquals(0, ss1A.getMiningResearch());
		assertEquals(0, ss1A.getMiningPopulation());
	}

	public void testAbandonPlanetWithMiningColony() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonSpaceStation() *************************");
		createMap();
		// These modules are registered with the player before deploying, so the new station gets
		// them in the order they are added here, after the core habitat. The assertions on indices
		// 1 to 4 below depend on this order.
		userPlayer.addModule(habitatI);
		userPlayer.addModule(habitatII);
		userPlayer.addModule(oreExtractor);
		userPlayer.addModule(researchModule);
		// locate planets & stellar objects
		PlanetDelegate ss1A = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss3A = DeligateCacheManager.getPlanet("SS3-A");
		StellarObjectDelegate ss3 = DeligateCacheManager.getStellarObject("SS3");

		// create a spacestation and transport in position and deploy
		Transport transport = new Transport(userPlayer);
		userPlayer.getTransportManagerNotNull().setTransport(transport);
		transport.setTask(new TransportTaskDeployStation(transport, homePlanet, null, new Orbital(spaceStation, null, null)));
		// The transport is placed directly in orbit at SS3-A, so mooDeploy completes right away
		// without waiting for any turns.
		transport.setOrbit(solarSystem3, ancientPlanet); 
		// update delegates, find transport delegate
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		MoveableOwnedObjectDelegate[] mos = DeligateCacheManager.getMoos(userPlayerDelegate);
		TransportDelegate tp = (TransportDelegate)mos[0];
		serverProxy.mooDeploy(tp, null, ss3A, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// transport should be completed
		assertEquals(userPlayerDelegate, ss1A.getOwner());
		assertEquals("SS3-A", ss1A.getMiningColonyDelegate().getName());
		assertEquals(userPlayerDelegate, ss3A.getOwner());
		assertEquals(userPlayerDelegate.getName(), ss3.getOwners()[0]);	
		assertEquals(spaceStation, ss3A.getOrbital().getHullTech());
		assertEquals(coreHabitat, ss3A.getOrbital().getModuleTechs().getAllAsArray()[0]);
		assertEquals(habitatI, ss3A.getOrbital().getModuleTechs().getAllAsArray()[1]);
		assertEquals(habitatII, ss3A.getOrbital().getModuleTechs().getAllAsArray()[2]);
		assertEquals(oreExtractor, ss3A.getOrbital().getModuleTechs().getAllAsArray()[3]);
		assertEquals(researchModule, ss3A.getOrbital().getModuleTechs().getAllAsArray()[4]);
		
		assertEquals(null, ss3A.getOrbital().getScannerTech());
		// This setup sets no bonuses on the ancient planet, so mining money is 0 here. Compare
		// with the 8 in the test above, where money bonus 8 was set.
		assertEquals(0, ss1A.getMiningMoney());
		assertEquals(20, ss1A.getMiningProduction());
		assertEquals(30, ss1A.getMiningResearch());
		assertEquals(20, ss1A.getMiningPopulation());
		
		// abandon the home planet
		serverProxy.abandonCmd(ss1A, callbackSyncroniser, null); 
		serverProxy._processCommandResponse();
		
		// planet should have nothing
		assertEquals(null, ancientPlanet.getOrbital());
		assertEquals(null, ancientPlanet.getOwner());
		assertSameArray(null, solarSystem3.getOwners());
		// home planet should have nothing
		assertEquals(null, homePlanet.getOwner());
		assertSameArray(null, solarSystem.getOwners());
		// mining colony should be gone
		assertEquals(null, homePlanet.getMiningStation());
		assertEquals(null, ss1A.getMiningColonyDelegate());	
		assertEquals(null, ss1A.getOwner());
		assertSameArray(null, solarSystem.getOwners());
		assertEquals(null, ss3A.getOwner());
		assertSameArray(null, solarSystem3.getOwners());
	}
	
	public void testDeploySpaceStationAtBlackHole() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonMiningColony() *************************");
		createMap();
		// The black hole is placed at 50,50.
		newBlackHole("BlackHole", 50, 50, 0.1f, false);
		// create a spacestation
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		ProjectSpaceStation station = new ProjectSpaceStation(new SpaceStationDesign(spaceStation), null);
		station.build(homePlanet, true);

		// update delegates, find transport delegate
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate ss1A = DeligateCacheManager.getPlanet("SS1-A");
		StellarObjectDelegate blackHole = DeligateCacheManager.getStellarObject("BlackHole");
		
		TransportDelegate tp = (TransportDelegate)DeligateCacheManager.getMoo("Transport1");
		// A move order keeps the existing deploy task. Only the destination changes, as the task
		// description shows.
		serverProxy.mooMoveCmd(tp, blackHole, null, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals("Deploy station SpaceStation for SS1-A", tp.getTaskDescription());
		assertEquals("BlackHole", tp.getNavigator().getDestination().getStellarObject());
		// endturn once, transport should be under way
		userPlayer.getTransportManager().endTurn();
		serverProxy.updateDelegates(callbackSyncroniser);
		serverProxy._processCommandResponse();
		// A null orbit means the transport is in transit between systems.
		assertSameOrbit(null, tp.getOrbit());
		assertEquals("BlackHole", tp.getNavigator().getDestination().getStellarObject());
		// After one turn, two turns remain. The two endTurn calls below make up the rest of the
		// trip.
		assertEquals(2, tp.getNavigator().getEta());

		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		serverProxy.updateDelegates(callbackSyncroniser);
		serverProxy._processCommandResponse();

		// This is the baseline before deploying. A station deployed at the black hole is expected
		// to raise SS1-A's research output from 10 to 11.
		assertEquals(10, ss1A.getResearchOutput());
		serverProxy.mooDeploy(tp, blackHole, null, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		// After a successful deploy, the transport is consumed and removed from the cache.
		assertNull(DeligateCacheManager.getMoo("Transport1"));
		assertTrue(blackHole.isOwnedBy(userPlayerDelegate));
		assertEquals(11, ss1A.getResearchOutput());
	}

	public void testDeployOutpost() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");
		createMap();
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		buildOutpost(outpost, null, homePlanet);
		// update delegates, find transport delegate
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		DeligateCacheManager.getPlanet("SS3-A");
		StellarObjectDelegate ss3 = DeligateCacheManager.getStellarObject("SS3");
		Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];
		MoveableOwnedObjectDelegate[] mos = DeligateCacheManager.getMOOsAt(new Rectangle(0,0,1000,1000), false, ss1a.getOrbit());
		TransportDelegate tp = (TransportDelegate)mos[0];
		assertSameOrbit((Orbit)null, ((TransportTaskDeployStation)transport.getTask()).getDestination());
		
		serverProxy.mooMoveCmd(tp, ss3, null, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals("SS3", tp.getNavigator().getDestination().getStellarObject());
		// A move to a stellar object with no planet gives a null destination planet. The outpost
		// is then deployed to the system itself, not to a planet.
		assertNull(tp.getNavigator().getDestination().getPlanet());
		assertEquals(2, tp.getNavigator().getEta());
		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		
		// request deployment at SS3
		serverProxy.mooDeploy(tp, ss3, null, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// transport should be gone, new outpost at SS3
		assertEquals(outpost, solarSystem3.getOrbital().getOrbital().getHullTech());
		assertEquals(outpost, ss3.getStellarObjectOrbital().getOrbital().getHullTech());
		assertEquals(userPlayer.getName(), ss3.getStellarObjectOrbital().getOwner().getName());
	}

	public void testMoveDeleteTransport() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");
		createMap();
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		ProjectOutpost po = new ProjectOutpost(new OutpostDesign(outpost), null);
		po.build(homePlanet, false);
		// update delegates, find transport delegate
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		DeligateCacheManager.getPlanet("SS1-A");
		DeligateCacheManager.getPlanet("SS3-A");
		StellarObjectDelegate ss2 = DeligateCacheManager.getStellarObject("SS2");
		DeligateCacheManager.getStellarObject("SS3");
		Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];
		MoveableOwnedObjectDelegate[] mos = DeligateCacheManager.getMoos();
		TransportDelegate tp = (TransportDelegate)mos[0];
		assertEquals(transport.getName(), tp.getName());
		assertSameOrbit((Orbit)null, ((TransportTaskDeployStation)transport.getTask()).getDestination());		
		
		serverProxy.mooMoveCmd(tp, ss2, null, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals("SS2", transport.getNavigator().getDestination().getStellarObject().getName());
		
		mos = DeligateCacheManager.getMoos();
		assertEquals("Transport1", mos[0].getName());
		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		userPlayer.getTransportManager().endTurn();
		
		serverProxy.updateDelegates(callbackSyncroniser);
		serverProxy._processCommandResponse();
		assertEquals("SS2", tp.getOrbit().getStellarObject());
		mos = DeligateCacheManager.getMoos();
		assertEquals("Transport1", mos[0].getName());
		
		
		try 
		{
			// The error only comes up when errorHandler's response is processed. If no
			// ValidationError reaches this point, fail() runs.
			serverProxy.mooDeploy(tp, ss2, null, callbackSyncroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail("You cannot deploy to a stellar object owned by someone else");
		}
		catch (ValidationError e)
		{
		}	
		
		
		// A rejected deploy must leave the transport's deploy task unchanged.
		assertEquals(outpost, ((TransportTaskDeployStation)transport.getTask()).getOrbital().getHullTech());
		
		serverProxy.mooDeleteCmd(tp, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		assertEquals(null, transport.getTask());
		mos = DeligateCacheManager.getMoos();
		// Once the last transport is deleted, getMoos returns null, not an empty array.
		assertNull(mos);
	}
	public void testDeleteTransport() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");
		createMap();
		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		DeligateCacheManager.getStellarObject("SS1");
		// STEP 1 - create three transports
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
		userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));

		// STEP 2 - give the transports tasks, get a batch of delegates and delete them all
		buildOutpost(outpost, null, homePlanet);
		ProjectSpaceStation station = new ProjectSpaceStation(new SpaceStationDesign(spaceStation), null);
		station.build(homePlanet, true);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		// Population and ground defense are raised so that SS1-A has enough troops to load 10 onto
		// a transport.
		homePlanet.setPopulation(100);
		homePlanet.setQtyGroundDefense(100);
		
		serverProxy.loadTransportCmd(ss1a, null, 10, true, null, null);
		serverProxy._processCommandResponse();
		
		// Tasks go to the transports in the order they were created: outpost, space station,
		// troops. The three assertions below depend on that order.
		TransportDelegate[] transports = (TransportDelegate[]) assertDelegateNames(DeligateCacheManager.getMoos(userPlayerDelegate), new TransportDelegate[3], "Transport1","Transport2","Transport3");
		assertEquals("Deploy station Outpost for SS1-A", transports[0].getTaskDescription());
		assertEquals("Deploy station SpaceStation for SS1-A", transports[1].getTaskDescription());
		assertEquals("Move 10 troops ", transports[2].getTaskDescription());
		
		serverProxy.mooDeleteCmd(transports[0], null, null);
		serverProxy._processCommandResponse();
		serverProxy.mooDeleteCmd(transports[1], null, null);
		serverProxy._processCommandResponse();
		serverProxy.mooDeleteCmd(transports[2], null, null);
		serverProxy._processCommandResponse();
		assertNull(DeligateCacheManager.getMoos(userPlayerDelegate));
	}
	
	public void testUserPlayerProperties() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testUserPlayerProperties() *************************");
		createMap();
		// create far out system where we dont have a scanner
		newSolarSystem("OOR", 900, 900);
		
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		StellarObjectDelegate ss3 = DeligateCacheManager.getStellarObject("SS3");
		PlanetDelegate ss3a = DeligateCacheManager.getPlanet("SS3-A");

		// test FleetWayPoint
		serverProxy.setFleetWayPoint(ss3a.getOrbit(), callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(ancientPlanet, userPlayer.getFleetWayPoint().getPlanet());
		assertEquals(solarSystem3, userPlayer.getFleetWayPoint().getStellarObject());
		assertEquals("SS3-A", userPlayerDelegate.getFleetWayPoint().getPlanet());
		assertEquals("SS3", userPlayerDelegate.getFleetWayPoint().getStellarObject());

		// A waypoint set on a system orbit clears the planet part. Both the engine side and the
		// delegate side report a null planet.
		serverProxy.setFleetWayPoint(ss3.getOrbit(), callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(null, userPlayer.getFleetWayPoint().getPlanet());
		assertEquals(solarSystem3, userPlayer.getFleetWayPoint().getStellarObject());
		assertNull(userPlayerDelegate.getFleetWayPoint().getPlanet());
		assertEquals("SS3", userPlayerDelegate.getFleetWayPoint().getStellarObject());

		// check that we cant select a system out of reach
		try {
		serverProxy.setFleetWayPoint(DeligateCacheManager.getStellarObject("OOR").getOrbit(), callbackSyncroniser, errorHandler);
		serverProxy._processCommandResponse();
		errorHandler._processCommandResponse();
		fail();
		} catch (ValidationError e)
		{
		}

		// Net income without a project is 12. Setting a Transport project brings it to 0, and
		// choosing no project brings it back to 12.
		assertEquals(12, userPlayerDelegate.getNetIncome());
		
		serverProxy.setProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), new TransportDesign(), 0, false, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(false, homePlanet.ownerWantsNoProject);
		assertEquals("Transport", DeligateCacheManager.getPlanet("SS1-A").getProjectDesign().getName());
		assertEquals(0, userPlayerDelegate.getNetIncome());
		
		serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), true, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, homePlanet.ownerWantsNoProject);
		assertNull(DeligateCacheManager.getPlanet("SS1-A").getProjectDesign());
		assertEquals(12, userPlayerDelegate.getNetIncome());
		
		serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(false, homePlanet.ownerWantsNoProject);
		
		// error: cannot set noProject off a foreign planet
		try {
			// SS2-A is not the user's planet, so the command must fail. The ValidationError shows
			// up when errorHandler's response is processed.
			serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS2-A"), true, callbackSyncroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail("Does not belong to me");
		} catch (ValidationError e) {
		}		
	}

}
