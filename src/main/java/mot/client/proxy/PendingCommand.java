/*
 * Bundles a command delegate with its completion callback and error handler, and stamps each
 * instance with a serial from a shared static counter and its creation time in milliseconds.
 */
package mot.client.proxy;

import mot.common.command_delegates.CommandDeligate;

class PendingCommand
{
    private static int sequenceCounter = 0;
    public int serial;
	public CommandDeligate      command;
	public CompletedCallback               	callback;
    public ClientErrorHandler    errorHandler;
    public long     createdAt;

    PendingCommand( CommandDeligate command, CompletedCallback callback, ClientErrorHandler errorHandler )
    {
        this.serial = sequenceCounter++;
        this.command = command;
        this.callback = callback;
        this.errorHandler = errorHandler;
        this.createdAt = System.currentTimeMillis();
    }
}
