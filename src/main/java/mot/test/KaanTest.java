/*
 * Exercises the monster player's Kaan: when it is released after a battle, how it picks and chases
 * targets, how it waits, and the periodic release schedule. setUp rebuilds the engine before each
 * test: two computer players, four solar systems and a monster planet, stored in fields that the
 * test methods then drive. Each test moves the game forward by calling endTurn on the monster
 * player and on fleets, and by setting the engine date directly. It then checks the Kaan's maraud
 * task, its navigator and the resulting battles.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.Settings;
import mot.common.designs.CraftDesign;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.generals.CraftTaskMaraudCraft;
import mot.engine.players.generals.CraftTaskProtect;
import mot.engine.setup.MonsterFactory;
import mot.engine.setup.MonsterFactorySmall;
import mot.engine.setup.MotFactory;

/**
 * The fields below are reassigned by setUp before every test method, so no state carries over
 * between tests.
 */
public class KaanTest extends TestBase {

	private SetupOptions options;
	
	private ComputerPlayer player1;
	private ComputerPlayer player2;
	
	private SolarSystem system1;
	private SolarSystem system2;
	private SolarSystem system3;
	private SolarSystem system4;

	private Planet planet1;
	private Planet planet2;
	private Planet planet3;
	private Planet planet4;

	private SolarSystem monsterSystem;
	private Planet monsterPlanet;
	private Nebula nebula;
	
	
	private MonsterPlayer monsterPlayer;
	
	
	/**
	 * Clears the log and sets in-memory logging to false before JUnit collects every public test
	 * method of this class.
	 */
	public static Test suite() {
		Logger.clearContents();
    	Logger.setInMemory(false);
		return new TestSuite(KaanTest.class);
    }

	/**
	 * Loads the settings singleton up front; an ApplicationError is only printed, so the test can
	 * still be built and run.
	 */
	public KaanTest(String name) {
		super(name);
		try {
			Settings.getInstance();
		} catch (ApplicationError e) {
			e.printStackTrace();
		}
	}
	
    protected void setUp() throws Exception{
    
    	// A fresh engine instance per test, created before configs and players, keeps battles,
    	// crafts and monster state from leaking between tests.
    	MotEngine.newInstance();
    	setupConfigs();
    	
    	String[] players = new String[] {"TestPlayer1","TestPlayer2"};
    	options = OptionsFactory.getGeneralOptions();
    	
    	player1 = newPlayer(players[0], blueColor, options, players);
		player2 = newPlayer(players[1], greenColor, options, players);
		
		// The systems sit on a grid spaced 100 apart; system3 and its planet have no owner, and
		// the nebula's location is shared with the Kaan's starting point asserted later.
		system1 = newSolarSystem("SS1", 100,100);
		planet1 = newPlanet("SS1-A",system1, player1);
		
		system2 = newSolarSystem("SS2", 200,100);
		planet2 = newPlanet("SS2-A",system2, player2);
		
		system3 = newSolarSystem("SS3", 100,200);
		planet3 = newPlanet("SS3-A",system3, null, 100, 1.0d);

		system4 = newSolarSystem("SS4", 200,200);
		planet4 = newPlanet("SS4-A",system4, player1);
		nebula = MotFactory.createNebula(new Location(125,100), 100);
		
		monsterSystem = newSolarSystem("SSM", 400, 400);
		monsterPlanet = newPlanet("SSM-1", monsterSystem, null, 110, 1.0d);
		// The factory populates the monster planet, and the engine's monster player is fetched
		// only afterwards; the periodic test expects one craft named monster_small1 holding a
		// protect task.
		MonsterFactory.create(monsterPlanet, MonsterFactorySmall.class);
		monsterPlayer = MotEngine.instance.getMonsterPlayer();
		
	}
    
