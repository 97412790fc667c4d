/*
 * Join button for a new multiplayer game, working in two presses driven by the connect window's
 * status. The first press, in init, connects to the typed server address if needed and moves the
 * status to connected. A later press, in connected or waiting, asks the window to register a new
 * player on the server. When that completes, the status moves to waiting, the window's fields are
 * locked and the selection is saved.
 */
package mot.client.swing.window.etc.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.etc.MultiPlayerConnectWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ConnectJoinWaitButton extends ConnectButton
{
	private MotTextField serverIP;
	private MultiPlayerConnectWindow parent;

	public ConnectJoinWaitButton(MotTextField serverIP, MultiPlayerConnectWindow parent)
	{
		super(L.ey);
		this.serverIP = serverIP;
		this.parent = parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		if (parent.getStatus().isInit())
		{
			ServerProxy proxy = ProxyStore.getInstance();
			if (!proxy.isConnected())
			{
				String text = serverIP.getText();
				if (text == null || text.length() < 4)
				{
					throw new ValidationError(L.kX);
				}
				proxy.connect(text);
				// A failed connect leaves the status at init, so the next press tries again.
				if (!proxy.isConnected())
				{
					return;
				}
			}

			parent.getStatus().moveToConnected();
			
			setText(L.ez);
		}
		else if (parent.getStatus().isConnected() || parent.getStatus().isWaiting())
		{
			CompletedCallback callback = new CompletedCallback(){

				@Override
				public void complete(Object result) throws ApplicationError,
						ValidationError
				{
					parent.getStatus().moveToWaiting();
					setText(L.fD);
					parent.setEditable(false);
		         parent.saveSelection();					
				}};
			
			parent.registerNewPlayerOnServer(callback);
		}
	}

	@Override
	public void notifyDetailsChanged()
	{
      if (parent.getStatus().isWaiting())
      {
      	setText(L.cP);
      }
	}
}
