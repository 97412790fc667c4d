/*
 * Backs an incumbent with a single Rectangle and hands line intersection to Geometry and point
 * containment to the Rectangle itself; subclasses add the movement and weapon effects.
 */
package mot.engine.battles.incumbants;

import mot.common.bean.Geometry;
import mot.common.bean.IntersectionLocations;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;

/**
 * Implementation of Incumbant by a simple rectangular feld - used by asteroid fields and space
 * distortions.
 */
public abstract class IncumbantRectangle implements Incumbent {
    private Rectangle rectangle;

    public IncumbantRectangle(Rectangle rectangle) {
        this.rectangle = rectangle;
    }

    public IntersectionLocations getIntersections(Location p1, Location p2) {
        return Geometry.getIntersections(rectangle, p1, p2);
    }

    /**
     * Returns the point on the segment p1-p2 nearest the rectangle's center, which callers then
     * pass to inside to decide whether the segment passes through the area.
     */
    public Location getClosestPointToCenter(Location p1, Location p2) {
        Location center = rectangle.getCenterLocation();
        return Geometry.getClosestPoint(p1.getX(), p1.getY(), p2.getX(), p2.getY(), center.getX(), center.getY());
    }

    public boolean inside(Location p) {
        return rectangle.contains(p);
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    /**
     * True when any of the four corners of rect, derived from its left and top plus its width and
     * height, lies inside this rectangle; e.g. left 10, top 20, width 5, height 5 tests (10,20),
     * (15,20), (15,25) and (10,25).
     */
    public boolean overlaps(Rectangle rect) {
        return rectangle.contains(rect.getLeft(), rect.getTop()) ||
                rectangle.contains(rect.getLeft() + rect.getWidth(), rect.getTop()) ||
                rectangle.contains(rect.getLeft() + rect.getWidth(), rect.getTop() + rect.getHeight()) ||
                rectangle.contains(rect.getLeft(), rect.getTop() + rect.getHeight());
    }
}
