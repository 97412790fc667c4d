/*
 * Image panel that acts as a button: a left-button mouse press builds an ActionEvent carrying the
 * command string and delivers it to each registered action listener, the first being the button
 * itself. Its actionPerformed plays the action sound, then runs the tutorial check, beforeAction,
 * performAction and afterAction; a ValidationError stops the sound before the main window reports
 * it, and any other exception goes to the application-error report. Presses within 500 ms of the
 * last accepted one, and multi-click presses, are dropped unless a subclass permits fast clicks.
 */
package mot.client.swing.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import mot.client.proxy.ClientErrorHandler;
import mot.client.sounds.Sound;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public abstract class MotImageButton
    extends BackgroundImagePanel
    implements ActionListener, MouseListener, ClientErrorHandler, MotGalaxyMapActions
{
  private String command;

  private String image;

  /**
   * Action listeners in registration order; created on first add, and the constructor adds this
   * button first, so it is never null when a press arrives.
   */
  private ArrayList listeners;

  // To prevent double click from triggering
  long timeLastClicked = 0;

  public MotImageButton(String image, int size, String command)
  {
    this.command = command;
    this.image = image;

    // Square: size is used for both width and height.
    PanelUtils.setTheBloodySize(this, size, size);

    addListener(this);
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    runAction();
  }

  protected void runAction()
  {
    if (Logger.isDebug())
    {
      Logger.logDebug("MotImageButton.runAction() " //$NON-NLS-1$
          + "Action=" + this.getClass().getName()); //$NON-NLS-1$
    }

    Sound sound = null;
    try
    {
      sound = Sounds.getActionSound();
      if (sound != null)
      {
        sound.play();
      }
    }
    catch (ApplicationError ae)
    {
      Logger.logError("Sound failed", ae); //$NON-NLS-1$
    }

    try
    {
      if (TutorialSystem.isActive())
      {
        TutorialSystem.validateCommand(this);
      }

      beforeAction();

      performAction();

      afterAction();
    }
    catch (ValidationError ve)
    {
      if (sound != null)
      {
        // Stops the sound started above, so a rejected action cuts its click sound short.
        sound.stop();
      }

      MainWindow.getExestingInstance().reportValidationError(ve);
    }
    catch (Exception ae)
    {
      MainWindow.getExestingInstance().reportApplicationError(ae);
    }
  }

  @Override
  public void reportValidationError(ValidationError ve)
  {
    // runAction does not go through this method; it stops the sound and calls the main window
    // directly, whereas this replays the sound if it has stopped.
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

  protected void beforeAction() throws ApplicationError, ValidationError
  {
  }

  protected abstract void performAction() throws ApplicationError, ValidationError;

  /**
   * Subclasses return true to run every press, however quickly it follows the last one.
   */
  protected boolean permitFastClickIgnoreDoubleClick()
  {
    return false;
  }

  protected void afterAction() throws ApplicationError, ValidationError
  {
  }

  protected void addListener(ActionListener al)
  {
    if (listeners == null)
    {
      listeners = new ArrayList();
    }

    listeners.add(al);
  }

  /**
   * Adds no child components.
   */
  @Override
  protected void layoutComponents()
  {
  }

  @Override
  protected String getImageName()
  {
    return image;
  }

  /**
   * Changes the image shown from the next paint on.
   */
  public void setImage(String image)
  {
    this.image = image;
  }

  @Override
  public void mouseClicked(MouseEvent me)
  {
  }

  @Override
  public void mouseEntered(MouseEvent me)
  {
  }

  @Override
  public void mouseExited(MouseEvent me)
  {
  }

  @Override
  public void mousePressed(MouseEvent me)
  {
    // only do the click if it's not a double-click, unless fast clicks are permitted
    if (me.getClickCount() == 1 || permitFastClickIgnoreDoubleClick())
    {
      if (me.getButton() == MouseEvent.BUTTON1)
      {
        // Wall-clock milliseconds; with timeLastClicked at 1000, a press at 1400 is dropped and
        // one at 1500 is accepted. The initial zero lets the first press always pass.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime < timeLastClicked + 500L && !permitFastClickIgnoreDoubleClick())
        {
          return;
        }

        // Updated only for accepted presses, so dropped presses do not extend the 500 ms window.
        timeLastClicked = currentTime;

        Iterator listenerIter = listeners.iterator();
        // Id -1 and the command given at construction; the same event object goes to every
        // listener.
        ActionEvent ae = new ActionEvent(this, -1, command);
        while (listenerIter.hasNext())
        {
          ActionListener al = (ActionListener) listenerIter.next();
          al.actionPerformed(ae);
        }
      }
    }
  }

  @Override
  public void mouseReleased(MouseEvent me)
  {
  }
}
