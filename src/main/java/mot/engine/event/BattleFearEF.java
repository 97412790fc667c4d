/*
 * Builds the fear event that links a battle craft, a location and a target craft. It carries the
 * names of the battle and both crafts, plus a new Location built from the stored one.
 */
package mot.engine.event;

import mot.common.bean.Location;
import mot.common.event.BattleFearEvent;
import mot.common.event.MotEvent;
import mot.engine.battles.BattleCraft;
import mot.engine.players.Player;

public class BattleFearEF implements MotEventFactory
{
    
    public BattleFearEF(BattleCraft craft, Location location, BattleCraft target)
    {
        this.craft = craft;
        this.location = location;
        this.target = target;
    }

    /**
     * The player argument is not read, so every player gets the same content.
     */
    public MotEvent createEvent(Player player)
    {
        return new BattleFearEvent(craft.getBattle().getName(), craft.getName(), new Location(location), 
                                   target.getName()); 
    }
    
    private BattleCraft craft;
    private Location location;
    private BattleCraft target;
}
