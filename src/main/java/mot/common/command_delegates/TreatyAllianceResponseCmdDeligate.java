package mot.common.command_delegates;

/**
 * Answers the other player's proposal of an alliance: accepted or refused, with an optional
 * message.
 */
public class TreatyAllianceResponseCmdDeligate extends TreatyResponseCmdDeligate {

	public TreatyAllianceResponseCmdDeligate() {
		super();
	}

	public TreatyAllianceResponseCmdDeligate(String other, boolean accept, String message) {
		super(other, accept, message);
	}
}
