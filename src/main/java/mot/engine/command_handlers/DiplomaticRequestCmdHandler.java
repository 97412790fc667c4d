/*
 * Builds a DiplomaticRequestCmd from a client's diplomatic request and runs it. The sender is the
 * calling user, looked up by id. The receiver is resolved from the request through the inherited
 * getPlayer, and the proposal and message are passed to the command unchanged.
 */
package mot.engine.command_handlers;

import mot.common.bean.DiplomaticProposal;
import mot.common.command_delegates.DiplomaticRequestCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DiplomaticRequestCmd;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class DiplomaticRequestCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request msg, String userId, ClientEventProcessor connection) throws ApplicationError, ValidationError {
		DiplomaticRequestCmdDeligate d = (DiplomaticRequestCmdDeligate) msg;
		
		UserPlayer sender = MotEngine.instance.getPlayersNotNull().getUserPlayer(userId);
		Player receiver = getPlayer(d.getReceiver());
		DiplomaticProposal proposal = d.getProposal();
		return new DiplomaticRequestCmd(sender, receiver, proposal, d.getMessage()).run();
	}

}
