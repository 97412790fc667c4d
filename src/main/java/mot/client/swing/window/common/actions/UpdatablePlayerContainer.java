package mot.client.swing.window.common.actions;

import mot.client.deligates.PlayerDelegate;
import mot.common.util.ApplicationError;

/**
 * A container that knows which player is selected (possibly null)
 * and can update its players.
 **/

public interface UpdatablePlayerContainer
{
	/**
	 * May return null when no player is selected.
	 */
	public PlayerDelegate getSelectedPlayer(); 
	
	public void update() throws ApplicationError;

}
