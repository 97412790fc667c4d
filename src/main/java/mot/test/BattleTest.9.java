package mot.test;

import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.Logger;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;

public class BattleTest extends TestBase implements ClientProxy
{
	private SolarSystem solarSystem;
	private SolarSystem battleSystem;
	private UserPlayer userPlayer;
	private ComputerPlayer computerPlayer;
	private ComputerPlayer computerPlayer2;
	private Planet planet;

	private Battle battle;
	private Craft firstCraft;
	private Craft secondCraft;
	private BattleCraft[] battleCrafts;
	
	private BattlePlanet battlePlanet;
	
	private boolean weaponFired = false; // Flag to identify if a weapon is fired
	private int attackCount = 0; // How many times a craft is attacked
	private String attackedCraftName; // What craft is attacked
	private BattleWeaponFireEvent lastFireEvent;
	
	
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
		assertCraftArray(null, battle.getWreckages().getWrecks());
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
}
