/*
 * Computes a statistics bean for a craft design by building a Craft for the design and wrapping it
 * in a BattleCraft, then copying speed, manoeuvrability, damage, cloak, psi and initiative values
 * and their description strings into the bean. The assault and attack bonuses are derived here
 * from the owner's weapons and bonuses and from the craft's specials.
 */
package mot.engine.command_handlers;

import mot.common.bean.CraftDesignStatistics;
import mot.common.command_delegates.GetCraftDesignStatistics;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.designs.CraftDesign;
import mot.common.lang.L;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

public class FetchCraftDesignStatisticsHandler extends MessageHandlerBase {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError {
		// The request's origin name is resolved to a Player, while the owner is always the
		// requesting user's player.
		GetCraftDesignStatistics realDelegate = (GetCraftDesignStatistics) delegate;
		Player origin = getPlayer(realDelegate.getOrigin());
		return process(realDelegate.getCraftDesign(), 
				MotEngine.instance.getPlayersNotNull().getUserPlayer(userName),
				origin);
	}

	public CommandResult process(CraftDesign design, Player owner, Player origin) throws ApplicationError {
		Craft craft = new Craft(owner, origin, design, null);
		
		// The BattleCraft is used only to read battle-side values such as speed, psi level and
		// initiative for the bean.
		BattleCraft bcr = new BattleCraft( null, craft, false );
		

		CraftDesignStatistics result = new CraftDesignStatistics();
		
		double damage = 0;
		double bossDamage = owner.getOwnerDamageBonus();
		double attackMod = 0;
		double defendMod = 0;
		
		// Damage stays 0 when the owner has no weapons or no best ground weapon, which makes the
		// assault bonus 0 as well.
		Weapons weapons = owner.getWeapons();
		if ( weapons != null && weapons.getBestGroundWeaponDamage() != null )
			damage = weapons.getBestGroundWeaponDamage().getDamage();
		
		// Scales damage by the owner's assault bonus, so damage 10 with a bonus of 0.25 gives 10 *
		// 1.25 = 12.5.
		double assaultBonus = damage * ( 1 + owner.getAssaultBonus() );
		
		if ( craft.getSpecials() != null ) {
			attackMod = craft.getSpecials().getAttackerModification();
			defendMod = craft.getSpecials().getDefenderModification();	
		}
		
		result.setBattleSpeed(bcr.getSpeed(false));
		result.setWarpSpeed(craft.getWarpSpeed());
		result.setManouverability(bcr.getManoeuvrability());
		result.setMaxDamage(craft.getMaxDamage());
		result.setCloak(craft.getCloak());
		result.setPsi(bcr.getPsiLevel());
		result.setAssaultBonus(assaultBonus);
		result.setInitiative(bcr.getInitiative());
		
		// Owner damage bonus plus the specials' attacker modification, so 0.1 + 0.05 gives 0.15;
		// both parts are also shown as percentages in the description below.
		result.setAttackBonus( bossDamage + attackMod);
		
		result.setBattleSpeedDescription(bcr.getSpeedDescription());
		result.setWarpSpeedDescription(craft.getWarpSpeedDescription());
		result.setManouverabilityDescription(bcr.getManoeuvrabilityDescription());
		result.setMaxDamageDescription(craft.getMaxDamageDescription());
		result.setCloakDescription(craft.getCloakDescription());
		result.setPsiDescription(bcr.getPsiLevelDescription());
		result.setAssaultBonusDescription(craft.getOwner().getAssaultBonusDescription());
		result.setInitiativeDescription(bcr.getInitiativeDescription());
		
		result.setAttackBonusDescription(
				L.weaponAttackBonus + " = " + L.weaponDamageHeader + " + " +
						L.specialBonusLabel + " " + Formatter.percentLabelNoSign(attackMod)
						+ " + " + L.playerBonusLabel + " " + Formatter.percentLabelNoSign(bossDamage));
		result.setDefenceBonusDescription(
				L.weaponDefenceBonus + " = " + L.weaponDamageHeader + " - " +
				  L.specialBonusLabel + " " + Formatter.percentLabelNoSign(defendMod));		
		
		return result;
	}

}
