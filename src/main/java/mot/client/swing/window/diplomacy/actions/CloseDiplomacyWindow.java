/*
 * Closes the diplomacy window after answering every open negotiation with its "No" action.
 * performAction walks all player tabs of the parent window and fires the no button of each negotiation
 * panel that has one with an action. Only after that does it let the inherited close run.
 */
package mot.client.swing.window.diplomacy.actions;

import java.util.HashMap;
import java.util.Iterator;

import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.diplomacy.DiplomacyWindow;
import mot.client.swing.window.diplomacy.NegotiationPanel;
import mot.client.swing.window.diplomacy.PlayerDiplomacyPanel;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Closes the diplomacy window, declining any pending negotiations first.
 *
 */
public class CloseDiplomacyWindow extends CloseButton {
  private DiplomacyWindow parent;

  public CloseDiplomacyWindow(DiplomacyWindow parent) {
    super(L.CLOSE, parent, 6, true);
    this.parent = parent;
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError {
    // A null or empty map skips straight to closing. Tabs and negotiation panels that are null are
    // passed over.
    HashMap map = parent.getNameToTabMap();
    if ((map != null) && !map.isEmpty()) {
      PlayerDiplomacyPanel d;
      for (Iterator iterator = map.values().iterator(); iterator.hasNext(); ) {
        d = (PlayerDiplomacyPanel) iterator.next();
        if (d != null) {
          NegotiationPanel n = d.getNegotiationPanel();
          if ((n != null) && (n.getNoButton() != null) && n.getNoButton().hasAction()) {
            n.getNoButton().doClick();
          }
        }
      }
    }
    super.performAction();
  }
}
