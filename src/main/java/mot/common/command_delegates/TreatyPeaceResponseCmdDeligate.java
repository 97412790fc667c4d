package mot.common.command_delegates;

/**
 * Answers the other player's proposal of peace: accepted or refused, with an optional
 * message.
 */
public class TreatyPeaceResponseCmdDeligate extends TreatyResponseCmdDeligate {

	public TreatyPeaceResponseCmdDeligate() {
		super();
	}

	public TreatyPeaceResponseCmdDeligate(String other, boolean accept, String message) {
		super(other, accept, message);
	}
}
