/*
 * Starts the client as an applet. Its init sets the Swing look and feel from the mandatory
 * "look.and.feel" property, enables decorated frames and dialogs, shows a load progress window
 * unless a command line option skips it, creates the main window and opens the startup window. Any
 * exception is only logged.
 */
package mot.client.online;

import java.applet.Applet;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

import mot.client.MotCommandLineOptions;
import mot.client.swing.window.etc.LoadProgressWindow;
import mot.client.swing.window.etc.StartupWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

public class AppletMain extends Applet {

    public void init() {
    	try
        {
    		
    		UIManager.setLookAndFeel(PropertyManager.getMandatory("look.and.feel"));
        	JFrame.setDefaultLookAndFeelDecorated(true);
        	JDialog.setDefaultLookAndFeelDecorated(true);
        
        	if (MotCommandLineOptions.getSkipLoadProgressWindow() == false)
        		new LoadProgressWindow(null);
        	
        	// The main window singleton is created before the startup window opens.
        	MainWindow.getInstance();
        	new StartupWindow();
        }catch (Exception e){
        	Logger.logError("Main.Main() Failed due to error ", e);
        }    	
    }
}
