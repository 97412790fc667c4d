/*
 * Queues a message animation for a battle object trigger event, from the object's original state
 * to its new state. The battle object is looked up in the delegate cache by the event's battle and
 * object ids. The factory is given the battle window's animation list, and the event is ignored
 * while no battle window is configured.
 */
package mot.client.swing.event.processors;

import mot.client.animation.BattleAnimationList;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.MessageAnimationFactory;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class BattleObjectTriggerSwingEventProcessor implements SwingEventHandler {
    public BattleObjectTriggerSwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer gameConsumer, LinkedEventBase base) throws ApplicationError, ValidationError {
        MainWindow mainWin = MainWindow.getInstance();
        // The cast comes before the null check, so a wrong event type fails even when no battle
        // window is open.
        BattleObjectTriggerEvent triggerEvent = (BattleObjectTriggerEvent) event;
        BattleWindowConfig battleConfig = mainWin.getBattleWinConfig();
        if (battleConfig != null) {
            BattleAnimationList animList = battleConfig.getListener().getState().getAnimations();
            MessageAnimationFactory.create(triggerEvent, mainWin, DeligateCacheManager.getBattleObject(triggerEvent.getBattle(), triggerEvent.getBattleObject()), triggerEvent.getOriginalState(), triggerEvent.getNewState(), animList);
        }
    }
}
