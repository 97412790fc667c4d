package mot.common.command_delegates;

/**
 * Sets how much effort the player puts into recruiting spies.
 */
public class SetRecruiteSpyEffortCmdDeligate extends CommandDeligate {

	private int amount;

	public SetRecruiteSpyEffortCmdDeligate() {
		super();
	}

	public SetRecruiteSpyEffortCmdDeligate(int amount) {
		super();
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public String toString() {
		return "SetRecruiteSpyEffortCmdDeligate " + getSequence() + " " + amount;
	}
}
