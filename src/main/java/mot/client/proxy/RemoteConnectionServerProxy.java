/*
 * Contract for a server proxy that takes a request handler and can start, stop and report
 * listening for remote connections.
 */
package mot.client.proxy;

import mot.common.util.ApplicationError;
import mot.engine.RequestHandler;

public interface RemoteConnectionServerProxy
{
	public void setRequestHandler(RequestHandler requestHandler) throws ApplicationError;

	public boolean isListeningForConnections ();

	public void stopListingForConnections ();

	public void startListingForConnections ();

}
