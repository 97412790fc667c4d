/*
 * Button that sets the fleet waypoint to either the sun or the selected planet of the solar system
 * the window shows. The useSun flag, fixed at construction, makes that choice and also picks the
 * label. It builds an OrbitVO from a system name and an optional planet name and sends it through
 * the proxy store with itself as the callback. On completion it reselects the planet captured at
 * click time.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.solarsystem.PlanetOtherPanel;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class SolarSystemActionSetWaypoint extends MotButton implements CompletedCallback
{
  private PlanetOtherPanel panel;
  private SolarSystemWindow parent;
  private SolarSystemWindowState state;
  /**
   * True gives the sun label and an orbit with a null planet name; false targets the selected
   * planet when there is one.
   */
  private boolean useSun;
  private PlanetDelegate currentPlanet;

  public SolarSystemActionSetWaypoint(SolarSystemWindow parent, PlanetOtherPanel panel, SolarSystemWindowState state, boolean useSun)
  {
    super( useSun ?
            L.setSunWaypoint :
            L.setPlanetWaypoint );
    this.panel = panel;
    this.parent = parent;
    this.state = state;
    this.useSun = useSun;
    this.setToolTipText(L.waypointTooltip);
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError
  {
    SolarSystemDelegate solarSystem = state.getSolarSystem();
    // Without a solar system there is no name to build an orbit from, so no command is sent.
    if ( solarSystem == null )
      return;

    this.currentPlanet = state.getCurrentPlanet();
    if ( currentPlanet == null )
    {
      // No planet selected: the orbit is the shown system's sun whatever useSun says.
      ProxyStore.getInstance().setFleetWayPoint(new OrbitVO(state.getSolarSystem().getName(), null), this, this);
    }
    else
    {
      // With a planet selected, useSun chooses between the shown system's sun and the planet
      // itself. The planet's orbit takes its system name from the planet's own solar system.
      if ( this.useSun )
        ProxyStore.getInstance().setFleetWayPoint(new OrbitVO(solarSystem.getName(), null), this, this);
      else
        ProxyStore.getInstance().setFleetWayPoint(new OrbitVO(currentPlanet.getSolarSystem().getName(),
                currentPlanet.getName()),
                this, this);

    }
  }

  @Override
  public void complete(Object result) throws ApplicationError, ValidationError
  {
      // currentPlanet is null when no planet was selected at click time, and null is then passed
      // on to selectPlanet.
      parent.selectPlanet(currentPlanet);
  }

}
