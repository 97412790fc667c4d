/*
 * Callback run after a button's action completes; it may raise errors.
 */
package mot.client.swing.buttons;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface ActionObserver
{
  public void actionNotification() throws ApplicationError, ValidationError;
}
