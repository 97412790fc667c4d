/*
 * A "Leave Fleet" menu button, with no shortcut, bound to one craft given at construction.
 * Clicking sends the leave command for that craft. On completion complete() refreshes the object
 * list using the craft's fleet delegate as read at that moment.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftLeaveFleet extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions {
    private CraftDelegate craft;

    /**
     * Each button is tied to a single craft, so a different craft needs a new button.
     */
    public ActionButtonCraftLeaveFleet(CraftDelegate craft, GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Leave Fleet", null);
        this.craft = craft;
        setTip(GameStrings.leaveFleetTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        MainWindow.getInstance();
        ProxyStore.getInstance().craftLeaveFleetCmd(craft, this, this);
    }

    @Override
    public void complete(Object result) throws ApplicationError, ValidationError {
        if (craft != null) {
            // The fleet is read after the command completes, so the list reflects the delegate's
            // state at that point.
            FleetDelegate fleet = (craft instanceof CraftDelegate) ? craft.getFleetDelegate() : null;
            view.getMapPanel().updateMooList(fleet);
        }
    }
}
