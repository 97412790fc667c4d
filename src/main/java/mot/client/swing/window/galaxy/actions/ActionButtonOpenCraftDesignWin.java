/*
 * Menu button that opens the craft design window for the owning player, with no design list
 * supplied.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.craft.CraftDesignsWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Open the craft design window
 */
public class ActionButtonOpenCraftDesignWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonOpenCraftDesignWin(GalaxyWindowListener listener) throws ApplicationError {
		// Hands the base button the character 'd'.
		super(listener, "Craft Design", 	new Character('d'));
		setTip(GameStrings.craftDesignTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		UserPlayerDelegate user = getOwner();
		// The user is passed in both player positions. Unlike the upgrade button, no supplier or
		// filtered CraftDesigns is given, and the method does not wait for the window to close.
		new CraftDesignsWindow(null, user, user);
	}
}
