/*
 * Tests how battle incumbents (asteroid fields, perimeter alarms, space distortions and mines)
 * change craft movement, damage and weapon fire. Each test builds a two-player map at war, then
 * puts a human craft, a bear craft and the bear planet into one battle at the second system. It
 * then moves crafts or fires weapons and checks the geometry, damage and events that result. The
 * class registers itself as a client proxy in setUp, so every engine event arrives through notify.
 * notify keeps the last event of any kind, plus the latest move and damage-ring events, in fields
 * the tests read. A test must call createMap or createMapAndTwoCraft before it touches any battle
 * field.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.IntersectionLocations;
import mot.common.bean.Location;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.Settings;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleMineFactory;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.BattleStation;
import mot.engine.battles.incumbants.AsteroidField;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.battles.incumbants.PerimeterAlarm;
import mot.engine.battles.incumbants.SpaceDistortion;
import mot.engine.crafts.Craft;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

/**
 * Extends TestBase for the shared fixtures (designs, colours, factories, the events list) and
 * implements ClientProxy so the engine's proxy manager can push battle events straight into the
 * test.
 */
public class BattleIncumbentTest extends TestBase implements ClientProxy
{
    private SolarSystem firstSystem;
    private SolarSystem secondSystem;
    private ComputerPlayer humanPlayer;
    private ComputerPlayer bearPlayer;
    private Planet firstPlanet;
    private Planet secondPlanet;
    /**
     * Set by createMapAndTwoCraft or by the mine tests. JUnit 3 builds a fresh instance for each
     * test method, so these fields start out null in every test.
     */
    private Battle battle;
    private Craft humanCraft;
    private Craft bearCraft;
    /**
     * Index 0 is the human craft and index 1 the bear craft. The tests rely on this, because they
     * move battleCrafts[0] and then check humanCraft's damage.
     */
    private BattleCraft[] battleCrafts;
    private BattlePlanet battlePlanet;
    private Weapon weapon;
    /**
     * Latest BattleDamageRingEvent received. testMines expects it to stay null until a mine
     * actually goes off.
     */
    private BattleDamageRingEvent damageRingEvent;
    /**
     * Latest craft move event. Tests reset it to null before a move so that a move fired during
     * setup cannot be mistaken for the one under test.
     */
    private BattleCraftMoveEvent craftMoveEvent = null;
    /**
     * Whatever event arrived last. Tests cast it to a move or fire event, so those casts hold only
     * when the move or fire just performed was the final notification.
     */
    private MotEvent lastEvent = null;

    /**
     * Clears the log and turns off in-memory logging before building a suite from every public
     * test method of this class.
     */
    public static Test suite()
    {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(BattleIncumbentTest.class);
    }
    public BattleIncumbentTest(String name)
    {
        super(name);
        try {
            // Called only for its side effect of initialising the settings singleton. A failure is
            // printed, not rethrown, so the test instance is still built.
            Settings.getInstance(); // have to be initialized somewhere
        }
        catch (ApplicationError e) { 
            e.printStackTrace();
        }
    }
    protected void setUp() throws ApplicationError
    {
        // A new engine comes first, then configs, then proxy registration. Registering afterwards
        // attaches this listener to the engine the test will actually use.
        MotEngine.newInstance(); // clears old engine even if a test failed
        setupConfigs();
        MotEngine.getInstance().getProxyManager().add(this);
    }
    @Override
    protected void tearDown() throws Exception  // for when a test fails
    {
        // Runs even when a test fails, so the log of a failed test is flushed after TestBase's own
        // teardown.
        super.tearDown();
        Logger.flushLog();
    }
    /**
     * Builds the minimal world: two players, and two systems each with one planet. The human owns
     * SS1-A at (100,100) and the bear owns SS2-A at (200,100). Declaring war lets a battle form
     * between their forces.
     */
    public void createMap() throws Exception 
    {
        // construct races
        String[] raceNames = {"Humans", "Bears"};
        SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
        // Only the human gets race-specific options built on top of the general options; the bear
        // player is given the general options directly.
        RaceOptions options = new RaceOptions(raceNames[0], null, generalOptions);
        humanPlayer = newPlayer(raceNames[0], blueColor, options, raceNames);
        bearPlayer = newPlayer(raceNames[1], greenColor, generalOptions, raceNames);
        // construct two solar systems with one planet each
        firstSystem = newSolarSystem("SS1",100,100);
        firstPlanet = newPlanet("SS1-A", firstSystem, humanPlayer);
        secondSystem = newSolarSystem("SS2",200,100);
        secondPlanet = newPlanet("SS2-A", secondSystem, bearPlayer);
        MotEngine.getInstance().getRelations().setWar(humanPlayer, bearPlayer);
    }
    /**
     * @param first
     * @param second
     * @param asteroids
     * @param hasMines
     * @param weapons overrides any weapons already on second planet
     * @throws Exception
     */
    public void createMapAndTwoCraft(CraftDesign first, CraftDesign second, boolean asteroids, boolean hasMines, Weapons weapons) throws Exception 
    {
        // The planet, weapon, asteroid and mine settings below must be applied before the battle
        // is set up, because setup reads the battle's contents.
        createMap();
        if(weapons != null) {
            // The given set is wrapped in a new Weapons object and replaces whatever the planet
            // had.
            secondPlanet.setWeapons(new Weapons(weapons));
        }
        if(asteroids) {
            // This flag is what gives the battle the AsteroidField that the asteroid tests read
            // from incumbent index 0.
            secondPlanet.setHasAsteroids(true);
        }
        if(hasMines) {
            // Mine-field technology on the defender is what produces the three BattleMine
            // automatons that testMines finds after setup.
            bearPlayer.addMiscTechnology(mineField);
        }
        // Both crafts are placed at the second system, the bear's home, so the battle is fought at
        // that planet.
        humanCraft = newCraft(first, humanPlayer, secondSystem); 
        bearCraft = newCraft(second, bearPlayer, secondSystem);
        // create war but don't run it
        battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(secondSystem.getOrbit(), true);
        // Join order is human craft, bear craft, then planet. setup runs only after all three have
        // joined, and the crafts and planet are read back from the battle only after setup.
        battle.join(humanCraft,true);
        battle.join(bearCraft,false);
        battle.join(secondPlanet);
        battle.setup();
        battle._addUserPlayerForTestHarness(humanPlayer);
        battleCrafts = battle.getCrafts();
        battlePlanet = battle.getPlanet();
    }
    
