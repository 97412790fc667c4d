/*
 * A "Delete" menu button, shortcut 'x', that asks the server to delete the selected craft, fleet
 * or transport. When the command completes, complete() refreshes the object list with no fleet,
 * then the status panel and the map contents.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftDelete extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions {
    /**
     * Holds the most recent selection so complete() can tell that a deletion was requested. Each
     * click overwrites it.
     */
    private MoveableOwnedObjectDelegate selection;

    public ActionButtonCraftDelete(GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Delete", new Character('x'));
        setTip(GameStrings.deleteCraftTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        MainWindow.getInstance();
        selection = listener.getSelectedMoo();
        // Null, and any selected type other than these three, ends in the selectCraftFirst error.
        if ((selection != null) && ((selection instanceof CraftDelegate) ||
                (selection instanceof FleetDelegate) || (selection instanceof TransportDelegate))) {
            // This button is passed in both callback positions; complete() is its
            // CompletedCallback method.
            ProxyStore.getInstance().mooDeleteCmd(selection, this, this);
        } else {
            throw new ValidationError(GameStrings.selectCraftFirst);
        }
    }

    @Override
    public void complete(Object result) throws ApplicationError, ValidationError {
        if (selection != null) {
            // The object list is refreshed with no fleet, because the deleted object may have been
            // one.
            FleetDelegate fleet = null;
            view.getMapPanel().updateMooList(fleet);
        }
        // The status panel and the map are refreshed whether or not a selection was recorded.
        view.getStatusPanel().updateStatus(this.getOwner());
        view.getMapPanel().rebuildContent();
    }
}
