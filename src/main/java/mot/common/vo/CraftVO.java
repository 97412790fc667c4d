/*
 * Holds one craft's state on top of the owned, moveable base: origin, fleet, upkeep, damage, build
 * quality, a temporary flag and the design that defines its parts. The part accessors all read
 * through the design. Each returns null when no design is set or the design names no such part,
 * and otherwise returns what the design's matching Tech method gives. writeContent extends the
 * base serialization, so a craft's XML carries the base elements first and then its own.
 */
package mot.common.vo;

import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class CraftVO extends MoveableOwnedObjectVO
{
	private String origin;
	private String fleet;
	private int maintenanceCost;
	/**
	 * Source for every part lookup below; while it is null, each of those accessors returns null.
	 */
	private CraftDesign design;

	private double damageAsPercent;
	private double buildQualityAsPercent;
	private boolean temporaryCraft;

	public CraftVO()
	{
		super();
	}

	public CraftVO(String name, String owner, Location location,
			NavigatorVO navigator, OrbitVO orbit, int visibility, int range,
			String origin, String fleet, CraftDesign design,
			int maintenanceCost, double damageAsPercent,
			double buildQualityAsPercent, boolean temporaryCraft)
	{
		super(name, owner, location, navigator, orbit, visibility, range);
		this.origin = origin;
		this.fleet = fleet;
		this.design = design;
		this.maintenanceCost = maintenanceCost;
		this.damageAsPercent = damageAsPercent;
		this.buildQualityAsPercent = buildQualityAsPercent;
		this.temporaryCraft = temporaryCraft;
	}

	public void setFleet(String value)
	{
		this.fleet = value;
	}

	public String getFleet()
	{
		return fleet;
	}

	public void setMaintenanceCost(int value)
	{
		this.maintenanceCost = value;
	}

	public int getMaintenanceCost()
	{
		return maintenanceCost;
	}

	public void setOrigin(String value)
	{
		this.origin = value;
	}

	public String getOrigin()
	{
		return origin;
	}

	public CraftDesign getDesign()
	{
		return design;
	}

	public void setDesign(CraftDesign design)
	{
		this.design = design;
	}

	/**
	 * Has the same effect as setDesign; both write the design field, so either one replaces the
	 * design.
	 */
	public void setCraftDesign(CraftDesign value)
	{
		this.design = value;
	}

	/**
	 * Returns the hull name string stored in the design, without turning it into a Hull object as
	 * getHull does.
	 */
	public String getHullName()
	{
		if (this.design != null)
		{
			if (this.design.getHull() != null)
			{
				return this.design.getHull();
			}
		}
		return null;
	}

	/**
	 * Checks the hull name first and only then calls getHullTech, so a design with no hull never
	 * reaches that lookup; errors from the lookup propagate as ApplicationError.
	 */
	public Hull getHull() throws ApplicationError
	{
		if (this.design != null)
		{
			if (this.design.getHull() != null)
			{
				return this.design.getHullTech();
			}
		}
		return null;
	}

	/**
	 * Each part accessor from here on follows getHull's pattern: a null check on the design, a
	 * null check on the part name, then the design's matching Tech call.
	 */
	public Engine getEngine() throws ApplicationError
	{
		if (this.design != null)
		{
			if (this.design.getEngine() != null)
			{
				return this.design.getEngineTech();
			}
		}
		return null;
	}

	public Computers getComputers() throws ApplicationError
	{
		if (this.design != null)
		{
			if (this.design.getComputers() != null)
			{
				return this.design.getComputerTechs();
			}
		}
		return null;
	}

	public Scanners getScanners() throws ApplicationError
	{
		if (this.design != null)
		{
			if (this.design.getScanners() != null)
			{
				return this.design.getScannerTechs();
			}
		}
		return null;
	}

	public Shields getShields() throws ApplicationError
	{
		if (this.design != null)
		{
			if (this.design.getShields() != null)
			{
				return this.design.getShieldTechs();
			}
		}
		return null;
	}

	public Weapons getWeapons() throws ApplicationError
	{
		if (this.design != null)
		{
			if (this.design.getWeapons() != null)
			{
				return this.design.getWeaponTechs();
			}
		}
		return null;
	}

	public Specials getSpecials() throws ApplicationError
	{
		if (this.design != null)
		{
			if (this.design.getSpecials() != null)
			{
				return this.design.getSpecialTechs();
			}
		}
		return null;
	}

	public double getDamageAsPercent()
	{
		return damageAsPercent;
	}

	public void setDamageAsPercent(double value)
	{
		this.damageAsPercent = value;
	}

	public double getBuildQualityAsPercent()
	{
		return buildQualityAsPercent;
	}

	public void setBuildQualityAsPercent(double value)
	{
		this.buildQualityAsPercent = value;
	}

	public String toString()
	{
		return "CraftVO [" + getName() + "]";
	}

	public boolean isTemporaryCraft()
	{
		return temporaryCraft;
	}

	public void setTemporaryCraft(boolean temporaryCraft)
	{
		this.temporaryCraft = temporaryCraft;
	}

	/**
	 * Calls the parent first so the base fields come before the craft fields. The design is
	 * written only when present, while the other fields are always written, in this order.
	 */
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		super.writeContent(writer);
		writer.addElement("origin", origin);
		writer.addElement("fleet", fleet);
		writer.addElement("maintenanceCost", maintenanceCost);
		if (design != null)
		{
			design.toXML(writer);
		}
		writer.addElement("damageAsPercent", damageAsPercent);
		writer.addElement("buildQualityAsPercent", buildQualityAsPercent);
		writer.addElement("temporaryCraft", temporaryCraft);
	}
}
