/*
 * On each tick, takes the first event of eventType from the main window's mail box. With no
 * observer the mail box processes the event itself; otherwise the observer is passed the fetched
 * event. The no-argument constructor uses the default frame-rate timer and leaves eventType and
 * observer null.
 */
package mot.client.swing.common;

import mot.client.event.EventMailBox;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TimerEventPolling extends TimerAbstract {
	private EventObserver observer;
	private Class eventType;

	public TimerEventPolling() throws ApplicationError {	
	}
	
	public TimerEventPolling(Class eventType, EventObserver observer, int milliSec) throws ApplicationError {
		super(milliSec);
		this.eventType = eventType;
		this.observer = observer; 
	}
	
	/**
	 * Action called when it wakes first off
	 */
	protected void tick() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		// Ticks are skipped until a main window exists.
		if (mainWindow == null) {
			return;
		}
		EventMailBox eventMailBox = mainWindow.getEventMailBox();
		if (observer == null) {
			// Let the mail box process the event itself
			eventMailBox.processFirstEventType(eventType);
		} else {
			MotEvent event = eventMailBox.fetchFirstEventType(eventType);
			if (event != null) {
				observer.eventNotification(event);
			}
		}			
	}
}
