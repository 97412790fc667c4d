/*
 * Resource with no state whose only effect is a cloak bonus of 150; psi, speed, damage and maximum
 * damage bonuses are all zero. Its texts come from L, and it declares no XML content beyond its
 * element name, because hasContent is false.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceCloakPalm extends Resource
{
	public String getName()
	{
		return L.cloakPalm;
	}
	public String getDescription()
	{
		return L.cloakPalmDescription;
	}
	public String getTitle()
	{
		return L.cloakPalmItem;
	}
	public int getPsiBonus()
	{
		return 0;
	}
	public int getCloakBonus()
	{
		// The cloak bonus is an int, unlike the float speed and damage bonuses.
		return 150;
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
		return "resource-cloak-palm";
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
