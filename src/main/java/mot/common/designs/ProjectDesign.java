package mot.common.designs;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBeanInterface;

public interface ProjectDesign extends Serializable, XMLBeanInterface
{

	public String getName();
	
	/**
	 * This is the cost of building the design as a project on a planet, after any multiplier or
	 * extra costs are applied.
	 */
	public int getCostToBuildOnPlanet() throws ApplicationError;
	
	/**
	 @return true if the given design is of the same kind and has the same name, false if it isn't.
	 */
	public boolean same(ProjectDesign designToBeQueued);
	
}
