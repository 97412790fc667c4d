package mot.engine.battles.incumbants;

import java.util.ArrayList;

import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.IntersectionLocations;
import mot.common.bean.LocatedArea;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.bean.SpaceDistortionDetails;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleObject;

public class Incumbents {
    /**
     * This is the source of truth. incumbantArray is a lazily built cache of it and must be
     * cleared on every change.
     */
    private ArrayList incumbents = new ArrayList();
    private transient Incumbent incumbantArray[];

    public void add(Incumbent inc) {
        // This drops the cached array so the next getIncumbants call rebuilds it with the new
        // entry.
        incumbantArray = null;
        incumbents.add(inc);
    }

    public void remove(Incumbent inc) {
        incumbantArray = null;
        incumbents.remove(inc);
    }

    /**
     * This returns null when there are no incumbents, never an empty array. Every caller checks
     * for null.
     */
    public Incumbent[] getIncumbants() {
        if (incumbantArray == null && incumbents.size() > 0) {
            incumbantArray = (Incumbent[])incumbents.toArray(new Incumbent[incumbents.size()]);
        }
        return incumbantArray;
    }

    /**
     * Returns the nearest edge point of the first incumbent to appear along a trajectory.  The distance
     * from the craft is used to sort the multiple edges to return the nearest one.
     *
     * @param startLocation Location the craft is at
     * @param targetLocation Location of target
     * @return Location at the first point along the trajectory that an incumbent appears or null if no incumbent
     *         in on the target trajectory.
     */
    public Location getFirstWeaponIncumbentEdge(LocatedArea startLocation, LocatedArea targetLocation) throws ApplicationError {
        Incumbent[] incumbants = this.getIncumbants();
        if (incumbants == null) {
            return null;
        }
        Location edge = null;
        int dist = 0;
        for (int i = 0; i < incumbants.length; i++) {
            if (incumbants[i].effectsWeapons()) {
                Location edge2 = getWeaponEdge(incumbants[i], startLocation, targetLocation);
                if (edge2 != null) {

                    // distance to this edge
                    int dist2 = startLocation.getLocation().getDistanceTo(edge2);
                    // This keeps the edge with the smallest distance from the start. On a tie the
                    // earlier incumbent wins.
                    if (edge == null || dist2 < dist) {
                        edge = edge2;
                        dist = dist2;
                    }
                }
            }
        }
        return edge;
    }

    /**
     * Returns the edge point of the first incumbent to appear along a trajectory.
     *
     * @param startLocation Location the craft is at
     * @param targetLocation Location of target
     * @return Location at point inside the ships targeting range that an incumbent appears or null if no incumbent
     *         in on the target trajectory.
     */
    private Location getWeaponEdge(Incumbent incumbant, LocatedArea startLocation, LocatedArea targetLocation) throws ApplicationError {
        IntersectionLocations edge = incumbant.getIntersections(
                startLocation.getLocation(),
                targetLocation.getLocation());
        // With no crossing, a shot that starts inside still counts as blocked at its own origin.
        if (edge == null) {
            if (!incumbant.inside(startLocation.getLocation())) return null;
            //If it starts inside then immediately return the source location.
            return startLocation.getLocation();
        }
        Location e1 = edge.getFirstEdge();
        if (e1 != null) {
            Location e2 = edge.getSecondEdge();
            //If the incumbent only intersects once, but starts or ends in the incumbent,
            //then they are both inside it and we don't really have an intersection
            //this tests looks to see if it's only one edge and in our out of incumbant
            if (e2 == null) {
                // With a single crossing whose endpoint sits inside the incumbent and covers e1,
                // there is no real entry.
                if (incumbant.inside(startLocation.getLocation()) && startLocation.isInside(e1)) return null;
                if (incumbant.inside(targetLocation.getLocation()) && targetLocation.isInside(e1)) return null;
                return e1;
            } else {
                return e1;
            }
        } else {
            if (incumbant.inside(startLocation.getLocation())) return startLocation.getLocation();
            return null;
        }
    }

    /**
     * Computes the series of edges along a movement trajectory.
     *
     * @return IncumbentEdge[] The edges along a trajectory, ordered first by distance from the origin
     */
    public IncumbentEdge[] getMovementIncumbentEdgeList(Location p1, Location p2) {
        // Edges from both entry and exit points are merged into one list ordered by distance from
        // p1.
        Incumbent[] incumbants = this.getIncumbants();
        if (incumbants == null) {
            return null;
        }
        ArrayList edgeList = null;
        for (int i = 0; i < incumbants.length; i++) {
            if (incumbants[i].effectsMovement()) {
                IntersectionLocations edge = incumbants[i].getIntersections(p1, p2);
                if (edge != null) {
                    Location e1 = edge.getFirstEdge();
                    if (e1 != null) {
                        int dist = p1.getDistanceTo(e1);
                        if (edgeList == null) {
                            edgeList = new ArrayList();
                        }
                        insertEdgeSorted(edgeList, incumbants[i], e1, dist);
                        Location e2 = edge.getSecondEdge();
                        if (e2 != null) {
                            int dist2 = p1.getDistanceTo(e2);
                            insertEdgeSorted(edgeList, incumbants[i], e2, dist2);
                        }
                    }
                }
            }
        }
        // This returns null rather than an empty array when nothing crosses the path.
        if (edgeList == null) {
            return null;
        }
        return (IncumbentEdge[])edgeList.toArray(new IncumbentEdge[edgeList.size()]);
    }

