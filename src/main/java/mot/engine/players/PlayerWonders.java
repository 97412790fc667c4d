/*
 * Holds the wonders one player has built and answers queries about them: lookups by wonder, name,
 * planet or solar system, per-planet totals of wonder effects, and empire-wide bonus totals. Every
 * query goes through getWonders, which copies wonderList into a new array each time and returns
 * null when the list is empty. The four empire-wide bonuses are cached in transient fields. Every
 * method that changes the list resets those caches through flush, so the next read recomputes
 * them. Wonders and planets are matched by object identity, not by equality.
 */
package mot.engine.players;

import java.util.ArrayList;

import mot.common.bean.PlayerWonderDetails;
import mot.common.technology.Wonder;
import mot.common.technology.Wonders;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;

public class PlayerWonders extends XMLBean 
{

	/**
	 * Stays null until the first wonder is added, and every reader treats null and empty the same
	 * way.
	 */
	protected ArrayList<PlayerWonder> wonderList = null;
	// array copy of wonderList, refreshed by getWonders()
	protected transient PlayerWonder[] _wonders = null;
	
	/**
	 * Cached sums filled lazily by the matching bonus getters. Null means not yet computed since
	 * the last flush.
	 */
	private transient Double influenceBonus;
	private transient Double productionBonus;
	private transient Double researchBonus;
	private transient Double populationBonus;
	
	public PlayerWonders()
	{
		super();
	}



	/**
	 * Returns the live list. Changing it directly skips flush, so cached bonus totals would keep
	 * their earlier values.
	 */
	public ArrayList<PlayerWonder> getLeaderList()
	{
		return wonderList;
	}

	public void setLeaderList( ArrayList<PlayerWonder> wonderList )
	{
		this.wonderList = wonderList;
		_wonders = null;
		flush();
	}

	/**
	 * Appends rather than replaces, so the same wonder may be listed more than once. setWonder
	 * behaves the same way.
	 */
	public void setPlayerWonder( PlayerWonder wonder )
	{
		if( wonderList == null )
		{
			wonderList = new ArrayList<PlayerWonder>();
		}
		wonderList.add( wonder );
		_wonders = null;
		flush();
	}
	
	public void setWonder( PlayerWonder wonder )
	{
		if( wonderList == null )
		{
			wonderList = new ArrayList<PlayerWonder>();
		}
		wonderList.add( wonder );
		_wonders = null;
		flush();
	}

	// Clears the cached bonus totals
	private void flush()
	{
		productionBonus = null;
		influenceBonus = null;
		researchBonus = null;
		populationBonus = null;
	}
	
	public int getQtyWonders()
	{
		if( wonderList == null ) return 0;
		return wonderList.size();
	}
	
	public int getQtyWonders( Wonder wonder )
		throws ApplicationError
	{
		int count = 0;
		// Counts entries whose resolved Wonder is the very same object, so two builds of one
		// wonder give 2.
		PlayerWonder[] wonders = getWonders();
		if( wonders != null )
		{
			for (int i = 0; i < wonders.length; i++)
			{
				Wonder w = wonders[i].getWonder();
				if( w == wonder )
				{
					count++;
				}
			}
		}
		return count;
	}

	public void removeWonder( PlayerWonder wonder )
	{
		if( wonderList == null ) return;
		// Removes only the first matching entry. The array copy and the bonus caches are reset
		// even if nothing matched.
		wonderList.remove( wonder );
		_wonders = null;
		flush();
	}
	
	public void removeWonder( Wonder wonder )
		throws ApplicationError
	{
		// Removes only the first entry whose wonder matches. flush runs even when no entry is
		// found.
		PlayerWonder pw = this.getWonder( wonder );
		if( pw != null )
		{
			this.removeWonder( pw );
		}
		flush();
	}
	
	public PlayerWonder[] getWonders() 
	{
		if( wonderList == null  || wonderList.size() == 0 )
		{
			return null;
		}
		// A new array is built on each call and also kept in _wonders. An array returned earlier
		// is not altered by later list changes.
		_wonders = wonderList.toArray( new PlayerWonder[wonderList.size()]);
		return _wonders;
	}

