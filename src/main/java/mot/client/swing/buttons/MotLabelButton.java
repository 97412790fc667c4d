/*
 * Panel that lays out an optional image and optional label and reacts to mouse presses like a
 * button: a single press with the left or right button plays the action sound and runs
 * performAction, and a double press runs performDoubleClickAction, which does nothing by default.
 * Errors from either action go to the main window, validation errors to its validation report and
 * anything else to its application-error report. It also holds a tooltip text and a subject object
 * that handlers can read or replace.
 */
package mot.client.swing.buttons;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public abstract class MotLabelButton
    extends ComponentTable
    implements MouseListener
{
  private Object subject;

  private String tipText;

  private JLabel label;

  /**
   * Shared by all instances and read once when the class loads; if that lookup fails the error is
   * logged and this stays null.
   */
  private static Color tipBackground;

  static
  {
    try
    {
      tipBackground = ImageConfigFactory.getInstance().getMenuConfig().getTipBackground().getColor();
    }
    catch (Exception ae)
    {
      Logger.logError("", ae); //$NON-NLS-1$
    }
  }

  public MotLabelButton(JPanel image, JLabel label, String tip, Object subject)
  {
    // With both image and label given, the spec string and the third argument take their two-part
    // values; any other combination gets the one-part values.
    super((image != null && label != null) ? "HV,HCSP" //$NON-NLS-1$
        : "HVSP", 1, (image != null && label != null) ? 2 : 1, 1, 2, 0); //$NON-NLS-1$

    this.subject = subject;
    this.label = label;
    this.tipText = tip;

    setToolTipText(tip);

    // Listens to its own mouse events; presses drive the actions below.
    addMouseListener(this);

    // Image is added first, so it precedes the label in the table.
    if (image != null)
    {
      add(image);
    }

    if (label != null)
    {
      add(label);
    }
  }

  private void runClickAction()
  {
    if (Logger.isDebug())
    {
      Logger.logDebug("MotImageButton.runAction() " //$NON-NLS-1$
          + "Action=" + (label != null ? label.getText() : null)); //$NON-NLS-1$
    }

    try
    {
      Sound sound = Sounds.getActionSound();
      if (sound != null)
      {
        sound.play();
      }
    }
    catch (Exception e)
    {
      // Any sound failure, not only ApplicationError, is logged and the action still runs.
      Logger.logError("No Sound", e); //$NON-NLS-1$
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

  protected abstract void performAction() throws ApplicationError, ValidationError;

  /**
   * Double presses play no sound, unlike single presses.
   */
  private void runDoubleClickAction()
  {
    if (Logger.isDebug())
    {
      Logger.logDebug("MotImageButton.runDoubleClickAction() " //$NON-NLS-1$
          + "Action=" + (label != null ? label.getText() : null)); //$NON-NLS-1$
    }

    try
    {
      performDoubleClickAction();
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

  protected void performDoubleClickAction() throws ApplicationError, ValidationError
  {
  }

  @Override
  public void mouseClicked(MouseEvent me)
  {
    // do nothing
  }

  @Override
  public void mousePressed(MouseEvent me)
  {
    // A double press arrives first with a click count of 1 and then with 2, so it runs the single
    // action and then the double action.
    if (me.getClickCount() == 1)
    {
      // Left button
      if (me.getButton() == MouseEvent.BUTTON1)
      {
        runClickAction();
      }
      // Right button
      else if (me.getButton() == MouseEvent.BUTTON3)
      {
        runClickAction();
      }
    }
    else if (me.getClickCount() == 2)
    {
      // Left button
      if (me.getButton() == MouseEvent.BUTTON1)
      {
        runDoubleClickAction();
      }
      // Right button
      else if (me.getButton() == MouseEvent.BUTTON3)
      {
        runDoubleClickAction();
      }
    }
  }

  @Override
  public void mouseReleased(MouseEvent me)
  {
    // do nothing
  }

  @Override
  public void mouseEntered(MouseEvent me)
  {
    // do nothing
  }

  @Override
  public void mouseExited(MouseEvent me)
  {
    // do nothing
  }

  /**
   * Keeps the stored tip and the displayed tooltip in step.
   */
  public void setTipText(String tip, boolean fireEvent)
  {
    tipText = tip;

    setToolTipText(tip);
  }

  public String getTipText()
  {
    return tipText;
  }

  public Object getSubject()
  {
    return subject;
  }

  public void setSubject(Object subject)
  {
    this.subject = subject;
  }
}
