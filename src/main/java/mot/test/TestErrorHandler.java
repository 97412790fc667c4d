/*
 * Keeps the last error reported to it. Validation errors are stored and rethrown at once, and
 * application errors are only stored. _processCommandResponse later rethrows whatever was stored.
 */
package mot.test;

import mot.client.proxy.ClientErrorHandler;
import mot.common.util.ValidationError;

public class TestErrorHandler implements ClientErrorHandler
{
	private Exception error;
	
	public TestErrorHandler()
	{
		super();
	}
	public void reportValidationError(ValidationError ve) throws ValidationError
	{
		error = ve;
		throw ve;
	}

	public void reportApplicationError(Exception e)
	{
		error = e;
	}
	
	/**
	 * The stored error is never cleared, so every later call rethrows the same exception until a
	 * new one replaces it.
	 */
	public void _processCommandResponse() throws Exception
	{
		if( error != null)
			throw error;
	}

}
