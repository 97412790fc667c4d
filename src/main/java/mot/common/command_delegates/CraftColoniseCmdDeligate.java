/*
 * Craft command pairing the craft name with a planet name; toString shows the sequence and planet
 * but not the craft.
 */
package mot.common.command_delegates;

public class CraftColoniseCmdDeligate extends CraftCmdDeligate {

	private String planet;

	public CraftColoniseCmdDeligate() {
		super();
	}

	public CraftColoniseCmdDeligate(String craft, String planet) {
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
		return "CraftColoniseCmdDeligate " + getSequence() + " " + planet;
	}
}
