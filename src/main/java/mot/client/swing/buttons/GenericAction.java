/*
 * Action listener that runs a fixed sequence on each event: prepare, performAction, then
 * notification of the optional observer. Subclasses fill in the empty hooks; a ValidationError
 * from the sequence goes to the main window's validation report and any other exception to its
 * application-error report, so exceptions stay out of the event loop.
 */
package mot.client.swing.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class GenericAction
    implements ActionListener
{
  private ActionObserver observer;

  /**
   * Leaves the observer null, so notifyObserver does nothing.
   */
  public GenericAction()
  {

  }

  public GenericAction(ActionObserver observer)
  {
    this.observer = observer;
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent event)
  {
    runAction();
  }

  private void runAction()
  {
    if (Logger.isDebug())
    {
      Logger.logDebug("GenericAction.runAction() " //$NON-NLS-1$
          + "Action=" + this.getClass().getName()); //$NON-NLS-1$
    }

    try
    {
      prepare();

      // Runs only if prepare returned normally; any throw before this point also skips the
      // observer.
      performAction();

      notifyObserver();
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

  protected void prepare() throws ApplicationError, ValidationError
  {
  }

  protected void performAction()
  {

  }

  protected void notifyObserver() throws ApplicationError, ValidationError
  {
    if (observer != null)
    {
      observer.actionNotification();
    }
  }
}
