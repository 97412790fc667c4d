/*
 * Runs statistical combat checks: each test builds a map where the Humans and Bears are at war,
 * puts crafts (and in one test a planet) into the battle in system 2, then repeats the same attack
 * 100 times. setUp creates a fresh engine and registers this class as a proxy, so engine events
 * arrive at notify and update the shared counters and flags. Each loop clears weaponFired before a
 * shot and reads it afterwards. The event counters are reset in the test before the loop, and the
 * loop's own tally is then compared with them. Outcomes are random, so results are checked against
 * wide ranges rather than exact values.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleFearEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.crafts.Craft;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.technology.ShieldInstance;

/**
 * Tests related to the combat system
 */
public class BattleStatisticalTest extends TestBase implements ClientProxy {
	
	private SolarSystem system1;
	private SolarSystem system2;	
	private SolarSystem system3;	

	/**
	 * Both sides are computer players. humanPlayer is also the player returned by getOwner, so it
	 * is null until createMap has run.
	 */
	private ComputerPlayer humanPlayer;
	private ComputerPlayer bearPlayer;
    private ComputerPlayer thirdPlayer;

    private Planet planet1;
	private Planet planet2;
	private Planet planet3;	
	private Battle battle;
	private Craft craft1;
	private Craft craft2;
	/**
	 * Order follows the join order, which createMapAndTwoCraft asserts: index 0 is craft1 and
	 * index 1 is craft2.
	 */
	private BattleCraft[] battleCrafts;
	private BattlePlanet battlePlanet;
	
	/**
	 * Starts at -1 and rises by one on each BattleNewTurnEvent. testPlanetAttack overwrites it
	 * with 1.
	 */
	private int turn = -1;
	/**
	 * Set to true by notify on each BattleWeaponFireEvent. It is only ever cleared by the test
	 * loops, so a stale true would count as a hit.
	 */
	private boolean weaponFired = false;
	private int weaponFireCount = 0;
	private int missCount = 0;
	private int surrenderCount = 0;
	private int fearCount = 0;
	private int missileLaunchCount = 0;
	private int destroyedCount = 0;
	/**
	 * Last event or target of each kind seen; each new matching event overwrites the previous one.
	 */
	private BattleCraft destroyedCraft;
	private BattleCraftMoveEvent lastMoveEvent;
	private BattleDamageEvent lastDamageEvent;
	private BattleObjectTriggerEvent lastTriggerEvent;	
	
	/**
	 * Suite
	 * @return Test
	 */
	public static Test suite()
	{
		// Clears the log and turns off in-memory logging before TestSuite collects the public test
		// methods by reflection.
		Logger.clearContents();		
		Logger.setInMemory(false);
		return new TestSuite(BattleStatisticalTest.class);
	}
	
	/**
	 * Constructor
	 */
	public BattleStatisticalTest(String name) {
		super(name);
	}

	/**
	 * Init engine
	 */
	protected void setUp() throws ApplicationError{
		// A new engine per test keeps players, battles and proxies from leaking between tests. It
		// must exist before the proxy is added and before any map is built.
		MotEngine.newInstance();
		setupConfigs();
		
		// Without this registration no events reach notify, and every counter the tests compare
		// against would stay zero.
		MotEngine.getInstance().getProxyManager().add(this);
	}
	
	/**
	 * Creates a map
	 */	
	public void createMap(SetupOptions options) throws Exception {
		//2 solar systems
		//system 1 has the human planet, system 2 the bear planet
		String[] races = new String[] {
			"Humans",
			"Bears",
		};

        // Only the Humans get RaceOptions built from the caller's options. Every shown caller
        // passes null, and the Bears receive the general options directly.
        SetupOptions spaceOptions = OptionsFactory.getGeneralOptions();

        RaceOptions raceOptions = new RaceOptions(races[0], options, spaceOptions);

        humanPlayer = newPlayer(races[0],humanColour, raceOptions, races);
		bearPlayer = newPlayer(races[1],bearColour,spaceOptions,races);
		
		//each system has a planet
		system1 = newSolarSystem("SS1",100,100);	
		// Each system gets one planet: SS1 is owned by the Humans, SS2 by the Bears, and the
		// battles take place in SS2.
		planet1 = newPlanet("SS1-A", system1, humanPlayer);
	
		system2 = newSolarSystem("SS2",200,100);	
		planet2 = newPlanet("SS2-A", system2, bearPlayer);
		
		//both players are at war
		MotEngine.getInstance().getRelations().setWar(humanPlayer, bearPlayer);		
	}

