/*
 * Adds two map duties to mouse and mouse-motion callbacks: resizing the map window and reporting
 * the current selection.
 */
package mot.client.swing.window.galaxy;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import mot.client.deligates.NamedObjectDelegate;
import mot.common.util.ApplicationError;

public interface GalaxyMapListener extends MouseListener, MouseMotionListener {
	public void setMapWindowSize() throws ApplicationError;
	public NamedObjectDelegate getSelection();
}
