/*
 * Produces the start-of-turn event and hands it the state updates collected through
 * StatefulEventFactory, the same for whatever player is passed.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.StartTurnEvent;
import mot.engine.players.Player;

public class StartTurnEF extends StatefulEventFactory
{
    public StartTurnEF()
    {
    }

    public MotEvent createEvent( Player player )
    {
        StartTurnEvent event = new StartTurnEvent();
        event.setState( getState() );
        return event;
    }
}
