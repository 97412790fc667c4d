package mot.client.event;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * Clients of the MotClientEventProcessor use this interface instead
 * of the concrete class.
 * 
 * @see mot.client.event.MotClientEventProcessor
 */
public interface EventMailBox {

	/**
	 * Consumers call these methods in place of the concrete processor.
	 */
	void processQueuedEvents() throws ApplicationError;

	boolean isNextEventBattleEvent() throws ApplicationError;

	boolean hasGalaxyEventsInQueue();

	/**
	 * Checks both events held back for the galaxy map and events still queued.
	 */
	boolean hasEventTypeInQueue(Class eventType);
	
	boolean hasEventTypeInQueue(Class eventTypeA, Class eventTypeB);

	/**
	 * Whether a ProjectNullEvent for the named planet is held back or queued.
	 */
	boolean hasProjectNullEventForPlanet(String planet);

	/**
	 * Searches only the held-back galaxy events, not the main queue.
	 */
	MotEvent fetchFirstEventType(Class eventType);

	void processFirstEventType(Class eventType) throws ApplicationError;

	void addEventToQueue(MotEvent event) throws ApplicationError;
	
}
