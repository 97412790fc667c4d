/*
 * Battle command holding only the battle name; toString reports its sequence.
 */
package mot.common.command_delegates;

public class BattleEndBattleTurnCmdDeligate extends BattleCommandDeligate {

	public BattleEndBattleTurnCmdDeligate() {
		super();
	}

	public BattleEndBattleTurnCmdDeligate(String battle) {
		super(battle);
	}

	public String toString() {
		return "BattleEndTurnCmdDeligate " + getSequence() + "";
	}
}
