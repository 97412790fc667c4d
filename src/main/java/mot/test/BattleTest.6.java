package mot.test;
import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Biotechnology;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Weapons;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.BattleStation;
import mot.engine.battles.Missiles;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.technology.ShieldInstance;
import mot.engine.technology.WeaponInstance;

/**
 * Test harness that passes itself as the client proxy. The counters below are what the proxy
 * callbacks record, and each test zeroes them before the step it checks.
 */
public class BattleTest extends TestBase implements ClientProxy
{
	
	private SolarSystem solarSystem;
	private SolarSystem battleSystem;
	private ComputerPlayer computerPlayer;
	private ComputerPlayer computerPlayer2;
	private Planet planet2;
	private Battle battle;
	private Craft secondCraft;
	private BattleCraft[] battleCrafts;
	private BattlePlanet battlePlanet;
	
	private int weaponFireCount = 0;
	private int missEvents = 0;
	private int shieldCount = 0;
	private int damageCount = 0;
	private int fireCount = 0;
	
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

}
