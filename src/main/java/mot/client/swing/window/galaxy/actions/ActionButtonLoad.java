package mot.client.swing.window.galaxy.actions;

import mot.client.animation.GalaxyAnimationRegister;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.etc.LoadWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.StringCR;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Command button for loading a game
 */
public class ActionButtonLoad extends GalaxyWindowMenuButton implements MotGalaxyMapActions {
	/**
	 * Loading happens in two asynchronous steps: the load window first returns a file name, then
	 * that file is registered.
	 */
	public ActionButtonLoad(GalaxyWindowListener listener) throws ApplicationError {
		super(listener, "Load", 	new Character('l'));
		setTip(GameStrings.loadGameTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		CompletedCallback loadCallback = new CompletedCallback() {
			@Override
			public void complete(Object result) throws ApplicationError, ValidationError {
				//get the file name of the saved game that we need to register
				String gameFileName = ((StringCR)result).getValue();
				// A null file name means nothing was loaded, so the current game is left as it is.
				if (gameFileName != null) {
					
					MainWindow mainWindow = MainWindow.getInstance();
					// The old selection is cleared before registering, so it cannot point at
					// objects from the previous game.
					listener.clearSelection();
					
					CompletedCallback registerCompleted = new CompletedCallback() {
						@Override
						public void complete(Object result) throws ApplicationError, ValidationError {
							//have the new, registered user demanded by the save game
							UserPlayerDelegate user = (UserPlayerDelegate)result;
							
							MainWindow mainWindow = MainWindow.getInstance();
							// The result of registering is the player named in the save, and the
							// window is switched to that owner.
							mainWindow.setWindowOwner(user.getName());
							
							//need to clean up various things like animation queues
							GalaxyAnimationRegister.clean();
							//better order these next calls correctly!
							view.getMapPanel().rebuildContent();
							// The map content is rebuilt before the radar is repainted and before
							// the size is reset and the view refocused.
							view.getRadarPanel().repaint();
							
							listener.setMapWindowSize();
							//now move to the users home solar system
							listener.focusOnHomeSolarSystem();
							GalaxyWindowView galaxyWindowView = mainWindow.getGalaxyMapConfiguration().getGalaxyView();
							galaxyWindowView.updateStatus(user);
							// Messages from the previous game are removed before the galaxy window
							// is shown.
							galaxyWindowView.getMessageList().removeAllMessages();
							galaxyWindowView.getStatusPanel().getEndTurnButton().notifyTurnStarted();
							mainWindow.toGalaxyWindow();
						}					
					};
					// A null is passed as the last argument of register.
					ProxyStore.getInstance().register(gameFileName, false, registerCompleted, null);
				}
			}
		};
		// The load window calls loadCallback when the player chooses a saved game.
		new LoadWindow(null, null, loadCallback, false);
	}
}
