/*
 * Base for commands that apply to one battle, holding its name alongside the sequence from
 * CommandDeligate.
 */
package mot.common.command_delegates;

public abstract class BattleCommandDeligate extends CommandDeligate {

	protected String battle;

	public BattleCommandDeligate() {
		super();
	}

	public BattleCommandDeligate(String battle) {
		super();
		this.battle = battle;
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}

	public String getBattle() {
		return battle;
	}

}
