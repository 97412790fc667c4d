/*
 * A data-free urgent event flagged as a galaxy event only, not a battle event.
 */
package mot.common.event;

public class PlayersWaitingForEndTurnEvent extends UrgentEvent{

	public PlayersWaitingForEndTurnEvent() {
	}
	
	@Override
	public String toString(){
		return "PlayersWaitingForEndTurnEvent";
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
