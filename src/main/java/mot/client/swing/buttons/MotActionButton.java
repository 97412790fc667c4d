/*
 * Button whose press runs the conditional action given at construction, with sound, tutorial check
 * and error reporting from MotButton.
 */
package mot.client.swing.buttons;

import mot.client.swing.window.main.MotConditionalAction;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MotActionButton
    extends MotButton
{
  private MotConditionalAction action;

  public MotActionButton(String text, MotConditionalAction action)
  {
    this.action = action;

    setText(text);
  }

  /**
   * @see mot.client.swing.buttons.MotButton#performAction()
   */
  @Override
  protected void performAction() throws ApplicationError, ValidationError
  {
    // With a null action the resulting NullPointerException is reported as an application error.
    action.execute();
  }
}
