package mot.engine.players;

import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;

/**
 * mot.engine.players.CraftDesigner Generates a craft design given a player.
 *  
 */
public abstract class CraftDesigner {

	/** 
	 * Craft design generator.
	 * @param player The player to design the craft for.
	 * @throws ApplicationError
	 */
	public abstract CraftDesign designCraft(Player player) throws ApplicationError;
	
	/**
	 * Generate a unique name for a craft.
	 * 
	 * @param baseCraftName Base name of craft.
	 */
	protected String generateName(String baseCraftName) {
		// Names come from the engine-wide name generator, so designs made by different designers
		// draw from one shared sequence.
		return MotEngine.getInstance().getNameGenerator().getNextName(baseCraftName);
	}

}
