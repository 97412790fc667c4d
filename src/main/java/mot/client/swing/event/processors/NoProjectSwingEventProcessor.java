/*
 * Handles a planet left without a production project. Any reason attached to the event is shown
 * first. Then, unless the owner has opted out of projects or a design is already set, it refreshes
 * the galaxy context panel if that planet is selected, opens the planet's solar system window and
 * blocks until it is closed. Afterwards it sends the server whether the planet still lacks a
 * design, as the planet's no-project setting.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NoProjectEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NoProjectSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent events, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        NoProjectEvent noProjectEvent = (NoProjectEvent) events;
        PlanetDelegate planet = DeligateCacheManager.getPlanet(noProjectEvent.getPlanet());
        MainWindow window = MainWindow.getInstance();
        if (noProjectEvent.getReason() != null) {
            window.getActiveConfiguration().getView().showMessage(noProjectEvent.getReason(), false, null, null);
        }
        if (!planet.getOwnerWantsNoProject() && planet.getProjectDesign() == null) {
            NamedObjectDelegate selection = window.getGalaxyMapListener().getSelection();
            // The context panel is refreshed only when the current selection is this same planet.
            if (selection != null && (selection instanceof PlanetDelegate)) {
                if (((PlanetDelegate) selection).equals(planet)) {
                    window.getGalaxyMapListener().getView().getContextPanel().showPlanet(planet);
                }
            }
            SolarSystemWindow solarSystemWindow = new SolarSystemWindow(null, planet, window.getWindowOwner());
            solarSystemWindow.setStopEndTurnButton(true);
            solarSystemWindow.waitUntilClosed();
            // The flag is evaluated after the window closes, so choosing a design there sends
            // false and leaving it empty sends true.
            ProxyStore.getInstance().setPlanetWantsNoProjectCmd(planet, planet.getProjectDesign() == null, null, window);
        }
    }
}
