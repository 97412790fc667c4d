package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/***************************************************************
 * 
 * Generates designs for part time battle bot crafts
 * that are based on fighters that can only be designed 
 * after they have the respecive weaponry
 *
 */
public class CraftDesignerDamageBot extends CraftDesignerSpecial
	{
	/**
	 * BUILD_INTERVAL is declared but is not read anywhere in this class.
	 */
	private static final int BUILD_INTERVAL = 20;

	/*******************************************************
	 * Return true if the player can design a craft of this type
	 */
	public static boolean canBuild(Player player)
		{
		Weapons weapons = player.getWeapons();
		// Both weapon groups are needed, because every design carries at least one damage bot and
		// one shield drain.
		return weapons != null && weapons.containsGroup("DamageBot") && weapons.containsGroup("ShieldDrain");
		}

	/*******************************************************
	 * Design a new craft for the player
	 */
	@Override
	public CraftDesign designCraft(Player player) throws ApplicationError
		{
		if (!canBuild(player))
			{
			// Not got the required weaponry
			return null;
			}
		// First create the new design
		CraftDesign design = new CraftDesign(generateName("BotFighter") + "_");
		design.setHull(selectHullByCost(player));
		setFastestEngine(player, design);
		setComputer(player, design);
		setScanner(player, design);
		addSpacePod(player, design);

		// Now get the weapons to use for the design
		Weapons weapons = player.getWeapons();
		Weapon bot = weapons.getMaxDamageWeaponWithGroup("DamageBot");
		Weapon shieldDrain = weapons.getMaxDamageWeaponWithGroup("ShieldDrain");
		Shield cloakShield = null;
		Shields shields = player.getShields();
		if (shields != null)
			{
			cloakShield = shields.getBestCloakShield();
			}
		// canBuild has already checked both groups, so this null check only protects against the
		// lookup finding no weapon in a group that does exist.
		if (bot != null && shieldDrain != null)
			{
			// Create the new weapon bays design			
			WeaponBaysDesign baysDesign = new WeaponBaysDesign();
			design.setWeaponBays(baysDesign);
			// Add one of each
			baysDesign.addWeapon(shieldDrain, 0);
			baysDesign.addWeapon(bot, 0);
			
			int remainingSpace = design.getRemainingSpace();
			// Fit in the cloaking shields if possible
			if (cloakShield != null && cloakShield.getSpace() <= remainingSpace)
				{
				design.add(cloakShield);
				remainingSpace = design.getRemainingSpace();
				}
			// Next fill up most of the bays with damage bots
			while (remainingSpace > bot.getSpace())
				{
				baysDesign.addWeapon(bot, 0);
				remainingSpace = design.getRemainingSpace();
				// Add another bot if it fits
				if (remainingSpace > bot.getSpace())
					{
					baysDesign.addWeapon(bot, 0);
					remainingSpace = design.getRemainingSpace();
					}
				// Add another shield drain if it fits
				if (remainingSpace > shieldDrain.getSpace())
					{
					baysDesign.addWeapon(shieldDrain, 0);
					remainingSpace = design.getRemainingSpace();
					}
				}
			return design;
			}
		// Cannot design craft with this set of weaponry
		return null;
		}

	/***************************************************************
	 * How many craft does the player already have of this type
	 */
	@Override
	public int getQtyCraftOfThisType(Player player) throws ApplicationError
		{
		return player.getQtyDamageBotCrafts();
		}
	}
