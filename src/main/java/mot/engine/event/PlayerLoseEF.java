/*
 * Defers an event saying the stored player has lost; the name is read when the event is created.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlayerLoseEvent;
import mot.engine.players.Player;

public class PlayerLoseEF implements MotEventFactory {
	
	private Player player;

	public PlayerLoseEF(Player player) {
		this.player = player;
	}

	public MotEvent createEvent(Player rxPlayer) {
		return new PlayerLoseEvent(player.getName());
	}

}
