/*
 * Accumulates per-hull craft counts in three lists, built, destroyed and invaded, plus a flag for
 * conquering the ancients, and writes them to XML under "game-score-data". Each list follows one
 * pattern: a lookup finds the entry for a hull, an add method increments it or appends a new one,
 * and a total sums the quantities. List setters can replace a list wholesale, including with null,
 * which each list-reading method checks for.
 */
package mot.common.bean.stats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class GameScoreData extends XMLBean implements Serializable
{
	/**
	 * Holds one entry per hull when filled only through addCraftBuilt; setCraftBuilt appends
	 * unconditionally and so can add a second entry for the same hull.
	 */
	private List<CraftQuantityData> craftBuiltList = new ArrayList<CraftQuantityData>();
	private List<CraftQuantityData> craftDestroyedList = new ArrayList<CraftQuantityData>();
	private List<CraftQuantityData> craftInvadedList = new ArrayList<CraftQuantityData>();
	
	private boolean ancientsConquered;

	public GameScoreData()
	{
	}

	/**
	 * Records one entry in each list; every hull must be non-null, because CraftQuantityData reads
	 * its name.
	 */
	public GameScoreData(Hull hullTechBuilt, int qtyBuilt,
						 Hull hullTechDestroyed, int qtyDestroyed,
						 Hull hullTechInvaded, int qtyInvaded) throws ApplicationError
	{
		addCraftBuilt(hullTechBuilt, qtyBuilt);
		addCraftDestroyed(hullTechDestroyed, qtyDestroyed);
		addCraftInvaded(hullTechInvaded, qtyInvaded);
	}

	/**
	 * Scans linearly and compares by object identity against the Hull each entry resolves through
	 * Technologies, so it matches only when that lookup returns the very instance passed in;
	 * otherwise null.
	 */
	public CraftQuantityData getCraftBuilt(Hull hullTech) throws ApplicationError
	{
		if(craftBuiltList == null)
			return null;
		
		for(int c=0,size=craftBuiltList.size(); c<size; c++)
		{
			CraftQuantityData data = craftBuiltList.get(c);
			if(data.getHullTech() == hullTech)
				return data;	
		}
		return null;
	}

	public void setCraftBuilt(CraftQuantityData craftBuilt)
	{
		if(craftBuiltList == null)
			craftBuiltList = new ArrayList<CraftQuantityData>();
		craftBuiltList.add(craftBuilt);
	}

	/**
	 * Merges into an existing entry, so adding 3 and then 2 of the same hull leaves one entry with
	 * qty 5.
	 */
	public void addCraftBuilt(Hull hull, int suppliedQty) throws ApplicationError
	{
		CraftQuantityData data = getCraftBuilt(hull);
		if(data != null)
			data.increaseQty(suppliedQty);
		else
			setCraftBuilt(new CraftQuantityData(hull, suppliedQty));
	}

	public List<CraftQuantityData> getCraftBuiltList()
	{
		return this.craftBuiltList;
	}

	/**
	 * Returns null, not an empty array, when there are no entries, so callers must check for null.
	 */
	public CraftQuantityData[] getCraftBuilt()
	{
		if(craftBuiltList ==  null || craftBuiltList.size() == 0)
			return null;
		return craftBuiltList.toArray(new CraftQuantityData[craftBuiltList.size()]);
	}

	public void setCraftBuiltList(List<CraftQuantityData> craftBuiltList)
	{
		this.craftBuiltList = craftBuiltList;
	}

	/**
	 * Same identity lookup as getCraftBuilt, over the destroyed list.
	 */
	public CraftQuantityData getCraftDestroyed(Hull hullTech) throws ApplicationError
	{
		if(craftDestroyedList == null)
			return null;
		
		for(int c=0,size=craftDestroyedList.size(); c<size; c++)
		{
			CraftQuantityData data = craftDestroyedList.get(c);
			if(data.getHullTech() == hullTech)
				return data;	
		}
		return null;
	}

	public void setCraftDestroyed(CraftQuantityData craftDestroyed)
	{
		if(craftDestroyedList == null)
			craftDestroyedList = new ArrayList<CraftQuantityData>();
		craftDestroyedList.add(craftDestroyed);
	}

	public void addCraftDestroyed(Hull hull, int suppliedQty) throws ApplicationError
	{
		CraftQuantityData data = getCraftDestroyed(hull);
		if(data != null)
			data.increaseQty(suppliedQty);
		else
			setCraftDestroyed(new CraftQuantityData(hull, suppliedQty));
	}

	public List<CraftQuantityData> getCraftDestroyedList()
	{
		return this.craftDestroyedList;
	}

	public void setCraftDestroyedList(List<CraftQuantityData> craftDestroyedList)
	{
		this.craftDestroyedList = craftDestroyedList;
	}

	public CraftQuantityData[] getCraftDestroyed()
	{
		if(craftDestroyedList ==  null || craftDestroyedList.size() == 0)
			return null;
		return craftDestroyedList.toArray(new CraftQuantityData[craftDestroyedList.size()]);
	}

	/**
	 * Same identity lookup as getCraftBuilt, over the invaded list.
	 */
	public CraftQuantityData getCraftInvaded(Hull hullTech) throws ApplicationError
	{
		if(craftInvadedList == null)
			return null;
		
		for(int c=0,size=craftInvadedList.size(); c<size; c++)
		{
			CraftQuantityData data = craftInvadedList.get(c);
			if(data.getHullTech() == hullTech)
				return data;	
		}
		return null;
	}

	public void setCraftInvaded(CraftQuantityData craftInvaded)
	{
		if(craftInvadedList == null)
			craftInvadedList = new ArrayList<CraftQuantityData>();
		craftInvadedList.add(craftInvaded);
	}

	public void addCraftInvaded(Hull hull, int suppliedQty) throws ApplicationError
	{
		CraftQuantityData data = getCraftInvaded(hull);
		if(data != null)
			data.increaseQty(suppliedQty);
		else
			setCraftInvaded(new CraftQuantityData(hull, suppliedQty));
	}

	public List<CraftQuantityData> getCraftInvadedList()
	{
		return this.craftInvadedList;
	}

	public CraftQuantityData[] getCraftInvaded()
	{
		if(craftInvadedList ==  null || craftInvadedList.size() == 0)
			return null;
		
		return craftInvadedList.toArray(new CraftQuantityData[craftInvadedList.size()]);
	}

	public void setCraftInvadedList(List<CraftQuantityData> craftInvadedList)
	{
		this.craftInvadedList = craftInvadedList;
	}



	public boolean isAncientsConquered()
	{
		return ancientsConquered;
	}

	public void setAncientsConquered(boolean conquered)
	{
		this.ancientsConquered = conquered;
	}

	/**
	 * Sums qty over every entry, so two entries for one hull both count; a null list gives 0.
	 */
	public int getTotalQtyCraftsBuilt()
	{
		if(craftBuiltList == null)
			return 0;
		int qty = 0;
		for(int c=0,size=craftBuiltList.size(); c<size; c++)
		{
			CraftQuantityData data = craftBuiltList.get(c);
			qty += data.getQty();
		}
		return qty;
	}

	public int getTotalQtyCraftsDestroyed()
	{
		if(craftDestroyedList == null)
			return 0;
		int qty = 0;
		for(int c=0, size=craftDestroyedList.size(); c<size; c++)
		{
			CraftQuantityData data = craftDestroyedList.get(c);
			qty += data.getQty();
		}
		return qty;
	}

	public int getTotalQtyCraftsInvaded()
	{
		if(craftInvadedList == null)
			return 0;
		int qty = 0;
		for(int c=0, size=craftInvadedList.size(); c<size; c++)
		{
			CraftQuantityData data = craftInvadedList.get(c);
			qty += data.getQty();
		}
		return qty;
	}

	/**
	 * Writes all built entries, then destroyed, then invaded, each under its own element name, and
	 * ends with the ancients flag, so same-named elements stay grouped.
	 */
	@Override
	protected void writeContent(XMLWriter w) throws ApplicationError
	{
		if(craftBuiltList != null)
		{
			for(int i=0, size=craftBuiltList.size(); i<size; i++)
				craftBuiltList.get(i).toXML(w, "craft-built");
		}
		if(craftDestroyedList != null)
		{
			for(int i=0, size=craftDestroyedList.size(); i<size; i++)
				craftDestroyedList.get(i).toXML(w, "craft-destroyed");
		}
		if(craftInvadedList != null)
		{
			for(int i=0, size=craftInvadedList.size(); i<size; i++)
				craftInvadedList.get(i).toXML(w, "craft-invaded");
		}
		w.addElement("ancients-conquered", ancientsConquered);
	}

	@Override
	protected String getElementName()
	{
		return "game-score-data";
	}

}
