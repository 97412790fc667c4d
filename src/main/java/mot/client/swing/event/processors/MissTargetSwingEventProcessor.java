/*
 * Queues weapon fire animations for a shot that missed its target on the current battle window.
 * The event is dropped when there is no battle window config or the inherited isBattleEnded check
 * reports the battle over.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.WeaponFireAnimationFactory;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MissTargetSwingEventProcessor extends BattleSwingEventProcessor {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
		MainWindow win = MainWindow.getInstance();
        BattleWeaponMissEvent event = (BattleWeaponMissEvent) evnt;
        BattleWindowConfig config = win.getBattleWinConfig();
        if(config != null) {
            // Once the battle is flagged as ended, late miss events add no more animations.
            if(isBattleEnded(config)) {
                return;
            }
			// The factory receives the event, the main window and the live animation list it adds
			// to.
			WeaponFireAnimationFactory.create(event, win, config.getListener().getState().getAnimations());
        }
    }
}
