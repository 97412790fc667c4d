package mot.client.notices;

/**
 * Simple interface representing a 'notice' in the game.
 * 
 */
public interface MotNotice {

	/**
	 * Returns the date that the notice occurred.
	 */
	public int getDate();

	/**
	 * Returns a human readable description of the event.
	 */
	public String getDescription();
}
