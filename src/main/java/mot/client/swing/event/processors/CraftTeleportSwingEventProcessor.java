/*
 * Queues a move animation for a battle craft teleport event, using the same
 * MoveCraftAnimationFactory as ordinary moves. Nothing is queued without a battle window or once
 * the battle has ended. Otherwise the animation is appended to the listener state's animation
 * list.
 */
package mot.client.swing.event.processors;

import mot.client.animation.BattleAnimationList;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.MoveCraftAnimationFactory;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftTeleportSwingEventProcessor extends BattleSwingEventProcessor {
    public CraftTeleportSwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        // The teleport event is handed to the move factory's create directly, with no conversion.
        BattleCraftTeleportEvent moveEvent = (BattleCraftTeleportEvent) event;
        MainWindow window = MainWindow.getInstance();
        BattleWindowConfig battleConfig = window.getBattleWinConfig();
        if (battleConfig != null) {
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
