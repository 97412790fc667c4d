/*
 * Button that hands its label and action unchanged to the generic button base, adding no
 * behaviour.
 */
package mot.client.swing.window.etc.actions;

import mot.client.swing.buttons.MotAction;
import mot.client.swing.common.MotButtonGeneric;

public class CloseOptionsWindowButton extends MotButtonGeneric
{
   public CloseOptionsWindowButton(String name, MotAction action)
   {
      super(name, action);
   }
}
