/*
 * Runs an IncreaseEcologyCmd for the requesting user's player and returns its result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.IncreaseEcologyCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.IncreaseEcologyCmd;
import mot.engine.players.UserPlayer;

public class IncreaseEcologyCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError,
			ValidationError {
		// Nothing is read from the request; the cast only enforces its type, failing with
		// ClassCastException otherwise, and the command takes just the player.
		IncreaseEcologyCmdDeligate realDelegate = (IncreaseEcologyCmdDeligate) delegate;
		
		UserPlayer up = MotEngine.instance.getPlayersNotNull()
				.getUserPlayer(userName);
		return new IncreaseEcologyCmd( up ).run();
	}

}
