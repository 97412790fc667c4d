/*
 * Holds TradeImbalance entries in a lazily created list and hands them out as an array that is
 * kept until the next add or remove.
 */
package mot.engine.planets;

import java.util.ArrayList;

public class TradeImbalanceList
{
	private ArrayList imbalances;
	private transient TradeImbalance[] cachedArray;
	
	private void invalidateCache()
	{
		cachedArray = null;
	}
	
	public void add( TradeImbalance ti )
	{
		if ( imbalances == null )
			imbalances = new ArrayList();
		
		imbalances.add( ti );
		invalidateCache();
	}
	
	public void remove( TradeImbalance ti )
	{
		if ( imbalances != null )
			imbalances.remove( ti );
	
		invalidateCache();
	}
	
	public TradeImbalance[] getAll()
	{
		// Returns null rather than an empty array when nothing was added or everything has been
		// removed.
		if ( imbalances == null || imbalances.size() < 1 )
			return null;
		else
		{
			if ( cachedArray == null )
				cachedArray = (TradeImbalance[])imbalances.toArray( new TradeImbalance[imbalances.size()] );
		
			return cachedArray;
		}
	}
}
