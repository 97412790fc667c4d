/*
 * Mutable integer 2D point, written to XML as a location element with x and y children and read
 * back through the DomNode constructor. Distances are Euclidean in double, and the non-exact
 * variants round them to int. Shift methods change this instance in place: by a delta, toward a
 * target with a step limit, or along a direction where 0 points to negative y and 90 to positive
 * x. getDirectionFor and getAccurateDirectionFor compute the angle in the same convention, so
 * their result can be fed back into shiftInDirection.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class Location extends XMLBean implements Serializable {

	private int x;

	private int y;

	public Location() {
		// nothing interesting
	}

	public Location(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Casting truncates toward zero, so (2.9, -2.9) becomes (2, -2) rather than being rounded.
	 */
	public Location(double x, double y) {
		this.x = (int) x;
		this.y = (int) y;
	}

	public Location(Location location) {
		x = location.getX();
		y = location.getY();
	}

	/**
	 * Reads integer children named x and y, the same names writeContent emits, so a written
	 * location reads back equal.
	 */
	public Location(DomNode node) {
		x = node.getNodeValueByName_Int("x");
		y = node.getNodeValueByName_Int("y");
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Key such as 3_-4 for (3,-4); the underscore separator keeps (1,23) and (12,3) apart as 1_23
	 * and 12_3.
	 */
	public String getHashKey() {
		return "" + x + "_" + y;
	}

	public boolean notEqual(Location location) {
		return location == null || !equals(location);
	}

	/**
	 * This overloads rather than overrides Object.equals, so it is chosen only when the argument's
	 * static type is Location; only coordinates are compared.
	 */
	public boolean equals(Location location) {
		return location != null && equals(location.getX(), location.getY());
	}

	public boolean equals(int x, int y) {
		return this.x == x && this.y == y;
	}

	public void setLocation(Location location) {
		x = location.getX();
		y = location.getY();
	}

	public int getDistanceTo(Location nextLocation) {
		// A null target yields 0 rather than an exception.
		return nextLocation == null ? 0 : getDistanceTo(nextLocation.getX(), nextLocation.getY());
	}

	public int getDistanceTo(int x, int y) {
		// Math.round rounds half up: a (3,4) offset gives exactly 5, while (1,1) gives 1.414,
		// which rounds to 1.
		double distance = getDistanceBetween(this.x, this.y, x, y);
		return (int) Math.round(distance);
	}

	public double getExactDistanceTo(Location location) {
		return getExactDistanceTo(location.getX(), location.getY());
	}

	public double getExactDistanceTo(int x, int y) {
		return getDistanceBetween(this.x, this.y, x, y);
	}

	public static double getDistanceBetween(int x1, int y1, int x2, int y2) {
		// The int differences are widened to double; (0,0) to (3,4) gives 5.0.
		double x = new Double(x2 - x1);
		double y = new Double(y2 - y1);

		return Math.sqrt((x * x) + (y * y));
	}

	public void shift(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public void shift(LocationDelta locationDelta) {
		// A null delta leaves the point unchanged.
		if (locationDelta == null) return;
		x += locationDelta.getDx();
		y += locationDelta.getDy();
	}

	/**
	 * Moves up to step units toward location, snapping onto it when close enough so it never
	 * overshoots. From (0,0) toward (6,8) with step 5 it moves by (3,4).
	 */
	public void shift(Location location, int step) {
		double distance = getExactDistanceTo(location);

		if (distance <= step) {
			x = location.getX();
			y = location.getY();
		} else {
			// Unit vector toward the target, scaled by step and rounded per axis, so the actual
			// move can be longer than step: step 1 toward (1,1) rounds 0.707 to 1 on both axes and
			// moves (1,1).
			double vX = location.getX() - x;
			double vY = location.getY() - y;

			double nX = vX / distance;
			double nY = vY / distance;

			shift((int) Math.round(step * nX), (int) Math.round(step * nY));
		}
	}

	/**
	 * Same unit-vector move as shift(Location,int) but with no snap, so a target closer than step
	 * is passed; for a target equal to this point, 0/0 gives NaN and Math.round(NaN) is 0, so
	 * nothing moves.
	 */
	public void shiftNoLimit(Location location, int step) {
		double distance = getExactDistanceTo(location);

		double vX = location.getX() - x;
		double vY = location.getY() - y;

		double nX = vX / distance;
		double nY = vY / distance;

		shift((int) Math.round(step * nX), (int) Math.round(step * nY));
	}

	/**
	 * Returns the move shift(Location,int) would make without changing this point: from (0,0)
	 * toward (6,8) with step 5 the delta is (3,4), and toward (1,1) with step 5 it is (1,1).
	 */
	public LocationDelta shiftDelta(Location location, int step) {
		double distance = getExactDistanceTo(location);

		if (distance <= step) {
			return new LocationDelta(location.getX() - x, location.getY() - y);
		} else {
			double vX = location.getX() - x;
			double vY = location.getY() - y;

			double nX = vX / distance;
			double nY = vY / distance;

			return new LocationDelta((int) Math.round(step * nX), (int) Math.round(step * nY));
		}
	}

	public void shiftTo(Location location) {
		x = location.getX();
		y = location.getY();
	}

	/**
	 * Shift to specified angle & distance.
	 * 
	 * @param direction
	 *            - target direction.
	 * @param distance
	 *            - distance to shift.
	 */
	// TODO Как корректно высчитывать угол: с учетом OY (как сейчас) или OX.
	public void shiftInDirection(int direction, int distance) {
		// Subtracting 90 rotates the angle so that 0 points to negative y and 90 to positive x;
		// components are truncated, so direction 45 with distance 10 moves by (7,-7).
		double rad = Math.toRadians(direction - 90);

		int dXLocation = (int) (Math.cos(rad) * distance);
		int dyLocation = (int) (Math.sin(rad) * distance);

		shift(dXLocation, dyLocation);
	}

	public void shiftInDirectionOneSpace(int direction) {
		double rad = Math.toRadians(direction - 90);

		double cos = Math.cos(rad);
		double sin = Math.sin(rad);

		// Truncation keeps only components of magnitude 1, so 0 gives (0,-1) and 90 gives (1,0).
		int dXLocation = (int) cos;
		int dyLocation = (int) sin;

		// diagonal directions truncate to zero, so take a doubled step instead
		if (dXLocation == 0 && dyLocation == 0) {
			// For 45 degrees doubling 0.707 gives 1.414, which truncates to (1,-1); for 10 degrees
			// the doubled 0.35 and -1.97 give (0,-1).
			dXLocation = (int) (cos + cos);
			dyLocation = (int) (sin + sin);
		}

		shift(dXLocation, dyLocation);
	}

	public void shiftInDirectionWithDouble(double direction, int distance) {
		double rad = Math.toRadians(direction - 90.0);

		int dXLocation = (int) (Math.cos(rad) * distance);
		int dyLocation = (int) (Math.sin(rad) * distance);

		shift(dXLocation, dyLocation);
	}

	public int getDirectionFor(int defaultDirection, Location location) {
		// A target equal to this point has no angle, so the caller's default is returned instead.
		if (location.getX() == x && location.getY() == y)
			return defaultDirection;

		return getDirectionFor(location.getX(), location.getY());
	}

	public int getDirectionFor(Location location) {
		return getDirectionFor(location.getX(), location.getY());
	}

	/**
	 * dx and dy are this point minus the target; each branch covers one quadrant, takes the
	 * arctangent of the offset ratio made positive, adds 0, 90, 180 or 270 and truncates. From the
	 * origin toward (5,-5), dx=-5 and dy=5 take the third branch, where atan(-1) is -45 and the
	 * result is 45. For the same point the last branch divides 0 by 0, giving NaN, and (int)NaN is
	 * 0, so the result is 90.
	 */
	public int getDirectionFor(int _x, int _y) {
		double dx = x - _x;
		double dy = y - _y;

		double tmp = 0;

		if (dx >= 0 && dy < 0) {
			tmp = Math.toDegrees(Math.atan(dx / dy));
			if (tmp < 0) tmp = -tmp;
			return 180 + (int) tmp;
		} else if (dx > 0 && dy >= 0) {
			tmp = Math.toDegrees(Math.atan(dy / dx));
			if (tmp < 0) tmp = -tmp;
			return 270 + (int) tmp;
		} else if (dx <= 0 && dy > 0) {
			tmp = Math.toDegrees(Math.atan(dx / dy));
			if (tmp < 0) tmp = -tmp;
			return (int) tmp;
		} else {
			tmp = Math.toDegrees(Math.atan(dy / dx));
			if (tmp < 0) tmp = -tmp;
			return 90 + (int) tmp;
		}
	}

	public double getAccurateDirectionFor(Location location) {
		return getAccurateDirectionFor(location.getX(), location.getY());
	}

	/**
	 * Same quadrant logic as getDirectionFor without truncation; for the same point the NaN
	 * carries through and the result is NaN.
	 */
	public double getAccurateDirectionFor(int _x, int _y) {
		double dx = x - _x;
		double dy = y - _y;

		double tmp = 0;

		if (dx >= 0 && dy < 0) {
			tmp = Math.toDegrees(Math.atan(dx / dy));
			if (tmp < 0) tmp = -tmp;
			return 180 + tmp;
		} else if (dx > 0 && dy >= 0) {
			tmp = Math.toDegrees(Math.atan(dy / dx));
			if (tmp < 0) tmp = -tmp;
			return 270 + tmp;
		} else if (dx <= 0 && dy > 0) {
			tmp = Math.toDegrees(Math.atan(dx / dy));
			if (tmp < 0) tmp = -tmp;
			return tmp;
		} else {
			tmp = Math.toDegrees(Math.atan(dy / dx));
			if (tmp < 0) tmp = -tmp;
			return 90 + tmp;
		}
	}

	public static int getDirectionDeltaPos(int from, int to) {
		// A value above 180 from Comp.pos is mapped to that value minus 360, e.g. 270 becomes -90.
		int delta = Comp.pos(from - to);
		if (delta > 180) delta = -(360 - delta);

		return delta;
	}

	public static int getDirectionDelta(int from, int to) {
		// Beyond plus or minus 180 the remainder of 180 is used: from 350 to 10 gives 340, 340 %
		// 180 = 160 and the result is -20; from 10 to 350 gives 20.
		int delta = from - to;
		if (delta > 180)
			return -(180 - delta % 180);
		else if (delta < -180) return 180 - (-delta % 180);
		return delta;
	}

	/**
	 * Rotates by angle degrees around (c_x,c_y) using the standard rotation matrix; with y growing
	 * downward a positive angle turns clockwise on screen, and (1,0) around the origin by 90
	 * becomes (0,1).
	 */
	public void rotateAround(double angle, int c_x, int c_y) {
		// Перенос координат в новые оси.
		x = x - c_x;
		y = y - c_y;
		double rad = Math.toRadians(angle);
		// X', Y' - поворот.
		double x1 = x * Math.cos(rad) - y * Math.sin(rad);
		// The new y must use the old x, which is why the rotated x waits in x1 until y is
		// computed.
		y = (int) Math.round(x * Math.sin(rad) + y * Math.cos(rad));
		x = (int) Math.round(x1);
		// Перенос в основные оси.
		x += c_x;
		y += c_y;
	}

	public Rectangle createRectangleAround(int border) {
		return new Rectangle(this, border);
	}
	
	public Area getArea(int border) {
		// Square with half-width border: border 2 around (5,5) passes 3, 3, 7, 7.
		return new Area (x - border, y - border, x + border, y + border);
	}

	@Override
	protected void writeContent(XMLWriter out) throws ApplicationError {
		// Child names must match those read by the DomNode constructor.
		out.addElement("x", x);
		out.addElement("y", y);
	}

	@Override
	protected String getElementName() {
		return "location";
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
