/*
 * Contract for request handlers: take a request, the requesting user's name and an event
 * processor, and return a result or throw a validation or application error.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface MessageHandler {
	
	public abstract CommandResult process( Request delegate, String userName,
			ClientEventProcessor evProcessor ) throws ApplicationError, ValidationError;

}
