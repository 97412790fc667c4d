/*
 * Builds a damage event for one player about a battle object. The damage type, strength, spread,
 * critical flag and the before and after states are packed into a Damage value and sent with the
 * battle and object names. The factory can be built with only a source and given its damage later
 * through setDamage, which has to happen before createEvent for the event to carry those values.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.bean.Damage;
import mot.common.event.BattleDamageEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

public class BattleDamageEF implements MotEventFactory {
	private BattleObject source;
	private String damageType;
	private double strength;
	private double spread;
	private boolean critical;
	private CraftStateFactory oldState;
	private CraftStateFactory newState;
		
	/** Create a factory with the damage details.
	 */	
	public BattleDamageEF(BattleObject source, String damageType, double strength, double spread, boolean critical, CraftStateFactory oldState, CraftStateFactory newState) throws ApplicationError {
		this.source = source;
		this.damageType = damageType;
		this.strength = strength;
		this.spread = spread;
		this.critical = critical;
		this.oldState = oldState; 
		this.newState = newState;
	}
	
	/**
	 * Leaves the damage fields at Java defaults (null type, zero strength and spread, false
	 * critical, no state factories) until setDamage is called.
	 */
	public BattleDamageEF(BattleObject source) {
		this.source = source;
	}
	
	/** Create an event with the damage and the states for the player.
	 * Falls back to the object's own state if no old state was given.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		// The fallback is stored in the field, so calls for later players reuse it rather than
		// asking the source again, unless the source returned null.
		if ( (source != null) && (oldState == null) ) {
			oldState = source.getCraftState();
		}		
		CraftState oldCraftState = oldState != null ? oldState.getCraftState(player) : null;
		CraftState newCraftState = newState != null ? newState.getCraftState(player) : null;
		Damage damage = new Damage(damageType, strength, spread, critical, oldCraftState, newCraftState);
		return new BattleDamageEvent(source.getBattle().getName(), source.getName(), damage);
	}	
	
	/**
	 * Replaces every damage detail, including both state factories. Passing a null oldState lets
	 * createEvent fall back to the source's own state again.
	 */
	public void setDamage(String damageType, double strength, double spread, boolean critical, CraftStateFactory oldState, CraftStateFactory newState) {
		this.damageType = damageType;
		this.strength = strength;
		this.spread = spread;
		this.critical = critical;
		this.oldState = oldState; 
		this.newState = newState;
	}
}
