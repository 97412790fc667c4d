package mot.client.swing.common;

import mot.common.bean.Location;

/**
 * A zone that checks a location by its x and y.
 */
public abstract class ZoneProviderBase implements ZoneProvider {

	public boolean contains(Location location) {
		return contains(location.getX(), location.getY());
	}
}
