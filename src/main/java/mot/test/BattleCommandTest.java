/*
 * Tests battle commands (attack a target, attack a location, move to a point) against a fresh
 * engine, checking weapon counters, positions and the events the engine emits. Each test makes two
 * players at war, joins their crafts, and sometimes the user planet, into one battle in the first
 * solar system, places the battle crafts by hand, runs a command and asserts on the result. setUp
 * registers the class as a client proxy, so engine events reach notify, which files them into
 * fields the tests read. Tests clear weaponFireEvents or null a captured field before a command,
 * so only that command's events are checked.
 */
package mot.test;

import java.util.ArrayList;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.ImmunityMindControl;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.ObjectTurn;
import mot.common.bean.Settings;
import mot.common.command_results.BooleanCR;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.MotEvent;
import mot.common.event.RoutedEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleCraftControllerMindControl;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.Missiles;
import mot.engine.command.BattleAttackCmd;
import mot.engine.command.BattleAttackLocationCmd;
import mot.engine.command.BattleCraftMoveToCmd;
import mot.engine.crafts.Craft;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.technology.WeaponInstanceRetarget;

/**
 * JUnit 3 test case that is also the engine's event listener: the ClientProxy methods at the end
 * store events into this instance's fields. The designs and technologies used below, such as
 * fighterHull, laser or testFighterDesign, are not declared in this class and are inherited. The
 * helpers newCraft, newPlanet and assertLocationCoords are inherited in the same way.
 */
public class BattleCommandTest extends TestBase implements ClientProxy {

  /**
   * Solar system at (100, 100) where both players' crafts are created and where the battle under
   * test is found, so the user and computer crafts meet in one battle.
   */
  private SolarSystem firstSystem;

  /**
   * Solar system at (200, 100) that holds only the computer planet; it never joins the battle.
   */
  private SolarSystem secondSystem;

  /**
   * Player whose view is used for events (see getOwner) and who issues most commands; it receives
   * Humans race options built from the options passed to createUserPlayerMap.
   */
  private UserPlayer userPlayer;

  /**
   * Opponent made from the general options; set at war with the user player before any craft is
   * created.
   */
  private ComputerPlayer computerPlayer;

  /**
   * Home planet of the user player in the first system; createMapAndCraft can give it weapons and
   * shields and join it to the battle.
   */
  private Planet userPlanet;

  /**
   * Computer home planet in the second system; it is created but not joined to the battle.
   */
  private Planet computerPlanet;

  /**
   * Battle at the first system's orbit, filled and set up by createMapAndCraft; every command in
   * the tests runs against it.
   */
  private Battle battle;

  /**
   * Engine-side crafts; the BattleCraft fields below are found from these by name after
   * battle.setup.
   */
  private Craft userCraft;

  private Craft computerCraft;

  /**
   * Second crafts of each side; left null when createMapAndCraft receives a null design for them,
   * so only tests that pass both designs may use them.
   */
  private Craft userCraft2;

  private Craft computerCraft2;

  /**
   * Battle-side craft wrappers the tests move, turn, recharge and inspect; they are looked up by
   * craft name only after battle.setup has run.
   */
  private BattleCraft userBattleCraft;

  private BattleCraft computerBattleCraft;

  /**
   * Null unless a second user design was given. Some tests give this user-owned craft the
   * computer's BigFighter design.
   */
  private BattleCraft userBattleCraft2;

  private BattleCraft computerBattleCraft2;

  /**
   * Planet's battle wrapper, assigned only when createMapAndCraft receives a non-null weapons
   * list; otherwise it stays null.
   */
  private BattlePlanet battlePlanet;

  /**
   * Every event notify receives, appended in arrival order; it is never cleared, so it grows for
   * the life of the test instance.
   */
  private ArrayList<MotEvent> events2 = new ArrayList<>();

  /**
   * Weapon-fire events in arrival order. Tests read it by index, so it is cleared before each
   * command whose fire order is checked; otherwise index 0 would be an older event.
   */
  private ArrayList<BattleWeaponFireEvent> weaponFireEvents = new ArrayList<>();
  /**
   * Most recent event of any type, overwritten on every call to notify.
   */
  private MotEvent lastEvent = null;
  /**
   * Latest event of each listed type, overwritten whenever notify sees another of that type. A
   * test sets one to null before a command so that a non-null value afterwards proves the command
   * emitted it.
   */
  private BattleCraftMoveEvent craftMoveEvent;
  /**
   * Set by teleport moves; testCraftMovementToSameLocation nulls it first and reads the old and
   * new directions from it.
   */
  private BattleCraftTeleportEvent craftTeleportEvent;
  private BattleDamageEvent damageEvent;
  private BattleObjectTriggerEvent objectTriggerEvent;
  private BattleEndEvent battleEndEvent;
  private RoutedEvent routedEvent;
  /**
   * Latest weapon-fire event, also appended to weaponFireEvents; testMovementMissileDefence nulls
   * it before a move to catch the point-defence shot.
   */
  private BattleWeaponFireEvent lastWeaponFireEvent;
  private BattleObjectNotificationEvent objectNotificationEvent;
  private BattleWeaponMissEvent weaponMissEvent;
  private BattleCraftSurrenderEvent craftSurrenderEvent;
  /**
   * Latest missile launch; testIndividualWeaponFire nulls it before each missile command and then
   * reads the launched missile's location from it.
   */
  private BattleMissileLaunchEvent missileLaunchEvent;
  private BattleDroidMineLaunchEvent droidMineLaunchEvent;
  private BattleDamageRingEvent damageRingEvent;

  /**
   * @return Test
   */
  public static Test suite() {
    // Empties the logger and turns off in-memory logging before the suite is built, so log output
    // from earlier runs is not mixed in.
    Logger.clearContents();
    Logger.setInMemory(false);
    // TestSuite collects every public test method of this class by reflection, so a new test only
    // needs the test prefix to be included.
    return new TestSuite(BattleCommandTest.class);
  }

  public BattleCommandTest(String name) {
    // JUnit 3 passes the test method name; TestBase receives it unchanged.
    super(name);

    try
    {
      // Settings are loaded once per test instance. An ApplicationError here is only printed, so
      // construction goes on and any failure surfaces later in setUp or a test.
      Settings.getInstance();
    }
    catch (ApplicationError appError)
    {
      appError.printStackTrace();
    }
  }

  /**
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws ApplicationError
  {
    // A new engine per test keeps battles, players and relations from one test out of the next. It
    // must come first because the calls below act on the new instance.
    MotEngine.newInstance();

    // Configuration setup from TestBase runs after the engine exists and before the proxy is
    // registered.
    setupConfigs();

    // Registers this test as a client proxy on the new engine's proxy manager so that battle
    // events reach the notify methods below. Registering before newInstance would attach to the
    // old engine.
    MotEngine.getInstance().getProxyManager().add(this);
  }

  /**
   * @see junit.framework.TestCase#tearDown()
   */
  @Override
  protected void tearDown() throws Exception {
    // TestBase's tear-down runs first; the log is flushed afterwards so that whatever it logs is
    // written too.
    super.tearDown();
    Logger.flushLog();
  }

  /**
   * Builds the world every test needs: two players, one planet each in separate systems, and war
   * between them. It takes the user's setup options (null in every call here) for the Humans race
   * options.
   */
  public void createUserPlayerMap(SetupOptions opts) throws Exception {

    // Index 0 is the user's race and index 1 the computer's. The whole array is also passed to
    // newPlayer with the computer's race.
    String[] races = { "Humans", "Bears" };
    SetupOptions gen = OptionsFactory.getGeneralOptions();
    // Race options combine the caller's options with the general options fetched just above.
    RaceOptions raceOptions = new RaceOptions(races[0], opts, gen);

    // The user player gets the blue colour and no extra setup argument; the computer player gets
    // green.
    this.userPlayer = newUserPlayer(races[0], blueColor, null, raceOptions);
    this.computerPlayer = newPlayer(races[1], greenColor, gen, races);

    // The two systems are 100 units apart on x at y = 100; only the first one hosts the battle.
    this.firstSystem = newSolarSystem("SS1", 100, 100);
    this.userPlanet = newPlanet("SS1-A", this.firstSystem, this.userPlayer);

    this.secondSystem = newSolarSystem("SS2", 200, 100);
    this.computerPlanet = newPlanet("SS2-A", this.secondSystem, this.computerPlayer);

    // The relation is set after both players exist; the battles found later put the two players'
    // crafts on opposite sides.
    MotEngine.getInstance().getRelations().setWar(this.userPlayer, this.computerPlayer);

  }

  /**
   * Looks up the engine's battle at the system's orbit. createMapAndCraft calls join on the result
   * without a null check, so this lookup must return a battle.
   */
  private Battle findBattle(SolarSystem solarSystem) {
    return MotEngine.getInstance().getBattlesNotNull().getBattleAt(solarSystem.getOrbit(), true);
  }