    /**
     * The asteroid rectangle spans x 700 to 750 and y 150 to 850. A segment from 650 to 800 at y
     * 400 crosses the left edge at 700 and the right edge at 750.
     */
    public void testIncumbentRectangle() throws Exception 
    {
        Logger.logDebug("*******************************  BattleIncumbentTest.testIncumbentRectangle() *************************");
        createMapAndTwoCraft(testFighterDesign, testFighterDesign, true /* asteroids */, false /*hasMines*/, null /* weapons*/);

        AsteroidField ai = (AsteroidField)battle.getIncumbents().getIncumbants()[0];  
        assertEquals(700, ai.getRectangle().getLeft());
        assertEquals(150, ai.getRectangle().getTop());
        assertEquals(50, ai.getRectangle().getWidth());
        assertEquals(700, ai.getRectangle().getHeight());
        
        IntersectionLocations ips = ai.getIntersections(new Location(650, 400), new Location(800, 400));
        assertLocationCoords(700, 400, ips.getFirstEdge());
        assertLocationCoords(750, 400, ips.getSecondEdge());
        
        // Starting inside the field at x 730, only the right edge is crossed. It is returned as
        // the first edge and the second edge is null.
        ips = ai.getIntersections(new Location(730, 400), new Location(800, 400));
        assertLocationCoords(750, 400, ips.getFirstEdge());
        assertSameLocation(null, ips.getSecondEdge());
        
        // A point on the right edge (x 750) counts as inside, while x 900 is outside.
        assertEquals(true, ai.inside(new Location(750,400)));
        assertEquals(false, ai.inside(new Location(900,400)));
    }
    
    /**
     * Checks the perimeter alarm's centre and radius, and the nearest point of a segment to its
     * centre.
     */
    public void testIncumbentCircle() throws Exception 
    {
        Logger.logDebug("*******************************  BattleIncumbentTest.testIncumbentCircle() *************************");
        
        createMapAndTwoCraft(testFighterDesign, testFighterDesign, false /* asteroids */, false /*hasMines*/, null /* weapons*/);
        IncumbentFactory.createPerimeterAlarm(null, battle, new Location(500,500), 10);
        
        PerimeterAlarm perimeterAlarm = (PerimeterAlarm)battle.getIncumbents().getIncumbants()[0];

        assertLocationCoords(500,500, perimeterAlarm.getCenter());
        assertEquals(10, perimeterAlarm.getRadius());

        assertLocationCoords(500, 500, perimeterAlarm.getClosestPointToCenter(new Location(400, 400), new Location(600, 600)));
        // Traced: the segment runs from (500,490) with direction (10,10). Projecting the centre
        // (500,500) gives t = (0*10 + 10*10) / 200 = 0.5, which is the point (505,495).
        assertLocationCoords(505, 495, perimeterAlarm.getClosestPointToCenter(new Location(500, 490), new Location(510, 500)));
        // The projection of (500,500) onto the segment from (100,100) to (200,100) gives t =
        // 400*100 / 10000 = 4. This is clamped to the far end, (200,100).
        assertLocationCoords(200, 100, perimeterAlarm.getClosestPointToCenter(new Location(100, 100), new Location(200, 100)));
    }

