/*
 * Defers an event that carries no data; neither the receiving player nor the factory state is
 * used.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlayersWaitingForEndTurnEvent;
import mot.engine.players.Player;

public class PlayersWaitingForEndTurnEF extends StatefulEventFactory {

	public MotEvent createEvent(Player player) {
		return new PlayersWaitingForEndTurnEvent();
	}

}
