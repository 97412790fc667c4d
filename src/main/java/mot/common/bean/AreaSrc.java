/*
 * Anything that can report its own Area; createArea merges these into one bounding box.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;

public interface AreaSrc {
	
	public Area getArea() throws ApplicationError;

}
