/*
 * Turns a battle object notification event into a message animation on the open battle window. The
 * main window's battle configuration supplies the listener state's animation list, and
 * MessageAnimationFactory builds the message from the event and the main window into that list.
 * When no battle window is configured, the event is dropped.
 */
package mot.client.swing.event.processors;

import mot.client.animation.BattleAnimationList;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.MessageAnimationFactory;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class BattleObjectNotificationSwingEventProcessor implements SwingEventHandler {
    public BattleObjectNotificationSwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer gameConsumer, LinkedEventBase base) throws ApplicationError, ValidationError {
        MainWindow mainWin = MainWindow.getInstance();
        BattleWindowConfig battleConfig = mainWin.getBattleWinConfig();
        // A null configuration means there is no battle window, so there is no animation list to
        // add to.
        if (battleConfig != null) {
            BattleObjectNotificationEvent messageEvent = (BattleObjectNotificationEvent) event;
            BattleAnimationList animList = battleConfig.getListener().getState().getAnimations();
            MessageAnimationFactory.create(messageEvent, mainWin, animList);
        }
    }
}
