/*
 * Implements a burst weapon that turns the attacker's strongest shield into area damage around the
 * attacker, scaled by how charged that shield is. fire spends one shot, schedules a damage ring
 * event, and passes every other craft and every non-mine automaton to
 * WeaponInstanceDetonator.tryToDamage together with that event and the weapon's range. It then
 * sends the scheduled event. Shots are infinite, and the weapon ignores the bay fire angle, never
 * misses and cannot target a location.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleObject;
import mot.engine.event.BattleDamageRingEF;

public class WeaponInstanceShieldBurst extends WeaponInstance {

    public WeaponInstanceShieldBurst(TechnologyBundle bundle, WeaponBayDetails details) {
        super(bundle, false, true, details);
    }

    public WeaponInstanceShieldBurst(Weapon weapon, WeaponBayDetails details) {
        super(weapon, 1, false, true, details);
    }

    @Override
    public void fire(BattleObject attacker, BattleObject target, int qtyWeaponsToUse) throws ApplicationError {
        stateUpdateNeeded = true;

        // A destroyed attacker fires nothing and spends no shot.
        if (attacker.isDestroyed()) return;

        // Always a single shot, whatever was requested; it is spent even if the shield checks
        // below end the burst.
        qtyWeaponsToUse = allocateShots(1, true);

        if (Logger.isDebug())
            Logger.logDebug("WeaponInstanceShieldBurst.fire() " + attacker.getName() + " fires " + weapon.getName() + "X" + qtyWeaponsToUse + " at " + target.getName());

        ShieldInstance shield = attacker.getShieldsWithHighestPower("Shield");

        if (shield == null)
            return;

        // Under one point of shield power there is no burst and no event.
        if (shield.getPower() < 1.0)
            return;

        double pct = shield.getPower() / shield.getShield().getPower();
        double damage = weapon.getDamage();
        // Half the damage is guaranteed and half scales with charge: weapon damage 100 with a
        // shield at 30 of 60 gives pct 0.5, so 50 + 25 = 75.
        double scaledDamage = damage / 2 + damage / 2 * pct;

        Battle battle = attacker.getBattle();

        // The ring event is built with the unscaled weapon damage cast to int.
        BattleDamageRingEF damageRingEvent = new BattleDamageRingEF(attacker, attacker.getCraftState(), attacker.getLocationClone(), (int) damage, weapon);


        // Scheduled before the damage loops and sent only after them, so the same event is passed
        // to every tryToDamage call before it goes out.
        MotEngine.instance.getProxyManager().scheduleMulticast(damageRingEvent, battle.getStartingUserPlayers());

        BattleCraft[] crafts = battle.getCrafts();
        if (crafts != null)
            for (int i = 0; i < crafts.length; i++) {
                // The attacker is compared by reference so it is left out of its own burst.
                if (crafts[i] != attacker)
                    WeaponInstanceDetonator.tryToDamage(attacker, crafts[i], scaledDamage, damageRingEvent, weapon.getRange(), false);
            }

        Automaton[] automatons = battle.getAutomatons();
        if (automatons != null)
            for (int i = 0; i < automatons.length; i++) {
                if (automatons[i] instanceof BattleMine) continue; // Mines are not damaged.
                // Scaled damage is passed here and for crafts.
                WeaponInstanceDetonator.tryToDamage(attacker, automatons[i], scaledDamage, damageRingEvent, weapon.getRange(), false);
            }


        MotEngine.instance.getProxyManager().sendScheduledEvent(damageRingEvent);

    }

    @Override
    public void fire(BattleObject attacker, Location target, int qtyWeaponsToUse) {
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
