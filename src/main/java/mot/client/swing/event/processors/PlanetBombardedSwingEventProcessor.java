/*
 * Reports a bombardment of a planet. It builds one text from the target name and the population
 * and factories destroyed, shows it passively in both views and opens a bombardment graphic window
 * with the same text. Both amounts pass through Formatter.fraction before being joined with the
 * localized labels.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.BombardGraphicWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

public class PlanetBombardedSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent events, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        PlanetBombardedEvent bombardEvent = (PlanetBombardedEvent) events;
        MainWindow window = MainWindow.getInstance();
        UserPlayerDelegate player = window.getWindowOwner();
        String bombardText = L.planet + " " + bombardEvent.getTarget() +
                L.bombardedPopulation + Formatter.fraction(bombardEvent.getPopulationDestroyed()) +
                L.factoriesDestroyed + Formatter.fraction(bombardEvent.getFactoriesDestroyed());
        window.showMessageBothPassive(bombardText, true, null);
        // The new window is not stored; creating it is all that happens here.
        new BombardGraphicWindow(null, bombardEvent.getTarget(), player, bombardText);
    }
}
