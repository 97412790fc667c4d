/*
 * Craft command that adds a planet name to the craft name held by CraftCmdDeligate; toString shows
 * the sequence and planet.
 */
package mot.common.command_delegates;

public class CraftBombardPlanetCmdDeligate extends CraftCmdDeligate {

	private String planet;

	public CraftBombardPlanetCmdDeligate() {
		super();
	}

	public CraftBombardPlanetCmdDeligate(String craft, String planet) {
		super(craft);
		this.planet = planet;
	}

	public void setPlanet(String planet) {
		this.planet = planet;
	}

	public String getPlanet() {
		return planet;
	}

	public String toString() {
		return "CraftBombardPlanetCmdDeligate " + getSequence() + " " + planet;
	}
}
