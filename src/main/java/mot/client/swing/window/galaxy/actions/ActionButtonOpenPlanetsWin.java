/*
 * Menu button labelled All Planets that opens a PlanetsWindow for the owning player, using the
 * three-argument constructor with true.
 */
package mot.client.swing.window.galaxy.actions;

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
public class ActionButtonOpenPlanetsWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonOpenPlanetsWin(GalaxyWindowListener listener) throws ApplicationError {
		// Gives the base button a null character, unlike the Colonies button's 't'.
		super(listener, "All Planets", null);
		setTip(GameStrings.viewPlanetsTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		// The only difference from the Colonies button is the extra true argument; both use
		// getOwner and a null parent.
		new PlanetsWindow(null, getOwner(), true);
	}
}
