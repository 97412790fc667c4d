/*
 * Sends a command for the selected craft in orbit to leave its fleet, and afterwards updates the
 * map's moo list for that craft's fleet. The craft is stored at action time so that the complete
 * callback knows which craft to inspect. The remaining overrides are empty: update does nothing,
 * both contains checks always return false, and getContents always returns null.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapButtonCraftLeaveFleet extends GalaxyMapButton implements
    MotGalaxyMapActions, CompletedCallback {

  /**
   * Written by _doAction and read by complete. It is null until the first action.
   */
  private CraftDelegate craft;

  public GalaxyMapButtonCraftLeaveFleet(GalaxyWindowListener listener,
      int width, int height) throws ApplicationError {
    super(listener, "Leave Fleet", null, width, height);
    setTip(L.INSTRUCT_SELECTED_CRAFT_LEAVE_A_FLEET);
  }

  @Override
  protected void _doAction() throws ApplicationError, ValidationError {
    craft = listener.getSelectedCraftInOrbit();
    if (craft == null) {
      throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_CRAFT_FIRST);
    }
    MainWindow.getInstance();
    // The state of the Control key is passed as the removeCraft flag of the command.
    boolean removeCraft = isControlKeyDown();
    ProxyStore.getInstance().craftLeaveFleetCmd(craft, removeCraft, this,
        this);
  }

  /*
   * (non-Javadoc)
   * 
   * @see mot.client.proxy.CompletedCallback#complete(java.lang.Object)
   */
  @Override
  public void complete(Object results) throws ApplicationError, ValidationError {
    if (craft != null) {
      // The fleet is read after the command completes. If the delegate then reports no fleet, the
      // moo list is left untouched.
      FleetDelegate fleet = craft.getFleetDelegate();
      if (fleet != null) {
        listener.getView().getMapPanel().updateMooList(fleet);
      }
    }
  }

  @Override
  public void update() throws ApplicationError {
  }

  @Override
  public boolean contains(NamedObjectDelegate delegate) {
    return false;
  }

  @Override
  public boolean contains(String name) {
    return false;
  }

  @Override
  public NamedObjectDelegate getContents() {
    return null;
  }

}
