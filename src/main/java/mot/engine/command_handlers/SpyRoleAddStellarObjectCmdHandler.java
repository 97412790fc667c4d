/*
 * Adds a stellar object as a spy target for the requesting user player by running a
 * SpyRoleAddStellarObjectCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SpyRoleAddStellarObjectCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SpyRoleAddStellarObjectCmd;
import mot.engine.players.UserPlayer;

public class SpyRoleAddStellarObjectCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SpyRoleAddStellarObjectCmdDeligate; any other Request type fails with
		// a ClassCastException.
		SpyRoleAddStellarObjectCmdDeligate dlgt = (SpyRoleAddStellarObjectCmdDeligate)rqst;
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		// The target is resolved as a stellar object, not a player.
		SpyRoleAddStellarObjectCmd addStlrObjCmd = new SpyRoleAddStellarObjectCmd(usrPlr, getStellarObject(dlgt.getTarget()));
		// The command's result is returned as is, with no handling here if the inherited
		// getStellarObject lookup gives no match.
		return addStlrObjCmd.run();
	}
}
