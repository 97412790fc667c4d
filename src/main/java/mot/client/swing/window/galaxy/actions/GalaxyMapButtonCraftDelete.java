/*
 * Map button with shortcut 'x' that deletes the selected craft, fleet or transport through the
 * proxy store, with control adding transports. The selection and its orbit are saved before the
 * request. On completion, the selection moves to the most visible remaining moo the owner has in
 * that orbit, or is cleared if none remains. The status panel and map are then rebuilt.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class GalaxyMapButtonCraftDelete extends GalaxyMapButton implements MotGalaxyMapActions, CompletedCallback
    {
    /**
     * Saved at request time, because the deleted object cannot be asked for its orbit afterwards.
     */
    private MoveableOwnedObjectDelegate selection;
    private OrbitVO selectionOrbit;

    public GalaxyMapButtonCraftDelete(GalaxyWindowListener listener, int x, int y) throws ApplicationError
        {
        super(listener, "Delete", 'x', x, y);
        setTip(L.DELEET_THE_CURRENTLY_SELECTED_CRAFT);
        }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError
        {
        selection = listener.getSelectedMoo();
        // Only these three delegate types can be deleted; any other selection, or none, raises a
        // validation error.
        if (selection != null
            && (selection instanceof CraftDelegate || selection instanceof FleetDelegate || selection instanceof TransportDelegate))
            {
            selectionOrbit = selection.getOrbit();
            boolean includeTransports = isControlKeyDown();
            ProxyStore.getInstance().mooDeleteCmd(selection, includeTransports, this, this);
            }
        else
            throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_CRAFT_FIRST);
        }

    @Override
    public void complete(Object object) throws ApplicationError, ValidationError
        {
        GalaxyWindowView view = listener.getView();
        UserPlayerDelegate owner = MainWindow.getOwner();
        // refresh the selected items in orbit
        if (selection != null)
            {
            if (selectionOrbit != null)
                {
                // Finds a replacement in the same orbit. For example, after deleting one of two
                // owned fleets there, the other becomes selected.
                MoveableOwnedObjectDelegate moo = DeligateCacheManager.getMostVisibleMooInOrbitAtOwnedBy(selectionOrbit, owner);
                if (moo == null)
                    listener.clearSelection();
                else
                    {
                    // The view is refreshed before the new selection is set, so the selection
                    // applies to the refreshed content.
                    view.refresh();
                    listener.setSelection(moo);
                    }
                }
            else
                listener.clearSelection();
            }
        // Runs even when no selection was saved, so the map and status always reflect the
        // deletion.
        view.getStatusPanel().updateStatus(owner);
        view.getMapPanel().rebuildContent();
        }
    }
