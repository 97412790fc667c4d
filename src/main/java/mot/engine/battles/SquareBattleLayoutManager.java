/*
 * Lays out crafts in two vertical lanes placed offset units left and right of the center, each
 * running from MARGIN_Y to BOTTOM_EDGE_Y with a step of 50. setNextFreeLocation asks both lanes
 * for a spot and puts the craft at the one nearer the center, adding 25 to the distance of a lane
 * that does not face the chosen side.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;

public class SquareBattleLayoutManager implements BattleLayoutManager
{
	private Location center;
	private int offset;
	private int facing;
	private BattleLane leftLane = null;
	private BattleLane rightLane = null;
	
	int laneStep = 50;
	
	public SquareBattleLayoutManager(Battle battle, Location center, int bearing, int offset)
	{
		this.center = center;
		this.offset = offset;
		// Bearings from 0 to 180 inclusive map to facing 90; anything else, including negatives,
		// maps to 270.
		if(bearing >= 0 && bearing <= 180)
		{
			facing = 90;	
		}
		else
		{
			facing = 270;
		}
		
		leftLane = new BattleLane(null, battle, new Location(center.getX() - this.offset, center.getY()), new Location(center.getX() - this.offset, MARGIN_Y), new Location(center.getX() - this.offset, BOTTOM_EDGE_Y), 270, laneStep);
		rightLane = new BattleLane(null, battle, new Location(center.getX() + this.offset, center.getY()), new Location(center.getX() + this.offset, MARGIN_Y), new Location(center.getX() + this.offset, BOTTOM_EDGE_Y), 90, laneStep);		
	}
	
	public void setPlanetLocation(BattlePlanet planet) throws ApplicationError
	{
	}
	
	//places a battlecraft at the nearest free location of the two lanes
	public void setNextFreeLocation(BattleCraft craft) throws ApplicationError
	{
		//find the left-hand location
		Location left = leftLane.findFreeLocation(craft);
		int distLeft = (left != null) ? center.getDistanceTo(left) : 0;
		if(facing != leftLane.getDirection())
		{
			distLeft += 25;
		}
		
		//find the right-hand location
		Location right = rightLane.findFreeLocation(craft);
		int distRight = (right != null) ? center.getDistanceTo(right) : 0;
		if(facing != rightLane.getDirection())
		{
			distRight += 25;
		}
		
		Location loc = null;
		int dist = Integer.MAX_VALUE;
		if(left != null)
		{
			loc = left;
			dist = distLeft;
		}
		
		// Right wins only when strictly nearer, so ties go to the left lane; e.g. with facing 90
		// and both spots at distance 100, left scores 125 and right 100, so right is chosen.
		if(right != null && dist > distRight)
		{
			loc = right;
			dist = distRight;
		}
		
		craft.setLocation(loc);
	}
}
