/*
 * Handles an incoming alliance request: it reuses or opens the relations window, posts the request
 * to the galaxy message area and asks the user to accept or reject. Each answer posts a result
 * line, closes the relations window at once and then sends the reply through the proxy store. The
 * rejection carries the same text that is shown locally. The event is kept in a field because the
 * actions read the proposing player from it only when they are clicked.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.DiplomaticEventAllianceRequestEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class RequestAllianceSwingEventProcessor implements SwingEventHandler
{

	private DiplomaticEventAllianceRequestEvent allianceEvent;
	private RelationsWindow relationsWindow;
	
	@Override
	public void process(MotEvent event, MotEventConsumer consumer,
			LinkedEventBase eventChain) throws ApplicationError, ValidationError 
	{

		allianceEvent = (DiplomaticEventAllianceRequestEvent) event;
		
		UserPlayerDelegate userPlayerDelegate = ProxyStore.getInstance().getOwner();
	
		// Taken before getInstanceNotNull: if a relations window was already showing, this handler
		// returns right after posting the question instead of waiting.
		boolean wait = ! RelationsWindow.hasShowingInstance();
		
		relationsWindow = RelationsWindow.getInstanceNotNull(null, userPlayerDelegate);
		relationsWindow.setStopEndTurnButton(true);

		String message;
		// A custom message is shown bare in the question but after the player name and a colon in
		// the galaxy area; without one, both use the standard request text.
		if(allianceEvent.getMessage() != null)
		{
			message = allianceEvent.getMessage();
			MainWindow.getInstance().showMessageGalaxy(GameStrings.playerPrefix + allianceEvent.getPlayer() + " : " + message, true);
		}
		else
		{
			message = GameStrings.playerPrefix + allianceEvent.getPlayer() + GameStrings.requestsAlliance;
			MainWindow.getInstance().showMessageGalaxy(message, true);
		}
		
		MotAction reject_action = new MotAction()
		{
			@Override
			protected void execute() throws ApplicationError, ValidationError
			{
				final String msg = GameStrings.allianceRejected + allianceEvent.getPlayer();
				MainWindow.getInstance().showMessageGalaxy(msg, true);
				RelationsWindow.close();
				
				PlayerDelegate player = DeligateCacheManager.getPlayer(allianceEvent.getPlayer());
				ProxyStore.getInstance().rejectAllianceTreaty(player, msg, null, this);
			}
		};
		
		MotAction accept_action = new MotAction()
		{
			@Override
			protected void execute() throws ApplicationError, ValidationError
			{
				PlayerDelegate player = DeligateCacheManager.getPlayer(allianceEvent.getPlayer());
				String msg = GameStrings.allianceSigned + allianceEvent.getPlayer();
				MainWindow.getInstance().showMessageGalaxy (msg, true);
				RelationsWindow.close();
				// No completion callback is given, so nothing runs when the server call finishes;
				// the window was already closed above.
				ProxyStore.getInstance().acceptAllianceTreaty(player,  null, this);
			}
		};
	
		relationsWindow.askQuestion(allianceEvent.getPlayer(), message, accept_action, reject_action);

		if(wait)
			relationsWindow.waitUntilClosed();
	}

}
