/*
 * Wraps a solar system delegate so it can be listed as an alarm item. Both the name and the item
 * come straight from the solar system, which is fixed at construction.
 */
package mot.client.alarms;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.SolarSystemDelegate;

/**
 * An alarm item for a solar system.
 */
public class AlarmItemSolarSystem implements AlarmItem {
    private SolarSystemDelegate ss;
    
    /**
     * Constructor.
     * @param ss the solar system this alarm is for.
     */
    public AlarmItemSolarSystem(SolarSystemDelegate ss) {
        this.ss = ss;
    }
    
    /**
     * Return the solar system associated with this alarm item.
     * @return solar system
     */
    public SolarSystemDelegate getSolarSystem() {
        return ss;
    }

    /*
     *  (non-Javadoc)
     * @see mot.client.alarms.AlarmItem#getName()
     */
    @Override
    public String getName() {
        return ss.getName();
    }

    /*
     *  (non-Javadoc)
     * @see mot.client.alarms.AlarmItem#getItem()
     */
    @Override
    public NamedObjectDelegate getItem() {
        // The solar system delegate is itself the named item, so getItem and getSolarSystem return
        // the same object.
        return ss;
    }
}
