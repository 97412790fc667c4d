package mot.client.swing.window.galaxy;

import mot.common.util.ApplicationError;

/**
 * This represents an object that contains state ui elements which need to be updated
 * in some way based on state changes within the application.
 *
 */
public interface GalaxyWindowStateHoldingPanel {
	/**
	 * Clear the selections and status of the state bearing component
	 */
	public void clearState() throws ApplicationError;
	
	/**
	 * Select the object that are induced by the state of the game.
	 */
	public void updateSelection() throws ApplicationError;
	
	/**
	 * Update the status
	 */
	public void handleTick() throws ApplicationError;
}
