/*
 * Collects graph data for every player, dead or alive, pairing each player's name with that
 * player's graph in a GraphState.
 */
package mot.engine.command_handlers;

import mot.common.bean.stats.GraphPlayerState;
import mot.common.bean.stats.GraphState;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class FetchGraphCmdHandler extends MessageHandlerBase {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError,
			ValidationError {
		
		// Result entries keep the order of this array, one per player, so an empty array gives an
		// empty GraphState.
		Player[] ps = MotEngine.instance.getPlayersNotNull().getDeadOrAlivePlayers( );
		GraphPlayerState[] result = new GraphPlayerState[ ps.length ];
		for ( int i = 0 ; i < ps.length ; i++ ) {
			result[ i ] = new GraphPlayerState( ps[ i ].getName( ), ps[ i ].getGraph()  );
		}
		return new GraphState(result);
	}

}
