/*
 * Runs a CraftJoinFleetCmd for the craft named in the request on behalf of the requesting user's
 * player.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.JoinFleetCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.CraftJoinFleetCmd;
import mot.engine.players.UserPlayer;

public class JoinFleetCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError,
			ValidationError {
		JoinFleetCmdDeligate realDelegate = (JoinFleetCmdDeligate) delegate;
		UserPlayer up = MotEngine.instance.getPlayersNotNull()
			.getUserPlayer( userName );
		
		// The craft reference from the request is resolved by the inherited getCraftBase helper
		// before the command is built.
		return new CraftJoinFleetCmd(getCraftBase( realDelegate.getCraft( ) ),
				up ).run( );
	}

}
