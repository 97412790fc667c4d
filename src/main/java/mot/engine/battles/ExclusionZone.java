/*
 * A circular area given by a center and radius, answering whether a location lies inside it and
 * how far a location is from its center.
 */
package mot.engine.battles;

import mot.common.bean.Location;

public class ExclusionZone
{
	private Location            center;
	private int                 radius;
	
	public ExclusionZone(Location location, int radius)
	{
		this.center = location;
		this.radius = radius;
	}

	public boolean contains(Location otherLocation)
	{
		// Boundary inclusive: a point exactly radius away counts as inside.
		return center.getDistanceTo(otherLocation) <= radius;
	}
	
	public int getDistanceTo(Location otherLocation)
	{
		return center.getDistanceTo(otherLocation);
	}
	

	public Location getLocation()
	{
		return center;
	}
	
	public int getRadius()
	{
		return radius;
	}
}
