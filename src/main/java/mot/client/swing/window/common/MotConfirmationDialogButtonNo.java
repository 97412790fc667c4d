/*
 * Answers a confirmation popup with no: it runs the optional action supplied for that answer, then
 * hides the popup.
 */
package mot.client.swing.window.common;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class MotConfirmationDialogButtonNo extends MotButton
{
    private MotConfirmationDialogPopup window = null;
    private MotConditionalAction action = null;

    public MotConfirmationDialogButtonNo(MotConfirmationDialogPopup window, MotConditionalAction action)
    {
        super(L.NO);
        this.window = window;
        this.action = action;
    }

    protected void performAction() throws ApplicationError, ValidationError
    {
        if (action != null)
        {
            // Hiding comes after the action, so if execute throws, the popup stays open.
            action.execute();
        }
        window.hide();
    }
}
