/*
 * Loads a saved game and then registers its player, or opens the load window when no file is
 * given. A press hides the parent window and calls load, whose completion is wrapped so the
 * loading message closes first; a non-null player name then switches to the galaxy window and
 * registers that player, while a null name shows the parent again. The button itself is passed as
 * the error handler, and the static register is also used by the join button.
 */
package mot.client.swing.window.file.actions;

import mot.client.alarms.AlarmSystem;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ClientErrorHandler;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MessageWindow;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.file.LoadWindow;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Settings;
import mot.common.command_results.StringCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Loads a saved game and registers the loaded player.
 * If no saved game file is given, the load window is opened instead.
 * 
 */
public class LoadGameButton extends MotButton implements MotGalaxyMapActions {

    private MotInternalWindow parent;
    private String savedGameFile;
    private String savedGamePlayer;
    private boolean isMultiPlayer;

    public LoadGameButton(MotInternalWindow parent, String savedGameFile, String savedGamePlayer, boolean isMultiPlayer) {
        // With no saved file the label is Load and a press opens the load window; with one it is
        // Continue.
        super(savedGameFile == null ? L.LOAD : L.CONTINUE);
        this.parent = parent;
        this.savedGameFile = savedGameFile;
        this.savedGamePlayer = savedGamePlayer;
        this.isMultiPlayer = isMultiPlayer;
    }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError {
        parent.hide();
        
        CompletedCallback registerCallback = new CompletedCallback() {
            @Override
            public void complete(Object returnObject) throws ApplicationError, ValidationError {
                String loadedPlayerName = ((StringCR) returnObject).getValue();
                    
                if (Logger.isDebug()) Logger.logDebug("LoadGameButton.complete() Loaded player=" + loadedPlayerName);
                
                if (loadedPlayerName != null) {
                    MainWindow.getExestingInstance().toGalaxyWindow();
                    // Registered as single-player here whatever isMultiPlayer says, with the saved
                    // file passed on to RegisterCallback.
                    register(loadedPlayerName, false, LoadGameButton.this.savedGameFile);
                }
                else {     
                    LoadGameButton.this.parent.show(); // no player loaded, show the parent window again
                }  
            }           
        };
                
        load(savedGameFile, savedGamePlayer, registerCallback, this, parent, isMultiPlayer);
    }
    
    /**
     * Registers the player with a RegisterCallback for the saved file and no separate error
     * handler; the join button calls this with a null file for multiplayer.
     */
    public static void register(String loadedPlayerName, boolean isMultiplayer, String savedGameFile) throws ApplicationError, ValidationError {
        RegisterCallback registerCallback = new RegisterCallback(savedGameFile);
        ProxyStore.getInstance().register(loadedPlayerName, isMultiplayer, registerCallback, null);
    }
    
    public static void load(String savedGameFile, String savedGamePlayer, CompletedCallback callback, ClientErrorHandler errorCallback, MotInternalWindow parent, boolean isMultiPlayer) throws ApplicationError, ValidationError {
        if (savedGameFile != null) {
            if (Logger.isDebug()) Logger.logDebug("LoadGameButton.load() Load file=" + savedGameFile + " player=" + savedGamePlayer);
            
            MessageWindow messageWin = new MessageWindow(null, parent, "Loading.....");
            // Waits until the message is painted so it is on screen before the load starts.
            messageWin.waitUntilPainted();

            Settings.getInstance().updateLastGameSaved(savedGameFile, savedGamePlayer); // updated before load
            ServerProxy serverProxy = ProxyStore.getInstance();
            // Cached delegates and alarms are cleared before the load so nothing from the game in
            // memory carries over into the loaded one.
            DeligateCacheManager.flush();
            AlarmSystem.getInstance().clear();
            
            // The player name is sent only for multiplayer; single-player loads pass null. Success
            // goes through the splash callback and failure through the error callback, and both
            // hide the message window.
            serverProxy.load(savedGameFile,  isMultiPlayer ? savedGamePlayer : null, new LoadSplashScreenCallback(messageWin, parent, callback), new LoadSplashScreenErrorCallback(serverProxy, messageWin, errorCallback));
        }
        else {
            // Without a file the load window takes over and receives the same callback.
            new LoadWindow(parent, null, callback, isMultiPlayer);
        }  
    }
}
