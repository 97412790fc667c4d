/*
 * Announces a crisis on a planet. The planet is looked up in the delegate cache by the event
 * target, and a text of the form "Crisis on <name>: <description>" is shown passively in both
 * views and passed to a new crisis graphic window.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.CrisisGraphicWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.PlanetCrisisEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class PlanetCrisisSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        PlanetCrisisEvent planetCrisisEvent = (PlanetCrisisEvent) event;
        MainWindow window = MainWindow.getInstance();
        UserPlayerDelegate player = window.getWindowOwner();
        PlanetDelegate planet = DeligateCacheManager.getPlanet(planetCrisisEvent.getTarget());
        // A planet missing from the cache, or one with no crisis set, produces nothing; a planet
        // named Terra whose crisis description is famine yields "Crisis on Terra: famine".
        if (planet != null && planet.getCrisis() != null) {
            String crisisText = "Crisis on " + planet.getName() + ": " + planet.getCrisis().getDescription();
            window.showMessageBothPassive(crisisText, true, null);
            new CrisisGraphicWindow(null, planetCrisisEvent.getTarget(), player, crisisText);
        }
    }
}
