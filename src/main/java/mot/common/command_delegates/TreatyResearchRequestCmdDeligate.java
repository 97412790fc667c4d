/*
 * Research treaty proposal holding only the target player's name, set once by the constructor; the
 * answer travels as a TreatyResearchResponseCmdDeligate.
 */
package mot.common.command_delegates;

/**
 * Proposes a research treaty to the target player.
 */
public class TreatyResearchRequestCmdDeligate extends CommandDeligate {

	private String target;

	public TreatyResearchRequestCmdDeligate() {
		super();
	}

	public TreatyResearchRequestCmdDeligate(String target) {
		super();
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public String toString() {
		return "TreatyResearchRequestCmdDeligate " + getSequence() + " [" + target + "]";
	}
}
