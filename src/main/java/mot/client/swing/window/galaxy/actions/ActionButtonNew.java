/*
 * Menu button that opens a NewGameWindow with no parent window and a false flag; the window itself
 * drives the rest of new-game setup.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.etc.NewGameWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;

/**
 * Command button for new game
 */
public class ActionButtonNew extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	/**
	 * Gives the base button a null character, so this button has no letter of its own.
	 */
	public ActionButtonNew(GalaxyWindowListener listener) throws ApplicationError {
		super(listener, "New", null);
		setTip(GameStrings.newGameTooltip);
	}

	/**
	 * The created window is not kept in a field or variable, so this button has no further say in
	 * what happens once it is shown.
	 */
	@Override
	protected void performAction() throws ApplicationError {
		//TODO put up a modal file name asker dialogue
		new NewGameWindow(null, false);
	}
}