	/**
	 * Find a battle
	 */
	private Battle findBattle(SolarSystem system) {
		// Returns the battle that getBattlesNotNull holds for the system's orbit.
		return MotEngine.getInstance().getBattlesNotNull().getBattleAt(system.getOrbit(), true);
	}
		
	//One human craft attacking one bear craft in system 2
	public void createMapAndTwoCraft(CraftDesign design1,CraftDesign design2,SetupOptions options) throws Exception {
	    createMap(options);

		// Both crafts are created in system 2, the Bears' home system.
		craft1 = newCraft(design1,humanPlayer,system2);
		craft2 = newCraft(design2,bearPlayer,system2);

		battle = findBattle(system2);
		// The two sides are told apart by the boolean: craft1 joins with true and craft2 with
		// false. setup must follow the joins, because the location asserts below depend on it.
		battle.join(craft1, true);
		battle.join(craft2, false);
		battle.setup();

		//Check battle
		battleCrafts = battle.getCrafts();
		
		//distance is correct
		assertEquals("Distance should be 800",800,battleCrafts[0].getLocation().getDistanceTo(battleCrafts[1].getLocation()));
		// Craft1 is at (100,500) and craft2 at (900,500), so they are 800 apart along x.
		assertEquals("Craft1 located on left",battleCrafts[0].getLocation().getX(),100);
		assertEquals("Craft1 located in center left",battleCrafts[0].getLocation().getY(),500);
		assertEquals("Craft2 located on right",battleCrafts[1].getLocation().getX(),900);
		assertEquals("Craft2 located in center left",battleCrafts[1].getLocation().getY(),500);

		assertEquals("craft1 is bca[0]",craft1, battleCrafts[0].getCraft());
		assertEquals("craft2 is bca[1]",craft2, battleCrafts[1].getCraft());
		
		// Facing 90 points craft1 toward the larger x where craft2 sits; craft2 faces back at 270.
		assertEquals("craft1 is pointing to craft2",90, battleCrafts[0].getDirection());
		assertEquals("craft2 is pointing to craft1",270, battleCrafts[1].getDirection());
	}

	
	//  PSI RATING
	public void testPsi() throws Exception {
		Logger.logDebug("*******************************  WarTest.testPsi() *************************");			
		
		createMapAndTwoCraft(testFighterDesign,testDefenderDesign,null);

		// Moves the crafts to 100 apart, still facing each other, so that only the psi rating
		// differs between the two phases.
		battleCrafts[0].setLocation(new Location(200,500));
		battleCrafts[1].setLocation(new Location(300,500));
		battleCrafts[0].setDirection(90);
		battleCrafts[1].setDirection(270);
		fearCount=0;
		
		// Fetched once and reset inside the loop, so each of the 100 shots meets an undamaged
		// target with shield power 10.
		ShieldInstance[] shields = battleCrafts[1].getShields();
		
		//BEAR HAS PSI 
		bearPlayer.addTechnology(psi10);
		
		// Only the Bears hold psi10 here, giving the expected levels of 0 and 10.
		assertEquals("Psi Rating is correct",0,battleCrafts[0].getPsiLevel());
		assertEquals("Psi Rating is correct",10,battleCrafts[1].getPsiLevel());
		
		int notFired=0;
		int fired=0;
		
		for(int i=0; i<100; i++) {
			weaponFired=false;				
			
			craft2.setDamage(0);
			shields[0].setPower(10);
			
			// Recharges weapons and gives both crafts a full move before firing. It then zeroes
			// the attacker's move before asking for the next mover; that result is not checked.
			battleCrafts[0].rechargeWeapons();
			battleCrafts[0].setMoveRemaining(1.0);
			battleCrafts[1].setMoveRemaining(1.0);
			battleCrafts[0].fireAllWeapons(battleCrafts[1]);
			battleCrafts[0].setMoveRemaining(0.0);
			BattleCraft newCraft = (BattleCraft)battle.getNextToMove(false);
			
			// A shot counts as fired only if a BattleWeaponFireEvent arrived during this
			// iteration.
			if (weaponFired)  {
				fired++;				
				weaponFired=false;
			} else {	
				notFired++;
			}
		}

		//Check counts
		assertTrue("About 10% of defenders moves should have been lost ("+notFired+")",notFired>=3 && notFired<=22);
		// Each lost shot must match exactly one BattleFearEvent counted in fearCount.
		assertEquals("Received surrender events ",notFired,fearCount);
		
		//HUMANS HAVE PSI
		bearPlayer.getBiotechnologies().remove(psi10);		
		// Reset because the second phase compares surrenders against this counter.
		surrenderCount=0;
		ShieldInstance[] shields2 = battleCrafts[1].getShields();
		humanPlayer.addTechnology(psi10);
		humanPlayer.addTechnology(psi20);
		humanPlayer.getPlayerCharacter().setPsiRating(20);
		
		// After psi moves to the Humans, the assertions expect 40 for the attacker and 0 for the
		// defender.
		assertEquals("Psi Rating is correct",40,battleCrafts[0].getPsiLevel());
		assertEquals("Psi Rating is correct",0,battleCrafts[1].getPsiLevel());
		
		int surrNum = 0;
		for(int i=0; i<100; i++) {
			weaponFired=false;				
			
			craft2.setDamage(0);
			shields2[0].setPower(10);
			
			battleCrafts[0].rechargeWeapons();
			battleCrafts[0].setMoveRemaining(1.0);
			battleCrafts[1].setMoveRemaining(1.0);
			battleCrafts[0].fireAllWeapons(battleCrafts[1]);
			// A changed owner means craft2 surrendered. The Humans then hold two crafts and the
			// Bears none. Handing craft2 back restores the starting state for the next iteration.
			if (battleCrafts[1].getOwner()!=bearPlayer) {
				assertEquals("changed ownership",2,humanPlayer.getCrafts().length);
				assertEquals("changed ownership",0,bearPlayer.getCrafts().length);
				battleCrafts[1].getCraft().changeOwner(bearPlayer);
				surrNum++;
			}
		}

		//Check counts
		assertTrue("About 10% of attackers moves should have surrendered ("+surrNum+")",surrNum>=3 && surrNum<=22);
		// Each observed change of owner must match one BattleCraftSurrenderEvent.
		assertEquals("Received surrender events ",surrNum,surrenderCount);
		
		//Clean up
		humanPlayer.getBiotechnologies().remove(psi10);
		humanPlayer.getBiotechnologies().remove(psi20);
		humanPlayer.getPlayerCharacter().setPsiRating(0);
		battleCrafts[1].getCraft().setOriginReference(null);
	}
	