	public Wonders getWonderTechs() 
		throws ApplicationError
		{
		PlayerWonder[] pws = getWonders();
		if( pws == null ) return null;
		Wonders result = new Wonders();
		for( int i = 0; i < pws.length; i++ )
		{
			// Adds the resolved wonder of each entry in list order.
			result.add( pws[i].getWonder() );
		}
		return result;
	}
	

	
	public boolean contains( String name )
	{
		// A null name never matches. Otherwise names are compared with Comp.same against each
		// entry's reference name.
		if( name == null ) return false;
		PlayerWonder[] wonders = getWonders();
		if( wonders == null )
		{
			return false;
		}
		for (int i = 0; i < wonders.length; i++)
		{
			if( Comp.same(wonders[i].getName(), name ) )
			{
				return true;
			}
		}
		return false;
	}
	
	public PlayerWonder getWonder( Wonder wonder )
		throws ApplicationError
	{
		if( wonder == null ) return null;
		PlayerWonder[] wonders = getWonders();
		if( wonders == null )
		{
			return null;
		}
		for (int i = 0; i < wonders.length; i++)
		{
			Wonder w = wonders[i].getWonder();
			if( w == wonder )
			{
				return wonders[i];
			}
		}
		return null;
	}
	
	public PlayerWonder[] getWonders( Planet planet )
	{
		if( planet == null ) return null;
		PlayerWonder[] wonders = getWonders();
		ArrayList<PlayerWonder> result = null;
		if( wonders != null )
		{
			for (int i = 0; i < wonders.length; i++)
			{
				// Membership depends on planet identity. The result stays null when no entry sits
				// on the planet.
				if( wonders[i].getPlanet() == planet )
				{
					if( result == null )
					{
						result = new ArrayList<PlayerWonder>();
					}
					result.add( wonders[i] );
				}
			}
		}
		if( result == null )
		{
			return null;
		}
		return result.toArray( new PlayerWonder[result.size()] );
	}
	
	public PlayerWonder[] getWonders( SolarSystem solarSystem )
	{
		if( solarSystem == null ) return null;
		PlayerWonder[] wonders = getWonders();
		ArrayList<PlayerWonder> result = null;
		if( wonders != null )
		{
			for (int i = 0; i < wonders.length; i++)
			{
				// Uses PlayerWonder.isAt, so entries whose planet cannot be resolved are left out.
				if( wonders[i].isAt( solarSystem ) )
				{
					if( result == null )
					{
						result = new ArrayList<PlayerWonder>();
					}
					result.add( wonders[i] );
				}
			}
		}
		if( result == null )
		{
			return null;
		}
		return result.toArray( new PlayerWonder[result.size()] );
	}
	
	public String toString()
	{
		PlayerWonder[] wonders = getWonders();
		if( wonders != null )
		{
			StringBuffer s = new StringBuffer();
			for (int i = 0; i < wonders.length; i++)
			{
				// Produces names joined by commas with no spaces, so two wonders give "A,B". No
				// wonders give null rather than an empty string.
				if( i > 0 ) s.append(",");
				s.append( wonders[i].getName() );
			}
			return s.toString();
		}
		return null;
	}

	@Override
	protected String getElementName()
	{
		return "player-wonders";
	}

	@Override
	protected void encode( XMLWriter result ) throws ApplicationError
	{
		PlayerWonder[] wonders = getWonders();
		if( wonders != null )
		{
			for (int i = 0; i < wonders.length; i++)
			{
				// Each entry writes its own child element in list order. An empty collection
				// writes no children.
				wonders[i].toXML(result);
			}
		}
	}

 	public double getInfluencePerTurn( Planet p )
 		throws ApplicationError
	{
		// Sums per-planet influence from wonders located on p only. Unlike the empire-wide
		// getters, this total is not cached.
		PlayerWonder[] wonders = getWonders();
		if( wonders == null )
		{
			return 0;
		}
		double p_per_turn = 0;
		for (int i = 0; i < wonders.length; i++)
		{
			if( wonders[i].getPlanet() != p )
			{
				continue;
			}
			Wonder wonder = wonders[i].getWonder();
			if( wonder == null )
			{
				continue;
			}
			if( wonder.getInfluencePlanet() != null )
			{
				p_per_turn = p_per_turn + wonder.getInfluencePlanet();
			}
		}
		return p_per_turn;
	}
 
