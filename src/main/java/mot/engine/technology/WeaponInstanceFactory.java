/*
 * Maps a weapon's group name to the WeaponInstance subclass that carries out its firing. Both
 * create methods hold the same case-sensitive chain of group comparisons. One takes a Weapon and a
 * quantity, and the other reads both from a TechnologyBundle, so a group added to one chain needs
 * the same branch in the other to behave alike. A null group, the Beam and Projectile groups and
 * any unrecognised group all yield a beam instance. The constructors take different subsets of the
 * arguments, so heavy, infiniteShots, qty and the bay details reach only the types whose
 * constructors accept them.
 */
package mot.engine.technology;

import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;

public class WeaponInstanceFactory {

	/**
	 * Builds an instance from an explicit weapon and count. The weapon must not be null, because
	 * its group is read before any branch is chosen.
	 */
	public static WeaponInstance create( Weapon weapon, int qty, boolean heavy, boolean infiniteShots,
			WeaponBayDetails weaponBayDetails ) throws ApplicationError {
		String group = weapon.getGroup();

		// The null check comes first so that none of the equals calls below runs on a null group.
		if ( group == null || group.equals( "Beam" ) || group.equals( "Projectile" ) ) {
			return new WeaponInstanceBeam( weapon, qty, heavy, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Missile" ) ) {
			// Missile keeps both flags but is built without weaponBayDetails.
			return new WeaponInstanceMissile( weapon, qty, heavy, infiniteShots );
		} else if ( group.equals( "ShieldDrain" ) ) {
			return new WeaponInstanceShieldDrain( weapon, qty, heavy, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Girator" ) ) {
			return new WeaponInstanceGirator( weapon, qty, heavy, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Immobiliser" ) ) {
			return new WeaponInstanceImmobiliser( weapon, qty, heavy, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Psi" ) ) {
			return new WeaponInstancePsi( weapon, qty, heavy, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Transport" ) ) {
			return new WeaponInstanceTransport( weapon, qty, heavy, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Detonator" ) ) {
			// This is the same group name that WeaponInstanceDroidMine looks up to arm its mines.
			return new WeaponInstanceDetonator( weapon, qty, heavy, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "TroopTransport" ) ) {
			return new WeaponInstanceTroopTransport( weapon, qty, heavy, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Bio" ) ) {
			return new WeaponInstanceBio( weapon, qty, heavy, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "SpacialDistortion" ) ) {
			// From SpacialDistortion on, most types ignore heavy. DroidMine, Retarget
			// and SalvageBeam take only infiniteShots.
			return new WeaponInstanceSpacialDistortion( weapon, qty, weaponBayDetails );
		} else if ( group.equals( "Plague" ) ) {
			return new WeaponInstancePlague( weapon, qty, weaponBayDetails );
		} else if ( group.equals( "TimeWarp" ) ) {
			// TimeWarp and TimeWarpBeam receive only the weapon, so qty, both flags and the bay
			// details are dropped.
			return new WeaponInstanceTimeWarp( weapon );
		} else if ( group.equals( "TimeWarpBeam" ) ) {
			return new WeaponInstanceTimeWarpBeam( weapon );
		} else if ( group.equals( "DamageBot" ) ) {
			// DamageBot, the three mind-control groups, and SpacialDistortion, Plague and Sleep
			// keep qty and the bay details but drop infiniteShots as well as heavy.
			return new WeaponInstanceDamageBot( weapon, qty, weaponBayDetails );
		} else if ( group.equals( "MindControl" ) ) {
			return new WeaponInstanceMindControl( weapon, qty, weaponBayDetails );
		} else if ( group.equals( "Berserker" ) ) {
			return new WeaponInstanceMindControlBerserker( weapon, qty, weaponBayDetails );
		} else if ( group.equals( "Cowardice" ) ) {
			return new WeaponInstanceMindControlCowardice( weapon, qty, weaponBayDetails );
		} else if ( group.equals( "DroidMine" ) ) {
			return new WeaponInstanceDroidMine( weapon, qty, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Retarget" ) ) {
			return new WeaponInstanceRetarget( weapon, qty, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "SalvageBeam" ) ) {
			return new WeaponInstanceSalvageBeam( weapon, qty, infiniteShots, weaponBayDetails );
		} else if ( group.equals( "ReplicaBeam" ) ) {
			// ReplicaBeam, ShieldBurst and Teleport drop qty as well as both flags.
			return new WeaponInstanceReplicaBeam( weapon, weaponBayDetails );
		} else if ( group.equals( "ShieldBurst" ) ) {
			return new WeaponInstanceShieldBurst( weapon, weaponBayDetails );
		} else if ( group.equals( "Teleport" ) ) {
			return new WeaponInstanceTeleporter( weapon, weaponBayDetails );
		} else if ( group.equals( "Sleep" ) ) {
			return new WeaponInstanceSleep( weapon, qty, weaponBayDetails );
		} else {
			// Unknown names, including ones that differ from a listed group only in case, fall
			// back to a beam instance just like a null group.
			return new WeaponInstanceBeam( weapon, qty, heavy, infiniteShots, weaponBayDetails );
		}
	}

	/**
	 * Same mapping as the other create. The weapon comes from bundle.getTechnology() cast to
	 * Weapon, which throws ClassCastException for a technology that is not a Weapon, and the count
	 * comes from bundle.getQty().
	 */
	public static WeaponInstance create( TechnologyBundle bundle, boolean heavy, boolean infiniteShots,
			WeaponBayDetails weaponBayDetails ) throws ApplicationError {
		// A null technology fails here with a NullPointerException before any branch is chosen.
		String group = bundle.getTechnology().getGroup();

		if ( group == null || group.equals( "Beam" ) || group.equals( "Projectile" ) ) {
			return new WeaponInstanceBeam( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy, infiniteShots,
					weaponBayDetails );
		} else if ( group.equals( "Missile" ) ) {
			return new WeaponInstanceMissile( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy, infiniteShots );
		} else if ( group.equals( "ShieldDrain" ) ) {
			return new WeaponInstanceShieldDrain( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy,
					infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Girator" ) ) {
			return new WeaponInstanceGirator( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy, infiniteShots,
					weaponBayDetails );
		} else if ( group.equals( "Immobiliser" ) ) {
			return new WeaponInstanceImmobiliser( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy, infiniteShots,
					weaponBayDetails );
		} else if ( group.equals( "Psi" ) ) {
			return new WeaponInstancePsi( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy, infiniteShots,
					weaponBayDetails );
		} else if ( group.equals( "Transport" ) ) {
			return new WeaponInstanceTransport( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy, infiniteShots,
					weaponBayDetails );
		} else if ( group.equals( "Detonator" ) ) {
			return new WeaponInstanceDetonator( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy, infiniteShots,
					weaponBayDetails );
		} else if ( group.equals( "TroopTransport" ) ) {
			return new WeaponInstanceTroopTransport( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy,
					infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Bio" ) ) {
			return new WeaponInstanceBio( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy, infiniteShots,
					weaponBayDetails );
		} else if ( group.equals( "SpacialDistortion" ) ) {
			return new WeaponInstanceSpacialDistortion( (Weapon) bundle.getTechnology(), bundle.getQty(), weaponBayDetails );
		} else if ( group.equals( "Plague" ) ) {
			return new WeaponInstancePlague( (Weapon) bundle.getTechnology(), bundle.getQty(), weaponBayDetails );
		} else if ( group.equals( "TimeWarp" ) ) {
			return new WeaponInstanceTimeWarp( (Weapon) bundle.getTechnology() );
		} else if ( group.equals( "TimeWarpBeam" ) ) {
			return new WeaponInstanceTimeWarpBeam( (Weapon) bundle.getTechnology() );
		} else if ( group.equals( "DamageBot" ) ) {
			return new WeaponInstanceDamageBot( (Weapon) bundle.getTechnology(), bundle.getQty(), weaponBayDetails );
		} else if ( group.equals( "MindControl" ) ) {
			return new WeaponInstanceMindControl( (Weapon) bundle.getTechnology(), bundle.getQty(), weaponBayDetails );
		} else if ( group.equals( "Berserker" ) ) {
			return new WeaponInstanceMindControlBerserker( (Weapon) bundle.getTechnology(), bundle.getQty(), weaponBayDetails );
		} else if ( group.equals( "Cowardice" ) ) {
			return new WeaponInstanceMindControlCowardice( (Weapon) bundle.getTechnology(), bundle.getQty(), weaponBayDetails );
		} else if ( group.equals( "DroidMine" ) ) {
			return new WeaponInstanceDroidMine( (Weapon) bundle.getTechnology(), bundle.getQty(), infiniteShots, weaponBayDetails );
		} else if ( group.equals( "Retarget" ) ) {
			return new WeaponInstanceRetarget( (Weapon) bundle.getTechnology(), bundle.getQty(), infiniteShots, weaponBayDetails );
		} else if ( group.equals( "SalvageBeam" ) ) {
			return new WeaponInstanceSalvageBeam( (Weapon) bundle.getTechnology(), bundle.getQty(), infiniteShots, weaponBayDetails );
		} else if ( group.equals( "ReplicaBeam" ) ) {
			return new WeaponInstanceReplicaBeam( (Weapon) bundle.getTechnology(), weaponBayDetails );
		} else if ( group.equals( "ShieldBurst" ) ) {
			return new WeaponInstanceShieldBurst( (Weapon) bundle.getTechnology(), weaponBayDetails );
		} else if ( group.equals( "Teleport" ) ) {
			return new WeaponInstanceTeleporter( (Weapon) bundle.getTechnology(), weaponBayDetails );
		} else if ( group.equals( "Sleep" ) ) {
			return new WeaponInstanceSleep( (Weapon) bundle.getTechnology(), bundle.getQty(), weaponBayDetails );
		} else {
			return new WeaponInstanceBeam( (Weapon) bundle.getTechnology(), bundle.getQty(), heavy, infiniteShots,
					weaponBayDetails );
		}
	}

}
