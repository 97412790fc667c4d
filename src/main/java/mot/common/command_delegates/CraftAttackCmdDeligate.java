/*
 * Attack order for one craft: the craft name is passed to CraftCmdDeligate and read back with
 * getCraft, while this class adds the planet name.
 */
package mot.common.command_delegates;

/**
 * Orders a craft to attack the named planet.
 */
public class CraftAttackCmdDeligate extends CraftCmdDeligate {

	private String planet;

	public CraftAttackCmdDeligate() {
		super();
	}

	public CraftAttackCmdDeligate(String craft, String planet) {
		super(craft);
		this.planet = planet;
	}

	public String getPlanet() {
		return planet;
	}

	public String toString() {
		return "CraftAttackCmdDeligate " + getSequence() + " " + getCraft() + " " + planet;
	}
}
