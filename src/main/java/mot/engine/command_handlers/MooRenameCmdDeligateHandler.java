/*
 * Renames a movable owned object for the user player tied to loginId, using the same RenameCmd
 * that the planet and stellar-object rename handlers use.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.MooRenameCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RenameCmd;
import mot.engine.players.UserPlayer;

public class MooRenameCmdDeligateHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor processor) throws ApplicationError, ValidationError {
		final MooRenameCmdDeligate data = (MooRenameCmdDeligate)request;		
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);
		
		// The object name is resolved before the command is built, so an unknown name throws
		// ValidationError. The new name is passed on as received.
		return new RenameCmd(getMoveableOwnedObject(data.getMooName()), data.getNewName(), player).run();
	}

}
