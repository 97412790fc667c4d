/*
 * Declares a single click callback that receives the AWT mouse event.
 */
package mot.client.swing.common;

import java.awt.event.MouseEvent;

public interface MotMouseListener {
	public void mouseClicked(MouseEvent e);
}
