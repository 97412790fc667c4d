/*
 * Location that remembers one saved position: the coordinate constructors and save record the
 * current point, and restore moves back to it; the no-argument constructor leaves (0,0) saved.
 */
package mot.common.bean;

public class LocationWithMemento extends Location {

	private int originalX;
	private int originalY;
	
	public LocationWithMemento() {
	}

	public LocationWithMemento(int x, int y) {
		super(x, y);
		originalX = x;
		originalY = y;
	}

	public LocationWithMemento(Location location) {
		this(location.getX(), location.getY());
	}

	public void save() {
		originalX = getX();
		originalY= getY();
	}

	public void restore() {
		setX(originalX);
		setY(originalY);
	}
}
