/*
 * Hands a battle over to automatic handling for the requesting player. The battle is resolved from
 * the request, and a null battle yields a null result. Otherwise a BattleAutomateCmd is built from
 * the battle and player, and its run result is returned.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.BattleAutomateCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.BattleAutomateCmd;
import mot.engine.players.UserPlayer;

public class BattleAutomateCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError
	{
		Battle battle = this.getBattle(((BattleAutomateCmdDeligate)t).getBattle());
		if ( battle == null)
			return null;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		// The argument order here is battle then player, the reverse of most battle commands in
		// these handlers.
		BattleAutomateCmd cmd = new BattleAutomateCmd(battle,player);
		
		return cmd.run();
	}
	

	

}
