/*
 * Clears a player's explored state for every stellar object that player does not own, then
 * rebuilds that player's view of the galaxy. performAction resolves the client-side player delegate to
 * its engine Player through the local server proxy. It removes that Player as a visitor from each
 * unowned object and rescans the galaxy for it. Then it flushes the delegate cache, waits for all
 * clients to refresh their delegates and rebuilds the map panel.
 */
package mot.editor.swing.window.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorWindowListener;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Navigator;
import mot.engine.players.Player;

/**
 * This is used to reset the explored state of all stellar objects not owned by a player
 */

public class ResetExploredStatus extends MotButton {

    private EditorWindowListener listener = null;
    /**
     * Fixed when the button is built; it may be null, and that case is rejected only when the
     * action runs.
     */
    private PlayerDelegate player = null;

    public  ResetExploredStatus(EditorWindowListener listener, PlayerDelegate player) {
        super("Clear Explored State");
        this.listener = listener;
        this.player = player;
    }

    protected void performAction() throws ApplicationError, ValidationError {


    	LocalServerProxy lsp = ProxyStore.getInstance().getLocalServerProxy();

    	if ( lsp == null ) {
    		throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT );
    	}

        // Checked after the proxy check, so a missing local proxy is reported first even when no
        // player is selected.
        if (player == null) throw new ValidationError("Must Select an Player");

        // The editor works on the engine Player that the local proxy resolves from the delegate,
        // not on the delegate itself.
        Player enginePlayer = lsp.getPlayer(player);


        StellarObject[] objects = MotEngine.getInstance().getStellarObjects().getStellarObjects();

        for (int i = 0; i < objects.length; i++ ) {

            StellarObject object = objects[i];
            // Objects the player owns keep their visitor entry, so the player's own holdings stay
            // explored.
            if ( ! object.isOwnedBy(enginePlayer) )  {
                object.removeVisitor(enginePlayer);
            }

        }

        // rescan the galaxy for the player now the explored state has been cleared
        Navigator.scanGalaxy(enginePlayer);

    	// clear the delegate cache
    	DeligateCacheManager.flush();

    	// Waiting here means the map is rebuilt only after every client has refreshed against the
    	// flushed cache.
    	CompletedClientCallbackSyncroniser cccs = new CompletedClientCallbackSyncroniser();

    	// force all clients to refresh
    	ProxyStore.getInstance().updateDelegates(cccs);
        cccs.waitTillComplete();

        // refresh the map
        listener.getView().getMapPanel().rebuildContent();

    }



}
