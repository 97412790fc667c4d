/*
 * Builds, for one player at a time, the event saying that a battle craft has left its battle. The
 * event names the battle and the craft.
 */
package mot.engine.event;

import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.adapter.BattleCraftVOAdapter;
import mot.engine.battles.BattleCraft;
import mot.engine.players.Player;

public class BattleCraftLeaveEF implements MotEventFactory {
	private BattleCraft battleCraft;

	public BattleCraftLeaveEF(BattleCraft battleCraft) {
		this.battleCraft = battleCraft;
	}
	
	/** Create an event containing the craft
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		BattleCraftLeaveEvent event = new BattleCraftLeaveEvent(battleCraft.getBattle().getName(), battleCraft.getName());
		// The craft's state goes in as an update, wrapped in an adapter built with the same
		// player.
		event.addStateUpdate(new BattleCraftVOAdapter(battleCraft, player));
		return event;
	}	
}
