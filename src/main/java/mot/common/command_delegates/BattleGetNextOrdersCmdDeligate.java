package mot.common.command_delegates;

/**
 * Battle command asking for the next orders of the source.
 */
public class BattleGetNextOrdersCmdDeligate extends BattleCommandDeligate {

	private String source;

	public BattleGetNextOrdersCmdDeligate() {
		super();
	}

	public BattleGetNextOrdersCmdDeligate(String battle, String source) {
		super(battle);
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public String toString() {
		return "BattleGetNextOrdersCmdDeligate " + getSequence() + " " + source;
	}
}
