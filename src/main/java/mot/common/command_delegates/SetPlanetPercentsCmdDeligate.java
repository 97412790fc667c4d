/*
 * PlanetCmdDeligate subclass carrying four double percentages for one planet: development,
 * ecology, production and research. The no-arg constructor leaves each at 0.0.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

public class SetPlanetPercentsCmdDeligate extends PlanetCmdDeligate {
	/**
	 * No range or sum check is made here; any double, including a negative value, is stored as
	 * given.
	 */
	private double developmentPercent;
	private double ecologyPercent;
	private double productionPercent;
	private double researchPercent;

	public SetPlanetPercentsCmdDeligate() {
		super();
	}

	/**
	 * All four values are doubles, so the call must keep the order development, ecology,
	 * production, research; a swap compiles without error.
	 */
	public SetPlanetPercentsCmdDeligate(String planet, double developmentPercent,
	        double ecologyPercent, double productionPercent, double researchPercent)
	        throws ApplicationError {
		super(planet);
		this.developmentPercent = developmentPercent;
		this.ecologyPercent = ecologyPercent;
		this.productionPercent = productionPercent;
		this.researchPercent = researchPercent;
	}

	public void setDevelopmentPercent(double developmentPercent) {
		this.developmentPercent = developmentPercent;
	}

	public double getDevelopmentPercent() {
		return developmentPercent;
	}

	public void setEcologyPercent(double ecologyPercent) {
		this.ecologyPercent = ecologyPercent;
	}

	public double getEcologyPercent() {
		return ecologyPercent;
	}

	public void setProductionPercent(double productionPercent) {
		this.productionPercent = productionPercent;
	}

	public double getProductionPercent() {
		return productionPercent;
	}

	public void setResearchPercent(double researchPercent) {
		this.researchPercent = researchPercent;
	}

	public double getResearchPercent() {
		return researchPercent;
	}

	@Override
	public String toString() {
		// The label omits the four values.
		return "SetPlanetPercentsCmdDeligate " + getSequence() + " " + getPlanet();
	}

}
