/*
 * Callback run once the player of a new game is registered. It makes the returned user player the
 * owner of the main window and resets the galaxy map for that player. It ends by opening the
 * editor when asked, or otherwise by starting the new game animation.
 */
package mot.client.swing.window.etc.actions;

import mot.client.animation.GalaxyAnimationRegister;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class NewGameStartCallback implements CompletedCallback
{
	private boolean openEditor;

	public NewGameStartCallback(boolean openEditor)
	{
		this.openEditor = openEditor;
	}

	@Override
	public void complete(Object wrapperResponse) throws ApplicationError, ValidationError
	{
		UserPlayerDelegate userPlayer = (UserPlayerDelegate)wrapperResponse;

		MainWindow mainWindow = MainWindow.getInstance();
		// startNewGameAnimation reads the owner back from the main window, so the owner must be
		// set before that call.
		mainWindow.setWindowOwner(userPlayer.getName());

		GalaxyWindowListener mapL = mainWindow.getGalaxyMapListener();

		mapL.clearSelection();
		GalaxyWindowView galaxyMapView = mainWindow.getGalaxyMapConfiguration().getGalaxyView();
		galaxyMapView.getMapPanel().rebuildContent();

		GalaxyAnimationRegister.clean();

		galaxyMapView.getRadarPanel().repaint();

		mapL.setMapWindowSize();
		mapL.focusOnHomeSolarSystem();
		galaxyMapView.updateStatus(userPlayer);
		galaxyMapView.getStatusPanel().getEndTurnButton().notifyTurnStarted();

		// The editor flag is true only for games started from the custom game button.
		if (openEditor)
		{
			mainWindow.toEditorWindow(true);
		}
		else
		{
			NewGameButton.startNewGameAnimation();
		}
	}
}
