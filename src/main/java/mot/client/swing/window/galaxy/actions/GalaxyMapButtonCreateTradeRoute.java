/*
 * Sends a load-transport command of type 2 for a solar system given at construction, addressing it
 * through an OrbitVO built from the system's name with a null second part. On completion the map
 * is refreshed. A name list with at least one name selects the first named transport, and any
 * name-list result also updates the status panel.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.NameListCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class GalaxyMapButtonCreateTradeRoute extends GalaxyMapButton
  implements MotGalaxyMapActions, CompletedCallback {

  /**
   * Given at construction and used only for its name when each command is built.
   */
  private StellarObjectDelegate solarSystem;

  public GalaxyMapButtonCreateTradeRoute(StellarObjectDelegate solarSystem, GalaxyWindowListener listener, int width, int height)
      throws ApplicationError {
    super(listener, "Create Trade Route", null, width, height);
    this.solarSystem = solarSystem;
    setTip(L.CREATE_TRADE_ROUTE);
  }

  @Override
  protected void _doAction() throws ApplicationError, ValidationError {
    // A new OrbitVO is built on every click from the delegate's current name.
    OrbitVO orbit = new OrbitVO(this.solarSystem.getName(), null);
    // transport type 2: trade route
    ProxyStore.getInstance().loadTransportCmd(orbit, null, 0,
        2, this, this);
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
    if (results != null && results instanceof NameListCR) {
      // the transports names are returned in the results.  Determine its
      // delegate and select it.
      String[] names = ((NameListCR)results).getNames();
      // A null or empty name array leaves the selection unchanged, and the status panel is still
      // updated.
      if (names != null && names.length > 0) {
        MoveableOwnedObjectDelegate moo = DeligateCacheManager.getMoo(names[0]);
        listener.setSelection(moo);
      }
      view.getStatusPanel().updateStatus(MainWindow.getOwner());
    }
  }
}
