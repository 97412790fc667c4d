/*
 * A check box that, when toggled, has the solar system window's planet output update the ecology
 * check box for the currently selected planet and the window's owner.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotCheckBox;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Sets the ecology for this planet. 
 */
public class SolarSystemActionAutoEcology extends MotCheckBox {

	private SolarSystemWindow parent;

	private SolarSystemWindowState state;

	public SolarSystemActionAutoEcology(final SolarSystemWindow parent,
			final SolarSystemWindowState state)  {
		super(L.autoEco);
		this.parent = parent;
		this.state = state;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		PlanetDelegate currentPlanet = state.getCurrentPlanet();
		// When no planet is selected, the toggle returns before touching the planet output.
		if (currentPlanet == null) {
			return;
		}

		parent.getPlanetOutput().updateEcoCheckBox(currentPlanet, parent.getOwner());
	}
}
