/*
 * Turns a remove-missing-tech request into a RemoveMissingTechCmd. It casts the request, finds the
 * acting user player by name, resolves the other player and the technology by name, then runs the
 * command and returns its result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.RemoveMissingTechCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RemoveMissingTechCmd;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * The <code>RemoveMissingTechCmdHandler</code> class
 * 
 * 
 */
public class RemoveMissingTechCmdHandler extends CommandHandler {
	
	public CommandResult process(Request request, String userName, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		// The cast throws ClassCastException if this handler is given a request of any other type.
		RemoveMissingTechCmdDeligate deligate = (RemoveMissingTechCmdDeligate) request;
		// The acting player is looked up from the userName argument, not from any field of the
		// request.
		UserPlayer userPlayer = MotEngine.instance.getPlayersNotNull().getUserPlayer(userName);
		Player otherPlayer = getPlayer(deligate.getOtherPlayerName());
		// Both lookups happen before the command is built, so the command receives resolved engine
		// objects rather than names.
		Technology technology = Technologies.getTechnology(deligate.getTechName());

		return (new RemoveMissingTechCmd(userPlayer, otherPlayer, technology)).run();
	}

}
