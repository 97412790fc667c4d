package mot.common.bean;

import java.awt.geom.Line2D;

/**
 * Contains utility methods for geometric calculations.
 */
public class Geometry  {
	/**
	 * Tolerance for treating a determinant as zero, meaning the lines are parallel or nearly so.
	 */
	private static double epsilon = 0.0001;

	/**
	 * Finds the intersection point of two lines.
	 * @param a1
	 * @param a2
	 * @param b1
	 * @param b2
	 * @return the intersection point
	 */
	public static Location getIntersection(Location a1, Location a2, Location b1, Location b2) {
		return getIntersection((double)a1.getX(), (double)a1.getY(), (double)a2.getX(), (double)a2.getY(),
							   (double)b1.getX(), (double)b1.getY(), (double)b2.getX(), (double)b2.getY());
	}

	/**
	 * Finds the intersection point of two lines.
	 * @param a1x
	 * @param a1y
	 * @param a2x
	 * @param a2y
	 * @param b1x
	 * @param b1y
	 * @param b2x
	 * @param b2y
	 * @return the intersection point
	 */
	public static Location getIntersection(double a1x, double a1y, double a2x, double a2y,
										   double b1x, double b1y, double b2x, double b2y) {
		// Segments that do not touch give null before any arithmetic is done.
		if (!Line2D.linesIntersect(a1x, a1y, a2x, a2y, b1x, b1y, b2x, b2y)) return null;
		// A shared endpoint is returned exactly, with no rounding from the determinant formula.
		if (a1x == b1x && a1y == b1y) return new Location(a1x, a1y);
		if (a1x == b2x && a1y == b2y) return new Location(a1x, a1y);
		if (a2x == b1x && a2y == b1y) return new Location(a2x, a2y);
		if (a2x == b2x && a2y == b2y) return new Location(a2x, a2y);
		// Each line is written as ax + by + c = 0; for example (0,0)-(2,2) gives a=-2, b=2, c=0.
		double a = -(a2y - a1y);
		double b = a2x - a1x;
		double c = -(a*a1x + b*a1y);
		double d = -(b2y - b1y);
		double e = b2x - b1x;
		double f = -(d*b1x +e*b1y);
		double det = a*e-d*b;
		// Segments that touch but are collinear have a zero determinant, so they also give null.
		if (det < epsilon && det > -epsilon) return null;
		double x = -(c*e - b*f)/det;
		double y = -(a*f - d*c)/det;
		return new Location(x, y);
	}

	/**
	 * Determines a the point where two lines intersect or would
	 * intersect if the line segments were projected into infinity.
	 * @param startA the first end point of line a
	 * @param endA the second end point of line a
	 * @param startB the first end point of line b
	 * @param endB the second end point of line b
	 * @return Location the location of the projected intersection location
	 *         or null if the lines are parallell 
	 */
	public static Location getProjectedIntersection(Location startA, Location endA, Location startB, Location endB) {
		return getProjectedIntersection((double)startA.getX(), (double)startA.getY(), (double)endA.getX(), (double)endA.getY(),
									    (double)startB.getX(), (double)startB.getY(), (double)endB.getX(), (double)endB.getY());
	}

	/**
	 * Determines a the point where two lines intersect or would
	 * intersect if the line segments were projected into infinity.
	 * @param startAx
	 * @param startAy
	 * @param endAx
	 * @param endAy
	 * @param startBx
	 * @param startBy
	 * @param endBx
	 * @param endBy
	 * @return Location the location of the projected intersection location
	 *         or null if the lines are parallell 
	 */
	public static Location getProjectedIntersection(double startAx, double startAy, double endAx, double endAy,
												    double startBx, double startBy, double endBx, double endBy) {
		double x1 = determinant(startAx, startAy, endAx, endAy);
		double x2 = determinant(startBx, startBy, endBx, endBy);
		double x3 = determinant(startAx - endAx, startAy - endAy, startBx - endBx, startBy - endBy);
		// Parallel lines give a near-zero denominator and return null.
		if (x3 < epsilon && x3 > -epsilon) return null;
		double x = determinant(x1,startAx - endAx, x2,startBx - endBx)/x3;
		double y = determinant(x1,startAy - endAy, x2,startBy - endBy)/x3;
		// The result is truncated to int, unlike getIntersection, which keeps doubles.
		return new Location((int)x,(int)y);
	}

