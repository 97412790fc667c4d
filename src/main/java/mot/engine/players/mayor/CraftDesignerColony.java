package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.players.Player;

/***************************************************************
 * This class generates a colony craft design for a specific player.
 * 
 */
public class CraftDesignerColony extends CraftDesigner
	{
	/***************************************************************
	 * Design a colony craft for the specified player. If no module has been 
	 * discovered, then null is returned
	 */
	@Override
	public CraftDesign designCraft(Player player) throws ApplicationError
			{
			// Without any colonising special no colony craft can be made, so the caller gets null
			// and must cope with having no colony design.
			Special special = player.getSpecials() == null ? null : player.getSpecials().getBestCanColonise();
			if (special == null)
				{
				Logger.logWarning("CraftDesignerColony.designCraft() player "+player.getName()+" does not have any colony module specials");
				return null;
				}
			Engine engine = player.getEngines().getLongestRangeEngine();
			// The hull is the smallest that holds both the longest range engine and the colony
			// module, which keeps the cost low while still covering distant planets.
			Hull hull = player.getHulls().getSmallestCraftHullWithSpaceFor(engine, special);
			
			if (hull == null)
				{
				Logger.logWarning("CraftDesignerColony.designCraft() player "+player.getName()+" cannot find hull to fit special "+special.getName());
				return null;
				}

			CraftDesign design = new CraftDesign(generateName("Coloniser") + "_");
			design.setHull(hull);
			design.setEngine(engine);
			design.setSpecial(special);
			int remainingSpace = design.getRemainingSpace();			
			
			// Shields are optional; a player with no shield technology still gets a colony design
			// without them.
			if (remainingSpace > 0 && player.getShields() != null)
				{
				Shield shield = player.getShields().getBestShield();
				// The shield is fitted when it fits the space left, also when it fills it exactly.
				if (shield != null && shield.getSpace() <= remainingSpace)
					{
					design.setShields(new Shields(shield));
					}
				}
			
			return design;
			}
	}
