/*
 * JUnit 3 tests for the geometry helpers (Location, Rectangle, Area, Geometry), the battle
 * movement calculator and the edge and overlap measures of a battle craft. Screen coordinates are
 * used throughout, with y growing downward, and directions are in degrees: 0 points to smaller y
 * and the angle grows clockwise. Most tests build standalone objects, because setUp does nothing.
 * The two tests that need real craft first call setupHumanGraphics, which builds a fresh engine
 * and a battle and stores its crafts in battleCrafts. Expected values at fractional points show
 * that results are whole numbers with the fraction dropped.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Area;
import mot.common.bean.Geometry;
import mot.common.bean.IntersectionLocations;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.Rectangle;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.MovementCostCalculator;
import mot.engine.common.ServerImageObject;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

public class GeometryTest extends TestBase {
    private Player firstPlayer;

    private Player secondPlayer;

    private SolarSystem solarSystem;

    private Planet planet;

    private Craft firstCraft;

    private Craft secondCraft;

    /**
     * Filled only by setupHumanGraphics, so it stays null in any test that has not called it, and
     * indexing it there would throw NullPointerException.
     */
    private BattleCraft[] battleCrafts;

    /**
     * The logger is reset before JUnit 3's TestSuite(Class) collects every public void method
     * whose name starts with "test".
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);

        return new TestSuite(GeometryTest.class);
    }

    public GeometryTest(String name) {
        super(name);
    }

    /**
     * Left empty, so each geometry test builds its own objects and only the tests that need a
     * battle call setupHumanGraphics themselves.
     */
    protected void setUp() {
    }

    /**
     * Builds a fresh engine with two players at war, one fighter craft each in the same solar
     * system, and a battle at that system's orbit. battle.setup() runs after both joins and before
     * getCrafts, and its result becomes battleCrafts.
     */
    private void setupHumanGraphics() throws ApplicationError,
            ValidationError {
        // This must come first, because every later MotEngine.getInstance() call reads the engine
        // created here.
        MotEngine.newInstance();
        SetupOptions options = OptionsFactory.getGeneralOptions();
        // Three names are listed but only the first two become players, and the full array is
        // passed to each newPlayer call.
        final String[] playerNames = { "Humans", "Bears", "Ghosts" };
        firstPlayer = newPlayer(playerNames[0], humanRace, options, playerNames);
        secondPlayer = newPlayer(playerNames[1], halflingRace, options, playerNames);
        solarSystem = newSolarSystem("SS1", 100, 100);

        planet = newPlanet("SS1-A", solarSystem, firstPlayer);
        MotEngine.getInstance().getRelations().setWar(firstPlayer, secondPlayer);
        firstCraft = newCraft(testFighterDesign, firstPlayer, solarSystem);
        secondCraft = newCraft(testFighterDesign, secondPlayer, solarSystem);
        Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(
                solarSystem.getOrbit(), true);
        battle.join(firstCraft, true);
        battle.join(secondCraft, false);
        battle.setup();
        battleCrafts = battle.getCrafts();
    }

    public void testDistance() throws Exception {
        // The offset is 13 by 75, so sqrt(169 + 5625) = sqrt(5794), which is about 76.
        assertEquals(76d, new Location(518, 177).getDistanceTo(531, 102), 0.1);
    }

    public void testRectangle() throws Exception {
        Logger.logDebug("*******************************  GeometryTest.testRectangle() *************************");
        // Rectangle(x, y, width, height) is treated with both borders inclusive: x and y from 10
        // to 15 are inside, while 9 and 16 are outside.
        Rectangle rectangle = new Rectangle(10, 10, 5, 5);
        assertTrue(rectangle.contains(10, 10));
        assertTrue(rectangle.contains(10, 15));
        assertTrue(rectangle.contains(12, 12));
        assertTrue(rectangle.contains(15, 15));

        assertFalse(rectangle.contains(9, 11));
        assertFalse(rectangle.contains(11, 9));
        assertFalse(rectangle.contains(16, 15));
        assertFalse(rectangle.contains(15, 16));

        // The rectangles must overlap on both axes; (8, 8, 5, 5) spans 8 to 13, which reaches into
        // 10 to 15.
        assertTrue(rectangle.intersects(new Rectangle(8, 8, 5, 5)));
        assertTrue(rectangle.intersects(new Rectangle(14, 14, 5, 5)));
        assertTrue(rectangle.intersects(new Rectangle(14, 8, 5, 5)));
        assertTrue(rectangle.intersects(new Rectangle(8, 14, 5, 5)));
        assertTrue(rectangle.intersects(new Rectangle(4, 4, 15, 15)));
        assertTrue(rectangle.intersects(new Rectangle(11, 8, 15, 15)));
        assertTrue(rectangle.intersects(new Rectangle(11, 15, 15, 15)));
        assertTrue(rectangle.intersects(new Rectangle(15, 4, 15, 15)));

        // (4, 4, 5, 5) spans 4 to 9 and stops one short of 10, and the (16, …) cases start one
        // past 15, so none of these touch.
        assertFalse(rectangle.intersects(new Rectangle(4, 4, 5, 5)));
        assertFalse(rectangle.intersects(new Rectangle(16, 16, 5, 5)));
        assertFalse(rectangle.intersects(new Rectangle(4, 10, 5, 5)));
        assertFalse(rectangle.intersects(new Rectangle(16, 10, 5, 5)));
        assertFalse(rectangle.intersects(new Rectangle(10, 4, 5, 5)));
        assertFalse(rectangle.intersects(new Rectangle(10, 16, 5, 5)));
    }

    public void testArea() throws Exception {
        Logger.logDebug("*******************************  GeometryTest.testArea() *************************");
        // Area takes corner coordinates (left, top, right, bottom), not a size, so Area(10, 10,
        // 15, 15) covers the same cells as Rectangle(10, 10, 5, 5) and the same contains results
        // are expected.
        Area area = new Area(10, 10, 15, 15);
        assertTrue(area.contains(10, 10));
        assertTrue(area.contains(10, 15));
        assertTrue(area.contains(12, 12));
        assertTrue(area.contains(15, 15));

        assertFalse(area.contains(9, 11));
        assertFalse(area.contains(11, 9));
        assertFalse(area.contains(16, 15));
        assertFalse(area.contains(15, 16));

        //moved inwards
        assertTrue(area.intersects(new Area(8, 8, 13, 13)));
        // These are the rectangle cases rewritten as corners, for example Rectangle(14, 14, 5, 5)
        // becomes Area(14, 14, 19, 19).
        assertTrue(area.intersects(new Area(14, 14, 19, 19)));
        assertTrue(area.intersects(new Area(14, 8, 19, 13)));
        assertTrue(area.intersects(new Area(8, 14, 13, 19)));
        assertTrue(area.intersects(new Area(4, 4, 19, 19)));
        assertTrue(area.intersects(new Area(11, 8, 26, 23)));
        assertTrue(area.intersects(new Area(11, 15, 26, 30)));
        assertTrue(area.intersects(new Area(15, 4, 30, 19)));

        //moved outside
        assertFalse(area.intersects(new Area(4, 4, 9, 9)));
        assertFalse(area.intersects(new Area(16, 16, 21, 21)));
        assertFalse(area.intersects(new Area(4, 10, 9, 15)));
        assertFalse(area.intersects(new Area(16, 10, 21, 15)));
        assertFalse(area.intersects(new Area(10, 4, 15, 9)));
        assertFalse(area.intersects(new Area(10, 16, 15, 21)));

        // The diagonal of a 1000 by 1000 square is 1000 × √2 = 1414.2, expected as the whole
        // number 1414.
        assertEquals(1414, new Area(0,0,1000,1000).getDiameter());

        // A centre Location with a 20 by 20 size puts the bounds at 90 to 110 on both axes, as the
        // intersection results below confirm.
        Area monsterArea = new Area(new Location(100,100), 20, 20);
        //closest edge
        assertSameLocation(new Location(89,100), monsterArea.getClosestEdgeTo( new Location(50,100)));
        // The closest-edge points are expected one unit outside the bounds (89 and 111), while
        // getFirstIntersection lands exactly on 90 and 110. A diagonal approach from (50, 50)
        // gives the corner (89, 89), and from (75, 150) it gives (89, 111).
        assertSameLocation(new Location(89,89), monsterArea.getClosestEdgeTo( new Location(50,50)));
        assertSameLocation(new Location(100,111), monsterArea.getClosestEdgeTo( new Location(100,150)));
        assertSameLocation(new Location(111,111), monsterArea.getClosestEdgeTo( new Location(150,150)));
        assertSameLocation(new Location(89,111), monsterArea.getClosestEdgeTo( new Location(75,150)));

        //area intersections
        //left side
        assertSameLocation(new Location(90,100), monsterArea.getFirstIntersection(new Location(50,100), new Location(200,100)));
        // The result depends on the direction of travel: coming from the right the segment enters
        // at x = 110, and coming from the left at x = 90.
        assertSameLocation(new Location(110,100), monsterArea.getFirstIntersection(new Location(200,100), new Location(50,100)));
        assertSameLocation(new Location(90,90), monsterArea.getFirstIntersection(new Location(50,50), new Location(200,200)));
        assertSameLocation(new Location(110,100), monsterArea.getFirstIntersection( new Location(200, 100), new Location(50, 100)));
        assertSameLocation(new Location(110,110), monsterArea.getFirstIntersection( new Location(150, 150), new Location(50, 50)));
        //center
        assertSameLocation(new Location(100,90), monsterArea.getFirstIntersection( new Location(100, 50), new Location(100, 150)));
        assertSameLocation(new Location(100,110), monsterArea.getFirstIntersection( new Location(100, 150), new Location(100, 50)));
        // A segment that ends inside the area, such as (50, 50) to the centre, still yields its
        // entry point (90, 90).
        assertSameLocation(new Location(90,90), monsterArea.getFirstIntersection( new Location(50, 50), new Location(100, 100)));
        // When the start point is inside, the result is where the segment leaves, here (100, 90)
        // going up; a segment lying wholly inside gives null.
        assertSameLocation(new Location(100,90), monsterArea.getFirstIntersection( new Location(100, 100), new Location(100, 50)));
        //nothing
        assertSameLocation(null, monsterArea.getFirstIntersection( new Location(95, 95), new Location(105, 105)));

        //direction intersections
        assertSameLocation(new Location(93,90), monsterArea.getFirstIntersection( new Location(88, 80), new Location(110, 120)));
        // For (88, 80) to (110, 120), y = 90 is reached at x = 88 + 10 × 22 / 40 = 93.5, expected
        // 93. For (85, 110) to (120, 95), x = 90 gives y = 110 − 5 × 15 / 35 ≈ 107.9, expected
        // 107.
        assertSameLocation(new Location(90,107), monsterArea.getFirstIntersection( new Location(85, 110), new Location(120, 95)));
    }

    public void testDirection() throws Exception {
        Logger.logDebug("*******************************  GeometryTest.testDirection() *************************");
        Location testCraftLoc = new Location(100, 100);
        Location up = new Location(100, 0);
        Location right = new Location(200, 100);
        Location down = new Location(100, 200);
        Location left = new Location(0, 100);
        Location otherdummyCraftTopRight = new Location(150, 50);
        Location otherdummyCraftBottomRight = new Location(150, 150);
        Location otherdummyCraftBottomLeft = new Location(50, 150);
        Location otherdummyCraftTopLeft = new Location(50, 50);

        // 0 points toward smaller y (up), 90 right, 180 down and 270 left; the four diagonals fall
        // on the 45-degree steps between them.
        assertEquals("Angle is not correct", 0, testCraftLoc.getDirectionFor(up));
        assertEquals("Angle is not correct", 90, testCraftLoc.getDirectionFor(right));
        assertEquals("Angle is not correct", 180, testCraftLoc.getDirectionFor(down));
        assertEquals("Angle is not correct", 270, testCraftLoc.getDirectionFor(left));
        assertEquals("Angle is not correct", 45, testCraftLoc.getDirectionFor(otherdummyCraftTopRight));
        assertEquals("Angle is not correct", 135, testCraftLoc.getDirectionFor(otherdummyCraftBottomRight));
        assertEquals("Angle is not correct", 225, testCraftLoc.getDirectionFor(otherdummyCraftBottomLeft));
        assertEquals("Angle is not correct", 315, testCraftLoc.getDirectionFor(otherdummyCraftTopLeft));

    }

    public void testShiftInDirection() throws Exception {
        Logger.logDebug("*******************************  GeometryTest.testShiftInDirection() *************************");
        Location testCraftLoc1 = new Location(100, 100);
        // shiftInDirection changes the location in place, moving it by the distance along the same
        // compass, so direction 0 lowers y.
        testCraftLoc1.shiftInDirection(0, 10);
        assertSameLocation(new Location(100, 90), testCraftLoc1);

        Location testCraftLoc2 = new Location(100, 100);
        testCraftLoc2.shiftInDirection(90, 10);
        assertSameLocation(new Location(110, 100), testCraftLoc2);

        Location testCraftLoc3 = new Location(100, 100);
        testCraftLoc3.shiftInDirection(180, 10);
        assertSameLocation(new Location(100, 110), testCraftLoc3);

        Location testCraftLoc4 = new Location(100, 100);
        testCraftLoc4.shiftInDirection(270, 10);
        assertSameLocation(new Location(90, 100), testCraftLoc4);

        Location testCraftLoc5 = new Location(100, 100);
        testCraftLoc5.shiftInDirection(45, 10);
        // At 45 degrees, 10 × sin 45 = 7.07 on each axis, expected 7; the move raises x and lowers
        // y.
        assertSameLocation(new Location(107, 93), testCraftLoc5);

        Location testCraftLoc6 = new Location(100, 100);
        testCraftLoc6.shiftInDirection(135, 10);
        assertSameLocation(new Location(107, 107), testCraftLoc6);

        Location testCraftLoc7 = new Location(100, 100);
        testCraftLoc7.shiftInDirection(225, 10);
        assertSameLocation(new Location(93, 107), testCraftLoc7);

        Location testCraftLoc8 = new Location(100, 100);
        testCraftLoc8.shiftInDirection(315, 10);
        assertSameLocation(new Location(93, 93), testCraftLoc8);
    }

    public void testRotation() throws Exception {
        Logger.logDebug("*******************************  GeometryTest.testRotation() *************************");
        Location testLocation1 = new Location(90, 100);
        // rotateAround(angle, cx, cy) changes the point in place. 90 degrees moves a point left of
        // the centre to above it, so the rotation is clockwise on screen, the same sense as
        // directions.
        testLocation1.rotateAround(90, 100, 100);
        assertSameLocation(testLocation1, new Location(100, 90));

        Location testLocation2 = new Location(90, 100);
        testLocation2.rotateAround(45, 100, 100);
        // On a 10-unit radius at 45 degrees both offsets are 7.07, which gives (93, 93); at 135
        // degrees the point becomes (107, 93).
        assertSameLocation(testLocation2, new Location(93, 93));

        Location testLocation3 = new Location(90, 100);
        testLocation3.rotateAround(135, 100, 100);
        assertSameLocation(testLocation3, new Location(107, 93));
    }

    /**
     * getIntersection works on segments. The third pair's lines would meet at (20, 20), past the
     * end (10, 10) of the first segment, and null is expected; parallel segments also give null.
     */
    public void testLineIntersection() throws Exception {
        Logger.logDebug("*******************************  GeometryTest.testShiftInDirection() *************************");
        // The vertical segment at x = 10 (y 0 to 10) and the horizontal one at y = 5 (x 5 to 15)
        // cross at (10, 5).
        Location intersection = Geometry.getIntersection(new Location(10, 0), new Location(10, 10), new Location(5, 5), new Location(15,
                5));
        assertEquals(10, intersection.getX());
        assertEquals(5, intersection.getY());

        // The diagonal meets the horizontal line y = 50 at (50, 50).
        intersection = Geometry.getIntersection(new Location(0, 0), new Location(100, 100), new Location(0, 50), new Location(100, 50));
        assertEquals(50, intersection.getX());
        assertEquals(50, intersection.getY());

        //lines would cross beyond the segment ends
        assertSameLocation(null, Geometry.getIntersection(new Location(0, 0), new Location(10, 10),
                new Location(0, 20), new Location(20, 20)));

        //parallel
        assertSameLocation(null, Geometry.getIntersection(new Location(0, 0), new Location(100, 0),
                new Location(0, 50), new Location(100, 50)));

    }

    /**
     * getIntersections returns up to two crossings of a segment with the rectangle's border. The
     * reversed cases show that the first edge is always the crossing nearer the start point, and
     * the second edge is null when there is only one crossing.
     */
    public void testGetIntersections() throws Exception {
        Logger.logDebug("*******************************  GeometryTest.testGetIntersections() *************************");
        // The border lies at 50 and 100 on both axes.
        Rectangle rectangle = new Rectangle(50,50,50,50);

        IntersectionLocations intersections;

        //corner x
        intersections = Geometry.getIntersections(rectangle, new Location(28,84), new Location(81,39));
        // (28, 84) to (81, 39) meets x = 50 at y = 84 − 22 × 45 / 53 ≈ 65.3, giving 65, and meets
        // y = 50 at x = 28 + 34 × 53 / 45 ≈ 68.04, giving 68.
        assertSameLocation(new Location(50, 65), intersections.getFirstEdge());
        assertSameLocation(new Location(68, 50), intersections.getSecondEdge());

        //corner x (reversed)
        intersections = Geometry.getIntersections(rectangle,  new Location(81,39), new Location(28,84));
        assertSameLocation(new Location(50, 65), intersections.getSecondEdge());
        // Reversing the segment only swaps which crossing is first and which is second.
        assertSameLocation(new Location(68, 50), intersections.getFirstEdge());

        //corner -
        intersections = Geometry.getIntersections(rectangle, new Location(92,101), new Location(121,63));
        // The bottom edge y = 100 is crossed at x ≈ 92.8, giving 92, and the right edge x = 100 at
        // y ≈ 90.5, giving 90.
        assertSameLocation(new Location(92,100), intersections.getFirstEdge());
        assertSameLocation(new Location(100,90), intersections.getSecondEdge());

        //corner - (reversed)
        intersections = Geometry.getIntersections(rectangle, new Location(121,63), new Location(92,101));
        assertSameLocation(new Location(92,100), intersections.getSecondEdge());
        assertSameLocation(new Location(100,90), intersections.getFirstEdge());

        //through the top-right corner and out of the bottom edge
        intersections = Geometry.getIntersections(rectangle, new Location(110,35), new Location(60,110));
        // y = 50 is met at x = 110 − 15 × 50 / 75 = 100, exactly the corner, which is counted
        // once. y = 100 is met at x ≈ 66.7, giving 66.
        assertSameLocation(new Location(100,50), intersections.getFirstEdge());
        assertSameLocation(new Location(66,100), intersections.getSecondEdge());

        //top edge
        intersections = Geometry.getIntersections(rectangle, new Location(90,67), new Location(90,39));
        // The start (90, 67) is inside, so the only crossing is the exit through the top.
        assertSameLocation(new Location(90, 50), intersections.getFirstEdge());
        assertSameLocation(null, intersections.getSecondEdge());

        //bottom edge
        intersections = Geometry.getIntersections(rectangle, new Location(90,67), new Location(90,101));
        assertSameLocation(new Location(90, 100), intersections.getFirstEdge());
        assertSameLocation(null, intersections.getSecondEdge());

        //one point inside, crossing the right edge
        intersections = Geometry.getIntersections(rectangle, new Location(86,79), new Location(113,109));
        // Leaving through x = 100 happens at y = 79 + 14 × 30 / 27 ≈ 94.6, expected 94.
        assertSameLocation(new Location(100, 94), intersections.getFirstEdge());
        assertSameLocation(null, intersections.getSecondEdge());

        //one point inside, crossing the left edge
        intersections = Geometry.getIntersections(rectangle, new Location(33,60), new Location(56,53));
        // Here the start is outside and the end inside. The single crossing at y = 60 − 17 × 7 /
        // 23 ≈ 54.8, giving 54, is still reported as the first edge.
        assertSameLocation(new Location(50, 54), intersections.getFirstEdge());
        assertSameLocation(null, intersections.getSecondEdge());
    }

    /**
     * getClosestPoint(a, b, p) gives the point on segment ab nearest to p.
     */
    public void testClosestPointToALine() throws Exception {
        Logger.logDebug("*******************************  GeometryTest.testShiftInDirection() *************************");
        // The perpendicular foot of (5, 5) on the line x = 10 is (10, 5).
        Location closest1 = Geometry.getClosestPoint(new Location(10, 0), new Location(10, 10), new Location(5, 5));
        assertEquals(10, closest1.getX());
        assertEquals(5, closest1.getY());

        // Projecting (0, 5) onto (0, 0) to (10, 10) gives t = (0 × 10 + 5 × 10) / 200 = 0.25, so
        // the exact point is (2.5, 2.5) and (2, 2) is expected.
        Location closest2 = Geometry.getClosestPoint(new Location(0, 0), new Location(10, 10), new Location(0, 5));
        assertEquals(2, closest2.getX());
        assertEquals(2, closest2.getY());

        // A point behind the start (t < 0) yields the start (5, 5), and the next case, past the
        // end, yields (10, 10): the result is clamped to the segment.
        Location closest3 = Geometry.getClosestPoint(new Location(5, 5), new Location(10, 10), new Location(0, 1));
        assertEquals(5, closest3.getX());
        assertEquals(5, closest3.getY());

        Location closest4 = Geometry.getClosestPoint(new Location(5, 5), new Location(10, 10), new Location(20, 20));
        assertEquals(10, closest4.getX());
        assertEquals(10, closest4.getY());

        // A point already on the segment comes back unchanged.
        Location closest5 = Geometry.getClosestPoint(new Location(0, 0), new Location(10, 10), new Location(5, 5));
        assertEquals(5, closest5.getX());
        assertEquals(5, closest5.getY());
    }

    public void testMovementCostCalculator() throws Exception {
        Logger.logDebug("*******************************  GeometryTest.testMovementCostCalculator() *************************");
        // The turn values 100 → 150 and 300 → 50 both fit remaining = 200 − turn / 2.
        MovementCostCalculator calculator = new MovementCostCalculator(400, 200);
        assertEquals(150, calculator.getMovementRemainingAfterTurn(100));
        assertEquals(50, calculator.getMovementRemainingAfterTurn(300));

        // Facing 90 from (100, 100), straight-ahead targets 100 and 200 away are allowed and one
        // 210 away is not, so with no turn the reach is 200.
        assertEquals(true, calculator.canMoveFromTo(new LocationAndDirection(100, 100, 90),
                new Location(200, 100)));
        assertEquals(true, calculator.canMoveFromTo(new LocationAndDirection(100, 100, 90),
                new Location(300, 100)));
        assertEquals(false, calculator.canMoveFromTo(new LocationAndDirection(100, 100, 90),
                new Location(310, 100)));

        // Facing 40, the target at direction 90 needs a 50-degree turn, leaving 200 − 25 = 175.
        // (275, 100) is 175 away and allowed; (276, 100) is 176 away and refused.
        assertEquals(true, calculator.canMoveFromTo(new LocationAndDirection(100, 100, 40),
                new Location(275, 100)));
        assertEquals(false, calculator.canMoveFromTo(new LocationAndDirection(100, 100, 40),
                new Location(276, 100)));

        // The following calls need a real battle craft, not just a LocationAndDirection.
        setupHumanGraphics();
        battleCrafts[0].setLocation(new Location(500, 500));

        //basic movement direct ahead
        battleCrafts[0].setDirection(90);

        // From (500, 500) facing 90: (700, 500) is straight ahead, so 200 remains. (500, 600)
        // needs a 90-degree turn, giving 155. (400, 500) needs 180, giving 110. (400, 400) lies at
        // direction 315, a 135-degree turn the shorter way, giving 132.5, expected 132.
        assertEquals(200, calculator.getMovementRemainingAfterTurn(battleCrafts[0], new Location(700, 500)));
        assertEquals(155, calculator.getMovementRemainingAfterTurn(battleCrafts[0], new Location(500, 600)));
        assertEquals(110, calculator.getMovementRemainingAfterTurn(battleCrafts[0], new Location(400, 500)));
        assertEquals(132, calculator.getMovementRemainingAfterTurn(battleCrafts[0], new Location(400, 400)));
        assertEquals(110, calculator.getMovementRemainingAfterTurn(battleCrafts[0], new Location(400, 500)));


        //closest location

        //in line
        assertLocationCoords(600, 500, calculator.getClosestLocationTo(battleCrafts[0], new Location(600, 500)));
        // Targets straight ahead and within reach, 100 and 200 away, are reached exactly.
        assertLocationCoords(700, 500, calculator.getClosestLocationTo(battleCrafts[0], new Location(700, 500)));

        //facing away from the target
        battleCrafts[0].setDirection(40);
        // Facing 40 needs a 50-degree turn, leaving 175, so the craft stops at 675, short of 700;
        // facing 140 is also 50 degrees off.
        assertLocationCoords(675, 500, calculator.getClosestLocationTo(battleCrafts[0], new Location(700, 500)));

        battleCrafts[0].setDirection(140);
        assertLocationCoords(675, 500, calculator.getClosestLocationTo(battleCrafts[0], new Location(700, 500)));

        battleCrafts[0].setDirection(350);
        // Both 350 and 190 are 100 degrees off 90, which leaves 150 and a stop at 650.
        assertLocationCoords(650, 500, calculator.getClosestLocationTo(battleCrafts[0], new Location(700, 500)));

        battleCrafts[0].setDirection(190);
        assertLocationCoords(650, 500, calculator.getClosestLocationTo(battleCrafts[0], new Location(700, 500)));

        //score to target - all in range
        battleCrafts[0].setLocation(new Location(400, 500));
        battleCrafts[0].setDirection(90);
        // From (400, 500) facing 90, the reach ends at 600, which covers both targets.
        assertEquals(25, calculator.getScoreToTarget(battleCrafts[0],
                new Location(475, 500), new Location(500, 500)));

        //score to target - one in range
        battleCrafts[0].setLocation(new Location(300, 500));
        battleCrafts[0].setDirection(90);
        // From (300, 500) the reach ends exactly at 500, so only the nearer target can be reached.
        assertEquals(25, calculator.getScoreToTarget(battleCrafts[0],
                new Location(500, 500), new Location(525, 500)));

        //score to target - one in range (boundary)
        battleCrafts[0].setLocation(new Location(290, 500));
        battleCrafts[0].setDirection(90);
        // From (290, 500) the reach ends at 490, short of both targets, and Integer.MAX_VALUE is
        // expected.
        assertEquals(Integer.MAX_VALUE, calculator.getScoreToTarget(battleCrafts[0],
                new Location(500, 500), new Location(525, 500)));

        //score to target - one in range (boundary but can rotate)
        battleCrafts[0].setLocation(new Location(310, 500));
        battleCrafts[0].setDirection(90);
        // (500, 525) lies at about direction 97.5. The 7.5-degree turn costs about 4, leaving
        // about 196, which covers its distance of about 191.6. (525, 500), 215 away, is still out
        // of reach.
        assertEquals(59, calculator.getScoreToTarget(battleCrafts[0],
                new Location(500, 525), new Location(525, 500)));
    }

    public void testServerImageObject() throws Exception {
        Logger.logDebug("*******************************  GeometryTest.testServerImageObject() *************************");
        setupHumanGraphics();
        ServerImageObject craft = battleCrafts[0];
        craft.setLocation(new Location(500, 500));

        // The size is 18 by 18, yet every edge distance below is measured against a half-extent of
        // 12 around the craft's location.
        assertSizeAt(18, 18, craft.getSize());
        assertEquals(12, craft.getSpaceX());
        assertEquals(12, craft.getSpaceY());

        //distance to edge from the centre
        assertEquals(12, craft.getDistanceToEdgeFrom(500, 500, 0));
        assertEquals(12, craft.getDistanceToEdgeFrom(500, 500, 90));
        assertEquals(12, craft.getDistanceToEdgeFrom(500, 500, 180));
        assertEquals(12, craft.getDistanceToEdgeFrom(500, 500, 270));

        //distance to edge from a diagonal offset
        assertEquals(17, craft.getDistanceToEdgeFrom(505, 505, 0));
        // From (505, 505), the edges up and left are 12 + 5 = 17 away, and the edges right and
        // down are 12 − 5 = 7 away.
        assertEquals(7, craft.getDistanceToEdgeFrom(505, 505, 90));
        assertEquals(7, craft.getDistanceToEdgeFrom(505, 505, 180));
        assertEquals(17, craft.getDistanceToEdgeFrom(505, 505, 270));

        assertEquals(7, craft.getDistanceToEdgeFrom(495, 495, 0));
        assertEquals(17, craft.getDistanceToEdgeFrom(495, 495, 90));
        assertEquals(17, craft.getDistanceToEdgeFrom(495, 495, 180));
        assertEquals(7, craft.getDistanceToEdgeFrom(495, 495, 270));

        //distance to edge from a side offset
        assertEquals(12, craft.getDistanceToEdgeFrom(495, 500, 0));
        // From (495, 500) only x is offset: right is 17, left is 7, and up and down stay at 12.
        assertEquals(17, craft.getDistanceToEdgeFrom(495, 500, 90));
        assertEquals(12, craft.getDistanceToEdgeFrom(495, 500, 180));
        assertEquals(7, craft.getDistanceToEdgeFrom(495, 500, 270));

        assertEquals(17, craft.getDistanceToEdgeFrom(500, 505, 0));
        assertEquals(12, craft.getDistanceToEdgeFrom(500, 505, 90));
        assertEquals(7, craft.getDistanceToEdgeFrom(500, 505, 180));
        assertEquals(12, craft.getDistanceToEdgeFrom(500, 505, 270));

        //overlap with the second craft
        assertEquals(29, craft.getOverlapInDirection(new Location(500,505), battleCrafts[1], 0));
        // Each overlap equals the distance to the edge from the same point plus 12: 17 + 12 = 29,
        // 12 + 12 = 24 and 7 + 12 = 19.
        assertEquals(24, craft.getOverlapInDirection(new Location(500,505), battleCrafts[1], 90));
        assertEquals(19, craft.getOverlapInDirection(new Location(500,505), battleCrafts[1], 180));
        assertEquals(24, craft.getOverlapInDirection(new Location(500,505), battleCrafts[1], 270));

        battleCrafts[1].setLocation(new Location(495,500));

        // With the second craft moved to (495, 500), the results are the side-offset distances
        // above plus 12: 24, 29, 24 and 19.
        assertEquals(24, craft.getOverlapInDirection(battleCrafts[1].getLocation(), battleCrafts[1], 0));
        assertEquals(29, craft.getOverlapInDirection(battleCrafts[1].getLocation(), battleCrafts[1], 90));
        assertEquals(24, craft.getOverlapInDirection(battleCrafts[1].getLocation(), battleCrafts[1], 180));
        assertEquals(19, craft.getOverlapInDirection(battleCrafts[1].getLocation(), battleCrafts[1], 270));

    }

    /**
     * Nothing is released here, because each test builds its own objects or a fresh engine.
     */
    @Override
    protected void tearDown() {
    }

    /**
     * Runs the suite in the text runner; suite() clears the logger again itself.
     */
    public static void main(String[] args) {
        Logger.clearContents();
        TestRunner.run(suite());
    }

}
