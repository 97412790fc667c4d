/*
 * Builds MooMoveCmd from the request's object, destination, optional planet and orbit flag, acting
 * for the user player resolved from loginId.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.MooMoveCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooMoveCmd;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;

/**
 * The planet is optional, but the destination is always looked up. A null destination name gives
 * null through getStellarObject.
 */
public class MooMoveCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		MooMoveCmdDeligate data = (MooMoveCmdDeligate)request;
		
		Planet planet = null;
		if (data.getPlanet() != null) planet = getPlanet(data.getPlanet());
				
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);
		
		// Arguments are evaluated left to right. An unknown object name throws ValidationError
		// before the destination is looked up, and an unknown destination then throws
		// ApplicationError.
		return new MooMoveCmd(getMoveableOwnedObject(data.getMoo()), getStellarObject(data.getDestination()), planet, data.isGenerateOrbit(), player).run();
	}

}
