/*
 * Reports that a battle craft surrendered. A passive message is always shown on both views. While
 * a battle window is open and the battle has not ended, a surrender message animation is also
 * queued between two delays. Last, the craft delegate's cached data is flushed when the delegate
 * still wraps a craft.
 */
package mot.client.swing.event.processors;

import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.animation.MessageAnimation;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.BattleObjectNotificationType;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftSurrenderSwingEventProcessor extends BattleSwingEventProcessor {
    public CraftSurrenderSwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        BattleCraftSurrenderEvent surrenderEvent = (BattleCraftSurrenderEvent) event;
        MainWindow window = MainWindow.getInstance();
        BattleWindowConfig battleConfig = window.getBattleWinConfig();
        // The craft is looked up before the window check because its name is needed for the
        // message even without a battle window.
        BattleCraftDelegate craft = DeligateCacheManager.getBattleCraft(surrenderEvent.getBattle(), surrenderEvent.getCraft());
        // show message
        MainWindow.getInstance().showMessageBothPassive(L.craftPrefix + craft.getName() + L.hasSurrendered, true, null);
        if (battleConfig != null && !isBattleEnded(battleConfig)) {
            BattleAnimationList animList = battleConfig.getListener().getState().getAnimations();
            // The three animations are appended in order (delay, surrender message, delay) at the
            // end of the list.
            animList.add(new DelayAnimation(5));
            animList.add(new MessageAnimation(surrenderEvent, window, craft, surrenderEvent.getOldState(), surrenderEvent.getNewState(),
                    L.surrendered, BattleObjectNotificationType.surrender, 35));
            animList.add(new DelayAnimation(5));
        }
        // drop cached data for the craft
        if (craft.getCraft() != null) {
            craft.flushCache();
        }
    }
}
