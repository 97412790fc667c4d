package mot.engine.players;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.OwnedObject;
import mot.engine.players.strategists.StrategistResponse;
import mot.engine.relations.Relations;

/**
 * Decides which trade routes a Player should try to establish with
 * other Players, and answers trade route requests from other Players.
 */
public abstract class Banker extends OwnedObject  
{
	/** used to keep track of when the Banker was called last */
	protected int dateOfLastCalculation;
	
	/** minimum interval between two calculations */
	public static final int CALCULATE_INTERVAL = 8;
	/**
	 * Unused in the code shown here.
	 */
	public static final int CALCULATE_START = 10;
	
	public int getDateOfLastCalculation()
	{
		return dateOfLastCalculation;
	}
	
	public void setDateOfLastCalculation( int date )
	{
		dateOfLastCalculation = date;
	}
	
	public Banker() {}
	
	public Banker( Player owner ) throws ApplicationError
	{
		super( owner );
	}

	/**
	 * Whenever a Player's Banker is asked to 
	 * assign trade routes, it decides whether it wants
	 * to attempt to create trade routes with other Players.
	 * 
	 * @throws ApplicationError
	 */
	public abstract void assignTradeRoutes() 
		throws ApplicationError, ValidationError;
		
	/**
	 * Given a player who is requesting a trade route from this player,
	 * decide whether this player agrees to the trade route.
	 * 
	 * @param fromWho The player requesting the trade route.
	 * @return a response telling whether the request is granted.
	 */
	public abstract StrategistResponse requestTradeRoute( Player fromWho ) 
		throws ApplicationError;
	
	/**
	 * Checks against the players that currently trade with p1.
	 */
	public static boolean canFormTradeRoute(Player p1, Player p)
		throws ApplicationError
	{
		return canFormTradeRoute( p1, p, MotEngine.instance.getRelations().getTradersWith( p1 ) );
	}
	
	/**
	 * Checks are ordered cheapest first; any failure rejects the pair. A player never trades with
	 * itself, needs diplomatic relations and a relationship that allows a treaty, must not already
	 * trade with p1, and neither side may be at its route limit.
	 */
	public static boolean canFormTradeRoute(Player p1, Player p, Player[] tradersWithP1)
		throws ApplicationError
	{
	    if ( p1 == p )
	        return false;
	    
		if ( !p1.hasDiplomaticRelationsWith(p) )
			return false;
			
		Relations relations = MotEngine.instance.getRelations();
		if ( !relations.canHaveTradeTreaty( relations.getRelationship(p1,p) ) )
			return false;
			
		// A null array means p1 has no traders yet.
		if ( tradersWithP1 != null )
			for( int j = 0; j < tradersWithP1.length; j++ )
				if ( tradersWithP1[j] == p )
					return false;

		if ( relations.hasMaximumTradeRoutes(p1) )
			return false;
			
		if ( relations.hasMaximumTradeRoutes(p) )
			return false;
			
		return true;
	}
}
