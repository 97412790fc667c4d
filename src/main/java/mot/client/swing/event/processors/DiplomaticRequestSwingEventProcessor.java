/*
 * Presents another player's diplomatic request. It first shows a galaxy message: either the
 * requestor's own text or a summary built by the proposal. Then, if relations exist, it fills the
 * diplomacy window with buttons chosen by proposal kind: none for a bare war declaration, a single
 * closing OK for a defend-ally request, and accept and reject actions for anything else. It waits
 * for the window to close only when none was showing beforehand.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.diplomacy.DiplomacyWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class DiplomaticRequestSwingEventProcessor implements SwingEventHandler {
    
    /**
     * Holds the event being handled so the anonymous accept and reject actions can read it when
     * pressed; a later process call on the same instance replaces it.
     */
    private DiplomaticRequestEvent event;
    private DiplomacyWindow win;
    
    public void process(MotEvent event,MotEventConsumer consumer,LinkedEventBase linkedEventBase) throws ApplicationError,
            ValidationError {
        this.event = (DiplomaticRequestEvent)event;
        UserPlayerDelegate me = MainWindow.getOwner();
        boolean freeMsgWindow = !DiplomacyWindow.hasShowingInstance();
        win = DiplomacyWindow.getInstanceNotNull(null, me);
        // Set before the relations check, so the flag stays set even when the request is dropped
        // for lack of relations.
        win.setStopEndTurnButton(true);
        final DiplomaticProposal proposal = this.event.getProposal();

        if( this.event.getMessage() != null ) {
            // Example: requestor "Vega" with message "Hi" gives L.PLAYER_ followed by "Vega : Hi".
            String msg = L.PLAYER_ + this.event.getRequestor() + " : " + this.event.getMessage();
            MainWindow.getInstance().showMessageGalaxy(msg, false);
        }
        else {
            String title1 = proposal.getGalaxyWindowRequestMessage(this.event.getRequestor());
            MainWindow.getInstance().showMessageGalaxy(title1, false);
        }
        PlayerDelegate requestor = DeligateCacheManager.getPlayer(this.event.getRequestor());
        // The galaxy message has already been shown by this point; only the diplomacy window
        // content is skipped when there are no relations.
        if( !me.hasDiplomaticRelationsWith(requestor) ) {
            Logger.logWarning("DiplomaticRequestSwingEventProcessor.process() Got diplomatic request " + this.event
                    + " but have no contect");
            return;
        }
        String message = this.event.getMessage();
        // A war proposal that wants nothing is treated as a plain declaration, so both actions are
        // null and the window offers no response.
        if( proposal.isWar() && proposal.getWanted() == null ) // just a warning; no acceptance option
        {
            win.setDiplomaticMsg(this.event.getRequestor(), proposal, message, null, null);
        }
        else if( proposal.isDefendAlly() ) {
            // The OK action only closes the diplomacy window; no response is sent to the
            // requestor.
            MotAction employAction = new MotAction() {
                protected void execute() throws ApplicationError, ValidationError {
                    DiplomacyWindow.close();
                }
            };
            employAction.setName("OK");
            win.setDiplomaticMsg(this.event.getRequestor(), proposal, message, employAction, null);
        }
        else {
            MotAction rejectAction = new MotAction() {
                protected void execute() throws ApplicationError, ValidationError {
                    // Reads the proposal from the field rather than from the local in process, so
                    // it uses whichever event the handler holds when the button is pressed.
                    final DiplomaticProposal proposal = DiplomaticRequestSwingEventProcessor.this.event.getProposal();
                    String requestorName = DiplomaticRequestSwingEventProcessor.this.event.getRequestor();
                    String title1 = proposal.getGalaxyWindowEnemyResponseMessage(requestorName, false);
                    MainWindow.getInstance().showMessageGalaxy(title1, false);
                    // The window is closed before the rejection is sent, and the response text
                    // built above is passed along with it.
                    DiplomacyWindow.close();
                    PlayerDelegate requestor = DeligateCacheManager.getPlayer(DiplomaticRequestSwingEventProcessor.this.event.getRequestor());
                    ProxyStore.getInstance().rejectDiplomaticRequest(requestor, proposal, title1, null, this);
                }
            };
            MotAction acceptAction = new MotAction() {
                protected void execute() throws ApplicationError, ValidationError {
                    final DiplomaticProposal proposal = DiplomaticRequestSwingEventProcessor.this.event.getProposal();
                    String requestorName = DiplomaticRequestSwingEventProcessor.this.event.getRequestor();
                    String title1 = proposal.getGalaxyWindowEnemyResponseMessage(requestorName, true);
                    MainWindow.getInstance().showMessageGalaxy(title1, false);
                    DiplomacyWindow.close();
                    PlayerDelegate requestor = DeligateCacheManager.getPlayer(DiplomaticRequestSwingEventProcessor.this.event.getRequestor());
                    // Unlike rejection, acceptance is sent with no message text.
                    ProxyStore.getInstance().acceptDiplomaticRequest(requestor, proposal, null, null, this);
                }
            };
            win.setDiplomaticMsg(this.event.getRequestor(), proposal, message, acceptAction, rejectAction);
        }
        if( freeMsgWindow ) {
            win.waitUntilClosed();
        }
    } // process
    
    @Override
    public String toString() {
        return "DiplomaticRequestSwingEventProcessor [event=" + event + "]";
    }
}
