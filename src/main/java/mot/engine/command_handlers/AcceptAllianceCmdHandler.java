/*
 * Handles a reply to an alliance treaty offer. The request is cast to its response delegate, the
 * responding user player is looked up by login name, and the other party is resolved through the
 * inherited getPlayer. A DiplomaticResponseAllianceCmd built with the accept flag and message is
 * then run, and its result is returned.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyAllianceResponseCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DiplomaticResponseAllianceCmd;
import mot.engine.players.UserPlayer;

/**
 * Processes a {@link TreatyAllianceResponseCmdDeligate} instance.
 */
public class AcceptAllianceCmdHandler extends CommandHandler {

	private String userName = null;

	@Override
	public CommandResult process(Request input, String loginName, ClientEventProcessor processor) 
			throws ApplicationError, ValidationError {
		TreatyAllianceResponseCmdDeligate deligate= (TreatyAllianceResponseCmdDeligate)input;

		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
		DiplomaticResponseAllianceCmd cmd = new DiplomaticResponseAllianceCmd(player, 
		        getPlayer(deligate.getOther()), deligate.isAccept(), deligate.getMessage());
		return cmd.run();
	}
}
