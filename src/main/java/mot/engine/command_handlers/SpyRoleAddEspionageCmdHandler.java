/*
 * Assigns a quantity of spies to espionage against another player by running a
 * SpyRoleAddEspionageCmd for the requesting user player.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SpyRoleAddEspionageCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SpyRoleAddEspionageCmd;
import mot.engine.players.UserPlayer;

public class SpyRoleAddEspionageCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SpyRoleAddEspionageCmdDeligate; any other Request type fails with a
		// ClassCastException.
		SpyRoleAddEspionageCmdDeligate dlgt = (SpyRoleAddEspionageCmdDeligate)rqst;
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		// The target player is resolved from the delegate by the inherited getPlayer, and the
		// quantity is passed on unchecked.
		SpyRoleAddEspionageCmd addEspCmd = new SpyRoleAddEspionageCmd(usrPlr, getPlayer(dlgt.getTarget()), dlgt.getQty());
		return addEspCmd.run();
	}
}
