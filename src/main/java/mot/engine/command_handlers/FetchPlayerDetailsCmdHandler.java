/*
 * Returns the requesting user's player details, wrapped in a PlayerDetailsVOAdapter inside a
 * state-update result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.FetchPlayerDetailsCmdDelegate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.players.UserPlayer;

public class FetchPlayerDetailsCmdHandler extends MessageHandlerBase {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError,
			ValidationError {
		// The request is only cast, which fails with ClassCastException for a request of another
		// type; the data comes from the user name alone.
		FetchPlayerDetailsCmdDelegate realDelegate = (FetchPlayerDetailsCmdDelegate) delegate;
		UserPlayer up = MotEngine.instance.getPlayersNotNull().getUserPlayer(userName);
		return new StateUpdateCommandResult(new PlayerDetailsVOAdapter(up));
	}

}
