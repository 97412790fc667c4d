/*
 * Label button with an opaque background that switches to a rollover color while the pointer is
 * over it and restores the previous color on exit; both colors come from properties read in each
 * instance's field initializers. Callers can also switch between a selected and the standard
 * background.
 */
package mot.client.swing.buttons;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public abstract class MotRolloverLabelButton
    extends MotLabelButton
{
  private Color background =
      PropertyManager.getMandatoryAsColor("button_label.background.color"); //$NON-NLS-1$

  private Color rolloverBackground =
      PropertyManager.getMandatoryAsColor("button_label.rollover_background.color"); //$NON-NLS-1$

  private Color oldBackground = background;

  private boolean rollover;

  public MotRolloverLabelButton(JPanel image, JLabel label, String tip, Object subject)
      throws ApplicationError
  {
    super(image, label, tip, subject);

    setBackground(background);
    setOpaque(true);
  }

  @Override
  public void mouseEntered(MouseEvent me)
  {
    super.mouseEntered(me);

    // Saves whatever is current, such as the selected color, so exit restores it instead of the
    // standard one.
    oldBackground = getBackground();
    setBackground(rolloverBackground);
    rollover = true;
  }

  @Override
  public void mouseExited(MouseEvent me)
  {
    super.mouseExited(me);

    setBackground(oldBackground);
    rollover = false;
  }

  public void setBackgroundSelected()
  {
    // The selected color is read again on each call rather than cached.
    setBackground(PropertyManager.getSelectedBackgroundColor());
  }

  public void setBackgroundStandard()
  {
    setBackground(background);
  }

  /**
   * Returns whether the pointer is currently over this button.
   */
  public boolean containsMouse()
  {
    return rollover;
  }

}
