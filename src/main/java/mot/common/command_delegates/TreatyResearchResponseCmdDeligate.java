package mot.common.command_delegates;

/**
 * Answers the other player's proposal of a research treaty: accepted or refused, with an optional
 * message.
 */
public class TreatyResearchResponseCmdDeligate extends CommandDeligate {

	private String other;
	private boolean accept;
	private String message;

	public TreatyResearchResponseCmdDeligate() {
		super();
	}

	public TreatyResearchResponseCmdDeligate(String other, boolean accept, String message) {
		super();
		this.other = other;
		this.accept = accept;
		this.message = message;
	}

	public String getOther() {
		return other;
	}

	public boolean isAccept() {
		return accept;
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		return "TreatyResearchResponseCmdDeligate " + getSequence() + " [" + other + " " + accept + "]";
	}
}
