/*
 * Buys a project at a named planet for the user player tied to loginId, through
 * PurchaseProjectCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.PurchaseProjectCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.PurchaseProjectCmd;
import mot.engine.players.UserPlayer;

public class PurchaseProjectCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		final PurchaseProjectCmdDeligate data = (PurchaseProjectCmdDeligate)request;

		final UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);
		
		// The static getPlanet throws ApplicationError for an unknown planet name, while a null
		// name reaches the command as null.
		return new PurchaseProjectCmd(getPlanet(data.getPlanet()), player).run();
	}

}
