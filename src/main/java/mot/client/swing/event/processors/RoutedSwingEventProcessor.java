/*
 * Turns a routed-fleet event into one galaxy message naming the orbit of the rout, followed by the
 * destroyed craft as returned by getCraftDestroyedAsString with a space argument.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.RoutedEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class RoutedSwingEventProcessor implements SwingEventHandler
{
	@Override
	public void process(MotEvent event, MotEventConsumer motEventConsumer,
			LinkedEventBase parentEvent)
			throws ApplicationError, ValidationError
	{
		RoutedEvent routedEvent = (RoutedEvent) event;
		// showing message in the current star map frame
		String s = L.routedAt + routedEvent.getOrbit()
			+ L.losingCraft + routedEvent.getCraftDestroyedAsString(" ");
		
		MainWindow.getInstance().showMessageGalaxy(s, true);
	}
}
