/*
 * Builds the teleport event for one player from an old and a new state factory, the percentMove
 * value and linked events from the base factory. The getters and setters let a caller fill in or
 * replace the states and percentMove after construction, and createEvent uses whatever values the
 * fields hold when it runs.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

public class BattleCraftTeleportEF extends LinkedEventFactoryBase {
	private BattleCraft battleCraft;
	private CraftStateFactory oldState;
	private CraftStateFactory newState;
	private double percentMove;
		
	/**
	 * This constructor leaves newState null, so unless setNewState is called first, events carry a
	 * null new state.
	 */
	public BattleCraftTeleportEF(BattleCraft battleCraft, CraftStateFactory oldState, double percentMove) {
		this.battleCraft = battleCraft;
		this.oldState = oldState;
		this.percentMove = percentMove;
	}

	public BattleCraftTeleportEF(BattleCraft battleCraft, CraftStateFactory oldState, CraftStateFactory newState, double percentMove) {
		this.battleCraft = battleCraft;
		this.oldState = oldState;
		this.newState = newState;
		this.percentMove = percentMove;
	}
	
	/** Create an event with the craft's old and new states for the player.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		// Both states are resolved from the factories only when the event is created, so setter
		// calls made before this point change what is sent.
		CraftState oldCraftState = oldState != null ? oldState.getCraftState(player) : null;
		CraftState newCraftState = newState != null ? newState.getCraftState(player) : null;
		BattleCraftTeleportEvent event = new BattleCraftTeleportEvent(battleCraft.getBattle().getName(), battleCraft.getName(), oldCraftState, newCraftState, percentMove);
		// Linked events are added after the event is built with both states and the move value.
		createLinkedEvents(event, player);
		return event;
	}	
	
	public CraftStateFactory getOldState() {
		return oldState;
	}
	
	public void setOldState(CraftStateFactory oldState) {
		this.oldState = oldState;
	}
	
	public CraftStateFactory getNewState() {
		return newState;
	}
	
	public void setNewState(CraftStateFactory newState) {
		this.newState = newState;
	}
	
	public double getPercentMove() {
		return percentMove;
	}
	
	public void setPercentMove(double percentMove) {
		this.percentMove = percentMove;
	}
}
