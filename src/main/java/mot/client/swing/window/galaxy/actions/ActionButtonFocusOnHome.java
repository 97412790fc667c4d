/*
 * Menu button that scrolls the galaxy map to the player's home solar system by delegating to the
 * window listener.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;

/**
 * Command button for moving the focus to the home solar system
 */
public class ActionButtonFocusOnHome extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonFocusOnHome(GalaxyWindowListener listener) throws ApplicationError {
		// Hands the base button the character 'h', where several other buttons pass null.
		super(listener, "Sctoll to Capital", 	new Character('h'));
		setTip(GameStrings.scrollHomeTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError {
		// The listener does all the work; this method adds no checks of its own.
		this.listener.focusOnHomeSolarSystem();		
	}
}
