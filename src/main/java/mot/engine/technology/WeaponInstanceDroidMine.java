/*
 * Weapon that launches droid mines at a target rather than damaging it. A shot at an in-range
 * target that is not an automaton spends its charge. It then builds one mine per ammo unit, each
 * armed with a fresh single-count instance of the most advanced Detonator-group weapon. Each mine
 * is added to the battle and its launch is announced to the starting players. Mines launched at a
 * craft are also attached to that craft. Firing at a location does nothing, and the weapon cannot
 * miss or target locations.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.technology.Technologies;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.DroidMine;
import mot.engine.event.BattleDroidMineLaunchEF;

public class WeaponInstanceDroidMine extends WeaponInstance {

	public WeaponInstanceDroidMine( TechnologyBundle bundle, boolean infiniteShots, WeaponBayDetails weaponBayDetails ) {
		super( bundle, false, infiniteShots, weaponBayDetails );
	}

	public WeaponInstanceDroidMine( Weapon weapon, int qty, boolean infiniteShots, WeaponBayDetails weaponBayDetails ) {
		super( weapon, qty, false, infiniteShots, weaponBayDetails );
	}

	@Override
	public void fire( BattleObject source, BattleObject targetObject, int qtyAmmo ) throws ApplicationError {
		stateUpdateNeeded = true;

		int dist = source.getLocation().getDistanceTo( targetObject.getLocation() );
		// Out-of-range and automaton targets return before any charge is spent.
		if ( dist > getRange() ) {
			return;
		}

		if ( targetObject instanceof Automaton ) {
			// can't launch mines against automatons
			return;
		}

		setQtyShots( getQtyShots() + 1 ); // Fake part of discharge.
		// The charge is spent before the detonator lookup, so the warning returns below leave it
		// spent with no mine launched.
		discharge( qtyAmmo );

		Weapons weapons = Technologies.getWeapons();
		if ( weapons == null ) {
			Logger.logWarning( "WeaponInstanceDroidMine() No weapons" );
			return;
		}

		Weapon weapon = (Weapon) weapons.getMostAdvancedWithGroup( "Detonator" );
		if ( weapon == null ) {
			Logger.logWarning( "WeaponInstanceDroidMine() No Detonator" );
			return;
		}

		Battle battle = source.getBattle();
		// One mine and one launch event are made per ammo unit: qtyAmmo 3 yields three mines, each
		// with its own detonator instance.
		while ( qtyAmmo > 0 ) {
			WeaponInstanceDetonator instance = new WeaponInstanceDetonator( weapon, 1, false, false, getWeaponBayDetails() );
			DroidMine mine = null;
			if ( targetObject instanceof BattleCraft ) {
				mine = new DroidMine( source, targetObject, instance, targetObject );
				targetObject.add( mine );
			} else {
				mine = new DroidMine( source, targetObject, instance, null );
			}
			battle.add( mine );

			BattleDroidMineLaunchEF event = new BattleDroidMineLaunchEF( mine );
			MotEngine.instance.multicast( event, battle.getStartingUserPlayers() );

			qtyAmmo--;
		}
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
	public boolean canMiss() {
		return false;
	}

}
