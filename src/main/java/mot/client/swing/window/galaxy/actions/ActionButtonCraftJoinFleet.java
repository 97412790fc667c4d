/*
 * A "Join Fleet" menu button, shortcut 'j', that sends a join-fleet command for the selected craft
 * or base in orbit. The selection is kept in a field, so that when the command completes
 * complete() can refresh the object list focused on the fleet the craft now belongs to.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftJoinFleet extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions {
    /**
     * Set before the command is sent, and read later in complete().
     */
    private MoveableOwnedObjectDelegate craft;

    public ActionButtonCraftJoinFleet(GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Join Fleet", new Character('j'));
        setTip(GameStrings.joinFleetTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        MainWindow.getInstance();
        craft = listener.getSelectedCraftBaseInOrbit();
        if (craft == null) {
            throw new ValidationError(GameStrings.selectCraftFirst);
        }
        ProxyStore.getInstance().joinFleetCmd(craft, this, this);
    }

    @Override
    public void complete(Object result) throws ApplicationError, ValidationError {
        if (craft != null) {
            // The fleet is read after the command completes. A selection that is not a
            // CraftDelegate gives a null fleet.
            FleetDelegate fleet = (craft instanceof CraftDelegate) ? ((CraftDelegate) craft).getFleetDelegate() : null;
            view.getMapPanel().updateMooList(fleet);
        }
    }
}
