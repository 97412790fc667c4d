/*
 * Alerts the local player that another user player has pressed end turn. It plays the waiting
 * sound when Sounds has one under that key and then shows an active message.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class PlayersWaitingForEndTurnEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        SoundEffect waitingSound = Sounds.getSound("WaitingSound");
        // When no sound is found, playback is skipped and the message is still shown.
        if (waitingSound != null) {
            waitingSound.play();
        }
        MainWindow.getExestingInstance().showMessageActive("User Player Waiting (has pressed end turn)", true);
    }
}
