/*
 * Runs its MotTask on each click, and errors the task throws pass on to whatever calls
 * performAction.
 */
package mot.client.swing.buttons;

import mot.client.actions.MotTask;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Button that runs a MotTask when clicked.
 */
public class MotTaskButton
    extends MotButton
{
  private MotTask task;

  public MotTaskButton(String text, MotTask task)
  {
    super(text);
    this.task = task;
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError
  {
    // A button built with a null task does nothing when clicked.
    if (task != null)
    {
      task.run();
    }
  }
}
