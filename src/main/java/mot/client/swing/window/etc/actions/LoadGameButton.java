/*
 * Loads a saved game and makes the loaded player the owner of the galaxy map. A press hides the
 * parent window and calls load. With a file name, load shows a loading message, flushes the
 * delegate cache and asks the proxy to load the file; on success it records the save in the
 * settings and hands the result to the button's callback, which switches to the galaxy window and
 * calls register. Without a file name, load opens a load window instead. Load errors reach this
 * button, which shows the parent again.
 */
package mot.client.swing.window.etc.actions;

import java.awt.event.ActionListener;

import mot.client.animation.GalaxyAnimationRegister;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ClientErrorHandler;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MessageWindow;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.LoadWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Settings;
import mot.common.command_results.StringCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class LoadGameButton extends MotButton implements ActionListener, MotGalaxyMapActions
{
	private MotInternalWindow parent;
	/**
	 * A null file name changes the button label and makes a press open the load window rather than
	 * load directly.
	 */
	private String savedGameFile;
	private String savedGamePlayer;
	private boolean isMultiPlayer;

	public LoadGameButton(MotInternalWindow parent, String savedGameFile, String savedGamePlayer, boolean isMultiPlayer)
	{
		setText(savedGameFile==null ? L.dU : L.dV);
		this.parent = parent;
		this.savedGameFile = savedGameFile;
		this.savedGamePlayer = savedGamePlayer;
		this.isMultiPlayer = isMultiPlayer;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// The parent is hidden first and shown again when the load fails or returns no player name.
		parent.hide();

		CompletedCallback callback = new CompletedCallback()
		{
			@Override
			public void complete(Object wrapperResponse) throws ApplicationError, ValidationError
			{
				// The response is cast to a string result holding the loaded player's name; a null
				// name shows the parent again instead of switching windows.
				String value = ((StringCR)wrapperResponse).getValue();
				if (Logger.isDebug())
				{
					Logger.logDebug("LoadGameButton.complete() Loaded player=" + value);
				}
				if (value != null)
				{
					MainWindow.getExestingInstance().toGalaxyWindow();
					// The loaded player is registered with the multiplayer flag false.
					register(value, false);
				}
				else
				{
					parent.show();
				}
			}
		};

		load(savedGameFile, savedGamePlayer, callback, this, parent, isMultiPlayer);
	}

	/**
	 * A failed load shows the hidden parent again before the error is reported.
	 */
	@Override
	public void reportValidationError(ValidationError e)
	{
		parent.show();
		super.reportValidationError(e);
	}

	@Override
	public void reportApplicationError(Exception e)
	{
		parent.show();
		super.reportApplicationError(e);
	}

	/**
	 * The callback casts the response to the user player delegate and makes it the main window's
	 * owner. It then resets the galaxy view: clears the selection, resizes and centres on the home
	 * system, refreshes the status, empties the messages, rebuilds the map, cleans animations,
	 * repaints the radar, starts the turn and closes galaxy windows. An application error during
	 * this reset is only logged.
	 */
	public static void register(String name, boolean isMultiPlayer) throws ApplicationError, ValidationError
	{
		CompletedCallback callback = new CompletedCallback()
		{
			@Override
			public void complete(Object wrapperResponse) throws ApplicationError, ValidationError
			{
				UserPlayerDelegate userPlayer = (UserPlayerDelegate)wrapperResponse;


				MainWindow mainWindow = MainWindow.getInstance();
				mainWindow.setWindowOwner(userPlayer.getName());

				try 
				{
					GalaxyWindowListener mapL = MainWindow.getInstance().getGalaxyMapListener();
					mapL.clearSelection();
					mapL.setMapWindowSize();
					mapL.focusOnHomeSolarSystem();
	
					mainWindow.getGalaxyMapConfiguration().getGalaxyView().updateStatus(userPlayer);
					mainWindow.getGalaxyMapConfiguration().getGalaxyView().getMessageList().removeAllMessages();
		
					GalaxyWindowView galaxyView = mainWindow.getGalaxyMapConfiguration().getGalaxyView();
					galaxyView.getMapPanel().rebuildContent();
		
					GalaxyAnimationRegister.clean();
		
					galaxyView.getRadarPanel().repaint();
					galaxyView.getStatusPanel().getEndTurnButton().notifyTurnStarted();
					
					galaxyView.closeAllWindows();
				}
				catch (ApplicationError e)
				{
					Logger.logError("", e);
				}
			}
		};

		MainWindow.getInstance();
		ProxyStore.getInstance().register(name, isMultiPlayer,  callback, null);
	}
	
	public static void load(final String fileName, final String userPlayer, final CompletedCallback callback, ClientErrorHandler errorHandler, final MotInternalWindow loadWindow, final boolean isMultiPlayer) throws ApplicationError, ValidationError
	{
		// With no file name nothing is loaded here; the load window is opened with the same
		// callback and multiplayer flag.
		if (fileName!=null)
		{
			if (Logger.isDebug())
			{
				Logger.logDebug("LoadGameButton.load() Load file="+fileName + " player=" + userPlayer);
			}
			MessageWindow msg = new MessageWindow(null, loadWindow, "Loading.....");
			// Waits for the message window to be painted so it is on screen before the load
			// request starts.
			msg.waitUntilPainted();
			
			ServerProxy proxy = ProxyStore.getInstance();
			
			// The delegate cache is flushed before the load request is sent.
			DeligateCacheManager.flush();
			
			// The player name goes to the server only in multiplayer; single player sends null.
			// The save is recorded as the game to resume only once it has loaded.
			CompletedCallback loaded = new CompletedCallback()
			{
				@Override
				public void complete(Object wrapperResponse) throws ApplicationError, ValidationError
				{
					Settings.getInstance().updateLastGameSaved(fileName, userPlayer);
					callback.complete(wrapperResponse);
				}
			};
			// On success the message and load windows are hidden before the settings are updated.
			// An error goes through LoadErrorHandler, which also hides the message and forwards to
			// errorHandler, which is this button when called from performAction.
			proxy.load(fileName, isMultiPlayer? userPlayer : null, new LoadCompletionCallback(msg, loadWindow, loaded), new LoadErrorHandler(proxy, msg, errorHandler));		
		}
		else
		{
			new LoadWindow(loadWindow, null, callback, isMultiPlayer);
		}
	}
}
