/*
 * Queues a fear animation on the current battle window's animation list. It drops the event when
 * there is no battle window config or the inherited isBattleEnded check reports the battle over.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.FearAnimation;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleFearEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class FearEventProcessor extends BattleSwingEventProcessor {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        BattleFearEvent event = (BattleFearEvent) evnt;
        MainWindow win = MainWindow.getInstance();
        BattleWindowConfig config = win.getBattleWinConfig();
        if(config != null) {
            if(isBattleEnded(config)) {
                return;
            }
			// Built against the main window's underlying window rather than the main window
			// itself.
			FearAnimation anim = new FearAnimation(event, win.getWindow());
			// Added to the listener state's list, which the battle view plays back.
			config.getListener().getState().getAnimations().add(anim);
		}
    }
}
