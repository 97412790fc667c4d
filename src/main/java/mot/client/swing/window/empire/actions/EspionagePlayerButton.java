/*
 * Assigns spies to the player selected in the relations window and refreshes that window when the
 * request completes.
 */
package mot.client.swing.window.empire.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.empire.RelationsWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class EspionagePlayerButton extends MotButton implements CompletedCallback
{
	private RelationsWindow parent;
	
	public EspionagePlayerButton(RelationsWindow parent)
	{
		super(L.assignSpiesToPlayer);
		this.parent = parent;
		this.setToolTipText(L.spyPlayerEspionage);
	}
	
	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		UserPlayerDelegate user = parent.getOwner();
		PlayerDelegate player = parent.getSelectedPlayer();

		// Refuses when the owner can already view the player's details, so no spies are assigned
		// to a player already in view.
		if(user.canViewDetails(player))
			throw new ValidationError(L.alreadyViewEspionage);
		
		// The button is both the callback and the last argument; the window refresh happens in
		// complete.
		ProxyStore.getInstance().addSpyPlayer(player, this, this);
	}

	@Override
	public void complete(Object obj) throws ApplicationError, ValidationError
	{
		parent.update();
	}
}
