/*
 * Renames the solar system shown in the window. A press is refused during an end of turn, prompts
 * with the current name, and rejects names longer than 10 characters. It sends a rename command
 * only when the name has changed. complete then rewrites the panel's solar system and planet name
 * labels from the state and resets the window title.
 */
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

public class SolarSystemActionButtonRename extends MotButton implements
		CompletedCallback {

	private PlanetOtherPanel panel;

	private SolarSystemWindow parent;

	private SolarSystemWindowState state;

	public SolarSystemActionButtonRename(final SolarSystemWindow parent, 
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
		SolarSystemDelegate solarSystem = state.getSolarSystem();
		state.getCurrentPlanet();
		String currentName = solarSystem.getName();
		String newName = MotInputDialog
				.showInPopup(parent,
						"What do you want the new name to be?",
						"Rename Solar System", currentName);
		// A cancelled dialog returns null and does nothing; any text of at most 10
		// characters, including an empty one, passes here.
		if (newName == null) {
			return;
		}
		// For example, a 10-character name passes, while an 11-character name raises this error
		// and nothing is sent.
		if (newName.length() > 10) {
			throw new ValidationError("Name must be a maximum of 10 characters");
		}

		// When Comp.same finds the name unchanged, no command is sent and complete never runs, so
		// the labels and title stay as they are.
		if (!Comp.same(currentName, newName)) {
			ProxyStore.getInstance().renameStellarObject(solarSystem, newName, this, this);
		}
	}

	@Override
	public void complete(Object result) throws ApplicationError,
			ValidationError {

		// Both values are reread from the state rather than kept from performAction, so the labels
		// show whatever the state holds when the command completes.
		SolarSystemDelegate solarSystem = state.getSolarSystem();
		PlanetDelegate currentPlanet = state.getCurrentPlanet();

		// update the panel
		panel.solarSystemNameLabel.setText(solarSystem.getName());
		// When no planet is selected, the planet label keeps its old text.
		if (currentPlanet != null) {
			panel.planetNameLabel.setText(currentPlanet.getName());
		}

		// set the parents title bar too
		parent.setTitle();
	}
}