    // test that when a craft is destroyed entering/leaving incumbent field it acts correctly
    public void testCraftDestroyedEnteringAsteroid() throws Exception 
    {
        // Heading 90 moves the craft toward larger x here, from (650,500) straight into the
        // field's left edge at 700.
        Logger.logDebug("*******************************  BattleIncumbentTest.testCraftDestroyedEnteringAsteroid() *************************");

        createMapAndTwoCraft(testFighterDesign, testFighterDesign, true /* asteroids */, false /*hasMines*/, null /* weapons*/);

        // basic steps entering field, move phase, leaving
        battleCrafts[0].setLocation(new Location(650,500));
        battleCrafts[0].setDirection(90);
        assertEquals(100, battleCrafts[0].getSpeed());
        assertEquals(200, battleCrafts[0].getTurningSpeed());
        assertEquals(10.0, battleCrafts[0].getShields()[0].getPower(), 0.001);
        assertEquals(1, battle.getIncumbents().getIncumbants().length);
        
        AsteroidField ai = (AsteroidField)battle.getIncumbents().getIncumbants()[0];  
        assertEquals(700, ai.getRectangle().getLeft());
        assertEquals(150, ai.getRectangle().getTop());
        assertEquals(50, ai.getRectangle().getWidth());
        assertEquals(700, ai.getRectangle().getHeight());
        
        // enter field
        battleCrafts[0]._moveTo(new Location(900, 500)); 
        ObjectMovement[] shifts = ((BattleCraftMoveEvent)lastEvent).getMovements();
        assertEquals(2, shifts.length);
        assertLocationCoords(650, 500, ((ObjectShift)shifts[0]).getOrigin());
        assertLocationCoords(700, 500, ((ObjectShift)shifts[0]).getDestination());
        assertLocationCoords(700, 500, ((ObjectShift)shifts[1]).getOrigin());
        assertLocationCoords(725, 500, ((ObjectShift)shifts[1]).getDestination());
        
        assertEquals(1.0, ((ObjectShift)shifts[0]).getSpeedModification(), 0.001);
        assertEquals(4.0, ((ObjectShift)shifts[1]).getDamage().getDamage(), 0.001);
        assertEquals(1.0, ((ObjectShift)shifts[1]).getDamage().getShieldBlockedDamage(), 0.001);
        assertEquals(0.5, ((ObjectShift)shifts[1]).getSpeedModification(), 0.001);

        assertEquals(4.0, humanCraft.getDamage(), 0.001);
        // Shield power falls from 10 to 5 after the first hit inside the field.
        assertEquals(5.0, battleCrafts[0].getShields()[0].getPower(), 0.001);
        
        // next move phase, move remaining, leaving asteroids
        battleCrafts[0].setMoveRemaining(1.0f);
        // The craft leaves the field at 750 and carries on to 794. Damage builds to 8 and the
        // shield is drained to 0.
        battleCrafts[0]._moveTo(new Location(850, 500)); 
        shifts = ((BattleCraftMoveEvent)lastEvent).getMovements();
        assertEquals(2, shifts.length);
        assertLocationCoords(725, 500, ((ObjectShift)shifts[0]).getOrigin());
        assertLocationCoords(750, 500, ((ObjectShift)shifts[0]).getDestination());
        assertLocationCoords(750, 500, ((ObjectShift)shifts[1]).getOrigin());
        assertLocationCoords(794, 500, ((ObjectShift)shifts[1]).getDestination());
        
        assertEquals(4.0, ((ObjectShift)shifts[0]).getDamage().getDamage(), 0.001);
        assertEquals(1.0, ((ObjectShift)shifts[0]).getDamage().getShieldBlockedDamage(), 0.001);
        assertEquals(8.0, humanCraft.getDamage(), 0.001);
        assertEquals(0.0, battleCrafts[0].getShields()[0].getPower(), 0.001);
        
        // test an incumbent does not effect out of range calculations
        battleCrafts[0].setMoveRemaining(1.0f);
        // The craft is placed at 690 and the target at 760, with the whole field between them.
        // Craft damage is reset so the next checks start clean.
        battleCrafts[0].setLocation(new Location(690, 500)); 
        battleCrafts[0].setDirection(90);
        battleCrafts[0].getCraft().setDamage(0);
        battleCrafts[1].setLocation(new Location(760,500));
        battleCrafts[1].setDirection(270);
        
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        // The shot across the field still lands: the bear craft takes 1 damage and its shield
        // drops from 10 to 8.
        assertEquals(1.0, bearCraft.getDamage(), 0.001);
        assertEquals(8.0, battleCrafts[1].getShields()[0].getPower(), 0.001);

        // test an incumbent does not effect in range calculations
        ai.getRectangle().setLeft(700); // reset my work
        // Narrowing the field to x 700 to 710 lets a single move enter and leave it.
        ai.getRectangle().setWidth(10); 
        battleCrafts[0].setMoveRemaining(1.0f);
        battleCrafts[0].setLocation(new Location(690, 400)); 
        battleCrafts[0].setDirection(90);
        battleCrafts[0].getCraft().setDamage(0);
        battleCrafts[0].getShields()[0].rechargeFull();
        
        // Traced with speed 100: 690 to 700 costs 10; 700 to 710 at half speed costs 20; the
        // remaining 70 carries the craft from 710 to 780. That gives three shifts, and only the
        // middle one has damage.
        battleCrafts[0]._moveTo(new Location(800, 400)); 
        shifts = ((BattleCraftMoveEvent)lastEvent).getMovements();
        assertEquals(3, shifts.length);
        assertLocationCoords(690, 400, ((ObjectShift)shifts[0]).getOrigin());
        assertLocationCoords(700, 400, ((ObjectShift)shifts[0]).getDestination());
        assertEquals(1.0, ((ObjectShift)shifts[0]).getSpeedModification(), 0.001);
        assertLocationCoords(700, 400, ((ObjectShift)shifts[1]).getOrigin());
        assertLocationCoords(710, 400, ((ObjectShift)shifts[1]).getDestination());
        assertEquals(4.0, ((ObjectShift)shifts[1]).getDamage().getDamage(), 0.001);
        assertEquals(1.0, ((ObjectShift)shifts[1]).getDamage().getShieldBlockedDamage(), 0.001);
        assertEquals(0.5, ((ObjectShift)shifts[1]).getSpeedModification(), 0.001);
        assertLocationCoords(710, 400, ((ObjectShift)shifts[2]).getOrigin());
        assertLocationCoords(780, 400, ((ObjectShift)shifts[2]).getDestination());
        assertEquals(1.0, ((ObjectShift)shifts[2]).getSpeedModification(), 0.001);
        assertEquals(null, ((ObjectShift)shifts[2]).getDamage());

        assertEquals(4.0, humanCraft.getDamage(), 0.001);
        assertEquals(5.0, battleCrafts[0].getShields()[0].getPower(), 0.001);

        // test a craft stopped due to incumbent, when someone calls for new coords before it has been moved, damage 
        // should come from where the craft was before those coords were calculated
        battleCrafts[0].setMoveRemaining(1.0f);
        battleCrafts[0].setLocation(new Location(690, 500)); 
        battleCrafts[0].setDirection(90);
        // Leaves the craft one point short of its maximum damage, so the first field hit destroys
        // it.
        battleCrafts[0].getCraft().setDamage(battleCrafts[0].getCraft().getMaxDamage() - 1);
        
        craftMoveEvent = null; // clear events fired while setting up the test
        // The only shift recorded runs from 690 to the field edge at 700, with no damage attached.
        // The destruction shows up on the craft, not in the move event.
        battleCrafts[0]._moveTo(new Location(800, 500)); 
        shifts = craftMoveEvent.getMovements();
        assertEquals(1, shifts.length);
        assertSameLocation(new Location(690, 500), ((ObjectShift)shifts[0]).getOrigin());
        assertSameLocation(new Location(700, 500), ((ObjectShift)shifts[0]).getDestination());
        assertEquals(1.0, ((ObjectShift)shifts[0]).getSpeedModification(), 0.001);
        assertEquals(null, ((ObjectShift)shifts[0]).getDamage());
        assertEquals(true, humanCraft.isDestroyed());
    }
    
