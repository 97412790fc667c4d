/*
 * Pairs an incumbent with a location on a path and that location's integer distance from the path
 * start. Incumbents builds these to keep movement edges sorted by distance and to report the
 * nearest active incumbent.
 */
package mot.engine.battles.incumbants;

import mot.common.bean.Location;

public class IncumbentEdge {
    private Incumbent incumbent;
    private Location location;
    private int distance;

    public IncumbentEdge(Incumbent incumbent, Location location, int distance) {
        this.incumbent = incumbent;
        this.location = location;
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Incumbent getIncumbant() {
        return incumbent;
    }

    public void setIncumbant(Incumbent incumbant) {
        this.incumbent = incumbant;
    }

    public Location getLoc() {
        return location;
    }

    public void setLoc(Location location) {
        this.location = location;
    }
}
