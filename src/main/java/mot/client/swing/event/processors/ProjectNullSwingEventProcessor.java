/*
 * Responds to a planet left without work. This happens only when the owner has not opted out and
 * the planet has neither a project design nor a build list name. It then refreshes the context
 * panel if that planet is the current selection, opens a solar system window for it, and blocks
 * until that window closes. Afterwards it sends the no-project setting, which is true exactly when
 * the planet still has no project design.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.ProjectNullEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ProjectNullSwingEventProcessor implements SwingEventHandler {
	
	public void process(MotEvent event,MotEventConsumer consumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        ProjectNullEvent pnEvent = (ProjectNullEvent)event;
        PlanetDelegate planet = DeligateCacheManager.getPlanet(pnEvent.getPlanet());
        ServerProxy proxy = ProxyStore.getInstance();
        MainWindow win = MainWindow.getInstance();
        // Only act if the planet has no project, no build list
        // and its owner has not asked for no project.
        if( !planet.getOwnerWantsNoProject() &&
            planet.getProjectDesign() == null &&
            planet.getProjectBuildListName() == null )
        {
            // show the planet in the context panel if it is the current selection
            NamedObjectDelegate objD = win.getGalaxyMapListener().getSelection();
            // Both the null check and the instanceof test are needed, because the selection can be
            // nothing or any named object, not only a planet.
            if( objD != null ) {
                if( objD instanceof PlanetDelegate ) {
                    PlanetDelegate planetd = (PlanetDelegate)objD;
                    if( planetd.equals(planet) )
                        win.getGalaxyMapListener().getView().getContextPanel().showPlanet(planet);
                }
            }
            final SolarSystemWindow solarWindow = new SolarSystemWindow(null, planet, win.getWindowOwner());
            solarWindow.setStopEndTurnButton(true);
            solarWindow.waitUntilClosed();
            // The second argument is evaluated after waitUntilClosed returns, so a design chosen
            // in the window makes it false.
            proxy.setPlanetWantsNoProjectCmd(planet, planet.getProjectDesign() == null, null, win);
        }
    }
}
