package mot.test;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.event.PlanetBombardedEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskInvade;

public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {
   private static final String serverUrl = "http://localhost:7999/main";

   private UserPlayer userPlayer;
   private ComputerPlayer computerPlayer;

   private SolarSystem solarSystem;
   private SolarSystem secondSystem;
   private Planet homePlanet;
   private Planet computerPlanet;

   private MotServerProxy serverProxy;
   private UserPlayerDelegate userPlayerDelegate;
   private ComputerPlayerDelegate computerPlayerDelegate;
   private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();

   public void testInvadeWithBlockade() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testInvadeWithBlockade() *************************");
      createMap();
      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      newCraft(fighterDesign, userPlayer, computerPlanet);
      // The blockade state is cached. Flushing it after the fighter is placed lets the computer
      // planet be seen as blockaded once a war is declared and an enemy craft is in orbit.
      computerPlanet.flushBlockadeCache();
      userPlayer.addWeapon(weaponTech);

      newSolarSystem("SS5", 250, 100);

      // Delegates are refreshed here so the client cache knows SS1, SS2 and the new SS5 before
      // they are looked up by name below.
      serverProxy.updateDelegates(null);
      // Commands and updates reach the client delegates only after _processCommandResponse runs.
      // Each server call in these tests is paired with this call for that reason.
      serverProxy._processCommandResponse();

      DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate homePlanetDelegate = DeligateCacheManager.getPlanet("SS1-A");

      StellarObjectDelegate secondSolarSystemDelegate = DeligateCacheManager.getStellarObject("SS2");
      PlanetDelegate computerPlanetDelegate = DeligateCacheManager.getPlanet("SS2-A");

      StellarObjectDelegate thirdSolarSystemDelegate = DeligateCacheManager.getStellarObject("SS5");

      Transport transport = new Transport(userPlayer);
      userPlayer.getTransportManager().setTransport(transport);

      homePlanet.setQtyGroundDefense(100);
      computerPlanet.setQtyGroundDefense(1);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

      // Loading uses up the only free transport, so the client delegate count drops from 1 to 0
      // after the response is processed.
      serverProxy.loadTransportCmd(homePlanetDelegate, null, 25, true, callbackSyncroniser, null);
      serverProxy._processCommandResponse();
      assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
      // Loading 25 troops onto the transport takes them from the home planet's ground defense, so
      // 100 becomes 75. The troops are held by the transport's invade task, not returned to the
      // planet.
      assertEquals("Troops are loaded onto Transport", 75, homePlanet.getQtyGroundDefense());

      assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
      // The attacker count lives on the TransportTaskInvade of the first transport. This cast
      // assumes loading always gives the transport that task type.
      assertEquals("Troops are loaded onto Transport", 25, ((TransportTaskInvade)userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());


      MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
      // The transport comes before the fighter in the cached list, so moos[0] is the transport in
      // the asserts that follow.
      assertDelegateNamePair("Transport1", "TestFighter1", moos);
      assertEquals("Troops are loaded onto Transport", transport.getName(), moos[0].getName());

      assertEquals("Transport is at SS1", "SS1", moos[0].getOrbit().getStellarObject());
      assertEquals("Transport is at SS1", "SS1-A", moos[0].getOrbit().getPlanet());


      // The transport is moved straight to the enemy planet on the engine side. It reaches the
      // client only through the next delegate update.
      transport.setOrbit(new Orbit(computerPlanet));

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      // The same delegate object is updated in place, so the array taken earlier now shows the new
      // orbit.
      assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
      assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet());

      assertEquals(computerPlayerDelegate, computerPlanetDelegate.getOwner());
      assertEquals(computerPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(true, computerPlanetDelegate.isBlockaded());

      // Range to SS5 is 150 while the user owns only SS1. Once SS2 is taken, the range drops to
      // 50, so range is measured from the nearest owned system.
      assertEquals(150, thirdSolarSystemDelegate.getRange(userPlayerDelegate));

      TransportDelegate td = (TransportDelegate)moos[0];
      serverProxy.invadePlanet(td, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();


      PlanetInvadeEvent invadeEvent = (PlanetInvadeEvent)findLastEvent(PlanetInvadeEvent.class);
      assertNotNull(invadeEvent);
      assertEquals(computerPlanetDelegate.getName(), invadeEvent.getTarget());
      assertEquals(25, invadeEvent.getQtyAttackers());
      // The single defender set on the computer planet is the whole defending force. Any positive
      // remainder of the 25 attackers means the invasion won.
      assertEquals(1, invadeEvent.getQtyDefenders());
      assertEquals("Event is correct", "SS2-A", invadeEvent.getTarget());
      assertTrue(invadeEvent.getRemainingAttackers() > 0);

      // The spent transport leaves the cached list and becomes free again, so only the fighter
      // remains.
      assertDelegateNameList("TestFighter1",  DeligateCacheManager.getMoos());
      assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
      assertEquals(userPlayerDelegate, computerPlanetDelegate.getOwner());
      assertEquals(userPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);
      // A captured planet is no longer blockaded, because the only craft in orbit now belongs to
      // its owner.
      assertEquals(false, computerPlanetDelegate.isBlockaded());

      assertEquals(50, thirdSolarSystemDelegate.getRange(userPlayerDelegate));
   }

   public void testInvadeWithMiningColony() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testInvadeWithMiningColony() *************************");
      createMap();
      SolarSystem ss3 = newSolarSystem("SSM", 50, 50);
      Planet miningPlanet = newPlanet("SSM-A", ss3, null, 40, .2);
      // Deploying from the computer planet makes that planet the origin of the mining colony. The
      // colony system SSM is then owned by the computer player.
      miningPlanet.deploy(computerPlanet, new Orbital(orbitalHullTech, null, null));

      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      Transport transport = new Transport(userPlayer);
      userPlayer.getTransportManager().setTransport(transport);

      homePlanet.setQtyGroundDefense(100);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate homePlanetDelegate = DeligateCacheManager.getPlanet("SS1-A");

      StellarObjectDelegate secondSolarSystemDelegate = DeligateCacheManager.getStellarObject("SS2");
      PlanetDelegate computerPlanetDelegate = DeligateCacheManager.getPlanet("SS2-A");

      StellarObjectDelegate thirdSolarSystemDelegate = DeligateCacheManager.getStellarObject("SSM");
      PlanetDelegate miningPlanetDelegate = DeligateCacheManager.getPlanet("SSM-A");

      // No moveable objects exist before loading. The cache returns null here, not an empty array.
      assertNull(DeligateCacheManager.getMoos());

      assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

      serverProxy.loadTransportCmd(homePlanetDelegate, null, 10, true, callbackSyncroniser, null);
      serverProxy._processCommandResponse();

      assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
      assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
      assertEquals("Troops are loaded onto Transport", 90, homePlanet.getQtyGroundDefense());

      assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
      assertEquals("Troops are loaded onto Transport", 10, ((TransportTaskInvade)userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

      MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
      assertEquals("Troops are loaded onto Transport", 1, moos.length);
      assertEquals("Troops are loaded onto Transport", transport.getName(), moos[0].getName());

      assertEquals("Transport is at SS1", "SS1", moos[0].getOrbit().getStellarObject());
      assertEquals("Transport is at SS1", "SS1-A", moos[0].getOrbit().getPlanet());

      // verify correct conditions are in place for mining colony invasion
      assertEquals(computerPlayer, ss3.getOwners()[0]);
      assertEquals(computerPlayerDelegate, thirdSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(computerPlayerDelegate, miningPlanetDelegate.getOrigin());
      assertEquals(computerPlayerDelegate, miningPlanetDelegate.getOwner());
      assertEquals(orbitalHullTech, miningPlanetDelegate.getOrbital().getHullTech());

      assertEquals(miningPlanetDelegate, computerPlanetDelegate.getMiningColonyDelegate());
      // With no orbital modules, the colony yields zero population, production, research and money
      // to its origin planet.
      assertEquals(0, computerPlanetDelegate.getMiningPopulation());
      assertEquals(0, computerPlanetDelegate.getMiningProduction());
      assertEquals(0, computerPlanetDelegate.getMiningResearch());
      assertEquals(0, computerPlanetDelegate.getMiningMoney());

      transport.setOrbit(new Orbit(computerPlanet));

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
      assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet());

      assertEquals(computerPlayerDelegate, computerPlanetDelegate.getOwner());
      assertEquals(computerPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);

      TransportDelegate td = (TransportDelegate) moos[0];
      serverProxy.invadePlanet(td, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();

      PlanetInvadeEvent invadeEvent = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
      assertNotNull(invadeEvent);
      assertEquals(computerPlanetDelegate.getName(), invadeEvent.getTarget());
      assertEquals(10, invadeEvent.getQtyAttackers());
      // The computer planet's ground defense was never set in this test, so the invasion meets 0
      // defenders and all 10 attackers remain.
      assertEquals(0, invadeEvent.getQtyDefenders());
      assertEquals(10, invadeEvent.getRemainingAttackers());
      assertEquals(0, invadeEvent.getRemainingDefenders());
      assertEquals("Event is correct", "SS2-A", invadeEvent.getTarget());

      // The lone transport is consumed by the invasion, so the cache reverts to null.
      assertNull(DeligateCacheManager.getMoos());
      assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
      assertEquals(userPlayerDelegate, computerPlanetDelegate.getOwner());
      assertEquals(userPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);

      // check that system and mining colony have been captured
      assertEquals(userPlayer, ss3.getOwners()[0]);
      assertEquals(userPlayerDelegate, thirdSolarSystemDelegate.getOwnerDelegates()[0]);
      // The origin stays with the player who deployed the colony. Only ownership moves to the
      // invader.
      assertEquals(computerPlayerDelegate, miningPlanetDelegate.getOrigin());
      assertEquals(userPlayerDelegate, miningPlanetDelegate.getOwner());
      assertEquals(orbitalHullTech, miningPlanetDelegate.getOrbital().getHullTech());

      assertEquals(miningPlanetDelegate, computerPlanetDelegate.getMiningColonyDelegate());
      assertEquals(0, computerPlanetDelegate.getMiningPopulation());
      assertEquals(0, computerPlanetDelegate.getMiningProduction());
      assertEquals(0, computerPlanetDelegate.getMiningResearch());
      assertEquals(0, computerPlanetDelegate.getMiningMoney());
   }

   public void testInvaded() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testInvaded() *************************");
      createMap();
      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      // Scanners on the home planet let the user's client see the approaching enemy transport in
      // its delegate cache.
      homePlanet.setScanners(new Scanners(scannerTech));
      computerPlanet.setQtyGroundDefense(100);
      computerPlayer.addEngine(engineTech); // give the AI computerPlayer the ability to build transports
      // Asking for troops makes the AI load 25 of its 100 defenders onto a new transport at once.
      // The next two asserts check that 100 becomes 75.
      computerPlayer.getMayor().notifyNeedTroops(homePlanet); // tell the computer to use some transports
      assertEquals(75, computerPlanet.getQtyGroundDefense());
      assertEquals(25, ((TransportTaskInvade)computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();
      StellarObjectDelegate solarSystemDlgt = DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate planetDelegate = DeligateCacheManager.getPlanet("SS1-A");
      DeligateCacheManager.getStellarObject("SS2");
      DeligateCacheManager.getPlanet("SS2-A");


      UserPlayerDelegate up = (UserPlayerDelegate)DeligateCacheManager.getPlayer(userPlayer.getName());
      PlayerDelegate cp = DeligateCacheManager.getPlayer(computerPlayer.getName());
      assertEquals("Transport1" , DeligateCacheManager.getMoos()[0].getName());
      // The computer transport heads to SS1-A with an eta of 1, so a single end turn delivers it.
      assertEquals("SS1-A" , DeligateCacheManager.getMoos()[0].getNavigator().getDestination().getPlanet());
      assertEquals(1, DeligateCacheManager.getMoos()[0].getNavigator().getEta());
      assertEquals(cp, DeligateCacheManager.getMoos()[0].getOwnerDelegate());
      assertEquals(up, planetDelegate.getOwner());
      assertEquals(up, solarSystemDlgt.getOwnerDelegates()[0]);

      // Ending the turn moves the transport and runs the invasion. The home planet has no ground
      // defense set in these tests, so it falls to 25 attackers against 0.
      serverProxy.endTurnCmd(null, null);
      serverProxy._processCommandResponse();
      assertEquals(cp, planetDelegate.getOwner());
      assertEquals(cp, solarSystemDlgt.getOwnerDelegates()[0]);
      assertNull(DeligateCacheManager.getMoos());

      PlanetInvadeEvent invadeEvent = (PlanetInvadeEvent)findLastEvent(PlanetInvadeEvent.class);
      assertNotNull(invadeEvent);
      assertEquals(planetDelegate.getName(), invadeEvent.getTarget());
      assertEquals(25, invadeEvent.getQtyAttackers());
      assertEquals(0, invadeEvent.getQtyDefenders());
      assertEquals(25, invadeEvent.getRemainingAttackers());
      assertEquals(0, invadeEvent.getRemainingDefenders());
      assertEquals("Event is correct", "SS1-A", invadeEvent.getTarget());
   }

   public void testInvadedWithMiningColony() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testInvadedWithMiningColony() *************************");
      createMap();
      SolarSystem ss3 = newSolarSystem("SSM", 50, 50);
      Planet miningPlanet = newPlanet("SSM-A", ss3, null, 40, .2);
      // The colony is deployed from the home planet, so the user is both origin and owner until
      // the invasion.
      miningPlanet.deploy(homePlanet, new Orbital(orbitalHullTech, null, null));

      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      homePlanet.setScanners(new Scanners(scannerTech));
      computerPlanet.setQtyGroundDefense(100);
      computerPlayer.addEngine(engineTech); // give the AI computerPlayer the ability to build transports
      computerPlayer.getMayor().notifyNeedTroops(homePlanet); // tell the computer to use some transports
      assertEquals(75, computerPlanet.getQtyGroundDefense());
      assertEquals(25, ((TransportTaskInvade) computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      StellarObjectDelegate solarSystemDelegate = DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate homePlanetDelegate = DeligateCacheManager.getPlanet("SS1-A");
      DeligateCacheManager.getStellarObject("SS2");
      DeligateCacheManager.getPlanet("SS2-A");
      StellarObjectDelegate thirdSolarSystemDelegate = DeligateCacheManager.getStellarObject("SSM");
      PlanetDelegate miningPlanetDelegate = DeligateCacheManager.getPlanet("SSM-A");

      UserPlayerDelegate up = (UserPlayerDelegate)DeligateCacheManager.getPlayer(userPlayer.getName());
      PlayerDelegate cp = DeligateCacheManager.getPlayer(computerPlayer.getName());
      assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
      assertEquals("SS1-A", DeligateCacheManager.getMoos()[0].getNavigator().getDestination().getPlanet());
      assertEquals(1, DeligateCacheManager.getMoos()[0].getNavigator().getEta());
      assertEquals(cp, DeligateCacheManager.getMoos()[0].getOwnerDelegate());

      // verify correct conditions are in place for mining colony invasion
      assertEquals(up, homePlanetDelegate.getOwner());
      assertEquals(up, solarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(userPlayer, ss3.getOwners()[0]);
      assertEquals(up, thirdSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(orbitalHullTech, miningPlanetDelegate.getOrbital().getHullTech());
      assertEquals(up, miningPlanetDelegate.getOrigin());
      assertEquals(up, miningPlanetDelegate.getOwner());
      assertEquals(miningPlanetDelegate, homePlanetDelegate.getMiningColonyDelegate());
      assertEquals(0, homePlanetDelegate.getMiningPopulation());
      assertEquals(0, homePlanetDelegate.getMiningProduction());
      assertEquals(0, homePlanetDelegate.getMiningResearch());
      assertEquals(0, homePlanetDelegate.getMiningMoney());

      serverProxy.endTurnCmd(null, null);
      serverProxy._processCommandResponse();
      assertEquals(cp, homePlanetDelegate.getOwner());
      assertEquals(cp, solarSystemDelegate.getOwnerDelegates()[0]);
      assertNull(DeligateCacheManager.getMoos());

      PlanetInvadeEvent invadeEvent = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
      assertNotNull(invadeEvent);
      assertEquals(homePlanetDelegate.getName() , invadeEvent.getTarget());
      assertEquals(25, invadeEvent.getQtyAttackers());
      assertEquals(0, invadeEvent.getQtyDefenders());
      assertEquals(25, invadeEvent.getRemainingAttackers());
      assertEquals(0, invadeEvent.getRemainingDefenders());
      assertEquals("Event is correct", "SS1-A", invadeEvent.getTarget());

      // verify the conditions for invaded mining colony
      assertEquals(computerPlayer, ss3.getOwners()[0]);
      assertEquals(cp, thirdSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(orbitalHullTech, miningPlanetDelegate.getOrbital().getHullTech());
      assertEquals(up, miningPlanetDelegate.getOrigin());
      // Losing the origin planet hands the colony to the invader, while its origin stays the user.
      assertEquals(cp, miningPlanetDelegate.getOwner());

      assertEquals(miningPlanetDelegate, homePlanetDelegate.getMiningColonyDelegate());
      assertEquals(0, homePlanetDelegate.getMiningPopulation());
      assertEquals(0, homePlanetDelegate.getMiningProduction());
      assertEquals(0, homePlanetDelegate.getMiningResearch());
      assertEquals(0, homePlanetDelegate.getMiningMoney());
   }

   public void testBombardByUserPlayerCommands() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testBombardCommands() *************************");

      createMap();
      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      newCraft(new CraftDesign("Bomber", bomberHull, bomberEngine, bomberWeapon, bomberArmor, bomberShield), userPlayer, secondSystem);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();
      StellarObjectDelegate secondSolarSystemDelegate = DeligateCacheManager.getStellarObject("SS2");
      PlanetDelegate computerPlanetDelegate = DeligateCacheManager.getPlanet("SS2-A");
      CraftDelegate craftDelegate = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];
      serverProxy.craftBombardPlanetCmd(craftDelegate, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();

      PlanetBombardedEvent be = (PlanetBombardedEvent)findLastEvent(PlanetBombardedEvent.class);
      assertNotNull(be);
      assertEquals(computerPlanetDelegate.getName(), be.getTarget());
      // One bombing run damages factories and population but does not depopulate the planet.
      // Ownership stays with the computer player.
      assertTrue(be.getFactoriesDestroyed() > 0);
      assertTrue(be.getPopulationDestroyed() > 0);
      assertEquals(computerPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(computerPlayerDelegate, computerPlanetDelegate.getOwner());
      // A craft appears to bombard only once per turn, so a turn must end before the second run.
      serverProxy.endTurnCmd(null, null);
      serverProxy._processCommandResponse();

      serverProxy.craftBombardPlanetCmd(craftDelegate, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();
      // Queued events must be processed before the delegates reflect the planet being emptied.
      serverProxy._processQueuedEvents();
      // After the second run the planet has no owner. The system's owner list becomes null rather
      // than empty.
      assertNull(secondSolarSystemDelegate.getOwners());
      assertNull(computerPlanetDelegate.getOwner());
   }

   public void testBombardByUserPlayerWithMiningColony() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testBombardByUserPlayerWithMiningColony() *************************");

      createMap();

      SolarSystem ss3 = newSolarSystem("SSM", 50, 50);
      Planet miningPlanet = newPlanet("SSM-A", ss3, null, 40, .2);
      // The bonuses and modules on the colony produce the mining figures checked below. These are
      // 10 population, 40 production, 60 research and 20 money.
      miningPlanet.setProductionBonus(1.0);
      miningPlanet.setMoneyBonus(20);
      miningPlanet.setResearchBonus(1.0);
      miningPlanet.deploy(computerPlanet, new Orbital(orbitalHullTech, null, new Modules(productionModule, moneyModule, researchModule)));

      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      newCraft(new CraftDesign("Bomber", bomberHull, bomberEngine, bomberWeapon, bomberArmor, bomberShield), userPlayer, secondSystem);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      StellarObjectDelegate secondSolarSystemDelegate = DeligateCacheManager.getStellarObject("SS2");
      StellarObjectDelegate thirdSolarSystemDelegate = DeligateCacheManager.getStellarObject("SSM");
      PlanetDelegate computerPlanetDelegate = DeligateCacheManager.getPlanet("SS2-A");
      PlanetDelegate miningPlanetDelegate = DeligateCacheManager.getPlanet("SSM-A");
      CraftDelegate craftDelegate = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];

      assertEquals(computerPlayer, ss3.getOwners()[0]);
      assertEquals(computerPlayerDelegate, thirdSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(computerPlayerDelegate, miningPlanetDelegate.getOrigin());
      assertEquals(computerPlayerDelegate, miningPlanetDelegate.getOwner());
      assertEquals(orbitalHullTech, miningPlanetDelegate.getOrbital().getHullTech());
      assertEquals(miningPlanetDelegate, computerPlanetDelegate.getMiningColonyDelegate());
      assertEquals(10, computerPlanetDelegate.getMiningPopulation());
      assertEquals(40, computerPlanetDelegate.getMiningProduction());
      assertEquals(60, computerPlanetDelegate.getMiningResearch());
      assertEquals(20, computerPlanetDelegate.getMiningMoney());

      serverProxy.craftBombardPlanetCmd(craftDelegate, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();
      PlanetBombardedEvent be = (PlanetBombardedEvent)findLastEvent(PlanetBombardedEvent.class);
      assertNotNull(be);
      assertEquals(computerPlanetDelegate.getName(), be.getTarget());
      assertTrue(be.getFactoriesDestroyed() > 0);
      assertTrue(be.getPopulationDestroyed() > 0);

      assertEquals(computerPlayerDelegate, secondSolarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(computerPlayerDelegate, computerPlanetDelegate.getOwner());

      serverProxy.endTurnCmd(null, null);
      serverProxy._processCommandResponse();

      serverProxy.craftBombardPlanetCmd(craftDelegate, computerPlanetDelegate, null);
      serverProxy._processCommandResponse();
      serverProxy._processQueuedEvents();
      assertNull(secondSolarSystemDelegate.getOwners());
      assertNull(computerPlanetDelegate.getOwner());
      // Depopulating the origin planet removes its colony entirely, clearing the owner, origin and
      // orbital, and leaving SSM unowned.
      assertSameArray(null, ss3.getOwners());
      assertSameArray(null, thirdSolarSystemDelegate.getOwnerDelegates());
      assertEquals(null, miningPlanetDelegate.getOrigin()); 
      assertEquals(null, miningPlanetDelegate.getOwner());
      assertEquals(null, miningPlanetDelegate.getOrbital());

      assertEquals(null, computerPlanetDelegate.getMiningColonyDelegate());
      assertEquals(0, computerPlanetDelegate.getMiningPopulation());
      assertEquals(0, computerPlanetDelegate.getMiningProduction());
      assertEquals(0, computerPlanetDelegate.getMiningResearch());
      assertEquals(0, computerPlanetDelegate.getMiningMoney());
   }

   public void testBombardOffUserPlayer() throws Exception {
      Logger.logDebug("*******************************  DeligateTest.testBombardOffUserPlayer() *************************");

      createMap();
      MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
      Craft computerCraft = newCraft(new CraftDesign("Bomber", bomberHull, bomberEngine, bomberWeapon, bomberArmor, bomberShield), computerPlayer, solarSystem);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();
      StellarObjectDelegate solarSystemDelegate = DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate homePlanetDelegate = DeligateCacheManager.getPlanet("SS1-A");

      // This bombing is driven from the engine, not through a client command. Only
      // _processQueuedEvents is needed to deliver the resulting event to the client.
      computerCraft.bombard(homePlanet);
      serverProxy._processQueuedEvents();
      PlanetBombardedEvent be = (PlanetBombardedEvent)findLastEvent(PlanetBombardedEvent.class);
      assertNotNull(be);
      assertEquals("SS1-A", be.getTarget());
      assertTrue(be.getFactoriesDestroyed() > 0);
      assertTrue(be.getPopulationDestroyed() > 0);
      assertEquals(userPlayerDelegate, solarSystemDelegate.getOwnerDelegates()[0]);
      assertEquals(userPlayerDelegate, homePlanetDelegate.getOwner());
      serverProxy.endTurnCmd(null, null);
      serverProxy._processCommandResponse();

      // The second engine-side bombing after an end turn empties the user's home planet, leaving
      // it and its system without an owner.
      computerCraft.bombard(homePlanet);
      serverProxy._processQueuedEvents();
      assertNull(solarSystemDelegate.getOwners());
      assertNull(homePlanetDelegate.getOwner());
   }

}
