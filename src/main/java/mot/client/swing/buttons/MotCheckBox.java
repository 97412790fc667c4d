/*
 * Checkbox that listens to its own action events and on each toggle runs the MotTask given at
 * construction, if any. Errors from the task are shown through the main window, ValidationError as
 * a validation report and any other exception as an application error, so exceptions do not
 * propagate to the event loop. Unlike the buttons, it plays no sound and has no tutorial check.
 */
package mot.client.swing.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import mot.client.actions.MotTask;
import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class MotCheckBox
    extends JCheckBox
    implements ActionListener, MotBattleMapActions, MotGalaxyMapActions
{
  private MotTask task;

  public MotCheckBox()
  {
    addActionListener(this);
  }

  public MotCheckBox(String text)
  {
    super(text);
    addActionListener(this);
  }

  public MotCheckBox(String text, MotTask task)
  {
    // Chaining to this(text) is what registers the listener.
    this(text);
    this.task = task;
  }

  public MotCheckBox(String text, boolean selected, MotTask task)
  {
    this(text, task);
    // setSelected does not fire an action event, so setting the initial state here does not run
    // the task.
    setSelected(selected);
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    runAction();
  }

  private void runAction()
  {
    if (Logger.isDebug())
    {
      Logger.logDebug("MotCheckBox.runAction() " //$NON-NLS-1$
          + "Action=" + this.getClass().getName()); //$NON-NLS-1$
    }

    try
    {
      performAction();
    }
    catch (ValidationError ve)
    {
      MainWindow.getExestingInstance().reportValidationError(ve);
    }
    catch (Exception ae)
    {
      MainWindow.getExestingInstance().reportApplicationError(ae);
    }
  }

  /**
   * Runs the task given at construction, if any.
   */
  protected void performAction() throws ApplicationError, ValidationError
  {
    if (task != null)
    {
      task.run();
    }
  }
}
