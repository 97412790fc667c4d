package mot.common.command_delegates;

/**
 * Answers the other player's proposal of an alliance: accepted or refused, with an optional
 * message.
 */
public class TreatyAllianceResponseCmdDeligate extends CommandDeligate {

	private String other;
	private boolean accept;
	private String message;

	public TreatyAllianceResponseCmdDeligate() {
		super();
	}

	public TreatyAllianceResponseCmdDeligate(String other, boolean accept, String message) {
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
		return "TreatyAllianceResponseCmdDeligate " + getSequence() + " [" + other + " " + accept + "]";
	}
}
