/*
 * Sets the calling player's espionage target. The request names a target player and a technology;
 * both are resolved to engine objects before SpyRoleSetEspionageTargetCmd is built with the user
 * player and run.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SpyRoleSetEspionageTargetCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SpyRoleSetEspionageTargetCmd;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * The <code>SpyRoleSetEspionageTargetCmdHandler</code> class
 * 
 * 
 *
 */
public class SpyRoleSetEspionageTargetCmdHandler extends CommandHandler {

	public CommandResult process(Request request, String userName, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		SpyRoleSetEspionageTargetCmdDeligate deligate = (SpyRoleSetEspionageTargetCmdDeligate) request;
		// The actor must be a user player found by the session's name, while the target below may
		// be any Player.
		UserPlayer userPlayer = MotEngine.instance.getPlayersNotNull().getUserPlayer(userName);
		// The target is resolved with the inherited getPlayer from the name in the request.
		Player target = getPlayer(deligate.getTarget());
		// Resolved through the static Technologies lookup, the same one
		// RemoveMissingTechCmdHandler uses.
		Technology techMightBeStolen = Technologies.getTechnology(deligate.getTechnologyName());
		
		return (new SpyRoleSetEspionageTargetCmd(userPlayer, target, techMightBeStolen)).run();
	}
	
}
