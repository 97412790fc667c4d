/*
 * Sends a peace treaty request from the user player tied to loginId to a named target player,
 * through RequestTreatyPeaceCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyPeaceRequestCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RequestTreatyPeaceCmd;
import mot.engine.players.UserPlayer;

public class RequestTreatyPeaceCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		TreatyPeaceRequestCmdDeligate data = (TreatyPeaceRequestCmdDeligate)request;
		
		final UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);
		
		// The requester is looked up before the target. The target comes from getPlayer, which
		// falls back to dead players and throws for an unknown name.
		return new RequestTreatyPeaceCmd(player, getPlayer(data.getTarget())).run();
	}

}
