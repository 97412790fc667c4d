/*
 * Holds one straight lane of deployment spots: a center, a start and an end point, a facing in
 * degrees and a step distance. findFreeLocation asks the battle for the closest free spot between
 * the center and each end, and keeps the nearer one. placeCraft then puts a copy of that spot on
 * the craft, and placeCraftOffset does the same from a lane moved one step outward.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

class BattleLane
{
	public Player owner;
	public Battle battle;
	public Location center;
	public Location start;
	public Location end;
	public int direction;
	public int step;
	public BattleLane(Player owner, Battle battle, Location center, Location start, Location end, int direction, int step)
	{
		this.owner = owner;
		this.battle = battle;
		this.center = center;
		this.start = start;
		this.end = end;
		this.direction = direction;
		this.step = step;
	}
	
	/**
	 * Moves all three points by dist along the facing: 90 adds to x, 270 subtracts from x, 180
	 * adds to y and 0 subtracts from y; any other direction changes nothing.
	 */
	public void shiftLocations(int dist)
	{
		if(direction == 90)
		{
			center.shift(dist, 0);
			start.shift(dist, 0);
			end.shift(dist, 0);	
		}
		else if (direction == 270)
		{
			center.shift(-dist, 0);
			start.shift(-dist, 0);
			end.shift(-dist, 0);	
		}
		else if (direction == 180)
		{
			center.shift(0, dist);
			start.shift(0, dist);
			end.shift(0, dist);	
		}
		else if (direction == 0)
		{
			center.shift(0, -dist);
			start.shift(0, -dist);
			end.shift(0, -dist);	
		}
		
	}
	
	public Location findFreeLocation(BattleCraft craft) throws ApplicationError
	{
		// Overwrites the craft's location so the battle can search from it; the craft is left at
		// end when this method returns.
		craft.setLocation(start);
		Location locStart = battle.getClosestFreeLocationInLine(center, craft);
		craft.setLocation(end);
		Location locEnd = battle.getClosestFreeLocationInLine(center, craft);
		// When both ends come back unchanged, the lane is shifted one step and searched again;
		// this shift is not reversed here.
		if(locStart.equals(start) && locEnd.equals(end))
		{
			shiftLocations(step);
			craft.setLocation(start);
			locStart = battle.getClosestFreeLocationInLine(center, craft);
			craft.setLocation(end);
			locEnd = battle.getClosestFreeLocationInLine(center, craft);
		}
		
		int distStart = locStart.getDistanceTo(center);
		int distEnd = locEnd.getDistanceTo(center);
		
		craft.setDirection(direction);
		
		// On equal distances the spot found from the end is returned.
		if(distStart < distEnd)
		{
			return locStart;	
		}
		else
		{
			return locEnd;
		}
	}
	
	//finds an empty location, sets craft to that location, and then returns the location
	public Location placeCraft(BattleCraft craft) throws ApplicationError
	{
		Location loc = findFreeLocation(craft);
		if(loc != null)
		{
			craft.setLocation(new Location(loc));
		}
		return loc;
		
	}
	
	public Location placeCraftOffset(BattleCraft craft) throws ApplicationError
	{
		shiftLocations(step);
		Location loc = placeCraft(craft);
		// Undoes the outward shift so later calls start from the same lane.
		shiftLocations(-step);
		return loc;
	}
	
	public void setBattle(Battle battle)
	{
		this.battle = battle;
	}
	public Battle getBattle()
	{
		return battle;
	}
	public void setCenter(Location center)
	{
		this.center = center;
	}
	public Location getCenter()
	{
		return center;
	}
	public void setStart(Location start)
	{
		this.start = start;
	}
	public Location getStart()
	{
		return start;
	}
	public void setEnd(Location end)
	{
		this.end = end;
	}
	public Location getEnd()
	{
		return end;
	}
	public void setOwner(Player owner)
	{
		this.owner = owner;
	}
	public Player getOwner()
	{
		return owner;
	}
	public void setDirection(int direction)
	{
		this.direction = direction;
	}
	public int getDirection()
	{
		return direction;
	}
}
