/*
 * Callback receiving a pressed key as a character and key code, returning a boolean.
 */
package mot.client.swing.window.galaxy.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface ShortcutListener {

	public boolean keyPressed(char ch, int keyCode) throws ApplicationError, ValidationError;
	
}
