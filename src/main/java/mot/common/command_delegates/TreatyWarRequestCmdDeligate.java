/*
 * War declaration carrying the target player's name and a free-text reason, both set once by the
 * constructor; only the target appears in the log text.
 */
package mot.common.command_delegates;

/**
 * Declares war on the target player, giving a reason.
 */
public class TreatyWarRequestCmdDeligate extends CommandDeligate {

	private String target;
	private String reason;

	public TreatyWarRequestCmdDeligate() {
		super();
	}

	public TreatyWarRequestCmdDeligate(String target, String reason) {
		super();
		this.target = target;
		this.reason = reason;
	}

	public String getTarget() {
		return target;
	}

	public String getReason() {
		return reason;
	}

	public String toString() {
		return "TreatyWarRequestCmdDeligate " + getSequence() + " [" + target + "]";
	}
}
