/*
 * Abstract JButton that registers itself as its own action listener, so each click plays the
 * action sound and then runs, in order, the tutorial command check, beforeAction, the subclass's
 * performAction and the optional observer's notification. A throw at any step skips the later
 * steps; a ValidationError is reported through the main window and then triggers onFailure, while
 * any other exception goes to the application-error report. The triggering event is kept in a
 * field only for the duration of the call.
 */
package mot.client.swing.buttons;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import mot.client.proxy.ClientErrorHandler;
import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public abstract class MotButton
    extends JButton
    implements ActionListener, ClientErrorHandler, MotBattleMapActions, MotGalaxyMapActions
{
  private ActionObserver notifier;

  /**
   * Set only while actionPerformed runs, so performAction can read it; null at other times.
   */
  protected ActionEvent event;

  public MotButton()
  {
    addActionListener(this);
  }

  public MotButton(String text)
  {
    super(text);
    addActionListener(this);
  }

  public MotButton(String text, ActionObserver notifier)
  {
    super(text);
    addActionListener(this);
    this.notifier = notifier;
  }

  /**
   * Adds fontSizeIncrease to the font size; bold replaces the font style.
   */
  public MotButton(String text, int fontSizeIncrease, boolean bold)
  {
    this(text);
    // The font is rebuilt only when something changes; for example an increase of 2 on a 12-point
    // font gives 14 points, keeping the font name.
    if (fontSizeIncrease != 0 || bold)
    {
      Font font = getFont();
      setFont(new Font(font.getName(), bold ? Font.BOLD : font.getStyle(), font.getSize() + fontSizeIncrease));
    }
  }

  public MotButton(String text, int fontSizeIncrease, boolean bold, int marginX, int marginY)
  {
    this(text, fontSizeIncrease, bold);
    setMargins(marginX, marginY);
  }

  public void setMargins(int marginX, int marginY)
  {
    // The same vertical margin goes above and below, the same horizontal margin left and right.
    setMargin(new Insets(marginY, marginX, marginY, marginX));
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    this.event = e;

    runAction();

    // Cleared after the run so the event is not held past this click.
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
        // Plays before any checks, so the sound is heard even when the action is then rejected.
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
        // Any throw from the tutorial check stops the action before beforeAction runs.
        TutorialSystem.validateCommand(this);
      }

      beforeAction();

      performAction();

      notifyObserver();
    }
    catch (ValidationError ve)
    {
      reportValidationError(ve);

      // Runs after the report, and only for validation failures, not for other exceptions.
      onFailure();
    }
    catch (Exception ae)
    {
      reportApplicationError(ae);
    }
  }

  @Override
  public void reportValidationError(ValidationError ve)
  {
    MainWindow.getExestingInstance().reportValidationError(ve);
  }

  @Override
  public void reportApplicationError(Exception ae)
  {
    MainWindow.getExestingInstance().reportApplicationError(ae);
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

  protected void onFailure()
  {
  }
}
