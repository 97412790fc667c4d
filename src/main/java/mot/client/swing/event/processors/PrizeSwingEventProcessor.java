/*
 * Announces a prize gift on the Swing client: the event's description goes to the main window's
 * galaxy message area, then a graphic window for the prize opens, parented to the main window's
 * owner window.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.galaxy.PrizeGiftGraphicWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class PrizeSwingEventProcessor implements SwingEventHandler {

	@Override
	public void process(MotEvent event, MotEventConsumer consumer,
			LinkedEventBase eventChain) throws ApplicationError, ValidationError {

		// Any event other than a prize gift fails this cast with a ClassCastException.
		final PrizeGiftEvent prizeEvent = (PrizeGiftEvent) event;
		final MainWindow mainWindow = MainWindow.getInstance();
		mainWindow.showMessageGalaxy(prizeEvent.getDescription(), true);
		new PrizeGiftGraphicWindow(null, prizeEvent, mainWindow.getWindowOwner());
	}
}
