/*
 * Button that sends a fleet waypoint command with no orbit through the proxy store, using itself
 * as the callback. On completion it reselects whatever planet the window state holds at that
 * moment.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.solarsystem.PlanetOtherPanel;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SolarSystemActionRemoveWaypoint extends MotButton implements CompletedCallback
{
  private PlanetOtherPanel panel;
  private SolarSystemWindow parent;
  private SolarSystemWindowState state;

  public SolarSystemActionRemoveWaypoint(SolarSystemWindow parent, PlanetOtherPanel panel, SolarSystemWindowState state)
  {
    super(L.removeFleetWaypoint);
    this.panel = panel;
    this.parent = parent;
    this.state = state;
    this.setToolTipText(L.waypointTooltip);
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError
  {
    // Sends null where the set-waypoint button sends an OrbitVO, and needs no selected system or
    // planet.
    ProxyStore.getInstance().setFleetWayPoint(null, this, this);
  }

  @Override
  public void complete(Object result) throws ApplicationError, ValidationError
  {
    // The selection is read when the command completes, not when the button was clicked, so a
    // planet chosen in between is the one reselected.
    PlanetDelegate currentPlanet = state.getCurrentPlanet();
    // Both branches end up passing the current value, null included, to selectPlanet.
    if ( currentPlanet != null )
      parent.selectPlanet(currentPlanet);
    else
    {
      parent.selectPlanet(null);
    }
  }
}
