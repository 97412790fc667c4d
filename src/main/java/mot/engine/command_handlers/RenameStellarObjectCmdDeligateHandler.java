/*
 * Renames a stellar object for the user player tied to loginId, using the same RenameCmd as the
 * planet and movable-object rename handlers.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.RenameStellarObjectCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RenameCmd;
import mot.engine.players.UserPlayer;

/**
 * Stellar object names are looked up through getStellarObject. A missing object raises
 * ApplicationError.
 */
public class RenameStellarObjectCmdDeligateHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		RenameStellarObjectCmdDeligate data = (RenameStellarObjectCmdDeligate)request;		

		final UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);
		
		// A null name gives a null object that is passed to RenameCmd, because getStellarObject
		// returns null for null. The new name is passed on unchanged.
		return new RenameCmd(getStellarObject(data.getSoName()), data.getNewName(), player).run();
	}

}
