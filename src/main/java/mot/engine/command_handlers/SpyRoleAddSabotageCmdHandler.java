/*
 * Assigns a quantity of spies to sabotage against another player by running a
 * SpyRoleAddSabotageCmd for the requesting user player.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SpyRoleAddSabotageCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SpyRoleAddSabotageCmd;
import mot.engine.players.UserPlayer;

public class SpyRoleAddSabotageCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SpyRoleAddSabotageCmdDeligate; any other Request type fails with a
		// ClassCastException.
		SpyRoleAddSabotageCmdDeligate dlgt = (SpyRoleAddSabotageCmdDeligate)rqst;
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		// This mirrors the espionage handler: the target comes from the inherited getPlayer and
		// the quantity is forwarded unchanged.
		SpyRoleAddSabotageCmd addSabCmd = new SpyRoleAddSabotageCmd(usrPlr, getPlayer(dlgt.getTarget()), dlgt.getQty());
		return addSabCmd.run();
	}
}
