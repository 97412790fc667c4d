/*
 * Self-destruct weapon: firing it destroys the object carrying it, and the static explode routine
 * produces the blast for a given source. explode sizes the blast from the source's warp-core
 * overload damage and schedules a ring event. It then runs tryToDamage on every craft and every
 * non-mine automaton, and sends the ring event with each per-target damage event linked into it.
 * The same overload figure serves as both the damage and the blast radius, and getExclusionZone
 * exposes it as an int. Firing at a location does nothing, and the weapon cannot miss or target
 * locations.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.WeaponDamage;
import mot.engine.event.BattleDamageEF;
import mot.engine.event.BattleDamageRingEF;

public class WeaponInstanceDetonator extends WeaponInstance {

	public WeaponInstanceDetonator( TechnologyBundle bundle, boolean heavy, boolean infiniteShots,
			WeaponBayDetails weaponBayDetails ) {
		super( bundle, heavy, infiniteShots, weaponBayDetails );
	}

	public WeaponInstanceDetonator( Weapon weapon, int qty, boolean heavy, boolean infiniteShots,
			WeaponBayDetails weaponBayDetails ) {
		super( weapon, qty, heavy, infiniteShots, weaponBayDetails );
	}

	@Override
	public void fire( BattleObject source, BattleObject targetObject, int qtyAmmo ) throws ApplicationError {
		stateUpdateNeeded = true;

		if ( source.isDestroyed() ) {
			// Nothing left to detonate
			return;
		}

		if ( Logger.isDebug() ) {
			Logger.logDebug( "Detonator.fire() " + source.getName() + " fires " + weapon.getName() + "X" + qtyAmmo + " at "
					+ targetObject.getName() );
		}

		// The target is never damaged here. The only effect is destroying the source, and
		// targetObject and qtyAmmo appear only in the debug log.
		source.destroy( null, source.getCraftState(), null );
	}

	public static void explode( BattleObject source ) throws ApplicationError {
		if ( source == null ) {
			return;
		}
		Battle battle = source.getBattle();

		// This state is taken before any damage is applied, so the ring event carries the
		// pre-blast state of the source.
		final CraftStateFactory initialState = source.getCraftState();
		double totalDamage = getWarpCoreOverloadDamage( source );

		if ( Logger.isDebug() ) {
			Logger.logDebug( "Detonator.explode() " + source.getName() + " explodes with damage " + totalDamage );
		}

		final BattleDamageRingEF ringEvent = new BattleDamageRingEF( source, initialState, source.getLocation(), (int) totalDamage, null );
		MotEngine.instance.getProxyManager().scheduleMulticast( ringEvent, battle.getStartingUserPlayers() );

		BattleCraft battleObjects[] = battle.getCrafts();
		if ( battleObjects != null ) {
			for ( int i = 0; i < battleObjects.length; i++ ) {
				// The overload damage doubles as the blast radius: 200 damage reaches only objects
				// closer than 200 units, and inside that radius the damage falls off with
				// distance.
				tryToDamage( source, battleObjects[i], totalDamage, ringEvent, (int) totalDamage, true );
			}
		}

		Automaton[] damageables = battle.getAutomatons();
		if ( damageables != null ) {
			for ( int i = 0; i < damageables.length; i++ ) {
				// Mines are the one kind of automaton left out of the blast.
				if ( !(damageables[i] instanceof BattleMine) ) {
					tryToDamage( source, damageables[i], totalDamage, ringEvent, (int) totalDamage, true );
				}
			}
		}

		MotEngine.instance.getProxyManager().sendScheduledEvent( ringEvent );
	}

	/**
	 * Uses the exploding craft's own engine when it gives a nonzero overload figure. Otherwise it
	 * falls back to 100, which the owner's fastest engine overrides if one exists. A non-craft
	 * source always takes the fallback path. For example, a craft with no engine whose owner's
	 * fastest engine gives 250 explodes for 250.
	 */
	public static double getWarpCoreOverloadDamage( BattleObject battleObject ) throws ApplicationError {
		double totalDamage = 0.0D;

		if ( battleObject instanceof BattleCraft ) {
			BattleCraft source = (BattleCraft) battleObject;
			if ( source.getCraft() != null ) {

				// reset the damage to that of the craft that is exploding.
				if ( source.getCraft().getEngine() != null ) {
					totalDamage = source.getCraft().getEngine().getWarpCoreOverloadDamage();
				}
			}
		}

		if ( totalDamage == 0.0D ) {
			// Default damage when no engine is found.
			totalDamage = 100.0D;

			// Otherwise use the fastest engine the owner has.
			Engines engines = battleObject.getOwner().getEngines();

			if ( engines != null ) {
				Engine engine = engines.getFastestEngine();
				if ( engine != null ) {
					totalDamage = engine.getWarpCoreOverloadDamage();
				}
			}
		}

		return totalDamage;
	}

	/**
	 * The overload damage truncated to an int, which is the same figure explode passes as
	 * maxRadius.
	 */
	public static int getExclusionZone( BattleObject battleObject ) throws ApplicationError {
		return (int) getWarpCoreOverloadDamage( battleObject );
	}

	/**
	 * Objects at or beyond maxRadius are untouched. With modifyDamage, damage drops by one per
	 * distance unit, but shield blocking is computed from the full totalDamage: 200 at distance 50
	 * gives 150, and 30 blocked leaves 120.
	 */
	public static void tryToDamage( BattleObject source, BattleObject target, double totalDamage, BattleDamageRingEF ringEvent,
			int maxRadius, boolean modifyDamage ) throws ApplicationError {
		int dist = source.getDistanceTo( target.getLocation() );

		if ( (maxRadius <= dist) ) {
			return;
		}

		// Don't damage yourself
		// Don't bother damaging something dead
		if ( source != target && !target.isDestroyed() ) {
			double damagePoints;

			if ( modifyDamage ) {
				damagePoints = totalDamage - dist;
			} else {
				damagePoints = totalDamage;
			}

			// The state is captured before damage so that the linked event can show both the
			// before and the after state of the target.
			final CraftStateFactory oldCraftState = target.getCraftState();
			final double blockedDamage = blockedDamageByShields( target.getShields(), totalDamage, 1 );

			damagePoints -= blockedDamage;

			if ( Logger.isDebug() ) {
				Logger.logDebug( "WeaponDetoratorOrShieltBurst.damage() " + source.getName() + " Damages " + target.getName()
						+ " dam=" + damagePoints + " blocked=" + blockedDamage + " dist=" + dist );
			}

			WeaponDamage weaponDamage = target.damage( damagePoints, source.getOwner(), oldCraftState, ringEvent );
			CraftStateFactory newCraftState = target.getCraftState();
			boolean wasDestroyed = target.isDestroyed();
			String targetDescription;
			if ( weaponDamage == null ) {
				// no damage record, describe the raw damage
				targetDescription = Formatter.getDamageDescription( totalDamage, blockedDamage );
			} else {
				targetDescription = weaponDamage.getDescription();
			}

			BattleDamageEF event = new BattleDamageEF( target, targetDescription, totalDamage, blockedDamage, wasDestroyed, oldCraftState,
					newCraftState );
			// Linking each per-target event into the ring event lets the single ring multicast
			// carry the whole blast.
			ringEvent.link( event );
		}
	}

	@Override
	public void fire( BattleObject source, Location location, int qtyAmmo ) {
		return;
	}

	@Override
	public boolean canAttackLocationAndHasCharge() {
		return false;
	}

	@Override
	public boolean usesWeaponBayFireAngle() {
		return false;
	}

	@Override
	public boolean canMiss() {
		return false;
	}

}
