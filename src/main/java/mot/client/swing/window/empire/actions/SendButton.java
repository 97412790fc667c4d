/*
 * Sends the diplomatic proposal held by a race relation panel to that panel's selected player. On
 * press, it first rejects an executed proposal. It then shows a one-line summary in the main
 * window and passes the request to the proxy store with a callback that refreshes the panel's
 * player container.
 */
package mot.client.swing.window.empire.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.empire.RaceRelationPanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SendButton extends MotButton
{
	private RaceRelationPanel parent;

	public SendButton(RaceRelationPanel parent)
	{
		super(L.dv);
		this.parent = parent;
		super.setToolTipText(L.qW);
	}

	protected void performAction()
		throws ApplicationError, ValidationError
	{
		final DiplomaticProposal proposal = parent.getProposal();

		// An executed proposal raises a validation error before any message is shown or any
		// request is made.
		if (proposal.isExecuted())
			throw new ValidationError("This proposal is complete");

		CompletedCallback callback = new CompletedCallback()
			{
				public void complete(Object result) throws ApplicationError
				{
					parent.updatePlayerContainer(true);
				}
			};

		final String customMessage = parent.getCustomMessage();
		final PlayerDelegate player = parent.getSelectedPlayer();

		// This runs before the send, so the summary appears even if the request later fails.
		MainWindow.getInstance().showMessageGalaxy(proposal.getOneLineProposalText(player.getName()), false);

		ProxyStore.getInstance().sendDiplomaticRequest(player, proposal, customMessage, callback, null);
	}
}
