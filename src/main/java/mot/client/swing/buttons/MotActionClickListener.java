package mot.client.swing.buttons;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import mot.common.util.Logger;

/**
 * Single presses and double clicks both run the action; clickCount tells execute which one fired
 * it.
 */
public abstract class MotActionClickListener
    extends MotAction
    implements MouseListener
{
  protected int clickCount;

  @Override
  public void mouseClicked(MouseEvent me)
  {
    // The second press of a double click fires here, after mousePressed has already run once for
    // the first press.
    if (me.getClickCount() == 2)
    {
      try
      {
        // Set before runAction so that execute can read it.
        clickCount = me.getClickCount();

        runAction();
      }
      catch (Throwable t)
      {
        // catch and log errors here instead of letting them bubble up to the
        // event loop
        Logger.logError("MotActionClickListener.mouseClicked().handleTick()", t); //$NON-NLS-1$
      }
    }
  }

  @Override
  public void mousePressed(MouseEvent me)
  {
    // Only the first press of a sequence is handled, so a double click does not run this path
    // twice.
    if (me.getClickCount() == 1)
    {
      try
      {
        clickCount = me.getClickCount();

        runAction();
      }
      catch (Throwable t)
      {
        // catch and log errors here instead of letting them bubble up to the
        // event loop
        Logger.logError("MotActionClickListener.mouseClicked().handleTick()", t); //$NON-NLS-1$
      }
    }
  }

  @Override
  public void mouseReleased(MouseEvent me)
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
}
