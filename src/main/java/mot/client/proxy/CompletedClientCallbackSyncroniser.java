/*
 * Turns an asynchronous completion into a blocking call: waitTillComplete keeps pumping client
 * messages until some handler calls complete, then returns the result that call stored.
 */
package mot.client.proxy;

import mot.client.swing.window.common.MotEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class CompletedClientCallbackSyncroniser implements CompletedCallback
{
	private boolean completed = false;
	private Object result = null;

	public CompletedClientCallbackSyncroniser ()
	{
		Logger.logDebug("CompletedClientCallbackSyncroniser.init() " + System.currentTimeMillis());
	}

	@Override
	public void complete (Object result) throws ApplicationError, ValidationError
	{
		this.result = result;
		completed = true;
	}

	/**
	 * If complete already ran before this call, the loop is skipped and the stored result returns
	 * at once.
	 */
	public Object waitTillComplete ()
	{
		// Process any message till the complete method is called
		while (completed == false)
		{
			MotEventProcessor.processNextMessage();
		}
		// Clearing the flag lets the same instance wait again; the result stays until the next
		// complete or reset.
		completed = false;
		return result;
	}

	public void reset ()
	{
		completed = false;
		result = null;
	}
}
