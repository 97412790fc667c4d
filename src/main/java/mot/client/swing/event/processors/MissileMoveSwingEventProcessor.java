/*
 * Turns a missile-move event into a battle animation, queued only while a battle window is
 * configured and its battle has not ended. The animation is appended to the battle state's
 * animation list rather than drawn here.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.MoveMissileAnimation;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MissileMoveSwingEventProcessor extends BattleSwingEventProcessor {

    @Override
    public void process(MotEvent events, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        BattleMissileMoveEvent event = (BattleMissileMoveEvent) events;
        MainWindow window = MainWindow.getInstance();
        BattleWindowConfig config = window.getBattleWinConfig();
        // With no battle window config, or once isBattleEnded reports true, the event is dropped
        // without effect.
        if (config != null && !isBattleEnded(config)) {
            config.getListener().getState().getAnimations().add(new MoveMissileAnimation(event, window));
        }
    }
}
