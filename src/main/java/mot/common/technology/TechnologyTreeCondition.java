package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBeanInterface;

/**
 * This interface is used by the TechnologyTreeNode class to determine how
 * available a technology is for research.  The given TechnologyTreeNode
 * has an associated TechnologyTreeCondition that is called in 
 * TechnologyTree.getTechnologyAvailableForResearch to obtain the flow of 
 * execution control to the actual condition.
 *
 */

public interface TechnologyTreeCondition extends XMLBeanInterface
{
	public boolean isSatisfied(
		TechnologyOwner user,
		TechnologyList missed)
		throws ApplicationError;

}
