package mot.test;

import mot.common.bean.ImmunityBio;
import mot.common.bean.ImmunityGravity;
import mot.common.bean.ImmunityPsi;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Specials;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.Missiles;
import mot.engine.battles.WreckageCraft;
import mot.engine.command.BattleAttackCmd;
import mot.engine.command.BattleCraftMoveToCmd;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.technology.WeaponInstance;
import mot.engine.technology.WeaponInstanceBeam;
import mot.engine.technology.WeaponInstanceBio;
import mot.engine.technology.WeaponInstanceGirator;
import mot.engine.technology.WeaponInstancePlague;
import mot.engine.technology.WeaponInstancePsi;
import mot.engine.technology.WeaponInstanceTimeWarp;

/**
 * Battle scenarios for weapons, immunities, holo craft and morale. The class is also the
 * ClientProxy, so battle callbacks can fill lastFireEvent and attackedCraftName for the asserts.
 */
public class BattleTest extends TestBase implements ClientProxy {

    private SolarSystem solarSystem;
    private SolarSystem battleSystem;
    private ComputerPlayer computerPlayer;
    private ComputerPlayer computerPlayer2;
    private Planet planet2;
    private Battle battle;
    private Craft firstCraft;
    private Craft secondCraft;
    private Craft thirdCraft;
    private BattleCraft[] bca;
    private BattlePlanet battlePlanet;
    /**
     * Name of the craft last attacked, reset to null before each step that checks it, so a stale
     * name cannot pass the assert.
     */
    private String attackedCraftName;
    /**
     * Event from the most recent weapon fire; the asserts read its target description and
     * destroyed flag.
     */
    private BattleWeaponFireEvent lastFireEvent;

    /**
     * A time warp shot should undo the shooter's move and the beam shot fired before it.
     */
    public void testTimeWarp() throws Exception {
        Logger.logDebug("*******************************  WarTest.testTimeWarp() *************************");
        CraftDesign cd1 = new CraftDesign("TimeFighter", flyer30,
                fusion25Engine, electronic25Computer,
                energy10Shield, massDriver1, timeWarpGenerator);
        createMapAndTwoCraft(cd1, cd1, null);
        WeaponInstanceBeam beam = (WeaponInstanceBeam) bca[0].getWeapons()[0];
        WeaponInstanceTimeWarp warp = (WeaponInstanceTimeWarp) bca[0].getWeapons()[1];
        bca[0].setLocation(new Location(400, 500));
        bca[0].setDirection(90);
        bca[1].setLocation(new Location(600, 500));
        // The craft stops at (500,500), halfway to the target, and uses up its move allowance.
        bca[0].moveTo(bca[1]);
        bca[0].fireWeapon(bca[1], beam, 1);
        // Discharge the warp so fireWeapon(beam) below can be seen consuming it before the warp is
        // recharged.
        warp.discharge();
        assertSameLocation(new Location(500, 500), bca[0].getLocation());
        assertEquals(0.0, bca[0].getMoveRemaining(), .001);
        assertEquals(false, bca[0].hasWeaponsToFire());
        assertEquals(true, bca[0].hasMoved());
        assertEquals(1.0, bca[1].getDamage(), .001);
        assertEquals(8.0, bca[1].getShieldPower(), .001);
        warp.recharge();
        // Firing the warp rewinds the turn: the move allowance returns to 1.0 and the beam can
        // fire again. The location stays at (500,500) and the earlier damage is not undone.
        bca[0].fireWeapon(bca[1], warp, 1);
        assertSameLocation(new Location(500, 500), bca[0].getLocation());
        assertEquals(1.0, bca[0].getMoveRemaining(), .001);
        assertEquals(true, bca[0].hasWeaponsToFire());
        assertEquals(false, bca[0].hasMoved());
        bca[0].fireWeapon(bca[1], beam, 1);
        // The second beam hit lands on the 1.0 damage already taken. Damage and shield power still
        // add to 8.0 (2.035 + 5.965).
        assertEquals(2.035, bca[1].getDamage(), .001);
        assertEquals(5.965, bca[1].getShieldPower(), .001);
        bca[1].getCraft().setDamage(0.0);
        bca[1].rechargeShieldsFull();
        bca[0].rechargeWeapons();
        // fireAllWeapons with the warp included should give the same result as the beam, warp,
        // beam order above.
        bca[0].fireAllWeapons(bca[1]);
        assertEquals(2.034, bca[1].getDamage(), .001);
        assertEquals(5.965, bca[1].getShieldPower(), .001);
        bca[0].setLocation(new Location(400, 500));
        bca[0].setDirection(90);
        bca[0].rechargeWeapons();
        bca[0].setMoveRemaining(1.0);
        bca[1].setLocation(new Location(600, 500));
        bca[1].dischargeShields();
        bca[1].getCraft().setDamage(0.0);
        // The same scenario through the command objects. After the attack the craft stands at
        // (500,500) again, still has 1.0 move left, and its weapons are ready.
        new BattleCraftMoveToCmd(computerPlayer, battle, bca[0],
                new LocationAndDirection(600, 500, 90), null, false, false, false).run();
        new BattleAttackCmd(computerPlayer, battle, bca[0], bca[1], true, true, true,
                null, null, 0, false).run();
        assertLocationCoords(500, 500, bca[0].getLocation());
        // Shields were discharged first, so the whole 2.0 goes to hull damage.
        assertEquals(Double.valueOf(2.0), Double.valueOf(bca[1].getDamage()));
        assertEquals(Double.valueOf(1.0), Double.valueOf(bca[0].getMoveRemaining()));
        assertEquals(true, bca[0].hasWeaponsToFire());
    }

