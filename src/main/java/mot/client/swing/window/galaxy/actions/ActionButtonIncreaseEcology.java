/*
 * Menu button that sends an increase-ecology command to the ProxyStore singleton, mirroring the
 * development button with a different command method.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Command button increasing ecology
 */
public class ActionButtonIncreaseEcology extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonIncreaseEcology(GalaxyWindowListener listener) throws ApplicationError {
		super(listener, "Increase Ecology Percent", null);
		setTip(GameStrings.increaseEcoTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// Like the development button, it passes null and this, and performs no selection or owner
		// check before sending.
		ProxyStore.getInstance().increaseEcologyCmd(null, this);
	}
}
