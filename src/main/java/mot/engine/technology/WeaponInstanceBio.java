/*
 * Resolves a bio weapon volley that kills crew on crafts or population on planets instead of
 * dealing hull damage. Incumbents and any shield power stop it outright. A container event is
 * scheduled at once and filled with a kill message or an immunity notice after killCrew runs, then
 * sent. Targets that are neither crafts nor planets produce no event.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.GameStrings;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.CraftStateFactory;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.event.EventContainerEF;
import mot.engine.players.Player;

public class WeaponInstanceBio extends WeaponInstance {

	public WeaponInstanceBio(TechnologyBundle bundle, boolean heavy, boolean infiniteShots, WeaponBayDetails weaponBayDetails) {
		super(bundle, heavy, infiniteShots, weaponBayDetails);
	}

	public WeaponInstanceBio(Weapon weapon, int qty, boolean heavy, boolean infiniteShots, WeaponBayDetails weaponBayDetails) {

		super(weapon, qty, heavy, infiniteShots, weaponBayDetails); 
	}
	
	/**
	 * Returned by killCrew for targets that have neither crew nor population.
	 */
	public static final int NO_CREW_TARGET = -1;

	@Override
	public void fire(BattleObject source, BattleObject target, int qty) throws ApplicationError { 

		this.stateUpdateNeeded = true;
		
		// incumbents block weapon fire
		if ( handleEncumbants(source, target, qty) ) {
			return;
		}

		// shields block
		if ( handleShields(source, target, qty) ) {
			return;
		}
		
		// Immunity skips the kill but still lets shots be allocated, so an immune target uses up
		// charges.
		boolean isImune = this.isImune(target); 

		// target state before the hit
		CraftStateFactory targetState = target.getCraftState();

		EventContainerEF containerEvent = new EventContainerEF();
		
		// Scheduling first reserves the event's place so the event added later is sent in order
		// with other battle events.
		MotEngine.instance.getProxyManager().scheduleMulticast(containerEvent, source.getBattle().getStartingUserPlayers());

		int buildingBlocksKilled = 0;
		int remainingBuildingBlocks = 0;
		int weaponsHit = allocateShots(qty, true);

		// amount of damage applied
		if (isImune == false) {
			// The cast applies to the damage before multiplying, so damage 7.8 with 3 weapons
			// kills 7 x 3 = 21.
			buildingBlocksKilled = (int) this.getDamageAgainst(source, target) * weaponsHit;
			remainingBuildingBlocks = killCrew(target, buildingBlocksKilled, source.getOwner());
		}

		if (Logger.isDebug()) {
			Logger.logDebug("Bio.fire() " + source.getName() + " fires " + weapon.getName() + "X"
					+ weaponsHit + " at " + target.getName() + " peopleKilled=" + buildingBlocksKilled);
		}

		// target has no crew or population
		if (remainingBuildingBlocks == NO_CREW_TARGET) {
			// With an immune target killCrew is not called, so the remaining count stays 0 and the
			// immunity message is still sent.
			return;
		}
		
		String hitMessage;
		
		if (isImune) {
			hitMessage = weapon.getName() + " " + GameStrings.immuneLabel;
		} else {
			hitMessage = GameStrings.killedPrefix + buildingBlocksKilled + " (" + remainingBuildingBlocks + ")";
		}
			
		BattleWeaponFireEF event = new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null, hitMessage, 
				false, source.getCraftState(), targetState, null, target.getCraftState());
		
		event.setTargetDescription(hitMessage);

		containerEvent.setEvent(event);
		MotEngine.instance.getProxyManager().sendScheduledEvent(containerEvent);		
	} // end of method
	
	public static int killCrew(BattleObject target, int numOfCrew, Player attacker) throws ApplicationError {
		int remainingCrew = NO_CREW_TARGET;

		// remove crew
		if (target instanceof BattleCraft) {
			
			BattleCraft craft = (BattleCraft) target;
			// Crew is floored at zero; for example, 5 crew hit for 21 leaves 0.
			remainingCrew = craft.getCrew() - numOfCrew;

			if (remainingCrew < 0) {
				remainingCrew = 0;
			}

			craft.setCrew(remainingCrew);
			
			// stop ship if 0 crew remaining
			if (craft.getCrew() == 0) {
				craft.setMoveRemaining(0);

				craft.dischargeWeapons();
			}
			
		} else if (target instanceof BattlePlanet) {

			BattlePlanet planet = (BattlePlanet) target;
			
			// reduce population
			planet.killPopulation(numOfCrew, attacker);
			
			// For planets the value returned is the population after killPopulation, truncated to
			// an int.
			remainingCrew = (int) planet.getPlanet().getPopulation();
		} // end of if

		return remainingCrew;
	}
	
	@Override
	public boolean willHaveAnEffectOn(BattleObject target) {
		// Any shield power blocks bio fire in handleShields, so only unshielded targets count as
		// affected.
		return target != null && (target.hasShieldPower() == false);
	}

	@Override
	public void fire(BattleObject source, Location targetLocation, int qty) {
		
	}
	
    @Override
    public boolean canAttackLocationAndHasCharge() {
    	// Bio weapons cannot target a location, matching the empty location fire.
    	return false;
    }
	
} // end of class
