/*
 * Shows a galaxy message saying that the trade route between the event's two solar systems was
 * abandoned.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.TradeRouteInvalidEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TradeRouteInvalidEventProcessor implements SwingEventHandler {
	public void process(MotEvent event,MotEventConsumer consumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        TradeRouteInvalidEvent invalidEvent = (TradeRouteInvalidEvent)event;
        MainWindow win = MainWindow.getInstance();
        // Example: systems Sol and Vega give "Trade Route Abandoned between Sol and Vega"; this
        // text is written in place rather than built from the L constants.
        String message="Trade Route Abandoned between "+invalidEvent.getSolarSystem1()+" and "+invalidEvent.getSolarSystem2();
			win.showMessageGalaxy(message,true);
    }
}
