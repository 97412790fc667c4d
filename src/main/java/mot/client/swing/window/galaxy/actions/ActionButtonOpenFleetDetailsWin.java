/*
 * Menu button that opens a PlayerFleetWindow listing the owning player's fleets, regardless of
 * what is selected on the map.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.craft.PlayerFleetWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Open the fleet details window
 */
public class ActionButtonOpenFleetDetailsWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonOpenFleetDetailsWin(GalaxyWindowListener listener) throws ApplicationError {
		// Hands the base button the character 'f'. It shares its tooltip with the A Fleet Details
		// button, which instead needs a fleet to be selected.
		super(listener, "Fleet Details", 	new Character('f'));
		setTip(GameStrings.fleetDetailsTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		// The variable is named planetOwner but holds the same getOwner player used by the other
		// window buttons.
		UserPlayerDelegate planetOwner = getOwner();
		// The fleet window is built for the player returned by getOwner.
		new PlayerFleetWindow(null, planetOwner);
	}
}
