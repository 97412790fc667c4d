/*
 * Returns the technology list of a named player, but only when the requesting user's spy center is
 * allowed to view that player's details.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.FetchTechnologiesCmdDelegate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.command_results.TechnologyListCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.spies.SpyCenter;

public class FetchTechnologiesCmdHandler extends MessageHandlerBase {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError,
			ValidationError {
        String playerName = ((FetchTechnologiesCmdDelegate) delegate).getPlayer();
		// A missing name and an unknown player each give their own validation error before any
		// espionage check is made.
		if  (playerName == null)
			throw new ValidationError( "Must specify a player" );
		
		Player p = MotEngine.instance.getPlayersNotNull().getPlayer(playerName);
		if ( p == null )
			throw new ValidationError( "Player " + playerName + " does not exist" );
		
		UserPlayer up = MotEngine.instance.getPlayersNotNull()
			.getUserPlayer( userName );
		
		SpyCenter spyCenter = up.getSpyCenter();
		// A user with no spy center is treated like a denied view; both cases give the localized
		// espionage error.
		if ( spyCenter == null || !spyCenter.canViewDetailsOf( p ) )
			throw new ValidationError( L.cannotViewEspionage );
		
		return new TechnologyListCR( p.getTechnologies() );
	}

}
