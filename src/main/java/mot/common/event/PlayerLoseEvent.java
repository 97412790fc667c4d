/*
 * Reports that a named player has lost; it implements MotEvent directly, so unlike the
 * StateUpdateContainerEvent subclasses it carries no inherited state.
 */
package mot.common.event;

public class PlayerLoseEvent implements MotEvent{
	private String player;
	
	/**
	 * Leaves player null until setPlayer.
	 */
	public PlayerLoseEvent() {
	}
	
	public PlayerLoseEvent(String player){
		this.player = player;
	}
	
	@Override
	public String toString(){
		return "PlayerLoseEvent player=" + player;
	}
	/**
	 * @return Returns the player.
	 */
	public String getPlayer() {
		return player;
	}
	/**
	 * @param player The player to set.
	 */
	public void setPlayer(String player) {
		this.player = player;
	}

	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return false;
	}

}
