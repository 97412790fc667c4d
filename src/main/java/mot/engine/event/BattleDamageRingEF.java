package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.MotEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.adapter.BattleMineVOAdapter;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

public class BattleDamageRingEF extends LinkedEventFactoryBase {
	private BattleObject source;
	private Location location;
	private int range;
	private Weapon weapon;
	private CraftStateFactory newState;
	/**
	 * Captured when the factory is built, so it reflects the source before the damage is applied.
	 */
	private CraftStateFactory oldState;	// can be null

	/** Create an event factory.
	 * @param source The object damaging.
	 * @param newState The source's new state. Can be null.
	 * @param location The location in space.
	 * @param range The damage range.
	 * @param weapon The weapon causing damage.
	 */
	public BattleDamageRingEF(BattleObject source, CraftStateFactory newState, Location location, int range, Weapon weapon) throws ApplicationError {
		this.source = source;
		this.newState = newState;
		// source must be non-null; its state is read now, not when events are created.
		this.oldState = source.getCraftState();
		this.location = location;
		this.range = range;
		this.weapon = weapon;
		if (Logger.isDebug()) Logger.logDebug("BattleDamageRingEF() source=" + source + "@" + location);
	}
	
	/** Create an event with the ring damage and the states for the player.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		// A null weapon sends a null weapon name rather than failing.
		String weaponName = weapon == null ? null : weapon.getName();
		CraftState newCraftState = newState != null ? newState.getCraftState(player) : null;
		CraftState oldCraftState = oldState != null ? oldState.getCraftState(player) : null;		
		// Note the argument order: the new state comes before the old one.
		BattleDamageRingEvent event = new BattleDamageRingEvent(source.getBattle().getName(), source.getName(), newCraftState, oldCraftState, location, range, weaponName);
		
		createLinkedEvents(event, player);
		
		// A firing mine is included as a state update.
		if (source instanceof BattleMine) {
			event.addStateUpdate(new BattleMineVOAdapter((BattleMine)source, player));
		}
		
		return event;
	}	
}
