/*
 * Resource with no state whose only effect is a 0.25 damage bonus; every other bonus is zero. Its
 * texts are fields of L, and it declares no XML content beyond its element name, because
 * hasContent is false and writeContent adds nothing.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceAntiMatter extends Resource
{
	public String getName()
	{
		// Resources.getResource compares this value, ignoring case, when it looks up a resource by
		// name.
		return L.antiMatter;
	}
	public String getDescription() 
	{
		return L.antiMatterDescription;
	}
	public String getTitle() 
	{
		return L.antiMatterItem;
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
		return 0.25f;
	}
	public float getMaxDamageBonus()
	{
		return 0;
	}

	protected String getElementName()
	{
		return "resource-anti-matter";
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
