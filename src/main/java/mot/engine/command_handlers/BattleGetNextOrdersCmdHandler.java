/*
 * Fetches the next orders for a battle object. It resolves the battle, returning null if none is
 * found, then the player and the source battle object. It returns the run result of a
 * BattleGetNextOrdersCmd built from those three.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.BattleGetNextOrdersCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.BattleGetNextOrdersCmd;
import mot.engine.players.UserPlayer;

public class BattleGetNextOrdersCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		BattleGetNextOrdersCmdDeligate r = (BattleGetNextOrdersCmdDeligate)t;

		Battle battle = this.getBattle(r.getBattle());
		if ( battle == null)
			return null;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		// The source is looked up with the same battle value from the request, paired with its
		// source value.
		BattleGetNextOrdersCmd cmd = new BattleGetNextOrdersCmd(player, battle, this.getBattleObject(r.getBattle(), r.getSource()));
		
		return cmd.run();
	}
	

	

}
