/*
 * Exercises the computer players' diplomatic strategy against small hand-built maps: war
 * declaration, demands, opponent ratings, event expiry, annoyance at repeated requests and
 * surrender. Each test gets a fresh engine from setUp, then builds a two- or four-player map with
 * createMap2 or createMap4, which fill the shared player, system and planet fields that the test
 * body then adjusts. Most assertions drive a player's stratagist through endTurn or direct
 * diplomatic calls, then read relations, ratings and the events held by a StrategistEventManager.
 * As a ClientProxy, getOwner returns eventOwner, which notify(MotEventFactory) uses to build
 * events, and notify(MotEvent) stores each event and checks battle turn numbers in order against
 * expectedTurn.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.PlayerAssets;
import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponDesign;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.strategists.StratagistBasic;
import mot.engine.players.strategists.StrategistEventAnnoy;
import mot.engine.players.strategists.StrategistEventCaughtSabotaging;
import mot.engine.players.strategists.StrategistEventCaughtSpying;
import mot.engine.players.strategists.StrategistEventDeclareWar;
import mot.engine.players.strategists.StrategistEventDeclareWarOnEnemy;
import mot.engine.players.strategists.StrategistEventDemandAssets;
import mot.engine.players.strategists.StrategistEventManager;
import mot.engine.players.strategists.StrategistEventRejectSwapAssets;
import mot.engine.players.strategists.StrategistEventRequestAllianceTreaty;
import mot.engine.players.strategists.StrategistEventRequestNonAgressionTreaty;
import mot.engine.players.strategists.StrategistEventRequestPeaceTreaty;
import mot.engine.players.strategists.StrategistEventRequestTradeTreaty;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.setup.MotFactory;

/**
 * Test case and ClientProxy at once; the fields below hold the map built by createMap2 or
 * createMap4, so a test must build a map before reading them.
 */
public class StratagistTest extends TestBase implements ClientProxy
{
   /**
    * Systems and planets of the test map; first and second are set by both map builders, third and
    * fourth only by createMap4, so they stay null in tests that use createMap2.
    */
   private SolarSystem firstSystem;
   private SolarSystem secondSystem;
   private SolarSystem thirdSystem;
   private SolarSystem fourthSystem;
   /**
    * All four players are ComputerPlayer instances, the human one included, so each has a
    * stratagist the tests can drive directly; birdPlayer and ghostPlayer are set only by
    * createMap4.
    */
   private ComputerPlayer humanPlayer;
   private ComputerPlayer bearPlayer;
   private ComputerPlayer birdPlayer;
   private ComputerPlayer ghostPlayer;
   /**
    * One home planet per system, owned by the player in the same position of the name list.
    */
   private Planet firstPlanet;
   private Planet secondPlanet;
   private Planet thirdPlanet;
   private Planet fourthPlanet;
   /**
    * Returned by getOwner and so passed to eventFactory.createEvent; only testMakeDemand sets it,
    * elsewhere it stays null.
    */
   private Player eventOwner;
   /**
    * Turn the next BattleNewTurnEvent must report; notify compares and then post-increments it, so
    * from -1 the first such event must be on turn -1, the next on turn 0, and so on.
    */
   private int expectedTurn = -1;
   /**
    * Battle found at the fifth system in testSurrenderWhenBattleScheduled; notify uses a local
    * variable of the same name instead.
    */
   private Battle battle;
   /**
    * Last event passed to notify(MotEvent), overwritten on each call.
    */
   private MotEvent currentEvent;

   /**
    * JUnit 3 constructor; the name selects which test method the instance runs.
    */
   public StratagistTest(String name)
   {
      super(name);
   }

   /**
    * Builds the suite by reflection from the public methods whose names start with test, so
    * createMap2 and createMap4 are not run as tests; the logger is cleared and its in-memory mode
    * switched off first.
    */
   public static Test suite()
   {
      Logger.clearContents();
      Logger.setInMemory(false);
      return new TestSuite(StratagistTest.class);
   }

   /**
    * Runs before every test: a new engine instance first, then setupConfigs from the base class,
    * so each test starts on the new engine rather than on the previous test's state.
    */
   protected void setUp() throws ApplicationError
   {
      MotEngine.newInstance();
      setupConfigs();
   }

   /**
    * Does nothing; the next setUp replaces the engine instead.
    */
   @Override
   protected void tearDown()
   {

   }

   /**
    * Creates 2 planet map with 2 not at war players.
    * @throws Exception
    */
   public void createMap2() throws Exception
   {
      // Both players take the same general options and the full name list; unlike createMap4, no
      // MotFactory.setupRelations call is made here.
      String[] playerNames = {"Humans", "Bears"};

      SetupOptions generalOptions = OptionsFactory.getGeneralOptions();

      humanPlayer = this.newPlayer(playerNames[0], blueColor, generalOptions, playerNames);
      bearPlayer = this.newPlayer(playerNames[1], greenColor, generalOptions, playerNames);

      // Home systems lie on the y=100 line, 100 units apart.
      firstSystem = this.newSolarSystem("SS1", 100, 100);
      firstPlanet = this.newPlanet("SS1-A", firstSystem, humanPlayer);

      secondSystem = this.newSolarSystem("SS2", 200, 100);
      secondPlanet = this.newPlanet("SS2-A", secondSystem, bearPlayer);

      // Funds are set after the planets exist; each player starts with 1000 in every test that
      // uses this map.
      humanPlayer.setFunds(1000);
      bearPlayer.setFunds(1000);
   }

