package mot.test;
import mot.common.bean.Location;
import mot.common.bean.ObjectTurn;
import mot.common.designs.Orbital;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.leaders.GeneralDetailsList;
import mot.common.proxy.ClientProxy;
import mot.common.resources.ResourceAntiMatter;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.ResourcePsiFungus;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;
import mot.common.setup.SetupOptions;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Weapons;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.command.BattleAttackCmd;
import mot.engine.command.CraftAttackCmd;
import mot.engine.crafts.Craft;
import mot.engine.leaders.EngineGeneralLeader;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;

/**
 * Battle scenario tests. The class also implements ClientProxy, so engine events such as craft
 * moves and weapon fire are delivered back here and recorded in the fields below, where the
 * assertions can read them.
 */
public class BattleTest
    extends TestBase
    implements ClientProxy
{
    private SolarSystem _solarSystem;
    private SolarSystem _battleSystem;
    private ComputerPlayer _player1;
    private ComputerPlayer _player2;
    private Planet _planet1;
    private Planet _planet2;
    private Battle _battle;
    private BattleCraft[] _battleCrafts;
    private BattlePlanet _battlePlanet;
    /**
     * Tests clear the event fields and this counter to zero or null before an action. They then
     * assert on whatever the engine reported during that action, so a stale value from an earlier
     * step would make the check meaningless.
     */
    private int _weaponFireCount = 0;
    private String _fireTarget;
    private BattleCraftMoveEvent _moveEvent;
    private BattleWeaponFireEvent _weaponFireEvent;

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
        _player2.setScanners(new Scanners()); // remove scanners from battle station
        _planet2.setWeapons(new Weapons(massDriver1));
        buildBattleStation(hull, _planet2);

        // add another craft
        Craft craft2 = newCraft(testDefenderDesign, _player1, _battleSystem);

        // test battle setup
        _battle = startBattle(_battleSystem);
        _battle.join(_planet2);
        _battle.join(craft2, true);
        _battle.setup();
        // Registers player 1 as the user player so that the engine does not automate that player's
        // craft. The test drives each turn by hand through getNextOrders.
        _battle._addUserPlayerForTestHarness(_player1);
        _battlePlanet = _battle.getPlanet();
        _battleCrafts = _battle.getCrafts();

        assertLocationAt("Planet located on left", 100, 500, _battlePlanet.getLocation());
        assertTechnologyNamed("All have joined battle", hull, _battleCrafts[0].getCraft().getHull().getName());
        assertEquals("All have joined battle", 11, _battleCrafts[0].getCraft().getWeaponBays().getAllWeapons().length);
        assertEquals("All have joined battle", craft2, _battleCrafts[1].getCraft());
        // The turn order checked here and below is a sequence: craft2 moves first, then the
        // station, then the planet. Every later getNextToMove assertion depends on that sequence.
        assertEquals("Correct craft moves next", _battleCrafts[1], _battle.getNextToMove(false));

        // craft moves
        _battleCrafts[1].setLocation(new Location(900, 500));
        // A direction of 270 points the craft left, toward the planet at x = 100. One move of 80
        // units takes it from x = 900 to x = 820, which is still out of weapons range.
        _battleCrafts[1].setDirection(270);
        _battleCrafts[1].getNextOrders(); // move to 820.500, no shooting
        assertLocationAt("Craft moved", 820, 500, _battleCrafts[1].getLocation());
        assertEquals("Craft is in weapons range", 0, _weaponFireCount);
        assertEquals("Correct craft moves next", _battleCrafts[0], _battle.getNextToMove(false));
        _battleCrafts[0].getNextOrders(); // move to 200.500, no shooting
        assertLocationAt("Craft moved", 200, 500, _battleCrafts[0].getLocation());
        assertEquals("Craft is in weapons range", 0, _weaponFireCount);

        // battle station's turn
        assertEquals("Correct craft moves next", _battlePlanet, _battle.getNextToMove(false));
        _battlePlanet.getNextOrders();

        // craft moves inside weapons range, fires
        _battleCrafts[1].setLocation(new Location(200, 550));
        // Placing the craft 50 units from the station, which sits at (200, 500), puts it inside
        // weapons range. A direction of 90 sets the facing that produces the 2.0 manoeuvrability
        // advantage asserted below.
        _battleCrafts[1].setDirection(90);
        assertEquals("Correct craft moves next", _battleCrafts[1], _battle.getNextToMove(false));
        // Cleared to null before the craft acts. A fire event must be raised by getNextOrders; if
        // none is raised, the assertion below fails with a NullPointerException.
        _weaponFireEvent = null;
        _battleCrafts[1].getNextOrders(); // fires at battle station
        assertEquals("Craft is in weapons range", _battleCrafts[0].getName(), _weaponFireEvent.getTarget());
        assertEquals("Craft is in weapons range", _battleCrafts[1].getName(), _weaponFireEvent.getSource());
        // The advantage is reciprocal. This craft has 2.0 over the station, and the station has
        // 0.5 over this craft.
        assertEquals("Craft is in weapons range", 2.0, _battleCrafts[1].getManouverabilityAdvantage(_battleCrafts[0]), 0.01);
        _weaponFireCount = 0;
        // Repairs the station so that it is not destroyed before it fires back.
        _battleCrafts[0].getCraft().setDamage(0);
        assertEquals("Correct craft moves next", _battleCrafts[0], _battle.getNextToMove(false));
        _weaponFireEvent = null;
        _battleCrafts[0].getNextOrders(); // fire back at the craft
        assertEquals("Craft is in weapons range", _battleCrafts[1].getName(), _weaponFireEvent.getTarget());
        assertEquals("Craft is in weapons range", _battleCrafts[0].getName(), _weaponFireEvent.getSource());
        assertEquals("Craft is in weapons range", 0.5, _battleCrafts[0].getManouverabilityAdvantage(_battleCrafts[1]), 0.01);
        // The craft takes 12 damage, and the assertion below shows its shield power drained to 0.
        // The shields absorbed part of the return fire, and the remainder became hull damage.
        assertEquals("Craft is in weapons range", 12.0, _battleCrafts[1].getCraft().getDamage(), 0.01);
        assertEquals("Craft is in weapons range", 0, _battleCrafts[1].getShields()[0].getPower(), 0.01);
        
        _weaponFireCount = 0;
        // Resets the position, the hull damage and the shield power to 10. The planet's shot can
        // then be checked from a known starting state: 9 damage to the hull, with 2 shield power
        // left.
        _battleCrafts[1].setLocation(new Location(200, 550));
        _battleCrafts[1].getCraft().setDamage(0);
        _battleCrafts[1].getShields()[0].setPower(10);
        assertEquals("Correct craft moves next", _battlePlanet, _battle.getNextToMove(false));
        _battlePlanet.getNextOrders();
        assertEquals("Craft is in weapons range", _battleCrafts[1].getName(), _weaponFireEvent.getTarget());
        assertEquals("Craft is in weapons range", _battlePlanet.getName(), _weaponFireEvent.getSource());
        assertEquals("Craft is in weapons range", 9.0, _battleCrafts[1].getCraft().getDamage(), 0.01);
        assertEquals("Craft is in weapons range", 2, _battleCrafts[1].getShields()[0].getPower(), 0.01);
        // This leaves the station 2 damage short of destruction, so the next volley from the craft
        // is sure to destroy it. _fireTarget records the name reported for the destroyed target.
        _battleCrafts[0].getCraft().setDamage(_battleCrafts[0].getCraft().getMaxDamage() - 2); // craft will destroy battle station
        // The craft already fired this round. Without recharging, it would have no weapons ready
        // for the final shot.
        _battleCrafts[1].rechargeWeapons();
        _battleCrafts[1].getNextOrders();
        assertEquals("Battle Station destroyed", _battleCrafts[0].getName(), _fireTarget);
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
        _player2.addShield(energy10Shield);
        newSpaceStation(_planet2, planet);
        
        // add some craft
        Craft craft1 = newCraft(testPowerfulDesign, _player1, ss3);
        Craft craft2 = newCraft(testPowerfulDesign, _player1, ss3);
        Craft craft3 = newCraft(testPowerfulDesign, _player1, ss3);
        Craft craft4 = newCraft(testPowerfulDesign, _player1, ss3);

        assertEquals(true, planet.isOwnedBy(_player2));
        assertEquals(planet, _planet2.getMiningStation().getPlanet());

        // attack station
        new CraftAttackCmd(craft1, planet, _player1).run();
        new CraftAttackCmd(craft2, planet, _player1).run();
        new CraftAttackCmd(craft3, planet, _player1).run();
        new CraftAttackCmd(craft4, planet, _player1).run();
        _battle = MotEngine.instance.getBattles().getBattleAt(ss3.getOrbit());
        _battle.setup();
        _battleCrafts = _battle.getCrafts();
        // The battle holds the station, which the engine adds as a craft, plus the four attackers.
        // A space station battle has no planet, so getPlanet returns null.
        assertEquals(5, _battleCrafts.length);
        assertEquals(null, _battle.getPlanet());

        // verify station automated
        assertEquals(spaceStation, _battleCrafts[0].getCraft().getHull());
        assertWeaponInstances(massDriver1, 21, _battleCrafts[0].getWeapons());
        assertShieldInstance(energy10Shield, _battleCrafts[0].getShields());
        assertScannerInstance(photon100Scanner, _battleCrafts[0].getCraft().getScanners());
        // Automating lets the four powerful craft win, which removes both the ownership and the
        // mining station.
        _battle.automate();
        assertEquals(false, planet.isOwnedBy(_player2));
        assertEquals(null, _planet2.getMiningStation());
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
        _player2.addComputer(electronic25Computer);
        _player2.addComputer(electronic40Computer);
        _player2.addShield(energy10Shield); 
        _player2.addShield(energy20Shield); 
        _player2.addScanner(photon100Scanner);
        _player2.addScanner(photon150Scanner);
        _player2.addWeapon(fusionBeam4);
        _player2.addWeapon(antiMissileBeam);
        _player2.addWeapon(retargetBeam);
        newSpaceStation(_planet2, planet, fightersModule, sentinelsModule);
        
        // add the craft
        Craft craft = newCraft(testFighterDesign, _player1, ss3);

        assertEquals(true, planet.isOwnedBy(_player2));
        assertEquals(planet, _planet2.getMiningStation().getPlanet());

        // attack station
        new CraftAttackCmd(craft, planet, _player1).run();
        _battle = MotEngine.instance.getBattles().getBattleAt(ss3.getOrbit());
        _battle.setup();
        _battle._addUserPlayerForTestHarness(_player1);
        _battleCrafts = _battle.getCrafts();

        // test layout
        assertEquals(4, _battleCrafts.length);
        assertEquals(null, _battle.getPlanet());
        assertEquals(_player2, _battleCrafts[0].getOwner());
        assertLocationCoords(200, 500, _battleCrafts[0].getLocation());
        assertEquals(spaceStation, _battleCrafts[0].getCraft().getHull());
        assertSpecialInstances(stationFightersBays, stationFightersBays, _battleCrafts[0].getCraft().getSpecials());
        assertWeaponInstances(fusionBeam4, 14, _battleCrafts[0].getWeapons());
        assertEquals(true, _battleCrafts[0].getWeapons()[0].isHeavy());
        assertShieldInstance(energy20Shield, _battleCrafts[0].getShields());
        assertScannerInstance(photon150Scanner, _battleCrafts[0].getCraft().getScanners());
        assertComputerInstance(electronic40Computer, _battleCrafts[0].getCraft().getComputers());

        assertEquals(_player1, _battleCrafts[1].getOwner());
        assertEquals(flyer30, _battleCrafts[1].getCraft().getHull());
        assertLocationCoords(900, 500, _battleCrafts[1].getLocation());
        
        assertEquals(_player2, _battleCrafts[2].getOwner());
        assertLocationCoords(500, 333, _battleCrafts[2].getLocation());
        assertEquals(90, _battleCrafts[2].getDirection());
        assertEquals(sentinel, _battleCrafts[2].getCraft().getHull());
        assertWeaponInstancePair(fusionBeam4, 1, antiMissileBeam, 2, _battleCrafts[2].getWeapons());
        assertShieldInstance(energy20Shield, _battleCrafts[2].getShields());
        assertScannerInstance(photon150Scanner, _battleCrafts[2].getCraft().getScanners());
        assertComputerInstance(electronic40Computer, _battleCrafts[2].getCraft().getComputers());

        assertEquals(_player2, _battleCrafts[3].getOwner());
        assertLocationCoords(500, 666, _battleCrafts[3].getLocation());
        assertEquals(90, _battleCrafts[3].getDirection());
        assertEquals(sentinel, _battleCrafts[3].getCraft().getHull());
        // A sentinel has no impulse speed, so it can only turn in place. Its turning speed of 180
        // lets it make a half turn in one move.
        assertEquals(0, _battleCrafts[3].getCraft().getEngine().getImpulseSpeed());
        assertEquals(180, _battleCrafts[3].getCraft().getEngine().getTurningSpeed());
        assertWeaponInstancePair(fusionBeam4, 1, antiMissileBeam, 2, _battleCrafts[3].getWeapons());
        assertShieldInstance(energy20Shield, _battleCrafts[3].getShields());
        assertScannerInstance(photon150Scanner, _battleCrafts[3].getCraft().getScanners());
        assertComputerInstance(electronic40Computer, _battleCrafts[3].getCraft().getComputers());

        // set up sentinel to rotate to fire at the player ship
        _battleCrafts[1].setLocation(new Location(500, 500)); // close in on station
        // Ends the attacker's turn so that the sentinel is the next to act.
        _battleCrafts[1].endTurn();
        _battleCrafts[2].getNextOrders(); // sentinel rotates and fires at player
        assertLocationCoords(500, 333, _battleCrafts[2].getLocation());
        assertEquals(180, _battleCrafts[2].getDirection());
        // The result of a single move is one ObjectTurn movement, followed by firing every weapon.
        // The sentinel is left with nothing left to fire and is marked as moved.
        assertEquals(false, _battleCrafts[2].hasWeaponsToFire());
        assertEquals(true, _battleCrafts[2].hasMoved());
        assertEquals(_battleCrafts[2].getName(), _moveEvent.getName());
        assertEquals(1, _moveEvent.getMovements().length);
        assertEquals(180, ((ObjectTurn) _moveEvent.getMovements()[0]).getTo());
        assertEquals(_battleCrafts[2].getName(), _weaponFireEvent.getSource());
        assertEquals(_battleCrafts[1].getName(), _weaponFireEvent.getTarget());

        // other sentinel rotates and fires at player
        new BattleAttackCmd(_player2, _battle, _battleCrafts[3], _battleCrafts[1], true, true, true, null, null, -1, true).run();
        assertLocationCoords(500, 666, _battleCrafts[3].getLocation());
        assertEquals(0, _battleCrafts[3].getDirection());
        assertEquals(false, _battleCrafts[3].hasWeaponsToFire());
        assertEquals(true, _battleCrafts[3].hasMoved());
        assertEquals(1, _moveEvent.getMovements().length);
        assertEquals(0, ((ObjectTurn) _moveEvent.getMovements()[0]).getTo());
        assertEquals(_battleCrafts[3].getName(), _weaponFireEvent.getSource());
        assertEquals(_battleCrafts[1].getName(), _weaponFireEvent.getTarget());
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
        Orbital orbital = newSpaceStation(_planet2, planet, fightersModule, sentinelsModule);
        
        // add a craft
        Craft craft = newCraft(testFighterDesign, _player1, ss3);

        assertEquals(true, planet.isOwnedBy(_player2));
        assertEquals(planet, _planet2.getMiningStation().getPlanet());

        // attack station
        new CraftAttackCmd(craft, planet, _player1).run();
        _battle = MotEngine.instance.getBattles().getBattleAt(ss3.getOrbit());
        _battle.setup();
        _battleCrafts = _battle.getCrafts();

        // test layout
        assertEquals(4, _battleCrafts.length);
        assertEquals(null, _battle.getPlanet());
        assertEquals(_player2, _battleCrafts[0].getOwner());
        assertLocationCoords(200, 500, _battleCrafts[0].getLocation());
        assertEquals(spaceStation, _battleCrafts[0].getCraft().getHull());
        assertSpecialInstances(stationFightersBays, stationFightersBays, _battleCrafts[0].getCraft().getSpecials());
        // The number of mass drivers differs from the 21 in testSpaceStation because the modules
        // change the way the station is equipped.
        assertWeaponInstances(massDriver1, 24, _battleCrafts[0].getWeapons());
        assertEquals(true, _battleCrafts[0].getWeapons()[0].isHeavy());
        assertScannerInstance(photon100Scanner, _battleCrafts[0].getCraft().getScanners());
        assertNull(_battleCrafts[0].getShields());
        assertNull(_battleCrafts[0].getCraft().getComputers());

        assertEquals(_player1, _battleCrafts[1].getOwner());
        assertEquals(flyer30, _battleCrafts[1].getCraft().getHull());
        assertLocationCoords(900, 500, _battleCrafts[1].getLocation());
        
        assertEquals(_player2, _battleCrafts[2].getOwner());
        assertLocationCoords(500, 333, _battleCrafts[2].getLocation());
        assertEquals(sentinel, _battleCrafts[2].getCraft().getHull());
        assertWeaponInstances(massDriver1, 2, _battleCrafts[2].getWeapons());
        assertScannerInstance(photon100Scanner, _battleCrafts[2].getCraft().getScanners());
        assertNull(_battleCrafts[2].getShields());
        assertNull(_battleCrafts[2].getCraft().getComputers());
        
        assertEquals(_player2, _battleCrafts[3].getOwner());
        assertLocationCoords(500, 666, _battleCrafts[3].getLocation());
        assertEquals(sentinel, _battleCrafts[3].getCraft().getHull());
        assertWeaponInstances(massDriver1, 2, _battleCrafts[3].getWeapons());
        assertScannerInstance(photon100Scanner, _battleCrafts[3].getCraft().getScanners());
        assertNull(_battleCrafts[3].getShields());
        assertNull(_battleCrafts[3].getCraft().getComputers());

        // verify station automated
        _battle.automate();
        assertEquals(true, planet.isOwnedBy(_player2));
        assertEquals(orbital, _planet2.getMiningStation().getOrbital());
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
        _player2.addShield(energy10Shield);
        _player2.addComputer(electronic25Computer);
        newOutpost(_planet2, ss3);
        
        // add a craft
        Craft craft = newCraft(testPowerfulDesign, _player1, ss3);

        assertEquals(true, ss3.isOwnedBy(_player2));
        assertEquals(outpost, ss3.getOrbital().getOrbital().getHullTech());

        // attack outpost
        new CraftAttackCmd(craft, null, _player1).run();
        _battle = MotEngine.instance.getBattles().getBattleAt(ss3.getOrbit());
        _battle.setup();
        _battleCrafts = _battle.getCrafts();

        // test layout
        assertEquals(2, _battleCrafts.length);
        assertEquals(null, _battle.getPlanet());
        assertEquals(outpost, _battleCrafts[0].getCraft().getHull());
        assertEquals(2, _battleCrafts[0].getWeapons()[0].getQty());
        assertEquals(massDriver1, _battleCrafts[0].getWeapons()[0].getWeapon());
        assertScannerInstance(photon100Scanner, _battleCrafts[0].getCraft().getScanners());
        assertNull(_battleCrafts[0].getShields());
        assertNull(_battleCrafts[0].getCraft().getComputers());

        // verify outpost automated
        _battle.automate();
        // After the outpost is lost, both the system's ownership and the orbital itself are
        // removed.
        assertEquals(false, ss3.isOwnedBy(_player2));
        assertEquals(null, ss3.getOrbital());
    }

    public void testAttackFromDifferentPlanet()
        throws Exception
    {
        Logger.logDebug("*******************************  WarTest.testAttackFromDifferentPlanet() *************************");

        // create map, a second planet and two craft
        createMap(null);
        Planet planet = newPlanet("SS1-B", _solarSystem, null);
        Craft craft1 = newCraft(testFighterDesign, _player1, _planet1);
        Craft craft2 = newCraft(testFighterDesign, _player2, planet);
        buildBattleStation(battleStationI, _planet1);
        // Setting missile weapons on the planet makes the planet a combatant, which the planet
        // check below relies on.
        _planet1.setWeapons(new Weapons(missile6));
        
        // attack system
        craft2.attack(_solarSystem, toArray(craft1));
        
        // test battle setup
        _battle = MotEngine.getInstance().getBattles().getBattles()[0];
        assertEquals("Battle is at SS1-A", _planet1, _battle.getOrbit().getPlanet());
        assertEquals("Planet is in the battle", _planet1, _battle.getPlanet().getPlanet());
        BattleCraft[] battleCrafts = _battle.getCrafts();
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
        Craft craft2 = newCraft(testDefenderDesign, _player1, _battleSystem);

        _battle.join(craft2, true);
        _battleCrafts = _battle.getCrafts();
        // Fixed positions and directions make the firing geometry and the
        // manoeuvrability-dependent results below repeatable.
        _battleCrafts[0].setLocation(new Location(100, 500));
        _battleCrafts[0].setDirection(90);
        _battleCrafts[1].setLocation(new Location(150, 500));
        _battleCrafts[1].setDirection(270);
        _battleCrafts[2].setLocation(new Location(75, 500));
        _battleCrafts[2].setDirection(90);

        // test bonuses are taken into account at battle
        assertEquals("Fighter correct speed", 125, _battleCrafts[0].getSpeed());
        assertEquals("Fighter correct turning speed", 250, _battleCrafts[0].getTurningSpeed());
        assertEquals("Fighter correct manouverability", 212, _battleCrafts[0].getManoeuvrability());
        assertEquals("Fighter correct initiative", 270, _battleCrafts[0].getInitiative());
        assertEquals("Fighter correct visibility", 200, _battleCrafts[0].getCloakLevel());

        assertEquals("Defender correct speed", 80, _battleCrafts[1].getSpeed());
        assertEquals("Defender correct turning speed", 160, _battleCrafts[1].getTurningSpeed());
        assertEquals("Defender correct manouverability", 145, _battleCrafts[1].getManoeuvrability());
        assertEquals("Defender correct initiative", 145, _battleCrafts[1].getInitiative());
        assertEquals("Defender correct visibility", 0, _battleCrafts[1].getCloakLevel());

        // Crafts[2] shows the base values for the defender design under player 1's bonuses: speed
        // 100, max damage 40 × 1.25 = 50.
        assertEquals("Defender correct speed", 100, _battleCrafts[2].getSpeed());
        assertEquals("Defender correct turning speed", 200, _battleCrafts[2].getTurningSpeed());
        assertEquals("Defender correct manouverability", 175, _battleCrafts[2].getManoeuvrability());
        assertEquals("Defender correct initiative", 223, _battleCrafts[2].getInitiative());
        assertEquals("Defender correct visibility", 200, _battleCrafts[2].getCloakLevel());
        assertEquals("Defender correct max damage", 50, _battleCrafts[2].getCraft().getMaxDamage());
        assertEquals("Defender correct psi rating", 20, _battleCrafts[2].getPsiLevel());

        // verify general and resource bonuses work
        _player1.setGeneralLeader(new EngineGeneralLeader(GeneralDetailsList.getInstance().getGenerals()[0]));
        _planet1.setResource(new ResourceWarpCrystal());
        // Bonuses are cached per player. Each time the resource or the leader changes, flushCache
        // must be called, or the asserted values would stay stale.
        _player1.flushCache();
        assertEquals("Defender correct speed", 136, _battleCrafts[2].getSpeed());
        assertEquals("Defender correct turning speed", 240, _battleCrafts[2].getTurningSpeed());
        assertEquals("Defender correct manouverability", 213, _battleCrafts[2].getManoeuvrability());
        assertEquals("Defender correct initiative", 356, _battleCrafts[2].getInitiative());
        _planet1.setResource(new ResourceCloakPalm());
        _player1.flushCache();
        assertEquals("Defender correct visibility", 500, _battleCrafts[2].getCloakLevel());
        _planet1.setResource(new ResourceTritanOre());
        _player1.flushCache();
        assertEquals("Defender correct max damage", 90, _battleCrafts[2].getCraft().getMaxDamage());
        _planet1.setResource(new ResourceAntiMatter());
        _player1.flushCache();
        // Shield power is set to zero so that the damage asserted below reflects the weapon damage
        // bonus alone.
        _battleCrafts[1].getShields()[0].setPower(0);
        _battleCrafts[2].fireAllWeapons(_battleCrafts[1]);
        assertEquals("Defender correct weapon damage", 11.73, _battleCrafts[1].getCraft().getDamage(), 0.1);

        // change owner and verify the origin player's general and resource bonuses no longer apply
        _planet1.setResource(new ResourcePsiFungus());
        _player1.flushCache();
        assertEquals("Defender correct psi rating", 35, _battleCrafts[2].getPsiLevel());

        assertEquals(_player1, _battleCrafts[2].getOwner());
        assertEquals(_player1, _battleCrafts[2].getOriginPlayer());
        // Surrender changes the owner but keeps the origin player. The figures asserted below
        // match the earlier values without the general and resource bonuses, so from here the
        // origin player's general and resource bonuses no longer reach this craft.
        _battleCrafts[2].surrender(_player2, true);
        assertEquals(_player2, _battleCrafts[2].getOwner());
        assertEquals(_player1, _battleCrafts[2].getOriginPlayer());
        
        assertEquals("Defender correct speed", 100, _battleCrafts[2].getSpeed());
        assertEquals("Defender correct turning speed", 200, _battleCrafts[2].getTurningSpeed());
        assertEquals("Defender correct manouverability", 175, _battleCrafts[2].getManoeuvrability());
        assertEquals("Defender correct initiative", 223, _battleCrafts[2].getInitiative());
        assertEquals("Defender correct visibility", 200, _battleCrafts[2].getCloakLevel());
        assertEquals("Defender correct max damage", 50, _battleCrafts[2].getCraft().getMaxDamage());
        
        // verify psi level falls back to 20
        _battleCrafts[0].getShields()[0].setPower(0);

        // hit is guaranteed 
        _battleCrafts[2].rechargeWeapons();
        // Fixing the next random int and probability makes the shot certain to hit, which keeps
        // the damage figure deterministic.
        Utils.setNextRandomInt(99);
        Utils.setNextRandomProbability(1);
        // The target now faces the other way, which changes the manoeuvrability advantage and
        // therefore the damage.
        _battleCrafts[0].setDirection(270);
        _battleCrafts[2].fireAllWeapons(_battleCrafts[0]);
        assertEquals("Defender correct weapon damage", 4.7, _battleCrafts[0].getCraft().getDamage(), 0.1);
        assertEquals("Defender correct psi rating", 20, _battleCrafts[2].getPsiLevel());

        // remove the planet's resource
        _planet1.setResource(null);
        _player1.flushCache();

        _battleCrafts[0].setDirection(90);
        _battleCrafts[1].getShields()[0].setPower(0);
        _battleCrafts[1].getCraft().setDamage(0);
        _battleCrafts[0].fireAllWeapons(_battleCrafts[1]);
        assertEquals(3.59, _battleCrafts[1].getCraft().getDamage(), 0.1);

        // add a moral choice
        _player1.add(testMoralChoice);
        _battleCrafts[1].getShields()[0].setPower(0);
        _battleCrafts[1].getCraft().setDamage(0);
        _battleCrafts[0].rechargeWeapons();
        _battleCrafts[0].fireAllWeapons(_battleCrafts[1]);
        assertEquals(4.42, _battleCrafts[1].getCraft().getDamage(), 0.1);
    }
}
