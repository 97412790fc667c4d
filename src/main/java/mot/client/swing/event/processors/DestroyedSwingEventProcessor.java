/*
 * Queues an explosion animation for a destroyed battle object on the current battle window's
 * animation list. The framework entry point always animates; the two-argument overload lets
 * callers turn animation off.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.ExplodeAnimationFactory;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class DestroyedSwingEventProcessor extends BattleSwingEventProcessor {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        // The listener's parent and linked event are not used here.
        process(evnt, true);
    }

    /**
     * Returns without effect when no battle window config exists or the inherited isBattleEnded
     * check reports the battle over.
     */
    public void process(MotEvent evnt, boolean animate) throws ApplicationError, ValidationError {
        BattleDestroyedEvent event = (BattleDestroyedEvent) evnt;
		MainWindow win = MainWindow.getInstance();
        BattleWindowConfig config = win.getBattleWinConfig();
        if(config == null) {
            return;
        }
        if(isBattleEnded(config)) {
			return;
		}
		// The factory receives the live animation list and the animate flag.
		ExplodeAnimationFactory.create(event, config.getListener().getState().getAnimations(), animate);
    }

}
