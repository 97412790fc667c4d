/*
 * Produces the start-of-game event and passes it the state updates added through the inherited
 * StatefulEventFactory methods, whatever player is passed.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.StartGameEvent;
import mot.engine.players.Player;

public class StartGameEF extends StatefulEventFactory
{
    public StartGameEF()
    {
    }

    public MotEvent createEvent( Player player )
    {
        StartGameEvent event = new StartGameEvent();
        event.setState( getState() );
        return event;
    }
}
