/*
 * Mutable pair of x and y offsets, as returned by Location.shiftDelta and applied by
 * Location.shift; isNone reports a zero move.
 */
package mot.common.bean;

public class LocationDelta {

	private int dx;
	private int dy;

	public LocationDelta(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public int getDx() {
		return dx;
	}

	public void setDx(int dx) {
		this.dx = dx;
	}

	public int getDy() {
		return dy;
	}

	public void setDy(int dy) {
		this.dy = dy;
	}
	
	public boolean isNone() {
		return dx == 0 && dy == 0;
	}

}
