/*
 * Builds the event for one player reporting that a battle object was destroyed. It carries the
 * object's earlier state resolved for that player, the removed flag, linked events, and the state
 * held by the base factory.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

/** Factory for battle destroyed events.
 */
public class BattleDestroyedEF extends LinkedEventFactoryBase {	
	private BattleObject target;
	public CraftStateFactory oldState;
	private boolean removed;
		
	public BattleDestroyedEF(BattleObject target, CraftStateFactory oldState, boolean removed) {
		this.target = target;
		this.oldState = oldState;
		this.removed = removed;
	}
	
	/** Returns a battle destroyed event.
	 * @param player The player this event is for.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		// A missing old state is logged as a warning and filled from the target. The field keeps
		// the result, so later players reuse it without another warning unless the target also
		// gave null.
		if ( (target != null) && (oldState == null) ) {
			Logger.logWarning("DestroyedEF No Old State " + target);
			oldState = target.getCraftState();
		}
		CraftState craftState = oldState != null ? oldState.getCraftState(player) : null;
		BattleDestroyedEvent event = new BattleDestroyedEvent(target.getBattle().getName(), target.getName(), craftState, removed);
		createLinkedEvents(event, player);
		// The event's state is taken from the base factory's getState after the linked events are
		// added.
		event.setState(getState());
		return event;
	}

	public BattleObject getTarget() {
		return target;
	}

	/**
	 * Replacing the target also changes which object a missing old state is taken from.
	 */
	public void setTarget(BattleObject target) {
		this.target = target;
	}	
}
