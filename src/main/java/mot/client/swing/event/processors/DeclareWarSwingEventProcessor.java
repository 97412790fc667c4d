/*
 * Announces a declaration of war against the player. The message, with any attached text in
 * brackets, is shown on the galaxy view and added to the relations window's diplomatic messages
 * for that player. The relations window is fetched or created for the owning player. If it was not
 * already showing, process then calls waitUntilClosed on it.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.DiplomaticEventDeclareWar;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class DeclareWarSwingEventProcessor implements SwingEventHandler {
    /**
     * Both fields are overwritten on every call, so they hold the most recently processed event
     * and window.
     */
    private DiplomaticEventDeclareWar declareWarEvent;
    private RelationsWindow relationsWindow;
    
    public DeclareWarSwingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        declareWarEvent = (DiplomaticEventDeclareWar) event;
        UserPlayerDelegate playerDel = ProxyStore.getInstance().getOwner();
        // This is checked before the window is fetched, so it records whether the window was
        // already showing.
        boolean empireWindowClosed = !RelationsWindow.hasShowingInstance();
        relationsWindow = RelationsWindow.getInstanceNotNull(null, playerDel);
        String msg = L.playerPrefix + declareWarEvent.getPlayer() + L.declaredWarOnYou;
        String attached = declareWarEvent.getMessage();
        // A null or empty attachment adds nothing; an attachment "end" gives the message followed
        // by " [end]".
        if (attached != null && attached.length() > 0) {
            msg += " [" + attached + "]";
        }
        MainWindow.getInstance().showMessageGalaxy(msg, true);
        relationsWindow.addDiplomaticMsg(declareWarEvent.getPlayer(), msg);
        if (empireWindowClosed) {
            relationsWindow.waitUntilClosed();
        }
    }
}
