/*
 * Sends the panel's proposal with a message the user types in a popup. It repeats the proposal
 * checks of SendButton and asks for the text with the diplomacy window as the popup's parent. It
 * then hands the proposal and text to the send method of a new SendButton.
 */
package mot.client.swing.window.diplomacy.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.diplomacy.DiplomacyWindow;
import mot.client.swing.window.diplomacy.PlayerDiplomacyPanel;
import mot.common.bean.DiplomaticProposal;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Send this proposal to the target player.
 *
 */
public class SendWithCutomMessageButton extends MotButton {
  private PlayerDiplomacyPanel panel;
  private DiplomacyWindow parent;

  public SendWithCutomMessageButton(DiplomacyWindow parent, PlayerDiplomacyPanel panel) {
    super(L.SEND_WITH_CUSTOM_MESSAGE);
    this.parent = parent;
    this.panel = panel;
    setToolTipText(L.TT_RELATIONS_SEND);
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError {
    DiplomaticProposal proposal = panel.getProposal();
    if ((proposal != null) && proposal.containsProposal()) {
      if (proposal.isExecuted()) {
        throw new ValidationError("This proposal is complete");
      }

      String text = MotInputDialog.showInPopup(this.parent, L.ENTER_CUSTOM_MESSAGE, L.CUSTOM_MESSAGE);
      // A null or empty text leaves the proposal unsent and returns without an error.
      if ((text != null) && (text.length() != 0)) {
        // The temporary SendButton only supplies send, which reads the selected player from panel
        // and refreshes panel on completion.
        SendButton sendButton = new SendButton(panel);
        sendButton.send(proposal, text);
      }
      return;
    }
    throw new ValidationError("You have not made a proposal to send (use treaty buttons above)");
  }
}
