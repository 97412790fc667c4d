/*
 * Turns an asset demand from another player into a yes/no question in the relations window, after
 * first posting the demand as a galaxy message. The process method stores the event and the window
 * in fields, builds the text, then hands two anonymous actions to the window: one accepts through
 * the proxy store and one rejects. The relations window is closed at different points by the two
 * actions. If no relations window was showing when the event arrived, process also calls
 * waitUntilClosed on the window after posing the question.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.DiplomaticEventDemandAssetsEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class DemandAssetsSwingEventProcessor implements SwingEventHandler {

    /**
     * Read by both anonymous actions when they run, not when they are created, so a later process
     * call on this same instance changes which event they act on.
     */
    private DiplomaticEventDemandAssetsEvent event;

    private RelationsWindow window;

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        event = (DiplomaticEventDemandAssetsEvent) evnt;
        UserPlayerDelegate owner = ProxyStore.getInstance().getOwner();
		// Captured before getInstanceNotNull, so it records whether a relations window was already
		// showing when this event arrived.
		boolean waitUntilClosed = !RelationsWindow.hasShowingInstance();
        window = RelationsWindow.getInstanceNotNull(null, owner);
        String message;
        // With a custom message the galaxy line gets a player prefix and " : " separator while the
        // question text does not; without one, both get the same prefixed demand text.
        if(event.getMessage() != null) {
			message = event.getMessage() + event.getWantedAssetsAsString() +
					L.concedePrompt;
			MainWindow.getInstance().showMessageGalaxy(L.playerPrefix + event.getPlayer() + " : " + message, true);
		} else {
			message = L.playerPrefix + event.getPlayer() +
					L.demandsLabel + event.getWantedAssetsAsString() +
					L.concedePrompt;
			MainWindow.getInstance().showMessageGalaxy(message, true);

		}
        // Closes the relations window before sending the rejection, then passes the rejection text
        // and this action to the proxy store.
        MotAction rejectAction = new MotAction() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
				String message = L.demandRejectedFrom + event.getPlayer();
                MainWindow.getInstance().showMessageGalaxy(message, true);
                RelationsWindow.close();
                PlayerDelegate player = DeligateCacheManager.getPlayer(event.getPlayer());
                ProxyStore.getInstance().rejectAssetDemand(player, message, null, this);
            }
        };
        // Unlike rejection, the window is closed only in the completion callback of the accept
        // request.
        MotAction acceptAction = new MotAction() {
			@Override
			protected void execute() throws ApplicationError, ValidationError {
                PlayerDelegate player = DeligateCacheManager.getPlayer(event.getPlayer());
				String message = L.demandGrantedTo + event.getPlayer();
				MainWindow.getInstance().showMessageGalaxy(message, true);
                CompletedCallback callback = new CompletedCallback() {
                    @Override
                    public void complete(Object obj) throws ApplicationError, ValidationError {
                        RelationsWindow.close();
                    }
                };
                ProxyStore.getInstance().acceptDemandAssets(player, event.getWantedAssets(), callback, this);
            }
		};
        window.askQuestion(event.getPlayer(), message, acceptAction, rejectAction);
        // Only waits when this call opened the window; if one was already open, its existing wait
        // stays in charge.
        if(waitUntilClosed) {
			window.waitUntilClosed();
        }
    }
}
