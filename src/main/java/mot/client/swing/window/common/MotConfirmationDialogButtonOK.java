/*
 * Closes a show-message popup when pressed; it runs no action and only hides the window it was
 * given, which therefore must not be null.
 */
package mot.client.swing.window.common;

import mot.client.swing.buttons.MotButton;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class MotConfirmationDialogButtonOK extends MotButton
{
    private MotShowMessageDialogPopup window = null;

    public MotConfirmationDialogButtonOK(MotShowMessageDialogPopup window)
    {
        super("OK");
        this.window = window;
    }
    
    protected void performAction()throws ApplicationError, ValidationError
    {
        window.hide();  
    }
}
