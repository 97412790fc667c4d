/*
 * Queues a missile launch animation on the current battle window's animation list. The event is
 * dropped when there is no battle window config or the inherited isBattleEnded check reports the
 * battle over.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.MissileLaunchAnimation;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MissileLaunchSwingEventProcessor extends BattleSwingEventProcessor {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        BattleMissileLaunchEvent event = (BattleMissileLaunchEvent) evnt;
        BattleWindowConfig config = MainWindow.getInstance().getBattleWinConfig();
        if(config != null) {
            // Late launch events after the battle has been flagged as ended add nothing.
            if(isBattleEnded(config)) {
                return;
            }
			// Unlike the droid mine animations, this one is built from the event alone, without
			// the main window.
			config.getListener().getState().getAnimations().add(new MissileLaunchAnimation(event));
		}
    }
}
