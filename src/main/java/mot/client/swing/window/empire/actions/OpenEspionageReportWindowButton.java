/*
 * Opens an espionage report on the player selected in the relations window.
 */
package mot.client.swing.window.empire.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.empire.EspionageReportWindow;
import mot.client.swing.window.empire.RelationsWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class OpenEspionageReportWindowButton extends MotButton
{	
	private RelationsWindow parent;

	public OpenEspionageReportWindowButton(RelationsWindow parent)
	{
		super(L.viewReportButton);
		this.parent = parent;
	}
	
	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
			UserPlayerDelegate owner = parent.getOwner();
			PlayerDelegate player = parent.getSelectedPlayer();
			
			// A report needs the owner to be able to view the player's details; otherwise a
			// validation error is raised and no window opens.
			if(!owner.canViewDetails(player))
				throw new ValidationError(L.cannotViewEspionage);
			
			// No reference is kept; the window is built over the relations window with the owner
			// and the target player.
			new EspionageReportWindow(parent, owner, player);
	}
}
