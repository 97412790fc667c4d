/*
 * Builds a StateUpdateEvent carrying the state updates collected so far, whatever player is
 * passed.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.StateUpdateEvent;
import mot.common.vo.ValueObject;
import mot.engine.players.Player;

public class StateUpdateEF extends StatefulEventFactory
{
    public StateUpdateEF()
    {
    }

    public StateUpdateEF( ValueObject stateUpdate )
    {
        // Seeds the list with one update; more can be added later through the inherited
        // addStateUpdate overloads.
        addStateUpdate( stateUpdate );
    }

    public MotEvent createEvent( Player player )
    {
        StateUpdateEvent this_event = new StateUpdateEvent();
        this_event.setState( getState() );
        return this_event;
    }
}
