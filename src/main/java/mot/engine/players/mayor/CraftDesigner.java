package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/***************************************************************
 * This class generates a craft design for a specific player.
 * 
 */
public abstract class CraftDesigner
	{
	/***************************************************************
	 * Design a craft for the specified player. If no design is possible,
	 * then null is returned
	 */
	public abstract CraftDesign designCraft(Player player)
			throws ApplicationError;
			
	/***************************************************************
	 * Generate a name
	 */
	protected String generateName(String prefix)
		{
		// Names come from the single engine-wide name generator, so every designer draws from one
		// shared sequence for a given prefix.
		return MotEngine.getInstance().getNameGenerator().getNextName(prefix);
		}
	}