    public void testCraftDestroyedLeavingAsteroid() throws Exception 
    {
        Logger.logDebug("*******************************  BattleIncumbentTest.testCraftDestroyedLeavingAsteroid() *************************");
        
        // A custom design is used here, and it takes 5 damage for each shift spent inside the
        // field.
        CraftDesign design = new CraftDesign("TestFighter", flyer30, fusion400Engine, massDriver1);

        createMapAndTwoCraft(design,design , true /* asteroids */, false /*hasMines*/, null /* weapons*/);

        AsteroidField incumbent =  (AsteroidField)battle.getIncumbents().getIncumbants()[0];  
        assertEquals(700, incumbent.getRectangle().getLeft());
        assertEquals(150, incumbent.getRectangle().getTop());
        assertEquals(50, incumbent.getRectangle().getWidth());
        assertEquals(700, incumbent.getRectangle().getHeight());

        craftMoveEvent = null; // clear events fired while setting up the test
        // Heading 225 from (760,300) toward (740,320) is a diagonal that crosses the right edge x
        // 750 at y 310.
        battleCrafts[0].setLocation(new Location(760,300));
        battleCrafts[0].setDirection(225);
        battleCrafts[0]._moveTo(new Location(740,320));
        ObjectMovement[] shifts = craftMoveEvent.getMovements();
        // The outside part and the inside part become two shifts, and only the inside part carries
        // damage and the 0.5 speed factor.
        assertEquals(2, shifts.length);
        assertLocationCoords(760, 300, ((ObjectShift)shifts[0]).getOrigin());
        assertLocationCoords(750, 310, ((ObjectShift)shifts[0]).getDestination());
        assertLocationCoords(750, 310, ((ObjectShift)shifts[1]).getOrigin());
        assertLocationCoords(740, 320, ((ObjectShift)shifts[1]).getDestination());
        assertEquals(5.0, ((ObjectShift)shifts[1]).getDamage().getDamage(), 0.001);
        assertEquals(0.5, ((ObjectShift)shifts[1]).getSpeedModification(), 0.001);
        assertEquals(5.0, humanCraft.getDamage(), 0.001);

        craftMoveEvent = null; // clear events fired while setting up the test
        // Staying wholly inside the field gives one shift. It adds another 5 damage even though it
        // is twice as long as the previous inside part, bringing the total to 10.
        battleCrafts[0]._moveTo(new Location(720,340));
        shifts = craftMoveEvent.getMovements();
        assertEquals(1, shifts.length);
        assertLocationCoords(740, 320, ((ObjectShift)shifts[0]).getOrigin());
        assertLocationCoords(720, 340, ((ObjectShift)shifts[0]).getDestination());
        assertEquals(5.0, ((ObjectShift)shifts[0]).getDamage().getDamage(), 0.001);
        assertEquals(10.0, humanCraft.getDamage(), 0.001);

        craftMoveEvent = null; // clear events fired while setting up the test
        // Leaving across the left edge x 700 at y 360 splits the move again. The inside part adds
        // 5 more damage, for 15.
        battleCrafts[0]._moveTo(new Location(690,370));
        shifts = craftMoveEvent.getMovements();
        assertEquals(2, shifts.length);
        assertLocationCoords(720, 340, ((ObjectShift)shifts[0]).getOrigin());
        assertLocationCoords(700, 360, ((ObjectShift)shifts[0]).getDestination());
        assertEquals(5.0, ((ObjectShift)shifts[0]).getDamage().getDamage(), 0.001);
        assertEquals(0.5, ((ObjectShift)shifts[0]).getSpeedModification(), 0.001);
        assertLocationCoords(700, 360, ((ObjectShift)shifts[1]).getOrigin());
        assertLocationCoords(690, 370, ((ObjectShift)shifts[1]).getDestination());
        assertEquals(15.0, humanCraft.getDamage(), 0.001);
    }
    
