/*
 * Menu button that shows details for the selected map object by replaying a double-click on it
 * through the listener, rather than opening a window itself.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Open details on a selected craft (singular)
 */
public class ActionButtonOpenCraftDetailsWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonOpenCraftDetailsWin(GalaxyWindowListener listener) throws ApplicationError {
		super(listener, "View Details", null);
		setTip(GameStrings.craftDetailsTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		// Any kind of selected object is accepted; whatever window appears is decided by the
		// listener's doubleClick handling.
		MoveableOwnedObjectDelegate selectedItem = this.listener.getSelectedMoo();
		// With nothing selected, the button does nothing and raises no error.
		if (selectedItem != null) {
			this.listener.doubleClick(selectedItem);	
		}
	}
}
