/*
 * Checks that a resource on the human player's planet changes that player's crafts and ratings,
 * and that ResourceFactory picks a resource type from queued random values. Each test first runs
 * createMap, which builds a human home planet in SS1, a bear home planet in SS2 and one fighter
 * per side in SS2. It then runs setupHumanGraphics, which declares war and puts both fighters into
 * a set-up battle at SS2's orbit with fixed positions. testBonuses swaps the resource on planet1,
 * flushes the player's cache and reads the changed values. The class also acts as a client proxy
 * owned by the human player and ignores each event it receives.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.resources.ResourceAntiMatter;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.ResourcePsiFungus;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Scanners;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.crafts.Craft;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.setup.ResourceFactory;

public class ResourceTest extends TestBase implements ClientProxy {
  
  private SetupOptions setupOptions;
  /**
   * Also returned by getOwner, so the proxy has no owner until createMap has run.
   */
  private ComputerPlayer humanPlayer;
  private ComputerPlayer bearPlayer;
  private SolarSystem solarSystem1;

  private SolarSystem solarSystem2;
  private Planet planet1;

  private Planet planet2;
  
  private Battle battle;
  
  private Craft humanCraft;
  private Craft bearCraft;
  
  /**
   * Filled by setupHumanGraphics, with the human craft at index 0 and the bear craft at index 1,
   * as asserted there.
   */
  private BattleCraft[] battleCrafts;

  /**
   * Clears the log and turns off in-memory logging before JUnit collects the test methods of this
   * class.
   */
  public static Test suite() {
    Logger.clearContents();
    Logger.setInMemory(false);
    return new TestSuite(ResourceTest.class);
  }

  public ResourceTest(String name) {
    super(name);
  }

  /**
   * Each test starts on a new engine instance, and this object is added to that instance's proxy
   * manager so events raised during the test reach notify.
   */
  protected void setUp() throws ApplicationError {
    MotEngine.newInstance();
    setupConfigs();
    MotEngine.getInstance().getProxyManager().add(this);
  }

  /**
   * theMods reaches only the human race options, while the bears get the general options
   * unchanged. Both crafts are placed in SS2, so the battle happens away from planet1, the human
   * planet that later holds the resource.
   */
  public void createMap(SetupOptions theMods) throws Exception {
    String[] races = new String[] { "Humans", "Bears"};
    SetupOptions planetOptions = OptionsFactory.getGeneralOptions();
    RaceOptions humanOptions = new RaceOptions (races[0], theMods, planetOptions);
    humanPlayer = newPlayer(races[0], blueColor,humanOptions, races);
    bearPlayer = newPlayer(races[1], greenColor, planetOptions, races);
    
    solarSystem1 = newSolarSystem("SS1", 100, 100);
    planet1 = newPlanet("SS1-A",solarSystem1, humanPlayer);
    
    solarSystem2 = newSolarSystem("SS2", 200, 100);
    planet2 = newPlanet("SS2-A",solarSystem2, bearPlayer);
    
    humanCraft = newCraft(testFighterDesign, humanPlayer, solarSystem2);
    bearCraft = newCraft(testFighterDesign, bearPlayer, solarSystem2);
  }
  

  
  /**
   * War is declared before the battle is fetched and joined. The crafts end up 50 apart on one
   * line: the human at x=100 facing 90 and the bear at x=150 facing 270. The cloak check in
   * testBonuses relies on this spacing.
   */
  private void setupHumanGraphics() throws Exception {
    MotEngine.getInstance().getRelations().setWar(humanPlayer, bearPlayer);
    battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(solarSystem2.getOrbit(), true);
    battle.join(humanCraft, true);
    battle.join(bearCraft, false);
    battle.setup();
    battleCrafts = battle.getCrafts();
    // Later steps address crafts by index, so these checks pin the join order kept by setup.
    assertEquals (humanCraft, battleCrafts[0].getCraft());
    assertEquals (bearCraft, battleCrafts[1].getCraft());
    battleCrafts[0].setLocation(new Location (100,500));
    battleCrafts[0].setDirection(90);
    battleCrafts[1].setLocation(new Location (150,500));
    battleCrafts[1].setDirection(270);       
  }
  
  public void testBonuses() throws Exception {
    Logger.logDebug ("*******************************  ResourceTest.testBonuses() *************************");

    createMap (null);
    setupHumanGraphics();
    
    /***************************** W A R P  ***********************************/
    assertEquals(25, humanCraft.getWarpSpeed());
    // These are the baselines with no resource: warp speed 25, battle speed 100 and maximum damage
    // 20.
    assertEquals(100, battleCrafts[0].getSpeed());
    assertEquals(20, humanCraft.getMaxDamage());

    // With a warp crystal both speeds rise by about a quarter: 25 becomes 31 and 100 becomes 125.
    planet1.setResource(new ResourceWarpCrystal ());
    // Every resource swap is followed by flushCache before any value is read again.
    humanPlayer.flushCache();
    assertEquals(31, humanCraft.getWarpSpeed());
    assertEquals(125, battleCrafts[0].getSpeed());

    /***************************** T R I T A N  ***********************************/
    planet1.setResource(new ResourceTritanOre ());
    humanPlayer.flushCache();
    // Tritan ore takes maximum damage from 20 to 30.
    assertEquals(30, humanCraft.getMaxDamage());
    
    /***************************** A N T I    M A T T E R  ***********************************/
    planet1.setResource(new ResourceAntiMatter ());
    humanPlayer.flushCache();
    assertEquals(.25, humanPlayer.getOwnerDamageBonus(), 0);
    // The bear's first shield is powered down so the human volley reaches it; the expected 2.5
    // damage is compared with zero tolerance.
    battleCrafts[1].getShields()[0].setPower(0);
    battleCrafts[0].fireAllWeapons(battleCrafts[1]);
    assertEquals(2.5, battleCrafts[1].getDamage(), 0);
    
    /***************************** P S I   F U N G U S  ***********************************/
    planet1.setResource(new ResourcePsiFungus ());
    humanPlayer.flushCache();
    assertEquals(15, humanPlayer.getOwnerPsiRating());
    
    /***************************** C L O A K    P A L M  ***********************************/
    planet1.setResource(new ResourceCloakPalm ());
    // The bear craft is given a Photon200 scanner, so visibility is decided by that scanner
    // against the human cloak level of 150.
    bearCraft.setScanners(new Scanners (Technologies.getScanner("Photon200")));
    humanPlayer.flushCache();
    assertEquals(150, humanPlayer.getOwnerCloakLevel());
    // At the set-up gap of 50 the bear still sees the human craft. Moving the human craft to x=90
    // widens the gap to 60, and the craft is then no longer visible.
    assertEquals(true, battleCrafts[0].isVisible (bearPlayer));
    battleCrafts[0].setLocation(new Location (90,500));
    assertEquals(false, battleCrafts[0].isVisible (bearPlayer));

  }
  
  public void testResourceFactory() throws Exception {
    Logger.logDebug ("*******************************  testResourceFactory() *************************");

    createMap (null);
    setupHumanGraphics();
    
    // Each queued value selects one type: 0 anti-matter, 1 cloak palm, 2 psi fungus, 3 tritan ore,
    // 4 warp crystal. Each call replaces planet1's resource.
    Utils.setNextRandomInt (0);
    ResourceFactory.createResource(planet1);
    assertEquals(true, planet1.getResource() instanceof ResourceAntiMatter);
    
    Utils.setNextRandomInt (1);
    ResourceFactory.createResource(planet1);
    assertEquals(true, planet1.getResource() instanceof ResourceCloakPalm);
    
    Utils.setNextRandomInt (2);
    ResourceFactory.createResource(planet1);
    assertEquals(true, planet1.getResource() instanceof ResourcePsiFungus);
    
    Utils.setNextRandomInt (3);
    ResourceFactory.createResource(planet1);
    assertEquals(true, planet1.getResource() instanceof ResourceTritanOre);
    
    Utils.setNextRandomInt (4);
    ResourceFactory.createResource(planet1);
    assertEquals(true, planet1.getResource() instanceof ResourceWarpCrystal);
  }
  
  @Override
  public void notify(MotEventFactory theEventFactory) throws ApplicationError {
    // Builds the event for the human player and hands it to the other notify, which does nothing
    // with it.
    this.notify (theEventFactory.createEvent(getOwner()));
  }
  @Override
  public void notify(MotEvent theEvent) throws ApplicationError {
  }

  @Override
  public Player getOwner() {
    return humanPlayer;
  }

  @Override
  protected void tearDown() {
  }
  public static void main (String[] args) {
    Logger.clearContents();
    junit.textui.TestRunner.run(suite());
  }
}
