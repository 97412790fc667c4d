/*
 * Opens the multiplayer connect window for a new or a loaded game, hiding its own window while it
 * does so.
 */
package mot.client.swing.window.etc.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.MultiPlayerConnectWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class OpenMultiPlayerConnectWindowButton extends MotButton
{
   private MotInternalWindow parent;
   private boolean isNewGame;
   
   public OpenMultiPlayerConnectWindowButton(MotInternalWindow parent, boolean isNewGame)
   {
      super(isNewGame ? "Join New" : "Join Loaded");
      this.parent = parent;
      this.isNewGame = isNewGame;
   }
   @Override
   protected void performAction() throws ApplicationError, ValidationError
   {
      parent.hide();
      MultiPlayerConnectWindow connectWindow = new MultiPlayerConnectWindow(null, isNewGame);
      // The cancel flag is read right after the connect window is constructed; when it is set, the
      // parent is shown again, and otherwise it stays hidden.
      if (connectWindow.isCancel)
      {
         parent.show();
      }
   }
}
