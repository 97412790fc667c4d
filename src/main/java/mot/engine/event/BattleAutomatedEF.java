package mot.engine.event;

import mot.common.event.BattleAutomateEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.Battle;
import mot.engine.players.Player;

/** Factory for battle automated events.
 */
public class BattleAutomatedEF implements MotEventFactory {
	private Battle battle;
		
	public BattleAutomatedEF(Battle battle) {
		this.battle = battle;
	}
	
	/** Create an event for the battle.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		// Every player gets the same event, carrying only the battle name.
		return new BattleAutomateEvent(battle.getName());
	}
}
