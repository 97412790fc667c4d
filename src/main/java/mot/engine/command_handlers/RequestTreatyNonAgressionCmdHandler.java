/*
 * Sends a non-aggression treaty request from the user player tied to loginId to a named target
 * player, through RequestTreatyNonAgressionCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyNonAgressionRequestCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RequestTreatyNonAgressionCmd;
import mot.engine.players.UserPlayer;

public class RequestTreatyNonAgressionCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		TreatyNonAgressionRequestCmdDeligate data = (TreatyNonAgressionRequestCmdDeligate)request;
		
		final UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);
		
		// The target is resolved through getPlayer, which also searches dead players. An unknown
		// name throws ApplicationError, and a null name reaches the command as null.
		return new RequestTreatyNonAgressionCmd(player, getPlayer(data.getTarget())).run();
	}

}
