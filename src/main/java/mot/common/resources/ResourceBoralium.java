/*
 * Resource with no state whose bonuses are all zero, so it changes no stat. Its name, title and
 * description are fields of L, and it writes only its element name to XML, because hasContent is
 * false and writeContent adds nothing.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceBoralium extends Resource
{
	public String getName()
	{
		// Any name lookup compares against this field of L, so the text must match it, ignoring
		// case.
		return L.boralium;
	}
	public String getDescription()
	{
		return L.rareCrystalDescription;
	}
	public String getTitle()
	{
		return L.boraliumItem;
	}
	public int getPsiBonus()
	{
		return 0;
	}
	public int getCloakBonus()
	{
		return 0;
	}
	public float getSpeedBonus()
	{
		return 0;
	}
	public float getDamageBonus()
	{
		return 0;
	}
	public float getMaxDamageBonus()
	{
		return 0;
	}
	
	protected String getElementName()
	{
		return "resource-boralium";
	}
	
	@Override
	protected boolean hasContent()
	{
		return false;
	}
	
	@Override
	protected void writeContent(XMLWriter writer)
	{
	}
}
