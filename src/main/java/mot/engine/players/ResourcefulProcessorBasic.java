/*
 * Gives a battle object free restoration each time it is processed. Resourceful owners may get
 * shields topped up and heavily damaged crafts repaired, and any battle craft with a repair
 * special gets automatic repair. execute decides which objects qualify and how much they get, then
 * hands off to rechargeShield or repairDamage. Each of those snapshots the craft state, applies
 * the change and multicasts a repair notification with the before and after states to the battle's
 * starting user players. Holo crafts are skipped entirely.
 */
package mot.engine.players;

import mot.common.event.BattleObjectNotificationType;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.HoloCraft;
import mot.engine.event.BattleObjectNotificationEF;
import mot.engine.technology.ShieldInstance;

public class ResourcefulProcessorBasic implements ResourcefulProcessor
{
	/**
	 * Share of a shield's maximum recharge granted by one resourceful recharge; for example, a
	 * maximum recharge of 50 gives 15 power.
	 */
	private static final double SHIELD_RECHARGE_FRACTION = 0.3d;
	/**
	 * Share of the craft's maximum damage restored by one resourceful repair; for example, a
	 * maximum damage of 200 restores 20.
	 */
	private static final double REPAIR_FRACTION = 0.1d;

	public ResourcefulProcessorBasic() {}

	@Override
	public void execute(BattleObject object) throws ApplicationError
	{
		if ( object instanceof HoloCraft)
			return;
		// Renew Shields
		if (object.getOwner().isResourceful())
		{
			ShieldInstance shields[] = object.getShields();
			if ( shields != null)
				for ( int i=0; i<shields.length; i++)
					if ( shields[i].getShield().getDamageBlocked() > 0)
					{
						double rechargeCapability = shields[i].getShield().getRechargeRate();
						double currentPower = shields[i].getPower();
						// A shield qualifies only if it blocks damage, its recharge rate is not
						// negative, its current power is no more than that rate and the random
						// check passes; each qualifying shield is recharged and announced
						// separately.
						if (
								rechargeCapability >= 0 &&
								currentPower <= rechargeCapability &&
								Utils.random(0.25d)
							)
								rechargeShield(object, shields[i]);
					}
		}
		if ( object instanceof BattleCraft)
		{
			BattleCraft craft = (BattleCraft) object;
			double resourcefulRepairAmount = 0;;
			double autoRepairAmount = 0;
			// A resourceful repair needs a resourceful owner, damage of at least 0.75 as a
			// percent, and the random check; its amount comes from maximum damage, not from
			// current damage.
			if ( craft.getOwner().isResourceful() &&
				craft.getDamageAsPercent() >= 0.75d &&
				Utils.random(0.25d)
			)
				resourcefulRepairAmount = craft.getCraft().getMaxDamage() * REPAIR_FRACTION;
			// Automatic repair does not depend on the resourceful flag; it needs some current
			// damage and a repair effect that is not null.
			if (
				craft.getCraft().getDamage() > 0
				&& craft.getSpecials() != null)
			{
				Double effect = craft.getSpecials().getRepairEffect();
				if ( effect != null) 
					autoRepairAmount = craft.getCraft().getMaxDamage() * effect.doubleValue();
			}
			// Both amounts go into one repair and one notification, and nothing is sent when both
			// are zero.
			if ( resourcefulRepairAmount > 0 || autoRepairAmount > 0)
				repairDamage(craft, resourcefulRepairAmount, autoRepairAmount);
		}
	}

	//  ******* Private

	private void rechargeShield(BattleObject object, ShieldInstance shield) throws ApplicationError
	{
		if ( Logger.isDebug()) Logger.logDebug("ResourcefulProcessorBasic.rechargeShields() craft=" + object);
		// The state is captured before the power is added, so the notification can show a real
		// before and after.
		CraftStateFactory before = object.getCraftState();
		// The cast truncates, so a maximum recharge of 3 gives (int) 0.9 = 0, and a notification
		// for 0 is still sent.
		int rechargeAmount = (int) (shield.getMaxRecharge() * SHIELD_RECHARGE_FRACTION);
		shield.addPower(rechargeAmount);
		String message = L.resourcefulShield + rechargeAmount;
		Battle battle = object.getBattle();
		BattleObjectNotificationEF event = new BattleObjectNotificationEF (
			object,
			message,
			BattleObjectNotificationType.repair,
			before,object.getCraftState()
		);
		MotEngine.instance.multicast(event, battle.getStartingUserPlayers());
	}

	private void repairDamage(BattleCraft craft, double resourcefulRepairAmount, double autoRepairAmount) throws ApplicationError
	{
		if ( Logger.isDebug())
		{
			String debugMsg = "ResourcefulProcessorBasic.repairDamage() craft=" + craft + " resourcefulRepairAmount=" + resourcefulRepairAmount;
			debugMsg += " autoRepairAmount=" + autoRepairAmount;
			Logger.logDebug(debugMsg);
		}
		String message = L.automatedRepair + "+";
		// The message shows the combined amount as a whole number.
		message += Formatter.whole(resourcefulRepairAmount + autoRepairAmount);
		CraftStateFactory before = craft.getCraftState();
		craft.getCraft().repair(resourcefulRepairAmount + autoRepairAmount);
		BattleObjectNotificationEF event = new BattleObjectNotificationEF (
			craft,
			message,
			BattleObjectNotificationType.repair,
			before,craft.getCraftState()
		);
		Battle battle = craft.getBattle();
		MotEngine.instance.multicast(event, battle.getStartingUserPlayers());
	}
}
