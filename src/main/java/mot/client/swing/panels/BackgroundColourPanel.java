/*
 * Wraps one panel in a vertically stacked container painted with a solid colour.
 */
package mot.client.swing.panels;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class BackgroundColourPanel extends JPanel
{
	public BackgroundColourPanel(Color colour, JPanel panel)
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(panel);

		// Without opacity, Swing would skip painting the background colour set below.
		setOpaque(true);
		setBackground(colour);
	}
}
