package mot.common.command_delegates;

/**
 * Battle command that makes the source craft wait out its turn.
 */
public class BattleCraftWaitCmdDeligate extends BattleCommandDeligate {

	private String source;

	public BattleCraftWaitCmdDeligate() {
		super();
	}

	public BattleCraftWaitCmdDeligate(String battle, String source) {
		super(battle);
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public String toString() {
		return "BattleCraftWaitCmdDeligate " + getSequence() + " " + source;
	}
}
