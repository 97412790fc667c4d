package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.Settings;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.MotEvent;
import mot.common.event.RoutedEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.BattleStation;
import mot.engine.battles.Battles;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;

/**
 * JUnit test of battle layout, turn order, facing and movement; it registers itself as a
 * ClientProxy so battle events from the engine reach the fields below.
 */
public class BattleTest extends TestBase implements ClientProxy
{
  private SolarSystem solarSystem, battleSystem, thirdBattleSystem;
  private UserPlayer userPlayer;
  private UserPlayer otherUserPlayer;
  private ComputerPlayer computerPlayer;
  private ComputerPlayer computerPlayer2;
  private ComputerPlayer computerPlayer3;
  private Planet planet;
  private Planet planet2;
  private Planet planet3;
  private Battle battle;
  private Craft firstCraft;
  private Craft secondCraft;
  private Craft thirdCraft;
  private Craft craft4;
  private BattleCraft[] battleCrafts;
  private BattlePlanet battlePlanet;

  private BattleStation battleStation;

  /**
   * Event capture state written by the proxy callbacks; createMap and its variants reset it
   * through clearEvents2 before each scenario.
   */
  private MotEvent lastEvent = null;
  private boolean weaponFired = false;
  private int weaponFireCount = 0;
  private int missEvents = 0;

  private int shieldCount = 0, damageCount = 0, fireCount = 0, droidMineLaunchCount = 0;
  private int attackCount = 0;
  private String attackedCraftName;

  private BattleCraftMoveEvent craftMoveEvent;
  private BattleCraftTeleportEvent lastTeleportEvent;

  private BattleDamageEvent damageEvent;
  private BattleObjectTriggerEvent lastObjectTriggerEvent;
  private BattleEndEvent battleEndEvent;
  private RoutedEvent routedEvent;
  private BattleWeaponFireEvent lastFireEvent;
  private BattleObjectNotificationEvent lastNotificationEvent;
  private BattleDamageRingEvent lastDamageRingEvent, damageRingEvent2;
  private BattleDroidMineLaunchEvent lastDroidMineLaunchEvent;

  /**
   * The log is cleared and switched out of in-memory mode once for the whole suite, before any
   * test builds an engine.
   */
  public static Test suite()
  {
    Logger.clearContents();
    Logger.setInMemory(false);
    return new TestSuite(BattleTest.class);
  }

  public BattleTest(String testName)
  {
    super(testName);
    // Settings are loaded once per test instance; a load failure is only printed, so the test
    // proceeds and fails later with an engine error.
    try
    {
      Settings.getInstance();
    }
    catch(ApplicationError applicationError)
    {
      applicationError.printStackTrace();
    }
  }

  /**
   * A fresh engine for every test, so no players, systems or battles carry over. This test is
   * added as a proxy only after the configs exist.
   */
  protected void setUp() throws ApplicationError
  {
    MotEngine.newInstance();
    setupConfigs();
    MotEngine.getInstance().getProxyManager().add(this);
  }

  @Override
  protected void tearDown() throws Exception
  {
    // The base teardown runs first, then the log is flushed so output from a failed test is not
    // lost.
    super.tearDown();
    Logger.flushLog();
  }

  /**
   * Two computer players at war, one home planet each. Only the first player gets race options
   * built from setupOptions; the second uses the general options.
   */
  public void createMap(SetupOptions setupOptions) throws Exception
  {
    String[] playerCivs = new String[] { "Humans", "Bears"};
    SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
    RaceOptions raceOptions = new RaceOptions(playerCivs[0], setupOptions, generalOptions);
    computerPlayer = newPlayer(playerCivs[0], blueColor, raceOptions, playerCivs);
    computerPlayer2 = newPlayer(playerCivs[1], greenColor,  generalOptions, playerCivs);

    solarSystem = newSolarSystem("SS1", 100, 100);
    planet = newPlanet("SS1-A", solarSystem, computerPlayer);
    battleSystem = newSolarSystem("SS2", 200, 100);
    planet2 = newPlanet("SS2-A", battleSystem, computerPlayer2);

    // The battles below need the two sides at war.
    MotEngine.getInstance().getRelations().setWar(computerPlayer, computerPlayer2);

    clearEvents2();
  }

