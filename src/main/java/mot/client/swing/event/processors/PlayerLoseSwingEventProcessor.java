/*
 * Announces in the galaxy view that a player has been destroyed, choosing between a loser message
 * for the local window owner and a message naming the other player.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.PlayerLoseEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class PlayerLoseSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        PlayerLoseEvent loseEvent = (PlayerLoseEvent) event;
        UserPlayerDelegate player = MainWindow.getInstance().getWindowOwner();
        // Names are compared with Comp.same; a match means the local player lost and sees the
        // loser message instead of the named announcement.
        if (Comp.same(loseEvent.getPlayer(), player.getName())) {
            MainWindow.getInstance().showMessageGalaxy(L.loserMessage, true);
        } else {
            MainWindow.getInstance().showMessageGalaxy(L.playerPrefix + loseEvent.getPlayer() +
                    L.hasBeenDestroyed, true);
        }
    }
}
