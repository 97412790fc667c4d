/*
 * Links a client to a server over a MotSocket. connect opens the socket and starts a background
 * receive thread, send writes command delegates to that socket, and the thread reads whatever
 * comes back. Command results go to the response processor through SendResponseToGuiThread, and
 * events go to the event processor. The socket field is shared by the calling thread and the
 * receive thread.
 */
package mot.common.coms.protocols;

import mot.client.coms.SendResponseToGuiThread;
import mot.client.event.MotClientEventProcessor;
import mot.client.proxy.CommandResponseProcessor;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.RemoteConnectionServerProxy;
import mot.common.command_delegates.CommandDeligate;
import mot.common.command_results.CommandResult;
import mot.common.event.MotEvent;
import mot.common.event.ServerConnectionErrorEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class RemoteServerConnection implements ServerConnection
{
  private MotSocket socket;
  private CommandResponseProcessor responseProcessor;
  private MotClientEventProcessor eventProcessor;
  private ReceiveThread receiveThread;

  public RemoteServerConnection(
      CommandResponseProcessor responseProcessor,
      MotClientEventProcessor eventProcessor)
      throws ApplicationError, ValidationError
  {
    super();

    this.responseProcessor = responseProcessor;
    this.eventProcessor = eventProcessor;
  }

  public void connect(String serverName)
      throws ApplicationError, ValidationError
  {
    this.socket = new MotSocket(serverName);
    // Each connect replaces the socket, but a new reader starts only if none is running; a reader
    // that is still running uses the new socket on its next read.
    if(receiveThread == null || !receiveThread.isAlive())
    {
      receiveThread = new ReceiveThread();
      receiveThread.start();
    }
  }

  public void disconnect()
  {
  }

  /**
   * True once any connect has created a socket.
   */
  public boolean isConnected()
  {
    return socket != null;
  }

  public void send(CommandDeligate cmd)
    throws ApplicationError, ValidationError
  {
    if(socket == null)
    {
      throw new ValidationError(L.notToConnect);
    }

    try
    {
      // A null command is skipped without error; any failure while writing is logged and reported
      // as an ApplicationError with a fixed message.
      if(cmd != null)
      {
        socket._write(cmd);
      }
    }
    catch(Exception e)
    {
      Logger.logError("Connection to server failed: ", e);
      throw new ApplicationError("Failed to connect to the server");
    }
  }

  /**
   * This connection offers neither proxy, in line with supportsRemoteConnection returning false.
   */
  public LocalServerProxy getLocalServerProxy()
  {
    return null;
  }

  public RemoteConnectionServerProxy getRemoteConnectionServerProxy()
  {
    return null;
  }

  public boolean supportsRemoteConnection()
  {
    return false;
  }

  private class ReceiveThread extends Thread
  {
    private int errorCount = 0;

    public ReceiveThread()
    {
      super("SocketHandlerThreadClient");
    }

    public void run()
    {
      while(true)
      {
        try
        {
          Object object = socket._read();
          // A successful read resets the count, so only failures in a row can end the thread.
          errorCount = 0;
          // Objects that are neither command results nor events are read and dropped.
          if(object instanceof CommandResult)
          {
            SendResponseToGuiThread.send(
                responseProcessor, (CommandResult)object);
          }
          else if(object instanceof MotEvent)
          {
            if(eventProcessor == null)
            {
              Logger.logError(
                  "RemoteServerConnection.ReceiveThread.run() "
                  +"No Event Processor: "+object);
            }
            else
            {
              eventProcessor.process((MotEvent)object);
            }
          }
        }
        catch(Throwable e)
        {
          if(errorCount < 10)
          {
            Logger.logError("RemoteServerConnection.ReceiveThread.run() "
                            +e.getMessage(), e);
            // Only the first failure in a run sends a ServerConnectionErrorEvent, so repeated
            // failures do not flood the event processor.
            if(errorCount==0 && eventProcessor != null)
            {
              try
              {
                eventProcessor.process(
                    new ServerConnectionErrorEvent(e.getMessage()));
              }
              catch(ApplicationError ae)
              {
                Logger.logError("RemoteServerConnection.ReceiveThread.run() "
                                +e.getMessage(), e);
              }
            }
            errorCount++;
          }
          else
          {
            // Failures 1 to 10 in a row are logged; the eleventh, with errorCount already at 10,
            // ends the thread.
            return;
          }
        }
      }
    }
  }
}