   /**
    * Creates 4 planet map with 4 not at war players.
    * @throws Exception
    */
   public void createMap4() throws Exception
   {
      String[] playerNames = {"Humans", "Bears", "Birds", "Ghosts"};

      // Relations among the four names are set up before any player object exists;
      // testOpponentRating expects the starting values 70, 70, 60, 50, 40 and 40 for the six
      // pairs.
      MotFactory.setupRelations(null, playerNames, null, null, false);

      // Each player takes its own race's options, though all four share blueColor.
      humanPlayer = this.newPlayer(playerNames[0], blueColor, OptionsFactory.getRaceOptions("Humans"), playerNames);
      bearPlayer = this.newPlayer(playerNames[1], blueColor, OptionsFactory.getRaceOptions("Bears"), playerNames);
      birdPlayer = this.newPlayer(playerNames[2], blueColor, OptionsFactory.getRaceOptions("Birds"), playerNames);
      ghostPlayer = this.newPlayer(playerNames[3], blueColor, OptionsFactory.getRaceOptions("Ghosts"), playerNames);

      firstSystem = this.newSolarSystem("SS1", 100, 100);
      firstPlanet = this.newPlanet("SS1-A", firstSystem, humanPlayer);

      // Systems sit on y=100 at x 100, 199, 301 and 400, so neighbours are 99, 102 and 99 units
      // apart and human to bird is 201.
      secondSystem = this.newSolarSystem("SS2", 199, 100);
      secondPlanet = this.newPlanet("SS2-A", secondSystem, bearPlayer);

      thirdSystem = this.newSolarSystem("SS3", 301, 100);
      thirdPlanet = this.newPlanet("SS3-A", thirdSystem, birdPlayer);

      fourthSystem = this.newSolarSystem("SS4", 400, 100);
      fourthPlanet = this.newPlanet("SS4-A", fourthSystem, ghostPlayer);

      // Every player starts with 1000 funds.
      humanPlayer.setFunds(1000);
      bearPlayer.setFunds(1000);
      birdPlayer.setFunds(1000);
      ghostPlayer.setFunds(1000);
   }

   /**
    * Attack fleet size is 3 and demand probability 0, so the human can reach war only by declaring
    * it; with two fighters the first endTurn must leave peace.
    */
   public void testWarDeclaration() throws Exception
   {
      Logger.logDebug("*******************************  StratagistTest.testWarDeclaration() *************************");
      createMap2();

      humanPlayer.getGeneral().setQtyCraftsInAttackFleet(3);
      humanPlayer.getPlayerCharacter().setDemandProbability(0.0);
      this.newCraft(testFighterDesign, humanPlayer, firstSystem);
      this.newCraft(testFighterDesign, humanPlayer, firstSystem);
      humanPlayer.getStratagist().endTurn();

      assertFalse(MotEngine.getInstance().getRelations().isWar(humanPlayer, bearPlayer));

      // The third fighter meets the attack fleet size of 3; the bear also gets one fighter.
      this.newCraft(testFighterDesign, humanPlayer, firstSystem);
      this.newCraft(testFighterDesign, bearPlayer, secondSystem);

      // The date of last calculation is set back to 0 before the repeat endTurn; the test expects
      // war only after this second pass.
      humanPlayer.getStratagist().setDateOfLastCalculation(0);
      humanPlayer.getStratagist().endTurn();

      assertTrue(MotEngine.getInstance().getRelations().isWar(humanPlayer, bearPlayer));
   }

   /**
    * Same pattern with an isolationist human: three fighters already exceed the fleet size of 2,
    * yet the test expects no war while the isolationist flag holds.
    */
   public void testWarDeclarationForIsolationist() throws Exception
   {
      Logger.logDebug("*******************************  StratagistTest.testWarDeclarationForIsolationist() *************************");
      createMap2();

      humanPlayer.getGeneral().setQtyCraftsInAttackFleet(2);
      humanPlayer.getPlayerCharacter().setDemandProbability(0.0);
      humanPlayer.getPlayerCharacter().setIsolationist(true);
      this.newCraft(testFighterDesign, humanPlayer, firstSystem);
      this.newCraft(testFighterDesign, humanPlayer, firstSystem);
      this.newCraft(testFighterDesign, humanPlayer, firstSystem);
      humanPlayer.getStratagist().endTurn();

      assertTrue(humanPlayer.isIsolationist());

      assertFalse(MotEngine.getInstance().getRelations().isWar(humanPlayer, bearPlayer));

      // Gaining spaceStation technology is expected to end isolationism in the next endTurn, after
      // which war follows.
      humanPlayer.addTechnology(spaceStation);

      humanPlayer.getStratagist().setDateOfLastCalculation(0);
      humanPlayer.getStratagist().endTurn();

      assertFalse(humanPlayer.isIsolationist());

      assertTrue(MotEngine.getInstance().getRelations().isWar(humanPlayer, bearPlayer));
   }

