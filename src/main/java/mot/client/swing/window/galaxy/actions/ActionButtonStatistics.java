/*
 * Galaxy-map menu button, bound to 'g', that opens the graphical statistics GraphWindow owned by
 * this button's owner window.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.empire.GraphWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonStatistics extends GalaxyWindowMenuButton implements MotGalaxyMapActions {

    public ActionButtonStatistics(GalaxyWindowListener listener) throws ApplicationError {
        // The char 'g' is autoboxed to Character, like the explicit Character used by the save
        // button.
        super(listener, "Statistics", 'g');
        setTip(GameStrings.graphicalStatsTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        MainWindow.getInstance();
        // The window is created and not stored.
        new GraphWindow(null, getOwner());
    }

}
