/*
 * Image button that swaps to a second image while the pointer is over it: given a base name it
 * shows base.png normally and base_rollover.png on hover, repainting on each enter and exit.
 */
package mot.client.swing.buttons;

import java.awt.event.MouseEvent;

public abstract class MotRolloverImageButton
    extends MotImageButton
{
  private static String ROLL_OVER = "_rollover"; //$NON-NLS-1$

  private static String EXTENSION = ".png"; //$NON-NLS-1$

  protected boolean rollover;

  private String rolloverImage;

  public MotRolloverImageButton(String image, int dimension, String action)
  {
    super(image + EXTENSION, dimension, action);

    rolloverImage = image + ROLL_OVER + EXTENSION;
  }

  @Override
  protected String getImageName()
  {
    return rollover ? rolloverImage : super.getImageName();
  }

  @Override
  public void mouseEntered(MouseEvent me)
  {
    rollover = true;

    // Repaint so getImageName's new choice is drawn on the next paint.
    repaint();
  }

  @Override
  public void mouseExited(MouseEvent me)
  {
    rollover = false;

    repaint();
  }

  public boolean containsMouse()
  {
    return rollover;
  }
}
