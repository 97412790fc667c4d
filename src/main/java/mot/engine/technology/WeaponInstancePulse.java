/*
 * Implements a pulse weapon that ignores the chosen defender and instead hits every craft and
 * automaton inside a cone in front of the attacker. fire() gathers targets by range and angle and
 * sends a pulse event. For each target, _fire() computes damage through attacker and defender
 * modifiers, manoeuvrability, quantity, shields and hit angle, and that damage is then applied.
 * Damage events are linked into the pulse event, which is sent once every target is handled.
 * Chained damage outcomes collected along the way run only after that send. Firing at a location
 * uses the same cone attack.
 */
package mot.engine.technology;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.DamageDetails;
import mot.common.bean.Location;
import mot.common.technology.Specials;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.adapter.BattleMineVOAdapter;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattleStation;
import mot.engine.battles.ChainedDamageOutcome;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.WeaponDamage;
import mot.engine.event.BattleDamageEF;
import mot.engine.event.BattlePulseEF;
import mot.engine.players.Player;

public class WeaponInstancePulse extends WeaponInstance {
	
	
	public WeaponInstancePulse(TechnologyBundle bundle, WeaponBayDetails details) {
		super(bundle, false, true, details);
	}
	
	
	public WeaponInstancePulse(Weapon weapon, int qty, WeaponBayDetails details) {
		super(weapon, qty, false, true, details);
	}
	

	@Override
	public boolean usesWeaponBayFireAngle() {
		// Returns false because the cone is centred on the attacker's own facing rather than on a
		// bay fire angle.
		return false;
	}


	@Override
	public void fire(final BattleObject attacker, final BattleObject defender, final int qty) throws ApplicationError {
		// Marked for a state update even when the attacker turns out to be destroyed and nothing
		// fires.
		stateUpdateNeeded = true;
		if (attacker.isDestroyed()) {
			return;
		}
		if (Logger.isDebug()) { //performance 
			Logger.logDebug("WeaponInstancePulse.fire() " + attacker.getName() + " fires " + weapon.getName() + "X" + qty + " at " + defender);
		}
		
		Location l = attacker.getLocation();
		int range = weapon.getRange();
		//pulse weapon uses a single angle
		int angle = weapon.getParam1AsInt();
		// A zero angle only logs a warning; firing continues, and then only targets with a
		// direction difference of exactly 0 qualify.
		if (angle == 0) {
			Logger.logWarning("WeaponInstancePulse.fire() No Angle");
		}
		ArrayList targets = new ArrayList();
		Battle b = attacker.getBattle();
		BattleCraft[] arc = b.getCrafts();
		if (arc != null) {
			for (int n=0; n<arc.length; n++) {
				// The attacker is skipped so it cannot hit itself, and immune craft are filtered
				// out below.
				if (arc[n] != attacker) {
					Location lc = arc[n].getLocation();
					if (l.getDistanceTo(lc) <= range) {
						// Example: an attacker facing 90 and a target bearing 120 give dir 30,
						// which lies inside a cone with angle 45.
						int dir = l.getDirectionFor(lc);
						dir = dir - attacker.getDirection();
						if (dir < 0) {
							dir = -dir;
						}
						if (dir > 180) {
							dir = 360 - dir;
						}
						if (dir <= angle) {
							if (!isImune(arc[n])) {
								targets.add(arc[n]);
							}
						}
					}
				}
			}
		}
		Automaton[] ara = b.getAutomatons();
		if (ara != null) {
			// Automatons are tested with the same range and cone rules, but without the attacker
			// or immunity checks.
			for (int n=0; n<ara.length; n++) {
				Location lc = ara[n].getLocation();
				if (l.getDistanceTo(lc) <= range) {
					int dir = l.getDirectionFor(lc);
					dir = dir - attacker.getDirection();
					if (dir < 0) {
						dir = -dir;
					}
					if (dir > 180) {
						dir = 360 - dir;
					}
					if (dir <= angle) {
						targets.add(ara[n]);
					}
				}
			}
		}
		
		CraftStateFactory cs = attacker.getCraftState();
		Player players[] = attacker.getBattle().getStartingUserPlayers();
		//Fire event
		BattlePulseEF pef = new BattlePulseEF(attacker, cs, weapon);
		// With no targets the pulse event goes out at once, and nothing is counted as fired.
		if (targets.size() == 0) {
			MotEngine.instance.multicast(pef, players);
			return;
		} 
		
		// now that we know that we have targets, let the players know that we fired
		MotEngine.instance.getProxyManager().scheduleMulticast(pef, players);
		// Collects follow-on damage handed back by target.damage(); these outcomes run only after
		// the pulse event has been sent.
		ArrayList chainedDamageOutcomes = new ArrayList();
		
		//set qty fired for the weapon
		int qtyFired = allocateShots(qty, true);
		
		//normal event with each fire result
		for (Iterator ito = targets.iterator(); ito.hasNext();) {
			BattleObject targetObject = (BattleObject)ito.next();
			// Captured before damage is applied, so the damage event can carry both the start and
			// the end state.
			CraftStateFactory targetState = targetObject.getCraftState();
			DamageDetails dd = _fire(attacker, targetObject, qtyFired);
			// Targets for which _fire returns null or zero total damage get no damage event.
			if (dd != null && dd.getTotalDamage() > 0) {
				double dam = dd.getDamage();
				if (Logger.isDebug()) { //performance 
					Logger.logDebug("WeaponInstancePulse.damage() " + attacker.getName() + " Damages " + targetObject.getName() + " dam=" + dam);
				}
				// The position is recorded before damage() runs, because damage() receives the
				// pulse event and may link its own events; this damage event is linked at the
				// recorded position.
				int evntNo = pef.getQtyLinkedEvents();
				WeaponDamage wd = targetObject.damage(dam, attacker.getOwner(), targetObject.getCraftState(), pef, chainedDamageOutcomes);
				CraftStateFactory endState = targetObject.getCraftState();
				boolean destroyed = targetObject.isDestroyed();
				double shieldsHit = dd.getShieldBlockedDamage();
				// The damage object's description is used when present; otherwise a text is built
				// from the damage and shield-blocked amounts.
				String hit = null;
				if (wd != null) {
					hit = wd.getDescription();
				} else {
					hit = Formatter.getDamageDescription(dam, shieldsHit);
				}
				// Mines also get their state pushed inside the pulse event.
				if (targetObject instanceof BattleMine) {
					BattleMineVOAdapter bvto = new BattleMineVOAdapter((BattleMine)targetObject, null);
					pef.addStateUpdate(bvto);
				}
				BattleDamageEF battleDamageEF = new BattleDamageEF(targetObject, hit, dam, shieldsHit, destroyed, targetState, endState);
				pef.link(battleDamageEF, evntNo);
			}	
		}
		// Sends the pulse event scheduled above together with every damage event linked to it.
		MotEngine.instance.getProxyManager().sendScheduledEvent(pef);
		
		for (Iterator iter = chainedDamageOutcomes.iterator(); iter.hasNext();) {
			ChainedDamageOutcome damageOutcome = (ChainedDamageOutcome) iter.next();
			damageOutcome.perform();
		}
	}

