/*
 * A button labelled "Email Error" that keeps the error message and stack trace it was built with;
 * execute calls the same performAction step that a click runs.
 */
package mot.client.swing.window.common.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class EmailErrorButton extends MotButton implements MotConditionalAction {
  private String message;
  private String stackTrace;

  public EmailErrorButton(String message, String stackTrace) {
    super("Email Error");
    this.message = message;
    this.stackTrace = stackTrace;
  }

  protected void performAction() throws ApplicationError, ValidationError {

  }

  public void execute() throws ApplicationError, ValidationError {
    performAction();
  }
}