	//CLOAKING
	public void testCloak() throws Exception {
		Logger.logDebug("*******************************  WarTest.testCloak() *************************");			
		
		createMapAndTwoCraft(testFighterDesign,testDefenderDesign,null);

		battleCrafts[0].setLocation(new Location(200,500));
		battleCrafts[1].setLocation(new Location(300,500));
		battleCrafts[0].setDirection(90);
		battleCrafts[1].setDirection(270);
		
		// Saved so craft2 can be put back after the scanner checks.
		Location craft2Location = battleCrafts[1].getLocation();
		
		Location craft1Location = battleCrafts[0].getLocation();
		
        //TEST SCANNERS AGAINST CLOAKED CRAFTS
        bearPlayer.getPlayerCharacter().setCloakLevel(100);

        //Cloaked craft2 is moved next to craft1
        battleCrafts[1].setLocation(new Location(craft1Location.getX()+50,craft1Location.getY()));
        
        // Craft2 is placed 50 to the right of craft1 along x, giving a distance of 50.
        assertEquals("Correct distance apart",50,battleCrafts[0].getLocation().getDistanceTo(battleCrafts[1].getLocation()));
        // With no scanners fitted, strength at craft2 is 0, so cloak 100 hides it.
        assertEquals("Correct scan strength",0,battle.getScannerStrengthAt(humanPlayer,battleCrafts[1].getLocation()));
        assertEquals("Correct scan strength",100,battleCrafts[1].getCloakLevel());
        assertEquals("Has correct visibility",false,battleCrafts[1].isVisible(humanPlayer));

        //Scan below cloak is still invisible
        battleCrafts[0].getCraft().setScanners(new Scanners(photon100Scanner));
        // The photon100 scanner gives strength 50 there, still below cloak 100, so craft2 stays
        // invisible.
        assertEquals("Correct scan strength",50,battle.getScannerStrengthAt(humanPlayer,battleCrafts[1].getLocation()));
        assertEquals("Has correct visibility",false,battleCrafts[1].isVisible(humanPlayer));

        //Scan greater than cloak IS visible
        battleCrafts[0].getCraft().setScanners(new Scanners(photon200Scanner));
        // The photon200 scanner gives strength 150, which is above cloak 100, so craft2 becomes
        // visible.
        assertEquals("Correct scan strength",150,battle.getScannerStrengthAt(humanPlayer,battleCrafts[1].getLocation()));
        assertEquals("Has correct visibility",true,battleCrafts[1].isVisible(humanPlayer));
        
        //REMOVE CLOAK AND SCANNERS
        bearPlayer.getPlayerCharacter().setCloakLevel(0);
		// Removing the scanners and the cloak and restoring the position makes craft2 visible
		// again before the firing loop.
		battleCrafts[0].getCraft().setScanners(null);
        battleCrafts[1].setLocation(craft2Location);
        assertEquals("craft2 is not cloaked",true,battleCrafts[1].isVisible(humanPlayer));
	    
	    //DEFENDER IS CLOAKED SO IS INVISIBLE	    
	    assertEquals("Player has no cloak",0,bearPlayer.getPlayerCharacter().getCloakLevel());
	    // Recloaks the Bears without scanners, so the firing loop shoots at an invisible target.
	    bearPlayer.getPlayerCharacter().setCloakLevel(100);	    
	    assertEquals("craft2 is cloaked",false,battleCrafts[1].isVisible(humanPlayer));
		ShieldInstance[] shields = battleCrafts[1].getShields();
		
		int notFired=0;
		int fired=0;
		missCount=0;
		
		// Same loop as testPsi, but here a shot that is not fired is expected to produce a miss
		// event.
		for(int i=0; i<100; i++) {
			weaponFired=false;				
			
			craft2.setDamage(0);
			shields[0].setPower(10);
			
			battleCrafts[0].rechargeWeapons();
			battleCrafts[0].setMoveRemaining(1.0);
			battleCrafts[1].setMoveRemaining(1.0);
			battleCrafts[0].fireAllWeapons(battleCrafts[1]);
			battleCrafts[0].setMoveRemaining(0.0);
			BattleCraft newCraft = (BattleCraft)battle.getNextToMove(false);
			
			if (weaponFired)  {
				fired++;				
				weaponFired=false;
			} else {	
				notFired++;
			}
		}
		
		//Check counts
		assertTrue("About 60% of weapons did not fire ("+notFired+")",notFired>=30 && notFired<=80);
		// Every unfired shot must have been reported as a BattleWeaponMissEvent.
		assertEquals("Received all missed events",missCount,notFired);
		
		//Remove cloak
		bearPlayer.getPlayerCharacter().setCloakLevel(0);	    
	}

