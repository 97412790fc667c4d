/*
 * Ends the requesting player's turn by running an EndTurnCmd built from the player alone and
 * returning its result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.EndTurnCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.EndTurnCmd;
import mot.engine.players.UserPlayer;

public class EndTurnCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
	
		// No field of the request is read, so this cast serves only as a type check, throwing
		// ClassCastException for any other Request subtype.
		@SuppressWarnings("unused")
		EndTurnCmdDeligate r = (EndTurnCmdDeligate)t;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		EndTurnCmd cmd = new EndTurnCmd(player);
		
		return  cmd.run();
	}
	

}
