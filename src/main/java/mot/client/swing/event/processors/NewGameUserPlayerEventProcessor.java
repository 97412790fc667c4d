/*
 * Adds a newly joined user player to the other-players list of the new-game window, but only when
 * that window is the topmost sub-window of the galaxy view. It takes the main window from
 * getExestingInstance and returns at once when that yields null.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.NewGameWindow;
import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewGameUserPlayerEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NewGameUserPlayerEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent events, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        NewGameUserPlayerEvent playerEvent = (NewGameUserPlayerEvent) events;
        MainWindow window = MainWindow.getExestingInstance();
        if (window == null) {
            return;
        }
        MainWindowConfig config = window.getActiveConfiguration();
        // Any other active configuration, or any other topmost sub-window, leaves no list to
        // update, so the event is dropped.
        if (config instanceof GalaxyWindowConfig) {
            MotInternalWindow subwindow = ((GalaxyWindowConfig) config).getGalaxyView().getTopWindow();
            if (subwindow instanceof NewGameWindow) {
                ((NewGameWindow) subwindow).getOtherPlayersList().addUserPlayer(playerEvent.getClientId(), playerEvent.getUserData());
            }
        }
    }
}
