/*
 * Adds another player as a spy target for the requesting user player by running a
 * SpyRoleAddPlayerCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SpyRoleAddPlayerCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SpyRoleAddPlayerCmd;
import mot.engine.players.UserPlayer;

public class SpyRoleAddPlayerCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SpyRoleAddPlayerCmdDeligate; any other Request type fails with a
		// ClassCastException.
		SpyRoleAddPlayerCmdDeligate dlgt = (SpyRoleAddPlayerCmdDeligate)rqst;
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		// Only the target player, resolved by the inherited getPlayer, goes with the requester; no
		// quantity is involved here.
		SpyRoleAddPlayerCmd addPlrCmd = new SpyRoleAddPlayerCmd(usrPlr, getPlayer(dlgt.getTarget()));
		return addPlrCmd.run();
	}
}
