/*
 * A mutable pair of a stellar object delegate and its location. Both fields can be replaced
 * through setters, and none of the methods checks for null.
 */
package mot.client.actions;

import mot.client.deligates.StellarObjectDelegate;
import mot.common.bean.Location;

/**
 * ClientStellarObject encapsulates a StellarObjectDelegate and its
 * location.
 */
public class ClientStellarObject
{
	private StellarObjectDelegate stellarObject;
	private Location location;
	
	public ClientStellarObject(StellarObjectDelegate stellarObject, Location location)
	{
		// The references are stored as given.
		this.stellarObject = stellarObject;
		this.location = location;	
	}

	public StellarObjectDelegate getStellarObject() {
		return stellarObject;
	}

	public void setStellarObject(StellarObjectDelegate stellarObject) {
		this.stellarObject = stellarObject;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
	
}
