/*
 * PlanetCmdDeligate subclass adding two boxed Boolean settings, development and ecology.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

public class SetPlanetAutoPercentsCmdDeligate extends PlanetCmdDeligate {
	/**
	 * Boxed, so each can be null. The planet-only constructor leaves both null, so callers must
	 * check before unboxing to boolean.
	 */
	private Boolean development;
	private Boolean ecology;

	public SetPlanetAutoPercentsCmdDeligate() {
		super();
	}

	public SetPlanetAutoPercentsCmdDeligate(String planet) throws ApplicationError {
		super(planet);

	}

	public SetPlanetAutoPercentsCmdDeligate(String planet, Boolean development,
	        Boolean ecology) throws ApplicationError {
		super(planet);
		this.development = development;
		this.ecology = ecology;
	}

	public void setDevelopment(Boolean development) {
		this.development = development;
	}

	public Boolean getDevelopment() {
		return development;
	}

	public void setEcology(Boolean ecology) {
		this.ecology = ecology;
	}

	public Boolean getEcology() {
		return ecology;
	}

	@Override
	public String toString() {
		// The label carries the sequence and planet but not the two flags.
		return "SetPlanetAutoPercentsCmdDeligate " + getSequence() + " " + getPlanet();
	}

}
