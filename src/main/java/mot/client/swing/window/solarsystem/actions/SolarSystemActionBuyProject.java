/*
 * Button that lets the owner of the selected planet buy out the project it is building. It shows a
 * confirmation prompt with the remaining production and the purchase cost. On confirmation it
 * sends the purchase command through the proxy store, passing itself as the callback. When the
 * command completes, it reselects the planet it acted on.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.designs.ProjectDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SolarSystemActionBuyProject extends MotButton implements CompletedCallback
{
  private SolarSystemWindow parent;
  private SolarSystemWindowState state;
  /**
   * Set in performAction and read again in complete, so the callback reselects the planet the
   * purchase was made for, not whatever the window state holds by then.
   */
  private PlanetDelegate currentPlanet;

  public SolarSystemActionBuyProject(SolarSystemWindow parent, SolarSystemWindowState state)
  {
    super(L.buyButton);
    this.parent = parent;
    this.state = state;
    this.setToolTipText(L.buyProjectTooltip);
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError
  {
    currentPlanet = state.getCurrentPlanet();
    // Nothing happens unless a planet is selected, has a project design and belongs to the
    // window's owner.
    if ( currentPlanet != null && currentPlanet.getProjectDesign() != null && currentPlanet.isOwnedBy(parent.getOwner()))
    {
      ProjectDesign projectDesign = currentPlanet.getProjectDesign();
      // Production still needed: a cost of 500 with 120 already produced gives 380 in the prompt.
      int remainingCost = currentPlanet.getCostToBuild() - currentPlanet.getProduction();
      long costToPurchaseProject = currentPlanet.getCostToPurchaseProject();
      String confirmText = L.buyButton + " " + projectDesign.getName() + " : " +
                           L.productionLabel + " " + remainingCost + L.atCost + costToPurchaseProject + "?";
      // The command is sent only when the dialog returns true; this object is passed to the proxy
      // call in both callback positions.
      if ( MotConfirmationDialog.showInPopup(parent, confirmText, L.confirmButton) )
        ProxyStore.getInstance().purchaseProjectCmd(currentPlanet, this, this);
    }
  }

  @Override
  public void complete(Object result) throws ApplicationError, ValidationError
  {
    parent.selectPlanet(currentPlanet);
  }
}
