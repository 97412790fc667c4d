package mot.test;
import mot.common.bean.Location;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.Logger;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.MovementCostCalculator;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;

/**
 * The move assertions read craftMoveEvent after each move call, so each move is expected to
 * replace it with an event holding only that move's steps.
 */
public class BattleTest extends TestBase implements ClientProxy
{

	private SolarSystem solarSystem;
	private ComputerPlayer computerPlayer;
	private Battle battle;
	private BattleCraft[] battleCrafts;
	private BattleCraftMoveEvent craftMoveEvent;
	
	public void testCraftMovementPercent() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testCraftMovementPercent() *************************");
		
		// The movement checks below imply a full move covers 100 units and a full turn allowance
		// covers 200 degrees. A move of 0.5 from x=100 ends at x=150, and 100 degrees of turning
		// uses 0.5 of the move.
		createMapAndTwoCraft(testFighterDesign, 100, testFighterDesign, 500, null);
		
		//
		// Test a move that should be 1/2 complete after movement, and verify the move percent
		//
		
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), 0.5);
		// The craft already faces the target, so the move is a single shift with no turn.
		assertEquals(1, craftMoveEvent.getMovements().length);
		ObjectShift move = (ObjectShift) craftMoveEvent.getMovements()[0];
		
		assertEquals("Craft has moved correctly", 150, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		// This is 50 units moved out of a 100-unit full move, so the move percent is .5.
		assertEquals("Craft has moved correctly", .5, move.getMovePercent(), 0.001);
		
		//
		// Test a full move at 90 degrees, and verify the move percent
		//
		
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation());
		
		assertEquals(1, craftMoveEvent.getMovements().length);
		move = (ObjectShift) craftMoveEvent.getMovements()[0];
		
		assertEquals("Craft has moved correctly", 90, battleCrafts[0].getDirection());
		assertEquals("Craft has moved correctly", 200, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		// Only 50 units remain to x=200, so the shift stops at the target location and uses .5 of
		// a full move.
		assertEquals("Craft has moved correctly", .5, move.getMovePercent(), 0.001);

		//
		// Test a move of 50 degrees with a big enough turning speed to complete the turn
		//
		
		battleCrafts[0].setLocation(new Location(100, 500));
		// Turning from 40 to 90 degrees is 50 degrees, which costs .25 of a move at 200 degrees
		// per full move. The remaining .25 moves 25 units, to x=125.
		battleCrafts[0].setDirection(40);
		battleCrafts[0].startTurn();
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), .5);
		
		// When a turn is needed, the turn is listed before the shift and each step carries its own
		// share of the move.
		assertEquals(2, craftMoveEvent.getMovements().length);
		ObjectTurn turn = (ObjectTurn) craftMoveEvent.getMovements()[0];
		ObjectShift move2 = (ObjectShift) craftMoveEvent.getMovements()[1];
		
		assertEquals("Craft has moved correctly", 90, battleCrafts[0].getDirection());
		assertEquals("Craft has moved correctly", 125, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		assertEquals("Craft has moved correctly", .25, move2.getMovePercent(), 0.001);
		assertEquals("Craft has moved correctly", .25, turn.getMovePercent(), 0.001);

		//
		// Test turning 100 degrees, so it should be complete during
		//  the first 1/2 of the move
		//
		
		battleCrafts[0].setLocation(new Location(100, 500));
		// Turning from 190 to 90 degrees is 100 degrees and costs .5. The other .5 moves 50 units,
		// to x=150.
		battleCrafts[0].setDirection(190);
		battleCrafts[0].startTurn();
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), 1.0);
		
		assertEquals(2, craftMoveEvent.getMovements().length);
		turn = (ObjectTurn) craftMoveEvent.getMovements()[0];
		move2 = (ObjectShift) craftMoveEvent.getMovements()[1];
		
		assertEquals("Craft has moved correctly", 90, battleCrafts[0].getDirection());
		assertEquals("Craft has moved correctly", 150, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		assertEquals("Craft has moved correctly", .5, move2.getMovePercent(), 0.001);
		assertEquals("Craft has moved correctly", .5, turn.getMovePercent(), 0.001);
		
		//
		// Test a turn that is not finished after .5 movement pts and completes in the next move
		//
		
		battleCrafts[0].setLocation(new Location(100, 500));
		// The turn from 271 to 90 degrees goes through 360, which is 179 degrees against 181 the
		// other way. After .5 of a move (100 degrees) the heading is 11.
		battleCrafts[0].setDirection(271);
		battleCrafts[0].startTurn();
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), .5);
		
		// The whole 0.5 is used by turning, so only a turn is recorded and the location stays at
		// x=100.
		assertEquals(1, craftMoveEvent.getMovements().length);
		turn = (ObjectTurn) craftMoveEvent.getMovements()[0];
		
		assertEquals("Craft has moved correctly", 11, battleCrafts[0].getDirection());
		assertEquals("Craft has moved correctly", 100, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		assertEquals("Craft has moved correctly", .5, turn.getMovePercent(), 0.001);
		// The next move finishes the remaining 79 degrees (79/200 = .395) and spends the rest
		// (.105, about 10 units) moving to x=110.
		battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), 1.0);
		assertEquals(2, craftMoveEvent.getMovements().length);
		turn = (ObjectTurn) craftMoveEvent.getMovements()[0];
		move2 = (ObjectShift) craftMoveEvent.getMovements()[1];
		
		assertEquals("Craft has moved correctly", 90, battleCrafts[0].getDirection());
		assertEquals("Craft has moved correctly", 110, battleCrafts[0].getLocation().getX());
		assertEquals("Craft has moved correctly", 500, battleCrafts[0].getLocation().getY());
		// The tolerance is .01 because .105 and .395 are not whole-unit results.
		assertEquals("Craft has moved correctly", .105, move2.getMovePercent(), .01);
		assertEquals("Craft has moved correctly", .395, turn.getMovePercent(), .01);
		
	}

	/**
	 * Check this case
	 *  O O O
	 *  O O O
	 *  O   O
	 *  where a craft is in the one square at the bottom, 
	 *  or in the 3+ squares at the top
	 * 
	 */
	public void testGetClosestFreeSpaceTo() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testGetClosestFreeSpaceTo() *************************");
		
		createMapAndThreeCraft(testFighterDesign, testFighterDesign, testFighterDesign, null);

		battleCrafts[0].getCraft().setEngine(fusion400Engine);
		
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getX());
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getY());
		
		// Speed 500 and turning speed 900 match the calculator below, which takes the turning
		// speed first and the speed second. The same order appears with speed 100 and turning 200
		// against (200, 100) in testCraftMovementComplex.
		assertEquals(500, battleCrafts[0].getSpeed());
		assertEquals(900, battleCrafts[0].getTurningSpeed());
		
		MovementCostCalculator movementCalculator = new MovementCostCalculator(900, 500);
		
		Location target;
		Location result;
			
		//
		// 1A, test in-range locations
		//
		
		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		// Craft 2 sits in the space directly in front of the target. This forces the search onto a
		// neighbouring space; expected spaces here step in units of 25.
		battleCrafts[2].setLocation(new Location(475, 500));
		
		target = battleCrafts[1].getLocation();
		
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		// With 475,500 taken, the result is the next space beside it, one 25-unit step down.
		assertLocationCoords(475, 525, result);
				
		//
		// 1B, test out-of-range locations
		//
		
		battleCrafts[0].moveTo(battleCrafts[1]);
				
		assertLocationCoords(475, 525, battleCrafts[0].getLocation());
		assertEquals(45, battleCrafts[0].getDirection());
		
		// moveTo records a turn toward the chosen space, the shift, and then a final turn.
		assertEquals(3, craftMoveEvent.getMovements().length);
		ObjectTurn turn = (ObjectTurn) craftMoveEvent.getMovements()[0];
		ObjectShift move = (ObjectShift) craftMoveEvent.getMovements()[1];
		ObjectTurn turn2 = (ObjectTurn) craftMoveEvent.getMovements()[2];
		
		// The first turn goes from 90 to 108 degrees and uses only .02 of the move. The shift from
		// 400,500 to 475,525 uses .158.
		assertEquals("Craft has moved correctly", 108, turn.getTo(), .001);
		assertEquals("Craft has moved correctly", .02, turn.getMovePercent(), .001);
		assertEquals("Craft has moved correctly", 400, move.getOrigin().getX(), .001);
		assertEquals("Craft has moved correctly", 500, move.getOrigin().getY(), .001);
		assertEquals("Craft has moved correctly", 475, move.getDestination().getX(), .001);
		assertEquals("Craft has moved correctly", 525, move.getDestination().getY(), .001); 
		assertEquals("Craft has moved correctly", .158, move.getMovePercent(), .001);
		//
		//  2, test blocked
		//
		
		battle.newCraft(computerPlayer, testFighterDesign, new Location(475, 525));
		// The array is fetched again after newCraft because the earlier array does not include the
		// added craft, as the length check confirms.
		battleCrafts = battle.getCrafts();
		assertEquals(4, battleCrafts.length);
		
		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(475, 500));
		battleCrafts[3].setLocation(new Location(475, 525));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		assertLocationCoords(475, 475, result);
		
				
		//
		// 3, test surrounded
		//
		
		battle.newCraft(computerPlayer, testFighterDesign, new Location(475, 475));
		battleCrafts = battle.getCrafts();
		assertEquals(5, battleCrafts.length);
		
		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(475, 500));
		battleCrafts[3].setLocation(new Location(475, 525));
		battleCrafts[4].setLocation(new Location(475, 475));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		assertLocationCoords(450, 500, result);
		
		result = battle.getClosestFreeLocationInLine(new Location(500, 500), battleCrafts[0]);
		assertLocationCoords(450, 500, result);

		//
		// 4, already intended space = closest position
		//
		
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[0].setDirection(270);
		battleCrafts[0].setMoveRemaining(1.0);

		battleCrafts[1].setLocation(new Location(450, 550));
		battleCrafts[2].setLocation(new Location(475, 525));
		// Crafts not needed in this case are parked at 10,10, far from the target, so they do not
		// block any candidate space.
		battleCrafts[3].setLocation(new Location(10, 10));
		battleCrafts[4].setLocation(new Location(10, 10));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		// The target is diagonal from the mover, and the free space 475,550 beside it is chosen
		// over spaces further along the path.
		assertLocationCoords(475, 550, result);

		//
		// 5, other ship blocking move 
		//
		
		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(475, 500));
		// Craft 3 at 492,525 only partly covers the 475,525 space. The result moves left to x=467,
		// which is 25 units clear of 492.
		battleCrafts[3].setLocation(new Location(492, 525));
		battleCrafts[4].setLocation(new Location(475, 475));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		assertLocationCoords(467, 525, result);

		// ship is angled more towards bottom right

		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(475, 500));
		battleCrafts[3].setLocation(new Location(475, 525));
		// This is the mirror of the case above. Craft 4 at 492,475 pushes the result to 467,475.
		battleCrafts[4].setLocation(new Location(492, 475));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		assertLocationCoords(467, 475, result);

		//
		// 6, already intended space blocked; next closest position = 2 squares away
		//
		
		battleCrafts[0].setLocation(new Location(400, 500));
		battleCrafts[0].setDirection(90);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(475, 500));
		battleCrafts[3].setLocation(new Location(475, 475));
		// Crafts 3 and 4 share 475,475, so that space is blocked twice over but counts as one
		// blocked space.
		battleCrafts[4].setLocation(new Location(475, 475));

		// The search point 500,515 differs from the target location passed as the third argument.
		// The result is taken near the search point, at 500,525.
		result = battleCrafts[0].getClosestFreeSpaceTo(new Location(500, 515), movementCalculator, target, battleCrafts[1]);
		assertLocationCoords(500, 525, result);

		//
		// 7, different size unit
		//
		

		// default size
		
		battleCrafts[0].setLocation(new Location(600, 600));
		battleCrafts[0].setDirection(250);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));

		target = battleCrafts[1].getLocation();
		
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, target, battleCrafts[1]);
		// Coming from 600,600 the nearest free space to 500,500 is diagonal, at 525,525. The
		// in-line search returns the same space.
		assertLocationCoords(525, 525, result);
		
		result = battle.getClosestFreeLocationInLine(new Location(500, 500), battleCrafts[0]);
		assertLocationCoords(525, 525, result);

		// bigger size
		
		battleCrafts[0].setLocation(new Location(600, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(900, 500));
		battleCrafts[2].setLocation(new Location(700, 500));
		
		target = battleCrafts[1].getLocation();
		
		// The calculator values change how far the search reaches. With (400, 200) the mover ends
		// at 800,500, beside the target at 900. With (200, 100) it stops at 675,500, just short of
		// craft 2 at 700.
		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(400, 200), target, battleCrafts[1]);
		assertLocationCoords(800, 500, result);
		
		// smaller size
		
		battleCrafts[0].setLocation(new Location(600, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(900, 500));
		battleCrafts[2].setLocation(new Location(700, 500));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(200, 100), target, battleCrafts[1]);
		assertLocationCoords(675, 500, result);
		
		// bigger size, blocked movement
		
		battleCrafts[0].setLocation(new Location(600, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(900, 500));
		battleCrafts[2].setLocation(new Location(700, 500));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(220, 110), target, battleCrafts[1]);
		// With (220, 110) the straight path ends on craft 2 at 700,500, so the result steps one
		// space aside to 700,525.
		assertLocationCoords(700, 525, result);
		
		// smaller size, move from top left
		
		battleCrafts[0].setLocation(new Location(600, 475));
		battleCrafts[0].setDirection(270);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(575, 500));
 
		target = battleCrafts[1].getLocation();
		
		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(60, 30), target, battleCrafts[1]);
		// With the small (60, 30) calculator the result is only partway toward the target, at
		// 571,475.
		assertLocationCoords(571, 475, result);
		
		//
		// 8, distant closer position in same quadrant
		//
		 
		battleCrafts = battle.getCrafts();
		assertEquals(5, battleCrafts.length);
		
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[0].setDirection(350);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(475, 420));
		battleCrafts[2].setLocation(new Location(500, 460));
		battleCrafts[3].setLocation(new Location(10, 10));
		battleCrafts[4].setLocation(new Location(10, 10));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(200, 100), target, battleCrafts[1]);
		// The result 475,445 is a space in the same quadrant as the mover, picked over spaces
		// around the target that are further away.
		assertLocationCoords(475, 445, result);
		
		//
		// 9, all spaces blocked, but a space reachable further away
		//
		 
		battleCrafts[0].setLocation(new Location(515, 520));
		battleCrafts[0].setDirection(270);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(410, 500));
		battleCrafts[2].setLocation(new Location(450, 500));
		battleCrafts[3].setLocation(new Location(490, 500));
		
		target = battleCrafts[1].getLocation();

		result = battleCrafts[0].getClosestFreeSpaceTo(target, new MovementCostCalculator(200, 100), target, battleCrafts[1]);
		// The spaces directly around craft 1 are taken or out of reach. The result 435,525 is
		// further from the target but reachable.
		assertLocationCoords(435, 525, result);

	}
	
	public void testGetClosestFreeSpaceTo_MoveAroundTarget() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testGetClosestFreeSpaceTo_MoveAroundTarget() *************************");
		
		createMapAndThreeCraft(testFighterDesign, testFighterDesign, testFighterDesign, null);

		battleCrafts[0].getCraft().setEngine(fusion400Engine);
		
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getX());
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getY());
		
		assertEquals(500, battleCrafts[0].getSpeed());
		assertEquals(900, battleCrafts[0].getTurningSpeed());
		
		MovementCostCalculator movementCalculator = new MovementCostCalculator(900, 500);
		
		Location target;
		Location result;
			
		//
		// 1A, test in-range locations
		//
		
		battleCrafts[0].setLocation(new Location(475, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(10, 10));
		
		target = new Location(490, 500);
		// The mover already sits in a valid space next to the target, so each nearby search point
		// returns its current location 475,500.
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(475, 500, result);

		target = new Location(492, 498);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(475, 500, result);
				
		target = new Location(492, 502);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(475, 500, result);
				
		//
		// 1B, test target in all 4 cardinal directions
		//
		
		battleCrafts[0].setLocation(new Location(475, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(10, 10));
		
		target = new Location(500, 490);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		// A search point above the target (y=490) gives the space above it, 500,475. The one below
		// (y=505) gives 500,525 at line 496.
		assertLocationCoords(500, 475, result);
		
		battleCrafts[0].setLocation(new Location(550, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(10, 10));
		
		target = new Location(495, 500);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(475, 500, result);
		
		battleCrafts[0].setLocation(new Location(550, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		battleCrafts[2].setLocation(new Location(10, 10));
		
		target = new Location(500, 505);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(500, 525, result);
		
		battleCrafts[0].setLocation(new Location(525, 460));
		battleCrafts[0].setDirection(180);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(500, 500));
		// Craft 2 at 525,490 sits between the mover and the right side of the target, so that side
		// is not chosen.
		battleCrafts[2].setLocation(new Location(525, 490));

		target = new Location(500, 490);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(500, 475, result);
		
		//
		// 3B, test targets in diagonal directions
		//
		
		target = new Location(490, 480);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(490, 475, result);
		
		target = new Location(505, 495);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(500, 475, result);
		
		target = new Location(505, 500);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator, battleCrafts[1].getLocation(), battleCrafts[1]);
		// A search point just right of the target gives 525,515 rather than 525,500, since craft 2
		// at 525,490 partly covers 525,500.
		assertLocationCoords(525, 515, result);
		
	}
	
	/**
	 * Test when the weapon is longer range than engine
	 */
	public void testCraftMovementComplex() throws Exception
	{
		Logger.logDebug("*******************************  WarTest.testCraftMovementComplex() *************************");
		
		createMapAndThreeCraft(testFighterDesign, testFighterDesign, testFighterDesign, null);

		battleCrafts[0].getCraft().setEngine(fusion25Engine);
		
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getX());
		assertEquals(18, battleCrafts[0].getCraft().getImageSize().getY());
		
		// fusion25Engine gives speed 100 and turning speed 200, which movementCalculator_1 (200,
		// 100) mirrors. movementCalculator_24 uses the larger values.
		assertEquals(100, battleCrafts[0].getSpeed());
		assertEquals(200, battleCrafts[0].getTurningSpeed());
		
		MovementCostCalculator movementCalculator_24 = new MovementCostCalculator(900, 500);
		MovementCostCalculator movementCalculator_1 = new MovementCostCalculator(200, 100);
		
		Location target;
		Location result;
			
		//
		// 1A, test in-range attack
		//
		
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(550, 500));
		battleCrafts[2].setLocation(new Location(525, 488));
		
		target = battleCrafts[1].getLocation();
		
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator_1, target, battleCrafts[1]);
		assertLocationCoords(525, 513, result);

		// craftMoveEvent is cleared so the following read fails if moveTo produces no event,
		// rather than reading the event from an earlier move.
		craftMoveEvent = null;
		battleCrafts[0].moveTo(battleCrafts[1]);
		ObjectMovement[] moves = craftMoveEvent.getMovements();		
		assertEquals(3, moves.length);
		ObjectTurn turn = (ObjectTurn) moves[0];
		ObjectShift move = (ObjectShift) moves[1];
		ObjectTurn turn2 = (ObjectTurn) moves[2];
		// The craft turns to 117 degrees to reach 525,513, then turns to 62 degrees at the end of
		// the move.
		assertEquals(117, turn.getTo());
		assertLocationCoords(525, 513, move.getDestination());
		assertEquals(62, turn2.getTo());
		
		//
		// 2, test interim weapon range (between move & weapon range)
		//
		
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[0].setDirection(270);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(450, 550));
		battleCrafts[2].setLocation(new Location(475, 525));
		
		// The search point is the location getClosestLocationTo gives for craft 1, while craft 1's
		// own location is passed separately as the target location.
		target = battleCrafts[0].getClosestLocationTo(battleCrafts[1]);
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator_24, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(475, 550, result);
		
		craftMoveEvent = null;
		battleCrafts[0].moveTo(battleCrafts[1]);
		moves = craftMoveEvent.getMovements();		
		assertEquals(3, moves.length);
		turn = (ObjectTurn) moves[0];
		move = (ObjectShift) moves[1];
		turn2 = (ObjectTurn) moves[2];
		// From a heading of 270, the craft turns to 206 toward 475,550 and ends facing 229.
		assertEquals("Craft has moved correctly", 206, turn.getTo());
		assertLocationCoords(475, 550, move.getDestination());
		assertEquals("Craft has moved correctly", 229, turn2.getTo());
		
		//
		// 3, complex test
		//
					
		battleCrafts[0].setLocation(new Location(495, 500));
		battleCrafts[0].setDirection(225);
		battleCrafts[0].setMoveRemaining(1.0);
		
		battleCrafts[1].setLocation(new Location(450, 550));
		battleCrafts[2].setLocation(new Location(475, 525));

		// first, check within weapon range, but not within move range
		
		target = battleCrafts[0].getClosestLocationTo(battleCrafts[1]);

		// The target is within weapon range but not move range. With the smaller calculator the
		// result is 450,525 rather than a space next to the target.
		result = battleCrafts[0].getClosestFreeSpaceTo(target, movementCalculator_1, battleCrafts[1].getLocation(), battleCrafts[1]);
		assertLocationCoords(450, 525, result);

		// now verify when moving
		
		craftMoveEvent = null;
		battleCrafts[0].moveTo(battleCrafts[1]);
		moves = craftMoveEvent.getMovements();		
		assertEquals(3, moves.length);
		turn = (ObjectTurn) moves[0];
		move = (ObjectShift) moves[1];
		turn2 = (ObjectTurn) moves[2];
		
		assertLocationCoords(450, 525, move.getDestination());
		// The final turn to 180 is separate from the 240-degree turn taken before the shift.
		assertEquals("Craft has moved correctly", 240, turn.getTo());
		assertEquals("Craft has moved correctly", 180, turn2.getTo());
		
	}
	
}
