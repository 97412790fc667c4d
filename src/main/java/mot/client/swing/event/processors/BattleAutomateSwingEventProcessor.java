/*
 * Handles a battle automate event by finishing the battle shown in the main window. When the
 * battle map configuration is active, its listener's finishComplete is called; otherwise the event
 * has no effect.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleAutomateEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class BattleAutomateSwingEventProcessor implements SwingEventHandler {
    public BattleAutomateSwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        // The cast fails with ClassCastException if any other event type is routed here.
        BattleAutomateEvent automateEvent = (BattleAutomateEvent) event;
        MainWindow window = MainWindow.getInstance();
        if (window.isBattleMapConfigurationActive()) {
        	// battle is on so finish
        	window.getBattleWinConfig().getListener().finishComplete();
        }
    }
}
