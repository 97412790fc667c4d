/*
 * Menu button with shortcut 'e' that opens an espionage window for the current owner. The window
 * is built directly, with no proxy round trip, and the rollover flag is cleared afterwards.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.diplomacy.EspionageWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonOpenEspionageWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions
    {

    public ActionButtonOpenEspionageWin(GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Espionage", 'e');
        setTip(L.OPEN_THE_DIPLOMACY_WINDOW);
        }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError 
        {
        MainWindow.getInstance ();
        UserPlayerDelegate owner = getOwner ();
        // The window is given the owner and two null arguments; building it is the whole action.
        EspionageWindow espionageWindow = new EspionageWindow(null,owner,null);
        rollover = false;
        }
    }
