/*
 * Sends a join-fleet command for the selected craft or base in orbit, then updates the map's moo
 * list with the fleet it belongs to. The selected object is kept in the craft field between
 * _doAction and the later complete callback, so complete works on the object chosen when the
 * command was sent.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapButtonCraftJoinFleet extends GalaxyMapButton implements
    MotGalaxyMapActions, CompletedCallback {

  /**
   * Set on each action and read by complete. It is null before the first action.
   */
  private MoveableOwnedObjectDelegate craft;

  public GalaxyMapButtonCraftJoinFleet(GalaxyWindowListener listener,
      int width, int height) throws ApplicationError {
    super(listener, "Join Fleet", 'j', width, height);
    setTip(L.MAKE_THE_CURRENTLY_SELECTED_CRAFT_JOIN_A_FLEET_AT_ITS_LOCATION);
  }

  @Override
  protected void _doAction() throws ApplicationError, ValidationError {
    MainWindow.getInstance();
    craft = listener.getSelectedCraftBaseInOrbit();
    if (craft == null) {
      throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_CRAFT_FIRST);
    }
    // The state of the Control key at click time is sent as the addCraft flag of the command.
    boolean addCraft = isControlKeyDown();
    ProxyStore.getInstance().joinFleetCmd(craft, addCraft, this, this);
  }

  /*
   * (non-Javadoc)
   * 
   * @see mot.client.proxy.CompletedCallback#complete(java.lang.Object)
   */
  @Override
  public void complete(Object results) throws ApplicationError, ValidationError {
    if (craft != null) {
      FleetDelegate fleet = null;
      // Only a CraftDelegate can report its fleet. For any other object, such as a base, fleet
      // stays null and the moo list is updated with null.
      if (craft instanceof CraftDelegate) {
        CraftDelegate cd = (CraftDelegate)craft;
        fleet = cd.getFleetDelegate();
      }
      listener.getView().getMapPanel().updateMooList(fleet);
    }
  }

}
