/*
 * Handles a retreat order. The battle named in the request is resolved, and a missing battle
 * returns null. Otherwise the source battle object and the player are looked up, and a
 * BattleRetreatCmd is run with its result returned to the caller.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.BattleRetreatCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.BattleRetreatCmd;
import mot.engine.players.UserPlayer;

public class BattleRetreatCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		BattleRetreatCmdDeligate r = (BattleRetreatCmdDeligate)t;

		Battle battle = this.getBattle(r.getBattle());
		if ( battle == null)
			return null;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		// This constructor takes battle, source, then player, so the player comes last here.
		BattleRetreatCmd cmd = new BattleRetreatCmd(battle,this.getBattleObject(r.getBattle(), r.getSource()),player);
		
		return cmd.run();
	}
}
