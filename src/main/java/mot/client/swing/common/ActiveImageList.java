/*
 * An ActiveRectangleList subclass that forwards a multiple-match selection policy to its
 * superclass and declares a displayStar drawing hook taking an image, star class, delegate,
 * position, size and Graphics2D.
 */
package mot.client.swing.common;

import java.awt.Graphics2D;
import java.awt.Image;

import mot.client.actions.ActiveRectangleList;
import mot.client.actions.MultipleMatchSelectionPolicy;
import mot.client.deligates.StellarObjectDelegate;

public class ActiveImageList extends ActiveRectangleList
{
   private ActiveImageList(MultipleMatchSelectionPolicy policyToUse)
   {
      super(policyToUse);
   }

   public void displayStar(Image image, int starClass, StellarObjectDelegate delegate, int x, int y, int size, Graphics2D g2)
   {
   }
}
