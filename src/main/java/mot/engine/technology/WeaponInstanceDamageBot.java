/*
 * Weapon that adds damage to a DamageBot trigger on the target instead of dealing damage straight
 * away. A shot at an object goes through encumbrance, immunity and shield handling in turn. Only a
 * shot that passes all three allocates shots and folds its damage into the target's trigger,
 * creating the trigger if none exists. The fire event is wrapped in a container that is scheduled
 * before the trigger changes and sent afterwards. Firing at a location does nothing, and the
 * weapon reports that it cannot attack locations.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.L;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.battles.triggers.DamageBot;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.event.EventContainerEF;

public class WeaponInstanceDamageBot extends WeaponInstance {

	public WeaponInstanceDamageBot( Weapon weapon, int qty, WeaponBayDetails weaponBayDetails ) {
		super( weapon, qty, false, false, weaponBayDetails );
	}

	@Override
	public void fire( BattleObject source, BattleObject targetObject, int qtyAmmo ) throws ApplicationError {
		stateUpdateNeeded = true;

		// Each of these three checks can end the shot early, so the trigger is only touched once
		// all of them have let the shot through.
		if ( handleEncumbants( source, targetObject, qtyAmmo ) ) {
			return;
		}

		if ( isImune( targetObject ) ) {
			// Tell the players the target is immune to this weapon.
			BattleWeaponFireEF event = new BattleWeaponFireEF( source, targetObject, getWeapon(), 0.0D, 0.0D, null, weapon.getName() + " "
					+ L.immuneLabel, false, source.getCraftState(), targetObject.getCraftState(), null, null );
			MotEngine.instance.multicast( event, source.getBattle().getStartingUserPlayers() );
			// An immune target still costs the weapon a discharge even though it takes no damage.
			discharge();
			return;
		}

		if ( handleShields( source, targetObject, qtyAmmo ) ) {
			return;
		}
		EventContainerEF container = new EventContainerEF();
		MotEngine.instance.getProxyManager().scheduleMulticast( container, source.getBattle().getStartingUserPlayers() );

		qtyAmmo = allocateShots( qtyAmmo, true );

		Battle battle = source.getBattle();
		// Repeated hits accumulate on one trigger per target. With adjusted damage 5 and 3
		// allocated shots, qtyDamage is 15, so an existing trigger at 10 becomes 25, while a
		// target without one gets a new trigger holding 15.
		DamageBot damageBot = (DamageBot) battle.getTriggersNotNull().getBattleObjectTriggerOn( targetObject, DamageBot.class );
		int qtyDamage = getAdjustedDamageAsInt( source, true ) * qtyAmmo;
		if ( damageBot != null ) {
			damageBot.setDamage( damageBot.getDamage() + qtyDamage );
		} else {
			damageBot = new DamageBot( source.getOwner(), battle, targetObject, -1, qtyDamage );
			battle.getTriggers().add( damageBot );
		}
		targetObject.getDecorators().update();

		String newTargetDesc = L.damageBotsPlus + qtyDamage;

		BattleWeaponFireEF event = new BattleWeaponFireEF( source, targetObject, getWeapon(), qtyDamage, 0.0D, null, newTargetDesc, false,
				source.getCraftState(), targetObject.getCraftState(), null, null );
		container.setEvent( event );

		MotEngine.instance.getProxyManager().sendScheduledEvent( container );
	}

	@Override
	public void fire( BattleObject source, Location location, int qtyAmmo ) {
		return;
	}

	@Override
	public boolean usesWeaponBayFireAngle() {
		return false;
	}

	@Override
	public boolean canAttackLocationAndHasCharge() {
		return false;
	}

	@Override
	public boolean willHaveAnEffectOn( BattleObject battleObject ) {
		// Only a present object with no shield power counts as affected, so any shielded target is
		// reported as unaffected.
		if ( battleObject != null && (!battleObject.hasShieldPower()) ) {
			return true;
		} else {
			return false;
		}

	}

}
