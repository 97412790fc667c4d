package mot.common.command_delegates;

/**
 * Answers a moral choice put to the player with the named choice.
 */
public class AcceptMoralChoiceCmdDeligate extends CommandDeligate {

	private String choice;

	public AcceptMoralChoiceCmdDeligate() {
		super();
	}

	public AcceptMoralChoiceCmdDeligate(String choice) {
		super();
		this.choice = choice;
	}

	public String getChoice() {
		return choice;
	}

	public String toString() {
		return "AcceptMoralChoiceCmdDeligate " + getSequence() + " " + choice;
	}
}
