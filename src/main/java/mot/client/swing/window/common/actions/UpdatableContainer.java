package mot.client.swing.window.common.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A container whose contents can be refreshed.
 **/
public interface UpdatableContainer
{
	/**
	 * Refreshes the container.
	 **/
	public void update() throws ApplicationError, ValidationError;
}
