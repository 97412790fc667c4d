/*
 * Button that brings the galaxy map to a craft. When pressed, it deactivates the galaxy view's
 * desktop pane, asks the map listener to focus on the craft, and marks the craft as the map's
 * selection.
 */
package mot.client.swing.window.craft;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class GoToCraftButton extends MotButton {

    private MoveableOwnedObjectDelegate craft;
    
    private MotInternalWindow window;

    public GoToCraftButton(MoveableOwnedObjectDelegate craft, MotInternalWindow window) {
        super("Go To");
        this.craft = craft;
        this.window = window;
    }
    
    /**
     * The galaxy configuration is fetched from the main window singleton on each press rather than
     * kept in a field.
     */
    protected void performAction() throws ApplicationError, ValidationError {
        GalaxyWindowConfig config = MainWindow.getInstance().getGalaxyMapConfiguration();      
        config.getGalaxyView().deactivateDesktopPane();
        Rectangle bounds = new Rectangle(craft.getLocation(), 10);
        config.getListener().focusOn(craft); 
        config.getGalaxyView().getMapPanel().setSelection(craft);
    }

}
