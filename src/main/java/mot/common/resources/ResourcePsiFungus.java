/*
 * Resource with no state whose only effect is a psi bonus of 15; every other bonus is zero. Its
 * texts come from L, and it has no XML content beyond its element name, because hasContent is
 * false and writeContent writes nothing.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourcePsiFungus extends Resource
{
	public String getName()
	{
		return L.psiFungus;
	}
	public String getDescription()
	{
		return L.psiFungusDescription;
	}
	public String getTitle()
	{
		return L.psiFungusItem;
	}
	public int getPsiBonus()
	{
		// The psi bonus is an int, like the cloak bonus, not a fraction.
		return 15;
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
		return "resource-psi-fungus";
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
