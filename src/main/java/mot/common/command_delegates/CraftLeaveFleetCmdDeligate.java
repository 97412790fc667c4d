package mot.common.command_delegates;

/**
 * Craft command naming the craft that should leave its fleet.
 */
public class CraftLeaveFleetCmdDeligate extends CraftCmdDeligate {

	public CraftLeaveFleetCmdDeligate() {
		super();
	}

	public CraftLeaveFleetCmdDeligate(String craft) {
		super(craft);
	}

	public String toString() {
		return "CraftLeaveFleetCmdDeligate " + getSequence() + " [" + getCraft() + "]";
	}
}
