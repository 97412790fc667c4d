/*
 * New game button that also opens the game editor. It refuses to start when no editor is available
 * or when a tutorial is selected, then runs the normal new-game action.
 */
package mot.client.swing.window.etc.actions;

import mot.client.bean.GameEditor;
import mot.client.swing.window.etc.NewGameWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NewCustomGameButton extends NewGameButton
{
   public NewCustomGameButton(NewGameWindow parent)
   {
      super(L.ew, parent);
   }

   @Override
   protected void performAction() throws ApplicationError, ValidationError
   {
      if (!GameEditor.hasEditor())
      {
         throw new ValidationError(L.lc);
      }
      if (parent.hasTutorial())
      {
         throw new ValidationError(L.lb);
      }
      
      super.performAction();
   }
}
