/*
 * Loads either troops or colonists from the selected planet onto a transport; the flag given at
 * construction decides which and also picks the tooltip. A press sends a load-transport command
 * with the per-shuttle quantity from the settings. On completion the button reselects the
 * currently selected planet and refreshes the galaxy view's status for the window owner.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.PlanetOtherPanel;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.bean.Settings;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SolarSystemActionButtonTransfer extends MotButton implements
		CompletedCallback {

	@SuppressWarnings("unused")
	private PlanetOtherPanel panel;

	private SolarSystemWindow parent;

	private SolarSystemWindowState state;

	/**
	 * Fixed at construction, passed with every load command, and exposed through isTroops.
	 */
	private boolean isTroops;

	public SolarSystemActionButtonTransfer(String name,
			SolarSystemWindow parent, PlanetOtherPanel panel,
			SolarSystemWindowState state, boolean isTroops) {
		super(name);
		this.panel = panel;
		this.parent = parent;
		this.state = state;
		this.isTroops = isTroops;
		if (isTroops) {
			setToolTipText(L.loadTroopsOntoTransport);
		} else {
			setToolTipText(L.loadColonistsOntoTransport);
		}
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		PlanetDelegate currentPlanet = state.getCurrentPlanet();
		if (currentPlanet == null) {
			return;
		}

		// The same per-shuttle quantity setting is used whether troops or colonists are loaded.
		int qtyColonistsToLoadPerShuttle = Settings.getInstance()
				.getQtyColonistsToLoadPerShuttle();
		ProxyStore
				.getInstance()
				.loadTransportCmd(currentPlanet, null,
						qtyColonistsToLoadPerShuttle, isTroops, this, this);
	}

	public boolean isTroops() {
		return isTroops;
	}

	@Override
	public void complete(Object result) throws ApplicationError,
			ValidationError {
		// The planet is reread from the state, not kept from performAction. If the selection has
		// been cleared meanwhile, both the reselection and the galaxy status refresh are skipped.
		PlanetDelegate currentPlanet = state.getCurrentPlanet();
		if (currentPlanet == null) {
			return;
		}
		parent.selectPlanet(currentPlanet);
		// Unlike ActionButtonTransfer, the status owner comes from getWindowOwner on the main
		// window instance, not from the static getOwner.
		MainWindow mainWin = MainWindow.getInstance();
		mainWin.getGalaxyMapConfiguration().getGalaxyView().updateStatus(
				mainWin.getWindowOwner());
	}
}
