/*
 * Sends a sleep command for the selected moveable object in orbit and, on completion, calls
 * updateMooList with null. A no-argument constructor builds an instance tied to the existing main
 * window's galaxy listener. The static unsleep helper uses that instance to send the same mooSleep
 * command for a given object without a button click. getShortcutListener returns a zero-sized
 * instance carrying the 'z' shortcut.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class GalaxyMapButtonCraftSleep extends GalaxyMapButton implements
    MotGalaxyMapActions, CompletedCallback {

  public GalaxyMapButtonCraftSleep(GalaxyWindowListener listener, int width,
      int height) throws ApplicationError {
    super(listener, "Sleep", null, width, height);
    setTip(L.SLEEP_THE_CURRENTLY_SELECTED_MOO);
    setShortcut('z');
  }

  public GalaxyMapButtonCraftSleep() throws ApplicationError {
    // This constructor sets no label, no tooltip and zero size, and it requires that the main
    // window already exists.
    super(MainWindow.getExestingInstance().getGalaxyMapListener(), null, null, 0, 0);
    setShortcut('z');
  }
  
  @Override
  protected void _doAction() throws ApplicationError, ValidationError {
    MoveableOwnedObjectDelegate selection = listener.getSelectedMooInOrbit();

    _doAction(selection);
  }

  /**
   * Kept separate from the no-argument action so that unsleep can supply the object directly
   * instead of reading the map selection.
   */
  protected void _doAction(MoveableOwnedObjectDelegate moo)
      throws ApplicationError, ValidationError {
    // sleep the MOO
    ProxyStore.getInstance().mooSleep(moo, this, this);
  }

  /*
   * (non-Javadoc)
   * 
   * @see mot.client.proxy.CompletedCallback#complete(java.lang.Object)
   */
  @Override
  public void complete(Object results) throws ApplicationError, ValidationError {
    listener.getView().getMapPanel().updateMooList(null);
  }

  public static void unsleep(MoveableOwnedObjectDelegate moo) {
    // Errors are handled here rather than thrown. Application errors are logged, and validation
    // errors are reported to the user through the main window.
    try {
      GalaxyMapButtonCraftSleep _this = new GalaxyMapButtonCraftSleep();
      _this._doAction(moo);
    } catch (ApplicationError ae) {
      Logger.logError("Unsleep Failed", ae);
    } catch (ValidationError ve) {
      MainWindow.getExestingInstance().reportValidationError(ve);
    }
  }

  public static ShortcutListener getShortcutListener(final GalaxyWindowListener listener) throws ApplicationError {
    return new GalaxyMapButtonCraftSleep(listener, 0, 0);
  }
}
