package mot.client.swing.common;

import mot.common.bean.Location;

/**
 * A zone that can tell whether a point lies within it
 */
public interface ZoneProvider {

    public boolean contains(int x, int y);

    public boolean contains(Location location);
    
}
