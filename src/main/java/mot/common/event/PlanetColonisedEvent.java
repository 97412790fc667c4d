/*
 * Reports that a planet was colonised, naming it, plus the inherited state; galaxy event only.
 */
package mot.common.event;

public class PlanetColonisedEvent extends StateUpdateContainerEvent{
	private String planet;

	public PlanetColonisedEvent() {
	}
	
	public PlanetColonisedEvent(String planet) {
		this.planet = planet;
	}
	
	/**
	 * Prints the planet, then the state string in brackets.
	 */
	@Override
	public String toString(){
		return "PlanetColonisedEvent planet="+planet + " [" + getStateString() + "]";
	}

	public void setPlanet(String planet) {
		this.planet = planet;
	}

	public String getPlanet() {
		return planet;
	}

	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return false;
	}

}
