/*
 * Runs a LeaderAcceptCmd for the calling user with the leader named in the request and returns the
 * command's result unchanged. The handler does no checks of its own.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.LeaderAcceptCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.LeaderAcceptCmd;
import mot.engine.players.UserPlayer;

public class LeaderAcceptCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request msg, String userId, ClientEventProcessor connection) throws ApplicationError, ValidationError {
		LeaderAcceptCmdDeligate d = (LeaderAcceptCmdDeligate) msg;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(userId);
		
		return new LeaderAcceptCmd(player, d.getLeader()).run();
	}
}
