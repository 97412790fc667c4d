/*
 * Base class for Swing timers that call tick each time they fire; both constructors start the
 * timer at once. Errors raised by tick are routed to the main window: a ValidationError goes to
 * its validation report, any other exception to its application-error report, and the error is
 * only logged if that report fails.
 */
package mot.client.swing.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Base class for timers that help wake up a GUI and get it doing something
 */
public abstract class TimerAbstract implements ActionListener {
	public Timer timer;

	public TimerAbstract(int milliSec) throws ApplicationError {
		timer = new Timer(milliSec, this);
		timer.start();
	}

	public TimerAbstract() throws ApplicationError {
		int fps = Settings.getInstance().getFramesPerSecond();
		// The period comes from integer division, so 25 frames per second gives 40 ms, and a
		// setting of 0 throws ArithmeticException.
		timer = new Timer(1000 / fps, this);
		timer.start();
	}
	
	/**
	 * Action called when it wakes first off
	 */
	protected abstract void tick() throws ApplicationError, ValidationError;

	public void actionPerformed(ActionEvent evt) {
		if (Logger.isDebug()) {
			if (! SwingUtilities.isEventDispatchThread() ) {
				Logger.logError("",new Exception("NOT IN EVENT THREAD"));
			}
		}
		try {
			try {
				// tick runs only for events whose source is a Timer.
				if (evt.getSource() instanceof Timer) {
					tick();
				}
			} catch (ValidationError e) {
				MainWindow.getExestingInstance().reportValidationError(e);
			}
		} catch (Exception e) {
			try {
				MainWindow.getInstance().reportApplicationError(e);
			} catch (Exception e2) {
				Logger.logError("No Main Window to show error", e);
			}
		}
	}

	public void stop() {
		timer.stop();
	}

}