    public void testFinalMoveLocationsAfterIncumbentSlowsMovement() throws Exception 
    {
        Logger.logDebug("*******************************  BattleIncumbentTest.testFinalMoveLocationsAfterIncumbentSlowsMovement() *************************");
        
        createMapAndTwoCraft(testFighterDesign, testFighterDesign, true /* asteroids */, false /*hasMines*/, null /* weapons*/);

        battleCrafts[0].setLocation(new Location(730, 500)); 
        battleCrafts[0].setDirection(270);
        assertEquals(100, battleCrafts[0].getSpeed());
        assertEquals(200, battleCrafts[0].getTurningSpeed());
        assertEquals(10.0, battleCrafts[0].getShields()[0].getPower(), 0.001);
        assertEquals(1, battle.getIncumbents().getIncumbants().length);
        
        AsteroidField incumbent =  (AsteroidField)battle.getIncumbents().getIncumbants()[0];  
        // Halving the width leaves the field spanning x 700 to 725.
        incumbent.getRectangle().setWidth(25); // half its size
        assertEquals(700, incumbent.getRectangle().getLeft());
        assertEquals(150, incumbent.getRectangle().getTop());
        assertEquals(25, incumbent.getRectangle().getWidth());
        assertEquals(700, incumbent.getRectangle().getHeight());
        
        battleCrafts[1].setLocation(new Location(655, 500)); // make sure craft does not get bogey gravity effect
        // Heading 270 moves toward smaller x. The shifts go from 730 to 725 at full speed, through
        // the field to 700, then on to 680, so the craft stops short of the 655 target.
        battleCrafts[0]._moveTo(new Location(655, 500)); 
        ObjectMovement[] shifts = ((BattleCraftMoveEvent)lastEvent).getMovements();
        assertEquals(3, shifts.length);
        assertSameLocation(new Location(730, 500), ((ObjectShift)shifts[0]).getOrigin());
        assertSameLocation(new Location(725, 500), ((ObjectShift)shifts[0]).getDestination());
        assertSameLocation(new Location(725, 500), ((ObjectShift)shifts[1]).getOrigin());
        assertSameLocation(new Location(700, 500), ((ObjectShift)shifts[1]).getDestination());
        assertSameLocation(new Location(700, 500), ((ObjectShift)shifts[2]).getOrigin());
        assertSameLocation(new Location(680, 500), ((ObjectShift)shifts[2]).getDestination());
        
        // Width goes back to the 50 that the other asteroid assertions expect.
        incumbent.getRectangle().setWidth(50); // restore its size
    }
    
