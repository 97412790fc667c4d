/*
 * Defines an action that runs only after the user confirms, as the Yes button does.
 */
package mot.client.swing.window.main;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface MotConditionalAction {
    public void execute() throws ApplicationError, ValidationError;
}
