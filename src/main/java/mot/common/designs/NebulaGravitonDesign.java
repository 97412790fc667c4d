/*
 * Project design for a nebula graviton that stores only the technology name and resolves it
 * through Technologies.getMiscTechnology whenever the graviton, its cost or its technology is
 * needed. It cannot be repeated, and its two same methods compare differently: the ProjectDesign
 * version matches any design of this class, while the MotComparable version also requires equal
 * names.
 */
package mot.common.designs;

import mot.common.bean.MotComparable;
import mot.common.technology.NebulaGraviton;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class NebulaGravitonDesign extends BuildDesign implements ProjectDesign, MotComparable {

	public NebulaGravitonDesign()
	{
		// empty
	}
	
	public NebulaGravitonDesign(NebulaGraviton graviton)
	{
		super(graviton);
	}
	
	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError
	{
		// Requires a name; with none set, getNebulaGraviton returns null and this call fails.
		return getNebulaGraviton().getCostToBuild();
	}

	@Override
	protected String getElementName() {
		return "nebula-graviton-design";
	}

	public NebulaGraviton getNebulaGraviton() throws ApplicationError 
	{
		if (name == null)
		{
			return null;
		}
		// The cast expects the misc technology under this name to be a NebulaGraviton; any other
		// type throws ClassCastException.
		return (NebulaGraviton)Technologies.getMiscTechnology(name);
	}
	
	@Override
	public boolean same(ProjectDesign design) {
		if (design == null) {
			return false;
		}
		// Any NebulaGravitonDesign counts as the same here, whatever its name.
		return (design instanceof NebulaGravitonDesign);
	}

	public Technology getTechnology() throws ApplicationError {
		return getNebulaGraviton();
	}

	public boolean canRepeat() {
		return false;
	}

	@Override
	public boolean same(MotComparable comparable) {
		if (comparable instanceof NebulaGravitonDesign) {
			// Unlike the ProjectDesign version, this one also compares names through Comp.same.
			return Comp.same(((NebulaGravitonDesign)comparable).getName(), getName());
		}
		return false;
	}

}
