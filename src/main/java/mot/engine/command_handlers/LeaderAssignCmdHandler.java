/*
 * Unpacks a leader-assignment request and runs a LeaderAssignCmd for the calling user with the
 * requested leader and assignment. The command's result is passed back unchanged, and the handler
 * does no validation itself.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.LeaderAssignCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.LeaderAssignCmd;
import mot.engine.players.UserPlayer;

public class LeaderAssignCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request msg, String userId, ClientEventProcessor connection) throws ApplicationError, ValidationError {
		LeaderAssignCmdDeligate d = (LeaderAssignCmdDeligate) msg;
		
		UserPlayer user = MotEngine.instance.getPlayersNotNull().getUserPlayer(userId);
		
		return new LeaderAssignCmd(user, d.getLeader(), d.getAssignment()).run();
	}

}
