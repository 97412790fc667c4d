package mot.common.bean;

/**
 * Anything that exposes a map position.
 */
public interface LocatedObject {

	/**
	 * Get object location.
	 * 
	 * @return object location.
	 */
	public Location getLocation();
}
