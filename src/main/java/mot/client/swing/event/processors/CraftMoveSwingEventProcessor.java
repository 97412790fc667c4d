/*
 * Queues a craft move animation for each battle craft move event, unless no battle window is
 * configured or the battle has already ended. MoveCraftAnimationFactory builds the animation, and
 * it is appended to the end of the listener state's animation list, so moves play in the order
 * their events arrive.
 */
package mot.client.swing.event.processors;

import mot.client.animation.BattleAnimationList;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.MoveCraftAnimationFactory;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftMoveSwingEventProcessor extends BattleSwingEventProcessor {
    public CraftMoveSwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        BattleCraftMoveEvent moveEvent = (BattleCraftMoveEvent) event;
        MainWindow window = MainWindow.getInstance();
        BattleWindowConfig battleConfig = window.getBattleWinConfig();
        if (battleConfig != null) {
            // The battle configuration itself serves as the animation container, so the
            // end-of-battle flag is read from the window config.
            if (isBattleEnded(battleConfig)) {
                return;
            }
            else {
                BattleAnimationList animList = battleConfig.getListener().getState().getAnimations();
                animList.add(MoveCraftAnimationFactory.create(moveEvent, window));
            }
        }
    }
}
