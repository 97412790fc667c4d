/*
 * Decides whether the window owner won the game, posts the matching result as a flashing galaxy
 * message, and opens an end game window with that text and the event's score.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.etc.EndGameWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.GameEndEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class GameEndSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        GameEndEvent event = (GameEndEvent) evnt;
        MainWindow win = MainWindow.getInstance();
        String resultMsg;
        // Victory only if the owner's name is among the event's winners; every other case,
        // including a null winners value handled by Comp, shows the loss text.
        if(Comp.in(win.getWindowOwnerName(), event.getWinners())) {
            resultMsg = L.gameVictory;
        } else {
            resultMsg = L.gameLost;
        }
        win.showMessageGalaxy(resultMsg, true);
        // The window is created with the same result text and the event's score.
        new EndGameWindow(null, win.getWindowOwner(), resultMsg, event.getScore());
    }
}
