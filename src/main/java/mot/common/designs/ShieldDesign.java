/*
 * Prices a shield project on a planet by looking up the shield technology by name and multiplying
 * its cost by a fixed factor; same() matches only other shield designs with an equal name.
 */
package mot.common.designs;

import mot.common.technology.Shield;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class ShieldDesign extends BuildDesign implements ProjectDesign
{

	public static final int PLANET_COST_FACTOR = 5;

	public ShieldDesign()
	{
	}
	
	public ShieldDesign(Shield shield) 
	{
		super(shield);
	}
	
	/**
	 * With the factor of 5, a shield whose build cost is 40 costs 200 on a planet.
	 */
	public int getCostToBuildOnPlanet() throws ApplicationError
	{
		return PLANET_COST_FACTOR*getShield().getCostToBuild();
	}

	public Shield getShield() throws ApplicationError
		{
		if (name==null) return null;
		return Technologies.getShield(name);
		}
	
	@Override 
	protected String getElementName() {return "shield-design";}
	
	public boolean same(ProjectDesign design)
	{
		if (design==null) return false;
		
		if (design instanceof ShieldDesign && Comp.same(name,design.getName())) return true;
		return false;
	}
	
	
}
