/*
 * Receives a planet-conquered event, looks up the target planet in the delegate cache and obtains
 * the main window instance, but keeps neither result and shows nothing; its only effects are
 * whatever those two lookups do themselves.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.PlanetConqueredEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class PlanetConqueredSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        PlanetConqueredEvent conqueredEvent = (PlanetConqueredEvent) event;
        DeligateCacheManager.getPlanet(conqueredEvent.getTarget());
        MainWindow.getInstance();
    }
}