   /**
    * With demand probability 1.0 and the war threshold at 2 crafts, a single human endTurn is
    * expected both to put a StrategistEventDemandAssets from the human at the head of the bear's
    * event list and to leave the pair at war.
    */
   public void testMakeDemand() throws Exception
   {
      Logger.logDebug("*******************************  StratagistTest.testMakeDemand() *************************");
      createMap2();

      eventOwner = bearPlayer; // Owner is bearPlayer
      humanPlayer.getGeneral().setQtyCraftsInAttackFleet(2);
      humanPlayer.getPlayerCharacter().setQtyCraftToDeclareWar(2);
      humanPlayer.getPlayerCharacter().setDemandProbability(1.0);
      bearPlayer.addTechnology(fusionBeam4);
      this.newCraft(testFighterDesign, humanPlayer, firstSystem);
      this.newCraft(testFighterDesign, humanPlayer, firstSystem);
      this.newCraft(testFighterDesign, bearPlayer, secondSystem);
      humanPlayer.getStratagist().endTurn();

      // Index 0 assumes the bear's manager held nothing before this turn; getEventsAsArray returns
      // null when empty, so a missing demand fails here with an exception rather than an assertion
      // failure.
      assertTrue(bearPlayer.getStratagist().getEventManager().getEventsAsArray()[0] instanceof StrategistEventDemandAssets);
      assertEquals(humanPlayer, ((StrategistEventDemandAssets) bearPlayer.getStratagist().getEventManager().getEventsAsArray()[0]).getPlayer());

      assertTrue(MotEngine.getInstance().getRelations().isWar(humanPlayer, bearPlayer));
   }

