/*
 * A project selection button for building a transport. Its label is the owner's transport name and
 * its description is the general transport text. A press sets a new TransportDesign as the
 * window's project and refreshes the display.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.common.designs.TransportDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SelectProjectTransport extends SelectProjectBase {

	private SelectProjectWindow model;

	public SelectProjectTransport(SelectProjectWindow model)
			throws ApplicationError {
		// The owner's transport name is read once, when the button is built, and becomes the label
		// text.
		super(TransportDesign.getProjectImage(), MainWindow.getOwner()
				.getTransportName(), L.generalTransportDesc);
		this.model = model;
	}

	@Override
	protected final void performAction() throws ApplicationError,
			ValidationError {
		if (Logger.isDebug()) {
			Logger
					.logDebug("SelectProjectWindow.setProject() select Build Transport");
		}
		// Each press creates a fresh TransportDesign, so separate selections never share one
		// design object.
		model.setProject(new TransportDesign());
		model.updateProjectDisplay();
	}
}
