/*
 * An urgent event tied to one battle, identified by the battle string that getBattle returns for
 * BattleEvent; it is a battle event, not a galaxy event.
 */
package mot.common.event;

public class PlayersWaitingForBattleAutomateEvent extends UrgentEvent implements BattleEvent{

	private String battle;

	public PlayersWaitingForBattleAutomateEvent() {
	}

	public PlayersWaitingForBattleAutomateEvent(String battle) {
		this.battle = battle;
	}

	/**
	 * The battle id is not printed.
	 */
	@Override
	public String toString(){
		return "PlayersWaitingForBattleAutomateEvent";
	}

	@Override
	public boolean isGalaxyEvent() {
		return false;
	}

	@Override
	public boolean isBattleEvent() {
		return true;
	}

	@Override
	public String getBattle() {
		return battle;
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}
}
