/*
 * When the window owner colonises a planet, clears the galaxy map selection and opens a
 * colonisation graphic window followed by the planet's solar system window. The planet is resolved
 * from the delegate cache by the name carried in the event.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.ColoniseGraphicWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.PlanetColonisedEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class PlanetColonisedSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent events, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        MainWindow window = MainWindow.getInstance();
        UserPlayerDelegate player = window.getWindowOwner();
        PlanetColonisedEvent planetEvent = (PlanetColonisedEvent) events;
        PlanetDelegate planet = DeligateCacheManager.getPlanet(planetEvent.getPlanet());
        // The owner check uses ==, so it matches only the very delegate object returned by
        // getWindowOwner; planets colonised by other players open nothing.
        if (planet.getOwner() == player) {
            window.getGalaxyMapListener().clearSelection();
            new ColoniseGraphicWindow(null, planet, player, planet == null ? null : "Colonise " + planet.getName());
            new SolarSystemWindow(null, planet, player);
        }
    }
}
