/*
 * Shows a diplomatic announcement. Any message text appears on the galaxy view. If the local
 * player has diplomatic relations with the named requestor, the status panel is refreshed and the
 * message is placed in the diplomacy window. The call blocks until that window closes only when no
 * diplomacy window was showing before it ran; otherwise it returns at once.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.diplomacy.DiplomacyWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.DiplomaticAnnouncementEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class DiplomaticAnnouncementSwingEventProcessor implements SwingEventHandler {

    public void process(MotEvent event,MotEventConsumer consumer,LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        DiplomaticAnnouncementEvent cEvent = (DiplomaticAnnouncementEvent)event;
        PlayerDelegate me = ProxyStore.getInstance().getOwner();
        cEvent.getProposal();
        String message = cEvent.getMessage();
        MainWindow win = MainWindow.getInstance();
        String reqName = cEvent.getRequestor();
        PlayerDelegate requestor = DeligateCacheManager.getPlayer(reqName); // lookup

        if( message != null )
        {
            win.showMessageGalaxy(message, false);
        }
        if( me.hasDiplomaticRelationsWith(requestor) )
        {
            // Read before getInstanceNotNull so that it reflects whether a diplomacy window was
            // showing before this event was handled.
            boolean freeMsgWindow = !DiplomacyWindow.hasShowingInstance();
            DiplomacyWindow msgWindow = DiplomacyWindow.getInstanceNotNull(null, (UserPlayerDelegate)me);
            win.getGalaxyMapConfiguration().getGalaxyView().getStatusPanel().updateStatus(MainWindow.getOwner());
            msgWindow.setDiplomaticMsg(reqName, message);
            if( freeMsgWindow )
            {
                msgWindow.waitUntilClosed();
            }
        }
    }
}
