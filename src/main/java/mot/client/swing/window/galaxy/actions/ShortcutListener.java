package mot.client.swing.window.galaxy.actions;

public interface ShortcutListener {

	/**
	 * Receives both the typed character and the key code, so implementers can match on either one.
	 */
	public boolean keyPressed(char ch, int keyCode);
	
}
