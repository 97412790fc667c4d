/*
 * Cancel button for the multiplayer connect window: pressing it marks the window as cancelled and
 * then hides it, without joining anything.
 */
package mot.client.swing.window.etc.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.etc.MultiPlayerConnectWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ConnectCancelButton extends MotButton
{
   private MultiPlayerConnectWindow parent;
   
   public ConnectCancelButton(MultiPlayerConnectWindow parent)
   {
      super(L.dT);
      this.parent = parent;
   }

   @Override
   protected void performAction() throws ApplicationError, ValidationError
   {
      // OpenMultiPlayerConnectWindowButton reads this flag after creating the window to decide
      // whether to show its own window again.
      parent.isCancel = true;
      parent.hide();
   }
}
