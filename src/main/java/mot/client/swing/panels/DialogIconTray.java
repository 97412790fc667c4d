/*
 * Single shared desktop pane, created on the first getInstance call and returned on every call
 * after that; the private constructor blocks other instances.
 */
package mot.client.swing.panels;

import javax.swing.JDesktopPane;

public class DialogIconTray extends JDesktopPane
{
    private static DialogIconTray _instance;

    public static DialogIconTray getInstance()
    {
        if (_instance == null)
        {
            _instance = new DialogIconTray();

        }
        return _instance;
    }

    private DialogIconTray()
    {
    }
}
