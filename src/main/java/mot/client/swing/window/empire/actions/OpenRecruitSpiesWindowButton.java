/*
 * Button that opens a new recruit-spies window as a child of the relations window it was built
 * with, passing that window's owning player along.
 */
package mot.client.swing.window.empire.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.empire.RecruitSpiesWindow;
import mot.client.swing.window.empire.RelationsWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Button for opening up the "recruit spies" window
 */
public class OpenRecruitSpiesWindowButton extends MotButton 
{
	private RelationsWindow parent;

	public OpenRecruitSpiesWindowButton(RelationsWindow parent)	
		{
		super(L.RECRUIT_SPIES);
		setToolTipText(L.RECRUIT_SPIES_TOOLTIP);
		this.parent = parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError 
	{
		// create main window
		UserPlayerDelegate owner = parent.getOwner();
		// A fresh window is made on every press, and its constructor shows it, so this button
		// keeps no reference to it.
		new RecruitSpiesWindow(parent,owner);
	}
}
