/*
 * Tracks a player's governor leaders in two places: the pool list held by this object, which holds
 * unassigned leaders, and the leader slot of each solar system the player owns, which holds
 * assigned ones. The static helpers walk every solar system of the engine singleton and keep those
 * the player owns that carry a leader. Counting and listing also add the pool entries. The bonus
 * and limit getters sum values over assigned leaders only, and the notify methods pass game events
 * to those same leaders. An empty result comes back as a null array or a zero total, never as an
 * empty array.
 */
package mot.engine.players;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.engine.MotEngine;
import mot.engine.leaders.EngineGovernorLeader;
import mot.engine.planets.SolarSystem;

public class LeaderPoolGovernor extends LeaderPoolBase
{

	/**
	 * Rebuilds the inherited _leaders array from leaderList on every call, so it reflects the
	 * current pool. A missing or empty list gives null rather than a zero-length array.
	 */
	@Override
	public EngineGovernorLeader[] getLeaders()
	{
		if( leaderList == null || leaderList.size() == 0 )
		{
			return null;
		}
		_leaders = leaderList.toArray( new EngineGovernorLeader[leaderList.size()]);
		return (EngineGovernorLeader[])_leaders;
	}

	public EngineGovernorLeader getLeaderGovernor( String leaderName )
	{
		// The cast assumes the entry found by name in the base pool is a governor leader.
		return (EngineGovernorLeader)getLeader( leaderName );
	}

	// Counts the leaders assigned to owned solar systems plus those in the pool
	public static int getQtyLeaders( Player p )
		throws ApplicationError
	{
		int ctLeaders = 0;
		// Each owned system holding a leader counts once, then each non-null pool entry is added.
		// For example, 3 owned systems with leaders plus 2 pooled leaders give 5, and leaders on
		// other players' systems are ignored.
		SolarSystem[] solarSystems 
			= MotEngine.instance
			.getStellarObjectsNotNull()
			.getSolarSystems();
		if( solarSystems != null )
		{ 
			for( int i = 0; i < solarSystems.length; i++ )
			{
				if( solarSystems[i].getLeader() != null )
				{
					if( solarSystems[i].isOwnedBy(p) == true )
					{
						ctLeaders++;
					}
				}
			}
		}
		EngineGovernorLeader[] leaders 
			= p.getLeaderPoolGovernorNotNull()
				.getLeaders();
		if( leaders != null )
		{
			for( int i = 0; i < leaders.length; i++ )
			{
				if( leaders[i] != null )
				{
					ctLeaders++;
				}
			}
		}
		return ctLeaders;
	}
	
	/**
	 * Return all assigned and unassigned leaders
	 */
	public static EngineGovernorLeader[] getAllLeaders(Player p)
		throws ApplicationError
	{
		SolarSystem[] solarSystems 
			= MotEngine.instance
				.getStellarObjectsNotNull()
				.getSolarSystems();
		// With no solar systems at all, only the pooled leaders are listed.
		if( solarSystems == null )
		{ 
			solarSystems = new SolarSystem[0];
		}
		// The list is created lazily, so finding no leader anywhere yields null. Assigned leaders
		// come first in system order, followed by pool entries in pool order.
		ArrayList<EngineGovernorLeader> list = null;
		for( int i = 0; i < solarSystems.length; i++ )
		{
			EngineGovernorLeader le = solarSystems[i].getLeader();
			if( le == null )
			{
				continue;
			}
			if( solarSystems[i].isOwnedBy(p) == false )
			{
				continue;
			}
			if( list == null )
			{
				list = new ArrayList<EngineGovernorLeader>();
			}
			list.add(le);
		}
		EngineGovernorLeader[] unassignedLeaders 
			= p.getLeaderPoolGovernorNotNull()
				.getLeaders();
		if( unassignedLeaders != null )
		{
			for( int i = 0; i < unassignedLeaders.length; i++ )
			{
				EngineGovernorLeader le = unassignedLeaders[i];
				if( le == null )
				{
					continue;
				}
				if( list == null )
				{
					list = new ArrayList<EngineGovernorLeader>();
				}
				list.add(le);
			}
		}
		if( list == null )
		{
			return null;
		}
		return list.toArray( new EngineGovernorLeader[list.size()] );		
	}
	
	public static EngineGovernorLeader[] getAssignedLeaders(Player p)
		throws ApplicationError
	{

			// Applies the same owned-system filter as getAllLeaders but skips the pool. Every
			// bonus getter and notify method below builds on this result, and null means no owned
			// system has a leader.
			SolarSystem[] solarSystems 
				= MotEngine.instance
					.getStellarObjects()
					.getSolarSystems();
			if( solarSystems == null )
			{ 
				return null;
			}
			ArrayList<EngineGovernorLeader> list = null;
			for( int i = 0; i < solarSystems.length; i++ )
			{
				if( solarSystems[i].isOwnedBy(p) )
				{
					EngineGovernorLeader le = solarSystems[i].getLeader();
					if( le != null )
					{
						if( list == null )
						{
							list = new ArrayList<EngineGovernorLeader>();
						}
						list.add(le);
					}
				}
			}
			if( list == null )
			{
				return null;
			}
			return list.toArray( new EngineGovernorLeader[list.size()] );		
	}	
	
