package mot.client.swing.common;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Wakes up periodically to process events in the mail box
 */
public class TimerMailBox extends TimerAbstract {
	
	public TimerMailBox() throws ApplicationError {
	}

	/**
	 * Action called when it wakes first off
	 */
	protected void tick() {
		try	{
			// Ticks before the main window exists are skipped.
			if (MainWindow.hasInstance()) {
				MainWindow.getInstance().processMailBox();
			}
		} catch (ApplicationError e) {
			Logger.logError("TimerMailBox.handleTick()", e);
		} catch (Throwable t) {
			Logger.logError("TimerMailBox.handleTick()", t);
		} 
	}

}
