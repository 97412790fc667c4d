package mot.common.command_delegates;

/**
 * Answers the other player's proposal of a trade treaty: accepted or refused, with an optional
 * message.
 */
public class TreatyTradeResponseCmdDeligate extends TreatyResponseCmdDeligate {

	public TreatyTradeResponseCmdDeligate() {
		super();
	}

	public TreatyTradeResponseCmdDeligate(String other, boolean accept, String message) {
		super(other, accept, message);
	}
}
