package mot.test;

import mot.common.bean.Location;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.BattlePrimaryObject;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.technology.ShieldInstance;

/**
 * Each step in these tests clears weaponFired first and reads it right after, so a check only
 * covers the call made since the reset.
 */
public class BattleTest extends TestBase implements ClientProxy {
    private SolarSystem firstSystem;
    private SolarSystem battleSystem;
    private ComputerPlayer computerPlayer;
    private ComputerPlayer computerPlayer2;
    private Planet planet2;
    private Battle battle;
    private BattleCraft[] battleCrafts;
    private BattlePlanet battlePlanet;
    private MotEvent lastEvent = null;
    private boolean weaponFired = false;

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

}
