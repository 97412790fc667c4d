/*
 * Renames a planet for the user player tied to loginId, using the same RenameCmd as the other
 * rename handlers.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.RenamePlanetCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RenameCmd;
import mot.engine.players.UserPlayer;

public class RenamePlanetCmdDeligateHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor processor) throws ApplicationError, ValidationError {
		final RenamePlanetCmdDeligate data = (RenamePlanetCmdDeligate)request;	
		
		final UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);
		
		// An unknown planet name throws ApplicationError from getPlanet before the command is
		// built. The new name is passed on as received.
		return new RenameCmd(getPlanet(data.getPlanetName()), data.getNewName(), player).run();
	}

}
