/*
 * Reacts to the start of a battle that involves the local window owner. It resets any existing
 * battle window state, switches the main window to the battle view, queues a short delay animation
 * and announces who attacks whom. The battle is looked up by name in the delegate cache, so a
 * battle missing from the cache is ignored.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.NameList;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NewBattleSwingEventProcessor extends BattleSwingEventProcessor {

    @Override
    public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        NewBattleEvent newBattleEvent = (NewBattleEvent) event;
        BattleDelegate battle = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
        MainWindow window = MainWindow.getInstance();
        // Only battles in which the window owner is a starting player switch the view; others are
        // ignored.
        if (battle != null && battle.containsStartingPlayer(window.getWindowOwner())) {
            final BattleWindowConfig config = window.getBattleWinConfig();
            // Clears leftover state and the end-battle flag before the view switches.
            if (config != null) {
                config.getListener().getState().init();
                config.getListener().setEndBattleRecieved(false);
            }
            window.toBattleWindow(battle);
            // The config is read again here because it may have been null above, before
            // toBattleWindow ran.
            window.getBattleWinConfig().getListener().getState().getAnimations().add(new DelayAnimation(10));
            String battleName = battle.getBattleName();
            NameList aggressors = battle.getAggressors();
            NameList victims = battle.getVictims();
            if (aggressors != null && victims != null) {
                // Victims that are also aggressors are removed so each side is named once; when
                // the separated victim names come back null, the attack-each-other wording is used
                // instead of the attack word plus names.
                victims.remove(aggressors);
                String victimsStr = victims.getNamesSeparated(" & ");
                String attackStr = victimsStr == null ? L.attackEachOther : L.attackWord + victimsStr;
                window.showMessageBothActive(battleName + L.startsComma + aggressors.getNamesSeparated(" & ") + attackStr, false, null);
            } else {
                window.showMessageBothActive(battleName + L.startsWord, false, null);
            }
        }
    }
}
