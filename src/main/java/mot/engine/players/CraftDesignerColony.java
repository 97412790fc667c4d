package mot.engine.players;

import mot.common.designs.CraftDesign;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * mot.engine.players.CraftDesignerColony Colony craft design generator
 *  
 */
public class CraftDesignerColony extends CraftDesigner {

	/* (non-Javadoc)
	 * @see mot.engine.players.CraftDesigner#designCraft(mot.engine.players.Player)
	 */
	@Override
	public CraftDesign designCraft(Player player) throws ApplicationError {

		// Get the best colony special possessed by the player
		Special colonySpecial = (player.getSpecials() != null) ? player.getSpecials().getBestCanColonise() : null;
		// Returns null when the player has no colony special. Callers treat null as "no colony
		// design yet".
		if (colonySpecial == null) {
			Logger.logWarning("CraftDesignerColony.designCraft() player " + player.getName() + " does not have any colony module specials");			
			return null;
		}

		Engine engine = player.getEngines().getLongestRangeEngine();

		// Find smallest hull with space available for the best special
		Hull hull = player.getHulls().getSmallestCraftHullWithSpaceFor(engine, colonySpecial);
		if (hull == null) {
			Logger.logWarning("CraftDesignerColony.designCraft() player " + player.getName() + " cannot find hull to fit special " + colonySpecial.getName());
			return null;
		}

		// OK we have a craft
		CraftDesign result = new CraftDesign(this.generateName("Coloniser") + "_");

		// Specify the hull
		result.setHull(hull);

		// Set the best engine
		result.setEngine(engine);

		// Set the colony module
		result.setSpecial(colonySpecial);

		// Check to see if we have spare space available for a defensive shield
		int spaceRemaining = result.getRemainingSpace();
		// Any space left after hull, engine and module may be spent on one shield. The remaining
		// space is read only after those three are set.
		if (spaceRemaining > 0 && player.getShields() != null) {
			Shield bestAffordableShield = player.getShields().getBestShield();
			// A shield that would fill the space exactly is also fitted.
			if (bestAffordableShield != null && bestAffordableShield.getSpace() <= spaceRemaining) {
				// The shield will fit!
				result.setShields(new Shields(bestAffordableShield));
			}
		}

		return result;
	}

}
