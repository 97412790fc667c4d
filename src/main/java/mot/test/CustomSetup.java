/*
 * Hook that lets a test add its own setup and delegates on top of the default test setup.
 */
package mot.test;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface CustomSetup
{

	/**
	 * Do any custom setup, usually to supplement the default test set up
	 */
	public void doCustomSetup() throws ValidationError, ApplicationError;

	/**
	 * Set any custom properties
	 * Normally to test things
	 */
	public void setCustomDelegates() throws ValidationError, ApplicationError;
}
