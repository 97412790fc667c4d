/*
 * Defers an event carrying the stored battle's name, read when the event is created. The battle
 * must not be null, and no state is copied onto the event.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlayersWaitingForBattleAutomateEvent;
import mot.engine.battles.Battle;
import mot.engine.players.Player;

public class PlayersWaitingForBattleAutomateEF extends StatefulEventFactory {

	private Battle battle;
	
	public PlayersWaitingForBattleAutomateEF(Battle battle) {
		super();
		this.battle = battle;
	}

	public MotEvent createEvent(Player player) {
		return new PlayersWaitingForBattleAutomateEvent(this.battle.getName());
	}

}
