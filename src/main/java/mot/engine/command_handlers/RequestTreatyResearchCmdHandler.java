/*
 * Turns a client's treaty research request into a RequestTreatyResearchCmd, runs it and hands the
 * command's result back to the caller.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyResearchRequestCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RequestTreatyResearchCmd;
import mot.engine.players.UserPlayer;

public class RequestTreatyResearchCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects the dispatcher to pass a TreatyResearchRequestCmdDeligate; any other
		// Request type fails here with a ClassCastException.
		TreatyResearchRequestCmdDeligate dlgt = (TreatyResearchRequestCmdDeligate)rqst;
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		// The requester is the user player found by owner id, and the other party is resolved from
		// the delegate's target through the inherited getPlayer.
		RequestTreatyResearchCmd rqstTrtyRschCmd = new RequestTreatyResearchCmd(usrPlr, getPlayer(dlgt.getTarget()));
		return rqstTrtyRschCmd.run();
	}
}
