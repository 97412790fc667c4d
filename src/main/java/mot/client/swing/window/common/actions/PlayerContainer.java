package mot.client.swing.window.common.actions;

import mot.client.deligates.PlayerDelegate;

/**
 * Implementations of this interface can return the player that is selected.
 */
public interface PlayerContainer {

	/**
	 * Returns the selected player.
	 */
	PlayerDelegate getSelectedPlayer();
	
}