	//Planet weapons against cloaked crafts
	public void testPlanetAttack() throws Exception {
		Logger.logDebug("*******************************  WarTest.testPlanetAttack() *************************");			
		
		createMap(null);
		// Local crafts; the craft1 and craft2 fields are left as they were.
		Craft craft1 = newCraft(testFighterDesign,humanPlayer,system2);
		Craft craft2 = newCraft(testFighterDesign,humanPlayer,system2);
		Craft craft3 = newCraft(testFighterDesign,humanPlayer,system2);
		// Gives the Bears' planet shields and a mass driver so it can fire at the Human crafts.
		planet2.setShields(new Shields(energy10Shield));
        planet2.setWeapons(new Weapons(massDriver1));

		battle = findBattle(system2);
		// All three Human crafts join with true; the planet joins through its own overload.
		battle.join(craft1, true);
		battle.join(craft2, true);
		battle.join(craft3, true);
		battle.join(planet2);
		battle.setup();

		//Check battle
		battlePlanet = battle.getPlanet();
		// The planet is expected at (100,500).
		assertEquals("Planet located on left",battlePlanet.getLocation().getX(),100);
		assertEquals("Planet located in center left",battlePlanet.getLocation().getY(),500);
		battleCrafts = battle.getCrafts();
		
		// Puts the three crafts in a vertical column at x 490, 50 apart in y.
		battleCrafts[0].setLocation(new Location(490,450));
		battleCrafts[1].setLocation(new Location(490,500));
		battleCrafts[2].setLocation(new Location(490,550));

		turn = 1;
		assertEquals("craft2 is not cloaked",true,battleCrafts[2].isVisible(bearPlayer));
		
		//ATTACKER IS CLOAKED SO IS INVISIBLE	    
		assertEquals("Player has no cloak",0,humanPlayer.getPlayerCharacter().getCloakLevel());
		// Cloaking the Humans hides the third craft from the Bears, so the planet fires at an
		// invisible target.
		humanPlayer.getPlayerCharacter().setCloakLevel(100);	    
		assertEquals("craft2 is cloaked",false,battleCrafts[2].isVisible(bearPlayer));
		
		// The third battle craft's shields are reset each iteration, as is craft3's damage.
		ShieldInstance[] shields = battleCrafts[2].getShields();
		
		int notFired=0;
		int fired=0;
		missCount=0;
		
		for(int i=0; i<100; i++) {
			weaponFired=false;				
			
			craft3.setDamage(0);
			shields[0].setPower(10);
			
			// Planets take no move allowance here; each iteration only recharges and fires all
			// planet weapons at the third craft.
			battlePlanet.rechargeWeapons();
			battlePlanet.fireAllWeapons(battleCrafts[2]);
			
			if (weaponFired)  {
				fired++;				
				weaponFired=false;
			} else {	
				notFired++;
			}
		}
		
		//Check counts
		assertEquals("Received all missed events",notFired,missCount);
		assertTrue("About 75% of weapons did not fire ("+notFired+")",notFired>=45 && notFired<=90);
		
		//Remove cloak
		humanPlayer.getPlayerCharacter().setCloakLevel(0);	    
		// Removes the cloak and recharges the planet's weapons again before the test ends.
		battlePlanet.rechargeWeapons();
	}
	
