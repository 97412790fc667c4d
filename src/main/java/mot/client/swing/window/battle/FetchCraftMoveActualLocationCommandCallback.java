/*
 * Completes a request for where a moving craft will really end up. The LocationAndDirection it
 * gets back is stored as the mouse-over actual destination in the listener's state. The listener
 * then updates the cursor for the craft, location and target given at construction.
 */
package mot.client.swing.window.battle;

import mot.client.deligates.ImageObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Used to do UI update processing after a FetchCraftMoveActualLocation command has been completed.
 */
public class FetchCraftMoveActualLocationCommandCallback implements CompletedCallback
{
    private BattleWindowListener listener;
    private ImageObjectDelegate craft;
    private Location location;
    private ImageObjectDelegate target;

    public FetchCraftMoveActualLocationCommandCallback(BattleWindowListener listener, ImageObjectDelegate craft, Location location,ImageObjectDelegate target)
    {
        this.listener = listener;
        this.craft = craft;
        this.location = location;
        this.target = target;
    }


    @Override
    public void complete(Object o) throws ApplicationError, ValidationError
    {
        // The result must be a LocationAndDirection, otherwise the cast fails.
        LocationAndDirection locationAndDirection = (LocationAndDirection)o;
        listener.getView();
        BattleWindowState state = listener.getState();
        state.setMouseOverActualDest(locationAndDirection);
        // Runs after the store, so the state already holds the new destination when the cursor is
        // updated.
        listener.updateCursor(craft,location,target);
    }
}
