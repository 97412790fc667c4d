package mot.test;
import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.WreckageCraft;
import mot.engine.command.BattleAttackCmd;
import mot.engine.command.BattleCraftLaunchFightersCmd;
import mot.engine.command.BattleCraftWaitCmd;
import mot.engine.command.BattleEndTurnCmd;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.technology.ShieldInstance;
import mot.engine.technology.WeaponInstance;

/**
 * Test the engine set up to run a battle situation.
 */
public class BattleTest extends TestBase implements ClientProxy {

	//
	// Attributes
	//
	private SolarSystem solarSystem;
	private SolarSystem battleSystem;

	private UserPlayer userPlayer;
	private UserPlayer otherUserPlayer;
	private ComputerPlayer computerPlayer;
	private ComputerPlayer computerPlayer2;

	private Planet planet;

	private Battle battle;
	private Craft firstCraft;
	private Craft secondCraft;
	private Craft thirdCraft;
	private BattleCraft[] battleCrafts;
	private BattlePlanet battlePlanet;
	private int weaponFireCount = 0;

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
		battle = (Battle)MotEngine.instance.getBattles().getBattles()[0];
		battle.setup();

		battlePlanet = battle.getPlanet();
		battleCrafts = (BattleCraft[])findCraftsNamed(battle.getCrafts(),new BattleCraft[]{null,null},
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

		battleCrafts = (BattleCraft[])findCraftsNamed(battle.getCrafts(),new BattleCraft[]{null,null,null,null,null,null},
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
				hull),							// other technology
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
}
