/*
 * Contract for a positioned area that answers point-containment tests and reports its size; every
 * query except getLocation may throw ApplicationError.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;

public interface LocatedArea {

	public Location getLocation();

	public boolean isInside(Location location)  throws ApplicationError;
	
	public boolean isInside(int x, int y) throws ApplicationError;
	
	public int getWidth() throws ApplicationError;
	
	public int getHeight() throws ApplicationError;
	
}
