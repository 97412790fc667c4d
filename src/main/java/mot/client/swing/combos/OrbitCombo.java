package mot.client.swing.combos;

import javax.swing.JComboBox;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.renderers.CellRendererOrbit;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.engine.common.Orbit;

/**
 * Places a craft can orbit: stellar objects and planets, with an optional leading "None" entry.
 */
public class OrbitCombo extends JComboBox {

  private boolean addNone;

  public OrbitCombo(Size size, boolean addNone) {
    this.addNone = addNone;
    setRenderer(new CellRendererOrbit(size));
  }

  /**
   * Refills the combo with the cached stellar objects and/or planets.
   */
  public void setContent(boolean stellarObjects, boolean planets) {
    removeAllItems();
    if (addNone) {
      addItem(L.NONE);
    }
    if (stellarObjects) {
      addAll(DeligateCacheManager.getStellarObjects());
    }
    if (planets) {
      addAll(DeligateCacheManager.getPlanets());
    }
  }

  private void addAll(NamedObjectDelegate[] content) {
    if (content != null) {
      for (int i = 0; i < content.length; i++) {
        addItem(content[i]);
      }
    }
  }

  /**
   * Gives null for the "None" entry and for an empty selection.
   */
  public NamedObjectDelegate getNamedObject() {
    Object obj = getSelectedItem();
    if (obj instanceof NamedObjectDelegate) {
      return (NamedObjectDelegate)obj;
    } else {
      return null;
    }
  }

  public void setSelection(NamedObjectDelegate selection) {
    if (selection == null) {
      setSelectedIndex(addNone && getItemCount() > 0 ? 0 : -1);
    } else {
      setSelectedItem(selection);
    }
  }

  /**
   * The selected place as an engine orbit, looked up through the local server; null for "None".
   */
  public Orbit getOrbit() throws ApplicationError {
    NamedObjectDelegate selection = getNamedObject();
    LocalServerProxy proxy = ProxyStore.getInstance().getLocalServerProxy();
    if (selection instanceof PlanetDelegate) {
      return new Orbit(proxy.getPlanet((PlanetDelegate)selection));
    } else if (selection instanceof StellarObjectDelegate) {
      return new Orbit(proxy.getStellarObject((StellarObjectDelegate)selection));
    }
    return null;
  }
}
