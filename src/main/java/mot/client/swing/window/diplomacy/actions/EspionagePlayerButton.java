/*
 * Asks the server to spy on the player selected in the espionage panel and refreshes that panel
 * afterwards. performAction validates the choice and sends the request. complete runs when the request
 * finishes and decides how much of the panel to reload.
 */
package mot.client.swing.window.diplomacy.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.diplomacy.PlayerEspionagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Requests an espionage report for the selected player.
 *
 */
public class EspionagePlayerButton extends MotButton implements CompletedCallback {

  private PlayerEspionagePanel parent;

  public EspionagePlayerButton(PlayerEspionagePanel parent) {
    super(L.UPDATE_REPORT, 6, false);
    this.parent = parent;
    setToolTipText(L.TT_ESPIONAGE_PLAYER);
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError {
    final UserPlayerDelegate player = MainWindow.getOwner();
    final PlayerDelegate spy = parent.getSelectedPlayer();

    // A player whose details are already visible needs no report, so the request is refused with a
    // validation error before anything is sent.
    if (player.canViewDetails(spy)) {
      throw new ValidationError(L.YOU_CAN_ALREADY_VIEW_THE_ESPIONAGE_REPORT_FOR_THIS_PLAYER);
    }

    ServerProxy p = ProxyStore.getInstance();
    p.addSpyPlayer(spy, this, this);
  }

  @Override
  public void complete(Object fascade) throws ApplicationError, ValidationError {
    final UserPlayerDelegate player = MainWindow.getOwner();

    // Checked again because the request may not have made the details visible. If it did, the full
    // details are fetched; otherwise only the panel and its buttons are redrawn.
    if (player.canViewDetails(parent.getSelectedPlayer())) {
      parent.fetchPlayerEspionageDetails();
    } else {
      parent.update();
      parent.updateButtonPanel();
    }
  }

}