	public double getInfluenceBonus()
		throws ApplicationError
	{
		// Returned from the cache until the next flush. For example, bonuses of 0.1 and 0.05 give
		// 0.15, which is stored and returned on later calls. With no wonders, 0 is returned
		// without being cached, so the list is read again next time.
		if( influenceBonus != null )
		{
			return influenceBonus;
		}
		
		PlayerWonder[] wonders = getWonders();
		if( wonders == null )
		{
			return 0;
		}
		double p_per_turn = 0;
		for (int i = 0; i < wonders.length; i++)
		{
			Wonder wonder = wonders[i].getWonder();
			if( wonder == null )
			{
				continue;
			}
			if( wonder.getInfluenceBonus() != null )
			{
				p_per_turn = p_per_turn + wonder.getInfluenceBonus();
			}
		}
		influenceBonus = p_per_turn;
		return influenceBonus;
	}
	
	public double getProductionBonus()
		throws ApplicationError
	{
		// Uses the same caching as getInfluenceBonus, summing each wonder's production bonus.
		if( productionBonus != null )
		{
			return productionBonus;
		}
		
		PlayerWonder[] wonders = getWonders();
		if( wonders == null )
		{
			return 0;
		}
		double p_per_turn = 0;
		for (int i = 0; i < wonders.length; i++)
		{
			Wonder wonder = wonders[i].getWonder();
			if( wonder == null )
			{
				continue;
			}
			if( wonder.getProductionBonus() != null )
			{
				p_per_turn = p_per_turn + wonder.getProductionBonus();
			}
		}
		productionBonus = p_per_turn;
		return productionBonus;
	}
 	
	public double getResearchBonus()
		throws ApplicationError
	{
		// Uses the same caching as getInfluenceBonus, summing each wonder's research bonus.
		if( researchBonus != null )
		{
			return researchBonus;
		}
		
		PlayerWonder[] wonders = getWonders();
		if( wonders == null )
		{
			return 0;
		}
		double p_per_turn = 0;
		for (int i = 0; i < wonders.length; i++)
		{
			Wonder wonder = wonders[i].getWonder();
			if( wonder == null )
			{
				continue;
			}
			if( wonder.getResearchBonus() != null )
			{
				p_per_turn = p_per_turn + wonder.getResearchBonus();
			}
		}
		researchBonus = p_per_turn;
		return researchBonus;
	}
	
	public double getPopulationBonus()
		throws ApplicationError
	{
		// Uses the same caching as getInfluenceBonus, summing each wonder's population bonus.
		if( populationBonus != null )
		{
			return populationBonus;
		}
		
		PlayerWonder[] wonders = getWonders();
		if( wonders == null )
		{
			return 0;
		}
		double p_per_turn = 0;
		for (int i = 0; i < wonders.length; i++)
		{
			Wonder wonder = wonders[i].getWonder();
			if( wonder == null )
			{
				continue;
			}
			if( wonder.getPopulationBonus() != null )
			{
				p_per_turn = p_per_turn + wonder.getPopulationBonus();
			}
		}
		populationBonus = p_per_turn;
		return populationBonus;
	}
	
	public int getTradeRoutes( SolarSystem s )
		throws ApplicationError
	{
		PlayerWonder[] wonders = getWonders();
		if( wonders == null )
		{
			return 0;
		}
		int qty = 0;
		
		// Counts trade routes granted by wonders in solar system s. For example, two wonders there
		// granting 1 and 2 give 3.
		for (int i = 0; i < wonders.length; i++)
		{
			if( wonders[i].isAt(s) == false )
			{
				continue;
			}
			Wonder wonder = wonders[i].getWonder();
			if( wonder.getTradeRoutes() != null )
			{
				qty = qty + wonder.getTradeRoutes();
			}
		}
		return qty;
	}
	
	public PlayerWonderDetails[] getDetails()
		throws ApplicationError
	{
		PlayerWonder[] wonders = getWonders();
		// Builds one detail row per entry in list order, carrying name, short name, planet name
		// and date.
		if( wonders != null && wonders.length > 0 )
		{
			PlayerWonderDetails[] result = new PlayerWonderDetails[wonders.length];
			for( int i = 0; i < wonders.length; i++ )
			{
				result[i] 
					 	= new PlayerWonderDetails(
					wonders[i].getName(),
					wonders[i].getShortName(),
					wonders[i].getPlanetName(),
					wonders[i].getDate() );
			}
			return result;
		}
		return null;
	}

