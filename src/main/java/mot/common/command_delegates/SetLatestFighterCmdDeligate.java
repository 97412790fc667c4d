package mot.common.command_delegates;

/**
 * Sets the craft design, by name, that the player uses as its latest fighter; null clears it.
 */
public class SetLatestFighterCmdDeligate extends CommandDeligate {

	private String name;

	public SetLatestFighterCmdDeligate() {
		super();
	}

	public SetLatestFighterCmdDeligate(String name) {
		super();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return "SetLatestFighterCmdDeligate " + getSequence() + " " + name;
	}
}