	/**
	 * Evaluates the determinant of a 2x2 matrix. 
	 * @param a11
	 * @param a12
	 * @param a21
	 * @param a22
	 * @return - the determinant
	 */
	private static double determinant(double a11, double a12, double a21, double a22) {
		return a11*a22 - a12*a21;
	}


	/**
	 * Computes the distance between the point (x2, y2) and the infinite line
	 * through the points (x, y) and (x1, y1).
	 * @param x the x coordinate of the first point on the line
	 * @param y the y coordinate of the first point on the line
	 * @param x1 the x coordinate of the second point on the line
	 * @param y1 the y coordinate of the second point on the line
	 * @param x2 the x coordinate of the point
	 * @param y2 the y coordinate of the point
	 * @return the distance between the point and the line
	 */
	static public int getMinDistance(double x, double y, double x1, double y1, double x2, double y2) {
		// The distance is truncated toward zero, so 2.9 becomes 2.
		return (int)Line2D.ptLineDist(x, y, x1, y1, x2, y2);
	}

	/**
	 * Determines the point on a line closest to a specified point. 
	 * @param point the point
	 * @param startPoint one endpoint of the line 
	 * @param endPoint the  other endpoint of the line
	 * @return Location the location of the closest point 
	 */
	public static Location getClosestPoint(Location point, Location startPoint, Location endPoint) {
		return getClosestPoint((double)point.getX(), (double)point.getY(),
										 (double)startPoint.getX(), (double)startPoint.getY(),
										 (double)endPoint.getX(), (double)endPoint.getY());
	}

	/**
	 * Finds the point on the line segment from (x, y) to (x1, y1) closest to (x2, y2).
	 * @param x first coordinate of line
	 * @param y first coordinate of line
	 * @param x1 second coordinate of line
	 * @param y1 second coordinate of line
	 * @param x2 coordinate of comparison point
	 * @param y2 coordinate of comparison point
	 * @return Location close point on line
	 */
	public static Location getClosestPoint(double x, double y, double x1, double y1, double x2, double y2) {
		double x0 = 0.0;
		double y0 = 0.0;
		// A zero-length segment has only one closest point, its start.
		if ((y1 == y && x1 == x)) {
			return new Location(x,y);
		} else if (y1 == y && x1 == x) {
			return new Location(x, y);
		} else if (y1 == y) {
			// For a horizontal segment the x of the point is clamped between the ends; for ends 0
			// and 10 and x2=15 the result is x=10.
			x0 = median(x, x1, x2);
			y0 = y;
		} else if (x1 == x) {
			x0 = x;
			y0 = median(y, y1, y2);
		} else {
			double a = x1-x;
			double b = y1-y;
			double c = y-y2;
			// Projects the point onto the infinite line, then clamps it to the segment's ends
			// below.
			x0 = (b*(b*x-a*c)+a*a*x2)/(a*a+b*b);
			// Division by b is safe here because vertical segments were handled earlier.
			y0 = a*(x2-x0)/b + y2;
			// Clamping depends on which way the segment runs along x.
			if (x1 > x) {
				if (x0 > x1) {
					x0 = x1;
					y0 = y1;
				} else if (x0 < x) {
					x0 = x;
					y0 = y;
				}
			} else {
				if (x0 < x1) {
					x0 = x1;
					y0 = y1;
				} else if (x0 > x) {
					x0 = x;
					y0 = y;
				}
			}
		}
		return new Location(x0, y0);
	}

