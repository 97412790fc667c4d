/*
 * Alliance proposal holding only the target player's name, set once by the constructor; the answer
 * travels as a TreatyAllianceResponseCmdDeligate.
 */
package mot.common.command_delegates;

/**
 * Proposes an alliance to the target player.
 */
public class TreatyAllianceRequestCmdDeligate extends CommandDeligate {

	private String target;

	public TreatyAllianceRequestCmdDeligate() {
		super();
	}

	public TreatyAllianceRequestCmdDeligate(String target) {
		super();
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public String toString() {
		return "TreatyAllianceRequestCmdDeligate " + getSequence() + " [" + target + "]";
	}
}
