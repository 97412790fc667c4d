package mot.client.proxy;

import java.util.ArrayList;

import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Tracks commands sent but not yet answered. Commands unanswered after 10 seconds move to a lost
 * list, where a late reply can still match them for up to 10 minutes after creation.
 */
public class MotServerProxyCommandList
{
	private ArrayList<PendingCommand> pendingCommands = new ArrayList<PendingCommand>();
	private ArrayList<PendingCommand> lostCommands = new ArrayList<PendingCommand>();

	public MotServerProxyCommandList()
	{

	}

    public void add(PendingCommand pendingCommand) throws ApplicationError
    {
        pendingCommands.add(pendingCommand);
    }

    /**
     * Pending commands are searched first, then lost ones; only the first match by serial is
     * returned, and null if none match. Remove is false for a lookup without consuming the entry.
     */
    public PendingCommand getCommand(final int serial, final boolean remove)
	{
		// Search in the pendingCommands List
		for (PendingCommand currentPendingCommand : pendingCommands)
		{
			if (	currentPendingCommand != null
			 	&&	currentPendingCommand.serial == serial)
			{
				if (remove)
				{
					pendingCommands.remove(currentPendingCommand);
				}
				return currentPendingCommand;
			}
		}
		// Search in the lostCommands List
		for (PendingCommand currentPendingCommand : lostCommands)
		{
			if (	currentPendingCommand != null
					&&	currentPendingCommand.serial == serial)
			{
				Logger.logWarning("Command Recovered from Lost List " + currentPendingCommand.serial + " : " + currentPendingCommand.command);
				if (remove)
				{
					lostCommands.remove(currentPendingCommand);
				}
				return currentPendingCommand;
			}
		}
		return null;
	}

	public int getQuantity()
	{
		return pendingCommands.size();
	}

	/**
	 * Ages are measured from createdAt, so the 600000 ms lost limit counts from creation, not from
	 * when the command was moved.
	 */
	public void processTimeouts() throws ApplicationError
	{
		long now = System.currentTimeMillis();
		// For all the pending commands in the pending commands queue
		if (pendingCommands.size() > 0)
		{
			// Iterates a copy because entries are removed from the list inside the loop.
			PendingCommand[] pendingCommandsArray = pendingCommands.toArray(new PendingCommand[pendingCommands.size()]);
			for (int i = 0; i < pendingCommandsArray.length; i++)
			{
				// if the current command has timed-out
				if (	(pendingCommandsArray[i] != null)
				    &&  (now - pendingCommandsArray[i].createdAt > 10000L))
				{
					// Each timed-out command shows its own lost-command message.
					MainWindow.getInstance().showTemporaryMessage(L.lastCommandLost, true, null, 0);
					Logger.logWarning("Command Time Out " + pendingCommandsArray[i].serial + " : " + pendingCommandsArray[i].command);
					// remove the command from the current pending commands list
					pendingCommands.remove(pendingCommandsArray[i]);
					// Add the current command to the lost command list so that we can recover it.
					lostCommands.add(pendingCommandsArray[i]);
				}
			}
		}
		// For all the pending commands in the LOST commands queue
		if (lostCommands.size() > 0)
		{
			// A copy again, so removal during the loop does not disturb iteration.
			PendingCommand[] pendingCommandsArray = lostCommands.toArray(new PendingCommand[lostCommands.size()]);
			for (int i = 0; i < pendingCommandsArray.length; i++)
			{
				// if the command has timed-out
				if (	(pendingCommandsArray[i] != null)
				    &&  (now - pendingCommandsArray[i].createdAt > 600000L))
				{
					Logger.logWarning("Command Deleted " + pendingCommandsArray[i].serial + " : " + pendingCommandsArray[i].command);
					// remove the command from the lost commands list
					lostCommands.remove(pendingCommandsArray[i]);
				}
			}
		}
	}
}
