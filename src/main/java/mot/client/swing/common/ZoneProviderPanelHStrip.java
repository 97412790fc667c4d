package mot.client.swing.common;

import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * A zone for the horizontal strip covered by a panel
 */
public class ZoneProviderPanelHStrip extends ZoneProviderBase {

	private JPanel firstPanel;
	private JPanel stripPanel;

	public ZoneProviderPanelHStrip(JPanel firstPanel, JPanel stripPanel) {
		super();
		this.firstPanel = firstPanel;
		this.stripPanel = stripPanel;
	}

	/**
	 * The horizontal position is ignored; any x counts as inside.
	 */
	public boolean contains(int x, int y) {
		// Only the vertical extent of the strip panel is checked

		Rectangle rectangle = stripPanel.getBounds();
		int top = rectangle.y;	
		int bottom = top + rectangle.height;
		// Both edges are inclusive, so a strip of height 10 at y 0 matches y from 0 to 10.
		return (y >= top && y <= bottom);
	}

}
