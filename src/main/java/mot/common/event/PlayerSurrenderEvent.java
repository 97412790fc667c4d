/*
 * Galaxy event naming the surrendering player and the target it surrenders to, both set once by
 * the constructor and only read through getters.
 */
package mot.common.event;

/**
 * A player has surrendered to another player, the target.
 */
public class PlayerSurrenderEvent implements MotEvent {

	private String player;

	private String target;

	public PlayerSurrenderEvent() {
	}

	public PlayerSurrenderEvent(String player, String target) {
		this.player = player;
		this.target = target;
	}

	public String getPlayer() {
		return player;
	}

	public String getTarget() {
		return target;
	}

	public String toString() {
		return "PlayerSurrenderEvent [" + player + "]";
	}

	/**
	 * Constant flags: always a galaxy event, never a battle event.
	 */
	public boolean isGalaxyEvent() {
		return true;
	}

	public boolean isBattleEvent() {
		return false;
	}
}
