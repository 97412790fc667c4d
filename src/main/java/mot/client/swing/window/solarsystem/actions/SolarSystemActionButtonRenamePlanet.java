package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.PlanetOtherPanel;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

/**
 * Handles actions to rename a planet. 
 */
public class SolarSystemActionButtonRenamePlanet extends MotButton implements
		CompletedCallback {

	/**
	 * Button that renames the selected planet, limited to 10 characters.
	 */
	private PlanetOtherPanel panel;

	private SolarSystemWindow parent;

	private SolarSystemWindowState state;

	public SolarSystemActionButtonRenamePlanet(final SolarSystemWindow parent, 
			final PlanetOtherPanel panel,
			final SolarSystemWindowState state)  {
		super(L.renameButton);
		this.panel = panel;
		this.parent = parent;
		this.state = state;
		setToolTipText(L.changeNameTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		if (MainWindow.getExestingInstance().getGalaxyMapConfiguration()
				.getGalaxyView().isEndTurnInProgress()) {
			throw new ValidationError(L.endTurnInProgress);
		}
		state.getSolarSystem();
		PlanetDelegate currentPlanet = state.getCurrentPlanet();
		// Nothing happens without a selected planet, before any dialog is shown.
		if (currentPlanet == null) {
			return;
		}
		String currentName = currentPlanet.getName();
		String newName = MotInputDialog.showInPopup(parent,
				L.newNamePrompt, L.renameColonyTitle, currentName);
		// Cancelling the dialog yields null and leaves the name as it is; text of up to 10
		// characters passes, including an empty one.
		if (newName == null) {
			return;
		}
		if (newName.length() > 10) {
			throw new ValidationError("Name must be a maximum of 10 characters");
		}
		// An unchanged name sends no command and skips the refresh.
		if (!Comp.same(currentName, newName)) {
			ProxyStore.getInstance().renamePlanet(currentPlanet, newName, this, this);
		}
	}

	@Override
	public void complete(Object result) throws ApplicationError,
			ValidationError {
		SolarSystemDelegate solarSystem = state.getSolarSystem();
		PlanetDelegate currentPlanet = state.getCurrentPlanet();

		// update the panel
		panel.solarSystemNameLabel.setText(solarSystem.getName());
		// Unlike the solar system, the planet may no longer be selected when the rename
		// completes.
		if (currentPlanet != null) {
			panel.planetNameLabel.setText(currentPlanet.getName());
		}

		// set the parents title bar too
		parent.setTitle();
	}
}
