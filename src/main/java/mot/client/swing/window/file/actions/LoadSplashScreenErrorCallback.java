/*
 * Handles a failed load: it asks the server proxy to refresh the client delegates, hides the
 * loading message, then passes the error to the given handler or, when that is null, to the main
 * window. It also serves as its own completion callback for that refresh, which is why complete
 * does nothing.
 */
package mot.client.swing.window.file.actions;

import mot.client.proxy.ClientErrorHandler;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.common.MessageWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class LoadSplashScreenErrorCallback implements ClientErrorHandler, CompletedCallback {

    private ServerProxy serverProxy;
    private MessageWindow messageWin;
    private ClientErrorHandler errorCallback;

    LoadSplashScreenErrorCallback(ServerProxy serverProxy, MessageWindow messageWin, ClientErrorHandler errorCallback) {
        this.serverProxy = serverProxy;
        this.messageWin = messageWin;
        this.errorCallback = errorCallback;
    }

    @Override
    public void complete(Object returnObject) throws ApplicationError, ValidationError {
        // do nothing        
    }
    
    /**
     * Errors from the refresh are reported to the main window instead of thrown, so the original
     * load error is still forwarded afterwards.
     */
    private void updateDelegates() {
        try {
            serverProxy.updateDelegates(this); // load failed, so refresh the client delegates from the server
        } catch (ValidationError ve) {
            MainWindow.getExestingInstance().reportValidationError(ve);
        } catch (ApplicationError ae) {
            MainWindow.getExestingInstance().reportApplicationError(ae);
        }
    }

    @Override
    public void reportValidationError(ValidationError ve) throws ValidationError {
        updateDelegates();
        messageWin.hide();
        
        // A null handler falls back to the main window's error report.
        if (errorCallback == null) {
            MainWindow.getExestingInstance().reportValidationError(ve);
        }
        else {
            errorCallback.reportValidationError(ve);
        }
    }

    @Override
    public void reportApplicationError(Exception e) {
        updateDelegates();
        messageWin.hide();
        
        if (errorCallback == null) {
            MainWindow.getExestingInstance().reportApplicationError(e);
        }
        else {
            errorCallback.reportApplicationError(e);
        }
    }
}
