/*
 * Button that opens the project selection window for the selected planet. It acts only if the
 * window's owner holds the planet and the planet is not a mining colony. Afterwards it updates the
 * project shown in the window's planet output. Errors raised while building the selection window
 * are logged and shown in a message dialog.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotMessageDialog;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SolarSystemActionChangeProject extends MotButton
{
  private SolarSystemWindow parent;
  private SolarSystemWindowState state;

  public SolarSystemActionChangeProject(SolarSystemWindow parent, SolarSystemWindowState state)
  {
    super(L.changeButton);
    this.parent = parent;
    this.state = state;
    this.setToolTipText(L.changeProjectTooltip);
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError
  {
    PlanetDelegate currentPlanet = state.getCurrentPlanet();
    if (currentPlanet != null && currentPlanet.isOwnedBy(parent.getOwner()) && !currentPlanet.isMiningColony())
    {
      try
      {
        new SelectProjectWindow(parent, currentPlanet);
      }
      catch (ApplicationError e)
      {
        Logger.logError("SolarSystemWindow.actionPerformed() Failed " + e, e);
        MotMessageDialog.showError(parent, e);
      }
      // Sits after the try block, so the project display is updated whether or not opening the
      // selection window failed.
      parent.getPlanetOutput().updateProject(currentPlanet);
    }
  }
}
