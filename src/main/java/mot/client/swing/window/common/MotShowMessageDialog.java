/*
 * Opens a message popup over the owner and blocks, pumping events, until the user closes it.
 */
package mot.client.swing.window.common;

import mot.common.util.ApplicationError;

public class MotShowMessageDialog {
  private MotShowMessageDialogPopup popup;
  
  public static void showInPopup(MotInternalWindow owner, String body, String header) throws ApplicationError {
    new MotShowMessageDialog().showPopup(owner, body, header);
  }
  
  private void showPopup(MotInternalWindow owner, String body, String header) throws ApplicationError {
    popup = new MotShowMessageDialogPopup(owner, body, header);
    // The popup does not show itself, and without show(), waitUntilClosed() would return at once.
    popup.show();
    popup.waitUntilClosed();
  }

}
