/*
 * Menu button with shortcut 'e' that opens the relations window, with its espionage panels, for the current owner. The window
 * is built directly, with no proxy round trip, and the rollover flag is cleared afterwards.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.empire.RelationsWindow;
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
    protected void performAction() throws ApplicationError, ValidationError 
        {
        MainWindow.getInstance ();
        UserPlayerDelegate owner = getOwner ();
        // Espionage is shown per race in the relations window (its EspionagePanel and
        // RecruitePanel), so that window is opened.
        RelationsWindow.newInstance(null, owner);
        rollover = false;
        }
    }