    public void testEndBattleInNebulaReleasesKaan() throws Exception{
    	Logger.logDebug("*******************************  GeneralTest.testEndBattleInNebulaReleasesKaan() *************************");
		
		// The release tests expect a Kaan after a battle ends at 3101 but not at 3050.
		MotEngine.instance.setDate(3101);
		
		planet1.setWeapons(new Weapons(missile6));
    	planet2.setWeapons(new Weapons(missile6));
    	
    	Craft craft1battle1 = newCraft(testFighterDesign, player1, system1);
    	Craft craft2battle1 = newCraft(testFighterDesign, player2, system1);
    			
    	Craft craft2battle2 = newCraft(testFighterDesign, player2, system2);
    

  	
    	// The second argument is true where the test joins crafts into the battle itself, and
    	// false where it looks up a battle created by a fleet arriving.
    	Battle battle1 = MotEngine.getInstance().getBattlesNotNull().getBattleAt(system1.getOrbit(), true);
    	battle1.join(craft1battle1, true);
    	battle1.join(craft2battle1, false);
    	
    	battle1.start();
    	
    	//destroy craft2battle1 to force kaan there
    	battle1.getCrafts()[1].destroy(null, null, null);
    	
    	//validate kaan target
    	assertEquals(1, monsterPlayer.getQtyKaans());
    	// The monster gets one new fleet of one craft with a maraud task aimed at system2, where
    	// player2's other fighter sits.
    	assertEquals(1, monsterPlayer.getFleet().length);
    	Fleet fleet1 = monsterPlayer.getFleet()[0];
    	assertEquals(1, fleet1.getSize());
    	assertEquals(CraftTaskMaraudCraft.class, fleet1.getCrafts()[0].getTask().getClass());
    	assertStellarOrbit(system2, ((CraftTaskMaraudCraft)fleet1.getCrafts()[0].getTask()).getTarget());
    	assertEquals(1, ((CraftTaskMaraudCraft)fleet1.getCrafts()[0].getTask()).getFleet().getCrafts().length);
    	
    	//the kaan craft of the maraud task
    	Craft kaan = ((CraftTaskMaraudCraft)fleet1.getCrafts()[0].getTask()).getFleet().getCrafts()[0];
    	
    	//assert all is well
    	assertStellarOrbit(system2, ((CraftTaskMaraudCraft)fleet1.getCrafts()[0].getTask()).getTarget());
    	// The Kaan starts at the nebula's location with no origin orbit, so the 2-turn ETA is
    	// measured from open space.
    	assertSameLocation(nebula.getLocation(), kaan.getLocation());
    	assertSameOrbit((Orbit) null, kaan.getNavigator().getOrigin());
    	assertStellarOrbit(system2, kaan.getNavigator().getDestination());
    	assertEquals(2, kaan.getNavigator().getETA());
    	
    	//move kaan two turns
    	fleet1.endTurn();
    	fleet1.endTurn();
    	
    	//verify the battle at system 2
    	Battle battle2 = MotEngine.getInstance().getBattlesNotNull().getBattleAt(system2.getOrbit(), false);
    	// The Kaan is listed first and the defender second; the armed planet2 takes no part,
    	// because the battle has no planet.
    	assertEquals(kaan, battle2.getCrafts()[0].getCraft());
    	assertEquals(craft2battle2, battle2.getCrafts()[1].getCraft());
    	assertEquals(null, battle2.getPlanet());
    	
    	//automate fight
    	battle2.start();
    	battle2.automate();
    	assertEquals(true, craft2battle2.isDestroyed());
    	assertEquals(false, kaan.isDestroyed());
    	
    	
    	//move craft1battle1 to system 4 so Kaan picks it as the new target
    	craft1battle1.setOrbit(new Orbit(system4));
    	monsterPlayer.endTurn();
    	fleet1.endTurn();
    	
    	
    	assertStellarOrbit(system4, ((CraftTaskMaraudCraft)fleet1.getCrafts()[0].getTask()).getTarget());
    	// The origin is now system2, where the Kaan last fought.
    	assertStellarOrbit(system2, kaan.getNavigator().getOrigin());
    	assertStellarOrbit(system4, kaan.getNavigator().getDestination());
    	assertEquals(2, kaan.getNavigator().getETA());
    	
    	fleet1.endTurn();
    	fleet1.endTurn();
    	
    	//assert the battle between craft1battle1 and Kaan
    	Battle battle4 = MotEngine.getInstance().getBattlesNotNull().getBattleAt(system4.getOrbit(), false);
    	assertEquals(kaan, battle4.getCrafts()[0].getCraft());
    	assertEquals(craft1battle1, battle4.getCrafts()[1].getCraft());
    	assertEquals(null, battle4.getPlanet());

    	//battle system 4
    	battle4.start();
    	battle4.automate();
    	assertEquals(true, craft1battle1.isDestroyed());
    	assertEquals(false, kaan.isDestroyed());
    	
    	
    	// With both player fighters destroyed and the fleet never moved, the monster turn leaves
    	// the maraud task with no target and the Kaan with no navigator.
    	monsterPlayer.endTurn();
    	assertNull(((CraftTaskMaraudCraft)kaan.getTask()).getTarget());
    	assertEquals(null, kaan.getNavigator());
    	
    	
    	//rearm kaan's first weapon bay
    	kaan.getWeaponBays().getWeaponBay(0).setWeapon(massDriver1);

    	
    	// A heavier design carrying nine fusion beams, built so that two such crafts can destroy
    	// the Kaan at system3.
    	CraftDesign defenceDesign = new CraftDesign("PF", flyer100, fusion40Engine, armour25, energy20Shield, electronic40Computer
                , fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4
                , fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4);
    
    	Craft craftPF1 = newCraft(defenceDesign, player1, system1);
    	Craft craftPF2 = newCraft(defenceDesign, player1, system1);
    
    	Fleet PFfleet = FleetFactory.create(craftPF1);
    	PFfleet.add(craftPF2);
    	
    	PFfleet.moveTo(new Orbit(system3));
    	
    	PFfleet.endTurn();
    	// One turn after the move order, the fleet still has an ETA of 2.
    	assertEquals(2, craftPF1.getNavigator().getETA());
    	// While the new fleet is in transit, the Kaan stays idle: no target and no navigator.
    	monsterPlayer.endTurn();
    	fleet1.endTurn();
    	assertNull(((CraftTaskMaraudCraft)kaan.getTask()).getTarget());
    	assertEquals(null, kaan.getNavigator());
    	
    	PFfleet.endTurn();
    	PFfleet.endTurn();
    	// The date is moved 11 ahead before the next monster turn, the same step that lets the
    	// Kaan pick a new target in testKaanWaitsAtTargetWhenNotChallanged.
    	MotEngine.instance.setDate(MotEngine.instance.getDate()+11);
		// The fleet has reached system3, so it can now be chosen as the target.
		assertEquals(system3, PFfleet.getOrbitStellarObject());
    	monsterPlayer.endTurn();
    	fleet1.endTurn();
		assertStellarOrbit(system3, ((CraftTaskMaraudCraft)fleet1.getCrafts()[0].getTask()).getTarget());
    	// The route now starts from system4, where the Kaan fought last.
    	assertStellarOrbit(system4, kaan.getNavigator().getOrigin());
    	assertStellarOrbit(system3, kaan.getNavigator().getDestination());
    	assertEquals(2, kaan.getNavigator().getETA());
    	
    	fleet1.endTurn();
    	fleet1.endTurn();
    	
    	//Battle at System 3
    	Battle battle3 = MotEngine.getInstance().getBattlesNotNull().getBattleAt(system3.getOrbit(), false);
    	// Crafts are ordered by joining: the Kaan first, then the two crafts in fleet order.
    	assertEquals(kaan, battle3.getCrafts()[0].getCraft());
    	assertEquals(craftPF1, battle3.getCrafts()[1].getCraft());
    	assertEquals(craftPF2, battle3.getCrafts()[2].getCraft());
    	assertEquals(null, battle3.getPlanet());

    	battle3.start();
    	battle3.automate();
    	
    	monsterPlayer.endTurn();
    	// The Kaan's destruction is asserted only after a monster turn has followed the automated
    	// battle.
    	assertEquals(true, kaan.isDestroyed());
    	//monster renews protection
    	assertEquals(CraftTaskProtect.class, monsterPlayer.getGeneral().getTasks()[0].getClass());
    	monsterPlayer.endTurn();
    	assertEquals(CraftTaskProtect.class, monsterPlayer.getGeneral().getTasks()[0].getClass());
    	
    	
    }	
    
    
    
