/*
 * Defers an event naming the surrendering player and the opponent. Both must be non-null when
 * createEvent runs, and the receiving player is not used.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlayerSurrenderEvent;
import mot.engine.players.Player;

public class PlayerSurrenderEF implements MotEventFactory {

	private Player player;
	private Player opponent;
	
	public PlayerSurrenderEF(Player player, Player opponent) {
		this.player = player;
		this.opponent = opponent;
	}

	public MotEvent createEvent(Player rxPlayer) {
		return new PlayerSurrenderEvent(this.player.getName(), this.opponent.getName());
	}

}
