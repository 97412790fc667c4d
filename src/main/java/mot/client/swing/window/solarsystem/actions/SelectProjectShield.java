/*
 * A project selection button for a shield technology. A press has a DesignFactory, built from the
 * selection window, create a shield project design for the current owner and the window's planet.
 * It then sets that design as the window's project and refreshes the project display.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.common.designs.DesignFactory;
import mot.common.designs.ProjectDesign;
import mot.common.technology.Shield;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SelectProjectShield extends SelectProjectBase {

	private Shield shield;

	private SelectProjectWindow model;

	public SelectProjectShield(SelectProjectWindow model, Shield shield)
			throws ApplicationError {
		super(shield, shield.getName(), shield.getDescription());
		this.model = model;
		this.shield = shield;
	}

	@Override
	protected final void performAction() throws ApplicationError,
			ValidationError {
		if (Logger.isDebug()) {
			Logger.logDebug("SelectProjectWindow.setProject() select shield "
					+ shield);
		}
		// The owner is read from MainWindow at press time, not stored when the button is built.
		UserPlayerDelegate owner = MainWindow.getOwner();
		ProjectDesign design = new DesignFactory(model)
				.createShieldProjectDesign(owner, model.getPlanet(), shield);
		// setProject must come before updateProjectDisplay, or the display would still show the
		// previous project.
		model.setProject(design);
		model.updateProjectDisplay();
	}
}