    public void testSpaceDistortion() throws Exception 
    {
        Logger.logDebug("*******************************  BattleIncumbentTest.testSpaceDistortion() *************************");
        
        // The planet's weapons are replaced by a single spacial-distortion weapon, so its shots
        // create SpaceDistortion incumbents.
        createMapAndTwoCraft(testFighterDesign, testFighterDesign, false /* asteroids */, false /*hasMines*/, new Weapons(spacialDistortion) /* weapons*/);

        // fire, gives a notify telling client to create an SpaceDistortion
        battleCrafts[0].setLocation(new Location(400,500));
        battleCrafts[0].setDirection(270);
        // The craft area around x 400 runs from 388 to 412.
        assertEquals(388, battleCrafts[0].getArea().getLeft());
        assertEquals(412, battleCrafts[0].getArea().getRight());
        
        // Firing at (312,500) creates a 50 by 100 rectangle centred on the target. Its left is 312
        // - 25 = 287 and its top is 500 - 50 = 450, so it spans x 287 to 337.
        battlePlanet.fireWeapon(new Location(312,500), battlePlanet.getWeapons()[0], 1);
        assertEquals(1, battle.getIncumbents().getIncumbants().length);

        SpaceDistortion spaceDistortion = (SpaceDistortion)battle.getIncumbents().getIncumbants()[0];
        assertEquals(287, spaceDistortion.getRectangle().getLeft());
        assertEquals(450, spaceDistortion.getRectangle().getTop());
        assertEquals(50, spaceDistortion.getRectangle().getWidth());
        assertEquals(100, spaceDistortion.getRectangle().getHeight());

        assertEquals(100, battleCrafts[0].getSpeed());
        assertEquals(200, battleCrafts[0].getTurningSpeed());
        assertEquals(10.0, battleCrafts[0].getShields()[0].getPower(), 0.001);

        // move a craft through to leave the sd on the other side, should be moving less than normal speed
        int rightMostPixel = spaceDistortion.getRectangle().getLeft() + spaceDistortion.getRectangle().getWidth() + 1;
        battleCrafts[0].setLocation(new Location(rightMostPixel, 500)); 
        // The first shift covers one pixel at full speed to reach the edge. The second runs at
        // half speed for 49 pixels, ending at 288, and has no damage attached, unlike asteroids.
        battleCrafts[0]._moveTo(new Location(100,500)); 
        ObjectMovement[] shifts = ((BattleCraftMoveEvent)lastEvent).getMovements();
        assertEquals(2, shifts.length);
        assertSameLocation(new Location(rightMostPixel, 500), ((ObjectShift)shifts[0]).getOrigin());
        assertSameLocation(new Location(rightMostPixel-1, 500), ((ObjectShift)shifts[0]).getDestination());
        assertSameLocation(new Location(rightMostPixel-1, 500), ((ObjectShift)shifts[1]).getOrigin());
        assertSameLocation(new Location(rightMostPixel-1-49, 500), ((ObjectShift)shifts[1]).getDestination());
        
        assertEquals(1.0, ((ObjectShift)shifts[0]).getSpeedModification(), 0.001);
        assertEquals(.5, ((ObjectShift)shifts[1]).getSpeedModification(), 0.001);
        assertNull(((ObjectShift)shifts[1]).getDamage());
        
        assertEquals(18, battleCrafts[0].getWidth()); // check width after sd to ensure it was correct value at the time
        assertEquals(18, battleCrafts[1].getWidth()); 
        
        // test that a craft at the edge of the sd cannot fire across it
        battleCrafts[0].setMoveRemaining(1.0f);
        // The firer at 350 and the target at 250 sit on opposite sides of the distortion (x 287 to
        // 337).
        battleCrafts[0].setLocation(new Location(350,500)); 
        battleCrafts[0].setDirection(270);
        battleCrafts[1].setLocation(new Location(250,500)); 
        battleCrafts[1].setDirection(90);
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[1].getShields()[0].rechargeFull();
        
        // The shot does no damage. The fire event's target location is 337, the distortion's right
        // edge, which is where the shot stops.
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(0.0, bearCraft.getDamage(), 0.001);
        assertEquals(10.0, battleCrafts[1].getShields()[0].getPower(), 0.001);
        BattleWeaponFireEvent event = (BattleWeaponFireEvent)lastEvent;
        assertSameLocation(new Location(337,500), event.getTargetLocation(null));

        battleCrafts[0].setMoveRemaining(1.0f);
        // Weapons are recharged and the move budget restored before each volley so every shot
        // below starts ready. The target's damage and shields are reset each time so each check
        // measures only that volley.
        battleCrafts[0].rechargeWeapons();
        
        battleCrafts[0].setLocation(new Location(300,500)); 
        battleCrafts[0].setDirection(270);
        battleCrafts[1].setLocation(new Location(250,500)); 
        battleCrafts[1].setDirection(90);
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[1].getShields()[0].rechargeFull();
        
        // Firing from inside the distortion at x 300: the target is untouched and the shot's
        // recorded target location is the left edge, 287.
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertTrue(spaceDistortion.inside(battleCrafts[0].getLocation()));
        assertEquals(0.0, bearCraft.getDamage(), 0.001);
        assertEquals(10.0, battleCrafts[1].getShields()[0].getPower(), 0.001);
        event = (BattleWeaponFireEvent)lastEvent;
        assertSameLocation(new Location(287,500), event.getTargetLocation(null));

        battleCrafts[0].setMoveRemaining(1.0f);
        battleCrafts[0].rechargeWeapons();
        
        battleCrafts[0].setLocation(new Location(320,500)); 
        battleCrafts[0].setDirection(270);
        battleCrafts[1].setLocation(new Location(300,500)); 
        battleCrafts[1].setDirection(90);
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[1].getShields()[0].rechargeFull();
        
        // With both crafts inside the distortion, the recorded target location is the firer's own
        // position, 320, and no damage is done.
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(0.0, bearCraft.getDamage(), 0.001);
        assertEquals(10.0, battleCrafts[1].getShields()[0].getPower(), 0.001);
        event = (BattleWeaponFireEvent)lastEvent;
        assertSameLocation(new Location(320, 500), event.getTargetLocation(null));
        
        // gravity pull distances
        battleCrafts[0].setMoveRemaining(1.0f);
        battleCrafts[0].rechargeWeapons();
        
        battleCrafts[0].setLocation(new Location(280,500)); 
        battleCrafts[0].setDirection(270);
        battleCrafts[1].setLocation(new Location(250,500)); 
        battleCrafts[1].setDirection(90);
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[1].getShields()[0].rechargeFull();
        
        // From x 280, left of the distortion, the shot at 250 hits for 1 damage and the shield
        // drops to 8.
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(1.0, bearCraft.getDamage(), 0.001);
        assertEquals(8.0, battleCrafts[1].getShields()[0].getPower(), 0.001);

        battleCrafts[0].setMoveRemaining(1.0f);
        battleCrafts[0].rechargeWeapons();
        
        // Firing east of the distortion at close range, 15 and then 10 units apart, still lands 1
        // damage each time.
        battleCrafts[0].setLocation(new Location(400,500)); 
        battleCrafts[0].setDirection(270);
        battleCrafts[1].setLocation(new Location(385,500)); 
        battleCrafts[1].setDirection(90);
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[1].getShields()[0].rechargeFull();
        
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(1.0, bearCraft.getDamage(), 0.001);
        assertEquals(8.0, battleCrafts[1].getShields()[0].getPower(), 0.001);

        battleCrafts[0].setMoveRemaining(1.0f);
        battleCrafts[0].rechargeWeapons();
        
        battleCrafts[0].setLocation(new Location(400,500)); 
        battleCrafts[0].setDirection(270);
        battleCrafts[1].setLocation(new Location(390,500)); 
        battleCrafts[1].setDirection(90);
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[1].getShields()[0].rechargeFull();
        
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        assertEquals(1.0, bearCraft.getDamage(), 0.001);
        assertEquals(8.0, battleCrafts[1].getShields()[0].getPower(), 0.001);
    }
    
    public void testSpaceDistortionCantFireCloseToCraft() throws Exception 
    {
        Logger.logDebug("*******************************  BattleIncumbentTest.testSpaceDistortionCantFireCloseToCraft() *************************");
        
        createMapAndTwoCraft(testFighterDesign, testFighterDesign, false /* asteroids */, false /*hasMines*/, new Weapons(spacialDistortion) /* weapons*/);

        // fire, gives a notify telling client to create an SpaceDistortion
        battleCrafts[0].setLocation(new Location(400,500));
        battleCrafts[0].setDirection(270);
        // Same craft position as the previous test, so the area checks match: x 388 to 412.
        assertEquals(388, battleCrafts[0].getArea().getLeft());
        assertEquals(412, battleCrafts[0].getArea().getRight());
        
        battlePlanet.fireWeapon(new Location(354,500), battlePlanet.getWeapons()[0], 1);  // locaton is 34 units away
        // The shot count staying at 10 shows the weapon did not fire. With no incumbents at all,
        // getIncumbants returns null rather than an empty array.
        assertEquals(10, battlePlanet.getWeapons()[0].getWeapon().getQtyShots().intValue()); // weapon did not fire
        assertSameArray(null, battle.getIncumbents().getIncumbants());
        
        // Recharging the planet's weapons between shots makes each fire attempt independent.
        battlePlanet.rechargeWeapons();
        battlePlanet.fireWeapon(new Location(352,500), battlePlanet.getWeapons()[0], 1);  // locaton is 48 units away
        // A target 48 units from the craft is accepted and creates the first distortion.
        assertEquals(1, battle.getIncumbents().getIncumbants().length);  // not quite outside, weapon fired
        
        battlePlanet.rechargeWeapons();
        // This shot adds no incumbent. The planet checks confirm its position and image radius are
        // unchanged.
        battlePlanet.fireWeapon(new Location(249,500), battlePlanet.getWeapons()[0], 1);
        assertEquals(100, battlePlanet.getLocation().getX()); // planet did not move
        assertEquals(100, battlePlanet.getImageRadius());
        assertEquals(1, battle.getIncumbents().getIncumbants().length);
        
        battlePlanet.rechargeWeapons();
        // A target 500 units from the craft produces the second distortion.
        battlePlanet.fireWeapon(new Location(600,500), battlePlanet.getWeapons()[0], 1);  // location is 500 units away
        assertEquals(100, battlePlanet.getLocation().getX()); // planet did not move
        assertEquals(100, battlePlanet.getImageRadius());
        assertEquals(2, battle.getIncumbents().getIncumbants().length);  // weapon fired
    }
    
