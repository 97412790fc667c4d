/*
 * Pairs a project design with its build cost, turns to complete and purchase cost, as plain data.
 */
package mot.common.vo;

import mot.common.designs.ProjectDesign;

public class PlanetProjectVO implements ValueObject
{
	private ProjectDesign design;
	/**
	 * Costs and turns are ints with no range checks; negative values are stored as given.
	 */
	private int costToBuild;
	private int turnsToComplete;
	private int costToPurchase;

	public PlanetProjectVO()
	{
	}

	/**
	 * @param design
	 * @param costToBuild
	 * @param turnToBuild
	 * @param costToPurchase
	 */
	public PlanetProjectVO(ProjectDesign design, int costToBuild,
			int turnToBuild, int costToPurchase)
	{
		this.design = design;
		this.costToBuild = costToBuild;
		// The turnToBuild argument fills turnsToComplete; there is no separate build-turns field.
		this.turnsToComplete = turnToBuild;
		this.costToPurchase = costToPurchase;
	}

	public void setTurnsToComplete(int value)
	{
		this.turnsToComplete = value;
	}

	public int getTurnsToComplete()
	{
		return this.turnsToComplete;
	}

	public void setCostToPurchase(int value)
	{
		this.costToPurchase = value;
	}

	public long getCostToPurchase()
	{
		// The stored int widens to long here, but setCostToPurchase takes an int, so values stay
		// within int range.
		return this.costToPurchase;
	}

	/**
	 * @return the design
	 */
	public ProjectDesign getDesign()
	{
		return design;
	}

	/**
	 * @param design
	 *            the design to set
	 */
	public void setDesign(ProjectDesign design)
	{
		this.design = design;
	}

	public String toString()
	{
		return "PlanetProjectVO";
	}

	/**
	 * @return the costToBuild
	 */
	public int getCostToBuild()
	{
		return costToBuild;
	}

	/**
	 * @param costToBuild
	 *            the costToBuild to set
	 */
	public void setCostToBuild(int costToBuild)
	{
		this.costToBuild = costToBuild;
	}
}
