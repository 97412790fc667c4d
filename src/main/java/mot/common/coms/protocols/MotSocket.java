package mot.common.coms.protocols;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class MotSocket
{
  public static boolean debug = false;

  /**
   * The classes a peer may send: the project's own and the JDK types its messages carry.
   */
  private static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(
      "mot.**;java.lang.*;java.util.*;java.awt.Color;!*");

  private String host;
  private Socket socket;
  private ObjectOutputStream objectOutput;
  private ObjectInputStream objectInput;

  /**
   * Makes the connection
   *
   * @param host The host to connect to
   */
  public MotSocket(String host)
      throws ApplicationError, ValidationError
  {
    super();

    this.host = host;
    connect();
  }

  public MotSocket(Socket socket)
  {
    super();

    this.socket = socket;
  }

  /**
   * connect to the server using the host
   */
  public void connect()
      throws ApplicationError, ValidationError
  {
    String strPort = PropertyManager.getMandatory("server.port");
    int port = Integer.parseInt(strPort);

    try
    {
      InetAddress addr = InetAddress.getByName(host);
      socket = new Socket(addr, port);
      socket.setReceiveBufferSize(65536);
      socket.setSendBufferSize(65536);
    }
    catch(UnknownHostException uhe)
    {
      throw new ValidationError("Invalid host "+host);
    }
    catch(IOException ioe)
    {
      throw new ValidationError("Unable to connect to server @ "+host+":"+port);
    }
  }

  /**
   * Writes the object to the stream
   *
   * @param object The object to write
   */
  public synchronized void _write(Object object)
      throws IOException, ApplicationError
  {
    if(objectOutput == null)
    {
      objectOutput = new ObjectOutputStream(socket.getOutputStream());
    }

    objectOutput.reset();
    objectOutput.writeObject(object);
  }

  /**
   * Reads the object from the stream
   *
   * @return The object
   */
  public Object _read()
      throws IOException, ApplicationError
  {
    if(objectInput == null)
    {
      objectInput = new ObjectInputStream(socket.getInputStream());
      objectInput.setObjectInputFilter(FILTER);
    }

    try
    {
      return objectInput.readObject();
    }
    catch(ClassNotFoundException e)
    {
      Logger.logError(e.getMessage(), e);
      throw new ApplicationError("Unable to read object due to "
				 +e.getMessage());
    }
  }

  public boolean isConnected()
  {
    return socket != null && socket.isConnected();
  }

  public boolean isClosed()
  {
    return socket != null && socket.isClosed();
  }

  public Socket getSocket()
  {
    return socket;
  }
}
