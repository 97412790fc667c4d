/*
 * A check box that, when toggled, has the solar system window's planet output update the
 * development check box for the currently selected planet and the window's owner.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotCheckBox;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SolarSystemActionAutoDevelopment extends MotCheckBox {

	private SolarSystemWindow parent;

	private SolarSystemWindowState state;

	public SolarSystemActionAutoDevelopment(final SolarSystemWindow parent,
			final SolarSystemWindowState state)  {
		super(L.autoDev);
		this.parent = parent;
		this.state = state;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		PlanetDelegate currentPlanet = state.getCurrentPlanet();
		// With no planet selected the toggle changes nothing in the planet output.
		if (currentPlanet == null) {
			return;
		}
		// updates dev check box
		parent.getPlanetOutput().updateDevCheckBox(currentPlanet,
				parent.getOwner());
	}
}