	public int getProductionAt( Planet planet )
		throws ApplicationError
	{
		PlayerWonder[] wonders = getWonders();
		if( wonders == null || wonders.length <= 0 )
		{
			return 0;
		}
		int qty = 0;
		for( int i = 0; i < wonders.length; i++ )
		{
			// Whole-number production of the wonders on this planet is summed, so 5 and 3 give 8.
			if( wonders[i].getPlanet() != planet )
			{
				continue;
			}
			Wonder w = wonders[i].getWonder();
			Integer bonus = w.getProductionPlanet();
			if( bonus != null )
			{
				qty = qty + bonus;
			}
		}
		return qty;
	}
	
	public double getProductionBonusesAt( Planet planet )
		throws ApplicationError
	{
		PlayerWonder[] wonders = getWonders();
		if( wonders == null || wonders.length <= 0 )
		{
			return 0;
		}
		double bonus = 0;
		for( int i = 0; i < wonders.length; i++ )
		{
			// Fractional bonuses on one planet are added, not multiplied, so 0.1 and 0.2 give 0.3.
			if( wonders[i].getPlanet() != planet )
			{
				continue;
			}
			Wonder w = wonders[i].getWonder();
			Double dBonus = w.getProductionPlanetBonus();
			if( dBonus != null )
			{
				bonus = bonus + dBonus;
			}
		}
		return bonus;
	}
	
	public double getResearchBonusesAt( Planet planet )
		throws ApplicationError
	{
		PlayerWonder[] wonders = getWonders();
		if( wonders == null || wonders.length <= 0 )
		{
			return 0;
		}
		double bonus = 0;
		for( int i = 0; i < wonders.length; i++ )
		{
			// Research bonuses on the planet are added in the same way as production bonuses.
			if( wonders[i].getPlanet() != planet )
			{
				continue;
			}
			Wonder w = wonders[i].getWonder();
			Double dBonus = w.getResearchPlanetBonus();
			if( dBonus != null )
			{
				bonus = bonus + dBonus;
			}
		}
		return bonus;
	}
	
	public int getResearchAt( Planet planet )
		throws ApplicationError
	{
		PlayerWonder[] wonders = getWonders();
		if( wonders == null || wonders.length <= 0 )
		{
			return 0;
		}
		int result = 0;
		for( int i = 0; i < wonders.length; i++ )
		{
			// Whole-number research of the wonders on the planet is summed, as for production.
			if( wonders[i].getPlanet() != planet )
			{
				continue;
			}
			Wonder w = wonders[i].getWonder();
			Integer bonus = w.getResearchPlanet();
			if( bonus != null )
			{
				result = result + bonus;
			}
		}
		return result;
	}
	
	public int getPopulationAt( Planet planet )
		throws ApplicationError
	{
		PlayerWonder[] wonders = getWonders();
		if( wonders == null || wonders.length <= 0 )
		{
			return 0;
		}
		int result = 0;
		for( int i = 0; i < wonders.length; i++ )
		{
			// Whole-number population of the wonders on the planet is summed in the same way.
			if( wonders[i].getPlanet() != planet )
			{
				continue;
			}
			Wonder w = wonders[i].getWonder();
			Integer bonus = w.getPopulationPlanet();
			if( bonus != null )
			{
				result = result + bonus;
			}
		}
		return result;
	}
	
	public boolean isCapitol( Planet planet )
		throws ApplicationError
	{
		PlayerWonder[] wonders = getWonders();
		if( wonders == null || wonders.length <= 0 )
		{
			return false;
		}
		int result = 0;
		// Returns true as soon as any wonder on the planet has its capital flag set. A null flag
		// counts as false.
		for( int i = 0; i < wonders.length; i++ )
		{
			if( wonders[i].getPlanet() != planet )
			{
				continue;
			}
			Wonder w = wonders[i].getWonder();
			Boolean isCapitol = w.getIsCapital();
			if( isCapitol != null && isCapitol == true )
			{
				return true;
			}
		}
		return false;
	}
	
}
