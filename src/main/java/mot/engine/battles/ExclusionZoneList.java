/*
 * Holds any number of exclusion zones, creating its list on the first add, and checks a location
 * against all of them.
 */
package mot.engine.battles;

import java.util.ArrayList;

import mot.common.bean.Location;

public class ExclusionZoneList
{
	ArrayList<ExclusionZone>    zones;
	
	public ExclusionZoneList()
	{
	}

	public void add(ExclusionZone exclusionZone)
	{
		if (zones == null)
		{
			zones = new ArrayList<ExclusionZone>();
		}
		
		zones.add(exclusionZone);
	}
	
	/**
	 * True as soon as one zone covers the location; false when no zone has been added.
	 */
	public boolean cotains(Location otherLocation)
	{
		if (zones == null)
		{
			return false;
		}
		
		for (ExclusionZone zone : zones)
		{
			if (zone.contains(otherLocation))
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Measures to zone centers, not edges; with no zones it returns 0, the same as a location
	 * sitting on a center.
	 */
	public int getClosestDistance(Location otherLocation)
	{
		if (zones == null)
		{
			return 0;
		}
		
		int           best  = 0;
		ExclusionZone nextBestZone = null;
		
		for (ExclusionZone zone : zones)
		{
			int next = zone.getDistanceTo(otherLocation);
			
			// The null check makes the first zone always set best, since best starts at 0.
			if (nextBestZone == null || next < best)
			{
				nextBestZone = zone;
				best = next;
			}
		}
		
		return best;
		
	}
}
