/*
 * Models a circular incumbent area with a center and an integer radius. It answers point
 * containment, closest-point-to-center and rectangle overlap queries for the shared Incumbent
 * contract, while subclasses supply the effects.
 */
package mot.engine.battles.incumbants;

import mot.common.bean.Geometry;
import mot.common.bean.IntersectionLocations;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;

public abstract class IncumbantCircle implements Incumbent {

    private Location center;
    private int radius;

    public IncumbantCircle(Location center, int radius) {
        this.center = center;
        this.radius = radius;
    }

    public IntersectionLocations getIntersections(Location p1, Location p2) {
        return null;
    }

    public Location getClosestPointToCenter(Location p1, Location p2) {
        return Geometry.getClosestPoint(p1.getX(), p1.getY(), p2.getX(), p2.getY(), center.getX(), center.getY());
    }

    /**
     * Strict comparison, so a point exactly radius away counts as outside.
     */
    public boolean inside(Location p) {
        return p.getDistanceTo(center)<radius;
    }

    public Location getCenter() {
        return center;
    }

    public void setCenter(Location center) {
        this.center = center;
    }

    public int getRadius() {
        return radius;
    }
    public boolean overlaps(Rectangle rect) {
        // Approximates the rectangle as a circle whose radius averages its half-height and
        // half-width, using integer division; e.g. width 100 and height 40 give (20+50)/2 = 35, so
        // it overlaps when the centers are closer than radius+35.
        int rectRadius = (rect.getHeight()/2+rect.getWidth()/2)/2;
        return center.getDistanceTo(rect.getCenterLocation())<radius+rectRadius;
    }
}
