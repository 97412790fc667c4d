/*
 * Opens an espionage window for the player selected in a diplomacy panel, but only when the owner
 * has a diplomatic relation with that player.
 */
package mot.client.swing.window.diplomacy.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.diplomacy.EspionageWindow;
import mot.client.swing.window.diplomacy.PlayerDiplomacyPanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Opens the espionage window for the selected player.
 *
 */
public class OpenEspionageWindowButton extends MotButton {

  private PlayerDiplomacyPanel parent;

  public OpenEspionageWindowButton(PlayerDiplomacyPanel parent) {
    super(L.ESPIONAGE, 6, false);
    this.parent = parent;
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError {
    final UserPlayerDelegate player = MainWindow.getOwner();
    final PlayerDelegate playerTarget = parent.getSelectedPlayer();

    // A null relation ends the action with a validation error, and no window is created.
    if (player.getRelation(playerTarget) == null) {
      throw new ValidationError(L.NO_DIPLOMATIC_RELATIONS);
    }

    // The window is built from the panel's parent window and both players; no reference to it is
    // kept here.
    new EspionageWindow(parent.getParentWindow(), player, playerTarget);

  }

}
