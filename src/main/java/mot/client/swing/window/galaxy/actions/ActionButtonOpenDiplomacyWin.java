/*
 * Menu button that opens the relations window for the owning player through RelationsWindow's
 * static newInstance factory instead of a constructor.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Open the diplomacy window
 */
public class ActionButtonOpenDiplomacyWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonOpenDiplomacyWin(GalaxyWindowListener listener) throws ApplicationError {
		// Hands the base button the character 'y'.
		super(listener, "Diplomacy", 	new Character('y'));
		setTip(GameStrings.diplomacyTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow mainWindow = MainWindow.getInstance();
		// The factory receives a null parent and the player from getOwner; no selection is
		// consulted.
		RelationsWindow.newInstance(null, getOwner());
	}
}
