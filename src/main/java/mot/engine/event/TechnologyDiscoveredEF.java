/*
 * Builds the notice that a technology was discovered, with its full name, whether it came from
 * salvage and any collected state updates.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.technology.Technology;
import mot.engine.players.Player;

public class TechnologyDiscoveredEF extends StatefulEventFactory
{
    private Technology technology;
    /**
     * Can be changed after construction through setFromSalvage; createEvent reads whatever value
     * is current when it runs.
     */
    private boolean fromSalvage = false;

    public TechnologyDiscoveredEF( Technology technology,
            boolean fromSalvage )
    {
        this.technology = technology;
        this.fromSalvage = fromSalvage;
    }

    public MotEvent createEvent( Player player )
    {
        TechnologyDiscoveredEvent e = new TechnologyDiscoveredEvent(
                technology.getFullName(), fromSalvage );
        e.setState( getState() );
        return e;
    }

    public void setFromSalvage( boolean fromSalvage )
    {
        this.fromSalvage = fromSalvage;
    }

    public boolean isFromSalvage()
    {
        return fromSalvage;
    }
}
