/*
 * Galaxy-map menu button, bound to the 's' shortcut, that opens a SaveWindow owned by this
 * button's owner window.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.etc.SaveWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonSave extends GalaxyWindowMenuButton implements MotGalaxyMapActions {

    public ActionButtonSave(GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Save", new Character('s'));
        setTip(GameStrings.saveGameTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        // The window is built and not stored; the constructor call alone is relied on to show it.
        new SaveWindow(null, getOwner());
    }

}
