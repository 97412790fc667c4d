/*
 * Completion handler run after a new game has been registered. It makes the returned user player
 * the window owner, clears the selection, rebuilds the map, resets animations, repaints the radar,
 * resizes the map and centres it on the home solar system, then updates the status. The flag given
 * at construction decides whether the editor window opens or the new game animation starts.
 */
package mot.client.swing.window.file.actions;

import mot.client.animation.GalaxyAnimationRegister;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.client.swing.window.etc.actions.NewGameButton;

class RegisterCompleteCallback implements CompletedCallback {
    /**
     * True sends the player to the editor after the map setup; false starts the new game animation
     * instead.
     */
    private boolean openEditor;

    public RegisterCompleteCallback(boolean openEditor) {

        this.openEditor = openEditor;
    }

	@Override
	public void complete(Object obj) throws ApplicationError, ValidationError {

		UserPlayerDelegate owner = (UserPlayerDelegate) obj;
		MainWindow.getInstance().setWindowOwner(owner.getName());

		GalaxyWindowListener listener = MainWindow.getInstance().getGalaxyMapListener();
		listener.clearSelection();

		GalaxyWindowView view = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView();
		view.getMapPanel().rebuildContent();
		GalaxyAnimationRegister.clean();
		view.getRadarPanel().repaint();
		listener.setMapWindowSize();
		listener.focusOnHomeSolarSystem();
		view.updateStatus(owner);

		if (this.openEditor) {
			MainWindow.getInstance().toEditorWindow(true);
		} else {
			NewGameButton.startNewGameAnimation();
		}
	}
}
