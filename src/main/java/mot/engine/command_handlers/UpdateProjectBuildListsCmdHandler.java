/*
 * Passes the build lists carried in the request, together with the user player found by name, to
 * UpdateProjectBuildListsCmd and returns the result of running it.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.UpdateProjectBuildListsCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.UpdateProjectBuildListsCmd;
import mot.engine.players.UserPlayer;

/**
 * Handle the Project Build Lists update
 * 
 */
public class UpdateProjectBuildListsCmdHandler extends CommandHandler {

	public CommandResult process(Request request, String userName, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		UpdateProjectBuildListsCmdDeligate deligate = (UpdateProjectBuildListsCmdDeligate) request;
		UserPlayer userPlayer = MotEngine.instance.getPlayersNotNull().getUserPlayer(userName);

		// No planet is resolved here; the lists reach the command exactly as the request delivered
		// them.
		return (new UpdateProjectBuildListsCmd(deligate.getBuildLists(), userPlayer)).run();
	}

}
