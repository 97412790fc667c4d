/*
 * Links the server's new-game completion to player registration: it ignores the returned object
 * and calls NewGameButton.registerInNewGame with the window, editor flag and player name captured
 * when the game was requested.
 */
package mot.client.swing.window.file.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.swing.window.file.NewGameWindow;
import mot.client.swing.window.file.actions.NewGameButton;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class NewGameButtonCompleteCallback implements CompletedCallback {

    private NewGameWindow setupWin;
    private boolean openGameEditor;
    private String playerName;

    public NewGameButtonCompleteCallback(NewGameWindow setupWin, boolean openGameEditor, String playerName) {
        this.setupWin = setupWin;
        this.openGameEditor = openGameEditor;
        this.playerName = playerName;
    }

    @Override
    public void complete(Object returnObject) throws ApplicationError, ValidationError {
        NewGameButton.registerInNewGame(setupWin, openGameEditor, playerName);
    }
}
