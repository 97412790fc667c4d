/*
 * Toggles whether the remote connection proxy listens for incoming connections, switching the
 * button label to match the new state.
 */
package mot.client.swing.window.etc.actions;

import mot.client.proxy.ProxyStore;
import mot.client.proxy.RemoteConnectionServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.etc.NewGameWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ServerSocketThreadStatusButton extends MotButton
{
	private NewGameWindow parent;

	public ServerSocketThreadStatusButton(NewGameWindow parent)
	{
		super(L.eA);
		this.parent = parent;		
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
      RemoteConnectionServerProxy proxy = ProxyStore.getInstance().getRemoteConnectionServerProxy();
      // Without a remote connection proxy the press is refused with a validation error.
      if (proxy==null)
         throw new ValidationError(L.kW);
      
      // Stopping restores the constructor's label, so that label goes with the not-listening state
      // and the other one with listening.
      if (proxy.isListeningForConnections())
      {
         proxy.stopListingForConnections();
         setText(L.eA);
      }
      else
      {
         proxy.startListingForConnections();
         setText(L.eB);
      }
	}

}
