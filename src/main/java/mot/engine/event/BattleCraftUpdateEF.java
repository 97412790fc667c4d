/*
 * Builds the update event for one player. It pairs the battle and craft names with the craft state
 * resolved for that player and adds linked events from the base factory.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.event.BattleCraftUpdateEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

public class BattleCraftUpdateEF extends LinkedEventFactoryBase {
	private BattleCraft battleCraft;
	private CraftStateFactory stateFactory;
		
	public BattleCraftUpdateEF(BattleCraft battleCraft, CraftStateFactory stateFactory) {
		this.battleCraft = battleCraft;
		this.stateFactory = stateFactory;
	}
	
	/** Create an event with the craft's state for the player.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		// A null state factory is allowed and gives the event a null state.
		CraftState state = stateFactory != null ? stateFactory.getCraftState(player) : null;
		BattleCraftUpdateEvent event = new BattleCraftUpdateEvent(battleCraft.getBattle().getName(), battleCraft.getName(), state);
		createLinkedEvents(event, player);
		return event;
	}	
}
