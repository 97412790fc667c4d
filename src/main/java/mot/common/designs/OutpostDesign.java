/*
 * Describes an outpost built from a hull looked up by the inherited name, with an optional
 * transport whose fixed cost is added to the build price. The transport flag is written to XML
 * after the base content, and same() matches only other outpost designs with an equal name.
 */
package mot.common.designs;

import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLWriter;

public class OutpostDesign extends BuildDesign implements ProjectDesign
{
	// Whether the cost of a transport is added to the build cost.
	private boolean includeTransport = false;


public OutpostDesign()
{
}


public OutpostDesign(Hull hull) 
{
	super(hull);
}


	/**
	 * Adds the static transport cost only when the flag is set; e.g. a hull costing 150 with
	 * transport gives 150+200=350, and 150 without it.
	 */
	public int getCostToBuildOnPlanet() throws ApplicationError
	{
		int transportCost=0;
		if (isIncludeTransport()) transportCost = TransportDesign.getCostToBuild();
		
		return getOutpost().getCostToBuild()+transportCost;
	}

	@Override 
	protected String getElementName() {return "outpost-design";}
	
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		super.writeContent(writer);		
		
		writer.addElement("include-transport",includeTransport);
	}

	public Hull getOutpost() throws ApplicationError
	{
		if (name==null) return null;
		return Technologies.getHull(name);
	}
	
	public void setIncludeTransport(boolean val)
	{
		includeTransport=val;
	}	
	
	public boolean isIncludeTransport()
	{
		return includeTransport;
	}
	
	public boolean same(ProjectDesign design)
	{
		if (design==null) return false;
		if (design instanceof OutpostDesign && Comp.same(name,design.getName())) return true;
		return false;
	}

	
	
}
