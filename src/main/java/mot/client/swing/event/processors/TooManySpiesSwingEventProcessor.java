/*
 * Reacts to a too-many-spies event by showing the localized desertion message in the galaxy area
 * and then opening a new relations window for the local player.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.TooManySpiesEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TooManySpiesSwingEventProcessor implements SwingEventHandler
{
	@Override
	public void process(MotEvent event, MotEventConsumer motEventConsumer,
			LinkedEventBase parentEvent)
			throws ApplicationError, ValidationError
	{
		TooManySpiesEvent tooMany = (TooManySpiesEvent) event;
		
		UserPlayerDelegate player = MainWindow.getInstance().getWindowOwner();
				
		String message = L.spiesDeserted;
		MainWindow.getInstance().showMessageGalaxy(message, true);

		// Opened through newInstance, unlike the trade-request handler's getInstanceNotNull, and
		// process returns without waiting for the window to close.
		RelationsWindow.newInstance(null, player);
	}
}
