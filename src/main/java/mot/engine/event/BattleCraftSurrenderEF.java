/*
 * Builds the surrender event for one player, carrying a battle craft's state before and after as
 * resolved for that player. Unlike the move, update and teleport factories, it adds no linked
 * events.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

public class BattleCraftSurrenderEF implements MotEventFactory {	
	public BattleCraft battleCraft;
	private CraftStateFactory oldState;
	private CraftStateFactory newState;
	
	public BattleCraftSurrenderEF(BattleCraft battleCraft, CraftStateFactory oldState, CraftStateFactory newState) {
		this.battleCraft = battleCraft;
		this.oldState = oldState;
		this.newState = newState;
	}
	
	/** Create an event containing the craft and old and new states.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		// Either state factory may be null, and the matching state in the event is then null.
		// These locals shadow the fields, so this.oldState and this.newState refer to the
		// factories.
		CraftState oldState = this.oldState != null ? this.oldState.getCraftState(player) : null;
		CraftState newState = this.newState != null ? this.newState.getCraftState(player) : null;
		
		return new BattleCraftSurrenderEvent(battleCraft.getBattle().getName(), battleCraft.getName(), oldState, newState);
	}	
}
