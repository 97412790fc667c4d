/*
 * Toggle-button counterpart of MotButton: it listens to its own action events and on each toggle
 * plays the action sound, then runs the tutorial check, beforeAction, performAction and the
 * optional observer's notification. A throw at any step skips the rest; a ValidationError goes to
 * the main window's validation report and any other exception to its application-error report. It
 * has no onFailure hook, and the event is kept in a field only while the run lasts.
 */
package mot.client.swing.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public abstract class MotToggleButton
    extends JToggleButton
    implements ActionListener, MotBattleMapActions, MotGalaxyMapActions
{
  private ActionObserver notifier;

  /**
   * Non-null only during actionPerformed, for use by performAction.
   */
  protected ActionEvent event;

  public MotToggleButton()
  {
    addActionListener(this);
  }

  public MotToggleButton(String text)
  {
    super(text);
    addActionListener(this);
  }

  public MotToggleButton(String text, ActionObserver notifier)
  {
    super(text);
    addActionListener(this);

    this.notifier = notifier;
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    this.event = e;

    runAction();

    this.event = null;
  }

  private void runAction()
  {
    if (Logger.isDebug())
    {
      Logger.logDebug("MotButton.runAction() " //$NON-NLS-1$
          + getText());
    }

    try
    {
      Sound sound = Sounds.getActionSound();
      if (sound != null)
      {
        // Plays even if the action is later rejected; the sound is not stopped on failure.
        sound.play();
      }
    }
    catch (ApplicationError ae)
    {
      Logger.logError("Action failed", ae); //$NON-NLS-1$
    }

    try
    {
      if (TutorialSystem.isActive())
      {
        TutorialSystem.validateCommand(this);
      }

      beforeAction();

      performAction();

      // Reached only when every earlier step succeeded.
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

  protected void beforeAction() throws ApplicationError, ValidationError
  {
  }

  protected abstract void performAction() throws ApplicationError, ValidationError;

  protected void notifyObserver() throws ApplicationError, ValidationError
  {
    if (notifier != null)
    {
      notifier.actionNotification();
    }
  }
}
