/*
 * Handles an incoming peace request by asking the user, in the relations window, whether to accept
 * or reject the proposing player's treaty. Unlike the other request handlers, it posts nothing to
 * the galaxy message area when the request arrives; only the answer is posted there. Rejecting
 * closes the window before the rejection is sent, while accepting closes it from the proxy store's
 * completion callback.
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
import mot.common.event.DiplomaticEventPeaceRequestEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class RequestPeaceSwingEventProcessor implements SwingEventHandler
{
	/**
	 * Held for the actions, which read the proposing player when a button is clicked, whether
	 * process is still waiting or has already returned.
	 */
	private DiplomaticEventPeaceRequestEvent peaceEvent;
	private RelationsWindow relationsWindow;
	
	@Override
	public void process(MotEvent event, MotEventConsumer consumer,
			final LinkedEventBase eventChain) throws ApplicationError, ValidationError 
	{
		peaceEvent = (DiplomaticEventPeaceRequestEvent) event;
		UserPlayerDelegate userPlayerDelegate = ProxyStore.getInstance().getOwner();
	
		// Read before getInstanceNotNull, so only a handler that found no relations window showing
		// blocks at the end.
		boolean wait = !RelationsWindow.hasShowingInstance();
		relationsWindow = RelationsWindow.getInstanceNotNull (null, userPlayerDelegate);
        relationsWindow.setStopEndTurnButton (true);
		
		String message;
		// Both forms start with the player prefix and name: the standard peace-treaty text follows
		// when the event has no message, otherwise a colon and the event's message.
		if(peaceEvent.getMessage()==null)
			message = GameStrings.playerPrefix + peaceEvent.getPlayer() + GameStrings.requestsPeaceTreaty;
		else
			message = GameStrings.playerPrefix + peaceEvent.getPlayer() + " : " + peaceEvent.getMessage();
		
		MotAction reject_action = new MotAction()
		{
			@Override
			protected void execute() throws ApplicationError, ValidationError 
			{
				final String msg = GameStrings.peaceTreatyRejected + peaceEvent.getPlayer();
				MainWindow.getInstance().showMessageGalaxy(msg, true);
				RelationsWindow.close();
				
				PlayerDelegate player = DeligateCacheManager.getPlayer(peaceEvent.getPlayer());
				ProxyStore.getInstance().rejectPeaceTreaty(player, msg, null, this);
			}
		};
		
		MotAction accept_action = new MotAction()
		{
			@Override
			protected void execute() throws ApplicationError, ValidationError 
			{
				PlayerDelegate player = DeligateCacheManager.getPlayer(peaceEvent.getPlayer());
				String msg = GameStrings.peaceTreatySigned + peaceEvent.getPlayer();
				 
				MainWindow.getInstance().showMessageGalaxy (msg, true);

				// The relations window stays open until this callback runs after the acceptance
				// completes.
				ProxyStore.getInstance().acceptPeaceTreaty(player,  new CompletedCallback()
				{
					@Override
					public void complete(Object result) throws ApplicationError, ValidationError 
					{
						RelationsWindow.close();
					}
				}, this);
			}
		};
	
		relationsWindow.askQuestion(peaceEvent.getPlayer(), message, accept_action, reject_action);

		if (wait)
            relationsWindow.waitUntilClosed();
	}
}
