/*
 * Adds one Location to a named object and measures distances from it, including finding the
 * nearest entry in an array of such objects. Distances come from Location.getDistanceTo. XML
 * output appends the location, when one is set, after the inherited name content.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

abstract public class NamedLocatedObject extends NamedObject
{
    /**
     * Must be set before the distance methods or sameLocation are called, since they use it
     * directly.
     */
    private Location l;
    public Location getLocation()
    {
        return l;
    }
    /**
     * Hands out a new Location built from the current one, so callers can change it without moving
     * this object.
     */
    public Location getLocationClone()
    {
        return (l == null) ? null : new Location(l);
    }
    public void setLocation(Location l)
    {
        this.l = l;
    }
    public boolean sameLocation(Location test)
    {
        return l.equals(test);
    }
    public int getDistanceTo(Location c)
    {
        return l.getDistanceTo(c);
    }
    public int getDistanceTo(NamedLocatedObject n)
    {
        // Returns -1 for a null argument; otherwise the distance is measured from the other
        // object's location to this one.
        if (n == null)
            return -1;
        return n.getLocation().getDistanceTo(l);
    }
    public NamedLocatedObject()
    {}
    public NamedLocatedObject(String name, int x, int y)
    {
        super(name);
        l = new Location(x, y);
    }
    public NamedLocatedObject(String name, Location l)
    {
        super(name);
        this.l = l;
    }
    public NamedLocatedObject getClosest(NamedLocatedObject[] list)
    {
        if (list == null || list.length == 0)
            return null;

        int minDistance = Integer.MAX_VALUE;
        NamedLocatedObject closest = null;
        for (int i = 0  ;  i < list.length  ;  i++ )
        {
            int distance = this.getDistanceTo(list[i].getLocation());
            // The null check makes the first entry the starting choice. Only a strictly smaller
            // distance replaces it, so ties keep the earlier entry: for distances 5, 3, 3 the
            // second entry wins.
            if (closest == null || distance < minDistance)
            {
                closest = list[i];
                minDistance = distance;
            }
        }
        return closest;
    }
    public int getClosestDistance(NamedLocatedObject[] list)
    {
        int minDistance = Integer.MAX_VALUE;
        // A null or empty array yields Integer.MAX_VALUE rather than a distance.
        if (list == null || list.length == 0)
            return minDistance;

        NamedLocatedObject closest = null;
        for (int i = 0  ;  i < list.length  ;  i++ )
        {
            int distance = this.getDistanceTo(list[i].getLocation());
            if (closest == null || distance < minDistance)
            {
                closest = list[i];
                minDistance = distance;
            }
        }
        return minDistance;
    }
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        super.writeContent(writer);
        if (l != null)
            l.toXML(writer);
    }
}