    public void testImmunity() throws Exception {
        Logger.logDebug("*******************************  WarTest.testImmunity() *************************");
        // Weapon indices below rely on the troop transport sitting at index 2. It is skipped
        // because it is not a weapon checked here.
        createMapAndTwoCraft(new CraftDesign("BioFighter", flyer30, fusion25Engine,
                electronic25Computer, energy10Shield, prioVirus, troopTransport,
                plague, psiBlast, girator), 500, testFighterDesign, 600, null);
        bca = battle.getCrafts();
        assertEquals(10, bca[1].getCrew());
        assertEquals(true, bca[0].getWeapons()[0] instanceof WeaponInstancePsi);
        assertEquals(true, bca[0].getWeapons()[1] instanceof WeaponInstanceBio);
        assertEquals(true, bca[0].getWeapons()[3] instanceof WeaponInstancePlague);
        assertEquals(true, bca[0].getWeapons()[4] instanceof WeaponInstanceGirator);
        // Shield power is set to 0 so that any effect must come from the weapon and not be blocked
        // by shields.
        bca[1].getShields()[0].setPower(0.0);
        computerPlayer2.getPlayerCharacter().setImmunity(new ImmunityBio());
        bca[0].fireWeapons(bca[1], bca[0].getWeapons()[1], 1);
        assertEquals(10, bca[1].getCrew());
        assertEquals("PrioVirus Immune", lastFireEvent.getTargetDescription());
        bca[0].fireWeapons(bca[1], bca[0].getWeapons()[3], 1);
        // Under bio immunity the plague adds no battle trigger, so the list stays null.
        assertNull(battle.getTriggers().getTriggers());
        assertEquals("Plague Immune", lastFireEvent.getTargetDescription());
        computerPlayer2.getPlayerCharacter().setImmunity(new ImmunityPsi());
        bca[0].fireWeapons(bca[1], bca[0].getWeapons()[0], 1);
        assertEquals(0.0, bca[1].getPsiDamage(), .0);
        assertEquals("PsiBlast Immune", lastFireEvent.getTargetDescription());
        computerPlayer2.getPlayerCharacter().setImmunity(new ImmunityGravity());
        bca[0].fireWeapons(bca[1], bca[0].getWeapons()[4], 1);
        assertEquals(0.0, bca[1].getDamage(), .0);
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
        assertTrue(bca[0].inWeaponRange(bca[1].getLocation()));
        bca[0].fireAllWeapons(bca[1]);
        Automaton[] autos = battle.getAutomatons();
        assertEquals(1, autos.length);
        Missiles m = (Missiles) autos[0];
        assertEquals(bca[0], m.getOrigin());
        assertEquals(bca[1], m.getTarget());
        assertEquals(250, m.getSpeed());
        assertEquals(computerPlayer, m.getOwner());
        assertEquals(1, m.getWeapons()[0].getQty());
        assertEquals(missile6, m.getWeapons()[0].getWeapon());
        // The missile is placed 300 units from its target, which is out of beam range, so the
        // first shot below leaves it unchanged.
        assertEquals(300, m.getLocation().getDistanceTo(m.getTarget().getLocation()));
        bca[1].fireAllWeapons(m);
        assertEquals(bca[0], m.getOrigin());
        assertEquals(bca[1], m.getTarget());
        // Moving the missile to (450,500) brings it within 50 units of the target. The forced
        // random roll of .1 makes the retarget succeed.
        m.setLocation(new Location(450, 500));
        Utils.clearAndSetNextRandomProbability(.1);
        bca[1].rechargeWeapons();
        bca[1].fireAllWeapons(m);
        Missiles m2 = (Missiles) battle.getAutomatons()[0];
        assertEquals(bca[0], m2.getOrigin());
        assertEquals(bca[0], m2.getTarget());
        // A heading of 270 points back toward the firing craft at x=200.
        assertEquals(270, m2.getDirection());
        assertLocationCoords(450, 500, m2.getLocation());
        assertEquals(false, bca[1].hasWeaponsToFire());
        m2.setMoveRemaining(1.0);
        bca[0].setDirection(90);
        bca[0]._setMoveRemaining(1.0);
        // The missile follows its new target. Moving the origin to (210,500) brings the missile
        // onto it, so it detonates for 5.0 damage and is destroyed.
        bca[0]._moveTo(new Location(210, 500));
        assertLocationCoords(210, 500, m2.getLocation());
        assertEquals(Double.valueOf(5.0), Double.valueOf(bca[0].getDamage()));
        assertEquals(true, m2.isDestroyed());
        // The retarget beam was used up on the missile, and only a recharge restores it.
        assertEquals(false, bca[1].getWeapon(retargetBeam).hasWeaponsToFire());
        bca[1].rechargeWeapons();
        bca[1].fireAllWeapons(bca[0]);
        assertEquals(true, bca[1].getWeapon(retargetBeam).hasWeaponsToFire());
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
        assertTrue(bca[0].inWeaponRange(bca[1].getLocation()));
        bca[0].fireAllWeapons(bca[1]);
        Automaton[] autos = battle.getAutomatons();
        assertEquals(1, autos.length);
        Missiles m = (Missiles) autos[0];
        assertEquals(bca[0], m.getOrigin());
        assertEquals(bca[1], m.getTarget());
        assertEquals(250, m.getSpeed());
        assertEquals(computerPlayer, m.getOwner());
        assertEquals(1, m.getWeapons()[0].getQty());
        assertEquals(missile6, m.getWeapons()[0].getWeapon());
        assertEquals(300, m.getLocation().getDistanceTo(m.getTarget().getLocation()));
        bca[1].fireAllWeapons(m);
        assertEquals(false, m.isDestroyed());
        assertEquals(Double.valueOf(0.0), Double.valueOf(m.getDamage()));
        assertEquals(bca[0], m.getOrigin());
        assertEquals(bca[1], m.getTarget());
        m.setLocation(new Location(450, 500));
        // lastFireEvent is cleared so the asserts below must come from this shot.
        lastFireEvent = null;
        bca[1].rechargeWeapons();
        bca[1].fireAllWeapons(m);
        assertSameArray(null, battle.getAutomatons());
        // The destroyed missile leaves no automatons and no move links on its target.
        assertEmpty(bca[1].getMoveLinks());
        assertEquals(true, lastFireEvent.getDestroyed());
        assertEquals("25.0 (1 destroyed)", lastFireEvent.getTargetDescription());
        bca[0].rechargeWeapons();
        bca[0].fireAllWeapons(bca[1]);
        m.setLocation(new Location(450, 500));
        assertEquals(false, bca[1].getWeapon(antiMissileBeam).hasWeaponsToFire());
        bca[1].rechargeWeapons();
        bca[1].fireAllWeapons(bca[0]);
        assertEquals(true, bca[1].getWeapon(antiMissileBeam).hasWeaponsToFire());
    }

