package mot.common.technology;

import mot.common.util.ApplicationError;

/**
 * Collects the technologies named for a mutual exclusion condition.
 *
 */
public class TechnologyTreeConditionMutualExclusion
{
	private TechnologyList technologies;
	
	public void setNode(String v) throws ApplicationError
	{
		Technology t = Technologies.getTechnology(v);
		if (t == null) return;
		if (technologies == null)
		{
			technologies = new GeneralTechnologyList();
		}
		technologies.add(t);
	}

}
