/*
 * Turns a client's treaty trade request into a RequestTreatyTradeCmd, runs it and returns the
 * command's result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyTradeRequestCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RequestTreatyTradeCmd;
import mot.engine.players.UserPlayer;

public class RequestTreatyTradeCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a TreatyTradeRequestCmdDeligate; any other Request type fails with a
		// ClassCastException.
		TreatyTradeRequestCmdDeligate dlgt = (TreatyTradeRequestCmdDeligate)rqst;
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		// The requesting user player comes from the owner id, while the trade partner is resolved
		// from the delegate's target by the inherited getPlayer.
		RequestTreatyTradeCmd rqstTrtyTrdCmd = new RequestTreatyTradeCmd(usrPlr, getPlayer(dlgt.getTarget()));
		return rqstTrtyTrdCmd.run();
	}
}
