package mot.client.swing.common;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listens to the specified component and keeps it within the screen boundaries
 */
class ScreenEdgeClamp extends ComponentAdapter {

	// Set while moving the component ourselves, so the resulting move event is ignored
	private boolean adjusting = false;
	// Distance in pixels from the screen edges within which the component snaps to them
	private int margin = 0;

	public void componentMoved(ComponentEvent componentEvent) {
		if (adjusting) {
			return;
		}

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int newX = componentEvent.getComponent().getX();
		int newY = componentEvent.getComponent().getY();

		if (newX < 0) {
			newX = 0;
		}
		if (newY < 0) {
			newY = 0;
		}
		// Points left of the margin snap to the left edge; newX is never negative here after the
		// check above.
		if (newX < 0 + margin) {
			newX = 0;
		}

		// Within margin of the right edge the component snaps flush to it.
		if (newX > dim.getWidth() - componentEvent.getComponent().getWidth() - margin) {
			newX = (int) dim.getWidth() - componentEvent.getComponent().getWidth();
		}
		if (newY > dim.getHeight() - componentEvent.getComponent().getHeight() - margin) {
			newY = (int) dim.getHeight() - componentEvent.getComponent().getHeight();
		}

		// setLocation raises another move event, which the flag makes this listener ignore.
		adjusting = true;
		componentEvent.getComponent().setLocation(newX, newY);
		adjusting = false;
	}

}