    /**
     * This inserts before the first strictly larger distance. Equal distances keep their insertion
     * order, so the sort is stable.
     */
    private void insertEdgeSorted(ArrayList list, Incumbent incumbant, Location loc, int dist) {
        final int listsize = list.size();
        for (int i = 0; i < listsize; i++) {
            IncumbentEdge edge = (IncumbentEdge)list.get(i);
            if (edge.getDistance() > dist) {
                list.add(i, new IncumbentEdge(incumbant, loc, dist));
                return;
            }
        }
        list.add(new IncumbentEdge(incumbant, loc, dist));
        return;
    }

    /**
     * This picks the active incumbent whose nearest point to its center along p1 to p2 lies inside
     * it and is closest to p1. The returned distance is measured from p1.
     */
    public IncumbentEdge getFirstActiveEncumbent(BattleObject obj, Location p1, Location p2)
            throws ApplicationError {

        Incumbent[] incumbants = this.getIncumbants();
        if (incumbants == null) {
            return null;
        }

        Incumbent inc = null;
        int dist = 0;
        Location closestPoint = null;
        for (int i = 0; i < incumbants.length; i++) {
            if (incumbants[i].isActive(obj)) {
                Location closest = incumbants[i].getClosestPointToCenter(p1, p2);
                if (incumbants[i].inside(closest)) {
                    int dist2 = closest.getDistanceTo(p1);
                    if (inc == null || dist2 < dist) {
                        dist = dist2;
                        closestPoint = closest;
                        inc = incumbants[i];
                    }
                }
            }
        }

        if (inc != null) {
            return new IncumbentEdge(inc, closestPoint, dist);
        }
        return null;

    }


    /**
     * @return If nothing in the list intersects the rectangle then true is returned, otherwise false.
     */
    public boolean isEmpty(Rectangle rect) {
        Incumbent[] incumbants = this.getIncumbants();
        if (incumbants == null) {
            return true;
        }
        for (int i = 0; i < incumbants.length; i++) {
            if (incumbants[i].overlaps(rect)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return All of the incumbents whose internal area contain the provided point.
     */
    public Incumbent[] getIncumbents(Location location) {
        Incumbent[] incs = this.getIncumbants();
        if (incs == null) {
            return null;
        }
        ArrayList list = null;
        for (int i = 0; i < incs.length; i++) {
            if (incs[i].inside(location)) {
                if (list == null) {
                    list = new ArrayList();
                }
                list.add(incs[i]);
            }
        }
        return list == null ? null : (Incumbent[])list.toArray(new Incumbent[list.size()]);
    }

    /**
     * This matches the exact class only, so subclasses of type are not returned. It returns the
     * first match.
     */
    public Incumbent getType(Class type) {
        Incumbent[] ins = this.getIncumbants();
        if (ins == null) {
            return null;
        }
        for (int i = 0; i < ins.length; i++) {
            if (ins[i].getClass() == type) {
                return ins[i];
            }
        }
        return null;
    }


    public SpaceDistortion[] getSpaceDistortions() {
        Incumbent[] ins = this.getIncumbants();
        if (ins == null) {
            return null;
        }
        ArrayList list = null;
        for (int i = 0; i < ins.length; i++) {
            if (ins[i] instanceof SpaceDistortion) {
                if (list == null) {
                    list = new ArrayList();
                }
                list.add(ins[i]);
            }
        }
        return list == null ? null : (SpaceDistortion[])list.toArray(new SpaceDistortion[list.size()]);
    }


    public SpaceDistortionDetails[] getSpaceDistortionDetails() {
        Incumbent[] ins = this.getIncumbants();
        if (ins == null) {
            return null;
        }

        ArrayList list = null;

        for (int i = 0; i < ins.length; i++) {
            if (ins[i] instanceof SpaceDistortion) {
                if (list == null) {
                    list = new ArrayList();
                }

                list.add(ins[i]);

            }
        }

        if (list == null) {
            return null;
        }

        SpaceDistortionDetails[] details = new SpaceDistortionDetails[list.size()];

        for (int i = 0; i < list.size(); i++)
        {
            SpaceDistortion sd = (SpaceDistortion) list.get(i);
            details[i] = new SpaceDistortionDetails(sd.getRectangle());
        }

        return details;
    }

    /**
     * This returns null when there are no incumbents. If incumbents exist but none has details, it
     * returns an empty list.
     */
    public ArrayList<AnimatedBattleAreaDetails> getAllIncumbentDetails() throws ApplicationError {

        ArrayList<AnimatedBattleAreaDetails> list = null;

        Incumbent[] ins = this.getIncumbants();

        if (ins != null) {

            for (int i = 0; i < ins.length; i++) {

                if (list == null) {
                    list = new ArrayList<AnimatedBattleAreaDetails>();
                }

                AnimatedBattleAreaDetails details = IncumbentDetailsFactory.create(ins[i]);

                if (details != null) {
                    list.add(details);
                }
            }
        }

        return list;
    }


    /**
     * @return The first Incumbent (or null) that contains the location provided.
     */
    public Incumbent getIncumbentInside(Location location) {
        Incumbent[] ins = this.getIncumbants();
        if (ins != null) {
            for (int i = 0; i < ins.length; i++) {
                if (ins[i].inside(location))
                    return ins[i];
            }
        }
        return null;
    }
}
