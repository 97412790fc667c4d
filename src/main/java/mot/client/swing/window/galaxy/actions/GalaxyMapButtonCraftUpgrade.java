/*
 * Upgrades the selected craft or fleet in orbit of a planet by setting an upgrade project on that
 * planet. After validating the selection, it opens a CraftDesignsWindow with the designs returned
 * by getCraftDesigns and passes this button to the window as its design supplier. Once a design is
 * chosen, the craft values that can take it are collected into a CraftUpgradeDesign and sent with
 * setProjectCmd. On completion the status panel is updated, the galaxy selection is cleared and
 * the map content is rebuilt.
 */
package mot.client.swing.window.galaxy.actions;

import java.util.ArrayList;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.craft.CraftDesignsWindow;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.CraftDesignsSupplier;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.CraftVO;

public class GalaxyMapButtonCraftUpgrade extends GalaxyMapButton implements
    MotGalaxyMapActions, CompletedCallback, CraftDesignsSupplier {

  /**
   * Set by _doAction from getSelectedMoo and used to pick the craft to upgrade. getCraftDesigns
   * instead reads the listener's selected craft or base in orbit, not this field.
   */
  private MoveableOwnedObjectDelegate selection;

  public GalaxyMapButtonCraftUpgrade(GalaxyWindowListener listener, int width,
      int height) throws ApplicationError {
    super(listener, "Upgrade Craft", null, width, height);
    setTip(L.UPGRADE_THE_CURRENTLY_SELECTED_CRAFT);
  }

  @Override
  protected void _doAction() throws ApplicationError, ValidationError {
    MainWindow.getInstance();

    // determine moo
    this.selection = listener
        .getSelectedMoo();

    if (this.selection == null) {
      throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_CRAFT_FIRST);
    }

    // check the selection is in orbit of a planet.
    if (this.selection.getOrbit() == null
        || this.selection.getOrbit().getPlanet() == null) {
      throw new ValidationError(
          L.INVALID_COMMAND_CRAFT_MUST_BE_IN_ORBIT_OF_A_PLANET);
    }
    // we know the selection is in orbit.
    PlanetDelegate planet = DeligateCacheManager.getPlanet(this.selection
        .getOrbit().getPlanet());
    // A planet name that does not resolve to a cached delegate gets the same error.
    if (planet == null) {
      throw new ValidationError(
          L.INVALID_COMMAND_CRAFT_MUST_BE_IN_ORBIT_OF_A_PLANET);
    }
    UserPlayerDelegate upd = MainWindow.getOwner();
    CraftDesigns crafts = getCraftDesigns();
    // When no design fits, a temporary message is shown, and the design window still opens with
    // the same null or empty designs.
    if (crafts == null || crafts.getQuantity() == 0) {
      MainWindow.getExestingInstance().showTemporaryMessage(
          "No Craft Designs Suitable (must have same hull)", true, null, 0);
    }
    
    CraftDesignsWindow cdw = new CraftDesignsWindow(null, upd, upd, this, crafts);
    cdw.waitUntilClosed();
    // The design is read after waitUntilClosed returns. A null design ends the action with no
    // command and no error.
    CraftDesign design = cdw.getSelectedCraftDesign();
    if (design != null) {
      // a design has been selected.  Determine craft from moo to upgrade.
      CraftVO[] vos = getCraftsToUpgrade(design, this.selection);
      // Null covers two cases: none of the fleet's craft can take the design, or the selection is
      // neither a craft nor a fleet.
      if (vos == null) {
        // couldn't find any crafts to upgrade.
        throw new ValidationError(L.INVALID_COMMAND);
      }
      // The chosen design is wrapped so that it carries the exact craft values to be upgraded.
      CraftUpgradeDesign upgradeDesign = new CraftUpgradeDesign(design);
      upgradeDesign.setCrafts(vos);
      
      // build a project to upgrade these craft using this design.
      ProxyStore.getInstance().setProjectCmd(planet, upgradeDesign, 0,
          false, false, this, this);
    }

  }

  /*
   * (non-Javadoc)
   * 
   * @see mot.client.proxy.CompletedCallback#complete(java.lang.Object)
   */
  @Override
  public void complete(Object results) throws ApplicationError, ValidationError {
    GalaxyWindowView view = listener.getView();
    GalaxyMapPanel mp = view.getMapPanel();
    
    view.getStatusPanel().updateStatus(MainWindow.getOwner());
    // Completion clears the selection and rebuilds the map content, rather than only refreshing
    // it.
    listener.clearSelection();
    mp.rebuildContent();
  }

  @Override
  public CraftDesigns getCraftDesigns() throws ApplicationError, ValidationError {
    UserPlayerDelegate upd = MainWindow.getOwner();
    MoveableOwnedObjectDelegate moo = listener
    .getSelectedCraftBaseInOrbit();
    if (upd == null || moo == null) {
      return null;
    }
    CraftDesigns allDesigns = upd.getCraftDesigns();
    if (allDesigns == null || allDesigns.getQuantity() == 0) {
      return null;
    }
    
    return allDesigns.getCraftUpgradeDesignsFor(moo);
  }

  private CraftVO[] getCraftsToUpgrade(final CraftDesign design, final MoveableOwnedObjectDelegate moo) throws ApplicationError {
    // A single craft is always returned as a one-element array, without any canUpgradeTo check.
    if (moo instanceof CraftDelegate) {
      CraftDelegate craft = (CraftDelegate)moo;
      CraftVO[] vos = new CraftVO[1];
      vos[0] = craft.getCraftValue();
      return vos;
    }
    if (moo instanceof FleetDelegate) {
      // is a fleet.  Select crafts in fleet that the design can be upgraded to.
      FleetDelegate fleet = (FleetDelegate)moo;
      CraftDelegate[] crafts = fleet.getCrafts();
      if (crafts != null) {
        // The list is created only when the first match is found, so it stays null if nothing
        // matches, and the method then returns null rather than an empty array. For example, a
        // fleet of three craft in which the first and third pass canUpgradeTo yields a two-element
        // array holding those two, in fleet order.
        ArrayList crafts_to_upgrade = null;
        for (int i = 0; i < crafts.length; i++) {
          if (CraftDesigns.canUpgradeTo(crafts[i], design)) {
            // the craft can be upgraded to this design, add it to the list
            // of craft to upgrade.
            if (crafts_to_upgrade == null) {
              crafts_to_upgrade = new ArrayList();
            }
            crafts_to_upgrade.add(crafts[i].getCraftValue());
          }
        }
        if (crafts_to_upgrade != null) {
          // convert to an array.
          CraftVO[] vos = new CraftVO[crafts_to_upgrade.size()];
          // toArray fills the presized array, so the result has the CraftVO element type that the
          // cast needs.
          vos = (CraftVO[])crafts_to_upgrade.toArray(vos);
          return vos;
        }
      }
    }
    return null;
  }
}
