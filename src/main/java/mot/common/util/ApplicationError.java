/*
 * A checked exception for application failures, with an optional message.
 */
package mot.common.util;

public class ApplicationError
		extends Exception
{
	public ApplicationError()
	{
	}

	public ApplicationError(String message)
	{
		super(message);
	}
}
