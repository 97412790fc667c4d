/*
 * Receives battle craft update events, and process returns at once, so the event, the consumer and
 * the linked base are left untouched and no window state changes.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class BattleCraftUpdateEventProcessor implements SwingEventHandler {
    public BattleCraftUpdateEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
    }
}
