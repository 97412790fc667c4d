/*
 * Checks which technologies SalvageFactory returns from a human craft in battle, with the outcome
 * steered by values queued through Utils.setNextRandomInt. createMap(theMods, design) builds both
 * home planets and declares war. It then places a human craft of the given design and a bear test
 * fighter at SS1 and joins both to a set-up battle, leaving the human first in battleCrafts. Each
 * case empties the queue, queues new values and calls SalvageFactory.create on battleCrafts[0]. It
 * expects either a fixed set of technologies or null when nothing is salvaged.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.designs.CraftDesign;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.SalvageFactory;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;

public class SalvageFactoryTest extends TestBase {
  private SolarSystem solarSystem1;
  private SolarSystem solarSystem2;
  private ComputerPlayer humanPlayer;
  private ComputerPlayer bearPlayer;
  private Planet planet1;
  private Planet planet2;

  private BattleCraft[] battleCrafts;
  
  private Craft humanCraft;
  private Craft bearCraft;

  public static Test suite() {
    Logger.clearContents();
    Logger.setInMemory(false);
    return new TestSuite(SalvageFactoryTest.class);
  }

  public SalvageFactoryTest(String name) {
    super(name);
  }

  protected void setUp() throws ApplicationError {
    MotEngine.newInstance();
    setupConfigs();
  }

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

    // War is declared in this overload, so callers get hostile players even without a battle.
    MotEngine.getInstance().getRelations().setWar (humanPlayer, bearPlayer);
  }
  
  /**
   * Both crafts go to SS1, the human home system. The bear craft always uses testFighterDesign,
   * whatever design is passed in.
   */
  public void createMap(SetupOptions theMods, CraftDesign design) throws Exception {
    
    createMap (theMods);
    
    humanCraft = newCraft(design, humanPlayer, solarSystem1);
    bearCraft = newCraft(testFighterDesign, bearPlayer, solarSystem1);
    
    Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(solarSystem1.getOrbit(), true);
    battle.join(humanCraft, true);
    battle.join(bearCraft, false);
    battle.setup();
    battleCrafts = battle.getCrafts();
    assertEquals (humanCraft, battleCrafts[0].getCraft());
    assertEquals (bearCraft, battleCrafts[1].getCraft());
  }

  public void testWithFewTechs() throws Exception {
    Logger.logDebug ("*******************************  SalvageFactoryTest.testWithFewTechs() *************************");
    createMap (null, new CraftDesign("TestSalvage", smallHull, fusion25Engine, energy10Shield, massDriver1, massDriver1));
    // The queue is emptied first so values left by earlier calls do not change the draws. With 1
    // and then 0 queued, the salvage is only smallHull.
    Utils.clearNextRandomInt();
    Utils.setNextRandomInt (1);
    
    // make sure we salvage a good amount if things go wright 
    Utils.setNextRandomInt (0);    
    Technology[] techs = SalvageFactory.create (battleCrafts[0]).getAllAsArray();
    assertEquals (1, techs.length);
    assertEquals (smallHull, techs[0]);

    // make sure we dont salvage if things go wrong
    Utils.clearNextRandomInt();
    // With only 0 queued, the same craft yields nothing, and getAllAsArray returns null.
    Utils.setNextRandomInt (0);
    assertNull (SalvageFactory.create (battleCrafts[0]).getAllAsArray());
    
    // salvage 2
    Utils.clearNextRandomInt();
    // With 2, 2 and 3 queued, the shield and one mass driver are salvaged instead of the hull.
    Utils.setNextRandomInt (2);
    Utils.setNextRandomInt (2);
    Utils.setNextRandomInt (3);
    techs = SalvageFactory.create (battleCrafts[0]).getAllAsArray();
    
    // assertSalvagePair checks that the two expected techs are the ones in the array.
    assertSalvagePair (energy10Shield, massDriver1, techs);
  }
  
  /** The salvage is exactly the two techs, in order. */
  private void assertSalvagePair (Technology one, Technology two, Technology[] techs) {
    assertTechnologyPairInArray (one, two, techs);
  }

  public void testIncineratorRemovesSalvage() throws Exception {
    Logger.logDebug ("*******************************  SalvageFactoryTest.testModifiedSalvagePercent1() *************************");
    createMap (null, new CraftDesign("TestSalvage", flyer100, fusion40Engine, incinerator));
    // A flyer100 design carrying an incinerator yields no salvage, even without any queued values.
    assertNull (SalvageFactory.create (battleCrafts[0]).getAllAsArray());
  }
  
  public void testWeaponSalvageEffect() throws Exception {
    Logger.logDebug ("*******************************  SalvageFactoryTest.testModifiedSalvagePercent2() *************************");
    createMap (null, new CraftDesign("TestSalvage", flyer100, fusion40Engine, detonator));
  }

  public void testEndBattle() throws Exception {
    Logger.logDebug ("*******************************  SalvageFactoryTest.testModifiedSalvagePercent2() *************************");
    createMap (null, new CraftDesign("TestSalvage", flyer100, fusion40Engine, energy10Shield, girator, fusionBeam4));
    // Both crafts are joined again to the battle at SS1's orbit, this time each with true.
    Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(solarSystem1.getOrbit(), true);
    battle.join(humanCraft, true);
    battle.join(bearCraft, true);

    Utils.clearNextRandomInt();
    Utils.setNextRandomInt(2);  // chances

    // With 2, 0 and 3 queued, the salvage is the flyer100 hull followed by fusionBeam4.
    Utils.setNextRandomInt(0);
    Utils.setNextRandomInt(3);
    
    Technology[] techs = SalvageFactory.create (battleCrafts[0]).getAllAsArray();
    assertSalvagePair (flyer100, fusionBeam4, techs);
  }

  @Override
  protected void tearDown() {
  }
  public static void main (String[] args) {
    Logger.clearContents();
    junit.textui.TestRunner.run(suite());
  }
}
