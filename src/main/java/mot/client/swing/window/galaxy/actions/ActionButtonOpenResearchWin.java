/*
 * Menu button that asks the window listener to open the research window for the owning player.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Command button for open research
 */
public class ActionButtonOpenResearchWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonOpenResearchWin(GalaxyWindowListener listener) throws ApplicationError {
		// Hands the base button the character 'r'.
		super(listener, "Research Project", 	new Character('r'));
		setTip(GameStrings.researchTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		UserPlayerDelegate user = this.getOwner();
		// The listener builds the window; the two boolean flags are both passed as false.
		this.listener.openResearchWindow(user, false, false);
	}
}
