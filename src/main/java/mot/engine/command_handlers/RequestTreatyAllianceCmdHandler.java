/*
 * Sends an alliance treaty request from the user player tied to loginId to a named target player,
 * through RequestTreatyAllianceCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyAllianceRequestCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RequestTreatyAllianceCmd;
import mot.engine.players.UserPlayer;

public class RequestTreatyAllianceCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		TreatyAllianceRequestCmdDeligate data = (TreatyAllianceRequestCmdDeligate)request;
		
		final UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);
		
		// The target goes through getPlayer, so a dead player can be the target, a null name gives
		// null, and an unknown name throws ApplicationError.
		return new RequestTreatyAllianceCmd(player, getPlayer(data.getTarget())).run();
	}

}
