package mot.engine.players;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.strategists.StrategistEventAnnoy;
import mot.engine.players.strategists.StrategistEventManager;
import mot.engine.players.strategists.StrategistEventRequestTradeTreaty;
import mot.engine.players.strategists.StrategistResponse;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;

public class BankerBasic extends Banker
{
	public BankerBasic() {}
	
	public BankerBasic( Player owner ) throws ApplicationError
	{
		super( owner );
	}
	
	@Override
	public void assignTradeRoutes() 
		throws ApplicationError, ValidationError
	{
			int currentDate = MotEngine.getInstance().getDate();
			// Skips the call unless at least CALCULATE_INTERVAL days passed; with the last
			// calculation at 100, the next runs on day 108.
			if ( currentDate - CALCULATE_INTERVAL < dateOfLastCalculation )
				return;
				
	        // at low levels, skip this calculation before date 3010
	        if ( MotEngine.instance.getLevel() <= 1 )
	        {
	        	if ( currentDate < 3010 )
	        		return;
	        }

			// The date is stored only after the early exits, so a skipped call does not restart
			// the interval.
			this.dateOfLastCalculation = currentDate;
	
			Player owner = getOwner();
			Relations relations = MotEngine.instance.getRelations();
			int maxTradeRoutes = owner.getMaxTradeRoutes();
			
			Player[] myTraders = relations.getTradersWith(owner);
			// A null array means no current trade routes.
			if ( myTraders != null && myTraders.length >= maxTradeRoutes )
			{
				// already at the maximum number of trade routes
				return;
			}
			
			// request as many trade routes as are still missing
			try
			{
					// With a maximum of 3 and 1 current trader, 2 routes are requested.
					int difference = maxTradeRoutes - ( (myTraders == null) ? 0 : myTraders.length );
					createTradeRoutes( difference );
			}
			catch (ValidationError e ) 
			{
				// ignored
			}
	}
	
	/**
	 * Requests at most numOfTradeRoutesNeeded routes, each from a different randomly chosen
	 * candidate; a request need not be granted, so fewer routes may result.
	 */
	private void createTradeRoutes( int numOfTradeRoutesNeeded ) 
		throws ApplicationError, ValidationError
	{
		Player me = getOwner();
		Relations relations = MotEngine.instance.getRelations();
		Player[] myTraders = relations.getTradersWith( me );
		
		// collect the players that can have a trade route with us and that
		// we have not already asked for a trade treaty
		Players players = MotEngine.instance.getPlayers();
		Player[] allPlayers = players.getPlayers();
		ArrayList candidates = null;
		for( int i = 0; i < allPlayers.length; i++ )
		{
			if ( canFormTradeRoute( getOwner(), allPlayers[i], myTraders ) )
			{
				// A computer player skips players it already asked for a trade treaty; other
				// players consider every eligible candidate.
				if ( 
					!(me instanceof ComputerPlayer) ||
					( ((ComputerPlayer)me).getStratagist().getEventManagerNotNull().getLastDiplomaticEvent( allPlayers[i], StrategistEventRequestTradeTreaty.class ) == null ) )
				{
					if ( candidates == null )
						candidates = new ArrayList();
						
					candidates.add( allPlayers[i] );
				}
			}
		}
		
		// randomly pick candidates and request a trade route from each
		while ( numOfTradeRoutesNeeded > 0 )
		{
			// Stops early when candidates run out, even if routes are still needed.
			if ( candidates == null || candidates.size() == 0 )
			{
				Logger.logDebug("BankerBasic.createTradeRoute() No eligable players to create trade route with");
				return;
			}
				
			Player tradeWith = (Player)Utils.random(candidates);
			
			if ( Logger.isDebug() )
				Logger.logDebug( "BankerBasic.createTradeRoute() request trade route between " + me.getName() + " and " + tradeWith.getName() );

			tradeWith.requestTradeRoute( 
				me,
				me.getPlayerCharacter().getDiplomaticStatement("REQUEST_TRADE") 
				);
			
			numOfTradeRoutesNeeded--;
			// Removing the chosen player prevents asking the same player twice in one pass.
			candidates.remove(tradeWith);
		}
		
		return;
	}

