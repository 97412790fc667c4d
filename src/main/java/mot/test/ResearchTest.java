/*
 * Tests research in the game engine: gaining technologies by piling up research points, the
 * scientist's choice of the next project, research from planets at end of turn, scanners fitted to
 * planets when a scanner is found, finding salvaged technology on a random roll, and research
 * treaties that form and then end with war. setUp builds a new engine and the basic technology
 * tree through TestBase helpers. Each test then calls one setup helper, which fills the shared
 * player, planet and system fields. The map helpers also register this object as a ClientProxy, so
 * events from the engine land in lastEvent. Tests run on the JUnit 3 runner.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetResearchProjectCmd;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.Scientist;
import mot.engine.players.UserPlayer;
import mot.engine.relations.PeaceTreaty;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.ResearchTreaty;
import mot.engine.relations.WarTreaty;
import mot.engine.setup.MotFactory;

/**
 * Implements ClientProxy only so the map helpers can add it to the engine's proxy manager and
 * record the events sent to it.
 */
public class ResearchTest
    extends TestBase
    implements ClientProxy {

  /**
   * Set only by createUserRacePlayers, where player1 points to the same object, and by
   * createUserPlayer.
   */
  private UserPlayer userPlayer;

  /**
   * Each setup helper assigns these again; tests that cast them to ComputerPlayer rely on
   * newPlayer having made one.
   */
  private Player player1;
  private Player player2;
  /**
   * The map helpers make planet1 owned by player1 and planet2 by player2, and leave planet3
   * without an owner, built with the extra arguments 80 and 1.
   */
  private Planet planet1;
  private Planet planet2;
  private Planet planet3;
  /**
   * All three systems sit at y 100, at x 100, 301 and 200, so SS3 lies between SS1 and SS2.
   */
  private SolarSystem system1;
  private SolarSystem system2;
  private SolarSystem system3;

  /**
   * getOwner returns this, and notify(MotEventFactory) uses it to build events; it stays null
   * unless a map helper has run.
   */
  private Player owner;

  /**
   * Holds only the latest event; the salvage test sets it to null so a later assertNull can show
   * that no new event came.
   */
  private MotEvent lastEvent;

  /**
   * @return  suite
   */
  public static Test suite() {
    // Sets up logging before JUnit gathers every public test method of this class into the suite.
    Logger.clearContents();
    Logger.setInMemory(false);
    Logger.setDebug();
    return new TestSuite(ResearchTest.class);
  }


  /**
   * @param pName
   */
  public ResearchTest(
      String pName) {
    super(pName);
  }

  /**
   * Runs before each test; a fresh engine instance keeps one test's players, relations and date
   * out of the next.
   */
  @Override
  protected void setUp() {
    // Any exception is logged and swallowed, so a setup failure shows up later as failed asserts
    // in the test body, not as a setup error.
    try {
      MotEngine.newInstance();
      setupConfigs();
      setUpBasicTree();
      Logger.setInMemory(false);
      Logger.setDebug();
    } catch (Exception ex) {
      Logger.logError("Failed ", ex);
    }
  }

  /**
   * @throws Exception
   */
  private void setupHumanGraphics()
      throws Exception {
    // Makes two players with the general options, builds no map and registers no proxy, so owner
    // stays null and events are not recorded.
    SetupOptions options = OptionsFactory.getGeneralOptions();
    String[] playerNames = new String[]{"TestPlayer1", "TestPlayer2"};
    player1 = newPlayer(playerNames[0], blueColor, options, playerNames);
    player2 = newPlayer(playerNames[1], greenColor, options, playerNames);
  }

  /**
   * @param pRace1
   * @param pRace2
   * @throws Exception
   */
  private void createRacePlayers(String pRace1, String pRace2)
      throws Exception {
    // The returned general options are dropped; each player gets race options looked up by the
    // race name, which also serves as the player's name.
    OptionsFactory.getGeneralOptions();
    String[] playerNames = new String[]{pRace1, pRace2};
    player1 = newPlayer(playerNames[0], blueColor, OptionsFactory.getRaceOptions(pRace1), playerNames);
    player2 = newPlayer(playerNames[1], greenColor, OptionsFactory.getRaceOptions(pRace2), playerNames);

    // SS1 and SS2 are 201 apart with SS3 at 200,100 between them; only planet3 is left unowned.
    system1 = newSolarSystem("SS1", 100, 100);
    planet1 = newPlanet("SS1-A", system1, player1);
    system2 = newSolarSystem("SS2", 301, 100);
    planet2 = newPlanet("SS2-A", system2, player2);
    system3 = newSolarSystem("SS3", 200, 100);
    planet3 = newPlanet("SS3-A", system3, null, 80, 1);
    // owner must be set before the proxy is registered, because notify builds events for
    // getOwner().
    owner = player1;
    MotEngine.getInstance().getProxyManager().add(this);
    // Starts every map at the same year, so later date arithmetic in the tests is the same each
    // run.
    MotEngine.getInstance().setDate(3011);
  }

  /**
   * @param pRace1
   * @param pRace2
   * @throws Exception
   */
  private void createUserRacePlayers(String pRace1, String pRace2)
      throws Exception {
    OptionsFactory.getGeneralOptions();
    String[] playerNames = new String[]{pRace1, pRace2};
    // Chained assignment: player1 and userPlayer are the same UserPlayer, made with null as the
    // third argument.
    player1 = userPlayer = newUserPlayer(pRace1, blueColor, null, OptionsFactory.getRaceOptions(pRace1));
    player2 = newPlayer(playerNames[1], greenColor, OptionsFactory.getRaceOptions(pRace2), playerNames);

    system1 = newSolarSystem("SS1", 100, 100);
    planet1 = newPlanet("SS1-A", system1, player1);
    system2 = newSolarSystem("SS2", 301, 100);
    planet2 = newPlanet("SS2-A", system2, player2);
    system3 = newSolarSystem("SS3", 200, 100);
    planet3 = newPlanet("SS3-A", system3, null, 80, 1);
    owner = player1;
    MotEngine.getInstance().getProxyManager().add(this);
    MotEngine.getInstance().setDate(3011);
  }

  /**
   * @param options
   * @throws Exception
   */
  private void createUserPlayer(SetupOptions options)
      throws Exception {
    String[] playerNames = new String[]{"TestPlayer1", "TestPlayer2"};
    SetupOptions general = OptionsFactory.getGeneralOptions();
    // Wraps the given options as RaceOptions named after the first player; player2 gets the plain
    // general options, and player1 is left as it was.
    RaceOptions options1 = new RaceOptions(playerNames[0], options, general);
    userPlayer = newUserPlayer(playerNames[0], blueColor, null, options1);
    player2 = newPlayer(playerNames[1], greenColor, general, playerNames);
  }

  /**
   * @throws Exception
   */
  public void createMap() throws Exception {
    String[] playerNames = new String[]{"Bears", "Birds"};

    // Relations are set up from the player names before the players exist, with null for the other
    // inputs and false for the flag.
    MotFactory.setupRelations(
        null,
        playerNames,
        null,
        null,
        false);

    player1 = newPlayer(playerNames[0], blueColor, TestFactory.getBearsOptions(), playerNames);
    player2 = newPlayer(playerNames[1], greenColor, TestFactory.getBirdsOptions(), playerNames);

    system1 = newSolarSystem("SS1", 100, 100);
    planet1 = newPlanet("SS1-A", system1, player1);
    system2 = newSolarSystem("SS2", 301, 100);
    planet2 = newPlanet("SS2-A", system2, player2);
    system3 = newSolarSystem("SS3", 200, 100);
    planet3 = newPlanet("SS3-A", system3, null, 80, 1);
    owner = player1;
    MotEngine.getInstance().getProxyManager().add(this);
    MotEngine.getInstance().setDate(3011);
  }


  /**
   * @throws Exception
   */
  public void testDiscovery()
      throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testDiscovery() *************************");
    setupHumanGraphics();
    // Fixes the cost order the research steps below depend on: 6, 7, 9, then 25.
    assertEquals(6, fusion25Engine.getCostToResearch());
    assertEquals(7, mineField.getCostToResearch());
    assertEquals(9, electronic25Computer.getCostToResearch());
    assertEquals(25, fusion25xEngine.getCostToResearch());

    // Empties missed technologies, hulls, engines, specials and computers, so the asserts below
    // find fusion25Engine, mineField and electronic25Computer still undiscovered.
    player1.getPlayerCharacter().getMissedTechnologies().removeAll();
    player1.getHulls().removeAll();
    player1.getEngines().removeAll();
    player1.getSpecials().removeAll();
    player1.setComputers(null);

    // One point is too few for any cost but starts a project; the pick is fusion25Engine, the
    // cheapest at 6.
    player1.addResearch(1);
    ResearchProject project1 = player1.getResearchProject();
    assertTrue(player1.hasResearchProject());
    assertFalse(player1.hasDiscovered(project1.getTechnology()));
    assertEquals(fusion25Engine, project1.getTechnology());
    assertFalse(player1.hasDiscovered(fusion25Engine));

    // Worked case: 1 + 7 = 8 covers fusion25Engine's 6, and a new project, mineField, starts; the
    // 2 left over carry on, as the massDriver2 test shows.
    player1.addResearch(7);
    assertTrue(player1.hasDiscovered(fusion25Engine));
    assertTrue(player1.hasResearchProject());

    
    project1 = player1.getResearchProject();
    assertFalse(player1.hasDiscovered(project1.getTechnology()));
    assertEquals(mineField, project1.getTechnology());
    assertFalse(player1.hasDiscovered(mineField));
    assertFalse(player1.hasDiscovered(electronic25Computer));

    // Worked case: 2 + 18 = 20 covers mineField's 7, leaving 13, which covers
    // electronic25Computer's 9, leaving 4; one call can finish more than one technology.
    player1.addResearch(18);
    assertTrue(player1.hasDiscovered(fusion25Engine));
    assertTrue(player1.hasDiscovered(mineField));
    assertTrue(player1.hasDiscovered(electronic25Computer));
  }

  /**
   * @throws Exception
   */
  public void testResearchPriority() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testResearchPriority() *************************");
    // Builds the map with race options; the tree is then set up again before the costs are
    // checked.
    createRacePlayers("Humans", "Birds");

    setUpBasicTree();
    assertEquals(6, fusion25Engine.getCostToResearch());
    assertEquals(7, mineField.getCostToResearch());
    assertEquals(9, electronic25Computer.getCostToResearch());
    assertEquals(10, photon100Scanner.getCostToResearch());
    assertEquals(25, fusion25xEngine.getCostToResearch());
    assertEquals(50, energy10Shield.getCostToResearch());
    assertEquals(50, computerisedILaboratory.getCostToResearch());
    assertEquals(100, troopModule20.getCostToResearch());
    assertEquals(250, flyer100.getCostToResearch());
    assertEquals(250, massDriver2.getCostToResearch());
    assertEquals(500, computerisedIIFactory.getCostToResearch());
    assertEquals(600, armour25.getCostToResearch());
    assertEquals(1100, fusionBeam4.getCostToResearch());

    // The Humans race options give player1 these technologies from the start, so they are never
    // chosen as projects.
    assertTrue(player1.hasDiscovered(fusion25Engine));
    assertTrue(player1.hasDiscovered(photon100Scanner));
    assertTrue(player1.hasDiscovered(basicComputerisedFactory));

    ComputerPlayer computer = (ComputerPlayer)player1;
    // With null as the first argument, the scientist picks mineField, the cheapest undiscovered
    // technology listed, and a plain project has a salvage probability of 0.
    ResearchProject researchProject = computer.getScientist().getNextResearchProject(null, computer);
    assertEquals(mineField, researchProject.getTechnology());
    assertEquals(0d, researchProject.getFromSalvageProbability());
    computer.addTechnology(mineField);
    researchProject = computer.getScientist().getNextResearchProject(null, computer);
    assertEquals(electronic25Computer, researchProject.getTechnology());
    assertEquals(0d, researchProject.getFromSalvageProbability());
    // A salvaged technology is chosen ahead of cheaper ones even at cost 1100, and its project has
    // a small salvage chance, about 0.003 within 0.001.
    computer.addSalvage(fusionBeam4);
    researchProject = computer.getScientist().getNextResearchProject(null, computer);
    assertEquals(fusionBeam4, researchProject.getTechnology());
    assertEquals(0.003d, researchProject.getFromSalvageProbability(), 0.001);
    // Once fusionBeam4 is known, the pick falls back to the cheapest remaining one,
    // electronic25Computer.
    computer.addTechnology(fusionBeam4);
    researchProject = computer.getScientist().getNextResearchProject(null, computer);
    assertEquals(electronic25Computer, researchProject.getTechnology());
    assertEquals(0d, researchProject.getFromSalvageProbability());


  }

  /**
   * @throws Exception
   */
  public void testPlanetResearch() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testPlanetResearch() *************************");
    setupHumanGraphics();
    ComputerPlayer player = (ComputerPlayer)player2;
    assertTrue(player.getSpecials().contains(colonyModule8));
    assertTrue(player.getEngines().contains(fusion25Engine));
    // These locals hide the fields of the same names; planet1 here belongs to player2.
    SolarSystem system1 = newSolarSystem("SS1", 100, 100);
    Planet planet1 = newPlanet("SS1-A", system1, player2);
    planet1.setPopulation(100);

    player2.setResearchProject(new ResearchProject(massDriver2, player2, false));
    assertEquals("No research Done", 0, player.getResearchProject().getWork());
    // The planet's end of turn, with a population of 100, is what moves work onto its owner's
    // current project.
    planet1.endTurn();
    assertTrue("Research Done", player.getResearchProject().getWork() > 0);
  }

  /**
   * @throws Exception
   */
  public void testCanDiscoverAllTypesOfTech() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testCanDiscoverAllTypesOfTech() *************************");
    setupHumanGraphics();
    ComputerPlayer player = (ComputerPlayer)player2;

    // Worked carry-over: 200 leaves massDriver2 unfinished; 53 more makes 253, which covers the
    // 250 cost, and the next project starts with 3 points.
    assertEquals("Has Correct Research Cost", 250, massDriver2.getCostToResearch());
    player2.setResearchProject(new ResearchProject(massDriver2, player2, false));
    player2.addResearch(200);
    assertEquals("Correct research Done", 200, player.getResearchProject().getWork());
    assertFalse("Have technology", player.getWeapons().contains(massDriver2));
    player2.addResearch(53);
    assertEquals("Correct research Done", 3, player.getResearchProject().getWork());
    assertTrue("Have technology", player.hasDiscovered(massDriver2));
    assertTrue("Have technology", player.getWeapons().contains(massDriver2.getName()));

    // addTechnology grants a technology at once, with no research; each call checks that
    // hasDiscovered sees a different technology in the tree.
    player2.addTechnology(fusion25xEngine);
    assertTrue("Have technology", player.hasDiscovered(fusion25xEngine));

    player2.addTechnology(electronic40Computer);
    assertTrue("Have technology", player.hasDiscovered(electronic40Computer));

    player2.addTechnology(flyer100);
    assertTrue("Have technology", player.hasDiscovered(flyer100));

    player2.addTechnology(colonyModule7);
    assertTrue("Have technology", player.hasDiscovered(colonyModule7));

    player2.addTechnology(shieldModulatorISpecial);
    assertTrue("Have technology", player.hasDiscovered(shieldModulatorISpecial));

    player2.addTechnology(photon150Scanner);
    assertTrue("Have technology", player.hasDiscovered(photon150Scanner));

    player2.addTechnology(energy10Shield);
    assertTrue("Have technology", player.hasDiscovered(energy10Shield));
  }


  /**
   * @throws Exception
   */
  public void testAutomaticUpgradeOfScanners() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testAutomaticUpgradeOfScanners() *************************");
    setupHumanGraphics();
    ComputerPlayer player = (ComputerPlayer)player2;
    SolarSystem system1 = newSolarSystem("SS1", 100, 100);
    Planet pl1 = newPlanet("SS1-A", system1, player);
    // A planet has no scanners until one is discovered.
    assertNull(pl1.getScanners());

    ResearchProject researchProject = new ResearchProject(photon150Scanner, player, false);
    player.setResearchProject(researchProject);
    // 101 points finish photon150Scanner on the project itself, and the owner's planet is fitted
    // with one scanner.
    researchProject.addResearch(101);
    assertEquals(1, pl1.getScanners().getQuantity());
    assertEquals(true, pl1.getScanners().contains(photon150Scanner));
    assertEquals(false, pl1.getScanners().contains(photon200Scanner));
    researchProject = new ResearchProject(photon200Scanner, player, false);
    player.setResearchProject(researchProject);
    // Finishing photon200Scanner with 1001 points replaces the fitted scanner rather than adding
    // one, so the quantity stays 1.
    researchProject.addResearch(1001);
    assertEquals(1, pl1.getScanners().getQuantity());
    assertEquals(true, pl1.getScanners().contains(photon200Scanner));
  }

  /**
   * @throws Exception
   */
  public void testDiscoverTechsFromSalvage() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testDiscoverTechsFromSalvage() *************************");
    createUserRacePlayers("Humans", "Bears");
    // Race options set the chance of finding salvaged technology: 1.0 for Humans and 0.5 for
    // Bears.
    assertEquals(1.0d, player1.getPlayerCharacter().getChanceToDiscoverSalvagedTech());
    assertEquals(0.5d, player2.getPlayerCharacter().getChanceToDiscoverSalvagedTech());

    assertFalse(player1.hasDiscovered(photon200Scanner));
    assertFalse(player1.hasDiscovered(shieldDrainWeapon));
    // Choosing a technology the player neither has nor holds in salvage is refused with a
    // ValidationError.
    try {
      new SetResearchProjectCmd(photon200Scanner, player1).run();
      fail();
    } catch (ValidationError ex) {
      // expected: technology is not in salvage yet
    }
    player1.addSalvage(photon200Scanner);
    player1.addSalvage(shieldDrainWeapon);
    // Making a salvaged item the project takes it out of salvage without discovering it; other
    // salvage is left alone.
    new SetResearchProjectCmd(photon200Scanner, player1).run();
    assertFalse(player1.hasDiscovered(photon200Scanner));
    assertFalse(player1.hasDiscovered(shieldDrainWeapon));
    assertFalse(player1.getSalvage().contains(photon200Scanner));
    assertTrue(player1.getSalvage().contains(shieldDrainWeapon));

    // The project costs 3000 against 10 research, and the salvage probability is checked within
    // 0.001 of 0.003, the same figure as 10/3000 rounded.
    assertEquals(10, player1.getTotalResearch());
    assertEquals(3000, player1.getResearchProject().getCostToResearch());
    assertEquals(0.003d, player1.getResearchProject().getFromSalvageProbability(), 0.001);

    // failed discover
    Utils.clearNextRandomProbability();
    // Clearing first drops any forced value left over, then the next random draw is fixed at 0.51,
    // above the chance of about 0.003, so end of turn finds nothing.
    Utils.setNextRandomProbability(0.51d);
    player1.getResearchProject().addResearch(0);
    player1.getResearchProject().endTurn();

    // success discover
    Utils.clearNextRandomProbability();
    // 0.001 is below the chance of about 0.003, so this end of turn discovers photon200Scanner and
    // sends an event to the proxy.
    Utils.setNextRandomProbability(0.001d);
    player1.getResearchProject().addResearch(0);
    player1.getResearchProject().endTurn();
    assertTrue(player1.hasDiscovered(photon200Scanner));
    assertFalse(player1.hasDiscovered(shieldDrainWeapon));
    // TechnologyDiscoveredEvent
    assertEquals(TechnologyDiscoveredEvent.class, lastEvent.getClass());
    // Cleared so the failed roll below can be shown to send no event.
    lastEvent = null;

    // The second salvaged item becomes the project and leaves salvage, undiscovered so far.
    new SetResearchProjectCmd(shieldDrainWeapon, player1).run();
    assertTrue(player1.hasDiscovered(photon200Scanner));
    assertFalse(player1.hasDiscovered(shieldDrainWeapon));
    assertFalse(player1.getSalvage().contains(photon200Scanner));
    assertFalse(player1.getSalvage().contains(shieldDrainWeapon));


    // roll fails
    Utils.clearNextRandomProbability();
    // A forced draw of 0.10 is above the chance, so nothing is found and no event comes; here
    // endTurn runs before addResearch.
    Utils.setNextRandomProbability(0.10d);
    player1.getResearchProject().endTurn();
    player1.getResearchProject().addResearch(0);
    assertTrue(player1.hasDiscovered(photon200Scanner));
    assertFalse(player1.hasDiscovered(shieldDrainWeapon));
    assertNull(lastEvent);

    // the salvage analyser raises the chance to discover salvaged technology
    assertEquals(0.5d, player2.getChanceToDiscoverSalvagedTechnology());
    // For the Bears player, adding salvageAnalyser raises the chance from 0.5 to 1.0.
    player2.addTechnology(salvageAnalyser);
    assertEquals(1.0d, player2.getChanceToDiscoverSalvagedTechnology());
  }

  /**
   * @throws Exception
   */
  public void testCreateDeleteResearchTreaties() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testCreateDeleteResearchTreaties() *************************");
    createMap();

    Relations relations = MotEngine.instance.getRelations();
    Relation relations1 = relations.getRelationshipNotNull(player1, player2);
    // Without diplomatic relations no treaty can form, and getTreatiesAsArray returns null while
    // the relation has no treaties.
    assertFalse("No diplomatic relations - so cannot trade", Scientist.canFormResearchTreaty(player1, player2));

    ((ComputerPlayer)player1).getScientist().assignResearchTreaty();
    assertNull("No diplomatic relations - so cannot trade", relations1.getTreatiesAsArray());

    // Gives player1 a planet in SS3, next to player2; relations only count after
    // updateHasDiplomaticRelations runs, and the scientist still waits out its interval.
    newPlanet("SS3-A", system3, player1);
    ((ComputerPlayer)player1).getScientist().assignResearchTreaty();
    MotEngine.instance.getRelations().updateHasDiplomaticRelations();
    assertTrue("Has diplomatic relations - so can trade", Scientist.canFormResearchTreaty(player1, player2));
    assertNull("Only form trade routes every ScientistBasic.CALCULATE_INTERVAL", relations1.getTreatiesAsArray());

    // Moving 51 years ahead passes the scientist's waiting interval, so this call forms a treaty
    // dated with the current year.
    MotEngine.instance.setDate(MotEngine.instance.getDate() + 50 + 1);
    ((ComputerPlayer)player1).getScientist().assignResearchTreaty();
    ResearchTreaty rt = (ResearchTreaty)relations1.getTreatiesAsArray()[0];
    assertEquals("Trade route formed this year", MotEngine.instance.getDate(), rt.getDateStarted());

    // War removes the research treaty and leaves a WarTreaty as the only treaty; a scientist call
    // during the war forms none.
    player1.declareWar(player2, null, false);
    assertTrue("Trade route deleted because of war", relations.isWar(player1, player2));
    assertFalse("Trade route deleted because of war", relations.isResearch(player1, player2));
    assertEquals("No Research Treaty Exists", null, relations1.getTreaty(ResearchTreaty.class));
    assertEquals("No Research Treaty Exists", 1, relations1.getTreatiesAsArray().length);
    assertEquals("No Research Treaty Exists", WarTreaty.class, relations1.getTreatiesAsArray()[0].getClass());

    ((ComputerPlayer)player1).getScientist().assignResearchTreaty();
    assertTrue("Trade route not created because of war", relations.isWar(player1, player2));
    assertFalse("Trade route not created because of war", relations.isResearch(player1, player2));
    assertEquals("No Research Treaty Exists", null, relations1.getTreaty(ResearchTreaty.class));
    assertEquals("No Research Treaty Exists", 1, relations1.getTreatiesAsArray().length);
    assertEquals("No Research Treaty Exists", WarTreaty.class, relations1.getTreatiesAsArray()[0].getClass());

    // After peace and 21 more years, the relation holds a PeaceTreaty at index 0 and a new
    // ResearchTreaty at index 1.
    relations.setPeace(player1, player2);
    MotEngine.instance.setDate(MotEngine.instance.getDate() + 21);
    ((ComputerPlayer)player1).getScientist().assignResearchTreaty();
    PeaceTreaty pt = (PeaceTreaty)relations1.getTreatiesAsArray()[0];
    ResearchTreaty rt1 = (ResearchTreaty)relations1.getTreatiesAsArray()[1];
    assertFalse("Research Treaty created", relations.isWar(player1, player2));
    assertTrue("Research Treaty created", relations.isResearch(player1, player2));
    assertEquals("Research Treaty formed this year", MotEngine.instance.getDate(), rt1.getDateStarted());

  }

  /**
   * @throws Exception
   */
  public void testResearchTreaty()
      throws Exception {
    Logger.logDebug("*******************************  BankerAndRelationsTest.testResearchTreaty() *************************");

    createMap();
    // Zero funds and a population of 100 on each side; moving SS2 to x 250 puts it 150 from SS1
    // instead of 201.
    planet1.setPopulation(100);
    planet2.setPopulation(100);
    player1.setFunds(0);
    player2.setFunds(0);
    system2.setLocation(new Location(250, 100));

    Relation relations = MotEngine.instance.getRelations().getRelationship(player1, player2);
    assertEquals(50, relations.getValue());
    assertTrue("Can trade", Scientist.canFormResearchTreaty(player1, player2));

    // The treaty formed below is dated 4000, the year set here.
    MotEngine.instance.setDate(4000);

    ((ComputerPlayer)player1).getScientist().assignResearchTreaty();

    ResearchTreaty rt1 = (ResearchTreaty)relations.getTreatiesAsArray()[0];
    // In the year it forms, the treaty adds no effect, so the relationship stays at its base of
    // 50.
    rt1.endTurn(player1, player2);
    assertEquals("Research Treaty Formed this year", 4000, rt1.getDateStarted());
    assertEquals("Research Treaty affects relations", 0, relations.getResearchEffect());
    assertEquals("Research Treaty affects relations", 50, relations.getRelationshipValue());

    MotEngine.instance.setDate(4001);
    // One year later the effect is 2, and the relationship reads 50 + 2 = 52.
    rt1.endTurn(player1, player2);
    assertEquals("Research Treaty Formed this year", 4000, rt1.getDateStarted());
    assertEquals("Research Treaty affects relations", 2, relations.getResearchEffect());
    assertEquals("Research Treaty affects relations", 52, relations.getRelationshipValue());

    player1.setResearchProject(new ResearchProject(armour25, player1, false));
    // Ending the turn for all relations lets the treaty add 2 research points to player1's new
    // armour25 project.
    MotEngine.instance.getRelations().endTurn();
    assertEquals("Research Treaty generates research", armour25, player1.getResearchProject().getTechnology());
    assertEquals("Research Treaty generates research", 2, player1.getResearchProject().getWork());

    MotEngine.instance.setDate(4051);
    // At 51 years the effect is 10, and the relationship reads 50 + 10 = 60.
    rt1.endTurn(player1, player2);
    assertEquals("Research Treaty Formed this year", 4000, rt1.getDateStarted());
    assertEquals("Research Treaty affects relations", 10, relations.getResearchEffect());
    assertEquals("Research Treaty affects relations", 60, relations.getRelationshipValue());
  }


  /**
   * @see ClientProxy#notify(MotEventFactory)
   */
  @Override
  public void notify(
      final MotEventFactory pFactory) throws ApplicationError {

    // Builds the event for this proxy's owner and stores it through the overload below.
    notify(pFactory.createEvent(getOwner()));
  }

  /**
   * @see ClientProxy#notify(MotEvent)
   */
  @Override
  public void notify(
      final MotEvent pEvent) throws ApplicationError {

    // Keeps only the latest event; each one overwrites the one before.
    lastEvent = pEvent;
  }

  /**
   * @see ClientProxy#getOwner()
   */
  @Override
  public Player getOwner() {
    return owner;
  }




  /**
   * Nothing is torn down; the next setUp replaces the engine instance.
   */
  @Override
  protected void tearDown() {
  }

  /**
   * @param pArgs
   */
  public static void main(String pArgs[]) {
    // Clears the log, then runs the whole suite on the text runner.
    Logger.clearContents();
    TestRunner.run(suite());
  }
}
