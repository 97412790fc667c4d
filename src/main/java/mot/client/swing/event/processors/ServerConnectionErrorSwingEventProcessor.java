/*
 * Reports a server connection error by appending the event's reason to the localized error text,
 * and shows it through showMessageActive rather than the galaxy message area that the other
 * handlers use.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.ServerConnectionErrorEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ServerConnectionErrorSwingEventProcessor implements SwingEventHandler
{
	@Override
	public void process(MotEvent event, MotEventConsumer motEventConsumer,
			LinkedEventBase parentEvent)
			throws ApplicationError, ValidationError
	{
		ServerConnectionErrorEvent evt = (ServerConnectionErrorEvent) event;
		
		MainWindow.getInstance().showMessageActive(L.serverConnectionError + evt.getReason(), true);
	}
}
