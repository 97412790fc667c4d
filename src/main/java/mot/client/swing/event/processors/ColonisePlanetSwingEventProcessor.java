/*
 * Lets the player choose a planet to colonise when a colonise planet event arrives for a craft.
 * The craft is resolved through the delegate cache and the galaxy map selection is cleared. If the
 * craft orbits a solar system, the map listener opens the planet picker for that system. A picked
 * planet is reported to the tutorial while the tutorial is active; no orbit, a non-system orbit
 * target or no pick ends the handling without further action.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.event.ColonisePlanetEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class ColonisePlanetSwingEventProcessor implements SwingEventHandler {
    public ColonisePlanetSwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        final MainWindow mainWin = MainWindow.getInstance();
        ColonisePlanetEvent colEvent = (ColonisePlanetEvent) event;
        // retrieve the craft that can do the colonising
        CraftDelegate craft = DeligateCacheManager.getCraft(colEvent.getCraft());

        // The selection is cleared before anything else, even when the craft has no orbit and no
        // picker follows.
        mainWin.getGalaxyMapListener().clearSelection();
        OrbitVO orbit = craft.getOrbit();
            if (orbit != null) {
                // get the orbit star system
                StellarObjectDelegate stellarObj = DeligateCacheManager.getStellarObject(orbit.getStellarObject());
                // Only solar systems offer planets to pick from, so any other stellar object skips
                // the picker.
                if (stellarObj instanceof SolarSystemDelegate) {
                    SolarSystemDelegate system = (SolarSystemDelegate) stellarObj;
                    PlanetDelegate planetPicked = mainWin.getGalaxyMapListener().openSelectPlanetForColonisation(system, craft, false);
                    // a planet was picked
                    if (planetPicked != null) { 
	                    // notify the tutorial of the colonisation
	                    if (TutorialSystem.isActive()) {
	                        TutorialSystem.notifyPlanetColonised(planetPicked);
	                    }
                    }
                }
            }
    }
}
