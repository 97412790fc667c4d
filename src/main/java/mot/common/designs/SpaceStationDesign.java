/*
 * Describes a space station built from a hull looked up by the inherited name, priced as the hull
 * cost plus the fixed transport cost when the transport flag is set. The flag is added to the XML
 * after the base content, and same() matches only space-station designs of equal name.
 */
package mot.common.designs;

import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLWriter;

public class SpaceStationDesign extends BuildDesign implements ProjectDesign
{
	/**
	 * Defaults to false, so a new design is priced without a transport until
	 * setIncludeTransport(true) is called.
	 */
	private boolean includeTransport = false;


public SpaceStationDesign()
{
}


public SpaceStationDesign(Hull hull) 
{
	super(hull);
}


	public int getCostToBuildOnPlanet() throws ApplicationError
	{
		int transportCost=0;
		if (isIncludeTransport()) transportCost = TransportDesign.getCostToBuild();
		return getSpaceStation().getCostToBuild()+transportCost;
	}

	@Override 
	protected String getElementName() {return "space-station-design";}
	
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		super.writeContent(writer);		
		writer.addElement("include-transport",includeTransport);
	}

	public Hull getSpaceStation() throws ApplicationError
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
		if (design instanceof SpaceStationDesign && Comp.same(name,design.getName())) return true;
		return false;
	}

}
