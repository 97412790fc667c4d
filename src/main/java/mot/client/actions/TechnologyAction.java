/*
 * A callback that receives the clicked technology and may fail with an application or validation
 * error.
 */
package mot.client.actions;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface TechnologyAction {
    public void click(Technology tech) throws ApplicationError, ValidationError;
}
