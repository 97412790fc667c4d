/*
 * Loads the given planet's colonists onto a transport when the button is pressed, then refreshes
 * the galaxy view's status once the command completes. The button passes itself to the load
 * command, and as a CompletedCallback its complete method does the refresh after the command
 * finishes.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.ActionObserver;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Settings;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonTransfer extends MotButton implements CompletedCallback {

	private PlanetDelegate planet;

	public ActionButtonTransfer(final PlanetDelegate planet,
			final ActionObserver observer)  {
		super(L.transportLabel, observer);
		this.planet = planet;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		int qtyColonistsToLoadPerShuttle = Settings.getInstance()
				.getQtyColonistsToLoadPerShuttle();
		// The per-shuttle quantity comes from the shared settings. The flag passed here is always
		// false, whereas the troop-aware transfer button passes its isTroops value in this
		// position.
		ProxyStore
				.getInstance()
				.loadTransportCmd(planet, null, qtyColonistsToLoadPerShuttle,
						false, this, this);
	}

	@Override
	public void complete(Object result) throws ApplicationError,
			ValidationError {
		MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView()
				.updateStatus(MainWindow.getOwner());
	}
}
