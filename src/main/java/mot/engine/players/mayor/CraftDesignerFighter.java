package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Hull;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.players.Player;

/***************************************************************
 * This class generates a craft design for a specific player.
 * 
 */
public class CraftDesignerFighter extends CraftDesigner
	{
	/***************************************************************
	 * Design a fighter craft for the specified player, armed with two
	 * of the most damaging attack weapons with infinite shots.
	 */
	@Override
	public CraftDesign designCraft(Player player) throws ApplicationError
		{
		Weapons weapons = player.getWeapons();
		Weapon weapon = weapons == null ? null : weapons.getMaxDamageAttackWeaponWithInfinateShots();
		// The same weapon is fitted twice; if the player has no infinite-shot attack weapon, no
		// design is made.
		return designFighterCraft(player, weapon, 2);
		}

		
	public CraftDesign designSuicideCraft(Player player) throws ApplicationError
		{
		// The cast assumes the Detonator group lookup returns a Weapon; a null result goes on to
		// designFighterCraft as the weapon.
		Weapon weapon = (Weapon)player.getWeapons().getTechnologyForGroup("Detonator");
		// Only one detonator is fitted
		return designFighterCraft(player, weapon, 1);
		}
		
	/***************************************************************
	 * Design a fighter craft for the specified player. 
	 * This is done by choosing the best fighter hull and 
	 * then fitting the given quantity of the given weapon.
	 */
	private CraftDesign designFighterCraft(Player player, Weapon weapon, int qtyWeapons) throws ApplicationError
		{
		if (player.getHulls() == null || player.getHulls().getQuantity() == 0)
			{
			Logger.logWarning("CraftDesignerFighter.designCraft() player "+player.getName()+" has not got any hull");
			return null;
			}
		// Choose the best fighter hull available
		Hull hull = player.getHulls().getBestFighterHull();
		// Despite the log text, no fallback hull is used and null is returned.
		if (hull == null)
			{
			Logger.logWarning("CraftDesignerFighter.designCraft() *WARNING* player "+player.getName()+" cannot find hull - USING BEST HULL");
			return null;
			}
		// Create the new design
		CraftDesign design = new CraftDesign("BattleFighter");
		design.setHull(hull);
		// Use the fastest engine
		if (player.getEngines() == null)
			{
			Logger.logWarning("MilitaryCraftDesign.designCraft() Player "+player.getName()+" does not have any engines - cannot build craft design");
			return null;
			}
		design.setEngine(player.getEngines().getFastestEngine());
		// Most powerful computer gives the best targetting
		if (player.getComputers() != null)
			{
			Computer computer = player.getComputers().getMostPowerfulComputer();
			// getMostPowerfulComputer may return null, and that result is wrapped here without a
			// check.
			design.setComputers(new Computers(computer));
			}
		// Now get the weapon bays to design
		Weapons weapons = player.getWeapons();
		// The weapons check comes after the hull, engine and computer are set, so a player with no
		// weapons still goes through those steps before getting null.
		if (weapons == null || weapons.getQuantity() == 0)
			{
			Logger.logWarning("MilitaryCraftDesign.designCraft()  player  "+player.getName()+" does not have any weapons");
			return null;
			}
		if (weapon == null)
			{
			Logger.logWarning("MilitaryCraftDesign.designCraft()  player  "+player.getName()+" does not have a suitable weapon");
			return null;
			}
		WeaponBaysDesign baysDesign = new WeaponBaysDesign();
		design.setWeaponBays(baysDesign);


		// Build the weapons
		while(qtyWeapons>0)
			{
			baysDesign.addWeapon(weapon, 0);
			qtyWeapons--;
			}
		return design;
		}
	}
