/*
 * Describes the transport project, whose name, cost and capacity are fixed constants, so callers
 * can read the cost through static methods without an instance. It writes no child content, and
 * same() accepts any other transport design because nothing distinguishes two of them.
 */
package mot.common.designs;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class TransportDesign extends XMLBean implements ProjectDesign
{
	public static final String PROJECT_IMAGE = "images/backgrounds/project_transport.jpg";
	private static final int SPACE_ON_TRANSPORT = 25;
	private static final int COST_TO_BUILD = 200;

	public TransportDesign()
	{
	}

	public String getName() {return "Transport";}
	
	@Override 
	protected String getElementName() {return "transport-design";}
	
	public int getCostToBuildOnPlanet() { return COST_TO_BUILD;	}
	public static String getProjectImage() { return PROJECT_IMAGE; }
	/**
	 * Static so other designs, such as outposts or stations with the transport flag set, can add
	 * this 200 to their own cost.
	 */
	public static int getCostToBuild() { return COST_TO_BUILD; }
	public static int getSpace() { return SPACE_ON_TRANSPORT; }

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		
	}

	public String getProjectElementName()
	{
		return getElementName();
	}

	public String getDescription()
	{
		return "Commercial Transport with capacity "+SPACE_ON_TRANSPORT;
	}
	
	
	
	public boolean same(ProjectDesign design)
	{
		if (design==null) return false;
		if (design instanceof TransportDesign) return true;
		return false;
	}

	

}
