/*
 * Battle command with no state beyond the battle name; toString reports the sequence but not the
 * battle.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

public class BattleAutomateCmdDeligate extends BattleCommandDeligate {

	public BattleAutomateCmdDeligate() {
		super();
	}

	public BattleAutomateCmdDeligate(String battle) throws ApplicationError {
		super(battle);
	}

	public String toString() {
		return "BattleAutomateCmdDeligate " + getSequence();
	}
}
