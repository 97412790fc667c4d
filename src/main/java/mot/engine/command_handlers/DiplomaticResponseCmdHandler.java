/*
 * Handles a client's answer to a diplomatic proposal by running the DiplomaticResponseCmd of each
 * kind the proposal holds. The calling user is the sender, and each command also gets the resolved
 * receiver, the accept flag and the message. The last command's result is returned as is.
 */
package mot.engine.command_handlers;

import mot.common.bean.DiplomaticProposal;
import mot.common.command_delegates.DiplomaticResponseCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DiplomaticResponseAllianceCmd;
import mot.engine.command.DiplomaticResponseNonAgressionCmd;
import mot.engine.command.DiplomaticResponsePeaceCmd;
import mot.engine.command.DiplomaticResponseResearchCmd;
import mot.engine.command.DiplomaticResponseSwapCmd;
import mot.engine.command.DiplomaticResponseTradeCmd;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class DiplomaticResponseCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request msg, String userId, ClientEventProcessor connection) throws ApplicationError, ValidationError {
		DiplomaticResponseCmdDeligate d = (DiplomaticResponseCmdDeligate) msg;
		UserPlayer sender = MotEngine.instance.getPlayersNotNull().getUserPlayer(userId);
		Player receiver = getPlayer(d.getReceiver());
		DiplomaticProposal proposal = d.getProposal();
		CommandResult result = null;
		// Each part of the proposal is answered by the response command for its kind.
		if (proposal.isAlliance())
			result = new DiplomaticResponseAllianceCmd(sender, receiver, d.isAccept(), d.getMessage()).run();
		if (proposal.isNonAggression())
			result = new DiplomaticResponseNonAgressionCmd(sender, receiver, d.isAccept(), d.getMessage()).run();
		if (proposal.isPeace())
			result = new DiplomaticResponsePeaceCmd(sender, receiver, d.isAccept(), d.getMessage()).run();
		if (proposal.isResearch())
			result = new DiplomaticResponseResearchCmd(sender, receiver, d.isAccept(), d.getMessage()).run();
		if (proposal.isTrade())
			result = new DiplomaticResponseTradeCmd(sender, receiver, d.isAccept(), d.getMessage()).run();
		if (proposal.isSwap())
			result = new DiplomaticResponseSwapCmd(sender, receiver, proposal.getOffered(), proposal.getWanted(), d.isAccept(), d.getMessage()).run();
		return result;
	}


}
