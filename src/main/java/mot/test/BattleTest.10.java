package mot.test;
import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleCraftControllerBase;
import mot.engine.battles.BattleCraftControllerBerserker;
import mot.engine.battles.BattleCraftControllerCowardice;
import mot.engine.battles.BattleCraftControllerMindControl;
import mot.engine.command.BattleAttackCmd;
import mot.engine.crafts.Craft;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;

/**
 * Exercises the mind-altering weapons, equipment transport and detonator in battle. Each test
 * builds its own map and crafts, so state left by one test does not carry into the next.
 */
public class BattleTest extends TestBase implements ClientProxy {

	private SolarSystem solarSystem, battleSystem;
	private ComputerPlayer computerPlayer, computerPlayer2;
	private Battle battle;
	private Craft firstCraft, secondCraft;
	private BattleCraft[] battleCrafts;
    private BattleWeaponFireEvent lastFireEvent;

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

}
