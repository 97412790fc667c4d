/*
 * Answers a confirmation popup with yes by running the optional action supplied for that answer
 * and then hiding the popup; a null action just closes it.
 */
package mot.client.swing.window.common;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class MotConfirmationDialogButtonYes extends MotButton
{
    private MotConfirmationDialogPopup window = null;
    private MotConditionalAction action = null;

    public MotConfirmationDialogButtonYes(MotConfirmationDialogPopup window, MotConditionalAction action)
    {
        super(L.YES);
        this.window = window;
        this.action = action;
    }
    
    protected void performAction()throws ApplicationError, ValidationError
    {
        if (action != null)
        {
            // If execute throws, hide is never reached and the popup remains visible.
            action.execute();
        }
        window.hide();
    }
}
