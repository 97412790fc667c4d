/*
 * Contract through which a finished operation hands its result object back.
 */
package mot.client.proxy;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface CompletedCallback
{
	abstract void complete (Object result) throws ApplicationError, ValidationError;
}
