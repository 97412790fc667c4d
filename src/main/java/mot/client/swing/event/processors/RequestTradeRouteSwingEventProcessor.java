/*
 * Handles an incoming trade-route request by showing it in the galaxy message area and asking the
 * user, through the relations window, to accept or reject it. The event is kept in a field so the
 * two anonymous actions can read the requesting player's name when the user later clicks.
 * Rejecting closes the relations window at once and then sends the rejection. Accepting sends the
 * acceptance and closes the window only in the completion callback. If no relations window was
 * showing beforehand, process blocks until the window closes.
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
import mot.common.event.DiplomaticEventTradeRouteRequestEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Used when handling a request for a trade agreement from another player.
 */
public class RequestTradeRouteSwingEventProcessor implements SwingEventHandler
{
	/**
	 * Kept in a field rather than a local so the accept and reject actions built in process can
	 * read it when they run; each call to process overwrites it.
	 */
	private DiplomaticEventTradeRouteRequestEvent tradeRouteRequestEvent;
	
	private RelationsWindow relationsWindow;

	@Override
	public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase parentEvent)
		throws ApplicationError, ValidationError
	{
		tradeRouteRequestEvent = (DiplomaticEventTradeRouteRequestEvent)event;

		// The user player is the one whose delegate is local
		UserPlayerDelegate player = ProxyStore.getInstance().getOwner();

		// Must be read before the window is obtained below; if a relations window was already
		// showing, process returns without blocking.
		boolean waitForClose = ! RelationsWindow.hasShowingInstance();
		
		relationsWindow = RelationsWindow.getInstanceNotNull(null, player);
		relationsWindow.setStopEndTurnButton(true);

		String msg;
		
		// A custom message is shown prefixed by the player's name, but the question receives the
		// bare message; without one, a standard request text built from the name serves both.
		if (tradeRouteRequestEvent.getMessage() != null)
		{
			msg = tradeRouteRequestEvent.getMessage();
			
			String message = L.playerPrefix + tradeRouteRequestEvent.getPlayer() + " : "
				+ msg;
			MainWindow.getInstance().showMessageGalaxy(message, true);
		}
		else
		{
			msg = L.playerPrefix + tradeRouteRequestEvent.getPlayer()
					+ L.requestTradeAgreement;
		
			MainWindow.getInstance().showMessageGalaxy(msg, true);
		}

		MotAction rejectAction = new MotAction()
		{
			@Override
			protected void execute() throws ApplicationError, ValidationError
			{
				String message = L.tradeAgreementRejected
					+ tradeRouteRequestEvent.getPlayer();

				MainWindow.getInstance().showMessageGalaxy(message, true);
				
				RelationsWindow.close();

				PlayerDelegate player2 = DeligateCacheManager.getPlayer(
						tradeRouteRequestEvent.getPlayer());

				ProxyStore.getInstance().rejectTradeTreaty(player2, message,
						null, this);
			}
		};

		MotAction acceptAction = new MotAction()
		{
			@Override
			protected void execute() throws ApplicationError, ValidationError
			{
				PlayerDelegate player2 = DeligateCacheManager.getPlayer(
						tradeRouteRequestEvent.getPlayer());

				String message = L.tradeAgreementSigned
					+ tradeRouteRequestEvent.getPlayer();

				MainWindow.getInstance().showMessageGalaxy(message, true);
				
				ProxyStore.getInstance().acceptTradeTreaty(player2, new CompletedCallback()
				{	
					@Override
					public void complete(Object result) throws ApplicationError, ValidationError
					{
						RelationsWindow.close();
					}
				}, this);
			}
		};

		relationsWindow.askQuestion(tradeRouteRequestEvent.getPlayer(), msg, acceptAction,
				rejectAction);

		if (waitForClose)
		{
			relationsWindow.waitUntilClosed();
		}
	}
}
