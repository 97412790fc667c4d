/*
 * Paints a fixed 14-pixel red target straight onto the Graphics and shares one instance created on
 * first request.
 */
package mot.client.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The shared target icon: two rings and a cross.
 */
public class TargetIcon implements Icon
{
	/**
	 * This is the side of the square; shapes use SIZE - 1 so the outer ring ends inside the box,
	 * running from x to x + 13.
	 */
	private static final int SIZE = 14;
	private static TargetIcon instance;

	public static TargetIcon getInstance()
	{
		if (instance == null)
			instance = new TargetIcon();
		return instance;
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		g.setColor(Color.RED);
		g.drawOval(x, y, SIZE - 1, SIZE - 1);
		// The inner ring is inset 3 on each side with width 14 - 7 = 7, spanning x + 3 to x + 10
		// around the cross at x + 7.
		g.drawOval(x + 3, y + 3, SIZE - 7, SIZE - 7);
		g.drawLine(x + SIZE / 2, y, x + SIZE / 2, y + SIZE - 1);
		g.drawLine(x, y + SIZE / 2, x + SIZE - 1, y + SIZE / 2);
	}

	public int getIconWidth()
	{
		return SIZE;
	}

	public int getIconHeight()
	{
		return SIZE;
	}
}
