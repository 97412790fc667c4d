/*
 * Turns a client's war declaration request into a RequestTreatyWarCmd, runs it and returns the
 * command's result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyWarRequestCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RequestTreatyWarCmd;
import mot.engine.players.UserPlayer;

public class RequestTreatyWarCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a TreatyWarRequestCmdDeligate; any other Request type fails with a
		// ClassCastException.
		TreatyWarRequestCmdDeligate dlgt = (TreatyWarRequestCmdDeligate)rqst;
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		// Alongside the requester and the resolved target player, the delegate's reason is passed
		// to the command unchanged.
		RequestTreatyWarCmd rqstTrtyWrCmd = new RequestTreatyWarCmd(usrPlr, getPlayer(dlgt.getTarget()), dlgt.getReason());
		return rqstTrtyWrCmd.run();
	}
}
