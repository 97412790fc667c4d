package mot.test;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.Rectangle;
import mot.common.designs.CraftDesign;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Scanners;
import mot.common.util.Logger;
import mot.common.vo.OrbitVO;
import mot.engine.command.CraftJoinFleetCmd;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;

public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy
{
  private static final String SERVER_URL = "http://localhost:7999/main";
  private UserPlayer userPlayer;
  private ComputerPlayer computerPlayer;
  private SolarSystem solarSystem;
  private SolarSystem secondSystem;
  private SolarSystem solarSystem3;
  private SolarSystem extraSystem;
  private Planet homePlanet;
  private MotServerProxy serverProxy;
  /* 
   * Accumulators for serverProxy callbacks
   */
  private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();
  
  /**
   * Walks craft visibility in the galaxy view through several cases: same system, a distant
   * system, planet scanners, fleets, an own craft with no scanner, and a transport. After each
   * change it compares engine visibility with the delegate cache.
   */
  public void testGalaxyCraftVisibility() throws Exception
  {                      
    Logger.logDebug("*******************************  DeligateTest.testGalaxyCraftVisibility() *************************");
    createMap();
    /*
     *  Craft visibility from the galaxy view
     */
    extraSystem = newSolarSystem("SS5", 300, 100);
    Craft cloaker = newCraft(testDefenderDesign, computerPlayer, solarSystem);
    cloaker.getShields().add(cloak150Shield);
    Craft shiny = newCraft(testDefenderDesign, computerPlayer, solarSystem);

    // Each updateDelegates call must be followed by _processCommandResponse before the cache is
    // read. Until the response is processed, DeligateCacheManager still holds the previous state.
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
    // The craft are expected in creation order, so the cloaked craft comes first and the
    // unshielded one second.
    CraftDelegate cloakerD = (CraftDelegate)moos[0];
    CraftDelegate shinyD = (CraftDelegate)moos[1];
    assertEquals(cloaker.getName(), cloakerD.getName());
    assertEquals(shiny.getName(), shinyD.getName());
    assertTrue(cloaker.isVisible(userPlayer)); 
    assertTrue(shiny.isVisible(userPlayer));      
    assertCraftArrayPair(cloaker, shiny, DeligateCacheManager.getMoos());    

    cloaker.transferTo(new Orbit(secondSystem, null));
    shiny.transferTo(new Orbit(secondSystem, null));
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    assertFalse(cloaker.isVisible(userPlayer)); 
    assertFalse(shiny.isVisible(userPlayer));
    // Once neither craft can be seen, getMoos returns null, not an empty array. Any later check
    // for "nothing visible" has to expect null.
    assertNull(DeligateCacheManager.getMoos());
    
    // give the home planet scanners to make the system visible
    homePlanet.setScanners(new Scanners(photon150Scanner));
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    // The photon150 scanner is enough to show the unshielded craft in the second system but not
    // the one carrying cloak150Shield. The assertion pair depends on those two strengths staying
    // in that order.
    assertFalse(cloaker.isVisible(userPlayer)); // still cloaked
    assertTrue(shiny.isVisible(userPlayer));    // shiny
    assertCraftArray(shiny, DeligateCacheManager.getMoos());
    
    // verify fleet name in galaxy view
    new CraftJoinFleetCmd(cloaker, computerPlayer).run();
    new CraftJoinFleetCmd(shiny, computerPlayer).run();
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    MoveableOwnedObjectDelegate[] moos2 = DeligateCacheManager.getMoos();
    // After both alien craft join a fleet, the galaxy view lists the fleet once, under its fleet
    // name, instead of the two craft.
    assertEquals(1, moos2.length);
    assertEquals("Fleet1", moos2[0].getName());
    // The fleet is destroyed so each craft moves and is shown on its own again in the next step.
    cloaker.getFleet().destroy();
    
    // move both craft next to an own craft without scanners
    cloaker.transferTo(new Orbit(extraSystem, null));
    shiny.transferTo(new Orbit(extraSystem, null));
    // The escort is given a design with no scanner. This shows that simply having an own craft in
    // the same system is enough to see both alien craft, including the cloaked one.
    Craft escort = newCraft(new CraftDesign("NoScannerCraft", flyer30, fusion25Engine), userPlayer, extraSystem);
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    assertTrue(cloaker.isVisible(userPlayer)); 
    assertTrue(shiny.isVisible(userPlayer));
    assertTrue(escort.isVisible(userPlayer));
    MoveableOwnedObjectDelegate[] moos3 = DeligateCacheManager.getMoos();
    assertCraftTriple(escort, cloaker, shiny, moos3);
    
    // moos3[0] is the escort, the only craft the user owns here, so deleting it leaves the user
    // with no craft and nothing left to see the two alien craft with.
    serverProxy.mooDeleteCmd(moos3[0], null, null); // terminate one craft
    serverProxy._processCommandResponse();
    assertEquals(0, userPlayer.getCrafts().length);
    assertFalse(cloaker.isVisible(userPlayer)); 
    assertFalse(shiny.isVisible(userPlayer));
    assertNull(DeligateCacheManager.getMoos());
    
    // a transport in the system brings the craft back into view
    Transport cho = newTransportWithStationLoaded(homePlanet, spaceStation);
    cho.transferTo(new Orbit(extraSystem, null));
    // Visibility is checked on the engine objects before any delegate refresh, so it changes as
    // soon as the transport arrives. The cache only follows after the updateDelegates call below.
    assertTrue(cloaker.isVisible(userPlayer)); 
    assertTrue(shiny.isVisible(userPlayer));
    
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();
    assertTransportAndCrafts(cho, cloaker, shiny, DeligateCacheManager.getMoos());
  }     
  
  /**
   * Drives fleet join, move, leave and delete through the server proxy. Every check is made
   * against the client delegate cache, not the engine objects.
   */
  public void testGalaxyFleetCommands() throws Exception
  {                              
    Logger.logDebug("*******************************  DeligateTest.testGalaxyFleetCommands() *************************");

    createMap(); 
    StellarObjectDelegate stellarObject1 = DeligateCacheManager.getStellarObject("SS1");
    StellarObjectDelegate stellarObject2 = DeligateCacheManager.getStellarObject("SS2");
    StellarObjectDelegate stellarObject3 = DeligateCacheManager.getStellarObject("SS3");
    DeligateCacheManager.getPlanet("SS1-A");
    DeligateCacheManager.getPlanet("SS2-A");
    PlanetDelegate p3Planet = DeligateCacheManager.getPlanet("SS3-A");
    
    PlayerDelegate[] pds = DeligateCacheManager.getPlayers();
    // Players are expected in setup order, the user first and the computer player second.
    PlayerDelegate human = pds[0];
    PlayerDelegate alien = pds[1];
    
    Craft fighter  = newCraft(testFighterDesign,  userPlayer, solarSystem);
    Craft defender = newCraft(testDefenderDesign, userPlayer, solarSystem);
    Craft deff1 = newCraft(testDefenderDesign,    userPlayer, solarSystem3);   
    serverProxy.updateDelegates(null);
    serverProxy._processCommandResponse();    
    String fighterShortTypeName   = fighter.getName();
    String defenderShortTypeName  = defender.getName();  
    String defenderShortTypeName2 = deff1.getName();
        
    CraftDelegate[] a = new CraftDelegate[3];
    CraftDelegate[] cs = DeligateCacheManager.getCrafts(human);
    // assertDelegateNames returns the delegates ordered as the names are passed in: fighter,
    // defender, then the third craft at SS3.
    a = (CraftDelegate[])assertDelegateNames(cs, a, fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2); 
    assertEquals("SS1",  a[0].getOrbit().getStellarObject());
    assertNull(a[0].getOrbit().getPlanet());        
    assertNull(a[0].getNavigator());
 

    CraftDelegate[] craftsAtSS1 = DeligateCacheManager.getCraftsAt(human, stellarObject1);
    assertEquals(2, craftsAtSS1.length);
    assertEquals(fighterShortTypeName,  craftsAtSS1[0].getName());
    assertEquals(defenderShortTypeName, craftsAtSS1[1].getName());

    // ** CraftDelegate 'a[0]' ** joins fleet 
    serverProxy.joinFleetCmd(a[0], callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    CraftDelegate[] b = (CraftDelegate[])assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", b[0].getFleet());
    assertNull(b[1].getFleet());
    assertEquals(1, b[0].getFleetDelegate().getCrafts().length);
    assertEquals("images/crafts/hull_flyer_blue.png", b[0].getFleetDelegate().getImage());
  
    // ** CraftDelegate 'defenderShortTypeName' ** joins fleet
    serverProxy.joinFleetCmd(b[1], callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    CraftDelegate[] c = (CraftDelegate[])assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", c[0].getFleet());
    assertEquals("Fleet1", c[1].getFleet());
    assertEquals(2, c[0].getFleetDelegate().getCrafts().length);
    assertEquals("images/crafts/hull_flyer_blue.png", c[0].getFleetDelegate().getImage());    
           
    // move Fleet1 towards SS2   
    serverProxy.mooMoveCmd(DeligateCacheManager.getMoo(c[1].getFleet()), stellarObject2, null, false, callbackSyncroniser, null);    
    serverProxy._processCommandResponse();
    
    CraftDelegate[] d = (CraftDelegate[])assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", d[0].getFleet());
    assertEquals("Fleet1", d[1].getFleet());
    assertEquals("SS1", d[1].getFleetDelegate().getOrbit().getStellarObject());
    assertNull(d[1].getFleetDelegate().getOrbit().getPlanet());
    assertEquals("SS2", d[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
    assertNull(d[1].getFleetDelegate().getNavigator().getDestination().getPlanet());
    
    // cycle & verify travel of Fleet [SS1] > [SS2]    
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    // An end of turn needs the command response and also the queued events to be processed before
    // the delegates show the new positions.
    serverProxy._processQueuedEvents();

    CraftDelegate[] e = (CraftDelegate[])assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", e[0].getFleet());
    assertEquals("Fleet1", e[1].getFleet());
    // One turn after leaving, the fleet is in transit, so its orbit is null while the navigator
    // still holds SS2.
    assertNull(e[1].getFleetDelegate().getOrbit());
    assertEquals("SS2"   , e[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
    assertNull(e[1].getFleetDelegate().getNavigator().getDestination().getPlanet());
   
    // Five turns in all bring Fleet1 from SS1 to SS2. Shortening this sequence leaves the fleet
    // still in transit when the next block checks it.
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
        
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    
    CraftDelegate[] helps = (CraftDelegate[])assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", helps[0].getFleet());
    assertEquals("Fleet1", helps[1].getFleet());
    assertEquals("SS2", helps[1].getFleetDelegate().getOrbit().getStellarObject());
    assertNull(helps[1].getFleetDelegate().getOrbit().getPlanet());
    // When the fleet arrives, its navigator is cleared.
    assertNull(helps[1].getFleetDelegate().getNavigator());
    
    
  // move Fleet1 towards SS3     
    serverProxy.mooMoveCmd(DeligateCacheManager.getMoo(helps[1].getFleet()), stellarObject3, p3Planet, false, callbackSyncroniser, null);
    serverProxy._processCommandResponse();
  // verify command
    CraftDelegate[] g = (CraftDelegate[])assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", g[0].getFleet());
    assertEquals("Fleet1", g[1].getFleet());
    assertEquals("SS2", g[1].getFleetDelegate().getOrbit().getStellarObject());
    assertEquals("SS3", g[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
    assertEquals("SS3-A", g[1].getFleetDelegate().getNavigator().getDestination().getPlanet());

    // round of space flight
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    // *verify command results
    CraftDelegate[] crafts = (CraftDelegate[])assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", crafts[0].getFleet());
    assertEquals("Fleet1", crafts[1].getFleet());
    assertOrbitEquals(null, crafts[1].getFleetDelegate().getOrbit());
    assertEquals("SS3", crafts[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
    assertEquals("SS3-A", crafts[1].getFleetDelegate().getNavigator().getDestination().getPlanet());

    // cycle turns and wait craft to arrive to destination
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    serverProxy.endTurnCmd(callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    serverProxy._processQueuedEvents();
    
    // *verify command results
    CraftDelegate[] i = (CraftDelegate[])assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", i[0].getFleet());
    assertEquals("Fleet1", i[1].getFleet());
    assertEquals("SS3",   i[1].getFleetDelegate().getOrbit().getStellarObject());
    assertEquals("SS3-A",        i[1].getFleetDelegate().getOrbit().getPlanet());
    assertEquals("SS3",   i[0].getOrbit().getStellarObject());
    assertEquals("SS3-A",        i[0].getOrbit().getPlanet());
    assertEquals("SS3",   i[1].getOrbit().getStellarObject());
    assertEquals("SS3-A",        i[1].getOrbit().getPlanet());
    assertEquals(i[0].getFleet(), i[1].getFleet());
    assertEquals(null, i[0].getFleetDelegate().getNavigator());
    assertEquals(null, i[0].getNavigator());
    assertEquals(null, i[1].getNavigator());   
    
    // This rectangle is expected to cover SS3. The orbit argument then narrows the search to the
    // planet SS3-A or to the system itself.
    Rectangle rHelp = new Rectangle(125, 75, 50, 50);
    
    /* 
     *  Searching by rectangle and orbit
     */
    OrbitVO orbit3 = p3Planet.getOrbit();
    OrbitVO orbit3ss = stellarObject3.getOrbit();
    
    MoveableOwnedObjectDelegate[] mooArray = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3);
    assertEquals(1, mooArray.length);
    assertEquals(fighterShortTypeName,  ((FleetDelegate)mooArray[0]).getCrafts()[0].getName());
    assertEquals(defenderShortTypeName, ((FleetDelegate)mooArray[0]).getCrafts()[1].getName());
    MoveableOwnedObjectDelegate[] mooArray2 = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3ss);
    assertEquals(1, mooArray2.length);
    // The third craft waits in SS3's own orbit, not at the planet, so it appears only when
    // searching by the system orbit.
    assertEquals(defenderShortTypeName2, mooArray2[0].getName());
     
    
        

  // move Craft towards SS3 
    serverProxy.mooMoveCmd(i[2], stellarObject3, p3Planet, false, callbackSyncroniser, null);
    serverProxy._processCommandResponse();

    // third craft now at [SS3-A]
    assertEquals("SS3", i[2].getOrbit().getStellarObject());
    assertEquals("SS3-A", i[2].getOrbit().getPlanet());

    // join craft in fleet
    serverProxy.joinFleetCmd(i[2], callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    // *verify commands
    CraftDelegate[] joinedDelegates = (CraftDelegate[])assertDelegateNames(DeligateCacheManager.getCrafts(human), new CraftDelegate[3], fighterShortTypeName, defenderShortTypeName, defenderShortTypeName2);
    assertEquals("Fleet1", joinedDelegates[0].getFleet());
    assertEquals("Fleet1", joinedDelegates[1].getFleet());
    assertEquals("SS3", joinedDelegates[2].getOrbit().getStellarObject());
    assertEquals("SS3-A", joinedDelegates[2].getOrbit().getPlanet());
    assertEquals(3, joinedDelegates[0].getFleetDelegate().getCrafts().length); 
    
    MoveableOwnedObjectDelegate[] mooArray3 = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3);
    assertEquals(1, mooArray3.length);
    assertEquals(fighterShortTypeName,  ((FleetDelegate)mooArray3[0]).getCrafts()[0].getName());
    assertEquals(defenderShortTypeName, ((FleetDelegate)mooArray3[0]).getCrafts()[1].getName());
    assertEquals(defenderShortTypeName2, ((FleetDelegate)mooArray3[0]).getCrafts()[2].getName());
    

    
 // leave fleet
    serverProxy.craftLeaveFleetCmd(joinedDelegates[0], callbackSyncroniser, null);  
    serverProxy._processCommandResponse();
    
    // *verify commands
    assertEquals(null, fighter.getFleet());
    
    MoveableOwnedObjectDelegate[] mooArray4 = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3);
    assertEquals(2, mooArray4.length);
    assertEquals(fighterShortTypeName, mooArray4[0].getName());
    
    assertEquals(defenderShortTypeName,((FleetDelegate)mooArray4[1]).getCrafts()[0].getName());
    assertEquals(defenderShortTypeName2, ((FleetDelegate)mooArray4[1]).getCrafts()[1].getName());
    
    // *** map delete ***

    // delete a fleet member
    serverProxy.mooDeleteCmd(joinedDelegates[1], callbackSyncroniser, null);
    serverProxy._processCommandResponse();

    MoveableOwnedObjectDelegate[] mooArray5 = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3);
    assertEquals(2, mooArray5.length);
    assertEquals(fighterShortTypeName, mooArray5[0].getName());
    assertEquals(1, ((FleetDelegate)mooArray5[1]).getCrafts().length);

    assertEquals(defenderShortTypeName2, ((FleetDelegate)mooArray5[1]).getCrafts()[0].getName());

    // Deleting the last member removes the fleet as well, leaving only the fighter.
    serverProxy.mooDeleteCmd(joinedDelegates[2], callbackSyncroniser, null);
    serverProxy._processCommandResponse();
    MoveableOwnedObjectDelegate[] mooArray6 = DeligateCacheManager.getMOOsAt(rHelp, false, orbit3);
    assertEquals(1, mooArray6.length);
    assertEquals(fighterShortTypeName, mooArray6[0].getName());

    serverProxy.mooDeleteCmd(joinedDelegates[0], callbackSyncroniser, null);
    serverProxy._processCommandResponse();

    // With no moos left at that orbit, the search returns null, not an empty array.
    assertNull(DeligateCacheManager.getMOOsAt(rHelp, false, orbit3));
    }
}
