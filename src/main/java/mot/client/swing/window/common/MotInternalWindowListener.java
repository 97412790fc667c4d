/*
 * Notified by MotInternalWindow.hide() whenever a showing window is hidden.
 */
package mot.client.swing.window.common;

public interface MotInternalWindowListener {
	void hide();
}
