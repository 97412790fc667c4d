/*
 * Callback run when the server has created a new game. It passes the window, editor flag and race
 * it was built with to NewGameButton.registerInNewGame, which hides the window and registers the
 * player.
 */
package mot.client.swing.window.etc.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.swing.window.etc.NewGameWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class NewGameRegistrationCallback implements CompletedCallback
{
	private NewGameWindow window;
	private boolean openEditor;
	private String race;

	public NewGameRegistrationCallback(NewGameWindow window, boolean openEditor, String race)
	{
		this.window = window;
		this.openEditor = openEditor;
		this.race = race;
	}

	@Override
	public void complete(Object wrapperResponse) throws ApplicationError, ValidationError
	{
		NewGameButton.registerInNewGame(window, openEditor, race);
	}
}
