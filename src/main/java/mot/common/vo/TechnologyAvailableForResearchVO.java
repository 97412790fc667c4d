/*
 * Adds nothing to TechnologyListVO except its own type and a toString built by Comp.toString over
 * getFullNames().
 */
package mot.common.vo;

import mot.common.technology.TechnologyList;
import mot.common.util.Comp;

public class TechnologyAvailableForResearchVO extends TechnologyListVO {
	public TechnologyAvailableForResearchVO() {
		super();
	}

	public TechnologyAvailableForResearchVO(TechnologyList technologies) {
		super(technologies);
	}

	@Override
	public String toString() {
		return "TechnologyAvailableForResearchVO [" + Comp.toString(getFullNames()) + "]";
	}
}
