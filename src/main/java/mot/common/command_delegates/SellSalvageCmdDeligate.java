/*
 * Command delegate holding salvage as a TechnologyListVO. It converts from a TechnologyList on
 * construction and back through getSalvageTech.
 */
package mot.common.command_delegates;

import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.vo.TechnologyListVO;

public class SellSalvageCmdDeligate extends CommandDeligate {
	private TechnologyListVO salvage;

	public SellSalvageCmdDeligate() {
		super();
	}

	public SellSalvageCmdDeligate(TechnologyList list) {
		super();
		salvage = new TechnologyListVO(list);
	}
	public void setSalvage(TechnologyListVO salvage) {
		this.salvage = salvage;
	}

	public TechnologyListVO getSalvage() {
		return salvage;
	}
	
	@Override 
	public String toString() {
		return "SellSalvageCmdDeligate "+ getSequence()+" ["+salvage+"]";
	}
	
	/**
	 * Rebuilds a TechnologyList with getAllAsList on each call. Returns null when no salvage is
	 * set, and an ApplicationError from the conversion propagates.
	 */
	public TechnologyList getSalvageTech() throws ApplicationError {
		if (salvage == null) return null;
		
		return salvage.getAllAsList();
	}

}
