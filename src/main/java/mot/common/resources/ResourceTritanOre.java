/*
 * Resource with no state whose only effect is a 0.50 maximum damage bonus; the plain damage bonus
 * and all other bonuses are zero. Its texts come from L, and it has no XML content beyond its
 * element name, because hasContent is false.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceTritanOre extends Resource
{
	public String getName() 
	{
		return L.tritaniumOre;
	}
	public String getDescription() 
	{
		return L.tritaniumDescription;
	}
	public String getTitle() 
	{
		return L.tritaniumItem;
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
		// This adds to maximum damage, not to the damage bonus, which stays at zero here.
		return 0.50f;
	}
	
	protected String getElementName()
	{
		return "resource-tritan-ore";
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
