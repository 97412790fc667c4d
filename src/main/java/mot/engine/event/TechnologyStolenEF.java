/*
 * Builds the notice that a thief took a technology from a victim, carrying the technology's full
 * name, both player names and any collected state updates.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.TechnologyStolenEvent;
import mot.common.technology.Technology;
import mot.engine.players.Player;

public class TechnologyStolenEF extends StatefulEventFactory implements
        MotEventFactory
{
    private Technology technology;
    private Player victim;
    private Player thief;

    public TechnologyStolenEF( Technology technology, Player thief,
            Player victim )
    {
        this.technology = technology;
        this.thief = thief;
        this.victim = victim;
    }

    /**
     * The same event is produced for whichever player is passed.
     */
    public MotEvent createEvent( Player player )
    {
        TechnologyStolenEvent e = new TechnologyStolenEvent( technology
                .getFullName(), thief.getName(), victim.getName() );
        e.setState( getState() );
        return e;
    }
}
