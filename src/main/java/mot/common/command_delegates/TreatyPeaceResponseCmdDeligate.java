package mot.common.command_delegates;

/**
 * Answers the other player's proposal of peace: accepted or refused, with an optional
 * message.
 */
public class TreatyPeaceResponseCmdDeligate extends CommandDeligate {

	private String other;
	private boolean accept;
	private String message;

	public TreatyPeaceResponseCmdDeligate() {
		super();
	}

	public TreatyPeaceResponseCmdDeligate(String other, boolean accept, String message) {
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
		return "TreatyPeaceResponseCmdDeligate " + getSequence() + " [" + other + " " + accept + "]";
	}
}
