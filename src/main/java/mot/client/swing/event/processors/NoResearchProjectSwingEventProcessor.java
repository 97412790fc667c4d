/*
 * Responds to the player having no research project. With automatic research on, the next project
 * is picked through ResearchWindowAutoButton; otherwise the research window is opened through the
 * galaxy map listener.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.tech.actions.ResearchWindowAutoButton;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NoResearchProjectSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent events, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        NoResearchProjectEvent noProjectEvent = (NoResearchProjectEvent) events;
        MainWindow window = MainWindow.getInstance();
        if (ProxyStore.getInstance().isResearchProjectAuto()) {
            ResearchWindowAutoButton.setNextResearchProject();
        } else {
            UserPlayerDelegate windowOwner = window.getWindowOwner();
            // Re-checking here skips opening the window when the owner already has a project by
            // the time the event is handled.
            if (windowOwner.getResearchProject() == null) {
                window.getGalaxyMapConfiguration().getListener().openResearchWindow(windowOwner, true, true);
            }
        }
    }
}
