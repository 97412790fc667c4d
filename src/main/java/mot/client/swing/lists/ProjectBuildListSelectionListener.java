/*
 * Callback through which ProjectBuildListList reports the build list whose row was clicked; an
 * implementation may throw either error.
 */
package mot.client.swing.lists;

import mot.common.bean.stats.ProjectBuildList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface ProjectBuildListSelectionListener
{
	public void select(ProjectBuildList buildList)
		throws ApplicationError, ValidationError;
}
