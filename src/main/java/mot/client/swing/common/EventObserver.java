package mot.client.swing.common;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**

Objects that want to receive event notifications must be of type EventObserver.

*/
public interface EventObserver
{
   /**
    * Handles one event. An ApplicationError goes back to whoever sent the notification.
    */
   public void eventNotification(MotEvent event) throws ApplicationError;
}
