/*
 * Cancel button for the new game window: pressing it sets the window's cancel flag and then hides
 * the window, without starting a game.
 */
package mot.client.swing.window.etc.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.etc.NewGameWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NewGameCancelButton extends MotButton
{
	private NewGameWindow parent;

	public NewGameCancelButton(NewGameWindow parent)
	{
		super(L.dT);
		this.parent = parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		parent.isCancel = true;
		parent.hide();
	}
}
