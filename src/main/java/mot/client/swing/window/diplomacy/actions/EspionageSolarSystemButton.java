/*
 * Sends spies to the solar system shown in a solar system window state. Once the server call
 * completes, it asks the owning container to update.
 */
package mot.client.swing.window.diplomacy.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.actions.UpdatableContainer;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Sends spies to the solar system of the given window state.
 *
 */
public class EspionageSolarSystemButton extends MotButton implements CompletedCallback {
  private UpdatableContainer container;
  private SolarSystemWindowState state;

  public EspionageSolarSystemButton(UpdatableContainer container, SolarSystemWindowState state) {
    super(L.ESPIONAGE);
    this.container = container;
    this.state = state;
    setToolTipText(L.TT_ESPIONAGE_SS);
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError {
    // Without a state or a solar system the click does nothing: no request is sent and no update
    // follows.
    if ((this.state != null) && (this.state.getSolarSystem() != null)) {
      ServerProxy p = ProxyStore.getInstance();
      p.addSpyStellarObject(this.state.getSolarSystem(), this, this);
    }
  }

  @Override
  public void complete(Object fascade) throws ApplicationError, ValidationError {
    // Runs only as the callback of addSpyStellarObject, so the container redraws after the request
    // completes.
    container.update();
  }

}
