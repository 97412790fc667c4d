/*
 * Shows a prize or gift event in an internal window. A 200 by 200 framed picture sits above the
 * event's description, with one button below that hides the window. Building the window also plays
 * the DiscoverPrize sound when it is available, shows the window and then calls waitUntilClosed.
 */
package mot.client.swing.window.galaxy;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.event.PrizeGiftEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class PrizeGiftGraphicWindow extends MotInternalWindow implements ActionListener
{

   private PrizePicturePanel pic;
   private PrizeGiftEvent event;

   /**
    * @param parentWindow
    * @param event
    * @param displayWith
    * @throws ApplicationError
    */
   public PrizeGiftGraphicWindow(MotInternalWindow parentWindow, PrizeGiftEvent event, UserPlayerDelegate displayWith)
         throws ApplicationError
   {
      // The title argument switches between two L entries depending on event.isPrize().
      super(displayWith, parentWindow, event.isPrize() ? L.eL : L.eM, null);
      
      this.event = event;
      String message = this.event.getDescription();
      ComponentTable components = new ComponentTable("HV", 2, 1, 25, 5, 0);
      // The picture panel picks its own image from the event's image config name, its technology
      // name and the player.
      this.pic = new PrizePicturePanel(this.event.getImageConfigName(), this.event.getTechFullName(), displayWith);
      PanelUtils.setTheBloodySize(this.pic, 200, 200);
      ComponentTable picTable = new ComponentTable("C", 1, 1, 0, 0, 0);
      picTable.add(new MotBorder(this.pic));
      components.add(picTable, "HVPS");
      Font font = new Font("Serif", Font.BOLD, 18);
      components.add(new MessagePanel(message, 80, font, null), "HV");

      this.getContentPane().add(components, BorderLayout.CENTER);

      ComponentTable buttonTable = new ComponentTable("HVPS", 1, 1, 0, 0, 0);
      // This window is the button's action listener, and that button is the only source wired to
      // actionPerformed.
      buttonTable.add(PanelUtils.createButton(L.cL, this), "C");

      this.getContentPane().add(buttonTable, BorderLayout.SOUTH);

      SoundEffect soundEfect = Sounds.getSound("DiscoverPrize");
      // A missing sound is skipped silently and the window still opens.
      if (soundEfect != null)
      {
         soundEfect.play();
      }

      // All content is added before show, so the window is complete when it appears.
      this.show();
      this.waitUntilClosed();
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   @Override
   public void actionPerformed(ActionEvent e)
   {
      // Any action from the button hides the window.
      this.hide();
   }

}
