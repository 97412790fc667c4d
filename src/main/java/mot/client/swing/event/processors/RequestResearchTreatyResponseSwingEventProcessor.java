/*
 * Reuses the shared response handler, appending the research-offer text after the player name and
 * response verb.
 */
package mot.client.swing.event.processors;

import mot.common.lang.GameStrings;

public class RequestResearchTreatyResponseSwingEventProcessor extends RequestResponseSwingEventProcessor {

	public RequestResearchTreatyResponseSwingEventProcessor() {
		super(GameStrings.yourResearchOffer);
	}

}
