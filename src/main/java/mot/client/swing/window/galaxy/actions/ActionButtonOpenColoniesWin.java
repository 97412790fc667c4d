/*
 * Menu button that opens a PlanetsWindow for the owning player using the two-argument constructor,
 * labelled Colonies.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.PlanetsWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Open the planets details window
 */
public class ActionButtonOpenColoniesWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonOpenColoniesWin(GalaxyWindowListener listener) throws ApplicationError {
		// Hands the base button the character 't'.
		super(listener, "Colonies", 	new Character('t'));
		setTip(GameStrings.coloniesTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		UserPlayerDelegate user = getOwner();
		// Uses the two-argument form, while ActionButtonOpenPlanetsWin calls the same window with
		// an extra true argument.
		new PlanetsWindow(null, user);
	}
}
