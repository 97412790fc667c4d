package mot.common.command_delegates;

/**
 * Battle command that makes the source retreat from the battle.
 */
public class BattleRetreatCmdDeligate extends BattleCommandDeligate {

	private String source;

	public BattleRetreatCmdDeligate() {
		super();
	}

	public BattleRetreatCmdDeligate(String battle, String source) {
		super(battle);
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public String toString() {
		return "BattleRetreatCmdDeligate " + getSequence() + " " + source;
	}
}
