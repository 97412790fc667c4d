/*
 * Lists every user player of the current game with name, color, alignment and whether a remote
 * server connection is open for that name.
 */
package mot.engine.command_handlers;

import mot.common.bean.UserPlayerSummary;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.command_results.UserPlayerSummaryCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.ConnectionList;
import mot.engine.MotEngine;
import mot.engine.SocketHandlerThreadEngine;
import mot.engine.players.UserPlayer;

public class FetchRegisteredPlayersHandler extends MessageHandlerBase {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError,
			ValidationError {
		
		// No loaded engine and a null user-player array give the same error, so a client sees one
		// message for both cases.
		if ( MotEngine.instance == null )
			throw new ValidationError( "No Game has been started" );
		
		UserPlayer[] ups = MotEngine.instance.getPlayersNotNull().getUserPlayers();
		if ( ups == null )
			throw new ValidationError( "No Game has been started" );
		
		UserPlayerSummary[] ups_summary = new UserPlayerSummary[ ups.length ];
		
		for ( int i = 0 ; i < ups_summary.length ; i++ ) {
			String name = ups[ i ].getName();
			
			// A non-null connection marks the player as connected in the summary; the lookup is
			// made by player name.
			SocketHandlerThreadEngine sh = ConnectionList.getRemoteServerConnectionFor( name );
			
			ups_summary[ i ] = new UserPlayerSummary(
					name, ups[ i ].getColor(), ups[ i ].getAlignment(), 
					sh != null );
		}
		
		return new UserPlayerSummaryCR( ups_summary );
	}

}
