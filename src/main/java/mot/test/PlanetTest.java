/*
 * Tests the engine's planet model with JUnit 3: population and factory limits, industry, research,
 * ecology and money output, crises, automatic work shares, projects and their completion, mining
 * stations, technology upgrades and the set-project command. Before each test method, setUp
 * creates a new engine. The test then calls setUpGame, which fills the shared fields with two or
 * three players, two solar systems and three planets, and leaves the home planet building a
 * coloniser. Most steps change a planet through setters and then assert on derived getters, so
 * within a method each block starts from the state the previous block left behind. Projects
 * complete either inside addProduction when exactly their cost is added or during endTurn, and
 * crises tied to dates end once the engine date is moved forward.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.PlayerAssets;
import mot.common.designs.AsteroidDesign;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Technology;
import mot.common.technology.WeaponBundle;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetProjectCmd;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.CrisisFactory;
import mot.engine.planets.CrisisPlague;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskInvade;

/**
 * Inherits its helpers and fixtures from TestBase: newPlayer, newPlanet, newSolarSystem, the
 * assert helpers, and the design and technology constants such as coloniserDesign. The game
 * objects each test builds are kept in the fields below.
 */
public class PlanetTest extends TestBase {

  /**
   * Owns homePlanet. Its race options carry any options passed to setUpGame, so it is the player
   * whose figures most tests check.
   */
  private ComputerPlayer computerPlayer;
  /**
   * Owns userPlanet in the second system. It is used where a user player's crafts behave
   * differently, such as heading for the fleet way point.
   */
  private UserPlayer userPlayer;
  /**
   * Assigned only when setUpGame is asked for three players. JUnit 3 makes a new test object for
   * each method, so in a two-player test this field stays null.
   */
  private Player extraPlayer;
  /**
   * System SS1 at (100, 100). It holds homePlanet, remotePlanet and any planets a test adds to it.
   */
  private SolarSystem solarSystem;
  /**
   * SS1-A, owned by computerPlayer. It starts with a coloniser craft project.
   */
  private Planet homePlanet;
  /**
   * SS1-B, created with no owner. It is the target for stations, mining and colonisation.
   */
  private Planet remotePlanet;
  /**
   * System SSU at (200, 200). It keeps the user player's planets apart from SS1.
   */
  private SolarSystem secondSystem;
  private Planet userPlanet;

  /**
   * Clears the log and switches it to full detail, not held in memory, before building a suite
   * from every public test method of this class.
   */
  public static Test suite() {
    Logger.clearContents();
    Logger.setInMemory(false);
    Logger.setFull();
    return new TestSuite(PlanetTest.class);
  }

  /**
   * Standard JUnit 3 constructor. The name picks which test method this instance runs.
   */
  public PlanetTest(String name) {
    super(name);
  }

  /**
   * Builds the game shared by the tests: a computer player, a user player, an optional third
   * player, two systems and three planets. Only the computer player's race options receive the
   * options argument. A null argument gives default races, while testPlayerBonuses passes options
   * to change the computer player's bonuses and home planet.
   */
  private void setUpGame(SetupOptions options, boolean threePlayers) {
    try {
      String[] raceNames;
      // Three race names when a third player is wanted; the two-player path only needs the first
      // two.
      if (threePlayers) {
        raceNames = new String[] {"Humans", "Birds", "Bears"};
      } else {
        raceNames = new String[] {"Humans", "Birds"};
      }
      // General options are the base that the race options are built on. The extra player is given
      // them directly, so that player gets none of the custom bonuses.
      SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
      // Race options for the first race combine the caller's options with the general ones. Most
      // tests pass null here.
      RaceOptions options1 = new RaceOptions(raceNames[0], options, generalOptions);
      computerPlayer = newPlayer(raceNames[0], blueColor, options1, raceNames);
      // The user player is created with the same race options object as the computer player.
      userPlayer = newUserPlayer(raceNames[1], blueColor, null, options1);
      // The extra player exists only in three-player games. It becomes the new owner in
      // testPlayerBonuses and a planet origin in testProjectCompletion.
      if (threePlayers) extraPlayer = newPlayer(raceNames[1], blueColor, generalOptions, raceNames);
      solarSystem = newSolarSystem("SS1", 100, 100);
      homePlanet = newPlanet("SS1-A", solarSystem, computerPlayer);
      // With no owner, this planet is free for deploying stations, for colonising and for the
      // natives test.
      remotePlanet = newPlanet("SS1-B", solarSystem, null, 100, .8);
      secondSystem = newSolarSystem("SSU", 200, 200);
      userPlanet = newPlanet("SSU-A", secondSystem, userPlayer);
      // The home planet starts with a coloniser project. Tests whose figures depend on the current
      // project, such as money output and upgrades, clear or replace it first.
      homePlanet.setProject(new ProjectCraft(coloniserDesign, homePlanet, true));
    } catch (Exception e) {
      // Any setup exception is only logged here. The test goes on and fails at the first use of a
      // field that was never assigned.
      Logger.logError("Failed ", e);
    }
  }


  /**
   * Runs before each test method. It makes a new engine instance, which the tests later reach
   * through MotEngine.instance, and then calls setupConfigs, so every test works against its own
   * engine.
   */
  protected void setUp() throws ApplicationError {
    MotEngine.newInstance();
    setupConfigs();
  }

  /**
   * Walks one home planet through maximum population and growth, a plague, factory and ecology
   * limits, terraforming, research, development and planet bonuses. Each block reuses the state
   * the one before it left.
   */
  public void testPlanet() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testPlanet() *************************");
    setUpGame(null, false);
    // Size 100 with teraforming 1 gives the maximum population of 100 asserted below. The 75
    // factories are more than 100 people can use.
    homePlanet.setSize(100);
    homePlanet.setTeraforming(1);
    homePlanet.setQtyFactories(75.0);

    // The starting factory produces 1 per factory and needs .5 ecology work per factory. Most
    // expected outputs below are built from these two numbers.
    assertEquals("Players best factory has correct production", 1, computerPlayer.getFactories().getProduction());
    assertEquals("Players best factory has correct pollution", .5, computerPlayer.getFactories().getMinEcologyWork(), 0);

    assertEquals("Max Population is correct", 100.0, homePlanet.getMaxPopulation(), 0);
    // Building a battle station directly, without a project, raises maximum population by 5, from
    // 100 to 105.
    new ProjectBattleStation(new BattleStationDesign(battleStationI)).build(homePlanet);
    assertEquals("Max Population is correct", 105.0, homePlanet.getMaxPopulation(), 0);

    // The orbital is removed again, so the growth figures below use the plain maximum of 100.
    homePlanet.setOrbital(null);

