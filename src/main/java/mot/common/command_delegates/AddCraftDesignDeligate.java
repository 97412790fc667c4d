/*
 * Request carrying a craft design in value-object form, which it can turn back into a CraftDesign.
 */
package mot.common.command_delegates;

import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.vo.CraftDesignVO;

public class AddCraftDesignDeligate extends CommandDeligate {
	
	private CraftDesignVO cd;
	
	public AddCraftDesignDeligate() {
		super();
	}
	
	public AddCraftDesignDeligate(CraftDesignVO cd) {
		super();
		this.cd = cd;
	}
	
	public AddCraftDesignDeligate(CraftDesign design) {
		super();
		// Wraps the design in a value object, passing 0.0 as the second argument.
		this.cd = new CraftDesignVO(design , 0.0);
	}

	public void setCd(CraftDesignVO cd) {
		this.cd = cd;
	}

	public CraftDesignVO getCd() {
		return cd;
	}
	
	/**
	 * Builds a new CraftDesign on every call, or returns null when no design is set.
	 */
	public CraftDesign getCraftDesign() throws ApplicationError{
		if (cd == null){
			return null;
		}
		return new CraftDesign(cd);
	}
		
	public String toString() {
		return "AddCraftDesignDeligate " + getSequence() + " " + cd;
	}
}
