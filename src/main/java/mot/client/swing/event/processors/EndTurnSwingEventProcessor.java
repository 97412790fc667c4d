/*
 * Accepts the end-of-turn event and deliberately does nothing with it, so a handler exists for
 * this event but causes no visible effect.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class EndTurnSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        // do nothing
    }

}
