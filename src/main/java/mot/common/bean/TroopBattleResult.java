/*
 * Records the outcome of a troop battle as four counts: how many attackers and defenders went in,
 * and how many of each remain afterwards. It is serializable and holds no logic beyond getters,
 * setters and a readable toString.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;

public class TroopBattleResult implements Serializable
{
	private int qtyAttackers;
	private int qtyDefenders;
	private int remainingAttackers;
	private int remainingDefenders;

	/**
	 * Stores the four counts exactly as given, without checking them against each other.
	 */
	public TroopBattleResult(int qtyAttackers, int qtyDefenders, int remainingAttackers, int remainingDefenders) throws ApplicationError
	{
		this.qtyAttackers = qtyAttackers;
		this.qtyDefenders = qtyDefenders;
		this.remainingAttackers = remainingAttackers;
		this.remainingDefenders = remainingDefenders;

	}

	/**
	 * Lists all four counts by field name.
	 */
	@Override
	public String toString()
	{
		return "TroopBattleResult [qtyAttackers=" + qtyAttackers + ", qtyDefenders=" + qtyDefenders
				+ ", remainingAttackers=" + remainingAttackers + ", remainingDefenders=" + remainingDefenders + "]";
	}

	public int getQtyAttackers()
	{
		return qtyAttackers;
	}
	public void setQtyAttackers(int qtyAttackers)
	{
		this.qtyAttackers = qtyAttackers;
	}
	public int getQtyDefenders()
	{
		return qtyDefenders;
	}
	public void setQtyDefenders(int qtyDefenders)
	{
		this.qtyDefenders = qtyDefenders;
	}
	public int getRemainingAttackers()
	{
		return remainingAttackers;
	}
	public void setRemainingAttackers(int remainingAttackers)
	{
		this.remainingAttackers = remainingAttackers;
	}
	public int getRemainingDefenders()
	{
		return remainingDefenders;
	}
	public void setRemainingDefenders(int remainingDefenders)
	{
		this.remainingDefenders = remainingDefenders;
	}


}
