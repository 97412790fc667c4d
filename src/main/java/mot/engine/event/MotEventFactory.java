package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * Use this sort of event to have the actual MotEvent postponed.
 */
public interface MotEventFactory {

	/**
	 * Builds the event for the given receiving player and may throw ApplicationError.
	 */
	public MotEvent createEvent(Player player) throws ApplicationError;
	
}
