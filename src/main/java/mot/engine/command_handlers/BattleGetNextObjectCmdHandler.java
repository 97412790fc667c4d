/*
 * Asks the battle for the requesting player's next object. The battle is pulled from the request
 * in one cast-and-call, and a null battle returns null. Otherwise a BattleGetNextObjectCmd built
 * from the player and battle is run and its result returned.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.BattleGetNextObjectCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.BattleGetNextObjectCmd;
import mot.engine.players.UserPlayer;

public class BattleGetNextObjectCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {

		Battle battle = this.getBattle(((BattleGetNextObjectCmdDeligate)t).getBattle());
		if ( battle == null)
			return null;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		BattleGetNextObjectCmd cmd = new BattleGetNextObjectCmd(player, battle);
		
		return cmd.run();
	}


	

}
