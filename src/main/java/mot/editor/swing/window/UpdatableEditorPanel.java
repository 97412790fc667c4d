/*
 * Implemented by editor panels that can reload their content when asked.
 */
package mot.editor.swing.window;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface UpdatableEditorPanel {
	public void update() throws ApplicationError,ValidationError;
}
