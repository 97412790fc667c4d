/*
 * Battle command with no state beyond the battle name; toString gives its label and sequence.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

public class BattleGetNextObjectCmdDeligate extends BattleCommandDeligate {

	public BattleGetNextObjectCmdDeligate() {
		super();
	}

	public BattleGetNextObjectCmdDeligate(String battle) throws ApplicationError {
		super(battle);
	}

	public String toString() {
		return "BattleGetNextObjectCmdDeligate " + getSequence() + "";
	}
}
