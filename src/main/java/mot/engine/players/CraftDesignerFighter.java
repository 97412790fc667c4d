/*
 * Builds a battle fighter design for a player from the best fighter hull, the fastest engine, the
 * most powerful computer and two copies of the highest-damage attack weapon with infinite shots.
 * Each missing part logs a warning and returns null. The missing parts checked are no hulls, no
 * fighter hull, no engines, no weapons and no suitable weapon. The computer is the only optional
 * part.
 */
package mot.engine.players;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Hull;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * mot.engine.players.CraftDesignerFighter 
 * Non-colony battle craft design generator
 *  
 */
public class CraftDesignerFighter extends CraftDesigner {

	/* (non-Javadoc)
	 * @see mot.engine.players.CraftDesigner#designCraft(mot.engine.players.Player)
	 */
	@Override
	public CraftDesign designCraft(Player player) throws ApplicationError {
		// Checks that a hull exists before asking for the best fighter hull.
		if (player.getHulls() == null || player.getHulls().getQuantity() == 0) {
			Logger.logWarning("CraftDesignerFighter.designCraft() player " + player.getName() + " has not got any hull");			
			return null;
		}

		// Get the best fighter hull
		Hull bestHull = player.getHulls().getBestFighterHull();
		if (bestHull == null) {
			Logger.logWarning("CraftDesignerFighter.designCraft() *WARNING* player " + player.getName() + " cannot find hull - USING BEST HULL");
			return null;
		}

		// OK we have a craft hull
		CraftDesign result = new CraftDesign("BattleFighter");

		// Specify the hull
		result.setHull(bestHull);

		// Set the engine
		if (player.getEngines() == null) {
			Logger.logWarning("MilitaryCraftDesign.designCraft() Player " + player.getName() + " does not have any engines - cannot build craft design");
			return null;
		}
		result.setEngine(player.getEngines().getFastestEngine());

		// Computers are fitted only when the player has a computers collection. The chosen
		// computer itself is not checked for null.
		if (player.getComputers() != null) {
			Computer computer = player.getComputers().getMostPowerfulComputer();
			result.setComputers(new Computers(computer));
		}

		// Get the highest damage attack weapon with infinite shots the player can build
		Weapons weapons = player.getWeapons();
		if (weapons == null || weapons.getQuantity() == 0) {
			Logger.logWarning("MilitaryCraftDesign.designCraft()  player  " + player.getName() + " does not have any weapons");			
			return null;
		}
		// The bays are attached before a weapon is picked. If no weapon is found, the half-built
		// design is dropped by returning null.
		WeaponBaysDesign bays = new WeaponBaysDesign();
		result.setWeaponBays(bays);

		Weapon weapon = player.getWeapons().getMaxDamageAttackWeaponWithInfinateShots();
		if (weapon == null) {
			Logger.logWarning("MilitaryCraftDesign.designCraft()  player  " + player.getName() + " does not have a suitable weapon");
			return null;
		}
		// The same weapon is added twice, each with a second argument of 0, giving two identical
		// weapon entries.
		bays.addWeapon(weapon, 0);
		bays.addWeapon(weapon, 0);

		return result;
	}

}
