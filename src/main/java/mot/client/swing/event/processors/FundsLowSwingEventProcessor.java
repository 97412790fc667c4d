/*
 * Shows a fixed, flashing low-funds warning in the galaxy messages. It ignores every field of the
 * event and both of the other arguments.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class FundsLowSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        // The same localized text is used regardless of the event's contents.
        MainWindow.getInstance().showMessageGalaxy(L.fundsLow, true);
    }

}
