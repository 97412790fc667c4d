/*
 * Cancels the new game window by setting its public isCancel flag before hiding it, so code that
 * checks the flag after the window closes sees the cancel.
 */
package mot.client.swing.window.file.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.file.NewGameWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NewGameCancelButton extends MotButton {

    private NewGameWindow parent;

    public NewGameCancelButton(NewGameWindow parent) {
        super(L.CANCEL, 6, true);
        this.parent = parent;
    }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError {
        parent.isCancel = true;
        parent.hide();
    }
}
