/*
 * Galaxy-map menu button with no shortcut that opens an OptionsWindow owned by this button's owner
 * window.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.etc.OptionsWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;

public class ActionButtonSettings extends GalaxyWindowMenuButton implements MotGalaxyMapActions {

    public ActionButtonSettings(GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Settings", null);
        setTip(GameStrings.gameSettingsTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError {
        MainWindow.getInstance();
        // The options window is constructed and not kept; its constructor is relied on to display
        // it.
        new OptionsWindow(null, getOwner());
    }

}
