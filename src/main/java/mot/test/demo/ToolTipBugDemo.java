package mot.test.demo;

import java.awt.BorderLayout;
import java.awt.DisplayMode;
import java.awt.FlowLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.common.util.ApplicationError;

/**
 * Checks tooltip display over the galaxy panel in windowed or full-screen mode.
 */
public class ToolTipBugDemo extends JFrame implements WindowListener
{
  //
  // C O N S T R U C T O R S
  //
  private ToolTipBugDemo(boolean fullScreen) throws ApplicationError
  {
    super("Tool Tip Bug Demo");
    GalaxyMapPanel galaxy = new GalaxyMapPanel(null, false, false);
    getContentPane().add(galaxy);
    // The windowed size is set before entering full screen, so 640x480 applies if full screen is
    // not granted.
    setSize(640, 480);
    if(fullScreen)
    {
    	GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    	setExtendedState(JFrame.MAXIMIZED_BOTH);
    	device.setFullScreenWindow(this);
    	// switch to 640x480 when the display mode can be changed.
    	if (device.isDisplayChangeSupported())
    	{
    		// 640x480 at 16-bit depth; if the device lacks this mode, full screen is released instead.
    		DisplayMode dm = new DisplayMode(640, 480, 16, DisplayMode.REFRESH_RATE_UNKNOWN);
    		try { device.setDisplayMode(dm); }
    		catch (IllegalArgumentException e) { device.setFullScreenWindow(null); }
    	}
    }
    JPanel variousToolTips = new JPanel();
    // 200 pixel horizontal and 100 pixel vertical gaps spread the buttons across the panel.
    variousToolTips.setLayout(new FlowLayout( FlowLayout.CENTER, 200, 100));
    JButton b1 = new JButton("Button1");
    b1.setToolTipText("Small Tip");
    variousToolTips.add(b1);
    JButton b2 = new JButton("Button2");
    b2.setToolTipText("Large tip with lots of text and descriptions of this button that does nothing but display a tool tip");
    variousToolTips.add(b2);
    // Goes above the galaxy panel, which keeps the centre, so the tips show over it.
    add(variousToolTips, BorderLayout.NORTH);
    setVisible(true);
    repaint();
  }
  
  //
  // M E T H O D S
  //
  public static void main(String args[])  throws Exception
  {
  	// Any command-line argument selects windowed mode; with none the demo runs full screen.
  	boolean fullScreenSwitch = args == null || args.length == 0;
    new ToolTipBugDemo(fullScreenSwitch);
  }
  
  public void windowActivated(WindowEvent e) { /* nothing */ }
  /**
   * Exits the JVM when the window closes; the listener is never registered, so this does not run.
   */
  public void windowClosed(WindowEvent e) { System.exit(0); }
  public void windowClosing(WindowEvent e) { /* nothing */ }
  public void windowDeactivated(WindowEvent e) { /* nothing */ }
  public void windowDeiconified(WindowEvent e) { /* nothing */ }
  public void windowIconified(WindowEvent e) { /* nothing */ }
  public void windowOpened(WindowEvent e) { /* nothing */ }
}
