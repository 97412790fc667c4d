/*
 * Sends the diplomatic proposal built in a diplomacy panel to the selected player. performAction
 * checks that a proposal exists and is not already executed, then calls send with no message. send
 * is public so other buttons can reuse it with a custom message text. In every case the galaxy
 * message area shows a one-line summary, and the panel is refreshed after the server request
 * completes.
 */
package mot.client.swing.window.diplomacy.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.diplomacy.PlayerDiplomacyPanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Send this proposal to the target player.
 *
 */
public class SendButton extends MotButton {
  private PlayerDiplomacyPanel parent;

  public SendButton(PlayerDiplomacyPanel parent) {
    super(L.SEND);
    this.parent = parent;
    setToolTipText(L.TT_RELATIONS_SEND);
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError {

    DiplomaticProposal proposal = parent.getProposal();
    // An absent or empty proposal falls through to the error below. The return keeps a successful
    // send from reaching that error.
    if ((proposal != null) && proposal.containsProposal()) {
      if (proposal.isExecuted()) {
        throw new ValidationError("This proposal is complete");
      }

      send(proposal, null);

      return;
    }
    throw new ValidationError("You have not made a proposal to send (use treaty buttons above)");
  }

  public void send(DiplomaticProposal prop, String msgText) throws ApplicationError, ValidationError {
    CompletedCallback callback = new CompletedCallback() {
      public void complete(Object fascade) throws ApplicationError, ValidationError {
        parent.update();
      }
    };

    PlayerDelegate otherPlayerDelegate = parent.getSelectedPlayer();
    MainWindow mainWindow = MainWindow.getInstance();
    String text = prop.getOneLineProposalText(otherPlayerDelegate.getName());
    mainWindow.showMessageGalaxy(text, false);

    ProxyStore.getInstance().sendDiplomaticRequest(otherPlayerDelegate, prop, msgText, callback, null);
  }
}
