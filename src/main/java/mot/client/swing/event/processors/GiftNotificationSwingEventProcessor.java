/*
 * Posts a flashing galaxy message naming the player who sent a gift and the gift's description,
 * framed as a goodwill gesture.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.DiplomaticEventGift;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GiftNotificationSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        DiplomaticEventGift event = (DiplomaticEventGift) evnt;
		// Text is built as player prefix, player, "has given you", gift description, then the
		// goodwill suffix.
		String message = L.playerPrefix+event.getPlayer()+
				L.hasGivenYou+event.getGift().getDescription()+
                L.goodwillGesture;
        MainWindow.getInstance().showMessageGalaxy(message, true);
    }

}
