/*
 * Abstract base storing one planet string for planet-targeted delegates, set by the protected
 * constructor or setPlanet.
 */
package mot.common.command_delegates;

public abstract class PlanetCmdDeligate extends CommandDeligate {
	private String planet;
	
	protected PlanetCmdDeligate() {
		super();
	}
	protected PlanetCmdDeligate(String planet) {
		super();
		this.planet = planet;
	}
	
	public void setPlanet(String planet) {
		this.planet = planet;
	}

	public String getPlanet() {
		return planet;
	}
	
}
