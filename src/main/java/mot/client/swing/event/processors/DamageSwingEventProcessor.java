/*
 * Turns a battle damage event into damage animations on the open battle window by passing the
 * event, the main window and the listener state's animation list to DamageAnimationFactory. No
 * end-of-battle check is made, and nothing happens when no battle window is configured.
 */
package mot.client.swing.event.processors;

import mot.client.animation.BattleAnimationList;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.DamageAnimationFactory;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleDamageEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class DamageSwingEventProcessor implements SwingEventHandler {
    public DamageSwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        MainWindow mainWin = MainWindow.getInstance();
        BattleDamageEvent damageEvent = (BattleDamageEvent) event;
        BattleWindowConfig battleConfig = mainWin.getBattleWinConfig();
        if (battleConfig != null) {
            BattleAnimationList animList = battleConfig.getListener().getState().getAnimations();
            // The factory adds to the list itself; this processor appends nothing directly.
            DamageAnimationFactory.create(damageEvent, mainWin, animList, true);
        }
    }
}