    public void testSpaceDistortionDestroyedOnPlanet() throws Exception 
    {
        Logger.logDebug("*******************************  BattleIncumbentTest.testSpaceDistortionDestroyedOnPlanet() *************************");
        
        // The attacker carries six ancient weapons. The planet is given a missile, a mass driver
        // and a spacial distortion so it has several weapons to lose.
        createMapAndTwoCraft( // attacker
                new CraftDesign("Attacker", flyer30, fusion40Engine, ancientWeapon, ancientWeapon, ancientWeapon,
                        ancientWeapon, ancientWeapon, ancientWeapon), // defender
                testFighterDesign,
                false /* asteroids */, false /* hasMines */, 
                new Weapons(missile6, massDriver1, spacialDistortion)); 
        
        battleCrafts[0].setLocation(new Location(175, 500));
        battleCrafts[0].setDirection(270);
        // The bear craft is destroyed up front so that the planet is the attacker's only target.
        battleCrafts[1].destroy(null, null, null);
        
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireAllWeapons(battlePlanet);
        // After the first volley the battle planet reports no weapons.
        assertNull(battlePlanet.getWeapons());
        
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireAllWeapons(battlePlanet);
        assertNull(battlePlanet.getWeapons());
        // The second volley leaves the planet's own weapon set at quantity 0, and the battle
        // counts as ended.
        assertEquals(0, secondPlanet.getWeapons().getQuantity());
        
        assertEquals(true, battle.hasEnded());
    }
    
    public void testMines() throws Exception 
    {
        Logger.logDebug("*******************************  BattleIncumbentTest.testMines() *************************");
        
        createMapAndTwoCraft(testFighterDesign, testFighterDesign, false /* asteroids */, true /*hasMines*/, null /* weapons*/);

        Automaton[] ignitableSubjects = battle.getAutomatons();
        // Mine-field technology gives three mines, each with an alarm radius of 25.
        assertEquals(3, ignitableSubjects.length);
        assertEquals(25, ((BattleMine)ignitableSubjects[0]).getAlarm().getRadius());
        assertEquals(25, ((BattleMine)ignitableSubjects[1]).getAlarm().getRadius());
        assertEquals(25, ((BattleMine)ignitableSubjects[2]).getAlarm().getRadius());
        BattleMine mine1 = (BattleMine)ignitableSubjects[0];
        BattleMine mine2 = (BattleMine)ignitableSubjects[1];
        BattleMine mine3 = (BattleMine)ignitableSubjects[2];
        mine1.setLocation(new Location(500, 500));
        // mine2 sits 10 units from mine1, inside the blast area, to show that only the mine that
        // is touched is set off.
        mine2.setLocation(new Location(500, 490)); // overlap to test only one is destroyed
        mine3.setLocation(new Location(500, 700)); 
        
        battleCrafts[0].setLocation(new Location(550, 530));
        battleCrafts[0].setDirection(270);
        // Along y 530 the nearest approach to mine1 is 30 and to mine2 is 40, both above the
        // radius of 25. The craft therefore reaches (450,530) unharmed and no mine fires.
        battleCrafts[0]._moveTo(new Location(450,530));
        assertSameLocation(new Location(450,530), battleCrafts[0].getLocation());
        assertEquals(0.0, battleCrafts[0].getDamage(), 0.001);
        assertEquals(false, ignitableSubjects[0].isDestroyed());
        assertEquals(false, ignitableSubjects[1].isDestroyed());
        assertEquals(false, ignitableSubjects[2].isDestroyed());
        assertNull(damageRingEvent);
        
        battleCrafts[0].setLocation(new Location(550, 500));
        battleCrafts[0].setDirection(270);
        battleCrafts[0].setMoveRemaining(1.0f);
        battleCrafts[1].setLocation(new Location(440, 500));
        battleCrafts[1].setDirection(90);
        // Along y 500 the craft runs straight at mine1. It stops at the mine's centre (500,500),
        // takes 74 damage and is destroyed.
        battleCrafts[0]._moveTo(new Location(450,500));
        assertSameLocation(new Location(500,500), battleCrafts[0].getLocation());
        assertEquals(74.0, battleCrafts[0].getDamage(), 0.001);
        assertEquals(true, battleCrafts[0].isDestroyed());
        // The bear craft at 440, 60 units from the blast, takes 14 damage and survives.
        assertEquals(14.0, battleCrafts[1].getDamage(), 0.001);
        assertEquals(false, battleCrafts[1].isDestroyed());
        assertEquals(true, ignitableSubjects[0].isDestroyed());
        assertEquals(false, ignitableSubjects[1].isDestroyed());
        assertEquals(false, ignitableSubjects[2].isDestroyed());
        // The exploded mine is removed from the battle's automatons, leaving two.
        assertEquals(2, battle.getAutomatons().length);
        assertSameLocation(new Location(500,500), damageRingEvent.getLocation());
    }