	@Override
	public StrategistResponse requestTradeRoute( Player fromWho ) 
		throws ApplicationError
	{
		Player me = getOwner();
		PlayerCharacter myCharacter = me.getPlayerCharacter();

		StrategistEventManager manager = null;
		
		// if the player has already been asked for a trade treaty, get annoyed		
		if ( me instanceof ComputerPlayer )
		{
			manager = ((ComputerPlayer)me).getStratagist().getEventManagerNotNull();
	
			// A computer player that already logged a trade treaty request from this requester
			// refuses and records annoyance toward the requester.
			if	( manager.getLastDiplomaticEvent( fromWho, StrategistEventRequestTradeTreaty.class ) != null
				)
			{
				manager.add( new StrategistEventAnnoy( fromWho ) );
				return new StrategistResponse( false, 
					myCharacter.getDiplomaticStatement("REQUEST_TRADE_REJECT_REPEATED_REQUEST"));
			}
		}
		
		StrategistResponse response = _requestTradeRoute( fromWho );
		if ( response.isAccepted() )
		{
			// The route is created here on acceptance, not in _requestTradeRoute.
			MotEngine.instance.getRelations().setTrade( fromWho, getOwner() );
		}
		else
		{
			// A rejection is recorded so that later requests count as repeated.
			if ( manager != null )
				manager.add( new StrategistEventRequestTradeTreaty( fromWho ) );
		}
		
		return response;
	}

	public StrategistResponse _requestTradeRoute( Player fromWho ) 
		throws ApplicationError
	{
		// A computer requester with a relationship value above 10 is accepted before any rating is
		// computed, with no statement.
		Relation rel = MotEngine.instance.getRelations().getRelationshipNotNull( getOwner(), fromWho );
			
		// automatically grant it to a computer player if the relationship
		// value is above 10
		if ( fromWho instanceof ComputerPlayer && rel.getValue() > Relations.HATE )
			return new StrategistResponse( true, null );

		Player me = getOwner();
		PlayerCharacter myCharacter = me.getPlayerCharacter();
			
		int rating;
		if ( me instanceof ComputerPlayer )
		{
			rating = ((ComputerPlayer)me).getStratagist().getRating( fromWho, false );
		}
		else
		{
			Logger.logWarning( "BankerBasic._requestTradeRoute(Player) Should never get here!");
			rating = rel.getRelationshipValue();
		}
			
		if ( Logger.isDebug() )
			Logger.logDebug( "BankerBasic._requestTradeRoute() request trade route between " + me.getName() + " and " + fromWho.getName() + " rating=" + rating );
		
		// if the rating is above a threshold, then automatically accept
		if ( rating > Relations.FOND )
		{
			return new StrategistResponse( true,
				myCharacter.getDiplomaticStatement("REQUEST_TRADE_ACCEPT_LIKE") 
			);	
		}
		// if the rating is below a threshold, then automatically reject
		else if ( rating < Relations.DISTRUST )
		{
			return new StrategistResponse( false,
				myCharacter.getDiplomaticStatement("REQUEST_TRADE_REJECT_DISLIKE") );
		}
		else 
		{
			// 50/50 shot
			if ( Utils.random(2) == 0 )
			{
				return new StrategistResponse( true,
					myCharacter.getDiplomaticStatement("REQUEST_TRADE_ACCEPT") 
				);
			}
			else
			{
				return new StrategistResponse( false,
					myCharacter.getDiplomaticStatement("REQUEST_TRADE_REJECT") );
			}
		}
	}

	@Override
	public String getElementName()
	{
		return "banker-basic";
	}
}
