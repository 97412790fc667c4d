package mot.common.command_delegates;

/**
 * Answers the other player's proposal of a non-agression treaty: accepted or refused, with an optional
 * message.
 */
public class TreatyNonAgressionResponseCmdDeligate extends TreatyResponseCmdDeligate {

	public TreatyNonAgressionResponseCmdDeligate() {
		super();
	}

	public TreatyNonAgressionResponseCmdDeligate(String other, boolean accept, String message) {
		super(other, accept, message);
	}
}
