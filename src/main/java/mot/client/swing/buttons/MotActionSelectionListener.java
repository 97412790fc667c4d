/*
 * Adapts a MotAction to list selection: runAction fires once per finished change, since events
 * still flagged as adjusting are ignored.
 */
package mot.client.swing.buttons;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class MotActionSelectionListener
    extends MotAction
    implements ListSelectionListener
{
  /**
   * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
   */
  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    if (!e.getValueIsAdjusting())
    {
      runAction();
    }
  }
}
