/*
 * Reuses the shared response handler, appending the peace-offer text after the player name and
 * response verb.
 */
package mot.client.swing.event.processors;

import mot.common.lang.GameStrings;

public class RequestPeaceResponseSwingEventProcessor extends RequestResponseSwingEventProcessor {

	public RequestPeaceResponseSwingEventProcessor() {
		super (GameStrings.yourPeaceOffer);
	}
}
