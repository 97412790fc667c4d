/*
 * Passes the request's client id and NewGameUserPlayerData to NewGameUserPlayerCmd and returns its
 * result.
 */
package mot.engine.command_handlers;

import mot.common.bean.NewGameUserPlayerData;
import mot.common.command_delegates.NewGameUserPlayerCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.command.NewGameUserPlayerCmd;

public class NewGameUserPlayerCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request iRequest, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		NewGameUserPlayerCmdDeligate request = (NewGameUserPlayerCmdDeligate)iRequest;
		NewGameUserPlayerData data = request.getUserData();
		
		// loginId is not used. The command receives only the client id and the user data carried
		// in the request.
		return new NewGameUserPlayerCmd(request.getClientId(), data).run();
	}

}
