/*
 * A fixed area whose location is its centre and whose size supplies width and height. Point
 * containment is tested with inclusive edges.
 */
package mot.common.bean;

public class SimpleLocatedArea implements LocatedArea {

	private Location location;
	private Size size;

	
	public SimpleLocatedArea(Location location, Size size) {
		this.location = location;
		this.size = size;
	}

	@Override
	public int getHeight() {
		return size.getY();
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public int getWidth() {
		return size.getX();
	}

	@Override
	public boolean isInside(Location location) {
		return isInside(location.getX(), location.getY());
	}

	@Override
	public boolean isInside(int x, int y) {
		int xSize = size.getX();
		int ySize = size.getY();
		// Size 5 at x 10 gives left 8, so x from 8 to 13 counts as inside.
		int left = getLocation().getX() - xSize / 2;
		int top = getLocation().getY() - ySize / 2;
		boolean x1 = x >= left && x <= left + xSize;
		boolean y1 = y >= top && y <= top + ySize;
		return x1 && y1;
	}

}
