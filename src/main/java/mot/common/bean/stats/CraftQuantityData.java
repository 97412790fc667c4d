/*
 * Counts crafts of one hull type, keeping the hull by name and resolving it through Technologies
 * when the Hull object is needed. It is written to XML as hull and qty elements.
 */
package mot.common.bean.stats;

import java.io.Serializable;

import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class CraftQuantityData extends XMLBean implements Serializable
{
	private String hull;
	private int qty;

	public CraftQuantityData()
	{
	}

	/**
	 * The hull must be non-null, since only its name is read and kept.
	 */
	public CraftQuantityData(Hull hull, int qty)
	{
		this.hull = hull.getName();
		this.qty = qty;
	}

	public String getHull()
	{
		return hull;
	}

	public void setHull(String hull)
	{
		this.hull = hull;
	}

	public Hull getHullTech() throws ApplicationError
	{
		return Technologies.getHull(hull);
	}

	public void setTechnologyReference(TechnologyReference techReference)
	{
		this.hull = techReference.getName();
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		this.qty = qty;
	}

	/**
	 * Adds to the running count; GameScoreData uses it to merge repeated entries for the same
	 * hull.
	 */
	public void increaseQty(int suppliedQty)
	{
		qty += suppliedQty;
	}

	@Override
	protected void writeContent(XMLWriter w) throws ApplicationError
	{
		w.addElement("hull", hull);
		w.addElement("qty", qty);
	}

	@Override
	protected String getElementName()
	{
		return "craft-quantity-data";
	}
}