   /**
    * Long staged scenario on the four-player map in which every player gets the photon400Scanner;
    * it checks that getRating can differ from the raw relation and moves with planet value,
    * engine, population, spying, sabotage and a third party's war. State carries over between
    * stages, so the setRelation resets before each stage matter.
    */
   public void testOpponentRating() throws Exception
   {
      Logger.logDebug("*******************************  StratagistTest.testOpponentRating() *************************");
      createMap4();
      humanPlayer.addScanner(photon400Scanner);
      bearPlayer.addScanner(photon400Scanner);
      birdPlayer.addScanner(photon400Scanner);
      ghostPlayer.addScanner(photon400Scanner);

      // All twelve ordered pairs must have diplomatic relations before any rating is read.
      assertEquals(true, humanPlayer.hasDiplomaticRelationsWith(bearPlayer));
      assertEquals(true, humanPlayer.hasDiplomaticRelationsWith(birdPlayer));
      assertEquals(true, humanPlayer.hasDiplomaticRelationsWith(ghostPlayer));
      assertEquals(true, bearPlayer.hasDiplomaticRelationsWith(humanPlayer));
      assertEquals(true, bearPlayer.hasDiplomaticRelationsWith(birdPlayer));
      assertEquals(true, bearPlayer.hasDiplomaticRelationsWith(ghostPlayer));
      assertEquals(true, birdPlayer.hasDiplomaticRelationsWith(humanPlayer));
      assertEquals(true, birdPlayer.hasDiplomaticRelationsWith(bearPlayer));
      assertEquals(true, birdPlayer.hasDiplomaticRelationsWith(ghostPlayer));
      assertEquals(true, ghostPlayer.hasDiplomaticRelationsWith(humanPlayer));
      assertEquals(true, ghostPlayer.hasDiplomaticRelationsWith(bearPlayer));
      assertEquals(true, ghostPlayer.hasDiplomaticRelationsWith(birdPlayer));

      assertEquals("Has correct relationship", 70, MotEngine.instance.getRelations().getRelation(humanPlayer, bearPlayer));
      assertEquals("Has correct relationship", 70, MotEngine.instance.getRelations().getRelation(humanPlayer, birdPlayer));
      assertEquals("Has correct relationship", 60, MotEngine.instance.getRelations().getRelation(humanPlayer, ghostPlayer));
      assertEquals("Has correct relationship", 50, MotEngine.instance.getRelations().getRelation(bearPlayer, birdPlayer));
      assertEquals("Has correct relationship", 40, MotEngine.instance.getRelations().getRelation(bearPlayer, ghostPlayer));
      assertEquals("Has correct relationship", 40, MotEngine.instance.getRelations().getRelation(birdPlayer, ghostPlayer));

      // Human sees
      assertEquals("Have correct rating", 61, humanPlayer.getStratagist().getRating(bearPlayer, true));
      // The human rates the bear at 61 though their relation is 70, while birds and ghosts are
      // rated exactly at their relation; the ghosts, lowest at 60, are the most hated.
      assertEquals("Have correct rating", 70, humanPlayer.getStratagist().getRating(birdPlayer, true));
      assertEquals("Have correct rating", 60, humanPlayer.getStratagist().getRating(ghostPlayer, true));
      assertEquals("Have correct Most Hated player", ghostPlayer, humanPlayer.getStratagist().getMostHatedPlayer().player);

      // Bear sees
      assertEquals("Have correct rating", 61, bearPlayer.getStratagist().getRating(humanPlayer, true));
      // The bear likewise rates the human at 61 against a relation of 70; ghosts at 40 are lowest
      // and most hated.
      assertEquals("Have correct rating", 50, bearPlayer.getStratagist().getRating(birdPlayer, true));
      assertEquals("Have correct rating", 40, bearPlayer.getStratagist().getRating(ghostPlayer, true));
      assertEquals("Have correct Most Hated player", ghostPlayer, bearPlayer.getStratagist().getMostHatedPlayer().player);

      // Birds sees
      assertEquals("Have correct rating", 70, birdPlayer.getStratagist().getRating(humanPlayer, true));
      // The birds rate the ghosts at 31 against a relation of 40, and that lowest value makes the
      // ghosts most hated.
      assertEquals("Have correct rating", 50, birdPlayer.getStratagist().getRating(bearPlayer, true));
      assertEquals("Have correct rating", 31, birdPlayer.getStratagist().getRating(ghostPlayer, true));
      assertEquals("Have correct Most Hated player", ghostPlayer, birdPlayer.getStratagist().getMostHatedPlayer().player);

      // Ghosts sees
      assertEquals("Have correct rating", 60, ghostPlayer.getStratagist().getRating(humanPlayer, true));
      // From the ghosts' side the birds also come out at 31, below the bears' 40, so the birds are
      // the ghosts' most hated.
      assertEquals("Have correct rating", 40, ghostPlayer.getStratagist().getRating(bearPlayer, true));
      assertEquals("Have correct rating", 31, ghostPlayer.getStratagist().getRating(birdPlayer, true));
      assertEquals("Have correct Most Hated player", birdPlayer, ghostPlayer.getStratagist().getMostHatedPlayer().player);

      // Change birds planet size to be covetted (but friend)
      thirdPlanet.setSize(200);
      // A bigger, more productive bird planet is expected to leave the human's ratings unchanged
      // while relations stay friendly.
      thirdPlanet.setProductionBonus(3.0);

      // Human sees
      assertEquals("Have correct rating", 61, humanPlayer.getStratagist().getRating(bearPlayer, true));
      assertEquals("Have correct rating", 70, humanPlayer.getStratagist().getRating(birdPlayer, true));
      assertEquals("Have correct rating", 60, humanPlayer.getStratagist().getRating(ghostPlayer, true));
      assertEquals("Have correct Most Hated player", ghostPlayer, humanPlayer.getStratagist().getMostHatedPlayer().player);

      // Set human to able to 'conquer' the birds
      humanPlayer.getEngines().setEngine(fusion40Engine);

      // Human sees (bit more predisposed to declare on Birds as they are weaker)
      assertEquals("Have correct rating", 70, humanPlayer.getStratagist().getRating(bearPlayer, true));
      // After the human gets fusion40Engine, its ratings of bear and bird swap: bear 61 to 70,
      // bird 70 to 61, while ghosts stay at 60 and most hated.
      assertEquals("Have correct rating", 61, humanPlayer.getStratagist().getRating(birdPlayer, true));
      assertEquals("Have correct rating", 60, humanPlayer.getStratagist().getRating(ghostPlayer, true));
      assertEquals("Have correct Most Hated player", ghostPlayer, humanPlayer.getStratagist().getMostHatedPlayer().player);

      // Bear sees (more predisposed to wipe out Birds now they are easier)
      assertEquals("Have correct rating", 70, bearPlayer.getStratagist().getRating(humanPlayer, true));
      // The bear's view also shifts: human 61 to 70 and birds 50 to 41, while ghosts stay at 40
      // and remain most hated.
      assertEquals("Have correct rating", 41, bearPlayer.getStratagist().getRating(birdPlayer, true));
      assertEquals("Have correct rating", 40, bearPlayer.getStratagist().getRating(ghostPlayer, true));
      assertEquals("Have correct Most Hated player", ghostPlayer, bearPlayer.getStratagist().getMostHatedPlayer().player);

      // Change birds planet size to no longer to be covetted (but friend)
      thirdPlanet.setSize(100);
      thirdPlanet.setProductionBonus(0.0);
      // Set human to no longer able to conquer the birds
      firstPlanet.setPopulation(100);
      // With the bird planet back to size 100 and no production bonus, populations give the birds
      // double the others' strength; the asserted power ratings equal the populations here.
      secondPlanet.setPopulation(100);
      thirdPlanet.setPopulation(200);
      fourthPlanet.setPopulation(100);
      assertEquals("Correct Power", 100, humanPlayer.getPowerRating());
      assertEquals("Correct Power", 100, bearPlayer.getPowerRating());
      assertEquals("Correct Power", 200, birdPlayer.getPowerRating());
      assertEquals("Correct Power", 100, ghostPlayer.getPowerRating());


      // Change relationships to neutral
      MotEngine.instance.getRelations().setRelation(humanPlayer, bearPlayer, Relations.NEUTRAL);
      // Only the human's three relations go to Relations.NEUTRAL; relations among the other three
      // players are left as they were.
      MotEngine.instance.getRelations().setRelation(humanPlayer, birdPlayer, Relations.NEUTRAL);
      MotEngine.instance.getRelations().setRelation(humanPlayer, ghostPlayer, Relations.NEUTRAL);

      // Change birds planet size to be covetted again
      thirdPlanet.setSize(200);


      // Human sees
      assertEquals(thirdPlanet, ((StratagistBasic) humanPlayer.getStratagist()).getMostCovettedPlanet());
      assertEquals(ghostPlayer, humanPlayer.getStratagist().getMostHatedPlayer().player);
      assertEquals("Have correct rating", 50, humanPlayer.getStratagist().getRating(bearPlayer, true));
      assertEquals("Have correct rating", 35, humanPlayer.getStratagist().getRating(birdPlayer, true));
      assertEquals("Have correct rating", 50, humanPlayer.getStratagist().getRating(ghostPlayer, true));

      // The relation is set to 50 before each hostile act so every stage starts from the same
      // base.
      MotEngine.instance.getRelations().setRelation(humanPlayer, bearPlayer, 50);

      // Steal Technology
      bearPlayer.addTechnology(createWeapon(1));
      // The caught-spying event lands in the bear's own manager with effect -5 toward the human.
      // The expected numbers match relation plus event effect: the relation drops from 50 to 39,
      // the human rates the bear 39 + 0 = 39 and the bear rates the human 39 - 5 = 34.
      bearPlayer.steelTechnology(humanPlayer);

      StrategistEventManager eventManager = bearPlayer.getStratagist().getEventManagerNotNull();

      assertEquals("Has correct events", true, eventManager.getEventsAsArray()[0] instanceof StrategistEventCaughtSpying);
      assertEquals("Events effects ralationship", -5, eventManager.getRelationshipEffect(humanPlayer));
      assertEquals("Has correct relationship", 39, MotEngine.instance.getRelations().getRelation(humanPlayer, bearPlayer));
      assertEquals("Have correct rating", 39, humanPlayer.getStratagist().getRating(bearPlayer, true));
      assertEquals("Have correct rating", 34, bearPlayer.getStratagist().getRating(humanPlayer, true));

      // Reset relations
      MotEngine.instance.getRelations().setRelation(humanPlayer, bearPlayer, 50);

      // Sabotage Weapon Production
      secondPlanet.setProduction(10);
      // Production of 10 with a weapon project is set, and Utils.setNextRandomInt(0) fixes the
      // next random draw before the sabotage; production is then expected at 0.
      secondPlanet.setProject(new ProjectWeapon(new WeaponDesign(massDriver1)));
      Utils.setNextRandomInt(0);
      secondPlanet.sabotage(humanPlayer);

      StrategistEventManager eventManager2 = humanPlayer.getStratagist().getEventManagerNotNull();

      // The bear's manager keeps its spying event and adds a caught-sabotaging event, so its
      // effect toward the human grows from -5 to -10; the human's manager now holds a declare-war
      // event worth -5 toward the bear.
      assertEquals("Has correct events", true, eventManager.getEventsAsArray()[0] instanceof StrategistEventCaughtSpying);
      assertEquals("Has correct events", true, eventManager.getEventsAsArray()[1] instanceof StrategistEventCaughtSabotaging);
      assertEquals("Has correct events", true, eventManager2.getEventsAsArray()[0] instanceof StrategistEventDeclareWar);
      assertEquals("Events effects ralationship", -5, eventManager2.getRelationshipEffect(bearPlayer));
      assertEquals("Events effects ralationship", -10, eventManager.getRelationshipEffect(humanPlayer));
      assertEquals("Production has been destroyed", 0, secondPlanet.getProduction());
      // The relation falls from 50 to 29. Ratings again match relation plus effect: the human sees
      // 29 - 5 = 24 and the bear sees 29 - 10 = 19.
      assertEquals("Has correct relationship", 29, MotEngine.instance.getRelations().getRelation(humanPlayer, bearPlayer));
      assertEquals("Have correct rating", 24, humanPlayer.getStratagist().getRating(bearPlayer, true));
      assertEquals("Have correct rating", 19, bearPlayer.getStratagist().getRating(humanPlayer, true));

      // Reset relations
      MotEngine.instance.getRelations().setRelation(humanPlayer, bearPlayer, 50);

      // Destroy factories
      secondPlanet.setQtyFactories(5);
      // Five factories are set just before, so the assertion can see them drop to 0.
      Utils.setNextRandomInt(3); // Destroy Factories
      secondPlanet.sabotage(humanPlayer);

      assertEquals("Has correct events", true, eventManager.getEventsAsArray()[0] instanceof StrategistEventCaughtSpying);
      assertEquals("Has correct events", true, eventManager.getEventsAsArray()[1] instanceof StrategistEventCaughtSabotaging);
      assertEquals("Has correct events", true, eventManager.getEventsAsArray()[2] instanceof StrategistEventCaughtSabotaging);

      assertEquals("Has correct events", true, eventManager2.getEventsAsArray()[0] instanceof StrategistEventDeclareWar);
      assertEquals("Events effects ralationship", -5, eventManager2.getRelationshipEffect(bearPlayer));
      // The third bear event brings its effect to -15, so the bear rates the human 29 - 15 = 14;
      // each caught-sabotaging event adds -5.
      assertEquals("Events effects ralationship", -15, eventManager.getRelationshipEffect(humanPlayer));
      assertEquals("Factories have been destroyed", 0.0, secondPlanet.getQtyFactories(), 0.0);
      assertEquals("Has correct relationship", 29, MotEngine.instance.getRelations().getRelation(humanPlayer, bearPlayer));
      assertEquals("Have correct rating", 24, humanPlayer.getStratagist().getRating(bearPlayer, true));
      assertEquals("Have correct rating", 14, bearPlayer.getStratagist().getRating(humanPlayer, true));


      // Reset relations
      MotEngine.instance.getRelations().setRelation(humanPlayer, bearPlayer, 50);

      // Destroy Population
      Utils.setNextRandomInt(1); // Destroy Colony
      // Starting from a bear power of 100, the test accepts anything from 85 to 95 after the
      // colony is hit, and the fourth bear event gives 29 - 20 = 9.
      secondPlanet.sabotage(humanPlayer);

      assertEquals("Has correct events", true, eventManager.getEventsAsArray()[0] instanceof StrategistEventCaughtSpying);
      assertEquals("Has correct events", true, eventManager.getEventsAsArray()[1] instanceof StrategistEventCaughtSabotaging);
      assertEquals("Has correct events", true, eventManager.getEventsAsArray()[2] instanceof StrategistEventCaughtSabotaging);
      assertEquals("Has correct events", true, eventManager.getEventsAsArray()[3] instanceof StrategistEventCaughtSabotaging);

      assertEquals("Has correct events", true, eventManager2.getEventsAsArray()[0] instanceof StrategistEventDeclareWar);
      assertEquals("Events effects ralationship", -5, eventManager2.getRelationshipEffect(bearPlayer));
      assertEquals("Events effects ralationship", -20, eventManager.getRelationshipEffect(humanPlayer));
      assertTrue("Power has dropped becuase population have been destroyed", bearPlayer.getPowerRating() <= 95 && bearPlayer.getPowerRating() >= 85);
      assertEquals("Has correct relationship", 29, MotEngine.instance.getRelations().getRelation(humanPlayer, bearPlayer));
      assertEquals("Have correct rating", 24, humanPlayer.getStratagist().getRating(bearPlayer, true));
      assertEquals("Have correct rating", 9, bearPlayer.getStratagist().getRating(humanPlayer, true));

      // Clearing only the human's manager drops its -5 declare-war effect before the next stage;
      // the bear's events are kept.
      eventManager2.clearEvents();

      // Check how relationship with Birds and War affects future relationships
      MotEngine.instance.getRelations().setRelation(humanPlayer, bearPlayer, 59);
      // Relation 59 with the bear and war with the birds; the human rates the warring birds at 35.
      MotEngine.instance.getRelations().setRelation(humanPlayer, birdPlayer, 50);
      MotEngine.instance.getRelations().setWar(humanPlayer, birdPlayer);
      assertEquals("Have correct rating", 35, humanPlayer.getStratagist().getRating(birdPlayer, true));

      // When the birds, the human's enemy, declare war on the bear, the human records a
      // declare-war-on-enemy event worth +5 toward the bear, lifting its rating to 59 + 5 = 64.
      birdPlayer.declareWar(bearPlayer, null, false);

      assertEquals("Has correct events", true, eventManager2.getEventsAsArray()[0] instanceof StrategistEventDeclareWarOnEnemy);
      assertEquals("Events effects ralationship", 5, eventManager2.getRelationshipEffect(bearPlayer));
      assertEquals("Have correct rating", 64, humanPlayer.getStratagist().getRating(bearPlayer, true));
   }

