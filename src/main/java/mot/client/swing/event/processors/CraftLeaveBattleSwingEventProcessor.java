/*
 * Appends a craft leave animation for a battle craft leave event to the open battle window's
 * animation list, built from the event and the main window. Unlike the move and teleport
 * processors, this one does not check whether the battle has ended before queuing.
 */
package mot.client.swing.event.processors;

import mot.client.animation.BattleAnimationList;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.CraftLeaveBattleAnimation;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftLeaveBattleSwingEventProcessor implements SwingEventHandler {
    public CraftLeaveBattleSwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        BattleCraftLeaveEvent leaveEvent = (BattleCraftLeaveEvent) event;
        MainWindow window = MainWindow.getInstance();
        BattleWindowConfig battleConfig = window.getBattleWinConfig();
        // When no battle window is configured, the event is dropped.
        if (battleConfig != null) {
            BattleAnimationList animList = battleConfig.getListener().getState().getAnimations();
            animList.add(new CraftLeaveBattleAnimation(leaveEvent, window));
        }
    }
}
