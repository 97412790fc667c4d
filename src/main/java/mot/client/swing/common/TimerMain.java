package mot.client.swing.common;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Wakes up periodically to get GUI elements that need updating to do their stuff
 */
public class TimerMain extends TimerAbstract {

	public TimerMain() throws ApplicationError {
	}

	/**
	 * Action called when it wakes first off
	 */
	protected void tick() throws ApplicationError, ValidationError {
		// Only if we have a GUI
		if (MainWindow.hasInstance()) {			
			MainWindow.getInstance().handleTick();
		}
	}
}
