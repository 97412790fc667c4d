/*
 * Shows a player's response to a gift. It posts the response as a flashing galaxy message,
 * refreshes the galaxy view's status panel for the owner, and appends the response to the
 * relations window's diplomatic messages. The event and window are kept in fields. If no relations
 * window was showing when the event arrived, process also calls waitUntilClosed on the window.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.DiplomaticEventGiftResponse;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GiftResponseNotificationSwingEventProcessor implements SwingEventHandler {

    private DiplomaticEventGiftResponse event;

    private RelationsWindow window;

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        event = (DiplomaticEventGiftResponse) evnt;

        UserPlayerDelegate owner = ProxyStore.getInstance().getOwner();
        // Recorded before getInstanceNotNull so it reflects whether a relations window was already
        // showing.
        boolean waitUntilClosed = !RelationsWindow.hasShowingInstance();
        window = RelationsWindow.getInstanceNotNull(null, owner);
        String message;
        // A custom message is shown with a player prefix and " : " in the galaxy, but stored bare
        // in the diplomatic log; otherwise both get the same thank-you text.
        if(event.getMessage() != null) {
            message = event.getMessage();
            MainWindow.getInstance().showMessageGalaxy(L.playerPrefix + event.getPlayer() + " : " + message, true);
        } else {
            message = L.playerPrefix + event.getPlayer() +
                    L.giftThanks;
            MainWindow.getInstance().showMessageGalaxy(message, true);
        }
        // Refreshes the status panel, since the gift exchange may have changed the owner's state.
        MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getStatusPanel().updateStatus(MainWindow.getOwner());
        window.addDiplomaticMsg(event.getPlayer(), message);
        if(waitUntilClosed) {
            // Only the call that opened the window waits on it.
            window.waitUntilClosed();
        }
    }
}
