/*
 * Join button for a loaded multiplayer game, driven by the connect window's status. In the init
 * state it connects to the typed server address if needed and asks the server for the registered
 * players, with itself as the callback. complete then fills the race combo box, moves the status
 * to connected and shows the alignment of the selected race. In the connected or waiting state a
 * press registers the selected race as a multiplayer player and saves the selection.
 */
package mot.client.swing.window.etc.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.etc.MultiPlayerConnectWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.UserPlayerSummary;
import mot.common.command_results.UserPlayerSummaryCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class ConnectJoinButton extends ConnectButton implements CompletedCallback
{
	private MotTextField serverIP;
	private MultiPlayerConnectWindow parent;
	/**
	 * Players from the last fetch; null until complete has run, so getAncientRace returns null
	 * before then.
	 */
	private UserPlayerSummary[] userPlayerSummaries;

	public ConnectJoinButton(MotTextField serverIP, MultiPlayerConnectWindow parent)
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
				// A null address or one shorter than four characters is refused before any
				// connection attempt.
				if (text == null || text.length() < 4)
				{
					throw new ValidationError(L.kX);
				}
				proxy.connect(text);
			}

			// If the proxy is still not connected after connect, nothing is fetched and the status
			// stays init.
			if (proxy.isConnected())
			{
				proxy.fetchRegisteredPlayers(this, this);
			}
		}
		else if (parent.getStatus().isConnected() || parent.getStatus().isWaiting())
		{
			LoadGameButton.register(parent.getRace(), true);
			parent.saveSelection();
		}
	}

	@Override
	public void complete(Object result) throws ApplicationError, ValidationError
	{
		// A null result resets the label and reports an error instead of moving the status on.
		if (result==null)
		{
			setText(L.cP);			
			MainWindow.getInstance().reportValidationError(new ValidationError("No Game Loaded - Update after a game is loaded"));
			return;
		}
		
		if (result instanceof UserPlayerSummaryCR)
		{
			UserPlayerSummaryCR c = (UserPlayerSummaryCR)result;
			userPlayerSummaries = c.getResult();

			parent.getRaceComboBox().updateContent(userPlayerSummaries);
			parent.getStatus().moveToConnected();

			String alignment = getAncientRace();
			parent.updateAlignmentDescription(alignment);
			
			setText(L.ez);
		}
	}

	/**
	 * Returns the alignment of the first summary whose race name matches the combo box selection,
	 * or null when nothing is selected, no summaries were fetched or no name matches.
	 */
	private String getAncientRace()
	{
		String race = parent.getRaceComboBox().getRace();
		if (race != null && userPlayerSummaries != null)
		{
			for (int i = 0; i < userPlayerSummaries.length; i++)
			{
				if (Comp.same(userPlayerSummaries[i].getRaceName(),race))
				{
					return userPlayerSummaries[i].getAlignment();
				}
			}
		}
		return null;
	}

	@Override
	public void notifyDetailsChanged()
	{
      String alignment = getAncientRace();
      parent.updateAlignmentDescription(alignment);
      // Only in the waiting state is the label reset when details change.
      if (parent.getStatus().isWaiting())
      {
      	setText(L.cP);
      }
	}

}
