/*
 * Holds a player's public state in plain fields that are filled one by one through setters after
 * construction. Each setter stores the reference it is given, so arrays and lists are shared with
 * the caller, not copied. Until it is set, an array or list reads as null and a count reads as
 * zero.
 */
package mot.common.vo;

import mot.common.bean.NamedObject;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePairList;

/**
 * What every player may see of a player: funds, boralium, the names of the players it has each
 * kind of treaty with, its trade income per partner, relationship values and research total.
 */
public class PlayerVO extends NamedObject implements NamedValueObject
{
	private int funds;
	private int boralium;
	private String[] alliances;
	private String[] wars;
	private String[] peace;
	private String[] nonAgression;
	private BasicNameValueList traders;
	private String[] research;
	private NameValuePairList relationshipValues;
	private String[] hasRelationsWith;
	/**
	 * Count of this player's defending spies; zero unless setQtySpiesDefending is called.
	 */
	private int qtySpiesDefending;
	private int totalResearch;

	/**
	 * Leaves every field declared here at its Java default: zero for the counts and null for the
	 * arrays and lists.
	 */
	public PlayerVO()
	{
	}

	public PlayerVO(String name)
	{
		super(name);
	}

	public int getFunds()
	{
		return funds;
	}

	public void setFunds(int funds)
	{
		this.funds = funds;
	}

	public int getBoralium()
	{
		return boralium;
	}

	public void setBoralium(int boralium)
	{
		this.boralium = boralium;
	}

	public String[] getAlliances()
	{
		return alliances;
	}

	public void setAlliances(String[] alliances)
	{
		this.alliances = alliances;
	}

	public String[] getWars()
	{
		return wars;
	}

	public void setWars(String[] wars)
	{
		this.wars = wars;
	}

	public String[] getPeace()
	{
		return peace;
	}

	public void setPeace(String[] peace)
	{
		this.peace = peace;
	}

	public String[] getNonAgression()
	{
		return nonAgression;
	}

	public void setNonAgression(String[] nonAgression)
	{
		this.nonAgression = nonAgression;
	}

	/**
	 * The returned list is the same object that was set, so changing it changes this value object.
	 */
	public BasicNameValueList getTraders()
	{
		return traders;
	}

	public void setTraders(BasicNameValueList traders)
	{
		this.traders = traders;
	}

	public String[] getResearch()
	{
		return research;
	}

	public void setResearch(String[] research)
	{
		this.research = research;
	}

	public NameValuePairList getRelationshipValues()
	{
		return relationshipValues;
	}

	public void setRelationshipValues(NameValuePairList relationshipValues)
	{
		this.relationshipValues = relationshipValues;
	}

	public String[] getHasRelationsWith()
	{
		return hasRelationsWith;
	}

	public void setHasRelationsWith(String[] hasRelationsWith)
	{
		this.hasRelationsWith = hasRelationsWith;
	}

	public int getQtySpiesDefending()
	{
		return qtySpiesDefending;
	}

	public void setQtySpiesDefending(int qtySpiesDefending)
	{
		this.qtySpiesDefending = qtySpiesDefending;
	}

	public int getTotalResearch()
	{
		return totalResearch;
	}

	public void setTotalResearch(int totalResearch)
	{
		this.totalResearch = totalResearch;
	}

	/**
	 * The element name under which this player is written as XML.
	 */
	protected String getElementName()
	{
		return "player";
	}

	/**
	 * Shows only the name and leaves out funds, treaties and research, so two players with the
	 * same name print alike.
	 */
	public String toString()
	{
		return "PlayerVO [" + getName() + "]";
	}
}