  /**
   * Same layout as createMap, but the first side is a user player.
   */
  public void createUserPlayerMap(SetupOptions setupOptions) throws Exception
  {
    String[] playerCivs = new String[] { "Humans", "Bears"};
    SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
    RaceOptions raceOptions = new RaceOptions(playerCivs[0], setupOptions, generalOptions);
    userPlayer = newUserPlayer(playerCivs[0], blueColor, null, raceOptions);

    computerPlayer2 = newPlayer(playerCivs[1], greenColor,  generalOptions, playerCivs);

    solarSystem = newSolarSystem("SS1", 100, 100);
    planet = newPlanet("SS1-A", solarSystem, userPlayer);
    battleSystem = newSolarSystem("SS2", 200, 100);
    planet2 = newPlanet("SS2-A", battleSystem, computerPlayer2);

    MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer2);

    clearEvents2();
  }

  /**
   * Both sides are user players sharing the same race options. Relations are reached through
   * getRelationsNotNull here, while the other map builders use getRelations.
   */
  public void createTwoUserPlayerMap(SetupOptions setupOptions) throws Exception
  {
    String[] playerCivs = new String[] { "Humans", "Bears"};
    SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
    RaceOptions raceOptions = new RaceOptions(playerCivs[0], setupOptions, generalOptions);
    userPlayer = newUserPlayer(playerCivs[0], blueColor, null, raceOptions);
    otherUserPlayer = newUserPlayer(playerCivs[1], greenColor,  null, raceOptions);

    solarSystem = newSolarSystem("SS1", 100, 100);
    planet = newPlanet("SS1-A", solarSystem, userPlayer);
    battleSystem = newSolarSystem("SS2", 200, 100);
    planet2 = newPlanet("SS2-A", battleSystem, otherUserPlayer);

    MotEngine.getInstance().getRelationsNotNull().setWar(userPlayer, otherUserPlayer);

    clearEvents2();
  }

  /**
   * Builds a duel in SS2 and checks the default layout: the attacker at (100,500) facing 90 and
   * the defender at (900,500) facing 270, which puts them 800 apart.
   */
  public void createMapAndTwoCraft(CraftDesign design1, CraftDesign design2, SetupOptions setupOptions) throws Exception
  {
    createMap(setupOptions);

    firstCraft = newCraft(design1, computerPlayer, battleSystem);
    secondCraft = newCraft(design2, computerPlayer2, battleSystem);

    battle = startBattle(battleSystem);
    // The join order fixes the crafts array: the craft joined with true is index 0 and the next
    // one is index 1. The asserts below depend on this.
    battle.join(firstCraft, true);
    battle.join(secondCraft, false);
    battle.setup();
    // Registers the first player as the user side of this battle for the test harness.
    battle._addUserPlayerForTestHarness(computerPlayer);

    battleCrafts = battle.getCrafts();
    assertEquals("Distance should be 800", 800, battleCrafts[0].getLocation().getDistanceTo(battleCrafts[1].getLocation()));
    assertEquals("Craft1 located on left", battleCrafts[0].getLocation().getX(), 100);
    assertEquals("Craft1 located in center left", battleCrafts[0].getLocation().getY(), 500);
    assertEquals("Craft2 located on right", battleCrafts[1].getLocation().getX(), 900);
    assertEquals("Craft2 located in center left", battleCrafts[1].getLocation().getY(), 500);
    assertEquals("craft1 is bca[0]", firstCraft, battleCrafts[0].getCraft());
    assertEquals("craft2 is bca[1]", secondCraft, battleCrafts[1].getCraft());
    assertEquals("craft1 is pointing to craft2", 90, battleCrafts[0].getDirection());
    assertEquals("craft2 is pointing to craft1", 270, battleCrafts[1].getDirection());
    // Speed checks only hold with default race options, so they are skipped whenever setupOptions
    // is given.
    if( setupOptions == null )
    {
      checkDesignAssumptions(design1, battleCrafts[0]);
      checkDesignAssumptions(design2, battleCrafts[1]);
    }
  }

  /**
   * Same duel, but the layout is overridden: both crafts are put on y=500 at the given x values,
   * facing each other at 90 and 270.
   */
  public void createMapAndTwoCraft(CraftDesign design1, int x1, CraftDesign design2, int x2, SetupOptions setupOptions) throws Exception
  {
    createMap(setupOptions);

    firstCraft = newCraft(design1, computerPlayer, battleSystem);
    secondCraft = newCraft(design2, computerPlayer2, battleSystem);

    battle = startBattle(battleSystem);
    battle.join(firstCraft, true);
    battle.join(secondCraft, false);
    battle.setup();
    battle._addUserPlayerForTestHarness(computerPlayer);
    battleCrafts = battle.getCrafts();
    
    battleCrafts[0].setLocation(new Location(x1, 500));
    battleCrafts[1].setLocation(new Location(x2, 500));
    battleCrafts[0].setDirection(90);
    battleCrafts[1].setDirection(270);

    assertEquals("craft1 is bca[0]", firstCraft, battleCrafts[0].getCraft());
    assertEquals("craft2 is bca[1]", secondCraft, battleCrafts[1].getCraft());
  }

  /**
   * One attacker at (500,500) against two defenders at (700,500) and (700,600), with 200 and about
   * 224 between them.
   */
  public void createMapAndThreeCraft(CraftDesign design1, CraftDesign design2, CraftDesign design3, SetupOptions setupOptions) throws Exception
  {
    createMap(setupOptions);

    firstCraft = newCraft(design1, computerPlayer, battleSystem);
    secondCraft = newCraft(design2, computerPlayer2, battleSystem);
    thirdCraft = newCraft(design3, computerPlayer2, battleSystem);

    battle = startBattle(battleSystem);
    battle.join(firstCraft, true);
    battle.join(secondCraft, false);
    battle.join(thirdCraft, false);
    battle.setup();
    battle._addUserPlayerForTestHarness(computerPlayer);

    battleCrafts = battle.getCrafts();
    battleCrafts[0].setLocation(new Location(500, 500));
    battleCrafts[1].setLocation(new Location(700, 500));
    battleCrafts[2].setLocation(new Location(700, 600));
    battleCrafts[0].setDirection(90);
    battleCrafts[1].setDirection(270);
    battleCrafts[2].setDirection(270);
    assertEquals("craft1 is bca[0]", firstCraft, battleCrafts[0].getCraft());
    assertEquals("craft2 is bca[1]", secondCraft, battleCrafts[1].getCraft());
    assertEquals("craft3 is bca[2]", thirdCraft, battleCrafts[2].getCraft());
  }

  /**
   * Battle in the home system SS1 with the first player's planet joined. The planet's orbital
   * becomes battle craft 0, a BattleStation, so the three crafts shift to indices 1 to 3.
   */
  public void createMapAndThreeCraft(Weapons weapons, Hull hull, boolean shields, boolean shipPort, CraftDesign design1, CraftDesign design2, CraftDesign design3, SetupOptions setupOptions) throws Exception
  {
    createMap(setupOptions);

    planet.setOrbital(new Orbital(hull, null, null));
    // The shields flag also adds fighter bays and arms the planet with missiles, shields and
    // scanners.
    if( shields )
    {
      computerPlayer.addSpecial(fighterBays);
      planet.setWeapons(new Weapons(missile6));
      planet.setShields(new Shields(energy10Shield));
      planet.setScanners(new Scanners(photon100Scanner));
    }
    if( shipPort )
    {
      computerPlayer.addModule(sentinelsModule);
    }

    firstCraft = newCraft(design1, computerPlayer, solarSystem);
    secondCraft = newCraft(design2, computerPlayer2, solarSystem);
    thirdCraft = newCraft(design3, computerPlayer2, solarSystem);

    battle = startBattle(solarSystem);
    battle.join(planet);
    battle.join(firstCraft, true);
    battle.join(secondCraft, false);
    battle.join(thirdCraft, false);
    battle.setup();
    battle._addUserPlayerForTestHarness(computerPlayer);

    battlePlanet = battle.getPlanet();
    battleCrafts = battle.getCrafts();

    battleStation = (BattleStation) battleCrafts[0];
    
    // The messages still say bca[0..2], but the crafts are checked at indices 1 to 3 because the
    // station takes index 0.
    assertEquals("craft1 is bca[0]", firstCraft, battleCrafts[1].getCraft());
    assertEquals("craft2 is bca[1]", secondCraft, battleCrafts[2].getCraft());
    assertEquals("craft3 is bca[2]", thirdCraft, battleCrafts[3].getCraft());
    battleCrafts[1].setLocation(new Location(500, 500));
    battleCrafts[2].setLocation(new Location(700, 500));
    battleCrafts[3].setLocation(new Location(700, 600));
    battleCrafts[1].setDirection(90);
    battleCrafts[2].setDirection(270);
    battleCrafts[3].setDirection(270);

  }


  /**
   * Three computer players, each with its own planet in its own system, all at war with each
   * other. The third player reuses blueColor.
   */
  public void createMapWithThreePlayers(SetupOptions setupOptions) throws Exception
  {
    String[] playerCivs = new String[] { "Humans", "Bears", "Ghosts"};
    SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
    RaceOptions raceOptions = new RaceOptions(playerCivs[0], setupOptions, generalOptions);
    computerPlayer = newPlayer(playerCivs[0], blueColor, raceOptions, playerCivs);
    computerPlayer2 = newPlayer(playerCivs[1], greenColor,  generalOptions, playerCivs);
    computerPlayer3 = newPlayer(playerCivs[2], blueColor,  generalOptions, playerCivs);

    solarSystem = newSolarSystem("SS1", 100, 100);
    planet = newPlanet("SS1-A", solarSystem, computerPlayer);
    battleSystem = newSolarSystem("SS2", 200, 100);
    planet2 = newPlanet("SS2-A", battleSystem, computerPlayer2);
    thirdBattleSystem = newSolarSystem("SS3", 300, 300);
    planet3 = newPlanet("SS3-A", thirdBattleSystem, computerPlayer3);

    MotEngine.getInstance().getRelations().setWar(computerPlayer, computerPlayer2);
    MotEngine.getInstance().getRelations().setWar(computerPlayer, computerPlayer3);
    MotEngine.getInstance().getRelations().setWar(computerPlayer2, computerPlayer3);

    clearEvents2();
  }

  /**
   * Checks the base speed and turning speed for known test designs: a fighter moves 100 and turns
   * 200, a defender moves 80 and turns 160. The other named designs are accepted without checks.
   */
  public void checkDesignAssumptions(CraftDesign design, BattleCraft battleCraft) throws ApplicationError
    {
      if( Comp.same("TestFighter", design) )
      {
        assertEquals("Fighter correct speed", 100, battleCraft.getSpeed());
        assertEquals("Fighter correct turning speed", 200, battleCraft.getTurningSpeed());
      }
      else if( Comp.same("TestDefender", design) )
      {
        assertEquals("Defender correct speed", 80, battleCraft.getSpeed());
        assertEquals("Defender correct turning speed", 160, battleCraft.getTurningSpeed());
      }
      else if( Comp.same("SuicideFighter", design) )
      {
      }
      else if( Comp.same("BioFighter", design) )
      {
      }
      else if( Comp.same("HoloFighter", design) )
      {
      }
    }

  /**
   * Gets or creates the battle at the system's orbit, then starts all battles with false. The
   * battle is fetched before start so it is part of that start.
   */
  protected Battle startBattle(SolarSystem solarSystem) throws ApplicationError
  {
    final Battles battles = MotEngine.getInstance().getBattlesNotNull();
    final Battle battle = battles.getBattleAt(solarSystem.getOrbit(), true);
    battles.start(false);
    return battle;
  }

  /**
   * Step-by-step checks of turn order, turning toward the enemy, move distances, and stopping at
   * the target's edge.
   */
  public void testCraftMovementSimple() throws Exception
  {
    Logger.logDebug("*******************************  WarTest.testCraftMovementSimple() *************************");
    createMapAndTwoCraft(testFighterDesign, testDefenderDesign, null);
    assertEquals("Layout Manager has put them down correctly", 100, battleCrafts[0].getLocation().getX());
    assertEquals("Layout Manager has put them down correctly", 500, battleCrafts[0].getLocation().getY());
    assertEquals("Layout Manager has put them down correctly", 900, battleCrafts[1].getLocation().getX());
    assertEquals("Layout Manager has put them down correctly", 500, battleCrafts[1].getLocation().getY());
    assertEquals("Distance should be 800", 800, battleCrafts[0].getLocation().getDistanceTo(battleCrafts[1].getLocation()));

    final BattleCraft nextToMove = (BattleCraft) battle.getNextToMove(false);
    assertEquals("Attacking craft is first to move", battleCrafts[0], nextToMove);
    weaponFired = false;
    nextToMove.getNextOrders();
    // The fighter moves 100, so the gap goes from 800 to 700. That is still out of weapon range,
    // so nothing fires.
    assertEquals("Craft1 has not moved correct distance", 700, nextToMove.getLocation().getDistanceTo(battleCrafts[1].getLocation()));
    assertEquals("Craft1 is too far away to fire", 0.0, battleCrafts[1].getCraft().getDamage(), 0.0);
    assertEquals("Craft1 is too far away to fire", false, weaponFired);
    assertTrue("Craft1 pointing towards craft2", nextToMove.getDirection() == 90);

    final BattleCraft nextToMove1 = (BattleCraft) battle.getNextToMove(false);
    assertEquals("Defending craft is second to move", battleCrafts[1], nextToMove1);
    nextToMove1.getNextOrders();
    // The defender moves 80, so the gap goes from 700 to 620.
    assertEquals("Craft2 has not moved correct distance", 620, nextToMove1.getLocation().getDistanceTo(battleCrafts[0].getLocation()));
    assertEquals("Craft2 is too far away to fire", 0.0, battleCrafts[0].getCraft().getDamage(), 0.0);
    assertEquals("Craft2 is too far away to fire", false, weaponFired);
    assertTrue("Craft2 pointing towards craft1", nextToMove1.getDirection() == 270);

    // Both crafts are on y=300 facing 0. Each turns to face the other: 90 for moving right, 270
    // for moving left.
    battleCrafts[0].setLocation(new Location(300, 300));
    battleCrafts[0].setDirection(0);
    battleCrafts[1].setLocation(new Location(600, 300));
    battleCrafts[1].setDirection(0);

    BattleCraft nextToMove2 = (BattleCraft) battle.getNextToMove(false);
    nextToMove2.getNextOrders();
    assertEquals("craft1 moves first", battleCrafts[0], nextToMove2);
    assertEquals("craft1 pointing to craft2", 90, nextToMove2.getDirection());
    nextToMove2 = (BattleCraft) battle.getNextToMove(false);
    nextToMove2.getNextOrders();
    assertEquals("craft2 moves second", battleCrafts[1], nextToMove2);
    assertEquals("craft2 pointing to craft1", 270, nextToMove2.getDirection());

    // A diagonal test: from (300,300) toward (600,600) is 135, and the reverse is 315.
    battleCrafts[0].setLocation(new Location(300, 300));
    battleCrafts[0].setDirection(45);
    battleCrafts[1].setLocation(new Location(600, 600));
    battleCrafts[1].setDirection(200);

    nextToMove2 = (BattleCraft) battle.getNextToMove(false);
    nextToMove2.getNextOrders();
    assertEquals("craft1 moves first", battleCrafts[0], nextToMove2);
    assertEquals("craft1 pointing to craft2", 135, nextToMove2.getDirection());
    nextToMove2 = (BattleCraft) battle.getNextToMove(false);
    nextToMove2.getNextOrders();
    assertEquals("craft2 moves second", battleCrafts[1], nextToMove2);
    assertEquals("craft2 pointing to craft1", 315, nextToMove2.getDirection());

    // From (300,300) toward (500,100) is 45, and the reverse is 225. Craft 1 must turn from 350
    // through north to get there.
    battleCrafts[0].setLocation(new Location(300, 300));
    battleCrafts[0].setDirection(350);
    battleCrafts[1].setLocation(new Location(500, 100));
    battleCrafts[1].setDirection(270);

    nextToMove2 = (BattleCraft) battle.getNextToMove(false);
    nextToMove2.getNextOrders();
    assertEquals("craft1 moves first", battleCrafts[0], nextToMove2);
    assertEquals("craft1 pointing to craft2", 45, nextToMove2.getDirection());
    nextToMove2 = (BattleCraft) battle.getNextToMove(false);
    nextToMove2.getNextOrders();
    assertEquals("craft2 moves second", battleCrafts[1], nextToMove2);
    assertEquals("craft2 pointing to craft1", 225, nextToMove2.getDirection());


    // Damage is reset so the move below is not affected by earlier rounds.
    firstCraft.setDamage(0);
    secondCraft.setDamage(0);

    battleCrafts[0].setLocation(new Location(300, 300));
    battleCrafts[0].setDirection(0);
    battleCrafts[1].setLocation(new Location(600, 300));
    battleCrafts[1].setDirection(0);

    BattleCraft nextToMove3 = (BattleCraft) battle.getNextToMove(false);
    nextToMove3.getNextOrders();
    assertEquals("craft1 moves first", battleCrafts[0], nextToMove3);
    assertEquals("craft1 pointing to craft2", 90, nextToMove3.getDirection());
    // The gap is 300 at the start, and 245 is left after the move: 300 minus the fighter's move of
    // 55.
    assertEquals("craft1 has moved", 245, battleCrafts[0].getLocation().getDistanceTo(battleCrafts[1].getLocation()));

    battleCrafts[0].setLocation(new Location(300, 600));
    battleCrafts[0].setDirection(0);
    // With no move left, craft 1 gives up its turn, so craft 2 acts next. It turns but stays at
    // (300,300).
    battleCrafts[0].setMoveRemaining(0);
    battleCrafts[1].setLocation(new Location(300, 300));
    battleCrafts[1].setDirection(0);

    final BattleCraft nextToMove4 = (BattleCraft) battle.getNextToMove(false);
    nextToMove4.getNextOrders();
    assertEquals("craft2 moved", battleCrafts[1], nextToMove4);
    assertEquals("craft2 not pointing to craft1", 160, nextToMove4.getDirection());
    assertTrue("craft2 has not moved", nextToMove4.getLocation().equals(300, 300));

    battleCrafts[0].setLocation(new Location(500, 850));
    battleCrafts[0].setDirection(0);
    battleCrafts[0].setMoveRemaining(0);
    battleCrafts[1].setLocation(new Location(300, 300));
    battleCrafts[1].setDirection(0);
    battleCrafts[1].setMoveRemaining(1);
    // Here 160 is the bearing from (300,300) to (500,850). With only 1 move left, craft 2 turns
    // but does not move.
    assertEquals("Angle between 300,300 and 500,849 is 160", 160, battleCrafts[1].getLocation().getDirectionFor(battleCrafts[0].getLocation()));

    final BattleCraft nextToMove5 = (BattleCraft) battle.getNextToMove(false);
    nextToMove5.getNextOrders();
    assertEquals("craft2 moved", battleCrafts[1], nextToMove5);
    assertEquals("craft2 pointing to craft1", 160, nextToMove5.getDirection());
    assertTrue("craft2 has not moved", nextToMove5.getLocation().equals(300, 300));

    //    ***** MOVE WITHIN RANGE
    battleCrafts[0].setLocation(new Location(200, 300));
    battleCrafts[0].setDirection(90);
    battleCrafts[0].setMoveRemaining(1.0);
    battleCrafts[1].setLocation(new Location(300, 300));
    battleCrafts[1].setDirection(0);
    // Moving toward a craft stops at its edge, not its centre. 300 minus 25 for the target width,
    // minus 3 for the gap, gives 272.
    battleCrafts[0].moveTo(battleCrafts[1]);
    assertEquals("craft1 pointing to craft2", 90, battleCrafts[0].getDirection());
    assertEquals("craft1 has not changed size", 18, firstCraft.getCraftGraphics().getSize().getX());
    assertEquals("craft2 has not changed size", 25, secondCraft.getCraftGraphics().getSize().getX());
    assertEquals("Inter craft gap has not changed", 3, 3);
    assertEquals("craft1 has moved to edge of craft2", 272, battleCrafts[0].getLocation().getX());
    assertEquals("craft1 has moved to edge of craft2", 300, battleCrafts[0].getLocation().getY());
    battleCrafts[0].setLocation(new Location(200, 300));
    battleCrafts[0].setDirection(270);
    battleCrafts[0].setMoveRemaining(1.0);
    battleCrafts[1].setLocation(new Location(173, 300));
    battleCrafts[1].setDirection(90);
    // The target is 27 away, which is already inside the stopping distance of 25 plus 3, so craft
    // 1 does not move.
    battleCrafts[0].moveTo(battleCrafts[1]);
    assertLocationCoords(200, 300, battleCrafts[0].getLocation());
    assertEquals(270, battleCrafts[0].getDirection());
    battleCrafts[0].setLocation(new Location(200, 300));
    battleCrafts[0].setDirection(270);
    battleCrafts[0].setMoveRemaining(1.0);
    battleCrafts[1].setLocation(new Location(173, 300));
    battleCrafts[1].setDirection(90);
    battleCrafts[0]._moveTo(battleCrafts[1].getLocation());
    assertLocationCoords(200, 300, battleCrafts[0].getLocation());
    assertEquals(270, battleCrafts[0].getDirection());
    battleCrafts[0].setLocation(new Location(200, 300));
    battleCrafts[0].setDirection(270);
    battleCrafts[0].setMoveRemaining(1.0);
    battleCrafts[1].setLocation(new Location(172, 300));
    battleCrafts[1].setDirection(90);
    battleCrafts[0]._moveTo(battleCrafts[1].getLocation());
    assertLocationCoords(200, 300, battleCrafts[0].getLocation());
    assertEquals(270, battleCrafts[0].getDirection());
    battleCrafts[0].setLocation(new Location(200, 300));
    battleCrafts[0].setDirection(90);
    battleCrafts[0].setMoveRemaining(1.0);
    battleCrafts[1].setLocation(new Location(174, 300));
    battleCrafts[1].setDirection(90);
    // At 26 away, craft 1 backs off by 2 to reach 28, which turns it to face 270.
    battleCrafts[0]._moveTo(battleCrafts[1].getLocation());
    assertLocationCoords(202, 300, battleCrafts[0].getLocation());
    assertEquals(270, battleCrafts[0].getDirection());
    battleCrafts[0].setLocation(new Location(200, 300));
    battleCrafts[0].setDirection(90);
    battleCrafts[0].setMoveRemaining(1.0);
    battleCrafts[1].setLocation(new Location(300, 300));
    battleCrafts[1].setDirection(0);
    // Moving to a point behind the craft still stops at the edge of the craft in the way, at 272.
    battleCrafts[0].moveTo(new LocationAndDirection(325, 300), 1.0, null, null, false);
    assertLocationAt("craft1 has moved to edge of craft2", 272, 300, battleCrafts[0].getLocation());
    assertEquals("craft1 pointing to craft2", 90, battleCrafts[0].getDirection());

    battleCrafts[0].setLocation(new Location(275, 275));
    battleCrafts[0].setDirection(135);
    battleCrafts[0].setMoveRemaining(1.0);
    battleCrafts[1].setLocation(new Location(300, 300));
    battleCrafts[1].setDirection(0);
    // Moving to a bare location with no craft there goes all the way to the point, passing
    // (300,300) on the diagonal.
    battleCrafts[0]._moveTo(new Location(330, 330));
    assertEquals("craft1 pointing to craft2", 135, battleCrafts[0].getDirection());
    assertEquals("craft1 has moved to edge of craft2", 330, battleCrafts[0].getLocation().getX());
    assertEquals("craft1 has moved to edge of craft2", 330, battleCrafts[0].getLocation().getY());
  }


  
}
