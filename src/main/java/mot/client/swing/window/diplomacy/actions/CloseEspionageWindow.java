/*
 * Closes the espionage window, first sending a changed spy recruit effort to the server. The close
 * itself lives in complete. It runs either as the server callback after the command finishes, or
 * directly when the value is unchanged.
 */
package mot.client.swing.window.diplomacy.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.diplomacy.PlayerEspionagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Closes the espionage window, saving a changed spy recruit effort first.
 *
 */
public class CloseEspionageWindow extends CloseButton implements CompletedCallback {
  private PlayerEspionagePanel panel;

  public CloseEspionageWindow(PlayerEspionagePanel panel) {
    super(L.CLOSE, panel.getParentWindow(), 6, true);
    this.panel = panel;
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError {
    MotTextField field = this.panel.getRecruiteTab().getRecruiteField();

    final int planetCosts = MainWindow.getOwner().getSpyRecruitCosts();
    final int newCosts = field.getTextAsInt();

    // Example: with a stored cost of 20 and 35 typed in the field, a command for 35 is sent, and
    // the window closes only after that command completes.
    if (newCosts != planetCosts) {
      // send command to server to set the spy recruit effort
      final ServerProxy p = ProxyStore.getInstance();
      p.setRecruiteSpyEffortCmd(newCosts, this, null);
    } else {
      this.complete(null);
    }

  }

  public void complete(Object fascade) throws ApplicationError, ValidationError {
    super.performAction();
  }

}
