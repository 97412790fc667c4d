/*
 * Designs a plague fighter, but only for a player that has both ShieldDrain and Plague weapon
 * groups. It takes a hull chosen by cost, along with the engine, computer, scanner, pod and
 * shields, from the base helpers. It then adds one ShieldDrain and one Plague, a second of each if
 * space allows, and fills the rest with Bio weapons. It returns null when either key weapon is
 * missing.
 */
package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public class CraftDesignerPlague extends CraftDesignerSpecial
{
	private static final int productionFactor = 20;

	public CraftDesignerPlague()
	{
		super();
	}

	public static boolean canBuild(Player player)
	{
		Weapons weapons = player.getWeapons();

		return weapons != null && weapons.containsGroup("ShieldDrain")
			&& weapons.containsGroup("Plague");
	}

	/**
	 * Counts the player's existing craft that carry a weapon of the Plague group.
	 */
	@Override
	public int getQtyCraftOfThisType(Player player)
	throws ApplicationError
	{
		return player.getQtyCraftsContainingWeaponGroup("Plague");
	}


	@Override
	public CraftDesign designCraft(Player player)
	throws ApplicationError
	{
		if (canBuild(player) == false)
			return null;

		CraftDesign design
			= new CraftDesign(generateName("PlagueFighter") + "_");

		design.setHull(selectHullByCost(player));
		setFastestEngine(player, design);
		setComputer(player, design);
		setScanner(player, design);
		addSpacePod(player, design);
		setShields(player, design);

		Weapons weapons = player.getWeapons();

		Weapon shieldDrain = weapons.getMaxDamageWeaponWithGroup("ShieldDrain");
		Weapon plague = weapons.getMaxDamageWeaponWithGroup("Plague");
		if (shieldDrain == null || plague == null)
		{
			return null;
		}

		WeaponBaysDesign weaponBays = new WeaponBaysDesign();
		design.setWeaponBays(weaponBays);

		// The first pair goes in without any space check. The second copy of each needs the
		// remaining space to be strictly larger than the weapon, so a weapon that would exactly
		// fill the hull is skipped.
		weaponBays.addWeapon(shieldDrain, 0);
		weaponBays.addWeapon(plague, 0);
		if (design.getRemainingSpace() > shieldDrain.getSpace())
		{
			weaponBays.addWeapon(shieldDrain, 0);
		}
		if (design.getRemainingSpace() > plague.getSpace())
		{
			weaponBays.addWeapon(plague, 0);
		}

		int remainingSpace = design.getRemainingSpace();
		Weapon bio = weapons.getMaxDamageWeaponWithGroup("Bio");
		// The loop stops when no Bio weapon exists or the space left is not more than one Bio.
		// Example: 12 units with a size-5 Bio adds two (12 to 7 to 2).
		while (bio != null
			&& remainingSpace > bio.getSpace())
		{
			weaponBays.addWeapon(bio, 0);
			remainingSpace = design.getRemainingSpace();
		}

		return design;
	}
}