    // Growth is the same .4 at population 10 and at 90, peaks at 1.0 at half the maximum, is 0 at
    // the maximum and turns negative above it.
    homePlanet.setPopulation(10);
    assertEquals("Population growth is correct", .4, homePlanet.getPopulationGrowth(), 0);
    homePlanet.setPopulation(90);
    assertEquals("Population growth is correct", .4, homePlanet.getPopulationGrowth(), 0);
    homePlanet.setPopulation(50);
    assertEquals("Population growth is correct", 1.0, homePlanet.getPopulationGrowth(), 0);
    homePlanet.setPopulation(100);
    assertEquals("Population growth is correct", 0.0, homePlanet.getPopulationGrowth(), 0);
    assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());
    // Above the maximum, growth is -1.0 at 110, and no more population is allowed.
    homePlanet.setPopulation(110);
    assertEquals("Population growth is correct", -1.0, homePlanet.getPopulationGrowth(), 0);
    assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());

    // A plague dated at the current engine date makes growth negative at every population checked
    // below. The loss grows with the population: about -0.01 at 10, -1.5 at 50, -4.1 at 90 and
    // -5.0 at 100.
    homePlanet.setCrisis(new CrisisPlague(MotEngine.instance.getDate()));

    homePlanet.setPopulation(10);
    // The .1 tolerance lets the plague figures at 10 and 90 pass with small differences. At 50 and
    // 100 the match must be exact.
    assertEquals("Population growth is correct", -0.01, homePlanet.getPopulationGrowth(), .1);
    homePlanet.setPopulation(90);
    assertEquals("Population growth is correct", -4.1, homePlanet.getPopulationGrowth(), .1);
    homePlanet.setPopulation(50);
    assertEquals("Population growth is correct", -1.5, homePlanet.getPopulationGrowth(), 0.0);
    homePlanet.setPopulation(100);
    assertEquals("Population growth is correct", -5.0, homePlanet.getPopulationGrowth(), 0);

    assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());

    homePlanet.setCrisis(null);   //stop crisis to check other planet attributes
    // Factories in use are capped at 50, which is 100 people times the .5 factories per person of
    // the starting factory. The other 25 of the 75 factories stand idle.
    assertEquals("Maximum factories planet can use is correct", 50.0, homePlanet.getQtyFactoriesInUse(), 0);
    assertFalse("Maximum factories is correct", homePlanet.canHaveMoreFactories());

    // Industry work of 150 equals the 100 population plus 50 factories in use at a production of 1
    // each.
    assertEquals("Planet is producing correct industry output", 150, homePlanet.getIndustryWork(true), 0);
    // Minimum ecology of 35 equals 50 factories times .5 plus 10. As a share of the 150 industry
    // work that is .233.
    assertEquals("Planet is producing correct pollution", 35.0, homePlanet.getMinimumEcologyOutput(), 0);
    assertEquals("Planet is producing correct pollution", .233, homePlanet.getMinimumEcologyPercent(), .001);
    // Ecology output of 37.5 is exactly .25 of the 150 industry work, so the ecology share here is
    // .25, above the .233 minimum.
    assertEquals("Planet is producing correct ecology work", 37.5, homePlanet.getEcologyOutput(), 0.0);
    homePlanet.setAutoEcology(true);
    assertEquals("Set Auto percent works for ecology", .233, homePlanet.getMinimumEcologyPercent(), .001);
    // A .5 ecology share is set before the terraforming checks. Setting the share to 0 later
    // lowers the growth, so these checks depend on it.
    homePlanet.setPercentEcology(.5);

    //terraforming
    homePlanet.setTeraforming(1.0);
    // Without terraforming technology there is no growth, even with a .5 ecology share.
    assertEquals("Planet has correct terraform growth", 0.000, homePlanet.getTeraformingGrowth(), .001);
    // With terraforming10, growth depends on how far the planet is terraformed: .016 at 1.0, .008
    // at .9 and about .0057 at .7.
    computerPlayer.addBiotechnology(terraforming10);
    assertEquals("Planet has correct terraform growth", 0.016, homePlanet.getTeraformingGrowth(), .001);
    homePlanet.setTeraforming(.9);
    assertEquals("Planet has correct terraform growth", 0.008, homePlanet.getTeraformingGrowth(), .001);
    homePlanet.setTeraforming(.7);
    assertEquals("Planet has correct terraform growth", 0.0057, homePlanet.getTeraformingGrowth(), .0001);
    // At 1.1 with no ecology share, growth becomes -.014 and the planet cannot take more
    // terraforming.
    homePlanet.setTeraforming(1.1);
    homePlanet.setPercentEcology(0);
    assertEquals("Planet has correct terraform growth", -.014, homePlanet.getTeraformingGrowth(), .001);
    assertFalse("Maximum Terraform is correct", homePlanet.canHaveMoreTerraforming());
    // The ecology share goes back to .25 so the research and development figures below come from
    // the same split as the 37.5 above.
    homePlanet.setPercentEcology(.25);

    //research
    assertEquals("Planet is producing correct research output", 100.0, homePlanet.getResearchWork(true), 0);
    // Research work without a laboratory is 100, equal to the population. The computerisedI
    // laboratory raises it to 150, and a .25 share of that gives 37.5, returned as the int 37.
    computerPlayer.addLaboratory(computerisedILaboratory);
    assertEquals("Planet is producing correct research output", 150.0, homePlanet.getResearchWork(true), 0);
    assertEquals("Planet is producing correct research output", 37, homePlanet.getResearchOutput());

    // Each factory costs 40 to build. The factory growth below is the 37.5 development output
    // divided by 40, which gives .9375 factories per turn.
    assertEquals("Players best factory has correct cost to build", 40, homePlanet.getOwner().getFactories().getCostToBuild());

    //development
    assertEquals("Planet is producing correct development output", 37.5, homePlanet.getDevelopmentOutput(), 0.0);
    assertEquals("Planet is producing correct quantity of factories", .9375, homePlanet.getFactoriesGrowth(), .001);
    // Production output is an int: .25 of 150 is 37.5, returned as 37.
    assertEquals("Planet is producing correct production output", 37, homePlanet.getProductionOutput());

    // A planet bonus of 1 doubles both outputs, from 37.5 to 75.
    homePlanet.setProductionBonus(1);
    homePlanet.setResearchBonus(1);
    assertEquals("Planet is producing correct production output", 75, homePlanet.getProductionOutput());
    assertEquals("Planet is producing correct research output", 75, homePlanet.getResearchOutput());

    // Back at teraforming 1 and population 10, base growth is .4 again. A reproduction bonus of 1
    // then doubles each growth value checked after it: .8 at 10 and 90, and 2.0 at 50.
    homePlanet.setTeraforming(1.0);
    homePlanet.setPopulation(10);
    assertEquals("Population growth is correct", .4, homePlanet.getPopulationGrowth(), 0);
    homePlanet.setReproductionBonus(1);
    assertEquals("Population growth is correct", .8, homePlanet.getPopulationGrowth(), 0);
    homePlanet.setPopulation(90);
    assertEquals("Population growth is correct", .8, homePlanet.getPopulationGrowth(), 0);
    homePlanet.setPopulation(50);
    assertEquals("Population growth is correct", 2.0, homePlanet.getPopulationGrowth(), 0);
    // spice25 raises growth at 50 from 2.0 to 2.25. At the maximum of 100 growth is still not
    // allowed.
    homePlanet.getOwner().addBiotechnology(spice25);
    assertEquals("Population growth is correct", 2.25, homePlanet.getPopulationGrowth(), 0);
    homePlanet.setPopulation(100);
    assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());
  }

  /**
   * A plague created through CrisisFactory shrinks the population during endTurn. After the engine
   * date moves on by 11, the next endTurn removes the crisis.
   */
  public void testCrisisPlague() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testCrisisPlague() *************************");
    setUpGame(null, false);
    homePlanet.setSize(100);
    homePlanet.setTeraforming(1);
    homePlanet.setQtyFactories(75.0);
    homePlanet.setPopulation(100);

    // At population 100 the plague gives growth of -5.0, the same as a plague set directly in
    // testPlanet.
    CrisisFactory.createPlagueCrisis(homePlanet);
    assertEquals("Population growth is correct", -5.0, homePlanet.getPopulationGrowth(), 0);
    // endTurn applies that growth: population falls from 100 to 95, and the smaller population
    // gives a smaller loss of about -4.44 for the next turn.
    homePlanet.endTurn();
    assertEquals("Population growth is correct", -4.44, homePlanet.getPopulationGrowth(), .1);
    assertEquals("Population growth is correct", 95.0, homePlanet.getPopulation(), .1);

    // Moving the engine-wide date forward by 11 before the next endTurn is enough for the crisis
    // to be cleared.
    MotEngine.instance.setDate(MotEngine.instance.getDate() + 11);
    homePlanet.endTurn();
    assertNull(homePlanet.getCrisis());
  }

  /**
   * A psi crisis on the home planet sets the computer player's total espionage effect over all
   * planets to .15. The effect stays at .15 after one endTurn and ends after the date moves by 11.
   */
  public void testCrisisPsi() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testCrisisPsi() *************************");
    setUpGame(null, false);
    homePlanet.setSize(100);
    homePlanet.setTeraforming(1);
    homePlanet.setQtyFactories(75.0);
    homePlanet.setPopulation(100);

    // The effect is read through the engine's planet list for the owning player, not from the
    // planet itself.
    CrisisFactory.createPsiCrisis(homePlanet);
    assertEquals("Espionage Effected", .15, MotEngine.instance.getPlanets().getTotalEspionageEffect(computerPlayer), 0.0);
    homePlanet.endTurn();
    assertEquals("Espionage Effected", .15, MotEngine.instance.getPlanets().getTotalEspionageEffect(computerPlayer), 0.0);

    MotEngine.instance.setDate(MotEngine.instance.getDate() + 11);
    homePlanet.endTurn();
    assertNull(homePlanet.getCrisis());
  }

  /**
   * An emergency crisis leaves industry work at 150 but doubles production output from 37 to 75.
   * It ends once the date has moved on by 11 and endTurn runs.
   */
  public void testCrisisEmergency() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testCrisisEmergency() *************************");
    setUpGame(null, false);
    homePlanet.setSize(100);
    homePlanet.setTeraforming(1);
    homePlanet.setQtyFactories(75.0);
    homePlanet.setPopulation(100);

    // Before the crisis, industry work is 150 and production output is 37, the quarter share of
    // 150 returned as an int.
    assertEquals(150.0, homePlanet.getIndustryWork(true), .1);
    assertEquals(37.0, homePlanet.getProductionOutput(), .1);

    CrisisFactory.createEmergencyCrisis(homePlanet);
    assertEquals(150.0, homePlanet.getIndustryWork(true), .1);
    assertEquals(75.0, homePlanet.getProductionOutput(), .1);

    MotEngine.instance.setDate(MotEngine.instance.getDate() + 11);
    homePlanet.endTurn();
    assertNull(homePlanet.getCrisis());
  }

  /**
   * Checks how setPercentsAuto splits work between development, ecology, production and research.
   * It starts from the computer player's character percentages and follows the split as factories
   * fill up, technology raises the factory limit, and the third flag is switched on.
   */
  public void testPercentsAuto() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testPercentsAuto() *************************");
    setUpGame(null, false);
    // Character percentages used by the automatic split. The .1 tolerance lets each one differ by
    // up to .1.
    assertEquals(.1, computerPlayer.getPlayerCharacter().getPlayerDevelopmentPercent(), .1);
    assertEquals(.1, computerPlayer.getPlayerCharacter().getPlayerEcologyPercent(), .1);
    assertEquals(.5, computerPlayer.getPlayerCharacter().getPlayerProductionPercent(), .1);
    assertEquals(.5, computerPlayer.getPlayerCharacter().getPlayerResearchPercent(), .1);
    assertEquals(.2, computerPlayer.getPlayerCharacter().getPlayerIsolationistProductionPercent(), .1);
    assertEquals(.8, computerPlayer.getPlayerCharacter().getPlayerIsolationistResearchPercent(), .1);
    // The basic factory is known to the computer player and allows .5 factories per person, so 100
    // people can use 50 factories.
    assertTrue(computerPlayer.hasDiscovered(basicComputerisedFactory));
    assertEquals(0.5, basicComputerisedFactory.getQtyPerPopulation());

    //factories only
    homePlanet.setSize(100);
    // setPopulation is called again after the teraforming and factory changes, so the split below
    // sees a population of exactly 100.
    homePlanet.setPopulation(100);
    homePlanet.setTeraforming(.9);
    homePlanet.setQtyFactories(1);
    homePlanet.setPopulation(100);
    // With one factory and teraforming .9 there is room for both factories and terraforming. The
    // split gives .1 to development, .25 to ecology and .3 each to production and research.
    homePlanet.setPercentsAuto(true, true, false);
    assertTrue(homePlanet.canHaveMoreFactories());
    assertTrue(homePlanet.canHaveMoreTerraforming());
    assertEquals(.1, homePlanet.getPercentDevelopment(), .01);
    assertEquals(.25, homePlanet.getPercentEcology(), .01);
    assertEquals(.3, homePlanet.getPercentProduction(), .01);
    assertEquals(.3, homePlanet.getPercentResearch(), .01);

    //at max factories
    homePlanet.setQtyFactories(50);
    // With 50 factories and teraforming 1 both limits are reached. Development drops to 0, ecology
    // takes only .23 to cover the minimum 35 of the 150 work, and production and research get .35
    // each.
    homePlanet.setTeraforming(1);
    assertEquals(50.0, homePlanet.getMaxFactories());
    homePlanet.setPercentsAuto(true, true, false);
    assertFalse(homePlanet.canHaveMoreFactories());
    assertFalse(homePlanet.canHaveMoreTerraforming());
    assertEquals(35.0, homePlanet.getMinimumEcologyOutput(), .1);
    assertEquals(35.0, homePlanet.getEcologyOutput(), .1);
    assertEquals(0.0, homePlanet.getTeraformingGrowth(), .1);
    assertEquals(0.0, homePlanet.getFactoriesGrowth(), .1);
    assertEquals(.0, homePlanet.getPercentDevelopment(), .01);
    assertEquals(.23, homePlanet.getPercentEcology(), .01);
    assertEquals(.35, homePlanet.getPercentProduction(), .01);
    assertEquals(.35, homePlanet.getPercentResearch(), .01);
    // The computerisedII factory allows .25 more factories per person. Once it is learned, the
    // limit of 100 people times .75 rises from 50 to 75.
    assertEquals(0.25, computerisedIIFactory.getQtyPerPopulation());

    //some factories, increase technology -- max factories increased, more production
    computerPlayer.addTechnology(computerisedIIFactory);
    // After the new technology the planet can take more factories again. Development returns to
    // .1, factories grow by .5 per turn, and ecology falls to .17.
    assertEquals(75.0, homePlanet.getMaxFactories());
    homePlanet.setPercentsAuto(true, true, false);
    assertTrue(homePlanet.canHaveMoreFactories());
    assertFalse(homePlanet.canHaveMoreTerraforming());
    assertEquals(35.0, homePlanet.getMinimumEcologyOutput(), .1);
    assertEquals(35.0, homePlanet.getEcologyOutput(), .1);
    assertEquals(0.0, homePlanet.getTeraformingGrowth(), .1);
    assertEquals(.5, homePlanet.getFactoriesGrowth(), .1);
    assertEquals(.1, homePlanet.getPercentDevelopment(), .01);
    assertEquals(.17, homePlanet.getPercentEcology(), .01);
    assertEquals(.33, homePlanet.getPercentProduction(), .01);
    assertEquals(.33, homePlanet.getPercentResearch(), .01);

    //lots of factories, increase technology -- max factories increased, more production
    homePlanet.setQtyFactories(75.0);
    // At 75 factories the new limit is reached. Minimum ecology rises to 47.5, which is 75 times
    // .5 plus 10, and development is 0 again.
    homePlanet.setPercentsAuto(true, true, false);
    assertFalse(homePlanet.canHaveMoreFactories());
    assertFalse(homePlanet.canHaveMoreTerraforming());
    assertEquals(47.5, homePlanet.getMinimumEcologyOutput(), .1);
    assertEquals(47.5, homePlanet.getEcologyOutput(), .1);
    assertEquals(0.0, homePlanet.getTeraformingGrowth(), .1);
    assertEquals(0.0, homePlanet.getFactoriesGrowth(), .1);
    assertEquals(.0, homePlanet.getPercentDevelopment(), .01);
    assertEquals(.19, homePlanet.getPercentEcology(), .01);
    assertEquals(.38, homePlanet.getPercentProduction(), .01);
    assertEquals(.38, homePlanet.getPercentResearch(), .01);

    //Set terraforming
    homePlanet.setPercentsAuto(true, true, true);
    // With the third flag true, .23 moves from production to research: production falls from .38
    // to .15 and research rises from .38 to .61. Development and ecology stay as they were.
    assertEquals(.0, homePlanet.getPercentDevelopment(), .01);
    assertEquals(.19, homePlanet.getPercentEcology(), .01);
    assertEquals(.15, homePlanet.getPercentProduction(), .01);
    assertEquals(.61, homePlanet.getPercentResearch(), .01);

    // Auto percents set while factories grow; once they are complete, the next turn moves the
    // development share to research and production.
    homePlanet.setAutoDevelopment(false);
    // Auto development is switched off first. With one factory the split again gives development
    // .1, and only after filling to 75 factories and running endTurn is development checked to be
    // 0.
    homePlanet.setQtyFactories(1);
    homePlanet.setPercentsAuto(true, true, false);
    assertEquals(.1, homePlanet.getPercentDevelopment(), .01);
    homePlanet.setQtyFactories(75.0);
    homePlanet.endTurn();
    assertEquals(.0, homePlanet.getPercentDevelopment(), .01);
  }

  /**
   * Money output follows the work left out of every share. The numbers show that the production
   * share is added to it when there is no project, and that the production bonus multiplies the
   * result.
   */
  public void testMoneyOutput() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testMoneyOutput() *************************");
    setUpGame(null, false);
    // Confirms the player still has only the basic factory, so industry work stays at 150
    // throughout.
    assertFactoriesMatch(basicComputerisedFactory, computerPlayer.getFactories());
    homePlanet.setSize(100);
    homePlanet.setTeraforming(1);
    homePlanet.setPopulation(100);
    homePlanet.setProductionBonus(0);
    homePlanet.setQtyFactories(50);
    // Four shares of .2 each leave .2 unused.
    homePlanet.setPercentDevelopment(.2);
    homePlanet.setPercentEcology(.2);
    homePlanet.setPercentProduction(.2);
    homePlanet.setPercentResearch(.2);
    assertEquals(.2, homePlanet.getUnusedPercent(), .01);
    assertEquals(150.0, homePlanet.getIndustryWork(true), .01);
    // With the coloniser project still set, money output is 30, which is .2 of 150.
    assertEquals(30.0, homePlanet.getMoneyOutput(), .01);
    // Without a project, money doubles to 60, which is .4 of 150: the .2 production share joins
    // the .2 unused share.
    homePlanet.setProject(null);
    assertEquals(.2, homePlanet.getUnusedPercent(), .01);
    assertEquals(150.0, homePlanet.getIndustryWork(true), .01);
    assertEquals(60.0, homePlanet.getMoneyOutput(), .01);
    // A production bonus of 2 triples the money from 60 to 180, so the bonus multiplies by one
    // plus its value.
    homePlanet.setProductionBonus(2);
    assertEquals(.2, homePlanet.getUnusedPercent(), .01);
    assertEquals(150.0, homePlanet.getIndustryWork(true), .01);
    assertEquals(180.0, homePlanet.getMoneyOutput(), .01);
    // With a project again, the 30 from the unused share is tripled by the same bonus, giving 90.
    homePlanet.setProject(new ProjectCraft(testDefenderDesign, homePlanet, true));
    assertEquals(.2, homePlanet.getUnusedPercent(), .01);
    assertEquals(150.0, homePlanet.getIndustryWork(true), .01);
    assertEquals(90.0, homePlanet.getMoneyOutput(), .01);
  }

  /**
   * Gives the computer player 25% bonuses and a custom home planet through setup options. The test
   * checks the home planet was built from them, then changes the owner to a player with no
   * bonuses. The expected figures keep the 25% bonuses after the change, while factory and
   * laboratory technology comes from the new owner.
   */
  public void testPlayerBonuses() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testPlayerBonuses() *************************");
    // Every bonus option is .25, so most expected values below are the base figures times 1.25.
    SetupOptions options = new SetupOptions();
    options.setOption("production-bonus", "0.25", 0);
    options.setOption("research-bonus", "0.25", 0);
    options.setOption("development-bonus", "0.25", 0);
    options.setOption("reproduction-bonus", "0.25", 0);
    options.setOption("ecology-bonus", "0.25", 0);
    options.setOption("trading-bonus", "0.25", 0);
    options.setOption("charisma-bonus", "0.25", 0);
    options.setOption("factory-per-population-bonus", "0.25", 0);
    options.setOption("max-population-bonus", "0.25", 0);
    options.setOption("psi-rating", "20", 0);
    options.setOption("speed-bonus", "1.25", 0);
    // These home planet options shape the planet that setUpGame creates for the computer player,
    // as the assertions right after setup show.
    options.setOption("home-planet-size", "120", 0);
    options.setOption("home-planet-population", "50", 0);
    options.setOption("home-planet-teraforming", "1.1", 0);
    options.setOption("home-planet-qty-factories", "10", 0);
    options.setOption("home-planet-production-bonus", "1.5", 0);
    options.setOption("home-planet-research-bonus", "2.0", 0);
    options.setOption("home-planet-reproduction-bonus", "2.5", 0);

    // Three players are needed so that extraPlayer exists to take over the planet.
    setUpGame(options, true);

    assertEquals("Home Planet is correct size", 120, homePlanet.getSize());
    assertEquals("Home Planet has correct pop", 50.0, homePlanet.getPopulation(), .001);
    assertEquals("Home Planet has correct terraform", 1.1, homePlanet.getTeraforming(), .001);
    assertEquals("Home Planet has correct qty factories", 10.0, homePlanet.getQtyFactories(), .001);
    assertEquals("Home Planet has correct production bonus", 1.5, homePlanet.getProductionBonus(), .001);
    assertEquals("Home Planet has correct research bonus", 2.0, homePlanet.getResearchBonus(), .001);
    assertEquals("Home Planet has correct reproduction bonus", 2.5, homePlanet.getReproductionBonus(), .001);

    // The planet is reset to the plain values used in testPlanet, with planet bonuses at 0, so
    // only the player bonuses change the results.
    homePlanet.setSize(100);
    homePlanet.setTeraforming(1.0);
    homePlanet.setQtyFactories(100);
    homePlanet.setPopulation(10);
    homePlanet.setReproductionBonus(0);
    homePlanet.setResearchBonus(0);
    homePlanet.setProductionBonus(0);

    assertEquals(computerPlayer, homePlanet.getOwner());
    // A planet made by the test helpers has no origin reference.
    assertEquals(null, homePlanet.getOriginReference());

    assertEquals("Players best factory has correct production", 1, computerPlayer.getFactories().getProduction());
    assertEquals("Players best factory has correct pollution", .5, computerPlayer.getFactories().getMinEcologyWork(), 0);

    //Computer player
    assertEquals("Max Population is correct", 125.0, homePlanet.getMaxPopulation(), 0);     //100 + 25% = 125.0

    assertEquals("Population growth is correct", .5, homePlanet.getPopulationGrowth(), .001);   //.4 + 25% = .5
    homePlanet.setPopulation(90);
    // At 90 the expected .968 is .775 times 1.25. It no longer matches the .5 at population 10
    // because the maximum is now 125.
    assertEquals("Population growth is correct", .968, homePlanet.getPopulationGrowth(), .001);
    homePlanet.setPopulation(125);
    assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());
    // Factories in use of 78.125 equal 125 people times .5 factories each times 1.25 from the
    // factory-per-population bonus. The 100 factories are more than can be used.
    assertEquals("Maximum factories planet can use is correct", 78.125, homePlanet.getQtyFactoriesInUse(), .001);
    assertFalse("Maximum factories is correct", homePlanet.canHaveMoreFactories());
    // Industry work of 203.125 is the 125 population plus the 78.125 factories in use.
    assertEquals("Planet is producing correct industry output", 203.125, homePlanet.getIndustryWork(true), .001);
    // Minimum ecology of 51.562 is 78.125 times .5 plus 12.5. The .203 percent is that amount over
    // 203.125, divided by the 1.25 ecology bonus.
    assertEquals("Planet is producing correct pollution", 51.562, homePlanet.getMinimumEcologyOutput(), .001);
    assertEquals("Planet is producing correct pollution", .203, homePlanet.getMinimumEcologyPercent(), .001);
    // Ecology output of 63.476 is a .25 share of 203.125, raised by the 1.25 ecology bonus.
    assertEquals("Planet is producing correct ecology work", 63.476, homePlanet.getEcologyOutput(), .001);

    // Without a laboratory, research work equals the population of 125. The first laboratory
    // brings it up to 203.125, the same as industry work.
    assertEquals("Planet is producing correct research output", 125.0, homePlanet.getResearchWork(true), .001);  //100 + 25% = 125
    homePlanet.getOwner().addLaboratory(computerisedILaboratory);
    assertEquals("Planet is producing correct research output", 203.125, homePlanet.getResearchWork(true), .001);
    // Both outputs are a .25 share of 203.125, about 50.8, raised by the 1.25 bonus to about 63.5
    // and returned as the int 63.
    assertEquals("Planet is producing correct production output", 63, homePlanet.getProductionOutput());
    assertEquals("Planet is producing correct production output", 63, homePlanet.getResearchOutput());

    //Change Owner
    homePlanet.setPopulation(10);
    // changeOwner makes extraPlayer the owner and records computerPlayer as the origin.
    homePlanet.changeOwner(extraPlayer);
    assertEquals(extraPlayer, homePlanet.getOwner());
    assertEquals(computerPlayer, homePlanet.getOrigin());

    //Computer player
    assertEquals("Players best factory has correct production", 1, computerPlayer.getFactories().getProduction());
    // The same bonus-based figures are expected after the change, even though extraPlayer was
    // built from general options only.
    assertEquals("Players best factory has correct pollution", .5, computerPlayer.getFactories().getMinEcologyWork(), 0);

    assertEquals("Max Population is correct", 125.0, homePlanet.getMaxPopulation(), 0);     //100 + 25% = 125.0

    assertEquals("Population growth is correct", .5, homePlanet.getPopulationGrowth(), .001);   //.4 + 25% = .5
    homePlanet.setPopulation(90);
    assertEquals("Population growth is correct", .96875, homePlanet.getPopulationGrowth(), .001); //.775 + 25% = .96875
    homePlanet.setPopulation(125);
    assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());
    assertEquals("Maximum factories planet can use is correct", 78.125, homePlanet.getQtyFactoriesInUse(), .001);
    assertFalse("Maximum factories is correct", homePlanet.canHaveMoreFactories());
    assertEquals("Planet is producing correct industry output", 203.125, homePlanet.getIndustryWork(true), .001);
    assertEquals("Planet is producing correct pollution", 51.562, homePlanet.getMinimumEcologyOutput(), .001);
    assertEquals("Planet is producing correct pollution", .203, homePlanet.getMinimumEcologyPercent(), .001);
    assertEquals("Planet is producing correct ecology work", 63.476, homePlanet.getEcologyOutput(), .001);

    assertEquals("Planet is producing correct research output", 125.0, homePlanet.getResearchWork(true), .001);  //100 + 25% = 125
    // Research work is 125 just before this line, so the laboratory added earlier to
    // computerPlayer does not count for the new owner. Adding it to extraPlayer through getOwner
    // brings the work back to 203.125.
    homePlanet.getOwner().addLaboratory(computerisedILaboratory);
    assertEquals("Planet is producing correct research output", 203.125, homePlanet.getResearchWork(true), .001);
    assertEquals("Planet is producing correct production output", 63, homePlanet.getProductionOutput());
    assertEquals("Planet is producing correct production output", 63, homePlanet.getResearchOutput());

    // At population 10 each of the four outputs is 5.
    homePlanet.setPopulation(10);
    assertEquals("Max Population is correct", 125.0, homePlanet.getHighestMaxPopulation(), 0);     //100 + 25% = 125.0
    assertEquals("Planet is producing correct production output", 5, homePlanet.getProductionOutput());
    assertEquals("Planet is producing correct production output", 5, homePlanet.getResearchOutput());
    assertEquals("Planet is producing correct production output", 5.0, homePlanet.getDevelopmentOutput(), .1);
    assertEquals("Planet is producing correct production output", 5.0, homePlanet.getEcologyOutput(), .1);

    // Giving the new owner better factories, laboratories and terraforming raises factory and
    // laboratory production to 2. The highest maximum population becomes 137.5, and the outputs
    // become 8 and about 8.9.
    extraPlayer.addTechnology(basicComputerisedFactory);
    extraPlayer.addTechnology(computerisedIIFactory);
    extraPlayer.addTechnology(computerisedILaboratory);
    extraPlayer.addTechnology(computerisedIILaboratory);
    extraPlayer.addTechnology(terraforming10);

    assertEquals("Players best factory has correct production", 2, homePlanet.getOwner().getFactories().getProduction());
    assertEquals("Players best laboratory has correct production", 2, homePlanet.getOwner().getLaboratories().getProduction());

    assertEquals("Max Population is correct", 137.5, homePlanet.getHighestMaxPopulation(), 0);     //100 + 25% = 125.0 + 10%
    assertEquals("Planet is producing correct production output", 8, homePlanet.getProductionOutput());
    assertEquals("Planet is producing correct production output", 8, homePlanet.getResearchOutput());
    assertEquals("Planet is producing correct production output", 8.9, homePlanet.getDevelopmentOutput(), .1);
    assertEquals("Planet is producing correct production output", 8.9, homePlanet.getEcologyOutput(), .1);
  }

  /**
   * Deploys a space station from the home planet onto the remote planet. The two form a mining
   * station whose modules and remote planet bonuses feed the home planet's outputs, while the
   * remote planet does no work of its own. Destroying the orbital undoes all of it.
   */
  public void testMiningStation() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testMiningStation() *************************");
    setUpGame(null, false);
    // With no factories, the 100 population gives 25 to each of the four outputs.
    homePlanet.setDateColonised(3000);
    homePlanet.setSize(100);
    homePlanet.setTeraforming(1);
    homePlanet.setQtyFactories(0);
    homePlanet.setPopulation(100);
    homePlanet.setReproductionBonus(0);
    homePlanet.setResearchBonus(0);
    homePlanet.setProductionBonus(0);
    assertEquals(homePlanet, computerPlayer.getHomePlanet());
    assertEquals(25, homePlanet.getProductionOutput());
    assertEquals(25, homePlanet.getResearchOutput());
    assertEquals(25, (int) homePlanet.getDevelopmentOutput());
    assertEquals(25, (int) homePlanet.getEcologyOutput());
    // A station with no modules yet. The same Orbital object is given modules later and must be
    // the one the mining station refers to.
    Orbital orbital = new Orbital(spaceStation, null, null);
    // Deploying makes the computer player the remote planet's owner and links the two planets as a
    // pair, without changing which planet is the home planet.
    remotePlanet.deploy(homePlanet, orbital);
    assertPlanetPair(homePlanet, remotePlanet, computerPlayer.getPlanets());
    assertEquals(computerPlayer, remotePlanet.getOwner());
    assertEquals(remotePlanet, homePlanet.getMiningStation().getPlanet());
    assertEquals(orbital, homePlanet.getMiningStation().getOrbital());
    assertEquals(homePlanet, computerPlayer.getHomePlanet());
    assertEquals(25, homePlanet.getProductionOutput());
    assertEquals(25, homePlanet.getResearchOutput());
    assertEquals(25, (int) homePlanet.getDevelopmentOutput());
    assertEquals(25, (int) homePlanet.getEcologyOutput());
    // Without modules the station leaves every output and the maximum population unchanged.
    assertEquals(100, (int) homePlanet.getMaxPopulation());

    // A research project is set so that research delivered during endTurn can be measured. endTurn
    // on the remote planet alone delivers nothing and adds no population.
    computerPlayer.setResearchProject(new ResearchProject(armour25, computerPlayer, false));
    assertEquals(0, computerPlayer.getResearchProject().getWork());
    assertEquals(0.0, remotePlanet.getPopulation(), 0.0);
    remotePlanet.endTurn();
    assertEquals(0, computerPlayer.getResearchProject().getWork());
    assertEquals(0.0, remotePlanet.getPopulation(), 0.0);

    //add modules, set effeciencies
    orbital.addModule(oreExtractor);
    // Modules added to the orbital change the home planet's figures at once: production goes from
    // 25 to 45, research from 25 to 55, and maximum population from 100 to 105. Development and
    // ecology stay at 25.
    orbital.addModule(researchModule);
    orbital.addModule(habitatI);

    assertEquals(45, homePlanet.getProductionOutput());
    assertEquals(55, homePlanet.getResearchOutput());
    assertEquals(25, (int) homePlanet.getDevelopmentOutput());
    assertEquals(25, (int) homePlanet.getEcologyOutput());
    assertEquals(105, (int) homePlanet.getMaxPopulation());

    // Bonuses on the remote planet multiply the module gains. The production gain of 20 becomes 40
    // with bonus 1 (25 + 40 = 65), and the research gain of 30 becomes 90 with bonus 2 (25 + 90 =
    // 115). Maximum population reaches 110.
    remotePlanet.setResearchBonus(2);
    remotePlanet.setProductionBonus(1);
    assertEquals(65, homePlanet.getProductionOutput());
    assertEquals(115, homePlanet.getResearchOutput());
    assertEquals(25, (int) homePlanet.getDevelopmentOutput());
    assertEquals(25, (int) homePlanet.getEcologyOutput());
    assertEquals(110, (int) homePlanet.getMaxPopulation());

    // After one endTurn with a craft project set, the research project has received the full 115,
    // and the planet holds 65 production.
    homePlanet.setProject(new ProjectCraft(testDefenderDesign, homePlanet, true));
    homePlanet.endTurn();
    assertEquals(115, computerPlayer.getResearchProject().getWork());
    assertEquals(65, homePlanet.getProduction());

    //research a new module technology
    computerPlayer.addTechnology(habitatII);
    // Learning habitatII adds it to the existing station, after the three modules already there,
    // in the order shown.
    Technology[] allAsArray = homePlanet.getMiningStation().getOrbital().getModuleTechs().getAllAsArray();
    assertEquals(4, allAsArray.length);
    assertEquals(oreExtractor, allAsArray[0]);
    assertEquals(researchModule, allAsArray[1]);
    assertEquals(habitatI, allAsArray[2]);
    assertEquals(habitatII, allAsArray[3]);

    //destroy orbital
    remotePlanet.destroyOrbital();
    // Destroying the orbital removes the mining link and the remote planet's owner, and the home
    // outputs fall back to 25.
    assertEquals(null, homePlanet.getMiningStation());
    assertEquals(null, remotePlanet.getOrbital());
    assertEquals(null, remotePlanet.getOwner());
    assertEquals(25, homePlanet.getProductionOutput());
    assertEquals(25, homePlanet.getResearchOutput());
  }

  /**
   * Completes each kind of planet project in turn by adding exactly its cost in production, then
   * checks what was built and that no production is left over. The craft sections also check build
   * quality and build experience per hull. Later sections set projects through SetProjectCmd, as a
   * player command would.
   */
  public void testProjectCompletion() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testProjectCompletion() *************************");
    setUpGame(null, true);

    //Craft
    CraftDesign design = new CraftDesign("TestFighter", flyer30, fusion25Engine, electronic25Computer, energy10Shield, massDriver1);
    // Design with one each of hull, engine, computer, shield and weapon, and no scanner, as the
    // assertions below show.
    Project project = new ProjectCraft(design, homePlanet, true);
    homePlanet.setProject(project);
    // One short of the cost builds nothing, and the player has no craft array yet (null). The
    // final 1 completes the project inside addProduction, without an endTurn.
    homePlanet.addProduction(project.getCostToBuildOnPlanet() - 1);
    assertNull(computerPlayer.getCrafts());
    homePlanet.addProduction(1);
    assertEquals(1, computerPlayer.getCrafts().length);

    Craft craft = computerPlayer.getCrafts()[0];
    assertTrue(craft.getName().startsWith("TestFighter"));
    assertEquals(computerPlayer, craft.getOwner());
    assertEquals(computerPlayer, craft.getOrigin());
    assertEquals(0, homePlanet.getProduction());
    assertEquals(flyer30, craft.getHull());
    assertEquals(fusion25Engine, craft.getEngine());
    assertEquals(electronic25Computer, craft.getComputers().getComputerAtIndex(0));
    assertNull(craft.getScanners());
    assertEquals(energy10Shield, craft.getShields().getShields()[0]);
    assertEquals(1, craft.getWeaponBays().getBaysAsArray().length);
    assertEquals(1, craft.getWeaponBays().getBaysAsArray()[0].getWeapons().getQuantity());
    assertEquals(massDriver1, craft.getWeaponBays().getBaysAsArray()[0].getWeapons().getWeaponAtIndex(0));
    // This is the first craft of this hull, so build quality is .7 and build experience for
    // flyer30 is 1.
    assertEquals(0.7, craft.getBuildQuality());
    assertEquals(1, computerPlayer.getCraftBuildExperience().getDesignExperience(flyer30.getName()).getValue());


    //same design again with a quality control factory
    computerPlayer.addFactory(qualityControlFactory);
    // After adding the quality control factory, the second craft of the same design reaches .85,
    // and experience for flyer30 rises to 2.
    project = new ProjectCraft(design, homePlanet, true);
    homePlanet.setProject(project);
    homePlanet.addProduction(project.getCostToBuildOnPlanet());
    assertEquals(2, computerPlayer.getCrafts().length);
    craft = computerPlayer.getCrafts()[1];
    assertTrue(craft.getName().startsWith("TestFighter"));
    assertEquals(computerPlayer, craft.getOwner());
    assertEquals(0, homePlanet.getProduction());
    assertEquals(0.85, craft.getBuildQuality());
    assertEquals(2, computerPlayer.getCraftBuildExperience().getDesignExperience(flyer30.getName()).getValue());

    //different design
    CraftDesign design1 = new CraftDesign("TestPowerful", flyer100, fusion40Engine, electronic40Computer, photon200Scanner, energy20Shield,
        fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4, missile6, missile6,
        shieldDrainWeapon, shieldModulatorIISpecial, augmentedEnginesSpecial, energyAmplifier, armour25);
    // Setting the planet's origin to extraPlayer makes that player the origin of the next craft,
    // while computerPlayer stays the owner.
    homePlanet.setOrigin(extraPlayer);
    project = new ProjectCraft(design1, homePlanet, true);
    homePlanet.setProject(project);
    homePlanet.addProduction(project.getCostToBuildOnPlanet());
    craft = computerPlayer.getCrafts()[2];
    assertEquals(3, computerPlayer.getCrafts().length);
    assertTrue(craft.getName().startsWith("TestPowerful"));
    assertEquals(computerPlayer, craft.getOwner());
    assertEquals(extraPlayer, craft.getOrigin());
    assertEquals(0, homePlanet.getProduction());

    assertEquals(flyer100, craft.getHull());
    assertEquals(fusion40Engine, craft.getEngine());
    assertEquals(electronic40Computer, craft.getComputers().getComputerAtIndex(0));
    assertEquals(photon200Scanner, craft.getScanners().getScanners()[0]);
    assertEquals(energy20Shield, craft.getShields().getShields()[0]);
    WeaponBundle[] distinctWeapons = craft.getWeaponBays().getDistinctWeapons();
    // Weapons are grouped by type in design order: four fusion beams, two missiles and one shield
    // drain. The special items come back in design order too.
    assertEquals(3, distinctWeapons.length);
    assertEquals(fusionBeam4, distinctWeapons[0].getWeapon());
    assertEquals(4, distinctWeapons[0].getQty());
    assertEquals(missile6, distinctWeapons[1].getWeapon());
    assertEquals(2, distinctWeapons[1].getQty());
    assertEquals(shieldDrainWeapon, distinctWeapons[2].getWeapon());
    assertEquals(1, distinctWeapons[2].getQty());
    Technology[] allAsArray = craft.getSpecials().getAllAsArray();
    assertEquals(shieldModulatorIISpecial, allAsArray[0]);
    assertEquals(augmentedEnginesSpecial, allAsArray[1]);
    assertEquals(energyAmplifier, allAsArray[2]);
    assertEquals(armour25, allAsArray[3]);
    // The new hull starts its own experience count at 1, and this craft's quality is .75.
    assertEquals(0.75, craft.getBuildQuality());
    assertEquals(1, computerPlayer.getCraftBuildExperience().getDesignExperience(flyer100.getName()).getValue());

    //craft built by the user player heads for the fleet way point
    homePlanet.setOrigin(null);
    // The origin is cleared so it does not affect later projects. The user player's fleet way
    // point is set to the home planet's orbit.
    userPlayer.setFleetWayPoint(new Orbit(homePlanet));
    assertEquals(0, userPlayer.getCrafts().length);
    project = new ProjectCraft(testDefenderDesign, userPlanet, true);
    userPlanet.setProject(project);
    userPlanet.addProduction(project.getCostToBuildOnPlanet());
    assertEquals(1, userPlayer.getCrafts().length);
    craft = userPlayer.getCrafts()[0];
    assertTrue(craft.getName().startsWith("TestDefender"));
    // A user player's new craft starts in orbit at its own planet, with the way point as its
    // destination. After one endTurn it has left orbit and has no task, and its origin and
    // destination are unchanged.
    assertEquals(userPlanet, craft.getOrbit().getPlanet());
    assertEquals(userPlanet, craft.getNavigator().getOrigin().getPlanet());
    assertEquals(homePlanet, craft.getNavigator().getDestination().getPlanet());
    craft.endTurn();
    assertSameOrbit((Orbit) null, craft.getOrbit());
    assertEquals(null, craft.getTask());
    //navigation has not changed
    assertEquals(userPlanet, craft.getNavigator().getOrigin().getPlanet());
    assertEquals(homePlanet, craft.getNavigator().getDestination().getPlanet());


    //ProjectScanner
    new SetProjectCmd(homePlanet, new ScannerDesign(photon100Scanner), 0, computerPlayer, false, false).run();
    // SetProjectCmd with index 0 and both flags false sets the project on this planet only.
    // Production one short of the cost builds nothing, and the following endTurn completes the
    // scanner.
    project = homePlanet.getProject();
    homePlanet.addProduction(project.getCostToBuildOnPlanet() - 1);
    assertNull(homePlanet.getScanners());
    homePlanet.endTurn();
    assertEquals(1, homePlanet.getScanners().getAllAsArray().length);
    assertEquals(photon100Scanner, homePlanet.getScanners().getAllAsArray()[0]);

    //ProjectShield
    homePlanet.setProduction(0);
    // setProduction(0) clears whatever endTurn left, so the exact-cost addProduction below is
    // expected to end at 0.
    new SetProjectCmd(homePlanet, new ShieldDesign(energy10Shield), 0, computerPlayer, false, false).run();
    homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
    assertEquals(1, homePlanet.getShields().getAllAsArray().length);
    assertEquals(energy10Shield, homePlanet.getShields().getAllAsArray()[0]);
    assertEquals(0, homePlanet.getProduction());

    //ProjectWeapon
    new SetProjectCmd(homePlanet, new WeaponDesign(missile6), 0, computerPlayer, false, false).run();
    homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
    assertEquals(1, homePlanet.getWeapons().getAllAsArray().length);
    assertEquals(missile6, homePlanet.getWeapons().getAllAsArray()[0]);
    assertEquals(0, homePlanet.getProduction());

    //ProjectBattleStation without any equipment
    new SetProjectCmd(homePlanet, new BattleStationDesign(battleStationI), 0, computerPlayer, false, false).run();
    // A battle station built while the player knows no extra modules gets only the core habitat.
    homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
    assertEquals(battleStationI, homePlanet.getOrbital().getHullTech());
    assertModulesMatch(coreHabitat, homePlanet.getOrbital().getModuleTechs());
    assertEquals(0, homePlanet.getProduction());

    //ProjectBattleStation with all equipment
    homePlanet.setOrbital(null);
    // The orbital is removed so another battle station can be built. Of the modules the player now
    // knows, habitatI and sentinelsModule are fitted beside the core habitat, and oreExtractor is
    // not.
    computerPlayer.addModule(habitatI);
    computerPlayer.addModule(oreExtractor);
    computerPlayer.addModule(sentinelsModule);
    new SetProjectCmd(homePlanet, new BattleStationDesign(battleStationI), 0, computerPlayer, false, false).run();
    homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
    assertEquals(battleStationI, homePlanet.getOrbital().getHullTech());
    assertModulesMatch(coreHabitat, habitatI, sentinelsModule, homePlanet.getOrbital().getModuleTechs());
    assertEquals(0, homePlanet.getProduction());
    // The player's modules are removed so they do not reach the stations built next.
    computerPlayer.getModules().removeAll();

    //Create Transport
    new SetProjectCmd(homePlanet, new TransportDesign(), 0, computerPlayer, false, false).run();
    // A transport project adds one free transport to the player's transport manager.
    homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
    assertEquals(1, computerPlayer.getTransportManager().getQtyFreeTransport());
    assertEquals(0, homePlanet.getProduction());

    //ProjectOutpost
    new SetProjectCmd(homePlanet, new OutpostDesign(outpost), 0, computerPlayer, false, false).run();
    // An outpost project gives the first transport a task to deploy a station with an outpost
    // hull. The task is then cleared so the transport is free again.
    homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
    assertTrue(computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask() instanceof TransportTaskDeployStation);
    TransportTaskDeployStation task = (TransportTaskDeployStation) computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask();
    assertEquals(outpost, task.getOrbital().getHullTech());
    computerPlayer.getTransportManager().getTransportsAsArray()[0].setTask(null);

    //ProjectSpaceStation (with outpost)
    remotePlanet.setTeraforming(.5);
    // A space station project aimed at the remote planet's orbit. Once it completes, the transport
    // has no task and the station is already on the remote planet with only the core habitat.
    SpaceStationDesign spaceStationDesign = new SpaceStationDesign(spaceStation);
    ProjectSpaceStation projectSpaceStation = new ProjectSpaceStation(spaceStationDesign, new Orbit(remotePlanet));
    homePlanet.setProject(projectSpaceStation);
    homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
    assertEquals(null, computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask());
    assertEquals(spaceStation, remotePlanet.getOrbital().getHullTech());
    assertModulesMatch(coreHabitat, remotePlanet.getOrbital().getModuleTechs());

    //ProjectSpaceStation (without outpost)
    new SetProjectCmd(homePlanet, new SpaceStationDesign(spaceStation), 0, computerPlayer, false, false).run();
    // Set through SetProjectCmd with no target orbit, the space station is put on a transport task
    // that deploys it from the home planet.
    homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
    Transport transport = computerPlayer.getTransportManager().getTransportsAsArray()[0];
    assertEquals(homePlanet, ((TransportTaskDeployStation) transport.getTask()).getOrigin().getPlanet());
    assertEquals(spaceStation, ((TransportTaskDeployStation) transport.getTask()).getOrbital().getHullTech());

    //ProjectAsteroidField
    new SetProjectCmd(homePlanet, new AsteroidDesign(asteroidFieldConstruction), 0, computerPlayer, false, false).run();
    // Asteroid field construction marks the home planet as having asteroids.
    homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
    assertEquals(true, homePlanet.getHasAsteroids());
  }

  /**
   * Learning a better scanner, shield, weapon, battle station hull or module upgrades the
   * equipment a player's planets already have and the projects they are building. Planets gained
   * by gift or invasion are upgraded the same way, and planets with nothing installed and no
   * project stay empty.
   */
  public void testUpgradeTechnologies() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testUpgradeTechnologies() *************************");
    setUpGame(null, false);
    // The coloniser project is cleared, so the only projects are the ones set in this test.
    homePlanet.setProject(null);

    //Scanner
    Planet scannerUpgradePlanet = newPlanet("SS1-C", solarSystem, computerPlayer);
    // scannerUpgradePlanet receives installed equipment of each kind, while projectUpgradePlanet
    // receives a project of each kind in turn.
    Planet projectUpgradePlanet = newPlanet("SS1-D", solarSystem, computerPlayer);
    computerPlayer.addScanner(photon100Scanner);
    assertSameScanners((Scanners) null, homePlanet.getScanners());
    assertSameScanners((Scanners) null, remotePlanet.getScanners());
    assertSameScanners((Scanners) null, scannerUpgradePlanet.getScanners());
    assertSameScanners((Scanners) null, projectUpgradePlanet.getScanners());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals((Project) null, projectUpgradePlanet.getProject());

    //planet scanner upgrade
    scannerUpgradePlanet.setScanners(new Scanners(photon100Scanner));
    // Setting equipment or a project directly on one planet leaves every other planet unchanged.
    projectUpgradePlanet.setProject(new ProjectScanner(new ScannerDesign(photon100Scanner)));
    assertSameScanners((Scanners) null, homePlanet.getScanners());
    assertSameScanners((Scanners) null, remotePlanet.getScanners());
    assertScannersMatch(photon100Scanner, scannerUpgradePlanet.getScanners());
    assertSameScanners((Scanners) null, projectUpgradePlanet.getScanners());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals(photon100Scanner, ((ProjectScanner) projectUpgradePlanet.getProject()).getScanner());

    //research scanner upgrade
    computerPlayer.addScanner(photon150Scanner);
    // Learning photon150 replaces both the installed photon100 and the one in the project. Planets
    // with neither stay null.
    assertSameScanners((Scanners) null, homePlanet.getScanners());
    assertSameScanners((Scanners) null, remotePlanet.getScanners());
    assertScannersMatch(photon150Scanner, scannerUpgradePlanet.getScanners());
    assertSameScanners((Scanners) null, projectUpgradePlanet.getScanners());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals(photon150Scanner, ((ProjectScanner) projectUpgradePlanet.getProject()).getScanner());

    //Shield
    projectUpgradePlanet.setProject(null);
    computerPlayer.addShield(energy10Shield);
    assertSameShields((Shields) null, homePlanet.getShields());
    assertSameShields((Shields) null, remotePlanet.getShields());
    assertSameShields((Shields) null, scannerUpgradePlanet.getShields());
    assertSameShields((Shields) null, projectUpgradePlanet.getShields());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals((Project) null, projectUpgradePlanet.getProject());

    //planet shield upgrade
    scannerUpgradePlanet.setShields(new Shields(energy10Shield));
    projectUpgradePlanet.setProject(new ProjectShield(new ShieldDesign(energy10Shield)));
    assertSameShields((Shields) null, homePlanet.getShields());
    assertSameShields((Shields) null, remotePlanet.getShields());
    assertShieldMatch(energy10Shield, scannerUpgradePlanet.getShields());
    assertSameShields((Shields) null, projectUpgradePlanet.getShields());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals(energy10Shield, ((ProjectShield) projectUpgradePlanet.getProject()).getShield());


    //research shield upgrade
    computerPlayer.addShield(energy20Shield);
    // energy20 replaces energy10 in the installed shields and in the project in the same way.
    assertSameShields((Shields) null, homePlanet.getShields());
    assertSameShields((Shields) null, remotePlanet.getShields());
    assertShieldMatch(energy20Shield, scannerUpgradePlanet.getShields());
    assertSameShields((Shields) null, projectUpgradePlanet.getShields());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals(energy20Shield, ((ProjectShield) projectUpgradePlanet.getProject()).getShield());

    //Weapon
    projectUpgradePlanet.setProject(null);
    computerPlayer.addWeapon(missile6);
    assertSameWeapons((Weapons) null, homePlanet.getWeapons());
    assertSameWeapons((Weapons) null, remotePlanet.getWeapons());
    assertSameWeapons((Weapons) null, scannerUpgradePlanet.getWeapons());
    assertSameWeapons((Weapons) null, projectUpgradePlanet.getWeapons());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals((Project) null, projectUpgradePlanet.getProject());

    //planet weapon upgrade
    scannerUpgradePlanet.setWeapons(new Weapons(missile6, 2));
    projectUpgradePlanet.setProject(new ProjectWeapon(new WeaponDesign(missile6)));
    assertSameWeapons((Weapons) null, homePlanet.getWeapons());
    assertSameWeapons((Weapons) null, remotePlanet.getWeapons());
    assertWeaponsMatch(missile6, missile6, scannerUpgradePlanet.getWeapons());
    assertSameWeapons((Weapons) null, projectUpgradePlanet.getWeapons());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals(missile6, ((ProjectWeapon) projectUpgradePlanet.getProject()).getWeapon());

    //research weapon upgrade
    computerPlayer.addWeapon(missile15);
    // Both installed missiles are replaced, so the weapon count of 2 is kept, and the project now
    // builds missile15.
    assertSameWeapons((Weapons) null, homePlanet.getWeapons());
    assertSameWeapons((Weapons) null, remotePlanet.getWeapons());
    assertWeaponsMatch(missile15, missile15, scannerUpgradePlanet.getWeapons());
    assertSameWeapons((Weapons) null, projectUpgradePlanet.getWeapons());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals(missile15, ((ProjectWeapon) projectUpgradePlanet.getProject()).getWeapon());

    //BattleStation
    Planet stationPlanet = newPlanet("SS1-M", solarSystem, null, 60, .4);
    // stationPlanet becomes the far end of a space station from homePlanet. Its modules are
    // followed through the upgrades below.
    stationPlanet.setProductionBonus(2);
    newSpaceStation(homePlanet, stationPlanet);
    projectUpgradePlanet.setProject(null);
    computerPlayer.addHull(battleStationI);
    assertEquals((Orbital) null, homePlanet.getOrbital());
    assertEquals((Orbital) null, remotePlanet.getOrbital());
    assertEquals((Orbital) null, scannerUpgradePlanet.getOrbital());
    assertEquals((Orbital) null, projectUpgradePlanet.getOrbital());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals((Project) null, projectUpgradePlanet.getProject());
    // The battle station is built directly on scannerUpgradePlanet, while projectUpgradePlanet
    // only starts a project for one.
    new ProjectBattleStation(new BattleStationDesign(battleStationI)).build(scannerUpgradePlanet);
    projectUpgradePlanet.setProject(new ProjectBattleStation(new BattleStationDesign(battleStationI)));

    //planet BattleStation upgrade
    assertEquals((Orbital) null, homePlanet.getOrbital());
    assertEquals((Orbital) null, remotePlanet.getOrbital());
    assertHullMatch(battleStationI, scannerUpgradePlanet.getOrbital().getHull());
    assertModulesMatch(coreHabitat, scannerUpgradePlanet.getOrbital().getModuleTechs());
    assertEquals((Orbital) null, projectUpgradePlanet.getOrbital());
    assertHullMatch(spaceStation, stationPlanet.getOrbital().getHull());
    assertSameModules((Modules) null, stationPlanet.getOrbital().getModuleTechs());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals(battleStationI, ((ProjectBattleStation) projectUpgradePlanet.getProject()).getBattleStation());

    //research BattleStation upgrade
    computerPlayer.addHull(battleStationII);
    // Learning battleStationII replaces the hull on the built station and in the project. The
    // space station keeps its hull.
    assertEquals((Orbital) null, homePlanet.getOrbital());
    assertEquals((Orbital) null, remotePlanet.getOrbital());
    assertHullMatch(battleStationII, scannerUpgradePlanet.getOrbital().getHull());
    assertModulesMatch(coreHabitat, scannerUpgradePlanet.getOrbital().getModuleTechs());
    assertEquals((Orbital) null, projectUpgradePlanet.getOrbital());
    assertEquals(battleStationII, ((ProjectBattleStation) projectUpgradePlanet.getProject()).getBattleStation());
    assertHullMatch(spaceStation, stationPlanet.getOrbital().getHull());
    assertSameModules((Modules) null, stationPlanet.getOrbital().getModuleTechs());
    assertEquals((Project) null, homePlanet.getProject());
    assertEquals((Project) null, remotePlanet.getProject());
    assertEquals((Project) null, scannerUpgradePlanet.getProject());
    assertEquals(battleStationII, ((ProjectBattleStation) projectUpgradePlanet.getProject()).getBattleStation());

    //Upgrading a battle station with modules on it
    Planet moduleUpgradePlanet = newPlanet("SSU-B", secondSystem, userPlayer);
    // A user planet with older equipment, a battle station and a weapon project is given to the
    // computer player. On transfer all of it is upgraded to the new owner's best, and the habitatI
    // module learned just before is added.
    moduleUpgradePlanet.setWeapons(new Weapons(missile6));
    moduleUpgradePlanet.setShields(new Shields(energy10Shield));
    moduleUpgradePlanet.setScanners(new Scanners(photon100Scanner));
    moduleUpgradePlanet.setOrbital(new Orbital(battleStationI, null, new Modules(coreHabitat)));
    moduleUpgradePlanet.setProject(new ProjectWeapon(new WeaponDesign(missile6)));
    computerPlayer.addModule(habitatI);
    userPlayer.giveTo(computerPlayer, new PlayerAssets(moduleUpgradePlanet.getName()));
    assertWeaponsMatch(missile15, moduleUpgradePlanet.getWeapons());
    assertScannersMatch(photon150Scanner, moduleUpgradePlanet.getScanners());
    assertShieldMatch(energy20Shield, moduleUpgradePlanet.getShields());
    assertHullMatch(battleStationII, moduleUpgradePlanet.getOrbital().getHull());
    assertModulesMatch(coreHabitat, habitatI, moduleUpgradePlanet.getOrbital().getModuleTechs());
    assertEquals(missile15, ((ProjectWeapon) moduleUpgradePlanet.getProject()).getWeapon());

    //other planets upgraded after the takeover
    assertModulesMatch(coreHabitat, habitatI, scannerUpgradePlanet.getOrbital().getModuleTechs());
    // The takeover also fitted habitatI to the computer player's other stations. The battle
    // station keeps coreHabitat beside it; the space station had no modules before.
    assertModulesMatch(habitatI, stationPlanet.getOrbital().getModuleTechs());

    //need to make sure module upgrades are preserved across invasions.
    Planet invadedPlanet = newPlanet("SSU-C", secondSystem, userPlayer);
    // An invaded planet must come out upgraded the same way. Its battle station had no modules, so
    // it ends with habitatI and habitatII only, and its project is dropped.
    invadedPlanet.setWeapons(new Weapons(missile6));
    invadedPlanet.setShields(new Shields(energy10Shield));
    invadedPlanet.setScanners(new Scanners(photon100Scanner));
    invadedPlanet.setOrbital(new Orbital(battleStationI, null, null));
    invadedPlanet.setProject(new ProjectWeapon(new WeaponDesign(missile6)));
    computerPlayer.addModule(habitatII);
    moduleUpgradePlanet.setQtyGroundDefense(50);
    // The transport is built and registered with the transport manager by hand, and the invasion
    // task from moduleUpgradePlanet is deployed at once, with no travel.
    Transport transport = new Transport(computerPlayer);
    computerPlayer.getTransportManagerNotNull().setTransport(transport);
    TransportTaskInvade taskInvade = new TransportTaskInvade(transport, moduleUpgradePlanet, invadedPlanet, 20);
    taskInvade.deploy(transport, null, invadedPlanet);
    assertWeaponsMatch(missile15, invadedPlanet.getWeapons());
    assertScannersMatch(photon150Scanner, invadedPlanet.getScanners());
    assertShieldMatch(energy20Shield, invadedPlanet.getShields());
    assertHullMatch(battleStationII, invadedPlanet.getOrbital().getHull());
    assertModulesMatch(habitatI, habitatII, invadedPlanet.getOrbital().getModuleTechs());
    assertEquals(null, invadedPlanet.getProject());
    // habitatII also reaches the stations upgraded earlier, including the space station.
    assertModulesMatch(coreHabitat, habitatI, habitatII, scannerUpgradePlanet.getOrbital().getModuleTechs());
    assertModulesMatch(habitatI, habitatII, stationPlanet.getOrbital().getModuleTechs());

    //Upgrade modules
    computerPlayer.addModule(oreExtractor);
    // oreExtractor is added only to the space station; every battle station keeps its modules.
    assertEquals((Orbital) null, homePlanet.getOrbital());
    assertEquals((Orbital) null, remotePlanet.getOrbital());
    assertHullMatch(battleStationII, scannerUpgradePlanet.getOrbital().getHull());
    assertModulesMatch(coreHabitat, habitatI, habitatII, scannerUpgradePlanet.getOrbital().getModuleTechs());
    assertEquals((Orbital) null, projectUpgradePlanet.getOrbital());
    assertHullMatch(battleStationII, moduleUpgradePlanet.getOrbital().getHull());
    assertModulesMatch(coreHabitat, habitatI, habitatII, moduleUpgradePlanet.getOrbital().getModuleTechs());
    assertHullMatch(battleStationII, invadedPlanet.getOrbital().getHull());
    assertModulesMatch(habitatI, habitatII, invadedPlanet.getOrbital().getModuleTechs());
    assertHullMatch(spaceStation, stationPlanet.getOrbital().getHull());
    assertModulesMatch(habitatI, habitatII, oreExtractor, stationPlanet.getOrbital().getModuleTechs());

    //New Module
    computerPlayer.addModule(researchModule);
    // researchModule also goes only to the space station, after the modules already there.
    assertEquals((Orbital) null, homePlanet.getOrbital());
    assertEquals((Orbital) null, remotePlanet.getOrbital());
    assertHullMatch(battleStationII, scannerUpgradePlanet.getOrbital().getHull());
    assertModulesMatch(coreHabitat, habitatI, habitatII, scannerUpgradePlanet.getOrbital().getModuleTechs());
    assertEquals((Orbital) null, projectUpgradePlanet.getOrbital());
    assertHullMatch(battleStationII, moduleUpgradePlanet.getOrbital().getHull());
    assertModulesMatch(coreHabitat, habitatI, habitatII, moduleUpgradePlanet.getOrbital().getModuleTechs());
    assertHullMatch(battleStationII, invadedPlanet.getOrbital().getHull());
    assertModulesMatch(habitatI, habitatII, invadedPlanet.getOrbital().getModuleTechs());
    assertHullMatch(spaceStation, stationPlanet.getOrbital().getHull());
    assertModulesMatch(habitatI, habitatII, oreExtractor, researchModule, stationPlanet.getOrbital().getModuleTechs());
  }

  /**
   * A planet construction project needs boralium crystals. Setting it with enough boralium takes
   * the boralium, and completing it adds a new planet with no owner to the system.
   */
  public void testConstructPlanetProject() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testConstructPlanetProject() *************************");
    setUpGame(null, false);

    //another uncolonised planet in the system
    newPlanet("SS1-C", solarSystem, null, 100, .1);

    //Create Planet
    ConstructPlanetDesign design = new ConstructPlanetDesign(planetConstruction, solarSystem.getName());
    // With a third planet added above, the system holds three planets. Without boralium the
    // command throws a ValidationError carrying the message checked below.
    try {
      new SetProjectCmd(homePlanet, design, 0, computerPlayer, false, false).run();
      fail("No boralium");
    } catch (ValidationError e) {
      assertEquals("You do not have enough boralium crystals (100 required)", e.getMessage());
    }

    //with enough boralium
    computerPlayer.setBoralium(200);
    // With 200 boralium the command is accepted and the player's boralium drops to 0. The system
    // still holds 3 planets until the project completes.
    new SetProjectCmd(homePlanet, design, 0, computerPlayer, false, false).run();
    assertEquals(3, solarSystem.getQtyPlanets());
    assertEquals(0, computerPlayer.getBoralium());

    // The project costs 9000. Adding exactly that builds SS1-D, the fourth planet, with size 110,
    // teraforming .7, no owner and no population.
    assertEquals(9000, homePlanet.getProject().getCostToBuildOnPlanet());
    assertEquals("Basic Planet Construction", homePlanet.getProject().getName());
    homePlanet.addProduction(9000);
    assertEquals(4, solarSystem.getQtyPlanets());
    assertEquals(0, computerPlayer.getBoralium());
    assertEquals("SS1-D", solarSystem.getPlanets()[3].getName());
    assertEquals(110, solarSystem.getPlanets()[3].getSize());
    assertEquals(0.7, solarSystem.getPlanets()[3].getTeraforming());
    assertEquals(null, solarSystem.getPlanets()[3].getOwner());
    assertEquals(0.0, solarSystem.getPlanets()[3].getPopulation(), .01);
  }

  /**
   * A planet that sent out a space station is emptied with removeColony. This also removes the
   * station's orbital and leaves the planet with no owner and no population.
   */
  public void testDestroy() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testMiningStation() *************************");
    setUpGame(null, false);

    //Create Station
    newSpaceStation(homePlanet, remotePlanet);
    // The orbital is checked on remotePlanet, the station's far end, not on the planet whose
    // colony is removed.
    homePlanet.removeColony();
    assertEquals(null, remotePlanet.getOrbital());
    assertEquals(null, homePlanet.getOwner());
    assertEquals(0.0, homePlanet.getPopulation(), 0);
  }

  /**
   * Colonising a planet with 30 natives turns them into the colony's population: the native count
   * drops to 0 while hasNatives stays true.
   */
  public void testNatives() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testNatives() *************************");
    setUpGame(null, false);

    remotePlanet.setHasNatives(true);
    remotePlanet.setQtyNatives(30);
    Craft coloniser = newCraft(coloniserDesign, computerPlayer, solarSystem);
    // The 15 factories expected below are half the 30 population, in line with .5 factories per
    // person.
    remotePlanet.colonise(coloniser);

    assertEquals(true, remotePlanet.hasNatives());
    assertEquals(0, remotePlanet.getQtyNatives());
    assertEquals(30.0, remotePlanet.getPopulation());
    assertEquals(15.0, remotePlanet.getQtyFactories());
  }

  /**
   * With 20 factories and 20 people the planet uses 10 factories, so industry work is 30. With all
   * work on production, the output is 30.
   */
  public void testMoralChoice() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testMoralChoice() *************************");
    setUpGame(null, false);

    homePlanet.setQtyFactories(20);
    homePlanet.setPopulation(20);
    homePlanet.setProductionBonus(0);
    homePlanet.setPercentProduction(1);

    assertEquals(30.0, homePlanet.getProductionOutput(), .001);
    // Adding the testMoralChoice item to the owner raises production output by a tenth, from 30 to
    // 33.
    homePlanet.getOwner().add(testMoralChoice);
    assertEquals(33.0, homePlanet.getProductionOutput(), .001);
  }

  /**
   * Sets a scanner, shield, weapon and battle station project on four separate planets through
   * SetProjectCmd and completes each with its exact cost. Asking again for the same scanner,
   * shield or battle station on the planet that already has it must throw a ValidationError.
   */
  public void testSetProjectCommandForScannerShieldWeapon() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testSetProjectCommandForScannerShieldWeapon() *************************");
    setUpGame(null, false);

    //Create planets
    Planet scannerPlanet = newPlanet("SS1-SCANNER", solarSystem, computerPlayer);
    Planet shieldPlanet = newPlanet("SS1-SHIELD", solarSystem, computerPlayer);
    Planet weaponPlanet = newPlanet("SS1-WEAPON", solarSystem, computerPlayer);
    Planet battleStationPlanet = newPlanet("SS1-BATTLE_STATION", solarSystem, computerPlayer);

    //Set projects
    new SetProjectCmd(scannerPlanet, new ScannerDesign(photon100Scanner), 0, computerPlayer, false, false).run();
    new SetProjectCmd(shieldPlanet, new ShieldDesign(energy10Shield), 0, computerPlayer, false, false).run();
    new SetProjectCmd(weaponPlanet, new WeaponDesign(massDriver1), 0, computerPlayer, false, false).run();
    new SetProjectCmd(battleStationPlanet, new BattleStationDesign(battleStationI), 0, computerPlayer, false, false).run();

    scannerPlanet.addProduction(scannerPlanet.getProject().getCostToBuildOnPlanet());
    shieldPlanet.addProduction(shieldPlanet.getProject().getCostToBuildOnPlanet());
    weaponPlanet.addProduction(weaponPlanet.getProject().getCostToBuildOnPlanet());
    battleStationPlanet.addProduction(battleStationPlanet.getProject().getCostToBuildOnPlanet());
    assertEquals(1, scannerPlanet.getScanners().getScanners().length);
    assertEquals(1, shieldPlanet.getShields().getShields().length);
    assertEquals(1, weaponPlanet.getWeapons().getWeapons().length);
    assertEquals(photon100Scanner, scannerPlanet.getScanners().getScanners()[0]);
    assertEquals(energy10Shield, shieldPlanet.getShields().getShields()[0]);
    assertEquals(massDriver1, weaponPlanet.getWeapons().getWeapons()[0]);
    assertEquals(battleStationI, battleStationPlanet.getOrbital().getHullTech());

    //Test for already having!
    try {
      // Each of these commands must throw; reaching fail() means the duplicate was accepted, and
      // the empty catch is the passing case.
      new SetProjectCmd(scannerPlanet, new ScannerDesign(photon100Scanner), 0, computerPlayer, false, false).run();
      fail();
    } catch (ValidationError e) {
      //noop
    }
    try {
      new SetProjectCmd(shieldPlanet, new ShieldDesign(energy10Shield), 0, computerPlayer, false, false).run();
      fail();
    } catch (ValidationError e) {
      //noop
    }
    try {
      new SetProjectCmd(battleStationPlanet, new BattleStationDesign(battleStationI), 0, computerPlayer, false, false).run();
      fail();
    } catch (ValidationError e) {
      //noop
    }
  }

  /**
   * With the fifth argument true, one SetProjectCmd also gives the same project to the player's
   * other planets that have no project. In each round a command on one of the four new planets
   * fills all four.
   */
  public void testSetProjectOnAllIdleCommand() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testSetProjectOnIdleCommand() *************************");
    setUpGame(null, false);

    //Create planets
    SolarSystem ss = newSolarSystem("SS", 50, 50);
    // The names reuse SS1-A to SS1-D, but these planets belong to the new system SS.
    Planet planetA = newPlanet("SS1-A", ss, computerPlayer);
    Planet planetB = newPlanet("SS1-B", ss, computerPlayer);
    Planet planetC = newPlanet("SS1-C", ss, computerPlayer);
    Planet planetD = newPlanet("SS1-D", ss, computerPlayer);

    //Scanner project
    new SetProjectCmd(planetA, new ScannerDesign(photon100Scanner), 0, computerPlayer, true, false).run();

    planetA.addProduction(planetA.getProject().getCostToBuildOnPlanet());
    planetB.addProduction(planetB.getProject().getCostToBuildOnPlanet());
    planetC.addProduction(planetC.getProject().getCostToBuildOnPlanet());
    planetD.addProduction(planetD.getProject().getCostToBuildOnPlanet());

    //Shield project
    planetA.setProject(null);
    // Every project is cleared so all four planets are idle again before the next command.
    planetB.setProject(null);
    planetC.setProject(null);
    planetD.setProject(null);
    new SetProjectCmd(planetB, new ShieldDesign(energy10Shield), 0, computerPlayer, true, false).run();

    planetA.addProduction(planetA.getProject().getCostToBuildOnPlanet());
    planetB.addProduction(planetB.getProject().getCostToBuildOnPlanet());
    planetC.addProduction(planetC.getProject().getCostToBuildOnPlanet());
    planetD.addProduction(planetD.getProject().getCostToBuildOnPlanet());

    //Weapon project
    planetA.setProject(null);
    planetB.setProject(null);
    planetC.setProject(null);
    planetD.setProject(null);
    new SetProjectCmd(planetC, new WeaponDesign(massDriver1), 0, computerPlayer, true, false).run();

    planetA.addProduction(planetA.getProject().getCostToBuildOnPlanet());
    planetB.addProduction(planetB.getProject().getCostToBuildOnPlanet());
    planetC.addProduction(planetC.getProject().getCostToBuildOnPlanet());
    planetD.addProduction(planetD.getProject().getCostToBuildOnPlanet());

    //Battle Station project
    planetA.setProject(null);
    planetB.setProject(null);
    planetC.setProject(null);
    planetD.setProject(null);
    new SetProjectCmd(planetD, new BattleStationDesign(battleStationI), 0, computerPlayer, true, false).run();

    planetA.addProduction(planetA.getProject().getCostToBuildOnPlanet());
    planetB.addProduction(planetB.getProject().getCostToBuildOnPlanet());
    planetC.addProduction(planetC.getProject().getCostToBuildOnPlanet());
    planetD.addProduction(planetD.getProject().getCostToBuildOnPlanet());

    // After four rounds every planet has one of each item, whichever planet the command was run
    // on.
    assertEquals(photon100Scanner, planetA.getScanners().getScanners()[0]);
    assertEquals(photon100Scanner, planetB.getScanners().getScanners()[0]);
    assertEquals(photon100Scanner, planetC.getScanners().getScanners()[0]);
    assertEquals(photon100Scanner, planetD.getScanners().getScanners()[0]);

    assertEquals(energy10Shield, planetA.getShields().getShields()[0]);
    assertEquals(energy10Shield, planetB.getShields().getShields()[0]);
    assertEquals(energy10Shield, planetC.getShields().getShields()[0]);
    assertEquals(energy10Shield, planetD.getShields().getShields()[0]);

    assertEquals(massDriver1, planetA.getWeapons().getWeapons()[0]);
    assertEquals(massDriver1, planetB.getWeapons().getWeapons()[0]);
    assertEquals(massDriver1, planetC.getWeapons().getWeapons()[0]);
    assertEquals(massDriver1, planetD.getWeapons().getWeapons()[0]);

    assertEquals(battleStationI, planetA.getOrbital().getHullTech());
    assertEquals(battleStationI, planetB.getOrbital().getHullTech());
    assertEquals(battleStationI, planetC.getOrbital().getHullTech());
    assertEquals(battleStationI, planetD.getOrbital().getHullTech());
  }

  /**
   * Runs the all-idle command when other planets cannot take the item or are busy. planetA already
   * has every item, planets B to E already have projects, and the remote planet is a mining
   * station. Only homePlanet and planetF get each new project.
   */
  public void testSetProjectOnAllIdleInvalidProjectsCommand() throws Exception {
    Logger.logDebug("*******************************  PlanetTest.testSetProjectOnIdleCommand() *************************");
    setUpGame(null, false);

    //Create planets
    SolarSystem ss = newSolarSystem("SS", 50, 50);
    Planet planetA = newPlanet("SS1-A", ss, computerPlayer);
    Planet planetB = newPlanet("SS1-B", ss, computerPlayer);
    Planet planetC = newPlanet("SS1-C", ss, computerPlayer);
    Planet planetD = newPlanet("SS1-D", ss, computerPlayer);
    Planet planetE = newPlanet("SS1-E", ss, computerPlayer);
    // planetF reuses the name SS1-E but is a separate planet object, and it starts with no
    // equipment and no project.
    Planet planetF = newPlanet("SS1-E", ss, computerPlayer);
    planetA.setScanners(new Scanners(photon100Scanner));
    planetA.setShields(new Shields(energy10Shield));
    planetA.setWeapons(new Weapons(massDriver1));
    planetA.setOrbital(new Orbital(battleStationI, null, null));
    planetB.setProject(new ProjectScanner(new ScannerDesign(photon100Scanner)));
    planetC.setProject(new ProjectShield(new ShieldDesign(energy10Shield)));
    planetD.setProject(new ProjectWeapon(new WeaponDesign(massDriver1)));
    planetE.setProject(new ProjectBattleStation(new BattleStationDesign(battleStationI)));
    // The remote planet becomes a mining station of homePlanet and must never receive a project.
    remotePlanet.deploy(homePlanet, new Orbital(spaceStation, null, null));

    //No valid project
    homePlanet.setProject(null);
    new SetProjectCmd(homePlanet, new ScannerDesign(photon200Scanner), 0, computerPlayer, true, false).run();
    assertEquals(photon200Scanner, ((ProjectScanner) homePlanet.getProject()).getScanner());
    assertEquals(null, remotePlanet.getProject());
    assertEquals(null, planetA.getProject());
    assertEquals(photon100Scanner, ((ProjectScanner) planetB.getProject()).getScanner());
    assertEquals(energy10Shield, ((ProjectShield) planetC.getProject()).getShield());
    assertEquals(massDriver1, ((ProjectWeapon) planetD.getProject()).getWeapon());
    assertEquals(battleStationI, ((ProjectBattleStation) planetE.getProject()).getBattleStation());
    assertEquals(photon200Scanner, ((ProjectScanner) planetF.getProject()).getScanner());

    // The two planets that took the project are cleared after each round, so the next round finds
    // them idle again.
    homePlanet.setProject(null);
    planetA.setProject(null);
    planetF.setProject(null);

    //No valid project
    new SetProjectCmd(homePlanet, new ShieldDesign(energy20Shield), 0, computerPlayer, true, false).run();
    assertEquals(energy20Shield, ((ProjectShield) homePlanet.getProject()).getShield());
    assertEquals(null, remotePlanet.getProject());
    assertEquals(null, planetA.getProject());
    assertEquals(photon100Scanner, ((ProjectScanner) planetB.getProject()).getScanner());
    assertEquals(energy10Shield, ((ProjectShield) planetC.getProject()).getShield());
    assertEquals(massDriver1, ((ProjectWeapon) planetD.getProject()).getWeapon());
    assertEquals(battleStationI, ((ProjectBattleStation) planetE.getProject()).getBattleStation());
    assertEquals(energy20Shield, ((ProjectShield) planetF.getProject()).getShield());

    homePlanet.setProject(null);
    planetA.setProject(null);
    planetF.setProject(null);

    //No valid project
    new SetProjectCmd(homePlanet, new WeaponDesign(massDriver2), 0, computerPlayer, true, false).run();
    assertEquals(massDriver2, ((ProjectWeapon) homePlanet.getProject()).getWeapon());
    assertEquals(null, remotePlanet.getProject());
    assertEquals(null, planetA.getProject());
    assertEquals(photon100Scanner, ((ProjectScanner) planetB.getProject()).getScanner());
    assertEquals(energy10Shield, ((ProjectShield) planetC.getProject()).getShield());
    assertEquals(massDriver1, ((ProjectWeapon) planetD.getProject()).getWeapon());
    assertEquals(battleStationI, ((ProjectBattleStation) planetE.getProject()).getBattleStation());
    assertEquals(massDriver2, ((ProjectWeapon) planetF.getProject()).getWeapon());

    homePlanet.setProject(null);
    planetA.setProject(null);
    planetF.setProject(null);

    //No valid project
    new SetProjectCmd(homePlanet, new BattleStationDesign(battleStationII), 0, computerPlayer, true, false).run();
    assertEquals(battleStationII, ((ProjectBattleStation) homePlanet.getProject()).getBattleStation());
    assertEquals(null, remotePlanet.getProject());
    assertEquals(null, planetA.getProject());
    assertEquals(photon100Scanner, ((ProjectScanner) planetB.getProject()).getScanner());
    assertEquals(energy10Shield, ((ProjectShield) planetC.getProject()).getShield());
    assertEquals(massDriver1, ((ProjectWeapon) planetD.getProject()).getWeapon());
    assertEquals(battleStationI, ((ProjectBattleStation) planetE.getProject()).getBattleStation());
    assertEquals(battleStationII, ((ProjectBattleStation) planetF.getProject()).getBattleStation());

    // After 3000 production is added to homePlanet, its battle station II project is expected to
    // need 84 more turns. planetF, which received nothing, needs 334.
    homePlanet.addProduction(3000);
    assertEquals(84, homePlanet.getTurnsToCompleteProject());
    assertEquals(334, planetF.getTurnsToCompleteProject());
  }

  /**
   * No cleanup is needed, since setUp creates a new engine instance before every test.
   */
  @Override
  protected void tearDown() {
  }

  /**
   * Runs the suite with the text runner. The log is cleared here and again inside suite().
   */
  public static void main(String args[]) {
    Logger.clearContents();
    TestRunner.run(suite());
  }
}
