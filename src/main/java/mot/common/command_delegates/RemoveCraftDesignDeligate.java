package mot.common.command_delegates;

/**
 * Removes the player's craft design with the given name.
 */
public class RemoveCraftDesignDeligate extends CommandDeligate {

	private String name;

	public RemoveCraftDesignDeligate() {
		super();
	}

	public RemoveCraftDesignDeligate(String name) {
		super();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return "RemoveCraftDesignDeligate " + getSequence() + " " + name;
	}
}
