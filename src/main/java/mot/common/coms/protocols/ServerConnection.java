/*
 * Defines a client's connection to a server by name: sending command delegates, reporting whether
 * it is connected, and optionally exposing local or remote server proxies, which
 * supportsRemoteConnection signals.
 */
package mot.common.coms.protocols;

import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.RemoteConnectionServerProxy;
import mot.common.command_delegates.CommandDeligate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface ServerConnection
{
  public static final String LOCAL_CLIENT_ID = "LocalClientId";

  public void connect(String serverName)
      throws ApplicationError, ValidationError;

  public void disconnect();

  public void send(CommandDeligate deligate)
    throws ApplicationError, ValidationError;

  public LocalServerProxy getLocalServerProxy();

  public RemoteConnectionServerProxy getRemoteConnectionServerProxy()
    throws ApplicationError;

  public boolean supportsRemoteConnection();

  public boolean isConnected();
}
