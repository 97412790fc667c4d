/*
 * Keeps the list of wrecks in a battle and serves it as an array that is built on first use and
 * then cached. add and remove clear the cache, so the next getWrecks rebuilds it. Every lookup
 * goes through getWrecks, which returns null rather than an empty array, so each caller checks for
 * null.
 */
package mot.engine.battles;

import java.util.ArrayList;

import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;

public class Wreckages
{
	/**
	 * Transient, so it is not serialized and is rebuilt from wreckList on demand.
	 */
	private transient Wreckage[] cachedWrecks = null;
	private ArrayList wreckList = null;

	public Wreckage[] getWrecks()
	{
		if(cachedWrecks == null)
		{
			if(wreckList == null || wreckList.size() == 0)
			{
				return null;
			}
			cachedWrecks = (Wreckage[])wreckList.toArray(new Wreckage[wreckList.size()]);
		}
		return cachedWrecks;
	}

	public void add(WreckageCraft craft)
	{
		cachedWrecks = null;
		if(wreckList == null)
		{
			wreckList = new ArrayList();
		}
		wreckList.add(craft);
	}

	/**
	 * Appends one details entry per wreck; a new list is created only when there is at least one
	 * wreck, so a null argument comes back null when there are none.
	 */
	public ArrayList<AnimatedBattleAreaDetails> add(ArrayList<AnimatedBattleAreaDetails> wreckages) throws ApplicationError
	{
		Wreckage[] walls = getWrecks();
		if(walls != null)
		{
			for(int i=0;i<walls.length;i++)
			{
				if(wreckages == null)
				{
					wreckages = new ArrayList<AnimatedBattleAreaDetails>();
				}
				wreckages.add(WreckageDetailsFactory.create(walls[i]));
			}
		}
		return wreckages;
	}

	//gets a wreckage derived from a craft
	public WreckageCraft getWreckage(BattleCraft battleCraft)
	{
		Wreckage[] walls = getWrecks();
		if(walls != null)
		{
			for(int i=0;i<walls.length;i++)
			{
				// Matches the craft by reference, not by equals.
				if(walls[i] instanceof WreckageCraft && ((WreckageCraft)walls[i]).getBattleCraft() == battleCraft)
				{
					return (WreckageCraft)walls[i];
				}
			}
		}
		return null;
	}

	public Wreckage getWreckageAt(Location location) throws ApplicationError
	{
		Wreckage[] walls = getWrecks();
		if(walls != null)
		{
			for(int i=0;i<walls.length;i++)
			{
				// Returns the first wreck, in insertion order, whose rectangle contains the
				// location.
				if(walls[i].getRectangle().contains(location))
				{
					return walls[i];
				}
			}
		}
		return null;
	}

	public BattleCraft[] getWreckageCraft()
	{
		Wreckage[] walls = getWrecks();
		ArrayList wallCrafts = null;
		if(walls != null)
		{
			for(int i=0;i<walls.length;i++)
			{
				if(walls[i] instanceof WreckageCraft)
				{
					WreckageCraft wallCraft = (WreckageCraft)walls[i];
					if(wallCrafts == null)
					{
						wallCrafts = new ArrayList();
					}
					wallCrafts.add(wallCraft.getBattleCraft());
				}
			}

		}
		if(wallCrafts == null)
		{
			return null;
		}
		return (BattleCraft[])wallCrafts.toArray(new BattleCraft[wallCrafts.size()]);
	}

	public void remove(Wreckage wreckage)
	{
		cachedWrecks = null;
		if(wreckList != null)
		{
			wreckList.remove(wreckage);
		}
	}
}
