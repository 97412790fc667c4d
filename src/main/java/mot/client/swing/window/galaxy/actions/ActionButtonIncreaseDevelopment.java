/*
 * Menu button that sends an increase-development command straight to the ProxyStore singleton,
 * without reading any map selection.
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
 * Command button increasing development
 */
public class ActionButtonIncreaseDevelopment extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	public ActionButtonIncreaseDevelopment(GalaxyWindowListener listener) throws ApplicationError {
		super(listener, "Increase Development Percent", null);
		setTip(GameStrings.increaseDevTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// The first argument is passed as null and this button as the second; no local validation
		// happens, so any rejection comes from the proxy side.
		ProxyStore.getInstance().increaseDevelopmentCmd(null, this);
	}
}
