/*
 * A single callback to run when a window is now showing; it may throw ApplicationError.
 */
package mot.client.swing.window.galaxy;

import mot.common.util.ApplicationError;

public interface WindowShowingNotification {
    void nowShowingNotification() throws ApplicationError;
}