	/**
	 * Returns the middle of three values, which clamps the third between the first two.
	 */
	private static double median(double x, double y, double z) {
		if (x <= y) {
			if (y <= z) {
				return y;
			} else if (z <= x) {
				return x;
			} else {
				return z;
			}
		} else if (y >= z) {
			return y;
		} else if (z >= x) {
			return x;
		} else {
			return z;
		}
	}

	/**
	 * Find intersections of a line and a rectangle. The algorithm walks around the
	 * rectangle to find the start/end point.
	 *
	 * We check the four edges of the rectangle in turn. As soon as a second
	 * intersection point is found, both points are returned sorted by their
	 * distance to the start of the line.
	 *
	 * @param rectangle
	 * @param start
	 * @param end
	 * @return IntersectionLocations, or null if there is no intersection
	 */
	public static IntersectionLocations getIntersections(IRectangle rectangle, Location start, Location end) {
		// b is never assigned, so the final call returns at most one point.
		Location a = null;
		Location b = null;
		boolean foundIntersection = false;

		/*
		 * Start with the top edge
		 */
		Location intersection = Geometry.getIntersection(rectangle.getLeft(), rectangle.getTop(),
														 rectangle.getLeft() + rectangle.getWidth(), rectangle.getTop(),
														 start.getX(), start.getY(), end.getX(), end.getY());
		// The edges are checked clockwise: top, right, bottom, left.
		if (intersection != null) {
			a = intersection;
			foundIntersection = true;
		}

		 /*
		  * Now the right edge
		  */
		 intersection = getIntersection(rectangle.getLeft() + rectangle.getWidth(), rectangle.getTop(),
										rectangle.getLeft() + rectangle.getWidth(), rectangle.getTop() + rectangle.getHeight(),
										start.getX(), start.getY(), end.getX(), end.getY());
		 if (intersection != null && !isSamePoint(a, intersection)) {
			 if (foundIntersection) {
				 // On the second hit the method returns at once; a line through a corner may hit
				 // two edges at the same point.
				 return sortByDistance(start,a,intersection);
			 } else {
				 a = intersection;
				 foundIntersection = true;
			 }
		 }

		 /*
		  * Now the bottom edge
		  */
		intersection = getIntersection(rectangle.getLeft() + rectangle.getWidth(), rectangle.getTop() + rectangle.getHeight(),
									   rectangle.getLeft() , rectangle.getTop() + rectangle.getHeight(),
									   start.getX(), start.getY(), end.getX(), end.getY());
		if (intersection != null && !isSamePoint(a, intersection)) {
			if (foundIntersection) {
				return sortByDistance(start, a,intersection);
			} else {
				a = intersection;
				foundIntersection = true;
			}
		 }

		 /*
		  * Now the left edge
		  */
		 intersection = getIntersection(rectangle.getLeft(), rectangle.getTop() + rectangle.getHeight(),
										rectangle.getLeft(), rectangle.getTop(),
										start.getX(), start.getY(), end.getX(), end.getY());
		 if (intersection != null && !isSamePoint(a, intersection)) {
			 if (foundIntersection) {
				 return sortByDistance(start, a,intersection);
			 } else {
				 a = intersection;
				 foundIntersection = true;
			 }
		 }
		// Reached with zero or one intersection; null when there are none.
		return sortByDistance(start, a,b);
	}

	/**
	 * Sorts the points so that a is closer to start than b.
	 * @param start
	 * @param a
	 * @param b
	 * @return the sorted points, or null if both points are null
	 */
	private static IntersectionLocations sortByDistance(Location start, Location a, Location b) {
		// With one point, it is always placed first.
		if (a == null && b == null) return null;
		if (b != null && a == null) {
			a = b;
			b = null;
		} else if (b != null && a != null) {
			// Ties keep the original order.
			if (start.getDistanceTo(b) < start.getDistanceTo(a)) {
				Location x = a;
				a = b;
				b = x;
			}
		}
		return new IntersectionLocations(a,b);
	}

	/**
	 * Returns true if a is set and lies at the same place as b.
	 */
	private static boolean isSamePoint(Location a, Location b) {
		return a != null && a.getDistanceTo(b) < epsilon;
	}
}
