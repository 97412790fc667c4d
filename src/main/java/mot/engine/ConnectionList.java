/*
 * Process-wide registry of server connections held in static fields: one local connection and a
 * list of remote socket handler threads. Adding, removing and snapshotting the remote list are
 * synchronized on the class. The lookup by player name and the shutdown pass both work over a
 * snapshot array, so they do not hold the lock while searching or sending.
 */
package mot.engine;

import java.util.ArrayList;

import mot.client.coms.LocalServerConnection;
import mot.common.event.ShutdownEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

/**
 *
 * Provides a list of connections
 *
 */
public class ConnectionList {

  private static LocalServerConnection localServerConnection;
  private static ArrayList<SocketHandlerThreadEngine> remoteServerConnections=new ArrayList<>();

  public static void setLocalServerConnection(LocalServerConnection localServerConnection) {
    ConnectionList.localServerConnection = localServerConnection;
  }

  public static LocalServerConnection getLocalServerConnection() {
    return(localServerConnection);
  }

  public static synchronized void addRemoteServerConnection(SocketHandlerThreadEngine serverConnection) {
    if(Logger.isDebug())
      Logger.logDebug("ConnectionList.addRemoteServerConnection() " + serverConnection.getOwnerName());
    remoteServerConnections.add(serverConnection);
  }

  public static synchronized void removeRemoteServerConnection(SocketHandlerThreadEngine serverConnection) {
    if(Logger.isDebug())
      Logger.logDebug("ConnectionList.removeRemoteServerConnection() " + serverConnection.getOwnerName());

    remoteServerConnections.remove(serverConnection);
  }

  public static synchronized SocketHandlerThreadEngine[] getRemoteServerConnections() {
    // Returns a copy, so callers may iterate while other threads add or remove connections.
    return(remoteServerConnections.toArray(new SocketHandlerThreadEngine[remoteServerConnections.size()]));
  }

  public static SocketHandlerThreadEngine getRemoteServerConnectionFor(String playerName) {
    SocketHandlerThreadEngine serverConnection=null;
    // Returns the first connection whose owner name matches according to Comp.same, or null when
    // none does.
    for(SocketHandlerThreadEngine remoteServerConnection:getRemoteServerConnections()) {
      if(Comp.same(playerName, remoteServerConnection.getOwnerName())) {
        serverConnection=remoteServerConnection;
        break;
      }
    }

    return(serverConnection);
  }

  public static void removeRemoteServerConnections() {
    for(SocketHandlerThreadEngine serverConnection:getRemoteServerConnections()) {
      try {
        // Each connection gets its own ShutdownEvent; a failure is logged and the loop moves on to
        // the next connection.
        serverConnection.process(new ShutdownEvent());
      } catch(ApplicationError applicationError) {
        Logger.logError("Unable to send ShutdownEvent",applicationError);
      }
    }
  }
}
