package mot.client.swing.window.solarsystem.actions;

import mot.common.designs.ProjectDesign;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Receives the design the user picked from a project selection button.
 */
public interface ProjectChangeListener {
	/**
	 * Notify the listener that the project has changed
	 * @param design
	 */
	public void changeDesignsSelection(ProjectDesign design) throws ApplicationError, ValidationError;
}
