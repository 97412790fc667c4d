/*
 * Carries a list of project designs for a planet; the list is null until set.
 */
package mot.common.vo;

import java.util.ArrayList;

import mot.common.designs.ProjectDesign;

public class PlanetProjectQueueVO implements ValueObject
{

	private ArrayList<ProjectDesign> designs;

	public String toString()
	{
		return "PlanetProjectQueueVO";
	}

	/**
	 * @return the designs
	 */
	public ArrayList<ProjectDesign> getDesigns()
	{
		// Returns the stored list itself, so changes made through it are seen by this object.
		return designs;
	}

	/**
	 * @param designs
	 *            the designs to set
	 */
	public void setDesigns(ArrayList<ProjectDesign> designs)
	{
		this.designs = designs;
	}
}
