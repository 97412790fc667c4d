/*
 * A "Colonise" menu button, shortcut 'c', that opens planet selection for colonising; it sends no
 * command itself. The selected object must orbit a solar system, or craftMustOrbitSystem is
 * raised. A single craft is used as it is, and a fleet offers its best colony craft. If there is
 * no usable craft, the user is told to select one.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftColonise extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
    public ActionButtonCraftColonise(GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Colonise", new Character('c'));
        setTip(GameStrings.coloniseTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        MainWindow.getInstance();
        // A null selection here is reported as a ValidationError.
        MoveableOwnedObjectDelegate moo = listener.getSelectedMooInOrbit();
        if (moo == null) {
            throw new ValidationError(GameStrings.selectCraftFirst);
        }

        // The cache is queried with the orbit itself. A null result or a non-system body both lead
        // to craftMustOrbitSystem.
        StellarObjectDelegate stellar = DeligateCacheManager.getStellarObject(moo.getOrbit());
        if ((stellar != null) && (stellar instanceof SolarSystemDelegate)) {
            SolarSystemDelegate system = (SolarSystemDelegate) stellar;
            CraftDelegate craft = null;
            // Only a craft or a fleet can supply a colony craft. Any other selected type leaves
            // craft null and gets the same error as a fleet with no colony craft.
            if (moo instanceof CraftDelegate) {
                craft = (CraftDelegate) moo;
            } else if (moo instanceof FleetDelegate) {
                craft = ((FleetDelegate) moo).getBestColonyCraft();
            }
            if (craft == null) {
                throw new ValidationError(GameStrings.selectCraftFirst);
            } else {
                listener.openSelectPlanetForColonisation(system, craft, true);
            }
        } else {
            throw new ValidationError(GameStrings.craftMustOrbitSystem);
        }
    }
}