  /**
   * Builds the map, creates each side's crafts in the first system, optionally arms the user
   * planet, joins everything to one battle, sets it up and caches the battle wrappers. The second
   * designs, weapons and shield may be null to leave those parts out.
   */
  public void createMapAndCraft(CraftDesign userDesign, CraftDesign computerDesign,
      CraftDesign userDesign2, CraftDesign computerDesign2, Weapons weapons, Shield shield, SetupOptions opts) throws Exception {

    // Players, planets and war must exist before newCraft can assign owners and before the battle
    // is looked up.
    this.createUserPlayerMap(opts);

    // Both primary crafts go into the first system, even the computer's, so they share the battle
    // found there.
    this.userCraft = this.newCraft(userDesign, this.userPlayer, this.firstSystem);
    this.computerCraft = this.newCraft(computerDesign, this.computerPlayer, this.firstSystem);

    // A null second design leaves that craft field null; later joins and lookups check the same
    // fields, so they are skipped too.
    if (userDesign2 != null) this.userCraft2 = this.newCraft(userDesign2, this.userPlayer, this.firstSystem);
    if (computerDesign2 != null) this.computerCraft2 = this.newCraft(computerDesign2, this.computerPlayer, this.firstSystem);

    // Weapons and shields go onto the engine planet before it joins the battle, so its battle
    // wrapper is built with them.
    if (weapons != null) {
      this.userPlanet.setWeapons(weapons);
    }

    // A shield alone does not make the planet join the battle; only a non-null weapons list does,
    // at the join further down.
    if (shield != null) {
      this.userPlanet.setShields(new Shields(shield));
    }

    this.battle = this.findBattle(this.firstSystem);
    // The boolean is true for every user craft and false for every computer craft joined below.
    this.battle.join(this.userCraft, true);
    this.battle.join(this.computerCraft, false);
    if (this.userCraft2 != null) this.battle.join(this.userCraft2, true);
    if (this.computerCraft2 != null) this.battle.join(this.computerCraft2, false);
    // The planet joins only when weapons were given. That is also the only place battlePlanet is
    // assigned, so tests that pass null weapons must not touch battlePlanet.
    if (weapons != null)
    {
      this.battle.join(this.userPlanet);
      this.battlePlanet = this.battle.getPlanet();
    }
    // Setup runs after all joins, so every joined craft and the planet are part of it. The
    // wrappers are read afterwards.
    this.battle.setup();

    // Battle crafts are found by engine craft name. Reading them before setup, or with a name not
    // joined, would leave the fields unusable.
    this.userBattleCraft = this.battle.getCraft(this.userCraft.getName());
    this.computerBattleCraft = this.battle.getCraft(this.computerCraft.getName());
    if (this.userCraft2 != null) this.userBattleCraft2 = this.battle.getCraft(this.userCraft2.getName());
    if (this.computerCraft2 != null) this.computerBattleCraft2 = this.battle.getCraft(this.computerCraft2.getName());

  }

  /**
   * Fires every weapon of a two-of-each fighter in four rounds: full attack while closing in,
   * attack to a given point without recharge, attack on a missile after recharge, and attack on a
   * location. Each round checks fire order and the shot and fire counters.
   */
  public void testCraftFireAllWeaponsAndDischarge() throws Exception {
    Logger.logDebug("*******************************  BattleCommandTest.testCraftFireAllWeaponsAndDischarge() *************************");

    // Two instances of every weapon technology, so each fired weapon is expected to show qtyFired
    // 2 and, per round, qtyShots rising by 2.
    CraftDesign userDesign = new CraftDesign("AllFighter",
        fighterHull,
        standardDrive,
        laser, laser,
        missileLauncher, missileLauncher,
        pulseLaser, pulseLaser,
        ionCannon, ionCannon,
        plasmaCannon, plasmaCannon,
        particleBeam, particleBeam,
        fusionBeam, fusionBeam,
        phaser, phaser,
        gravityBeam, gravityBeam,
        neutronBlaster, neutronBlaster,
        photonBeam, photonBeam,
        planetaryCannon, planetaryCannon,
        tachyonBeam, tachyonBeam,
        boardingPod, boardingPod,
        antimatterCannon, antimatterCannon,
        tractorBeam, tractorBeam,
        repulsorBeam, repulsorBeam,
        stasisBeam, stasisBeam,
        empBurst, empBurst,
        pointDefence, pointDefence,
        droidMine, droidMine,
        spaceMine, spaceMine,
        torpedo, torpedo,
        fighterBay, fighterBay,
        shockwave, shockwave,
        railgun, railgun);

    // BigFighter carries shield, heavy armour, a targeting computer and one missile launcher. It
    // is used both as the computer craft and as the user's second craft.
    CraftDesign computerDesign2 = new CraftDesign("BigFighter",
        largeHull,
        standardDrive,
        largeShield, heavyArmour,
        targetingComputer,
        missileLauncher);

    // The second argument makes computerCraft a BigFighter; the third gives the user a BigFighter
    // as userCraft2; the fourth gives the computer a testFighterDesign craft. No planet weapons,
    // shield or options.
    createMapAndCraft(userDesign, computerDesign2, computerDesign2, testFighterDesign, null, null, null);

    // the computer player is immune to mind control
    this.computerPlayer.getPlayerCharacter().setImmunity(new ImmunityMindControl());

    // The user sits 100 units left of the computer at y = 500, facing 90, with the computer facing
    // 270, back towards it.
    this.userBattleCraft.setLocation(new Location(400, 500));
    this.userBattleCraft.setDirection(90);

    this.computerBattleCraft.setLocation(new Location(500, 500));
    this.computerBattleCraft.setDirection(270);

    // The user's second craft is placed 50 units off the line between the two main crafts; it
    // becomes the computer missile's target.
    this.userBattleCraft2.setLocation(new Location(450, 450));
    this.userBattleCraft2.setDirection(270);

    // With no move left, the computer craft cannot move; it only fires the single missile below.
    this.computerBattleCraft.setMoveRemaining(0.0);

    // Launches one missile at the user's second craft. The new missile is the first automaton,
    // read back right after.
    this.computerBattleCraft.fireWeapon(this.userBattleCraft2, this.computerBattleCraft.getWeapon(missileLauncher), 1);
    // The cast assumes the first automaton is the missile just launched; the later rounds retarget
    // and refill this same object.
    Missiles automaton = (Missiles) this.battle.getAutomatons()[0];
    automaton.setMoveRemaining(0.0);

    // The computer's second craft cannot move and has discharged weapons, so none of its shots
    // reach the recorded events.
    this.computerBattleCraft2.setMoveRemaining(0.0);
    this.computerBattleCraft2.dischargeWeapons();

    // The first shield's power is set to 8.0 before the attack, so all shots meet the same shield
    // strength.
    this.computerBattleCraft.getShields()[0].setPower(8.0);

    // Attack by the user on the computer craft with all three flags true, no destination, no
    // chosen weapon and count -1.
    BattleAttackCmd attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, true, true, true, null, null, -1, false);
    attackCmd.run();

    // From x = 400 the craft ends at x = 467, 67 units further on and 33 short of the target at x
    // = 500. Yet it still reports a move remaining of 1.0.
    this.assertLocationCoords(467, 500, this.userBattleCraft.getLocation());
    assertEquals(Double.valueOf(1.0), Double.valueOf(this.userBattleCraft.getMoveRemaining()));

    // Index into weaponFireEvents; it only moves forward when an assertion consumes an event, so
    // the order of the asserts below is the fire order expected.
    int i = 0;
    assertEquals(pointDefence, weaponFireEvents.get(i++).getWeaponTechnology());
    // At least one point-defence event must come first. These two checks skip up to two more, so
    // one to three leading point-defence events are accepted. Both checks read the list without a
    // size guard.
    if (weaponFireEvents.get(i).getWeaponTechnology() == pointDefence) i++; // it has two point defence weapons
    if (weaponFireEvents.get(i).getWeaponTechnology() == pointDefence) i++; // it has two point defence weapons

    // The expected fire order starts with ion, plasma and fusion, and each records 2 shots, one
    // per instance.
    assertEquals(ionCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(ionCannon).getQtyShots());
    assertEquals(plasmaCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(plasmaCannon).getQtyShots());
    assertEquals(fusionBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(fusionBeam).getQtyShots());

