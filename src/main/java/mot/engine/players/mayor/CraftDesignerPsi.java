/*
 * Designs a psi fighter for a player with the Psi weapon group. It uses the inherited helpers for
 * the hull, engine, computer, scanner, pod and shields. It then places two psi weapons and one
 * secondary mind weapon if space allows, and fills the rest with psi weapons. It returns null when
 * the player lacks psi weapons.
 */
package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public class CraftDesignerPsi extends CraftDesignerSpecial
{
	private static final int productionFactor = 20;

	public CraftDesignerPsi()
	{
		super();
	}

	public static boolean canBuild(Player player)
	{
		Weapons weapons = player.getWeapons();

		return weapons != null && weapons.containsGroup("Psi");
	}


	/**
	 * Counts the player's existing craft that carry a weapon of the Psi group.
	 */
	@Override
	public int getQtyCraftOfThisType(Player player)
	throws ApplicationError
	{
		return player.getQtyCraftsContainingWeaponGroup("Psi");
	}


	@Override
	public CraftDesign designCraft(Player player)
	throws ApplicationError
	{
		if (canBuild(player) == false)
			return null;

		CraftDesign design
			= new CraftDesign(generateName("PsiFighter") + "_");

		design.setHull(selectHullByCost(player));
		setFastestEngine(player, design);
		setComputer(player, design);
		setScanner(player, design);
		addSpacePod(player, design);
		setShields(player, design);

		Weapons weapons = player.getWeapons();

		Weapon psi = weapons.getMaxDamageWeaponWithGroup("Psi");

		// prefer anything else over the MindControl weapon
		Weapon best2 = weapons.getMaxDamageWeaponWithGroup("Cowardice");
		// The secondary weapon is searched in order Cowardice, Berserker, then MindControl; the
		// first group with a weapon wins.
		if (best2 == null)
		{
			best2 = weapons.getMaxDamageWeaponWithGroup("Berserker");
		}
		if (best2 == null)
		{
			best2 = weapons.getMaxDamageWeaponWithGroup("MindControl");
		}

		// This check comes after the secondary lookup, because canBuild only confirms that the
		// group exists, not that a maximum-damage weapon was found.
		if (psi == null)
		{
			return null;
		}


		WeaponBaysDesign weaponBays = new WeaponBaysDesign();
		design.setWeaponBays(weaponBays);

		// The two psi weapons are added unconditionally, before any space check.
		weaponBays.addWeapon(psi, 0);
		weaponBays.addWeapon(psi, 0);


		int remainingSpace = design.getRemainingSpace();
		// The secondary weapon needs strictly more free space than its size, and its addition is
		// followed by a re-read of the remaining space.
		if (best2 != null && remainingSpace > best2.getSpace())
		{
			weaponBays.addWeapon(best2, 0);
			remainingSpace = design.getRemainingSpace();
		}

		// fill the remaining space with psi weapons
		while (remainingSpace > psi.getSpace())
		{
			// Example: 11 free units with a size-4 psi weapon adds two more copies (11 to 7 to 3).
			weaponBays.addWeapon(psi, 0);
			remainingSpace = design.getRemainingSpace();
		}

		return design;
	}
}
