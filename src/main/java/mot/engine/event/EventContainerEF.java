package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * The Event Container holds an event factory for some other purpose. When its
 * event is created it calls the underlying event factory's create method.
 */
public class EventContainerEF extends StatefulEventFactory {

	/**
	 * Null until set, either by the constructor or by setEvent.
	 */
	private MotEventFactory event;
	
	/**
	 * This version can be used to defer the initialization of the underlying event factory.
	 */
	public EventContainerEF() {
		
	}
	
	/**
	 * @param event
	 */
	public EventContainerEF(MotEventFactory event) {
		this.event = event;
	}

	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		// A container with no factory yet produces no event, so callers must accept a null result.
		if (event == null)
			return null;
		// The receiving player is passed through unchanged to the wrapped factory.
		return event.createEvent(player);
	}

	/**
	 * @param event the event to set
	 */
	public void setEvent(MotEventFactory event) {
		this.event = event;
	}

	/**
	 * @return the event
	 */
	public MotEventFactory getEvent() {
		return event;
	}
	
	
	
	///////////////////////////////////////////////////////
	//          COMMON UTILITIES
	///////////////////////////////////////////////////////
	
		private Player target;

		/**
		 * @return the target
		 */
		public Player getTarget() {
			return target;
		}
		/**
		 * @param target the target to set
		 */
		public void setTarget(Player target) {
			this.target = target;
		}
	
	
	
	
}
