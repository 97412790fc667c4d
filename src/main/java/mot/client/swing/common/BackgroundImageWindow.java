/*
 * An internal window that fills its centre with a BackgroundImagePanel showing the image named at
 * construction. It then shows itself and calls waitUntilClosed before the constructor returns. As
 * an ActionListener, any action event it receives hides it.
 */
package mot.client.swing.common;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class BackgroundImageWindow extends MotInternalWindow implements ActionListener
{
   private BackgroundImagePanel backgroundPanel;
   private String image;

   public BackgroundImageWindow(MotInternalWindow parent, String imageToUse, UserPlayerDelegate userPlayer) throws ApplicationError, ValidationError
   {
      super(userPlayer, parent, null, null);
      // Set before the panel is built, so the panel's getImageName override already sees it if
      // asked during construction.
      image = imageToUse;
      backgroundPanel = new BackgroundImagePanel()
      {
         @Override
         protected String getImageName() throws ApplicationError
         {
            return BackgroundImageWindow.this.image;
         }

         @Override
         protected void layoutComponents()
         {
         }
      };
      getContentPane().add(backgroundPanel, BorderLayout.CENTER);
      this.show();  
      waitUntilClosed();
   }

   public void actionPerformed(ActionEvent e)
   {
      hide();
   }
}
