/*
 * Wraps a command bound for the server with the callback and error handler that will receive its
 * outcome. Each container is stamped with the time it was built and a sequence number from a
 * counter shared by all instances.
 */
package mot.client.proxy;

import mot.common.command_delegates.CommandDeligate;

/**
 * Container used to hold a command that is initiated on the client side and
 * should be sent to the server.
 * 
 */
class MotServerProxyCommand {

	/** Sequence count */
	private static int _commandSequenceCount = 0;

	/**
	 * The sequence number of the message. Started at 0 and incremented by 1
	 * each time a command container is created.
	 */
	public int sequence = _commandSequenceCount++;

	/** Command to be sent */
	public CommandDeligate command;

	/** Result callback */
	public CompletedCallback callback;

	/** Error handler */
	public ClientErrorHandler errorHandler;

	/** The time the command call was started. */
	public long time;

	/** The standard constructor. */
	MotServerProxyCommand(
			CommandDeligate command,
			CompletedCallback callback,
			ClientErrorHandler errorHandler
			) {
		// The sequence field initializer has already run before these assignments, so the first
		// container gets 0, the next 1, and so on.
		this.command = command;
		this.callback = callback;
		this.errorHandler = errorHandler;

		this.time = System.currentTimeMillis();
	}

}
