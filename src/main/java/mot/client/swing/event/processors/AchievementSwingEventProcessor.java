/*
 * Shows an achievement's description as a galaxy message. When the galaxy map configuration is
 * active, it also opens an achievement graphic window for the event, owned by the main window's
 * window owner.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.galaxy.AchievementGraphicWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.AchievementEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class AchievementSwingEventProcessor implements SwingEventHandler {

	public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
		AchievementEvent ev = (AchievementEvent) event;
		MainWindow win = MainWindow.getInstance();

		win.showMessageGalaxy(ev.getDescription(), true);
		// The graphic window is created only while the galaxy map configuration is active;
		// otherwise the message alone is shown.
		if( win.isGalaxyMapConfigurationActive() )
			new AchievementGraphicWindow(null, ev, win.getWindowOwner());
	}

}
