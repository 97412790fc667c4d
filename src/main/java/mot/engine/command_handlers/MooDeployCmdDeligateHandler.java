/*
 * Resolves a deploy request into MooDeployCmd, built from the named movable object, an optional
 * destination stellar object, an optional planet and the acting user player, and returns the
 * command's result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.MooDeployCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooDeployCmd;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;

public class MooDeployCmdDeligateHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor processor) throws ApplicationError, ValidationError {
		MooDeployCmdDeligate data = (MooDeployCmdDeligate)request;
		
		// Each target is optional, and an absent one reaches the command as null. A name that is
		// given but unknown throws ApplicationError.
		StellarObject destination = data.getStellarObject() == null ? null : getStellarObject(data.getStellarObject());
		Planet planet = data.getPlanet() == null ? null : getPlanet(data.getPlanet());
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);
		// An unknown object name throws ValidationError after both targets have already been
		// resolved.
		MoveableOwnedObject moo = getMoveableOwnedObject(data.getMoo());
		
		return new MooDeployCmd(moo, destination, planet, player).run();
	}

}
