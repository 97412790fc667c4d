package mot.engine.players;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Hull;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.planets.Planet;

/**
 * mot.engine.players.CraftDesignerInvader 
 * Invader craft design generator
 *  
 */
public class CraftDesignerInvader extends CraftDesigner {

	/**
	 * For example, a home planet producing 50 allows invader hulls costing up to 1000.
	 */
	private static final int productionMultiplier = 20; // Multiply home planet production by this to get craft cost of new invader craft

	/**
	 * Determine if this player can build an invader craft design
	 * 
	 * @param player
	 */
	public static boolean canBuild(Player player) {
		Weapons weapons = player.getWeapons();
		// Both groups must be present; designCraft returns null whenever this is false.
		return weapons != null && weapons.containsGroup("ShieldDrain") && weapons.containsGroup("TroopTransport");
	}

	/* (non-Javadoc)
	 * @see mot.engine.players.CraftDesigner#designCraft(mot.engine.players.Player)
	 */
	@Override
	public CraftDesign designCraft(Player player) throws ApplicationError {
		
		if (!CraftDesignerInvader.canBuild(player)) {
			return null;
		}
		
		// See what the production grade/PT is of the home planet so we have some idea of our current resources
		Planet homePlanet = player.getHomePlanet();
		if (homePlanet == null) {
			Logger.logWarning("CraftDesignerInvader.designCraft() Player " + player.getName() + " has no planets - I will use default production");			
			// Player has no planets. Use default production of 600
		}

		// With no home planet, the fixed budget of 600 is used instead of one based on production.
		long maxBuildCost = homePlanet == null ? 600 : homePlanet.getProductionOutput() * productionMultiplier;

		// Get the max affordable hull
		if (player.getHulls() == null || player.getHulls().getQuantity() == 0) {
			Logger.logWarning("CraftDesignerInvader.designCraft() player " + player.getName() + " has not got any hull");			
			return null;
		}

		// Find the most expensive hull we can afford
		Hull[] craftHulls = player.getHulls().getCraftHulls();
		Hull maxHull = null;
		int maxBuiltCost = 0;
		for (int i = 0; i < craftHulls.length; i++) {
			int builtCost = craftHulls[i].getCostToBuild();
			// Picks the dearest hull within budget. On equal cost the first hull found is kept.
			if (builtCost <= maxBuildCost && builtCost > maxBuiltCost) {
				maxBuiltCost = builtCost;
				maxHull = craftHulls[i];
			}
		}
		if (maxHull == null) {
			Logger.logWarning("CraftDesignerInvader.designCraft() *WARNING* player " + player.getName() + " cannot find hull with desired built cost - USING BEST HULL");
			// When no hull fits the budget, the biggest hull is used regardless of cost.
			maxHull = player.getHulls().getBiggestCraftHull();
		}

		// OK we have a craft hull
		CraftDesign result = new CraftDesign(this.generateName("Invader") + "_");

		// Specify the hull
		result.setHull(maxHull);

		// Get the fastest engine the player can build
		if (player.getEngines() == null) {
			Logger.logWarning("CraftDesignerInvader.designCraft() Player " + player.getName() + " does not have any engines - cannot build craft design");
			return null;
		}
		result.setEngine(player.getEngines().getFastestEngine());

		// Get the most powerful computer the player can build
		if (player.getComputers() != null) {
			Computer computer = player.getComputers().getMostPowerfulComputer();
			result.setComputers(new Computers(computer));
		}

		Specials specials = player.getSpecials();
		
		// Get best pod special
		Special pod = specials.getBestSpacePod();
		Specials podCollection = new Specials();
		if (pod != null) podCollection.add(pod);

		// Get the best shield the player can build
		if (player.getShields() != null) {
			Shield shields = player.getShields().getBestDefenseShield();
			
			if (shields != null) {
				result.setShields(new Shields(shields));				
			}
		}
		
		// Add weapons appropriate to role
		Weapons weapons = player.getWeapons();
		Weapon troopTransport = weapons.getMaxDamageWeaponWithGroup("TroopTransport");
		Weapon shieldDrainer = weapons.getMaxDamageWeaponWithGroup("ShieldDrain");
		Weapon bioWeapon = weapons.getMaxDamageWeaponWithGroup("Bio");
		Weapon beamWeapon = weapons.getMaxDamageBeamWeapon();

		// Without a troop transport and a shield drainer there is no invader, even though canBuild
		// only checked the groups.
		if (troopTransport == null || shieldDrainer == null) {
			// Player does not have troop weapons yet
			return null;
		}

		// Get best berth special
		Special bestBerths = null;
		if (specials != null) {
			bestBerths = specials.getBestQtyBerths();
		}
		
		WeaponBaysDesign bays = new WeaponBaysDesign();
		result.setWeaponBays(bays);
		
		// These two core weapons go in first, so the space they need is taken before any optional
		// weapon.
		bays.addWeapon(shieldDrainer, 0);
		bays.addWeapon(troopTransport, 0);

		int spaceRemaining = result.getRemainingSpace();

		// Add a bio weapon if we can
		int numBioWeapons = 0;
		// A bio weapon is added only when it fits wholly in the space left.
		if (bioWeapon != null && spaceRemaining >= bioWeapon.getSpace()) {
			bays.addWeapon(bioWeapon, 0);
			spaceRemaining = result.getRemainingSpace();
		}
		
		// Add beam weapons and shield drainers
		while (spaceRemaining > 0) {
			bays.addWeapon(beamWeapon, 0);
			spaceRemaining = result.getRemainingSpace();

			if (spaceRemaining > 0) {
				bays.addWeapon(beamWeapon, 0);
				spaceRemaining = result.getRemainingSpace();				
			}
			// Add berths if available and none have been added yet
			if (bestBerths != null && podCollection.getBestQtyBerths() == null) {
				podCollection.add(bestBerths);
			}
			
			if (spaceRemaining > 0) {
				bays.addWeapon(shieldDrainer, 0);
				spaceRemaining = result.getRemainingSpace();
			}
		}
		
		// Add pods
		if (podCollection.getQuantity() > 0) {
			result.setSpecials(podCollection);
		}

		return result;
	}

}
