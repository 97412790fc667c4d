/*
 * Handles an incoming request to exchange assets: it reuses or opens the relations window, posts
 * the offer to the galaxy message area and asks the user to accept or reject. The question always
 * uses the built text listing the offered and wanted assets, because this handler has no custom
 * message branch. Rejecting closes the window before the rejection is sent. Accepting sends both
 * asset sets back and closes the window from the completion callback.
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
import mot.common.event.DiplomaticEventSwapAssetsRequestEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class RequestSwapAssetsSwingEventProcessor implements SwingEventHandler {

	private DiplomaticEventSwapAssetsRequestEvent swapAssetsEvent;
	private RelationsWindow relationsWindow;
	
	@Override
	public void process(MotEvent event, MotEventConsumer consumer,
			LinkedEventBase eventChain) throws ApplicationError, ValidationError 
	{
		swapAssetsEvent = (DiplomaticEventSwapAssetsRequestEvent) event;
		UserPlayerDelegate userPlayerDelegate = ProxyStore.getInstance().getOwner();
	
		// Taken before getInstanceNotNull, so the handler blocks at the end only if no relations
		// window was showing.
		boolean wait = ! RelationsWindow.hasShowingInstance();
		
		relationsWindow = RelationsWindow.getInstanceNotNull(null, userPlayerDelegate);
		relationsWindow.setStopEndTurnButton(true);

		// The offered and wanted values are concatenated through their string forms, between the
		// exchange, wanted and accept-prompt texts.
		String message = GameStrings.playerPrefix + swapAssetsEvent.getPlayer() + GameStrings.requestsExchange + swapAssetsEvent.getOfferedAssets() + GameStrings.wantedLabel + swapAssetsEvent.getWantedAssets() + GameStrings.acceptPrompt;
		MainWindow.getInstance().showMessageGalaxy(message, true);
		
		MotAction reject_action = new MotAction()
		{
			@Override
			protected void execute() throws ApplicationError, ValidationError 
			{
				final String msg = GameStrings.assetSwapRejected + swapAssetsEvent.getPlayer();
				MainWindow.getInstance().showMessageGalaxy(msg, true);
				RelationsWindow.close();

				PlayerDelegate player = DeligateCacheManager.getPlayer(swapAssetsEvent.getPlayer());
				ProxyStore.getInstance().rejectSwapAssets(player, msg, null, this);
			}
		};
		
		MotAction accept_action = new MotAction()
		{
			@Override
			protected void execute() throws ApplicationError, ValidationError
			{
				PlayerDelegate player = DeligateCacheManager.getPlayer(swapAssetsEvent.getPlayer());
				String msg = GameStrings.assetSwapAgreed + swapAssetsEvent.getPlayer();
				MainWindow.getInstance().showMessageGalaxy (msg, true);
				// The same offered and wanted assets from the request are echoed back with the
				// fixed accept text, and the window stays open until the callback runs.
				ProxyStore.getInstance().acceptSwapAssets (player, 
						swapAssetsEvent.getOfferedAssets(), 
						swapAssetsEvent.getWantedAssets(),
						GameStrings.acceptOfferText,
						new CompletedCallback()
						{
							@Override
							public void complete(Object result) throws ApplicationError, ValidationError 
							{
								RelationsWindow.close();
							}
						}, this);
			}
		};
	
		relationsWindow.askQuestion(swapAssetsEvent.getPlayer(), message, accept_action, reject_action);

		if(wait)
			relationsWindow.waitUntilClosed();
	}
}
