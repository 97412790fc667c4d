/*
 * Passes a server message to the main window's passive display in both places, with its sound. The
 * message flashes when its type asks for it.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MessageSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
		MainWindow win = MainWindow.getInstance();
        MessageEvent event = (MessageEvent) evnt;
        // A null message type is treated as non-flashing instead of being dereferenced.
        boolean flash = event.getMessageType() != null && event.getMessageType().isFlashing();
        win.showMessageBothPassive(event.getMessage(), flash, event.getSound());
    }

}