    // The fighter bay records one shot but its event is not looked for, so index i is not advanced
    // for it.
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyShots());

    assertEquals(neutronBlaster, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(neutronBlaster).getQtyShots());
    assertEquals(photonBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(photonBeam).getQtyShots());
    assertEquals(laser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(laser).getQtyShots());
    assertEquals(pulseLaser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(pulseLaser).getQtyShots());
    assertEquals(particleBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(particleBeam).getQtyShots());
    assertEquals(phaser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(phaser).getQtyShots());
    assertEquals(tachyonBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(tachyonBeam).getQtyShots());
    assertEquals(antimatterCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(antimatterCannon).getQtyShots());
    assertEquals(tractorBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(tractorBeam).getQtyShots());
    assertEquals(repulsorBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(repulsorBeam).getQtyShots());
    assertEquals(stasisBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(stasisBeam).getQtyShots());
    // The design lists two planetary cannons, but the battle craft has no weapon for that
    // technology, so getWeapon returns null.
    assertEquals(null, this.userBattleCraft.getWeapon(planetaryCannon));
    // Gravity beam and both mines record no shots yet still report weapons to fire, so this attack
    // on a craft left them unused.
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(gravityBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(droidMine).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(spaceMine).hasWeaponsToFire());
    // The boarding pods record one shot and report none left to fire, unlike the other unfired
    // weapons.
    assertEquals(1, this.userBattleCraft.getWeapon(boardingPod).getQtyShots());
    assertEquals(false, this.userBattleCraft.getWeapon(boardingPod).hasWeaponsToFire());

    // Cleared so the next round's events start at index 0.
    this.weaponFireEvents.clear();

    // Both crafts go back to their first positions and headings, so the user again starts 100
    // units from the target.
    this.userBattleCraft.setLocation(new Location(400, 500));
    this.userBattleCraft.setDirection(90);

    this.computerBattleCraft.setLocation(new Location(500, 500));
    this.computerBattleCraft.setDirection(270);

    // The target's damage and crew are restored, so the second round fires at an undamaged, fully
    // crewed craft.
    this.computerBattleCraft.getCraft().setDamage(0.0);
    this.computerBattleCraft.setCrew(100);

    // If the target has no shield array, an energy shield instance is added so the next line can
    // set power on slot 0.
    if (this.computerBattleCraft.getShields() == null) this.computerBattleCraft.addShieldInstance(energy10Shield);
    this.computerBattleCraft.getShields()[0].setPower(8.0);

    // First flag false and a destination of (450, 500) facing 90. No recharge was done, so the
    // weapons fire again with the counters left by round one.
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, new LocationAndDirection(450, 500, 90), null, -1, false);
    attackCmd.run();

    // The craft stops exactly at the destination, 50 units from the target, and this time has no
    // move left.
    this.assertLocationCoords(450, 500, this.userBattleCraft.getLocation());
    assertEquals(Double.valueOf(0.0), Double.valueOf(this.userBattleCraft.getMoveRemaining()));

    i = 0;
    // No point-defence events are expected first in this round. Fired counts are 2 per weapon,
    // while shots rise from 2 to 4, so shot counters add up across rounds.
    assertEquals(ionCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(ionCannon).getQtyShots());
    assertEquals(plasmaCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(plasmaCannon).getQtyShots());
    assertEquals(fusionBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(fusionBeam).getQtyShots());

    // The fighter bay goes from 1 shot to 2.
    assertEquals(2, this.userBattleCraft.getWeapon(fighterBay).getQtyShots());

    assertEquals(neutronBlaster, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(neutronBlaster).getQtyShots());
    // Photon beam counters are checked but no event index is used for it, so the next event
    // asserted after the neutron blaster is the laser.
    assertEquals(2, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(photonBeam).getQtyShots());
    assertEquals(laser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(laser).getQtyShots());
    assertEquals(pulseLaser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(pulseLaser).getQtyShots());
    assertEquals(particleBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(particleBeam).getQtyShots());
    assertEquals(phaser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(phaser).getQtyShots());
    assertEquals(tachyonBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(tachyonBeam).getQtyShots());
    assertEquals(antimatterCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(antimatterCannon).getQtyShots());
    assertEquals(tractorBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(tractorBeam).getQtyShots());
    assertEquals(repulsorBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(repulsorBeam).getQtyShots());
    assertEquals(stasisBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(stasisBeam).getQtyShots());
    // After this round gravity beam and both mines report no weapons to fire, although their shot
    // counts are still 0.
    assertEquals(null, this.userBattleCraft.getWeapon(planetaryCannon));
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyShots());
    assertEquals(false, this.userBattleCraft.getWeapon(gravityBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyShots());
    assertEquals(false, this.userBattleCraft.getWeapon(droidMine).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyShots());
    assertEquals(false, this.userBattleCraft.getWeapon(spaceMine).hasWeaponsToFire());
    assertEquals(1, this.userBattleCraft.getWeapon(boardingPod).getQtyShots());
    assertEquals(false, this.userBattleCraft.getWeapon(boardingPod).hasWeaponsToFire());

    // Cleared before the anti-missile round so its events start at index 0.
    this.weaponFireEvents.clear();

    // attack the missiles

    this.userBattleCraft.rechargeWeapons();
    this.userBattleCraft.getWeapon(boardingPod).discharge(); // don't let them fire

    // The user is moved to 430, 30 units from the origin of the round, facing 90 again.
    this.userBattleCraft.setLocation(new Location(430, 500));
    this.userBattleCraft.setDirection(90);

    // The missile is pointed at the user and refilled to 4, making it a live incoming threat to
    // attack.
    automaton.retargetTo(this.userBattleCraft);
    automaton.getWeapon(missileLauncher).setQty(4);

    // The target is now the missile automaton rather than a craft, with no destination, no chosen
    // weapon and count -1.
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, automaton, false, true, true, null, null, -1, false);
    attackCmd.run();

    // Position, heading 90 and zero move remaining all stay the same, so this command neither
    // moved nor turned the craft.
    this.assertLocationCoords(430, 500, this.userBattleCraft.getLocation());

    assertEquals(90, this.userBattleCraft.getDirection());
    assertEquals(Double.valueOf(0.0), Double.valueOf(this.userBattleCraft.getMoveRemaining()));

    i = 0;
    // Only point-defence events are expected. The size guards on the next two checks allow just
    // one point-defence event without an index error.
    assertEquals(pointDefence, weaponFireEvents.get(i++).getWeaponTechnology());
    if (weaponFireEvents.size() > i && weaponFireEvents.get(i).getWeaponTechnology() == pointDefence) i++; // it has two point defence weapons
    if (weaponFireEvents.size() > i && weaponFireEvents.get(i).getWeaponTechnology() == pointDefence) i++; // it has two point defence weapons

    // After recharge every direct weapon shows qtyFired 0 and weapons left to fire, while qtyShots
    // keeps 4 from the earlier rounds, so recharging resets fired counts but not shot totals.
    assertEquals(0, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(ionCannon).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(ionCannon).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(plasmaCannon).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(plasmaCannon).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(fusionBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(fusionBeam).hasWeaponsToFire());

    // The fighter bay also keeps its 2 shots, with nothing fired this round.
    assertEquals(0, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(2, this.userBattleCraft.getWeapon(fighterBay).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(fighterBay).hasWeaponsToFire());

    assertEquals(0, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(neutronBlaster).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(neutronBlaster).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(photonBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(photonBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(laser).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(laser).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(pulseLaser).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(pulseLaser).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(particleBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(particleBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(phaser).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(phaser).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(tachyonBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(tachyonBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(antimatterCannon).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(antimatterCannon).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(tractorBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(tractorBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(repulsorBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(repulsorBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(stasisBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(stasisBeam).hasWeaponsToFire());

    // Planetary cannon is still absent, as in every round.
    assertEquals(null, this.userBattleCraft.getWeapon(planetaryCannon));

    // Gravity beam and the mines report weapons to fire again after the recharge; they had
    // reported none after round two.
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(gravityBeam).hasWeaponsToFire());

    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(droidMine).hasWeaponsToFire());

    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(spaceMine).hasWeaponsToFire());

    // The boarding pod was discharged after the recharge, so it again reports nothing to fire and
    // keeps its single shot.
    assertEquals(1, this.userBattleCraft.getWeapon(boardingPod).getQtyShots());
    assertEquals(false, this.userBattleCraft.getWeapon(boardingPod).hasWeaponsToFire());

    // Cleared so the location round's first event is at index 0.
    this.weaponFireEvents.clear();

    // attack a location

    this.userBattleCraft.rechargeWeapons();
    this.userBattleCraft.getWeapon(boardingPod).discharge(); // don't let them fire

    // Facing 180 this time with a move of 1.0, so the assertions can show whether the location
    // attack turns or moves the craft.
    this.userBattleCraft.setLocation(new Location(400, 500));
    this.userBattleCraft.setDirection(180);
    // A full move is restored because round three left none.
    this.userBattleCraft.setMoveRemaining(1.0);

    // The missile is again aimed at the user with 4 missiles, as in round three.
    automaton.retargetTo(this.userBattleCraft);
    automaton.getWeapon(missileLauncher).setQty(4);

    // Attacks the point (400, 550), 50 units from the craft along y, with no chosen weapon and
    // count -1.
    BattleAttackLocationCmd moveCmd = new BattleAttackLocationCmd(this.userPlayer, this.battle, this.userBattleCraft, new Location(400, 550), false, null, -1);
    moveCmd.run();

    // Position, heading 180 and move 1.0 are unchanged, so the location attack neither moved nor
    // turned the craft.
    this.assertLocationCoords(400, 500, this.userBattleCraft.getLocation());

    assertEquals(180, this.userBattleCraft.getDirection());
    assertEquals(Double.valueOf(1.0), Double.valueOf(this.userBattleCraft.getMoveRemaining()));

    i = 0;
    // Point defence does not fire during a location attack, even with the missile aimed at this
    // craft.
    assertEquals(0, this.userBattleCraft.getWeapon(pointDefence).getQtyFired());
    assertEquals(true, this.userBattleCraft.getWeapon(pointDefence).hasWeaponsToFire());

    // None of the direct-fire weapons fire at a location; each keeps 4 shots from earlier and 0
    // fired.
    assertEquals(0, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(ionCannon).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(ionCannon).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(plasmaCannon).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(plasmaCannon).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(fusionBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(fusionBeam).hasWeaponsToFire());

    assertEquals(0, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(2, this.userBattleCraft.getWeapon(fighterBay).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(fighterBay).hasWeaponsToFire());

    assertEquals(0, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(neutronBlaster).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(neutronBlaster).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(photonBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(photonBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(laser).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(laser).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(pulseLaser).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(pulseLaser).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(particleBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(particleBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(phaser).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(phaser).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(tachyonBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(tachyonBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(antimatterCannon).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(antimatterCannon).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(tractorBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(tractorBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(repulsorBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(repulsorBeam).hasWeaponsToFire());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(4, this.userBattleCraft.getWeapon(stasisBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(stasisBeam).hasWeaponsToFire());

    assertEquals(null, this.userBattleCraft.getWeapon(planetaryCannon));

    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyShots());
    assertEquals(true, this.userBattleCraft.getWeapon(gravityBeam).hasWeaponsToFire());

    // The only events are a droid mine and then a space mine. One droid mine fired and the droid
    // mine weapon then reports none left, although the design has two.
    assertEquals(droidMine, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyShots());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(false, this.userBattleCraft.getWeapon(droidMine).hasWeaponsToFire());

    // One space mine fired and the space mine weapon still reports one left.
    assertEquals(spaceMine, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyShots());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(true, this.userBattleCraft.getWeapon(spaceMine).hasWeaponsToFire());

    // The boarding pod is still discharged and untouched.
    assertEquals(1, this.userBattleCraft.getWeapon(boardingPod).getQtyShots());
    assertEquals(false, this.userBattleCraft.getWeapon(boardingPod).hasWeaponsToFire());

  }

  /**
   * Fires one chosen technology per command, first with count 1 and then with count -1, checking
   * after each command that only that technology's fired counter rose. No recharge happens, so
   * every counter is cumulative over the whole test.
   */
  public void testIndividualWeaponFire() throws Exception {
    Logger.logDebug("*******************************  BattleCommandTest.testIndividualWeaponFireWithoutMove() *************************");

    // Three instances of each technology, so count 1 leaves 1 fired and a later count -1 takes it
    // to 3.
    CraftDesign userDesign = new CraftDesign("AllFighter",
        fighterHull,
        standardDrive,
        laser, laser, laser,
        missileLauncher, missileLauncher, missileLauncher,
        pulseLaser, pulseLaser, pulseLaser,
        ionCannon, ionCannon, ionCannon,
        plasmaCannon, plasmaCannon, plasmaCannon,
        particleBeam, particleBeam, particleBeam,
        fusionBeam, fusionBeam, fusionBeam,
        phaser, phaser, phaser,
        gravityBeam, gravityBeam, gravityBeam,
        neutronBlaster, neutronBlaster, neutronBlaster,
        photonBeam, photonBeam, photonBeam,
        planetaryCannon, planetaryCannon, planetaryCannon,
        tachyonBeam, tachyonBeam, tachyonBeam,
        boardingPod, boardingPod, boardingPod,
        antimatterCannon, antimatterCannon, antimatterCannon,
        tractorBeam, tractorBeam, tractorBeam,
        repulsorBeam, repulsorBeam, repulsorBeam,
        stasisBeam, stasisBeam, stasisBeam,
        empBurst, empBurst, empBurst,
        pointDefence, pointDefence, pointDefence,
        droidMine, droidMine, droidMine,
        spaceMine, spaceMine, spaceMine,
        torpedo, torpedo, torpedo,
        fighterBay, fighterBay, fighterBay,
        shockwave, shockwave, shockwave,
        railgun, railgun, railgun);

    // BigFighter here has only a large shield and a missile launcher.
    CraftDesign computerDesign2 = new CraftDesign("BigFighter",
        largeHull,
        standardDrive,
        largeShield,
        missileLauncher);

    // Same arrangement as the first test: computer and user second craft are BigFighters and the
    // computer's second craft uses testFighterDesign.
    createMapAndCraft(userDesign, computerDesign2, computerDesign2, testFighterDesign, null, null, null);

    // The user and its second craft stand at the same point (450, 500), 50 units from the computer
    // craft at 500.
    this.userBattleCraft.setLocation(new Location(450, 500));
    this.userBattleCraft.setDirection(90);

    this.computerBattleCraft.setLocation(new Location(500, 500));
    this.computerBattleCraft.setDirection(270);

    this.userBattleCraft2.setLocation(new Location(450, 500));
    this.userBattleCraft2.setDirection(270);

    // The computer craft cannot move and launches one missile at the user's second craft, as in
    // the first test.
    this.computerBattleCraft.setMoveRemaining(0.0);

    this.computerBattleCraft.fireWeapon(this.userBattleCraft2, this.computerBattleCraft.getWeapon(missileLauncher), 1);
    Missiles automaton = (Missiles) this.battle.getAutomatons()[0];

    // The computer's second craft cannot move and is discharged, so it adds no shots.
    this.computerBattleCraft2.setMoveRemaining(0.0);
    this.computerBattleCraft2.dischargeWeapons();

    BattleAttackCmd attackCmd;

    // missileLaunchEvent is nulled so the read after the command proves a launch happened during
    // this command.
    this.missileLaunchEvent = null;
    this.weaponFireEvents.clear();

    // Weapon technology missileLauncher with count 1 and the third flag false.
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, false, null, missileLauncher, 1, false);
    attackCmd.run();

    // Point defence stays unfired, so only the chosen technology acted.
    assertEquals(0, this.userBattleCraft.getWeapon(pointDefence).getQtyFired());
    assertEquals(true, this.userBattleCraft.getWeapon(pointDefence).hasWeaponsToFire());

    // The launched missile starts at the firing craft's position (450, 500).
    this.assertLocationCoords(450, 500, this.missileLaunchEvent.getMissile().getState().getLocation());

    // Exactly one of the three launchers fired; every other technology is still at 0.
    assertEquals(1, this.userBattleCraft.getWeapon(missileLauncher).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    // Each following block clears the list, fires one more technology with count 1 and expects
    // that technology's event at index 0. Its fired count becomes 1 while earlier ones stay at 1
    // and later ones stay at 0.
    this.weaponFireEvents.clear();
    // Third flag true from here on, unlike the missile command above.
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, ionCannon, 1, false);
    attackCmd.run();

    // The first recorded event must be the chosen ion cannon, so no other weapon fired before it.
    assertEquals(ionCannon, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    // Plasma cannon next; ion cannon stays at 1 because nothing recharges between commands.
    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, plasmaCannon, 1, false);
    attackCmd.run();

    assertEquals(plasmaCannon, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, fusionBeam, 1, false);
    attackCmd.run();

    assertEquals(fusionBeam, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    // Fighter bay with count 1: no event is checked, but its fired count becomes 1.
    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, fighterBay, 1, false);
    attackCmd.run();

    // From here every earlier technology in the sequence shows 1 fired.
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, neutronBlaster, 1, false);
    attackCmd.run();

    assertEquals(neutronBlaster, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, photonBeam, 1, false);
    attackCmd.run();

    assertEquals(photonBeam, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, pulseLaser, 1, false);
    attackCmd.run();

    assertEquals(pulseLaser, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, laser, 1, false);
    attackCmd.run();

    assertEquals(laser, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, phaser, 1, false);
    attackCmd.run();

    assertEquals(phaser, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, particleBeam, 1, false);
    attackCmd.run();

    assertEquals(particleBeam, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, tachyonBeam, 1, false);
    attackCmd.run();

    assertEquals(tachyonBeam, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, antimatterCannon, 1, false);
    attackCmd.run();

    assertEquals(antimatterCannon, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, tractorBeam, 1, false);
    attackCmd.run();

    assertEquals(tractorBeam, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, repulsorBeam, 1, false);
    attackCmd.run();

    assertEquals(repulsorBeam, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, stasisBeam, 1, false);
    attackCmd.run();

    assertEquals(stasisBeam, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    // Space and droid mines are fired with BattleAttackLocationCmd at the craft's own position
    // instead of attacking a craft.
    this.weaponFireEvents.clear();
    // Target point is the user's own location (450, 500), with spaceMine chosen and count 1.
    BattleAttackLocationCmd moveCmd = new BattleAttackLocationCmd(this.userPlayer, this.battle, this.userBattleCraft, new Location(450, 500), false, spaceMine, 1);
    moveCmd.run();

    // The space mine event is first and only the space mine counter rises, to 1.
    assertEquals(spaceMine, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    // Same form for the droid mine.
    this.weaponFireEvents.clear();
    moveCmd = new BattleAttackLocationCmd(this.userPlayer, this.battle, this.userBattleCraft, new Location(450, 500), false, droidMine, 1);
    moveCmd.run();

    // The droid mine counter becomes 1; the space mine stays at 1.
    assertEquals(droidMine, weaponFireEvents.get(0).getWeaponTechnology());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    // Clears the damage the target took from the single shots before the count -1 volleys start.
    this.computerBattleCraft.getCraft().setDamage(0.0);

    // missileLaunchEvent is nulled again so the location check reads the launch from this command.
    this.missileLaunchEvent = null;
    this.weaponFireEvents.clear();

    // Count -1 with missileLauncher: the two launchers not yet fired also fire, taking the total
    // from 1 to 3.
    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, missileLauncher, -1, false).run();

    // The new launch also starts at the firing craft, (450, 500).
    this.assertLocationCoords(450, 500, this.missileLaunchEvent.getMissile().getState().getLocation());

    // 1 fired earlier plus 2 now gives 3; the other counters are unchanged.
    assertEquals(3, this.userBattleCraft.getWeapon(missileLauncher).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    // Each following block repeats a technology with count -1, moving its fired count from 1 to 3
    // while the rest keep their values.
    this.weaponFireEvents.clear();

    // Ion cannon: 1 earlier plus its remaining 2 gives 3.
    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, ionCannon, -1, false).run();
    assertEquals(ionCannon, weaponFireEvents.get(0).getWeaponTechnology());

    // Only the ion cannon changed; plasma and the rest are still at 1.
    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, plasmaCannon, -1, false).run();
    assertEquals(plasmaCannon, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, fusionBeam, -1, false).run();
    assertEquals(fusionBeam, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    // Fighter bay with count -1 emits no checked event, and its fired count stays at 1 instead of
    // rising to 3.
    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, fighterBay, -1, false).run();

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    // Fighter bay still shows 1 after the count -1 command.
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, neutronBlaster, -1, false).run();
    assertEquals(neutronBlaster, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, photonBeam, -1, false).run();
    assertEquals(photonBeam, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, pulseLaser, -1, false).run();
    assertEquals(pulseLaser, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    // Damage is cleared again before the laser and phaser volleys.
    this.computerBattleCraft.getCraft().setDamage(0.0);
    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, laser, -1, false).run();
    assertEquals(laser, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.computerBattleCraft.getCraft().setDamage(0.0);
    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, phaser, -1, false).run();
    assertEquals(phaser, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, particleBeam, -1, false).run();
    assertEquals(particleBeam, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, tachyonBeam, -1, false).run();
    assertEquals(tachyonBeam, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, antimatterCannon, -1, false).run();
    assertEquals(antimatterCannon, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, tractorBeam, -1, false).run();
    assertEquals(tractorBeam, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, repulsorBeam, -1, false).run();
    assertEquals(repulsorBeam, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, false, true, true, null, stasisBeam, -1, false).run();
    assertEquals(stasisBeam, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

    this.weaponFireEvents.clear();

    // Space mine with count -1 at the craft's own location.
    moveCmd = new BattleAttackLocationCmd(this.userPlayer, this.battle, this.userBattleCraft, new Location(450, 500), false, spaceMine, -1);
    moveCmd.run();

    assertEquals(spaceMine, weaponFireEvents.get(0).getWeaponTechnology());

    assertEquals(3, this.userBattleCraft.getWeapon(ionCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(plasmaCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(fusionBeam).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(fighterBay).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(neutronBlaster).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(photonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(pulseLaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(laser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(phaser).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(particleBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(tachyonBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(antimatterCannon).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(tractorBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(repulsorBeam).getQtyFired());
    assertEquals(3, this.userBattleCraft.getWeapon(stasisBeam).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(gravityBeam).getQtyFired());
    // The space mine count goes from 1 to 2, not 3, while the droid mine stays at 1.
    assertEquals(2, this.userBattleCraft.getWeapon(spaceMine).getQtyFired());
    assertEquals(1, this.userBattleCraft.getWeapon(droidMine).getQtyFired());
    assertEquals(0, this.userBattleCraft.getWeapon(boardingPod).getQtyFired());

  }

  /**
   * A heavily armed computer craft attacks the armed user planet, and then the planet fires back
   * at that craft. The test checks which weapons each side used and the order of their fire
   * events.
   */
  public void testPlanetFireAllWeapons() throws Exception {
    Logger.logDebug("*******************************  BattleCommandTest.testPlanetFireAllWeapons() *************************");

    // One instance of every technology, plus large shield and heavy armour, for the computer craft
    // that attacks the planet.
    CraftDesign userDesign = new CraftDesign("AllFighter",
        largeHull,
        standardDrive,
        largeShield, heavyArmour, laser, missileLauncher, pulseLaser, ionCannon,
        plasmaCannon, particleBeam,
        fusionBeam, phaser,
        gravityBeam, neutronBlaster,
        photonBeam, planetaryCannon,
        tachyonBeam, boardingPod,
        antimatterCannon, tractorBeam,
        repulsorBeam, stasisBeam,
        empBurst, pointDefence,
        droidMine, spaceMine,
        torpedo, fighterBay,
        shockwave, railgun);

    // The planet's weapons list repeats the technologies without the boarding pod; the planet gets
    // one instance of each.
    Weapons weapons = new Weapons(laser, missileLauncher, pulseLaser, ionCannon,
        plasmaCannon, particleBeam,
        fusionBeam, phaser,
        gravityBeam, neutronBlaster,
        photonBeam, planetaryCannon,
        tachyonBeam,
        antimatterCannon, tractorBeam,
        repulsorBeam, stasisBeam,
        empBurst, pointDefence,
        droidMine, spaceMine,
        torpedo, fighterBay,
        shockwave, railgun);

    // The user craft is a test fighter, the computer craft is AllFighter, there are no second
    // crafts, and the planet joins with these weapons and an energy shield.
    createMapAndCraft(testFighterDesign, userDesign, null, null, weapons, energy10Shield, null);

    // Both players are made immune to mind control before any fire.
    this.userPlayer.getPlayerCharacter().setImmunity(new ImmunityMindControl());
    this.computerPlayer.getPlayerCharacter().setImmunity(new ImmunityMindControl());

    // The user craft is 100 units from the planet position asserted later, at (100, 600); the
    // computer craft is at (150, 500).
    this.userBattleCraft.setLocation(new Location(100, 600));
    this.userBattleCraft.setDirection(90);

    this.computerBattleCraft.setLocation(new Location(150, 500));
    this.computerBattleCraft.setDirection(270);

    // The user craft is frozen and discharged, so only the computer craft and then the planet act.
    this.userBattleCraft.setMoveRemaining(0.0);
    this.userBattleCraft.dischargeWeapons();

    // Planet shield power is 4.0 for the craft's attack.
    this.battlePlanet.getShields()[0].setPower(4.0);

    // Computer player's craft attacks the planet with all three flags false, no destination, no
    // chosen weapon and count -1.
    BattleAttackCmd attackCmd = new BattleAttackCmd(this.computerPlayer, this.battle, this.computerBattleCraft, this.battlePlanet, false, false, false, null, null, -1, false);
    attackCmd.run();

    // The craft stays at (150, 500) after attacking.
    this.assertLocationCoords(150, 500, this.computerBattleCraft.getLocation());

    // the computer craft should not have moved and should be able to still move - so it has full move remaining

    assertEquals(Double.valueOf(1.0), Double.valueOf(this.computerBattleCraft.getMoveRemaining()));
    // Weapons remain to fire after the attack.
    assertEquals(true, this.computerBattleCraft.hasWeaponsToFire());

    // The first automaton is a missile the craft launched at the planet during this attack.
    Missiles automaton = (Missiles) this.battle.getAutomatons()[0];
    assertEquals(this.battlePlanet, automaton.getTarget());

    // The planet's shield drops to 1.0 after the craft's attack and before the planet fires back;
    // it changes nothing already asserted.
    this.battlePlanet.getShields()[0].setPower(1.0);

    // weaponFireEvents was not cleared before this command; it starts empty because JUnit 3 makes
    // a fresh instance for each test method.
    int i = 0;
    // The ion cannon did not fire at the planet: no shots and still ready.
    assertEquals(true, this.computerBattleCraft.getWeapon(ionCannon).hasWeaponsToFire());
    assertEquals(0, this.computerBattleCraft.getWeapon(ionCannon).getQtyShots());
    // The first recorded fire event is the plasma cannon, and each weapon that fired shows one
    // shot from its single instance.
    assertEquals(plasmaCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(plasmaCannon).getQtyShots());
    assertEquals(fusionBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(fusionBeam).getQtyShots());

    assertEquals(1, this.computerBattleCraft.getWeapon(fighterBay).getQtyShots());

    assertEquals(neutronBlaster, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(neutronBlaster).getQtyShots());
    assertEquals(photonBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(photonBeam).getQtyShots());
    assertEquals(laser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(laser).getQtyShots());
    assertEquals(pulseLaser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(pulseLaser).getQtyShots());
    assertEquals(particleBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(particleBeam).getQtyShots());
    assertEquals(phaser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(phaser).getQtyShots());
    assertEquals(tachyonBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(tachyonBeam).getQtyShots());
    assertEquals(antimatterCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(antimatterCannon).getQtyShots());

    // Tractor, repulsor and stasis beams were not fired at the planet.
    assertEquals(true, this.computerBattleCraft.getWeapon(tractorBeam).hasWeaponsToFire());
    assertEquals(0, this.computerBattleCraft.getWeapon(tractorBeam).getQtyShots());
    assertEquals(true, this.computerBattleCraft.getWeapon(repulsorBeam).hasWeaponsToFire());
    assertEquals(0, this.computerBattleCraft.getWeapon(repulsorBeam).getQtyShots());
    assertEquals(true, this.computerBattleCraft.getWeapon(stasisBeam).hasWeaponsToFire());
    assertEquals(0, this.computerBattleCraft.getWeapon(stasisBeam).getQtyShots());
    // The torpedo emits a fire event but shows 0 shots, while the railgun after it shows 1.
    assertEquals(torpedo, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(0, this.computerBattleCraft.getWeapon(torpedo).getQtyShots());
    assertEquals(railgun, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.computerBattleCraft.getWeapon(railgun).getQtyShots());

    // The craft has no planetary cannon weapon, though its design lists one.
    assertEquals(null, this.computerBattleCraft.getWeapon(planetaryCannon));

    assertEquals(0, this.computerBattleCraft.getWeapon(gravityBeam).getQtyShots());
    assertEquals(true, this.computerBattleCraft.getWeapon(gravityBeam).hasWeaponsToFire());
    assertEquals(0, this.computerBattleCraft.getWeapon(droidMine).getQtyShots());
    assertEquals(true, this.computerBattleCraft.getWeapon(droidMine).hasWeaponsToFire());
    assertEquals(0, this.computerBattleCraft.getWeapon(spaceMine).getQtyShots());
    assertEquals(true, this.computerBattleCraft.getWeapon(spaceMine).hasWeaponsToFire());
    // The shockwave did not fire at the planet, and the boarding pod reports nothing left with one
    // shot.
    assertEquals(0, this.computerBattleCraft.getWeapon(shockwave).getQtyShots());
    assertEquals(1, this.computerBattleCraft.getWeapon(boardingPod).getQtyShots());
    assertEquals(false, this.computerBattleCraft.getWeapon(boardingPod).hasWeaponsToFire());

    // The craft is frozen, discharged and given 8.0 shield power before it becomes the target.
    this.computerBattleCraft.setMoveRemaining(0.0);
    this.computerBattleCraft.dischargeWeapons();

    this.computerBattleCraft.getShields()[0].setPower(8.0);

    // The missile launched at the planet is destroyed before the planet fires.
    automaton.destroy(null, null, null);

    // Cleared so the planet's first event is at index 0.
    this.weaponFireEvents.clear();
    // The planet is the attacker, with the first flag true and the others false.
    attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.battlePlanet, this.computerBattleCraft, true, false, false, null, null, -1, false);
    attackCmd.run();

    // The planet is at (100, 500), 50 units from the computer craft.
    this.assertLocationCoords(100, 500, this.battlePlanet.getLocation());

    // The planet still has weapons to fire after the attack.
    assertEquals(true, this.battlePlanet.hasWeaponsToFire());

    i = 0;
    // Against a craft the planet fires the ion cannon first, which the craft did not fire at the
    // planet.
    assertEquals(ionCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(ionCannon).getQtyShots());
    assertEquals(plasmaCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(plasmaCannon).getQtyShots());
    assertEquals(fusionBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(fusionBeam).getQtyShots());

    assertEquals(1, this.battlePlanet.getWeapon(fighterBay).getQtyShots());

    assertEquals(neutronBlaster, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(neutronBlaster).getQtyShots());
    assertEquals(photonBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(photonBeam).getQtyShots());
    // Laser and pulse laser each show 2 shots from the planet's single instance; the other weapons
    // show 1.
    assertEquals(laser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.battlePlanet.getWeapon(laser).getQtyShots());
    assertEquals(pulseLaser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(2, this.battlePlanet.getWeapon(pulseLaser).getQtyShots());
    assertEquals(particleBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(particleBeam).getQtyShots());
    assertEquals(phaser, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(phaser).getQtyShots());
    assertEquals(tachyonBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(tachyonBeam).getQtyShots());
    assertEquals(antimatterCannon, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(antimatterCannon).getQtyShots());
    assertEquals(tractorBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(tractorBeam).getQtyShots());
    assertEquals(repulsorBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(repulsorBeam).getQtyShots());
    assertEquals(stasisBeam, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(stasisBeam).getQtyShots());
    // The planet's torpedo matches the craft's: a fire event with 0 shots.
    assertEquals(torpedo, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(0, this.battlePlanet.getWeapon(torpedo).getQtyShots());
    assertEquals(railgun, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(railgun).getQtyShots());
    // The planet fires a shockwave, which the craft did not fire at the planet.
    assertEquals(shockwave, weaponFireEvents.get(i++).getWeaponTechnology());
    assertEquals(1, this.battlePlanet.getWeapon(shockwave).getQtyShots());

    // The planet keeps its planetary cannon but records 0 shots with it.
    assertEquals(0, this.battlePlanet.getWeapon(planetaryCannon).getQtyShots());

    assertEquals(0, this.battlePlanet.getWeapon(gravityBeam).getQtyShots());
    assertEquals(true, this.battlePlanet.getWeapon(gravityBeam).hasWeaponsToFire());
    assertEquals(0, this.battlePlanet.getWeapon(droidMine).getQtyShots());
    assertEquals(true, this.battlePlanet.getWeapon(droidMine).hasWeaponsToFire());
    assertEquals(0, this.battlePlanet.getWeapon(spaceMine).getQtyShots());
    assertEquals(true, this.battlePlanet.getWeapon(spaceMine).hasWeaponsToFire());

  }

  /**
   * A computer missile is already heading for the user craft when the user attacks. The command is
   * expected to stop, reporting a true result, with the missile gone and the damage applied.
   */
  public void testStopOnMissileAttack() throws Exception {
    Logger.logDebug("*******************************  BattleCommandTest.testStopOnMissileAttack() *************************");

    // A fighter with one missile launcher, used as the computer craft.
    CraftDesign userDesign = new CraftDesign("MissileFighter",
        fighterHull,
        standardDrive,
        missileLauncher);

    // User craft is the test fighter; the computer craft carries the missile launcher.
    createMapAndCraft(testFighterDesign, userDesign, null, null, null, null, null);

    this.userBattleCraft.setLocation(new Location(400, 500));
    this.userBattleCraft.setDirection(90);

    this.computerBattleCraft.setLocation(new Location(500, 500));
    this.computerBattleCraft.setDirection(270);

    this.computerBattleCraft.setMoveRemaining(0.0);

    // With no move left, the computer craft launches one missile at the user craft.
    this.computerBattleCraft.fireWeapon(this.userBattleCraft, this.computerBattleCraft.getWeapon(missileLauncher), 1);
    Missiles automaton = (Missiles) this.battle.getAutomatons()[0];

    // Cleared before the user's attack.
    this.weaponFireEvents.clear();

    // Attack with all three flags true and count 1.
    BattleAttackCmd attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, true, true, true, null, null, 1, false);
    // The cast assumes the attack command returns a BooleanCR.
    BooleanCR cr = (BooleanCR) attackCmd.run();
    assertEquals("Stopped on missile attack", true, cr.isResult());

    // The user craft ends with no move links, and the battle has no automatons left, so the
    // missile no longer exists.
    assertEmpty(this.userBattleCraft.getMoveLinks());
    assertEmpty(this.battle.getAutomatons());

    // The missile left the user craft with 5.0 damage.
    assertEquals(Double.valueOf(5.0), Double.valueOf(this.userBattleCraft.getDamage()));

  }

  /**
   * @throws Exception
   */
  public void testCraftMovementToSameLocation() throws Exception {
    // A move to the craft's current position changes only its heading: the teleporting craft emits
    // a teleport event, and the normal craft emits a move event holding one turn.
    Logger.logDebug("*******************************  BattleCommandTest.testCraftMovementToSameLocation() *************************");

    // Fighter hull with a teleport drive and no weapons.
    CraftDesign userDesign = new CraftDesign("TeleportFighter",
        fighterHull,
        teleportDrive);

    // The user craft teleports; the computer craft uses the test fighter design.
    createMapAndCraft(userDesign, testFighterDesign, null, null, null, null, null);

    // Both crafts face 0; the user is at (100, 500) and the computer at (500, 500).
    this.userBattleCraft.setLocation(new Location(100, 500));
    this.userBattleCraft.setDirection(0);

    this.computerBattleCraft.setLocation(new Location(500, 500));
    this.computerBattleCraft.setDirection(0);

    // Nulled so the read below proves this command produced a teleport event.
    this.craftTeleportEvent = null;
    // Destination equals the current location, with only the heading changed to 270.
    BattleCraftMoveToCmd moveCmd = new BattleCraftMoveToCmd(this.userPlayer, this.battle, this.userBattleCraft, new LocationAndDirection(100, 500, 270), null, false, false, false);
    moveCmd.run();

    // The event carries the heading before (0) and after (270); the position stays (100, 500).
    assertEquals(0, this.craftTeleportEvent.getOldState().getDirection());
    assertEquals(270, this.craftTeleportEvent.getNewState().getDirection());
    assertEquals(270, this.userBattleCraft.getDirection());
    this.assertLocationCoords(100, 500, this.userBattleCraft.getLocation());

    // craftMoveEvent is nulled before the computer player moves its own craft.
    this.craftMoveEvent = null;
    // Same position, heading 90.
    moveCmd = new BattleCraftMoveToCmd(this.computerPlayer, this.battle, this.computerBattleCraft, new LocationAndDirection(500, 500, 90), null, false, false, false);
    moveCmd.run();

    // The move event holds one movement, an ObjectTurn to 90. The cast assumes that type.
    assertEquals(1, this.craftMoveEvent.getMovements().length);
    assertEquals(90, ((ObjectTurn) this.craftMoveEvent.getMovements()[0]).getTo());

    assertEquals(90, this.computerBattleCraft.getDirection());
    this.assertLocationCoords(500, 500, this.computerBattleCraft.getLocation());

  }

  /**
   * Point defence on the user craft shoots at incoming missiles while it moves, and the missile
   * ends up aimed back at the craft that launched it. A second round with three missiles checks
   * which one is chosen.
   */
  public void testMovementMissileDefence() throws Exception {
    Logger.logDebug("*******************************  BattleCommandTest.testMovementMissileDefence() *************************");

    // MF1 carries one missile launcher, light armour and an energy shield.
    CraftDesign userDesign = new CraftDesign("MF1", fighterHull, standardDrive, lightArmour, energy10Shield, missileLauncher);

    // RT1 has point defence in place of the launcher.
    CraftDesign computerDesign = new CraftDesign("RT1", fighterHull, standardDrive, lightArmour, energy10Shield, pointDefence);

    // The user craft is RT1; the computer craft and the computer's second craft are both MF1.
    createMapAndCraft(computerDesign, userDesign, null, userDesign, null, null, null);

    // The user is 200 units from the computer craft; the second computer craft is 50 units further
    // behind.
    this.userBattleCraft.setLocation(new Location(300, 500));
    this.userBattleCraft.setDirection(90);

    this.computerBattleCraft.setLocation(new Location(500, 500));
    this.computerBattleCraft.setDirection(270);

    this.computerBattleCraft2.setLocation(new Location(550, 500));
    this.computerBattleCraft2.setDirection(270);

    // The second computer craft is frozen and discharged so it launches nothing in the first
    // round.
    this.computerBattleCraft2.setMoveRemaining(0.0);
    this.computerBattleCraft2.dischargeWeapons();

    // fire a missile
    assertTrue(this.computerBattleCraft.inWeaponRange(this.userBattleCraft.getLocation()));
    // Needs the 200-unit gap checked just above to be within weapon range for the launch to
    // happen.
    this.computerBattleCraft.fireAllWeapons(this.userBattleCraft);

    // After firing, the computer craft is frozen in place.
    this.computerBattleCraft.setMoveRemaining(0.0);

    Automaton[] automatons = this.battle.getAutomatons();

    // Exactly one missile exists, the one just launched.
    assertEquals(1, automatons.length);

    Missiles missle1 = (Missiles) automatons[0];
    assertEquals(this.computerBattleCraft, missle1.getOrigin());
    assertEquals(this.userBattleCraft, missle1.getTarget());
    assertEquals(this.computerPlayer, missle1.getOwner());
    // The missile is moved to (400, 500), halfway between the user at 300 and the computer craft.
    missle1.setLocation(new Location(400, 500));

    // Nulled so the check after the move reads a fire event from this move.
    this.lastWeaponFireEvent = null;

    // fix the next random rolls
    Utils.clearAndSetNextRandomProbability(0.9);
    // The first round queues 0.9 then 0.4.
    Utils.setNextRandomProbability(0.4);

    // The user moves to (450, 500), past the missile's position, with the last three flags true,
    // true and false.
    new BattleCraftMoveToCmd(this.userPlayer, this.battle, this.userBattleCraft, new LocationAndDirection(450, 500, 90), null, true, true, false).run();

    // Point defence fired at the missile during the move; the event names the missile as its
    // target.
    assertEquals(pointDefence, this.lastWeaponFireEvent.getWeaponTechnology());
    assertEquals(missle1.getName(), this.lastWeaponFireEvent.getTarget());
    assertEquals(this.computerBattleCraft, missle1.getOrigin());
    // After the shot the missile's origin is still the computer craft, and its target is now that
    // same craft.
    assertEquals(this.computerBattleCraft, missle1.getTarget());

    // recharge
    ((WeaponInstanceRetarget) this.userBattleCraft.getWeapons()[0]).recharge();

    // Nulled before the next command; it is not read again until the second round.
    this.lastWeaponFireEvent = null;

    // fix the next random rolls
    Utils.clearAndSetNextRandomProbability(0.9);
    Utils.setNextRandomProbability(0.4);

    // All user weapons are recharged, after the single recharge of the first instance just above.
    this.userBattleCraft.rechargeWeapons();

    // Attack on the computer craft with count 0; afterwards the missile still has its origin as
    // its target.
    new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, true, true, true, null, null, 0, false).run();

    assertEquals(this.computerBattleCraft, missle1.getOrigin());
    assertEquals(this.computerBattleCraft, missle1.getTarget());

    // re-do test with more missiles

    this.userBattleCraft.setLocation(new Location(400, 500));
    this.userBattleCraft.setDirection(90);

    this.computerBattleCraft.setLocation(new Location(500, 500));
    this.computerBattleCraft.setDirection(270);

    this.computerBattleCraft2.setLocation(new Location(475, 500));
    this.computerBattleCraft2.setDirection(270);

    missle1.setLocation(new Location(425, 500));

    // The second computer craft recharges and fires at its own side's computer craft, so its new
    // missile's target is that craft.
    this.computerBattleCraft2.rechargeWeapons();
    this.computerBattleCraft2.fireAllWeapons(this.computerBattleCraft);
    // The computer craft recharges and fires at the user, adding a third missile.
    this.computerBattleCraft.rechargeWeapons();
    this.computerBattleCraft.fireAllWeapons(this.userBattleCraft);

    automatons = this.battle.getAutomatons();

    // Three missiles in creation order: the old one, then the second craft's, then the computer
    // craft's.
    assertEquals(3, automatons.length);

    // Casts assume every automaton is a missile; indexes follow creation order.
    missle1 = (Missiles) automatons[0];
    Missiles missle2 = (Missiles) automatons[1];
    Missiles missle3 = (Missiles) automatons[2];
    assertEquals(this.computerBattleCraft, missle1.getOrigin());
    assertEquals(this.computerBattleCraft, missle1.getTarget());
    assertEquals(this.computerPlayer, missle1.getOwner());

    // The old missile stays where it was placed, at (425, 500).
    this.assertLocationCoords(425, 500, missle1.getLocation());

    assertEquals(this.computerBattleCraft2, missle2.getOrigin());
    assertEquals(this.computerBattleCraft, missle2.getTarget());
    assertEquals(this.computerPlayer, missle2.getOwner());

    // The second craft's missile starts at its launcher's position, (475, 500).
    this.assertLocationCoords(475, 500, missle2.getLocation());

    assertEquals(this.computerBattleCraft, missle3.getOrigin());
    assertEquals(this.userBattleCraft, missle3.getTarget());
    assertEquals(this.computerPlayer, missle3.getOwner());

    // The newest missile starts at the computer craft's position, (500, 500), aimed at the user.
    this.assertLocationCoords(500, 500, missle3.getLocation());

    // recharge

    ((WeaponInstanceRetarget) this.userBattleCraft.getWeapons()[0]).recharge();

    // Nulled so the check after the move reads this move's point-defence shot.
    this.lastWeaponFireEvent = null;

    // fix the next random rolls
    Utils.clearAndSetNextRandomProbability(0.4);
    // This round queues 0.4 twice, unlike the 0.9 then 0.4 of the first round.
    Utils.setNextRandomProbability(0.4);

    // A full move is given so the user can cover the distance to 495.
    this.userBattleCraft.setMoveRemaining(1.0);

    // The user moves from 400 to (495, 500) facing 270, 5 units short of the computer craft.
    new BattleCraftMoveToCmd(this.userPlayer, this.battle, this.userBattleCraft, new LocationAndDirection(495, 500, 270), null, true, true, false).run();

    // Point defence fired at the third missile, the one aimed at the user.
    assertEquals(pointDefence, this.lastWeaponFireEvent.getWeaponTechnology());
    assertEquals(missle3.getName(), this.lastWeaponFireEvent.getTarget());
    assertEquals(this.computerBattleCraft, missle3.getOrigin());
    // The third missile's target is now the computer craft that launched it.
    assertEquals(this.computerBattleCraft, missle3.getTarget());

  }

  /**
   * Events built by a factory are made for getOwner, which is the user player, and then handled
   * like any other event.
   */
  @Override
  public void notify(MotEventFactory factory) throws ApplicationError {
    // getOwner returns userPlayer, which is null until createUserPlayerMap has run.
    this.notify(factory.createEvent(this.getOwner()));
  }

  /**
   * Stores each engine event for the tests: every event goes to lastEvent and events2, then a type
   * chain stores it in its own field. The first matching instanceof wins, so an event matching
   * several listed types is stored only under the earliest branch.
   */
  @Override
  public void notify(MotEvent event) throws ApplicationError {

    // Set before the type chain, so it holds every event type, including those the chain ignores.
    this.lastEvent = event;
    this.events2.add(event);

    // Leave and destroyed events are cast but not stored anywhere except lastEvent and events2.
    if (event instanceof BattleCraftLeaveEvent) {
      BattleCraftLeaveEvent ev = (BattleCraftLeaveEvent) event;
    } else if (event instanceof BattleDestroyedEvent) {
      BattleDestroyedEvent ev = (BattleDestroyedEvent) event;
    } else if (event instanceof BattleWeaponFireEvent) {
      // Weapon-fire events are the only type also added to a list, the one the tests read by
      // index.
      this.lastWeaponFireEvent = (BattleWeaponFireEvent) event;
      this.weaponFireEvents.add(this.lastWeaponFireEvent);
    } else if (event instanceof BattleDamageEvent) {
      this.damageEvent = (BattleDamageEvent) event;
    } else if (event instanceof BattleWeaponMissEvent) {
      this.weaponMissEvent = (BattleWeaponMissEvent) event;
    } else if (event instanceof BattleCraftSurrenderEvent) {
      this.craftSurrenderEvent = (BattleCraftSurrenderEvent) event;
    } else if (event instanceof BattleMissileLaunchEvent) {
      // The launch event is stored here, and tests read the missile from it.
      this.missileLaunchEvent = (BattleMissileLaunchEvent) event;
    } else if (event instanceof BattleDamageRingEvent) {
      this.damageRingEvent = (BattleDamageRingEvent) event;
    } else if (event instanceof BattleDroidMineLaunchEvent) {
      this.droidMineLaunchEvent = (BattleDroidMineLaunchEvent) event;
    } else if (event instanceof BattleCraftMoveEvent) {
      // Only the latest move event is kept; tests null it before a move to read that move's event.
      this.craftMoveEvent = (BattleCraftMoveEvent) event;
    } else if (event instanceof BattleObjectNotificationEvent) {
      this.objectNotificationEvent = (BattleObjectNotificationEvent) event;
    } else if (event instanceof BattleCraftTeleportEvent) {
      this.craftTeleportEvent = (BattleCraftTeleportEvent) event;
    } else if (event instanceof BattleObjectTriggerEvent) {
      this.objectTriggerEvent = (BattleObjectTriggerEvent) event;
    } else if (event instanceof BattleEndEvent) {
      this.battleEndEvent = (BattleEndEvent) event;
      Logger
          .logDebug("EndBattleEvent received in Battle Test "
              + Comp.toString(this.battleEndEvent.getCraftDestroyd()));
    } else if (event instanceof RoutedEvent) {
      this.routedEvent = (RoutedEvent) event;
      // Logged with the destroyed crafts turned into text by Comp.toString.
      Logger
          .logDebug("RoutedEvent received in Battle Test "
              + Comp.toString(this.routedEvent.getCraftDestroyed()));
    }

  }

  /**
   * @throws Exception
   */
  public void testCraftFireAllWeaponsAndDischargeWithWeaponsWithNoEffect() throws Exception {
    // The user's weapons fire at two computer crafts while one of them is under the user's mind
    // control. The laser still hits the chosen target; the ion cannon, plasma cannon and tractor
    // beam go to the other computer craft.
    Logger.logDebug("*******************************  BattleCommandTest.testCraftFireAllWeaponsAndDischargeWithWeaponsWithNoEffect() *************************");

    // Fighter with an energy shield, one laser, one ion cannon, one plasma cannon and one tractor
    // beam.
    CraftDesign userDesign = new CraftDesign("AllFighter",
        fighterHull,
        standardDrive,
        energy10Shield,
        laser,
        ionCannon,
        plasmaCannon,
        tractorBeam);

    // Every other craft, including the user's second craft, uses the test fighter design.
    createMapAndCraft(userDesign, testFighterDesign, testFighterDesign, testFighterDesign, null, null, null);

    // The user is 50 units from the chosen target at 450. The second computer craft is 50 beyond
    // it at 500, and the user's second craft is 50 off the line.
    this.userBattleCraft.setLocation(new Location(400, 500));
    this.userBattleCraft.setDirection(90);

    this.computerBattleCraft.setLocation(new Location(450, 500));
    this.computerBattleCraft.setDirection(270);

    this.userBattleCraft2.setLocation(new Location(450, 450));
    this.userBattleCraft2.setDirection(90);

    this.computerBattleCraft2.setLocation(new Location(500, 500));
    this.computerBattleCraft2.setDirection(270);

    // Both computer crafts are frozen and discharged, so only the user fires.
    this.computerBattleCraft.setMoveRemaining(0.0);
    this.computerBattleCraft.dischargeWeapons();

    this.computerBattleCraft2.setMoveRemaining(0.0);
    this.computerBattleCraft2.dischargeWeapons();

    // The target's first shield is set to 0.0; this assumes the test fighter design gives it a
    // shield.
    this.computerBattleCraft.getShields()[0].setPower(0.0);

    // put the computer craft under the user's mind control

    this.computerBattleCraft.setControllerDetails(new BattleCraftControllerMindControl(this.userPlayer, this.computerBattleCraft, 1));
    // The target's movement damage is set equal to its speed.
    this.computerBattleCraft.setMovementDamage(this.computerBattleCraft.getSpeed());

    // All three flags true, no destination, no chosen weapon and count -1.
    BattleAttackCmd attackCmd = new BattleAttackCmd(this.userPlayer, this.battle, this.userBattleCraft, this.computerBattleCraft, true, true, true, null, null, -1, false);
    attackCmd.run();

    // The user moves 25 units, from 400 to 425, stopping 25 short of the target, with no move
    // left.
    this.assertLocationCoords(425, 500, this.userBattleCraft.getLocation());
    assertEquals(Double.valueOf(0.0), Double.valueOf(this.userBattleCraft.getMoveRemaining()));

    // Each fire event is checked for weapon, source, target and one shot.
    int i = 0;
    // Only the laser fires at the chosen, mind-controlled craft.
    BattleWeaponFireEvent ev = weaponFireEvents.get(i++);
    assertEquals(laser, ev.getWeaponTechnology());
    assertEquals(this.userBattleCraft.getName(), ev.getSource());
    assertEquals(this.computerBattleCraft.getName(), ev.getTarget());
    assertEquals(1, this.userBattleCraft.getWeapon(laser).getQtyShots());
    // The ion cannon fires at the second computer craft instead of the chosen target.
    ev = weaponFireEvents.get(i++);
    assertEquals(ionCannon, ev.getWeaponTechnology());
    assertEquals(this.userBattleCraft.getName(), ev.getSource());
    assertEquals(this.computerBattleCraft2.getName(), ev.getTarget());
    assertEquals(1, this.userBattleCraft.getWeapon(ionCannon).getQtyShots());
    ev = weaponFireEvents.get(i++);
    assertEquals(plasmaCannon, ev.getWeaponTechnology());
    assertEquals(this.userBattleCraft.getName(), ev.getSource());
    assertEquals(this.computerBattleCraft2.getName(), ev.getTarget());
    assertEquals(1, this.userBattleCraft.getWeapon(plasmaCannon).getQtyShots());
    // The tractor beam, the last weapon, also fires at the second computer craft.
    ev = weaponFireEvents.get(i++);
    assertEquals(tractorBeam, ev.getWeaponTechnology());
    assertEquals(this.userBattleCraft.getName(), ev.getSource());
    assertEquals(this.computerBattleCraft2.getName(), ev.getTarget());
    assertEquals(1, this.userBattleCraft.getWeapon(tractorBeam).getQtyShots());

  }

  /**
   * The player this proxy acts for; notify(MotEventFactory) uses it to build events.
   */
  @Override
  public Player getOwner() {
    return this.userPlayer;
  }

  /**
   * Runs this suite with JUnit's text runner; suite() clears the logger again.
   */
  public static void main(String[] args) {
    Logger.clearContents();
    TestRunner.run(suite());
  }

}
