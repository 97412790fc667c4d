/*
 * Reports recruited spies in the galaxy view with a message built as a localized prefix, the spy
 * count from the event and a localized suffix; a count of 3, for example, puts "3" between the two
 * texts.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewSpyEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NewSpySwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        NewSpyEvent spyEvent = (NewSpyEvent) event;
        MainWindow window = MainWindow.getInstance();
        window.showMessageGalaxy(L.recruitedSpy + spyEvent.getQtySpies() + L.spiesSuffix, true);
    }
}
