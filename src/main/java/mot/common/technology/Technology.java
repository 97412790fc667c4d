/*
 * Abstract base for one technology, holding its build, research and maintenance costs, space,
 * description, image, group, a single optional restriction and an espionage flag. The DOM
 * constructor reads these from child elements, and writeContent writes part of them back. Space
 * and build cost can scale with a hull's build-cost factor when useBuildCostHullFactor is set, so
 * callers ask getSpace(hull) or getCostToBuild(factor) for the per-hull figure. Subclasses supply
 * the type string; joined to the name with the Technologies separator, it forms the full name that
 * toString returns.
 */
package mot.common.technology;

import java.io.Serializable;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public abstract class Technology
	extends NamedObject
	implements Serializable, Cloneable, TechTreeNodeParent
{
	private int costToBuild;
	/**
	 * When true, getSpace(double) and getCostToBuild(double) multiply the base value by the hull
	 * factor; otherwise the factor is ignored.
	 */
	private boolean useBuildCostHullFactor = false; 

	private int costToResearch;
	private int space;

	private String description;

	private String image;

	private String group;
	
	/**
	 * An Integer rather than an int, so it may hold null; writeContent passes it on as it is.
	 */
	private Integer maintenanceCost;
	
	/**
	 * Only one restriction is kept: each restriction setter and the DOM constructor overwrite
	 * whatever was there.
	 */
	private Restriction restriction;
	
	private boolean forbidEspionage = false;

	public final static double COST_TO_PURCHASE_FACTOR = 1.5;
	public final static double COST_TO_SELL_FACTOR = 1.45;
	
	protected Technology()
	{	
	}

	/**
	 * Passes the source to NamedObject, then copies only the two costs and the hull-factor flag;
	 * space, description, image, group, maintenance cost, restriction and the espionage flag keep
	 * their defaults.
	 */
	protected Technology(Technology technology)
	{
		super(technology);

		costToBuild = technology.getCostToBuild();
		costToResearch = technology.getCostToResearch();
		useBuildCostHullFactor = technology.getUseBuildCostHullFactor();
	}

	public Technology(DomNode technology)
	{
		setName(technology.getNodeValueByName_String("name"));
		description = technology.getNodeValueByName_String("description");
		space = technology.getNodeValueByName_Int("space");
		maintenanceCost = technology.getNodeValueByName_Integer("maintenance-cost");
		useBuildCostHullFactor =
			technology.getNodeValueByName_Bool("use-build-cost-hull-factor");
		image = technology.getNodeValueByName_String("image");
		costToBuild = technology.getNodeValueByName_Int("cost-to-build");
		costToResearch = technology.getNodeValueByName_Int("cost-to-research");
		group = technology.getNodeValueByName_String("group");
		forbidEspionage = technology.getNodeValueByName_Bool("forbid-espionage");
		
		// The three restriction elements are checked in this order, and each one found replaces
		// the last, so with several present mandatory beats alignment, which beats minimum
		// research cost.
		DomNode r = technology.getNodeByName("min-research-cost-restriction");
		if (r != null)
		{
			restriction = new MinCostRestriction(r);
		}

		r = technology.getNodeByName("alignment-restriction");
		if (r != null)
		{
			restriction = new AlignmentRestriction(r);
		}
				
		r = technology.getNodeByName("mandatory-restriction");
		if (r != null)
		{
			restriction = new MandatoryRestriction(r);
		}
	}

	public int getCostToBuild()
	{
		return costToBuild;
	}

	public int getCostToResearch()
	{
		return costToResearch;
	}

	public boolean getUseBuildCostHullFactor()
	{
		return useBuildCostHullFactor;
	}

	public int getSpace()
	{
		return space;
	}

	public void setCostToBuild(int v)
	{
		costToBuild = v;
	}

	public void setCostToResearch(int v)
	{
		costToResearch = v;
	}

	public void setUseBuildCostHullFactor(boolean v)
	{
		useBuildCostHullFactor = v;
	}

	public void setSpace(int v)
	{
		space = v;
	}

	/**
	 * Turns CloneNotSupportedException into ApplicationError, with this technology's full name in
	 * the message through toString.
	 */
	public Technology cloneTechnology() throws ApplicationError
	{
		try
		{
			return (Technology)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new ApplicationError(
				"Technology.cloneTechnology() clone not supported " + e + " on "
					+ toString());
		}
	}

	public int getSpace(Hull hull)
	{
		// A null hull means no scaling, so the base space is returned.
		if (hull == null)
		{
			return space;
		}
		return getSpace(hull.getCostToBuildFactor());
	}

	public int getSpace(double hullFactor)
	{
		if (useBuildCostHullFactor)
		{
			// The cast truncates: space 5 with factor 1.5 gives 7.5, returned as 7.
			return (int)(space * hullFactor);
		}
		else
		{
			return space;
		}
	}

	public int getCostToBuild(double hullFactor)
	{
		if (useBuildCostHullFactor)
		{
			// Truncated like space: a build cost of 33 with factor 1.5 gives 49.5, returned as 49.
			return (int)(costToBuild * hullFactor);
		}
		else
		{
			return costToBuild;
		}
	}

	public void setUseBuildCostHullFactor(String val)
	{
		// Any value that Comp.same does not match to "true" clears the flag.
		useBuildCostHullFactor = Comp.same(val, "true");
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		// Writes the parent's content first; space, image, restriction and the espionage flag are
		// not written here.
		super.writeContent(writer);
		writer.addElement("description", description);

		writer.addElement("cost-to-research", costToResearch);
		writer.addElement("cost-to-build", costToBuild);
		writer.addElement("use-build-cost-hull-factor", useBuildCostHullFactor);
		writer.addElement("maintenance-cost", maintenanceCost);
		writer.addElement("group", group);
	}

	public abstract String getTechType();

	@Override
	public String toString()
	{
		return getFullName();
	}

	public String getFullName()
	{
		// Same form that TechnologyReference.getFullName builds from a stored type and name, so
		// the two can be compared.
		return getTechType() + Technologies.getSeperator() + getName();
	}

	/**
	 * The kind of technology this is: its class just below Technology, so a Kamikaze gives
	 * MiscTechnology.
	 */
	public Class getEffectiveClass()
	{
		// Climbs from the runtime class until the next superclass is Technology, so a direct
		// subclass returns itself; the null check ends the climb at Object.
		Class effective = getClass();
		while (effective.getSuperclass() != Technology.class && effective.getSuperclass() != null)
		{
			effective = effective.getSuperclass();
		}
		return effective;
	}

	public String getFullNameSpaceSeperated()
	{
		return getTechType() + " " + getName();
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String v)
	{
		description = v;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String v)
	{
		image = v;
	}

	public String getGroup()
	{
		return group;
	}

	public void setGroup(String v)
	{
		group = v;
	}

	public Restriction getRestriction()
	{
		return restriction;
	}
	
	public void setRestriction(Restriction v)
	{
		restriction = v;
	}
	
	public void setMinResearchCostRestriction(MinCostRestriction min)
	{
		restriction = min;
	}
	

	public void setAlignmentRestriction(AlignmentRestriction align)
	{
		restriction = align;
	}

	public void setMandatoryRestriction(MandatoryRestriction mandatory)
	{
		restriction = mandatory;
	}

	/**
	 * @return the maintenanceCost
	 */
	public Integer getMaintenanceCost()
	{
		return maintenanceCost;
	}
	/**
	 * @param v the maintenanceCost to set
	 */
	public void setMaintenanceCost(Integer v)
	{
		this.maintenanceCost = v;
	}
	
	public int getCostToUpgradeTo(Technology bestTech)
	{
		if (bestTech == null) return 0;
		
		// The cost is the absolute build-cost difference plus a tenth of the target's build cost,
		// by integer division: 80 to 120 gives 40 + 12 = 52, while 120 to 80 gives 40 + 8 = 48. A
		// null target costs 0.
		int cost = bestTech.getCostToBuild() - getCostToBuild();
		if (cost < 0)
		{
			cost = -cost;
		}
		
		cost = cost + bestTech.getCostToBuild() / 10; // mark up 
		
		return cost;
	}

	public boolean isForbidEspionage()
	{
		return forbidEspionage;
	}

	public void setForbidEspionage(boolean forbidEspionage)
	{
		this.forbidEspionage = forbidEspionage;
	}

	/**
	 * Returns the technology's properties as name/value pairs.
	 */
	public abstract NameValuePair[] getAsData();

}
