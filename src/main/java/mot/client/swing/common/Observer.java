/*
 * A single argument-free update callback, which may fail with ApplicationError.
 */
package mot.client.swing.common;

import mot.common.util.ApplicationError;

public interface Observer {
	public void update() throws ApplicationError;
}
