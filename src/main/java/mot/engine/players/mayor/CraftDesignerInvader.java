package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/***************************************************************
 * 
 * Generates designs for invader crafts that carry troop transports
 * and shield drains, filling any remaining space with bio weapons
 *
 */
public class CraftDesignerInvader extends CraftDesignerSpecial
	{
	
	/***************************************************************
	 * Can this designer design a craft for the player?
	 */
	public static boolean canBuild(Player player)
		{
		Weapons weapons = player.getWeapons();
		// A troop transport and a shield drain are both needed, because every invader design
		// carries one of each.
		return weapons != null && weapons.containsGroup("ShieldDrain") && weapons.containsGroup("TroopTransport");
		}

	/***************************************************************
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
		CraftDesign design = new CraftDesign(generateName("Invader") + "_");
		design.setHull(selectHullByCost(player));
		setFastestEngine(player, design);
		setComputer(player, design);
		addSpacePod(player, design);
		setShields(player, design);

		// Now get the weapons to use for the design
		Weapons weapons = player.getWeapons();
		Weapon transport = weapons.getMaxDamageWeaponWithGroup("TroopTransport");
		Weapon drain = weapons.getMaxDamageWeaponWithGroup("ShieldDrain");
		Weapon bombs = weapons.getMaxDamageWeaponWithGroup("Bio");

		if (transport != null && drain != null)
			{
			// Get the number of berths to use for the design
			Special berth = null;
			Specials specials = player.getSpecials();
			if (specials != null)
				{
				berth = specials.getBestQtyBerths();
				}
			// Now design the craft
			WeaponBaysDesign baysDesign = new WeaponBaysDesign();
			design.setWeaponBays(baysDesign);
			// Add one of each
			baysDesign.addWeapon(drain, 0);
			baysDesign.addWeapon(transport, 0);
			int remainingSpace = design.getRemainingSpace();
			// Add a second shield drain if it fits
			if (remainingSpace > drain.getSpace())
				{
				baysDesign.addWeapon(drain, 0);
				remainingSpace = design.getRemainingSpace();
				}
			if (berth != null && remainingSpace > berth.getSpace())
				{
				// Now add the berths
				design.add(berth);
				remainingSpace = design.getRemainingSpace();
				}
			// Finally use the remaining space to put in bio bombs
			while (bombs != null && remainingSpace >= bombs.getSpace())
				{
				baysDesign.addWeapon(bombs, 0);
				remainingSpace = design.getRemainingSpace();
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
		// Invaders are counted by the troop transport group, so any craft carrying a transport
		// counts toward the ratio.
		return player.getQtyCraftsContainingWeaponGroup("TroopTransport");
		}
	}
