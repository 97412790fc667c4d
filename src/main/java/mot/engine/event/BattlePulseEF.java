/*
 * Captures one battle pulse at construction: the acting battle object, its craft state before and
 * after, and any weapon fired. createEvent renders these per player, because each
 * CraftStateFactory yields a CraftState for a given player. It then attaches the linked events and
 * the shared state before returning the BattlePulseEvent.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.event.BattlePulseEvent;
import mot.common.event.MotEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

/**
 * Factory to submit a BattlePulseEvent
 * to notify clients of changes that occured during a pulse of the battle hence when the crafts moved 
 * or a weapon was fired.
 */
public class BattlePulseEF extends LinkedEventFactoryBase
{
	private BattleObject source;	// BattleObject performing this action
	private CraftStateFactory newState;	// New CraftState
	private CraftStateFactory oldState;	// Old CraftState (for permanantly destoyed items)
	private Weapon weapon;			// or null if not firing weapons

	/**
	 *  @param source
	 *  @param previousCraftState
	 *  @param weaponUsedThisPulse
	 * @throws ApplicationError 
	 */
	public BattlePulseEF(BattleObject source, CraftStateFactory previousCraftState, Weapon weaponUsedThisPulse) throws ApplicationError {
		this.source = source;
		this.oldState = previousCraftState;
		// The after-state is taken from source here, at construction, while the caller must supply
		// the before-state captured ahead of the pulse.
		this.newState = source.getCraftState();
		this.weapon = weaponUsedThisPulse;
		if(Logger.isDebug()){Logger.logDebug("BattlePulseEF() source="+source);}
	}

	/**
	 * @see mot.engine.event.MotEventFactory#createEvent(Player)
	 */
	public MotEvent createEvent(Player player) throws ApplicationError {
		// Each null input becomes null in the event: no weapon gives no weapon name, and a missing
		// old or new state is sent as null.
		String weaponName = weapon == null ? null:weapon.getName();
		// States are produced per player, so different recipients can receive different CraftState
		// views of the same craft.
		CraftState oldStateToSend = oldState != null ? oldState.getCraftState(player):null;
		CraftState newStateToSend = newState != null ? newState.getCraftState(player):null;

		// source and its battle must be non-null, since their names are read here on every call.
		BattlePulseEvent evt = new BattlePulseEvent(source.getBattle().getName(), source.getName(),
				oldStateToSend, newStateToSend, weaponName); 
		// Linked events are attached for this same player before the shared state is set.
		createLinkedEvents(evt, player);
		evt.setState(getState());
		return evt;
	}

} // end class
