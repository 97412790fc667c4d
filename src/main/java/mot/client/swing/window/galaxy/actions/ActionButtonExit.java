/*
 * Menu button that ends the whole program, first running the main window's shutdown cleanup and
 * then calling System.exit with status 0.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;

/**
 * Command button to exit the game
 */
public class ActionButtonExit extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonExit(GalaxyWindowListener listener) throws ApplicationError {
		super(listener, "Exit", null);
		setTip(GameStrings.quitTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError {
		MainWindow mainWindow = MainWindow.getExestingInstance();
		// Must come before System.exit, because exit stops the JVM and nothing after it would run.
		mainWindow.shutdownCleanup();
		
		// Status 0 reports a normal termination to the launching process.
		System.exit(0);
	}
}
