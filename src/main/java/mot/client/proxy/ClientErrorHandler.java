package mot.client.proxy;

import mot.common.util.ValidationError;

/**
 * Provides an interface for error handling behaviours in the client`s GUI.
 */

public interface ClientErrorHandler
{
	/**
	 * Reports a validation failure to the user; implementations may rethrow it to the caller.
	 */
	void reportValidationError (ValidationError valError) throws ValidationError;

	/**
	 * this reports an application error.
	 */
	void reportApplicationError (Exception e);
}
