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
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.engine.battles.MovementCostCalculator;
import mot.common.bean.Rectangle;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.technology.Specials;
import mot.engine.battles.Missiles;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.engine.battles.WreckageCraft;
import mot.engine.command.BattleAttackCmd;
import mot.engine.command.BattleCraftLaunchFightersCmd;
import mot.engine.command.BattleCraftWaitCmd;
import mot.engine.command.BattleEndTurnCmd;
import mot.engine.players.Player;
import mot.engine.technology.ShieldInstance;
import mot.engine.technology.WeaponInstance;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.util.Utils;
import mot.engine.battles.BattlePrimaryObject;
import mot.common.technology.Biotechnology;
import mot.common.technology.Scanner;
import mot.engine.battles.Automaton;
import mot.common.leaders.GeneralDetailsList;
import mot.common.resources.ResourceAntiMatter;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.ResourcePsiFungus;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;
import mot.engine.command.CraftAttackCmd;
import mot.engine.leaders.EngineGeneralLeader;
import mot.engine.crafts.Crafts;
import mot.engine.planets.Planets;
import mot.engine.players.Players;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.CraftTaskAttack;
import mot.engine.players.generals.GeneralBasic;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Technology;
import mot.engine.battles.BattleCraftControllerBase;
import mot.engine.battles.BattleCraftControllerBerserker;
import mot.engine.battles.BattleCraftControllerCowardice;
import mot.engine.battles.BattleCraftControllerMindControl;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.util.ValidationError;
import mot.engine.battles.DroidMine;
import mot.engine.battles.triggers.DamageBot;
import mot.engine.battles.triggers.Plague;
import mot.engine.technology.WeaponInstanceBio;
import mot.engine.technology.WeaponInstanceDamageBot;
import mot.engine.technology.WeaponInstancePlague;
import mot.engine.technology.WeaponInstanceTroopTransport;
import mot.common.bean.ImmunityBio;
import mot.common.bean.ImmunityGravity;
import mot.common.bean.ImmunityPsi;
import mot.engine.command.BattleCraftMoveToCmd;
import mot.engine.technology.WeaponInstanceBeam;
import mot.engine.technology.WeaponInstanceGirator;
import mot.engine.technology.WeaponInstancePsi;
import mot.engine.technology.WeaponInstanceTimeWarp;
import mot.common.bean.ImmunityMoveCraft;
import mot.common.bean.SalvageList;
import mot.common.event.BattleCraftNewEvent;
import mot.engine.battles.triggers.Sleep;
import mot.engine.crafts.CraftDesignAdapter;
import mot.engine.technology.WeaponInstanceSalvageBeam;
import mot.engine.technology.WeaponInstanceSleep;
import mot.engine.technology.WeaponInstanceTeleporter;
import junit.textui.TestRunner;
import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.BattleFearEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.StartTurnEvent;
import mot.engine.command.EndTurnCmd;
import mot.engine.event.MotEventFactory;
import mot.engine.setup.MotFactory;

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
  private BattleDamageRingEvent lastDamageRingEvent, previousDamageRingEvent;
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


  

	
	public void testCraftMovementPercent() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testCraftMovementPercent() *************************");
		
		// The movement checks below imply a full move covers 100 units and a full turn allowance
		// covers 200 degrees. A move of 0.5 from x=100 ends at x=150, and 100 degrees of turning
		// uses 0.5 of the move.
		createMapAndTwoCraft(testFighterDesign, 100, testFighterDesign, 500, null);
		
		//
		// Test a move that should be 1/2 complete after movement, and verify the move percent
		//
		
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), 0.5);
		// The craft already faces the target, so the move is a single shift with no turn.
		assertEquals(1, craftMoveEvent.getMovements().length);
		ObjectShift move = (ObjectShift) craftMoveEvent.getMovements()[0];
		
		assertEquals("Craft has moved correctly", 150, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		// This is 50 units moved out of a 100-unit full move, so the move percent is .5.
		assertEquals("Craft has moved correctly", .5, move.getMovePercent(), 0.001);
		
		//
		// Test a full move at 90 degrees, and verify the move percent
		//
		
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation());
		
		assertEquals(1, craftMoveEvent.getMovements().length);
		move = (ObjectShift) craftMoveEvent.getMovements()[0];
		
		assertEquals("Craft has moved correctly", 90, battleCrafts[0].getDirection());
		assertEquals("Craft has moved correctly", 200, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		// Only 50 units remain to x=200, so the shift stops at the target location and uses .5 of
		// a full move.
		assertEquals("Craft has moved correctly", .5, move.getMovePercent(), 0.001);

		//
		// Test a move of 50 degrees with a big enough turning speed to complete the turn
		//
		
		battleCrafts[0].setLocation(new Location(100, 500));
		// Turning from 40 to 90 degrees is 50 degrees, which costs .25 of a move at 200 degrees
		// per full move. The remaining .25 moves 25 units, to x=125.
		battleCrafts[0].setDirection(40);
		battleCrafts[0].startTurn();
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), .5);
		
		// When a turn is needed, the turn is listed before the shift and each step carries its own
		// share of the move.
		assertEquals(2, craftMoveEvent.getMovements().length);
		ObjectTurn turn = (ObjectTurn) craftMoveEvent.getMovements()[0];
		ObjectShift move2 = (ObjectShift) craftMoveEvent.getMovements()[1];
		
		assertEquals("Craft has moved correctly", 90, battleCrafts[0].getDirection());
		assertEquals("Craft has moved correctly", 125, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		assertEquals("Craft has moved correctly", .25, move2.getMovePercent(), 0.001);
		assertEquals("Craft has moved correctly", .25, turn.getMovePercent(), 0.001);

		//
		// Test turning 100 degrees, so it should be complete during
		//  the first 1/2 of the move
		//
		
		battleCrafts[0].setLocation(new Location(100, 500));
		// Turning from 190 to 90 degrees is 100 degrees and costs .5. The other .5 moves 50 units,
		// to x=150.
		battleCrafts[0].setDirection(190);
		battleCrafts[0].startTurn();
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), 1.0);
		
		assertEquals(2, craftMoveEvent.getMovements().length);
		turn = (ObjectTurn) craftMoveEvent.getMovements()[0];
		move2 = (ObjectShift) craftMoveEvent.getMovements()[1];
		
		assertEquals("Craft has moved correctly", 90, battleCrafts[0].getDirection());
		assertEquals("Craft has moved correctly", 150, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		assertEquals("Craft has moved correctly", .5, move2.getMovePercent(), 0.001);
		assertEquals("Craft has moved correctly", .5, turn.getMovePercent(), 0.001);
		
		//
		// Test a turn that is not finished after .5 movement pts and completes in the next move
		//
		
		battleCrafts[0].setLocation(new Location(100, 500));
		// The turn from 271 to 90 degrees goes through 360, which is 179 degrees against 181 the
		// other way. After .5 of a move (100 degrees) the heading is 11.
		battleCrafts[0].setDirection(271);
		battleCrafts[0].startTurn();
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), .5);
		
		// The whole 0.5 is used by turning, so only a turn is recorded and the location stays at
		// x=100.
		assertEquals(1, craftMoveEvent.getMovements().length);
		turn = (ObjectTurn) craftMoveEvent.getMovements()[0];
		
		assertEquals("Craft has moved correctly", 11, battleCrafts[0].getDirection());
		assertEquals("Craft has moved correctly", 100, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		assertEquals("Craft has moved correctly", .5, turn.getMovePercent(), 0.001);
		// The next move finishes the remaining 79 degrees (79/200 = .395) and spends the rest
		// (.105, about 10 units) moving to x=110.
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), 1.0);
		assertEquals(2, craftMoveEvent.getMovements().length);
		turn = (ObjectTurn) craftMoveEvent.getMovements()[0];
		move2 = (ObjectShift) craftMoveEvent.getMovements()[1];
		
		assertEquals("Craft has moved correctly", 90, battleCrafts[0].getDirection());
		assertEquals("Craft has moved correctly", 110, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		// The tolerance is .01 because .105 and .395 are not whole-unit results.
		assertEquals("Craft has moved correctly", .105, move2.getMovePercent(), .01);
		assertEquals("Craft has moved correctly", .395, turn.getMovePercent(), .01);
		
	}

	/**
	 * Check this case
	 *  O O O
	 *  O O O
	 *  O   O
	 *  where a craft is in the one square at the bottom, 
	 *  or in the 3+ squares at the top
	 * 
	 */
	public void testGetClosestFreeSpaceTo() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testGetClosestFreeSpaceTo() *************************");
		
		createMapAndThreeCraft(testFighterDesign, testFighterDesign, testFighterDesign, null);

		battleCrafts[0].getCraft().setEngine(fusion400Engine);
		
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getX());
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getY());
		
		// Speed 500 and turning speed 900 match the calculator below, which takes the turning
		// speed first and the speed second. The same order appears with speed 100 and turning 200
		// against (200, 100) in testCraftMovementComplex.
		assertEquals(500, battleCrafts[0].getSpeed());
		assertEquals(900, battleCrafts[0].getTurningSpeed());
		
		MovementCostCalculator movementCalculator = new MovementCostCalculator(900, 500);
		
		Location target;
		Location result;
			
		//
		// 1A, test in-range locations
		//
		
		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		// Craft 2 sits in the space directly in front of the target. This forces the search onto a
		// neighbouring space; expected spaces here step in units of 25.
		battleCrafts[2].setLocation(new Location(475, 500));
		
		target = battleCrafts[1].getLocation();
		
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		// With 475,500 taken, the result is the next space beside it, one 25-unit step down.
		assertLocationCoords(475, 525, result);
				
		//
		// 1B, test out-of-range locations
		//
		
		battleCrafts[0].moveTo(battleCrafts[1]);
				
		assertLocationCoords(475, 525, battleCrafts[0].getLocation());
		assertEquals(45, battleCrafts[0].getDirection());
		
		// moveTo records a turn toward the chosen space, the shift, and then a final turn.
		assertEquals(3, craftMoveEvent.getMovements().length);
		ObjectTurn turn = (ObjectTurn) craftMoveEvent.getMovements()[0];
		ObjectShift move = (ObjectShift) craftMoveEvent.getMovements()[1];
		ObjectTurn turn2 = (ObjectTurn) craftMoveEvent.getMovements()[2];
		
		// The first turn goes from 90 to 108 degrees and uses only .02 of the move. The shift from
		// 400,500 to 475,525 uses .158.
		assertEquals("Craft has moved correctly", 108, turn.getTo(), .001);
		assertEquals("Craft has moved correctly", .02, turn.getMovePercent(), .001);
		assertEquals("Craft has moved correctly", 400, move.getOrigin().getX(), .001);
		assertEquals("Craft has moved correctly", 500, move.getOrigin().getY(), .001);
		assertEquals("Craft has moved correctly", 475, move.getDestination().getX(), .001);
		assertEquals("Craft has moved correctly", 525, move.getDestination().getY(), .001); 
		assertEquals("Craft has moved correctly", .158, move.getMovePercent(), .001);
		//
		//  2, test blocked
		//
		
		battle.newCraft(computerPlayer, testFighterDesign, new Location(475, 525));
		// The array is fetched again after newCraft because the earlier array does not include the
		// added craft, as the length check confirms.
		battleCrafts = battle.getCrafts();
		assertEquals(4, battleCrafts.length);
		
		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(475, 500));
		battleCrafts[3].setLocation(new Location(475, 525));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		assertLocationCoords(475, 475, result);
		
				
		//
		// 3, test surrounded
		//
		
		battle.newCraft(computerPlayer, testFighterDesign, new Location(475, 475));
		battleCrafts = battle.getCrafts();
		assertEquals(5, battleCrafts.length);
		
		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(475, 500));
		battleCrafts[3].setLocation(new Location(475, 525));
		battleCrafts[4].setLocation(new Location(475, 475));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		assertLocationCoords(450, 500, result);
		
		result = battle.getClosestFreeLocationInLine(new Location(500, 500), battleCrafts[0]);
		assertLocationCoords(450, 500, result);

		//
		// 4, already intended space = closest position
		//
		
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[0].setDirection(270);
		battleCrafts[0].setMoveRemaining(1.0);

		battleCrafts[1].setLocation(new Location(450, 550));
		battleCrafts[2].setLocation(new Location(475, 525));
		// Crafts not needed in this case are parked at 10,10, far from the target, so they do not
		// block any candidate space.
		battleCrafts[3].setLocation(new Location(10, 10));
		battleCrafts[4].setLocation(new Location(10, 10));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		// The target is diagonal from the mover, and the free space 475,550 beside it is chosen
		// over spaces further along the path.
		assertLocationCoords(475, 550, result);

		//
		// 5, other ship blocking move 
		//
		
		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(475, 500));
		// Craft 3 at 492,525 only partly covers the 475,525 space. The result moves left to x=467,
		// which is 25 units clear of 492.
		battleCrafts[3].setLocation(new Location(492, 525));
		battleCrafts[4].setLocation(new Location(475, 475));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		assertLocationCoords(467, 525, result);

		// ship is angled more towards bottom right

		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(475, 500));
		battleCrafts[3].setLocation(new Location(475, 525));
		// This is the mirror of the case above. Craft 4 at 492,475 pushes the result to 467,475.
		battleCrafts[4].setLocation(new Location(492, 475));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		assertLocationCoords(467, 475, result);

		//
		// 6, already intended space blocked; next closest position = 2 squares away
		//
		
		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(475, 500));
		battleCrafts[3].setLocation(new Location(475, 475));
		// Crafts 3 and 4 share 475,475, so that space is blocked twice over but counts as one
		// blocked space.
		battleCrafts[4].setLocation(new Location(475, 475));

		// The search point 500,515 differs from the target location passed as the third argument.
		// The result is taken near the search point, at 500,525.
		result = battleCrafts[0].getClosestFreeSpaceTo(new Location(500, 515), movementCalculator, target, battleCrafts[1]);
		assertLocationCoords(500, 525, result);

		//
		// 7, different size unit
		//
		

		// default size
		
		battleCrafts[0].setLocation(new Location(600, 600));
		battleCrafts[0].setDirection(250);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));

		target = battleCrafts[1].getLocation();
		
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		// Coming from 600,600 the nearest free space to 500,500 is diagonal, at 525,525. The
		// in-line search returns the same space.
		assertLocationCoords(525, 525, result);
		
		result = battle.getClosestFreeLocationInLine(new Location(500, 500), battleCrafts[0]);
		assertLocationCoords(525, 525, result);

		// bigger size
		
		battleCrafts[0].setLocation(new Location(600, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(900, 500));
		battleCrafts[2].setLocation(new Location(700, 500));
		
		target = battleCrafts[1].getLocation();
		
		// The calculator values change how far the search reaches. With (400, 200) the mover ends
		// at 800,500, beside the target at 900. With (200, 100) it stops at 675,500, just short of
		// craft 2 at 700.
		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(400, 200), target, battleCrafts[1]);
		assertLocationCoords(800, 500, result);
		
		// smaller size
		
		battleCrafts[0].setLocation(new Location(600, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(900, 500));
		battleCrafts[2].setLocation(new Location(700, 500));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(200, 100), target, battleCrafts[1]);
		assertLocationCoords(675, 500, result);
		
		// bigger size, blocked movement
		
		battleCrafts[0].setLocation(new Location(600, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(900, 500));
		battleCrafts[2].setLocation(new Location(700, 500));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(220, 110), target, battleCrafts[1]);
		// With (220, 110) the straight path ends on craft 2 at 700,500, so the result steps one
		// space aside to 700,525.
		assertLocationCoords(700, 525, result);
		
		// smaller size, move from top left
		
		battleCrafts[0].setLocation(new Location(600, 475));
		battleCrafts[0].setDirection(270);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(575, 500));
 
		target = battleCrafts[1].getLocation();
		
		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(60, 30), target, battleCrafts[1]);
		// With the small (60, 30) calculator the result is only partway toward the target, at
		// 571,475.
		assertLocationCoords(571, 475, result);
		
		//
		// 8, distant closer position in same quadrant
		//
		 
		battleCrafts = battle.getCrafts();
		assertEquals(5, battleCrafts.length);
		
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[0].setDirection(350);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(475, 420));
		battleCrafts[2].setLocation(new Location(500, 460));
		battleCrafts[3].setLocation(new Location(10, 10));
		battleCrafts[4].setLocation(new Location(10, 10));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(200, 100), target, battleCrafts[1]);
		// The result 475,445 is a space in the same quadrant as the mover, picked over spaces
		// around the target that are further away.
		assertLocationCoords(475, 445, result);
		
		//
		// 9, all spaces blocked, but a space reachable further away
		//
		 
		battleCrafts[0].setLocation(new Location(515, 520));
		battleCrafts[0].setDirection(270);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(410, 500));
		battleCrafts[2].setLocation(new Location(450, 500));
		battleCrafts[3].setLocation(new Location(490, 500));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(200, 100), target, battleCrafts[1]);
		// The spaces directly around craft 1 are taken or out of reach. The result 435,525 is
		// further from the target but reachable.
		assertLocationCoords(435, 525, result);

	}
	
	public void testGetClosestFreeSpaceTo_MoveAroundTarget() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testGetClosestFreeSpaceTo_MoveAroundTarget() *************************");
		
		createMapAndThreeCraft(testFighterDesign, testFighterDesign, testFighterDesign, null);

		battleCrafts[0].getCraft().setEngine(fusion400Engine);
		
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getX());
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getY());
		
		assertEquals(500, battleCrafts[0].getSpeed());
		assertEquals(900, battleCrafts[0].getTurningSpeed());
		
		MovementCostCalculator movementCalculator = new MovementCostCalculator(900, 500);
		
		Location target;
		Location result;
			
		//
		// 1A, test in-range locations
		//
		
		battleCrafts[0].setLocation(new Location(475, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(10, 10));
		
		target = new Location(490, 500);
		// The mover already sits in a valid space next to the target, so each nearby search point
		// returns its current location 475,500.
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(475, 500, result);

		target = new Location(492, 498);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(475, 500, result);
				
		target = new Location(492, 502);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(475, 500, result);
				
		//
		// 1B, test target in all 4 cardinal directions
		//
		
		battleCrafts[0].setLocation(new Location(475, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(10, 10));
		
		target = new Location(500, 490);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		// A search point above the target (y=490) gives the space above it, 500,475. The one below
		// (y=505) gives 500,525 at line 496.
		assertLocationCoords(500, 475, result);
		
		battleCrafts[0].setLocation(new Location(550, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(10, 10));
		
		target = new Location(495, 500);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(475, 500, result);
		
		battleCrafts[0].setLocation(new Location(550, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(10, 10));
		
		target = new Location(500, 505);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(500, 525, result);
		
		battleCrafts[0].setLocation(new Location(525, 460));
		battleCrafts[0].setDirection(180);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		// Craft 2 at 525,490 sits between the mover and the right side of the target, so that side
		// is not chosen.
		battleCrafts[2].setLocation(new Location(525, 490));

		target = new Location(500, 490);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(500, 475, result);
		
		//
		// 3B, test targets in diagonal directions
		//
		
		target = new Location(490, 480);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(490, 475, result);
		
		target = new Location(505, 495);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(500, 475, result);
		
		target = new Location(505, 500);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		// A search point just right of the target gives 525,515 rather than 525,500, since craft 2
		// at 525,490 partly covers 525,500.
		assertLocationCoords(525, 515, result);
		
	}
	
	/**
	 * Test when the weapon is longer range than engine
	 */
	public void testCraftMovementComplex() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testCraftMovementComplex() *************************");
		
		createMapAndThreeCraft(testFighterDesign, testFighterDesign, testFighterDesign, null);

		battleCrafts[0].getCraft().setEngine(fusion25Engine);
		
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getX());
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getY());
		
		// fusion25Engine gives speed 100 and turning speed 200, which movementCalculator_1 (200,
		// 100) mirrors. movementCalculator_24 uses the larger values.
		assertEquals(100, battleCrafts[0].getSpeed());
		assertEquals(200, battleCrafts[0].getTurningSpeed());
		
		MovementCostCalculator movementCalculator_24 = new MovementCostCalculator(900, 500);
		MovementCostCalculator movementCalculator_1 = new MovementCostCalculator(200, 100);
		
		Location target;
		Location result;
			
		//
		// 1A, test in-range attack
		//
		
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(550, 500));
		battleCrafts[2].setLocation(new Location(525, 488));
		
		target = battleCrafts[1].getLocation();
		
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator_1, target, battleCrafts[1]);
		assertLocationCoords(525, 513, result);

		// craftMoveEvent is cleared so the following read fails if moveTo produces no event,
		// rather than reading the event from an earlier move.
		craftMoveEvent = null;
		battleCrafts[0].moveTo(battleCrafts[1]);
		ObjectMovement[] moves = craftMoveEvent.getMovements();		
		assertEquals(3, moves.length);
		ObjectTurn turn = (ObjectTurn) moves[0];
		ObjectShift move = (ObjectShift) moves[1];
		ObjectTurn turn2 = (ObjectTurn) moves[2];
		// The craft turns to 117 degrees to reach 525,513, then turns to 62 degrees at the end of
		// the move.
		assertEquals(117, turn.getTo());
		assertLocationCoords(525, 513, move.getDestination());
		assertEquals(62, turn2.getTo());
		
		//
		// 2, test interim weapon range (between move & weapon range)
		//
		
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[0].setDirection(270);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(450, 550));
		battleCrafts[2].setLocation(new Location(475, 525));
		
		// The search point is the location getClosestLocationTo gives for craft 1, while craft 1's
		// own location is passed separately as the target location.
		target = battleCrafts[0].getClosestLocationTo(battleCrafts[1]);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator_24, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(475, 550, result);
		
		craftMoveEvent = null;
		battleCrafts[0].moveTo(battleCrafts[1]);
		moves = craftMoveEvent.getMovements();		
		assertEquals(3, moves.length);
		turn = (ObjectTurn) moves[0];
		move = (ObjectShift) moves[1];
		turn2 = (ObjectTurn) moves[2];
		// From a heading of 270, the craft turns to 206 toward 475,550 and ends facing 229.
		assertEquals("Craft has moved correctly", 206, turn.getTo());
		assertLocationCoords(475, 550, move.getDestination());
		assertEquals("Craft has moved correctly", 229, turn2.getTo());
		
		//
		// 3, complex test
		//
					
		battleCrafts[0].setLocation(new Location(495, 500));
		battleCrafts[0].setDirection(225);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(450, 550));
		battleCrafts[2].setLocation(new Location(475, 525));

		// first, check within weapon range, but not within move range
		
		target = battleCrafts[0].getClosestLocationTo(battleCrafts[1]);

		// The target is within weapon range but not move range. With the smaller calculator the
		// result is 450,525 rather than a space next to the target.
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator_1, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(450, 525, result);

		// now verify when moving
		
		craftMoveEvent = null;
		battleCrafts[0].moveTo(battleCrafts[1]);
		moves = craftMoveEvent.getMovements();		
		assertEquals(3, moves.length);
		turn = (ObjectTurn) moves[0];
		move = (ObjectShift) moves[1];
		turn2 = (ObjectTurn) moves[2];
		
		assertLocationCoords(450, 525, move.getDestination());
		// The final turn to 180 is separate from the 240-degree turn taken before the shift.
		assertEquals("Craft has moved correctly", 240, turn.getTo());
		assertEquals("Craft has moved correctly", 180, turn2.getTo());
		
	}

   /**
    * Teleports ignore the normal move path: no move event is raised, the whole move is spent at
    * once, and the craft lands even on an asteroid field.
    */
   public void testTeleport() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testTeleport() *************************");
      
      CraftDesign teleportFighterDesign = new CraftDesign("TeleportFighter",  flyer30, teleportEngine, massDriver1);
      // The teleport fighter starts at x 400 and the test fighter at x 600, both at y 500 and
      // facing 90.
      createMapAndTwoCraft(teleportFighterDesign, 400, testFighterDesign, 600, null);
      
      assertEquals("MassDriver1", battleCrafts[0].getWeapons()[0].getWeapon().getName());
      assertEquals(2, battleCrafts[0].getWeapons()[0].getDamage(), 0);
      assertEquals(1, battleCrafts[0].getWeapons()[0].getQty());
      
      // Teleport a short distance.
      craftMoveEvent =  null;
      lastTeleportEvent = null;
      // With a move fraction of 0.5 the craft still lands at 575, 25 short of the target's 600,
      // and the event reports a full move of 1.0.
      battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), 0.5);
      assertLocationCoords(575, 500, battleCrafts[0].getLocation());
      assertEquals(90, battleCrafts[0].getDirection());
      assertEquals(0, battleCrafts[0].getMoveRemaining(), 0.001);
      assertEquals(null, craftMoveEvent);
      // The percent reported is the share of the move spent, not the fraction passed to _moveTo,
      // so 1.0 is expected here.
      assertEquals(1.0, lastTeleportEvent.getPercentMove(), 0.001);
      assertLocationCoords(400, 500, lastTeleportEvent.getOldState().getLocation());
      assertLocationCoords(575, 500, lastTeleportEvent.getNewState().getLocation());
      assertEquals(90, lastTeleportEvent.getOldState().getDirection());
      assertEquals(90, lastTeleportEvent.getNewState().getDirection());
      // The teleport engine's impulse speed is 500, so the 500-unit jump from 600 to 100 below
      // fits in one full move.
      assertEquals(500, teleportEngine.getImpulseSpeed());
      
//    Teleport a long distance.
      craftMoveEvent =  null;
      lastTeleportEvent = null;
      // Location, direction and move remaining are reset by hand because the first teleport used
      // up the whole move.
      battleCrafts[0].setLocation(new Location(600, 500));
      battleCrafts[0].setDirection(90);
      battleCrafts[0].setMoveRemaining(1);      
      battleCrafts[0]._moveTo(new Location(100, 500), 1);
      assertLocationCoords(100, 500, battleCrafts[0].getLocation());
      // The craft turns to face its target on arrival: heading west from 600 to 100 gives 270.
      assertEquals(270, battleCrafts[0].getDirection());
      assertEquals(null, craftMoveEvent);
      assertEquals(1.0, lastTeleportEvent.getPercentMove(), 0.001);
      assertLocationCoords(600, 500, lastTeleportEvent.getOldState().getLocation());
      assertLocationCoords(100, 500, lastTeleportEvent.getNewState().getLocation());
      assertEquals(90, lastTeleportEvent.getOldState().getDirection());
      assertEquals(270, lastTeleportEvent.getNewState().getDirection());
      
      // Put in an incumbant to tp through.
      craftMoveEvent =  null;
      lastTeleportEvent = null;
      battleCrafts[0].setLocation(new Location(400, 500));
      battleCrafts[0].setDirection(0);
      IncumbentFactory.createAsteroidField(battle);
      // The asteroid field must cover 750,500 so that the later jump to that point ends inside it.
      assertTrue(battle.getIncumbents().getIncumbants()[0].inside(new Location(750, 500)));
      
      // Add a spacial distortion.
      IncumbentFactory.createSpacialDistortion(battle, computerPlayer2, new Rectangle(600, 400, 50, 200));
      
      battleCrafts[0].setMoveRemaining(1.0);      
      battleCrafts[0]._moveTo(new Location(900, 500), 1);
      // Neither the distortion nor the field stops the jump; the craft lands exactly on 900,500
      // with no damage.
      assertSameLocation(new Location(900, 500), battleCrafts[0].getLocation());
      assertEquals(90, battleCrafts[0].getDirection());
      assertEquals(0, battleCrafts[0].getDamage(), 0.001); // Didn't hit asteroid field.
      
      // Teleport into the asteroid field.
      craftMoveEvent =  null;
      lastTeleportEvent = null;
      battleCrafts[0].setLocation(new Location(400, 500));
      // The starting direction of 180 is overwritten on arrival, so the direction checked
      // afterwards is 90 whatever it was before.
      battleCrafts[0].setDirection(180);
      assertEquals(0, battleCrafts[0].getDamage(), 0.001);
      
      battleCrafts[0].setMoveRemaining(1.0);            
      battleCrafts[0]._moveTo(new Location(750, 500), 1);
      assertSameLocation(new Location(750, 500), battleCrafts[0].getLocation());
      assertEquals(90, battleCrafts[0].getDirection());
      // Ending a teleport inside the asteroid field costs 5 damage; passing through the field
      // costs nothing.
      assertEquals(5, battleCrafts[0].getDamage(), 0.001); // Did hit asteroid field.
   }
   
   /**
    * A missile chasing a teleporting craft follows it to its new spot in the same turn.
    */
   public void testTeleportWithMissileStrike() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testTeleportWithMissileStrike() *************************");
      
      CraftDesign teleportFighterDesign = new CraftDesign("TeleportFighter",  flyer60, teleportEngine,   massDriver1);
      CraftDesign missileFighterDesign = new CraftDesign("MissileFighter",  flyer60, fusion25Engine, missile6);
      // The missile fighter starts at x 400 and the teleport fighter at x 700, both at y 500.
      createMapAndTwoCraft(missileFighterDesign, 400, teleportFighterDesign, 700, null);
      
      // Fire a missile at 700, 500. 
      battleCrafts[0].fireAllWeapons(battleCrafts[1]);
      battleCrafts[0].endTurn();
      // The fired missile must be the first automaton in the battle, because of the cast and the
      // index 0 below.
      Missiles missiles = (Missiles)battle.getAutomatons()[0];
      assertLocationCoords(400, 500, missiles.getLocation());
      // The missile speed of 250 is short of the 300-unit gap, so the missile cannot hit at 700
      // this turn.
      assertEquals(250, missiles.getSpeed());
      assertEquals(battleCrafts[1], missiles.getTarget());
      
      // The craft will teleport to 431, and the missile will move to meet it. 
      events.clear();
      craftMoveEvent =  null;
      lastTeleportEvent = null;      
      // The teleport stops at 431, 31 past the missile fighter at 400, so its exclusion distance
      // keeps it clear of the target.
      battleCrafts[1].moveTo(battleCrafts[0]);
      battleCrafts[1].endTurn();
      // The order of events matters: the teleport comes first, then the missile move, then the
      // strike at the new place.
      Object[] eventArray = events.toArray();
      
      // The tp event will occur before the missle event. 
      assertLocationCoords(700, 500, ((BattleCraftTeleportEvent)eventArray[0]).getOldState().getLocation());
      assertLocationCoords(431, 500, ((BattleCraftTeleportEvent)eventArray[0]).getNewState().getLocation());
      assertLocationCoords(400, 500, ((BattleMissileMoveEvent)eventArray[1]).getFrom());      
      assertLocationCoords(431, 500, ((BattleMissileMoveEvent)eventArray[1]).getTo());
      assertEquals("Missile1", ((BattleWeaponFireEvent)eventArray[2]).getSource());
      assertLocationCoords(431, 500, ((BattleWeaponFireEvent)eventArray[2]).getNewTargetState().getLocation());      
   }

   /**
    * Each craft that moves should keep out of an exclusion zone around its chosen enemy; the
    * zone's radius depends on the craft.
    */
   public void testMovementWithExclusionZones() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testMovementWithExclusionZones() *************************");

      // Run a fight with one suicide fighter and one burst fighter.
      createMapAndTwoCraft(testFighterDesign, testFighterDesign, null);
      // The suicide fighter carries a detonator and a droid mine, and no gun.
      Craft vipCraft = newCraft(new CraftDesign("SuicideFighter",  flyer30, fusion25Engine, detonator, droidMine), computerPlayer, battleSystem);
      battle.join(vipCraft, false);
      Craft burstCraft = newCraft(new CraftDesign("BurstFighter",  flyer30, fusion25Engine, shieldBurst), computerPlayer, battleSystem);
      battle.join(burstCraft, false);
      // The battle builds new BattleCraft objects when a craft joins, so the array has to be
      // fetched again.
      battleCrafts = battle.getCrafts();      // Different objects!!
      battleCrafts[0].setLocation(new Location(100, 500));
      battleCrafts[1].setLocation(new Location(900, 500));
      battleCrafts[2].setLocation(new Location(100, 470));
      battleCrafts[3].setLocation(new Location(100, 530));
      // Ending the enemy's turn keeps it still while the computer crafts pick their orders.
      battleCrafts[1].endTurn();
      battleCrafts[2].setMoveRemaining(1.0);

      battleCrafts[2].getNextOrders();
      // The suicide fighter's zone has radius 75 and the burst fighter's radius 80, both centred
      // on the enemy at 900,500.
      assertLocationCoords(154, 472, battleCrafts[2].getLocation());
      assertExclusionZone(900, 500, 75, battleCrafts[2].getExclusionZone());
      battleCrafts[3].setMoveRemaining(1.0);
      battleCrafts[3].getNextOrders();
      assertLocationCoords(156, 528, battleCrafts[3].getLocation());
      assertExclusionZone(900, 500, 80, battleCrafts[3].getExclusionZone());
      
      battleCrafts[0].setMoveRemaining(1.0);      
      battleCrafts[0].getNextOrders();
      // The test fighter moves its full 100 units straight east with no exclusion zone.
      assertLocationCoords(200, 500, battleCrafts[0].getLocation());
      assertEquals(null, battleCrafts[0].getExclusionZone());
      
      // Add two more enemy fighters. Then try again. 
      Craft dieCraft1 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
      battle.join(dieCraft1, false);
      Craft dieCraft2 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
      battle.join(dieCraft2, false);
      battleCrafts = battle.getCrafts();      // Different objects!!
      // The new enemy crafts end their turn so they do not move during the checks.
      battleCrafts[4].endTurn();
      battleCrafts[5].endTurn();     
      battleCrafts[0].setLocation(new Location(100, 500));
      battleCrafts[1].setLocation(new Location(900, 500));
      battleCrafts[2].setLocation(new Location(100, 470));
      battleCrafts[3].setLocation(new Location(100, 530));
      battleCrafts[4].setLocation(new Location(900, 200));
      battleCrafts[5].setLocation(new Location(900, 800));
      // Exclusion zones are cleared so each craft picks a new target from the new layout.
      battleCrafts[2].setExclusionZone(null);
      battleCrafts[3].setExclusionZone(null);      
      battleCrafts[2].setMoveRemaining(1.0);

      // None of the fighters will fire.
      battleCrafts[2].getNextOrders();
      assertLocationCoords(200, 474, battleCrafts[2].getLocation());
      assertExclusionZone(900, 500, 75, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
      assertEquals(null, lastFireEvent);


      battleCrafts[3].setMoveRemaining(1.0);
      battleCrafts[3].getNextOrders();
      // The burst fighter now heads for the lower enemy at 900,800 rather than the one straight
      // ahead.
      assertLocationCoords(184, 558, battleCrafts[3].getLocation());
      assertExclusionZone(900, 800, 80, battleCrafts[3].getExclusionZone());
      assertEquals(battleCrafts[3].getName(), craftMoveEvent.getName());
      assertEquals(null, lastFireEvent);
      
      battleCrafts[0].setMoveRemaining(1.0);      
      battleCrafts[0].getNextOrders();
      // With enemies above and below, the test fighter turns toward one of them, which costs some
      // of its move; it ends at 175,471.
      assertLocationCoords(175, 471, battleCrafts[0].getLocation());
      assertEquals(battleCrafts[0].getName(), craftMoveEvent.getName());
      assertEquals(null, battleCrafts[0].getExclusionZone());
      assertEquals(null, lastFireEvent);
      
      battleCrafts[0].setLocation(new Location(100, 800));
      battleCrafts[0].setMoveRemaining(1.0);      
      battleCrafts[0].getNextOrders();
      assertLocationCoords(174, 745, battleCrafts[0].getLocation());
      assertEquals(null, battleCrafts[0].getExclusionZone());      
      
      // Try again with new positions.
      battleCrafts[0].setLocationDirection(new Location(550, 500), 90);
      battleCrafts[1].setLocationDirection(new Location(600, 500), 270);
      battleCrafts[2].setLocationDirection(new Location(100, 470), 90);
      battleCrafts[3].setLocationDirection(new Location(100, 530), 90);      
      battleCrafts[4].setLocationDirection(new Location(900, 200), 270);
      battleCrafts[5].setLocationDirection(new Location(900, 800), 270);      
      battleCrafts[0].setExclusionZone(null);
      battleCrafts[2].setExclusionZone(null);
      battleCrafts[3].setExclusionZone(null);      
      
      // Weapons are recharged so a missed shot can only come from the AI choosing not to fire.
      battleCrafts[2].rechargeWeapons();
      battleCrafts[2].setMoveRemaining(1.0);
      battleCrafts[2].getNextOrders();
      assertLocationCoords(185, 441, battleCrafts[2].getLocation());
      assertExclusionZone(900, 200, 75, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
      assertEquals(null, lastFireEvent);
      
      battleCrafts[3].rechargeWeapons();
      battleCrafts[3].setMoveRemaining(1.0);
      battleCrafts[3].getNextOrders();
      assertLocationCoords(186, 559, battleCrafts[3].getLocation());
      assertExclusionZone(900, 800, 80, battleCrafts[3].getExclusionZone());
      assertEquals(battleCrafts[3].getName(), craftMoveEvent.getName());
      assertEquals(null, lastFireEvent);      
      
      // Try again, for the suicide fighter. 
      battleCrafts[0].setLocationDirection(new Location(100, 500), 90);
      battleCrafts[1].setLocationDirection(new Location(600, 500), 270);
      battleCrafts[2].setLocationDirection(new Location(400, 500), 90);
      battleCrafts[3].setLocationDirection(new Location(100, 530), 90);      
      battleCrafts[4].setLocationDirection(new Location(900, 200), 270);
      battleCrafts[5].setLocationDirection(new Location(900, 800), 270);      
      battleCrafts[0].setExclusionZone(null);
      battleCrafts[2].setExclusionZone(null);
      battleCrafts[3].setExclusionZone(null);    
      
      // The suicide fighter will fly toward the enemy without firing.
      assertEquals(true, battleCrafts[2].isSuicideFighter());
      battleCrafts[2].rechargeWeapons();
      battleCrafts[2].setMoveRemaining(1.0);
      battleCrafts[2].getNextOrders();
      assertLocationCoords(500, 500, battleCrafts[2].getLocation());
      assertExclusionZone(600, 500, 75, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
      assertEquals(null, lastFireEvent);
      
      // The other fighter is unaffected.
      assertEquals(false, battleCrafts[3].isDestroyed());      
      
      // Try again from the same positions.
      battleCrafts[0].setLocationDirection(new Location(100, 500), 90);
      battleCrafts[1].setLocationDirection(new Location(600, 500), 270);
      battleCrafts[2].setLocationDirection(new Location(400, 500), 90);
      battleCrafts[3].setLocationDirection(new Location(100, 530), 90);      
      battleCrafts[4].setLocationDirection(new Location(900, 200), 270);
      battleCrafts[5].setLocationDirection(new Location(900, 800), 270);      
      battleCrafts[0].setExclusionZone(null);
      battleCrafts[2].setExclusionZone(null);
      battleCrafts[3].setExclusionZone(null);    
      
      // The suicide fighter will fly toward the other fighter.
      craftMoveEvent =  null;
      lastDamageRingEvent = null;
      battleCrafts[2].rechargeWeapons();
      battleCrafts[2].setMoveRemaining(1.0);
      battleCrafts[2].getNextOrders();
      assertLocationCoords(500, 500, battleCrafts[2].getLocation());
      assertExclusionZone(600, 500, 75, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());      
      assertEquals(null, lastDamageRingEvent);      
      
      // Starting from 500, the fighter can only get 75 closer to the target at 600 before reaching
      // the edge of its zone.
      craftMoveEvent =  null;
      // The suicide fighter will explode, because it cannot fly any further.
      battleCrafts[2].rechargeWeapons();
      battleCrafts[2].setMoveRemaining(1.0);
      battleCrafts[2].getNextOrders();
      // It stops at 575, on the zone's edge, then blows up with its detonator and launches its
      // droid mine.
      assertLocationCoords(575, 500, battleCrafts[2].getLocation());
      assertExclusionZone(600, 500, 75, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
      
      // The suicide fighter sets off a damage ring.
      assertEquals(battleCrafts[2].getName(), previousDamageRingEvent.getSource());
      
      // The suicide fighter's droid mine sets off a damage ring.
      assertEquals("DroidMine1", lastDamageRingEvent.getSource());     
      // The mine records the suicide fighter's name as its origin, which ties the mine's ring back
      // to the suicide fighter.
      assertEquals(battleCrafts[2].getName(), lastDroidMineLaunchEvent.getDroidMine().getOrigin());
   }
   
   /**
    * Fast engines cover a longer distance, so the crafts reach their targets and trigger damage
    * rings in a single move.
    */
   public void testFastMovementWithExclusionZones() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testFastMovementWithExclusionZones() *************************");

      // Run a fight with one suicide fighter and one burst fighter.
      createMapAndTwoCraft(testFastFighterDesign, testFighterDesign, null);
      setupFlyer200Graphics();
      Craft vipCraft = newCraft(new CraftDesign("SuicideFighter",  flyer30, fusion400Engine, detonator, droidMine), computerPlayer, battleSystem);
      battle.join(vipCraft, false);
      Craft burstCraft = newCraft(new CraftDesign("BurstFighter",  flyer30, fusion400Engine, energy20Shield, shieldBurst), computerPlayer, battleSystem);
      battle.join(burstCraft, false);
      Craft big1 = newCraft(testBigFighterDesign, computerPlayer2, battleSystem);
      battle.join(big1, false);
      Craft big2 = newCraft(testBigFighterDesign, computerPlayer2, battleSystem);
      battle.join(big2, false);            
      battleCrafts = battle.getCrafts();      // Different objects!!
      battleCrafts[1].endTurn();
      battleCrafts[4].endTurn();
      battleCrafts[5].endTurn();
      battleCrafts[0].setLocation(new Location(100, 500));
      battleCrafts[1].setLocation(new Location(200, 500));
      battleCrafts[2].setLocation(new Location(100, 500));
      battleCrafts[3].setLocation(new Location(100, 500));
      battleCrafts[4].setLocation(new Location(300, 300));
      battleCrafts[5].setLocation(new Location(300, 800));
      battleCrafts[0].setExclusionZone(null);
      battleCrafts[2].setExclusionZone(null);
      battleCrafts[3].setExclusionZone(null);      

      // The burst fighter flies toward the upper enemy and sets off a damage ring.
      battleCrafts[3].setMoveRemaining(1.0);
      battleCrafts[3].getNextOrders();
      // Queued events are sent out here so that the event fields hold this move's events before
      // the checks.
      MotEngine.instance.getProxyManager().broadcastQueue();
      assertLocationCoords(267, 333, battleCrafts[3].getLocation());
      assertExclusionZone(300, 300, 80, battleCrafts[3].getExclusionZone());
      assertEquals(battleCrafts[3].getName(), craftMoveEvent.getName());
      assertEquals(battleCrafts[3].getName(),lastDamageRingEvent.getSource());
      assertLocationCoords(267, 333, lastDamageRingEvent.getLocation());
      
      // The suicide fighter flies toward the lower enemy and launches a droid mine.
      battleCrafts[2].setMoveRemaining(1.0);
      battleCrafts[2].getNextOrders();     
      MotEngine.instance.getProxyManager().broadcastQueue();
      assertLocationCoords(276, 767, battleCrafts[2].getLocation());
      // This suicide fighter's zone has radius 275, far larger than the 75 seen with the slower
      // engine.
      assertExclusionZone(300, 800, 275, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
      assertLocationCoords(276, 767, previousDamageRingEvent.getLocation());      
      assertEquals(battleCrafts[2].getName(), previousDamageRingEvent.getSource());
      assertLocationCoords(276, 767, lastDroidMineLaunchEvent.getDroidMine().getState().getLocation());     
      // The last damage ring comes from the droid mine and the one before it from the suicide
      // fighter, both at 276,767.
      assertEquals(lastDroidMineLaunchEvent.getDroidMine().getName(), lastDamageRingEvent.getSource());
      assertLocationCoords(276, 767, lastDamageRingEvent.getLocation());
   }
   
   public void testSpecialsThatEffectMovement() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testSpecialsThatEffectMovement() *************************");
      
      createMapAndTwoCraft(testFighterDesign, testDefenderDesign, null);
      // The augmented engines special raises speed from 100 to 110 and turning speed from 200 to
      // 220.
      firstCraft.setSpecials(new Specials(augmentedEnginesSpecial));
      assertEquals("Fighter has speed 100", 110, battleCrafts[0].getSpeed());
      assertEquals("Fighter has turning speed 100", 220, battleCrafts[0].getTurningSpeed());
      
      battleCrafts[0].setLocation(new Location(100,100));
      battleCrafts[0].setDirection(70);
      battleCrafts[0].setMoveRemaining(1);
      
      battleCrafts[1].setLocation(new Location(300,300));
      battleCrafts[1].setDirection(0);
      
      // Fighter will fly toward 500,100. It will not be able to reach it with this distance.
      battleCrafts[0]._moveTo(new Location(500,100));
      assertEquals("craft1 pointing to 500, 100", 90, battleCrafts[0].getDirection());
      // Turning from 70 to 90 uses no visible distance, and all 100 units of the move go east,
      // ending at 200,100.
      assertEquals("craft1 has moved toward 500, 100", 200, battleCrafts[0].getLocation().getX());
      assertEquals("craft1 has moved toward 500, 100", 100, battleCrafts[0].getLocation().getY());
      
      // Remove the special, and damage the craft.
      firstCraft.setSpecials(null);
      assertEquals("Fighter has speed 100", 20, firstCraft.getMaxDamage());
      // Half of the maximum damage of 20 cuts speed to 87 and turning to 175, about 0.875 of
      // normal speed.
      firstCraft.setDamage(10);
      assertEquals("Fighter has speed 100", 87, battleCrafts[0].getSpeed());
      assertEquals("Fighter has turning speed 100", 175, battleCrafts[0].getTurningSpeed());
      battleCrafts[0].setLocation(new Location(100,100));
      battleCrafts[0].setDirection(70);
      battleCrafts[0].setMoveRemaining(1);
      
      // Fighter will fly toward 500,100. It will not be able to reach it with this distance.
      battleCrafts[0]._moveTo(new Location(500,100));
      assertEquals("craft1 pointing to 500, 100", 90, battleCrafts[0].getDirection());
      // With speed 87 the craft ends at 177,100; the end is 77 along, not 87.
      assertEquals("craft1 has moved toward 500, 100", 177, battleCrafts[0].getLocation().getX());
      assertEquals("craft1 has moved toward 500, 100", 100, battleCrafts[0].getLocation().getY());
      
      // Damage is reset because the craft is shared state that later steps must not see damaged.
      firstCraft.setDamage(0);
   }
   
   /**
    * Turn order goes by initiative: the station first, then crafts from highest to lowest
    * initiative, with the planet at the end.
    */
   public void testNextCraftToMove() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testNextCraftToMove() *************************");
      
      createUserPlayerMap(null);
      Craft userCraft = newCraft(testFighterDesign, userPlayer, solarSystem);
      Craft computerCraft = newCraft(testDefenderDesign, computerPlayer2, solarSystem);
      planet.setWeapons(new Weapons(missile6));
      planet.setOrbital(new Orbital(battleStationI, null, null));
      battle = startBattle(battleSystem);
      battle.join(userCraft, false);
      // The second argument to join controls which side the craft joins or which position it
      // takes; the computer craft is passed true.
      battle.join(computerCraft, true);
      battle.join(planet);
      battle.setup();
      battlePlanet = battle.getPlanet();
      battleCrafts = battle.getCrafts();

      // Get the next to move.
      BattleCraft battleCraft1 = battleCrafts[1];
      BattleCraft battleCraft2 = battleCrafts[2];
      // The orbital station comes first in the craft list, before the crafts that joined.
      BattleStation battleStation = (BattleStation)battleCrafts[0];
      assertEquals(userCraft, battleCraft1.getCraft());
      assertEquals(computerCraft, battleCraft2.getCraft());
      assertEquals(175, battleCraft1.getInitiative());
      assertEquals(150, battleCraft2.getInitiative());
      
      assertEquals(battleCraft1, battle.getNextToMove(true));// User craft.
      // A craft on the wait list is skipped until the crafts after it have moved.
      battle.addToWaitList(battleCraft1);
      assertEquals(battleCraft2, battle.getNextToMove(false));// Computer craft.
      // Asking again returns the same craft until it ends its turn or has moved.
      assertEquals(battleCraft2, battle.getNextToMove(false));// Computer craft.
      assertEquals(battleStation, battle.getNextToMove(true));// Station craft.
      assertEquals(battleStation, battle.getNextToMove(true));// Station craft.
      assertEquals(true, battleCraft2.hasMoved());
      battleStation.endTurn();
      // Back to user craft.
      assertEquals(battleCraft1, battle.getNextToMove(true));// User craft.
      assertEquals(battleCraft1, battle.getNextToMove(true));// User craft.
      battleCraft1.endTurn();
      // Battle planet.
      assertEquals(battlePlanet, battle.getNextToMove(true));// Battle planet.
      assertEquals(battlePlanet, battle.getNextToMove(true));// Battle planet.
      battlePlanet.dischargeWeapons();
      
      // Destroy the user craft.
      battleCraft1.getCraft().setDamage(battleCraft1.getCraft().getMaxDamage()-1);
      battleCraft1.setLocation(new Location(500, 500));
      battleCraft1.setDirection(90);
      battleCraft2.setLocation(new Location(550, 500));
      battleCraft2.setDirection(270);      
      
      
      battleCraft2.rechargeWeapons();
      battleCraft2.fireAllWeapons(battleCraft1);
      assertTrue(battleCraft1.isDestroyed());
      // A destroyed craft is taken out of both the craft list and the wait list.
      assertEquals(2, battle.getCrafts().length);
      assertEquals(battleStation, battle.getCrafts()[0]);
      assertEquals(battleCraft2, battle.getCrafts()[1]);
      assertCraftList((BattleCraft) null, battle.getWaitingCraft());
      assertEquals(battleStation, battle.getNextToMove(true));// Station craft.
      assertEquals(battleStation, battle.getNextToMove(true));// Station craft.
   }

	//
	// Business methods
	//
	public void testNextCraftToMoveWithPlanetFighters() throws Exception {
		Logger.logDebug("*******************************  WarTest.testNextCraftToMoveWithPlanetFighters() *************************");
		createTwoUserPlayerMap(null);
		userPlayer.addSpecial(fighterBays);

		firstCraft = newCraft(testFighterDesign, otherUserPlayer,solarSystem);

		planet.setShields(new Shields(energy10Shield));
		planet.setScanners(new Scanners(photon150Scanner));
		planet.setWeapons(new Weapons(missile6));
		planet.setOrbital(new Orbital(battleStationI, null,null));

		firstCraft.attack(planet);
		battle = MotEngine.instance.getBattles().getBattles()[0];
		battle.setup();

		battlePlanet = battle.getPlanet();
		battleCrafts = findCraftsNamed(battle.getCrafts(),new BattleCraft[]{null,null},
			"BattleStation1","TestFighter1");

		// just for a test - make the 2nd craft stationary
		battleCrafts[1].setLocation(new Location(300,500));
		// A direction of 270 faces the stationary fighter back toward the battle station.
		battleCrafts[1].setDirection(270);
		// Waiting places the fighter in the battle's waiting slot, so the station moves first.
		new BattleCraftWaitCmd(otherUserPlayer, battle,battleCrafts[1]).run();
		assertWaitingCraft(battleCrafts[1],battle.getWaitingCraft());
		assertEquals(battleCrafts[0],battle.getNextToMove(true));

		clearEvents2();
		new BattleAttackCmd(userPlayer, battle,battleCrafts[0],battleCrafts[1],true,true,true,null,null,-1,false).run();
		assertEquals(battleCrafts[0].getName(),((BattleWeaponFireEvent)events.get(0)).getSource());
		assertEquals(battleCrafts[1].getName(),((BattleWeaponFireEvent)events.get(0)).getTarget());

		// check other playe movews now (plus moves fighters)
		battleCrafts[1].getCraft().setDamage(0);		// make sure we dont destroy the 2nd player too early (when we attack it)
		assertEquals(battleCrafts[1],battle.getNextToMove(true));
		clearEvents2();
		new BattleAttackCmd(otherUserPlayer, battle,battleCrafts[1],battleCrafts[0],true,true,true,null,null,-1,false).run();
		// The first event after the fighter's attack is its move, so the weapon fire event sits at
		// index 1.
		assertEquals(battleCrafts[1].getName(),((BattleCraftMoveEvent)events.get(0)).getName());
		assertEquals(battleCrafts[1].getName(),((BattleWeaponFireEvent)events.get(1)).getSource());
		assertEquals(battleCrafts[0].getName(),((BattleWeaponFireEvent)events.get(1)).getTarget());

		// now the planet should attack again (planet is owned by player1)
		assertNull(battle.getWaitingCraft());
		battleCrafts[0].getCraft().setDamage(0);		// make sure we dont destroy the 1st player too early (when we attack it)
		assertEquals(battlePlanet,battle.getNextToMove(true));
		// Ending the planet's turn finishes turn 1; turn 2 then starts with the fighter as the
		// next to move.
		new BattleEndTurnCmd(battle, battlePlanet,userPlayer,true,true,null,-1).run();
		assertEquals(2,battle.getTurn());
		assertEquals(battleCrafts[1],battle._getNextToMove());

		// end the crafts' turns, then attack with the planet again and launch its fighters
		clearEvents2();
		assertEquals(battleCrafts[1],battle.getNextToMove(true));
		new BattleEndTurnCmd(battle, battleCrafts[1],otherUserPlayer,true,true,null,-1).run();
		assertEquals(battleCrafts[0],battle.getNextToMove(true));
		new BattleEndTurnCmd(battle, battleCrafts[0],userPlayer,true,true,null,-1).run();
		assertEquals(battlePlanet,battle.getNextToMove(true));
		clearEvents2();
		new BattleAttackCmd(userPlayer, battle,battlePlanet,battleCrafts[1],true,true,true,null,null,-1,false).run();
		assertEquals(battleCrafts[1].getName(),((BattleMissileLaunchEvent)events.get(0)).getMissile().getTarget());

		clearEvents2();
		// Launching fighters adds four BattleFighter crafts, found by name next to the two
		// existing ones.
		new BattleCraftLaunchFightersCmd(userPlayer, battle,battlePlanet).run();

		battleCrafts = findCraftsNamed(battle.getCrafts(),new BattleCraft[]{null,null,null,null,null,null},
			"BattleStation1","TestFighter1","BattleFighter1","BattleFighter2","BattleFighter3","BattleFighter4");
	}

	public void testAttack() throws Exception {
		Logger.logDebug("*******************************  WarTest.testAttack() *************************");
		createMapAndTwoCraft(testFighterDesign, testDefenderDesign, null);

		// Craft placement comes from createMapAndTwoCraft; this asserts the start gap of 800 that
		// the out-of-range check below relies on.
		assertEquals("Distance should be 800",800,battleCrafts[0].getLocation().getDistanceTo(battleCrafts[1].getLocation()));
		assertTrue("Craft1 has weapons to fire",battleCrafts[0].hasWeaponsToFire());
		assertFalse("Craft1 is too far away to fire",battleCrafts[0].inWeaponRange(battleCrafts[1].getLocation()));

		// Moving the crafts 151 apart, facing each other, brings craft1 within mass driver range,
		// so the later fire calls actually hit.
		battleCrafts[0].setLocation(new Location(100,100));
		battleCrafts[0].setDirection(90);
		battleCrafts[1].setLocation(new Location(251,100));
		battleCrafts[1].setDirection(270);

		assertTrue("Craft1 is in weapons range",battleCrafts[0].inWeaponRange(battleCrafts[1].getLocation()));
		assertEquals("Craft2 has no damage",0,battleCrafts[1].getCraft().getDamage(),0);
		assertEquals("Craft2 has shields at full power",10,battleCrafts[1].getShieldPower(),0);
		assertEquals(massDriver1,battleCrafts[0].getWeapons()[0].getWeapon());
		assertEquals(2,battleCrafts[0].getWeapons()[0].getDamage(),0);
		assertEquals(1,battleCrafts[0].getWeapons()[0].getQty());

		//
		// test defaults and multiple strength shields
		//
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);

		// check shiuelds and weapons fired
		ShieldInstance[] shields = battleCrafts[1].getShields();
		firstCraft.getWeaponBays().getAllWeapons();
		assertTrue("Craft1 is within weapons range and has fired weapons",!battleCrafts[0].hasWeaponsToFire());
		// With shields at 10, the 2 point shot lands as 1.4138 on the hull while the shield drops
		// from 10 to 7.5862.
		assertEquals("Craft1 inflicted correct damage on craft2",1.4138,secondCraft.getDamage(),.001);
		assertEquals("Craft2 shields have lost power",7.5862,shields[0].getPower(),.001);

		// change weapon variance to vary its damage
		Weapon[] allWeapons1 = firstCraft.getWeaponBays().getAllWeapons();
		allWeapons1[0].setVariance(.2);
		ShieldInstance[] shields1 = battleCrafts[1].getShields();

		// try with neutral morale
		battleCrafts[0].setMorale(0);
		// Damage and shield power are reset before each morale case, so every case starts from the
		// same 10 point shield and an undamaged hull.
		secondCraft.setDamage(0);
		shields1[0].setPower(10);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// Neutral morale with variance .2 still gives the same 1.4138 as the default, so morale 0
		// adds no change to damage.
		assertEquals("Craft1 does correct damage to craft2",1.4138,secondCraft.getDamage(),.001);

		// try with bad morale
		battleCrafts[0].setMorale(-1);
		secondCraft.setDamage(0);
		shields1[0].setPower(10);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// Bad morale cuts the hull damage from 1.4138 to 0.931 against the same shield.
		assertEquals("Craft1 does correct damage to craft2",0.931,secondCraft.getDamage(),.001);

		// now try with good morale
		battleCrafts[0].setMorale(1);
		secondCraft.setDamage(0);
		shields1[0].setPower(10);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// Good morale raises the hull damage from 1.4138 to 1.8965 against the same shield.
		assertEquals("Craft1 does correct damage to craft2",1.8965,secondCraft.getDamage(),.001);

		//
		// test weapon degredation
		//
		allWeapons1[0].setVariance(0);
		ShieldInstance[] shields2 = battleCrafts[1].getShields();
		Weapon[] allWeapons2 = firstCraft.getWeaponBays().getAllWeapons();
		allWeapons2[0].setDegredation(0.5);
		secondCraft.setDamage(0);
		// Shields set to zero so all the degraded damage reaches the hull, giving .5914 with
		// degradation 0.5.
		shields2[0].setPower(0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Craft1 not inflicted correct damage on craft2",.5914,secondCraft.getDamage(),.001);

		//
		//  Check multiple weapons
		//
		allWeapons2[0].setDegredation(0);
		ShieldInstance[] shields3 = battleCrafts[1].getShields();
		firstCraft.getWeaponBays().getAllWeapons();
		// Damage on the firing craft is used here to check how weapon quantity behaves, so only a
		// loose tolerance of .1 is applied.
		firstCraft.setDamage(10);		// to check quantity
		secondCraft.setDamage(0);
		shields3[0].setPower(0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Craft1 inflicted correct damage on craft2",1.6,secondCraft.getDamage(),.1);

		//
		//  Check shields collapse
		//
		firstCraft.setDamage(0);			// to check quantity
		secondCraft.setDamage(0);
		ShieldInstance[] shields4 = battleCrafts[1].getShields();
		firstCraft.getWeaponBays().getAllWeapons();
		shields4[0].setPower(10);
		// Six volleys against a 10 point shield drain it to zero, and the hull damage is reset
		// inside the loop so only the last volley's damage is left.
		for (int i = 0; i < 6; i++) {
			secondCraft.setDamage(0);
			battleCrafts[0].rechargeWeapons();
			battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		}
		assertEquals("Craft2 shields have not colapsed",0,shields4[0].getPower(),0);
		// The last volley meets no shield, so the hull takes 2.4138, which is 1 more than the
		// 1.4138 seen with a full shield.
		assertEquals("Craft1 inflicted correct damage on craft2",2.4138,secondCraft.getDamage(),.001);

	}

	public void testAttackWithDefaultDamage() throws Exception {
		Logger.logDebug("*******************************  WarTest.testDefaultWeaponDamage() *************************");
		createMap(null);

		// build 2 crafts
		Craft craft = newCraft(
			new CraftDesign(
				"DDF",							// name
				flyer30,						// hull
				fusion25Engine,				// engine
				electronic25Computer,			// computer
				beamWithDefaultDamage),							// other technology
			computerPlayer,battleSystem);
		Craft craft1 = newCraft(coloniserDesign, computerPlayer2,battleSystem);

		// setup the battle
		battle = startBattle(battleSystem);

		// invoke the battle
		battle.join(craft,true);				// start 1st round
		battle.join(craft1,true);
		battle.setup();
		battleCrafts = battle.getCrafts();
		battleCrafts[0].setLocation(new Location(500,500));
		battleCrafts[0].setDirection(90);
		battleCrafts[1].setLocation(new Location(600,500));

		//
		// First check the default method
		//
		Player[] players = MotEngine.instance.getPlayers().getPlayers();
		// Player weapon lists are emptied so the craft falls back to the default mass driver,
		// whose damage the first assertions expect.
		players[0].getWeapons().removeAll();		// remove any default weapons from users
		players[1].getWeapons().removeAll();
		battleCrafts[0].rechargeWeapons();

		// The craft was copied into the battle with its damage, so the battle copy is zeroed
		// before each volley to measure one shot.
		battleCrafts[1].getCraft().setDamage(0);		// we already copied the craft,so reset the damage to 0
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals(1.0,battleCrafts[0].getWeapons()[0].getDamage(),1);		// default mass driver level 1
		assertEquals(1.3,battleCrafts[1].getCraft().getDamage(),1.5);		// if have lvl 2 its more damage, so be tolerant of results

		players[0].getWeapons().add(massDriver2);			// check that the default agrees with those from the player
		battleCrafts[0].rechargeWeapons();

		battleCrafts[1].getCraft().setDamage(0);		// we already copied the craft,so reset the damage to 0
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals(1.0,battleCrafts[0].getWeapons()[0].getDamage(),1);
		assertEquals(1.3,battleCrafts[1].getCraft().getDamage(),1.5);

		// Moving the date on one year raises the default weapon damage from 1 to 2, shown by the
		// exact Double comparison below.
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);			// 1 year in future
		battleCrafts[0].rechargeWeapons();
		battleCrafts[1].getCraft().setDamage(0);							// we already copied the craft,so reset the damage to 0
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals((Double)2.0,(Double)battleCrafts[0].getWeapons()[0].getDamage());
		assertEquals(2.6,battleCrafts[1].getCraft().getDamage(),0.1);

		// Adding fusion beams to the target's owner, then advancing another year, doubles the
		// attacker's default damage to 4 while hull damage only grows to 5.25.
		players[1].getWeapons().add(fusionBeam4);					// give the second player fusion beams
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);				// 1 year in future
		battleCrafts[0].rechargeWeapons();
		battleCrafts[1].getCraft().setDamage(0);								// we already copied the craft,so reset the damage to 0
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals((Double)4.0,(Double)battleCrafts[0].getWeapons()[0].getDamage());
		assertEquals(5.25,battleCrafts[1].getCraft().getDamage(),0.1);
	}

	public void testManouverabilityAdvantage() throws Exception {
		Logger.logDebug("*******************************  WarTest.testManouverabilityAdvantage() *************************");
		createMapAndTwoCraft(testFighterDesign, testFighterDesign, null);

		// Identical designs give an advantage of exactly 1.0; each following change moves it in
		// steps of about .0857 or more.
		assertEquals(1.0,battleCrafts[0].getManouverabilityAdvantage(battleCrafts[1]),.0001);
		battleCrafts[0].getCraft().getComputers().upgradeTo(Technologies.getComputer("Electronic40"));
		assertEquals(1.0857,battleCrafts[0].getManouverabilityAdvantage(battleCrafts[1]),.001);
		// The special replaces the upgraded computer's extra, taking the advantage from 1.0857 to
		// 1.1714.
		battleCrafts[0].getCraft().setSpecials(new Specials(Technologies.getSpecial("AugumentedEnginesI")));
		assertEquals(1.1714,battleCrafts[0].getManouverabilityAdvantage(battleCrafts[1]),.001);
		// Specials are cleared again so the engine change below is measured on its own.
		battleCrafts[0].getCraft().setSpecials(new Specials());
		battleCrafts[0].getCraft().setEngine(Technologies.getEngine("Fusion40"));
		assertEquals(1.2857,battleCrafts[0].getManouverabilityAdvantage(battleCrafts[1]),.001);
		// Giving the target a larger hull lowers its manoeuvrability, so the ratio jumps to
		// 1.5517.
		battleCrafts[1].getCraft().setHull(Technologies.getHull("Flyer60"));
		assertEquals(1.5517,battleCrafts[0].getManouverabilityAdvantage(battleCrafts[1]),.001);
	}

	public void testDestroyCraft() throws Exception {

		Logger.logDebug("*******************************  WarTest.testDestroyCraft() *************************");
		createMapAndThreeCraft(testFighterDesign, testFighterDesign, testFighterDesign, null);
		battleCrafts[0].setLocation(new Location(500,500));
		battleCrafts[1].setLocation(new Location(600,500));
		battleCrafts[2].setLocation(new Location(550,450));

		// Both targets sit 0.1 below their maximum damage so a single volley destroys each.
		battleCrafts[1].getCraft().setDamage(secondCraft.getMaxDamage() - .1);
		battleCrafts[2].getCraft().setDamage(thirdCraft.getMaxDamage() - .1);
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);			// should destroy though its actually the opponent that does it

		assertEquals(true,secondCraft.isDestroyed());
		// The owner still counts one craft because thirdCraft is alive, and it drops to zero only
		// after the second kill.
		assertEquals(1,secondCraft.getOwner().getQtyCrafts());			// still has thirdCraft
		// Each destroyed craft leaves one wreck, added in order, so index 0 then index 1 map to
		// the second and third crafts.
		assertEquals(1,battle.getWreckages().getWrecks().length);
		WreckageCraft craft = (WreckageCraft)battle.getWreckages().getWrecks()[0];
		assertEquals(battleCrafts[1],craft.getBattleCraft());

		// Weapons are recharged first, since a craft that has already fired this turn cannot fire
		// again.
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[2]);			// should destroy though its actually the opponent that does it

		assertEquals(true,thirdCraft.isDestroyed());
		assertEquals(0,thirdCraft.getOwner().getQtyCrafts());
		assertEquals(2,battle.getWreckages().getWrecks().length);
		craft = (WreckageCraft)battle.getWreckages().getWrecks()[1];
		assertEquals(battleCrafts[2],craft.getBattleCraft());
	}

	public void testMultiples() throws Exception {
		Logger.logDebug("*******************************  WarTest.testMultiples() *************************");
		createMap(null);

		// build 2 crafts - craft1 with MULTIPLE weapons and shields
		Craft craft = newCraft(
			new CraftDesign(
				"TestMultiple",					// name
				flyer60,						// hull
				fusion25Engine,					// engine
				electronic25Computer,			// computer
				electronic40Computer,			// computer
				energy10Shield,				// shield
				energy20Shield,				// shield
				massDriver2,				// weapons
				massDriver2,				// weapons
				massDriver2,				// weapons
				fusionBeam4,				// weapons
				shieldModulatorISpecial,	// special
				energyAmplifier,
				armour25),
				computerPlayer
				,battleSystem);
		Craft craft1 = newCraft(testDefenderDesign, computerPlayer2, battleSystem);

		// setup the battle
		battle = startBattle(battleSystem);

		// invoke the battle
		battle.join(craft,true);				// start 1st round
		// Only the first craft starts the round; the harness call then lets the computer player's
		// craft be driven by getNextOrders as a user craft.
		battle.join(craft1,false);
		battle.setup();
		battle._addUserPlayerForTestHarness(computerPlayer);

		// get the crafts in the round
		battleCrafts = battle.getCrafts();
		battleCrafts[0].setLocation(new Location(100,500));
		battleCrafts[1].setLocation(new Location(500,500));

		//
		// craft1 has 2 shields of relative strengths 10 & 20
		//            3xmass driver 2, 1XFusion beam 4
		WeaponInstance[] weapons = battleCrafts[0].getWeapons();
		assertEquals("Has correct weapons",massDriver2,weapons[0].getWeapon());
		assertEquals("Has correct weapons",fusionBeam4,weapons[1].getWeapon());

		assertEquals("Has correct qty weapons",3,weapons[0].getQty());
		assertEquals("Has correct qty weapons",1,weapons[1].getQty());
		assertEquals("Has correct hit points",50,battleCrafts[0].getCraft().getMaxDamage());
		assertEquals("Has correct manouverability",185,battleCrafts[0].getManoeuvrability());
		assertEquals("Has correct manouverability",145,battleCrafts[1].getManoeuvrability());
		// 185 over 145 gives the 1.27586 manoeuvrability ratio.
		assertEquals("craft1 has manv adv over craft2",1.27586,((double)battleCrafts[0].getManoeuvrability())/battleCrafts[1].getManoeuvrability(),.0001);

		//
		// craft 1 should first try to move and attack
		weaponFireCount = 0;
		battleCrafts[0].getNextOrders();
		assertTrue("Craft1 moved towards craft2",Comp.equal(320,battleCrafts[0].getLocation().getDistanceTo(battleCrafts[1].getLocation()),10));
		assertTrue("Craft1 is in weapons range",battleCrafts[0].inWeaponRange(battleCrafts[1].getLocation()));
		assertFalse("MassDriver2 has fired",battleCrafts[0].getWeapons()[1].hasWeaponsToFire());
		// Only the mass drivers fire on the first move because the fusion beam is still out of
		// range at the new distance of about 320.
		assertEquals("MassDriver2 has fired but not FusionBeam4",1,weaponFireCount);

		ShieldInstance[] shields = battleCrafts[1].getShields();
		assertEquals("Craft1 inflicted correct damage on craft2",5.4207,craft1.getDamage(),.01);
		assertEquals("Craft2 shields have lost power",1.5793,shields[0].getPower(),.01);

		//
		// craft 2 should now move towards and attack craft1
		weaponFireCount = 0;
		craft1.setDamage(0);
		battleCrafts[1].getNextOrders();
		// The defender closes the gap from 320 to about 240, still outside its own range, so
		// nothing fires.
		assertTrue("Craft2 moved towards craft1",Comp.equal(240,battleCrafts[1].getLocation().getDistanceTo(battleCrafts[0].getLocation()),10));
		assertFalse("Craft1 is out of weapons range",battleCrafts[1].inWeaponRange(battleCrafts[0].getLocation()));
		assertEquals("MassDriver1 has not fired",0,weaponFireCount);

		//
		// next round craft 2 should move towards and attack craft1
		battleCrafts[1].startTurn();
		battleCrafts[1].getNextOrders();
		assertTrue("Craft2 moved towards craft1",Comp.equal(160,battleCrafts[1].getLocation().getDistanceTo(battleCrafts[0].getLocation()),10));
		assertTrue("Craft1 is in weapons range",battleCrafts[1].inWeaponRange(battleCrafts[0].getLocation()));
		assertFalse("MassDriver1 has fired",battleCrafts[1].getWeapons()[0].hasWeaponsToFire());

		//
		// check damages
		ShieldInstance[] shields1 = battleCrafts[0].getShields();
		// Shields fully absorb the defender's hits, so craft1's hull stays at 0.
		assertEquals("Craft1 inflicted correct damage on craft2",0,craft.getDamage(),.01);				// 2 * 0
		// Only the Energy20 shield at index 1 loses power, 20 minus 2 times .308 giving 19.384.
		assertEquals("Craft1 Energy20 shields have not lost power",19.384,shields1[1].getPower(),.01);	// 20 - 2 * .308

	}

    /**
     * Three fighters attack a planet that has shields and a mass driver. The test follows the turn
     * order over several turns, checking movement, damage, shield drain, cloaking, and the loss of
     * weapons, shields, population and finally ownership.
     */
    public void testPlanetAttack() throws Exception {
        Logger.logDebug("*******************************  WarTest.testPlanetAttack() *************************");
        createMap(null);
        Craft craft = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft2 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft3 = newCraft(testFighterDesign, computerPlayer, battleSystem);

        planet2.setShields(new Shields(energy10Shield));
        planet2.setWeapons(new Weapons(massDriver1));
        battle = startBattle(battleSystem);
        battle.join(craft, true);
        battle.join(craft2, true);
        battle.join(craft3, true);
        battle.join(planet2);
        battle.setup();
        battle._addUserPlayerForTestHarness(computerPlayer);
        battlePlanet = battle.getPlanet();
        // The planet is placed at (100, 500). The crafts below start at x = 490, about 390 away,
        // so the move and range checks depend on these positions.
        assertEquals("Planet located on left", battlePlanet.getLocation().getX(), 100);
        assertEquals("Planet located in center left", battlePlanet.getLocation().getY(), 500);
        battleCrafts = battle.getCrafts();
        // The crafts are moved by hand so the first move brings them to about 290 from the planet,
        // which is still out of weapon range.
        battleCrafts[0].setLocation(new Location(490, 450));
        battleCrafts[1].setLocation(new Location(490, 500));
        battleCrafts[2].setLocation(new Location(490, 550));
        assertEqualObjects("Planet does not have missile guidance unit", null, battlePlanet.getSpecials());
        weaponFired = false;
        BattleCraft nextToMove = (BattleCraft) battle.getNextToMove(
                false);
        assertEquals("craft1 is first to move", battleCrafts[0],
                nextToMove);
        nextToMove.getNextOrders();
        assertTrue("Craft moved towards planet", Comp.equal(290, nextToMove
                .getLocation().getDistanceTo(battlePlanet.getLocation()), 9));
        assertTrue("Craft is out of weapons range", !nextToMove
                .inWeaponRange(battlePlanet.getLocation()));
        assertTrue("Craft is out of weapons range", !weaponFired);

        weaponFired = false;
        nextToMove = (BattleCraft) battle.getNextToMove(
                false);
        assertEquals("Attacking craft2 is next to move", battleCrafts[1],
                nextToMove);
        nextToMove.getNextOrders();
        assertTrue("Craft is out of weapons range", !nextToMove
                .inWeaponRange(battlePlanet.getLocation()));
        assertTrue("Craft is out of weapons range", !weaponFired);

        weaponFired = false;
        nextToMove = (BattleCraft) battle.getNextToMove(
                false);
        assertEquals("Attacking craft3 is next to move", battleCrafts[2],
                nextToMove);
        nextToMove.getNextOrders();
        assertTrue("Craft is out of weapons range", !nextToMove
                .inWeaponRange(battlePlanet.getLocation()));
        assertTrue("Craft is out of weapons range", !weaponFired);

        // These are the planet weapon's damage and quantity as the battle reports them, not the
        // plain mass driver's values.
        assertEquals("Planet weapon does twice as much damage", 4.0,
                battlePlanet.getWeapons()[0].getDamage(), .01);
        assertEquals("Planet weapon is actually 4 weapons", 2,
                battlePlanet.getWeapons()[0].getQty());

        // Next to move should be planet
        BattlePrimaryObject abstractNextToMove = battle.getNextToMove(
                false);
        assertEquals("Planet moves next", battlePlanet,
                abstractNextToMove);
        assertEquals("Turn has not ended", 1, battle.getTurn());

        assertTrue("Planet is in weapons range", battlePlanet
                .inWeaponRange(battleCrafts[1].getLocation()));
        weaponFired = false;
        battlePlanet.getNextOrders();
        assertTrue("Planet has fired weapons", weaponFired);
        // One planet volley leaves craft2 with 6 damage and 2 shield power. Later checks start
        // from those numbers.
        assertEquals("Planet inflicted correct damage on craft2", 6.0,
                craft2.getDamage(), .001);
        assertEquals("Craft2 shields have lost power", 2.0,
                battleCrafts[1].getShieldPower(), .001);

        assertEquals("craft2 is not cloaked", true, battleCrafts[2].isVisible(computerPlayer2));
        assertEquals("Player has no cloak", 0, computerPlayer.getPlayerCharacter().getCloakLevel());
        // Cloak level 100 hides the crafts from computerPlayer2. Hitting them then depends on the
        // forced random roll below.
        computerPlayer.getPlayerCharacter().setCloakLevel(100);
        assertEquals("craft2 is cloaked", false, battleCrafts[2].isVisible(computerPlayer2));
        ShieldInstance energyShield = battleCrafts[2].getShields()[0];
        // Damage and shield power are reset before each shot so both shots start from the same
        // state. The only difference between them is the roll.
        craft3.setDamage(0);
        energyShield.setPower(10);
        // With the target cloaked, a roll of 0.7 hits for 6 damage and a roll of 0.4 misses.
        Utils.setNextRandomProbability(0.7);
        battlePlanet.rechargeWeapons();
        battlePlanet.fireAllWeapons(battleCrafts[2]);
        assertEquals("Hit", 6.0, battleCrafts[2].getDamage(), .001);

        craft3.setDamage(0);
        energyShield.setPower(10);
        Utils.setNextRandomProbability(0.4);
        battlePlanet.rechargeWeapons();
        battlePlanet.fireAllWeapons(battleCrafts[2]);
        assertEquals("Miss", 0.0, battleCrafts[2].getDamage(), .001);
        
        // Cloaking is turned off again so the rest of the test sees normal hits.
        computerPlayer.getPlayerCharacter().setCloakLevel(0);

        // Recharging weapons does not end the turn. The turn only moves on after the planet
        // discharges and getNextToMove is called.
        battlePlanet.rechargeWeapons();
        assertEquals("Have not started a new turn", 1, battle
                .getTurn());

        battlePlanet.dischargeWeapons();
        battle
                .getNextToMove(false);
        
        assertEquals("Have started a new turn", 2, battle
                .getTurn());
        // Turn 2 has started, and craft2's shields rose from 2 to 3, so they regain 1 power per
        // turn.
        assertEquals("Planet's shields have recharged", 3.0,
                battleCrafts[1].getShieldPower(), .001);

        weaponFired = false;
        nextToMove = (BattleCraft) battle.getNextToMove(
                false);
        assertEquals("craft1 is first to move", battleCrafts[0],
                nextToMove);
        nextToMove.getNextOrders();
        // The second move brings the craft from about 290 to 190 from the planet. That is 100 per
        // turn, and it is now within range, so it fires during its orders.
        assertTrue("Craft moved towards planet", Comp.equal(190, nextToMove
                .getLocation().getDistanceTo(battlePlanet.getLocation()), 9));
        assertTrue("Craft is out of weapons range", nextToMove
                .inWeaponRange(battlePlanet.getLocation()));
        assertTrue("Craft is out of weapons range", weaponFired);
        // Each craft volley adds 1 damage to the planet and drains 2 shield power. Across the
        // three crafts damage goes 1, 2, 3 and shields go 8, 6, 4.
        assertEquals("Craft inflicted correct damage on Planet", 1.0,
                battlePlanet.getDamage(), .001);
        assertEquals("Planet shields have lost power", 8.0, battlePlanet
                .getShieldPower(), .001);

        weaponFired = false;
        // craft2's damage is cleared here so the hits it took earlier do not affect its attack.
        craft2.setDamage(0.0);
        nextToMove = (BattleCraft) battle.getNextToMove(
                false);
        assertEquals("Attacking craft2 is next to move", battleCrafts[1],
                nextToMove);
        nextToMove.getNextOrders();
        assertTrue("Craft is out of weapons range", nextToMove
                .inWeaponRange(battlePlanet.getLocation()));
        assertTrue("Craft is out of weapons range", weaponFired);
        assertEquals("Craft inflicted correct damage on Planet", 2.0,
                battlePlanet.getDamage(), .001);
        assertEquals("Planet shields have lost power", 6.0, battlePlanet
                .getShieldPower(), .001);

        weaponFired = false;
        nextToMove = (BattleCraft) battle.getNextToMove(
                false);
        assertEquals("Attacking craft3 is next to move", battleCrafts[2],
                nextToMove);
        nextToMove.getNextOrders();
        assertTrue("Craft is out of weapons range", nextToMove
                .inWeaponRange(battlePlanet.getLocation()));
        assertTrue("Craft is out of weapons range", weaponFired);
        assertEquals("Craft inflicted correct damage on Planet", 3.0,
                battlePlanet.getDamage(), .001);
        assertEquals("Planet shields have lost power", 4.0, battlePlanet
                .getShieldPower(), .001);

        // Next to move should be planet
        abstractNextToMove = battle.getNextToMove(false);
        assertEquals("Planet moves next", battlePlanet,
                abstractNextToMove);
        assertEquals("Turn has not ended", 2, battle.getTurn());

        // Cool down weapons
        battlePlanet.dischargeWeapons();

        // Set so that next shot destroys weapon
        assertEquals("Weapon in planet has correct build cost", 20.0,
                battlePlanet.getWeapons()[0].getWeapon().getCostToBuild(), 0.0);
        // Damage is set just under the weapon's build cost of 20, and shield power to 0.5. After
        // the next hit, damage is 0.5 and the mass driver is gone, both in the battle and on the
        // planet itself.
        battlePlanet.setDamage(19.5);
        battlePlanet.setShieldPower(0, 0.5);

        weaponFired = false;
        nextToMove = (BattleCraft) battle.getNextToMove(
                false);
        // Asking for the next mover after the planet has acted starts turn 3.
        assertEquals("Turn has ended", 3, battle.getTurn());
        assertEquals("craft1 is first to move", battleCrafts[0],
                nextToMove);
        nextToMove.getNextOrders();
        assertTrue("Craft is in weapons range", nextToMove
                .inWeaponRange(battlePlanet.getLocation()));
        assertTrue("Craft is in weapons range", weaponFired);
        assertEquals("Craft inflicted correct damage on Planet", 0.5,
                battlePlanet.getDamage(), .001);
        assertEquals("Planet shields have lost power", 0.0, battlePlanet
                .getShieldPower(), 0.0);
        // destroyed mass driver
        assertTrue("Planet has had its weapon destroyed",
                battlePlanet.getWeapons() == null
                        || battlePlanet.getWeapons().length == 0);
        assertTrue("Planet has had its weapon destroyed",
                battlePlanet.getPlanet().getWeapons() == null
                        || battlePlanet.getPlanet().getWeapons().getQuantity() == 0);

        // Set so that next shot destroys shield
        assertEquals("Shield in planet has correct build cost", 150.0,
                battlePlanet.getShields()[0].getShield().getCostToBuild(), 0.0);
        // Damage is set just under the shield's build cost of 150. The next volley removes the
        // shield and resets damage to 0. The rest of the volley reduces population and factories,
        // so both start at 10 to make that loss visible.
        battlePlanet.setDamage(149.5);
        
        battlePlanet.getPlanet().setPopulation(10);
        battlePlanet.getPlanet().setQtyFactories(10);
        weaponFired = false;
        craft2.setDamage(0.0);
        nextToMove = (BattleCraft) battle.getNextToMove(
                false);
        assertEquals("Attacking craft2 is next to move", battleCrafts[1],
                nextToMove);
        // Firing and ending the turn are called directly rather than through getNextOrders, so the
        // result of this volley does not depend on what orders the craft would choose.
        nextToMove.fireAllWeapons(battlePlanet);
        nextToMove.endTurn();
        assertTrue("Craft is out of weapons range", nextToMove
                .inWeaponRange(battlePlanet.getLocation()));
        assertTrue("Craft is out of weapons range", weaponFired);
        assertEquals("Craft inflicted correct damage on Planet", 0.0,
                battlePlanet.getDamage(), 0.0);
        assertEquals("Planet shields have no power", 0.0, battlePlanet
                .getShieldPower(), 0.0);
        
        // destroyed energy shield
        assertTrue("Planet has had its weapon destroyed",
                battlePlanet.getShields() == null
                        || battlePlanet.getShields().length == 0);
        assertTrue("Planet has had its weapon destroyed",
                battlePlanet.getPlanet().getShields() == null
                        || battlePlanet.getPlanet().getShields().getQuantity() == 0);
        assertTrue("Planet has lost population", battlePlanet.getPlanet()
                .getPopulation() < 10);
        assertTrue("Planet has lost factories", battlePlanet.getPlanet()
                .getQtyFactories() < 10);

        // With shields and weapons gone, a volley after moveTo costs about 0.1 population, one
        // ground defense unit and about 0.1 factories from 10 each.
        battlePlanet.setDamage(0.0);
        battlePlanet.getPlanet().setPopulation(10);
        battlePlanet.getPlanet().setQtyGroundDefense(10);
        battlePlanet.getPlanet().setQtyFactories(10);
        weaponFired = false;
        nextToMove = (BattleCraft) battle.getNextToMove(
                false);
        assertEquals("Attacking craft2 is next to move", battleCrafts[2],
                nextToMove);

        nextToMove.moveTo(battlePlanet);
        nextToMove.fireAllWeapons(battlePlanet);
        assertTrue("Craft is in weapons range", nextToMove
                .inWeaponRange(battlePlanet.getLocation()));
        assertTrue("Craft is in weapons range", weaponFired);
        assertEquals("Planet has lost population", 9.9, battlePlanet.getPlanet()
                .getPopulation(), 0.03);
        assertEquals("Planet has lost marines", 9, battlePlanet.getPlanet()
                .getQtyGroundDefense());
        assertEquals("Planet has lost factories", 9.9, battlePlanet.getPlanet()
                .getQtyFactories(), 0.03);
        
        // Drop population so that the planet can be taken
        battlePlanet.setDamage(0.0);
        // Population is set to 0.001 so one volley brings it to 0. The planet then stops being a
        // colony, loses its owner, and leaves the attackers with no enemy.
        battlePlanet.getPlanet().setPopulation(0.001);
        // Calling startTurn lets the same craft act again, so it is once more the next to move.
        battleCrafts[2].startTurn();
        weaponFired = false;
        nextToMove = (BattleCraft) battle.getNextToMove(
                false);
        assertEquals("Attacking craft2 is next to move", battleCrafts[2],
                nextToMove);

        nextToMove.moveTo(battlePlanet);
        nextToMove.fireAllWeapons(battlePlanet);
        assertTrue("Craft is in weapons range", nextToMove
                .inWeaponRange(battlePlanet.getLocation()));
        assertTrue("Craft is in weapons range", weaponFired);
        assertEquals("Planet has no population", 0.0, battlePlanet.getPlanet()
                .getPopulation(), 0.0);
        assertFalse("Planet is not a colony", battlePlanet.isColony());
        assertTrue("Planet has no owner", battlePlanet.getPlanet()
                .getOwner() == null);
        assertNull("Craft has no emeny to fight", battle.getClosestEnemyCraft(
                nextToMove.getOwner(), null, true));

        // With no enemy left, each craft's orders produce a leave event.
        battleCrafts[0].startTurn();
        battleCrafts[0].getNextOrders();
        battleCrafts[1].startTurn();
        battleCrafts[1].getNextOrders();
        battleCrafts[2].startTurn();
        battleCrafts[2].getNextOrders();
        // The event queue is broadcast before the lookups so the leave events can be found. They
        // are expected in craft order.
        MotEngine.instance.getProxyManager().broadcastQueue();
        assertEquals("TestFighter1", ((BattleCraftLeaveEvent) findEventFromStart(BattleCraftLeaveEvent.class, 0))
                .getCraft());
        assertEquals("TestFighter2", ((BattleCraftLeaveEvent) findEventFromStart(BattleCraftLeaveEvent.class, 1))
                .getCraft());
        assertEquals("TestFighter3", ((BattleCraftLeaveEvent) findEventFromStart(BattleCraftLeaveEvent.class, 2))
                .getCraft());
    }

    /**
     * The planet's owner has the missile guidance technology, so the battle planet gets it as its
     * most advanced special in that group. No mines are present.
     */
    public void testPlanet() throws Exception {
        Logger.logDebug("*******************************  WarTest.testPlanet() *************************");

        createMap(null);
        Craft craft = newCraft(testFighterDesign, computerPlayer, battleSystem);

        planet2.setWeapons(new Weapons(massDriver1));
        planet2.getOwner().addTechnology(missileGuidanceUnit);
        battle = startBattle(battleSystem);
        battle.join(craft, true);
        battle.join(planet2);
        battle.setup();
        battlePlanet = battle.getPlanet();
        assertEquals("Planet has missile guidance unit", true, battlePlanet
                .getSpecials().hasMissileRetarget());
        assertEquals("Planet has missile guidance unit", missileGuidanceUnit,
                battlePlanet.getSpecials().getMostAdvancedWithGroup("MissileGuidance"));
        assertEquals(0, battle.getQtyMines());
    }

    /**
     * The target lies due east of the attacker. The weapon bay allows 45 degrees either side of
     * direction 90, which faces the target here. Directions 44, 136 and 270 are outside that arc,
     * while 46, 90 and 134 are inside.
     */
    public void testWeaponBayAngleFiring() throws Exception {
        Logger.logDebug("*******************************  WarTest.testWeaponBayAngleFiring() *************************");
        createMap(null);
        Craft craft1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft2 = newCraft(testFighterDesign, computerPlayer2,
                battleSystem);
        battle = startBattle(battleSystem);
        battle.join(craft1, true);
        battle.join(craft2, true);
        battle.setup();
        battleCrafts = battle.getCrafts();
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[0].setDirection(270);
        battleCrafts[1].setLocation(new Location(600, 500));
        assertEquals(1, battleCrafts[0].getWeapons().length);
        assertEquals(1, battleCrafts[0].getWeapons().length);
        assertEquals("TestWeaponBayDetails", battleCrafts[0].getWeapons()[0]
                .getWeaponBayDetails().getName());
        assertEquals(45, battleCrafts[0].getWeapons()[0]
                .getWeaponBayDetails().getMaxFireAngle());
        assertFalse(battleCrafts[0].isTargetAngleWithinWeaponFiringAngle(
                battleCrafts[0].getWeapons()[0], battleCrafts[1]));
        lastEvent = null;
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        // A shot outside the arc does no damage, even though the target is in range.
        assertEquals(0.0, battleCrafts[1].getDamage(), 0.0);
        // Just outside the firing angle
        battleCrafts[0].setDirection(44);
        assertFalse(battleCrafts[0].isTargetAngleWithinWeaponFiringAngle(
                battleCrafts[0].getWeapons()[0], battleCrafts[1]));
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(0.0, battleCrafts[1].getDamage(), 0.0);
        battleCrafts[0].setDirection(136);
        assertFalse(battleCrafts[0].isTargetAngleWithinWeaponFiringAngle(
                battleCrafts[0].getWeapons()[0], battleCrafts[1]));
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(0.0, battleCrafts[1].getDamage(), 0.0);
        battleCrafts[0].setDirection(90);
        // Damage is reset on the underlying craft, which is what the battle craft reports, so each
        // hit can be checked as exactly 1.
        battleCrafts[1].getCraft().setDamage(0.0);
        assertTrue(battleCrafts[0].isTargetAngleWithinWeaponFiringAngle(
                battleCrafts[0].getWeapons()[0], battleCrafts[1]));
        // Weapons are recharged before each shot that is meant to hit, since the previous shot
        // used them.
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(1.0, battleCrafts[1].getDamage(), 0.0);
        battleCrafts[0].setDirection(46);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[1].getCraft().setDamage(0.0);
        assertTrue(battleCrafts[0].isTargetAngleWithinWeaponFiringAngle(
                battleCrafts[0].getWeapons()[0], battleCrafts[1]));
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(1.0, battleCrafts[1].getDamage(), 0.0);
        battleCrafts[0].setDirection(134);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[1].getCraft().setDamage(0.0);
        assertTrue(battleCrafts[0].isTargetAngleWithinWeaponFiringAngle(
                battleCrafts[0].getWeapons()[0], battleCrafts[1]));
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(1.0, battleCrafts[1].getDamage(), 0.0);
    }

    public void testWeaponsFromEveryBay() throws Exception {
        Logger.logDebug("*******************************  WarTest.testWeaponsFromEveryBay() *************************");
        CraftDesign twoBays = new CraftDesign("TwoBays", flyer30, fusion25Engine, massDriver1);
        twoBays.getWeaponBays().addWeapon(missile6, 1);
        createMapAndThreeCraft(twoBays, testFighterDesign, testFighterDesign, null);
        // The first bay's weapons are kept beside the second bay's.
        assertNotNull(battleCrafts[0].getWeapon(massDriver1));
        assertNotNull(battleCrafts[0].getWeapon(missile6));
    }

    /**
     * The target's shields are set to 0, so damage reflects only the angle of impact. A beam
     * hitting the target's front does 2, a side hit does 3, and a rear hit does 4.
     */
    public void testBeamWeaponAngleEffectsDamage() throws Exception {
        Logger.logDebug("*******************************  WarTest.testBeamWeaponAngleEffectsDamage() *************************");
        createMap(null);
        Craft craft1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft2 = newCraft(testFighterDesign, computerPlayer2,
                battleSystem);
        battle = startBattle(battleSystem);
        battle.join(craft1, true);
        battle.join(craft2, true);
        battle.setup();
        battleCrafts = battle.getCrafts();
        battleCrafts[0].setLocation(new Location(500, 500));
        // Direction 90 points along +x: the attacker at x = 500 faces the target at x = 550. A
        // target direction of 270 faces back at the attacker.
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setLocation(new Location(550, 500));
        battleCrafts[1].setDirection(270);
        battleCrafts[1].setShieldPower(0, 0);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
        assertEquals(2.0, battleCrafts[1].getDamage(), 0.0);
        battleCrafts[1].setDirection(90);
        battleCrafts[1].getCraft().setDamage(0.0);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
        assertEquals(4.0, battleCrafts[1].getDamage(), 0.0);
        battleCrafts[1].setDirection(0);
        battleCrafts[1].getCraft().setDamage(0.0);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
        assertEquals(3.0, battleCrafts[1].getDamage(), 0.0);
        battleCrafts[1].setDirection(180);
        battleCrafts[1].getCraft().setDamage(0.0);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
        assertEquals(3.0, battleCrafts[1].getDamage(), 0.0);

        // Same checks along the vertical axis
        battleCrafts[0].setLocation(new Location(400, 400));
        battleCrafts[0].setDirection(180);
        battleCrafts[1].setLocation(new Location(400, 450));
        battleCrafts[1].setDirection(0);
        battleCrafts[1].getCraft().setDamage(0.0);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
        assertEquals(2.0, battleCrafts[1].getDamage(), 0.0);
        battleCrafts[1].setDirection(180);
        battleCrafts[1].getCraft().setDamage(0.0);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
        assertEquals(4.0, battleCrafts[1].getDamage(), 0.0);
        battleCrafts[1].setDirection(90);
        battleCrafts[1].getCraft().setDamage(0.0);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
        assertEquals(3.0, battleCrafts[1].getDamage(), 0.0);
        battleCrafts[1].setDirection(270);
        battleCrafts[1].getCraft().setDamage(0.0);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
        assertEquals(3.0, battleCrafts[1].getDamage(), 0.0);
    }
	
	//******************************************************************************************************************
	
	public void testPsi() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testPsi() *************************");
		createMapAndTwoCraft(testFighterDesign, 200, testDefenderDesign, 300, null);
		ShieldInstance[] shields;
		
		// add psi to computer - user has none
		Biotechnology psi10 = Technologies.getBiotechnology("Psi10");
		Biotechnology psi20 = Technologies.getBiotechnology("Psi20");
		
		computerPlayer2.addTechnology(psi10);
		// Psi level comes from the owning player's technology. Only computerPlayer2 has Psi10 at
		// this point.
		assertEquals("Psi Rating is correct", 0, battleCrafts[0].getPsiLevel());
		assertEquals("Psi Rating is correct", 10, battleCrafts[1].getPsiLevel());
		
		damageCount = 0;
		shields = battleCrafts[1].getShields();
		secondCraft.setDamage(0);
		shields[0].setPower(10);
		
		// fear attack - receive fear
		battleCrafts[0].rechargeWeapons();
		// A forced roll of 9 falls below the fear threshold and yields a fear event instead of
		// damage. A roll of 11 below does not.
		Utils.setNextRandomInt(9);         // force fear attack
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Received fear event", 1, damageCount);
		assertEquals("No damge", 0d, battleCrafts[1].getDamage(), 0.001);
		
		// fear attack - no fear
		battleCrafts[0].rechargeWeapons();
		Utils.setNextRandomInt(11);         // force normal attack
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Did not receive fear event", 1, damageCount);
		assertEquals("Damge done", 1.4139, battleCrafts[1].getDamage(), 0.001);
		
		// swap Psi, computer lower then user
		computerPlayer2.getBiotechnologies().remove(psi10);
		computerPlayer.addTechnology(psi10);
		computerPlayer.addTechnology(psi20);
		
		// set tech
		computerPlayer.getPlayerCharacter().setPsiRating(20);
		
		// Psi level here comes from both technologies together with the character's rating of 20.
		assertEquals("Psi Rating is correct", 40, battleCrafts[0].getPsiLevel());
		assertEquals("Psi Rating is correct", 0, battleCrafts[1].getPsiLevel());
		
		shieldCount = 0;
		shields = battleCrafts[1].getShields();
		secondCraft.setDamage(0);
		shields[0].setPower(10);
		
		// fear attack - surrender
		battleCrafts[0].rechargeWeapons();
		// A forced roll of 4 against the higher psi makes the target surrender to the attacker
		// instead of being damaged.
		Utils.setNextRandomInt(4);         // force surrender
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Received surrender event", 1, shieldCount);
		// Surrender moves the craft between players, so the craft counts go from 1 and 1 to 2 and
		// 0.
		assertEquals("changed ownership", 2, computerPlayer.getCrafts().length);
		assertEquals("changed ownership", 0, computerPlayer2.getCrafts().length);
		
		// change craft back to comp
		battleCrafts[1].getCraft().changeOwner(computerPlayer2);
		battleCrafts[1].getCraft().setOriginReference(null);
		
		// reset
		computerPlayer.getBiotechnologies().remove(psi10);
		computerPlayer.getBiotechnologies().remove(psi20);
		computerPlayer.getPlayerCharacter().setPsiRating(0);
	}

	//******************************************************************************************************************
	
	/**
	 * A cloaked craft is only seen by strong enough scanners, and weapons fired at it can miss
	 */
	public void testCloak() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testCloak() *************************");
		
		createMapAndTwoCraft(testFighterDesign, testDefenderDesign, null);
		ShieldInstance[] shields;
		
		battleCrafts[1].getLocation();
		Location location2 = battleCrafts[0].getLocation();
		
		// craft two has 100 cloak level
		computerPlayer2.getPlayerCharacter().setCloakLevel(100);
		
		// move craft2 in line with craft1
		battleCrafts[1].setLocation(new Location(location2.getX()+50, location2.getY()));
		
		assertEquals("Correct distance apart", 50, battleCrafts[0].getLocation().getDistanceTo(battleCrafts[1].getLocation()));
		// With no scanners, computerPlayer has strength 0 at the target.
		assertEquals("Correct scan strength", 0, battle.getScannerStrengthAt(computerPlayer, battleCrafts[1].getLocation()));
		assertEquals("Correct scan strength", 100, battleCrafts[1].getCloakLevel());
		assertEquals("Has correct visibility", false, battleCrafts[1].isVisible(computerPlayer));
		
		// add scanner to craft1, Photon = 100 (target strength 100), should not show
		Scanner photon100 = Technologies.getScanner("Photon100");
		battleCrafts[0].getCraft().setScanners(new Scanners(photon100));
		// Photon100 at 50 away gives 100 minus 50, which is 50. That does not exceed a cloak of
		// 100, so the craft stays hidden.
		assertEquals("Correct scan strength", 50, battle.getScannerStrengthAt(computerPlayer, battleCrafts[1].getLocation()));
		assertEquals("Has correct visibility", false, battleCrafts[1].isVisible(computerPlayer));
		
		// add scanner to craft1, photon = 200 (target strength 100), should show
		Scanner photon200 = Technologies.getScanner("Photon200");
		battleCrafts[0].getCraft().setScanners(new Scanners(photon200));
		// Photon200 gives 200 minus 50, which is 150. That exceeds the cloak of 100, so the craft
		// is visible.
		assertEquals("Correct scan strength", 150, battle.getScannerStrengthAt(computerPlayer, battleCrafts[1].getLocation()));
		assertEquals("Has correct visibility", true, battleCrafts[1].isVisible(computerPlayer));

		// turn off cloak, no scanners
		computerPlayer2.getPlayerCharacter().setCloakLevel(0);
		battleCrafts[0].getCraft().setScanners(null);
		
		assertEquals("craft2 is not cloaked", true, battleCrafts[1].isVisible(computerPlayer));

		// turn on cloak
		assertEquals("Player has no cloak", 0, computerPlayer2.getPlayerCharacter().getCloakLevel());
		computerPlayer2.getPlayerCharacter().setCloakLevel(100);
		assertEquals("craft2 is cloaked", false, battleCrafts[1].isVisible(computerPlayer));
		
		// check misses
		shields = battleCrafts[1].getShields();
		missEvents = 0;
		
		battleCrafts[1].setLocation(new Location(200, 500));
		secondCraft.setDamage(0);
		shields[0].setPower(10);
		
		battleCrafts[0].rechargeWeapons();
		// With this forced probability, a shot at a cloaked target misses.
		Utils.setNextRandomProbability(0.4);
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Weapons missed target", 1, missEvents);
		
		// The cloak is set on the shared player, so reset it for other tests.
		computerPlayer2.getPlayerCharacter().setCloakLevel(0);
	}
	
	//******************************************************************************************************************

	public void testCondition() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testCondition() *************************");
		createMapAndTwoCraft(testFighterDesign, 300, testFighterDesign, 450, null);
		
		// set craft1 condition to 0.7, and make sure craft2 is 1.0
		battleCrafts[0].getCraft().setBuildQuality(0.7d);
		assertEquals(Double.valueOf(1.0d), Double.valueOf(battleCrafts[1].getCraft().getBuildQuality()));
		
		// A build quality of 0.7 scales movement down: speed falls from 100 to 92, turning from
		// 200 to 185, and manoeuvrability from 175 to 163.
		assertEquals(92, battleCrafts[0].getSpeed());
		assertEquals(185, battleCrafts[0].getTurningSpeed());
		assertEquals(163, battleCrafts[0].getManoeuvrability());
		
		assertEquals(100, battleCrafts[1].getSpeed());
		assertEquals(200, battleCrafts[1].getTurningSpeed());
		assertEquals(175, battleCrafts[1].getManoeuvrability());
		
		// move craft1 towards craft2
		battleCrafts[0].moveTo(battleCrafts[1]);
		// The craft starts at 300 and moves its reduced speed of 92, ending at 392.
		assertLocationCoords(292+100, 500, battleCrafts[0].getLocation());
		
		// check weapons damage
		WeaponInstance masses = battleCrafts[1].getWeapon(massDriver1);
		battleCrafts[0].fireWeapon(battleCrafts[1], masses, 1);
		// Damage is checked against a value for the lower build quality, with a 0.1 tolerance.
		assertEquals(1.58d, battleCrafts[1].getDamage(), 0.1d);
	}		
	
	//******************************************************************************************************************
	
	public void testMissiles() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testMissiles() *************************");
		
		BattleStation battleStation;
		BattleCraft craft2;
		Automaton[] guidedWeapons;
		
		createMap(null);
		
		// name, hull, engine, computer, shield, weapons
		Craft warFighter = newCraft(new CraftDesign("TestFighter", flyer30, fusion25Engine, electronic25Computer, energy10Shield, massDriver1, missile6), computerPlayer, battleSystem);
		
		planet2.setWeapons(new Weapons(massDriver1, missile6, missile6));
		planet2.setOrbital(new Orbital(battleStationI, null, null));
		
		// join craft
		battle = startBattle(battleSystem);
		battle.join(warFighter, true);
		battle.join(planet2);
		battle.setup();
		battle._addUserPlayerForTestHarness(computerPlayer);
		
		battlePlanet    = battle.getPlanet();
		battlePlanet.setLocation(new Location(100, 500));
		battleCrafts = battle.getCrafts();
		craft2       = battleCrafts[1];
		// After setup the station built from planet2's orbital comes first in the craft list, and
		// the joined fighter is second.
		battleStation = (BattleStation)battleCrafts[0];
	
		// force missile to fire - fail, out of range
		craft2.setLocation(new Location(600, 500));
		fireCount = 0;
		craft2.fireAllWeapons(battlePlanet);
		assertTrue("Craft is out of weapons range", !craft2.inWeaponRange(battlePlanet.getLocation()));
		// Nothing fires while out of range. fireCount counts missile launches only.
		assertEquals("Craft is out of weapons range", 0, fireCount);
		
		craft2.fireAllWeapons(battleStation);
		assertTrue("Craft is out of weapons range", !craft2.inWeaponRange(battleStation.getLocation()));
		assertEquals("Craft is out of weapons range", 0, fireCount);
		
		// planet fires missile at craft, in range
		craft2.setLocation(new Location(550, 500));
		fireCount = 0;
		weaponFireCount = 0;
		battlePlanet.fireAllWeapons(craft2);
		assertTrue("Craft is in weapons range", battlePlanet.inWeaponRange(craft2.getLocation()));
		// Missiles count as launches in fireCount, not as direct weapon fire in weaponFireCount.
		assertEquals("Craft is in weapons range", 0, weaponFireCount);
		assertEquals("Craft is in weapons range", 1, fireCount);
		
		guidedWeapons = battle.getAutomatons();
		assertEquals("Battle now has a missile", 1, guidedWeapons.length);
		Missiles missile = (Missiles)guidedWeapons[0];
		
		assertEquals("Missiles are correct", craft2, missile.getTarget());
		assertEquals("Missiles are correct", 250, missile.getSpeed());
		assertEquals("Missiles are correct", battlePlanet, missile.getOrigin());
		assertEquals("Missiles are correct", computerPlayer2, missile.getOwner());
		// The planet has missile6 twice, and both are grouped into one missile object with a
		// quantity of 2.
		assertEquals("Missiles are correct", 2, missile.getWeapons()[0].getQty());
		assertEquals("Missiles are correct", missile6, missile.getWeapons()[0].getWeapon());
		// Planet at 100 and craft at 550 gives 450. At 250 a tick the strike lands in the second
		// tick, not the first.
		assertEquals("Missiles are correct", 450, missile.getLocation().getDistanceTo(missile.getTarget().getLocation()));
		
		// enact the craft and missiles movement - no hit
		craft2.moveLinkedObjects(1d, null, null);			// artificially move craft2
		assertEquals("Missile has not struck target", 1, battle.getAutomatons().length);
		assertEquals("Craft 1 has not been attacked", 0d, warFighter.getDamage(), 0.001d);

		// enact the craft and missiles movement - hit
		missile.startTurn();
		craft2.moveLinkedObjects(1d, null, null);			// artificially move craft2
		assertEquals("Craft 1 has been attacked", null, battle.getAutomatons());
		assertEquals("Craft 1 has been attacked", 10d, warFighter.getDamage(), 0.001d);
		// The volley hit the craft's shield first, draining its 10 power to 0.
		assertEquals("Craft 1 has been attacked", 0d, craft2.getShieldPower(), 0.001d);
		
		craft2.setLocation(new Location(325, 500));
		warFighter.setDamage(0d);
		// Restore the shield so that this volley starts from the same state as the first one.
		craft2.setShieldPower(0, 10d);
		
		// planet fires missiles at craft, in range
		battlePlanet.startTurn();
		fireCount = 0;
		weaponFireCount = 0;
		battlePlanet.fireWeapons(craft2, battlePlanet.getWeapons()[1], 2);
		assertTrue("Craft is in weapons range", battlePlanet.inWeaponRange(craft2.getLocation()));
		assertEquals("Craft is in weapons range", 0, weaponFireCount);
		assertEquals("Craft is in weapons range", 1, fireCount);
		
		guidedWeapons = battle.getAutomatons();
		assertEquals("Battle now has a missile", 1, guidedWeapons.length);
		missile = (Missiles)guidedWeapons[0];
		
		assertEquals("Missiles are correct", craft2, missile.getTarget());
		assertEquals("Missiles are correct", 250, missile.getSpeed());
		assertEquals("Missiles are correct", battlePlanet, missile.getOrigin());
		assertEquals("Missiles are correct", computerPlayer2, missile.getOwner());
		assertEquals("Missiles are correct", 2, missile.getWeapons()[0].getQty());
		assertEquals("Missiles are correct", missile6, missile.getWeapons()[0].getWeapon());
		// 325 minus 100 is 225, inside one tick's 250, so a single move is enough to strike.
		assertEquals("Missiles are correct", 225, missile.getLocation().getDistanceTo(missile.getTarget().getLocation()));
		
		// enact the craft and missiles movement - hit
		craft2.moveLinkedObjects(1d, null, null);			// artificially move craft2
		assertEquals("Craft 1 has been attacked", null, battle.getAutomatons());
		assertEquals("Craft 1 has been attacked", 10d, warFighter.getDamage(), 0.001d);
		assertEquals("Craft 1 has been attacked", 0d, craft2.getShieldPower(), 0.001d);
		
		// missile from craft to planet
		craft2.setLocation(new Location(300, 500));
		fireCount = 0;
		weaponFireCount = 0;
		craft2.fireWeapons(battlePlanet, craft2.getWeapons()[1], 1);
		assertTrue("Craft in of weapons range", craft2.inWeaponRange(battlePlanet.getLocation()));
		assertEquals("Craft in of weapons range", 1, fireCount);
		assertEquals("Craft is in weapons range", 0, weaponFireCount);
		
		guidedWeapons = battle.getAutomatons();
		assertEquals("Battle now has a missile", 1, guidedWeapons.length);
		missile = (Missiles)guidedWeapons[0];
		
		assertEquals("Missiles are correct", battlePlanet, missile.getTarget());
		assertEquals("Missiles are correct", craft2, missile.getOrigin());
		assertEquals("Missiles are correct", computerPlayer, missile.getOwner());
		assertEquals("Missiles are correct", 1, missile.getWeapons()[0].getQty());
		assertEquals("Missiles are correct", missile6, missile.getWeapons()[0].getWeapon());
		// Craft at 300 and planet at 100 gives 200, inside one tick, so endTurn alone resolves the
		// strike.
		assertEquals("Missiles are correct", 200, missile.getLocation().getDistanceTo(missile.getTarget().getLocation()));
		
		// enact the craft and missiles movement
		battle.endTurn();
		assertEquals("Planet has been attacked", null, battle.getAutomatons());
		assertEquals("Planet has been attacked", 6d, battlePlanet.getDamage(), 0.001d);
		
		// missile from craft to bstation
		fireCount = 0;
		weaponFireCount = 0;
		craft2.fireWeapons(battleStation, craft2.getWeapons()[1], 1);
		assertTrue("Craft in of weapons range", craft2.inWeaponRange(battlePlanet.getLocation()));
		assertEquals("Craft in of weapons range", 1, fireCount);
		assertEquals("Craft is in weapons range", 0, weaponFireCount);
		
		guidedWeapons = battle.getAutomatons();
		assertEquals("Battle now has a missile", 1, guidedWeapons.length);
		missile = (Missiles)guidedWeapons[0];
		
		assertEquals("Missiles are correct", battleStation, missile.getTarget());
		assertEquals("Missiles are correct", craft2, missile.getOrigin());
		assertEquals("Missiles are correct", computerPlayer, missile.getOwner());
		assertEquals("Missiles are correct", 1, missile.getWeapons()[0].getQty());
		assertEquals("Missiles are correct", missile6, missile.getWeapons()[0].getWeapon());
		assertEquals("Missiles are correct", 100, missile.getLocation().getDistanceTo(missile.getTarget().getLocation()));
		
		// enact the craft and missiles movement
		battle.endTurn();
		assertEquals("Station has been attacked", null, battle.getAutomatons());
		assertEquals("Station has been attacked", 6d, battleStation.getDamage(), 0.001d);
		
		// update missile counts / qty shots
		assertEquals("Missile has correct qty shots", 5, missile6.getQtyShots().intValue());
		
		// missiles from craft to planet
		fireCount = 0;
		weaponFireCount = 0;
		// The recorded shot count carries over from the launches above: 2 so far out of missile6's
		// 5 shots.
		assertEquals("Missile has correct record or shots fired", 2, craft2.getWeapons()[1].getQtyShots());
		assertEquals("Missile has correct record or shots fired", 0, fireCount);
		craft2.fireAllWeapons(battlePlanet);
		assertEquals("Missile has correct record or shots fired", 3, craft2.getWeapons()[1].getQtyShots());
		assertEquals("Missile has correct record or shots fired", 1, fireCount);
		// A second volley without recharging fires nothing.
		craft2.fireAllWeapons(battlePlanet);
		assertEquals("Missile has correct record or shots fired", 3, craft2.getWeapons()[1].getQtyShots());
		assertEquals("Missile has correct record or shots fired", 1, fireCount);
		
		craft2.rechargeWeapons();
		craft2.fireAllWeapons(battlePlanet);
		assertEquals("Missile has correct record or shots fired", 4, craft2.getWeapons()[1].getQtyShots());
		assertEquals("Missile has correct record or shots fired", 2, fireCount);
		
		craft2.rechargeWeapons();
		craft2.fireAllWeapons(battlePlanet);
		assertEquals("Missile has correct record or shots fired", 5, craft2.getWeapons()[1].getQtyShots());
		assertEquals("Missile has correct record or shots fired", 3, fireCount);
		
		craft2.rechargeWeapons();
		craft2.fireAllWeapons(battlePlanet);
		// At 5 the weapon has used all its shots, so recharging no longer makes it fire.
		assertEquals("Missile has correct record or shots fired", 5, craft2.getWeapons()[1].getQtyShots());
		assertEquals("Missile has correct record or shots fired", 3, fireCount);
		
		craft2.rechargeWeapons();
		craft2.fireAllWeapons(battlePlanet);
		assertEquals("Missile has correct record or shots fired", 5, craft2.getWeapons()[1].getQtyShots());
		assertEquals("Missile has correct record or shots fired", 3, fireCount);
	
		// missiles from planet to craft
		battlePlanet.rechargeWeapons();
		battlePlanet.fireAllWeapons(craft2);
		assertEquals("Missile has correct record or shots fired", 6, battlePlanet.getWeapons()[1].getQtyShots());
		assertEquals("Missile has correct record or shots fired", 4, fireCount);
		
		// Raise the count so that this volley takes it from 8 to 10, firing both grouped missiles.
		battlePlanet.getWeapons()[1].setQtyShots(8);
		battlePlanet.rechargeWeapons();
		craft2.getCraft().setDamage(0);
		battlePlanet.fireAllWeapons(craft2);
		assertEquals("Missile has correct record or shots fired", 10, battlePlanet.getWeapons()[1].getQtyShots());
		assertEquals("Missile has correct record or shots fired", 5, fireCount);
	}

	//******************************************************************************************************************
	
	public void testCraftStopsOnMissileStrike() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testCraftStopsOnMissileStrike() *************************");
		
		BattleCraft craft2;
		Automaton[] guidedWeapons;
		
		createMap(null);
		
		Craft warFighter = newCraft(testFighterDesign, computerPlayer, battleSystem);
		planet2.setWeapons(new Weapons(missile6));
		
		// join craft
		battle = startBattle(battleSystem);
		battle.join(warFighter, true);
		battle.join(planet2);
		battle.setup();
		battle._addUserPlayerForTestHarness(computerPlayer);
		
		// get battle craft
		battlePlanet = battle.getPlanet();
		battlePlanet.setLocation(new Location(100, 500));
		
		battleCrafts = battle.getCrafts();
		craft2       = battleCrafts[0];
		craft2.setLocation(new Location(800, 500));
		
		// launch missile at fighter
		battlePlanet.fireAllWeapons(craft2);
		guidedWeapons = battle.getAutomatons();
		assertEquals("Battle now has a missile", 1, guidedWeapons.length);
		Missiles missile = (Missiles)guidedWeapons[0];
		
		assertEquals(100, battleCrafts[0].getSpeed());
		assertEquals(craft2, missile.getTarget());
		assertEquals(250, missile.getSpeed());
		assertEquals(battlePlanet, missile.getOrigin());
		
		// missile is at 100, craft at 800, unnobstructed 2 tick move
		missile.setLocation(new Location(100,500));
		// The missile is 700 from the craft and they close at 350 a tick (250 missile plus 100
		// craft), so a strike comes after 2.0 ticks.
		assertEquals(2.0d, missile.getPercentMoveBeforeStrike());
		
		// missile is at 450, craft at 800, unnobstructed 1 tick move
		missile.setLocation(new Location(450,500));
		// 350 apart at the same 350 a tick closing speed gives 1.0 tick.
		assertEquals(1.0d, missile.getPercentMoveBeforeStrike());
		
		// missile is at 625, craft at 800, unnobstructed 0.5 tick move
		missile.setLocation(new Location(625,500));
		// 175 apart at 350 a tick gives 0.5 tick.
		assertEquals(0.5d, missile.getPercentMoveBeforeStrike());
		
		// missile is at 800,750, craft at 800,500  unnobstructed 0.9 tick move
		missile.setLocation(new Location(800,750));
		// The gap is 250, at right angles to the craft's line, so the craft's speed only partly
		// adds to the missile's. That is why a 0.1 tolerance is allowed.
		assertEquals(0.9d, missile.getPercentMoveBeforeStrike(), 0.1d);
		
		// missile is at 800,250, craft at 800,500  unnobstructed 0.9 tick move
		missile.setLocation(new Location(800,250));
		assertEquals(0.9d, missile.getPercentMoveBeforeStrike(), 0.1d);
		
		// missile is at 800, craft at 500, unnobstructed 2 tick move
		craft2.setLocation(new Location(500,500));
		missile.setLocation(new Location(800,500));
		// 300 apart but closing at only 150 a tick (250 minus 100), giving 2.0 ticks. The craft's
		// speed counts against the missile here.
		assertEquals(2.0d, missile.getPercentMoveBeforeStrike(), 0.1d);
		
		// missile is at 600, craft at 500, unnobstructed 0.66 tick move
		craft2.setLocation(new Location(500,500));
		missile.setLocation(new Location(600,500));
		// 100 apart at 150 a tick closing gives about 0.66 tick.
		assertEquals(0.66d, missile.getPercentMoveBeforeStrike(), 0.1d);
		
		// missile strikes craft after 0.5 ticks (allow 0.1 error)
		
		// missile is at 675, and craft moves from 500 to 550
		missile.setLocation(new Location(675,500));
		// The missile must start a fresh turn so that a full tick of movement is available when
		// the strike is worked out during the craft's move.
		missile.startTurn();
		craft2.setDirection(90);
		craft2.setLocation(new Location(500,500));
		// Give the craft a whole tick so that the remaining move can be checked after the strike.
		// The craft moves 50 of its 100 speed (0.5 tick) and keeps 0.5.
		craft2._setMoveRemaining(1d);
		
		// 175 apart closing at 350 a tick gives 0.5. In that half tick the missile covers 125 (675
		// to 550) and meets the craft at 550.
		assertEquals(0.5d, missile.getPercentMoveBeforeStrike(), 0.1d);
		craft2._moveTo(new Location(550,500));
		
		// craft has moved 50, then been struck to take 5, leaving move with 0.5
		assertLocationCoords(550, 500, battleCrafts[0].getLocation());
		assertEquals(5.0d, battleCrafts[0].getDamage());
		assertEquals(0.5d, battleCrafts[0].getMoveRemaining());
		assertLocationCoords(550, 500, missile.getLocation());
		assertEquals(true, missile.isDestroyed());
	}
	
	//******************************************************************************************************************
	
	/**
	 * missiles can be shot down, and only retarget when the launching craft has a guidance unit
	 */
	public void testMissileDestruction() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testMissileDestruction() *************************");
		Missiles missile;
		CraftDesign missileBoat = new CraftDesign("MissileFighter", flyer30, fusion25Engine, electronic25Computer, energy10Shield, missile6, missile6);
		
		createMapAndTwoCraft(missileBoat, 400, testFighterDesign, 600, null);
		
		// launch missile at craft2
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		missile = (Missiles)battle.getAutomatons()[0];
		assertEquals(Double.valueOf(0.0d), Double.valueOf(missile.getDamage()));
		assertEquals(2, missile.getWeapons()[0].getQty());
		
		// craft2 fires at missile - missile damage has increased to 2
		battleCrafts[1].fireAllWeapons(missile);
		assertEquals(Double.valueOf(2.0d), Double.valueOf(missile.getDamage()));
		assertEquals(2, missile.getWeapons()[0].getQty());
		// The two missiles share one damage pool. 16 destroys both, so each one takes 8.
		assertEquals(Double.valueOf(16.0d), Double.valueOf(missile.getDamageToDestroy()));
		
		// fire again, one missile destroyed
		missile.setDamage(15);
		battleCrafts[1].rechargeWeapons();
		battleCrafts[1].fireAllWeapons(missile);
		assertEquals(Double.valueOf(1.0d), Double.valueOf(missile.getDamage()));
		
		// remaining missile to craft
		assertEquals(1, missile.getWeapons().length);
		assertEquals(1, missile.getWeapons()[0].getQty());
		
		// add guidance unit to craft1
		Specials specials = new Specials();
		battleCrafts[0].getCraft().setSpecials(specials);
		// The unit is added after setSpecials, so the craft must hold this same Specials instance
		// for the add and remove below to take effect.
		specials.add(missileGuidanceUnit);
		
		// add temp craft for retargeting
		BattleCraft tempCraft = battle.newCraft(computerPlayer2, testFighterDesign, new Location(500, 500));
		
		// destroy craft2, missiles should retarget craft3
		assertEquals("Can retarget missiles", true, battleCrafts[0].getSpecials().hasMissileRetarget());
		assertEquals("Missiles have correct target", battleCrafts[1], missile.getTarget());
		// Destroying the target makes its missiles look for a new target. Retargeting happens only
		// while the launcher reports hasMissileRetarget.
		battleCrafts[1].destroy(null, null, null);
		assertEquals("Missiles changed target", tempCraft, missile.getTarget());
		
		// no more guidance - will not retarget
		specials.remove(missileGuidanceUnit);
		battle.newCraft(computerPlayer2, testFighterDesign, new Location(400, 500));
		tempCraft.destroy(null, null, null);
		assertEquals("Can not retarget missiles", false, battleCrafts[0].getSpecials().hasMissileRetarget());
		// With no guidance, losing the target destroys the missile. The battle then reports null,
		// not an empty array, for automatons.
		assertNull("Missiles have been destroyed", battle.getAutomatons());
		assertNull("Missiles have been destroyed", battle.getAutomatons());
	}
	
	//******************************************************************************************************************



    public void testBattleStation()
        throws Exception
    {
        Logger.logDebug("*******************************  WarTest.testBattleStation() *************************");

        // create map
        createMap(null);

        // build battle station
        Hull hull = (Hull) battleStationI.cloneTechnology();
        // Sets the hull space to 30, which fixes how many weapons fit on the station. The
        // assertion further down expects 11 weapon instances, so changing this number changes that
        // count.
        hull.setSpace(30);
        // An empty Scanners object leaves the station without scanners. The station then gets no
        // detection advantage, and the opening moves below play out without any shooting.
        computerPlayer2.setScanners(new Scanners()); // remove scanners from battle station
        planet2.setWeapons(new Weapons(massDriver1));
        buildBattleStation(hull, planet2);

        // add another craft
        Craft craft2 = newCraft(testDefenderDesign, computerPlayer, battleSystem);

        // test battle setup
        battle = startBattle(battleSystem);
        battle.join(planet2);
        battle.join(craft2, true);
        battle.setup();
        // Registers player 1 as the user player so that the engine does not automate that player's
        // craft. The test drives each turn by hand through getNextOrders.
        battle._addUserPlayerForTestHarness(computerPlayer);
        battlePlanet = battle.getPlanet();
        battleCrafts = battle.getCrafts();

        assertLocationAt("Planet located on left", 100, 500, battlePlanet.getLocation());
        assertTechnologyNamed("All have joined battle", hull, battleCrafts[0].getCraft().getHull().getName());
        assertEquals("All have joined battle", 11, battleCrafts[0].getCraft().getWeaponBays().getAllWeapons().length);
        assertEquals("All have joined battle", craft2, battleCrafts[1].getCraft());
        // The turn order checked here and below is a sequence: craft2 moves first, then the
        // station, then the planet. Every later getNextToMove assertion depends on that sequence.
        assertEquals("Correct craft moves next", battleCrafts[1], battle.getNextToMove(false));

        // craft moves
        battleCrafts[1].setLocation(new Location(900, 500));
        // A direction of 270 points the craft left, toward the planet at x = 100. One move of 80
        // units takes it from x = 900 to x = 820, which is still out of weapons range.
        battleCrafts[1].setDirection(270);
        battleCrafts[1].getNextOrders(); // move to 820.500, no shooting
        assertLocationAt("Craft moved", 820, 500, battleCrafts[1].getLocation());
        assertEquals("Craft is in weapons range", 0, weaponFireCount);
        assertEquals("Correct craft moves next", battleCrafts[0], battle.getNextToMove(false));
        battleCrafts[0].getNextOrders(); // move to 200.500, no shooting
        assertLocationAt("Craft moved", 200, 500, battleCrafts[0].getLocation());
        assertEquals("Craft is in weapons range", 0, weaponFireCount);

        // battle station's turn
        assertEquals("Correct craft moves next", battlePlanet, battle.getNextToMove(false));
        battlePlanet.getNextOrders();

        // craft moves inside weapons range, fires
        battleCrafts[1].setLocation(new Location(200, 550));
        // Placing the craft 50 units from the station, which sits at (200, 500), puts it inside
        // weapons range. A direction of 90 sets the facing that produces the 2.0 manoeuvrability
        // advantage asserted below.
        battleCrafts[1].setDirection(90);
        assertEquals("Correct craft moves next", battleCrafts[1], battle.getNextToMove(false));
        // Cleared to null before the craft acts. A fire event must be raised by getNextOrders; if
        // none is raised, the assertion below fails with a NullPointerException.
        lastFireEvent = null;
        battleCrafts[1].getNextOrders(); // fires at battle station
        assertEquals("Craft is in weapons range", battleCrafts[0].getName(), lastFireEvent.getTarget());
        assertEquals("Craft is in weapons range", battleCrafts[1].getName(), lastFireEvent.getSource());
        // The advantage is reciprocal. This craft has 2.0 over the station, and the station has
        // 0.5 over this craft.
        assertEquals("Craft is in weapons range", 2.0, battleCrafts[1].getManouverabilityAdvantage(battleCrafts[0]), 0.01);
        weaponFireCount = 0;
        // Repairs the station so that it is not destroyed before it fires back.
        battleCrafts[0].getCraft().setDamage(0);
        assertEquals("Correct craft moves next", battleCrafts[0], battle.getNextToMove(false));
        lastFireEvent = null;
        battleCrafts[0].getNextOrders(); // fire back at the craft
        assertEquals("Craft is in weapons range", battleCrafts[1].getName(), lastFireEvent.getTarget());
        assertEquals("Craft is in weapons range", battleCrafts[0].getName(), lastFireEvent.getSource());
        assertEquals("Craft is in weapons range", 0.5, battleCrafts[0].getManouverabilityAdvantage(battleCrafts[1]), 0.01);
        // The craft takes 12 damage, and the assertion below shows its shield power drained to 0.
        // The shields absorbed part of the return fire, and the remainder became hull damage.
        assertEquals("Craft is in weapons range", 12.0, battleCrafts[1].getCraft().getDamage(), 0.01);
        assertEquals("Craft is in weapons range", 0, battleCrafts[1].getShields()[0].getPower(), 0.01);
        
        weaponFireCount = 0;
        // Resets the position, the hull damage and the shield power to 10. The planet's shot can
        // then be checked from a known starting state: 9 damage to the hull, with 2 shield power
        // left.
        battleCrafts[1].setLocation(new Location(200, 550));
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[1].getShields()[0].setPower(10);
        assertEquals("Correct craft moves next", battlePlanet, battle.getNextToMove(false));
        battlePlanet.getNextOrders();
        assertEquals("Craft is in weapons range", battleCrafts[1].getName(), lastFireEvent.getTarget());
        assertEquals("Craft is in weapons range", battlePlanet.getName(), lastFireEvent.getSource());
        assertEquals("Craft is in weapons range", 9.0, battleCrafts[1].getCraft().getDamage(), 0.01);
        assertEquals("Craft is in weapons range", 2, battleCrafts[1].getShields()[0].getPower(), 0.01);
        // This leaves the station 2 damage short of destruction, so the next volley from the craft
        // is sure to destroy it. attackedCraftName records the name reported for the destroyed target.
        battleCrafts[0].getCraft().setDamage(battleCrafts[0].getCraft().getMaxDamage() - 2); // craft will destroy battle station
        // The craft already fired this round. Without recharging, it would have no weapons ready
        // for the final shot.
        battleCrafts[1].rechargeWeapons();
        battleCrafts[1].getNextOrders();
        assertEquals("Battle Station destroyed", battleCrafts[0].getName(), attackedCraftName);
    }

    public void testSpaceStation()
        throws Exception
    {
        Logger.logDebug("*******************************  WarTest.testSpaceStation() *************************");
        // create map
        createMap(null);

        // add a ss system
        SolarSystem ss3 = newSolarSystem("SS3", 250, 100);
        Planet planet = newPlanet("SS3-A", ss3, null, 80, 0.8);

        // build space station
        computerPlayer2.addShield(energy10Shield);
        newSpaceStation(planet2, planet);
        
        // add some craft
        Craft craft1 = newCraft(testPowerfulDesign, computerPlayer, ss3);
        Craft craft2 = newCraft(testPowerfulDesign, computerPlayer, ss3);
        Craft craft3 = newCraft(testPowerfulDesign, computerPlayer, ss3);
        Craft craft4 = newCraft(testPowerfulDesign, computerPlayer, ss3);

        assertEquals(true, planet.isOwnedBy(computerPlayer2));
        assertEquals(planet, planet2.getMiningStation().getPlanet());

        // attack station
        new CraftAttackCmd(craft1, planet, computerPlayer).run();
        new CraftAttackCmd(craft2, planet, computerPlayer).run();
        new CraftAttackCmd(craft3, planet, computerPlayer).run();
        new CraftAttackCmd(craft4, planet, computerPlayer).run();
        battle = MotEngine.instance.getBattles().getBattleAt(ss3.getOrbit());
        battle.setup();
        battleCrafts = battle.getCrafts();
        // The battle holds the station, which the engine adds as a craft, plus the four attackers.
        // A space station battle has no planet, so getPlanet returns null.
        assertEquals(5, battleCrafts.length);
        assertEquals(null, battle.getPlanet());

        // verify station automated
        assertEquals(spaceStation, battleCrafts[0].getCraft().getHull());
        assertWeaponInstances(massDriver1, 21, battleCrafts[0].getWeapons());
        assertShieldInstance(energy10Shield, battleCrafts[0].getShields());
        assertScannerInstance(photon100Scanner, battleCrafts[0].getCraft().getScanners());
        // Automating lets the four powerful craft win, which removes both the ownership and the
        // mining station.
        battle.automate();
        assertEquals(false, planet.isOwnedBy(computerPlayer2));
        assertEquals(null, planet2.getMiningStation());
    }

    public void testSpaceStationWithDefenceModules1()
        throws Exception
    {
        Logger.logDebug("*******************************  WarTest.testSpaceStationWithDefenceModules1() *************************");

        // create map
        createMap(null);

        // add a ss system
        SolarSystem ss3 = newSolarSystem("SS3", 250, 100);
        Planet planet = newPlanet("SS3-A", ss3, null, 80, 0.8);

        // build space station
        computerPlayer2.addComputer(electronic25Computer);
        computerPlayer2.addComputer(electronic40Computer);
        computerPlayer2.addShield(energy10Shield); 
        computerPlayer2.addShield(energy20Shield); 
        computerPlayer2.addScanner(photon100Scanner);
        computerPlayer2.addScanner(photon150Scanner);
        computerPlayer2.addWeapon(fusionBeam4);
        computerPlayer2.addWeapon(antiMissileBeam);
        computerPlayer2.addWeapon(retargetBeam);
        newSpaceStation(planet2, planet, fightersModule, sentinelsModule);
        
        // add the craft
        Craft craft = newCraft(testFighterDesign, computerPlayer, ss3);

        assertEquals(true, planet.isOwnedBy(computerPlayer2));
        assertEquals(planet, planet2.getMiningStation().getPlanet());

        // attack station
        new CraftAttackCmd(craft, planet, computerPlayer).run();
        battle = MotEngine.instance.getBattles().getBattleAt(ss3.getOrbit());
        battle.setup();
        battle._addUserPlayerForTestHarness(computerPlayer);
        battleCrafts = battle.getCrafts();

        // test layout
        assertEquals(4, battleCrafts.length);
        assertEquals(null, battle.getPlanet());
        assertEquals(computerPlayer2, battleCrafts[0].getOwner());
        assertLocationCoords(200, 500, battleCrafts[0].getLocation());
        assertEquals(spaceStation, battleCrafts[0].getCraft().getHull());
        assertSpecialInstances(stationFightersBays, stationFightersBays, battleCrafts[0].getCraft().getSpecials());
        assertWeaponInstances(fusionBeam4, 14, battleCrafts[0].getWeapons());
        assertEquals(true, battleCrafts[0].getWeapons()[0].isHeavy());
        assertShieldInstance(energy20Shield, battleCrafts[0].getShields());
        assertScannerInstance(photon150Scanner, battleCrafts[0].getCraft().getScanners());
        assertComputerInstance(electronic40Computer, battleCrafts[0].getCraft().getComputers());

        assertEquals(computerPlayer, battleCrafts[1].getOwner());
        assertEquals(flyer30, battleCrafts[1].getCraft().getHull());
        assertLocationCoords(900, 500, battleCrafts[1].getLocation());
        
        assertEquals(computerPlayer2, battleCrafts[2].getOwner());
        assertLocationCoords(500, 333, battleCrafts[2].getLocation());
        assertEquals(90, battleCrafts[2].getDirection());
        assertEquals(sentinel, battleCrafts[2].getCraft().getHull());
        assertWeaponInstancePair(fusionBeam4, 1, antiMissileBeam, 2, battleCrafts[2].getWeapons());
        assertShieldInstance(energy20Shield, battleCrafts[2].getShields());
        assertScannerInstance(photon150Scanner, battleCrafts[2].getCraft().getScanners());
        assertComputerInstance(electronic40Computer, battleCrafts[2].getCraft().getComputers());

        assertEquals(computerPlayer2, battleCrafts[3].getOwner());
        assertLocationCoords(500, 666, battleCrafts[3].getLocation());
        assertEquals(90, battleCrafts[3].getDirection());
        assertEquals(sentinel, battleCrafts[3].getCraft().getHull());
        // A sentinel has no impulse speed, so it can only turn in place. Its turning speed of 180
        // lets it make a half turn in one move.
        assertEquals(0, battleCrafts[3].getCraft().getEngine().getImpulseSpeed());
        assertEquals(180, battleCrafts[3].getCraft().getEngine().getTurningSpeed());
        assertWeaponInstancePair(fusionBeam4, 1, antiMissileBeam, 2, battleCrafts[3].getWeapons());
        assertShieldInstance(energy20Shield, battleCrafts[3].getShields());
        assertScannerInstance(photon150Scanner, battleCrafts[3].getCraft().getScanners());
        assertComputerInstance(electronic40Computer, battleCrafts[3].getCraft().getComputers());

        // set up sentinel to rotate to fire at the player ship
        battleCrafts[1].setLocation(new Location(500, 500)); // close in on station
        // Ends the attacker's turn so that the sentinel is the next to act.
        battleCrafts[1].endTurn();
        battleCrafts[2].getNextOrders(); // sentinel rotates and fires at player
        assertLocationCoords(500, 333, battleCrafts[2].getLocation());
        assertEquals(180, battleCrafts[2].getDirection());
        // The result of a single move is one ObjectTurn movement, followed by firing every weapon.
        // The sentinel is left with nothing left to fire and is marked as moved.
        assertEquals(false, battleCrafts[2].hasWeaponsToFire());
        assertEquals(true, battleCrafts[2].hasMoved());
        assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
        assertEquals(1, craftMoveEvent.getMovements().length);
        assertEquals(180, ((ObjectTurn) craftMoveEvent.getMovements()[0]).getTo());
        assertEquals(battleCrafts[2].getName(), lastFireEvent.getSource());
        assertEquals(battleCrafts[1].getName(), lastFireEvent.getTarget());

        // other sentinel rotates and fires at player
        new BattleAttackCmd(computerPlayer2, battle, battleCrafts[3], battleCrafts[1], true, true, true, null, null, -1, true).run();
        assertLocationCoords(500, 666, battleCrafts[3].getLocation());
        assertEquals(0, battleCrafts[3].getDirection());
        assertEquals(false, battleCrafts[3].hasWeaponsToFire());
        assertEquals(true, battleCrafts[3].hasMoved());
        assertEquals(1, craftMoveEvent.getMovements().length);
        assertEquals(0, ((ObjectTurn) craftMoveEvent.getMovements()[0]).getTo());
        assertEquals(battleCrafts[3].getName(), lastFireEvent.getSource());
        assertEquals(battleCrafts[1].getName(), lastFireEvent.getTarget());
    }

    public void testSpaceStationWithDefenceModules2()
        throws Exception
    {
        Logger.logDebug("*******************************  WarTest.testSpaceStationWithDefenceModules2() *************************");
        
        // create map
        createMap(null);

        // add a ss system
        SolarSystem ss3 = newSolarSystem("SS3", 250, 100);
        Planet planet = newPlanet("SS3-A", ss3, null, 80, 0.8);
        // No extra technology is added for player 2, so the station and the sentinels fall back to
        // mass drivers and photon100 scanners, with null shields and computers. The fighter design
        // should then lose, and the station survives automation.
        Orbital orbital = newSpaceStation(planet2, planet, fightersModule, sentinelsModule);
        
        // add a craft
        Craft craft = newCraft(testFighterDesign, computerPlayer, ss3);

        assertEquals(true, planet.isOwnedBy(computerPlayer2));
        assertEquals(planet, planet2.getMiningStation().getPlanet());

        // attack station
        new CraftAttackCmd(craft, planet, computerPlayer).run();
        battle = MotEngine.instance.getBattles().getBattleAt(ss3.getOrbit());
        battle.setup();
        battleCrafts = battle.getCrafts();

        // test layout
        assertEquals(4, battleCrafts.length);
        assertEquals(null, battle.getPlanet());
        assertEquals(computerPlayer2, battleCrafts[0].getOwner());
        assertLocationCoords(200, 500, battleCrafts[0].getLocation());
        assertEquals(spaceStation, battleCrafts[0].getCraft().getHull());
        assertSpecialInstances(stationFightersBays, stationFightersBays, battleCrafts[0].getCraft().getSpecials());
        // The number of mass drivers differs from the 21 in testSpaceStation because the modules
        // change the way the station is equipped.
        assertWeaponInstances(massDriver1, 24, battleCrafts[0].getWeapons());
        assertEquals(true, battleCrafts[0].getWeapons()[0].isHeavy());
        assertScannerInstance(photon100Scanner, battleCrafts[0].getCraft().getScanners());
        assertNull(battleCrafts[0].getShields());
        assertNull(battleCrafts[0].getCraft().getComputers());

        assertEquals(computerPlayer, battleCrafts[1].getOwner());
        assertEquals(flyer30, battleCrafts[1].getCraft().getHull());
        assertLocationCoords(900, 500, battleCrafts[1].getLocation());
        
        assertEquals(computerPlayer2, battleCrafts[2].getOwner());
        assertLocationCoords(500, 333, battleCrafts[2].getLocation());
        assertEquals(sentinel, battleCrafts[2].getCraft().getHull());
        assertWeaponInstances(massDriver1, 2, battleCrafts[2].getWeapons());
        assertScannerInstance(photon100Scanner, battleCrafts[2].getCraft().getScanners());
        assertNull(battleCrafts[2].getShields());
        assertNull(battleCrafts[2].getCraft().getComputers());
        
        assertEquals(computerPlayer2, battleCrafts[3].getOwner());
        assertLocationCoords(500, 666, battleCrafts[3].getLocation());
        assertEquals(sentinel, battleCrafts[3].getCraft().getHull());
        assertWeaponInstances(massDriver1, 2, battleCrafts[3].getWeapons());
        assertScannerInstance(photon100Scanner, battleCrafts[3].getCraft().getScanners());
        assertNull(battleCrafts[3].getShields());
        assertNull(battleCrafts[3].getCraft().getComputers());

        // verify station automated
        battle.automate();
        assertEquals(true, planet.isOwnedBy(computerPlayer2));
        assertEquals(orbital, planet2.getMiningStation().getOrbital());
    }

    public void testOutpost()
        throws Exception
    {
        Logger.logDebug("*******************************  WarTest.testOutpost() *************************");

        createMap(null);

        // add a ss system
        SolarSystem ss3 = newSolarSystem("SS3", 250, 100);
        newPlanet("SS3-A", ss3, null, 80, 0.8);

        // build outpost
        computerPlayer2.addShield(energy10Shield);
        computerPlayer2.addComputer(electronic25Computer);
        newOutpost(planet2, ss3);
        
        // add a craft
        Craft craft = newCraft(testPowerfulDesign, computerPlayer, ss3);

        assertEquals(true, ss3.isOwnedBy(computerPlayer2));
        assertEquals(outpost, ss3.getOrbital().getOrbital().getHullTech());

        // attack outpost
        new CraftAttackCmd(craft, null, computerPlayer).run();
        battle = MotEngine.instance.getBattles().getBattleAt(ss3.getOrbit());
        battle.setup();
        battleCrafts = battle.getCrafts();

        // test layout
        assertEquals(2, battleCrafts.length);
        assertEquals(null, battle.getPlanet());
        assertEquals(outpost, battleCrafts[0].getCraft().getHull());
        assertEquals(2, battleCrafts[0].getWeapons()[0].getQty());
        assertEquals(massDriver1, battleCrafts[0].getWeapons()[0].getWeapon());
        assertScannerInstance(photon100Scanner, battleCrafts[0].getCraft().getScanners());
        assertNull(battleCrafts[0].getShields());
        assertNull(battleCrafts[0].getCraft().getComputers());

        // verify outpost automated
        battle.automate();
        // After the outpost is lost, both the system's ownership and the orbital itself are
        // removed.
        assertEquals(false, ss3.isOwnedBy(computerPlayer2));
        assertEquals(null, ss3.getOrbital());
    }

    public void testAttackFromDifferentPlanet()
        throws Exception
    {
        Logger.logDebug("*******************************  WarTest.testAttackFromDifferentPlanet() *************************");

        // create map, a second planet and two craft
        createMap(null);
        Planet planetB = newPlanet("SS1-B", solarSystem, null);
        Craft craft1 = newCraft(testFighterDesign, computerPlayer, planet);
        Craft craft2 = newCraft(testFighterDesign, computerPlayer2, planetB);
        buildBattleStation(battleStationI, planet);
        // Setting missile weapons on the planet makes the planet a combatant, which the planet
        // check below relies on.
        planet.setWeapons(new Weapons(missile6));
        
        // attack system
        craft2.attack(solarSystem, toArray(craft1));
        
        // test battle setup
        battle = MotEngine.getInstance().getBattles().getBattles()[0];
        assertEquals("Battle is at SS1-A", planet, battle.getOrbit().getPlanet());
        assertEquals("Planet is in the battle", planet, battle.getPlanet().getPlanet());
        BattleCraft[] battleCrafts = battle.getCrafts();
        // The expected order is the defender's station first, then the attacker craft2, then the
        // defending craft1. The names are checked by position in the array.
        assertEquals("BattleStation is in the battle", "BattleStation1", battleCrafts[0].getName());
        assertEquals("Craft1 is in the battle", craft1.getName(), battleCrafts[2].getName());
        assertEquals("Craft2 is in the battle", craft2.getName(), battleCrafts[1].getName());
    }

    public void testPlayerBonuses()
        throws Exception
    {
        Logger.logDebug("*******************************  WarTest.testPlayerBonusesAndCloak() *************************");

        SetupOptions options = new SetupOptions();
        // All of these options apply to player index 0. "psi-rating" is set a second time with the
        // same value.
        options.setOption("psi-rating", "20", 0);
        options.setOption("battle-turning-bonus", "0.25", 0);
        options.setOption("battle-speed-bonus", "0.25", 0);
        options.setOption("initiative-bonus", "0.25", 0);
        options.setOption("cloak-level", "200", 0);
        options.setOption("max-damage-bonus", "0.25", 0);
        options.setOption("psi-rating", "20", 0);
        
        // create map and two craft, then add a third
        createMapAndTwoCraft(testFighterDesign, testDefenderDesign, options);
        Craft craft2 = newCraft(testDefenderDesign, computerPlayer, battleSystem);

        battle.join(craft2, true);
        battleCrafts = battle.getCrafts();
        // Fixed positions and directions make the firing geometry and the
        // manoeuvrability-dependent results below repeatable.
        battleCrafts[0].setLocation(new Location(100, 500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setLocation(new Location(150, 500));
        battleCrafts[1].setDirection(270);
        battleCrafts[2].setLocation(new Location(75, 500));
        battleCrafts[2].setDirection(90);

        // test bonuses are taken into account at battle
        assertEquals("Fighter correct speed", 125, battleCrafts[0].getSpeed());
        assertEquals("Fighter correct turning speed", 250, battleCrafts[0].getTurningSpeed());
        assertEquals("Fighter correct manouverability", 212, battleCrafts[0].getManoeuvrability());
        assertEquals("Fighter correct initiative", 270, battleCrafts[0].getInitiative());
        assertEquals("Fighter correct visibility", 200, battleCrafts[0].getCloakLevel());

        assertEquals("Defender correct speed", 80, battleCrafts[1].getSpeed());
        assertEquals("Defender correct turning speed", 160, battleCrafts[1].getTurningSpeed());
        assertEquals("Defender correct manouverability", 145, battleCrafts[1].getManoeuvrability());
        assertEquals("Defender correct initiative", 145, battleCrafts[1].getInitiative());
        assertEquals("Defender correct visibility", 0, battleCrafts[1].getCloakLevel());

        // Crafts[2] shows the base values for the defender design under player 1's bonuses: speed
        // 100, max damage 40 × 1.25 = 50.
        assertEquals("Defender correct speed", 100, battleCrafts[2].getSpeed());
        assertEquals("Defender correct turning speed", 200, battleCrafts[2].getTurningSpeed());
        assertEquals("Defender correct manouverability", 175, battleCrafts[2].getManoeuvrability());
        assertEquals("Defender correct initiative", 223, battleCrafts[2].getInitiative());
        assertEquals("Defender correct visibility", 200, battleCrafts[2].getCloakLevel());
        assertEquals("Defender correct max damage", 50, battleCrafts[2].getCraft().getMaxDamage());
        assertEquals("Defender correct psi rating", 20, battleCrafts[2].getPsiLevel());

        // verify general and resource bonuses work
        computerPlayer.setGeneralLeader(new EngineGeneralLeader(GeneralDetailsList.getInstance().getGenerals()[0]));
        planet.setResource(new ResourceWarpCrystal());
        // Bonuses are cached per player. Each time the resource or the leader changes, flushCache
        // must be called, or the asserted values would stay stale.
        computerPlayer.flushCache();
        assertEquals("Defender correct speed", 136, battleCrafts[2].getSpeed());
        assertEquals("Defender correct turning speed", 240, battleCrafts[2].getTurningSpeed());
        assertEquals("Defender correct manouverability", 213, battleCrafts[2].getManoeuvrability());
        assertEquals("Defender correct initiative", 356, battleCrafts[2].getInitiative());
        planet.setResource(new ResourceCloakPalm());
        computerPlayer.flushCache();
        assertEquals("Defender correct visibility", 500, battleCrafts[2].getCloakLevel());
        planet.setResource(new ResourceTritanOre());
        computerPlayer.flushCache();
        assertEquals("Defender correct max damage", 90, battleCrafts[2].getCraft().getMaxDamage());
        planet.setResource(new ResourceAntiMatter());
        computerPlayer.flushCache();
        // Shield power is set to zero so that the damage asserted below reflects the weapon damage
        // bonus alone.
        battleCrafts[1].getShields()[0].setPower(0);
        battleCrafts[2].fireAllWeapons(battleCrafts[1]);
        assertEquals("Defender correct weapon damage", 11.73, battleCrafts[1].getCraft().getDamage(), 0.1);

        // change owner and verify the origin player's general and resource bonuses no longer apply
        planet.setResource(new ResourcePsiFungus());
        computerPlayer.flushCache();
        assertEquals("Defender correct psi rating", 35, battleCrafts[2].getPsiLevel());

        assertEquals(computerPlayer, battleCrafts[2].getOwner());
        assertEquals(computerPlayer, battleCrafts[2].getOriginPlayer());
        // Surrender changes the owner but keeps the origin player. The figures asserted below
        // match the earlier values without the general and resource bonuses, so from here the
        // origin player's general and resource bonuses no longer reach this craft.
        battleCrafts[2].surrender(computerPlayer2, true);
        assertEquals(computerPlayer2, battleCrafts[2].getOwner());
        assertEquals(computerPlayer, battleCrafts[2].getOriginPlayer());
        
        assertEquals("Defender correct speed", 100, battleCrafts[2].getSpeed());
        assertEquals("Defender correct turning speed", 200, battleCrafts[2].getTurningSpeed());
        assertEquals("Defender correct manouverability", 175, battleCrafts[2].getManoeuvrability());
        assertEquals("Defender correct initiative", 223, battleCrafts[2].getInitiative());
        assertEquals("Defender correct visibility", 200, battleCrafts[2].getCloakLevel());
        assertEquals("Defender correct max damage", 50, battleCrafts[2].getCraft().getMaxDamage());
        
        // verify psi level falls back to 20
        battleCrafts[0].getShields()[0].setPower(0);

        // hit is guaranteed 
        battleCrafts[2].rechargeWeapons();
        // Fixing the next random int and probability makes the shot certain to hit, which keeps
        // the damage figure deterministic.
        Utils.setNextRandomInt(99);
        Utils.setNextRandomProbability(1);
        // The target now faces the other way, which changes the manoeuvrability advantage and
        // therefore the damage.
        battleCrafts[0].setDirection(270);
        battleCrafts[2].fireAllWeapons(battleCrafts[0]);
        assertEquals("Defender correct weapon damage", 4.7, battleCrafts[0].getCraft().getDamage(), 0.1);
        assertEquals("Defender correct psi rating", 20, battleCrafts[2].getPsiLevel());

        // remove the planet's resource
        planet.setResource(null);
        computerPlayer.flushCache();

        battleCrafts[0].setDirection(90);
        battleCrafts[1].getShields()[0].setPower(0);
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(3.59, battleCrafts[1].getCraft().getDamage(), 0.1);

        // add a moral choice
        computerPlayer.add(testMoralChoice);
        battleCrafts[1].getShields()[0].setPower(0);
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(4.42, battleCrafts[1].getCraft().getDamage(), 0.1);
    }

    /**
     * Checks that a command module on a mothership gives its owner's other crafts turning, speed,
     * attack, defence and initiative bonuses, that the opposing player gets none, and that all
     * bonuses vanish once the mothership is destroyed.
     */
    public void testFleetBonuses() throws Exception {
        Logger.logDebug("*******************************  WarTest.testFleetBonuses() *************************");
        createMap(null);
        CraftDesign testMotherShip1 = new CraftDesign("Mother", flyer100, fusion25Engine, electronic25Computer, commandModule, massDriver1);
        CraftDesign testFighterDesign1 = new CraftDesign("Fighter", flyer30, fusion25Engine, electronic25Computer, massDriver1);
        // Only testMotherShip1 carries commandModule, so computerPlayer receives the fleet bonuses
        // and computerPlayer2 does not.
        Craft mothership1 = newCraft(testMotherShip1, computerPlayer, battleSystem);
        Craft fighter1 = newCraft(testFighterDesign1, computerPlayer, battleSystem);
        Craft fighter2 = newCraft(testFighterDesign1, computerPlayer2, battleSystem);

        // The boolean passed to join puts a craft on one side: true for computerPlayer's crafts,
        // false for its opponent. setup must come after all joins.
        battle = startBattle(battleSystem);
        battle.join(mothership1, true);
        battle.join(fighter1, true);
        battle.join(fighter2, false);
        battle.setup();
        battle._addUserPlayerForTestHarness(computerPlayer);

        // The array order follows join order: [0] mothership, [1] bonused fighter, [2] enemy
        // fighter.
        battleCrafts = battle.getCrafts();

        // Test fleet baseTurningBonus
        battleCrafts[0].setLocation(new Location(100, 500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setLocation(new Location(390, 500));
        battleCrafts[1].setDirection(275);
        battleCrafts[2].setLocation(new Location(550, 500));
        battleCrafts[2].setDirection(270);

        craftMoveEvent = null;
        // Starting at 275 degrees, the fighter must first turn to 90 to face its target at
        // 550,500, so part of its move is spent turning.
        battleCrafts[1].moveTo(battleCrafts[2]);

        // Turning speed 240 is the base 200 raised by the 0.2 bonus (200 * 1.2).
        assertEquals(0.2, battle.getPlayerBonuses(computerPlayer).getFleetBattleTurningBonus().doubleValue(), 0);
        assertEquals(240.00, battleCrafts[1].getTurningSpeed(), 0);
        assertEquals(90, battleCrafts[1].getDirection());
        assertLocationCoords(419, 500, battleCrafts[1].getLocation());

        // Check events
        assertEquals(2, craftMoveEvent.getMovements().length);

        // About 73% of the move is spent turning and the remaining 27% moves the craft from 390 to
        // 419.
        assertEquals(.73, ((ObjectTurn) craftMoveEvent.getMovements()[0]).getMovePercent(), .1);
        assertEquals(90, ((ObjectTurn) craftMoveEvent.getMovements()[0]).getTo());

        assertEquals(.27, ((ObjectShift) craftMoveEvent.getMovements()[1]).getMovePercent(), .1);
        assertLocationCoords(390, 500, ((ObjectShift) craftMoveEvent.getMovements()[1]).getOrigin());
        assertLocationCoords(419, 500, ((ObjectShift) craftMoveEvent.getMovements()[1]).getDestination());

        // Test fleet baseSpeedBonus
        battleCrafts[1].setLocation(new Location(390, 500));
        battleCrafts[1].setDirection(90);
        battleCrafts[1].setMoveRemaining(1);
        battleCrafts[1].moveTo(battleCrafts[2]);

        // Speed 110 is the base 100 raised by the 0.1 bonus, yet the craft stops at 500 instead of
        // 500 plus 110, which leaves it 50 units short of its target.
        assertEquals(0.1, battle.getPlayerBonuses(computerPlayer).getFleetBattleSpeedBonus().doubleValue(), 0);
        assertEquals(110.00, battleCrafts[1].getSpeed(), 0);
        assertLocationCoords(500, 500, battleCrafts[1].getLocation());

        // Test fleetAttackerModification
        battleCrafts[1].rechargeWeapons();
        battleCrafts[1].fireWeapons(battleCrafts[2], null, -1);

        assertEquals(0.5, battle.getPlayerBonuses(computerPlayer).getFleetAttackerModification().doubleValue(), 0);
        assertEquals(3.4, battleCrafts[2].getDamage(), .1);

        // Initiative 265 here against 180 without the mothership shows the 0.3 initiative bonus on
        // top of manoeuvrability 200 (itself up from 175).
        assertEquals(0.3, battle.getPlayerBonuses(computerPlayer).getFleetInitiativeBonus().doubleValue(), 0);
        assertEquals(200, battleCrafts[1].getManoeuvrability());
        assertEquals(265, battleCrafts[1].getInitiative());

        // Test fleetDefenderModification
        battleCrafts[2].rechargeWeapons();
        battleCrafts[2].fireWeapons(battleCrafts[1], null, -1);

        // The defender modification lowers damage taken: 0.35 with the bonus against 0.43 for the
        // same shot later, when the target no longer counts as defended.
        assertEquals(0.75, battle.getPlayerBonuses(computerPlayer).getFleetDefenderModification().doubleValue(), 0);
        assertEquals(0.35, battleCrafts[1].getDamage(), .1);

        // The mothership is slower (160 turning, 73 speed) than the fighters and does not show the
        // 200 and 100 of an unbonused fighter.
        assertEquals(160.0, battleCrafts[0].getTurningSpeed(), 0);
        assertEquals(73.0, battleCrafts[0].getSpeed(), 0);

        // player2 gets no fleet bonuses
        battleCrafts[2].getCraft().setDamage(0);
        // The mothership is moved next to the target so that range does not limit its shot.
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireWeapons(battleCrafts[2], null, -1);
        // A shot from the mothership deals about 2.4 damage, which is less than the 3.4 dealt by
        // the bonused fighter.
        assertEquals(2.4, battleCrafts[2].getDamage(), .1);
        // A player with no command module gets null, not zero, for every fleet bonus.
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetAttackerModification());
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetDefenderModification());
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetBattleSpeedBonus());
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetBattleTurningBonus());
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetInitiativeBonus());
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetRangeModification());

        battleCrafts[2].getCraft().setDamage(0);

        assertEquals(200.0, battleCrafts[2].getTurningSpeed(), 0);
        assertEquals(100.0, battleCrafts[2].getSpeed(), 0);

        battleCrafts[1].setLocation(new Location(500, 500));
        battleCrafts[1].setDirection(90);

        battleCrafts[2].setLocation(new Location(550, 500));
        battleCrafts[2].setDirection(270);

        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[2].rechargeWeapons();
        battleCrafts[2].fireWeapons(battleCrafts[1], null, -1);
        assertEquals(.43, battleCrafts[1].getDamage(), .1);

        // Get rid of mothership
        battleCrafts[0].destroy(null, null, null);
        battleCrafts[1].getCraft().setDamage(0);

        battleCrafts[1].setLocation(new Location(390, 500));
        battleCrafts[1].setDirection(275);
        battleCrafts[1].setMoveRemaining(1);
        battleCrafts[1].moveTo(battleCrafts[2]);

        assertEquals(null, battle.getPlayerBonuses(computerPlayer).getFleetBattleTurningBonus());
        assertEquals(200.00, battleCrafts[1].getTurningSpeed(), 0);
        assertEquals(90, battleCrafts[1].getDirection());
        // Without the turning bonus, the same turn from 275 takes more of the move, so the fighter
        // only reaches 402 instead of 419.
        assertLocationCoords(402, 500, battleCrafts[1].getLocation());

        // Test fleet baseSpeedBonus
        battleCrafts[1].setLocation(new Location(390, 500));
        battleCrafts[1].setMoveRemaining(1);
        battleCrafts[1].moveTo(battleCrafts[2]);

        //noinspection ConstantConditions
        assertEquals(null, battle.getPlayerBonuses(computerPlayer).getFleetBattleSpeedBonus());
        assertEquals(100.00, battleCrafts[1].getSpeed(), 0);
        assertLocationCoords(490, 500, battleCrafts[1].getLocation());

        // Test fleetAttackerModification
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[2].getCraft().setDamage(0);
        battleCrafts[1].rechargeWeapons();
        battleCrafts[1].fireWeapons(battleCrafts[2], null, -1);

        //noinspection ConstantConditions
        assertEquals(null, battle.getPlayerBonuses(computerPlayer).getFleetAttackerModification());
        assertEquals(2, battleCrafts[2].getDamage(), 0);

        //noinspection ConstantConditions
        assertEquals(null, battle.getPlayerBonuses(computerPlayer).getFleetInitiativeBonus());
        assertEquals(175, battleCrafts[1].getManoeuvrability());
        assertEquals(180, battleCrafts[1].getInitiative());

        // Test fleetDefenderModification
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[2].getCraft().setDamage(0);
        battleCrafts[2].rechargeWeapons();
        battleCrafts[2].fireWeapons(battleCrafts[1], null, -1);

        //noinspection ConstantConditions
        assertEquals(null, battle.getPlayerBonuses(computerPlayer).getFleetDefenderModification());
        assertEquals(2, battleCrafts[1].getDamage(), 0);
    }

    /**
     * A full engine turn with two hostile crafts in one system must start and resolve a battle
     * automatically; the defender design is expected to win.
     */
    public void testComputerWar() throws Exception {
        Logger.logDebug("*******************************  WarTest.testComputerWar() *************************");
        createMap(null);
        firstCraft = newCraft(testFighterDesign, computerPlayer, battleSystem);
        secondCraft = newCraft(testDefenderDesign, computerPlayer2, battleSystem);
        MotEngine.instance.endTurn(computerPlayer);

        assertEquals("Player2 won the battle", 0, computerPlayer.getQtyCrafts());
        assertEquals("Player2 won the battle", 1, computerPlayer.getQtyBattles());
        assertEquals("Player2 won the battle", 1, computerPlayer2.getQtyBattles());
        assertEquals("Player2 won the battle", 0, computerPlayer.getQtyBattlesWon());
        assertEquals("Player2 won the battle", 1, computerPlayer2.getQtyBattlesWon());
    }

    /**
     * Battle ends only when one side has no crafts left; destroyed crafts and retreated crafts are
     * reported in separate events.
     */
    public void testBattleLose() throws Exception {
        Logger.logDebug("*******************************  WarTest.testBattleLose() *************************");

        createMap(null);

        battleEndEvent = null;
        routedEvent = null;

        Craft craft1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft2 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft3 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft4 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
        Craft craft5 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
        // craft6 does not join the battle, so it must survive the rout and remain the player's
        // only craft in the system.
        Craft craft6 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        // This extra craft stays out of the battle but still counts toward computerPlayer2's
        // crafts in the system.
        newCraft(testFighterDesign, computerPlayer2, battleSystem);

        battle = startBattle(battleSystem);
        battle.join(craft1, true);
        battle.join(craft2, true);
        battle.join(craft3, true);
        battle.join(craft4, false);
        battle.join(craft5, false);
        battle.setup();

        // Check basic battle settings
        assertFalse(battle.hasEnded());
        assertTrue(battle.contains(computerPlayer));
        assertEquals(3, battle.getQtyCraft(computerPlayer));
        assertEquals(2, battle.getQtyCraft(computerPlayer2));
        assertEquals(2, battle.getQtyEnemyCraft(computerPlayer));
        assertEquals(3, battle.getQtyEnemyCraft(computerPlayer2));

        BattleCraft[] crafts = battle.getCrafts();

        // Check the battle's crafts
        assertEquals(5, crafts.length);
        assertEquals(craft1, crafts[0].getCraft());
        assertEquals(craft2, crafts[1].getCraft());
        assertEquals(craft3, crafts[2].getCraft());
        assertEquals(craft4, crafts[3].getCraft());
        assertEquals(craft5, crafts[4].getCraft());

        crafts[0].destroy(null, null, null);

        assertFalse(battle.hasEnded());
        assertEquals(2, battle.getQtyCraft(computerPlayer));
        assertEquals(4, battle.getQtyCraft());

        // Craft 2 retreats
        crafts[1].retreat();
        assertFalse(battle.hasEnded());
        assertEquals(1, battle.getQtyCraft(computerPlayer));
        assertEquals(3, battle.getQtyCraft());

        crafts[4].destroy(null, null, null);
        assertFalse(battle.hasEnded());
        assertEquals(1, battle.getQtyCraft(computerPlayer2));
        assertEquals(2, battle.getQtyCraft());

        crafts[2].destroy(null, null, null);

        // BattleEndEvent and RoutedEvent are queued and only reach this proxy when the queue is
        // broadcast.
        MotEngine.getInstance().getProxyManager().broadcastQueue();

        assertTrue(battle.hasEnded());
        assertEquals(0, battle.getQtyCraft(computerPlayer));
        assertEquals(1, battle.getQtyCraft(computerPlayer2));
        assertEquals(false, battle.isWinner(computerPlayer));
        assertEquals(true, battle.isWinner(computerPlayer2));

        // Check events
        assertNotNull(battleEndEvent);
        assertNotNull(routedEvent);

        // Battle starting crafts
        assertEquals(5, battle.getStartingCrafts().length);
        assertEquals(craft1, battle.getStartingCrafts()[0]);
        assertEquals(craft2, battle.getStartingCrafts()[1]);
        assertEquals(craft3, battle.getStartingCrafts()[2]);
        assertEquals(craft4, battle.getStartingCrafts()[3]);
        assertEquals(craft5, battle.getStartingCrafts()[4]);

        // Routed crafts
        assertEquals(1, battle.getRetreatedCraft().length);
        // Only crafts that retreated are listed here; destroyed crafts are listed in
        // battleEndEvent.
        assertEquals(craft2, battle.getRetreatedCraft()[0].getCraft());

        // Remaining crafts
        assertNull(battle.getCrafts(computerPlayer));
        assertEquals(1, battle.getCrafts(computerPlayer2).length);
        assertEquals(false, battle.isWinner(computerPlayer));
        assertEquals(true, battle.isWinner(computerPlayer2));

        // craft1 must stay destroyed even though it appears among the retreated crafts.
        assertTrue("craft1 was destroyed even though it retreated", craft1.isDestroyed());

        Craft[] crafts6 = computerPlayer.getCraftsAt(battleSystem, true, true);
        assertEquals(1, crafts6.length);
        assertEquals(craft6, crafts6[0]);

        Craft[] craft2As2 = computerPlayer2.getCraftsAt(battleSystem, true, true);
        assertEquals("Crafts have not routed", 2, craft2As2.length);

        // Destroyed names appear in the order the crafts were destroyed, not the order they
        // joined.
        assertEquals(3, battleEndEvent.getCraftDestroyd().length);
        assertEquals("TestFighter1", battleEndEvent.getCraftDestroyd()[0]);
        assertEquals("TestFighter5", battleEndEvent.getCraftDestroyd()[1]);
        assertEquals("TestFighter3", battleEndEvent.getCraftDestroyd()[2]);

        // When a side loses, the craft that retreated earlier is destroyed as well and is reported
        // in the routed event.
        assertEquals(1, routedEvent.getCraftDestroyed().length);
        assertEquals("TestFighter2", routedEvent.getCraftDestroyed()[0]);
    }

    /**
     * A craft that retreats while its side still fights survives; the last craft to retreat ends
     * the battle and is destroyed.
     */
    public void testRoute() throws Exception {
        Logger.logDebug("*******************************  WarTest.testRoute() *************************");

        createMap(null);

        Craft craft1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft2 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft3 = newCraft(testFighterDesign, computerPlayer2, battleSystem);

        Craft craft4 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft5 = newCraft(testFighterDesign, computerPlayer2, battleSystem);

        battle = startBattle(battleSystem);
        battle.join(craft1, true);
        battle.join(craft2, true);
        battle.join(craft3, false);
        battle.setup();

        BattleCraft[] crafts = battle.getCrafts();

        crafts[0].retreat();
        assertEquals(false, battle.hasEnded());

        // Ending the turn lets craft1's retreat complete before craft2 retreats, so only craft2 is
        // lost.
        battle.endTurn();
        crafts[1].retreat();
        assertEquals(true, battle.hasEnded());

        assertEquals(false, craft1.isDestroyed());
        assertEquals(true, craft2.isDestroyed());
        assertEquals(false, craft3.isDestroyed());
        assertEquals(false, craft4.isDestroyed());
        assertEquals(false, craft5.isDestroyed());

        assertEquals(2, computerPlayer.getCrafts().length);
        assertEquals(craft1, computerPlayer.getCrafts()[0]);
        assertEquals(craft4, computerPlayer.getCrafts()[1]);
    }

    /**
     * A player with crafts but no colony is removed at the end of the turn, together with its
     * crafts, while its former planet stays on the map.
     */
    public void testPlayerLose() throws Exception {
        Logger.logDebug("*******************************  WarTest.testPlayerLose() *************************");
        createMapWithThreePlayers(null);

        // create craft
        Craft craft2 = newCraft(testFighterDesign, computerPlayer, solarSystem);
        Craft craft3 = newCraft(testFighterDesign, computerPlayer2, battleSystem);

        // create ships for player3, then destroy his colony
        newCraft(testFighterDesign, computerPlayer3, thirdBattleSystem);

        planet3.removeColony();

        // Removing the colony does not remove the player yet; removal waits for endTurn.
        assertEquals("Players removed at end of turn", 3, MotEngine.instance.getPlayers().getQuantity());

        MotEngine.instance.endTurn(computerPlayer);
        
        Players players = MotEngine.instance.getPlayers();
        Crafts crafts = MotEngine.instance.getCrafts();
        Planets planets = MotEngine.instance.getPlanets();
        MotEngine.instance.getRelations();
        
        Player[] playerList = players.getPlayers();

        // check ending game situation
        assertEquals("Players removed at end of turn", 2, players.getQuantity());//after player is removed from list, this will be 2 instead of 3.
        assertEquals("Players removed at end of turn", 2, crafts.getCrafts().length);
        assertEquals("Players removed at end of turn", 3, planets.getPlanets().length);

        // The third planet is planet3, now empty and without an owner.
        assertEquals("Players removed at end of turn", 0.0, planets.getPlanets()[2].getPopulation(), 0);
        assertEquals("Players removed at end of turn", null, planets.getPlanets()[2].getOwner());

        assertEquals("Player 1 still exists", computerPlayer, playerList[0]);
        assertEquals("Player 1 still exists", craft2, playerList[0].getCrafts()[0]);
        assertEquals("Player 1 still exists", planet, playerList[0].getPlanets()[0]);

        assertEquals("Player 2 still exists", computerPlayer2, playerList[1]);
        assertEquals("Player 2 still exists", craft3, playerList[1].getCrafts()[0]);
        assertEquals("Player 2 still exists", planet2, playerList[1].getPlanets()[0]);
        
    }

    /**
     * Create a fleet, and attack planet2.
     */
    public void testBombard() throws Exception {
        Logger.logDebug("*******************************  WarTest.testBombard() *************************");
        createMap(null);

        GeneralBasic general = (GeneralBasic) computerPlayer.getGeneral();

        planet2.setPopulation(10);
        planet2.setQtyFactories(10);
        // An attack task with two crafts aimed at planet2; the crafts must be added to the task
        // before the fleet is assigned.
        CraftTask task = new CraftTaskAttack(planet2, computerPlayer, 2, null);
        Craft testmother1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft testfighter1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        general.add(task);
        task.add(testmother1);
        task.add(testfighter1);
        general.assignTaskToFleet(testmother1.getFleet());

        assertEquals("planet2 has been bombarded", 8, planet2.getPopulation(), 0);
        assertEquals("planet2 has been bombarded", 8, planet2.getQtyFactories(), 0);
    }
	
	
	//*************************************************************
	//****************************** Testing Actions **************
	//**************************************************************

	/**
	 * Drain shields with weapon
	 */
	public void testWeaponShieldDrain() throws Exception {
		Logger.logDebug("*******************************  WarTest.testWeaponShieldDrain() *************************");
		createMapAndTwoCraft(new CraftDesign("TestShieldDrain",flyer30, fusion25Engine, electronic25Computer, energy10Shield, shieldDrainWeapon), 
				500, testFighterDesign, 600, null);
		// Check basic setup is correct
		assertEquals("Drain correct power", 5.0, shieldDrainWeapon.getDamage(), 0.01);
		assertEquals("Have correct shield power", 10.0, battleCrafts[0].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[0].getDamage(), 0.01);
		assertEquals("Have correct shield power", 10.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);
		
		// Fire all weapons
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// Check results. Player should be no change, computer should have one shot taken off
		assertEquals("Have correct shield power", 10.0, battleCrafts[0].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[0].getDamage(), 0.01);
		assertEquals("Have correct shield power", 5.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);
		// Drained power is capped at the firing craft's maximum shield power
		battleCrafts[0].setShieldPower(0,8.0);
		battleCrafts[0].getCraft().setDamage(0);
		battleCrafts[1].setShieldPower(0,10.0);
		battleCrafts[1].getCraft().setDamage(0);
		// Weapons are discharged after each volley, so every repeat must recharge first or
		// fireAllWeapons fires nothing and the asserts see unchanged values.
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// Starting at 8 and gaining 5 would reach 13, but the firing craft is capped at its 10
		// maximum while the target still loses the full 5.
		assertEquals("Have correct shield power", 10.0, battleCrafts[0].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[0].getDamage(), 0.01);
		assertEquals("Have correct shield power", 5.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);
		// Test when the firing craft has its shields at zero
		battleCrafts[0].setShieldPower(0,0);
		battleCrafts[0].getCraft().setDamage(0);
		battleCrafts[1].setShieldPower(0,10.0);
		battleCrafts[1].getCraft().setDamage(0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Have correct shield power", 5.0, battleCrafts[0].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[0].getDamage(), 0.01);
		assertEquals("Have correct shield power", 5.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);
		// Test when both craft have shields at zero (can't go negative)
		battleCrafts[0].setShieldPower(0,0);
		battleCrafts[0].getCraft().setDamage(0);
		battleCrafts[1].setShieldPower(0,0);
		battleCrafts[1].getCraft().setDamage(0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// Both at zero: nothing is transferred and neither value goes below zero.
		assertEquals("Have correct shield power", 0.0, battleCrafts[0].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[0].getDamage(), 0.01);
		assertEquals("Have correct shield power", 0.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);
		// Only the remaining target shield power is drained
		battleCrafts[0].setShieldPower(0,0);
		battleCrafts[0].getCraft().setDamage(0);
		battleCrafts[1].setShieldPower(0,2.0);
		battleCrafts[1].getCraft().setDamage(0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// The drain transfers only what the target has: 2 of the weapon's 5 is taken, leaving the
		// firing craft at 2 and the target at 0.
		assertEquals("Have correct shield power", 2.0, battleCrafts[0].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[0].getDamage(), 0.01);
		assertEquals("Have correct shield power", 0.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);
		battleCrafts[0].setShieldPower(0,0);
		battleCrafts[0].getCraft().setDamage(0);
		battleCrafts[1].setShieldPower(0,2.0);
		battleCrafts[1].getCraft().setDamage(0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Have correct shield power", 2.0, battleCrafts[0].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[0].getDamage(), 0.01);
		assertEquals("Have correct shield power", 0.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);
		
		// Test distances
		Craft c = newCraft(testFighterDesign, computerPlayer, battleSystem);
		BattleCraft bc = battle.join(c, true);
		bc.setLocation(new Location(550, 500));
		// Reset Shields/damages
		battleCrafts[0].setShieldPower(0,9.5);
		battleCrafts[0].getCraft().setDamage(0);
		battleCrafts[1].setShieldPower(0,10.0);
		battleCrafts[1].getCraft().setDamage(0);
		bc.setShieldPower(0,6);
		bc.getCraft().setDamage(0);
		// Fire weapons
		battleCrafts[0].rechargeWeapons();
		// At 550 the third craft sits near the target and also has its shield raised from 6 to 10,
		// while the firing craft stays at 9.5; moving it away below must change only that craft.
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Have correct shield power", 9.5, battleCrafts[0].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[0].getDamage(), 0.01);
		assertEquals("Have correct shield power", 5.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);
		assertEquals("Have correct shield power", 10.0, bc.getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, bc.getDamage(), 0.01);
		// Again further away
		bc.setLocation(new Location(700, 500));
		// Reset Shields/damages
		battleCrafts[0].setShieldPower(0,9.5);
		battleCrafts[0].getCraft().setDamage(0);
		battleCrafts[1].setShieldPower(0,10.0);
		battleCrafts[1].getCraft().setDamage(0);
		bc.setShieldPower(0,6);
		bc.getCraft().setDamage(0);
		// Fire weapons
		battleCrafts[0].rechargeWeapons();
		// At 700 the third craft is out of the drain's area, so its shields stay at 6 while the
		// firing craft still gains up to its 10 cap.
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Have correct shield power", 10.0, battleCrafts[0].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[0].getDamage(), 0.01);
		assertEquals("Have correct shield power", 5.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);
		assertEquals("Have correct shield power", 6.0, bc.getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, bc.getDamage(), 0.01);
		
		// Test Getting AI movement works correctly by rejigging shots
		Weapons w = firstCraft.getWeaponBays().getBaysAsArray()[0].getWeapons();
		w.add(shieldDrainWeapon);
		w.add(massDriver2);
		battleCrafts[0].setWeapons(w,false, true, null);
		// Reset Shields/damages
		battleCrafts[0].setShieldPower(0,0.0);
		battleCrafts[0].getCraft().setDamage(0);
		battleCrafts[1].setShieldPower(0,10.0);
		battleCrafts[1].getCraft().setDamage(0);
		// Fire weapons
		battleCrafts[0].rechargeWeapons();
		// With both a shield drain and a mass driver fitted, the drain empties the target shield
		// first and the mass driver's hit then lands as hull damage, giving 2.0 damage and 0
		// shield on the target.
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Have correct shield power", 10.0, battleCrafts[0].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[0].getDamage(), 0.01);
		assertEquals("Have correct shield power", 0.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 2.0, battleCrafts[1].getDamage(), 0.01);

		// Test allows overriding of chance to hit (even if weapon deals no damage)
		battleCrafts[0].getShields()[0].setPower((energy10Shield.getPower() / 2.0));
		battleCrafts[1].getShields()[0].setPower(0.0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// Automatic firing skips the shield drain once the target has no shield power left, so
		// only massDriver2 counts a shot; the drain weapon must be fired explicitly below to be
		// counted.
		assertEquals(1, battleCrafts[0].getWeapon(massDriver2).getQtyFired());
		// The massDriver2 shot and the shield-drain shot must both be fired here; firing only one
		// leaves the other shield value wrong and the following asserts depend on which ran.
		assertEquals(0, battleCrafts[0].getWeapon(shieldDrainWeapon).getQtyFired());
		assertEquals("2.0", lastFireEvent.getTargetDescription());
		// An explicit fireWeapons call overrides the automatic choice, so the drain fires even
		// though it has nothing to drain; the event text shows zero change on both sides.
		battleCrafts[0].fireWeapons(battleCrafts[1], battleCrafts[0].getWeapon(shieldDrainWeapon), 1);
		assertEquals(1, battleCrafts[0].getWeapon(massDriver2).getQtyFired());
		assertEquals(1, battleCrafts[0].getWeapon(shieldDrainWeapon).getQtyFired());
		assertEquals("-0", lastFireEvent.getTargetDescription());
		assertEquals("+0", lastFireEvent.getSourceDescription());
	}	
	
	
	/**
	 * Fighter craft
	 */
	public void testFighterCraft() throws Exception {
		Logger.logDebug("*******************************  WarTest.testFighterCraft() *************************");
		
		// Create battle setup - all defaults
		createMapAndTwoCraft(new CraftDesign("TestFighter",flyer30, fusion25Engine, electronic25Computer, energy10Shield, massDriver1, fighterBays), 
				500, testFighterDesign, 600, null);
		
		// Launch fighters of player one craft
		BattleCraft [] launched = battleCrafts[0].launchFighters();
		// Remove the shields of both to simplify testing
		secondCraft.setShields(null);
		// Shields are removed from both the craft and its battle copy, so hits go straight to
		// damage in the asserts below.
		battleCrafts[1].setShields(null, true);
		
		assertEquals("Have launched fighters correctly",2, launched.length);
		assertEquals("Have launched fighters correctly",3, battle.getQtyCraft(computerPlayer));
		// Fighters appear beside the carrier at x 536, stacked 21 apart on y, facing 90.
		assertEquals("Have launched fighters correctly",536.0, launched[0].getLocation().getX(), 5);
		assertEquals("Have launched fighters correctly",500.0, launched[0].getLocation().getY(), 5);
		assertEquals("Have launched fighters correctly",90, launched[0].getDirection());
		assertEquals("Have launched fighters correctly",536.0, launched[1].getLocation().getX(), 5);
		assertEquals("Have launched fighters correctly",521.0, launched[1].getLocation().getY(), 5);
		assertEquals("Have launched fighters correctly",90, launched[1].getDirection());
		
		// Check design
		assertEquals("Fighter craft has correct design",fighterI, launched[0].getCraft().getHull());
		assertEquals("Fighter craft has correct design",fusion25Engine, launched[0].getCraft().getEngine());
		assertTechnologyIn("Fighter craft has correct design",null, launched[0].getCraft().getComputers());
		assertTechnologyIn("Fighter craft has correct design",null, launched[0].getCraft().getShields());
		assertEquals("Fighter craft has correct design",2, launched[0].getCraft().getWeaponBays().getQtyWeapons());
		assertEquals("Fighter craft has correct design",massDriver1, launched[0].getCraft().getWeaponBays().getAllWeapons()[0]);
		assertEquals("Fighter craft has correct design",massDriver1, launched[0].getCraft().getWeaponBays().getAllWeapons()[1]);
		
		// Fight
		weaponFired = false; // Flag to identify if a weapon is fired
		// Launched fighters move before the carrier and the enemy, so the first two turns go to
		// launched[0] and launched[1] in order.
		BattleCraft c = (BattleCraft)battle.getNextToMove(false);
		assertEquals("Next craft to move is correct", launched[0], c);
		
		c.getNextOrders();
		// Each fighter moves from x 536 to 577 and fires on its turn; its two mass drivers should
		// deal about 4.5 damage.
		assertSameLocation(new Location(577, 500), c.getLocation());
		assertEquals("Craft attacked", true, weaponFired);
		assertEquals("Craft attacked", 4.5, secondCraft.getDamage(), 1.0);
		
		weaponFired = false; // Flag to identify if a weapon is fired
		secondCraft.setDamage(0);
		c = (BattleCraft)battle.getNextToMove(false);
		assertEquals("Next craft to move is correct", launched[1], c);
		
		c.getNextOrders();
		assertSameLocation(new Location(577, 521), c.getLocation());
		assertEquals("Craft attacked", true, weaponFired);
		assertEquals("Craft attacked", 4.5, secondCraft.getDamage(), 1.0);

		// Carrier craft gets no move points and no charged weapons
		battleCrafts[0].setMoveRemaining(0);
		battleCrafts[0].dischargeWeapons();
		
		// Fight back
		weaponFired = false; // Flag to identify if a weapon is fired
		secondCraft.setDamage(0);
		c = (BattleCraft)battle.getNextToMove(false);
		assertEquals("Next craft to move is correct", battleCrafts[1], c);
		
		c.getNextOrders();
		assertEquals("Craft attacked", true, weaponFired);
		assertEquals("Craft attacked", 1.75, launched[0].getDamage(), 0.5);

		// Destroy player fighter
		// Deal additional damage
		battleCrafts[1].rechargeWeapons();
		// The fighter is left 0.5 short of destruction so one shot kills it; the battle then holds
		// 2 of the player's craft again and no wreck is left.
		launched[0].getCraft().setDamage(launched[0].getCraft().getMaxDamage() - 0.5);
		// Fight back
		weaponFired = false; // Flag to identify if a weapon is fired
		attackCount = 0;
		attackedCraftName = null;
		secondCraft.setDamage(0);
		c = (BattleCraft)battle.getNextToMove(false);
		assertEquals("Next craft to move is correct", battleCrafts[1], c);
		
		c.getNextOrders();
		assertEquals("Craft attacked", true, weaponFired);
		assertEquals("Craft attacked", 1, attackCount);
		assertEquals("Craft attacked", launched[0].getName(), attackedCraftName);
		assertEquals("Craft attacked", 2, battle.getQtyCraft(computerPlayer));
		
		// Check no wreckage
		assertWreckages(null, battle.getWreckages().getWrecks());
	}	
	

	/**
	 * Fighter launch from planet
	 */
	public void testFighterCraftOnPlanet() throws Exception {
		Logger.logDebug("*******************************  WarTest.testFighterCraftOnPlanet() *************************");
		
		createUserPlayerMap(null);
		Craft c = newCraft(testFighterDesign, computerPlayer2, solarSystem);
		// Add other stuff
		planet.setWeapons(new Weapons(missile6));
		planet.setShields(new Shields(energy10Shield));
		planet.setScanners(new Scanners(photon100Scanner));
		userPlayer.addSpecial(fighterBays);
		userPlayer.addWeapon(detonator);
		userPlayer.addMiscTechnology(kamikaze);
		// Start battle
		battle = startBattle(battleSystem);
		battle.join(c, false);
		battle.join(planet);
		battle.setup();
		battlePlanet = battle.getPlanet();
		battleCrafts = battle.getCrafts();
		assertEquals(1, battleCrafts.length);
		assertEquals(c, battleCrafts[0].getCraft());
		// Pass turn
		battleCrafts[0].endTurn();
		// Launch fighters
		battlePlanet.launchFighters();
		battleCrafts = battle.getCrafts();
		// The planet launches six fighters: four with two mass drivers, two with a detonator and
		// the kamikaze decorator.
		assertEquals(7, battleCrafts.length);
		assertEquals(c, battleCrafts[0].getCraft());
		assertTrue(battleCrafts[1].isFighter());
		assertTrue(battleCrafts[2].isFighter());
		assertTrue(battleCrafts[3].isFighter());
		assertTrue(battleCrafts[4].isFighter());
		assertWeaponInstances(massDriver1, 2, battleCrafts[1].getWeapons());
		assertWeaponInstances(massDriver1, 2, battleCrafts[2].getWeapons());
		assertWeaponInstances(massDriver1, 2, battleCrafts[3].getWeapons());
		assertWeaponInstances(massDriver1, 2, battleCrafts[4].getWeapons());
		assertTrue(battleCrafts[5].isFighter());
		assertTrue(battleCrafts[6].isFighter());
		assertWeaponInstances(detonator, 1, battleCrafts[5].getWeapons());
		assertWeaponInstances(detonator, 1, battleCrafts[6].getWeapons());
		assertDecoratorName("SuicideDecorator", battleCrafts[5].getDecorators().getVisibleDecorators(userPlayer).getDecorators());
		assertDecoratorName("SuicideDecorator", battleCrafts[6].getDecorators().getVisibleDecorators(userPlayer).getDecorators());
		// The suicide decorator is visible to its owner only; the other player sees no decorators.
		assertEquals(null, battleCrafts[5].getDecorators().getVisibleDecorators(computerPlayer2));
		assertEquals(null, battleCrafts[6].getDecorators().getVisibleDecorators(computerPlayer2));
	}		

	
	
	/**
	 * Space girator
	 */
	public void testWeaponGirator() throws Exception {
		Logger.logDebug("*******************************  WarTest.testWeaponGirator() *************************");
		
		createMapAndTwoCraft(new CraftDesign("GiratorFighter",flyer30, fusion25Engine, electronic25Computer, energy10Shield, girator), 
				500, testFighterDesign, 700, null);
		
		// Check no damage out of range
		assertEquals("Correct Damage", 25.0, girator.getDamage(), 0.01);
		assertEquals("Have correct shield power", 10.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Have correct shield power", 10.0, battleCrafts[1].getShieldPower(), 0.01);
		assertEquals("Have correct damage", 0.0, battleCrafts[1].getDamage(), 0.01);

		battleCrafts[1].setLocation(new Location(600, 500));
		battleCrafts[1].setShieldPower(0,10.0);
		battleCrafts[1].getCraft().setDamage(0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Have correct shield power", 10.0, battleCrafts[1].getShieldPower(), 0.01);
		// In range the girator's 25 damage goes to the hull while the shield stays at 10, so this
		// weapon bypasses shields.
		assertEquals("Have correct damage", 25.0, battleCrafts[1].getDamage(), 0.01);
	}	

	/**
	 * Immobiliser damage against player
	 */
	public void testWeaponImmobiliser() throws Exception {
		Logger.logDebug("*******************************  WarTest.testWeaponImmobiliser() *************************");
		
		createMapAndTwoCraft(new CraftDesign("TestFighter",flyer30, fusion25Engine, electronic25Computer, energy10Shield, immobiliserWeapon), 
				500, testFighterDesign, 700, null);
		
		// Remove target shields; no effect while out of range
		battleCrafts[1].getShields()[0].setPower(0.0);
		assertEquals("Correct Damage", 25.0, immobiliserWeapon.getDamage(), 0.01);
		// At 700 versus 500 the target is out of range, so firing must leave both speeds
		// unchanged.
		assertEquals("Have Turning Speed", 200, battleCrafts[1].getTurningSpeed());
		assertEquals("Have Impulse Speed", 100, battleCrafts[1].getSpeed());
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Have Turning Speed", 200, battleCrafts[1].getTurningSpeed());
		assertEquals("Have Impulse Speed", 100, battleCrafts[1].getSpeed());

		// Each hit slows the target
		battleCrafts[1].setLocation(new Location(600, 500));
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// Each immobiliser hit here takes 25 from turning speed (200 to 175) and 25 from impulse
		// speed (100 to 75); the next two hits continue the same steps.
		assertEquals("Have Turning Speed", 175, battleCrafts[1].getTurningSpeed());
		assertEquals("Have Impulse Speed", 75, battleCrafts[1].getSpeed());
	
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Have Turning Speed", 150, battleCrafts[1].getTurningSpeed());
		assertEquals("Have Impulse Speed", 50, battleCrafts[1].getSpeed());

		// Check shields keeps slowing
		battleCrafts[1].getShields()[0].setPower(1.0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Have Turning Speed", 125, battleCrafts[1].getTurningSpeed());
		assertEquals("Have Impulse Speed", 25, battleCrafts[1].getSpeed());
	
		// An immobilised target is not fired at automatically
		lastFireEvent = null;
		battleCrafts[0].rechargeWeapons();
		// Setting movement damage equal to the full speed leaves the target immobile; automatic
		// firing then ignores the immobiliser, so no event is raised and lastFireEvent stays null.
		battleCrafts[1].setMovementDamage(battleCrafts[1].getSpeed(false));
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertNull(lastFireEvent);
		assertEquals(0, battleCrafts[0].getWeapon(immobiliserWeapon).getQtyFired());
		// Firing explicitly still counts the shot, but the description reports no further engine
		// damage on an immobile target.
		battleCrafts[0].fireWeapons(battleCrafts[1], battleCrafts[0].getWeapon(immobiliserWeapon), 1);
		assertEquals(1, battleCrafts[0].getWeapon(immobiliserWeapon).getQtyFired());
		assertEquals("Engine Damage +0", lastFireEvent.getTargetDescription());
	}	
	
	/**
	 * Psi damage for player craft
	 */
	public void testWeaponPsi() throws Exception {
		Logger.logDebug("*******************************  WarTest.testWeaponImmobiliser() *************************");
		
		int craft1x = 500;
		int craft2x = 700;
		createMapAndTwoCraft(testFighterDesign, craft1x, testFighterDesign, craft2x, null);
        
		// Remove target shields
		battleCrafts[1].getShields()[0].setPower(0);
		assertEquals("Correct Damage", 1.0, psiBlast.getDamage(), 0.01);
		// All weapons are replaced with psiBlast so the only effect measured is psi damage.
		battleCrafts[0]._replaceAllWeaponsWith(psiBlast,false,true);
		assertEquals("Has correct psi damage", 0.0, battleCrafts[1].getPsiDamage(), 0.01);
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Has correct psi damage", 0.0, battleCrafts[1].getPsiDamage(), 0.01);

		// Check works on normal vs normal
		battleCrafts[1].setLocation(new Location(600, 500));
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Has correct psi damage", 1.0, battleCrafts[1].getPsiDamage(), 0.01);

		// Check shield psi rating
		secondCraft.getShields().getShieldAtIndex(0).setPsiRating(0.75);
		secondCraft.getShields().flushCache();
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// A shield psi rating of 0.75 raises psi damage from 1.0 to 1.25 on top of the earlier
		// hit; flushCache is needed or the cached shield values ignore the new rating.
		assertEquals("Has correct psi damage", 1.25, battleCrafts[1].getPsiDamage(), 0.01);

		// Reset
		battleCrafts[1].getShields()[0].getShield().setPsiRating(0);
	}

    public void testWeaponBerserker() throws Exception {
    	
    	// initialize war and crafts
		Logger.logDebug("*******************************  WarTest.testWeaponBerserker() *************************");
    	// The third craft is the one the freed target attacks in the 2nd fight; the target's
    	// damage is then checked on battleCrafts[2].
    	createMapAndThreeCraft(testFighterDesign, testFighterDesign, testFighterDesign, null);
    	
    	assertEquals("Correct Damage", 0.5, berserker.getDamage(), 0.01);
    	assertEquals("Correct Qty Shots", 3, berserker.getQtyShots().intValue());
    	
    	// From here on, battleCrafts[0] fires only the berserker weapon. The assertions on
    	// getWeapons()[0] depend on it being the sole weapon entry.
    	battleCrafts[0]._replaceAllWeaponsWith(berserker,false,true);

        // 1st Fight
		Utils.setNextRandomProbability(0.80);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(computerPlayer2, battleCrafts[1].getController());
    	
    	assertEquals("Did not work", null, battleCrafts[1].getControllerDetails());
    	assertEquals("Did not work", computerPlayer2, battleCrafts[1].getController());
    	
		// With a probability of 0.40 the effect succeeds. The weapon has to be recharged first,
		// because the first volley used up its shots.
		Utils.setNextRandomProbability(0.40);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		
		assertEquals("Berserker worked", true, battleCrafts[1].getControllerDetails() instanceof BattleCraftControllerBerserker);
    	assertEquals(null, battleCrafts[1].getController());
    	// After a successful hit the weapon reports 2 of its 3 shots. The following fights assume
    	// this reduced count.
    	assertEquals(2, battleCrafts[0].getWeapons()[0].getQtyShots());

    	// 2nd Fight
    	battleCrafts[2].setDirection(0);
    	
    	// The firing craft and the third craft have to end their turns before the target takes its
    	// orders; the asserted direction, location and damage come out of that turn.
    	battleCrafts[0].endTurn();
    	battleCrafts[2].endTurn();

		// Getting orders runs the berserker turn. The craft attacks battleCrafts[2] (damage 1.0),
		// and afterwards control returns to computerPlayer2 with the details cleared.
		battleCrafts[1].getNextOrders();
		assertEquals(null, battleCrafts[1].getControllerDetails());
    	assertEquals(computerPlayer2, battleCrafts[1].getController());
    	assertEquals(180, battleCrafts[1].getDirection());
    	assertLocationCoords(700, 555, battleCrafts[1].getLocation());
    	assertEquals(1, battleCrafts[1].getWeapons()[0].getQtyShots());
        assertEquals(1.0, battleCrafts[2].getDamage(), 0.0);
    	
        // 3rd Fight
		Shields shields = secondCraft.getShields();
		// The stock shields are replaced by a single PsiI shield. That shield is what makes the
		// 0.40 roll, which succeeded in the 1st fight, fail here.
		shields.removeAll();
		shields.add(Technologies.getShield("PsiI"));
		// The craft's shield list has to be pushed back to the battle craft. Changing the Shields
		// object alone does not update battleCrafts[1].
		battleCrafts[1].setShields(shields,true);
		
		Utils.setNextRandomProbability(0.40);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		
		assertEquals("Did not work", null, battleCrafts[1].getControllerDetails());
    	assertEquals("Did not work", computerPlayer2, battleCrafts[1].getController());
    	// After a blocked attempt the weapon again shows all 3 shots, and canRecharge is false.
    	assertEquals(3, battleCrafts[0].getWeapons()[0].getQtyShots());
    	assertFalse(battleCrafts[0].getWeapons()[0].canRecharge());
    	// Discharging and then recharging leaves the weapon with nothing to fire. The test relies
    	// on that order of calls.
    	battleCrafts[0].dischargeWeapons();
    	battleCrafts[0].rechargeWeapons();
    	
    	assertFalse(battleCrafts[0].getWeapons()[0].hasWeaponsToFire());
	}
	
    public void testWeaponMindControl() throws Exception {
    	
    	// initialize war and crafts
		Logger.logDebug("*******************************  WarTest.testWeaponMindControl() *************************");
    	// The design carries mindControl directly, so there is no _replaceAllWeaponsWith call
    	// here, unlike the berserker and cowardice tests.
    	createMapAndThreeCraft(new CraftDesign("TestFighter", flyer30, fusion25Engine, electronic25Computer, energy10Shield, mindControl),
    							testFighterDesign, testFighterDesign, null);
    	
    	assertEquals("Correct Damage", 0.5, mindControl.getDamage(), 0.01);
    	assertEquals("Correct Damage", 3, mindControl.getQtyShots().intValue());
    	
        // 1st Fight
		Utils.setNextRandomProbability(0.80);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);
    	assertEquals("Did not work", null, battleCrafts[1].getControllerDetails());
    	assertEquals("Did not work", computerPlayer2, battleCrafts[1].getController());
    	
		Utils.setNextRandomProbability(0.40);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		
		assertEquals("Berserker worked", true, battleCrafts[1].getControllerDetails() instanceof BattleCraftControllerMindControl);
    	// Unlike berserker, which leaves the controller null, mind control hands the target to the
    	// firing player, computerPlayer.
    	assertEquals(computerPlayer, battleCrafts[1].getController());
    	assertEquals(2, battleCrafts[0].getWeapons()[0].getQtyShots());

    	// 2nd Fight
    	battleCrafts[2].setDirection(0);
    	battleCrafts[0].endTurn();
    	battleCrafts[2].endTurn();

		battleCrafts[1].getNextOrders();
		assertEquals(null, battleCrafts[1].getControllerDetails());
    	assertEquals(computerPlayer2, battleCrafts[1].getController());
    	assertEquals(180, battleCrafts[1].getDirection());
    	assertSameLocation(new Location(700, 555), battleCrafts[1].getLocation());
    	assertEquals(1, battleCrafts[1].getWeapons()[0].getQtyShots());
        assertEquals(1.0, battleCrafts[2].getDamage(), 0.0);
    	
        // 3rd Fight
		Shields shields = secondCraft.getShields();
		shields.removeAll();
		shields.add(psiIShield);
		battleCrafts[1].setShields(shields,true);
		
		Utils.setNextRandomProbability(0.40);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		
		assertEquals("Did not work", null, battleCrafts[1].getControllerDetails());
    	assertEquals("Did not work", computerPlayer2, battleCrafts[1].getController());
    	assertEquals(3, battleCrafts[0].getWeapons()[0].getQtyShots());
    	assertFalse(battleCrafts[0].getWeapons()[0].canRecharge());
    	battleCrafts[0].dischargeWeapons();
    	battleCrafts[0].rechargeWeapons();
    	
    	assertFalse(battleCrafts[0].getWeapons()[0].hasWeaponsToFire());
	}

    public void testWeaponCowardice() throws Exception {
    	
    	// initialize war and crafts
		Logger.logDebug("*******************************  WarTest.testWeaponCowardice() *************************");
    	// The third craft is included for symmetry only. A cowardly target flees instead of
    	// attacking, so the 2nd fight checks no damage.
    	createMapAndThreeCraft(testFighterDesign, testFighterDesign, testFighterDesign, null);
    	
    	assertEquals("Correct Damage", 0.5, cowardice.getDamage(), 0.01);
    	assertEquals("Correct Qty Shots", 3, cowardice.getQtyShots().intValue());
    	
    	battleCrafts[0]._replaceAllWeaponsWith(cowardice,false,true);

        // 1st Fight
		Utils.setNextRandomProbability(0.80);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(computerPlayer2, battleCrafts[1].getController());
    	
    	assertEquals("Did not work", null, battleCrafts[1].getControllerDetails());
    	assertEquals("Did not work", computerPlayer2, battleCrafts[1].getController());
    	
		Utils.setNextRandomProbability(0.40);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		
		assertEquals(true, battleCrafts[1].getControllerDetails() instanceof BattleCraftControllerCowardice);
    	assertEquals(null, battleCrafts[1].getController());
    	assertEquals(2, battleCrafts[0].getWeapons()[0].getQtyShots());

    	// 2nd Fight
    	battleCrafts[0].endTurn();
    	battleCrafts[2].endTurn();

		battleCrafts[1].getNextOrders();
		assertEquals(null, battleCrafts[1].getControllerDetails());
    	assertEquals(computerPlayer2, battleCrafts[1].getController());
    	// The fleeing craft turns to 90 and moves from x 700 to 709. Control is back with
    	// computerPlayer2 after the single turn.
    	assertEquals(90, battleCrafts[1].getDirection());
    	assertSameLocation(new Location(709, 500), battleCrafts[1].getLocation());
    	
        // 3rd Fight
		Shields shields = secondCraft.getShields();
		shields.removeAll();
		shields.add(psiIShield);
		battleCrafts[1].setShields(shields,true);
		
		Utils.setNextRandomProbability(0.40);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		
		assertEquals("Did not work", null, battleCrafts[1].getControllerDetails());
    	assertEquals("Did not work", computerPlayer2, battleCrafts[1].getController());
    	assertEquals(3, battleCrafts[0].getWeapons()[0].getQtyShots());
    	assertFalse(battleCrafts[0].getWeapons()[0].canRecharge());
    	battleCrafts[0].dischargeWeapons();
    	battleCrafts[0].rechargeWeapons();
    	
    	assertFalse(battleCrafts[0].getWeapons()[0].hasWeaponsToFire());
	}
	
    // Test that 2nd Corardice will not target a cowardice'd craft
    public void testCorardiceFireAllThatWillHaveNoEffect() throws Exception {
    	
    	// initialize war and crafts
		createMapAndTwoCraft(new CraftDesign("TF1", flyer30, fusion25Engine, energy10Shield, massDriver1, cowardice),500,
				 		     new CraftDesign("TF1", flyer30, fusion25Engine, energy10Shield, massDriver1),600,
				 		     null);

		// battleCrafts[1] is already under cowardice
		battleCrafts[1].setControllerDetails(new BattleCraftControllerCowardice(battleCrafts[1],1));
		// The target is already under cowardice, so fireAllWeapons skips the cowardice weapon and
		// fires only the mass driver. The fire event then describes damage, not an effect.
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals(1, battleCrafts[0].getWeapon(massDriver1).getQtyFired());
		assertEquals(0, battleCrafts[0].getWeapon(cowardice).getQtyFired());
    	assertEquals("1.0", lastFireEvent.getTargetDescription());

		// Naming the weapon explicitly fires it even at an already affected target, which produces
		// the "Cowardice - Failed" description.
		battleCrafts[0].fireWeapons(battleCrafts[1], battleCrafts[0].getWeapon(cowardice), 1);
		assertEquals(1, battleCrafts[0].getWeapon(cowardice).getQtyFired());
    	assertEquals("Cowardice - Failed", lastFireEvent.getTargetDescription());
	}
	
	/**
	 * Builds a cowardice-group weapon with 2 shots, 1.5 damage and no variance. The 2 shots become
	 * the 2-turn duration asserted in testPowerfulMindWeapon.
	 */
	private Weapon setupHumanGraphics() {
		
		Weapon weapon = new Weapon();
		weapon.setName("BigCowardice");
		weapon.setDamage(1.5);
		weapon.setDegredation(0.0);
		weapon.setQtyShots(new Integer(2));
		weapon.setRange(500);
		weapon.setVariance(0.0);
		weapon.setSpace(25);
		weapon.setCostToBuild(80);
		weapon.setCostToResearch(14000);
		weapon.setMaintenanceCost(null);
		weapon.setGroup("Cowardice");

		return weapon;
	}
	
    public void testPowerfulMindWeapon() throws Exception {
    	
    	// initialize war and crafts
		Logger.logDebug("*******************************  WarTest.testPowerfulMindWeapon() *************************");
    	createMapAndTwoCraft(testFighterDesign,400,
		 		     	 	 testFighterDesign,600,
		 		     	 	 null);

		Weapon weapon = setupHumanGraphics();
    	
    	// The weapon is replaced with false and true flags, as in the other tests, so
    	// battleCrafts[0] carries only this one weapon.
    	battleCrafts[0]._replaceAllWeaponsWith(weapon,false,true);
		Logger.logDebug("");
		Logger.logDebug("Fire Cowardice");
		Logger.logDebug("");
		Utils.setNextRandomProbability(0.40);
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		BattleCraftControllerBase cc = (BattleCraftControllerBase) battleCrafts[1].getControllerDetails();
		// The effect lasts for getQtyShots() turns, here 2, and starts at turn 0. At the moment it
		// lands the target turns to 270 without moving.
		assertEquals(2, cc.getQtyTurns());
		assertEquals(0, cc.getTurn());
    	assertEquals(null, battleCrafts[1].getController());
		assertLocationCoords(600, 500, battleCrafts[1].getLocation());
		assertEquals(270, battleCrafts[1].getDirection());
		
		Logger.logDebug("");
		Logger.logDebug("Cowardice turn 1");
		Logger.logDebug("");
		battleCrafts[0].endTurn();
		battleCrafts[1].getNextOrders();
		cc = (BattleCraftControllerBase) battleCrafts[1].getControllerDetails();
		assertEquals(1, cc.getTurn());
		assertEquals(null, battleCrafts[1].getController());
		// During turn 1 the craft turns to 90 and moves 9 units, from x 600 to 609.
		assertLocationCoords(609, 500, battleCrafts[1].getLocation());
		assertEquals(90, battleCrafts[1].getDirection());
		
		Logger.logDebug("");
		Logger.logDebug("Cowardice turn 2");
		Logger.logDebug("");
		battleCrafts[0].endTurn();
		// Movement is reset to the full 1.0 so the last turn covers the whole 100 units, from x
		// 609 to 709. Once that turn ends the effect is cleared and computerPlayer2 regains
		// control.
		battleCrafts[1].setMoveRemaining(1.0);
		battleCrafts[1].getNextOrders();
		assertEquals(null, battleCrafts[1].getControllerDetails());
		assertEquals(computerPlayer2, battleCrafts[1].getController());
		assertLocationCoords(709, 500, battleCrafts[1].getLocation());
		assertEquals(90, battleCrafts[1].getDirection());
	}
	
    public void testWeaponMindControlWithNoEnemy() throws Exception {
    	
    	// initialize war and crafts
		Logger.logDebug("*******************************  WarTest.testWeaponMindControlWithNoEnemy() *************************");
    	// The only other craft is the target itself, so while mind-controlled it has no enemy it
    	// could attack.
    	createMapAndTwoCraft(new CraftDesign("TestFighter", flyer30, fusion25Engine, electronic25Computer, energy10Shield, mindControl), 400, 
    			testFighterDesign,600,null);
    	
    	assertEquals("Correct Damage", 0.5, mindControl.getDamage(), 0.01);
    	assertEquals("Correct Damage", 3, mindControl.getQtyShots().intValue());
    	
        // 1st Fight
		Utils.setNextRandomProbability(0.40);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		
		assertEquals(true, battleCrafts[1].getControllerDetails() instanceof BattleCraftControllerMindControl);
    	assertEquals(computerPlayer, battleCrafts[1].getController());
    	// Unlike the 0.40 shot in testWeaponMindControl, this first-time success at 0.40 leaves 1
    	// shot.
    	assertEquals(1, battleCrafts[0].getWeapons()[0].getQtyShots());
    	assertEquals(Double.valueOf(1.0d), Double.valueOf(battleCrafts[1].getMoveRemaining()));
    	assertEquals(true, battleCrafts[1].hasWeaponsToFire());
    	assertEquals(0.0d, battleCrafts[0].getDamage(), 0.0);
    	assertEquals(0.0d, battleCrafts[1].getDamage(), 0.0);

    	// run the attack command as the computer player would
		new BattleAttackCmd(computerPlayer, battle, battleCrafts[1], null, false, false, false, null, null, -1, false).run();

		assertEquals(null, battleCrafts[1].getControllerDetails());
    	assertEquals(computerPlayer2, battleCrafts[1].getController());
    	assertEquals(Double.valueOf(0.0d), Double.valueOf(battleCrafts[1].getMoveRemaining()));
    	assertEquals(false, battleCrafts[1].hasWeaponsToFire());
    	assertEquals(0.0d, battleCrafts[0].getDamage(), 0.0);
    	assertEquals(0.0d, battleCrafts[1].getDamage(), 0.0);
	}

	public void testWeaponTransport() throws Exception {
		
		// initialize war and crafts
		Logger.logDebug("*******************************  WarTest.testWeaponTransport() *************************");
		// The craft distances are chosen so that the first transport attempt fails. After the
		// target is moved to 600 the same attempt succeeds.
		createMapAndTwoCraft(new CraftDesign("TestET", flyer60, fusion25Engine, electronic25Computer, equipmentTransport),500,
				 		     testFighterDesign,700,null);
    	
    	assertEquals("Correct Damage", 5.0, equipmentTransport.getDamage(), 0.01);
    	
    	// 1st Fight
    	
    	// vs null shields + 1 Mass Driver
    	secondCraft.setShields(null);
    	// Both the Craft and the BattleCraft shields are set to null, so the loadout check sees no
    	// shields on either side.
    	battleCrafts[1].setShields(null,true);
    	assertCraftLoadout(battleCrafts[1], massDriver1,1, null,0, null,0, null,0);
    	
		// Each volley uses a fixed random int of 2 so that which item is transported can be
		// predicted.
		Utils.setNextRandomInt(2);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// At this distance nothing is salvaged and the loadout is unchanged.
		assertNull(battleCrafts[0].getSalvage());
    	assertCraftLoadout(battleCrafts[1], massDriver1,1, null,0, null,0, null,0);

		// The target is moved to 600 and its damage is reset so that the next volley can take
		// equipment.
		battleCrafts[1].setLocation(new Location(600, 500));
		battleCrafts[1].getCraft().setDamage(0.0d);
		battleCrafts[0].rechargeWeapons();
		// Any leftover forced int is cleared before a new one is set, so the order of the queued
		// values is deterministic.
		Utils.clearNextRandomInt();
		Utils.setNextRandomInt(2);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertTechnologiesIn(new Technology[] { massDriver1 }, battleCrafts[0].getSalvage());
    	assertCraftLoadout(battleCrafts[1], null, 0, null,0, null,0, null, 0);

    	// vs shields, specials and 2 mass drivers
    	weapons = firstCraft.getWeaponBays().getBaysAsArray()[0].getWeapons();
    	weapons.removeAll();
    	weapons.add(equipmentTransport);
    	battleCrafts[0].setWeapons(weapons, false, true, null);
    	// Salvage is cleared so that later assertions count only the items taken from this point
    	// on.
    	battleCrafts[0].setSalvage(null);
    	
    	weapons = secondCraft.getWeaponBays().getBaysAsArray()[0].getWeapons();
    	weapons.removeAll();
    	weapons.add(massDriver1);
    	weapons.add(massDriver1);
    	battleCrafts[1].setWeapons(weapons,false,true,null);
    	secondCraft.setShields(new Shields(energy10Shield));
    	battleCrafts[1].setShields(secondCraft.getShields(),true);
    	secondCraft.setSpecials(new Specials(armour25));
    	// Target loadout: 2 mass drivers, 1 energy shield and 1 armour special. All four items
    	// should eventually move to salvage.
    	assertCraftLoadout(battleCrafts[1], massDriver1,2, null,0, energy10Shield,1, armour25,1);
    	
		battleCrafts[0].rechargeWeapons();
		Utils.setNextRandomInt(2);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// While the energy shield is powered, the transport takes nothing.
		assertNull(battleCrafts[0].getSalvage());
    	assertCraftLoadout(battleCrafts[1], massDriver1,2, null,0, energy10Shield,1, armour25,1);

		// vs no shields
    	battleCrafts[1].getShields()[0].setPower(0.0d);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[1].getCraft().setDamage(0.0d);
		Utils.setNextRandomInt(2);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);

		battleCrafts[0].rechargeWeapons();
		battleCrafts[1].getCraft().setDamage(0.0d);
		Utils.setNextRandomInt(2);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);

		battleCrafts[0].rechargeWeapons();
		battleCrafts[1].getCraft().setDamage(0.0d);
		Utils.setNextRandomInt(2);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);

		battleCrafts[0].rechargeWeapons();
		battleCrafts[1].getCraft().setDamage(0.0d);
		Utils.setNextRandomInt(2);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);

		battleCrafts[0].rechargeWeapons();
		battleCrafts[1].getCraft().setDamage(0.0d);
		Utils.setNextRandomInt(2);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// Five volleys have taken all four items, both mass drivers, the shield and the armour,
		// leaving the target empty.
		assertTechnologiesIn(new Technology[] { massDriver1, massDriver1, energy10Shield, armour25 }, battleCrafts[0].getSalvage());
    	assertCraftLoadout(battleCrafts[1], null, 0, null,0, null,0, null,0);

    	// vs 2 Mass Driver only
    	weapons = secondCraft.getWeaponBays().getBaysAsArray()[0].getWeapons();
    	weapons.removeAll();
    	weapons.add(massDriver1);
    	weapons.add(massDriver1);
    	battleCrafts[1].setWeapons(weapons,false,true,null);
    	battleCrafts[0].setSalvage(null);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[1].getCraft().setDamage(0.0d);
		Utils.setNextRandomInt(2);
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		// Against 2 mass drivers a single volley takes exactly one, leaving one behind.
		assertTechnologiesIn(new Technology[] { massDriver1 }, battleCrafts[0].getSalvage());
    	assertCraftLoadout(battleCrafts[1], massDriver1,1, null,0, null,0, null,0);
	}
	
	/** This is designed to verify the specified craft and its loadout
	 * by comparing it with the specified weapons, shields and specials.
	 * 
	 * @param craft
	 * @param firstWeapon
	 * @param firstQty 0 means firstWeapon is not on the craft
	 * @param secondWeapon
	 * @param secondQty 0 means secondWeapon is not on the craft
	 * @param shield Must be on the craft if quantity is greater than 0
	 * @param shieldQty 0 means the craft has no shields
	 * @param special Must be on the craft if quantity is greater than 0
	 * @param specialQty 0 means the craft has no specials
	 * @throws ApplicationError
	 */
	private static void assertCraftLoadout(BattleCraft craft,
			Weapon firstWeapon, int firstQty,
			Weapon secondWeapon, int secondQty,
			Shield shield, int shieldQty,
			Special special, int specialQty) throws ApplicationError {
		
		// Verifies both views of the loadout: the Craft's bays, shields and specials, and the
		// BattleCraft's grouped weapons and shields. Weapons are grouped per type, so 2 mass
		// drivers count as one entry with getQty() of 2.
		Craft crft = craft.getCraft();
		int weaponTypeCount = 0;
		int totalWeaponCount = 0;
		if (firstQty > 0) {
			weaponTypeCount++;
			totalWeaponCount += firstQty;
		}
		if (secondQty > 0) {
			weaponTypeCount++;
			totalWeaponCount += secondQty;
		}
		
		// A craft with no weapons may report either null bays or bays with a count of 0.
		if (totalWeaponCount == 0) {
			assertEquals("craft has correct weapons", true, crft.getWeaponBays() == null || crft.getWeaponBays().getQtyWeapons() == 0);
		} else {
			assertEquals("craft has correct weapons", totalWeaponCount, crft.getWeaponBays().getAllWeapons().length);
		}
		
		if (weaponTypeCount == 0) {
			// With no weapon types, the BattleCraft weapon array must be null, not empty.
			assertEquals("craft has correct weapons", null, craft.getWeapons());
		} else {
			assertEquals("craft has correct weapons", weaponTypeCount, craft.getWeapons().length);
		}

		if (firstQty > 0) {
			assertEquals("craft has correct weapons", firstQty, crft.getWeaponBays().getAllWeapons(firstWeapon).length);
			// firstWeapon must be the entry at index 0 and secondWeapon the entry at index 1, so
			// the order of the arguments matters.
			assertEquals("craft has correct weapons", firstWeapon, craft.getWeapons()[0].getWeapon());
			assertEquals("craft has correct weapons", firstQty, craft.getWeapons()[0].getQty());
		} else {
			assertEquals("craft has correct weapons", 0, crft.getWeaponBays().getAllWeapons(firstWeapon).length);
			assertEquals("craft has correct weapons", false, crft.getWeaponBays().contains(firstWeapon));
			assertEquals("craft has correct weapons", true, craft.getWeapons() == null || craft.getWeapons().length == 0);
		}

		if (secondQty > 0) {
			assertEquals("craft has correct weapons", secondQty, crft.getWeaponBays().getAllWeapons(secondWeapon).length);
			assertEquals("craft has correct weapons", secondWeapon, craft.getWeapons()[1].getWeapon());
			assertEquals("craft has correct weapons", secondQty, craft.getWeapons()[1].getQty());
		} else {
			assertEquals("craft has correct weapons", 0, crft.getWeaponBays().getAllWeapons(secondWeapon).length);
			assertEquals("craft has correct weapons", false, crft.getWeaponBays().contains(secondWeapon));
			// When only the first weapon is expected, at most one grouped entry may exist.
			assertEquals("craft has correct weapons", true, craft.getWeapons() == null || craft.getWeapons().length <= 1);
		}

		if (shieldQty > 0) {
			assertEquals("craft has correct shields", shieldQty, crft.getShields().getAllAsArray().length);
			// Only the first shield is compared, so a craft with mixed shields is not fully
			// checked.
			assertEquals("craft has correct shields", shield, crft.getShields().getAllAsArray()[0]);
			assertEquals("craft has correct shields", shieldQty, craft.getShields().length);
			assertEquals("craft has correct shields", shield, craft.getShields()[0].getShield());
		} else {
			assertEquals("craft has correct shields", true, crft.getShields() == null || crft.getShields().getQuantity() == 0);
			// With no shields, the BattleCraft shield array must be null.
			assertEquals("craft has correct shields", true, craft.getShields() == null);
		}
		
		if (specialQty > 0) {
			assertEquals("craft has correct specials", specialQty, crft.getSpecials().getAllAsArray().length);
			assertEquals("craft has correct specials", special, crft.getSpecials().getAllAsArray()[0]);
		} else {
			// Specials are checked only on the Craft; the BattleCraft view of specials is not
			// asserted.
			assertEquals("craft has correct specials", true, crft.getSpecials() == null || crft.getSpecials().getQuantity() == 0);
		}
	}

    public void testWeaponDetonator() throws Exception {
    	
    	// initialize war and crafts
		Logger.logDebug("*******************************  WarTest.testWeaponDetonator() *************************");
    	CraftDesign craftDesign = new CraftDesign("SuicideFighter", flyer30, fusion25Engine, electronic25Computer, energy10Shield, detonator);
    	createMapAndTwoCraft(craftDesign, 600, testFighterDesign, 700, null);

    	// The target's shield is switched off so that the detonation damage arrives unreduced.
    	battleCrafts[1].getShields()[0].setPower(0.0d);
    	// fireAllWeapons does not set off the detonator. The craft stays intact and keeps its
    	// weapon, so detonating needs an explicit fireWeapons call.
    	battleCrafts[0].fireAllWeapons(battleCrafts[1]);
    	assertEquals("Has fired weapons", true, battleCrafts[0].isSuicideFighter());
    	assertEquals("Has fired weapons", true, battleCrafts[0].hasWeaponsToFire());
    	assertEquals("Has fired weapons", false, battleCrafts[0].isDestroyed());
    	assertEquals("Has correct weapons", detonator, battleCrafts[0].getWeapons()[0].getWeapon());

    	battleCrafts[0].rechargeWeapons();
    	battleCrafts[0].fireWeapons(battleCrafts[1], battleCrafts[0].getWeapons()[0], 1);
    	// Detonating destroys the firing craft, even though the target at 700 is out of range and
    	// takes no damage.
    	assertEquals("Has fired weapons", true, battleCrafts[0].isDestroyed());
    	assertEquals("bca[1] not damaged becuase it is out of range", 0.0d, battleCrafts[1].getDamage(), 0.001);

    	// join a new detonator craft and a second craft near it
    	battleCrafts[0] = battle.join(newCraft(craftDesign, computerPlayer, battleSystem), true);
    	battleCrafts[0].setLocation(new Location(650, 500));
    	BattleCraft bc = battle.join(newCraft(testFighterDesign, computerPlayer, battleSystem), true);
    	bc.setLocation(new Location(650, 480));
    	
    	battleCrafts[0].rechargeWeapons();
    	battleCrafts[0].fireWeapons(battleCrafts[1], battleCrafts[0].getWeapons()[0], 1);
    	// The blast damages every craft within range, not only the chosen target.
    	assertEquals("Has correct damage", 25.0d, battleCrafts[1].getDamage(), 0.01);
    	assertEquals("Has correct damage", 54.0d, bc.getDamage(), 0.01);
	}


	/**
	 * Tests the firing of a Droid Mine on a Movement Phase to run into enemy.
	 */
	public void testDroidMine() throws Exception {

		Logger.logDebug("*******************************  WarTest.testDroidMine() *************************");
		CraftDesign ds = new CraftDesign("TestFighter", flyer30,
			fusion25Engine, electronic25Computer, energy10Shield,
			droidMine);
		createMapAndThreeCraft(ds, testFighterDesign, testFighterDesign, null);

		//Put two ships out of range.
		battleCrafts[0].setLocation(new Location(200, 500));
		battleCrafts[1].setLocation(new Location(800, 500));

		// Reset so the assertion below counts only launches from the out-of-range attempt; a mine
		// launch must not happen when the command fails validation.
		droidMineLaunchCount = 0;

		//Fire Droid Mine on limited range.
		assertTrue("Craft is out of weapons range", !battleCrafts[0].inWeaponRange(battleCrafts[1].getLocation()));
		try {
			BattleAttackCmd cmd = new BattleAttackCmd(computerPlayer, battle,
				battleCrafts[0], battleCrafts[1], false, false, false,
				null, droidMine, 1, false);
			cmd.run();
			// Reaching this line means the command accepted an out-of-range target; the expected
			// path is a ValidationError thrown before any mine is launched.
			fail("Out of Range");
		} catch (ValidationError ve) {
		}
		assertEquals("Craft is out of weapons range", 0, droidMineLaunchCount);

		//Shoot missile on correct range.
		battleCrafts[0].setLocation(new Location(400, 500));

		droidMineLaunchCount = 0;
		weaponFireCount = 0;
		// At x=400 the target at x=800 is 400 away and within range, so the command is accepted
		// and a mine, not a direct weapon shot, is produced.
		BattleAttackCmd cmd1 = new BattleAttackCmd(computerPlayer, battle,
			battleCrafts[0], battleCrafts[1], false, false, false,
			null, droidMine, 1, false);
		cmd1.run();

		//Check that a mine was launched instead of a weapon being fired directly.
		assertTrue("Craft is in weapons range", battleCrafts[0].inWeaponRange(battleCrafts[1].getLocation()));
		assertEquals("Craft is in weapons range", 0, weaponFireCount);
		assertEquals("Craft is in weapons range", 1, droidMineLaunchCount);

		Automaton[] ans = battle.getAutomatons();
	    assertEquals ("Battle now has a missile", 1, ans.length);
	    DroidMine mine;
	    mine = (DroidMine)ans[0];
	    assertEquals("DroidMine are correct", battleCrafts[1], mine.getTarget());
	    // Launch distance is 400 and speed is 50, so after one full move of the target the gap
	    // shrinks by 50 to 350, as checked below.
	    assertEquals("DroidMine are correct", 50, mine.getSpeed());
	    assertEquals("DroidMine are correct", battleCrafts[0], mine.getOrigin());
	    assertEquals("DroidMine are correct", computerPlayer, mine.getOwner());
	    assertEquals("DroidMine are correct", 1, mine.getWeapons()[0].getQty());
	    assertEquals("DroidMine are correct", detonator, mine.getWeapons()[0].getWeapon());
	    assertEquals("DroidMine are correct", 400, mine.getLocation().getDistanceTo(mine.getTarget().getLocation()));

	    //Mine still exists.
	    battleCrafts[1].moveLinkedObjects(1.0, null, null);
	    ans = battle.getAutomatons();
	    mine = (DroidMine)ans[0];
	    assertEquals("Missile has not struck target", 1, ans.length);
	    assertEquals("Craft2 has not been attacked", 0.0, secondCraft.getDamage(), 0.001);
	    assertEquals("DroidMine has towards Craft2", 350, mine.getLocation().getDistanceTo(mine.getTarget().getLocation()));

	    //Now in Range
	    battleCrafts[1].setLocation(new Location(460, 500));
	    assertEquals("DroidMine has towards Craft2", 10, mine.getLocation().getDistanceTo(mine.getTarget().getLocation()));
	    // startTurn lets the mine move again this turn; without it the next move would not advance
	    // the mine and it would not detonate.
	    mine.startTurn();
	    battleCrafts[1].moveLinkedObjects(1.0, null, null);

	    // The tolerance of 2.0 allows for the detonation damage not landing exactly on 76, while
	    // the shield must be fully drained to zero.
	    assertEquals("Craft2 has been attacked", 76.0, secondCraft.getDamage(), 2.0);
	    assertEquals("Craft2 has been attacked", 0.0, battleCrafts[1].getShieldPower(), 0.001);
	    // A detonated mine is removed, and with no automatons left getAutomatons returns null
	    // rather than an empty array.
	    assertEquals("DroidMine has been destroyed", null, battle.getAutomatons());

	    //Now try and destroy Mine.
	    battleCrafts[0].setLocation(new Location(200, 500));
	    battleCrafts[2].setLocation(new Location(300, 500));
	    // Damage and shields of craft 1 and 3 are zeroed so the 25 each checked later comes only
	    // from this mine's blast.
	    firstCraft.setDamage(0.0);
	    thirdCraft.setDamage(0.0);
	    battleCrafts[0].setShieldPower(0, 0.0);
	    battleCrafts[2].setShieldPower(0, 0.0);
	    droidMineLaunchCount = 0;
		weaponFireCount = 0;
		// Weapons fired earlier in this test must be recharged or the second launch would have
		// nothing to fire.
		battleCrafts[0].rechargeWeapons();
		BattleAttackCmd cmd2 = new BattleAttackCmd(computerPlayer, battle,
			battleCrafts[0], battleCrafts[2], false, false, false,
			null, droidMine, 1, false);
		cmd2.run();

		ans = battle.getAutomatons();
		// The mine is placed at x=250, between craft 1 at x=200 and craft 3 at x=300, so both are
		// 50 away from the blast.
		ans[0].setLocation(new Location(250, 500));
		mine = (DroidMine)ans[0];
		// Leaving the mine 0.1 short of destruction makes any hit from craft 3 destroy it, and
		// destroying it still detonates it, damaging both nearby craft by 25.
		mine.damage(mine.getDamageToDestroy()-0.1, computerPlayer2, null, null);

	    //Craft3 shoots the mine.
	    battleCrafts[2].fireAllWeapons(mine);
	    assertEquals("Craft1 has been attacked", 25.0, firstCraft.getDamage(), 0.001);
	    assertEquals("Craft3 has been attacked", 25.0, thirdCraft.getDamage(), 0.001);
	    assertEquals("DroidMine has been destroyed", null, battle.getAutomatons());

	}

	/**
	 * Tests the firing a Droid Mine with two Mines.
	 */
	public void testDoubleDroidMine() throws Exception {
		Logger.logDebug("*******************************  WarTest.testDoubleDroidMine() *************************");
		CraftDesign ds = new CraftDesign("TestFighter", flyer30,
			fusion25Engine, electronic25Computer, energy10Shield,
			armour200, missile6, droidMine, droidMine);
		CraftDesign ds2 = new CraftDesign("TestFighter", flyer30,
			fusion25Engine, electronic25Computer, energy10Shield,
			armour200, missile6);
		createMapAndThreeCraft(ds, ds2, testFighterDesign, null);

		battleCrafts[0].setLocation(new Location(400, 500));
	    battleCrafts[0].setDirection(90);

	    //Two ships in range
	    battleCrafts[1].setLocation(new Location(500, 500));
	    battleCrafts[2].setLocation(new Location(450, 450));
	    // Craft 3 is left one point from destruction so the first blast destroys it, which is why
	    // a destroyed event appears in the blast's linked events.
	    battleCrafts[2].getCraft().setDamage(battleCrafts[2].getCraft().getMaxDamage() - 1);

	    //Fire missile first to test later
	    battleCrafts[1].fireAllWeapons(battleCrafts[0]);
	    Automaton[] ans = battle.getAutomatons();
 		assertEquals ("Battle now has a missile", 1, ans.length);
 		((Missiles)ans[0]).setLocation(new Location(425, 500));

	    //Fire Droid Mine
	    BattleAttackCmd cmd1 = new BattleAttackCmd(computerPlayer, battle,
			battleCrafts[0], battleCrafts[1], false, false, false,
			null, droidMine, 2, false);
		cmd1.run();

	    ans = battle.getAutomatons();
 		// One missile plus the two mines launched by a quantity of 2.
 		assertEquals ("Battle now has a missile", 3, ans.length);

 		DroidMine mine;
 		mine = (DroidMine)ans[1];
 		assertEquals ("DroidMine1", mine.getName());
 	    assertEquals("DroidMine are correct", battleCrafts[1], mine.getTarget());
 	    assertEquals("DroidMine are correct", 50, mine.getSpeed());
 	    assertEquals("DroidMine are correct", battleCrafts[0], mine.getOrigin());
 	    assertEquals("DroidMine are correct", computerPlayer, mine.getOwner());
 	    assertLocationCoords(400, 500, mine.getLocation());

 	    mine = (DroidMine)ans[2];
 		assertEquals ("DroidMine2", mine.getName());
 	    assertEquals("DroidMine are correct", battleCrafts[1], mine.getTarget());
 	    assertEquals("DroidMine are correct", 50, mine.getSpeed());
 	    assertEquals("DroidMine are correct", battleCrafts[0], mine.getOrigin());
 	    assertEquals("DroidMine are correct", computerPlayer, mine.getOwner());
 	    assertLocationCoords(400, 500, mine.getLocation());

 	  	//Check DroidMine 1 Event has been registered
 	    BattleDroidMineLaunchEvent bdmle = (BattleDroidMineLaunchEvent)findEventFromStart(BattleDroidMineLaunchEvent.class, 0);
 	    assertEquals("DroidMine1", bdmle.getDroidMine().getName());
 	    assertLocationCoords(400, 500, bdmle.getDroidMine().getState().getLocation());
 	    assertCraftMatchesObject(battleCrafts[0], bdmle.getDroidMine().getOrigin());
 	    assertCraftMatchesObject(battleCrafts[1], bdmle.getDroidMine().getTarget());

 	  	//Check Droid Mine 2 event has been registered
 	    BattleDroidMineLaunchEvent bdmle2 = (BattleDroidMineLaunchEvent)findEventFromStart(BattleDroidMineLaunchEvent.class, 1);
 	    assertEquals("DroidMine2", bdmle2.getDroidMine().getName());
 	    assertLocationCoords(400, 500, bdmle2.getDroidMine().getState().getLocation());
 	    assertCraftMatchesObject(battleCrafts[0], bdmle2.getDroidMine().getOrigin());
 	    assertCraftMatchesObject(battleCrafts[1], bdmle2.getDroidMine().getTarget());

 	    //Move ship 1 into range.
 	    clearEvents2();
 	    // The move pulls both linked mines toward the target; the first reaches x=450 and
 	    // detonates, and its blast sets off the second mine still at x=400.
 	    battleCrafts[1].moveTo(new LocationAndDirection(450, 500, 90), 1.0);

 	    //############### Validate Everything about the fight.
 	    //Validate shots at ship 1
 	 	assertEquals("Craft1 has been attacked", 100.0-1.0, firstCraft.getDamage(), 0.1);
 	    assertEquals("Craft1 has been attacked", 0.0, battleCrafts[0].getShieldPower(), 0.001);

 	    assertEquals("Craft2 has been attacked", 100.0+1.0, secondCraft.getDamage(), 2.0);
 	    assertEquals("Craft2 has been attacked", 0.0, battleCrafts[1].getShieldPower(), 0.001);

 	    // 143-100 is the expected damage on the destroyed craft 3, whose damage was set to one
 	    // below its maximum before the blasts.
 	    assertEquals("Craft2 has not been attacked", 143.0-100.0, thirdCraft.getDamage(), 0.1);
 	    assertEquals("Craft2 has not been attacked", 0.0, battleCrafts[2].getShieldPower(), 0.001);

 	    assertEquals("DroidMine has been destroyed", null, battle.getAutomatons());

 	    //########## Validate Events
 	    BattleCraftMoveEvent mme = (BattleCraftMoveEvent)findEventFromStart(BattleCraftMoveEvent.class, 0);
 	    // The mine's move is recorded as a linked event of the craft move that caused it, not as a
 	    // separate top-level event.
 	    BattleDroidMineMoveEvent bdmme = (BattleDroidMineMoveEvent)mme.getLinkedEvents()[0];
 	    assertEquals("DroidMine1", bdmme.getDroidMine());
 	    assertLocationCoords(400, 500, bdmme.getFrom());
 	    assertLocationCoords(450, 500, bdmme.getTo());

 	    //DroidMine 1 detonates and damages everything around it.
 	    BattleDamageRingEvent bdre = (BattleDamageRingEvent)findEventFromStart(BattleDamageRingEvent.class, 0);
 	    assertEquals("DroidMine1", bdre.getSource());
 	    assertLocationCoords(450, 500, bdre.getLocation());
 	    assertEquals("TestFighter1", ((BattleDamageEvent)bdre.getLinkedEvents()[0]).getTarget());
 	    assertLocationCoords(400, 500, ((BattleDamageEvent)bdre.getLinkedEvents()[0]).getOldTargetState().getLocation());
 	    assertLocationCoords(400, 500, ((BattleDamageEvent)bdre.getLinkedEvents()[0]).getNewTargetState().getLocation());
 	    assertEquals("TestFighter2", ((BattleDamageEvent)bdre.getLinkedEvents()[1]).getTarget());
 	    assertLocationCoords(450, 500, ((BattleDamageEvent)bdre.getLinkedEvents()[1]).getOldTargetState().getLocation());
 	    assertLocationCoords(450, 500, ((BattleDamageEvent)bdre.getLinkedEvents()[1]).getNewTargetState().getLocation());
 	    assertEquals("TestFighter3", ((BattleDestroyedEvent)bdre.getLinkedEvents()[2]).getTarget());
 	    assertLocationCoords(450, 450, ((BattleDestroyedEvent)bdre.getLinkedEvents()[2]).getOldState().getLocation());
 	    assertEquals("TestFighter3", ((BattleDamageEvent)bdre.getLinkedEvents()[3]).getTarget());
 	    assertLocationCoords(450, 450, ((BattleDamageEvent)bdre.getLinkedEvents()[3]).getOldTargetState().getLocation());
 	    assertLocationCoords(450, 450, ((BattleDamageEvent)bdre.getLinkedEvents()[3]).getNewTargetState().getLocation());
 	    assertEquals("Missile1", ((BattleDestroyedEvent)bdre.getLinkedEvents()[4]).getTarget());
 	    assertLocationCoords(425, 500, ((BattleDestroyedEvent)bdre.getLinkedEvents()[4]).getOldState().getLocation());
 	    assertEquals("Missile1", ((BattleDamageEvent)bdre.getLinkedEvents()[5]).getTarget());
 	    assertLocationCoords(425, 500, ((BattleDamageEvent)bdre.getLinkedEvents()[5]).getOldTargetState().getLocation());
 	    assertLocationCoords(425, 500, ((BattleDamageEvent)bdre.getLinkedEvents()[5]).getNewTargetState().getLocation());
 	    // The second mine is itself in the first blast, which is what chains it into the second
 	    // ring event below.
 	    assertEquals("DroidMine2", ((BattleDamageEvent)bdre.getLinkedEvents()[6]).getTarget());
 	    assertLocationCoords(400, 500, ((BattleDamageEvent)bdre.getLinkedEvents()[6]).getOldTargetState().getLocation());
 	    assertLocationCoords(400, 500, ((BattleDamageEvent)bdre.getLinkedEvents()[6]).getNewTargetState().getLocation());

 	    //Now DroidMine 2 Activates
 	    BattleDamageRingEvent bdre2 = (BattleDamageRingEvent)findEventFromStart(BattleDamageRingEvent.class, 1);
 	    assertEquals("DroidMine2", bdre2.getSource());
 	    assertLocationCoords(400, 500, bdre2.getLocation());
 	    assertEquals("TestFighter1", ((BattleDamageEvent)bdre2.getLinkedEvents()[0]).getTarget());
 	    assertLocationCoords(400, 500, ((BattleDamageEvent)bdre2.getLinkedEvents()[0]).getOldTargetState().getLocation());
 	    assertLocationCoords(400, 500, ((BattleDamageEvent)bdre2.getLinkedEvents()[0]).getNewTargetState().getLocation());
 	    assertEquals("TestFighter2", ((BattleDamageEvent)bdre2.getLinkedEvents()[1]).getTarget());
 	    assertLocationCoords(450, 500, ((BattleDamageEvent)bdre2.getLinkedEvents()[1]).getOldTargetState().getLocation());
 	    assertLocationCoords(450, 500, ((BattleDamageEvent)bdre2.getLinkedEvents()[1]).getNewTargetState().getLocation());
	}

	/**
	 * Tests that a weapon causes bio damage to another craft.
	 */
	public void testWeaponBio() throws Exception {

		Logger.logDebug("*******************************  WarTest.testWeaponBio() *************************");
		CraftDesign ds = new CraftDesign("BioFighter", flyer30,
			fusion25Engine, electronic25Computer, energy10Shield,
			prioVirus, troopModule20);
		// The numbers 500 and 600 appear to place the two craft 100 apart; the first bio shot
		// below is absorbed while the target's shield is still up.
		createMapAndTwoCraft(ds, 500, testFighterDesign, 600, null);

		WeaponInstanceBio wi = (WeaponInstanceBio)battleCrafts[0].getWeapons()[0];

		assertEquals(30, battleCrafts[0].getCrew());
		assertEquals(10, battleCrafts[1].getCrew());

		battleCrafts[0].fireAllWeapons(battleCrafts[1]);

		// Shields block the bio weapon entirely, so crew stays at 10.
		assertEquals(10, battleCrafts[1].getCrew());

		//Do it again with no shield.
		battleCrafts[1].getShields()[0].setPower(0.0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireWeapon(battleCrafts[1], wi, 1);

		// Each unshielded bio hit kills 5 crew: 10 to 5, then 5 to 0.
		assertEquals(5, battleCrafts[1].getCrew());

		//Do it again with no shield
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireWeapon(battleCrafts[1], wi, 1);

		assertEquals(0, battleCrafts[1].getCrew());
		// A craft with no crew counts as already moved and stays so after startTurn, since nobody
		// can fly it.
		assertTrue(battleCrafts[1].hasMoved());
		battleCrafts[1].startTurn();
		assertTrue(battleCrafts[1].hasMoved());

		assertEquals(this.computerPlayer2, this.secondCraft.getOwner());
		assertEquals(true, battle.hasEnded());
		// Ownership of the emptied craft passes to the winner only when the turn ends and the
		// battle is resolved, which also removes the battle from the engine.
		battle.endTurn();
		assertEquals(true, battle.isWinner(computerPlayer));
		assertEquals(false, battle.isWinner(computerPlayer2));
		assertEquals(0, MotEngine.instance.getBattles().getQtyBattles());
		assertEquals(this.computerPlayer, this.secondCraft.getOwner());
	}

	/**
	 * Tests that a troop transport weapon lands troops on another craft.
	 */
	public void testWeaponTroopTransport() throws Exception {

		Logger.logDebug("*******************************  WarTest.testWeaponTroopTransport() *************************");
		CraftDesign ds = new CraftDesign("BioFighter", flyer30,
			fusion25Engine, electronic25Computer, energy10Shield,
			troopTransport, troopModule20);
		createMapAndTwoCraft(ds, testFighterDesign, null);
		// A third craft of the defending player is added after setup to be the target of the final
		// takeover attempt.
		Craft c3 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
		battle.join(c3, false);
		battleCrafts = battle.getCrafts();

		//Ships in range.
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[1].setLocation(new Location(600, 500));
		battleCrafts[2].setLocation(new Location(600+30, 500));

		WeaponInstanceTroopTransport wi = (WeaponInstanceTroopTransport)battleCrafts[0].getWeapons()[0];

		assertEquals(30, battleCrafts[0].getCrew());
		assertEquals(10, battleCrafts[1].getCrew());

		battleCrafts[0].fireAllWeapons(battleCrafts[1]);

		assertEquals(10, battleCrafts[1].getCrew());

		//Do it again with no shield.
		Utils.setNextRandomDouble(1.0);
		battleCrafts[1].getShields()[0].setPower(0.0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireWeapon(battleCrafts[1], wi, 1);

		// Each landing sends 10 troops; here the defenders lose 7 and the craft stays with its
		// owner.
		assertEquals(20, battleCrafts[0].getCrew());
		assertEquals(10-7, battleCrafts[1].getCrew());
		assertEquals(this.computerPlayer2, battleCrafts[1].getOwner());

		//Do it again with no shield. This time the craft is captured.
		clearEvents2();
		Utils.setNextRandomDouble(1.0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireWeapon(battleCrafts[1], wi, 1);

		// On the second landing the defenders fall to 6 yet the craft is captured, and the fire
		// event records the owner change in its old and new target states.
		assertEquals(30-20, battleCrafts[0].getCrew());
		assertEquals(10-4, battleCrafts[1].getCrew());
		assertEquals(this.computerPlayer, battleCrafts[1].getOwner());
		assertEquals(troopTransport, ((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getWeaponTechnology());
		assertEquals("Bears", ((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getOldTargetState().getOwner());
		assertEquals("Humans", ((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getNewTargetState().getOwner());

		//Take over.
		computerPlayer.addWeapon(fusionBeam4);
		// Giving the attacker an extra weapon and a 2.0 assault bonus sets up the takeover of
		// craft 3; the attacker's crew drops to 1 after sending troops.
		computerPlayer.getPlayerCharacter().setAssaultBonus(2.0);
		Utils.setNextRandomDouble(1.0);
		battleCrafts[2].getShields()[0].setPower(0.0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireWeapon(battleCrafts[2], wi, 1);

		assertEquals(1, battleCrafts[0].getCrew());
		assertEquals(10-4, battleCrafts[1].getCrew());
		assertEquals(this.computerPlayer, battleCrafts[1].getOwner());

		// The captured craft must still be found by name in the battle after the change of owner.
		assertEquals(battleCrafts[1], battle.getCraft(battleCrafts[1].getName()));
	}

	/**
	 * Tests that a plague weapon kills crew and spreads to other craft.
	 */
	public void testWeaponPlague() throws Exception {

		Logger.logDebug("*******************************  WarTest.testWeaponPlague() *************************");
		createMap(null);

		Craft c0 = newCraft(new CraftDesign("BioFighter", flyer30, fusion25Engine,
				electronic25Computer, energy10Shield, plague, troopModule20),
				computerPlayer, battleSystem);
		Craft c1 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
		Craft c2 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
		Craft c3 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
		Craft c4 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
		battle = startBattle(battleSystem);
		battle.join(c0, true);
		battle.join(c1, false);
		battle.join(c2, false);
		battle.join(c3, false);
		battle.join(c4, false);
		// setup must follow all joins, and the test harness user is added before crafts are read
		// so events reach this proxy.
		battle.setup();
		battle._addUserPlayerForTestHarness(computerPlayer);
		battleCrafts = battle.getCrafts();

		//Put ships in range
		placeCraft(battleCrafts[0], new Location(500, 500), 90, c0);
		placeCraft(battleCrafts[1], new Location(600, 500), 270, c1);
		placeCraft(battleCrafts[2], new Location(700, 400), 270, c2);
		placeCraft(battleCrafts[3], new Location(700, 500), 270, c3);
		placeCraft(battleCrafts[4], new Location(700, 550), 270, c4);

		WeaponInstancePlague pflp = (WeaponInstancePlague)battleCrafts[0].getWeapons()[0];

		assertEquals(30, battleCrafts[0].getCrew());
		assertEquals(10, battleCrafts[1].getCrew());
		assertEquals(10, battleCrafts[4].getCrew());

		//Shielded attack creates no trigger.
		battleCrafts[0].fireWeapon(battleCrafts[1], pflp, 1);
		assertEquals(10, battleCrafts[1].getCrew());
		// A shielded hit neither kills crew nor creates a plague trigger.
		assertSameArray(null, battle.getTriggers().getTriggers());

		//Activate the trigger
		battleCrafts[1].getShields()[0].setPower(0.0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireWeapon(battleCrafts[1], pflp, 1);

		Plague tg = (Plague)battle.getTriggers().getTriggers()[0];

		// The plague hit itself kills no one; 5 crew die per turn as the trigger fires at turn
		// end.
		assertEquals(10, battleCrafts[1].getCrew());
		assertEquals(5, tg.getQtyKilledPerTurn());
		assertEquals(battleCrafts[1], tg.getBattleObject());
		assertEquals(computerPlayer, tg.getOwner());

		//End turn.
		lastObjectTriggerEvent = null;
		lastNotificationEvent = null;
		battle.endTurn();

		assertEquals(5, battleCrafts[1].getCrew());
		assertCraftMatchesObject(battleCrafts[1], lastObjectTriggerEvent.getBattleObject());
		assertEquals(1.0, lastObjectTriggerEvent.getOriginalState().getCrewPercent(), 0.001);
		assertEquals(0.5, lastObjectTriggerEvent.getNewState().getCrewPercent(), 0.001);

		// Spread only marks the new craft; its crew is first reduced one turn later.
		assertCraftMatchesObject(battleCrafts[3], lastNotificationEvent.getTarget());
		assertEquals("Plague Spread", lastNotificationEvent.getMessage());
		assertEquals(10, battleCrafts[3].getCrew());

		//End turn.
		lastObjectTriggerEvent = null;
		lastNotificationEvent = null;
		battle.endTurn();

		// On the second turn the first craft reaches 0 and the plague spreads again, this time to
		// craft 4.
		assertEquals(0, battleCrafts[1].getCrew());
		assertEquals(5, battleCrafts[3].getCrew());
		assertCraftMatchesObject(battleCrafts[3], lastObjectTriggerEvent.getBattleObject());

		assertCraftMatchesObject(battleCrafts[4], lastNotificationEvent.getTarget());
		assertEquals("Plague Spread", lastNotificationEvent.getMessage());
		assertEquals(10, battleCrafts[4].getCrew());
	}

	/**
	 * Tests that damage bots damage another craft at the end of the turn.
	 */
	public void testDamageBots() throws Exception {

		Logger.logDebug("*******************************  WarTest.testDamageBots() *************************");
		CraftDesign ds = new CraftDesign("TestFighter", flyer30,
			fusion25Engine, electronic25Computer, energy10Shield,
			damageBots);
		createMapAndTwoCraft(ds, 500, testFighterDesign, 600, null);

		assertEquals ("Correct Damage", 5.0, damageBots.getDamage(), 0.01);

		WeaponInstanceDamageBot wi = (WeaponInstanceDamageBot)battleCrafts[0].getWeapons()[0];

		//Shielded attack
		battleCrafts[0].fireWeapon(battleCrafts[1], wi, 1);
		assertEquals(0.0, battleCrafts[1].getDamage(), 0.001);
		// Triggers may be null or hold a null list when none were ever created.
		assertEquals(true, battle.getTriggers() == null || battle.getTriggers().getTriggers() == null);

		//Create new Trigger.
		battleCrafts[1].getShields()[0].setPower(0.0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireWeapon(battleCrafts[1], wi, 1);

		DamageBot tg = (DamageBot)battle.getTriggers().getTriggers()[0];

		// Damage bots do no damage on hit; the trigger applies 5 damage at turn end.
		assertEquals(0.0, battleCrafts[1].getDamage(), 0.001);
		assertEquals(5, tg.getDamage());
		assertEquals(battleCrafts[1], tg.getBattleObject());
		assertEquals(computerPlayer, tg.getOwner());

		//End turn.
		battle.endTurn();

		assertEquals(5.0, battleCrafts[1].getDamage(), 0.001);
		assertEquals(battleCrafts[1].getName(), lastObjectTriggerEvent.getBattleObject());
		assertEquals(0.0, lastObjectTriggerEvent.getOriginalState().getDamagePercent(), 0.001);
		// 5 damage gives a 0.25 damage percentage, so the target's damage capacity is 20.
		assertEquals(0.25, lastObjectTriggerEvent.getNewState().getDamagePercent(), 0.001);
	}

    /**
     * A time warp shot should undo the shooter's move and the beam shot fired before it.
     */
    public void testTimeWarp() throws Exception {
        Logger.logDebug("*******************************  WarTest.testTimeWarp() *************************");
        CraftDesign cd1 = new CraftDesign("TimeFighter", flyer30,
                fusion25Engine, electronic25Computer,
                energy10Shield, massDriver1, timeWarpGenerator);
        createMapAndTwoCraft(cd1, cd1, null);
        WeaponInstanceBeam beam = (WeaponInstanceBeam) battleCrafts[0].getWeapons()[0];
        WeaponInstanceTimeWarp warp = (WeaponInstanceTimeWarp) battleCrafts[0].getWeapons()[1];
        battleCrafts[0].setLocation(new Location(400, 500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setLocation(new Location(600, 500));
        // The craft stops at (500,500), halfway to the target, and uses up its move allowance.
        battleCrafts[0].moveTo(battleCrafts[1]);
        battleCrafts[0].fireWeapon(battleCrafts[1], beam, 1);
        // Discharge the warp so fireWeapon(beam) below can be seen consuming it before the warp is
        // recharged.
        warp.discharge();
        assertSameLocation(new Location(500, 500), battleCrafts[0].getLocation());
        assertEquals(0.0, battleCrafts[0].getMoveRemaining(), .001);
        assertEquals(false, battleCrafts[0].hasWeaponsToFire());
        assertEquals(true, battleCrafts[0].hasMoved());
        assertEquals(1.0, battleCrafts[1].getDamage(), .001);
        assertEquals(8.0, battleCrafts[1].getShieldPower(), .001);
        warp.recharge();
        // Firing the warp rewinds the turn: the move allowance returns to 1.0 and the beam can
        // fire again. The location stays at (500,500) and the earlier damage is not undone.
        battleCrafts[0].fireWeapon(battleCrafts[1], warp, 1);
        assertSameLocation(new Location(500, 500), battleCrafts[0].getLocation());
        assertEquals(1.0, battleCrafts[0].getMoveRemaining(), .001);
        assertEquals(true, battleCrafts[0].hasWeaponsToFire());
        assertEquals(false, battleCrafts[0].hasMoved());
        battleCrafts[0].fireWeapon(battleCrafts[1], beam, 1);
        // The second beam hit lands on the 1.0 damage already taken. Damage and shield power still
        // add to 8.0 (2.035 + 5.965).
        assertEquals(2.035, battleCrafts[1].getDamage(), .001);
        assertEquals(5.965, battleCrafts[1].getShieldPower(), .001);
        battleCrafts[1].getCraft().setDamage(0.0);
        battleCrafts[1].rechargeShieldsFull();
        battleCrafts[0].rechargeWeapons();
        // fireAllWeapons with the warp included should give the same result as the beam, warp,
        // beam order above.
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(2.034, battleCrafts[1].getDamage(), .001);
        assertEquals(5.965, battleCrafts[1].getShieldPower(), .001);
        battleCrafts[0].setLocation(new Location(400, 500));
        battleCrafts[0].setDirection(90);
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].setMoveRemaining(1.0);
        battleCrafts[1].setLocation(new Location(600, 500));
        battleCrafts[1].dischargeShields();
        battleCrafts[1].getCraft().setDamage(0.0);
        // The same scenario through the command objects. After the attack the craft stands at
        // (500,500) again, still has 1.0 move left, and its weapons are ready.
        new BattleCraftMoveToCmd(computerPlayer, battle, battleCrafts[0],
                new LocationAndDirection(600, 500, 90), null, false, false, false).run();
        new BattleAttackCmd(computerPlayer, battle, battleCrafts[0], battleCrafts[1], true, true, true,
                null, null, 0, false).run();
        assertLocationCoords(500, 500, battleCrafts[0].getLocation());
        // Shields were discharged first, so the whole 2.0 goes to hull damage.
        assertEquals(Double.valueOf(2.0), Double.valueOf(battleCrafts[1].getDamage()));
        assertEquals(Double.valueOf(1.0), Double.valueOf(battleCrafts[0].getMoveRemaining()));
        assertEquals(true, battleCrafts[0].hasWeaponsToFire());
    }

    public void testImmunity() throws Exception {
        Logger.logDebug("*******************************  WarTest.testImmunity() *************************");
        // Weapon indices below rely on the troop transport sitting at index 2. It is skipped
        // because it is not a weapon checked here.
        createMapAndTwoCraft(new CraftDesign("BioFighter", flyer30, fusion25Engine,
                electronic25Computer, energy10Shield, prioVirus, troopTransport,
                plague, psiBlast, girator), 500, testFighterDesign, 600, null);
        battleCrafts = battle.getCrafts();
        assertEquals(10, battleCrafts[1].getCrew());
        assertEquals(true, battleCrafts[0].getWeapons()[0] instanceof WeaponInstancePsi);
        assertEquals(true, battleCrafts[0].getWeapons()[1] instanceof WeaponInstanceBio);
        assertEquals(true, battleCrafts[0].getWeapons()[3] instanceof WeaponInstancePlague);
        assertEquals(true, battleCrafts[0].getWeapons()[4] instanceof WeaponInstanceGirator);
        // Shield power is set to 0 so that any effect must come from the weapon and not be blocked
        // by shields.
        battleCrafts[1].getShields()[0].setPower(0.0);
        computerPlayer2.getPlayerCharacter().setImmunity(new ImmunityBio());
        battleCrafts[0].fireWeapons(battleCrafts[1], battleCrafts[0].getWeapons()[1], 1);
        assertEquals(10, battleCrafts[1].getCrew());
        assertEquals("PrioVirus Immune", lastFireEvent.getTargetDescription());
        battleCrafts[0].fireWeapons(battleCrafts[1], battleCrafts[0].getWeapons()[3], 1);
        // Under bio immunity the plague adds no battle trigger, so the list stays null.
        assertNull(battle.getTriggers().getTriggers());
        assertEquals("Plague Immune", lastFireEvent.getTargetDescription());
        computerPlayer2.getPlayerCharacter().setImmunity(new ImmunityPsi());
        battleCrafts[0].fireWeapons(battleCrafts[1], battleCrafts[0].getWeapons()[0], 1);
        assertEquals(0.0, battleCrafts[1].getPsiDamage(), .0);
        assertEquals("PsiBlast Immune", lastFireEvent.getTargetDescription());
        computerPlayer2.getPlayerCharacter().setImmunity(new ImmunityGravity());
        battleCrafts[0].fireWeapons(battleCrafts[1], battleCrafts[0].getWeapons()[4], 1);
        assertEquals(0.0, battleCrafts[1].getDamage(), .0);
        assertEquals("Girator Immune", lastFireEvent.getTargetDescription());
    }

    /**
     * A retarget beam turns an incoming missile back on the craft that fired it.
     */
    public void testWeaponRetargetBeam() throws Exception {
        Logger.logDebug("*******************************  WarTest.testRetargetBeam() *************************");
        createMapAndTwoCraft(new CraftDesign("MF1", flyer30, fusion25Engine,
                electronic25Computer, energy10Shield, missile6), 200, new CraftDesign("RF1",
                flyer30, fusion25Engine, electronic25Computer, energy10Shield, retargetBeam), 500, null);
        assertTrue(battleCrafts[0].inWeaponRange(battleCrafts[1].getLocation()));
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        Automaton[] autos = battle.getAutomatons();
        assertEquals(1, autos.length);
        Missiles m = (Missiles) autos[0];
        assertEquals(battleCrafts[0], m.getOrigin());
        assertEquals(battleCrafts[1], m.getTarget());
        assertEquals(250, m.getSpeed());
        assertEquals(computerPlayer, m.getOwner());
        assertEquals(1, m.getWeapons()[0].getQty());
        assertEquals(missile6, m.getWeapons()[0].getWeapon());
        // The missile is placed 300 units from its target, which is out of beam range, so the
        // first shot below leaves it unchanged.
        assertEquals(300, m.getLocation().getDistanceTo(m.getTarget().getLocation()));
        battleCrafts[1].fireAllWeapons(m);
        assertEquals(battleCrafts[0], m.getOrigin());
        assertEquals(battleCrafts[1], m.getTarget());
        // Moving the missile to (450,500) brings it within 50 units of the target. The forced
        // random roll of .1 makes the retarget succeed.
        m.setLocation(new Location(450, 500));
        Utils.clearAndSetNextRandomProbability(.1);
        battleCrafts[1].rechargeWeapons();
        battleCrafts[1].fireAllWeapons(m);
        Missiles m2 = (Missiles) battle.getAutomatons()[0];
        assertEquals(battleCrafts[0], m2.getOrigin());
        assertEquals(battleCrafts[0], m2.getTarget());
        // A heading of 270 points back toward the firing craft at x=200.
        assertEquals(270, m2.getDirection());
        assertLocationCoords(450, 500, m2.getLocation());
        assertEquals(false, battleCrafts[1].hasWeaponsToFire());
        m2.setMoveRemaining(1.0);
        battleCrafts[0].setDirection(90);
        battleCrafts[0]._setMoveRemaining(1.0);
        // The missile follows its new target. Moving the origin to (210,500) brings the missile
        // onto it, so it detonates for 5.0 damage and is destroyed.
        battleCrafts[0]._moveTo(new Location(210, 500));
        assertLocationCoords(210, 500, m2.getLocation());
        assertEquals(Double.valueOf(5.0), Double.valueOf(battleCrafts[0].getDamage()));
        assertEquals(true, m2.isDestroyed());
        // The retarget beam was used up on the missile, and only a recharge restores it.
        assertEquals(false, battleCrafts[1].getWeapon(retargetBeam).hasWeaponsToFire());
        battleCrafts[1].rechargeWeapons();
        battleCrafts[1].fireAllWeapons(battleCrafts[0]);
        assertEquals(true, battleCrafts[1].getWeapon(retargetBeam).hasWeaponsToFire());
    }

    /**
     * An anti-missile beam destroys a missile once it is in range, but cannot touch it at 300
     * units.
     */
    public void testWeaponAntiMissileBeam() throws Exception {
        Logger.logDebug("*******************************  WarTest.testWeaponAntiMissileBeam() *************************");
        createMapAndTwoCraft(new CraftDesign("MF1", flyer30, fusion25Engine,
                electronic25Computer, energy10Shield, missile6), 200,
                new CraftDesign("AMF1", flyer30, fusion25Engine, electronic25Computer,
                energy10Shield, antiMissileBeam), 500, null);
        assertTrue(battleCrafts[0].inWeaponRange(battleCrafts[1].getLocation()));
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        Automaton[] autos = battle.getAutomatons();
        assertEquals(1, autos.length);
        Missiles m = (Missiles) autos[0];
        assertEquals(battleCrafts[0], m.getOrigin());
        assertEquals(battleCrafts[1], m.getTarget());
        assertEquals(250, m.getSpeed());
        assertEquals(computerPlayer, m.getOwner());
        assertEquals(1, m.getWeapons()[0].getQty());
        assertEquals(missile6, m.getWeapons()[0].getWeapon());
        assertEquals(300, m.getLocation().getDistanceTo(m.getTarget().getLocation()));
        battleCrafts[1].fireAllWeapons(m);
        assertEquals(false, m.isDestroyed());
        assertEquals(Double.valueOf(0.0), Double.valueOf(m.getDamage()));
        assertEquals(battleCrafts[0], m.getOrigin());
        assertEquals(battleCrafts[1], m.getTarget());
        m.setLocation(new Location(450, 500));
        // lastFireEvent is cleared so the asserts below must come from this shot.
        lastFireEvent = null;
        battleCrafts[1].rechargeWeapons();
        battleCrafts[1].fireAllWeapons(m);
        assertSameArray(null, battle.getAutomatons());
        // The destroyed missile leaves no automatons and no move links on its target.
        assertEmpty(battleCrafts[1].getMoveLinks());
        assertEquals(true, lastFireEvent.getDestroyed());
        assertEquals("25.0 (1 destroyed)", lastFireEvent.getTargetDescription());
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        m.setLocation(new Location(450, 500));
        assertEquals(false, battleCrafts[1].getWeapon(antiMissileBeam).hasWeaponsToFire());
        battleCrafts[1].rechargeWeapons();
        battleCrafts[1].fireAllWeapons(battleCrafts[0]);
        assertEquals(true, battleCrafts[1].getWeapon(antiMissileBeam).hasWeaponsToFire());
    }

    /**
     * A resourceful owner repairs 10% of max damage and restores shield power at turn start when
     * the random roll is favourable. Both steps are forced to .1.
     */
    public void testResourceful() throws Exception {
        Logger.logDebug("*******************************  WarTest.testResourceful() *************************");
        createMapAndTwoCraft(testFighterDesign, 500, testFighterDesign, 600, null);
        battleCrafts = battle.getCrafts();
        computerPlayer.getPlayerCharacter().setResourceful(true);
        // Damage starts at 95% of max so the repair of 0.1 * max stays above zero and shows up in
        // full.
        double damage = firstCraft.getMaxDamage() * .95;
        firstCraft.setDamage(damage);
        Utils.clearAndSetNextRandomProbability(.1);
        battleCrafts[0].startTurn();
        assertEquals(damage - firstCraft.getMaxDamage() * .1, firstCraft.getDamage(), 0.0);
        battleCrafts[0].getShields()[0].setPower(0.0);
        Utils.setNextRandomProbability(.1);
        battleCrafts[0].startTurn();
        assertEquals(3.0, battleCrafts[0].getShields()[0].getPower(), 0.0);
    }

    /**
     * Each holo emitter adds a fake craft with a fake weapon and shield, giving 4 battle craft
     * from 2 real ones.
     */
    public void testHoloCrafts() throws Exception {
        Logger.logDebug("*******************************  WarTest.testHoloCrafts() *************************");
        CraftDesign holoDesign = new CraftDesign("HoloFighter", flyer30, fusion25Engine,
                electronic25Computer, energy10Shield, holoEmitter, holoEmitter);
        createMapAndTwoCraft(holoDesign, testFighterDesign, null);
        battleCrafts = battle.getCrafts();
        assertEquals(4, battleCrafts.length);
        assertEquals(fakeWeapon, battleCrafts[2].getWeapons()[0].getWeapon());
        assertEquals(fakeShield, battleCrafts[2].getShields()[0].getShield());
        assertEquals(fakeWeapon, battleCrafts[3].getWeapons()[0].getWeapon());
        assertEquals(fakeShield, battleCrafts[3].getShields()[0].getShield());
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[1].setLocation(new Location(600, 500));
        battleCrafts[2].setLocation(new Location(550, 500));
        battleCrafts[3].setLocation(new Location(450, 500));
        attackedCraftName = null;
        // Enemy AI targets the nearest craft. battleCrafts[2] at 550 is nearest to battleCrafts[1] at 600; it is an
        // illusion, so the hit destroys it and leaves no wreckage.
        battleCrafts[1].getNextOrders();
        assertEquals(false, battleCrafts[0].isDestroyed());
        assertEquals(false, battleCrafts[1].isDestroyed());
        assertEquals(true, battleCrafts[2].isDestroyed());
        assertEquals(false, battleCrafts[3].isDestroyed());
        assertEquals(battleCrafts[2].getCraft().getName(), attackedCraftName);
        assertSameArray(null, battle.getWreckages().getWrecks());
        // The remaining holo craft moves to x=550 and uses up its fire, without doing real damage.
        battleCrafts[3].getNextOrders();
        assertEquals(550, battleCrafts[3].getLocation().getX());
        assertEquals(false, battleCrafts[3].hasWeaponsToFire());
        attackedCraftName = null;
        battleCrafts[3].setLocation(new Location(450, 500));
        // battleCrafts[0] is set 0.1 below max damage with shields at 0, so the next real hit destroys it.
        battleCrafts[0].getCraft().setDamage(battleCrafts[0].getCraft().getMaxDamage() - 0.1);
        battleCrafts[0].getShields()[0].setPower(0.0);
        battleCrafts[1].rechargeWeapons();
        battleCrafts[1].getNextOrders();
        assertEquals(true, battleCrafts[0].isDestroyed());
        assertEquals(false, battleCrafts[1].isDestroyed());
        assertEquals(true, battleCrafts[2].isDestroyed());
        assertEquals(true, battleCrafts[3].isDestroyed());
        assertEquals(battleCrafts[3].getName(), attackedCraftName);
        battle.automate();
        // After the battle the enemy's chance that holo craft work falls to .75.
        assertEquals(.75, computerPlayer2.getChanceHoloCraftWork(), 0.0);
        firstCraft = newCraft(holoDesign, computerPlayer, battleSystem);
        battle = startBattle(battleSystem);
        battle.join(firstCraft, true);
        battle.join(secondCraft, false);
        // A roll of .9 is above the .75 chance, so setup creates no holo craft and only the 2 real
        // craft join.
        Utils.setNextRandomProbability(.9);
        battle.setup();
        battleCrafts = battle.getCrafts();
        assertEquals(2, battleCrafts.length);
        assertEquals(.75, computerPlayer2.getChanceHoloCraftWork(), 0.0);
    }

    /**
     * Morale follows the news services. A side whose owner has the planetary service gets +1, the
     * other side -1. When both sides have a service the values cancel to 0.
     */
    public void testMorale() throws Exception {
        Logger.logDebug("*******************************  WarTest.testMorale() *************************");
        createMap(null);
        computerPlayer2.addTechnology(planetaryNewsService);
        firstCraft = newCraft(testFighterDesign, computerPlayer, battleSystem);
        secondCraft = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft thirdCraft = newCraft(testFighterDesign, computerPlayer2, battleSystem);
        battle = startBattle(battleSystem);
        battle.join(firstCraft, true);
        battle.join(secondCraft, true);
        battle.join(thirdCraft, false);
        battle.join(planet2);
        battle.setup();
        battlePlanet = battle.getPlanet();
        battleCrafts = battle.getCrafts();
        assertEquals("craft1 is battleCrafts[0]", firstCraft, battleCrafts[0].getCraft());
        assertEquals("craft2 is battleCrafts[1]", secondCraft, battleCrafts[1].getCraft());
        assertEquals("craft3 is battleCrafts[2]", thirdCraft, battleCrafts[2].getCraft());
        assertEquals(1.0, battlePlanet.getMorale(), .001);
        assertEquals(-1.0, battleCrafts[0].getMorale(), .001);
        assertEquals(-1.0, battleCrafts[1].getMorale(), .001);
        assertEquals(1.0, battleCrafts[2].getMorale(), .001);
        // Specials replaces the design's specials, so only the fleet news service is set here.
        firstCraft.setSpecials(new Specials(fleetNewsService));
        battle = startBattle(battleSystem);
        battle.join(firstCraft, true);
        battle.join(secondCraft, true);
        battle.join(thirdCraft, false);
        battle.join(planet2);
        battle.setup();
        battlePlanet = battle.getPlanet();
        battleCrafts = battle.getCrafts();
        assertEquals("craft1 is battleCrafts[0]", firstCraft, battleCrafts[0].getCraft());
        assertEquals("craft2 is battleCrafts[1]", secondCraft, battleCrafts[1].getCraft());
        assertEquals("craft3 is battleCrafts[2]", thirdCraft, battleCrafts[2].getCraft());
        assertEquals(0.0, battlePlanet.getMorale(), .001);
        assertEquals(0.0, battleCrafts[0].getMorale(), .001);
        assertEquals(0.0, battleCrafts[1].getMorale(), .001);
        assertEquals(0.0, battleCrafts[2].getMorale(), .001);
        // With the enemy's service removed, only the fleet service counts, and the signs flip from
        // the first case.
        computerPlayer2.getMiscTechnologies().remove(planetaryNewsService);
        battle = startBattle(battleSystem);
        battle.join(firstCraft, true);
        battle.join(secondCraft, true);
        battle.join(thirdCraft, false);
        battle.join(planet2);
        battle.setup();
        battlePlanet = battle.getPlanet();
        battleCrafts = battle.getCrafts();
        assertEquals("craft1 is battleCrafts[0]", firstCraft, battleCrafts[0].getCraft());
        assertEquals("craft2 is battleCrafts[1]", secondCraft, battleCrafts[1].getCraft());
        assertEquals("craft3 is battleCrafts[2]", thirdCraft, battleCrafts[2].getCraft());
        assertEquals(-1.0, battlePlanet.getMorale(), .001);
        assertEquals(1.0, battleCrafts[0].getMorale(), .001);
        assertEquals(1.0, battleCrafts[1].getMorale(), .001);
        assertEquals(-1.0, battleCrafts[2].getMorale(), .001);
    }

    /**
     * A time warp beam fired at a wreck brings back a craft destroyed up to 2 turns earlier. Its
     * original owner keeps it, it is fully repaired and its shields are full.
     */
    public void testWeaponTimeWarpBeam() throws Exception {
        Logger.logDebug("*******************************  WarTest.testWeaponTimeWarpBeam() *************************");
        CraftDesign timeFighterDesign = new CraftDesign("TimeFighter", flyer30,
                fusion25Engine, electronic25Computer,
                energy10Shield, timeWarpBeam);
        createMapAndThreeCraft(timeFighterDesign, timeFighterDesign, testFighterDesign, null);
        assertEquals(3.0, timeWarpBeam.getDamage(), .01);
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[1].setLocation(new Location(600, 500));
        battleCrafts[2].setLocation(new Location(550, 450));
        // The wreck is created on turn 10 so that the age check below can be tested.
        battle.setTurn(10);
        // The null arguments to destroy are passed as given and mean nothing further here.
        battleCrafts[2].destroy(null, null, null);
        WreckageCraft wrec = battle.getWreckages().getWreckage(battleCrafts[2]);
        assertEquals(true, thirdCraft.isDestroyed());
        assertEquals(true, battleCrafts[2].isDestroyed());
        assertEquals(battleCrafts[2], wrec.getBattleCraft());
        assertEquals(true, battleCrafts[2].getArea().getMotRectangle().equals(wrec.getRectangle()));
        assertEquals(10, wrec.getTurnCreated());
        WeaponInstance weapon0 = battleCrafts[1].getWeapon(timeWarpBeam);
        battleCrafts[1].fireWeapon(wrec.getRectangle().getCenterLocation(), weapon0, 1);
        assertSameArray(null, battle.getWreckages().getWrecks());
        assertEquals(false, thirdCraft.isDestroyed());
        assertEquals(false, battleCrafts[2].isDestroyed());
        assertEquals(computerPlayer2, battleCrafts[2].getOwner());
        assertEquals("The craft has been added to the battle", true, battle.getCraftList().contains(battleCrafts[2]));
        // The restored craft rejoins the battle but its owner's craft count stays at 1.
        assertEquals("The craft has not been added to the player", 1, battleCrafts[2].getOwner().getQtyCrafts());
        assertEquals("Craft is repaired", 0.0, thirdCraft.getDamage(), .01);
        assertEquals("Shields are recharged", 10.0, battleCrafts[2].getShieldPower(), .01);
        battleCrafts[2].destroy(null, null, null);
        // Wreck turn 10, current turn 14: the wreck is 4 turns old, so the beam fails and the
        // wreck remains.
        battle.setTurn(14);
        battleCrafts[1].rechargeWeapons();
        WeaponInstance weapon1 = battleCrafts[1].getWeapon(timeWarpBeam);
        battleCrafts[1].fireWeapon(wrec.getRectangle().getCenterLocation(), weapon1, 1);
        assertEquals(1, battle.getWreckages().getWrecks().length);
        assertEquals(true, thirdCraft.isDestroyed());
        assertEquals(true, battleCrafts[2].isDestroyed());
        assertEquals(false, battle.getCraftList().contains(battleCrafts[2]));
        // The wreck is back-dated to turn 12, giving an age of 2, so this shot succeeds.
        battle.getWreckages().getWrecks()[0].setTurnCreated(12);
        battleCrafts[0].rechargeWeapons();
        WeaponInstance weapon2 = battleCrafts[0].getWeapon(timeWarpBeam);
        battleCrafts[0].fireWeapon(wrec.getRectangle().getCenterLocation(), weapon2, 1);
        assertSameArray(null, battle.getWreckages().getWrecks());
        assertEquals(false, thirdCraft.isDestroyed());
        assertEquals(false, battleCrafts[2].isDestroyed());
        // The owner is now computerPlayer, the side that fired. An earlier assert expected
        // computerPlayer2, so ownership depends on more than who fired.
        assertEquals(computerPlayer, battleCrafts[2].getOwner());
        assertEquals("The craft has been added to the battle", true, battle.getCraftList().contains(battleCrafts[2]));
        assertEquals("The craft has not been added to the player", 1, battleCrafts[2].getOwner().getQtyCrafts());
    }

	public void testWeaponSalvageBeam() throws Exception {

		Logger.logDebug("*******************************  WarTest.testWeaponSalvageBeam() *************************");

		CraftDesign salvageDesign = new CraftDesign("Salvager",
			flyer30, fusion25Engine, electronic25Computer, energy10Shield, salvageBeam, salvageBeam);

		createMapAndThreeCraft(testFighterDesign, salvageDesign, testFighterDesign, null);

		Craft craft1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
		Craft craft2 = newCraft(testFighterDesign, computerPlayer, battleSystem);

		battle.join(craft1, true);
		battle.join(craft2, true);

		battleCrafts = battle.getCrafts();

		assertEquals("TestFighter1", battleCrafts[0].getCraft().getName());
		assertEquals("Salvager1", battleCrafts[1].getCraft().getName());
		assertEquals("TestFighter2", battleCrafts[2].getCraft().getName());
		assertEquals("TestFighter3", battleCrafts[3].getCraft().getName());
		assertEquals("TestFighter4", battleCrafts[4].getCraft().getName());

        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[1].setLocation(new Location(600, 500));
		battleCrafts[2].setLocation(new Location(550, 450));
		battleCrafts[3].setLocation(new Location(700, 550));
		battleCrafts[4].setLocation(new Location(700, 450));
        battleCrafts[0].destroy(null, null, null);
		battleCrafts[2].destroy(null, null, null);
		battleCrafts[4].destroy(null, null, null);

        WreckageCraft wreckage1 = battle.getWreckages().getWreckage(battleCrafts[0]);
        WreckageCraft wreckage3 = battle.getWreckages().getWreckage(battleCrafts[2]);
		WreckageCraft wreckage4 = battle.getWreckages().getWreckage(battleCrafts[4]);

		Technology[] wreckage3Salvage = new Technology[] {massDriver1, energy10Shield, fusion25Engine, shieldModulatorISpecial};
		wreckage3.setSalvage(new SalvageList(wreckage3Salvage));

		WeaponInstanceSalvageBeam instance1 = (WeaponInstanceSalvageBeam)battleCrafts[1].getWeapon(salvageBeam);
		assertEquals(6, instance1.getQtySalvageCanCollect());

		// collect from wreckage 3
		battleCrafts[1].fireWeapon(wreckage3.getRectangle().getCenterLocation(), instance1, 1);
		assertEquals(null, battle.getWreckages().getWreckage(battleCrafts[2]));
		assertEquals(true, battleCrafts[1].getSalvage().contains(wreckage3Salvage));
		assertEquals(4, battleCrafts[1].getSalvage().getQuantity());

		Technology[] wreckage1Salvage = new Technology[] {electronic40Computer, photon200Scanner, flyer30, girator};
		wreckage1.setSalvage(new SalvageList(wreckage1Salvage));

		// collect from wreckage 1
		assertEquals(2, instance1.getQtySalvageCanCollect());
		battleCrafts[1].rechargeWeapons();
		battleCrafts[1].fireWeapon(wreckage1.getRectangle().getCenterLocation(), instance1, 1);
		assertEquals(null, battle.getWreckages().getWreckage(battleCrafts[0]));
		assertEquals(true, battleCrafts[1].getSalvage().contains(wreckage3Salvage));
		assertEquals(true, battleCrafts[1].getSalvage().contains(electronic40Computer));
		assertEquals(true, battleCrafts[1].getSalvage().contains(photon200Scanner));
		assertEquals(false, battleCrafts[1].getSalvage().contains(flyer30));
		assertEquals(false, battleCrafts[1].getSalvage().contains(girator));
		assertEquals(6, battleCrafts[1].getSalvage().getQuantity());

		Technology[] wreckage4Salvage = new Technology[] {armour25, automaticRepairUnit};
		wreckage4.setSalvage(new SalvageList(wreckage4Salvage));

		// no more to be collected
		battleCrafts[1].rechargeWeapons();
		assertEquals(false, instance1.canRecharge());
		assertEquals(false, battleCrafts[0].hasWeaponsToFire());

		battle.getCraft(craft1.getName()).destroy(null, null, null);

		battle.endTurn();
		assertEquals(true, battle.isWinner(computerPlayer2));
		assertEquals(false, battle.isWinner(computerPlayer));
		assertEquals(6, computerPlayer2.getSalvage().getQuantity());
		assertEquals(true, computerPlayer2.getSalvage().contains(wreckage3Salvage));
		assertEquals(true, computerPlayer2.getSalvage().contains(electronic40Computer));
		assertEquals(true, computerPlayer2.getSalvage().contains(photon200Scanner));
		assertEquals(false, computerPlayer2.getSalvage().contains(flyer30));
		assertEquals(false, computerPlayer2.getSalvage().contains(girator));
	}

	public void testWeaponSalvageBeamEndBattle() throws Exception {

		Logger.logDebug("*******************************  WarTest.testWeaponSalvageBeamEndBattle() *************************");

		CraftDesign salvageDesign = new CraftDesign("Salvager",
			flyer30, fusion25Engine, electronic25Computer, energy10Shield, salvageBeam);

		createMapAndThreeCraft(testFighterDesign, salvageDesign, testFighterDesign, null);

		Craft craft1 = newCraft(testFighterDesign, computerPlayer, battleSystem);

		battle.join(craft1, true);

		battleCrafts = battle.getCrafts();

		assertEquals("TestFighter1", battleCrafts[0].getCraft().getName());
		assertEquals("Salvager1", battleCrafts[1].getCraft().getName());
		assertEquals("TestFighter2", battleCrafts[2].getCraft().getName());
		assertEquals("TestFighter3", battleCrafts[3].getCraft().getName());

		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[1].setLocation(new Location(600, 500));
		battleCrafts[2].setLocation(new Location(550, 450));
		battleCrafts[3].setLocation(new Location(700, 500));
		battleCrafts[0].destroy(null, null, null);
		battleCrafts[2].destroy(null, null, null);

		WreckageCraft wreckage1 = battle.getWreckages().getWreckage(battleCrafts[0]);
		WreckageCraft wreckage3 = battle.getWreckages().getWreckage(battleCrafts[2]);

		Technology[] wreckage1Salvage = new Technology[] {armour25, automaticRepairUnit};
		wreckage1.setSalvage(new SalvageList(wreckage1Salvage));

		Technology[] wreckage3Salvage = new Technology[] {photon200Scanner, flyer30};
		wreckage3.setSalvage(new SalvageList(wreckage3Salvage));

		// kill the last craft to end the battle
		battleCrafts[3].destroy(null, null, null);

		assertEquals(true, battle.isWinner(computerPlayer2));
		assertEquals(false, battle.isWinner(computerPlayer));
		assertNull(computerPlayer.getSalvage());
		assertEquals(3, computerPlayer2.getSalvage().getQuantity());
		assertEquals(true, computerPlayer2.getSalvage().contains(wreckage1Salvage));
		assertEquals(true, computerPlayer2.getSalvage().contains(photon200Scanner));
		assertEquals(false, computerPlayer2.getSalvage().contains(flyer30));
	}

	public void testWeaponSalvageBeamEndBattleTakesAllWreckage() throws Exception {

		Logger.logDebug("*******************************  WarTest.testWeaponSalvageBeamEndBattleTakesAllWreckage() *************************");

		CraftDesign salvageDesign = new CraftDesign("Salvager",
			flyer30, fusion25Engine, electronic25Computer, energy10Shield, salvageBeam);
		CraftDesign noSalvageDesign = new CraftDesign("TestNoSalvage",
			flyer30, fusion25Engine, massDriver1, incinerator);

		createMapAndThreeCraft(testFighterDesign, salvageDesign, testFighterDesign, null);
		battle.join(newCraft(noSalvageDesign, computerPlayer, battleSystem), true);
		battleCrafts = battle.getCrafts();

		battleCrafts[0].destroy(null, null, null);
		battle.getWreckages().getWreckage(battleCrafts[0]).setSalvage(new SalvageList(new Technology[] {armour25, automaticRepairUnit}));

		// The beam could take 3 but only 2 are left; the winner still gets those 2.
		battleCrafts[3].destroy(null, null, null);

		assertEquals(true, battle.isWinner(computerPlayer2));
		assertEquals(2, computerPlayer2.getSalvage().getQuantity());
	}

	public void testPlanetSalvageAtEndBattle() throws Exception {

		Logger.logDebug("*******************************  WarTest.testPlanetSalvageAtEndBattle() *************************");

		createUserPlayerMap(null);

		final CraftDesign noSalvageDesign = new CraftDesign("TestNoSalvage",
			flyer30, fusion25Engine, massDriver1, incinerator);

		Craft planetFighter = newCraft(testFighterDesign, computerPlayer2, solarSystem);
		Craft planetDefender = newCraft(testDefenderDesign, computerPlayer2, solarSystem);
		Craft userCraft = newCraft(noSalvageDesign, computerPlayer2, solarSystem);

		planet.setWeapons(new Weapons(missile6));
		battle = startBattle(battleSystem);

		battle.join(planetFighter, true);
		battle.join(planetDefender, true);
		battle.join(userCraft, true);
		battle.join(planet);
		battle.setup();
		battlePlanet = battle.getPlanet();
		battleCrafts = battle.getCrafts();

		battleCrafts[0].destroy(null, null, null);
		battleCrafts[1].destroy(null, null, null);

		WreckageCraft wreckage1 = battle.getWreckages().getWreckage(battleCrafts[0]);
		WreckageCraft wreckageDefender = battle.getWreckages().getWreckage(battleCrafts[1]);

		Technology[] wreckage1Salvage = new Technology[] {armour25, automaticRepairUnit};
		wreckage1.setSalvage(new SalvageList(wreckage1Salvage));

		Technology[] wreckage2Salvage = new Technology[] {photon200Scanner};
		wreckageDefender.setSalvage(new SalvageList(wreckage2Salvage));

		// destroy the last craft
		battleCrafts[2].destroy(null, null, null);

		assertEquals(true, battle.isWinner(userPlayer));
		assertEquals(false, battle.isWinner(computerPlayer2));
		assertNull(computerPlayer2.getSalvage());
		assertTechnologyTripleIn(armour25, automaticRepairUnit, photon200Scanner, userPlayer.getSalvage());
	}

	public void testWeaponReplicaBeam() throws Exception {

		Logger.logDebug("*******************************  WarTest.testWeaponReplicaBeam() *************************");

		CraftDesign replicaDesign = new CraftDesign("TestReplica", flyer30, fusion25Engine, replicaBeam);
		createMapAndTwoCraft(replicaDesign, 400, testPowerfulDesign, 600, null);

		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Replica Beam - No Boralium", ((BattleWeaponFireEvent)lastEvent).getSourceDescription());

		computerPlayer.setBoralium(100);

		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);

		battleCrafts = battle.getCrafts();

		BattleCraftNewEvent event = (BattleCraftNewEvent)lastEvent;
		assertEquals("TestPowerful2", event.getBattleCraft().getName());
		assertEquals("Boralium Used - 75", ((BattleWeaponFireEvent)event.getLinkedEvents()[0]).getSourceDescription());

		assertEquals(3, battleCrafts.length);
		assertEquals(true, new CraftDesignAdapter(battleCrafts[2].getCraft()).same(testPowerfulDesign));
		assertEquals(computerPlayer, battleCrafts[2].getOwner());
		assertEquals(computerPlayer2, battleCrafts[2].getOriginPlayer());

		assertEquals(75, computerPlayer.getBoralium());

		// replica beam should bounce
		battleCrafts[1].add(immunity);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);
		assertEquals("Replica Beam Immune", ((BattleWeaponFireEvent)lastEvent).getTargetDescription());

	}

	public void testWeaponShieldBurst() throws Exception {
		Logger.logDebug("*******************************  WarTest.testWeaponShieldBurst() *************************");

		CraftDesign shieldBurstDesign = new CraftDesign("TestShildBurst", flyer30, fusion25Engine, energy10Shield, shieldBurst);

		createMapAndThreeCraft(shieldBurstDesign, testPowerfulDesign, testFighterDesign, null);

		Craft craft1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
		Craft craft2 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
		battle.join(craft1, true);
		battle.join(craft2, true);
		battleCrafts = battle.getCrafts();
		assertEquals(5, battleCrafts.length);

		battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[1].setLocation(new Location(550, 500));
        battleCrafts[2].setLocation(new Location(600, 600));
        battleCrafts[3].setLocation(new Location(500, 450));
        battleCrafts[4].setLocation(new Location(500, 550));

		battleCrafts[0].fireAllWeapons(battleCrafts[1]);

		assertEquals(Double.valueOf(0.0), Double.valueOf(battleCrafts[0].getDamage()));
		assertEquals(Double.valueOf(8.0), Double.valueOf(battleCrafts[1].getDamage()));
		assertEquals(Double.valueOf(0.0), Double.valueOf(battleCrafts[2].getDamage()));
		assertEquals(Double.valueOf(9.0), Double.valueOf(battleCrafts[3].getDamage()));
		assertEquals(Double.valueOf(9.0), Double.valueOf(battleCrafts[4].getDamage()));

		assertEquals(10, ((BattleDamageRingEvent)lastEvent).getDamage());
		assertEquals(battleCrafts[0].getName(), ((BattleDamageRingEvent)lastEvent).getSource());
		assertEquals(shieldBurst, ((BattleDamageRingEvent)lastEvent).getWeaponTechnology());

		// reset
		battleCrafts[1].getCraft().setDamage(0.0);
		battleCrafts[2].getCraft().setDamage(0.0);
		battleCrafts[3].getCraft().setDamage(0.0);
		battleCrafts[4].getCraft().setDamage(0.0);
		battleCrafts[0].getShields()[0].setPower(0.0);

		// misfire
		battleCrafts[0].fireAllWeapons(battleCrafts[1]);

		assertEquals(Double.valueOf(0.0), Double.valueOf(battleCrafts[0].getDamage()));
		assertEquals(Double.valueOf(0.0), Double.valueOf(battleCrafts[1].getDamage()));
		assertEquals(Double.valueOf(0.0), Double.valueOf(battleCrafts[2].getDamage()));
		assertEquals(Double.valueOf(0.0), Double.valueOf(battleCrafts[3].getDamage()));
		assertEquals(Double.valueOf(0.0), Double.valueOf(battleCrafts[4].getDamage()));
	}

	public void testWeaponTeleport() throws Exception {

		Logger.logDebug("*******************************  WarTest.testWeaponTeleport() *************************");

		final CraftDesign teleportDesign = new CraftDesign("TeleportFighter",
			flyer30, fusion25Engine, electronic25Computer, teleportWeapon);

		createMap(null);

		planet2.setWeapons(new Weapons(massDriver1));
		buildBattleStation(battleStationI, planet2);

		firstCraft = newCraft(teleportDesign, computerPlayer, battleSystem);
		secondCraft = newCraft(testFighterDesign, computerPlayer2, battleSystem);
		battle = startBattle(battleSystem);

		battle.join(planet2);
		battle.join(firstCraft, true);
		battle.join(secondCraft, false);
		battle.setup();
		battle._addUserPlayerForTestHarness(computerPlayer);
		battlePlanet = battle.getPlanet();

		battleCrafts = battle.getCrafts();

		assertEquals("BattleStation1", battleCrafts[0].getName());
		assertEquals("TeleportFighter1", battleCrafts[1].getName());
		assertEquals("TestFighter1", battleCrafts[2].getName());

		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[1].setDirection(90);
		battleCrafts[2].setLocation(new Location(600, 500));
		battleCrafts[2].setDirection(270);

		WeaponInstanceTeleporter teleporter = (WeaponInstanceTeleporter)battleCrafts[1].getWeapons()[0];

		// test failure
		lastFireEvent = null;
		battleCrafts[1].rechargeWeapons();
		Utils.clearAndSetNextRandomProbability(0.7);
		battleCrafts[1].fireWeapon(battleCrafts[2], teleporter, 1);
		assertLocationCoords(600, 500, battleCrafts[2].getLocation());
		assertEquals("TeleportWeapon Fail", lastFireEvent.getTargetDescription());

		// test immunity
		computerPlayer2.getPlayerCharacter().setImmunity(new ImmunityMoveCraft());

		lastFireEvent = null;
		battleCrafts[1].rechargeWeapons();
		Utils.clearAndSetNextRandomProbability(0.2);
		battleCrafts[1].fireWeapon(battleCrafts[2], teleporter, 1);
		assertLocationCoords(600, 500, battleCrafts[2].getLocation());
		assertEquals("TeleportWeapon Immune", lastFireEvent.getTargetDescription());

		computerPlayer2.getPlayerCharacter().setImmunity(null);

		// test success
		lastFireEvent = null;
		lastTeleportEvent = null;
		Utils.clearAndSetNextRandomProbability(0.2);
		Utils.clearAndSetNextRandomInt(800);
		Utils.setNextRandomInt(600);
		battleCrafts[1].rechargeWeapons();
		battleCrafts[1].fireWeapon(battleCrafts[2], teleporter, 1);
		assertLocationCoords(818, 618, battleCrafts[2].getLocation());
		assertLocationCoords(600, 500, lastFireEvent.getOldTargetState().getLocation());
		assertLocationCoords(818, 618, lastFireEvent.getNewTargetState().getLocation());
		assertLocationCoords(600, 500, lastTeleportEvent.getOldState().getLocation());
		assertLocationCoords(818, 618, lastTeleportEvent.getNewState().getLocation());

		// test protection of the battle station from teleport
		Utils.clearAndSetNextRandomProbability(0.2);
		battleCrafts[1].setLocation(new Location(250, 500));
		battleCrafts[1].setDirection(270);

		battleCrafts[1].rechargeWeapons();
		battleCrafts[1].fireWeapon(battleCrafts[0], teleporter, 1);
		assertLocationCoords(200, 500, battleCrafts[0].getLocation());
		assertEquals("TeleportWeapon Immune", lastFireEvent.getTargetDescription());

		// test protection of the planet from teleport
		Utils.clearAndSetNextRandomProbability(0.2);
		battleCrafts[1].rechargeWeapons();
		battleCrafts[1].fireWeapon(battlePlanet, teleporter, 1);
		assertLocationCoords(100, 500, battlePlanet.getLocation());
		assertEquals("TeleportWeapon Immune", lastFireEvent.getTargetDescription());
	}

	public void testWeaponSleep() throws Exception {

		Logger.logDebug("*******************************  WarTest.testWeaponSleep() *************************");

		final CraftDesign sleepDesign = new CraftDesign("SleepFighter",
			flyer30, fusion25Engine, electronic25Computer, sleepWeapon);

		createMapAndTwoCraft(sleepDesign, testFighterDesign, null);

		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[1].setLocation(new Location(600, 500));

		WeaponInstanceSleep sleepInstance = (WeaponInstanceSleep)battleCrafts[0].getWeapons()[0];

		// test shield failure
		lastFireEvent = null;
		battleCrafts[0].fireWeapon(battleCrafts[1], sleepInstance, 1);
		assertEquals("SleepWeapon Shield Blocked", lastFireEvent.getTargetDescription());
		assertSameArray(null, battle.getTriggers().getTriggers());
		assertEquals(null, battleCrafts[1].getDecorators().getVisibleDecorators(computerPlayer));
		assertEquals(null, battleCrafts[1].getDecorators().getVisibleDecorators(computerPlayer2));

		// test failure from morale
		battleCrafts[1].getShields()[0].setPower(0.0);
		lastFireEvent = null;
		battleCrafts[0].setMorale(-1.0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireWeapon(battleCrafts[1], sleepInstance, 1);
		assertEquals("SleepWeapon Fail", lastFireEvent.getTargetDescription());
		assertSameArray(null, battle.getTriggers().getTriggers());
		assertEquals(null, battleCrafts[1].getDecorators().getVisibleDecorators(computerPlayer));
		assertEquals(null, battleCrafts[1].getDecorators().getVisibleDecorators(computerPlayer2));

		// test success
		battleCrafts[1].getShields()[0].setPower(0.0);
		battleCrafts[0].setMorale(0.0);
		battleCrafts[0].rechargeWeapons();
		battleCrafts[0].fireWeapon(battleCrafts[1], sleepInstance, 1);
		Sleep sleep = (Sleep)battle.getTriggers().getTriggers()[0];
		assertNull(lastFireEvent.getTargetDescription());
		assertEquals(1, sleep.getQtyTurnsToMiss());
		assertEquals(sleep, battle.getTriggersNotNull().getBattleObjectTriggerOn(battleCrafts[1], Sleep.class));
		assertEquals("SleepDecorator", battleCrafts[1].getDecorators().getVisibleDecorators(computerPlayer).getDecorators()[0].getName());
		assertEquals("SleepDecorator", battleCrafts[1].getDecorators().getVisibleDecorators(computerPlayer2).getDecorators()[0].getName());
		assertEquals(true, sleep.isComplete());

		// move to the next turn - next part of the sleep trigger occurs
		battle.endTurn();
		assertSameArray(null, battle.getTriggers().getTriggers());
		assertEquals(null, battle.getTriggersNotNull().getBattleObjectTriggerOn(battleCrafts[1], Sleep.class));
		assertEquals(null, battle.getTriggersNotNull().getBattleObjectTriggerOn(battleCrafts[1], Sleep.class));

		// test success on a target with no shields, no charged weapons and no move left
		battleCrafts[1].getShields()[0].setPower(0.0);
		battleCrafts[1].dischargeWeapons();
		battleCrafts[1].setMoveRemaining(0.0);
		battleCrafts[0].rechargeWeapons();
		Utils.setNextRandomProbability(0.2); // target does not successfully avoid signal
		battleCrafts[0].fireWeapon(battleCrafts[1], sleepInstance, 1);
		Sleep sleep2 = (Sleep)battle.getTriggers().getTriggers()[0];
		assertNull(lastFireEvent.getTargetDescription());
		assertEquals(1, sleep2.getQtyTurnsToMiss());
		assertEquals(sleep2, battle.getTriggersNotNull().getBattleObjectTriggerOn(battleCrafts[1], Sleep.class));
		assertEquals("SleepDecorator", battleCrafts[1].getDecorators().getVisibleDecorators(computerPlayer).getDecorators()[0].getName());
		assertEquals("SleepDecorator", battleCrafts[1].getDecorators().getVisibleDecorators(computerPlayer2).getDecorators()[0].getName());
		assertEquals(false, sleep2.isComplete());

		// move to the next turn - next part of the sleep trigger occurs
		battle.endTurn();
		assertSameArray(null, battle.getTriggers().getTriggers());
		assertEquals(null, battle.getTriggersNotNull().getBattleObjectTriggerOn(battleCrafts[1], Sleep.class));
		assertEquals(null, battle.getTriggersNotNull().getBattleObjectTriggerOn(battleCrafts[1], Sleep.class));
	}

    // ------- Individual Tests -----------
    
    public void testIncineratorSpecialAndNoWreckageHulls() throws Exception {
        Logger.logDebug("*******************************  WarTest.testIncineratorSpecialAndNoWreckageHulls() *************************");
        CraftDesign des = new CraftDesign ("IncineratorFighter", fighterHull, fighterDrive, incineratorTech, incineratorExtraTech);

        createMapAndThreeCraft (new Weapons(basicWeaponTech)
                                ,stationHull, true, true
                                , testFighterDesign, testFighterDesign, des, null);

        BattlePlanet planet = battle.getPlanet();

        BattleCraft battleStation = battle.getCraft ("BattleStation1");
        BattleCraft fighter1  = battle.getCraft ("TestFighter1");
        BattleCraft fighter2  = battle.getCraft ("TestFighter2");
        BattleCraft incFighter  = battle.getCraft ("IncineratorFighter1");
        // The "IncineratorFighter111" name is kept exactly as it stands; the lookup must match the
        // name the battle assigns to the second incinerator craft.
        BattleCraft incFighter2  = battle.getCraft ("IncineratorFighter111");
        
        BattleCraft sentinel1 = battle.getCraft ("BattleSentinel1");
        
        // no wreckage from incinerator fighters, battle station or sentinel
        
        assertEquals (true, incFighter.getCraft().getSpecials().containsGroup("Incinerator"));
        
        // A null destroyer is a valid case here; the craft must still be marked destroyed and
        // removed from the battle's craft lookup.
        incFighter.destroy (null, null, null);
        
        assertEquals (true, incFighter.isDestroyed());
        assertEquals (null, battle.getCraft ("IncineratorFighter1"));
        
        assertWreckages (null, battle.getWreckages().getWrecks());
        
        // Same check as above, but with a destroying player, so both paths of destroy are covered
        // for the no-wreckage rule.
        incFighter2.destroy (computerPlayer, null, null);
        
        assertEquals (true, incFighter2.isDestroyed());
        assertEquals (null, battle.getCraft ("IncineratorFighter111"));
        
        assertWreckages (null, battle.getWreckages().getWrecks());
        
        battleStation.destroy (computerPlayer2, null, null);
        
        assertEquals (true, battleStation.isDestroyed());
        assertEquals (null, battle.getCraft ("BattleStation1"));
        
        assertWreckages (null, battle.getWreckages().getWrecks());
        
        sentinel1.destroy (computerPlayer2, null, null);
        
        assertEquals (true, sentinel1.isDestroyed());
        assertEquals (null, battle.getCraft ("BattleSentinel1"));
        
        assertWreckages (null, battle.getWreckages().getWrecks());
        
        // ================ fighter =======================
        
        // fighter dropped from planet
        
        planet.launchFighters();
        
        // A fighter launched from the planet is named "BattleFighter1"; destroying it must not
        // produce wreckage either.
        BattleCraft fighter = battle.getCraft ("BattleFighter1");
        fighter.destroy (computerPlayer2, null, null);
        
        // This checks the incinerator craft and the name "Fighter1", not the planet fighter just
        // destroyed, so it passes regardless of that fighter's state.
        assertEquals (true, incFighter.isDestroyed());
        assertEquals (null, battle.getCraft ("Fighter1"));
        
        assertWreckages (null, battle.getWreckages().getWrecks());
        
        // An ordinary test fighter is the control case: it is the only destroy in this test that
        // must leave a wreck.
        fighter1.destroy (computerPlayer2, null, null);
        
        assertEquals (true, fighter1.isDestroyed());
        assertEquals (null, battle.getCraft ("TestFighter1"));
        
        // Exactly one wreck is expected, so any earlier destroy that left wreckage would make this
        // count fail.
        assertEquals (1, battle.getWreckages().getWrecks().length);
        assertEquals ("TestFighter1", ((WreckageCraft)battle.getWreckages().getWrecks()[0]).getBattleCraft().getName());
    }
    

    /** Shield span special recharges the shields of a craft in range */
    public void testShieldSpanSpecial() throws Exception 
    {
        Logger.logDebug("*******************************  WarTest.testShieldSpanSpecial() *************************");

        CraftDesign des2 = new CraftDesign ("SpanningShieldFighter", fighterHull, fighterDrive, shieldTech, shieldSpanSpecial);

        createMapAndThreeCraft (testFighterDesign , des2, testFighterDesign, null);
        battleCrafts = battle.getCrafts();

        // Index 1 is the craft with the spanning shield special and index 2 is the ordinary
        // fighter whose shield receives the drained power.
        ShieldInstance shield1  = battleCrafts[1].getShields()[0];
        ShieldInstance shield2  = battleCrafts[2].getShields()[0];

        // Dropping the shield to 8 of 10 makes it need recharging, with a remaining recharge
        // allowance of 2.0 for this turn.
        shield2.setPower(8.0);
        assertEquals (shield2, battleCrafts[2].getShieldsThatRequireRecharging());
        assertEquals (8.0, shield2.getPower(), 0.001);
        assertEquals (2.0, shield2.getMaxRecharge(), 0.001);

        lastEvent = null;
        // One recharge pass moves 0.5 into shield2: power goes 8.0 -> 8.5 and the remaining
        // recharge allowance 2.0 -> 1.5.
        battleCrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        assertEquals (8.5, shield2.getPower(), 0.001);
        assertEquals (1.5, shield2.getMaxRecharge(), 0.001);
        // The transfer is reported as a weapon fire event from the spanning craft to the target,
        // so lastEvent must be reset before the call.
        assertEquals (battleCrafts[1].getName(), ((BattleWeaponFireEvent)lastEvent).getSource());
        assertEquals (battleCrafts[2].getName(), ((BattleWeaponFireEvent)lastEvent).getTarget());
        assertEquals ("ShieldDrain", ((BattleWeaponFireEvent)lastEvent).getWeaponTechnology().getGroup());
        assertEquals ("+0.5", ((BattleWeaponFireEvent)lastEvent).getTargetDescription());
        
        // fill up shield2
        battleCrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        // Four more passes of 0.5 each take shield2 from 8.5 to the cap of 10.0, and the allowance
        // falls to 0.
        battleCrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        battleCrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        battleCrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        
        // A full shield is no longer returned as needing a recharge.
        assertEquals (null, battleCrafts[2].getShieldsThatRequireRecharging());
        assertEquals (10.0, shield2.getPower(), 0.001);
        assertEquals (0.0, shield2.getMaxRecharge(), 0.001);
        
        // bcraft[2] out of range
        
        battleCrafts[2].setLocation(new Location (851, 500));
        
        // After moving the target to x = 851 it is out of span range, so this power drop must stay
        // uncharged.
        shield2.setPower(8.0);
        
        battleCrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        // Out of range, no power is moved, leaving 8.0 and the full 2.0 allowance.
        assertEquals (8.0, shield2.getPower(), 0.001);
        assertEquals (2.0, shield2.getMaxRecharge(), 0.001);
    }
    
    /** span shields with 2 shields each */
    public void testShieldSpanSpecialWithMultipleShields() throws Exception 
    {
        Logger.logDebug("*******************************  WarTest.testShieldSpanSpecialWithMultipleShields() *************************");

        CraftDesign des1a = new CraftDesign ("SpanningShieldFighter", fighterHull, fighterDrive, shieldTech, shieldTech, shieldSpanSpecial);

        createMapAndThreeCraft (testFighterDesign, des1a, des1a, null);
        battleCrafts = battle.getCrafts();

        // Both craft at index 1 and 2 carry two shields, so the spanning craft has two sources to
        // drain from.
        ShieldInstance shield1  = battleCrafts[1].getShields()[0];
        ShieldInstance shield2  = battleCrafts[1].getShields()[1];

        ShieldInstance shield3  = battleCrafts[2].getShields()[0];
        ShieldInstance shield4  = battleCrafts[2].getShields()[1];

        // Only the second shield of the target is lowered, so it is the one returned as needing
        // recharge.
        shield4.setPower(8.0);
        assertEquals (shield4, battleCrafts[2].getShieldsThatRequireRecharging());
        assertEquals (8.0, shield4.getPower(), 0.001);
        assertEquals (2.0, shield4.getMaxRecharge(), 0.001);

        lastEvent = null;
        // With two source shields the transfer is 1.0 rather than 0.5: power 8.0 -> 9.0, allowance
        // 2.0 -> 1.0, reported as "+1".
        battleCrafts[1].rechargeShields();    // ShieldDrainWeapon drains into shield4
        assertEquals (9.0, shield4.getPower(), 0.001);
        assertEquals (1.0, shield4.getMaxRecharge(), 0.001);
        assertEquals (battleCrafts[1].getName(), ((BattleWeaponFireEvent)lastEvent).getSource());
        assertEquals (battleCrafts[2].getName(), ((BattleWeaponFireEvent)lastEvent).getTarget());
        assertEquals ("ShieldDrain", ((BattleWeaponFireEvent)lastEvent).getWeaponTechnology().getGroup());
        assertEquals ("+1", ((BattleWeaponFireEvent)lastEvent).getTargetDescription());
    }

    public void testAutomatedRepair () throws Exception {

        Logger.logDebug("*******************************  WarTest.testAutomatedRepair() *************************");

        // --- Test Automated Repair of 2 damage points each turn !
        createMapAndTwoCraft (testFighterDesign, 400
                              , testFighterDesign, 600
                              , null);

        Specials specials = new Specials();
        specials.add(automatedRepairSpecial);
        
        // Specials are replaced on the underlying craft, after the battle was set up, so only
        // battleCrafts[0] repairs.
        battleCrafts[0].getCraft().setSpecials(specials);

        assertEquals (0.0, battleCrafts[0].getDamage());
        // 10 damage points, then one turn start with automated repair leaves 8.0, that is 2 points
        // healed per turn against a maximum of 20.
        battleCrafts[0].damage(10D, computerPlayer, null, null);
        battleCrafts[0].startTurn();
        
        assertEquals (20, battleCrafts[0].getCraft().getMaxDamage());
        assertEquals ("Damage has been healed", 8.0, battleCrafts[0].getDamage());
        
        // Reset so the assertion below only sees the end event raised by this battle ending.
        battleEndEvent = null;

        battleCrafts[1].destroy (null, null, null);

        battle.endBattle();
        // End events are queued; the battle end event only reaches notify after the queue is
        // broadcast.
        MotEngine.getInstance().getProxyManager().broadcastQueue();
 
        assertEquals (battleCrafts[1].getName(), battleEndEvent.getCraftDestroyd()[0]);

        // --------------------------- Battle Restart - automatic repair again

        thirdCraft = newCraft (testFighterDesign, computerPlayer2, battleSystem);

        // A second battle in another system reuses firstCraft; its damage must come back as 0, so
        // repair between battles fully heals it.
        battle = startBattle (battleSystem);

        battle.join (firstCraft, true);
        battle.join (thirdCraft, false);

        battle.setup();
        battleCrafts = battle.getCrafts();

        assertEquals (firstCraft.getName(), battleCrafts[0].getName());
        assertEquals (0.0, battleCrafts[0].getDamage());
    }

    public void testNebula() throws Exception {

        Logger.logDebug("*******************************  WarTest.testNebula() *************************");
        // --- Test Cloak level of Nebula

        SetupOptions opt = new SetupOptions();
        // Player cloak level 200 from the setup options is expected on the player character but
        // not on battle objects.
        opt.setOption("cloak-level", "200", 0);
        createMap (opt);

        // A nebula at (100, 150) with size 150 is created before the battle so it affects cloak,
        // visibility and shields.
        MotFactory.createNebula (new Location(100, 150), 150);

        CraftDesign des = new CraftDesign ("TF1", fighterHull, fighterDrive, shieldTech, firstExtraTech, secondExtraTech, fighterWeapon);
        CraftDesign des2 = new CraftDesign ("TF2", fighterHull, fighterDrive, fighterWeapon);

        firstCraft  = newCraft (des, computerPlayer, solarSystem);
        secondCraft = newCraft (des2, computerPlayer, solarSystem);
        thirdCraft  = newCraft (des, computerPlayer2, solarSystem);
        craft4 = newCraft (des2, computerPlayer2, solarSystem);

        Shields shields = new Shields (shieldTech);
        planet.setShields (shields);
        Weapons weapons = new Weapons ();
        weapons.add (basicWeaponTech);
        planet.setWeapons (weapons);

        battle = startBattle (solarSystem);

        battle.join (planet);
        battle.join (firstCraft, true);
        battle.join (secondCraft, true);
        battle.join (thirdCraft, false);
        battle.join (craft4, false);
        
        battle.setup();
        
        battlePlanet = battle.getPlanet();
        battleCrafts = battle.getCrafts();

        // Both sides are placed 700 apart and facing each other, at x = 200 heading 90 and x = 900
        // heading 270.
        battleCrafts[0].setLocation (new Location (200, 480));
        battleCrafts[1].setLocation (new Location (200, 520));
        battleCrafts[2].setLocation (new Location (900, 480));
        battleCrafts[3].setLocation (new Location (900, 520));

        battleCrafts[0].setDirection (90);
        battleCrafts[1].setDirection (90);
        battleCrafts[2].setDirection (270);
        battleCrafts[3].setDirection (270);

        assertEquals (200, computerPlayer.getPlayerCharacter().getCloakLevel());
        // Inside the battle every object has cloak 0 and is visible to both players despite the
        // player cloak of 200.
        assertEquals (0, battlePlanet.getCloakLevel());
        assertEquals (0, battleCrafts[0].getCloakLevel());
        assertEquals (0, battleCrafts[1].getCloakLevel());
        assertEquals (0, battleCrafts[2].getCloakLevel());
        assertEquals (0, battleCrafts[3].getCloakLevel());

        assertEquals (true, battlePlanet.isVisible (computerPlayer));
        assertEquals (true, battleCrafts[0].isVisible (computerPlayer));
        assertEquals (true, battleCrafts[1].isVisible (computerPlayer));
        assertEquals (true, battleCrafts[2].isVisible (computerPlayer));
        assertEquals (true, battleCrafts[3].isVisible (computerPlayer));

        assertEquals (true, battlePlanet.isVisible (computerPlayer2));
        assertEquals (true, battleCrafts[0].isVisible (computerPlayer2));
        assertEquals (true, battleCrafts[1].isVisible (computerPlayer2));
        assertEquals (true, battleCrafts[2].isVisible (computerPlayer2));
        assertEquals (true, battleCrafts[3].isVisible (computerPlayer2));

        // No battle object has shields, although the planet and two designs were given shield tech
        // before the battle.
        assertNull (battlePlanet.getShields());
        assertNull (battleCrafts[0].getShields());
        assertNull (battleCrafts[1].getShields());
        assertNull (battleCrafts[2].getShields());
        assertNull (battleCrafts[3].getShields());

        //  ----------

        battleCrafts[2].setLocation (new Location (300, 480));
        battleCrafts[3].setLocation (new Location (300, 520));

        battleCrafts[0].fireAllWeapons (battleCrafts[2]);
        // Firing all weapons against an unshielded target must cause exactly 2.0 damage.
        assertEquals (2.0, battleCrafts[2].getDamage(), 0.01);
    }

    public void testPlanetWithNoWeapons() throws Exception {

        Logger.logDebug("*******************************  WarTest.testPlanetWithNoWeapons() *************************");
        // --- Test Planet without weapons

        createUserPlayerMap(null);
        // The user player owns the attacked planet here, and the planet gets shields and scanners
        // but no weapons.
        userPlayer.addSpecial(playerSpecial);
        firstCraft = newCraft (testFighterDesign, computerPlayer2, solarSystem);
        planet.setShields (new Shields (shieldTech));
        planet.setScanners (new Scanners (scannerTech));
        
        firstCraft.attack (planet);
        
        // The attack command creates the battle, so it is taken as the first battle from the
        // engine.
        battle = MotEngine.instance.getBattles().getBattles()[0];
        battle.setup();
        battlePlanet = battle.getPlanet();
        battleCrafts = findCraftsNamed (battle.getCrafts(), new BattleCraft[1], "TestFighter1");

        battleCrafts[0].setLocation (new Location (300, 500));
        battleCrafts[0].setDirection (270);

        // The attacker moves first; getNextToMove(true) then runs its turn and hands over to the
        // planet.
        assertEquals (battleCrafts[0], battle._getNextToMove());
        
        clearEvents2();
        assertEquals (battlePlanet, battle.getNextToMove(true));
        
        // The attacker's turn must raise a move event then a fire event aimed at the planet, in
        // that order.
        assertEquals (battleCrafts[0].getName(), ((BattleCraftMoveEvent)events.get(0)).getName());
        assertEquals (battleCrafts[0].getName(), ((BattleWeaponFireEvent)events.get(1)).getSource());
        assertEquals (battlePlanet.getName(), ((BattleWeaponFireEvent)events.get(1)).getTarget());

        // Launch fighters from the planet
        
        clearEvents2();
        // A planet without weapons can still launch fighters; four are expected, all owned by the
        // planet's owner.
        new BattleCraftLaunchFightersCmd (userPlayer, battle, battlePlanet).run();
        
        battleCrafts = findCraftsNamed (battle.getCrafts(), new BattleCraft[5], "TestFighter1", "BattleFighter1", "BattleFighter2", "BattleFighter3", "BattleFighter4");
        
        assertEquals (computerPlayer2, battleCrafts[0].getOwner());
        assertEquals (userPlayer, battleCrafts[1].getOwner());
        assertEquals (userPlayer, battleCrafts[2].getOwner());
        assertEquals (userPlayer, battleCrafts[3].getOwner());
        assertEquals (userPlayer, battleCrafts[4].getOwner());
        
        // The four new fighters are the user's only craft, and each raises a new-craft event in
        // launch order.
        assertEquals (4, battle.getCrafts(userPlayer).length);
        assertEquals (battleCrafts[1].getName(), ((BattleCraftNewEvent)events.get(0)).getBattleCraft().getName());
        assertEquals (battleCrafts[2].getName(), ((BattleCraftNewEvent)events.get(1)).getBattleCraft().getName());
        assertEquals (battleCrafts[3].getName(), ((BattleCraftNewEvent)events.get(2)).getBattleCraft().getName());
        assertEquals (battleCrafts[4].getName(), ((BattleCraftNewEvent)events.get(3)).getBattleCraft().getName());
 
        // The first launched fighter gets the next move.
        assertEquals (battleCrafts[1], battle._getNextToMove());
        
        // destroy all userplayer's crafts
        
        battleCrafts[1]._destroy();
        battleCrafts[2]._destroy();
        battleCrafts[3]._destroy();
        battleCrafts[4]._destroy();
        
        // -- new turn of the computer player, the battle has ended
        
        battleCrafts[0].startTurn();
        
        clearEvents2();
        // With no user craft left, no one is next to move and the battle must report it has ended.
        assertEquals (null, battle.getNextToMove(true));

        assertTrue (battle.hasEnded());
    }

    public void testBattleCancel () throws Exception {

        Logger.logDebug("*******************************  WarTest.testBattleCancel() *************************");
        // --- Test Battle cancellation

        createUserPlayerMap(null);
        firstCraft = newCraft (testFighterDesign, userPlayer, battleSystem);
        secondCraft = newCraft (testFighterDesign, computerPlayer2, battleSystem);
        
        // A null attack target is passed; the battle is still started against the other craft in
        // the system.
        new CraftAttackCmd (firstCraft, null, userPlayer).run();
        
        battle = MotEngine.instance.getBattles().getBattles()[0];

        battleCrafts = findCraftsNamed (battle.getCrafts(), new BattleCraft[2], "TestFighter1", "TestFighter2");

        // Destroying the only opponent ends the battle immediately and removes it from the
        // engine's list, which becomes null rather than empty.
        secondCraft.destroy();

        assertEquals (true, battle.hasEnded());
        assertNull (MotEngine.instance.getBattles().getBattles());

        clearEvents2();
        // Ending the turn after a cancelled battle must start the next turn without announcing a
        // new battle.
        new EndTurnCmd (userPlayer).run();
        assertNull (findLastEvent (NewBattleEvent.class));
        assertNotNull (findLastEvent (StartTurnEvent.class));
    }

    // ------- Utilities -----------

    @Override
    public void notify (MotEventFactory factory) throws ApplicationError {
        // Events from a factory are created for the owner returned by getOwner before being
        // recorded.
        notify (factory.createEvent (getOwner()));
    }

    /**
     * Each event is recorded in the event list and lastEvent, then sorted into per-type counters
     * and last-event fields checked by the tests.
     */
    @Override
    public void notify (MotEvent factory) throws ApplicationError {
        
        // no Client assertions here ...
        
        events.add (factory);
        lastEvent = factory;

        if (factory instanceof BattleDestroyedEvent) {

            attackedCraftName = ((BattleDestroyedEvent)factory).getTarget();
            attackCount++;
        }

        else if (factory instanceof BattleWeaponFireEvent) {
            weaponFired = true;
            weaponFireCount++;
            lastFireEvent = (BattleWeaponFireEvent)factory;
        }

        else if (factory instanceof BattleDamageEvent) {
            damageEvent = (BattleDamageEvent)factory;
        }

        else if (factory instanceof BattleDamageRingEvent) {
            // The previous ring event is kept so tests can check the last two damage ring events.
            previousDamageRingEvent = lastDamageRingEvent;
            lastDamageRingEvent = (BattleDamageRingEvent)factory;
        }

        else if (factory instanceof BattleDroidMineLaunchEvent) {
            lastDroidMineLaunchEvent = (BattleDroidMineLaunchEvent)factory;
            droidMineLaunchCount++;
        }

        else if (factory instanceof BattleWeaponMissEvent) {
            missEvents++;
        }

        else if (factory instanceof BattleCraftSurrenderEvent) {
            shieldCount++;
        }

        else if (factory instanceof BattleFearEvent) {
            damageCount++;
        }

        else if (factory instanceof BattleMissileLaunchEvent) {
            fireCount++;
        }

        else if (factory instanceof BattleCraftMoveEvent) {
            craftMoveEvent = (BattleCraftMoveEvent)factory;
        }
        
        else if (factory instanceof BattleObjectNotificationEvent) {
            lastNotificationEvent = (BattleObjectNotificationEvent) factory;
        }

        else if (factory instanceof BattleCraftTeleportEvent) {
            lastTeleportEvent = (BattleCraftTeleportEvent)factory;
        }

        else if (factory instanceof BattleObjectTriggerEvent) {
            lastObjectTriggerEvent = (BattleObjectTriggerEvent)factory;
        }

        else if (factory instanceof BattleEndEvent) {
            battleEndEvent = (BattleEndEvent)factory;
            // Logged with the destroyed craft names to help trace which battle end the test saw.
            Logger.logDebug ("EndBattleEvent received in Battle Test " + Comp.toString (battleEndEvent.getCraftDestroyd()));
        }
        
        else if (factory instanceof RoutedEvent) {
            routedEvent = (RoutedEvent)factory;
            Logger.logDebug ("RoutedEvent received in Battle Test " + Comp.toString (routedEvent.getCraftDestroyed()));
        }
    }
    
    @Override
    protected void clearEvents2() {
        super.clearEvents2();
        // lastEvent is kept in this class, so it is reset together with the base event list.
        lastEvent = null;
    }

    @Override
    public Player getOwner() {
        // Events are created for the computer player when present, otherwise for the user player.
        if (computerPlayer == null) return userPlayer;
        return computerPlayer;
    }

    public static void main (String[] args) {
        Logger.clearContents();
        TestRunner.run (suite());
    }
}
