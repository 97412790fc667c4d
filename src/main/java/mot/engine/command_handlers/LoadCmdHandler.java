/*
 * Starts a LoadCmd with the requesting user's name plus the file and player name from the request,
 * and returns what it yields.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.LoadCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.command.LoadCmd;

public class LoadCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError,
			ValidationError {
		LoadCmdDeligate realDelegate = (LoadCmdDeligate) delegate;
		// Unlike the player-based handlers here, no player lookup is made; the raw user name is
		// passed on.
		return new LoadCmd(userName, realDelegate.getFile(),
				realDelegate.getPlayerName()).run();
	}

}