    /**
     * Kaan waits at its target while unchallenged and moves on to a new target
     * after some time has passed.
     * @throws Exception 
     *
     */
    public void testKaanWaitsAtTargetWhenNotChallanged() throws Exception {
    	// The Kaan is sent out directly from the nebula here; its only candidate is the craft
    	// orbiting planet1.
    	Logger.logDebug("*******************************  GeneralTest.testKaanWaitsAtTargetWhenNotChallanged() *************************");
    	
	    Craft craft1system1 = newCraft(testFighterDesign, player1, planet1);
		monsterPlayer.dispatchKaan(nebula, null);
		
		//verify Kaan went after system1
		assertEquals(1, monsterPlayer.getFleet().length);
    	Fleet kaanFleet = monsterPlayer.getFleet()[0];
    	assertEquals(1, kaanFleet.getSize());
    	// The maraud task's fleet carries the navigator and orbit checked below.
    	Fleet navyFleet = ((CraftTaskMaraudCraft)kaanFleet.getCrafts()[0].getTask()).getFleet();				
		assertStellarOrbit(system1, ((CraftTaskMaraudCraft)kaanFleet.getCrafts()[0].getTask()).getTarget());
		assertStellarOrbit(system1, navyFleet.getNavigator().getDestination());
    	
		//move craft  + kaan and verify it is still going for the target
		craft1system1.arrivedAt(new Orbit(planet2));
    	navyFleet.arrivedAt(new Orbit(planet1));
    	
		monsterPlayer.endTurn();
		monsterPlayer.endTurn();
		// After two monster turns the target is still system1 even though the craft has left; the
		// Kaan sits at planet1 with no navigator and blockades it.
		assertStellarOrbit(system1, ((CraftTaskMaraudCraft)kaanFleet.getCrafts()[0].getTask()).getTarget());
    	assertPlanetOrbit(planet1, navyFleet.getOrbit());
    	assertEquals(null, navyFleet.getNavigator());
    	assertEquals(true, planet1.isBlockaded());


    	// After 11 more days the Kaan stops waiting and picks system2, where the craft now orbits
    	// planet2; it has not moved yet, so its orbit is still planet1.
    	MotEngine.instance.setDate(MotEngine.instance.getDate()+11);
		//move kaan and verify it is now going for new target
		monsterPlayer.endTurn();
		assertStellarOrbit(system2, ((CraftTaskMaraudCraft)kaanFleet.getCrafts()[0].getTask()).getTarget());
    	assertPlanetOrbit(planet1, navyFleet.getOrbit());
    	assertStellarOrbit(system2, navyFleet.getNavigator().getDestination());
    	
    	
    }	
    
    
    public void testEndBattleInNebulaDoesNotAlwaysReleaseKaan() throws Exception{
    	Logger.logDebug("*******************************  GeneralTest.testEndBattleInNebulaReleasesKaan() *************************");

    	// At this date, destroying a craft releases no Kaan.
    	MotEngine.instance.setDate(3050);
    	
    	Craft craft1battle1 = newCraft(testFighterDesign, player1, system1);
    	Craft craft2battle1 = newCraft(testFighterDesign, player2, system1);
    			
    	Battle battle1 = MotEngine.getInstance().getBattlesNotNull().getBattleAt(system1.getOrbit(), true);
    	battle1.join(craft1battle1, true);
    	battle1.join(craft2battle1, false);
    	
    	battle1.setup();
    	//destroy craft2battle1; no kaan is released at this date
    	battle1.getCrafts()[1].destroy(null, null, null);
    	
    	// No Kaan exists yet, and the monster's fleet array is expected to be null rather than
    	// empty.
    	assertEquals(0, monsterPlayer.getQtyKaans());
    	assertSameArray(null, monsterPlayer.getFleet());
    	
    	

    	MotEngine.instance.setDate(3101);
		
    	Craft craft1battle2 = newCraft(testFighterDesign, player1, system1);
    	Craft craft2battle2 = newCraft(testFighterDesign, player2, system1);
    	// Extra player2 fighters are made now so that later battles at the same orbit have fresh
    	// crafts to destroy.
    	Craft craft2battle3 = newCraft(testFighterDesign, player2, system1);
    	Craft craft2battle4 = newCraft(testFighterDesign, player2, system1);
    	
    	Battle battle2 = MotEngine.getInstance().getBattlesNotNull().getBattleAt(system1.getOrbit(), true);
    	battle2.join(craft1battle2, true);
    	battle2.join(craft2battle2, false);
    	
    	battle2.start();
    	//destroy craft2battle2 to force kaan there
    	battle2.getCrafts()[1].destroy(null, null, null);
    	
    	assertEquals(1, monsterPlayer.getQtyKaans());
    	assertEquals(1, monsterPlayer.getFleet().length);
    	assertEquals(1, monsterPlayer.getFleet()[0].getSize());
    	assertEquals(CraftTaskMaraudCraft.class, monsterPlayer.getFleet()[0].getCrafts()[0].getTask().getClass());
    	// The general holds just this one maraud task, whose fleet has one craft.
    	assertEquals(1, monsterPlayer.getGeneral().getTasks().length);
    	assertEquals(1, ((CraftTaskMaraudCraft)monsterPlayer.getGeneral().getTasks()[0]).getFleet().getCrafts().length);
    	
    	//destroy a second craft while the first kaan is active
    	Craft craft1kaan = ((CraftTaskMaraudCraft)monsterPlayer.getFleet()[0].getCrafts()[0].getTask()).getFleet().getCrafts()[0];
    	
    	Battle battle3 = MotEngine.getInstance().getBattlesNotNull().getBattleAt(system1.getOrbit(), true);
    	// The surviving player1 fighter is reused as the winner of each later battle at system1.
    	battle3.join(craft1battle2, true);
    	battle3.join(craft2battle3, false);
    	
    	battle3.start();
    	//destroy craft to check if new kaans aren't generated while another is already active	
    	battle3.getCrafts()[1].destroy(null, null, null);
    	
    	// A second kill on the same date, 3101, leaves the count at one Kaan.
    	assertEquals(1, monsterPlayer.getQtyKaans());
    	assertEquals(1, monsterPlayer.getFleet().length);
    	assertEquals(1, monsterPlayer.getFleet()[0].getSize());
    	assertEquals(1, ((CraftTaskMaraudCraft)monsterPlayer.getFleet()[0].getCrafts()[0].getTask()).getFleet().getCrafts().length);
    	assertEquals(1, monsterPlayer.getGeneral().getTasks().length);
    	assertEquals(1, ((CraftTaskMaraudCraft)monsterPlayer.getGeneral().getTasks()[0]).getFleet().getCrafts().length);
    	assertEquals(1, monsterPlayer.getQtyKaans());
    	// The date becomes 3127, and at that date the next kill is expected to release a second
    	// Kaan.
    	MotEngine.instance.setDate(MotEngine.instance.getDate()+26);
    	
    	//third attempt
    	Battle battle4 = MotEngine.getInstance().getBattlesNotNull().getBattleAt(system1.getOrbit(), true);
    	battle4.join(craft1battle2, true);
    	battle4.join(craft2battle4, false);
    	
    	battle4.start();
    	//destroy craft after the date advanced; a second kaan is released
    	battle4.getCrafts()[1].destroy(null, null, null);
    	
    	// Each Kaan gets its own fleet of one and its own maraud task in the general, so both
    	// counts are two.
    	assertEquals(2, monsterPlayer.getQtyKaans());
    	assertEquals(2, monsterPlayer.getFleet().length);
    	assertEquals(1, monsterPlayer.getFleet()[0].getSize());
    	assertEquals(1, monsterPlayer.getFleet()[1].getSize());
    	assertEquals(1, ((CraftTaskMaraudCraft)monsterPlayer.getFleet()[0].getCrafts()[0].getTask()).getFleet().getCrafts().length);
    	assertEquals(1, ((CraftTaskMaraudCraft)monsterPlayer.getFleet()[1].getCrafts()[0].getTask()).getFleet().getCrafts().length);
    	assertEquals(2, monsterPlayer.getGeneral().getTasks().length);
    	assertEquals(1, ((CraftTaskMaraudCraft)monsterPlayer.getGeneral().getTasks()[0]).getFleet().getCrafts().length);
    	assertEquals(1, ((CraftTaskMaraudCraft)monsterPlayer.getGeneral().getTasks()[1]).getFleet().getCrafts().length);
    	assertEquals(2, monsterPlayer.getQtyKaans());

    	//fourth attempt
    	MotEngine.instance.setDate(MotEngine.instance.getDate()+22);
    	Battle battle5 = MotEngine.getInstance().getBattlesNotNull().getBattleAt(system1.getOrbit(), true);
    	battle5.join(craft1battle2, true);
    	battle5.join(craft2battle4, false);
    	
    	battle5.start();
    	//destroy craft again; no further kaan is released
    	battle5.getCrafts()[1].destroy(null, null, null);
    	
    	assertEquals(2, monsterPlayer.getFleet().length);
    	assertEquals(2, monsterPlayer.getQtyKaans());
    	
    	
    }	

