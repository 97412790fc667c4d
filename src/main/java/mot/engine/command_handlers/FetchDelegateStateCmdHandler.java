/*
 * Handles a fetch-delegate-state request by running a FetchDelegateStateCmd for the requesting
 * user's player and returning its result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.FetchDelegateStateCmdDelegate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.FetchDelegateStateCmd;
import mot.engine.players.UserPlayer;

public class FetchDelegateStateCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError, ValidationError {
		// The cast fails with ClassCastException for a request of another type; no field of it is
		// read.
		FetchDelegateStateCmdDelegate realDelegate = (FetchDelegateStateCmdDelegate) delegate;
		
		// Checked before the player lookup so that a missing game yields a ValidationError.
		if ( MotEngine.instance == null )
			throw new ValidationError( "No Game Loaded");
		
		UserPlayer up = getUserPlayer(userName);
		
		return new FetchDelegateStateCmd( up ).run( );
	}

}
