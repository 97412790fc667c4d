/*
 * Starts the server by clearing the log and showing a small window that gives the configured port,
 * with a SHUTDOWN button that exits the JVM. It then binds the listening socket and starts the
 * accept thread.
 */
package mot.server;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLabel;

import mot.client.swing.common.PanelUtils;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.engine.RequestHandler;
import mot.mp.ServerSocketThread;

public class Main extends JFrame implements ActionListener
{
  public Main() throws ApplicationError, IOException
  {
    super("Mot Server");

    // Sized only for the port label and the button.
    setSize(new Dimension(100, 75));

    String serverPort = PropertyManager.getMandatory("server.port");
    String labelText = "Port : " + serverPort;
    getContentPane().add(new JLabel(labelText), BorderLayout.CENTER);

    getContentPane().add(PanelUtils.createButton("SHUTDOWN", this), BorderLayout.SOUTH);

    // Makes the window visible from the constructor, so creating Main is enough to display it.
    show();
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Ends the whole process, listening thread included, on any action from the button.
    System.exit(0);
  }

  public final static void main(String[] args) throws ApplicationError, IOException
  {
    Logger.clearContents();

    new Main();

    // Clients join on server.port; each gets its own handler thread over the engine.
    ServerSocketThread serverSocketThread = new ServerSocketThread();
    // setRequestHandler binds the server port, so it must come before start; a port that cannot be
    // bound throws ApplicationError here.
    serverSocketThread.setRequestHandler(new RequestHandler());
    serverSocketThread.start();
  }
}
