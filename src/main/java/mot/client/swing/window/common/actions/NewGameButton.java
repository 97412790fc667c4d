/*
 * A button that starts a new game. It hides the parent window and opens a NewGameWindow for single
 * or multi player setup. If that window reports cancellation, the parent is shown again. A
 * separate development path bypasses the setup window.
 */
package mot.client.swing.window.common.actions;

import java.awt.event.ActionListener;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.NewGameWindow;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.engine.Cheat;

public class NewGameButton 
	extends MotButton
	implements ActionListener, MotGalaxyMapActions
{
	private MotInternalWindow parent;
	private boolean isMultiPlayer;

	public NewGameButton(MotInternalWindow parent, boolean isMultiPlayer)
	{
		this.parent=parent;
		this.isMultiPlayer=isMultiPlayer;
		setText(L.newLabel);
	}	
	
	@Override
	protected void performAction() 
		throws ApplicationError, ValidationError
	{
		// In development mode a ctrl-click starts a cheat game directly
		if (PropertyManager.isDevelopment() == true &&
			(event.getModifiers() & event.CTRL_MASK) != 0)
		{
			Cheat.newGame();
			this.parent.hide();

			// Returning here skips the normal setup window once the shortcut game has started.
			return;
		}
		
		// The parent is hidden before the setup window is built. isCancel is read after the
		// NewGameWindow constructor returns, and the parent reappears only when it is true.
		parent.hide();
		
		NewGameWindow newGameWindow = new NewGameWindow(null, isMultiPlayer);
		if (newGameWindow.isCancel)
		{
			parent.show();
		}

	}
}
