/*
 * A unit of work that, unlike Runnable, may throw application or validation errors.
 */
package mot.client.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface MotTask {
	public void run() throws ApplicationError, ValidationError;
}