	/**
	 * Nothing to clean up
	 */
	@Override
	protected void tearDown()  { 	
	}
	
	/**
	 * Implement wrapper to generate event
	 */
	@Override
	public void notify(MotEventFactory eventFactory) throws ApplicationError {
		// Builds the event for the player returned by getOwner, humanPlayer, then routes it
		// through the MotEvent callback.
		notify(eventFactory.createEvent(getOwner()));
	}
	
	/**
	 * Callback
	 */
	@Override
	public void notify(MotEvent event) throws ApplicationError {
                        
            // Only the first matching instanceof branch runs for each event.
            if (event instanceof BattleNewTurnEvent) {
 			turn++;                
            } else if (event instanceof BattleCraftLeaveEvent) {
                BattleCraftLeaveEvent leaveEvent = (BattleCraftLeaveEvent)event;
            } else if (event instanceof BattleDestroyedEvent) {
                BattleDestroyedEvent destroyEvent = (BattleDestroyedEvent)event;
                // Resolves the destroyed target to its battle craft in the engine's active battle.
                destroyedCraft = MotEngine.instance.getBattles().getActiveBattle().getCraft(destroyEvent.getTarget());
                destroyedCount++;
            } else if (event instanceof BattleWeaponFireEvent) {
                // This flag is what the test loops read to tell a fired shot from an unfired one.
                weaponFired = true;
                weaponFireCount++;
            } else if (event instanceof BattleDamageEvent) {
            	lastDamageEvent = (BattleDamageEvent)event;
            } else if (event instanceof BattleWeaponMissEvent) {
                missCount++;
            } else if (event instanceof BattleCraftSurrenderEvent) {
                surrenderCount++;
            } else if (event instanceof BattleFearEvent) {
                fearCount++;
            } else if (event instanceof BattleMissileLaunchEvent) {
                missileLaunchCount++;
            } else if (event instanceof BattleCraftMoveEvent) {
            	lastMoveEvent = (BattleCraftMoveEvent)event;
            } else if (event instanceof BattleObjectTriggerEvent) {
            	lastTriggerEvent = (BattleObjectTriggerEvent)event;
            }
	}

    /**
     * Get the owner
     */
    @Override
    public Player getOwner() {
    	// Null until createMap assigns the Human player.
    	return humanPlayer;
    }

	/**
	 * Main
	 * @param args String[]
	 */
	public static void main(String[] args) {
		//This will clear the log file
		Logger.clearContents();
		// Runs the same suite that suite() builds, with the text runner.
		TestRunner.run(suite());
	}
}
