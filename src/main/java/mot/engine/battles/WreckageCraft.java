/*
 * Turns a destroyed BattleCraft into a Wreckage. The rectangle and name are read from the wrapped
 * craft on each call, while the creation turn and the salvage list are stored here. removeSalvage
 * clears the salvage, so getSalvage returns null afterwards.
 */
package mot.engine.battles;

import mot.common.bean.Rectangle;
import mot.common.bean.SalvageList;
import mot.common.util.ApplicationError;

public class WreckageCraft implements Wreckage
{
	private int turnCreated;
	private BattleCraft battleCraft = null;
	private SalvageList salvage = null;
	public WreckageCraft(BattleCraft battleCraft, int turnCreated, SalvageList salvage)
	{
		this.battleCraft = battleCraft;
		setTurnCreated(turnCreated);
		setSalvage(salvage);
	}
	public void setBattleCraft(BattleCraft battleCraft)
	{
		this.battleCraft = battleCraft;
	}
	public BattleCraft getBattleCraft()
	{
		return battleCraft;
	}
	/**
	 * Needs a non-null battleCraft; getName and toString need it too.
	 */
	public Rectangle getRectangle() throws ApplicationError
	{
		return battleCraft.getRectangle();
	}
	public void setTurnCreated(int turnCreated)
	{
		this.turnCreated = turnCreated;
	}
	public int getTurnCreated()
	{
		return turnCreated;
	}
	public void setSalvage(SalvageList salvage)
	{
		this.salvage = salvage;	
	}	
	public SalvageList getSalvage()
	{
		return salvage;
	}
	public void removeSalvage()
	{
		salvage = null;
	}
	public String toString()
	{
		return battleCraft.getName();
	}
	public String getName()
	{
		return battleCraft.getName();	
	}
}
