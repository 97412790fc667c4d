/*
 * Adds a droid mine launch animation to the battle window's animation list whenever a battle
 * window config exists. Without a config the event is dropped silently. There is no battle-ended
 * check, so a launch is queued even after the battle has been flagged as ended.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.DroidMineLaunchAnimation;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class DroidMineLaunchSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        BattleDroidMineLaunchEvent event = (BattleDroidMineLaunchEvent) evnt;
        MainWindow win = MainWindow.getInstance();
        BattleWindowConfig config = win.getBattleWinConfig();
        if(config != null) {
			DroidMineLaunchAnimation anim = new DroidMineLaunchAnimation(event, win);
            // The animation is queued on the listener's state rather than drawn here.
            config.getListener().getState().getAnimations().add(anim);
		}
    }

}
