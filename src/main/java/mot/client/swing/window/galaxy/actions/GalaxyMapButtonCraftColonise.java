/*
 * Map button with shortcut 'c' that starts colonisation from the selected craft or fleet. The
 * craft must orbit a solar system, and a colony craft must be found. The listener then opens a
 * planet-selection step; no command is sent to the proxy here.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapButtonCraftColonise extends GalaxyMapButton implements MotGalaxyMapActions
    {
    public GalaxyMapButtonCraftColonise(GalaxyWindowListener listener, int x, int y) throws ApplicationError
        {
        super(listener, "Colonise", 'c', x, y);
        setTip(L.COLONISE_AN_UNINHABITED_PLANET);
        }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError
        {
        MainWindow.getInstance();

        MoveableOwnedObjectDelegate craft = listener.getSelectedMooInOrbit();
        if (craft == null)
            throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_CRAFT_FIRST);
        StellarObjectDelegate so = DeligateCacheManager.getStellarObject(craft.getOrbit());

        // Any orbit that is not around a solar system, including an unresolved one, gives the
        // must-be-in-orbit error.
        if (so != null && so instanceof SolarSystemDelegate)
            {
            CraftDelegate craftToUse = null;
            // A single craft is used as is, and a fleet offers its best colony craft. Any other
            // moo type, or a fleet without one, leaves null and raises the select-a-craft error.
            if (craft instanceof CraftDelegate)
                craftToUse = (CraftDelegate) craft;
            else if (craft instanceof FleetDelegate)
                craftToUse = ((FleetDelegate) craft).getBestColonyCraft();
            if (craftToUse == null)
                throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_CRAFT_FIRST);

            SolarSystemDelegate solarSystem = (SolarSystemDelegate) so;
            // The solar system and chosen craft are passed on, and the colonisation target is
            // chosen in that step.
            listener.openSelectPlanetForColonisation(solarSystem, craftToUse, true);
            }
        else
            throw new ValidationError(L.INVALID_COMMAND_CRAFT_MUST_BE_IN_ORBIT_OF_A_SOLAR_SYSTEM);
        }
    }
