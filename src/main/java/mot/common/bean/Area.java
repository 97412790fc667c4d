/*
 * Axis-aligned integer rectangle stored as left, top, right and bottom edges, with containment,
 * overlap, union, inset and edge or ray intersection helpers, written to XML through XMLBean. Only
 * the four-int constructor puts the edges in order (left <= right, top <= bottom). The setters,
 * shift, scale and the centred constructor do not reorder them, so their callers must keep that
 * order. Mutators change this object in place, while cloneArea and intersection return new
 * objects.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class Area extends XMLBean implements IRectangle {

	private int top;
	private int left;
	private int bottom;
	private int right;
	
	public Area() {
		super();
	}
		
	/**
	 * Edges are set w/2 and h/2 from the centre using integer division, so an odd size loses one:
	 * centre (10,10) with w 5 gives left 8 and right 12, a width of 4.
	 */
	public Area(Location location, int w, int h) {
		
		int lx = location.getX();
		int ly = location.getY();
		left = lx - w/2;
		top = ly - h/2;
		right = lx + w/2;
		bottom = ly + h/2;
	}

	/**
	 * Swaps reversed edges, so Area(10,0,0,5) is stored with left 0 and right 10.
	 */
	public Area(int left, int top, int right, int bottom) {

		// switch sides over if necessary
		if (left > right) {
			int temp = left;
			left = right;
			right = temp;
		}
		
		// switch top and bottom over if necessary
		if (top > bottom) {
			int temp = top;
			top = bottom;
			bottom = temp;
		}
		
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;

	}

	public Area(Location location, Size size) {
		this(location, size.getX(), size.getY());

	}
	
	/**
	 * Returns the bounding box of every non-null source area, or null when src is empty or every
	 * source gives null. The first area is cloned, so the later add calls do not change a source.
	 */
	public static Area createArea(AreaSrc [] src) throws ApplicationError {

		Area result = null;
		
		for (int i = 0; i < src.length; i++) {
			
			Area nextArea = src[i].getArea();
			if (nextArea != null) {
				
				if (result == null) {
					result = nextArea.cloneArea();
				} else {
					result.add(nextArea);
				}
			}
		}
		
		return result;
		
		
	}
	
	
	public int getTop() {
		return top;
	}
	public int getLeft() {
		return left;
	}
	public int getBottom() {
		return bottom;
	}
	public int getRight() {
		return right;
	}
	public int getWidth() {
		return Comp.pos(right - left);
	}
	public int getHeight() {
		return Comp.pos(bottom - top);
	}
	
	public Size getSize() {
		return new Size(getWidth(),getHeight());
	}
	
	public void setTop(int top) {
		this.top = top;
	}
	public void setLeft(int left) {
		this.left = left;
	}
	public void setBottom(int bottom) {
		this.bottom = bottom;
	}
	public void setRight(int right) {
		this.right = right;
	}
	public void shiftTop(int dTop) {
		this.top += dTop;
	}
	public void shiftLeft(int dLeft) {
		this.left += dLeft;
	}
	public void shiftBottom(int dBottom) {
		this.bottom += dBottom;
	}
	public void shiftRight(int dRight) {
		this.right += dRight;
	}
	
	/**
	 * Integer division truncates: left 0, right 5 gives a centre x of 2.
	 */
	public Location getCenterLocation() {
		return new Location(left + (right - left)/2, top + (bottom - top)/2); 
	}
	
	public boolean contains(Location location) {
		return contains(location.getX(), location.getY());
	}
	
	/**
	 * All four edges are inclusive.
	 */
	public boolean contains(int x, int y) {
		return x >= left 
			&& x <= right
			&& y >= top 
			&& y <=	bottom;
	
	}
	
	public boolean contains(Area area) {
		return (area.getLeft() >= left
		&& area.getRight() <= right
		&& area.getTop() >= top
		&& area.getBottom() <= bottom);
	}
	
	/**
	 * Because edges are inclusive, areas that only share a boundary, such as right 10 and left 10,
	 * count as intersecting.
	 */
	public boolean intersects(Area area) {
		
		boolean result = area.getTop() > getBottom()
						|| area.getBottom() < getTop()
						|| area.getLeft() > getRight()
						|| area.getRight() < getLeft();
		return !result;
	}

	/**
	 * The area both areas cover, or null when they do not intersect.
	 */
	public Area intersection(Area area) {
		// Areas that only touch give a result of zero width or height.
		if (!intersects(area)) {
			return null;
		}
		return new Area(Math.max(left, area.getLeft()), Math.max(top, area.getTop()),
				Math.min(right, area.getRight()), Math.min(bottom, area.getBottom()));
	}

	public Location getClosestEdgeTo(Location location) {
		
		return getClosestEdgeTo(location.getX(), location.getY());
		
	}

	public Location getClosestEdgeTo(int x, int y) {
		
		int result_x = x;
		int result_y = y;
		
		// For a point inside, each axis moves independently to one past its nearer edge, with ties
		// going right or bottom. In area 0..10, the point (2,5) gives (-1,11).
		if (contains(x,y)) {
			
			if (result_x - left < right - result_x) {
				result_x = left - 1;
			} else {
				result_x = right + 1;
			}
			
			if (result_y - top < bottom - result_y) {
				result_y = top - 1;
			} else {
				result_y = bottom + 1;
			}
			
		} else {
			
			// For a point outside, only the axes that lie beyond the area are moved to one past
			// the edge they exceed; an axis within range keeps its coordinate.
			if (result_x < left) {
				result_x = left - 1;
			}
			if (result_x > right) {
				result_x = right + 1;
			}
			
			if (result_y < top) {
				result_y = top - 1;
			}
			if (result_y > bottom) {
				result_y = bottom + 1;
			}
		}
		
		return new Location(result_x, result_y);
		
	}

	public Location getFurthestEdgeTo(Location location) {
		
		return getFurthestEdgeTo(location.getX(), location.getY());
		
	}

	public Location getFurthestEdgeTo(int x, int y) {
		
		int result_x;
		int result_y;

		int centre_x = (left + right)/2;
		int centre_y = (top + bottom)/2;
			
		
		// Each axis goes two past the edge on the far side of the centre, and a point exactly on
		// the centre goes left or up. In area 0..10, x 3 (below centre 5) gives 12.
		if (x < centre_x) {
			result_x = right + 2;
		} else {
			result_x = left - 2;
		}
		
		if (y < centre_y) {
			result_y = bottom + 2;
		} else {
			result_y = top - 2;
		}
		
		return new Location(result_x, result_y);
		
	}
	
	// given a ray passing through the area, find the location where the ray first intersects
	// with an edge of the rectangle
	public Location getFirstIntersection(Location aRay1, Location aRay2) {		
	
		// Each Location is built with its arguments in (left/right, top/bottom) order.
		Location topLeft = new Location(left, top);
		Location topRight = new Location(right, top);
		Location bottomRight = new Location(right, bottom);
		Location bottomLeft = new Location(left, bottom);

		Location topIntersection = Geometry.getIntersection(aRay1, aRay2, topLeft, topRight);
		Location rightIntersection = Geometry.getIntersection(aRay1, aRay2, topRight, bottomRight);
		Location bottomIntersection = Geometry.getIntersection(aRay1, aRay2, bottomRight, bottomLeft);
		Location leftIntersection = Geometry.getIntersection(aRay1, aRay2, bottomLeft, topLeft);

		// depending on slope of lines each edge will produce an intersection point but
		// we want the edge closest to the ray origin.
		Location result = null;
		
		// The placeholder is never compared, because the result == null test makes the first
		// intersection found win.
		int best = -1;
		
		if (topIntersection != null) {
			int distance = topIntersection.getDistanceTo(aRay1);
			// The point nearest aRay1 wins; on a tie the edge tested earlier (top, right, bottom,
			// left) is kept.
			if (result == null || distance < best) {
				result = topIntersection;
				best = distance;
			}
			
		}

		if (rightIntersection != null) {
			int distance = rightIntersection.getDistanceTo(aRay1);
			if (result == null || distance < best) {
				result = rightIntersection;
				best = distance;
			}
		}

		if (bottomIntersection != null) {
			int distance = bottomIntersection.getDistanceTo(aRay1);
			if (result == null || distance < best) {
				result = bottomIntersection;
				best = distance;
			}
		}

		if (leftIntersection != null) {
			int distance = leftIntersection.getDistanceTo(aRay1);
			if (result == null || distance < best) {
				result = leftIntersection;
				best = distance;
			}
		}
		
		return result;
	
	}

	/**
	 * @param x1 vector x1
	 * @param y1 vector y1
	 * @param angleInDegrees direction of the vector
	 */
	public Location getTopIntersection(int x1, int y1, int angleInDegrees) {
		// Slope 0 and intercept top describe the horizontal line y = top; getBottomIntersection
		// does the same with bottom.
		return getIntersection(x1, y1, angleInDegrees, 0, top);
	}

	/**
	 * @param x1 vector x1
	 * @param y1 vector y1
	 * @param angleInDegrees direction of the vector
	 */
	public Location getBottomIntersection(int x1, int y1, int angleInDegrees) {
		return getIntersection(x1, y1, angleInDegrees, 0, bottom);
	}
	
	/**
	 * @param x1 vector x1
	 * @param y1 vector y1
	 * @param angleInDegrees direction of the vector
	 */
	public Location getLeftIntersection(int x1, int y1, int angleInDegrees) {
		// Left and right edges use the vertical helper, which evaluates the ray's line at the
		// edge's x.
		return getVerticalIntersection(x1, y1, angleInDegrees, left);
	}
	
	/**
	 * @param x1 vector x1
	 * @param y1 vector y1
	 * @param angleInDegrees direction of the vector
	 */
	public Location getRightIntersection(int x1, int y1, int angleInDegrees) {
		return getVerticalIntersection(x1, y1, angleInDegrees, right);
	}
	
	private static Location getVerticalIntersection(int x1, int y1, int fromAngleInDegrees, int x) {
		// The ray through (x1,y1) is modelled as y = (1/tan angle)·x + c, with c from
		// computeIntercept. An angle whose tangent is exactly 0 returns null.
		double gradient = Math.tan(Math.toRadians(fromAngleInDegrees));
		if (gradient == 0) {
			return null;
		}
		double dxdy = 1 / gradient;
		return new Location(x, (int)(dxdy * x + computeIntercept(x1, y1, dxdy)));
	}
	
	/*
	 * Given a line represented by a start point at (x1,y1) which travels at the given angle,
	 * intersect it with the line described by m and c. Returns null if the lines are parallel.
	 */
	public static Location getIntersection(int x1, int y1, int fromAngleInDegrees, double m, int c) {
		double gradient = Math.tan(Math.toRadians(fromAngleInDegrees));
		// A zero tangent is given the slope Double.MAX_VALUE; equal slopes return null. For
		// example, slope 2 from (1,1) gives intercept -1, and against y = 10 (m 0) it gives x =
		// 11/2 = 5.5, returned as (5,10).
		double dxdy = gradient == 0 ? Double.MAX_VALUE : 1 / gradient;
		if (dxdy == m) {
			return null;
		}
		double y2 = computeIntercept(x1, y1, dxdy);
		double x = (c - y2) / (dxdy - m);
		return new Location((int)x, (int)(m * x + c));
	}
	
	private static int computeIntercept(int x1, int y1, double gradient) {
		// The intercept is truncated toward zero, so 1.5 becomes 1 and -1.5 becomes -1.
		return (int)(y1 - gradient * x1); 
	}

	public java.awt.Rectangle getRectangle(){
		// Width and height are the raw edge differences, not passed through Comp.pos as getWidth
		// and getHeight are.
		return new java.awt.Rectangle(left, top, right - left, bottom - top);
	}
	
	public Rectangle getMotRectangle(){
		return new Rectangle(left, top, right - left, bottom - top);
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError {
		// Elements are written in the order top, left, bottom, right.
		writer.addElement("top", getTop());
		writer.addElement("left", getLeft());
		writer.addElement("bottom", getBottom());
		writer.addElement("right", getRight());
	}

	@Override
	protected String getElementName() {
		return "area";
	}
	
	public String toString() {
		return "Area [" + left + "," + top + " " + right + "," + bottom + "]";
	}

	public int getDiameter() {
		// The length of the diagonal, truncated: a 3 by 4 area gives 5.
		return (int) Math.sqrt(Math.pow(right-left, 2) + Math.pow(bottom - top, 2));
	}

	public void shift(LocationDelta delta) {
		left += delta.getDx();
		right += delta.getDx();
		top += delta.getDy();
		bottom += delta.getDy();
	}

	public void scale(double scaleBy) {
		// Each compound assignment truncates back to int, so left 3 scaled by 0.5 becomes 1.
		left *= scaleBy;
		right *= scaleBy;
		top *= scaleBy;
		bottom *= scaleBy;
	}

	public Area cloneArea() {
		return new Area(left, top, right, bottom);
	}

	/**
	 * Grows this area in place to the bounding box of both areas; a null argument leaves it
	 * unchanged.
	 */
	public void add(Area areaToAdd) {
		if (areaToAdd == null){
			return;
		} else {
			if (areaToAdd.getLeft() < left) {
				left = areaToAdd.getLeft();
			}
			if (areaToAdd.getTop() < top) {
				top = areaToAdd.getTop();
			}
			if (areaToAdd.getRight() > right) {
				right = areaToAdd.getRight();
			}
			if (areaToAdd.getBottom() > bottom) {
				bottom = areaToAdd.getBottom();
			}
		}
	}

	public Location getRandomLocation() {
		// The offsets come from Utils.random with the width and height as arguments.
		return new Location( left + (Utils.random(right - left)), top + (Utils.random(bottom - top)));
	}

	public Area getInsetArea(int amount) {
		int newLeft = left + amount;
		int newTop = top + amount;
		int newRight = right - amount;
		int newBottom = bottom - amount;
		// Logs and returns null when the inset leaves zero or negative width or height: area 0..10
		// with amount 5 gives 5 >= 5. A negative amount grows the area instead.
		if (newLeft >= newRight || newTop >= newBottom) {
			Logger.logDebug("Area.getInsetArea() INSET INVALID " + amount);
			return null;
		} else {
			return new Area(newLeft, newTop, newRight, newBottom);
		}
	}
	
}
