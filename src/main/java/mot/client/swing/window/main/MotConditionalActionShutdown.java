/*
 * Confirmation action that ends the application, shared through a single instance created on first
 * use.
 */
package mot.client.swing.window.main;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MotConditionalActionShutdown implements MotConditionalAction {
    private static MotConditionalActionShutdown instance;

    public static MotConditionalActionShutdown getInstance() {
        if (instance == null) instance = new MotConditionalActionShutdown();
        return instance;
    }

    public void execute() throws ApplicationError, ValidationError {
        // Exits the JVM with status 0, so code after execute in the caller never runs.
        System.exit(0);
    }
}
