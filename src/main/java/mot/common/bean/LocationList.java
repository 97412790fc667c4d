/*
 * Growable list of locations that reports the rounded distance from its nearest member to a given
 * point.
 */
package mot.common.bean;

import java.util.ArrayList;

public class LocationList {

	private ArrayList<Location> locations = new ArrayList<Location>();

	public LocationList() {
		// nothing more
	}
	
	public LocationList(Location source) {
		locations.add(source);
	}

	public int getClosestDistanceTo(Location location) {
		// An empty list returns Integer.MAX_VALUE; with any member present, a null argument gives
		// 0 through Location.getDistanceTo.
		int min = Integer.MAX_VALUE;
		int distance;
		for (Location locationItem : locations) {
			distance = locationItem.getDistanceTo(location);
			if (distance < min) min = distance;
		}
		return min;
	}

	public void add(Location location) {
		locations.add(location);
	}
}
