/*
 * A callback that receives the delegate of the clicked craft and may fail with an application or
 * validation error.
 */
package mot.client.actions;

import mot.client.deligates.CraftDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface CraftAction {
    public void click(CraftDelegate delegate) throws ApplicationError, ValidationError;
}
