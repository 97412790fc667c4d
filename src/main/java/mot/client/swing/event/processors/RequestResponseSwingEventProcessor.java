/*
 * Shared handler for replies to the user's own diplomatic offers; each subclass only supplies the
 * text appended to the standard reply. It posts the reply to the galaxy message area, refreshes
 * the galaxy view's status panel for the owner and records the reply in the relations window's
 * diplomatic messages. It asks no question and leaves the stop-end-turn flag untouched.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * responseText the text appended after the player name and the response verb
 */

public class RequestResponseSwingEventProcessor implements SwingEventHandler
{

	private DiplomaticResponseEvent responseEvent;
	private RelationsWindow relationsWindow;
	/**
	 * Appended after the response verb in the standard reply text; fixed for the life of the
	 * handler.
	 */
	private String responseText;

	public RequestResponseSwingEventProcessor(String _responseText)
	{
		responseText = _responseText;
	}
	
	@Override
	public void process(MotEvent event, MotEventConsumer consumer,
			LinkedEventBase eventChain) throws ApplicationError, ValidationError 
	{
		responseEvent = (DiplomaticResponseEvent) event;
		UserPlayerDelegate userPlayerDelegate = ProxyStore.getInstance().getOwner();

		// Read before getInstanceNotNull; only a handler that found no relations window showing
		// blocks at the end.
		boolean wait = ! RelationsWindow.hasShowingInstance();
		relationsWindow = RelationsWindow.getInstanceNotNull(null, userPlayerDelegate);
		
		MainWindow instance = MainWindow.getInstance();
		String message;
		
		if (responseEvent.getMessage()!=null)
		{
			message = responseEvent.getMessage();
			instance.showMessageGalaxy (GameStrings.playerPrefix + responseEvent.getPlayer() + " : " + message, true);
		}
		else
		{
			// For player P and verb V, this reads playerPrefix, P, hasPrefix, V and then the
			// subclass text, with no separators added.
			message = GameStrings.playerPrefix + responseEvent.getPlayer() + GameStrings.hasPrefix + responseEvent.getResponseVerb() + responseText;
			instance.showMessageGalaxy (message, true);
		}
		
		instance.getGalaxyMapConfiguration().getGalaxyView().getStatusPanel().updateStatus(MainWindow.getOwner());
		relationsWindow.addDiplomaticMsg(responseEvent.getPlayer(), message);
		
		if(wait)
			relationsWindow.waitUntilClosed();
	}

}
