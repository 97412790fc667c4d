/*
 * Focus listener that runs an action when a field loses focus: runAction checks canRun, plays the
 * action sound unless it is already playing, and runs the subclass's execute. A ValidationError
 * goes to the validation report, which replays the sound if stopped before the main window shows
 * it; any other exception goes to the application-error report. Gaining focus does nothing.
 */
package mot.client.swing.buttons;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import mot.client.proxy.ClientErrorHandler;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public abstract class MotChangeTextFieldAction
    implements FocusListener, ClientErrorHandler
{
  /**
   * Default always allows; overriding lets a subclass skip the run on a given focus loss.
   */
  protected boolean canRun()
  {
    return true;
  }

  @Override
  public void focusLost(FocusEvent e)
  {
    // No change detection here, so every focus loss reaches runAction; filtering belongs in
    // canRun.
    runAction();
  }

  @Override
  public void focusGained(FocusEvent e)
  {
    // Do Nothing
  }

  public void runAction()
  {
    if (Logger.isDebug())
    {
      Logger.logDebug("MotAction.runAction() " //$NON-NLS-1$
          + "Action=" + this.getClass().getName()); //$NON-NLS-1$
    }

    // canRun gates both the sound and execute; neither runs when it returns false.
    if (canRun())
    {
      try
      {
        SoundEffect sound = Sounds.getActionSound();
        if (sound != null && !sound.isPlaying())
        {
          sound.play();
        }
      }
      catch (ApplicationError ae)
      {
        // A sound failure is only logged and execute still runs.
        Logger.logError("Play action sound failed", ae); //$NON-NLS-1$
      }
    }
    else
    {
      return;
    }

    try
    {
      execute();
    }
    catch (ValidationError ve)
    {
      reportValidationError(ve);
    }
    catch (Exception ae)
    {
      reportApplicationError(ae);
    }
  }

  @Override
  public void reportValidationError(ValidationError ve)
  {
    try
    {
      SoundEffect sound = Sounds.getActionSound();
      if (sound != null && !sound.isPlaying())
      {
        sound.play();
      }
    }
    catch (ApplicationError ae)
    {
      Logger.logError("Stop Sound failed", ae); //$NON-NLS-1$
    }

    MainWindow.getExestingInstance().reportValidationError(ve);
  }

  @Override
  public void reportApplicationError(Exception ae)
  {
    MainWindow.getExestingInstance().reportApplicationError(ae);
  }

  protected abstract void execute() throws ApplicationError, ValidationError;
}
