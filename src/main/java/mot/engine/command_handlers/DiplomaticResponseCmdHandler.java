/*
 * Handles a client's answer to a diplomatic proposal by running a DiplomaticResponseCmd. The
 * calling user is the sender, and the command also gets the resolved receiver, the proposal, the
 * accept flag and the message. The handler only unpacks the request and returns the command's
 * result as is.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.DiplomaticResponseCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DiplomaticResponseCmd;
import mot.engine.players.UserPlayer;

public class DiplomaticResponseCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request msg, String userId, ClientEventProcessor connection) throws ApplicationError, ValidationError {
		DiplomaticResponseCmdDeligate d = (DiplomaticResponseCmdDeligate) msg;
		UserPlayer sender = MotEngine.instance.getPlayersNotNull().getUserPlayer(userId);
		return new DiplomaticResponseCmd(sender, getPlayer(d.getReceiver()), d.getProposal(), d.isAccept(), d.getMessage()).run();
	}


}
