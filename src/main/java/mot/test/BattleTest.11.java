package mot.test;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.DroidMine;
import mot.engine.battles.Missiles;
import mot.engine.battles.triggers.DamageBot;
import mot.engine.battles.triggers.Plague;
import mot.engine.command.BattleAttackCmd;
import mot.engine.crafts.Craft;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.technology.WeaponInstanceBio;
import mot.engine.technology.WeaponInstanceDamageBot;
import mot.engine.technology.WeaponInstancePlague;
import mot.engine.technology.WeaponInstanceTroopTransport;

/**
 * Tests battles between craft.
 */
public class BattleTest extends TestBase implements ClientProxy {

	private SolarSystem solarSystem;
	private SolarSystem battleSystem;
	private ComputerPlayer computerPlayer;
	private ComputerPlayer computerPlayer2;
	private Battle battle;
	private Craft firstCraft;
	private Craft secondCraft;
	private Craft thirdCraft;
	private BattleCraft[] battleCrafts;
	private int weaponFireCount = 0;
	private int droidMineLaunchCount = 0;
	private BattleObjectTriggerEvent lastObjectTriggerEvent;
	/**
	 * Counters and last-seen events are filled by the ClientProxy callbacks; each test resets the
	 * ones it reads before the step it checks, so stale values from an earlier step cannot satisfy
	 * an assertion.
	 */
	private BattleObjectNotificationEvent lastNotificationEvent;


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
}
