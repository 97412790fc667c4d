/*
 * A project selection button for a scanner technology. A press builds a DesignFactory around the
 * selection window and uses it to create a scanner project design for the current owner and the
 * window's planet. That design then becomes the window's project, and the display is refreshed.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.common.designs.DesignFactory;
import mot.common.technology.Scanner;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SelectProjectScanner extends SelectProjectBase {

	private Scanner scanner;

	private SelectProjectWindow model;

	public SelectProjectScanner(SelectProjectWindow model, Scanner scanner)
			throws ApplicationError {
		super(scanner, scanner.getName(), scanner.getDescription());
		this.model = model;
		this.scanner = scanner;
	}

	@Override
	protected final void performAction() throws ApplicationError,
			ValidationError {
		if (Logger.isDebug()) {
			Logger.logDebug("SelectProjectWindow.setProject() select scanner "
					+ scanner);
		}
		UserPlayerDelegate owner = MainWindow.getOwner();
		// A new factory is built from the window on every press.
		DesignFactory factory = new DesignFactory(model);
		model.setProject(factory.createScannerProjectDesign(owner, model
				.getPlanet(), scanner));
		// The refresh comes after setProject so that the display reflects the scanner design just
		// set.
		model.updateProjectDisplay();
	}
}
