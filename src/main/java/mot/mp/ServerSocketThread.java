package mot.mp;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import mot.client.proxy.RemoteConnectionServerProxy;
import mot.common.coms.protocols.MotSocket;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.engine.RequestHandler;
import mot.engine.SocketHandlerThreadEngine;

public class ServerSocketThread extends Thread implements RemoteConnectionServerProxy
{
  public static ServerSocketThread instance;
  private ServerSocket serverSocket;

  private RequestHandler requestHandler;
  private boolean listening = false;
  /**
   * The thread that runs the accept loop: this one, or the one that runs it again after it ended.
   */
  private Thread runner = this;

  public ServerSocketThread() throws ApplicationError, IOException
  {
    super("ServerSocketThread");

    instance = this;
  }

  @Override
  public void setRequestHandler(RequestHandler requestHandler) throws ApplicationError
  {
    // Must run before start, because run uses serverSocket and requestHandler.
    this.requestHandler = requestHandler;

    int serverPort = Integer.parseInt(PropertyManager.getMandatory("server.port"));


    try
    {
      serverSocket = new ServerSocket(serverPort);
    }
    catch (IOException ex)
    {
      Logger.logError("Unable to create server socket", ex);
      throw new ApplicationError(ex.toString());
    }
  }

  @Override
  public synchronized void start()
  {
    // Returns while listening. Otherwise the flag is set again, which a loop still waiting in
    // accept goes on with; a thread starts only once, so a loop that has ended runs on a new one.
    if (listening)
      return;

    listening = true;

    if (getState() == State.NEW)
      super.start();
    else if (!runner.isAlive())
    {
      runner = new Thread(this, getName());
      runner.setDaemon(isDaemon());
      runner.start();
    }
  }

  @Override
  public void run() 
  {
    // Clearing the flag ends the loop only after accept returns, because accept blocks until the
    // next client connects.
    while (listening)
    {
      try
      {
        Socket socket = serverSocket.accept();

        Logger.logInfo("MainThread.run() receive client connection from " + socket.getRemoteSocketAddress().toString());

        // Each client gets its own handler thread so this loop can go straight back to accepting.
        new SocketHandlerThreadEngine(new MotSocket(socket), requestHandler).start();
        }
        catch (Exception ex)
        {
          Logger.logError("Failure", ex);
        }
    }
  }

  @Override
  public boolean isListeningForConnections()
  {
    return listening;
  }

  @Override
  public void stopListingForConnections()
  {
    listening = false;
  }

  @Override
  public void startListingForConnections()
  {
    // After a stop, listening resumes on the same object, as start allows.
    start();
  }
}
