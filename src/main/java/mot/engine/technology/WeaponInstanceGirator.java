/*
 * Direct-damage weapon that cannot hurt planets or immune targets, with its per-round damage
 * against the target multiplied by the allocated shot count. After encumbrance handling, it
 * allocates shots, builds one fire event holding the target's prior state and schedules it. It
 * applies damage only when the total is positive, then records the new state and the destroyed
 * flag on that same event before sending it. An ineffective shot still produces an event,
 * relabelled with the immune label. Firing at a location does nothing, and the weapon cannot miss
 * or target locations.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.L;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.event.BattleWeaponFireEF;

public class WeaponInstanceGirator extends WeaponInstance {

	public WeaponInstanceGirator( TechnologyBundle bundle, boolean heavy, boolean infiniteShots,
			WeaponBayDetails weaponBayDetails ) {
		super( bundle, heavy, infiniteShots, weaponBayDetails );
	}

	public WeaponInstanceGirator( Weapon weapon, int qty, boolean heavy, boolean infiniteShots,
			WeaponBayDetails weaponBayDetails ) {
		super( weapon, qty, heavy, infiniteShots, weaponBayDetails );
	}

	@Override
	public void fire( BattleObject source, BattleObject targetObject, int qtyAmmo ) throws ApplicationError {
		stateUpdateNeeded = true;

		if ( handleEncumbants( source, targetObject, qtyAmmo ) ) {
			return;
		}

		boolean ineffectiveWeapon = false;
		if ( isImune( targetObject ) ) {
			ineffectiveWeapon = true;
		} else if ( targetObject instanceof BattlePlanet ) {
			// Planets are not affected
			ineffectiveWeapon = true;
		}

		// allocateShots runs whether or not the weapon is effective, and its return replaces
		// qtyAmmo as the shot count used below.
		qtyAmmo = allocateShots( qtyAmmo, true );

		double totalDamage = 0.0D;
		if ( !ineffectiveWeapon ) {
			double perRoundDamage = getDamageAgainst( source, targetObject );
			if ( perRoundDamage <= 0.0D ) {
				ineffectiveWeapon = true;
			} else {
				// Damage scales with allocated shots: 12 per round against this target over 3
				// shots gives 36. A per-round value of zero or less marks the weapon ineffective
				// and leaves the total at 0.
				totalDamage = perRoundDamage * qtyAmmo;
			}
		}

		if ( Logger.isDebug() ) {
			Logger.logDebug( "Girator.fire() " + source.getName() + " fires " + weapon.getName() + "X" + qtyAmmo + " at "
					+ targetObject.getName() + " damage=" + totalDamage );
		}

		String targetDescription = Formatter.getDamageDescription( totalDamage, 0.0D );
		// The event starts with the target's pre-damage state. Its new state and destroyed flag
		// are overwritten after any damage has been applied.
		BattleWeaponFireEF event = new BattleWeaponFireEF( source, targetObject, getWeapon(), totalDamage, 0.0D, null, targetDescription,
				false, source.getCraftState(), targetObject.getCraftState(), null, null );

		MotEngine.instance.getProxyManager().scheduleMulticast( event, source.getBattle().getStartingUserPlayers() );

		if ( totalDamage > 0.0D ) {
			// Don't do any damage unless we are going to do something positive.
			targetObject.damage( totalDamage, source.getOwner(), targetObject.getCraftState(), null );
		}

		event.setNewTargetState( targetObject.getCraftState() );
		event.setDestroyed( targetObject.isDestroyed() );

		if ( ineffectiveWeapon ) {
			// modify the target description after the targetState has been recorded.
			event.setTargetDescription( weapon.getName() + " " + L.immuneLabel );
		}

		MotEngine.instance.getProxyManager().sendScheduledEvent( event );
	}
	
	@Override
	public void fire(BattleObject source, Location location, int qtyAmmo) {
		return;
	}

	@Override
	public boolean canMiss() {
		return false;
	}

	@Override
	public boolean canAttackLocationAndHasCharge() {
		return false;
	}

}
