/*
 * Alerts the local player that another user player is waiting to complete a battle. It acts only
 * when the active main window configuration is a battle window showing the battle named in the
 * event; then it plays the waiting sound, if one is registered, and shows an active message.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.PlayersWaitingForBattleAutomateEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class PlayersWaitingForBattleAutomateEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        PlayersWaitingForBattleAutomateEvent waitingEvent = (PlayersWaitingForBattleAutomateEvent) event;
        MainWindow window = MainWindow.getExestingInstance();
        MainWindowConfig config = window.getActiveConfiguration();
        if (config instanceof BattleWindowConfig) {
            BattleWindowConfig battleConfig = (BattleWindowConfig) config;
            // Comp.same compares the event's battle name with the open battle's name, so a waiting
            // notice for a different battle is ignored.
            if (Comp.same(waitingEvent.getBattle(), battleConfig.getListener().getBattle().getName())) {
                SoundEffect waitingSound = Sounds.getSound("WaitingSound");
                // A missing sound is skipped, and the message is still shown.
                if (waitingSound != null) {
                    waitingSound.play();
                }
                window.showMessageActive("User Player Waiting (wants to complete battle)", true);
            }
        }
    }
}
