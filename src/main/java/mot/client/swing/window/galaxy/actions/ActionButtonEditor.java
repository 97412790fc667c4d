/*
 * Menu button that switches the main window to the editor view by calling toEditorWindow on the
 * MainWindow singleton.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Command button to open the editor
 */
public class ActionButtonEditor extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	/**
	 * Gives the base button a null character, as New, Exit and others do, rather than a letter
	 * like Load's 'l'.
	 */
	public ActionButtonEditor(GalaxyWindowListener listener) throws ApplicationError {
		super(listener, "Editor", null);
		setTip(GameStrings.gameEditorTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		// The false flag is passed through unchanged; nothing else about the galaxy window is
		// touched first.
		mainWindow.toEditorWindow(false);		
	}
}
