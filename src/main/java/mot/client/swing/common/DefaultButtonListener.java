/*
 * A key listener that runs a MotConditionalAction when Enter is pressed in the component it
 * listens to. It reports any application or validation error through the existing MainWindow
 * instance instead of letting it propagate.
 */
package mot.client.swing.common;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**

When the user hits enter, the given action is run.

*/

public class DefaultButtonListener implements KeyListener
{
   private MotConditionalAction action;

   public DefaultButtonListener(MotConditionalAction actionToUse)
   {
      action = actionToUse;
   }

   public void keyPressed(KeyEvent event)
   {
      // Only key presses are checked, and releases and typed events are ignored, so each Enter
      // key-press event runs the action once.
      if (event.getKeyCode() == KeyEvent.VK_ENTER)
         try
         {
            action.execute();
         }
         catch (ApplicationError e)
         {
            MainWindow.getExestingInstance().reportApplicationError(e);
         }
         catch (ValidationError e)
         {
            MainWindow.getExestingInstance().reportValidationError(e);
         }
   }

   public void keyReleased(KeyEvent event)
   {
   }

   public void keyTyped(KeyEvent event)
   {
   }
}
