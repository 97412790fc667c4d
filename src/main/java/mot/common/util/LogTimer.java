/*
 * Flushes the Logger's log each time an action event reaches this listener, such as a timer tick.
 */
package mot.common.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogTimer implements ActionListener {

  public LogTimer() {
  }

  // ------------------- methods of the ActionListener interface -------------

  @Override
  public void actionPerformed(ActionEvent e) {
    Logger.flushLog();
  }

}
