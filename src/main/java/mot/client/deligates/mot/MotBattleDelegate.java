/*
 * Presents one battle on the client by combining the battle value object and state taken from a
 * NewBattleEvent with a BattleDelegateCache that supplies the planet, crafts, automatons, animated
 * areas and named battle objects. State, battle value and next-object-to-move are replaced through
 * setters as updates arrive. Turn, end and winner queries read whichever state was set last.
 * Aggressor and victim name lists are rebuilt from the cached crafts on each call.
 */
package mot.client.deligates.mot;

import mot.client.deligates.BattleAutomatonDelegate;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.BattlePlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.BattleDelegateCache;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.NameList;
import mot.common.event.NewBattleEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.BattleNextObjectToMoveVO;
import mot.common.vo.BattleStateVO;
import mot.common.vo.BattleVO;
import mot.common.vo.OrbitVO;

public class MotBattleDelegate implements BattleDelegate
{
	private BattleVO battleVO;
	private BattleStateVO battleStateVO;
	private BattleNextObjectToMoveVO nextObjectToMoveVO;
	private BattleDelegateCache delegateCache;


	/**
	 * nextObjectToMoveVO starts null, so getNextObjectToMove returns null until setNextObject
	 * supplies one.
	 */
	public MotBattleDelegate(NewBattleEvent newBattleEvent, BattleDelegateCache delegateCache)
	{
		this.battleVO = newBattleEvent.getBattle();
		this.battleStateVO = newBattleEvent.getBattleState();
		this.delegateCache = delegateCache;
	}


	public BattleVO getBattleValue()
	{
		return battleVO;
	}


	public BattleStateVO getBattleState()
	{
		return battleStateVO;
	}


	public String getName()
	{
		return getBattleValue().getName();
	}


	public OrbitVO getOrbit()
	{
		return getBattleValue().getOrbit();
	}


	public BattlePlanetDelegate getPlanet() throws ApplicationError
	{
		return delegateCache.getPlanet();
	}


	public BattleCraftDelegate[] getCrafts() throws ApplicationError
	{
		return delegateCache.getCrafts();
	}


	public BattleAutomatonDelegate[] getAutomatons() throws ApplicationError
	{
		return delegateCache.getAutomatons();
	}


	public AnimatedBattleAreaDetails[] getAnnimatedBattleAreas() throws ApplicationError
	{
		return delegateCache.getAnnimatedBattleAreas();
	}


	public int getTurn() throws ApplicationError
	{
		return getBattleState().getTurn();
	}


	public boolean hasEnded() throws ApplicationError
	{
		return getBattleState().isHasEnded();
	}


	public boolean isWinner(PlayerDelegate playerDelegate) throws ApplicationError
	{
		String[] winners = getBattleState().getWinners();
		// A null player yields false before the winners array is consulted.
		return playerDelegate != null && Comp.in(playerDelegate.getName(), winners);
	}


	/**
	 * Battles match by name alone. Because the parameter is BattleDelegate rather than Object,
	 * this does not override Object.equals, and collections calling equals(Object) never reach it.
	 */
	public boolean equals(BattleDelegate battleDelegate) throws ApplicationError
	{
		return Comp.same(getBattleValue().getName(), battleDelegate.getName());
	}


	/**
	 * Returns null when the cache has no craft array or no craft is an aggressor; otherwise each
	 * owner name is added only once, however many aggressor crafts it has.
	 */
	public NameList getAggressors() throws ApplicationError
	{
		BattleCraftDelegate[] craft = getCrafts();
		if (craft == null)
		{
			return null;
		}
		NameList names = null;
		for (int i = 0; i < craft.length; i++)
		{
			if (craft[i].isAggressor())
			{
				String ownerName = craft[i].getOwner();
				if (names == null)
				{
					names = new NameList();
				}
				if (!names.contains(ownerName))
				{
					names.add(ownerName);
				}
			}
		}
		return names;
	}


	/**
	 * Mirror of getAggressors for non-aggressor crafts, with the same null results; an owner with
	 * crafts on both sides appears in both lists.
	 */
	public NameList getVictims() throws ApplicationError
	{
		BattleCraftDelegate[] craft = getCrafts();
		if (craft == null)
		{
			return null;
		}
		NameList names = null;
		for (int i = 0; i < craft.length; i++)
		{
			if (!craft[i].isAggressor())
			{
				String ownerName = craft[i].getOwner();
				if (names == null)
				{
					names = new NameList();
				}
				if (!names.contains(ownerName))
				{
					names.add(ownerName);
				}
			}
		}
		return names;
	}


	public String getBattleName()
	{
		if (getOrbit() == null)
		{
			return null;
		}
		// Prefers the orbit's planet over its stellar object, e.g. planet "Vega II" gives "Battle
		// of Vega II"; with no orbit the name is null.
		return "Battle of " + (getOrbit().getPlanet() != null ? getOrbit().getPlanet() : getOrbit().getStellarObject());
	}


	public BattleDelegateCache getDelegateCache()
	{
		return delegateCache;
	}


	public boolean containsStartingPlayer(PlayerDelegate playerDelegate)
	{
		// Unlike isWinner, a null player delegate is not guarded here.
		return Comp.in(playerDelegate.getName(), battleVO.getStartingPlayers());
	}


	public BattleObjectDelegate getNextObjectToMove() throws ApplicationError
	{
		if (nextObjectToMoveVO == null)
		{
			return null;
		}

		// The value object holds only a name; the cache resolves it to the delegate.
		String nextObject = nextObjectToMoveVO.getNextObject();
		return delegateCache.getBattleObject(nextObject);
	}


	public boolean inNebula()
	{
		return battleVO.isInNebula();
	}


	public void setBattleState(BattleStateVO battleState)
	{
		this.battleStateVO = battleState;
	}


	public BattleVO getValue()
	{
		return battleVO;
	}


	public void setValue(BattleVO battle)
	{
		this.battleVO = battle;
	}


	public BattleNextObjectToMoveVO getNextObject()
	{
		return nextObjectToMoveVO;
	}


	public void setNextObject(BattleNextObjectToMoveVO nextObject)
	{
		this.nextObjectToMoveVO = nextObject;
	}
}
