/*
 * Plants or strengthens a Plague trigger on the target that kills a set quantity each turn, and
 * reports the change as one BattleWeaponFireEF. fire passes through the encumbrance and shield
 * handlers first, then allocates shots and computes the per-turn kill count from adjusted damage
 * times shots. The fire event is wrapped in an EventContainerEF that is scheduled for multicast
 * before the trigger changes and is only filled and sent at the end.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.lang.GameStrings;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.triggers.Plague;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.event.EventContainerEF;

/**
 * Weapon instance for the plague weapon.
 *
 */
public class WeaponInstancePlague extends WeaponInstance {

    public WeaponInstancePlague(final Weapon weapon, final int qty, final WeaponBayDetails wbd) {
        super(weapon, qty, false, false, wbd);
    }

    @Override
    public void fire(final BattleObject source, final BattleObject target, final int qty) throws ApplicationError {
        this.stateUpdateNeeded = true;
        if (this.handleEncumbants(source, target, qty)) {
            return;
        }
        if (this.handleShields(source, target, qty)) {
            return;
        }
        final EventContainerEF global = new EventContainerEF();
        MotEngine.instance.getProxyManager().scheduleMulticast(global, source.getBattle().getStartingUserPlayers());
        final int shotCount = this.allocateShots(qty, true);
        final Battle battle = source.getBattle();
        Plague battleObjectTriggerOn = (Plague) battle.getTriggersNotNull().getBattleObjectTriggerOn(target,
                Plague.class);
        // Example: adjusted damage 3 and 2 shots add 6 kills per turn; a second hit on a target
        // that already has a plague adds to the existing trigger rather than creating another.
        final int killCount = this.getAdjustedDamageAsInt(source, false) * shotCount;
        final boolean imune = this.isImune(target);
        if (!imune) {
            if (battleObjectTriggerOn != null) {
                battleObjectTriggerOn.setQtyKilledPerTurn(battleObjectTriggerOn.getQtyKilledPerTurn() + killCount);
            } else {
                battleObjectTriggerOn = new Plague(source.getOwner(), battle, target, -1, killCount);
                battle.getTriggersNotNull().add(battleObjectTriggerOn);
            }
        }
        // Decorators are refreshed whenever a trigger exists, including an existing one on an
        // immune target that this shot left unchanged.
        if (battleObjectTriggerOn != null) {
            target.getDecorators().update();
        }
        final String message = imune ? weapon.getName() + " " + GameStrings.immuneLabel : GameStrings.plaguePlus
                + killCount;
        final CraftStateFactory craftState = target.getCraftState();
        global.setEvent(new BattleWeaponFireEF(source, target, this.getWeapon(), 0, 0, null, message, false, source
                .getCraftState(), craftState, null, null));
        MotEngine.instance.getProxyManager().sendScheduledEvent(global);
    }

    @Override
    public boolean willHaveAnEffectOn(final BattleObject object) {
        // Only shield power is checked here; immunity is decided when firing.
        return object != null && (!object.hasShieldPower());
    }

    @Override
    public void fire(final BattleObject source, final Location currentLocation, final int qty) {
        // N/A to plague
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return false;
    }

}
