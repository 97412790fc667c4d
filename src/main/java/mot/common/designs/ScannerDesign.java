/*
 * Prices a scanner project on a planet by looking up the scanner technology by name and scaling
 * its cost, and treats two designs as the same only when both are scanner designs with equal
 * names.
 */
package mot.common.designs;

import mot.common.technology.Scanner;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class ScannerDesign extends BuildDesign implements ProjectDesign
{

	public static final int PLANET_COST_FACTOR = 3;

	public ScannerDesign()
	{
	}

	public ScannerDesign(Scanner scanner)
	{
		super(scanner);
	}

	/**
	 * With the factor of 3, a scanner whose build cost is 40 costs 120 on a planet.
	 */
	public int getCostToBuildOnPlanet() throws ApplicationError
	{
		return PLANET_COST_FACTOR*getScanner().getCostToBuild();
	}

	public Scanner getScanner() throws ApplicationError
	{
		if (name==null) return null;
		return Technologies.getScanner(name);
	}

	@Override 
	protected String getElementName() {return "scanner-design";}

	public boolean same(ProjectDesign design)
	{
		if (design==null) return false;

		if (design instanceof ScannerDesign && Comp.same(name,design.getName())) return true;
		return false;
	}

}
