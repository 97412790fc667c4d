/*
 * Removes a craft design by name for the user player tied to loginId, through RemoveCraftDesign.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.RemoveCraftDesignDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RemoveCraftDesign;
import mot.engine.players.UserPlayer;

public class RemoveCraftDesignHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		RemoveCraftDesignDeligate data = (RemoveCraftDesignDeligate)request;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);

		// The design is identified only by its name string. No engine object is looked up here, so
		// any check on the name happens inside the command.
		return new RemoveCraftDesign(data.getName(), player).run();
	}

}
