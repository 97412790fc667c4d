package mot.client.swing.event;

import mot.client.event.MotEventConsumer;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * handles base functions common to multiple handlers.
 */
public abstract class SwingEvengHandlerBase implements SwingEventHandler {

	/**
	 * an event has come through the event bus that needs processing.
	 * 
	 * @param event
	 * @param eventConsumer
	 * @throws ApplicationError
	 */
	protected abstract void handleEvent(MotEvent event,
			MotEventConsumer eventConsumer, LinkedEventBase parent)
			throws ApplicationError, ValidationError;

	/**
	 * an event has come through the event bus that needs processing.
	 * 
	 * @param event
	 * @param eventConsumer
	 * @throws ApplicationError
	 */
	public void process(MotEvent event, MotEventConsumer eventConsumer,
			LinkedEventBase parent) throws ApplicationError, ValidationError {
		// The event itself is handled before its linked events, so those linked events can rely on
		// its effects. If handleEvent throws, none of the linked events are sent.
		this.handleEvent(event, eventConsumer, parent);
		if (event instanceof LinkedEventBase) {
			LinkedEventBase linkedEvent = (LinkedEventBase) event;
			MotEvent[] linked = linkedEvent.getLinkedEvents();
			if (linked != null) {
				for (int i = 0; i < linked.length; i++) {
					// Each linked event goes back through the consumer with this event as its
					// parent, so linked events can be nested to any depth. A cycle among linked
					// events would recurse without end.
					eventConsumer.process(linked[i], linkedEvent);
				}
			}
		}
	}

}
