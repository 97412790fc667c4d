package mot.client.swing.event;

import mot.client.event.MotEventConsumer;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * an interface that allows events to be consumed by the client.
 */
public interface SwingEventHandler {

	/**
	 * an event has come through the event bus that needs processing.
	 * 
	 * @param event
	 * @param eventConsumer
	 * @throws ApplicationError
	 */
	public void process(MotEvent event, MotEventConsumer eventConsumer, LinkedEventBase parent) throws ApplicationError, ValidationError;
}
