/*
 * Callback for an End Turn button press, which may raise application or validation errors.
 */
package mot.client.swing.window.galaxy.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface EndTurnButtonListener {

	public void notifyEndTurnButtonPressed() throws ApplicationError, ValidationError;
	
}
