/*
 * Resource with no state whose only effect is a 0.25 speed bonus; every other bonus is zero. Its
 * texts come from L, and it has no XML content beyond its element name, because hasContent is
 * false and writeContent adds nothing.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceWarpCrystal extends Resource
{
	public String getDescription()
	{
		return L.warpCrystalDescription;
	}
	public String getName()
	{
		return L.warpCrystal;
	}
	public String getTitle()
	{
		return L.warpCrystalItem;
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
		// The speed bonus is a fraction stored as a float.
		return 0.25f;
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
		return "resource-warp-crystal";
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
