/*
 * Reports a destroyed colony as a flashing passive message and then rebuilds the galaxy map
 * panel's content.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.DestroyColonyEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class DestroyColonyEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        DestroyColonyEvent event = (DestroyColonyEvent) evnt;
        MainWindow mainWindow = MainWindow.getInstance();
        mainWindow.showMessageBothPassive(L.colonyOn+event.getPlanet()+L.hasBeenDestroyed, true, null);
        // The rebuild runs after the message, so the map reflects the lost colony.
        mainWindow.getGalaxyMapConfiguration().getGalaxyMapPanel().rebuildContent();
    }

}