   /**
    * An event added on date 100 is live at 100 and expired at 201; the human's endTurn then drops
    * it, and the now empty manager reports null rather than a zero-length array.
    */
   public void testEventExpiry() throws Exception
   {
      Logger.logDebug("*******************************  StratagistTest.testEventExpiry() *************************");

      createMap4();
      MotEngine.instance.setDate(100);

      StrategistEventManager eventManager = humanPlayer.getStratagist().getEventManagerNotNull();

      eventManager.add(new StrategistEventCaughtSpying(bearPlayer));

      assertEquals("Has Not Expired", false, eventManager.getEventsAsArray()[0].hasExpired());
      MotEngine.instance.setDate(201);
      assertEquals("Has Expired", true, eventManager.getEventsAsArray()[0].hasExpired());

      humanPlayer.endTurn();

      assertEquals("Removed", null, eventManager.getEventsAsArray());
   }

   public void testAnnoy() throws Exception
   {
      Logger.logDebug("*******************************  StratagistTest.testAnnoy() *************************");
      createMap4();

      StrategistEventManager eventManager = humanPlayer.getStratagist().getEventManagerNotNull();
      Relation relation = MotEngine.instance.getRelations().getRelationship(humanPlayer, bearPlayer);
      // The relation object is fetched once; the isAliance and similar checks below read this same
      // object after each request, and value 0 makes the bear refuse every request.
      relation.setValue(0);

      // Test Alliance - Request twice
      humanPlayer.requestAliance(bearPlayer, null);
      // The first refusal records the matching request event; an identical repeat appends a
      // StrategistEventAnnoy. The manager is cleared between kinds so indices start at 0 each
      // time.
      assertFalse(relation.isAliance());
      assertEquals(1, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[0] instanceof StrategistEventRequestAllianceTreaty);

      humanPlayer.requestAliance(bearPlayer, null); // Twice
      assertFalse(relation.isAliance());
      assertEquals(2, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[0] instanceof StrategistEventRequestAllianceTreaty);
      assertTrue(eventManager.getEventsAsArray()[1] instanceof StrategistEventAnnoy);

      eventManager.clearEvents();

      // Test Non Aggression - Request twice
      humanPlayer.requestNonAgression(bearPlayer, null);
      assertFalse(relation.isNonAgression());
      assertEquals(1, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[0] instanceof StrategistEventRequestNonAgressionTreaty);

      humanPlayer.requestNonAgression(bearPlayer, null); // Twice
      assertFalse(relation.isNonAgression());
      assertEquals(2, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[0] instanceof StrategistEventRequestNonAgressionTreaty);
      assertTrue(eventManager.getEventsAsArray()[1] instanceof StrategistEventAnnoy);

      eventManager.clearEvents();

      // Test Research - Request twice
      humanPlayer.requestResearchTreaty(bearPlayer, null);
      // Research requests only check that no treaty forms; their events are cleared unchecked.
      assertFalse(relation.isResearch());

      humanPlayer.requestResearchTreaty(bearPlayer, null); // Twice
      assertFalse(relation.isResearch());

      eventManager.clearEvents();

      // Test Trade - Request twice
      humanPlayer.requestTradeRoute(bearPlayer, null);
      assertFalse(relation.isTrade());
      assertEquals(1, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[0] instanceof StrategistEventRequestTradeTreaty);

      humanPlayer.requestTradeRoute(bearPlayer, null); // Twice
      assertFalse(relation.isTrade());
      assertEquals(2, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[0] instanceof StrategistEventRequestTradeTreaty);
      assertTrue(eventManager.getEventsAsArray()[1] instanceof StrategistEventAnnoy);

      // A first request from another player is no repeat: it is refused without annoyance.
      MotEngine.instance.getRelations().getRelationshipNotNull(humanPlayer, birdPlayer).setValue(0);
      // The bird relation is also set to 0 so this request is refused too; its event is appended
      // at index 2 after the two bear events.
      humanPlayer.requestTradeRoute(birdPlayer, null);
      assertEquals(3, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[2] instanceof StrategistEventRequestTradeTreaty);

      // War with the bear is declared before the peace checks, whose events start from a cleared
      // manager.
      humanPlayer.declareWar(bearPlayer, null, false);
      
      eventManager.clearEvents();

      // Test peace - Request thrice
      humanPlayer.requestPeace(bearPlayer, null);
      // The first peace request leaves the pair at war; after 50 more days the second request is
      // the only event held, so annoyance here comes only on the third call.
      assertFalse(relation.isPeace());

      MotEngine.instance.setDate(MotEngine.instance.getDate() + 50);

      humanPlayer.requestPeace(bearPlayer, null); // Twice
      assertFalse(relation.isPeace());
      assertEquals(1, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[0] instanceof StrategistEventRequestPeaceTreaty);

      humanPlayer.requestPeace(bearPlayer, null); // Thrice
      assertFalse(relation.isPeace());
      assertEquals(2, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[0] instanceof StrategistEventRequestPeaceTreaty);
      assertTrue(eventManager.getEventsAsArray()[1] instanceof StrategistEventAnnoy);

      // Add peace so can check for swap assets
      MotEngine.instance.getRelations().setPeace(humanPlayer, bearPlayer);
      // Peace is set and both sides get 100000 funds; offering 100 for 10000 is rejected, and the
      // same offer again adds an annoy event.
      humanPlayer.setFunds(100000);
      bearPlayer.setFunds(100000);

      eventManager.clearEvents();
      // assertSameArray confirms the cleared manager reports null.
      assertSameArray(null, eventManager.getEventsAsArray());

      humanPlayer.requestSwapAssets(bearPlayer, new PlayerAssets(100), new PlayerAssets(10000));
      assertEquals(1, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[0] instanceof StrategistEventRejectSwapAssets);

      humanPlayer.requestSwapAssets(bearPlayer, new PlayerAssets(100), new PlayerAssets(10000));  // Twice
      assertEquals(2, eventManager.getEventsAsArray().length);
      assertTrue(eventManager.getEventsAsArray()[0] instanceof StrategistEventRejectSwapAssets);
      assertTrue(eventManager.getEventsAsArray()[1] instanceof StrategistEventAnnoy);
   }


