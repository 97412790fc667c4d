package mot.client.proxy;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Provides an interface for the class where the response to every command can be sent.
 */

public interface CommandResponseProcessor
{
	/**
	 * @param response
	 *            the CommandResult object for the command that has completed
	 * @throws ValidationError
	 *             thrown if a validation error occurs
	 * @throws ApplicationError
	 *             thrown if an error occurs that could not be predicted or dealt
	 *             with normally
	 */
	void processCommandResponse (CommandResult response) throws ApplicationError, ValidationError;
}
