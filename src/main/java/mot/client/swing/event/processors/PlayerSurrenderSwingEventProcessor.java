/*
 * Shows a galaxy message that one player has surrendered to another, joining the localized player
 * prefix, the surrendering player's name, the surrendered-to label and the target name from the
 * event; nothing else changes.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.PlayerSurrenderEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class PlayerSurrenderSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        PlayerSurrenderEvent surrenderEvent = (PlayerSurrenderEvent) event;
        MainWindow.getInstance().showMessageGalaxy(L.playerPrefix + surrenderEvent.getPlayer() + L.surrenderedTo +
                surrenderEvent.getTarget(), true);
    }
}
