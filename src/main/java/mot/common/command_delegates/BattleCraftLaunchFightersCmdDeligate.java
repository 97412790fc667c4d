/*
 * Carries one launch-fighters order: the battle name is passed up to BattleCommandDeligate and the
 * launching craft is kept here as source.
 */
package mot.common.command_delegates;

/**
 * Battle command that makes the source launch its fighters.
 */
public class BattleCraftLaunchFightersCmdDeligate extends BattleCommandDeligate {

	private String source;

	/**
	 * Leaves source null, and no setter exists to fill it later.
	 */
	public BattleCraftLaunchFightersCmdDeligate() {
		super();
	}

	public BattleCraftLaunchFightersCmdDeligate(String battle, String source) {
		super(battle);
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public String toString() {
		return "BattleCraftLaunchFightersCmdDeligate " + getSequence() + " " + source;
	}
}
