/*
 * Handles responses to the player's demand for assets through the shared request response
 * processor, passing L.yourDemand to its constructor.
 */
package mot.client.swing.event.processors;

import mot.common.lang.L;

public class DemandAssetsResponseSwingEventProcessor extends RequestResponseSwingEventProcessor {

	public DemandAssetsResponseSwingEventProcessor() {
		super(L.yourDemand);
	}

}
