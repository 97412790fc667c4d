package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/***************************************************************
 * 
 * Generates designs for part time fighters 
 * that are based on fighters that can only be designed 
 * after they have the respecive weaponry
 *
 */
public class CraftDesignerDroidMine extends CraftDesignerSpecial
	{
	private static final int BUILD_INTERVAL = 20;
	
	/*******************************************************
	 * Return true if the player can design a craft of this type
	 */
	public static boolean canBuild(Player player)
		{
		Weapons weapons = player.getWeapons();
		return weapons != null && weapons.containsGroup("DroidMine") && weapons.containsGroup("Detonator");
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
		CraftDesign design = new CraftDesign(generateName("DroidFighter") + "_");
		
		// Now get the weapons to use for the design
		Weapons weapons = player.getWeapons();
		Weapon bugger = weapons.getMaxDamageWeaponWithGroup("DroidMine");
		Weapon killer = weapons.getMaxDamageWeaponWithGroup("Detonator");
		Engine engine = getFastestEngine(player);
		// Both weapons and an engine are required; if any is missing there is no design rather
		// than a partial one.
		if (engine == null || bugger == null || killer == null)
			{
			// Missing engine or weaponry
			return null;
			}
		// The hull is chosen by the combined space of one mine, one detonator and the engine, so
		// the required parts are sure to fit before any optional extras.
		Hull hull = selectHullBySpace(player, bugger.getSpace()+killer.getSpace()+engine.getSpace());
		if (hull == null)
			{
			// Cannot find suitable hull
			return null;
			}
		design.setHull(hull);
		design.add(engine);
		setScanner(player, design);
		
		// Create the new weapon bays design			
		WeaponBaysDesign baysDesign = new WeaponBaysDesign();
		design.setWeaponBays(baysDesign);
		// Add one of each
		baysDesign.addWeapon(bugger, 0);
		baysDesign.addWeapon(killer, 0);
		int remainingSpace = design.getRemainingSpace();
		Specials specials = player.getSpecials();
		if (specials != null)
			{
			// Add a battle speed bonus if it fits
			Special special = specials.getBestBattleSpeedBonus();
			// The speed bonus is fitted only when it is strictly smaller than the space left, so
			// an exact fit is skipped.
			if (special != null && remainingSpace > special.getSpace() )
				{
				design.add(special);
				}
			}			
		// The holo emitter is added last, after every required part and the speed bonus have taken
		// their space.
		addHoloEmitter(player, design);
		return design;
		}
	
	/***************************************************************
	 * How many craft does the player already have of this type
	 */
	@Override
	public int getQtyCraftOfThisType(Player player) throws ApplicationError
		{
		// Craft are counted by the detonator group, since every design from this class carries
		// one.
		return player.getQtyCraftsContainingWeaponGroup("Detonator");
		}
	}
