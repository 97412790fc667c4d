/*
 * Lowers the spy recruit effort by one step. performAction reads the current value from the recruit
 * panel's field and sends the reduced value to the server. complete then refreshes the panel once
 * the command finishes.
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
 * Button to decrease the effort for recruite new spies.
 */
public class RecruitEffortMinusButton extends MotRolloverImageButton implements CompletedCallback {
  public static final String NAME = "images/buttons/minus";
  private RecruitePanel parent;

  /**
   * Button to decrease the effort for recruite new spies.
   */
  public RecruitEffortMinusButton(RecruitePanel parent) {
    super(NAME, 12, NAME);
    this.parent = parent;
    setToolTipText("Decrease Effort to recruit new spies");
  }

  @Override
  protected boolean permitFastClickIgnoreDoubleClick() {
    return true;
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError {
    if (Logger.isDebug()) {
      Logger.logDebug("RecruitEffortMinusButton._doAction()");
    }

    final int oldValue = parent.recruiteField.getTextAsInt();

    // step of about ten percent, rounded down to a multiple of 5, plus 5
    final int constant = 5;

    final double factor = 0.1 / constant;
    // factor is 0.02, so the first term is oldValue/50 truncated, then multiplied by 5. For
    // example, oldValue 100 gives 2 * 5 + 5 = 15.
    final int tenPercent = (int) (oldValue * factor) * constant + constant;

    // newValue starts at oldValue. If the step is larger, newValue is set equal to the step, so
    // the value sent becomes 0. For example, oldValue 3 gives a step of 5 and sends 0, while
    // oldValue 100 sends 85.
    int newValue = oldValue;

    // never go below zero
    if (tenPercent > oldValue) {
      newValue = tenPercent;
    }

    final ServerProxy p = ProxyStore.getInstance();
    p.setRecruiteSpyEffortCmd(newValue - tenPercent, this, null);
  }

  public void complete(Object fascade) throws ApplicationError, ValidationError {
    parent.update();
  }
}