	@Override
	public void fire(BattleObject attacker, Location targetLocation, int qty) throws ApplicationError {
		// The location is ignored, since the cone depends only on the attacker's position and
		// facing, and fire() never reads its defender.
		fire(attacker, (BattleObject) null, qty);
	}


	@Override
	public boolean canAttackLocationAndHasCharge() {
		return true;
	}


	@Override
	public boolean canMiss() {
		return false;
	}
	
	
	/**
	 * Returns null when base damage is zero or less, otherwise the DamageDetails after each
	 * adjustment in turn. Example: base 10 with attacker modification 0.2 gives 12, defender
	 * modification 0.25 gives 9, manoeuvrability advantage 1.0 keeps 9, and qty 3 gives 27;
	 * shield-blocked damage is then subtracted.
	 */
	private DamageDetails _fire(BattleObject attacker, BattleObject defender, int qty) throws ApplicationError {
		Specials specialAttacker = attacker.getSpecials();
		Specials specialDefender = defender.getSpecials();
		attacker.getShields();
		ShieldInstance[] shieldDefender  = defender.getShields();
		
		double manvAdv = attacker.getManouverabilityAdvantage(defender);
		DamageDetails dd = new DamageDetails(getDamageAgainst(attacker, defender));
		if (dd.getDamage() <= 0) {
			return null;
		}
		if (specialAttacker != null) {
			dd.updateDamageWithBonuses(dd.getDamage() * (1+specialAttacker.getAttackerModification()));
		}
		if (specialDefender != null) {
			dd.updateDamageWithBonuses(dd.getDamage() - dd.getDamage() * specialDefender.getDefenderModification());
		}
		dd.updateDamageWithManouverability(dd.getDamage() * manvAdv);
		dd.updateDamageWithQty(dd.getDamage() * qty, qty);
		double blockedByShields = blockedDamageByShields(shieldDefender, dd.getDamage(), this.qty);
		dd.updateDamageWithShieldBlocked(dd.getDamage() - blockedByShields);
		//damage also depends on the angle at which the defender is hit
		if (defender instanceof BattleCraft && !(defender instanceof BattleStation)) {
			Location attackerLocation = attacker.getLocation();
			Location defenderLocation  = defender.getLocation();
			// arc is the attacker's bearing as seen from the defender's facing, shifted by 360
			// when negative. Example: bearing 90 and facing 300 give -210, then 150, a rear hit
			// that doubles damage. Arc 270 is a side hit at 1.5 times, and front arcs are
			// unchanged.
			int arc = defenderLocation.getDirectionFor(attackerLocation) - defender.getDirection();
			if (arc < 0) {
				arc = 360 + arc;
			}
			if (arc > 135 && arc < 225) {
				//rear
				dd.updateDamageWithAngle(dd.getDamage() * 2);
			} else if ((arc >= 225 && arc < 315) || (arc > 45 && arc <= 135)) { //side
				dd.updateDamageWithAngle(dd.getDamage() * 1.5);
			}
		}
		if (Logger.isDebug()) { //performance 
			Logger.logDebug("WeaponInstancePulse.fire() " + attacker.getName() + " fires " + weapon.getName() + "X" + qty + " at " + defender.getName() + 
					" manvAdv=" + manvAdv + " damage=" + dd + " blocked damage=" + blockedByShields);
		}
		return dd;
	}
}
