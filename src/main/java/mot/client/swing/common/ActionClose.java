/*
 * A MotButton labelled with the L.closeButton text that hides the internal window given to its
 * constructor when performed.
 */
package mot.client.swing.common;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionClose extends MotButton
{
   /**
    * Window that performAction hides; set once in the constructor.
    */
   private MotInternalWindow parent;

   public ActionClose(MotInternalWindow parent)
   {
      super(L.closeButton);
      this.parent = parent;
   }

   @Override
   protected void performAction() throws ApplicationError, ValidationError
   {
      parent.hide();
   }
}
