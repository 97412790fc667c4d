/*
 * Flushes the shared log through Logger whenever an AWT action event fires.
 */
package mot.common.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FlushLogListener implements ActionListener
{
  public void actionPerformed(ActionEvent e)
  {
    Logger.flushLog();
  }
}
