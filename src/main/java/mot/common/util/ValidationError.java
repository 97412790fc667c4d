package mot.common.util;

/**
 * Validation error exception used for validation.
 *
 */
public class ValidationError extends Exception
{
	/**
	 * Default Constructor.
	 */
	public ValidationError()
	{
	}

	/**
	 * Constructor.
	 * @param s The initial message.
	 */
	public ValidationError(String s)
	{
		// Checked exception carrying the message shown to the user.
		super(s);
	}
}
