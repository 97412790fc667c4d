/*
 * Builds the colonise-planet event, which carries only the craft's name; the receiving player is
 * not read, so every player gets the same event.
 */
package mot.engine.event;

import mot.common.event.ColonisePlanetEvent;
import mot.common.event.MotEvent;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

public class ColonisePlanetEF implements MotEventFactory
{
    private Craft craft;

    public ColonisePlanetEF(Craft craft)
    {
        this.craft = craft;
    }

    public MotEvent createEvent(Player player)
    {
        return new ColonisePlanetEvent(craft.getName());
    }
}