   /**
    * Fourteen human defenders sit at the bear's home system during war; after they bombard the
    * bear's home planet, one bear endTurn is expected to remove the bear and pass its other
    * planet, craft and mining link to the birds, leaving the bombarded planet without an owner.
    */
   public void testSurrender() throws Exception
   {
      Logger.logDebug("*******************************  StratagistTest.testSurrender() *************************");
      createMap4();

      MotEngine.instance.getRelationsNotNull().setWar(humanPlayer, bearPlayer);
      // FleetFactory.create starts the fleet with the first craft; the other thirteen are added
      // one by one, fourteen in all.
      Fleet humanShips = FleetFactory.create(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      humanShips.add(newCraft(testDefenderDesign, humanPlayer, secondSystem));
      // The bear craft waits at the birds' system, away from the bombardment, so it is still there
      // to change owner.
      Craft bearShip = newCraft(testFighterDesign, bearPlayer, thirdSystem);
      SolarSystem fifthSystem = newSolarSystem("SS5", 10, 10);
      Planet fifthPlanet = newPlanet("SS5-A", fifthSystem, bearPlayer);
      fifthPlanet.setPopulation(5);
      // An unowned planet is created in the first system and made the mining colony of the bear's
      // fifth planet through newSpaceStation.
      Planet sixthPlanet = newPlanet("SS5-B", firstSystem, null, 100, 0.2);
      newSpaceStation(fifthPlanet, sixthPlanet);

      // Baseline before the bombardment: four live players, and the bear owns planets 2 and 5 and
      // its craft.
      assertEquals("Player 2 exists", 4, MotEngine.instance.getPlayers().getQuantity());
      assertEquals("Planet 2 has owner", bearPlayer, secondPlanet.getOwner());
      assertEquals("Planet 5 has owner", bearPlayer, fifthPlanet.getOwner());
      assertEquals("Craft 6 has owner", bearPlayer, bearShip.getOwner());

      humanShips.bombard(secondPlanet);

      bearPlayer.getStratagist().endTurn();

      // After surrender: three live players, the bear as the only dead player, and the mining link
      // from planet 5 to planet 6 kept under the new owner.
      assertEquals("Player 2 gone", 3, MotEngine.instance.getPlayers().getQuantity());
      assertEquals("Player 2 gone", 1, MotEngine.instance.getDeadPlayers().getQuantity());
      assertEquals("Player 2 gone", bearPlayer, MotEngine.instance.getDeadPlayers().getPlayers()[0]);
      assertEquals("Planet 2 has no owner", null, secondPlanet.getOwner());
      assertEquals("Planet 5 has changed owner", birdPlayer, fifthPlanet.getOwner());
      assertEquals("Planet 6 has changed owner", birdPlayer, sixthPlanet.getOwner());
      assertEquals("Craft 6 has changed owner", birdPlayer, bearShip.getOwner());
      assertEquals(true, sixthPlanet.isMiningColony());
      assertEquals(sixthPlanet, fifthPlanet.getMiningStation().getPlanet());
   }
   
   /**
    * Same surrender, but the bear's two-craft fleet is already in a battle at the fifth system
    * against one human craft; the crafts are expected to pass to the birds outside any fleet and
    * the battle list to end empty.
    */
   public void testSurrenderWhenBattleScheduled() throws Exception
   {
      Logger.logDebug("*******************************  StratagistTest.testSurrenderWhenBattleScheduled() *************************");
      createMap4();

      MotEngine.instance.getRelationsNotNull().setWar(humanPlayer, bearPlayer);
      
      // Defender design with six fusionBeam4 weapons; four such crafts form the bombarding fleet.
      CraftDesign design = new CraftDesign("TestDefender", flyer60, fusion40Engine, electronic40Computer, energy20Shield, fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4);
      Fleet humanShips = FleetFactory.create(newCraft(design, humanPlayer, secondSystem));
      humanShips.add(newCraft(design, humanPlayer, secondSystem));
      humanShips.add(newCraft(design, humanPlayer, secondSystem));
      humanShips.add(newCraft(design, humanPlayer, secondSystem));
      
      SolarSystem fifthSystem = newSolarSystem("SS5", 10, 10);
      Planet fifthPlanet = newPlanet("SS5-A", fifthSystem, bearPlayer);
      fifthPlanet.setPopulation(5);

      Craft bearShip1 = newCraft(testFighterDesign, bearPlayer, fifthSystem);
      Craft bearShip2 = newCraft(testFighterDesign, bearPlayer, fifthSystem);

      Fleet bearShips = FleetFactory.create(bearShip1);
      bearShips.add(bearShip2);
      
      assertEquals("Player 2 exists", 4, MotEngine.instance.getPlayers().getQuantity());
      assertEquals("Planet 2 has owner", bearPlayer, secondPlanet.getOwner());
      assertEquals("Planet 5 has owner", bearPlayer, fifthPlanet.getOwner());
      assertEquals("Fleet has owner", bearPlayer, bearShips.getCrafts()[0].getOwner());
      assertEquals("Fleet has owner", bearPlayer, bearShips.getCrafts()[1].getOwner());

      // This human craft at the fifth system gives the battle a second side.
      Craft humanShip = newCraft(design, humanPlayer, fifthSystem);

      // The battle at the fifth system's orbit is looked up, and both sides join it with the flag
      // true before the bombardment.
      battle = findBattleAt(fifthSystem);
      battle.join(bearShips, true);
      battle.join(humanShip, true);
      
      humanShips.bombard(secondPlanet);

      bearPlayer.getStratagist().endTurn();

      assertEquals("Player 2 gone", 3, MotEngine.instance.getPlayers().getQuantity());
      assertEquals("Player 2 gone", 1, MotEngine.instance.getDeadPlayers().getQuantity());
      assertEquals("Player 2 gone", bearPlayer, MotEngine.instance.getDeadPlayers().getPlayers()[0]);
      assertEquals("Planet 2 has no owner", null, secondPlanet.getOwner());
      assertEquals("Planet 5 has changed owner", birdPlayer, fifthPlanet.getOwner());
      assertEquals("Fleet has changed owner", birdPlayer, bearShip1.getOwner());
      assertEquals("Fleet has changed owner", birdPlayer, bearShip2.getOwner());
      // getFleet returning null shows each former bear craft has left its fleet.
      assertEquals("Fleet has changed owner", null, bearShip1.getFleet());
      assertEquals("Fleet has changed owner", null, bearShip2.getFleet());

      // No battle remains once the bear has surrendered.
      assertEquals("Battle gone", 0, MotEngine.instance.getBattles().getQtyBattles());
   }
   
   /**
    * Looks up the battle at the system's orbit through getBattlesNotNull, passing true as the
    * second argument.
    */
   private Battle findBattleAt(SolarSystem system)
   {
      return MotEngine.getInstance().getBattlesNotNull().getBattleAt(system.getOrbit(), true);
   }

   /**
    * Builds the event for this proxy's owner and hands it on to notify(MotEvent); with eventOwner
    * null the factory receives null.
    */
   @Override
   public void notify(MotEventFactory eventFactory) throws ApplicationError
   {
      notify(eventFactory.createEvent(this.getOwner()));
   }

   /**
    * Records every event; for a BattleNewTurnEvent it resolves the battle through the engine's
    * battle list and asserts its turn, so such events must arrive once per turn and in order.
    */
   @Override
   public void notify(MotEvent motEvent) throws ApplicationError
   {
      this.currentEvent = motEvent;

      if (motEvent instanceof BattleNewTurnEvent)
      {
         BattleNewTurnEvent battleTurnEvent = (BattleNewTurnEvent) motEvent;
         Battle battle = MotEngine.instance.getBattles().getBattle(battleTurnEvent.getBattle());
         // Post-increment means the comparison uses the old value; a skipped or repeated turn
         // fails here and the assertion error leaves notify.
         this.assertEquals("The Battle has started : We are on the correct turn", expectedTurn++, battle.getTurn());
      }
   }

   /**
    * Owner used for events built in notify(MotEventFactory); null unless a test set eventOwner.
    */
   @Override
   public Player getOwner()
   {
      return eventOwner;
   }

   /**
    * Runs the suite with the text runner; the logger is cleared here and again inside suite().
    */
   public static void main(String[] args)
   {
      Logger.clearContents();
      TestRunner.run(suite());
   }
}
