package mot.common.command_delegates;

/**
 * Answers the other player's proposal of a research treaty: accepted or refused, with an optional
 * message.
 */
public class TreatyResearchResponseCmdDeligate extends TreatyResponseCmdDeligate {

	public TreatyResearchResponseCmdDeligate() {
		super();
	}

	public TreatyResearchResponseCmdDeligate(String other, boolean accept, String message) {
		super(other, accept, message);
	}
}