    public void testKaanReleasedPeriodically() throws Exception{
    	Logger.logDebug("*******************************  GeneralTest.testKaanReleasedPeriodically() *************************");
    	
    	//a target craft for the kaan
    	newCraft(testFighterDesign, player1, system1);

    	//no kaan before the attack date
    	monsterPlayer.setNextKaanAttackDate(3201l);
    	
    	MotEngine.instance.setDate(3200);
    	// A turn before the scheduled date adds no fleet; the monster still owns only its starting
    	// craft and protect task.
    	monsterPlayer.endTurn();
    	assertSameArray(null, monsterPlayer.getFleet());
    	assertEquals(1, monsterPlayer.getCrafts().length);
    	assertEquals("monster_small1", monsterPlayer.getCrafts()[0].getName());
    	assertEquals(1, monsterPlayer.getGeneral().getTasks().length);
    	assertEquals(CraftTaskProtect.class ,monsterPlayer.getGeneral().getTasks()[0].getClass());
    	
    	MotEngine.instance.setDate(3201);
    	monsterPlayer.endTurn();
    	// On the scheduled date the turn adds kaan1 after the existing craft, together with a
    	// second general task that marauds system1.
    	assertEquals(2, monsterPlayer.getCrafts().length);
    	assertEquals("kaan1", monsterPlayer.getCrafts()[1].getName());
    	assertEquals(CraftTaskMaraudCraft.class, monsterPlayer.getGeneral().getTasks()[1].getClass());
    	assertEquals(CraftTaskMaraudCraft.class, monsterPlayer.getCrafts()[1].getTask().getClass());	
    	assertStellarOrbit(system1, ((CraftTaskMaraudCraft)monsterPlayer.getCrafts()[1].getTask()).getTarget());
    	assertEquals(1, ((CraftTaskMaraudCraft)monsterPlayer.getCrafts()[1].getTask()).getFleet().getCrafts().length);

    	//schedule the next kaan and destroy the current one
    	monsterPlayer.setNextKaanAttackDate(3250l);
    	monsterPlayer.getCrafts()[1].destroy();
    	monsterPlayer.endTurn();
    	assertSameArray(null, monsterPlayer.getFleet());
    	assertEquals(1, monsterPlayer.getCrafts().length);
    	assertEquals("monster_small1", monsterPlayer.getCrafts()[0].getName());
    	assertEquals(1, monsterPlayer.getGeneral().getTasks().length);
    	assertEquals(CraftTaskProtect.class ,monsterPlayer.getGeneral().getTasks()[0].getClass());

		//next kaan attack date with a fixed random value
    	MotEngine.instance.setDate(3250);
    	// Fixes the random values used next; the expected 3300 is the date 3250 plus 50, one of
    	// the two values given.
    	Utils.setNextRandomInt(25, 50);
		monsterPlayer.__setNextKaanAttackDate();
		assertEquals(3300l, monsterPlayer.getNextKaanAttackDate());
    	

    }
    
    
    @Override
    protected void tearDown(){
    	// Writes out the log gathered during the test.
    	Logger.flushLog();
    }   
	/**
	 * Clears the log, then runs the suite on the JUnit text runner.
	 */
	public static void main(String[] args) {
    	Logger.clearContents();
        TestRunner.run (suite());
    }  
	
	
}
