/*
 * Proposes a swap from the requesting user player to a receiving player by running a SwapCmd built
 * from the offered and wanted items in the request.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SwapCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SwapCmd;
import mot.engine.players.UserPlayer;

public class SwapCmdHandler extends CommandHandler
{
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SwapCmdDeligate; any other Request type fails with a
		// ClassCastException.
		SwapCmdDeligate swapDlgt = (SwapCmdDeligate)rqst;
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		// The receiver is resolved by the inherited getPlayer, and the offered and wanted values
		// are passed unchanged in that order, so swapping them would reverse the trade.
		SwapCmd swpCmd = new SwapCmd(usrPlr, getPlayer(swapDlgt.getReceiver()), swapDlgt.getOffered(), swapDlgt.getWanted());
		return swpCmd.run();
	}
}
