/*
 * Base for designers that build one specialised craft type. Subclasses call its helpers to fill a
 * CraftDesign one part at a time from the player's best technology. Each helper quietly does
 * nothing when the player lacks that category, and none of them checks remaining space. Hull
 * choice is either by production budget or by required space.
 */
package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public abstract class CraftDesignerSpecial extends CraftDesigner
{
	/**
	 * Budget multiplier for selectHullByCost: production output × 20, or 30 × 20 = 600 with no
	 * home planet.
	 */
	private static final int productionFactor = 20;

	public CraftDesignerSpecial()
	{
		super();
	}

	/**
	 * Returns 0.25 for every player unless a subclass overrides it.
	 */
	public double getRatio(Player player)
	{
		return 0.25;
	}

	public abstract int getQtyCraftOfThisType(Player player)
	throws ApplicationError;

	/**
	 * Returns the most expensive hull whose build cost fits the budget. If none fits, it returns
	 * the biggest hull. It returns null when the player has no hulls.
	 */
	protected Hull selectHullByCost(Player player)
	throws ApplicationError
	{
		Planet homePlanet = player.getHomePlanet();
		long selectedBuildCost;

		if (homePlanet == null)
		{
			Logger.logWarning("CraftDesignerSpecial.designCraft() Player "
				+ player.getName() + " has no planets - I will use default production");
			selectedBuildCost = 30 * productionFactor;
		}
		else
		{
			selectedBuildCost = homePlanet.getProductionOutput(true) * productionFactor;
		}


		if (player.getHulls() == null
			|| player.getHulls().getQuantity() == 0)
		{
			Logger.logWarning("CraftDesignerSpecial.designCraft() player " + player.getName() + " has not got any hull");
			return null;
		}

		Hull[] craftHulls = player.getHulls().getCraftHulls();
		Hull selectedHull = null;

		int selectedCost = 0;
		// Example: a budget of 600 with hull costs 250, 700 and 500 selects the 500 hull. A strict
		// comparison keeps the first of equal costs and never picks a zero-cost hull.
		for (int i = 0; i < craftHulls.length; i++)
		{
			int loopHullCost = craftHulls[i].getCostToBuild();

			if (loopHullCost <= selectedBuildCost
				&& loopHullCost > selectedCost)
			{
				selectedCost = loopHullCost;
				selectedHull = craftHulls[i];
			}
		}

		if (selectedHull == null)
		{
			Logger.logWarning("CraftDesignerSpecial.designCraft() *WARNING* player "
				+ player.getName() + " cannot find hull with desired built cost - USING BEST HULL");

			selectedHull = player.getHulls().getBiggestCraftHull();
		}

		return selectedHull;
	}


	/**
	 * Among hulls with at least spaceCost space, returns the one with the lowest battle movement
	 * cost. If no hull is big enough, it returns the fastest hull.
	 */
	protected Hull selectHullBySpace(Player player, int spaceCost)
	throws ApplicationError
	{
		Hull[] craftHulls = player.getHulls().getCraftHulls();
		Hull selectedHull = null;

		// pick the hull with the lowest battle movement cost that has enough space
		double selectedFitness = 0;
		for (int i = 0; i < craftHulls.length; i++)
		{
			if (craftHulls[i].getSpace() >= spaceCost)
			{
				double loopFitness = craftHulls[i].getBattleMovementCost();

				// Testing selectedHull for null lets the first fitting hull be taken whatever its
				// cost; after that, only a strictly lower cost replaces it.
				if (selectedHull == null || loopFitness < selectedFitness)
				{
					selectedFitness = loopFitness;
					selectedHull = craftHulls[i];
				}
			}
		}

		if (selectedHull == null)
		{
			Logger.logWarning("CraftDesignerSpecial.designCraft() *WARNING* player "
				+ player.getName() + " cannot find hull with desired built cost - USING BEST HULL");

			selectedHull = player.getHulls().getFastestCraftHull();
		}

		return selectedHull;
	}



	/**
	 * Fits the fastest engine, or leaves the design without one and logs a warning when the player
	 * has no engines.
	 */
	protected void setFastestEngine(Player player, CraftDesign design)
	{
		if (player.getEngines() == null)
		{
			Logger.logWarning("CraftDesignerSpecial.designCraft() Player "
				+ player.getName() + " does not have any engines - cannot build craft design");
			return;
		}

		design.setEngine(player.getEngines().getFastestEngine());
	}


	/**
	 * Same lookup as setFastestEngine, but returns the engine, or null, instead of setting it.
	 */
	protected Engine getFastestEngine(Player player)
	{
		if (player.getEngines() == null)
		{
			Logger.logWarning("CraftDesignerSpecial.designCraft() Player "
				+ player.getName() + " does not have any engines - cannot build craft design");
			return null;
		}

		return player.getEngines().getFastestEngine();
	}


	/**
	 * Adds the best space pod through design.add with no space check; if the player has no
	 * specials or no pod, nothing changes.
	 */
	protected void addSpacePod(Player player, CraftDesign design)
	throws ApplicationError
	{
		Specials playerSpecials = player.getSpecials();
		if (playerSpecials == null)
			return;

		Special spacePod = playerSpecials.getBestSpacePod();
		if (spacePod != null)
		{
			design.add(spacePod);
		}
	}


	protected void addHoloEmitter(Player player, CraftDesign design)
	throws ApplicationError
	{
		Specials playerSpecials = player.getSpecials();
		if (playerSpecials == null)
			return;

		Special holoEmitter = playerSpecials.getBestHoloEmiter();
		if (holoEmitter != null)
		{
			design.add(holoEmitter);
		}
	}



	/**
	 * Fits the most powerful computer when the player has computers; the scanner and shield
	 * setters below follow the same pattern.
	 */
	protected void setComputer(Player player, CraftDesign design)
	throws ApplicationError
	{
		if (player.getComputers() != null)
		{
			design.setComputer(player.getComputers().getMostPowerfulComputer());
		}
	}

	protected void setScanner(Player player, CraftDesign design)
	throws ApplicationError
	{
		if (player.getScanners() != null)
		{
			design.setScanner(player.getScanners().getBestScanner());
		}
	}

	protected void setShields(Player player, CraftDesign design)
	throws ApplicationError
	{
		if (player.getShields() != null)
		{
			Shield shield = player.getShields().getBestDefenseShield();
			if (shield != null)
			{
				design.setShields(new Shields(shield));
			}
		}

	}

}
