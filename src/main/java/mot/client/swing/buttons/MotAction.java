/*
 * Base for actions triggered by non-button sources: runAction asks canRun, plays the shared action
 * sound, then runs the subclass's execute. A ValidationError goes to reportValidationError, which
 * replays the sound if it has stopped before the main window shows the error; any other exception
 * goes to the main window's application-error report. The optional name lets callers label the
 * action.
 */
package mot.client.swing.buttons;

import mot.client.proxy.ClientErrorHandler;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public abstract class MotAction
    implements ClientErrorHandler
{
  private String name;

  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * The name set for the action, or defaultName when none was set.
   */
  public String getName(String defaultName)
  {
    return name != null ? name : defaultName;
  }

  /**
   * Default always allows; a subclass overrides this to make runAction return without doing
   * anything.
   */
  protected boolean canRun()
  {
    return true;
  }

  public void runAction()
  {
    if (Logger.isDebug())
    {
      Logger.logDebug("MotAction.runAction() " //$NON-NLS-1$
          + "Action=" + this.getClass().getName()); //$NON-NLS-1$
    }

    // canRun gates both the sound and execute below; nothing runs when it returns false.
    if (canRun())
    {
      try
      {
        SoundEffect sound = Sounds.getActionSound();
        // A sound still playing is left alone rather than restarted, so rapid triggers do not
        // stack.
        if (sound != null && !sound.isPlaying())
        {
          sound.play();
        }
      }
      catch (ApplicationError ae)
      {
        // A sound failure is only logged; execute still runs.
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

  /**
   * Runs execute without the action sound.
   */
  public void runActionNoSound()
  {
    // Skips the canRun check as well, so it runs even when runAction would return early.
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
