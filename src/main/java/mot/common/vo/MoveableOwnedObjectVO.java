/*
 * Holds the state shared by owned objects that can move: position, owner, navigation order, orbit,
 * visibility and range. CraftVO and FleetVO extend it. writeContent adds these fields to the named
 * base's XML, and both subclasses keep the element name defined here because neither overrides it.
 */
package mot.common.vo;

import mot.common.bean.Location;
import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 Represents the attributes of moveable objects that have an owner
 */
public class MoveableOwnedObjectVO extends NamedObject implements NamedValueObject
{
	private Location location;
	private String owner;
	private NavigatorVO navigator;
	private OrbitVO orbit;
	private int visibility;
	private int range;

	public MoveableOwnedObjectVO()
	{
		
	}

	public MoveableOwnedObjectVO(String name, String owner, Location location,
			NavigatorVO navigator, OrbitVO orbit, int visibility, int range)
	{
		super(name);
		this.location = location;
		this.owner = owner;
		this.navigator = navigator;
		this.orbit = orbit;
		this.visibility = visibility;
		this.range = range;
	}

	public void setLocation(Location location)
	{
		this.location = location;
	}

	public Location getLocation()
	{
		return location;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setNavigator(NavigatorVO navigator)
	{
		this.navigator = navigator;
	}

	public NavigatorVO getNavigator()
	{
		return navigator;
	}

	protected String getElementName()
	{
		return "moveable-owned-object";
	}

	public int getVisibility()
	{
		return visibility;
	}

	public void setVisibility(int visibility)
	{
		this.visibility = visibility;
	}

	public OrbitVO getOrbit()
	{
		return orbit;
	}

	public void setOrbit(OrbitVO orbit)
	{
		this.orbit = orbit;
	}

	public int getRange()
	{
		return range;
	}

	public void setRange(int range)
	{
		this.range = range;
	}

	/**
	 * The parent runs first so its elements precede these. Location, navigator and orbit are
	 * nested objects written only when non-null, while owner, visibility and range are always
	 * written, so a zero visibility still appears as an element.
	 */
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		super.writeContent(writer);
		if (location != null)
		{
			location.toXML(writer);
		}
		writer.addElement("owner", owner);
		if (navigator != null)
		{
			navigator.toXML(writer);
		}
		if (orbit != null)
		{
			orbit.toXML(writer);
		}
		writer.addElement("visibility", visibility);
		writer.addElement("range", range);
	}
}
