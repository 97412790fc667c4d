/*
 * Menu button labelled Summary that opens an EmpireWindow for the owning player, with no parent
 * window and no dependence on the map selection.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.empire.EmpireWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Open the empire details window
 */
public class ActionButtonOpenEmpireDetailsWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonOpenEmpireDetailsWin(GalaxyWindowListener listener) throws ApplicationError {
		// Hands the base button the character 'e'.
		super(listener, "Summary", 	new Character('e'));
		setTip(GameStrings.empireDetailsTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		// getOwner is read once and that same player is handed to the window.
		UserPlayerDelegate user = getOwner();
		// The window is built for the player returned by getOwner.
		new EmpireWindow(null, user);
	}
}
