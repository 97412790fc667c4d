/*
 * Button that hides its parent solar system window when pressed, rather than disposing of it.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SolarSystemActionClose extends MotButton
{
  private SolarSystemWindow parent;
  private SolarSystemWindowState state;

  public SolarSystemActionClose(SolarSystemWindow parent, SolarSystemWindowState state)
  {
    super(L.closeButton);
    this.parent = parent;
    this.state = state;
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError
  {
    // Hiding keeps the window object and its components, so the same instance can be shown again.
    parent.hide();
  }
}
