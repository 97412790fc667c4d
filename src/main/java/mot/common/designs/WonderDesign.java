/*
 * Project design for a wonder that stores the wonder name and resolves it through
 * Technologies.getWonder for its cost and its technology. Both same methods need another
 * WonderDesign with an equal name, compared through Comp.same, and the design reports that it
 * cannot be repeated.
 */
package mot.common.designs;

import mot.common.bean.MotComparable;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.Wonder;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class WonderDesign extends BuildDesign implements ProjectDesign, MotComparable {

	public WonderDesign() {
        // empty
    }

	public WonderDesign(Wonder wonder) {
		super(wonder);
	}
	
	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError
	{
		// Requires a name; with none set, getWonder returns null and this call fails.
		return getWonder().getCostToBuild();
	}

	public Wonder getWonder() throws ApplicationError {
		if (name == null) {
			return null;
		}
		// Each call does a fresh lookup by name, so the design holds no Wonder object.
		return Technologies.getWonder(name);
	}

	@Override
	protected String getElementName() {
		return "wonder-design";
	}

	@Override
	public boolean same(ProjectDesign design) {
		if (design == null) {
			return false;
		}
		// The instanceof check comes first, so a design of another class never reaches the name
		// comparison.
		return (design instanceof WonderDesign) && Comp.same(name, design.getName());
	}

	@Override
	public String toString() {
		return "WonderDesign " + name;
	}

	public Technology getTechnology() throws ApplicationError {
		return getWonder();
	}

	public boolean canRepeat() {
		return false;
	}

	@Override
	public boolean same(MotComparable comparable) {
		// A null argument returns false before the type check.
		if (comparable == null) {
			return false;
		}
		if (comparable instanceof WonderDesign) {
			return Comp.same(((WonderDesign) comparable).getName(), getName());
		}
		return false;
	}

}
