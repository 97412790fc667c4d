/*
 * Defers an end-of-turn event that carries only the factory's state.
 */
package mot.engine.event;

import mot.common.event.EndTurnEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class EndTurnEF extends StatefulEventFactory {

	private UserPlayer player;

	public EndTurnEF(UserPlayer player) {
		this.player = player;
	}

	public MotEvent createEvent(Player player) {
		EndTurnEvent event = new EndTurnEvent();
		event.setState(getState());
		return event;
	}

	/**
	 * Returns the player given at construction; the player argument of createEvent is a separate
	 * parameter that shadows this field and is unused.
	 */
	public UserPlayer getPlayer() {
		return player;
	}
	
	

}
