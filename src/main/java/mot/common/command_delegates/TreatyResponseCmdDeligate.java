package mot.common.command_delegates;

/**
 * Answers the other player's proposal of a treaty: accepted or refused, with an optional message.
 * Each kind of treaty has its own subclass, so that RequestHandler finds its handler.
 */
public abstract class TreatyResponseCmdDeligate extends CommandDeligate {

	private String other;
	private boolean accept;
	private String message;

	public TreatyResponseCmdDeligate() {
		super();
	}

	public TreatyResponseCmdDeligate(String other, boolean accept, String message) {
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
		return getClass().getSimpleName() + " " + getSequence() + " [" + other + " " + accept + "]";
	}
}
