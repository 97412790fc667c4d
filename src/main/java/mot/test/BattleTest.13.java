package mot.test;
import mot.common.bean.ImmunityMoveCraft;
import mot.common.bean.Location;
import mot.common.bean.SalvageList;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftNewEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Technology;
import mot.common.technology.Weapons;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.WreckageCraft;
import mot.engine.battles.triggers.Sleep;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftDesignAdapter;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.technology.WeaponInstanceSalvageBeam;
import mot.engine.technology.WeaponInstanceSleep;
import mot.engine.technology.WeaponInstanceTeleporter;

public class BattleTest extends TestBase implements ClientProxy {

	private SolarSystem solarSystem;
	private SolarSystem battleSystem;
	private UserPlayer userPlayer;
	private ComputerPlayer computerPlayer;
	private ComputerPlayer computerPlayer2;
	private Planet planet;
	private Planet planet2;
	private Battle battle;
	private Craft firstCraft;
	private Craft secondCraft;
	private BattleCraft[] battleCrafts;
	private BattlePlanet battlePlanet;

	private MotEvent lastEvent = null;
	private BattleCraftTeleportEvent lastTeleportEvent;
	private BattleWeaponFireEvent lastFireEvent;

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
}
