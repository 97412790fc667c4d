/*
 * Accepts battle state update container events: process casts the event to
 * BattleStateUpdateContainerEvent and returns, changing no window or animation state.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.common.event.BattleStateUpdateContainerEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class BattleStateUpdateEventProcessor implements SwingEventHandler {
    public BattleStateUpdateEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        // Any other event type fails here with ClassCastException instead of being ignored
        // quietly.
        BattleStateUpdateContainerEvent updateEvent = (BattleStateUpdateContainerEvent) event;
    }
}
