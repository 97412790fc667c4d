/*
 * Starts the client by storing the command-line options and then constructing Main. The
 * constructor clears the log and queues the user-interface start-up on the Swing event thread.
 * That task sets the look and feel, optionally shows the load progress window, then creates the
 * main window and the startup window, in that order. Any exception is logged and not rethrown.
 */
package mot.client;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import mot.client.swing.window.etc.LoadProgressWindow;
import mot.client.swing.window.etc.StartupWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

public class Main {
    
    public Main() {
        Logger.clearContents();

        try {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {        	
                    	// ...load look and feel
                        UIManager.setLookAndFeel(PropertyManager.getMandatory("look.and.feel"));
                        
                        // These flags apply to frames and dialogs created afterwards, so they are
                        // set before any window is built below.
                        JFrame.setDefaultLookAndFeelDecorated(true);
                        JDialog.setDefaultLookAndFeelDecorated(true);

                        boolean skipLoadProgressWindow = MotCommandLineOptions.getSkipLoadProgressWindow();
                        if (!skipLoadProgressWindow) {
                        	new LoadProgressWindow(null);
                        }

                        // initialize the main window
                        MainWindow.getInstance();
                        new StartupWindow();
                    } catch (Exception ex) {
                        Logger.logError("Main.Main() Failed due to error", ex);
                    }
                }
            };

            try {
                // invokeLater returns at once, so the constructor ends before any window exists;
                // exceptions thrown inside run are caught by run's own handler, not here.
                SwingUtilities.invokeLater(r);
            } catch (Exception ex) {
                Logger.logError("", ex);
            }
        } catch (Exception ex) {
            Logger.logError("Main.Main() Failed due to error ", ex);
        }
    }

    // ========================================== PUBLIC STATIC METHODS =========================================================

    public static void main(String[] args) {
    	// Must come before new Main, because the queued start-up task reads these options.
    	MotCommandLineOptions.setOptions(args);
        new Main();
    }
}
