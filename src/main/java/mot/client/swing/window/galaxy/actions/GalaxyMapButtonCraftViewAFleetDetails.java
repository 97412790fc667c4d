/*
 * Opens a FleetDetailsWindow for the current selection when it is a fleet, with the current player
 * as owner. Any other selection, or no selection, does nothing and raises no error.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.craft.FleetDetailsWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapButtonCraftViewAFleetDetails extends GalaxyMapButton
  implements MotGalaxyMapActions {

  public GalaxyMapButtonCraftViewAFleetDetails(GalaxyWindowListener listener, int width, int height)
      throws ApplicationError {
    super(listener, "A Fleet Details", null, width, height);
    setTip(L.OPEN_THE_FLEET_DETAILS_WINDOW);
  }

  @Override
  protected void _doAction() throws ApplicationError, ValidationError {

    MainWindow mw = MainWindow.getInstance();
    MoveableOwnedObjectDelegate selection = listener.getSelectedMoo();
    // Only fleets qualify. A single craft, or no selection, falls through silently.
    if (selection != null && selection instanceof FleetDelegate) {
      FleetDelegate fleet = (FleetDelegate)selection;
      
      UserPlayerDelegate upd = MainWindow.getOwner();
      // clear the galaxy window's selection before opening the fleet window.
      mw.getGalaxyMapListener().clearSelection();
      new FleetDetailsWindow(null, upd, fleet);
    }
  }
}
