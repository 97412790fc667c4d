/*
 * Reuses the shared response handler, appending the non-aggression offer text after the player
 * name and response verb.
 */
package mot.client.swing.event.processors;

import mot.common.lang.GameStrings;

public class RequestNonAgressionResponseSwingEventProcessor extends RequestResponseSwingEventProcessor 
{

	public RequestNonAgressionResponseSwingEventProcessor() 
	{
		super (GameStrings.yourNonAggressionOffer);
	}

}
