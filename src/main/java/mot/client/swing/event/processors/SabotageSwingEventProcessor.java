/*
 * Shows a sabotage event as a galaxy message, choosing between the event's two descriptions
 * depending on whether the event's player is the local user.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.SabotageEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class SabotageSwingEventProcessor implements SwingEventHandler
{
	@Override
	public void process(MotEvent event, MotEventConsumer motEventConsumer,
			LinkedEventBase parentEvent)
			throws ApplicationError, ValidationError
	{
		SabotageEvent sabotageEvt = (SabotageEvent) event;
		
		UserPlayerDelegate player = MainWindow.getInstance().getWindowOwner();

		// Comp.same compares the event's player with the window owner's name; a match uses
		// description true, and any other player gets description false.
		if (Comp.same(sabotageEvt.getPlayer(), player.getName()))
		{
			String message = sabotageEvt.getDescription(true);
			MainWindow.getInstance().showMessageGalaxy(message, true);
		}
		else
		{
			String message = sabotageEvt.getDescription(false);
			MainWindow.getInstance().showMessageGalaxy(message, true);
		}
	}
}
