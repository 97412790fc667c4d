/*
 * Starts a new game by passing the request's client id, user data and game data, along with
 * loginId, to NewGameCmd and returning its result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.NewGameCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.command.NewGameCmd;

public class NewGameCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request iRequest, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		NewGameCmdDeligate request = (NewGameCmdDeligate)iRequest;
		
		// No player is resolved here, and loginId reaches the command as a plain string.
		return new NewGameCmd(request.getClientId(), loginId, request.getUserData(), request.getGameData()).run();
	}

}
