/*
 * Abandons the selected planet. A press is refused with a validation error while an end of turn is
 * in progress. Otherwise it sends an abandon command through the proxy store, and when that
 * completes the button reselects the same planet in the solar system window.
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
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SolarSystemActionButtonAbandon extends MotButton implements
		CompletedCallback {

	private PlanetOtherPanel panel;

	private SolarSystemWindow parent;

	private SolarSystemWindowState state;

	/**
	 * Set by performAction and read by complete. This way the reselected planet is the one the
	 * command was sent for, even if the state's selection has changed in the meantime.
	 */
	private PlanetDelegate currentPlanet;

	public SolarSystemActionButtonAbandon(final SolarSystemWindow parent, 
			final PlanetOtherPanel panel,
			final SolarSystemWindowState state)  {
		super(L.abandonButton);
		this.panel = panel;
		this.parent = parent;
		this.state = state;
		setToolTipText(L.abandonPlanetTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// This check runs before the selection is read, so the end-turn error is raised even when
		// no planet is selected.
		if (MainWindow.getExestingInstance().getGalaxyMapConfiguration()
				.getGalaxyView().isEndTurnInProgress()) {
			throw new ValidationError(L.endTurnInProgress);
		}

		currentPlanet = state.getCurrentPlanet();
		// With no planet selected no command is sent, so complete never runs and the remembered
		// planet is left untouched.
		if (currentPlanet == null) {
			return;
		}

		ProxyStore.getInstance().abandonCmd(currentPlanet, this, this);
	}

	@Override
	public void complete(Object result) throws ApplicationError,
			ValidationError  {
		// update the current planet
		parent.selectPlanet(currentPlanet);
	}
}