    public void testMinesCreatedOnPlanet() throws Exception 
    {
        Logger.logDebug("*******************************  WarTest.testPlanet() *************************");
        
        // Builds the same battle as createMapAndTwoCraft, written out inline so the planet can be
        // given an orbital battle station before setup.
        createMap();
        secondPlanet.setWeapons(new Weapons(missile6));
        secondPlanet.setOrbital(new Orbital(battleStationI, null, null)); 
        bearPlayer.addMiscTechnology(mineField);
        humanCraft = newCraft(testFighterDesign, humanPlayer, secondSystem); 
        bearCraft = newCraft(testFighterDesign, bearPlayer, secondSystem);
        // create war but don't run it
        battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(secondSystem.getOrbit(), true);
        battle.join(humanCraft,true);
        battle.join(bearCraft,false);
        battle.join(secondPlanet);
        battle.setup();
        battle._addUserPlayerForTestHarness(humanPlayer);
        battleCrafts = battle.getCrafts();
        battlePlanet = battle.getPlanet();
        BattleStation battleStation = battle.getBattleStation();

        // With mine-field technology and a battle station, setup yields three mines and exposes
        // the station through getBattleStation.
        assertEquals(3, battle.getQtyMines()); 
        assertEquals(battleStationI, battleStation.getCraft().getHull());
    }
    
    public void testMinesCreatedOnWormHole() throws Exception 
    {
        Logger.logDebug("*******************************  WarTest.testPlanet() *************************");
        
        createMap();
        // Mines and a station are checked at a black hole instead of a planet. The station and the
        // mine technology both belong to the human player.
        BlackHole blackHole = newBlackHole("WormHole", 50, 50, 0, false);
        deployOrbital(battleStationI, blackHole, humanPlayer);
        humanPlayer.addMiscTechnology(mineField);
        // The craft stored in humanCraft is owned by the bear player and attacks the black hole.
        humanCraft = newCraft(testFighterDesign, bearPlayer, blackHole);
        humanCraft.attack(blackHole, null);
        
        // create war but don't run it
        battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(blackHole.getOrbit(), false);
        battle.setup();
        battle._addUserPlayerForTestHarness(humanPlayer);
        BattleStation battleStation = battle.getBattleStation();

        assertEquals(3, battle.getQtyMines());
        assertEquals(battleStationI, battleStation.getCraft().getHull());
    }

    public void testAvoidsOwnMines() throws Exception 
    {
        Logger.logDebug("*******************************  WarTest.testAvoidsOwnMines() *************************");
        createMapAndTwoCraft(testFighterDesign, testFighterDesign, false /* asteroids */, false /*hasMines*/, null /* weapons*/);
        BattleCraft humanBC = battle.getCraft(humanCraft.getName());
        BattleCraft bearBC = battle.getCraft(bearCraft.getName());
        humanBC.setLocation(new Location(475,500));
        humanBC.setDirection(270);
        bearBC.setLocation(new Location(425,500));
        bearBC.setDirection(90);
        // A human-owned mine with alarm radius 10 is placed at 450, exactly 25 units from each
        // craft.
        BattleMineFactory.create(humanPlayer, battle, 10, new Location(450,500)); // between the ships
        
        clearEvents2();
        // The human commander keeps its craft at 475 and fires at the bear craft, not moving
        // toward its own mine.
        humanPlayer.getCommander().assignTaskToCraft(humanBC);
        assertLocationCoords(475, 500, humanBC.getLocation());
        assertEquals(humanBC.getName(), ((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getSource());
        assertEquals(bearBC.getName(), ((BattleWeaponFireEvent)findLastEvent(BattleWeaponFireEvent.class)).getTarget());
       
        clearEvents2();
        // The bear craft moves onto the human mine at 450, and the last damage ring comes from the
        // mine named Mine1.
        bearPlayer.getCommander().assignTaskToCraft(bearBC);
        assertLocationCoords(450, 500, bearBC.getLocation());
        assertEquals("Mine1", ((BattleDamageRingEvent)findLastEvent(BattleDamageRingEvent.class)).getSource());
    }

    @Override
    public void notify(MotEventFactory eventFactory) throws ApplicationError 
    {
        // Factory events are built for this proxy's owner and then sent through the same recording
        // path as direct events.
        notify(eventFactory.createEvent(getOwner()));
    }
    @Override
    public void notify(MotEvent event) throws ApplicationError
    {
        // Every event updates lastEvent and is appended to the shared list. Only damage-ring and
        // craft-move events also update their own fields.
        lastEvent = event;
        events.add(event);
        if (event instanceof BattleDamageRingEvent) {
            damageRingEvent = (BattleDamageRingEvent)event;
        }
        if(event instanceof BattleCraftMoveEvent) {
            craftMoveEvent = (BattleCraftMoveEvent)event;
        }
    }

    @Override
    public Player getOwner()
    { 
        // The human player, so events are created from the human side. It stays null until
        // createMap has run.
        return humanPlayer;
    } 
    public static void main(String args[]) 
    {
        // Clears the log before running the suite with the text runner, which lets the class run
        // outside an IDE.
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