	public static EngineGovernorLeader getAssignedLeader( Player player, String name)
		throws ApplicationError
	{
		// Searches only leaders placed on owned systems, not the pool, and returns the first whose
		// name matches under Comp.same.
		if( name == null ) return null;
		EngineGovernorLeader[] leaders = LeaderPoolGovernor.getAssignedLeaders(player);
		if( leaders == null )
		{
			return null;
		}
		for (int i = 0; i < leaders.length; i++)
		{
			if( Comp.same(leaders[i].getName(), name ) )
			{
				return leaders[i];
			}
		}		
		return null;
	}
	
	@Override
	protected String getElementName()
	{
		return "leader-pool-governor";
	}

	////////////////////////////////////////////////////////////////////////////

	// Get spy bonus from assigned leaders.
	// Each bonus is added and the sum is returned
	public static double getSpyBonus(Player p)
		throws ApplicationError
	{
		// Example: assigned bonuses of 0.1 and 0.2, plus one leader without the flag, give 0.3. No
		// assigned leaders give 0.
		EngineGovernorLeader[] leaders = getAssignedLeaders( p );
		if( leaders == null )
		{
			return 0;
		}
		double bonus = 0;
		for( int i = 0; i < leaders.length; i++ )
		{
			if( leaders[i].hasSpyBonus() == false )
			{
				continue;
			}
			bonus = bonus + leaders[i].getSpyBonus();
		}
		return bonus;
	}
	
	// Anti-spy rating
	// Static values of leaders assigned
	// Can be acccumulated
	public static int getSpyRating(Player p)
		throws ApplicationError
	{
		// Ratings of assigned leaders add up, so leaders rated 2 and 3 give 5.
		EngineGovernorLeader[] leaders = getAssignedLeaders( p );
		if( leaders == null )
		{
			return 0;
		}
		int rating = 0;
		for( int i = 0; i < leaders.length; i++ )
		{
			if( leaders[i].hasSpyRating() == false )
			{
				continue;
			}
			rating = rating + leaders[i].getSpyRating();
		}
		return rating;		
	}
	
	// Number of trade agreements p can have
	public static int getMaxTradeAgreements(Player p)
		throws ApplicationError
	{
		// The limit is the sum over assigned leaders that define one, so leaders granting 1 and 2
		// allow 3.
		EngineGovernorLeader[] leaders = getAssignedLeaders( p );
		if( leaders == null )
		{
			return 0;
		}
		int qty = 0;
		for( int i = 0; i < leaders.length; i++ )
		{
			if( leaders[i].hasMaxTradeAgreements() == false )
			{
				continue;
			}
			qty = qty + leaders[i].getMaxTradeAgreements();
		}
		return qty;		
	}
	
	// Number of research agreements p can have
	public static int getMaxResearchAgreements(Player  p)
		throws ApplicationError
	{
		EngineGovernorLeader[] leaders = getAssignedLeaders( p );
		if( leaders == null )
		{
			return 0;
		}
		int qty = 0;
		for( int i = 0; i < leaders.length; i++ )
		{
			if( leaders[i].hasMaxResearchAgreements() == false )
			{
				continue;
			}
			qty = qty + leaders[i].getMaxResearchAgreements();
		}
		return qty;		
	}
	
	// Trading rate of profit
	// Static values of leaders assigned
	public static double getTradingBonus(Player  p)
		throws ApplicationError
	{
		// Unassigned pool leaders contribute nothing to this sum.
		EngineGovernorLeader[] leaders = getAssignedLeaders( p);
		if( leaders == null )
		{
			return 0;
		}
		double bonus = 0;
		for( int i = 0; i < leaders.length; i++ )
		{
			if( leaders[i].hasTradingBonus() == false )
			{
				continue;
			}
			bonus = bonus + leaders[i].getTradingBonus();
		}
		return bonus;		
	}
	
	public void notifyColonisePlanet(Player p)
		throws ApplicationError
	{
		// Sends the event to leaders on p's owned systems in system order, not to this pool's
		// unassigned entries.
		EngineGovernorLeader[] leaders = getAssignedLeaders(p);
		if( leaders == null )
		{
			return;
		}
		for (int i = 0; i < leaders.length; i++)
		{
			leaders[i].notifyColonisePlanet(p);
		}		
	}
	
	public void notifyEndTurn(Player player)
		throws ApplicationError
	{
		// Each assigned leader receives the callback once. With none assigned, the method returns
		// without doing anything.
		EngineGovernorLeader[] leaders = getAssignedLeaders(player);
		if( leaders == null )
		{
			return;
		}
		for (int i = 0; i < leaders.length; i++)
		{
			leaders[i].notifyEndTurn(player);
		}
	}

	
}
