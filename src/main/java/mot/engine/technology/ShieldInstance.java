/*
 * Tracks the live power of one shield fitted to a battle object and uses it to cut incoming weapon
 * damage. Power starts at the shield's rated maximum and is never raised above it. Weapons call
 * blockAttack on each of the target's shields in turn; each call drains power and lowers the
 * damage. recharge tops power up by the shield's rate. executeShieldSpan feeds part of a shot's
 * damage as power to the nearest craft of the same owner whose shield needs charge, and announces
 * the transfer to the battle's starting players.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.technology.Shield;
import mot.common.technology.ShieldSpan;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.players.Player;

public class ShieldInstance {

	private BattleObject owner;
	private Shield shield;

	private double power;

	public ShieldInstance(BattleObject owner, Shield shield) {
		this.owner = owner;
		this.shield = shield;

		// A new instance starts fully charged.
		this.power = shield.getPower();
	}

	public Shield getShield() {
		return shield;
	}

	public void setShield(Shield shield) {
		this.shield = shield;
	}

	public double getPower() {
		return power;
	}

	public void setPower(double power) {
		this.power = power;
	}

	/**
	 * Adds the amount and caps the result at the shield's rated power; nothing here stops it going
	 * below zero.
	 */
	public void addPower(double power) {

		this.power += power;

		if (this.power > shield.getPower()) {
			this.power = shield.getPower();
		}
	}

	/**
	 * Headroom left before full charge; for example, power 60 of a rated 100 gives 40.
	 */
	public double getMaxRecharge() {
		return shield.getPower() - this.power;
	}

	public void rechargeFull() {
		power = shield.getPower();
	}

	public void discharge() {
		power = 0;
	}

	public boolean fullyCharged() {
		return power >= shield.getPower();
	}

	// returns the part of the recharge rate that could not be used
	public double recharge() throws ApplicationError {

		double oldPower = power;

		double powerToUse = shield.getRechargeRate();

		addPower(powerToUse);

		// With power 90 of 100 and a rate of 25, addPower caps at 100, so 10 is gained and 15 is
		// returned as unused.
		return powerToUse - (power - oldPower);
	}

	// transfers part of the damage as power to the nearest friendly shield that needs recharging
	public static void executeShieldSpan(BattleObject shooter,
			ShieldSpan span, double damage) throws ApplicationError {

		// The search covers only crafts of the shooter's owner, excluding the shooter, within the
		// span's range.
		ShieldInstance closestShield = findNearestRechargingShield(shooter,
				span.getRange());

		if (closestShield == null) {
			return;
		}

		BattleObject owner = closestShield.getOwner();

		// The first ShieldDrain weapon only labels the broadcast event so clients can show the
		// transfer as a weapon effect.
		Weapon drainWeapon = (Weapon) Technologies.getWeapons()
				.getFirstInGroupMandatory("ShieldDrain");

		/*
		 * Transfer power
		 */
		if (owner != null) {

			CraftStateFactory attackerState = owner.getCraftState();

			// For example, damage 80 with a span percent of 0.25 gives 20 power; addPower may cap
			// it, but the event still reports the full 20.
			double power = damage * span.getSpanPercent();

			closestShield.addPower(power);

			CraftStateFactory targetState = owner.getCraftState();
			String description = Formatter.roundedToTwoDP(power);

			BattleWeaponFireEF event = new BattleWeaponFireEF(shooter, owner,
					drainWeapon, 0, power, null, description, false, null,
					attackerState, null, targetState);

			MotEngine.instance.multicast(event, shooter.getBattle().getStartingUserPlayers());
		}

	} // end of method

	// nearest shield that is recharging
	private static ShieldInstance findNearestRechargingShield(
			BattleObject shooter, int range) throws ApplicationError {

		Player startingPlayer = shooter.getOwner();
		BattleCraft[] targets = shooter.getBattle().getCrafts();

		Location shooterLoc = shooter.getLocation();

		ShieldInstance closest = null;
		// closestRange has meaning only once closest is set.
		int closestRange = 0;

		for (int i = 0; i < targets.length; i++) {

			// skip self and crafts of other owners
			if (targets[i] == shooter
					|| targets[i].isOwnedBy(startingPlayer) == false) {
				continue;
			}

			int distToTgt = targets[i].getLocation().getDistanceTo(shooterLoc);

			// The range limit is strict, so a craft exactly at range is skipped.
			if (distToTgt < range) {

				// A candidate at least as near is already held, so on a tie the earlier craft in
				// the array wins and no shield lookup is needed.
				if (closest != null && distToTgt >= closestRange) {
					continue;
				}

				// A craft with no shield needing charge is passed over, so a farther craft can
				// still be chosen.
				ShieldInstance candidate = targets[i]
						.getShieldsThatRequireRecharging();

				if (candidate != null) {

					closest = candidate;
					closestRange = distToTgt;
				}
			}
		}

		return closest;
	}

	// returns the damage that gets through this shield
	public double blockAttack(double damage, int weaponsFirers,
			int shieldsCount) {

		// Power drain is split evenly across the target's shields; for example, damage 100,
		// discharge rate 0.5 and 2 shields drain 25 from each.
		double powerTaken = damage * shield.getDischargeRate() / shieldsCount;

		double oldPower = power;
		
		power -= powerTaken;
		
		// Power is floored at zero so a strong hit cannot leave a debt.
		if ( power < 0 ) {
			this.power = 0;
		}

		// Blocking scales with the number of firing weapons but is capped by the power held before
		// this hit; for example, blocked 10 and 3 firers gives 30, and min(40, 30) leaves 70 of a
		// 100 hit.
		double absorbed = shield.getDamageBlocked() * weaponsFirers;

		absorbed = Comp.min(oldPower, absorbed);

		// The result never goes negative; a full block returns 0.
		if (absorbed > damage) {
			return 0;
		} else {
			return damage - absorbed;
		}

	} // end of method

	public BattleObject getOwner() {
		return owner;
	}
} // end of class
