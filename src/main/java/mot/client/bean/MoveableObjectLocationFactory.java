/*
 * Buckets moveable objects into MoveableObjectLocation groups keyed by where they are.
 * getLocationKey derives a string key per object, addToLocationMap merges objects sharing a key,
 * and sortMoosByLocation returns the groups as an array in HashMap iteration order, which is
 * unspecified.
 */
package mot.client.bean;

import java.util.HashMap;
import java.util.Iterator;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;

public class MoveableObjectLocationFactory {

	/**
	 * Returns null for a null array and also for an empty one, since the map is only created on
	 * the first object.
	 */
	public static MoveableObjectLocation[] sortMoosByLocation(MoveableOwnedObjectDelegate[] moos, boolean orders, boolean showPlanetMOOs) throws ApplicationError {
		HashMap locationMap = null;
		if (moos != null) {
			for (int i = 0; i < moos.length; i++) {
				locationMap = addToLocationMap(locationMap, moos[i], orders, showPlanetMOOs);
			}
			if (locationMap == null) {
				return null;
			}
			MoveableObjectLocation[] mooLocations = new MoveableObjectLocation[locationMap.size()];
			Iterator<MoveableObjectLocation> mooLocationsIt = locationMap.values().iterator();
			int i = 0;
			while(mooLocationsIt.hasNext()) {
				mooLocations[i++] = mooLocationsIt.next();
			}
			return mooLocations;
		}
		return null;
	}

	private static HashMap addToLocationMap(HashMap mooLocations, MoveableOwnedObjectDelegate moo, boolean orders, boolean showPlanetMOOs) throws ApplicationError {
		String mooLocationKey = getLocationKey(moo, orders, showPlanetMOOs);
		if (mooLocations == null) {
			mooLocations = new HashMap();
			MoveableObjectLocation location = new MoveableObjectLocation(moo);
			mooLocations.put(mooLocationKey, location);
		} else {
			MoveableObjectLocation location = (MoveableObjectLocation) mooLocations.get(mooLocationKey);
			if (location == null) {
				location = new MoveableObjectLocation(moo);
				mooLocations.put(mooLocationKey, location);
			} else if (!location.contains(moo)) {
				location.add(moo);
			}
		}
		return mooLocations;
	}

	private static String getLocationKey(MoveableOwnedObjectDelegate moo, boolean orders, boolean showPlanetMOOs) throws ApplicationError {
		String locationKey = null;
		OrbitVO orbit = moo.getOrbit();
		// A planet name is used only when planet grouping is on and the orbit names a planet;
		// otherwise the stellar object, and objects not in orbit fall back to their location's
		// hash key.
		if (showPlanetMOOs == true && orbit != null && orbit.getPlanet() != null) {
			locationKey = orbit.getPlanet();
		} else if (orbit != null) {
			locationKey = orbit.getStellarObject();
		} else {
			locationKey = moo.getLocation().getHashKey();
		}
		// With orders on, objects that have a navigator get a separate key, so at one place those
		// with and without orders form two groups.
		if (orders && moo.getNavigator() != null) {
			locationKey = locationKey + "withOrders";
		}
		return locationKey;
	}

}
