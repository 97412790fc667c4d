/*
 * Applet entry point whose init opens a StartupWindow, then sets the Swing look and feel from the
 * mandatory "look.and.feel" property, turns on decorated frames and dialogs, obtains the
 * ProxyStore instance and opens a StartupWindow again.
 */
package mot.client.applet;

import java.applet.Applet;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

import mot.client.proxy.ProxyStore;
import mot.client.swing.window.etc.StartupWindow;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

/**
 * Ye main class
 */
public class Main extends Applet {

    @Override
    public void init() {

        try {
            new StartupWindow();
        }
        catch (Exception e) {
            Logger.logError("Main.Main() Failed due to error ", e);
        }

        Logger.clearContents();

        // Failures are logged and not rethrown, so init always returns normally.
        try {
            UIManager.setLookAndFeel(PropertyManager.getMandatory("look.and.feel"));
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
            ProxyStore.getInstance();
            new StartupWindow();
        }
        catch (Exception e) {
            Logger.logError("Main.Main() Failed due to error ", e);
        }
    }
}
