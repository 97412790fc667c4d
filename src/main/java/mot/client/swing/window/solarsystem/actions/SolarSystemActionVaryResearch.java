/*
 * A check box in the solar system window that toggles research variation for the planet currently
 * shown. On each action it reads the current planet from the shared window state and hands it with
 * the window owner to the planet output panel; with no current planet it does nothing.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotCheckBox;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SolarSystemActionVaryResearch extends MotCheckBox {

    private SolarSystemWindow parent;
    private SolarSystemWindowState state;

    public SolarSystemActionVaryResearch(SolarSystemWindow _parent, SolarSystemWindowState _state) {
        super(L.VARY_RES);

        parent = _parent;
        state = _state;
    }

    protected void performAction() throws ApplicationError, ValidationError {
        PlanetDelegate planet = state.getCurrentPlanet();
        if (planet == null)
            return;
        UserPlayerDelegate player = parent.getOwner();
        parent.getPlanetOutput().updateResCheckBox(planet, player);
    }

}
