/*
 * An internal-frame listener that hides a frame as soon as it loses activation; it ignores every
 * other frame event.
 */
package mot.client.swing.common;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class CloseOnDeactivateListener implements InternalFrameListener
{
   public void internalFrameOpened(InternalFrameEvent event)
   {
   }

   public void internalFrameClosing(InternalFrameEvent event)
   {
   }

   public void internalFrameClosed(InternalFrameEvent event)
   {
   }

   public void internalFrameIconified(InternalFrameEvent event)
   {
   }

   public void internalFrameDeiconified(InternalFrameEvent event)
   {
   }

   public void internalFrameActivated(InternalFrameEvent event)
   {
   }

   public void internalFrameDeactivated(InternalFrameEvent event)
   {
      // Hides whichever frame raised the event, so one listener instance can serve several frames.
      event.getInternalFrame().hide();
   }
}
