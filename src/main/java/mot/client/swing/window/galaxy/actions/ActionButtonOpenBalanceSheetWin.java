/*
 * Menu button that opens a BalanceSheetWindow for the player returned by getOwner, with no parent
 * window.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.empire.BalanceSheetWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Open the balance sheet window
 */
public class ActionButtonOpenBalanceSheetWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonOpenBalanceSheetWin(GalaxyWindowListener listener) throws ApplicationError {
		// Hands the base button the character 'm'.
		super(listener, "Balance Sheet", 	new Character('m'));
		setTip(GameStrings.balanceSheetTooltip);
	}

	/**
	 * Unlike the craft and fleet buttons, this needs no map selection, so it always opens the
	 * window.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		// The balance sheet is built for the player returned by getOwner.
		new BalanceSheetWindow(null, getOwner());
	}
}
