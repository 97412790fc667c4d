/*
 * Handles an incoming research treaty request: it reuses or opens the relations window, posts the
 * request to the galaxy message area and asks the user to accept or reject. Rejecting posts the
 * result, closes the relations window and then sends the rejection with the same text. Accepting
 * posts the result but leaves the window open until the proxy store's completion callback closes
 * it. The event is stored in a field because both actions read the proposing player from it when
 * clicked.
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
import mot.common.event.DiplomaticEventResearchTreatyRequestEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class RequestResearchTreatySwingEventProcessor implements SwingEventHandler
{

	private DiplomaticEventResearchTreatyRequestEvent researchTreatyEvent;
	private RelationsWindow relationsWindow;

	@Override
	public void process(MotEvent event, MotEventConsumer consumer,
			LinkedEventBase eventChain) throws ApplicationError, ValidationError
	{

		researchTreatyEvent = (DiplomaticEventResearchTreatyRequestEvent) event;

		UserPlayerDelegate userPlayerDelegate = ProxyStore.getInstance().getOwner();

		// Taken before getInstanceNotNull: when a relations window was already showing, this
		// handler skips the final wait and returns once the question is posted.
		boolean wait = !RelationsWindow.hasShowingInstance();

		relationsWindow = RelationsWindow.getInstanceNotNull(null, userPlayerDelegate);
		relationsWindow.setStopEndTurnButton(true);

		String message;
		// With a custom message, the question shows it bare and the galaxy line adds the player
		// and a colon; otherwise both use the standard research request text.
		if(researchTreatyEvent.getMessage() != null)
		{
			message = researchTreatyEvent.getMessage();
			MainWindow.getInstance().showMessageGalaxy(GameStrings.playerPrefix + researchTreatyEvent.getPlayer() + " : " + message, true);
		}
		else
		{
			message = GameStrings.playerPrefix + researchTreatyEvent.getPlayer() + GameStrings.requestsResearchTreaty;
			MainWindow.getInstance().showMessageGalaxy(message, true);
		}

		MotAction reject_action = new MotAction()
		{
			@Override
			protected void execute() throws ApplicationError, ValidationError
			{
				final String msg = GameStrings.researchTreatyRejected + researchTreatyEvent.getPlayer();
				MainWindow.getInstance().showMessageGalaxy(msg, true);

				// Closed before the server call, so the window is gone even if the rejection
				// fails.
				RelationsWindow.close();

				PlayerDelegate player = DeligateCacheManager.getPlayer(researchTreatyEvent.getPlayer());
				ProxyStore.getInstance().rejectResearchTreaty(player, msg, null, this);
			}
		};

		MotAction accept_action = new MotAction()
		{
			@Override
			protected void execute() throws ApplicationError, ValidationError
			{
				PlayerDelegate player = DeligateCacheManager.getPlayer(researchTreatyEvent.getPlayer());
				String msg = GameStrings.researchTreatySigned + researchTreatyEvent.getPlayer();

				MainWindow.getInstance().showMessageGalaxy(msg, true);

				// Closing happens in this callback, so the window remains until the acceptance is
				// reported complete.
				ProxyStore.getInstance().acceptResearchTreaty(player,  new CompletedCallback()
				{
					@Override
					public void complete(Object result) throws ApplicationError, ValidationError
					{
						RelationsWindow.close();
					}
				}, this);
			}
		};

		relationsWindow.askQuestion(researchTreatyEvent.getPlayer(), message, accept_action, reject_action);

		if(wait)
			relationsWindow.waitUntilClosed();
	}
}
