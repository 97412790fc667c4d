/*
 * Drives joining a new multiplayer game: the first press connects to the typed server and moves
 * the status to connected, and later presses register the selected player through the parent
 * window. The status moves to waiting, the button reads Waiting and the window is locked only once
 * the server completes that registration.
 */
package mot.client.swing.window.file.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.file.MultiPlayerConnectWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ConnectJoinWaitButton extends ConnectButton {

    private MotTextField serverIP;
    private MultiPlayerConnectWindow parent;

    public ConnectJoinWaitButton(MotTextField serverIP, MultiPlayerConnectWindow parent) {
        super(L.CONNECT);
        this.serverIP = serverIP;
        this.parent = parent;
    }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError {
        if (parent.getStatus().isInit()) {
            ServerProxy serverProxy = ProxyStore.getInstance();
            
            if (!serverProxy.isConnected()) {
                String serverIPvalue = serverIP.getText();
                
                // The same minimal check as the join button: at least four characters, nothing
                // more.
                if (serverIPvalue == null || serverIPvalue.length() < 4) {
                    throw new ValidationError(L.INVALID_IP_ADDRESS);
                }

                serverProxy.connect(serverIPvalue);
                if (!serverProxy.isConnected()) {
                    return;
                }
            }
            
            parent.getStatus().moveToConnected();
            setText(L.JOIN);
        }     
        else if (parent.getStatus().isConnected() || parent.getStatus().isWaiting()) {
            CompletedCallback callback = new CompletedCallback() {              
                @Override
                public void complete(Object returnedObject) throws ApplicationError, ValidationError {
                    // These updates wait for the server's completion instead of happening when the
                    // button is pressed.
                    parent.getStatus().moveToWaiting();
                    setText(L.WAITING);
                    parent.setEditable(false);
                    parent.saveSelection();  
                }            
            };
            
            parent.registerNewPlayerOnServer(callback);                      
        }
    }

    @Override
    public void notifyDetailsChanged() {
        // Relabels to Update when details change while waiting, because pressing again registers
        // with the new details.
        if (parent.getStatus().isWaiting()) {
            setText(L.UPDATE);
        }
    }
}
