/*
 * Loads colonists from a fixed planet onto a transport by sending a load-transport command of type
 * false (colonists), with the per-shuttle colonist quantity taken from Settings. A double click sends the same
 * command with quantity 0. When the command completes, the map is refreshed. If the result is a
 * name list, the first named transport becomes the selection and the status panel is updated for
 * the current player.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Settings;
import mot.common.command_results.NameListCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapButtonCraftTransportColonists extends GalaxyMapButton
  implements MotGalaxyMapActions, CompletedCallback {

  /**
   * The planet is given at construction, and every command from this button loads from it.
   */
  private PlanetDelegate planet;

  public GalaxyMapButtonCraftTransportColonists(final PlanetDelegate planet, GalaxyWindowListener listener, int width, int height)
      throws ApplicationError {
    super(listener, "Transport Colonists", null, width, height);
    this.planet = planet;
    setTip(L.TRANSPORT_COLONISTS_TT);
  }

  @Override
  protected void _doAction() throws ApplicationError, ValidationError {
    // transport type false: colonists (the command's troops flag)
    boolean type = false;
    // The quantity is read from Settings on every click, so a changed setting applies to the next
    // click without rebuilding the button.
    int qty = Settings.getInstance().getQtyColonistsToLoadPerShuttle();
    
    // The second argument is always null in this button.
    ProxyStore.getInstance().loadTransportCmd(planet, null, qty,
        type, this, this);
  }

  /*
   * (non-Javadoc)
   * 
   * @see mot.client.proxy.CompletedCallback#complete(java.lang.Object)
   */
  @Override
  public void complete(Object results) throws ApplicationError, ValidationError {
    GalaxyWindowView view = listener.getView();
    view.getMapPanel().refresh();
    // Any other result type, or null, only triggers the refresh; the selection and the status
    // panel stay unchanged.
    if (results != null && results instanceof NameListCR) {
      // the transports names are returned in the results.  Determine its
      // delegate and select it.
      String[] names = ((NameListCR)results).getNames();
      // Only the first name is used, even if the result lists several.
      MoveableOwnedObjectDelegate moo = DeligateCacheManager.getMoo(names[0]);
      listener.setSelection(moo);
      
      view.getStatusPanel().updateStatus(MainWindow.getOwner());
    }
  }

  @Override
  public boolean canDoubleClick() {
    return true;
  }
  
  /* (non-Javadoc)
   * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doubleClick()
   */
  @Override
  public void doubleClick() throws ApplicationError, ValidationError {
    super.doubleClick();
    // This runs after the parent's double-click handling. It sends the colonist command (type false)
    // with a quantity of 0 in place of the settings value.
    ProxyStore.getInstance().loadTransportCmd(planet, null, 0,
        false, this, this);
  }

}
