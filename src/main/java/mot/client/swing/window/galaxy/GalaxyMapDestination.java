/*
 * Abstract active rectangle that map objects such as planets extend; it only passes its two
 * constructor forms to the parent.
 */
package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.common.bean.Location;

public abstract class GalaxyMapDestination extends ActiveRectangle {
	public GalaxyMapDestination(int left, int top, int width, int height) {
		super(left, top, width, height);
	}
	public GalaxyMapDestination(Location p, int size) {
		super(p, size);
	}
}
