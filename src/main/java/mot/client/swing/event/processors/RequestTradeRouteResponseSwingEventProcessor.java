/*
 * Reuses the shared response handler, appending the trade-offer text after the player name and
 * response verb.
 */
package mot.client.swing.event.processors;

import mot.common.lang.GameStrings;

public class RequestTradeRouteResponseSwingEventProcessor extends RequestResponseSwingEventProcessor {

	public RequestTradeRouteResponseSwingEventProcessor() {
		super (GameStrings.yourTradeOffer);
	}
}
