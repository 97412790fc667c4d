/*
 * Resolves a beam volley against a battle object. Incumbents can stop the shot, an immune target
 * gets a notice and uses up the whole group, and otherwise damage comes from the shared _fire
 * path. A hit event is scheduled first, then filled with the target's state after damage and a
 * destruction flag, and sent. Firing at a bare location does nothing.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.GameStrings;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.engine.MotEngine;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.WeaponDamage;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.players.Player;

public class WeaponInstanceBeam extends WeaponInstance {

	public WeaponInstanceBeam(TechnologyBundle bundle, boolean heavy,
			boolean infiniteShots, WeaponBayDetails weaponBayDetails) {
		super(bundle, heavy, infiniteShots, weaponBayDetails);
	}

	public WeaponInstanceBeam(Weapon weapon, int qty, boolean heavy,
			boolean infiniteShots, WeaponBayDetails weaponBayDetails) {

		super(weapon, qty, heavy, infiniteShots, weaponBayDetails);
	}

	@Override
	public void fire(BattleObject source, BattleObject target, int qty)
			throws ApplicationError {

		// Set before any early return so clients refresh the weapon state whatever the outcome.
		this.stateUpdateNeeded = true;

		// incumbents block weapon fire
		if (handleEncumbants(source, target, qty)) {
			return;
		}

		Player[] players = source.getBattle().getStartingUserPlayers();

		// immune target
		if (isImune(target)) {

			BattleWeaponFireEF serverEvent = new BattleWeaponFireEF(source,
					target, this.getWeapon(), 0, 0, null,
					GameStrings.immuneLabel, false, null, null, null, null);

			MotEngine.instance.multicast(serverEvent, players);

			// An immune target still uses up the whole group, so this weapon cannot fire again
			// before recharge.
			this.discharge(); // for recharging

			return;
		}

		// bonuses
		double manvAdvantage = source.getManouverabilityAdvantage(target);

		// target state before the hit
		CraftStateFactory targetCraftStateFactory = target.getCraftState();

		WeaponFireResult result = super._fire(source, target, manvAdvantage,
				qty, true /* useWeaponBayFireAngle */);

		// miss
		if (result == null) {

			// miss
			BattleWeaponFireEF serverEvent = new BattleWeaponFireEF(source,
					target, this.getWeapon(), 0, 0, null, GameStrings.miss,
					false, null, null,
					null, null);

			MotEngine.instance.multicast(serverEvent, players);

		} else {

			// hit
			String message = Formatter.getDamageDescription(result.getDamage(),
					result.getShieldBlockedDamage());

			BattleWeaponFireEF serverEvent = new BattleWeaponFireEF(source,
					target, this.getWeapon(), result.getDamage(), result
							.getShieldBlockedDamage(), null, message, false,
					source.getCraftState(), targetCraftStateFactory, null, null);

			// The event is scheduled now and sent only after damage is applied, so the target
			// state and destruction details can be added first.
			MotEngine.instance.getProxyManager().scheduleMulticast(serverEvent, players);

			WeaponDamage targetMessage = null;

			// A hit fully absorbed by shields leaves damage 0, so no damage is applied, but the
			// event still reports the blocked amount.
			if (result.getDamage() > 0) {

				// reduce hull/armor/crew/...
				targetMessage = target.damage(result.getDamage(), source
						.getOwner(), targetCraftStateFactory, null);
			}

			// update target location and destruction details
			serverEvent.setNewTargetState(target.getCraftState());

			if (targetMessage != null) {
				serverEvent.setTargetDescription(targetMessage.getDescription());
			}

			if (target.isDestroyed()) {
				serverEvent.setDestroyed(true);
			}

			MotEngine.instance.getProxyManager().sendScheduledEvent(serverEvent);

		} // end of if

	} // end of method

	@Override
	public void fire(BattleObject source, Location targetLocation, int qty) {
	}

	@Override
	public boolean canAttackLocationAndHasCharge() {
		// Beams cannot target a location, matching the empty location fire.
		return false;
	}

} // end of class
