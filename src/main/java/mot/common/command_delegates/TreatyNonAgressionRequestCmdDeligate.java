/*
 * Non-agression proposal holding only the target player's name, set once by the constructor; the
 * answer travels as a TreatyNonAgressionResponseCmdDeligate.
 */
package mot.common.command_delegates;

/**
 * Proposes a non-agression treaty to the target player.
 */
public class TreatyNonAgressionRequestCmdDeligate extends CommandDeligate {

	private String target;

	public TreatyNonAgressionRequestCmdDeligate() {
		super();
	}

	public TreatyNonAgressionRequestCmdDeligate(String target) {
		super();
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public String toString() {
		return "TreatyNonAgressionRequestCmdDeligate " + getSequence() + " [" + target + "]";
	}
}