    /**
     * A resourceful owner repairs 10% of max damage and restores shield power at turn start when
     * the random roll is favourable. Both steps are forced to .1.
     */
    public void testResourceful() throws Exception {
        Logger.logDebug("*******************************  WarTest.testResourceful() *************************");
        createMapAndTwoCraft(testFighterDesign, 500, testFighterDesign, 600, null);
        bca = battle.getCrafts();
        computerPlayer.getPlayerCharacter().setResourceful(true);
        // Damage starts at 95% of max so the repair of 0.1 * max stays above zero and shows up in
        // full.
        double damage = firstCraft.getMaxDamage() * .95;
        firstCraft.setDamage(damage);
        Utils.clearAndSetNextRandomProbability(.1);
        bca[0].startTurn();
        assertEquals(damage - firstCraft.getMaxDamage() * .1, firstCraft.getDamage(), 0.0);
        bca[0].getShields()[0].setPower(0.0);
        Utils.setNextRandomProbability(.1);
        bca[0].startTurn();
        assertEquals(3.0, bca[0].getShields()[0].getPower(), 0.0);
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
        bca = battle.getCrafts();
        assertEquals(4, bca.length);
        assertEquals(fakeWeapon, bca[2].getWeapons()[0].getWeapon());
        assertEquals(fakeShield, bca[2].getShields()[0].getShield());
        assertEquals(fakeWeapon, bca[3].getWeapons()[0].getWeapon());
        assertEquals(fakeShield, bca[3].getShields()[0].getShield());
        bca[0].setLocation(new Location(500, 500));
        bca[1].setLocation(new Location(600, 500));
        bca[2].setLocation(new Location(550, 500));
        bca[3].setLocation(new Location(450, 500));
        attackedCraftName = null;
        // Enemy AI targets the nearest craft. bca[2] at 550 is nearest to bca[1] at 600; it is an
        // illusion, so the hit destroys it and leaves no wreckage.
        bca[1].getNextOrders();
        assertEquals(false, bca[0].isDestroyed());
        assertEquals(false, bca[1].isDestroyed());
        assertEquals(true, bca[2].isDestroyed());
        assertEquals(false, bca[3].isDestroyed());
        assertEquals(bca[2].getCraft().getName(), attackedCraftName);
        assertSameArray(null, battle.getWreckages().getWrecks());
        // The remaining holo craft moves to x=550 and uses up its fire, without doing real damage.
        bca[3].getNextOrders();
        assertEquals(550, bca[3].getLocation().getX());
        assertEquals(false, bca[3].hasWeaponsToFire());
        attackedCraftName = null;
        bca[3].setLocation(new Location(450, 500));
        // bca[0] is set 0.1 below max damage with shields at 0, so the next real hit destroys it.
        bca[0].getCraft().setDamage(bca[0].getCraft().getMaxDamage() - 0.1);
        bca[0].getShields()[0].setPower(0.0);
        bca[1].rechargeWeapons();
        bca[1].getNextOrders();
        assertEquals(true, bca[0].isDestroyed());
        assertEquals(false, bca[1].isDestroyed());
        assertEquals(true, bca[2].isDestroyed());
        assertEquals(true, bca[3].isDestroyed());
        assertEquals(bca[3].getName(), attackedCraftName);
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
        bca = battle.getCrafts();
        assertEquals(2, bca.length);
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
        bca = battle.getCrafts();
        assertEquals("craft1 is bca[0]", firstCraft, bca[0].getCraft());
        assertEquals("craft2 is bca[1]", secondCraft, bca[1].getCraft());
        assertEquals("craft3 is bca[2]", thirdCraft, bca[2].getCraft());
        assertEquals(1.0, battlePlanet.getMorale(), .001);
        assertEquals(-1.0, bca[0].getMorale(), .001);
        assertEquals(-1.0, bca[1].getMorale(), .001);
        assertEquals(1.0, bca[2].getMorale(), .001);
        // Specials replaces the design's specials, so only the fleet news service is set here.
        firstCraft.setSpecials(new Specials(fleetNewsService));
        battle = startBattle(battleSystem);
        battle.join(firstCraft, true);
        battle.join(secondCraft, true);
        battle.join(thirdCraft, false);
        battle.join(planet2);
        battle.setup();
        battlePlanet = battle.getPlanet();
        bca = battle.getCrafts();
        assertEquals("craft1 is bca[0]", firstCraft, bca[0].getCraft());
        assertEquals("craft2 is bca[1]", secondCraft, bca[1].getCraft());
        assertEquals("craft3 is bca[2]", thirdCraft, bca[2].getCraft());
        assertEquals(0.0, battlePlanet.getMorale(), .001);
        assertEquals(0.0, bca[0].getMorale(), .001);
        assertEquals(0.0, bca[1].getMorale(), .001);
        assertEquals(0.0, bca[2].getMorale(), .001);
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
        bca = battle.getCrafts();
        assertEquals("craft1 is bca[0]", firstCraft, bca[0].getCraft());
        assertEquals("craft2 is bca[1]", secondCraft, bca[1].getCraft());
        assertEquals("craft3 is bca[2]", thirdCraft, bca[2].getCraft());
        assertEquals(-1.0, battlePlanet.getMorale(), .001);
        assertEquals(1.0, bca[0].getMorale(), .001);
        assertEquals(1.0, bca[1].getMorale(), .001);
        assertEquals(-1.0, bca[2].getMorale(), .001);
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
        bca[0].setLocation(new Location(500, 500));
        bca[1].setLocation(new Location(600, 500));
        bca[2].setLocation(new Location(550, 450));
        // The wreck is created on turn 10 so that the age check below can be tested.
        battle.setTurn(10);
        // The null arguments to destroy are passed as given and mean nothing further here.
        bca[2].destroy(null, null, null);
        WreckageCraft wrec = battle.getWreckages().getWreckage(bca[2]);
        assertEquals(true, thirdCraft.isDestroyed());
        assertEquals(true, bca[2].isDestroyed());
        assertEquals(bca[2], wrec.getBattleCraft());
        assertEquals(true, bca[2].getArea().getMotRectangle().equals(wrec.getRectangle()));
        assertEquals(10, wrec.getTurnCreated());
        WeaponInstance weapon0 = bca[1].getWeapon(timeWarpBeam);
        bca[1].fireWeapon(wrec.getRectangle().getCenterLocation(), weapon0, 1);
        assertSameArray(null, battle.getWreckages().getWrecks());
        assertEquals(false, thirdCraft.isDestroyed());
        assertEquals(false, bca[2].isDestroyed());
        assertEquals(computerPlayer2, bca[2].getOwner());
        assertEquals("The craft has been added to the battle", true, battle.getCraftList().contains(bca[2]));
        // The restored craft rejoins the battle but its owner's craft count stays at 1.
        assertEquals("The craft has not been added to the player", 1, bca[2].getOwner().getQtyCrafts());
        assertEquals("Craft is repaired", 0.0, thirdCraft.getDamage(), .01);
        assertEquals("Shields are recharged", 10.0, bca[2].getShieldPower(), .01);
        bca[2].destroy(null, null, null);
        // Wreck turn 10, current turn 14: the wreck is 4 turns old, so the beam fails and the
        // wreck remains.
        battle.setTurn(14);
        bca[1].rechargeWeapons();
        WeaponInstance weapon1 = bca[1].getWeapon(timeWarpBeam);
        bca[1].fireWeapon(wrec.getRectangle().getCenterLocation(), weapon1, 1);
        assertEquals(1, battle.getWreckages().getWrecks().length);
        assertEquals(true, thirdCraft.isDestroyed());
        assertEquals(true, bca[2].isDestroyed());
        assertEquals(false, battle.getCraftList().contains(bca[2]));
        // The wreck is back-dated to turn 12, giving an age of 2, so this shot succeeds.
        battle.getWreckages().getWrecks()[0].setTurnCreated(12);
        bca[0].rechargeWeapons();
        WeaponInstance weapon2 = bca[0].getWeapon(timeWarpBeam);
        bca[0].fireWeapon(wrec.getRectangle().getCenterLocation(), weapon2, 1);
        assertSameArray(null, battle.getWreckages().getWrecks());
        assertEquals(false, thirdCraft.isDestroyed());
        assertEquals(false, bca[2].isDestroyed());
        // The owner is now computerPlayer, the side that fired. An earlier assert expected
        // computerPlayer2, so ownership depends on more than who fired.
        assertEquals(computerPlayer, bca[2].getOwner());
        assertEquals("The craft has been added to the battle", true, battle.getCraftList().contains(bca[2]));
        assertEquals("The craft has not been added to the player", 1, bca[2].getOwner().getQtyCrafts());
    }
}
