/*
 * Reuses the shared response handler, appending the alliance-offer text after the player name and
 * response verb.
 */
package mot.client.swing.event.processors;

import mot.common.lang.GameStrings;

public class RequestAllianceResponseSwingEventProcessor extends RequestResponseSwingEventProcessor 
{

	public RequestAllianceResponseSwingEventProcessor() 
	{
		super (GameStrings.yourAllianceOffer);
	}

}
