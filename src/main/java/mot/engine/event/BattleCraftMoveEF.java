/*
 * Turns a battle craft's movements into a move event for one player. The event carries the craft
 * state resolved for that player, and the base factory adds any linked events. setMovements lets
 * the same factory be given new movements and a new state factory before events are created again.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.bean.ObjectMovement;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

public class BattleCraftMoveEF extends LinkedEventFactoryBase {
	private BattleCraft battleCraft;
	private ObjectMovement[] movements;
	private CraftStateFactory stateFactory;
	
	public BattleCraftMoveEF(BattleCraft battleCraft, ObjectMovement[] movements, CraftStateFactory stateFactory) {
		this.battleCraft = battleCraft;
		this.movements = movements;
		this.stateFactory = stateFactory;
	}
	
	/** Create an event with the movements and the craft state for the player.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		// A missing state factory is allowed, and the event then carries a null state.
		CraftState state = stateFactory != null ? stateFactory.getCraftState(player) : null;
		BattleCraftMoveEvent event = new BattleCraftMoveEvent(battleCraft.getBattle().getName(), battleCraft.getName(), state, movements);
		
		// The finished event and the player are handed to the base class's linked-event step
		// before the event is returned.
		createLinkedEvents(event, player);
		
		return event;
	}	
	
	/** Set the movements and state factory.
	 */
	public void setMovements(ObjectMovement[] movements, CraftStateFactory stateFactory) {
		this.movements = movements;
		this.stateFactory = stateFactory;
	}	
}
