/*
 * Presents a leader's offer to join as a confirmation popup over a new empire window, and blocks
 * until the popup closes. The leader's details come from LeaderFactory using the leader name in
 * the event. Accepting calls acceptLeader on the server proxy, and the completion callback then
 * updates the empire window.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.common.MotConfirmationDialogPopup;
import mot.client.swing.window.empire.EmpireWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.lang.L;
import mot.common.leaders.LeaderDetails;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.leaders.LeaderFactory;

public class OfferLeaderSwingEventProcessor implements SwingEventHandler {

    /**
     * Holds the last processed event so the anonymous accept action can read the leader name; each
     * call to process overwrites it.
     */
    private OfferLeaderEvent event;

    @Override
    public void process(MotEvent events, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        event = (OfferLeaderEvent) events;
        LeaderDetails leader = LeaderFactory.getLeader(event.getLeader());
        UserPlayerDelegate player = ProxyStore.getInstance().getOwner();
        final EmpireWindow empireWin = new EmpireWindow(player);
        empireWin.setStopEndTurnButton(true);
        String offer = L.famousLeaderIntro + event.getLeader() +
                L.offerToJoin + leader.getDescription();
        // The action is an anonymous subclass handed the empire window through withWindow, which
        // returns the same instance so it can be passed straight to the popup.
        MotConditionalAction action = new MotConditionalAction() {

            private EmpireWindow window;

            MotConditionalAction withWindow(EmpireWindow window) {
                this.window = window;
                return this;
            }

            @Override
            public void execute() throws ApplicationError, ValidationError {
                ServerProxy proxy = ProxyStore.getInstance();
                MainWindow mainWindow = MainWindow.getExestingInstance();
                CompletedCallback callback = new CompletedCallback() {

                    @Override
                    public void complete(Object args) throws ApplicationError, ValidationError {
                        window.update();
                    }
                };
                // The empire window update runs only in the callback, when the proxy reports
                // completion, not when the action itself executes.
                proxy.acceptLeader(event.getLeader(), callback, mainWindow);
            }
        }.withWindow(empireWin);
        MotConfirmationDialogPopup confirmPopup = new MotConfirmationDialogPopup(empireWin, leader.getPicture(), offer,
                L.eventNotification, action, null);
        confirmPopup.show();
        confirmPopup.waitUntilClosed();
    }
}
