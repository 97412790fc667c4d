/*
 * Reuses the shared response handler, appending the swap text after the player name and response
 * verb.
 */
package mot.client.swing.event.processors;

import mot.common.lang.GameStrings;

public class RequestSwapAssetsResponseSwingEventProcessor extends RequestResponseSwingEventProcessor 
{

	public RequestSwapAssetsResponseSwingEventProcessor() 
	{
		super (GameStrings.yourSwap);
	}

}
