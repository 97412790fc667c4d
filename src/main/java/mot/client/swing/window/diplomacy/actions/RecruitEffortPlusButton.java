/*
 * Raises the spy recruit effort by one step. performAction reads the current value from the recruit
 * panel's field and sends the increased value to the server. complete then refreshes the panel
 * when the command finishes.
 */
package mot.client.swing.window.diplomacy.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotRolloverImageButton;
import mot.client.swing.window.diplomacy.RecruitePanel;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Button to increase the effort for recruite new spies.
 */
public class RecruitEffortPlusButton extends MotRolloverImageButton implements CompletedCallback {
  public static final String NAME = "images/buttons/plus";
  private RecruitePanel parent;

  /**
   * Button to increase the effort for recruite new spies.
   */
  public RecruitEffortPlusButton(RecruitePanel parent) {
    super(NAME, 12, NAME);
    this.parent = parent;
    setToolTipText("Increase Effort to recruit new spies");
  }

  @Override
  protected boolean permitFastClickIgnoreDoubleClick() {
    return true;
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError {
    if (Logger.isDebug()) {
      Logger.logDebug("RecruitEffortPlusButton._doAction()");
    }

    final int oldValue = parent.recruiteField.getTextAsInt();
    // step of about ten percent, rounded down to a multiple of 5, plus 5
    final int constant = 5;

    final double factor = 0.1 / constant;
    // factor is 0.02, so the step is oldValue/50 truncated, times 5, plus 5. For example, oldValue
    // 100 gives a step of 15 and sends 115, while oldValue 0 gives a step of 5.
    final int tenPercent = (int) (oldValue * factor) * constant + constant;

    final ServerProxy p = ProxyStore.getInstance();
    // No upper limit is applied here; the sum goes to the server as is.
    p.setRecruiteSpyEffortCmd(oldValue + tenPercent, this, null);
  }

  public void complete(Object fascade) throws ApplicationError, ValidationError {
    parent.update();
  }
}
