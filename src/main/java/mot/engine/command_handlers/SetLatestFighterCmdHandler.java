/*
 * Finds the calling user player by name and runs a SetLatestFighterCmd with the fighter name
 * carried in the request, returning the command's result unchanged.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetLatestFighterCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetLatestFighterCmd;
import mot.engine.players.UserPlayer;

/**
 * The <code>SetLatestFighterCmdHandler</code> class
 * 
 * 
 */
public class SetLatestFighterCmdHandler extends CommandHandler {

	public CommandResult process(Request request, String userName, ClientEventProcessor cep) throws ApplicationError, ValidationError {

		// The cast fails with ClassCastException for any other request type.
		SetLatestFighterCmdDeligate slfscd = (SetLatestFighterCmdDeligate) request;
		UserPlayer userPlayer = MotEngine.instance.getPlayersNotNull().getUserPlayer(userName);

		// The name goes through as a raw string; this handler does no lookup or check on it.
		return (new SetLatestFighterCmd(userPlayer, slfscd.getName())).run();
	}

}
