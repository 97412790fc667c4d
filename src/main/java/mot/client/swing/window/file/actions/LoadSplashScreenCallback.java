/*
 * Wraps a load completion so the loading message window is hidden, and the parent window too when
 * there is one, before the result goes on to the wrapped callback.
 */
package mot.client.swing.window.file.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.swing.window.common.MessageWindow;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class LoadSplashScreenCallback implements CompletedCallback {

    private MessageWindow messageWin;
    private CompletedCallback loadCallback;
    private MotInternalWindow parent;

    LoadSplashScreenCallback(MessageWindow messageWin, MotInternalWindow parent, CompletedCallback loadCallback) {
        this.messageWin = messageWin;
        this.parent = parent;
        this.loadCallback = loadCallback;
    }

    @Override
    public void complete(Object returnObject) throws ApplicationError, ValidationError {
        messageWin.hide();
        
        if (parent != null) {
            parent.setVisible(false);
        }
        
        // Forwarded last, so a callback that shows the parent again, as LoadGameButton does on a
        // null player, is not undone here.
        loadCallback.complete(returnObject);
    }
}
