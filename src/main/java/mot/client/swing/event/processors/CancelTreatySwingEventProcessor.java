/*
 * Tells the player that a treaty was cancelled by showing a galaxy message built from localised
 * fragments around the event's treaty and player.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.DiplomaticEventCancelTreaty;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CancelTreatySwingEventProcessor implements SwingEventHandler {
    public CancelTreatySwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        DiplomaticEventCancelTreaty treatyEvent = (DiplomaticEventCancelTreaty) event;
        // The text runs prefix, treaty, the "with" fragment, player, then the "cancelled"
        // fragment, and true is passed through to showMessageGalaxy.
        MainWindow.getInstance().showMessageGalaxy(L.yourPrefix + treatyEvent.getTreaty() + L.treatyWith + treatyEvent.getPlayer() + L.hasBeenCancelled, true);
    }
}
