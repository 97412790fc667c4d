/*
 * Trade treaty proposal holding only the target player's name, set once by the constructor; the
 * answer travels as a TreatyTradeResponseCmdDeligate.
 */
package mot.common.command_delegates;

/**
 * Proposes a trade treaty to the target player.
 */
public class TreatyTradeRequestCmdDeligate extends CommandDeligate {

	private String target;

	public TreatyTradeRequestCmdDeligate() {
		super();
	}

	public TreatyTradeRequestCmdDeligate(String target) {
		super();
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public String toString() {
		return "TreatyTradeRequestCmdDeligate " + getSequence() + " [" + target + "]";
	}
}
