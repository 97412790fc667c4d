/*
 * Announces that a planet finished a project and queues a galaxy map notice carrying the event's
 * date, planet and completed project. When the event mailbox already holds a project-null event
 * for a planet of the same name, both the message and the notice are skipped and only a debug line
 * is logged. An event with no completed project does nothing.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.notices.MotNoticeProjectComplete;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.designs.ProjectDesign;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.ProjectCompletedEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class ProjectCompletedSwingEventProcessor implements SwingEventHandler {
	
	public void process(MotEvent event,MotEventConsumer consumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        ProjectCompletedEvent pcEvent = (ProjectCompletedEvent)event;
        ProjectDesign completedProject = pcEvent.getCompletedProject();
        PlanetDelegate planet = DeligateCacheManager.getPlanet(pcEvent.getPlanet());
        
        MainWindow win = MainWindow.getInstance();
  
        if( completedProject != null )
        {
            // Matching is by planet name, checked through the existing main window instance's
            // event mailbox.
            if(MainWindow.getExestingInstance().getEventMailBox().hasProjectNullEventForPlanet(planet.getName()) == false){
        	String message = L.PLANET + " " + planet.getName() + L.HAS_COMPLETED_PROJECT + completedProject.getName();
					// The message goes to the view of whichever configuration is active, which
					// need not be the galaxy view.
					win.getActiveConfiguration().getView().showMessage(message, false, null, null);
		   
                    win.getGalaxyMapConfiguration().getGalaxyMapPanel();
                    // queue a notice so that a new project can be chosen for the planet
                    DeligateCacheManager.addGalaxyMapNotice(new MotNoticeProjectComplete(pcEvent.getDate(), pcEvent.getPlanet(), pcEvent.getCompletedProject()));
            }
            else{
                Logger.logDebug("ProjectCompletedSwingEventProcessor.process() MotNoticeProjectComplete NOT CTREATED due to existance of ProjectNullEvent");
            }
        }
    } 
}
