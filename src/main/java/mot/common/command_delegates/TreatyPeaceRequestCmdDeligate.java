/*
 * Peace proposal holding only the target player's name, set once by the constructor; the answer
 * travels as a TreatyPeaceResponseCmdDeligate.
 */
package mot.common.command_delegates;

/**
 * Proposes peace to the target player.
 */
public class TreatyPeaceRequestCmdDeligate extends CommandDeligate {

	private String target;

	public TreatyPeaceRequestCmdDeligate() {
		super();
	}

	public TreatyPeaceRequestCmdDeligate(String target) {
		super();
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public String toString() {
		return "TreatyPeaceRequestCmdDeligate " + getSequence() + " [" + target + "]";
	}
}
