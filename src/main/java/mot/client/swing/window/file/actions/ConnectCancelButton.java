/*
 * Cancels the multiplayer connect window by setting its public isCancel flag before hiding it, so
 * code that checks the flag after the window closes sees the cancel;
 * OpenMultiPlayerConnectWindowButton reads that flag to decide whether to show its own window
 * again.
 */
package mot.client.swing.window.file.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.file.MultiPlayerConnectWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ConnectCancelButton extends MotButton {

    private MultiPlayerConnectWindow parent;

    public ConnectCancelButton(MultiPlayerConnectWindow parent) {
        super(L.CANCEL);
        this.parent = parent;
    }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError {
        parent.isCancel = true;
        parent.hide();
    }
}
