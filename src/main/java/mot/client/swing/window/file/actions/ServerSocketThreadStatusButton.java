/*
 * Button that switches listening for multiplayer connections on the remote connection server proxy
 * on or off, and relabels itself after each press.
 */
package mot.client.swing.window.file.actions;

import mot.client.proxy.ProxyStore;
import mot.client.proxy.RemoteConnectionServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.file.NewGameWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ServerSocketThreadStatusButton extends MotButton
{
    private NewGameWindow parent;

    public ServerSocketThreadStatusButton(NewGameWindow window)
    {
        super(L.SWITCH_ON_MP);
        this.parent = window;
    }

    @Override
	protected void _doAction() throws ApplicationError, ValidationError
    {
        ProxyStore           pStore  = ProxyStore.getInstance();
        RemoteConnectionServerProxy proxy = pStore.getRemoteConnectionServerProxy();
        
        // Without a proxy multiplayer is not available, so the press is rejected with a validation
        // error and nothing is toggled.
        if (proxy == null)
            throw new ValidationError(L.INVALID_MP_NOT_AVAILABLE);
        
        // The new label always offers the opposite action: after listening starts it offers to
        // switch off.
        if (proxy.isListeningForConnections()) 
        {
            proxy.stopListingForConnections();
            setText(L.SWITCH_ON_MP);
        } else {
            proxy.startListingForConnections();
            setText(L.SWITCH_OFF_MP);
        }
    }
}
