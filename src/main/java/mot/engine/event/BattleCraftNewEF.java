/*
 * Builds the event for one player announcing a craft new to a battle. It holds a battle craft
 * value object made for that player and the initial flag given at construction, and has linked
 * events added. The underlying craft is always attached as a state update.
 */
package mot.engine.event;

import mot.common.event.BattleCraftNewEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleCraftVO;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.battles.BattleCraft;
import mot.engine.common.EngineVoFactory;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

public class BattleCraftNewEF extends LinkedEventFactoryBase {
	private BattleCraft battleCraft;
	private boolean initial;
		
	public BattleCraftNewEF(BattleCraft battleCraft, boolean initial) {
		this.battleCraft = battleCraft;
		this.initial = initial;
	}
	
	/** Create an event with the new battle craft as seen by the player.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		// The value object is built with the player passed in, so each call makes a fresh one for
		// that player.
		BattleCraftVO vo = EngineVoFactory.getBattleCraft(battleCraft, player);
		BattleCraftNewEvent event = new BattleCraftNewEvent(battleCraft.getBattle().getName(), vo, initial);
		createLinkedEvents(event, player);
	
		// Always include the craft as an update.
		Craft craft = battleCraft.getCraft();
		event.addStateUpdate(new CraftVOAdapter(craft, player, true));
		
		return event;
	}	
}
