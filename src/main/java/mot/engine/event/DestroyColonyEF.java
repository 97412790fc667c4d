/*
 * Builds the destroy-colony event from the planet's name alone; the receiving player is ignored
 * and no state is attached.
 */
package mot.engine.event;

import mot.common.event.DestroyColonyEvent;
import mot.common.event.MotEvent;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class DestroyColonyEF implements MotEventFactory
{
    private Planet planet;

    public DestroyColonyEF(Planet planet)
    {
        this.planet = planet;
    }

    public MotEvent createEvent(Player player)
    {
        return new DestroyColonyEvent(planet.getName());
    }
}
