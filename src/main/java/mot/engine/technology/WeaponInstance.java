/*
 * Base for a group of identical weapons on one battle object. It tracks how many have fired since
 * the last recharge, how many shots have been used in total against the weapon's shot allowance,
 * and a flag telling clients the weapon state changed. Subclasses put these shared steps together
 * in fire: checks for incumbents and shields that can stop fire and broadcast an event,
 * allocateShots to consume charges, and _fire. _fire builds damage from the base value through
 * range degradation, morale, condition, owner and fleet bonuses, specials, shields and the attack
 * angle. recharge then resets the fired count while the shot allowance permits.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.bean.SimpleLocatedArea;
import mot.common.bean.Size;
import mot.common.lang.GameStrings;
import mot.common.technology.Specials;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.technology.WeaponBundle;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattleStation;
import mot.engine.battles.PlayerBattleBonuses;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.players.Player;
import mot.engine.players.Players;

public abstract class WeaponInstance extends WeaponBundle {

	/**
	 * Kept within 0..qty by allocateShots and discharge; hasWeaponsToFire compares it with qty.
	 */
	protected int qtyFired; // qty fired
	protected boolean heavy;
	/**
	 * Only allocateShots, the incumbent and shield handlers and setQtyShots change it, so it keeps
	 * counting across recharges and holds the shot allowance.
	 */
	protected int qtyShots; // tot all qty shots used
	protected boolean infiniteShots;
	protected WeaponBayDetails weaponBayDetails;

	/**
	 * Set by any change of charge; cleared only by clientsWeaponStateUpdated once clients have
	 * been told.
	 */
	protected boolean stateUpdateNeeded = false;

	// used for beams
	private static double maxBeamDamage = 0;
	private static int maxBeamDamageDate = 0;

	protected WeaponInstance(TechnologyBundle bundle, boolean heavy,
			boolean infiniteShots, WeaponBayDetails weaponBayDetails) {

		// technology and weapon are set to the same Weapon, so the bundle's generic and
		// weapon-specific getters agree.
		this.weapon = ((Weapon) bundle.getTechnology());
		this.qty = bundle.getQty();
		this.heavy = heavy;
		this.qtyFired = 0;
		this.qtyShots = 0;
		this.infiniteShots = infiniteShots;
		this.weaponBayDetails = weaponBayDetails;

		this.technology = this.weapon;
	}

	protected WeaponInstance(Weapon weapon, int qty, boolean heavy,
			boolean infiniteShots, WeaponBayDetails weaponBayDetails) {

		this.weapon = weapon;
		this.qty = qty;
		this.heavy = heavy;
		this.qtyFired = 0;
		this.qtyShots = 0;
		this.infiniteShots = infiniteShots;
		this.weaponBayDetails = weaponBayDetails;

		this.technology = this.weapon;
	}

	public void recharge() {

		if (qtyFired > 0) {

			Integer allowedShots = weapon.getQtyShots();

			// The group may reload while the shots used are no more than (allowed - 1) times qty;
			// for example, with 3 allowed and qty 2, reloads stop once more than 4 shots have been
			// used, which leaves exactly one last volley.
			if (infiniteShots == true
					|| allowedShots == null
					|| ((allowedShots - 1) * qty >= qtyShots)) {

				stateUpdateNeeded = true;

				qtyFired = 0;
			}
		}
	}

	/**
	 * Same test as recharge, but it changes no state.
	 */
	public boolean canRecharge() {

		Integer allowedShots = weapon.getQtyShots();

		if (infiniteShots == true || allowedShots == null
				|| ((allowedShots - 1) * qty >= qtyShots)) {
			return true;
		} else {
			return false;
		}
	}

	public void discharge() {

		stateUpdateNeeded = true;

		// Marks the whole group as fired, so hasWeaponsToFire is false until recharge.
		this.qtyFired = this.qty;
	}

	public void discharge(int qty) {

		this.stateUpdateNeeded = true;

		// The sum is capped at qty, so over-discharging cannot push the fired count past the group
		// size.
		this.qtyFired += qty;

		if (this.qtyFired > this.qty) {
			this.qtyFired = this.qty;
		}
	}

	public boolean hasWeaponsToFire() {
		return (this.qtyFired < this.qty);
	}

	public int getQtyWeaponsToFire() {
		return (this.qty - this.qtyFired); // go neg if needed
	}

	public int getRange() {

		// A heavy mount doubles reach; for example, range 30 becomes 60.
		if (heavy == true) {
			return weapon.getRange() * 2;
		} else {
			return weapon.getRange();
		}
	}

	// heavy 2x damage
	public double getDamage() {

		double damage = weapon.getDamage();

		// A base damage of zero or less makes the beam follow the strongest beam any player owns.
		if (damage <= 0) {
			damage = getMaxBeamDamage();
		}

		if (heavy == true) {
			return damage * 2;
		} else {
			return damage;
		}
	}

	// highest beam weapon damage of all players, refreshed once per game date
	private static double getMaxBeamDamage() {

		// The value is rebuilt at most once per engine date; 1.0 is the floor when no player has a
		// stronger beam.
		if ( maxBeamDamageDate < MotEngine.instance.getDate()  ) {

			maxBeamDamageDate = MotEngine.instance.getDate();
			maxBeamDamage = 1.0;			

			Players players = MotEngine.instance.getPlayers();
			
			if ( players != null && players.getQuantity() > 0) {
				
				Player[] player = players.getPlayers();
				
				for (int i = 0; i < player.length; i++) {
	
					if ( player[i].getWeapons() != null ) {
						
						Weapon maxDmgBeam = player[i].getWeapons()
							.getMaxDamageBeamWeapon();
		
						if (maxDmgBeam != null && maxDmgBeam.getDamage() > maxBeamDamage) {
							maxBeamDamage = maxDmgBeam.getDamage();
						}
					}
				}

			} // end of if
		}

		return maxBeamDamage;
	}

	// heavy halves degradation
	public double getDegredation() {

		if (heavy == true) {
			// A heavy mount halves the drop in damage over distance, so it keeps more damage at
			// long range.
			return weapon.getDegredation() / 2.0;
		} else {
			return weapon.getDegredation();
		}
	}

	abstract public boolean canAttackLocationAndHasCharge();

	/*
	 * Fire
	 */
	public abstract void fire(BattleObject source, BattleObject target,
			int qty) throws ApplicationError;

	public abstract void fire(BattleObject source, Location targetLocation,
			int qty) throws ApplicationError;

	protected double getDamageAtLocation(BattleObject source, Location tgtLoc,
			boolean useOwnerDamageBonus) throws ApplicationError {

		Specials specs = source.getSpecials();

		double damage = getAdjustedDamage(source, useOwnerDamageBonus);

		double degradation = getDegredation();

		double range = getRange();
		double specialsRange = 1.0;

		// Specials stretch the range by a fraction; for example, a range modification of 0.2 on
		// range 30 allows a distance of 36.
		if (getSpecialsEffectRange() == true && specs != null) {
			specialsRange += specs.getRangeModification();
		}

		// distances
		int distance = source.getLocation().getDistanceTo(tgtLoc);

		// Beyond the range the damage is 0, which _fire treats as a miss.
		if (distance > range * specialsRange) {
			return 0.0;
		}

		// Degradation is a percent loss per distance unit; for example, damage 50, degradation 2
		// and distance 10 lose 20%, leaving 40.
		damage = damage - damage * (degradation * (double) distance / 100.00);

		return damage;
	}

	protected double getDamageAgainst(BattleObject source, BattleObject target)
			throws ApplicationError {

		double damage = getDamageAtLocation(source, target.getLocation(), true);

		// The attacker's fleet bonus adds to the multiplier and the defender's subtracts; for
		// example, 1 + 0.2 - 0.1 = 1.1.
		double ownFleetModifier = 1.0;

		Battle battle = source.getBattle();
		PlayerBattleBonuses attackBonus = battle.getPlayerBonuses(source
				.getOwner());

		if (attackBonus != null
				&& attackBonus.getFleetAttackerModification() != null) {
			ownFleetModifier += attackBonus.getFleetAttackerModification();
		}

		PlayerBattleBonuses defendBonus = battle.getPlayerBonuses(target
				.getOwner());

		if (defendBonus != null
				&& defendBonus.getFleetDefenderModification() != null) {
			ownFleetModifier -= defendBonus.getFleetDefenderModification();
		}

		return damage * ownFleetModifier;
	}

	public boolean getSpecialsEffectRange() {
		return true; // most weapons
	}

	/**
	 * Uses the same range formula as getDamageAtLocation, with an inclusive bound, so a target in
	 * range here also gets non-zero damage there unless degradation removes it.
	 */
	public boolean inRange(BattleObject source, Location targetLoc) {

		Specials specs = source.getSpecials();

		double range = getRange();
		double rangeValue = 1.0;

		if (getSpecialsEffectRange() == true && specs != null) {
			rangeValue += specs.getRangeModification();
		}

		int distance = source.getLocation().getDistanceTo(targetLoc);

		return (distance <= range * rangeValue);
	}

	// moral/condition/bonus
	protected double getAdjustedDamage(BattleObject source,
			boolean useOwnerDamageBonus) throws ApplicationError {

		double damage = getDamage(); // heavy-> 2x damage
		double variance = weapon.getVariance();

		// Variance scales with morale; for example, variance 0.2 at morale 0.5 adds 10%.
		if (variance > 0.0) {
			damage += damage * (variance * source.getMorale());
		}

		// 1/2 max damage if crippled
		double condition = source.getCondition();

		final double maxDamage = 0.5;

		if (condition < 1.0) {
			// A damaged source loses up to half its damage; for example, condition 0.5 cuts damage
			// by 25%.
			damage = damage - damage * (maxDamage * (1.0 - condition));
		}

		if (useOwnerDamageBonus == true) {

			// Only a positive owner bonus is applied; zero or negative leaves the damage as it is.
			double dmgBonus = source.getOwner().getOwnerDamageBonus();

			if (dmgBonus > 0.0) {
				damage = damage * (1.0 + dmgBonus);
			}
		}

		return damage;
	}

	// helper
	protected int getAdjustedDamageAsInt(BattleObject source,
			boolean useOwnerDamageBonus) throws ApplicationError {
		// The fraction is dropped rather than rounded, so 7.9 becomes 7.
		return (int) getAdjustedDamage(source, useOwnerDamageBonus);
	}

	public WeaponFireResult _fire(BattleObject source, BattleObject target,
			double manoeuvrability, int qtyShots, boolean useWeaponBayFiringAngle)
			throws ApplicationError {

		Specials sourceSpecials = source.getSpecials();
		Specials targetSpecials = target.getSpecials();

		source.getShields();
		ShieldInstance[] targetShield = target.getShields();

		double damage = getDamageAgainst(source, target);

		// The early return comes before allocateShots, so a miss from range or modifiers consumes
		// no charges here.
		if (damage <= 0) {
			return null;
		}

		// adjust for shots allocations
		int qty = allocateShots(qtyShots, true);

		// attacker's specials
		if (sourceSpecials != null) {
			damage = damage * (1.0 + sourceSpecials.getAttackerModification());
		}

		// target's specials
		if (targetSpecials != null) {
			damage = damage - damage * (targetSpecials.getDefenderModification());
		}

		// apply
		damage = damage * manoeuvrability * qty;

		// The group's full weapon count, not the allocated shots, sets how much each shield can
		// block.
		double dmgBlocked = blockedDamageByShields(targetShield, damage,
				this.qty);

		damage = damage - dmgBlocked;

		// weapon bay angles
		if (useWeaponBayFiringAngle == true && target instanceof BattleCraft) {

			// not for stations
			if ((target instanceof BattleStation) == false) {

				BattleCraft craftTarget = (BattleCraft) target;

				Location targetLoc = craftTarget.getLocation();

				int attackDirection = targetLoc.getDirectionFor(source
						.getLocation());

				// The attack bearing is taken relative to the target's heading and wrapped into
				// 0..359; for example, bearing 200 against heading 10 gives 190, a rear hit at
				// double damage.
				int dirAdj = attackDirection - craftTarget.getDirection();

				if (dirAdj < 0) {
					dirAdj += 360;
				}

				if (dirAdj > 90 + 45
						&& // rear third
						dirAdj < 270 - 45) {
					damage = damage * 2.0;
				}

				// flanks third
				else if ((dirAdj >= 270 - 45 && dirAdj < 360 - 45)
						|| (dirAdj > 0 + 45 && dirAdj <= 90 + 45)) {
					damage = damage * 1.5;
				}

				// else full damage

			} // end of if

		} // end of weapon bay angles

		if (Logger.isDebug()) {
			Logger.logDebug("Weapon.fire() " + source.getName() + " fires "
					+ weapon.getName() + "X" + qty + " at " + target.getName()
					+ " manvAdv=" + manoeuvrability + " damage=" + damage
					+ " blocked damage=" + dmgBlocked);
		}

		return new WeaponFireResult(damage, dmgBlocked);
	}

	// returns the damage blocked by all shields together
	public static double blockedDamageByShields(ShieldInstance[] shields,
			double attackerDamage, int eachShotDmg) {

		double shieldBlockedDamage = 0;

		if (shields != null) {

			double shieldOldPower = attackerDamage;

			for (int i = 0; i < shields.length; i++) {
				attackerDamage = shields[i].blockAttack(attackerDamage,
						eachShotDmg, shields.length);
			}

			shieldBlockedDamage += shieldOldPower - attackerDamage;
		}

		return shieldBlockedDamage;
	}

	/**
	 * For example, with qty 4, 3 already fired and a request of 2, only 1 is allocated and
	 * returned.
	 */
	protected int allocateShots(int fireQty, boolean trackForRecharge) {

		// check that qty fired doesn't exceed weapons count fired
		if (fireQty > this.qty - this.qtyFired) {
			fireQty = this.qty - this.qtyFired;
		}

		this.qtyFired += fireQty;

		// track for recharge rates
		if (trackForRecharge) {
			this.qtyShots += fireQty;
		}

		if (fireQty != 0) {
			this.stateUpdateNeeded = true;
		}

		return fireQty;
	}

	// helper
	public boolean handleEncumbants(BattleObject source, BattleObject target,
			int qty) throws ApplicationError {

		Battle battle = source.getBattle();

		// incumbents block weapon fire
		Location incumbentLoc = battle.getIncumbents()
				.getFirstWeaponIncumbentEdge(source, target);

		if (incumbentLoc != null) {

			if (Logger.isDebug()) {
				Logger.logDebug("WeaponInstance.handleIncumbants() Stop weapon fire @ "
						+ incumbentLoc);
			}

			// Blocked shots still count as fired and as used against the shot allowance, so an
			// obstacle uses up the volley.
			this.discharge(qty);
			this.qtyShots += qty; // for recharging

			BattleWeaponFireEF serverEvent = new BattleWeaponFireEF(source,
					target, this.getWeapon(), 0.0, 0.0,
					GameStrings.incumberedLabel, null, false, source
							.getCraftState(), null, null, null);

			serverEvent.setTargetLocation(incumbentLoc);

			MotEngine.instance.multicast(serverEvent, battle
					.getStartingUserPlayers());

			return true;
		}

		return false;
	}

	public boolean handleEncumbants(BattleObject source, Location targetLoc,
			int qty) throws ApplicationError {

		// A point target is wrapped as a 1x1 area so the same edge test as for objects can run.
		SimpleLocatedArea target = new SimpleLocatedArea(targetLoc, new Size(1,
				1));

		Battle battle = source.getBattle();

		// incumbents block weapon fire
		Location incumbentLoc = battle.getIncumbents()
				.getFirstWeaponIncumbentEdge(source, target);

		if (incumbentLoc != null) {

			if (Logger.isDebug()) {
				Logger.logDebug("WeaponInstance.handleIncumbants() Stop weapon fire @ "
						+ incumbentLoc);
			}

			this.discharge(qty);
			this.qtyShots += qty; // for recharging

			BattleWeaponFireEF serverEvent = new BattleWeaponFireEF(source,
					null, this.getWeapon(), 0.0, 0.0,
					GameStrings.incumberedLabel, null, false, source
							.getCraftState(), null, null, null);

			serverEvent.setTargetLocation(incumbentLoc);

			MotEngine.instance.multicast(serverEvent, battle
					.getStartingUserPlayers());

			return true;
		}

		return false;
	}

	public boolean handleShields(BattleObject source, BattleObject target,
			int qtyShots) throws ApplicationError {

		// Any positive power in the target's strongest Shield-type shield blocks the whole volley
		// here, unlike the partial blocking in _fire.
		ShieldInstance shield = target
				.getShieldsWithHighestPower("Shield");

		if (shield != null && shield.getPower() > 0) {

			this.discharge(qtyShots); // for recharging
			this.qtyShots += qtyShots;

			String msg = weapon.getName() + " "
					+ GameStrings.shieldBlocked;

			BattleWeaponFireEF serverEvent = new BattleWeaponFireEF(source,
					target, this.getWeapon(), 0, 0, null, msg, false, source
							.getCraftState(), target.getCraftState(), null,
					null);

			MotEngine.instance.multicast(serverEvent, source.getBattle()
					.getStartingUserPlayers());

			return true;
		}

		return false;
	}

	public boolean isImune(BattleObject target) throws ApplicationError {

		// Immunity holds if either the target's owner is immune to this weapon or the target's
		// specials are immune to its group.
		boolean playerImune = target.getOwner().isImune(this.getWeapon());

		boolean specialImmune = target.getSpecials() != null
				&& target.getSpecials().isImune(this.getWeapon().getGroup());

		return playerImune || specialImmune;
	}

	/*
	 * Other
	 */

	public boolean canMiss() {
		return true;
	}

	public boolean usesWeaponBayFireAngle() {
		return true;
	}

	public String getDefaultFailMessage() {
		return weapon.getName() + " " + GameStrings.failLabel;
	}

	/**
	 * Default false; subclasses may override it.
	 */
	public boolean notifyStartCommand() {
		return false;
	}

	// properties

	public boolean isHeavy() {
		return heavy;
	}

	public void setHeavy(boolean heavy) {
		this.heavy = heavy;
	}

	public void setInfiniteShots(boolean infiniteShots) {
		this.infiniteShots = infiniteShots;
	}

	public boolean getInfiniteShots() {
		return infiniteShots;
	}

	public void setQtyShots(int qtyShots) {
		this.qtyShots = qtyShots;
	}

	public int getQtyShots() {
		return qtyShots;
	}

	public int getQtyFired() {
		return qtyFired;
	}

	public WeaponBayDetails getWeaponBayDetails() {
		return weaponBayDetails;
	}

	public void setWeaponBaydetails(WeaponBayDetails weaponBayDetails) {
		this.weaponBayDetails = weaponBayDetails;
	}

	/**
	 * Clients poll this flag and call clientsWeaponStateUpdated after sending, which clears it.
	 */
	public boolean clientsNeedStateUpdate() {
		return stateUpdateNeeded;
	}

	public void clientsWeaponStateUpdated() {
		stateUpdateNeeded = false;
	}

	// true = state change on target
	public boolean willHaveAnEffectOn(BattleObject target)
			throws ApplicationError {
		// The default assumes every shot changes the target; Bio overrides it to depend on shield
		// power.
		return true;
	}
} // end of class
